/*
 * Opens the device's map app at the latitude, longitude and name passed in the starting intent,
 * then closes at once, so this screen never stays visible.
 */
package in.calnebex.pramilawedsranjith;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Hands the tapped event's coordinates and name to the device's map app, then closes.
 */
public class EventLocation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra reads as 0, so an intent without coordinates points the map at 0,0.
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        String place = lat + "," + lng;
        // For 12.5 and 77.25 the label becomes "12.5,77.25(name)" with the comma escaped; a
        // missing name appears as the text "null".
        Uri location = Uri.parse("geo:" + place + "?q=" + Uri.encode(place + "(" + intent.getStringExtra("name") + ")"));
        startActivity(new Intent(Intent.ACTION_VIEW, location));
        finish();
    }
}
