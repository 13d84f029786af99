package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.Shaadi;

/**
 * Reply of shaadis: the wedding.
 */
public class ResponseShaadi extends ResponseGeneric<Shaadi> {
}
