package in.calnebex.pramilawedsranjith.models;

import java.util.Date;

/**
 * A day of the wedding, such as a pick-up date.
 */
public class ShaadiDate {
    Date date;

    public Date getDate() {
        return date;
    }
}
