/*
 * Signs a seeded guest in before each test, then drives Dashbaord and every screen its tiles open,
 * checking what each screen shows or starts and what reaches the test backend. Messages, ratings,
 * RSVPs and pick-ups sent by the app are read back from the backend's received list, newest last.
 * Several tests stop the backend partway to show that a screen then works from what an earlier
 * load stored in the app's local database. Started activities are taken one at a time off the
 * application's queue, so each nextStarted call returns the intent started after the previous one.
 */
package in.calnebex.pramilawedsranjith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.calnebex.pramilawedsranjith.helper.App;
import in.calnebex.pramilawedsranjith.models.About;
import in.calnebex.pramilawedsranjith.models.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in guest on the dashboard and the screens it opens. */
public class GuestScreensTest extends AppHost {

    @Before
    public void signInAFriend() throws Exception {
        signedIn("9845000004");
    }

    /**
     * The application object exposes the DAO session the screens store their loaded data in.
     */
    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The last message, rating or invite the backend stand-in kept. */
    private JsonObject lastReceived() {
        // Requests reach the backend asynchronously, so this waits for the first one; it returns
        // only the body of the newest entry, so a test that expects a second request must first
        // wait for the list to hold two, as the RSVP test does.
        waitUntil(() -> !backend.received.isEmpty());
        return backend.received.get(backend.received.size() - 1).getAsJsonObject("body");
    }

    @Test
    public void dashboardTilesOpenTheirScreensAndTheFirstRunStoresTheWedding() {
        Dashbaord dashboard = open(Dashbaord.class);
        // The first Dashbaord start stores one config row, the gift list URL under the key
        // amazonUrl, and two contacts.
        waitUntil(() -> app().getDaoSession().getConfigDao().count() == 1);
        Config giftList = app().getDaoSession().getConfigDao().loadAll().get(0);
        assertEquals("amazonUrl", giftList.getKey());
        assertTrue(giftList.getValue().startsWith("https://"));
        assertEquals(2, app().getDaoSession().getContactDao().count());
        assertNull(dashboard.findViewById(R.id.NavigationDrawerFragent));

        int[] tiles = {R.id.textView_About, R.id.textView_Events, R.id.textView_Wishes, R.id.textView_Gifts, R.id.textView_RSVP,
            R.id.textView_PickUp, R.id.textView_Rating, R.id.textView_Contact, R.id.textView_Gallery};
        Class<?>[] screens = {AboutTheCouple.class, Events.class, Wishes.class, Gifts.class, RSVP.class, PickUp.class,
            Rating.class, Contact.class, Gallery.class};
        for (int i = 0; i < tiles.length; i++) {
            View tile = dashboard.findViewById(tiles[i]);
            // Scrolls the tile into view, then checks that it is shown at its full height, so each
            // tap below is one a user could make.
            tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(tile.getGlobalVisibleRect(shown) && shown.height() == tile.getHeight());
            tile.performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        // With the backend stopped, a new Dashbaord's Gifts tile still starts Gifts, without a
        // shaadi extra and without an error alert.
        backend.stop();
        Dashbaord again = open(Dashbaord.class);
        again.findViewById(R.id.textView_Gifts).performClick();
        assertNull(nextStarted().getParcelableExtra("shaadi"));
        assertNull(alertHeader());
    }

    @Test
    public void theCoupleIsLoadedOnceAndEachOneOpensTheirDetails() {
        AboutTheCouple couple = open(AboutTheCouple.class);
        // Waits until the couple is stored, then stops the backend so the reopened screen can only
        // read it from the database.
        waitUntil(() -> app().getDaoSession().getAboutDao().count() == 1);
        backend.stop();
        couple = open(AboutTheCouple.class);
        couple.findViewById(R.id.imageButton_AvatarBride).performClick();
        Intent bride = nextStarted();
        // The bride's avatar starts SpouseDetails with isGroom N and the groom's with Y, each with
        // the couple in coupleInfo.
        assertEquals("N", bride.getStringExtra("isGroom"));
        couple.findViewById(R.id.imageButton_AvatarGroom).performClick();
        Intent groom = nextStarted();
        assertEquals("Y", groom.getStringExtra("isGroom"));

        SpouseDetails details = open(SpouseDetails.class, groom);
        About about = groom.getParcelableExtra("coupleInfo");
        assertEquals(about.getGroomName(), ((TextView) details.findViewById(R.id.textView_SpouseName)).getText().toString());
        assertEquals(about.getGroomSubText(), ((TextView) details.findViewById(R.id.textView_SpouseSubText)).getText().toString());
        // The description from the seed shows as two sentences on separate lines.
        assertEquals("Ranjith loves long drives.\nHe cooks a mean bisi bele bath.",
                ((TextView) details.findViewById(R.id.textView_SpouseDescription)).getText().toString());

        // Without the coupleInfo extra the screen shows the network alert and stays open; its
        // button leads back to AboutTheCouple.
        SpouseDetails withoutCouple = open(SpouseDetails.class);
        assertEquals(string(R.string.network_exception_header), alertHeader());
        assertFalse(withoutCouple.isFinishing());
        clickAlertButton();
        assertEquals(AboutTheCouple.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eventsListOnlyEventsATapHandsThePlaceToTheMapAppAndGalleryReusesTheCache() {
        RecyclerView events = list(open(Events.class), R.id.recylcerView_EventList);
        assertEquals(3, events.getAdapter().getItemCount());
        // The seed holds three events; the row at position 1 starts EventLocation with the place
        // name.
        events.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent location = nextStarted();
        assertEquals(EventLocation.class.getName(), location.getComponent().getClassName());
        assertEquals("Lalitha Mahal, Mysuru", location.getStringExtra("name"));

        open(EventLocation.class, location);
        Intent map = nextStarted();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // EventLocation at once hands the place to a map app as geo:lat,lng?q=lat,lng(name); the
        // data string is encoded, so it is decoded before the compare.
        assertEquals("geo:12.2985,76.695?q=12.2985,76.695(Lalitha Mahal, Mysuru)", Uri.decode(map.getDataString()));

        backend.stop();
        // With the backend stopped, Gallery still lists the three albums stored when Events
        // loaded.
        assertEquals(3, list(open(Gallery.class), R.id.recylcerView_GalleryAlbums).getAdapter().getItemCount());
    }

    @Test
    public void aWishIsSignedWithNameAndPhoneAndAnEmptyOneIsRefused() {
        Wishes wishes = open(Wishes.class);
        click(wishes, "Send");
        // An empty wish is refused with the required message before any request is sent.
        assertEquals(string(R.string.wishes_required_alert_message), alertMessage());
        type(wishes, R.id.editText_WishText, "Congratulations!");
        click(wishes, "Send");
        awaitMessage(R.string.wishes_alert_success_message);
        JsonObject wish = lastReceived();
        assertEquals("wish", wish.get("type").getAsString());
        // The sent message is the typed text, two spaces, then "- From : " with the name and the
        // phone in parentheses.
        assertEquals("Congratulations!  - From : Kavya Shetty(9845000004)", wish.get("message").getAsString());
    }

    /**
     * alertMessage is only read once alertHeader shows a dialog with a header, so the poll does
     * not fail before any dialog shows.
     */
    private static String awaitMessage(int id) {
        waitUntil(() -> alertHeader() != null && alertMessage().equals(string(id)));
        return alertMessage();
    }

    @Test
    public void giftAmountsAreCheckedAndCheckoutAnswersUnpaid() {
        Gifts gifts = open(Gifts.class);
        // Empty, zero, non-numeric and 100000 are each refused with the invalid amount alert,
        // which is closed before the next try; 99999 passes the check.
        for (String bad : new String[] {"", "0", "12a", "100000"}) {
            type(gifts, R.id.editText_Amount, bad);
            click(gifts, "Send cash");
            assertEquals(string(R.string.gifts_invalid_amount_error), alertHeader());
            clickAlertButton();
        }
        type(gifts, R.id.editText_Amount, "99999");
        click(gifts, "Send cash");
        // Under the test runner the checkout ends as cancelled, and no report reaches the backend.
        assertEquals(string(R.string.razorpay_error_cancelled), alertHeader());
        assertTrue(backend.received.isEmpty());

        // Calling onPaymentSuccess directly plays the payment callback: the app shows the success
        // alert and reports a razorpay message ending with the payment id.
        gifts.onPaymentSuccess("pay_123");
        assertEquals(string(R.string.razorpay_payment_successful), alertHeader());
        JsonObject report = lastReceived();
        assertEquals("razorpay", report.get("type").getAsString());
        assertTrue(report.get("message").getAsString().endsWith("pay_123"));
    }

    @Test
    public void buyingAGiftOpensTheGiftListFetchedOnThisLaunch() {
        click(open(Gifts.class), "Buy a gift");
        // Gifts opened without the Dashbaord intent has no gift list to open and shows the network
        // alert.
        assertEquals(string(R.string.network_exception_header), alertHeader());

        Dashbaord dashboard = open(Dashbaord.class);
        waitUntil(() -> app().getDaoSession().getConfigDao().count() == 1);
        dashboard.findViewById(R.id.textView_Gifts).performClick();
        click(open(Gifts.class, nextStarted()), "Buy a gift");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Once Dashbaord has stored the config, Gifts opened with the intent its tile starts opens
        // the stored gift list URL.
        assertEquals(app().getDaoSession().getConfigDao().loadAll().get(0).getValue(), store.getDataString());
    }

    @Test
    public void anRsvpGoesOutAndNeedsAGuestCountWhenAttending() {
        RSVP rsvp = open(RSVP.class);
        click(rsvp, "Send RSVP");
        // Sending with no guest count picked shows the spinner required message.
        assertEquals(string(R.string.rsvp_spinner_required_message), alertMessage());
        clickAlertButton();
        ((Spinner) rsvp.findViewById(R.id.spinner_NumberOfPPL)).setSelection(3);
        click(rsvp, "Send RSVP");
        // With spinner position 3 picked the message reads attending with 3 people.
        assertEquals(string(R.string.rsvp_successful_header), awaitAlert());
        assertEquals("Kavya Shetty (9845000004) is attending with 3 people.", lastReceived().get("message").getAsString());

        rsvp.findViewById(R.id.radioButton_NotAttending).performClick();
        click(rsvp, "Send RSVP");
        // Not attending sends without a count; the wait for two received requests makes
        // lastReceived return this second one.
        waitUntil(() -> backend.received.size() == 2);
        assertEquals("Kavya Shetty (9845000004) is not attending", lastReceived().get("message").getAsString());
    }

    @Test
    public void aPickUpTakesItsTimeFromThePickerAndNeedsCountAndTime() {
        PickUp pickUp = open(PickUp.class);
        ((Spinner) pickUp.findViewById(R.id.spinner_Pickup)).setSelection(2);
        // The button's label follows the chosen trip type; with only the count picked, the
        // required alert shows.
        click(pickUp, string(R.string.pickup_button_pickup));
        assertEquals("All the fields are required", alertMessage());
        clickAlertButton();

        pickUp.findViewById(R.id.radioButton_Drop).performClick();
        pickUp.findViewById(R.id.radioButton_11).performClick();
        pickUp.findViewById(R.id.radioButton_Airport).performClick();
        pickUp.findViewById(R.id.editText_Time).performClick();
        // Tapping the time field opens a TimePickerDialog; confirming 9:05 writes two spaces and
        // the zero-padded 09:05 into the field.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("  09:05", ((TextView) pickUp.findViewById(R.id.editText_Time)).getText().toString());
        // After Drop is chosen the button shows the drop label.
        click(pickUp, string(R.string.pickup_button_drop));
        assertEquals("Drop", awaitAlert());
        // The count of 2 comes from spinner position 2 picked before the first try and kept
        // through the alert; the date 11 Dec follows radioButton_11.
        assertEquals("Guest Name : Kavya Shetty (9845000004), Type : Drop, Date : 11 Dec, Time :   09:05, "
                + "Location : Airport, People : 2", lastReceived().get("message").getAsString());
    }

    @Test
    public void aRatingNeedsStarsAndIsSubmittedWithItsFeedback() {
        Rating rating = open(Rating.class);
        // Submitting with no stars shows the rating required message.
        click(rating, "Submit");
        assertEquals(string(R.string.rating_required_alert_message), alertMessage());
        clickAlertButton();
        ((RatingBar) rating.findViewById(R.id.ratingBar_AppFeedBack)).setRating(4);
        type(rating, R.id.editText_FeedBack, "Lovely app");
        click(rating, "Submit");
        JsonObject sent = lastReceived();
        // The body carries the stars as a number and the feedback text; the success message is
        // awaited after the body is read.
        assertEquals(4, sent.get("rating").getAsInt());
        assertEquals("Lovely app", sent.get("feedback").getAsString());
        awaitMessage(R.string.rating_success_alert_message);
    }

    @Test
    public void contactsAreTheStoredOnesAndATapCallsAfterAskingForThePermission() {
        open(Dashbaord.class);
        // The contact list comes from what Dashbaord stored, so Dashbaord runs first and its
        // config row is awaited.
        waitUntil(() -> app().getDaoSession().getConfigDao().count() == 1);
        Contact screen = open(Contact.class);
        RecyclerView contacts = list(screen, R.id.recylcerView_ContactList);
        assertEquals(2, contacts.getAdapter().getItemCount());
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Without CALL_PHONE the tap starts only the permission request, and no call follows.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contacts.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once the permission is granted, the same tap calls the first contact's number.
        assertEquals("tel:9845000001", call.getDataString());
    }
}
