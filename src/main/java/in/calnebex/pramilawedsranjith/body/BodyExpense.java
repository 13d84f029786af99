package in.calnebex.pramilawedsranjith.body;

/**
 * Expense request body: what was paid, how much, by whom, to whom, with comments and the date.
 */
public class BodyExpense {
    String name;
    int amount;
    String paidBy;
    String paidTo;
    String comments;
    String dateOfPayment;

    public BodyExpense(String name, int amount, String paidBy, String paidTo, String comments, String dateOfPayment) {
        this.name = name;
        this.amount = amount;
        this.paidBy = paidBy;
        this.paidTo = paidTo;
        this.comments = comments;
        this.dateOfPayment = dateOfPayment;
    }
}
