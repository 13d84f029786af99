package in.calnebex.pramilawedsranjith.body;

import java.util.List;

/**
 * Invite request body: the message and the phone numbers it goes to.
 */
public class BodyInvite {
    String message;
    List<String> numbers;

    public BodyInvite(String message, List<String> numbers) {
        this.message = message;
        this.numbers = numbers;
    }
}
