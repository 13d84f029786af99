/*
 * Shows an album's images full screen in a pager and lets the user delete their own images, share
 * an image link, or download the current image. The delete button's visibility follows the owner
 * of the page shown. It is set once at start and updated by a page listener, and that listener is
 * also rerun after each delete. A deletion takes a confirm dialog and a server call, and only then
 * removes the page and records its position. Leaving by back or after the last delete returns the
 * recorded positions as the activity result. Downloads go through the system DownloadManager, and
 * a receiver registered for the activity's lifetime toasts when the latest download succeeds.
 */
package in.calnebex.pramilawedsranjith;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.calnebex.pramilawedsranjith.Response.ResponseImage;
import in.calnebex.pramilawedsranjith.adapters.SlideAdapter;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Image;
import in.calnebex.pramilawedsranjith.services.ImageService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SlidingGalleryV2 extends AppCompatActivity {
    /**
     * The activity reference used by the anonymous dialog and network callbacks.
     */
    public final Context context = this;

    public static final String TAG = "SlidingGallery";
    /**
     * The extra key under which the list of deleted positions is returned.
     */
    public static final String DELETED_IMAGES = "deletedImages";

    ViewPager viewPager;
    List<Image> images;
    int position;
    SlideAdapter adapter;
    /**
     * Holds the pager index at the moment of each successful deletion, in deletion order. Two
     * deletions at the same index record it twice, for example [2, 2].
     */
    ArrayList<Integer> deletedImages;
    /**
     * The number of images still shown. It starts at the list size and drops by one per successful
     * deletion, and at 0 the screen closes.
     */
    int size;
    String eventName;
    DownloadManager downloadManager;
    /**
     * Holds only the most recent download's id. If two downloads overlap, the receiver looks up
     * only the latest, so only that one can produce the success toast.
     */
    long queueId;
    BroadcastReceiver onComplete;
    /**
     * Kept in a field so the delete callback can rerun it for the page that slides into view.
     */
    ViewPager.OnPageChangeListener deleteButtonForPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_gallery_v2);

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        viewPager = findViewById(R.id.viewPager_SlidingGalleryV2);
        deletedImages = new ArrayList<>();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        position = bundle.getInt("position");
        images = bundle.getParcelableArrayList("images");
        eventName = bundle.getString("eventName");
        // Taken before any deletion.
        size = images.size();

        adapter = new SlideAdapter(this, images, position);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);

        // Visibility is decided from the image at the starting position, and again for each page
        // the user moves to, by comparing its owner id with the current user's id.
        if (!images.get(position).getUserId().equalsIgnoreCase(Utils.getUserId())) {
            findViewById(R.id.imageButton_SlidingGalleryDel).setVisibility(View.INVISIBLE);
        }
        deleteButtonForPage = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                boolean own = images.get(page).getUserId().equalsIgnoreCase(Utils.getUserId());
                findViewById(R.id.imageButton_SlidingGalleryDel).setVisibility(own ? View.VISIBLE : View.INVISIBLE);
            }
        };
        viewPager.addOnPageChangeListener(deleteButtonForPage);

        setupDownloadedImageBroadcastReciever();
    }

    /**
     * Back does not call super; it goes through the same path that sets the result and finishes,
     * so deletions are reported however the user leaves.
     */
    @Override
    public void onBackPressed() {
        returnToAlbumActivity(viewPager);
    }

    /**
     * Registered here from onCreate and unregistered in onDestroy. The two must stay paired, or
     * onDestroy's unregister will fail on a receiver never registered.
     */
    public void setupDownloadedImageBroadcastReciever() {
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equalsIgnoreCase(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Every completed download in the system sends this broadcast, so the query
                    // narrows it to this screen's last enqueued id.
                    query.setFilterById(queueId);
                    Cursor c = downloadManager.query(query);
                    // With no matching row nothing is shown, and the cursor is closed in both
                    // cases.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // Only a successful status toasts, and a failed download gives no message
                        // here.
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex))
                            Toast.makeText(getApplicationContext(), R.string.sliding_gallery_image_downloaded_successfully,
                                    Toast.LENGTH_SHORT).show();
                    }
                    c.close();
                }
            }
        };
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    /**
     * Nothing is removed until the user confirms and the server reports success. The dialog stays
     * open on an HTTP error or a failure.
     */
    public void deleteImage(View view) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

        View mView = getLayoutInflater().inflate(R.layout.alert_custom_message_yes_no, null);

        final Button no = mView.findViewById(R.id.button_CustomMessageNo);
        final Button yes = mView.findViewById(R.id.button_CustomMessageYes);
        final TextView header = mView.findViewById(R.id.textView_CustomMessageYNHeader);
        final TextView message = mView.findViewById(R.id.textView_CustomMessageYNText);

        header.setText(R.string.delete_Image_Heading);
        message.setText(R.string.delete_image_message);
        no.setText(R.string.generic_cancel);
        yes.setText(R.string.generic_delete);

        mBuilder.setView(mView);

        final AlertDialog dialog = mBuilder.create();

        dialog.show();

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The index is read when Yes is tapped, not when the dialog opened, so it is the
                // page visible at confirmation.
                final int deletedImagePosition = viewPager.getCurrentItem();
                Image image = images.get(deletedImagePosition);
                ImageService imageService = Utils.getRestAPIService(context, ImageService.class);
                Call<ResponseImage> call = imageService.deleteImage(image.get_id());
                call.enqueue(new Callback<ResponseImage>() {
                    @Override
                    public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                        if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                            Utils.handleErrors(response.code(), context, getLayoutInflater());
                        } else {
                            // These three updates happen only on the success code. The counter,
                            // the adapter and the recorded positions are updated together.
                            size--;
                            adapter.delete(deletedImagePosition);
                            deletedImages.add(deletedImagePosition);
                            // After the last image is deleted there is nothing left to show, so
                            // the screen returns at once. Otherwise the page now shown may be
                            // another user's image.
                            if (size == 0)
                                returnToAlbumActivity(view);
                            else
                                deleteButtonForPage.onPageSelected(viewPager.getCurrentItem());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseImage> call, Throwable t) {
                        RestAPIClient.restAPIClientFailure(t, context, getLayoutInflater());
                    }
                });

            }
        });
    }

    /**
     * The result is always RESULT_OK, with an empty list when nothing was deleted.
     */
    public void returnToAlbumActivity(View view) {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra(DELETED_IMAGES, deletedImages);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The shared text is share_body with "{album}" replaced by the event name, followed by a space
     * and the image URL.
     */
    public void share(View view) {
        Image image = images.get(viewPager.getCurrentItem());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String shareMsg = getString(R.string.share_body).replace("{album}", eventName) + " " + image.getUrl();
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        share.putExtra(Intent.EXTRA_TEXT, shareMsg);
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
    }


    /**
     * Each call overwrites queueId, so the completion toast tracks only this latest request.
     */
    public void downloadImage(View view) {
        Image image = images.get(viewPager.getCurrentItem());
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(image.getUrl()));

        queueId = downloadManager.enqueue(request);
        Log.i(TAG, "Downloading Image : " + image.getUrl());
    }
}
