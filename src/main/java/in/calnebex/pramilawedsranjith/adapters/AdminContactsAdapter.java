/*
 * Shows a list of contacts in a RecyclerView, one row per Contact with its name and phone number.
 * The adapter inflates a row layout for each new holder, and on each bind hands the contact at
 * that position to the holder, which stores it with its position and fills both text views. The
 * list is held by reference, so changes made to it by its owner appear only after a RecyclerView
 * notify call.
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
import in.calnebex.pramilawedsranjith.models.Contact;

import java.util.List;

public class AdminContactsAdapter extends RecyclerView.Adapter<AdminContactsAdapter.ContactHolder> {

    private static final String TAG = "AdminContactsAdapter";

    List<Contact> contacts;
    LayoutInflater inflater;
    Context context;

    public AdminContactsAdapter(List<Contact> contacts, Context context){
        this.contacts = contacts;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = inflater.inflate(R.layout.fragment_admin_contacts_each_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        // The position indexes straight into the list, so the list must not shrink without the
        // adapter being notified.
        holder.setData(contacts.get(position), position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Contact contact;
        int position;
        TextView name, phoneNumber;

        /**
         * The two text views are looked up once here and reused on every rebind of this recycled
         * holder.
         */
        public ContactHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.textView_FragmentAdminContactName);
            this.phoneNumber = itemView.findViewById(R.id.textView_FragmentAdminContactPhoneNumber);
        }

        public void setData(Contact contact, int position){
            this.contact = contact;
            this.position = position;
            this.name.setText(this.contact.getNameOfContact());
            this.phoneNumber.setText(this.contact.getPhoneNumber());
        }

        @Override
        public void onClick(View v) {
            Log.i(AdminContactsAdapter.TAG, "View Clicked !!!");
        }
    }
}
