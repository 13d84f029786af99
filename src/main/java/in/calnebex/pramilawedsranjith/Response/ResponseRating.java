package in.calnebex.pramilawedsranjith.Response;

/**
 * Reply of service/rating.
 */
public class ResponseRating extends ResponseGeneric<Object> {
}
