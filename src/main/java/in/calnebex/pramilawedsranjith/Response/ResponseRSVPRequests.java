package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.RSVPRequest;

import java.util.List;

/**
 * Reply of rsvps: every RSVP.
 */
public class ResponseRSVPRequests extends ResponseGeneric<List<RSVPRequest>> {
}
