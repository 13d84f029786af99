/*
 * Collects phone numbers for an invite, typed in or picked from the device contacts, and sends
 * them to the server with a saved message. Each accepted number goes through addNumber, which
 * keeps the numbersToInvite list and the rows in parentLayout in step; a row's delete button
 * removes the number from both. The message is edited in a dialog and kept in a preference under
 * "inviteMessage". sendInvites refuses to send until at least one number is listed and that saved
 * message holds the "[LINK]" marker. getInviteBody swaps each marker for the store link just
 * before the request, and a successful reply empties both the list and the rows.
 */
package in.calnebex.pramilawedsranjith;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.Response.ResponseGeneric;
import in.calnebex.pramilawedsranjith.body.BodyInvite;
import in.calnebex.pramilawedsranjith.helper.Constants;
import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;
import in.calnebex.pramilawedsranjith.services.MiscService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdminInvite extends AppCompatActivity {

    private static final String TAG = "AdminInvite";
    /**
     * Keys of the map built by getContactDetails; only the number key is read back.
     */
    private static final String HASH_MAP_KEY_NAME = "displayName";
    private static final String HASH_MAP_KEY_NUMBER = "number";


    LinearLayout parentLayout;
    ImageButton imageButtonAddNumber;
    EditText editTextNumber;
    /**
     * Holds one entry per row in parentLayout, in the order added; addNumber never adds a string
     * already present, so each number appears once.
     */
    List<String> numbersToInvite;
    /**
     * These request codes let onRequestPermissionsResult and onActivityResult tell this activity's
     * own callbacks apart.
     */
    private static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 1;
    private final static int CONTACT_INTENT_REQUEST_CODE = 99;
    /**
     * Indexes into the array from getCompoundDrawables, which Android returns in left, top, right,
     * bottom order.
     */
    private static final int DRAWABLE_LEFT = 0;
    private static final int DRAWABLE_TOP = 1;
    private static final int DRAWABLE_RIGHT = 2;
    private static final int DRAWABLE_BOTTOM = 3;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_invite);

        Utils.initializeCommonBackButton(this);

        parentLayout = findViewById(R.id.LinearLayout_AdminInviteNumberList);
        imageButtonAddNumber = findViewById(R.id.imageButton_AdminInviteAddNumber);
        editTextNumber = findViewById(R.id.editText_AdminInvitePhoneNumber);
        numbersToInvite = new ArrayList<>();
        editTextNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is tested, so one tap acts once rather than on both
                // down and up. For a field whose right edge is at 1000 px with a 60 px wide
                // right-hand icon, an up event at raw x 940 or more counts as a tap on the icon.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Tap on the right-hand drawable opens the contact picker
                    if(event.getRawX() >= (editTextNumber.getRight() - editTextNumber.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // Without READ_CONTACTS the phone lookup of the picked contact is refused,
                        // so the permission is asked for again instead of opening the picker.
                        if (ContextCompat.checkSelfPermission(AdminInvite.this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AdminInvite.this, new String[]{android.Manifest.permission.READ_CONTACTS}, READ_CONTACTS_PERMISSION_REQUEST_CODE);
                            return true;
                        }
                        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(contactIntent, CONTACT_INTENT_REQUEST_CODE);
                        // Returning true consumes the tap, so the EditText's own touch handling
                        // does not run for it.
                        return true;
                    }
                }
                // Any other touch returns false, so the EditText handles it normally, placing the
                // cursor and taking focus.
                return false;
            }
        });

        imageButtonAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is passed as typed; validation and the duplicate check happen in
                // addNumber, and the field is not cleared after adding.
                addNumber(editTextNumber.getText().toString());
            }
        });

        // Permission is asked for on start. On grant, setupContactsReadIntent only writes a log
        // line, and the touch listener checks the permission again before each pick.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, READ_CONTACTS_PERMISSION_REQUEST_CODE);
        } else {
            setupContactsReadIntent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case READ_CONTACTS_PERMISSION_REQUEST_CODE:
                // The length is checked before indexing because grantResults can come back empty;
                // a denial does nothing here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    setupContactsReadIntent();
                }
                break;
        }
    }

    /**
     * Adds a number as a new row when Utils.isPhoneValid accepts it and it is not already listed;
     * a duplicate raises an alert instead. The comparison is exact string equality, so the same
     * number written with different spacing or prefix counts as new.
     */
    private void addNumber(final String thisNumber) {
        if(Utils.isPhoneValid(thisNumber, this)){
            if(!numbersToInvite.contains(thisNumber)){
                // Inflated with a null parent, so the row is attached only when addView runs
                // below.
                View individualNumberLayout = getLayoutInflater().inflate(R.layout.fragment_admin_invite_individual_number, null);
                TextView textViewNumber = individualNumberLayout.findViewById(R.id.textView_AdminInviteIndividualNumber);
                textViewNumber.setText(thisNumber);
                ImageButton deleteButton = individualNumberLayout.findViewById(R.id.imageButton_AdminInviteDeleteIndividualNumber);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete button's direct parent is taken as the row to remove, so the
                        // button must sit at the top level of the row layout.
                        View rowView = (View) v.getParent();
                        parentLayout.removeView(rowView);
                        // Removes by the value captured when the row was made; because duplicates
                        // are never added, this drops exactly the entry for this row.
                        numbersToInvite.remove(thisNumber);
                    }
                });
                // List and view are updated together so their contents match one to one.
                numbersToInvite.add(thisNumber);
                parentLayout.addView(individualNumberLayout);
            } else {
                Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.admin_invite_duplicate_number_header), getString(R.string.admin_invite_duplicate_number_text), getString(R.string.error_button_cancel));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if(requestCode == CONTACT_INTENT_REQUEST_CODE && resultCode == RESULT_OK){
            Uri contactData = data.getData();
            Map<String, String> contactDetails = getContactDetails(contactData);
            // Only the first phone number of the picked contact is offered. A contact with none
            // passes an empty string through the same validation as typed input.
            addNumber(contactDetails.get(HASH_MAP_KEY_NUMBER));
        }
    }

    /**
     * Runs two queries: the picked contact's row for its _ID and display name, then that contact's
     * phone rows. Only the first phone number is taken when there are several, and a contact with
     * none gives "". The caller uses only the number.
     */
    private Map<String, String> getContactDetails(Uri contactData) {
        Cursor c = getContentResolver().query(contactData, null, null, null, null);
        // The cursor starts before the first row, so it must be moved before any getString call.
        c.moveToNext();
        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
        String displayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        c.close();
        c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ", new String[]{id}, null);
        String phoneNumber = "";
        if (c.moveToNext()) {
            phoneNumber = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        c.close();

        Map<String,String> contactDetails = new HashMap<String,String>();
        contactDetails.put(HASH_MAP_KEY_NAME, displayName);
        contactDetails.put(HASH_MAP_KEY_NUMBER, phoneNumber);
        return contactDetails;
    }


    /**
     * Runs once permission is known to be granted, either at start or after the grant callback; it
     * only logs.
     */
    private void setupContactsReadIntent(){
        Log.i(TAG, "Contacts Permission Granted");
    }

    /**
     * Opens a dialog to edit the invite message; the view argument is not used.
     */
    public void addMessage(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutForDialog = getLayoutInflater().inflate(R.layout.fragment_admin_invite_add_message, null);
        String inviteMessage = Utils.getValueFromPreference("inviteMessage");
        final EditText message = layoutForDialog.findViewById(R.id.editText_AdminInviteMessage);
        ImageButton addAppLink = layoutForDialog.findViewById(R.id.imageButton_AdminInviteAddAppLink);
        Button cancel = layoutForDialog.findViewById(R.id.button_AdminInviteAddMessageCancel);
        Button ok = layoutForDialog.findViewById(R.id.button_AdminInviteAddMessageOK);
        builder.setView(layoutForDialog);
        final AlertDialog customAlertDialog = builder.create();
        // Prefills the box with the saved message unless the saved value is "000" in any letter
        // case, in which case the box starts empty.
        if(!inviteMessage.equalsIgnoreCase("000")){
            message.setText(inviteMessage);
        }

        addAppLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts the "[LINK]" marker at the cursor. getInviteBody later replaces every
                // marker with the store link.
                message.getText().insert(message.getSelectionStart(), "[LINK]").toString();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK saves, and the text is stored as typed. sendInvites reads this saved
                // copy, not the dialog, so edits closed with Cancel are lost.
                Utils.addValueToPreference("inviteMessage", message.getText().toString());
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Checks run in order: an empty list is reported first, then a saved message without "[LINK]",
     * and only then is the request sent. Sending is asynchronous, so the list stays on screen
     * until a successful reply clears it.
     */
    public void sendInvites(View view){
        if(numbersToInvite.size() == 0) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.admin_invite_number_list_empty_header), getString(R.string.admin_invite_number_list_empty_message), getString(R.string.admin_invite_number_list_empty_button_text));
        } else if(!Utils.getValueFromPreference("inviteMessage").contains("[LINK]")) {
            Utils.createCancelCustomAlert(this, getLayoutInflater(), getString(R.string.admin_invite_number_missing_link_header), getString(R.string.admin_invite_number_missing_link_message), getString(R.string.admin_invite_number_missing_link_button_text));
        } else {
            // Kept so the callback can reach the activity, because this inside the anonymous class
            // is the callback.
            final Context thisContext = this;
            MiscService apiService = Utils.getRestAPIService(this, MiscService.class);
            Call<ResponseGeneric> call = apiService.sendInvites(getInviteBody());
            call.enqueue(new Callback<ResponseGeneric>() {
                @Override
                public void onResponse(Call<ResponseGeneric> call, Response<ResponseGeneric> response) {
                    // Any status other than the one success code goes to Utils.handleErrors, and
                    // the list is kept so the send can be retried.
                    if(response.code() != Constants._ERROR_CODE_SUCCESSFUL){
                        Utils.handleErrors(response.code(), thisContext, getLayoutInflater());
                    } else {
                        Utils.createCancelCustomAlert(thisContext, getLayoutInflater(), getString(R.string.status_success), getString(R.string.admin_invite_success_message), getString(R.string.error_button_ok));
                        // Cleared together so the list and the rows stay in step for the next
                        // batch.
                        numbersToInvite.clear();
                        parentLayout.removeAllViews();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGeneric> call, Throwable t) {
                    // Failures that bring no HTTP reply land here, and the list is kept as is.
                    RestAPIClient.restAPIClientFailure(t, thisContext, getLayoutInflater());
                }
            });
        }
        // Logs the saved message whichever branch ran, before any reply arrives.
        Log.i(TAG, Utils.getValueFromPreference("inviteMessage"));
    }

    /**
     * Builds the request from the saved message, not the dialog text. String.replace swaps every
     * "[LINK]", so "Join us [LINK] and [LINK]" gets the store link in both places. The numbers
     * list is handed over as it stands.
     */
    public BodyInvite getInviteBody(){
        String inviteMessage = Utils.getValueFromPreference("inviteMessage");
        inviteMessage = inviteMessage.replace("[LINK]", getString(R.string.google_play_store_link));
        return new BodyInvite(inviteMessage, numbersToInvite);
    }
}
