/*
 * Collects a pickup or drop request: direction, rail or airport, one of three dates, a time and a
 * party size. It then posts the request as a single text message through MiscService.sendMessage.
 * The radio click handlers only recolour the buttons and relabel the submit button, while
 * confirmPickUp reads the checked state of each group directly. Time is entered through the
 * platform TimePickerDialog, whose listener writes a zero-padded time string into the time field.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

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

public class PickUp extends AppCompatActivity implements com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener {

    /**
     * The two groups whose checked ids confirmPickUp reads to choose drop or pickup and rail or
     * airport.
     */
    RadioGroup pickUpDrop,railAir;
    RadioButton rail,airport,pickup,drop;
    Button pickupButton;
    /**
     * The three date choices. Their text colours are switched by radioButtonClickedDate, and
     * confirmPickUp takes the text of whichever one is checked.
     */
    RadioButton date10,date11,date12;
    RadioGroup date;
    EditText time;
    Spinner spinner;
    Context thisContext;
    List<String> noOfPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        thisContext = this;
        pickUpDrop = findViewById(R.id.radioGroup_PickUpDrop);
        railAir = findViewById(R.id.radioGroup_RailAir);
        rail = findViewById(R.id.radioButton_Rail);
        airport = findViewById(R.id.radioButton_Airport);
        pickup = findViewById(R.id.radioButton_Pickup);
        drop = findViewById(R.id.radioButton_Drop);
        pickupButton = findViewById(R.id.button_PickUp);
        date10 = findViewById(R.id.radioButton_10);
        date11 = findViewById(R.id.radioButton_11);
        date12 = findViewById(R.id.radioButton_12);
        date = findViewById(R.id.radioGroup_Date);
        Utils.initializeCommonBackButton(this);
        /*
        Time picker
         */
        time = findViewById(R.id.editText_Time);
        // The click handler reads the listener field at click time, so assigning that field a few
        // lines later in onCreate still works.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at 00:00 in 24-hour mode with the custom picker style.
                new android.app.TimePickerDialog(thisContext, R.style.customTimePicker, listener, 0, 0, true).show();
            }
        });

        listener = new android.app.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int nHour, int nMin) {
                // Zero-pads both parts and keeps two leading spaces: 9 and 5 give "  09:05", and
                // 14 and 30 give "  14:30".
                String selHour = "", selMin = "";
                if (nHour < 10)
                    selHour = "  0" + nHour + ":";
                else selHour = "  " + nHour + ":";
                if (nMin < 10)
                    selMin = "0" + nMin;
                else selMin = selMin + nMin;
                String timeSelected = selHour + selMin;

                time.setText(timeSelected);

            }
        };

        spinner = findViewById(R.id.spinner_Pickup);
        // The same family-size list is used by RSVP; confirmPickUp treats position 0 as no choice.
        noOfPeople = Utils.getFamilySize();
        SpinnerAdapter familySizeAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, noOfPeople, 0);
        familySizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(familySizeAdapter);

    }


    /**
     * Shared click handler for the pickup and drop buttons. Any view other than pickup is handled
     * as drop, and the submit button label follows the choice.
     */
    public void radioButtonClicked(View v) {

        if (v.getId() == pickup.getId()) {
            pickup.setTextColor(getResources().getColor(R.color.appSquareRadioButtonSelectedText));
            drop.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            pickupButton.setText(getString(R.string.pickup_button_pickup));
        } else {
            drop.setTextColor(getResources().getColor(R.color.appSquareRadioButtonSelectedText));
            pickup.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            pickupButton.setText(getString(R.string.pickup_button_drop));
        }
    }

    /**
     * Any view that is not date10 or date11 is treated as date12.
     */
    public void radioButtonClickedDate(View v) {

        if (v.getId() == date10.getId()) {
            date10.setTextColor(getResources().getColor(R.color.appSquareRadioButtonSelectedText));
            date11.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            date12.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
        } else if (v.getId() == date11.getId()) {
            date10.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            date11.setTextColor(getResources().getColor(R.color.appSquareRadioButtonSelectedText));
            date12.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
        } else {
            date10.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            date11.setTextColor(getResources().getColor(R.color.appSquareRadioButtonUnSelectedText));
            date12.setTextColor(getResources().getColor(R.color.appSquareRadioButtonSelectedText));
        }
    }

    public void confirmPickUp(View view) {
        // Only the party size and the time are validated here. The other groups are read from
        // their checked state, and the time text starts with spaces once a time is picked, so it
        // is non-empty from then on.
        if(spinner.getSelectedItemPosition() == 0 || time.getText().toString().equalsIgnoreCase("")){
            Utils.createCancelCustomAlert(this,getLayoutInflater(),"Required","All the fields are required","OK");
        }else{

            String userNamePrefix = "Guest Name : ";
            String userName = Utils.getUserFirstName()+" "+Utils.getUserLastName()+" ("+Utils.getUserPhoneNumber()+"), ";
            // Builds one comma-separated line, for example "Guest Name : F L (P), Type : Drop,
            // Date : <date text>, Time :   09:05, Location : <rail text>, People : 3".
            String typePrefix = userNamePrefix+userName+"Type : ";
            // Declared final so the async callback can use it as the title of the success alert.
            final String typeOfJourney;
            // Anything other than drop being checked, including no choice at all, counts as
            // pickup; the rail/airport test below works the same way with airport as the fallback.
            if(pickUpDrop.getCheckedRadioButtonId() == drop.getId()){
                typeOfJourney = drop.getText().toString();
                typePrefix+=drop.getText().toString();
            }else{
                typeOfJourney = pickup.getText().toString();
                typePrefix+=pickup.getText().toString();
            }
            typePrefix+=", ";
            typePrefix = typePrefix + "Date : "+((RadioButton) findViewById(date.getCheckedRadioButtonId())).getText()+", ";
            typePrefix = typePrefix + "Time : " + time.getText().toString()+", ";
            typePrefix+="Location : ";
            if(railAir.getCheckedRadioButtonId() == rail.getId()){
                typePrefix+=rail.getText().toString();
            }else{
                typePrefix+=airport.getText().toString();
            }
            typePrefix+=", People : "+spinner.getSelectedItem();
            // The whole summary is sent as the text of a BodyMessage tagged "pickup".
            BodyMessage pickUpMessage = new BodyMessage("pickup",typePrefix);
            MiscService service = Utils.getRestAPIService(this,MiscService.class);
            service.sendMessage(pickUpMessage).enqueue(new Callback<ResponseMessage>() {
                @Override
                public void onResponse(Call<ResponseMessage> call, Response<ResponseMessage> response) {
                    if(response.code()!=Constants._ERROR_CODE_SUCCESSFUL){
                        Utils.handleErrors(response.code(),thisContext,getLayoutInflater());
                    }else{
                        // The success alert is titled with the chosen journey type and is given
                        // Dashbaord.class as its target screen.
                        Utils.createCustomAlert(thisContext,getLayoutInflater(),typeOfJourney,getString(R.string.pickup_message),getString(R.string.pickup_scheduled_button), Dashbaord.class);
                    }
                }

                @Override
                public void onFailure(Call<ResponseMessage> call, Throwable t) {
                    RestAPIClient.restAPIClientFailure(t,thisContext,getLayoutInflater());
                }
            });
        }
    }

    /**
     * Assigned in onCreate and read by the time field's click handler each time a dialog is
     * opened.
     */
    android.app.TimePickerDialog.OnTimeSetListener listener;

    /**
     * Callback of the materialdatetimepicker interface. It writes the hour and minute without
     * padding, so 9 and 5 become "  9:5", and the seconds value is ignored.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        time.setText("  "+hourOfDay+":"+minute);
    }
}
