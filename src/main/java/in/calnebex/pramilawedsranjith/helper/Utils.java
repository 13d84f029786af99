/*
 * Static helpers shared across the app's screens. One stored SharedPreferences instance backs a
 * set of string getters and setters for the signed-in user's session. The other helpers show the
 * custom alert layouts, send an SMS, rotate and compress a photo into a Base64 JPEG, build REST
 * service proxies and react to server error codes. intializeSharedPreference must run before any
 * preference method, because each of those methods uses the static field directly. On an
 * invalid-token error, both handleErrors overloads clear those preferences and restart at
 * PrivacyYN, which ends the session the saved values describe.
 */
package in.calnebex.pramilawedsranjith.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.PrivacyYN;
import in.calnebex.pramilawedsranjith.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Set by intializeSharedPreference and read by every preference helper below; while it is
     * still null, those helpers throw NullPointerException.
     */
    public static SharedPreferences thisUserPreference;
    private static final String TAG = "Utils";
    /**
     * JPEG quality on the 0 to 100 scale that Bitmap.compress takes, not a share of the original
     * file size.
     */
    private static final int COMPRESSION_PERCENT = 20;
    private static final int ROTATION_DEGREES_90 = 90;
    private static final int ROTATION_DEGREES_180 = 180;
    private static final int ROTATION_DEGREES_270 = 270;
    /**
     * Top-left origin of the source rectangle passed to Bitmap.createBitmap; together with the
     * full width and height, this makes the whole image get rotated.
     */
    private static final int ROTATION_COORDINATE_X = 0;
    private static final int ROTATION_COORDINATE_Y = 0;

    public static void intializeSharedPreference(SharedPreferences thisUserPreference) {

        // Only the first call stores its argument; later calls are ignored, even when they pass a
        // different SharedPreferences.
        if (Utils.thisUserPreference == null) {

            Utils.thisUserPreference = thisUserPreference;
        }
    }

    public static void clearSharedPreference() {

        // Removes every key, including the session values, so afterwards each getter returns its
        // default "000".
        thisUserPreference.edit().clear().apply();

    }

    public static void saveShaadiPreferences(String shaadiId, String
            phoneNumber, String token, String firstName, String lastName, String role, String userId) {

        if (thisUserPreference == null) {

            Log.i("This Preference", "Preference is null");
        }
        // Each value is written through its own editor and apply(), so the seven writes are queued
        // one by one instead of being committed as a single batch.
        thisUserPreference.edit().putString("phoneNumber", phoneNumber).apply();
        thisUserPreference.edit().putString("token", token).apply();
        thisUserPreference.edit().putString("shaadiIdentifier", shaadiId).apply();
        thisUserPreference.edit().putString("firstName", firstName).apply();
        thisUserPreference.edit().putString("lastName", lastName).apply();
        thisUserPreference.edit().putString("role", role).apply();
        // The user id is stored under the key "000", which is where getUserId reads it back from.
        thisUserPreference.edit().putString("000", userId).apply();
    }

    public static String getUserId() {

        // Both the key and the missing-value default are "000", so callers cannot tell an id that
        // was never saved from an id that is literally "000".
        return thisUserPreference.getString("000", "000");
    }

    /**
     * Like the other getters here, returns "000" when the key has never been written or has been
     * cleared.
     */
    public static String getUserPhoneNumber() {

        return thisUserPreference.getString("phoneNumber", "000");
    }

    public static String getUserToken() {

        return thisUserPreference.getString("token", "000");
    }

    public static String getShaadiIdentifier() {

        return thisUserPreference.getString("shaadiIdentifier", "000");
    }

    public static String getUserFirstName() {

        return thisUserPreference.getString("firstName", "000");
    }

    public static String getUserLastName() {

        return thisUserPreference.getString("lastName", "000");
    }

    public static String getUserRole() {

        return thisUserPreference.getString("role", "000");
    }

    /**
     * Generic read for keys the named getters do not cover; it uses the same "000" default.
     */
    public static String getValueFromPreference(String key) {

        return thisUserPreference.getString(key, "000");
    }

    public static void addValueToPreference(String key, String value) {

        thisUserPreference.edit().putString(key, value).apply();
    }

    public static void deleteValueFromPreference(String key) {

        // The key is removed only when its stored value differs from "000", ignoring case; a
        // missing key, or one holding "000", is left as it is.
        if (!thisUserPreference.getString(key, "000").equalsIgnoreCase("000")) {

            thisUserPreference.edit().remove(key).apply();
        }
    }

    public static void sendSMSWishes(String message, String mobileNumber) throws Exception {

        SmsManager smsManager = SmsManager.getDefault();
        try {

            // Sends one text with no sent or delivery intents, so returning normally only means
            // the request was handed to the platform.
            smsManager.sendTextMessage(mobileNumber, "", message, null, null);
        }
        catch (Exception exception) {

            // Any failure, such as a missing SEND_SMS permission, is replaced by this generic
            // message, and the original cause is not attached.
            throw new Exception("Error Sending SMS !!!");
        }
    }

    public static List<String> getFamilySize() {

        List<String> list = new ArrayList<>();
        // Index 0 is a prompt label, so from index 1 onward the list index equals the guest count;
        // for example, position 3 holds "3", and six is the largest count offered.
        list.add("No. of Guests");
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        list.add("6");

        return list;

    }

    public static void createCustomAlert(final Context context,
                                         LayoutInflater layoutInflater,
                                         String header,
                                         String text,
                                         String buttonText,
                                         final Class<?> className) {
        // Fully qualified dashboard activity name built from the running package. When className
        // matches it, ignoring case, the button closes the current screen instead of starting a
        // new activity.
        final String dashBoard = context.getPackageName() + ".Dashbaord";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View alertView = layoutInflater.inflate(R.layout.alert_custom_message, null);
        Button alertButton = alertView.findViewById(R.id.button_CustomMessageButton);
        TextView alertHeader = alertView.findViewById(R.id.textView_CustomMessageHeader);
        TextView alertText = alertView.findViewById(R.id.imageView_CustomMessageText);
        alertHeader.setText(header);
        alertText.setText(text);
        alertButton.setText(buttonText);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path casts context to Activity, so callers that pass the dashboard class
                // must pass an Activity as context.
                if (className.getName().equalsIgnoreCase(dashBoard)) {
                    ((Activity) context).finish();

                }
                else {
                    Intent clickIntent = new Intent(context, className);
                    context.startActivity(clickIntent);
                }
            }
        });

        alertDialog.setView(alertView);
        alertDialog.create().show();

    }

    public static AlertDialog createCancelCustomAlert(Context context,
                                                      LayoutInflater layoutInflater,
                                                      String header,
                                                      String text,
                                                      String buttonText) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View alertView = layoutInflater.inflate(R.layout.alert_custom_message, null);
        Button alertButton = alertView.findViewById(R.id.button_CustomMessageButton);
        TextView alertHeader = alertView.findViewById(R.id.textView_CustomMessageHeader);
        TextView alertText = alertView.findViewById(R.id.imageView_CustomMessageText);
        alertHeader.setText(header);
        alertText.setText(text);
        alertButton.setText(buttonText);
        alertDialog.setView(alertView);
        // The dialog is created before the listener is set because the listener needs this
        // reference to dismiss it; the dialog that is returned is already showing.
        final AlertDialog customAlertDialog = alertDialog.create();
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
        return customAlertDialog;
    }

    /**
     * When shouldCrop is true, the bitmap is first rotated upright using the EXIF orientation read
     * from the image the URI (file or content) points at. Any EXIF or rotation failure becomes a
     * generic "Bitmap Compression Error". Returns the JPEG bytes as Base64.
     */
    public static String compressBitmapForUpload(Context context, Bitmap bitmap, Uri imageURI, boolean shouldCrop) throws Exception {
        if (shouldCrop) {

            try {

//                      Getting original file orientation degrees if any
                ExifInterface exif = new ExifInterface(context.getContentResolver().openInputStream(imageURI));

                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                // Only the rotate-90, rotate-180 and rotate-270 tags change the bitmap. A normal,
                // mirrored or missing orientation (default 0) leaves it as decoded, and since
                // orientation holds one value, at most one branch runs.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

                    Matrix matrix = new Matrix();
                    matrix.setRotate(ROTATION_DEGREES_90);
                    // createBitmap with the rotation matrix returns a new bitmap. For 90 and 270
                    // degrees the width and height swap, so a 4000x3000 image becomes 3000x4000;
                    // the filter flag smooths the resampling.
                    bitmap = Bitmap.createBitmap(bitmap, ROTATION_COORDINATE_X,
                            ROTATION_COORDINATE_Y, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {

                    Matrix matrix = new Matrix();
                    matrix.setRotate(ROTATION_DEGREES_180);
                    bitmap = Bitmap.createBitmap(bitmap, ROTATION_COORDINATE_X,
                            ROTATION_COORDINATE_Y, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {

                    Matrix matrix = new Matrix();
                    matrix.setRotate(ROTATION_DEGREES_270);
                    bitmap = Bitmap.createBitmap(bitmap, ROTATION_COORDINATE_X,
                            ROTATION_COORDINATE_Y, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            catch (Exception e) {

                Log.i(TAG, "Error Occured while bitmap compression : " + e.getMessage());
                throw new Exception("Bitmap Compression Error");
            }
        }
        // Reached directly when shouldCrop is false, in which case the bitmap is compressed
        // exactly as it was given.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_PERCENT, byteArrayOutputStream);

        // Base64.DEFAULT breaks the encoded text into lines separated by newline characters.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

    }

    /**
     * Returns the service proxy typed as className.
     */
    public static <S> S getRestAPIService(Context context, Class<S> className) {
        return RestAPIClient.getClient(context).buildService(className);
    }

    public static AlertDialog getDeleteImageDialog(Context context,
                                                   LayoutInflater layoutInflater,
                                                   View.OnClickListener onClickListener) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View alertView = layoutInflater.inflate(R.layout.alert_custom_message_yes_no, null);
        Button buttonNo = alertView.findViewById(R.id.button_CustomMessageNo);
        Button buttonYes = alertView.findViewById(R.id.button_CustomMessageYes);
        TextView textViewHeader = alertView.findViewById(R.id.textView_CustomMessageYNHeader);
        TextView textViewText = alertView.findViewById(R.id.textView_CustomMessageYNText);
        textViewHeader.setText(R.string.delete_Image_Heading);
        textViewText.setText(R.string.delete_image_message);
        buttonNo.setText(R.string.generic_cancel);
        buttonYes.setText(R.string.generic_delete);
        alertDialog.setView(alertView);
        // The given listener is attached to the No button only. The dialog is returned without
        // calling show(), so the caller decides when to display it.
        AlertDialog deleteDialog = alertDialog.create();
        buttonNo.setOnClickListener(onClickListener);
        return deleteDialog;
    }

    public static void handleErrors(int error, Context context, LayoutInflater layoutInflater) {

        // Codes other than the four handled here match no case and produce no dialog.
        switch (error) {

            case Constants._ERROR_CODE_INVALID_TOKEN:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                final View alertView = layoutInflater.inflate(R.layout.alert_custom_message, null);
                Button alertButton = alertView.findViewById(R.id.button_CustomMessageButton);
                TextView alertHeader = alertView.findViewById(R.id.textView_CustomMessageHeader);
                TextView alertText = alertView.findViewById(R.id.imageView_CustomMessageText);
                alertHeader.setText(context.getString(R.string.error_invalid_token_header));
                alertText.setText(context.getString(R.string.error_invalid_token_message));
                alertButton.setText(context.getString(R.string.error_button_ok));
                final Class className = PrivacyYN.class;
                alertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the stored session, finishes every activity in this task affinity
                        // (which requires context to be an Activity), then opens PrivacyYN, so the
                        // user starts there with empty preferences.
                        Utils.clearSharedPreference();
                        ((Activity) context).finishAffinity();
                        Intent clickIntent = new Intent(context, className);
                        context.startActivity(clickIntent);
                    }
                });

                alertDialog.setView(alertView);
                alertDialog.create().show();
                break;

            case Constants._ERROR_CODE_BAD_REQUEST:

                // The remaining errors only inform the user; the alert's button just dismisses it.
                Utils.createCancelCustomAlert(context,
                        layoutInflater,
                        context.getString(R.string.error_bad_request_header),
                        context.getString(R.string.error_bad_request_message),
                        context.getString(R.string.error_button_ok));

                break;

            case Constants._ERROR_CODE_NOT_FOUND:

                Utils.createCancelCustomAlert(context,
                        layoutInflater,
                        context.getString(R.string.error_not_found_header),
                        context.getString(R.string.error_not_found_message),
                        context.getString(R.string.error_button_ok));
                break;

            case Constants._ERROR_CODE_SERVER_ERROR:

                Utils.createCancelCustomAlert(context,
                        layoutInflater,
                        context.getString(R.string.error_server_header),
                        context.getString(R.string.error_server_message),
                        context.getString(R.string.error_button_ok));
                break;
        }
    }

    /**
     * Dialog-free counterpart of the overload above. Only the invalid-token case acts, resetting
     * the session at once without asking the user; the other codes are just logged under the
     * caller's TAG.
     */
    public static void handleErrors(int error, String TAG, Context context) {
        switch (error) {

            case Constants._ERROR_CODE_INVALID_TOKEN:

                Log.i(TAG, "Invalid Token");
                Utils.clearSharedPreference();
                ((Activity) context).finishAffinity();
                Intent clickIntent = new Intent(context, PrivacyYN.class);
                context.startActivity(clickIntent);
                break;

            case Constants._ERROR_CODE_BAD_REQUEST:

                Log.i(TAG, "Bad Request");
                break;

            case Constants._ERROR_CODE_NOT_FOUND:

                Log.i(TAG, "Resource Not Found");
                break;

            case Constants._ERROR_CODE_SERVER_ERROR:

                Log.i(TAG, "Server Error");
                break;
        }
    }

    public static boolean isPhoneValid(String phone, Context context) {

        String phoneNumber = phone.trim();
        boolean validPhone = true;
        // Accepts exactly ten digits 0-9 after trimming. For example, " 9876543210 " passes,
        // "98765-4321" fails the digit pattern even though its length is 10, and "+919876543210"
        // fails on its length of 13.
        if (phoneNumber.equalsIgnoreCase("")
                || phoneNumber.length() != 10
                || !phoneNumber.matches("[0-9]+")) {

            validPhone = false;
            // On failure, an alert is shown as a side effect, which requires context to be an
            // Activity to obtain its layout inflater.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            Utils.createCancelCustomAlert(context,
                    layoutInflater,
                    "Required",
                    context.getString(R.string.error_invalid_phone_number),
                    context.getString(R.string.error_button_ok));
        }

        return validPhone;
    }

    public static void initializeCommonBackButton(final Activity callingActivity) {

        // The calling activity's layout must contain ImageButton_CommonBack; otherwise
        // findViewById returns null and setting the listener throws.
        View backButton = callingActivity.findViewById(R.id.ImageButton_CommonBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callingActivity.finish();
            }
        });
    }

}
