/*
 * Login screen for returning guests: it checks the typed phone number, sends it with the app's
 * shaadi identifier string to the user service, and acts on the reply. A SUCCESS status shows an
 * alert pointing to Registration. Any other status moves on to OTP with the number.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.Response.ResponseUser;
import in.calnebex.pramilawedsranjith.body.BodyUser;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.services.UserService;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExistingUser extends AppCompatActivity {

    EditText esistingUserPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_user);

        this.esistingUserPhoneNumber = this.findViewById(R.id.editText_ExistingUserPhoneNumber);

    }

    public void proceedToOTP(View view){

        // Trimmed so spaces typed around the number neither fail validation nor reach the server.
        final String phoneNumberString = this.esistingUserPhoneNumber.getText().toString().trim();

        // Numbers that fail Utils.isPhoneValid send no request.
        if(Utils.isPhoneValid(phoneNumberString, this)){

            //Post for User Existence
            final BodyUser user = new BodyUser(getString(R.string.shaadiIdentifier), phoneNumberString);

            final ExistingUser thisContext = this;
            UserService userService = Utils.getRestAPIService(this, UserService.class);
            Call<ResponseUser> responseUserCall = userService.existingUser(user);
            responseUserCall.enqueue(new Callback<ResponseUser>() {
                @Override
                public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {

                    // Non-200 replies go to the shared error handler, and the user stays on this
                    // screen.
                    if(response.code() != HttpsURLConnection.HTTP_OK){
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {

                        ResponseUser responseUser = response.body();

                        // A SUCCESS status, compared ignoring case, shows the existing-user alert
                        // with Registration.class; any other status continues to OTP.
                        if(responseUser.getStatus().equalsIgnoreCase("SUCCESS")){
                            Utils.createCustomAlert(thisContext, getLayoutInflater(), getString(R.string.existing_user_alert_header), getString(R.string.existing_user_alert_text), getString(R.string.error_button_ok), Registration.class);
                        } else {

                            Intent intent = new Intent(getApplicationContext(), OTP.class);
                            // Names are sent empty because this path collects only the phone
                            // number.
                            intent.putExtra("firstName", "");
                            intent.putExtra("lastName", "");
                            intent.putExtra("phoneNumber", phoneNumberString);
                            startActivity(intent);

                            // Clears this activity and those beneath it in the task, so pressing
                            // back from OTP does not return to these screens.
                            finishAffinity();
                        }

                    }

                }

                @Override
                public void onFailure(Call<ResponseUser> call, Throwable t) {
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });

        }

    }


}
