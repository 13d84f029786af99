/*
 * Runs the phone-number verification step: it asks the server to issue an OTP, lets the user type
 * it in and, on a match, creates the user and opens Dashbaord. onCreate reads first name, last
 * name and phone number from the launching Intent and sends them with the shaadiIdentifier string
 * to generateOTP, then stores the returned code in recievedOtp. regenerateOTP replaces that stored
 * code, and submitOTP compares the typed text with it before calling createUser. SMS reading is
 * set up separately: the receiver is registered at once if READ_SMS is already granted, otherwise
 * only after the permission result comes back.
 */
package in.calnebex.pramilawedsranjith;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.Response.ResponseOTP;
import in.calnebex.pramilawedsranjith.Response.ResponseUser;
import in.calnebex.pramilawedsranjith.body.BodyOTP;
import in.calnebex.pramilawedsranjith.body.BodyUser;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.models.User;
import in.calnebex.pramilawedsranjith.recievers.OTPReciever;
import in.calnebex.pramilawedsranjith.services.MiscService;
import in.calnebex.pramilawedsranjith.services.UserService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTP extends AppCompatActivity {




    /**
     * Listens for the SMS-received broadcast; it is registered only once READ_SMS is granted, so
     * it may never be registered at all.
     */
    OTPReciever reciever;
    /**
     * Matches the permission result in onRequestPermissionsResult back to the request made in
     * onCreate.
     */
    private static final int READ_SMS_PERMISSION_REQUEST_CODE = 1;
    MiscService service;
    UserService userService;
    RestAPIClient client;
    private static final String TAG = "OTP";
    BodyOTP bodyOTP;
    /**
     * Kept so the anonymous Retrofit callbacks can pass the activity as a Context, since this
     * inside them refers to the callback object.
     */
    Context thisContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        thisContext = this;
        // Created before either branch so that setupSMSReadIntentFilter, whenever it runs, and
        // onDestroy both have a non-null instance.
        reciever = new OTPReciever();
        //Request Permission for reading SMS. And also register the receiver for SMS once given permission.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_SMS and RECEIVE_SMS are requested together, and registration waits for the
            // async result, so on a first launch the OTP request below goes out before the
            // receiver is registered.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    READ_SMS_PERMISSION_REQUEST_CODE);
        }else{
            setupSMSReadIntentFilter();
        }
        // A missing extra comes back as null and is passed unchanged into both BodyOTP and
        // BodyUser.
        Intent recievedIntent = getIntent();
        firstName = recievedIntent.getStringExtra("firstName");
        lastName = recievedIntent.getStringExtra("lastName");
        phoneNumber = recievedIntent.getStringExtra("phoneNumber");
        //Get the retrofit instance
        shaadiIdentifier = getString(R.string.shaadiIdentifier);
        // Kept as a field so regenerateOTP can resend the same name, identifier and phone values.
        bodyOTP = new BodyOTP(firstName,lastName,shaadiIdentifier,phoneNumber);
        client = RestAPIClient.getClient(this);
        service = client.buildService(MiscService.class);
        //Make Call and handle errors
        Call<ResponseOTP> call = service.generateOTP(bodyOTP);
        // Built now, before any response arrives, so submitOTP can use it later.
        userService = client.buildService(UserService.class);
        call.enqueue(new Callback<ResponseOTP>() {
            @Override
            public void onResponse(Call<ResponseOTP> call, Response<ResponseOTP> response) {
                // Any code other than the success constant goes to Utils.handleErrors, and
                // recievedOtp keeps its old value, which is still null after a failed first call.
                if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                }else{
                    ResponseOTP responseOTP = response.body();
                    in.calnebex.pramilawedsranjith.models.OTP otpModel = responseOTP.getData();
                    // The server's code is held here, and submitOTP compares the user's input
                    // against it.
                    recievedOtp = otpModel.getOtp();
                }
            }

            @Override
            public void onFailure(Call<ResponseOTP> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
            }
        });
    }

    /**
     * Stays null until a generate or regenerate call succeeds; submitOTP treats null as no match.
     */
    String recievedOtp;
    String firstName;
    String lastName;
    String phoneNumber;
    String shaadiIdentifier;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, as happens when the permission was denied, so the exception is caught
            // and only logged.
            unregisterReceiver(reciever);
        }catch(Exception e){
            //log stating reciever errors.
            Log.i(TAG,"Reciver was not registered.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, which is READ_SMS by the order of the requested array,
        // so the RECEIVE_SMS result does not affect registration.
        if(requestCode == READ_SMS_PERMISSION_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            setupSMSReadIntentFilter();
        }
    }
    private void setupSMSReadIntentFilter(){

        IntentFilter intentFilter=new IntentFilter();
        // The platform's broadcast action for an incoming SMS.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(reciever,intentFilter);
    }

    //Button onClick to generate OTP again
    public void regenerateOTP(View view) {
        //OTP Must be generated again.
        bodyOTP.setOtp(recievedOtp);
        // The last known code, which may still be null, is sent along with the identity fields; on
        // success the new code overwrites recievedOtp, so the earlier code no longer matches in
        // submitOTP.
        Call<ResponseOTP> regeneratedOTP = service.reGenerateOTP(bodyOTP);
        regeneratedOTP.enqueue(new Callback<ResponseOTP>() {
            @Override
            public void onResponse(Call<ResponseOTP> call, Response<ResponseOTP> response) {
                if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                    Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                }else{
                    ResponseOTP responseOTP = response.body();
                    in.calnebex.pramilawedsranjith.models.OTP otpModel = responseOTP.getData();
                    recievedOtp = otpModel.getOtp();
                    Utils.createCancelCustomAlert(thisContext,getLayoutInflater(),getString(R.string.status_success),getString(R.string.otp_regenrate_messge),getString(R.string.error_button_ok));
                }
            }

            @Override
            public void onFailure(Call<ResponseOTP> call, Throwable t) {
                RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
            }
        });
    }

    public void submitOTP(View view) {
        String recievedOTPFromUI = ((EditText)findViewById(R.id.editText_OTP)).getText().toString();
        // The null check makes any submission before a code arrives show the invalid-OTP alert.
        // The comparison ignores case, so typing "ab12" matches a stored "AB12".
        if(recievedOtp != null && recievedOtp.equalsIgnoreCase(recievedOTPFromUI)){

            // The stored server code is sent rather than the typed text; the two are equal apart
            // from letter case.
            BodyUser bodyUser = new BodyUser(shaadiIdentifier,phoneNumber,firstName,lastName,recievedOtp);
            Call<ResponseUser> responseUserCall = userService.createUser(bodyUser);
            responseUserCall.enqueue(new Callback<ResponseUser>() {
                @Override
                public void onResponse(Call<ResponseUser> call, Response<ResponseUser> response) {
                    if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                        Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                    }else{
                        ResponseUser responseUser = response.body();
                        User user = responseUser.getData();
                        //Make an intent and set all the data
                        Intent intent = new Intent(getApplicationContext(),Dashbaord.class);
                        intent.putExtra("firstName",user.getFirstName());
                        // The user's id travels under the extra key "000".
                        intent.putExtra("000",user.get_id());
                        intent.putExtra("lastName",user.getLastName());
                        intent.putExtra("phoneNumber",phoneNumber);
                        intent.putExtra("shaadiIdentifier",shaadiIdentifier);
                        intent.putExtra("role",user.getRole());
                        // The token comes from the response header named by the tokenHeader string
                        // resource; if that header is absent, the extra is null.
                        intent.putExtra("token",response.headers().get(getString(R.string.tokenHeader)));
                        intent.putExtra("callingActivity","OTP");
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so pressing back in Dashbaord does not return to this verification
                        // screen.
                        finishAffinity();
                    }
                }

                @Override
                public void onFailure(Call<ResponseUser> call, Throwable t) {
                    RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
                }
            });
        }else{
            Utils.createCancelCustomAlert(thisContext,getLayoutInflater(),getString(R.string.status_failure),getString(R.string.invalid_otp),getString(R.string.error_button_ok));
        }
    }
}
