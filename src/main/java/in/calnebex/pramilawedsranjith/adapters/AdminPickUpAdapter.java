/*
 * Lists pick-up requests for admins, each row showing the requester's first name, pick-up point,
 * pick-up date and time, and number of people. The adapter's getTime helper builds the time part,
 * and the holder joins it to a formatted date during setData. Every bind overwrites all four
 * fields, so a recycled row shows only the current request.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.PickUp;
import in.calnebex.pramilawedsranjith.models.ShaadiDate;
import in.calnebex.pramilawedsranjith.models.ShaadiTime;

import java.text.SimpleDateFormat;
import java.util.List;

public class AdminPickUpAdapter extends RecyclerView.Adapter<AdminPickUpAdapter.PickUpHolder>{

    public static final String TAG = "AdminPickUpAdapter";
    private List<PickUp> pickUps;
    private LayoutInflater inflater;
    private Context context;

    public AdminPickUpAdapter(List<PickUp> pickUps, Context context){
        this.pickUps = pickUps;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public PickUpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_admin_pickup_each_request, parent, false);
        return new PickUpHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpHolder holder, int position) {
        holder.setData(this.pickUps.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.pickUps.size();
    }

    /**
     * Builds the time suffix by plain concatenation with a leading space and no zero-padding:
     * hours 9 and minutes 30 give " 9:30", while 9 and 5 give " 9:5".
     */
    private String getTime(int hours, int minutes){
        String output = "";

        output += " " + hours + ":" + minutes;

        return output;
    }

    public class PickUpHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        PickUp pickUp;
        int position;
        TextView location, noOfPeople, name, dateTime;

        public PickUpHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.textView_AdminPickUpName);
            this.location = itemView.findViewById(R.id.textView_AdminPickUpLocation);
            this.dateTime = itemView.findViewById(R.id.textView_AdminPickUpDateTime);
            this.noOfPeople = itemView.findViewById(R.id.textView_AdminPickUpNumberOfPeople);

        }

        public void setData(PickUp pickUp, int position) {
            // A new formatter is made on each bind, with a two-digit day and a short month name in
            // the device's default locale.
            SimpleDateFormat onlyDate = new SimpleDateFormat("dd MMM");
            // The pick-up time and date objects must be non-null, since their getters are called
            // below without checks.
            ShaadiTime shaadiTime = pickUp.getPickUpTime();
            ShaadiDate pickUpDate = pickUp.getPickUpDate();
            this.pickUp = pickUp;
            this.position = position;
            this.name.setText(this.pickUp.getFirstName());
            this.location.setText(this.pickUp.getPickUpPoint());
            // The shown text is the formatted date followed directly by getTime's result, which
            // supplies the separating space, for example a day and month followed by " 9:30".
            this.dateTime.setText(onlyDate.format(pickUpDate.getDate()) + getTime(shaadiTime.getHours(), shaadiTime.getMinutes()));
            // The count is concatenated with an empty string so setText gets text rather than an
            // int resource id.
            this.noOfPeople.setText(this.pickUp.getNumberOfPeople() + "");
        }

        @Override
        public void onClick(View v) {
            Log.i(AdminPickUpAdapter.TAG, "View Clicked !!!");
        }
    }
}
