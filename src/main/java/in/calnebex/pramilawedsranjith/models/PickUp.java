package in.calnebex.pramilawedsranjith.models;

/**
 * A guest's pick-up or drop request as the admin list shows it.
 */
public class PickUp {
    String firstName;
    String pickUpPoint;
    ShaadiDate pickUpDate;
    ShaadiTime pickUpTime;
    int numberOfPeople;

    public String getFirstName() {
        return firstName;
    }

    public String getPickUpPoint() {
        return pickUpPoint;
    }

    public ShaadiDate getPickUpDate() {
        return pickUpDate;
    }

    public ShaadiTime getPickUpTime() {
        return pickUpTime;
    }

    public int getNumberOfPeople() {
        return numberOfPeople;
    }
}
