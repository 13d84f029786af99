package in.calnebex.pramilawedsranjith.Response;

import in.calnebex.pramilawedsranjith.models.Expense;

import java.util.List;

/**
 * Reply of expenses: every expense.
 */
public class ResponseExpenses extends ResponseGeneric<List<Expense>> {
}
