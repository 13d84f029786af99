/*
 * Lists the wedding events in a vertical RecyclerView, showing a progress bar until data is ready.
 * When the local SingleEvent table is empty it fetches all events from the REST service, shows
 * them and stores them; otherwise it reads the stored rows. The same table also feeds Gallery, so
 * whichever of the two screens loads first fills it for both. This screen keeps only rows flagged
 * as events.
 */
package in.calnebex.pramilawedsranjith;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import in.calnebex.pramilawedsranjith.Response.ResponseEvents;
import in.calnebex.pramilawedsranjith.adapters.EventAdapter;
import in.calnebex.pramilawedsranjith.helper.App;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.SingleEvent;
import in.calnebex.pramilawedsranjith.models.SingleEventDao;
import in.calnebex.pramilawedsranjith.services.EventsService;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Events extends AppCompatActivity {

    private static final String TAG = Events.class.getSimpleName();
    SingleEventDao singleEventDao;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        Utils.initializeCommonBackButton(this);

        this.progressBar = this.findViewById(R.id.progressBar_Events);
        // Visible from the start and hidden on each outcome: success, HTTP error, request failure,
        // or a load from the database.
        this.progressBar.setVisibility(View.VISIBLE);

        this.singleEventDao = ((App)getApplication()).getDaoSession().getSingleEventDao();

        // Any existing row, including one stored by Gallery, means the list comes from the
        // database and no request is made.
        if(this.singleEventDao.count() == 0){

            final Events thisContext = this;
            EventsService eventService = RestAPIClient.getClient(this).buildService(EventsService.class);
            Call<ResponseEvents> responseEventsCall = eventService.getEvents();
            responseEventsCall.enqueue(new Callback<ResponseEvents>() {
                @Override
                public void onResponse(Call<ResponseEvents> call, Response<ResponseEvents> response) {

                    progressBar.setVisibility(View.INVISIBLE);

                    // A status other than 200 shows the shared error dialog and leaves both the
                    // list and the table empty.
                    if (response.code() != HttpsURLConnection.HTTP_OK) {
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        ResponseEvents responseEvents = response.body();
                        List<SingleEvent> events = responseEvents.getData().getEvents();

                        // Shown first and then written unfiltered, so the table also keeps album
                        // rows for Gallery.
                        setupRecyclerView(events);

                        //Write to Database
                        singleEventDao.insertInTx(events);
                        Log.i(TAG, "Loaded from API ...");

                    }
                }

                @Override
                public void onFailure(Call<ResponseEvents> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });

        } else {

            this.progressBar.setVisibility(View.INVISIBLE);
            Log.i(TAG, "Loaded from DB ...");
            List<SingleEvent> events = this.singleEventDao.queryBuilder().list();

            setupRecyclerView(events);

        }
    }

    /**
     * Keeps only rows whose isEvent flag is true. For example, three fetched rows of which one is
     * album-only give two list items. A row flagged both ways also appears in Gallery.
     */
    private void setupRecyclerView(List<SingleEvent> events){
        List<SingleEvent> feteDataset = new ArrayList<SingleEvent>();
        for(SingleEvent event: events){
            if(event.getIsEvent()){
                feteDataset.add(event);
            }
        }
        RecyclerView recyclerView = this.findViewById(R.id.recylcerView_EventList);
        RecyclerView.Adapter mAdapter = new EventAdapter(this, feteDataset);
        recyclerView.setAdapter(mAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager)mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
