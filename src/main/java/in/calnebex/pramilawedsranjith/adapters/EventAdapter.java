/*
 * Shows a list of SingleEvent items as RecyclerView rows and opens a location screen when a row is
 * tapped. onCreateViewHolder inflates a row and builds an EventViewHolder, which looks up its
 * views once. onBindViewHolder then passes the event at each position to setData, which fills
 * those views. Each holder stores the event it last bound, so its click handler launches
 * EventLocation with that event's coordinates.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.EventLocation;
import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.SingleEvent;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventViewHolder> {

    private List<SingleEvent> events ;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The list is stored by reference and read on every bind and count, so later changes to it
     * appear only after the usual notify calls.
     */
    public EventAdapter(Context context,List<SingleEvent> events){
        this.events = events;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only so the row's layout params resolve.
        View view = inflater.inflate(R.layout.fragment_event_item, viewGroup, false);
        EventViewHolder holder = new EventViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder eventViewHolder, int i) {
        eventViewHolder.setData(events.get(i), i);
    }

    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView eventName ;
        TextView dateTime ;
        TextView Venue ;
        ImageView eventImage ;
        /**
         * Holders are recycled across positions, so this tracks the most recent bind and is what
         * onClick reads.
         */
        SingleEvent current;
        int postion ;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            eventImage = itemView.findViewById(R.id.imageView_EventItemImage);
            eventName = itemView.findViewById(R.id.textView_EventItemHeader);
            dateTime = itemView.findViewById(R.id.textView_EventItemDateTime);
            Venue = itemView.findViewById(R.id.textView_EventItemVenue);
            // The listener is set once per holder, not on every bind, because it reads current at
            // click time.
            itemView.setOnClickListener(this);
        }

        public void setData(SingleEvent current, int position){
            this.postion = position ;
            this.current = current ;
            eventName.setText(current.getName());
            dateTime.setText(current.getDateTime());
            dateTime.setTextColor( ContextCompat.getColor(context, R.color.appText));
            Venue.setText(current.getAddress());
            Venue.setTextColor( ContextCompat.getColor(context, R.color.appText));
            // Event icons are mipmap resources looked up by name
            int res = context.getResources().getIdentifier(current.getIcon(), "mipmap", context.getPackageName());
            // getIdentifier returns 0 when no mipmap has the name given by getIcon.
            eventImage.setImageResource(res);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, EventLocation.class);
            // The coordinates are stored as strings and parsed here; a value that isn't a number
            // throws NumberFormatException inside onClick.
            intent.putExtra("lat", Double.parseDouble(current.getLatitude()));
            intent.putExtra("lng", Double.parseDouble(current.getLongitide()));
            // The "name" extra carries the event's address, not its name.
            intent.putExtra("name", current.getAddress());
            context.startActivity(intent);
        }
    }
}
