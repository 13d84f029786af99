/*
 * Drives the app's sign-in screens under Robolectric. Each test opens an activity through the
 * AppHost helpers, types into it and clicks on it. It then checks either the activity that screen
 * starts or the alert text it shows. The screens talk to AppHost's backend, and the tests rely on
 * its data: 9845000004 is a known guest, while 9000000001 and 9000000002 are not. A code the
 * backend sends is read back from the OTP screen. The session lives in the Utils preferences,
 * where a token of "000" stands for signed out. Some tests stop the backend to reach the offline
 * and error alerts. Incoming SMS are built by hand through sms and handed over by deliver.
 */
package in.calnebex.pramilawedsranjith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.calnebex.pramilawedsranjith.helper.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

/** Splash, privacy question, registration, returning guest, OTP, errors. */
public class SignInTest extends AppHost {

    @Test
    public void newUserIsAskedThePrivacyQuestionWhenTheSplashEnds() {
        open(SplashScreen.class);
        // The splash delay is a string resource holding milliseconds. Idling the main looper that
        // long runs the splash's delayed step, and with no saved session it must lead to the
        // privacy question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(string(R.string.splashSceenTime))));
        assertEquals(PrivacyYN.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInUserIsSyncedFromTheServerAndOpensTheDashboard() throws Exception {
        signedIn("9845000004");
        // A stale first name is stored first, so reading "Kavya" afterwards shows the splash
        // refetched the user from the server instead of keeping the local copy.
        Utils.addValueToPreference("firstName", "Old name");
        open(SplashScreen.class);
        awaitStarted(Dashbaord.class);
        assertEquals("Kavya", Utils.getUserFirstName());
        assertEquals("FRIEND", Utils.getUserRole());
    }

    @Test
    public void theRightPrivacyAnswerInAnyCaseOpensRegistration() {
        PrivacyYN screen = open(PrivacyYN.class);
        // The label fills once the question has loaded; answering earlier would hit the
        // no-question path tested below.
        waitUntil(() -> ((TextView) screen.findViewById(R.id.textView_PrivacyLabel)).length() > 0);
        // The mixed case is deliberate: the answer must be accepted whatever its case.
        type(screen, R.id.editText_Answer, "mYSURU");
        click(screen, "Verify");
        awaitStarted(Registration.class);
    }

    @Test
    public void aWrongPrivacyAnswerOrNoLoadedQuestionIsRefused() {
        PrivacyYN screen = open(PrivacyYN.class);
        waitUntil(() -> ((TextView) screen.findViewById(R.id.textView_PrivacyLabel)).length() > 0);
        type(screen, R.id.editText_Answer, "Delhi");
        click(screen, "Verify");
        assertEquals(string(R.string.error_priyacyYN_message), alertMessage());

        // With the backend stopped, the new screen's question fetch fails and shows the network
        // alert. Calling verifyAnswer directly then checks the no-question refusal, and no
        // activity may start.
        backend.stop();
        PrivacyYN offline = open(PrivacyYN.class);
        assertEquals(string(R.string.network_exception_header), awaitAlert());
        offline.verifyAnswer(null);
        assertEquals(string(R.string.error_priyacyYN_no_internet), alertMessage());
        assertNull(nextStarted());
    }

    @Test
    public void registrationChecksNamesThenPhoneThenAsksForTheOtp() {
        Registration screen = open(Registration.class);
        // A single space must count as blank, and the phone is bad too, so the first alert proves
        // the names are checked before the phone.
        type(screen, R.id.editText_FirstName, " ");
        type(screen, R.id.editText_LastName, "Nair");
        type(screen, R.id.editText_PhoneNumber, "12345");
        click(screen, "Get OTP");
        assertEquals("First Name cannot be blank !!!", alertMessage());
        type(screen, R.id.editText_FirstName, "Asha");
        click(screen, "Get OTP");
        assertEquals(string(R.string.error_invalid_phone_number), alertMessage());
        type(screen, R.id.editText_PhoneNumber, "9000000002");
        click(screen, "Get OTP");
        Intent otp = awaitStarted(OTP.class);
        assertEquals("Asha", otp.getStringExtra("firstName"));
        assertEquals("9000000002", otp.getStringExtra("phoneNumber"));

        click(open(Registration.class), "Already registered? Sign in");
        awaitStarted(ExistingUser.class);
    }

    @Test
    public void aReturningGuestGoesToOtpAndAnUnknownPhoneToRegistration() {
        ExistingUser screen = open(ExistingUser.class);
        // Five digits are refused as an invalid phone number.
        type(screen, R.id.editText_ExistingUserPhoneNumber, "98450");
        click(screen, "Get OTP");
        assertEquals(string(R.string.error_invalid_phone_number), alertMessage());
        clickAlertButton();

        // A number the backend does not know brings up the existing-user alert, whose button leads
        // to registration.
        type(screen, R.id.editText_ExistingUserPhoneNumber, "9000000001");
        click(screen, "Get OTP");
        assertEquals(string(R.string.existing_user_alert_header), awaitAlert());
        clickAlertButton();
        awaitStarted(Registration.class);

        // A known number goes on to the OTP screen, carrying the phone as an extra.
        type(screen, R.id.editText_ExistingUserPhoneNumber, "9845000004");
        click(screen, "Get OTP");
        assertEquals("9845000004", awaitStarted(OTP.class).getStringExtra("phoneNumber"));
    }

    private OTP openOtp() {
        // Both SMS permissions are granted before the screen opens, as the screen listens for the
        // incoming code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        OTP screen = open(OTP.class, new Intent().putExtra("firstName", "Asha").putExtra("lastName", "Nair")
                .putExtra("phoneNumber", "9000000002"));
        // recievedOtp is set once the backend has answered the code request; the tests type or
        // check that value.
        waitUntil(() -> screen.recievedOtp != null);
        return screen;
    }

    @Test
    public void theRightOtpSignsTheNewGuestInAndTheDashboardSavesThem() {
        OTP screen = openOtp();
        // The code the backend sent is typed back, so the sign-in succeeds.
        type(screen, R.id.editText_OTP, screen.recievedOtp);
        click(screen, "Sign in");
        Intent signedIn = awaitStarted(Dashbaord.class);
        // The Dashboard is opened with the intent the OTP screen built, and it stores the session
        // into Utils from that intent.
        open(Dashbaord.class, signedIn);
        assertEquals(signedIn.getStringExtra("token"), Utils.getUserToken());
        // "000" is the signed-out token, so a real token must differ from it.
        assertNotEquals("000", Utils.getUserToken());
        assertEquals("Asha", Utils.getUserFirstName());
        assertEquals("9000000002", Utils.getUserPhoneNumber());
        assertEquals("GUEST", Utils.getUserRole());
        assertEquals(signedIn.getStringExtra("000"), Utils.getUserId());
    }

    @Test
    public void theOtpSmsFromTheAppsSenderFillsTheCode() {
        OTP screen = openOtp();
        TextView field = screen.findViewById(R.id.editText_OTP);
        // A sender other than the app's own is ignored and leaves the field empty.
        deliver(screen, sms("VK" + "123456", "Your code is " + screen.recievedOtp));
        assertEquals("", field.getText().toString());
        // The same text from the app's sender address fills the field with the code.
        deliver(screen, sms("VK" + string(R.string.hippie_nerd_sms_address), "Your code is " + screen.recievedOtp));
        assertEquals(screen.recievedOtp, field.getText().toString());
    }

    @Test
    public void aRegeneratedOtpReplacesTheOldOneAndAWrongOneIsRefused() {
        OTP screen = openOtp();
        String first = screen.recievedOtp;
        // Asking again makes the backend issue a new code, and the old one stops working.
        click(screen, "Send a new OTP");
        assertEquals(string(R.string.status_success), awaitAlert());
        assertNotEquals(first, screen.recievedOtp);
        // The first code must now be refused with the invalid-code alert.
        type(screen, R.id.editText_OTP, first);
        click(screen, "Sign in");
        assertEquals(string(R.string.invalid_otp), alertMessage());
        type(screen, R.id.editText_OTP, screen.recievedOtp);
        click(screen, "Sign in");
        awaitStarted(Dashbaord.class);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsSendsTheUserBackToThePrivacyQuestion() {
        // A token the backend never issued is stored as if the user were signed in.
        Utils.saveShaadiPreferences(string(R.string.shaadiIdentifier), "9845000003", "forgotten-token", "Suresh", "Rao", "ADMIN", "u-admin");
        open(SplashScreen.class);
        awaitStarted(PrivacyYN.class);
        // The token is reset to "000" after the screen starts, so the test waits for it.
        waitUntil(() -> Utils.getUserToken().equals("000"));

        // The session is stored again because the splash run cleared it; this time the Dashboard
        // meets the bad token and shows its alert.
        Utils.saveShaadiPreferences(string(R.string.shaadiIdentifier), "9845000003", "forgotten-token", "Suresh", "Rao", "ADMIN", "u-admin");
        open(Dashbaord.class);
        assertEquals(string(R.string.error_invalid_token_header), awaitAlert());
        clickAlertButton();
        awaitStarted(PrivacyYN.class);
        assertEquals("000", Utils.getUserToken());
    }

    @Test
    public void badRequestNotFoundAndServerErrorRepliesShowTheirAlerts() throws Exception {
        // The backend is stopped so its port is free for a throwaway server that answers every
        // path with one status code.
        backend.stop();
        int[] codes = {400, 404, 500};
        int[] headers = {R.string.error_bad_request_header, R.string.error_not_found_header, R.string.error_server_header};
        for (int i = 0; i < codes.length; i++) {
            int code = codes[i];
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
            server.createContext("/", exchange -> {
                // A length of -1 sends the status with no body.
                exchange.sendResponseHeaders(code, -1);
                exchange.close();
            });
            server.start();
            try {
                open(PrivacyYN.class);
                // The privacy screen's first request meets that code and must show the matching
                // header.
                assertEquals(string(headers[i]), awaitAlert());
            } finally {
                // The server is stopped in finally, so the port is free for the next code even
                // after a failed assertion.
                server.stop(0);
            }
        }
    }

    /** Hands an incoming SMS to the receivers the screen registered, with the screen as their context, as a device does. */
    private static void deliver(OTP screen, Intent sms) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Receivers are matched by action only, the way the SMS_RECEIVED broadcast would pick
            // them.
            if (wrapper.intentFilter.hasAction(sms.getAction())) {
                wrapper.broadcastReceiver.onReceive(screen, sms);
            }
        }
    }

    /** An SMS-DELIVER PDU in 3GPP form with an alphanumeric sender, as the radio hands it on. */
    private static Intent sms(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // No service-centre address is given: its length octet is zero.
        pdu.write(0x00);
        // The first octet marks an SMS-DELIVER with no more messages waiting.
        pdu.write(0x04);
        // The sender length counts semi-octets of the packed septets, which is the ceiling of
        // 7n/4. For "VK123456", n = 8 gives (56 + 3) / 4 = 14 semi-octets, the 7 octets that
        // septets writes.
        pdu.write((sender.length() * 7 + 3) / 4);
        // The type of address is alphanumeric, so the sender is sent as packed 7-bit text.
        pdu.write(0xD0);
        pdu.writeBytes(septets(sender));
        // The protocol identifier and data coding scheme are both zero, meaning the GSM default
        // 7-bit alphabet. The seven-octet service-centre timestamp follows.
        pdu.writeBytes(new byte[] {0x00, 0x00, 0x62, 0x21, 0x61, 0x00, 0x00, 0x00, 0x00});
        // With 7-bit coding, the user data length counts septets, one per character.
        pdu.write(text.length());
        pdu.writeBytes(septets(text));
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    /**
     * Packs each character's low 7 bits into octets, low bits first. Letters, digits and space
     * have the same codes in the GSM default alphabet as in ASCII, which the masking relies on.
     * For "VK", 0x56 fills bits 0 to 6 and 0x4B is shifted in at bit 7, giving 0x25D6. The low
     * octet 0xD6 is written, leaving 0x25 in six bits.
     */
    private static byte[] septets(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Leftover bits make a final octet with zeroed high bits, as with 0x25 above.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }
}
