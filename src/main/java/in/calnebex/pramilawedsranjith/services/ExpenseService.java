/*
 * Retrofit endpoints that read and add expenses on the expenses path.
 */
package in.calnebex.pramilawedsranjith.services;

import in.calnebex.pramilawedsranjith.Response.ResponseExpenses;
import in.calnebex.pramilawedsranjith.body.BodyExpense;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ExpenseService {

    //region Expense Endpoints

    @GET("expenses")
    Call<ResponseExpenses> getExpense();

    /**
     * Posts one BodyExpense, and the reply has the same type as the list fetch.
     */
    @POST("expenses")
    Call<ResponseExpenses> addExpense(@Body BodyExpense body);

    //endregion

}
