/*
 * Lists every contact stored in the local database, read through the application's DAO session, in
 * a vertical RecyclerView, with the app's shared back button.
 */
package in.calnebex.pramilawedsranjith;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.calnebex.pramilawedsranjith.adapters.ContactAdapter;
import in.calnebex.pramilawedsranjith.helper.App;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.ContactDao;

public class Contact extends AppCompatActivity {
    public static String TAG = "Contact";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Utils.initializeCommonBackButton(this);
        ContactDao contactDao = ((App) getApplication()).getDaoSession().getContactDao();
        RecyclerView recyclerView = findViewById(R.id.recylcerView_ContactList);
        // The unfiltered query loads every stored contact at once, on the main thread while
        // onCreate runs, and the adapter gets that list.
        ContactAdapter contactAdapter = new ContactAdapter(this,contactDao.queryBuilder().list());
        recyclerView.setAdapter(contactAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
