package in.calnebex.pramilawedsranjith.models;

/**
 * A guest's reply to the invitation as the admin list shows it.
 */
public class RSVPRequest {
    String firstName;
    String lastName;
    boolean isAttending;
    int numberOfPeople;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public boolean isAttending() {
        return isAttending;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }
}
