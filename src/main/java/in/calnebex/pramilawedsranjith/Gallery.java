/*
 * Shows photo albums as a two-column grid, built from the same SingleEvent data as Events but
 * keeping only rows flagged as albums. Data comes from the local table when it has rows. Otherwise
 * it comes from the events REST service, whose full result is then stored for both screens.
 * Dashbaord closes itself with finishAffinity when it opens this screen, so both the on-screen
 * back button and the system back key start a new Dashbaord and finish this activity.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.Response.ResponseEvents;
import in.calnebex.pramilawedsranjith.adapters.GalleryAdapter;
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

public class Gallery extends AppCompatActivity {

    private static final String TAG = Gallery.class.getSimpleName();
    /**
     * Passed to GridLayoutManager as its span count, so the grid has two columns.
     */
    private static final int SPAN_COUNT_ROWS = 2;
    SingleEventDao singleEventDao;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        this.progressBar = this.findViewById(R.id.progressBar_Gallery);
        this.progressBar.setVisibility(View.VISIBLE);

        this.singleEventDao = ((App)getApplication()).getDaoSession().getSingleEventDao();

        final Gallery thisContext = this;

        // Uses its own handler rather than Utils.initializeCommonBackButton, matching
        // onBackPressed, because Dashbaord is no longer in the task and must be started again.
        this.findViewById(R.id.ImageButton_CommonBack).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(thisContext, Dashbaord.class);
                        startActivity(intent);
                        finish();
                    }
                }

        );

        // Rows stored earlier by Events count too, and then no request is made.
        if(this.singleEventDao.count() == 0){

            EventsService eventService = RestAPIClient.getClient(this).buildService(EventsService.class);
            Call<ResponseEvents> responseEventsCall = eventService.getEvents();

            Picasso.get()
                    .load(R.drawable.img_no_pics);

            responseEventsCall.enqueue(new Callback<ResponseEvents>() {
                @Override
                public void onResponse(Call<ResponseEvents> call, Response<ResponseEvents> response) {

                    // Hidden before the status check so that neither an error dialog nor the grid
                    // appears behind a spinning bar.
                    progressBar.setVisibility(View.INVISIBLE);

                    if(response.code() != HttpsURLConnection.HTTP_OK){
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        ResponseEvents responseEvents = response.body();
                        List<SingleEvent> events = responseEvents.getData().getEvents();

                        // All fetched rows are stored, not just albums, so Events can later read
                        // its own rows from the same table.
                        setupRecyclerView(events);

                        //Write to Database
                        singleEventDao.insertInTx(events);
                        Log.i(TAG, "Loaded from API...");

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
            Log.i(TAG, "Loaded from DB...");
            List<SingleEvent> events = this.singleEventDao.queryBuilder().list();

            setupRecyclerView(events);

        }
    }

    /**
     * Keeps rows whose isAlbum flag is true. For example, five fetched rows of which two are
     * albums give two cells, filling one row of the grid.
     */
    private void setupRecyclerView(List<SingleEvent> events){
        List<SingleEvent> galleryDataset = new ArrayList<SingleEvent>();
        for(SingleEvent event: events){
            if(event.getIsAlbum()){
                galleryDataset.add(event);
            }
        }
        RecyclerView recyclerView = this.findViewById(R.id.recylcerView_GalleryAlbums);
        RecyclerView.Adapter mAdapter = new GalleryAdapter(this, galleryDataset);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), SPAN_COUNT_ROWS));
    }

    /**
     * Back starts a new Dashbaord, since finishAffinity removed the old one when this screen was
     * opened.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, Dashbaord.class);
        startActivity(intent);
        finish();
    }
}
