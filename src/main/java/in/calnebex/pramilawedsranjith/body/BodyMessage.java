package in.calnebex.pramilawedsranjith.body;

/**
 * Message request body: its type (wish, rsvp, pickup, razorpay) and its text.
 */
public class BodyMessage {
    String type;
    String message;

    public BodyMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
