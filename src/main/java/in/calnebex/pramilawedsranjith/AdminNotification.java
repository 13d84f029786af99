/*
 * Shows the notification screen's layout and wires the shared back button through Utils; it holds
 * no state and makes no calls of its own.
 */
package in.calnebex.pramilawedsranjith;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.calnebex.pramilawedsranjith.helper.Utils;

public class AdminNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_notification);

        Utils.initializeCommonBackButton(this);
    }
}
