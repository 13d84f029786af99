/*
 * Main menu activity that links to every section of the wedding app. On creation it first stores
 * the login details handed over by the OTP screen. It then wires click listeners on nine text
 * views to the clikedX methods, each of which starts one section's activity. When the local Config
 * table is empty it fetches the Shaadi record over REST and hands it to SetupConfig, which writes
 * the groom and bride contacts and the gift list URL to the local database. The shaadi field set
 * by that fetch is what Gifts, RSVP, PickUp and Contact receive as an extra. Finally the
 * navigation drawer is set up for ADMIN users and removed from the layout for everyone else.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.Response.ResponseShaadi;
import in.calnebex.pramilawedsranjith.fragment.NavigationDrawerFragment;
import in.calnebex.pramilawedsranjith.helper.App;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.Config;
import in.calnebex.pramilawedsranjith.models.ConfigDao;
import in.calnebex.pramilawedsranjith.models.ContactDao;
import in.calnebex.pramilawedsranjith.models.Shaadi;
import in.calnebex.pramilawedsranjith.services.ShaadiService;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashbaord extends AppCompatActivity {


    /**
     * Filled only by a successful fetch in onCreate. It stays null when the Config table already
     * had rows or the request failed, and is passed on as is to the sections that take it.
     */
    Shaadi shaadi;
    ConfigDao configDao;

    private static final String TAG = Dashbaord.class.getSimpleName() ;
    /**
     * Value of the callingActivity extra that makes onCreate store the login details; it is
     * compared ignoring case.
     */
    private static final String CALLING_ACTIVITY_OTP = "OTP";
    /**
     * Held so the anonymous Retrofit callback can reach the activity for error dialogs; it is set
     * before the request is enqueued, and the callback only runs after that.
     */
    Context thisContext;

    TextView textAbout;
    TextView textWish;
    TextView textEvent;
    TextView textGift;
    TextView textGallery;
    TextView textRating;
    TextView textPickUp;
    TextView textRSVP;
    TextView textContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbaord);


        Intent intent = getIntent();

        // Runs before the drawer decision at the end of onCreate, which reads Utils.getUserRole.
        this.intializeSharedPreference(intent);

        this.addListenersToTextViews();

        this.thisContext = this;

        //Config Setup Process
        this.configDao = ((App)this.getApplication()).getDaoSession().getConfigDao();

        // An empty Config table means SetupConfig has not stored anything yet, so the Shaadi
        // record is fetched. Once the amazonUrl row exists, later launches skip the request and
        // leave shaadi null.
        if(this.configDao.count() == 0){
            ShaadiService shaadiService = RestAPIClient.getClient(this).buildService(ShaadiService.class);
            Call<ResponseShaadi> responseShaadiCall = shaadiService.getShaadi();
            responseShaadiCall.enqueue(new Callback<ResponseShaadi>() {
                @Override
                public void onResponse(Call<ResponseShaadi> call, Response<ResponseShaadi> response) {

                    // Any status other than 200 goes to the shared error handler and nothing is
                    // stored, so the table stays empty and the next launch requests again.
                    if(response.code() != HttpsURLConnection.HTTP_OK){
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        ResponseShaadi responseShaadi = response.body();
                        shaadi = responseShaadi.getData();

                        SetupConfig setupConfig = new SetupConfig();
                        try {
                            // get() waits for doInBackground to finish, so an exception thrown
                            // while inserting arrives here wrapped and is shown as the generic
                            // error dialog.
                            setupConfig.execute(shaadi).get();
                        } catch (Exception e) {
                            Utils.createCancelCustomAlert(thisContext, getLayoutInflater(), getString(R.string.generic_exception_header), getString(R.string.generic_exception_text), getString(R.string.error_button_ok));
                            Log.e(TAG, "Error Occured in the Setup Config Task : " + e.getMessage());
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseShaadi> call, Throwable t) {
                    // Network or conversion failures leave shaadi null and the Config table empty.
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });
        }

        //Side Nav Config
        if (Utils.getUserRole().equalsIgnoreCase("ADMIN")) {
            // A role of ADMIN, compared ignoring case, keeps the drawer fragment and attaches it
            // to the main drawer layout; every other role has the fragment's view removed.
            this.setupNavigationDrawer();
        } else {
            this.removeNavigationDrawer();
        }
    }

    /**
     * Detaches the drawer fragment's view from its parent, so users without the ADMIN role see no
     * side menu.
     */
    private void removeNavigationDrawer(){
        //Removing the Navigation Drawer
        View navigationDrawer = this.findViewById(R.id.NavigationDrawerFragent);
        ViewGroup parent = (ViewGroup) navigationDrawer.getParent();
        parent.removeView(navigationDrawer);
    }

    /**
     * Looks up the drawer fragment declared in the layout and hands it its own id and the
     * DrawerLayout so it can attach itself.
     */
    private void setupNavigationDrawer(){

        NavigationDrawerFragment fragment =
                (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.NavigationDrawerFragent);
        fragment.setupDrawer(R.id.NavigationDrawerFragent, findViewById(R.id.DrawerLayout_Main));

    }

    public void clikedAboutTheCouple(View view) {
        Intent intent = new Intent(this, AboutTheCouple.class);
        startActivity(intent);
    }

    public void clikedEvents(View view) {

        Intent intent = new Intent(this, Events.class);
        startActivity(intent);

    }

    public void clikedWishes(View view) {

        Intent intent = new Intent(this, Wishes.class);
        startActivity(intent);

    }

    public void clikedGifts(View view) {

        Intent intent = new Intent(this, Gifts.class);
        // Gifts, RSVP, PickUp and Contact receive shaadi as a parcelable extra, and it is null
        // when no fetch happened in this instance.
        intent.putExtra("shaadi", this.shaadi);
        startActivity(intent);

    }

    public void clikedGallery(View view) {

        Intent intent = new Intent(this, Gallery.class);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so Gallery's back
        // handling has to start a new Dashbaord rather than return here.
        finishAffinity();

    }

    public void clikedRSVP(View view) {

        Intent intent = new Intent(this, RSVP.class);
        intent.putExtra("shaadi", this.shaadi);
        startActivity(intent);

    }

    public void clikedPickUp(View view) {
        Intent intent = new Intent(this, PickUp.class);
        intent.putExtra("shaadi", this.shaadi);
        startActivity(intent);
    }

    public void clikedRating(View view) {

        Intent intent = new Intent(this, Rating.class);
        startActivity(intent);

    }

    public void clikedContact(View view) {

        Intent intent = new Intent(this, Contact.class);
        intent.putExtra("shaadi", this.shaadi);
        startActivity(intent);

    }

    /**
     * Stores the phone number, token, names and role that OTP passed as extras. For any other
     * caller, or when there is no callingActivity extra, nothing is written.
     */
    private void intializeSharedPreference(Intent intent){

        String callingActivity = intent.getStringExtra("callingActivity");

        if(callingActivity != null && callingActivity.equalsIgnoreCase(CALLING_ACTIVITY_OTP)){

            //Register the Shaadi Preferences
            Utils.saveShaadiPreferences(
                    getString(R.string.shaadiIdentifier),
                    intent.getStringExtra("phoneNumber"),
                    intent.getStringExtra("token"),
                    intent.getStringExtra("firstName"),
                    intent.getStringExtra("lastName"),
                    intent.getStringExtra("role"),
                    intent.getStringExtra("000"));

        }

    }

    /**
     * Binds each section's text view to its clikedX method; every view id must exist in
     * activity_dashbaord, since setOnClickListener is called on the lookup result directly.
     */
    private void addListenersToTextViews(){

        textAbout = this.findViewById(R.id.textView_About);
        textAbout.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                clikedAboutTheCouple(v);
            }
        });

        textWish = this.findViewById(R.id.textView_Wishes);
        textWish.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                clikedWishes(v);
            }
        });

        textEvent = this.findViewById(R.id.textView_Events);
        textEvent.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){
                clikedEvents(v);
            }
        });

        textGift = this.findViewById(R.id.textView_Gifts);
        textGift.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedGifts(v);
            }
        });

        textGallery = this.findViewById(R.id.textView_Gallery);
        textGallery.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedGallery(v);
            }
        });

        textRSVP = this.findViewById(R.id.textView_RSVP);
        textRSVP.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedRSVP(v);
            }
        });

        textContact = this.findViewById(R.id.textView_Contact);
        textContact.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedContact(v);
            }
        });

        textPickUp = this.findViewById(R.id.textView_PickUp);
        textPickUp.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedPickUp(v);
            }
        });

        textRating = this.findViewById(R.id.textView_Rating);
        textRating.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clikedRating(v);
            }
        });
    }

    /**
     * Inner, non-static task so it can reach getApplication() for the DAO session. It takes a
     * single Shaadi in params[0] and returns null.
     */
    public class SetupConfig extends AsyncTask<Shaadi, Void, String>{

        @Override
        protected String doInBackground(Shaadi... params) {

            ContactDao contactDao = ((App)getApplication()).getDaoSession().getContactDao();
            ConfigDao configDao = ((App)getApplication()).getDaoSession().getConfigDao();

            // Contacts go in before the Config row, so if an insert throws first the Config table
            // stays empty and onCreate fetches again next time.
            contactDao.insertInTx(params[0].getContactGroom());
            contactDao.insertInTx(params[0].getContactBride());

            // Key amazonUrl holds the gift list link, and inserting this row is what makes
            // configDao.count() non-zero.
            Config config = new Config("amazonUrl", params[0].getAmazonListURL());

            configDao.insert(config);

            return null;
        }
    }
}
