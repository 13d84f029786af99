package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.PickUp;

import java.util.List;

/**
 * Reply of pickups: every pick-up request.
 */
public class ResponsePickUps extends ResponseGeneric<List<PickUp>> {
}
