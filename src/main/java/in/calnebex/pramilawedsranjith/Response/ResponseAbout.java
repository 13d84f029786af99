package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.About;

/**
 * Reply of abouts: the couple.
 */
public class ResponseAbout extends ResponseGeneric<About> {
}
