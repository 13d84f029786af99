/*
 * Shows one event's images in a staggered grid and lets ADMIN or FRIEND users add photos from the
 * camera or the gallery. onCreate reads the event from the launching intent, builds the role-based
 * upload controls and then loads the album asynchronously by event id. An upload runs from the
 * floating button to the chooser dialog, through a permission check, to a camera or picker
 * activity; onActivityResult then compresses the bitmap, posts it with the event id, and on
 * success appends the returned image and offers another upload. photoFile links startCameraIntent
 * to the camera result, and albumImageAdapter stays null until the album holds an image.
 */
package in.calnebex.pramilawedsranjith;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.Response.ResponseImage;
import in.calnebex.pramilawedsranjith.adapterDecorations.PintrestDecoration;
import in.calnebex.pramilawedsranjith.adapters.AlbumImageAdapter;
import in.calnebex.pramilawedsranjith.body.BodyUploadImage;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Image;
import in.calnebex.pramilawedsranjith.models.SingleEvent;
import in.calnebex.pramilawedsranjith.services.ImageService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Album extends AppCompatActivity{

    private static final String TAG  = "Album";
    /**
     * Event passed in the intent extra "event"; its id drives the album query and uploads, its
     * name fills the heading, and the adapter also receives it.
     */
    SingleEvent thisEvent;
    /**
     * List backing the adapter: either the load response's data or a new list holding the first
     * uploaded image.
     */
    List<Image> images;
    /**
     * Stays null while the album is empty; uploadNewImage uses that null to decide whether to
     * create the grid or append to it.
     */
    AlbumImageAdapter albumImageAdapter;
    /**
     * Shows a placeholder drawable when the album loads empty, and is hidden once an upload
     * succeeds.
     */
    ImageView noImage;
    /**
     * Same activity as this, kept so the anonymous listeners and callbacks below can pass it as a
     * Context or Activity.
     */
    Context thisContext;
    /**
     * Assigned only in showFloatingButtonBasedOnRole for ADMIN or FRIEND roles; it is hidden while
     * an upload is in progress.
     */
    FloatingActionButton addImage;
    /**
     * Camera/gallery chooser, built together with the floating button, so it exists only for the
     * same roles.
     */
    Dialog imageUploadDialog;
    /**
     * Copied from thisEvent once in onCreate and sent with both the album query and every upload.
     */
    String eventId;
    /**
     * Visible only while an upload request is outstanding.
     */
    ProgressBar progressBarImageUpload;
    AlertDialog errorAlertDialog;
    TextView eventHeadingName;
    /**
     * Temporary file the camera app writes into; startCameraIntent sets it before launching, and
     * the camera result reads it back, so it must still refer to that file when the result
     * arrives.
     */
    File photoFile;

    /**
     * Request codes used to tell activity results apart in onActivityResult.
     */
    private static final int CAMERA_INTENT_REQUEST_CODE = 1;
    private static final int GALLERY_INTENT_REQUEST_CODE = 2;
    /**
     * Its result is not an upload: it carries the DELETED_IMAGES list that is removed from the
     * grid.
     */
    private static final int SLIDING_GALLERY_REQUEST_CODE = 3;
    /**
     * Permission request codes, checked in onRequestPermissionsResult to resume the matching
     * action.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 99;
    private static final int MY_PERMISSIONS_REQUEST_GALLERY = 98;

    /**
     * With VERTICAL orientation the staggered grid treats this span count as the number of
     * columns.
     */
    public static final int SPAN_COUNT_ROWS = 2;
    /**
     * Extra key for the Integer list of deleted images returned with a sliding-gallery result.
     */
    public static final String DELETED_IMAGES = "deletedImages";
    /**
     * Spacing value handed to PintrestDecoration for the gap between grid items.
     */
    public static final int SPACE_BETWEEN_IMAGES = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a parcelable "event"; without it thisEvent is null and
        // reading its id fails. populateAlbum runs last because it needs eventId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        noImage = findViewById(R.id.imageView_NoImage);
        progressBarImageUpload = findViewById(R.id.progressBar_Album);
        // Starts hidden; only the upload path in onActivityResult shows it.
        progressBarImageUpload.setVisibility(View.INVISIBLE);
        thisEvent = getIntent().getParcelableExtra("event");
        eventId = thisEvent.get_id();
        this.thisContext = this;
        eventHeadingName = findViewById(R.id.textView_AlbumEventName);
        eventHeadingName.setText(thisEvent.getName());

        showFloatingButtonBasedOnRole();
        populateAlbum();

    }

    public void addImage(View view){
        // A transparent window background lets only the dialog layout's own content show; this is
        // only reached through the floating button, which exists only when the dialog does.
        imageUploadDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        imageUploadDialog.show();
    }

    /**
     * Add click listeners for Images selected from Camera or Gallery
     */
    public void addClickListenersImageUploadDialog(Dialog dialog){
        // Camera capture needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing, both
        // are requested together and onRequestPermissionsResult starts the camera after a grant.
        ImageButton buttonCamera = dialog.findViewById(R.id.imageButton_Camera);
        ImageButton buttonGallery = dialog.findViewById(R.id.imageButton_Gallery);

        buttonCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(thisContext,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(thisContext,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity)thisContext,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    startCameraIntent();
                }
            }
        });

        buttonGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking from the gallery needs only read access to external storage.
                if (ActivityCompat.checkSelfPermission(thisContext,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) thisContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_GALLERY);
                } else {
                    startGalleryIntent();
                }
            }
        });
    }

    /**
     * Click listener for the floating action button
     */
    public void addClickListnerActionButton(FloatingActionButton fab){
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button simply opens the chooser dialog.
                addImage(v);
            }
        });

    }

    /**
     * Pauses Picasso requests carrying the GALLERY tag while the grid is dragged or settling, and
     * resumes them once it is idle, so image loading does not compete with scrolling.
     */
    public void addOnScrollChangeListner(RecyclerView recyclerView){

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    Picasso.get().resumeTag("GALLERY");
                } else {
                    Picasso.get().pauseTag("GALLERY");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Builds a service from RestAPIClient on every call rather than caching one.
     */
    public  ImageService getService(){
        return RestAPIClient.getClient(this).buildService(ImageService.class);
    }


    /**
     * Closes the chooser, creates the target file, and shares it with the camera app as a
     * FileProvider content URI whose authority comes from a string resource. Because EXTRA_OUTPUT
     * is set, the photo goes to photoFile, and the result is read from there rather than from the
     * returned intent. If the file cannot be created, a toast is shown and no camera is launched.
     */
    public void startCameraIntent() {
        try {
            imageUploadDialog.dismiss();
            photoFile = createImageFile();
            Uri photoURI = FileProvider.getUriForFile(this,getString(R.string.fileProvider),photoFile);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
            startActivityForResult(cameraIntent, CAMERA_INTENT_REQUEST_CODE);
        } catch (IOException e) {
            Toast.makeText(this,"Unable to Open External Storage",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ACTION_PICK on external images returns the chosen image's content URI as the result intent's
     * data.
     */
    public void startGalleryIntent() {
        imageUploadDialog.dismiss();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent,GALLERY_INTENT_REQUEST_CODE);
    }

    /**
     * Names the file "JPEG_" plus the current time as yyyyMMdd_HHmmss plus "_"; createTempFile
     * appends a unique part and ".jpg", so two photos in the same second still get separate files
     * inside the app's external Pictures directory.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",storageDir);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before an upload branch, the dialog is dismissed, the progress bar is shown and the FAB
        // is hidden. Every path below has to undo the last two itself. A sliding-gallery result
        // uploads nothing, and a GUEST has neither dialog nor FAB.
        if (requestCode != SLIDING_GALLERY_REQUEST_CODE) {
            imageUploadDialog.dismiss();
            progressBarImageUpload.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.INVISIBLE);
        }
        // A cancelled picker or camera restores the upload UI; nothing is sent.
        if(resultCode == RESULT_CANCELED){
            progressBarImageUpload.setVisibility(View.INVISIBLE);
            addImage.setVisibility(View.VISIBLE);
        } else {
            // The camera branch ignores data because the photo is read from photoFile. Any
            // exception while decoding or compressing goes to the catch below, which restores the
            // UI and shows the generic error alert.
            if (requestCode == CAMERA_INTENT_REQUEST_CODE) {
                try {
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(photoFile));
                    Uri photoURI = Uri.fromFile(photoFile);
                    // Utils turns the bitmap, with its URI, into the String that BodyUploadImage
                    // carries to the server.
                    String compressEncodedImage = Utils.compressBitmapForUpload(this, bmp, photoURI, true);
                    BodyUploadImage imageUpload = new BodyUploadImage(eventId, compressEncodedImage);

                    // The upload is asynchronous, so the progress bar and hidden button stay until
                    // one of the callbacks below restores them.
                    getService().uploadImage(imageUpload).enqueue(new Callback<ResponseImage>() {
                        @Override
                        public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                            progressBarImageUpload.setVisibility(View.INVISIBLE);
                            addImage.setVisibility(View.VISIBLE);
                            // On success the first element of the response data is taken as the
                            // stored image and added to the grid before the follow-up prompt
                            // appears.
                            if (response.code() == Constants._ERROR_CODE_SUCCESSFUL) {
                                uploadNewImage(response.body().getData().get(0));
                                // Yes/no prompt: Yes closes it and opens the camera again for
                                // another photo; No only closes it.
                                final AlertDialog.Builder alertCustomDialog = new AlertDialog.Builder(thisContext);
                                LayoutInflater layoutInflater = getLayoutInflater();
                                View view = layoutInflater.inflate(R.layout.alert_custom_message_yes_no,null);
                                final Button buttonNo = view.findViewById(R.id.button_CustomMessageNo);
                                final Button buttonYes = view.findViewById(R.id.button_CustomMessageYes);
                                TextView textViewHeader = view.findViewById(R.id.textView_CustomMessageYNHeader);
                                TextView textViewMessage = view.findViewById(R.id.textView_CustomMessageYNText);
                                textViewHeader.setText(R.string.status_success);
                                textViewMessage.setText(R.string.image_upload_success_message);
                                buttonNo.setText(R.string.image_upload_success_button_no);
                                buttonYes.setText(R.string.image_upload_success_camera_button_yes);
                                alertCustomDialog.setView(view);
                                final AlertDialog customAlertDialog = alertCustomDialog.create();
                                buttonNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customAlertDialog.dismiss();
                                    }
                                });
                                buttonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customAlertDialog.dismiss();
                                        startCameraIntent();
                                    }
                                });
                                customAlertDialog.show();
                            } else {
                                // Any other status code is handed to Utils.handleErrors for the
                                // user-facing message.
                                Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseImage> call, Throwable t) {
                            progressBarImageUpload.setVisibility(View.INVISIBLE);
                            addImage.setVisibility(View.VISIBLE);
                            // Network or conversion failures, with no HTTP response, go to the
                            // shared client failure handler.
                            RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                        }
                    });
                } catch (Exception e){
                    // Restores the upload UI, because the request was never sent and no callback
                    // will do it.
                    progressBarImageUpload.setVisibility(View.INVISIBLE);
                    addImage.setVisibility(View.VISIBLE);
                    Log.e(TAG,e.getMessage());
                    errorAlertDialog = Utils.createCancelCustomAlert(thisContext,getLayoutInflater(),thisContext.getString(R.string.generic_exception_header),thisContext.getString(R.string.generic_exception_text),thisContext.getString(R.string.error_button_cancel));
                }
            }

            // The gallery branch needs the result intent, since the picked image's URI comes only
            // from data.getData().
            if (data != null && requestCode == GALLERY_INTENT_REQUEST_CODE) {
                progressBarImageUpload.setVisibility(View.VISIBLE);
                addImage.setVisibility(View.INVISIBLE);
                Uri selectedImage = data.getData();
                try {
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    String compressEncodedImage = Utils.compressBitmapForUpload(this, bmp, selectedImage, true);
                    BodyUploadImage imageUpload = new BodyUploadImage(eventId, compressEncodedImage);
                    getService().uploadImage(imageUpload).enqueue(new Callback<ResponseImage>() {
                        @Override
                        public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                            progressBarImageUpload.setVisibility(View.INVISIBLE);
                            addImage.setVisibility(View.VISIBLE);
                            if (response.code() == Constants._ERROR_CODE_SUCCESSFUL) {
                                uploadNewImage(response.body().getData().get(0));
                                final AlertDialog.Builder alertCustomDialog = new AlertDialog.Builder(thisContext);
                                LayoutInflater layoutInflater = getLayoutInflater();
                                View view = layoutInflater.inflate(R.layout.alert_custom_message_yes_no,null);
                                final Button buttonNo = view.findViewById(R.id.button_CustomMessageNo);
                                final Button buttonYes = view.findViewById(R.id.button_CustomMessageYes);
                                TextView textViewHeader = view.findViewById(R.id.textView_CustomMessageYNHeader);
                                TextView textViewMessage = view.findViewById(R.id.textView_CustomMessageYNText);
                                textViewHeader.setText(R.string.status_success);
                                textViewMessage.setText(R.string.image_upload_success_message);
                                buttonNo.setText(R.string.image_upload_success_button_no);
                                // Here Yes reopens the gallery picker instead of the camera.
                                buttonYes.setText(R.string.image_upload_success_gallery_button_yes);
                                alertCustomDialog.setView(view);
                                final AlertDialog customAlertDialog = alertCustomDialog.create();
                                buttonNo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customAlertDialog.dismiss();
                                    }
                                });
                                buttonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customAlertDialog.dismiss();
                                        startGalleryIntent();
                                    }
                                });
                                customAlertDialog.show();
                            } else {
                                Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseImage> call, Throwable t) {
                            progressBarImageUpload.setVisibility(View.INVISIBLE);
                            addImage.setVisibility(View.VISIBLE);
                            RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                        }
                    });
                } catch (Exception e){
                    // The gallery path's failure alert uses the server error texts, while the
                    // camera path uses the generic exception texts.
                    progressBarImageUpload.setVisibility(View.INVISIBLE);
                    addImage.setVisibility(View.VISIBLE);
                    Log.e(TAG,e.getMessage());
                    Utils.createCancelCustomAlert(thisContext,getLayoutInflater(),getString(R.string.error_server_header),getString(R.string.error_server_message),getString(R.string.error_button_ok));
                }
            }
            }
        //Gallery View
        if(requestCode == SLIDING_GALLERY_REQUEST_CODE){
            // The returned Integer list goes straight to the adapter; an absent or empty list
            // leaves the grid unchanged and only logs zero.
            ArrayList<Integer> deletedImages = data.getIntegerArrayListExtra(DELETED_IMAGES);
            if(deletedImages!=null && deletedImages.size() >0){
                albumImageAdapter.deleteImages(deletedImages);
                Log.i(TAG,"Number of Images deleted : "+deletedImages.size());
            } else {
                Log.i(TAG,"Number of Images deleted : "+0);
            }
            progressBarImageUpload.setVisibility(View.INVISIBLE);
            // Re-running the role check rebuilds the button listener and a fresh upload dialog for
            // eligible roles.
            showFloatingButtonBasedOnRole();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            startCameraIntent();
        }
        if(requestCode == MY_PERMISSIONS_REQUEST_GALLERY && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            startGalleryIntent();
        }
    }

    /**
     * The adapter exists only when the album loaded with at least one image. For an album that
     * started empty, the upload becomes the grid's first image.
     */
    public void uploadNewImage(Image image){
        // The album now holds at least one image, so the empty-album placeholder is removed.
        noImage.setVisibility(View.GONE);
        if(albumImageAdapter != null){
            albumImageAdapter.addImage(image);
        } else {
            // A new list is created even if the load returned an empty one, and it becomes the
            // adapter's backing list.
            images = new ArrayList<>();
            images.add(image);
            initializeAlbumImageAdapter();
        }
    }

    public void goBackToGallery(View view) {
        // Starts Gallery and finishes this activity, so Back from Gallery does not return to this
        // album.
        Intent galleryActivity = new Intent(this,Gallery.class);
        startActivity(galleryActivity);
        finish();
    }

    public void showFloatingButtonBasedOnRole(){
        // The role is compared without regard to case; any role other than ADMIN or FRIEND leaves
        // addImage and imageUploadDialog null.
        if (Utils.getUserRole().equalsIgnoreCase("ADMIN") || Utils.getUserRole().equalsIgnoreCase("FRIEND")) {
            addImage = findViewById(R.id.floatingActionButton_AddImage);
            addImage.setVisibility(View.VISIBLE);
            addClickListnerActionButton(addImage);

            imageUploadDialog = new Dialog(this);
            imageUploadDialog.setContentView(R.layout.fragment_album_upload_image);
            addClickListenersImageUploadDialog(imageUploadDialog);
        }
    }

    /**
     * Asynchronous load of the event's images. A non-success code goes to Utils.handleErrors; a
     * success with a null or empty list shows the placeholder, loaded through Picasso with a
     * loading drawable and a not-found fallback; any other success builds the grid.
     */
    public void populateAlbum(){

        getService().getImagesByAlbum(eventId).enqueue(new Callback<ResponseImage>() {
            @Override
            public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                if(response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                    Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                } else {
                    images = response.body().getData();
                    if(images!=null && images.size() != 0){
                        initializeAlbumImageAdapter();
                    } else {
                        noImage.setVisibility(View.VISIBLE);
                        Picasso.get().load(R.drawable.img_no_pics).error(R.drawable.ic_file_not_found)
                                .placeholder(R.drawable.ic_loading).into(noImage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseImage> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
            }
        });
    }

    /**
     * Each call adds another scroll listener and item decoration, so it should run once per
     * activity. populateAlbum calls it only after a load with at least one image, and
     * uploadNewImage only while no adapter exists.
     */
    private void initializeAlbumImageAdapter(){
        // Guards against a null list reaching the adapter.
        if(images == null){
            images = new ArrayList<>();
        }
        // The adapter gets the same list object held in images, so changes made through the
        // adapter are seen by both.
        RecyclerView recyclerViewImages = findViewById(R.id.recyclerView_Album);
        albumImageAdapter = new AlbumImageAdapter(this.thisContext,images,thisEvent);
        recyclerViewImages.setAdapter(albumImageAdapter);
        addOnScrollChangeListner(recyclerViewImages);
        recyclerViewImages.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT_ROWS,StaggeredGridLayoutManager.VERTICAL));
        recyclerViewImages.addItemDecoration(new PintrestDecoration(SPACE_BETWEEN_IMAGES));
    }

    @Override
    public void onBackPressed() {
        Intent galleryActivity = new Intent(this,Gallery.class);
        startActivity(galleryActivity);
        finish();
    }
}
