/*
 * Opens the app. It loads the default shared preferences into Utils, then refreshes a logged-in
 * user's info before anything is shown. After a timer set by a string resource, it routes the
 * user. A user without a token goes to the privacy screen when the privacyYN resource is "Y", and
 * to Registration otherwise. A user with a token goes to Dashbaord. Each branch clears the back
 * stack.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import in.calnebex.pramilawedsranjith.backgroundtasks.UpadeCurrentUserInfo;
import in.calnebex.pramilawedsranjith.helper.Utils;

public class SplashScreen extends AppCompatActivity {

    private static final String TAG = "SplashScreen";
    private static final int INTERVAL = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // This runs before syncExistingUser, which checks the stored user token through Utils.
        Utils.intializeSharedPreference(PreferenceManager.getDefaultSharedPreferences(this));
        syncExistingUser();

        // The duration is parsed from a string resource as milliseconds, so a non-numeric value
        // throws here. Ticks every second only log the remaining time.
        new CountDownTimer(
                Integer.parseInt(getString(R.string.splashSceenTime)), INTERVAL) {

            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "Time Left : " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // The token is checked again here, after the startup sync has run.
                if (!isExistingUser()) {
                    if (getString(R.string.privacyYN).equalsIgnoreCase("Y")) {
                        Intent intent = new Intent(getApplicationContext(), PrivacyYN.class);
                        startActivity(intent);
                        finishAffinity();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Registration.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {
                    Intent dashboard = new Intent(getApplicationContext(), Dashbaord.class);
                    // Tells the dashboard which screen launched it.
                    dashboard.putExtra("callingActivity", "SplashScreen");
                    startActivity(dashboard);
                    finishAffinity();
                }

            }
        }.start();
    }

    /**
     * execute().get() blocks the main thread until the background task finishes, so the timer only
     * starts afterwards. Any exception is logged, and startup carries on.
     */
    private void syncExistingUser() {
        if (isExistingUser()) {
            UpadeCurrentUserInfo upadeCurrentUserInfo = new UpadeCurrentUserInfo(this);
            try {
                upadeCurrentUserInfo.execute().get();
            } catch (Exception e) {
                Log.e(TAG, "Exception Occured While Executing Update Info Class " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private boolean isExistingUser() {
        // A token equal to "000", in any case, means no registered user; any other value counts as
        // an existing user.
        return !Utils.getUserToken().equalsIgnoreCase("000");
    }
}
