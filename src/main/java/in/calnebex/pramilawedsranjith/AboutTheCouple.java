/*
 * Shows the groom and bride avatar buttons once the couple's details are available. It reads those
 * details from the local DAO if any row exists, and otherwise fetches them from the REST service
 * and stores them. show() keeps the record in the about field and prefetches both photos with
 * Picasso. navigateToCompleDetailsPage reads that field, so a tap before any data arrives shows an
 * alert instead. Otherwise it opens SpouseDetails with the record and a "Y"/"N" flag for the side
 * tapped.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

import in.calnebex.pramilawedsranjith.Response.ResponseAbout;
import in.calnebex.pramilawedsranjith.helper.App;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.About;
import in.calnebex.pramilawedsranjith.models.AboutDao;
import in.calnebex.pramilawedsranjith.services.AboutService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutTheCouple extends AppCompatActivity {

    ImageButton groomButton;
    ImageButton brideButton;
    ProgressBar progressBar;
    Context thisContext;
    /**
     * Stays null until show() runs, so a null value tells the click handler that no data has been
     * loaded yet.
     */
    About about;
    AboutDao aboutDao;
    private static final String TAG = "AboutTheCouple";
    /**
     * Intent extra keys under which the chosen side and the whole record are put for
     * SpouseDetails.
     */
    private static final String IS_GROOM = "isGroom";
    private static final String COUPLE_INFO = "coupleInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_the_couple);
        thisContext = this;
        groomButton = findViewById(R.id.imageButton_AvatarGroom);
        brideButton = findViewById(R.id.imageButton_AvatarBride);
        progressBar = findViewById(R.id.progressBar_About);

        //Setting the visibility to invisibile
        hideUIElements();

        // Stays visible until one of the branches below (success, error code, network failure or
        // database) hides it.
        progressBar.setVisibility(View.VISIBLE);
        aboutDao = ((App)getApplication()).getDaoSession().getAboutDao();
        Utils.initializeCommonBackButton(this);

        // An empty table means nothing has been cached yet, so the API is called. After a
        // successful insert, later launches take the database branch instead.
        if(aboutDao.count() == 0) {
            Log.i(TAG, "Loaded from API...");
            AboutService aboutService = RestAPIClient.getClient(this).buildService(AboutService.class);
            Call<ResponseAbout> aboutDataCall = aboutService.getAboutTheCouple();

            aboutDataCall.enqueue(new Callback<ResponseAbout>() {
                @Override
                public void onResponse(Call<ResponseAbout> call, Response<ResponseAbout> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Any code other than the success constant goes to the shared error handler.
                    // The buttons then stay hidden and about stays null.
                    if(response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                        //Handle Errors
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        //Consume the result
                        aboutDao.insert(response.body().getData());
                        // The row is inserted before it is shown, so the next open of this screen
                        // reads it from the database.
                        show(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<ResponseAbout> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // On a network failure nothing is shown or stored, so the next launch tries
                    // the API again.
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            Log.i(TAG, "Loaded from DB...");
            // The query has no conditions, so this relies on the table holding the single row
            // inserted above.
            About about = aboutDao.queryBuilder().unique();
            show(about);
        }

    }

    private void show(About about) {
        showUIElements();
        this.about = about;
        // Warms the image cache for the details screen; the buttons themselves are not given these
        // images here.
        cacheCoupleImages(this.about);
    }

    private void hideUIElements() {
        groomButton.setVisibility(View.INVISIBLE);
        brideButton.setVisibility(View.INVISIBLE);
    }

    private void showUIElements() {
        groomButton.setVisibility(View.VISIBLE);
        brideButton.setVisibility(View.VISIBLE);
    }

    public void cacheCoupleImages(About about) {
        // fetch() downloads each image into Picasso's cache without binding it to any view.
        Picasso.get().load(about.getGroomImage()).fetch();
        Picasso.get().load(about.getBrideImage()).fetch();
    }

    //On Bride and Groom Select
    public void navigateToCompleDetailsPage(View view) {

        // Reached while the request is still pending or after it failed, because about is only set
        // in show().
        if(about == null) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.network_exception_header), getString(R.string.network_exception_text), getString(R.string.error_button_cancel));
        } else {
            Intent completeDetailsPage = new Intent(this, SpouseDetails.class);
            // Compares the tapped view's id with the groom button's id. Any other view that calls
            // this handler, such as the bride button, is treated as the bride.
            if(view.getId() == findViewById(R.id.imageButton_AvatarGroom).getId()) {
                //Details of Groom to be passed onto the next activity
                completeDetailsPage.putExtra(IS_GROOM, "Y");
            } else {
                //Details of Bride to be passed onto the next activity
                completeDetailsPage.putExtra(IS_GROOM,"N");
            }
            // Passing the record as an extra compiles only because About is Serializable or
            // Parcelable.
            completeDetailsPage.putExtra(COUPLE_INFO, about);
            startActivity(completeDetailsPage);
        }
    }
}
