/*
 * Collects a new user's first name, last name and phone number and passes them to the OTP screen.
 * proceedToOTP runs the validators in order, and each validator shows its own alert when it fails.
 * Only when all three pass does it start OTP and clear this screen and those below it from the
 * back stack. A separate button leads to the existing-user login.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.helper.Utils;

public class Registration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }

    /**
     * ExistingUser opens on top without finishing this screen, so back returns here.
     */
    public void navigateExistingLogin(View view) {
        Intent intent = new Intent(getApplicationContext(), ExistingUser.class);
        startActivity(intent);
    }

    /**
     * The && chain short-circuits, so only the first failing field produces an alert. For example,
     * if both names are blank, only "First Name cannot be blank !!!" is shown. finishAffinity
     * ensures that back from OTP does not come back to this form.
     */
    public void proceedToOTP(View v) {
        EditText firstNameText = findViewById(R.id.editText_FirstName);
        EditText lastNameText = findViewById(R.id.editText_LastName);
        EditText phoneNumberText = findViewById(R.id.editText_PhoneNumber);

        String firstName = firstNameText.getText().toString();
        String lastName = lastNameText.getText().toString();
        String phoneNumber = phoneNumberText.getText().toString().trim();

        if (isNameValid("First Name", firstName) &&
                isNameValid("Last Name", lastName) &&
                isPhoneValid(phoneNumber)) {
            // The names are passed as typed, not trimmed. The phone is trimmed before the check, so
            // " 9876543210 " passes and is sent as "9876543210".
            Intent intent = new Intent(getApplicationContext(), OTP.class);
            intent.putExtra("firstName", firstName);
            intent.putExtra("lastName", lastName);
            intent.putExtra("phoneNumber", phoneNumber);
            startActivity(intent);
            finishAffinity();
        }
    }

    /**
     * The blank check trims first, so "   " is rejected while " Anu " passes. fieldLabel only
     * feeds the alert text.
     */
    public boolean isNameValid(String fieldLabel, String name) {
        boolean isValid = true;
        if (name.trim().equalsIgnoreCase("")) {
            isValid = false;
            String header = "Required";
            String text = fieldLabel + " cannot be blank !!!";
            String buttonText = getString(R.string.error_button_ok);

            Utils.createCancelCustomAlert(this, getLayoutInflater(), header, text, buttonText);
        }
        return isValid;
    }

    /**
     * The number must be exactly 10 characters, all ASCII digits. "123456789" fails on length, and
     * "98765-4321" has length 10 but fails the digit check. Every failure shows the same message.
     */
    public boolean isPhoneValid(String phoneNumber) {
        boolean isValid = true;
        String msg = "";
        String header = "Required";

        // The number is trimmed again here, so a caller passing an untrimmed value gets the same
        // result as proceedToOTP.
        phoneNumber = phoneNumber.trim();

        if (phoneNumber.equalsIgnoreCase("")) {
            isValid = false;
            msg = getString(R.string.error_invalid_phone_number);
        } else {
            if (phoneNumber.length() != 10) {
                isValid = false;
                msg = getString(R.string.error_invalid_phone_number);
            } else if (!phoneNumber.matches("[0-9]+")) {
                isValid = false;
                msg = getString(R.string.error_invalid_phone_number);
            }
        }
        if (!isValid) {
            String buttonText = getString(R.string.error_button_ok);
            Utils.createCancelCustomAlert(this, getLayoutInflater(), header, msg, buttonText);
        }
        return isValid;
    }
}
