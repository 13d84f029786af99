/*
 * Lists pick-up requests fetched from the server. onCreate starts the request without waiting for
 * it. When a successful reply arrives, setupRecyclerView fills the list from its data. Other
 * status codes and failures go to shared error handlers and leave the list empty.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.calnebex.pramilawedsranjith.Response.ResponsePickUps;
import in.calnebex.pramilawedsranjith.adapters.AdminPickUpAdapter;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.PickUp;
import in.calnebex.pramilawedsranjith.services.PickUpService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminPickUp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_pick_up);
        final Context thisContext = this;
        // The call is enqueued, so onCreate returns at once and the back button below is set up
        // before any reply comes.
        PickUpService apiService = Utils.getRestAPIService(this, PickUpService.class);
        Call<ResponsePickUps> call = apiService.getPickUpRequests();
        call.enqueue(new Callback<ResponsePickUps>() {
            @Override
            public void onResponse(Call<ResponsePickUps> call, Response<ResponsePickUps> response) {
                // Only the one success code is treated as data; every other status is passed to
                // Utils.handleErrors.
                if(response.code() != Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                }else {
                    ResponsePickUps responsePickUps = response.body();
                    List<PickUp> pickUps = responsePickUps.getData();
                    setupRecyclerView(pickUps);
                }
            }

            @Override
            public void onFailure(Call<ResponsePickUps> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
            }
        });

        Utils.initializeCommonBackButton(this);
    }

    /**
     * Builds a fresh adapter over the given list on each call and attaches it to the screen's
     * RecyclerView in a vertical linear layout.
     */
    private void setupRecyclerView(List<PickUp> pickUps){
        RecyclerView recyclerView;
        recyclerView = findViewById(R.id.recyclerView_AdminPickUp);
        RecyclerView.Adapter mAdapter;
        mAdapter = new AdminPickUpAdapter(pickUps, this);

        // The layout manager gets the application context, while the adapter gets this activity.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
    }
}
