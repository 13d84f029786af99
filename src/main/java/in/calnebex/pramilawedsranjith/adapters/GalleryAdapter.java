/*
 * Shows each SingleEvent as an album tile in a RecyclerView, with an icon button and a name label.
 * Tapping either the icon or the label starts the Album activity with the whole event as the
 * "event" extra, then calls finishAffinity on the adapter's context. That context must therefore
 * be an Activity. Because SingleEvent is passed through putExtra, it has to be Parcelable or
 * Serializable. setData records the bound event in the holder so both click handlers send the
 * event currently shown.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.Album;
import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.SingleEvent;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {

    private List<SingleEvent> events ;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The context supplies the inflater and resources, and it starts Album, so it is kept for the
     * adapter's lifetime.
     */
    public GalleryAdapter(Context context,List<SingleEvent> events){
        this.events = events;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public GalleryHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.fragment_gallery_individual_event, viewGroup, false);
        GalleryAdapter.GalleryHolder holder = new GalleryAdapter.GalleryHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryHolder galleryHolder, int position) {
        galleryHolder.setData(events.get(position), position);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public class GalleryHolder extends RecyclerView.ViewHolder{
        LinearLayout layout;
        ImageButton albumButton;
        TextView albumName;
        SingleEvent current;
        int postion;
        Context thisContext ;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);
            thisContext = itemView.getContext();
            layout = itemView.findViewById(R.id.linearLayout_GalleryLayout);
            albumButton = itemView.findViewById(R.id.imageButton_GalleryAlbumItem);
            albumName = itemView.findViewById(R.id.textView_GalleryAlbumName);

            // Both listeners are attached once in the constructor and read current when clicked,
            // so a recycled holder opens the event it shows now.
            albumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,Album.class);
                    intent.putExtra("event", current);
                    context.startActivity(intent);
                    ((Activity)context).finishAffinity();
                }
            });

            // Identical to the button handler, so tapping the label behaves the same as tapping
            // the icon.
            albumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,Album.class);
                    intent.putExtra("event", current);
                    context.startActivity(intent);
                    ((Activity)context).finishAffinity();
                }
            });
        }

        public void setData(SingleEvent current, int position){
            this.current = current ;
            this.postion = position ;
            // The icon is looked up by name among mipmap resources; an unmatched name yields 0.
            int res = context.getResources().getIdentifier(current.getIcon(), "mipmap", context.getPackageName());
            albumButton.setImageResource(res);
            albumName.setText(current.getName());
            albumName.setTextColor( ContextCompat.getColor(context, R.color.appText));
        }
    }
}
