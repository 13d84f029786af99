package in.calnebex.pramilawedsranjith.models;

/**
 * A time of day in hours and minutes.
 */
public class ShaadiTime {
    int hours;
    int minutes;

    public int getHours() {
        return hours;
    }

    public int getMinutes() {
        return minutes;
    }
}
