/*
 * Lists expenses fetched from the REST service and lets the user add one through a dialog form.
 * addExense inflates the form and keeps its fields in instance fields, so isExpenseValid and the
 * listeners can read them. The date picker stores the chosen year, month and day in fields and
 * writes the formatted date into the date box. On submit, the date is rebuilt from those fields
 * through getDate. A successful add is only logged, so the list on screen is not reloaded.
 */
package in.calnebex.pramilawedsranjith;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.Response.ResponseExpenses;
import in.calnebex.pramilawedsranjith.adapters.AdminExpenseAdapter;
import in.calnebex.pramilawedsranjith.body.BodyExpense;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Expense;
import in.calnebex.pramilawedsranjith.services.ExpenseService;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminExpense extends AppCompatActivity {

    private static String TAG ="AdminExpense";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_expense);
        final AdminExpense thisContext = this;

        ExpenseService expenseService = Utils.getRestAPIService(AdminExpense.this, ExpenseService.class);
        Call<ResponseExpenses> expenseDataCall = expenseService.getExpense();

        expenseDataCall.enqueue(new Callback<ResponseExpenses>() {
            @Override
            public void onResponse(Call<ResponseExpenses> call, Response<ResponseExpenses> response) {
                if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                    //Handle Errors
                    Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                } else {
                    //Consume the result
                    List<Expense> expense = response.body().getData();
                    setupRecyclerView(expense);
                }
            }

            @Override
            public void onFailure(Call<ResponseExpenses> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
            }
        });

        // Setting up the back button after enqueue makes no difference, because the callback runs
        // later on the main thread.
        Utils.initializeCommonBackButton(this);

    }



    private void setupRecyclerView(List<Expense> expenses) {
        RecyclerView adminExpenseRecyclerView = findViewById(R.id.recyclerView_AdminExpense);
        AdminExpenseAdapter adminExpenseAdapter = new AdminExpenseAdapter(expenses, this);
        adminExpenseRecyclerView.setAdapter(adminExpenseAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adminExpenseRecyclerView.setLayoutManager(layoutManager);
        adminExpenseRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * These are rebound each time addExense inflates a new form, so validation and submit always
     * read the form opened last.
     */
    EditText expenseName;
    EditText expenseAmount;
    EditText expenseDate;
    EditText paidBy;
    EditText paidTo;
    EditText commnets;
    Button submitExpense;
    Button submitCancel;
    /**
     * Set only by the date picker. Month is zero-based, as DatePicker reports it, and all three
     * stay 0 until a date is picked.
     */
    int expenseDateDay;
    int expenseDateMonth;
    int expenseDateYear;

    //Add Expense
    public void addExense(View view) {
        final AlertDialog.Builder customDialogBuilder = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog supplies the container once setView is
        // called.
        View customAlertContentView = getLayoutInflater().inflate(R.layout.fragment_admin_expense_add_edit_each_item, null);
        expenseName = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpenseName);
        expenseAmount = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpenseAmount);
        expenseDate = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpenseDate);
        paidBy = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpensePaidBy);
        paidTo = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpensePaidTo);
        commnets = customAlertContentView.findViewById(R.id.editText_FragmentAdminExpenseComments);

        submitExpense = customAlertContentView.findViewById(R.id.button_FragmentAdminExpenseSubmit);
        submitCancel = customAlertContentView.findViewById(R.id.button_FragmentAdminExpenseCancel);

        customDialogBuilder.setView(customAlertContentView);
        // The dialog is created before the listeners are attached so each listener can close it.
        final AlertDialog customAlertDialog = customDialogBuilder.create();
        final AdminExpense thisContext = this;
        submitExpense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation checks only that name, amount, date, paid-by and paid-to are
                // non-empty; comments may be left blank.
                if(isExpenseValid()) {
                    // The date comes from the stored picker fields, not from the text box. For
                    // example, month index 2 and day 5 become "<year>-3-5".
                    BodyExpense bodyExpenses = new BodyExpense(expenseName.getText().toString(), Integer.parseInt(expenseAmount.getText().toString()), paidBy.getText().toString(), paidTo.getText().toString(), commnets.getText().toString(), getDate(expenseDateYear, expenseDateMonth, expenseDateDay));

                    ExpenseService expenseService = Utils.getRestAPIService(thisContext, ExpenseService.class);
                    Call<ResponseExpenses> expenseDataCall = expenseService.addExpense(bodyExpenses);

                    expenseDataCall.enqueue(new Callback<ResponseExpenses>() {
                        @Override
                        public void onResponse(Call<ResponseExpenses> call, Response<ResponseExpenses> response) {
                            // A successful add is only logged, and the expense list is not
                            // refreshed.
                            if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                                //Handle Errors
                                Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                            } else {
                                //Consume the result
                                Log.i(TAG, "Expense Added Successfully");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseExpenses> call, Throwable t) {
                            RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                        }
                    });

                    // Closes the form right after the request is queued, without waiting for the
                    // response. Any error is then shown through the shared handlers.
                    customAlertDialog.dismiss();
                }

            }
        });
        submitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        expenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                // Theme 0 selects the default dialog theme. The picker opens on today's date, and
                // Calendar.DATE is the same field as DAY_OF_MONTH.
                DatePickerDialog expenseDatePicker = new DatePickerDialog(thisContext, 0, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        expenseDateYear = year;
                        expenseDateMonth = month;
                        expenseDateDay = dayOfMonth;
                        // The box shows the same string that submit will send.
                        expenseDate.setText(getDate(expenseDateYear, expenseDateMonth, expenseDateDay));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                expenseDatePicker.show();

            }
        });

        customAlertDialog.show();

    }

    /**
     * Checks the fields in form order and shows an alert only for the first empty one, returning
     * false without checking the rest.
     */
    public boolean isExpenseValid() {
        if(isEditTextEmpty(expenseName)) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), "Missing", "The Expense Name cannot be empty", "OK");
            return false;
        }
        if(isEditTextEmpty(expenseAmount)) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), "Missing", "The Amount cannot be empty", "OK");
            return false;
        }
        if(isEditTextEmpty(expenseDate)) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), "Missing", "The Date Of Expenditure cannot be empty", "OK");
            return false;
        }
        if(isEditTextEmpty(paidBy)) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), "Missing", "The Paid By Field Cannot be empty", "OK");
            return false;
        }
        if(isEditTextEmpty(paidTo)) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), "Missing", "The Paid To Field Cannot be empty", "OK");
            return false;
        }
        return true;
    }

    // The month is zero-based, as DatePicker reports it
    private String getDate(int year, int month, int day) {
        // Adds one to the zero-based month and does no zero-padding, so month 0 and day 7 give
        // "<year>-1-7".
        return year + "-" +(month+1) + "-" + day;
    }

    private boolean isEditTextEmpty(EditText et) {
            // Only a zero-length string counts as empty, so text of just spaces passes validation.
            if (et.getText().toString().isEmpty()) {
                return true;
            }
        return false;
    }

}
