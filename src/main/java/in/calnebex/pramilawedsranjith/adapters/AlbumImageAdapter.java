/*
 * Displays an event's album images in a RecyclerView and handles viewing and deleting them. Each
 * holder loads its image through Picasso, opens a full-screen sliding gallery at its position when
 * tapped, and for users who are not guests offers a confirm dialog that deletes the image on the
 * server and then from the list. The adapter keeps the last holder it created and routes
 * deleteImages and addImage through it, so every list edit and notification goes through the
 * holder's helpers against the shared images list. When the list becomes empty, a no-images view
 * in the hosting Activity is shown.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.Response.ResponseImage;
import in.calnebex.pramilawedsranjith.SlidingGalleryV2;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Image;
import in.calnebex.pramilawedsranjith.models.SingleEvent;
import in.calnebex.pramilawedsranjith.services.ImageService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.AlbumHolder> {


    /**
     * Picasso resizes each image to fit inside this 1200 by 1200 box in setData.
     */
    public static final int PICASSO_ALBUM_TARGET_HEIGHT = 1200;
    public static final int PICASSO_ALBUM_TARGET_WIDTH = 1200;
    public static final int START_INDEX = 0;
    /**
     * Request code for the gallery activity; its result reaches the hosting Activity's
     * onActivityResult with this code.
     */
    private static final int SLIDING_GALLERY_REQUEST_CODE = 3;
    private static final String TAG = "AlbumImageAdapter";
    private List<Image> images;
    private LayoutInflater inflater;
    private SingleEvent event;
    private Context context;
    /**
     * Last holder made by onCreateViewHolder; deleteImages and addImage go through it, so at least
     * one holder must have been created first, otherwise it is null.
     */
    AlbumHolder holder;

    public AlbumImageAdapter(Context context, List<Image> images, SingleEvent event){
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.event = event;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_album_individual_image, parent, false);
        // Each new holder replaces the stored one; any holder serves for list edits because they
        // act on the adapter's shared list and notifications.
        holder = new AlbumHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        holder.setData(this.images.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    /**
     * Delegates to the stored holder's deleteData, which also shows the empty view if nothing
     * remains.
     */
    public void deleteImages(ArrayList<Integer> deleteImagePositions) {
        holder.deleteData(deleteImagePositions);
    }

    /**
     * Delegates to the stored holder, which puts the new image at the front.
     */
    public void addImage(Image image){
        holder.addData(image);
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        Image current;
        /**
         * Position of the bound image, refreshed on each bind; the gallery and delete handlers
         * read it, so rows must be rebound after the list changes.
         */
        int postion;
        ImageView albumImage;
        ImageButton deleteButton;

        public AlbumHolder(View itemView) {
            super(itemView);
            albumImage = itemView.findViewById(R.id.imageView_EachAlbumImage);
            deleteButton = itemView.findViewById(R.id.imageButton_DeleteImage);

            // The role is read once, when the holder is created. Guests get an invisible button
            // with no listener, and a holder keeps that state even if the role changes later.
            if(Utils.getUserRole().equalsIgnoreCase("GUEST")){
                deleteButton.setVisibility(View.INVISIBLE);
            } else {
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog uses a custom yes/no layout inflated without a parent, with
                        // its heading, message and button labels set from string resources.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View mView = inflater.inflate(R.layout.alert_custom_message_yes_no, null);
                        final Button noButton = mView.findViewById(R.id.button_CustomMessageNo);
                        final Button yesButton = mView.findViewById(R.id.button_CustomMessageYes);
                        TextView heading = mView.findViewById(R.id.textView_CustomMessageYNHeader);
                        TextView message = mView.findViewById(R.id.textView_CustomMessageYNText);
                        heading.setText(R.string.delete_Image_Heading);
                        message.setText(R.string.delete_image_message);
                        noButton.setText(R.string.generic_cancel);
                        yesButton.setText(R.string.generic_delete);
                        builder.setView(mView);

                        // The dialog is built before the button listeners are set so that they can
                        // dismiss it.
                        final AlertDialog customAlertDialog = builder.create();

                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customAlertDialog.dismiss();
                            }
                        });

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delete the Image
                                Log.i(TAG, "Delete Image : " + current.get_id());
                                ImageService imageService = Utils.getRestAPIService(context, ImageService.class);
                                // Deletes by the id of the image bound to this holder when Yes is
                                // tapped. enqueue runs the request asynchronously, and on Android
                                // Retrofit delivers the callbacks on the main thread.
                                Call<ResponseImage> call = imageService.deleteImage(current.get_id());
                                call.enqueue(new Callback<ResponseImage>() {
                                    @Override
                                    public void onResponse(Call<ResponseImage> call, Response<ResponseImage> response) {
                                        // Only the success code removes the image: the dialog
                                        // closes, the row at the stored position is removed, and
                                        // the empty-state view appears if nothing is left.
                                        if(response.code() == Constants._ERROR_CODE_SUCCESSFUL) {
                                            customAlertDialog.dismiss();
                                            // Remove image by position
                                            removeImageByPosition(postion);
                                            //Check if Images length = 0
                                            displayNoImageScreen();
                                        } else {
                                            // Any other code goes to the shared error handler and
                                            // leaves the dialog open.
                                            Utils.handleErrors(response.code(), context, inflater);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseImage> call, Throwable t) {
                                        // Network or conversion failures are handed to the shared
                                        // client failure handler; the dialog also stays open.
                                        RestAPIClient.restAPIClientFailure(t, context, inflater);
                                    }
                                });
                            }
                        });

                        customAlertDialog.show();
                    }
                });
            }

            albumImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the gallery needs context to be an Activity, since it is cast below
                    // for startActivityForResult.
                    Intent intent = new Intent(context, SlidingGalleryV2.class);

                    // The bundle carries the whole list under "images", the event name, and this
                    // holder's position as the starting image; the cast requires the list to be an
                    // ArrayList at runtime.
                    Bundle bundle = new Bundle();
                    // pass all images
                    bundle.putParcelableArrayList("images", (ArrayList)images);
                    // pass event name
                    bundle.putString("eventName", event.getName());
                    // pass initial image position
                    bundle.putInt("position", postion);
                    intent.putExtras(bundle);
                    Activity activity = (Activity)context;
                    activity.startActivityForResult(intent, SLIDING_GALLERY_REQUEST_CODE);

                    Log.i(TAG, current.getUrl());
                }
            });
        }

        public void setData(Image current, int postion) {
            this.current = current;
            this.postion = postion;

            // Turns on logging in Picasso's shared instance on every bind.
            Picasso.get().setLoggingEnabled(true);

            // The image is scaled to fit inside 1200 by 1200 keeping its aspect ratio and tagged
            // "GALLERY" so these requests can be paused or cancelled as a group; a loading
            // drawable shows until it arrives, and a not-found drawable on error.
            Picasso.get()
                    .load(current.getUrl())
                    .resize(PICASSO_ALBUM_TARGET_WIDTH, PICASSO_ALBUM_TARGET_HEIGHT)
                    .centerInside()
                    .tag("GALLERY")
                    .error(R.drawable.ic_file_not_found)
                    .placeholder(R.drawable.ic_loading)
                    .into(albumImage);
        }

        /**
         * Positions are applied one at a time against the list as it stands after each earlier
         * removal, because each removal shifts later items down: for [A,B,C,D], positions 3 then 1
         * leave [A,C], while 1 then 3 would index past the end of the three-item list. The empty
         * check runs once after all removals.
         */
        public void deleteData(ArrayList<Integer> deleteImagePositions) {
            for(Integer imagePosition : deleteImagePositions){
                removeImageByPosition(imagePosition);
            }
            displayNoImageScreen();
        }

        /**
         * notifyItemRemoved animates the row away, and notifyItemRangeChanged rebinds the rows
         * from that index on so their stored postion matches their new index; without it, later
         * taps would open or delete the wrong image.
         */
        public void removeImageByPosition(int position){
            // Remove image by position
            images.remove(position);

            // Notify the adapter
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, images.size());
        }

        public void addData(Image image) {
            // The image goes in at index 0 and every row is rebound, because all existing
            // positions move up by one.
            images.add(0, image);
            // Notify the adapter
            notifyItemInserted(0);
            notifyItemRangeChanged(0, images.size());
        }

        /**
         * Does nothing while images remain. When the list is empty it finds the no-images view in
         * the Activity's window, so context must be an Activity whose layout has that view, then
         * makes it visible and loads the empty-album picture into it.
         */
        public void displayNoImageScreen() {
            //Check if Images length = 0
            if(images.size() == 0) {
                // show the no-images view since no images are left
                ImageView noImageInstructionImageView = ((Activity) context).getWindow().getDecorView().findViewById(R.id.imageView_NoImage);
                noImageInstructionImageView.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(R.drawable.img_no_pics)
                        .error(R.drawable.ic_file_not_found)
                        .placeholder(R.drawable.ic_loading)
                        .into(noImageInstructionImageView);
            }
        }
    }
}
