/*
 * Lists phone contacts; each row shows a contact's name, and tapping the row places a call to that
 * contact's number. Each holder sets its click listener once when created and reads the contact
 * stored by its latest bind, so a recycled row always calls the contact it currently shows.
 * Calling depends on the CALL_PHONE permission, which the tap requests when it is missing.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.Contact;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    /**
     * Request code sent with the CALL_PHONE permission request; the grant result reaches the
     * hosting Activity's onRequestPermissionsResult with it.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private List<Contact> contacts;
    private LayoutInflater inflater;
    private Context context;

    public ContactAdapter(Context context, List<Contact> contacts) {
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with its parent for layout params and left for RecyclerView to
        // attach.
        View view = inflater.inflate(R.layout.fragment_contact_phone, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        // Do initial setup of each holder
        holder.setData(this.contacts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        Contact current;
        int postion;
        TextView contactName;

        public ContactHolder(View itemView) {
            super(itemView);
            contactName = itemView.findViewById(R.id.textView_ContactPhoneText);

            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // ACTION_CALL starts the call directly instead of opening the dialer, which is
                    // why CALL_PHONE is checked. The number is appended to "tel:" as stored, with
                    // no formatting.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+ current.getPhoneNumber()));
                    // Without the permission, the tap asks for it and returns without calling;
                    // nothing in this adapter retries, so the user must tap again after granting.
                    // The cast requires context to be an Activity.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CALL_PHONE},
                                MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }

        public void setData(Contact current, int postion) {
            this.current = current;
            this.postion = postion;
            this.contactName.setText(current.getNameOfContact());
            // The text color is set from the app's color resource on every bind, along with the
            // name.
            this.contactName.setTextColor(ContextCompat.getColor(context, R.color.appText));
        }
    }
}
