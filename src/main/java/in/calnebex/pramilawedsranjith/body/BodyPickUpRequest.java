package in.calnebex.pramilawedsranjith.body;

/**
 * Pick-up request body of PickUpService. The app sends pick-ups as messages, so nothing fills it.
 */
public class BodyPickUpRequest {
}
