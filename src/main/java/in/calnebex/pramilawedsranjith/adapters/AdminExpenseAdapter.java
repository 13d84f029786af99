/*
 * Lists expense entries for an admin screen, each row showing an expense's name, amount and
 * payment date. onCreateViewHolder inflates a row and the holder caches its three text views.
 * onBindViewHolder passes the expense at that position to the holder's setData, which records it
 * and rewrites all three fields, so a recycled row never keeps an older expense's values.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.Expense;

import java.util.List;

public class AdminExpenseAdapter extends RecyclerView.Adapter<AdminExpenseAdapter.ExpenseHolder> {

    private static String TAG = "AdminExpenseAdapter";
    private List<Expense> expenses;
    private Context context;
    private LayoutInflater inflater;

    public AdminExpenseAdapter(List<Expense> expenses, Context context){
        this.expenses = expenses;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public ExpenseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with its parent for layout params but not attached, because
        // RecyclerView attaches it.
        View view = inflater.inflate(R.layout.fragment_admin_expense_each_item, parent, false);
        return new ExpenseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseHolder holder, int position) {
        holder.setData(this.expenses.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.expenses.size();
    }

    public class ExpenseHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        Expense expense;
        int position;
        TextView name, amount, date;

        public ExpenseHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.textView_FragmentAdminExpenseName);
            this.amount = itemView.findViewById(R.id.textView_FragmentAdminExpenseAmount);
            this.date = itemView.findViewById(R.id.textView_FragmentAdminExpenseDate);
        }

        public void setData(Expense expense, int position) {
            this.expense = expense;
            this.position = position;
            this.name.setText(this.expense.getName());
            // The amount goes through string concatenation so setText receives text; a bare int
            // passed to setText would be read as a string resource id.
            this.amount.setText(this.expense.getAmount() + "");
            this.date.setText(this.expense.getDateOfPayment());
        }

        @Override
        public void onClick(View v) {
            Log.i(AdminExpenseAdapter.TAG, "View Clicked !!!");
        }
    }
}
