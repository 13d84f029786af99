package in.calnebex.pramilawedsranjith.Response;

/**
 * Reply of service/message.
 */
public class ResponseMessage extends ResponseGeneric<Object> {
}
