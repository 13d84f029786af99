/*
 * Drives the admin drawer and the admin screens under Robolectric, signed in with the admin number
 * before each test. The helpers come from the parent class: open starts an activity, click and
 * type act on views, the alert helpers read and dismiss dialogs, waitUntil waits for a condition,
 * and backend.received holds each request the app sent along with its body. Where an admin list
 * needs rows, the test first sends them from the guest screens. The nested provider answers the
 * contact lookups made by the invite screen's picker.
 */
package in.calnebex.pramilawedsranjith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;

/** The admin drawer and its screens, signed in as the stand-in's ADMIN. */
public class AdminScreensTest extends AppHost {

    @Before
    public void signInTheAdmin() throws Exception {
        // Runs before every test, so each admin screen opens with this number already signed in.
        signedIn("9845000003");
    }

    /**
     * Reads a row's text by view id; findViewHolderForAdapterPosition gives null for a row that
     * has not been laid out, so only visible rows can be read.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Pairs each drawer row with the screen it should start, matching by index, so both arrays
     * must stay the same length and in the same order.
     */
    @Test
    public void eachDrawerRowOpensItsAdminScreen() {
        Dashbaord dashboard = open(Dashbaord.class);
        int[] rows = {R.id.LinearLayout_NavigationPickup, R.id.LinearLayout_NavigationRSVP, R.id.LinearLayout_NavigationUsers,
            R.id.LinearLayout_NavigationContacts, R.id.LinearLayout_NavigationNotifications, R.id.LinearLayout_NavigationInvite,
            R.id.LinearLayout_NavigationExpenses};
        Class<?>[] screens = {AdminPickUp.class, AdminRSVP.class, AdminUsers.class, AdminContacts.class, AdminNotification.class,
            AdminInvite.class, AdminExpense.class};
        for (int i = 0; i < rows.length; i++) {
            dashboard.findViewById(rows[i]).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Starting each screen from the captured intent checks that it can be created, not
            // only that it was named.
            open(screens[i].asSubclass(Activity.class), next);
        }
    }

    /**
     * Sends a pick-up and an RSVP as a guest, then expects the admin lists to show them as the
     * first row.
     */
    @Test
    public void pickUpsAndRsvpsThatGuestsSentAreListed() throws Exception {
        PickUp pickUp = open(PickUp.class);
        ((android.widget.Spinner) pickUp.findViewById(R.id.spinner_Pickup)).setSelection(4);
        // The leading spaces check that the time is trimmed; the admin row then shows hours and
        // minutes as plain numbers, so 09:05 is expected as "9:5".
        type(pickUp, R.id.editText_Time, "  09:05");
        click(pickUp, string(R.string.pickup_button_pickup));
        awaitAlert();
        RSVP rsvp = open(RSVP.class);
        rsvp.findViewById(R.id.radioButton_NotAttending).performClick();
        click(rsvp, "Send RSVP");
        awaitAlert();

        RecyclerView pickUps = list(open(AdminPickUp.class), R.id.recyclerView_AdminPickUp);
        assertEquals("Suresh", text(pickUps, 0, R.id.textView_AdminPickUpName));
        assertEquals("Pick-up - Railway station", text(pickUps, 0, R.id.textView_AdminPickUpLocation));
        // The expected day is formatted from the fixed instant with the default zone and locale,
        // the same way the JVM running the screen formats it.
        String day = new SimpleDateFormat("dd MMM").format(Date.from(Instant.parse("2026-12-10T00:00:00Z")));
        assertEquals(day + " 9:5", text(pickUps, 0, R.id.textView_AdminPickUpDateTime));
        assertEquals("4", text(pickUps, 0, R.id.textView_AdminPickUpNumberOfPeople));

        RecyclerView rsvps = list(open(AdminRSVP.class), R.id.recyclerView_AdminRSVP);
        assertEquals("Suresh Rao", text(rsvps, 0, R.id.textView_FragmentAdminRSVPName));
        // A guest who is not attending is listed as "No" with 0 people.
        assertEquals("No", text(rsvps, 0, R.id.textView_FragmentAdminRSVPStatus));
        assertEquals("0", text(rsvps, 0, R.id.textView_FragmentAdminRSVPNumberOfPpl));
    }

    @Test
    public void usersShowTheirAdminToggleAndContactsAreListed() {
        // Expects two users, with the first one's admin toggle on and the second one's off.
        RecyclerView users = list(open(AdminUsers.class), R.id.recyclerView_AdminUser);
        assertEquals(2, users.getAdapter().getItemCount());
        assertEquals("Suresh Rao", text(users, 0, R.id.textView_FragmentAdminUserName));
        assertTrue(((ToggleButton) users.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.toggleButton_FragmentAdminUserIsAdmin)).isChecked());
        assertFalse(((ToggleButton) users.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.toggleButton_FragmentAdminUserIsAdmin)).isChecked());

        RecyclerView contacts = list(open(AdminContacts.class), R.id.recyclerView_AdminContacts);
        // The third contact carries the signed-in number.
        assertEquals(3, contacts.getAdapter().getItemCount());
        assertEquals("Suresh (travel desk)", text(contacts, 2, R.id.textView_FragmentAdminContactName));
        assertEquals("9845000003", text(contacts, 2, R.id.textView_FragmentAdminContactPhoneNumber));
    }

    /** The contacts app's part: the picked contact and its phone row, as the contacts provider answers. */
    public static class PickedContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone lookups return a row only when the selection argument is contact 42, so every
            // other contact has no number; any other URI returns one contact whose id is the URI's
            // last segment.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (args[0].equals("42")) {
                    phones.addRow(new Object[] {"9845000006"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contact.addRow(new Object[] {uri.getLastPathSegment(), "Meera"});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sends only an ACTION_UP, one pixel inside the field's right edge, which is where the test
     * expects the contacts icon to be.
     */
    private static void tapContactsIcon(EditText field) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getRight() - 1, 1, 0));
    }

    @Test
    public void invitesGoToCheckedUniqueNumbersWithTheLinkInTheMessage() {
        AdminInvite invite = open(AdminInvite.class);
        LinearLayout numbers = invite.findViewById(R.id.LinearLayout_AdminInviteNumberList);
        // An empty number list makes sending stop with the empty-list alert.
        click(invite, "Send invites");
        assertEquals(string(R.string.admin_invite_number_list_empty_header), alertHeader());
        clickAlertButton();

        EditText field = invite.findViewById(R.id.editText_AdminInvitePhoneNumber);
        // A valid number, a short one, a repeat and a second valid number: the short one and the
        // repeat are refused, and any alert is dismissed, which leaves two rows.
        for (String number : new String[] {"9845000007", "12345", "9845000007", "9845000008"}) {
            field.setText(number);
            invite.findViewById(R.id.imageButton_AdminInviteAddNumber).performClick();
            if (alertHeader() != null) {
                clickAlertButton();
            }
        }
        assertEquals(2, numbers.getChildCount());
        numbers.getChildAt(1).findViewById(R.id.imageButton_AdminInviteDeleteIndividualNumber).performClick();
        assertEquals(1, numbers.getChildCount());

        // Registers the provider under the contacts authority, so the picker's lookups reach it.
        Robolectric.setupContentProvider(PickedContact.class, ContactsContract.AUTHORITY);
        // Without the permission, the icon asks for it again and opens no picker.
        tapContactsIcon(field);
        // Robolectric records a permission request as a started activity with this action, so this
        // shows that the icon asked for access instead of opening the picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(invite).getNextStartedActivityForResult().intent.getAction());
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(invite).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(invite.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        tapContactsIcon(field);
        Intent picker = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Contact 43 has no phone row, so the screen reports an invalid number and the list keeps
        // its single row.
        shadowOf(invite).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "43")));
        assertEquals(string(R.string.error_invalid_phone_number), alertMessage());
        clickAlertButton();
        assertEquals(1, numbers.getChildCount());
        // Contact 42 resolves to a number, which is appended as the second row.
        shadowOf(invite).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42")));
        assertEquals("9845000006", ((TextView) numbers.getChildAt(1).findViewById(R.id.textView_AdminInviteIndividualNumber)).getText().toString());

        click(invite, "Edit message");
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText message = editor.findViewById(R.id.editText_AdminInviteMessage);
        // A message without the app link is refused when sending, with the missing-link alert.
        message.setText("Join us ");
        message.setSelection(message.length());
        editor.findViewById(R.id.button_AdminInviteAddMessageOK).performClick();
        click(invite, "Send invites");
        assertEquals(string(R.string.admin_invite_number_missing_link_header), alertHeader());
        clickAlertButton();

        // The editor opens again with the earlier text, so adding the link at the cursor at the
        // end gives "Join us " followed by the link.
        click(invite, "Edit message");
        editor = ShadowDialog.getLatestDialog();
        message = editor.findViewById(R.id.editText_AdminInviteMessage);
        message.setSelection(message.length());
        editor.findViewById(R.id.imageButton_AdminInviteAddAppLink).performClick();
        editor.findViewById(R.id.button_AdminInviteAddMessageOK).performClick();
        click(invite, "Send invites");
        waitUntil(() -> !backend.received.isEmpty());
        JsonObject sent = backend.received.get(0).getAsJsonObject("body");
        assertEquals("Join us " + string(R.string.google_play_store_link), sent.get("message").getAsString());
        // Numbers are sent in list order, first the typed one and then the picked one.
        assertEquals("[\"9845000007\",\"9845000006\"]", sent.get("numbers").toString());
        // After a successful send the number list is cleared.
        waitUntil(() -> numbers.getChildCount() == 0);
    }

    /**
     * Each press of submit reports the first empty field in turn, and then that field is filled; a
     * 0 in fields marks the date, which can only be set through its picker.
     */
    @Test
    public void expensesAreListedAndAddedWithEveryRequiredFieldAndAPickedDate() {
        AdminExpense expenses = open(AdminExpense.class);
        assertEquals(1, list(expenses, R.id.recyclerView_AdminExpense).getAdapter().getItemCount());
        click(expenses, "Add expense");
        Dialog form = ShadowDialog.getLatestDialog();
        String[] missing = {"The Expense Name cannot be empty", "The Amount cannot be empty", "The Date Of Expenditure cannot be empty",
            "The Paid By Field Cannot be empty", "The Paid To Field Cannot be empty"};
        int[] fields = {R.id.editText_FragmentAdminExpenseName, R.id.editText_FragmentAdminExpenseAmount, 0,
            R.id.editText_FragmentAdminExpensePaidBy, R.id.editText_FragmentAdminExpensePaidTo};
        String[] values = {"Caterer", "45000", null, "Suresh", "Annapoorna"};
        for (int i = 0; i < missing.length; i++) {
            form.findViewById(R.id.button_FragmentAdminExpenseSubmit).performClick();
            assertEquals(missing[i], alertMessage());
            clickAlertButton();
            if (fields[i] == 0) {
                form.findViewById(R.id.editText_FragmentAdminExpenseDate).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months start at zero, so month 11 shows as 12; the day is shown
                // without a leading zero.
                picker.updateDate(2026, 11, 3);
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs the pending main-thread work so the picked date is in the field before the
                // next submit.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                ((EditText) form.findViewById(fields[i])).setText(values[i]);
            }
        }
        assertEquals("2026-12-3", ((TextView) form.findViewById(R.id.editText_FragmentAdminExpenseDate)).getText().toString());
        form.findViewById(R.id.button_FragmentAdminExpenseSubmit).performClick();
        // A complete form closes its dialog.
        assertFalse(form.isShowing());

        RecyclerView listed = list(open(AdminExpense.class), R.id.recyclerView_AdminExpense);
        // Reopens the list and waits for the new expense to appear after the one already there, at
        // index 1.
        waitUntil(() -> listed.getAdapter().getItemCount() == 2);
        assertEquals("Caterer", text(listed, 1, R.id.textView_FragmentAdminExpenseName));
        assertEquals("45000", text(listed, 1, R.id.textView_FragmentAdminExpenseAmount));
        assertEquals("2026-12-3", text(listed, 1, R.id.textView_FragmentAdminExpenseDate));
    }
}
