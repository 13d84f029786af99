/*
 * Requests the contact list from the REST service each time the screen is created. On success it
 * shows the list in a vertical RecyclerView through AdminContactsAdapter. Nothing is cached. Error
 * codes and network failures go to the shared Utils and RestAPIClient handlers, and the list is
 * left without an adapter.
 */
package in.calnebex.pramilawedsranjith;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.calnebex.pramilawedsranjith.Response.ResponseContacts;
import in.calnebex.pramilawedsranjith.adapters.AdminContactsAdapter;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Contact;
import in.calnebex.pramilawedsranjith.services.ContactService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminContacts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_contacts);
        Utils.initializeCommonBackButton(this);
        // Kept final so the anonymous callback can pass the activity as the context for error
        // dialogs.
        final AdminContacts thisContext = this;
        ContactService contactService = Utils.getRestAPIService(AdminContacts.this, ContactService.class);
        Call<ResponseContacts> contactDataCall = contactService.getContacts();

        contactDataCall.enqueue(new Callback<ResponseContacts>() {
            @Override
            public void onResponse(Call<ResponseContacts> call, Response<ResponseContacts> response) {
                // Any status other than the success constant is handed to Utils.handleErrors, and
                // no list is built.
                if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                    //Handle Errors
                    Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                } else {
                    //Consume the result
                    List<Contact> contacts = response.body().getData();
                    // Only reached on success, so the RecyclerView has an adapter only after a
                    // good response.
                    setupRecyclerView(contacts);
                }
            }

            @Override
            public void onFailure(Call<ResponseContacts> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
            }
        });
    }


    private void setupRecyclerView(List<Contact> contacts) {
        RecyclerView singleContactRecyclerView = findViewById(R.id.recyclerView_AdminContacts);
        AdminContactsAdapter singleContactAdapter = new AdminContactsAdapter(contacts, this);
        singleContactRecyclerView.setAdapter(singleContactAdapter);
        // The layout manager is built with the application context rather than the activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        singleContactRecyclerView.setLayoutManager(layoutManager);
        // The default animator animates item additions and removals if the adapter's data changes
        // later.
        singleContactRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
