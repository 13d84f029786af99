/*
 * Sends the user's RSVP as a one-line text message through MiscService.sendMessage. submitRSVP
 * builds the sentence from the user's stored name and phone number and the attending choice. It
 * requires a party size only when attending, and a null message body marks a failed check so that
 * no request is sent.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import in.calnebex.pramilawedsranjith.Response.ResponseMessage;
import in.calnebex.pramilawedsranjith.adapters.SpinnerAdapter;
import in.calnebex.pramilawedsranjith.body.BodyMessage;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.services.MiscService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSVP extends AppCompatActivity {
    Context thisContext;
    RadioGroup rsvp;
    RadioButton attending;
    Spinner numOfPPl;
    /**
     * The family-size list; position 0 counts as no choice in submitRSVP.
     */
    List<String> numberOfPpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsvp);
        thisContext = this;
        rsvp = findViewById(R.id.radioGroup_rsvp);
        attending = findViewById(R.id.radioButton_Attending);
        Utils.initializeCommonBackButton(this);
        numOfPPl = findViewById(R.id.spinner_NumberOfPPL);
        numberOfPpl = Utils.getFamilySize();
        SpinnerAdapter familySizeAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, numberOfPpl, 0);
        familySizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        numOfPPl.setAdapter(familySizeAdapter);
        // Starts on position 0, the no-choice entry, which submitRSVP rejects when the user is
        // attending.
        numOfPPl.setSelection(0);

    }

    public void radioButtonClicked(View view) {

    }

    public void submitRSVP(View view) {
        // Gives "<first> <last> (<phone>) is ", and the attendance text is appended to it below.
        String prefix = Utils.getUserFirstName()+" "+Utils.getUserLastName()+" ("+Utils.getUserPhoneNumber()+") is ";
        // Stays null when the attending branch fails its party-size check, and that skips the
        // network call at the end.
        BodyMessage bodyMsg = null;
        // Anything other than attending being checked, including no choice, is sent as not
        // attending without a party size.
        if(rsvp.getCheckedRadioButtonId() == attending.getId()){
            if(numOfPPl.getSelectedItemPosition() == 0){
                Utils.createCancelCustomAlert(this,getLayoutInflater(),getString(R.string.rsvp_spinner_required_header),getString(R.string.rsvp_spinner_required_message),getString(R.string.error_button_ok));
            }else{
                // For example, choosing 3 ends the sentence with "<attending text> with 3
                // people.".
                prefix += getString(R.string.rsvp_radio_attending)+ " with "+numOfPPl.getSelectedItem()+" people.";
                 bodyMsg = new BodyMessage("rsvp",prefix);
            }
        }else {
            prefix += getString(R.string.rsvp_radio_not_attending);
            bodyMsg = new BodyMessage("rsvp",prefix);
        }
        if(bodyMsg!=null){
            MiscService service = Utils.getRestAPIService(this,MiscService.class);
            service.sendMessage(bodyMsg).enqueue(new Callback<ResponseMessage>() {
                @Override
                public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                    if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                        Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                    }else{
                        // On success, shows a confirmation alert with Dashbaord.class as its
                        // target screen.
                        Utils.createCustomAlert(thisContext,getLayoutInflater(),getString(R.string.rsvp_successful_header),getString(R.string.rsvp_successful_message),getString(R.string.rsvp_successful_button),Dashbaord.class);
                    }
                }

                @Override
                public void onFailure(Call<ResponseMessage> call, Throwable t) {
                    RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
                }
            });
        }
    }
}
