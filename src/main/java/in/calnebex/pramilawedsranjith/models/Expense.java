package in.calnebex.pramilawedsranjith.models;

/**
 * A wedding expense as the admin list shows it.
 */
public class Expense {
    String name;
    int amount;
    String dateOfPayment;

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public String getDateOfPayment() {
        return dateOfPayment;
    }
}
