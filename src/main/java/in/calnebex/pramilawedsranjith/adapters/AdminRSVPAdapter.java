/*
 * Shows RSVP replies for admins, each row giving the guest's full name, whether they are
 * attending, and how many people come. The adapter inflates a row per holder and, on bind, hands
 * the request at that position to the holder, which derives the status text and count from it.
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
import in.calnebex.pramilawedsranjith.models.RSVPRequest;

import java.util.List;

public class AdminRSVPAdapter extends RecyclerView.Adapter<AdminRSVPAdapter.RSVPRequestHolder> {

    private static final String TAG = "AdminRSVPAdapter";
    private List<RSVPRequest> rsvpRequests;
    private Context context;
    private LayoutInflater inflater;

    public AdminRSVPAdapter(List<RSVPRequest> rsvpRequests, Context context){
        this.rsvpRequests = rsvpRequests;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RSVPRequestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but left for RecyclerView to
        // attach.
        View view = inflater.inflate(R.layout.fragment_admin_rsvp_each_request, parent, false);
        return new RSVPRequestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RSVPRequestHolder holder, int position) {
        holder.setData(this.rsvpRequests.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.rsvpRequests.size();
    }

    public class RSVPRequestHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RSVPRequest rsvpRequest;
        int position;
        TextView fullName, status, numberOfPpl;

        public RSVPRequestHolder(View itemView) {
            super(itemView);
            this.fullName = itemView.findViewById(R.id.textView_FragmentAdminRSVPName);
            this.status = itemView.findViewById(R.id.textView_FragmentAdminRSVPStatus);
            this.numberOfPpl = itemView.findViewById(R.id.textView_FragmentAdminRSVPNumberOfPpl);
        }

        public void setData(RSVPRequest rsvpRequest, int position){
            this.rsvpRequest = rsvpRequest;
            this.position = position;
            // The full name is the first and last name joined with a single space.
            this.fullName.setText(this.rsvpRequest.getFirstName() + " " + this.rsvpRequest.getLastName());
            // Both branches set both fields so a recycled row never keeps the previous request's
            // status or count. A reply that is not attending always shows "0", whatever count the
            // request stores; an attending reply for 4 people shows "Yes" and "4".
            if(this.rsvpRequest.isAttending()){
                this.status.setText("Yes");
                this.numberOfPpl.setText(this.rsvpRequest.getNumberOfPeople() + "");
            }else {
                this.status.setText("No");
                this.numberOfPpl.setText("0");
            }
        }

        @Override
        public void onClick(View v) {
            Log.i(AdminRSVPAdapter.TAG, "View Clicked !!!");
        }
    }
}
