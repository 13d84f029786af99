/*
 * Fetches every user from the server and lists them. A progress bar covers the wait and is hidden
 * in both callbacks, whichever ends the call. A successful reply's data goes to setupRecyclerView,
 * which shows it in a vertical list. Any other status goes to Utils.handleErrors, and a failure
 * with no reply goes to RestAPIClient.restAPIClientFailure.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import in.calnebex.pramilawedsranjith.Response.ResponseUsers;
import in.calnebex.pramilawedsranjith.adapters.AdminUserAdapter;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.User;
import in.calnebex.pramilawedsranjith.services.UserService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminUsers extends AppCompatActivity {

    private static final String TAG = "AdminUsers";
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_users);

        progressBar  = findViewById(R.id.progressBar_AdminUser);

        Utils.initializeCommonBackButton(this);

        // Made visible before the call is enqueued, so it is already showing during the whole
        // request.
        progressBar.setVisibility(View.VISIBLE);
        final Context thisContext = this;
        UserService apiService = Utils.getRestAPIService(this, UserService.class);
        Call<ResponseUsers> call = apiService.allUsers();
        call.enqueue(new Callback<ResponseUsers>() {
            @Override
            public void onResponse(Call<ResponseUsers> call, Response<ResponseUsers> response) {
                // Runs for every HTTP reply, error statuses included, since it comes before the
                // status check.
                Log.i(TAG, "Success");
                // Hidden first, so both the data branch and the error branch leave it cleared.
                progressBar.setVisibility(View.INVISIBLE);
                // Only the single success code yields data; any other status is handed to
                // Utils.handleErrors with no list shown.
                if(response.code() != Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                }else {
                    ResponseUsers responseUsers = response.body();
                    List<User> users = responseUsers.getData();
                    setupRecyclerView(users);
                    // The count is logged after the adapter is set up from the same list.
                    Log.i(TAG, "Number of Users : " + users.size());
                }
            }

            @Override
            public void onFailure(Call<ResponseUsers> call, Throwable t) {
                // The progress bar is hidden and the failure is shown, so an empty list is not
                // taken for no users.
                progressBar.setVisibility(View.INVISIBLE);
                RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
            }
        });
    }

    /**
     * Creates a new adapter over the given users and attaches it with a vertical layout manager;
     * calling it again replaces the previous adapter.
     */
    private void setupRecyclerView(List<User> users){
        RecyclerView recyclerView;
        recyclerView = findViewById(R.id.recyclerView_AdminUser);
        RecyclerView.Adapter mAdapter;
        mAdapter = new AdminUserAdapter(users, this);

        // The layout manager gets the application context, while the adapter gets this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }
}
