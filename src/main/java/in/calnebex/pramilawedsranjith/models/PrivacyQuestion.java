package in.calnebex.pramilawedsranjith.models;

/**
 * The question a new guest answers before registering, with its answer.
 */
public class PrivacyQuestion {
    String question;
    String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
