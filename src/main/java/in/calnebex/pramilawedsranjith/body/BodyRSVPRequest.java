/*
 * Request body for an RSVP, holding whether the guest will attend and how many people are coming.
 */
package in.calnebex.pramilawedsranjith.body;

public class BodyRSVPRequest {
    boolean isAttending;
    int numberOfPeople;

    public BodyRSVPRequest(boolean isAttending, int numberOfPeople) {
        this.isAttending = isAttending;
        this.numberOfPeople = numberOfPeople;
    }

    public boolean isAttending() {
        return isAttending;
    }

    public void setAttending(boolean attending) {
        isAttending = attending;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.numberOfPeople = numberOfPeople;
    }
}
