/*
 * Lets the user give the app a star rating with optional written feedback and sends both to the
 * server. submitFeedback reads the two fields and rejects a rating of zero with an alert.
 * Otherwise it posts the rating in the background and waits for the result. An HTTP error goes to
 * the shared error handler. A success status shows an alert whose button leads to Dashbaord, and
 * any other status shows a failure alert.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import in.calnebex.pramilawedsranjith.Response.ResponseRating;
import in.calnebex.pramilawedsranjith.body.BodyRating;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.services.MiscService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rating extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        Utils.initializeCommonBackButton(this);
    }

    /**
     * The views are looked up on every call, so the rating and text are whatever is on screen at
     * the moment of the tap. The feedback text may be empty; only the rating is required.
     */
    public void submitFeedback(View view) {
        RatingBar ratingBar = findViewById(R.id.ratingBar_AppFeedBack);
        EditText editText = findViewById(R.id.editText_FeedBack);

        float rating = ratingBar.getRating();
        final String feedBack = editText.getText().toString();

        // A RatingBar with nothing selected reports 0, so zero stars counts as no rating. The
        // alert is shown and no request is made.
        if (rating == 0) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.generic_alert_header_required),
                    getString(R.string.rating_required_alert_message), getString(R.string.error_button_cancel));
        } else {
            BodyRating bodyRating = new BodyRating(rating, feedBack);

            // Inside the anonymous Callback, this would mean the callback object, so the activity
            // is captured here for the alerts.
            final Context thisContext = this;

            // The call runs asynchronously and submitFeedback returns at once. The result arrives
            // later in onResponse or onFailure, and nothing stops a second tap from sending
            // another request meanwhile.
            RestAPIClient.getClient(this).buildService(MiscService.class)
                    .submitRating(bodyRating)
                    .enqueue(new Callback<ResponseRating>() {
                        @Override
                        public void onResponse(Call<ResponseRating> call, Response<ResponseRating> response) {
                            // Any status code other than the success constant goes to the shared
                            // handler, and the body is not read.
                            if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                                Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                            } else {
                                // The status text is compared ignoring case, so "success" and
                                // "Success" both count.
                                if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                                    Utils.createCustomAlert(thisContext, getLayoutInflater(),
                                            getString(R.string.status_success), getString(R.string.rating_success_alert_message),
                                            getString(R.string.error_button_thank_you), Dashbaord.class);
                                } else {
                                    Utils.createCancelCustomAlert(thisContext, getLayoutInflater(), getString(R.string.status_failure),
                                            getString(R.string.rating_error_alert_message), getString(R.string.error_button_cancel));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseRating> call, Throwable t) {
                            // Transport or parsing failures, where no HTTP response arrived, go to
                            // the shared failure handler.
                            RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                        }
                    });
        }
    }
}
