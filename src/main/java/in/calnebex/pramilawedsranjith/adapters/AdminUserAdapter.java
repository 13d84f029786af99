/*
 * Lists app users for admins, each row showing the full name and a toggle that reflects whether
 * the user's role is ADMIN. The holder wires a checked-change listener once when it is created,
 * and setData then sets the toggle's state on every bind from the bound user's role.
 */
package in.calnebex.pramilawedsranjith.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import in.calnebex.pramilawedsranjith.R;
import in.calnebex.pramilawedsranjith.models.User;

import java.util.List;

public class AdminUserAdapter extends RecyclerView.Adapter<AdminUserAdapter.UserHolder> {

    private static final String TAG = "AdminUserAdapter";
    private List<User> users;
    private Context context;
    private LayoutInflater inflater;

    public AdminUserAdapter(List<User> users, Context context){
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_admin_users_each_contact, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        holder.setData(this.users.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public class UserHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ToggleButton isAdmin;
        TextView fullName;
        User thisUser;
        int position;

        public UserHolder(View itemView) {
            super(itemView);
            this.fullName = itemView.findViewById(R.id.textView_FragmentAdminUserName);
            this.isAdmin = itemView.findViewById(R.id.toggleButton_FragmentAdminUserIsAdmin);
            // The listener is attached before any bind, so it also fires when setData changes the
            // toggle programmatically; as written it only logs.
            isAdmin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i(AdminUserAdapter.TAG,"Toggle Changed !!!");
                }
            });

        }

        public void setData(User thisUser, int position){
            this.thisUser = thisUser;
            this.position = position;

            // First and last name are joined with one space.
            this.fullName.setText(this.thisUser.getFirstName() + " " + this.thisUser.getLastName());

            // The comparison ignores case, so "admin" or "Admin" also check the toggle, and
            // getRole must not return null. Any other role, such as "GUEST", unchecks it, which
            // also resets a recycled toggle.
            if(this.thisUser.getRole().equalsIgnoreCase("ADMIN")){
                isAdmin.setChecked(true);
            }else{
                isAdmin.setChecked(false);
            }

        }

        @Override
        public void onClick(View v) {
            Log.i(AdminUserAdapter.TAG, "View Clicked !!!");
        }
    }
}
