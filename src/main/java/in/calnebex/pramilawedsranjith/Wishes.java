/*
 * Sends a typed wish to the server as a message tagged "wish", signed with the stored user's name
 * and phone. An empty box gets a required-field alert and no request is made. The send is
 * asynchronous: a success status shows an alert whose button leads to Dashbaord, other statuses
 * show a failure alert, and HTTP and network errors go to the shared handlers.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.Response.ResponseMessage;
import in.calnebex.pramilawedsranjith.body.BodyMessage;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.services.MiscService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wishes extends AppCompatActivity {

    EditText wishText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishes);

        Utils.initializeCommonBackButton(this);
    }

    public void wish(View view) {
        // The text box is looked up on each tap.
        wishText = findViewById(R.id.editText_WishText);
        String wishes = wishText.getText().toString();
        // Only a completely empty string is rejected. Whitespace-only text such as "  " passes and
        // is sent.
        if (wishes.equalsIgnoreCase("")) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.generic_alert_header_required),
                    getString(R.string.wishes_required_alert_message), getString(R.string.error_button_ok));
        } else {
            // The signature is appended to the wish. With text "Congrats", name Anu Rao and phone
            // 9876543210, it builds "Congrats  - From : Anu Rao(9876543210)", with two spaces
            // before the dash and none before the parenthesis.
            String wish = wishes + "  - From : " + Utils.getUserFirstName() + " " + Utils.getUserLastName();
            wish = wish + "(" + Utils.getUserPhoneNumber() + ")";
            BodyMessage bodyMessage = new BodyMessage("wish", wish);

            // The activity is captured because this inside the Callback would mean the callback
            // object.
            final Context thisContext = this;

            MiscService miscService = Utils.getRestAPIService(this, MiscService.class);
            Call<ResponseMessage> call = miscService.sendMessage(bodyMessage);
            call.enqueue(new Callback<ResponseMessage>() {
                @Override
                public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                    // Any code other than the success constant goes to the shared error handler,
                    // and the body is not read.
                    if (response.code() != Constants._ERROR_CODE_SUCCESSFUL) {
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        // The status is compared ignoring case.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                            Utils.createCustomAlert(thisContext, getLayoutInflater(),
                                    getString(R.string.status_success), getString(R.string.wishes_alert_success_message),
                                    getString(R.string.error_button_thank_you), Dashbaord.class);
                        } else {
                            Utils.createCancelCustomAlert(thisContext, getLayoutInflater(),
                                    getString(R.string.status_failure), getString(R.string.generic_alert_message_some_error_occured),
                                    getString(R.string.error_button_cancel));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseMessage> call, Throwable t) {
                    // Failures where no HTTP response arrived go to the shared failure handler.
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });
        }
    }

}
