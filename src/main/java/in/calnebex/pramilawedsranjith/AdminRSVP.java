/*
 * Fetches RSVP requests from the server and lists them. A progress bar is shown while the call is
 * in flight and is hidden in both the reply and failure paths, so it does not stay up once the
 * call ends. A successful reply's data goes to setupRecyclerView, which shows it in a vertical
 * list. Other status codes and failures go to shared error handlers and leave the list empty.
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

import in.calnebex.pramilawedsranjith.Response.ResponseRSVPRequests;
import in.calnebex.pramilawedsranjith.adapters.AdminRSVPAdapter;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.RSVPRequest;
import in.calnebex.pramilawedsranjith.services.RSVPService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminRSVP extends AppCompatActivity {


    private static final String TAG = "AdminRSVP";
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_rsvp);

        progressBar  = findViewById(R.id.progressBar_AdminRSVP);

        Utils.initializeCommonBackButton(this);

        // Shown before the call is enqueued so it covers the whole wait.
        progressBar.setVisibility(View.VISIBLE);
        final Context thisContext = this;
        RSVPService apiService = Utils.getRestAPIService(this, RSVPService.class);
        Call<ResponseRSVPRequests> call = apiService.getRSVPRequests();
        call.enqueue(new Callback<ResponseRSVPRequests>() {
            @Override
            public void onResponse(Call<ResponseRSVPRequests> call, Response<ResponseRSVPRequests> response) {
                // Logged for any HTTP reply, error statuses included, because it runs before the
                // status check.
                Log.i(TAG, "Success");
                // Hidden before the status is checked, so an error reply also clears it.
                progressBar.setVisibility(View.INVISIBLE);
                // Only the one success code is treated as data; any other status is handed to
                // Utils.handleErrors.
                if(response.code() != Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                }else {
                    ResponseRSVPRequests responseRSVPRequests = response.body();
                    List<RSVPRequest> rsvpRequests = responseRSVPRequests.getData();
                    setupRecyclerView(rsvpRequests);
                    Log.i(TAG, "Number of RSVP Requests : " + rsvpRequests.size());
                }
            }

            @Override
            public void onFailure(Call<ResponseRSVPRequests> call, Throwable t) {
                // Hidden here too, so a failed call does not leave the bar spinning over an empty
                // list.
                progressBar.setVisibility(View.INVISIBLE);
                RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
            }
        });
    }

    /**
     * Builds a new adapter over the given list and attaches it with a vertical layout manager;
     * each call replaces any earlier adapter.
     */
    private void setupRecyclerView(List<RSVPRequest> rsvpRequests){
        RecyclerView recyclerView;
        recyclerView = findViewById(R.id.recyclerView_AdminRSVP);
        RecyclerView.Adapter mAdapter;
        mAdapter = new AdminRSVPAdapter(rsvpRequests, this);

        // The layout manager gets the application context, while the adapter gets this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }
}
