/*
 * Handles incoming SMS broadcasts and fills in a one-time code automatically. onReceive reads the
 * first message in the intent and checks its sender with isSenderHpynrd. If the sender passes, it
 * takes the first six-digit run from the body and writes it into the editText_OTP field. The
 * context is cast to Activity, so this receiver has to be registered with an Activity context
 * whose layout contains that field.
 */
package in.calnebex.pramilawedsranjith.recievers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.EditText;

import in.calnebex.pramilawedsranjith.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OTPReciever extends BroadcastReceiver {

    //region Fields

    private static final String TAG = "OTPReciever";
    /**
     * Used with find(), this matches six digits anywhere in the body; for "code 1234567" the match
     * is "123456".
     */
    private static final String OTP_REGEX = "[0-9]{6}";

    //endregion

    //region Constructors

    public OTPReciever() {
        //DO NOTHING
    }

    //endregion

    //region BroadcastReciever Implementations

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the first message part is read, so text in later parts of a multipart SMS is never
        // searched.
        SmsMessage smsMessage = Telephony.Sms.Intents.getMessagesFromIntent(intent)[0];
        String smsSender = smsMessage.getDisplayOriginatingAddress();
        String smsMessageBody = smsMessage.getDisplayMessageBody();

        if (isSenderHpynrd(smsSender, context)) {
            Log.i(TAG, "OTP SMS Was recieved");

            //region Tapping the OTP
            Pattern otpPattern = Pattern.compile(OTP_REGEX);
            Matcher matcher = otpPattern.matcher(smsMessageBody);
            if (matcher.find()) {
                String codeFiltered = matcher.group(0);

                //region Setting the text on the current activity
                Activity activity = (Activity) context;
                EditText editTextOTP = activity.findViewById(R.id.editText_OTP);
                editTextOTP.setText(codeFiltered);

                //endregion
            }

            //endregion
        }
    }

    //endregion

    //region Private Helper

    private boolean isSenderHpynrd(String sender, Context context) {
        // The sender must be exactly eight characters long and contain the resource string; both
        // conditions must hold.
        return (sender.length() == 8 &&
                sender.contains(context.getResources().getString(R.string.hippie_nerd_sms_address)));
    }

    //endregion
}
