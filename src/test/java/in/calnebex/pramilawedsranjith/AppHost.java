package in.calnebex.pramilawedsranjith;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import in.calnebex.pramilawedsranjith.Response.ResponseUser;
import in.calnebex.pramilawedsranjith.models.User;

import in.calnebex.pramilawedsranjith.helper.RestAPIClient;
import in.calnebex.pramilawedsranjith.helper.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubs.backend.WeddingBackend;

/**
 * The host's part for the tests: each test is a fresh app process on a device (the Android VM
 * name, no statics left from an earlier test, the manifest's PicassoProvider) with the backend
 * stand-in listening at the port of R.string.liveURL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected WeddingBackend backend;

    @Before
    public void startHost() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        Utils.thisUserPreference = null;
        // Every start of the app passes SplashScreen, which sets the preferences up first.
        Utils.intializeSharedPreference(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        Field client = RestAPIClient.class.getDeclaredField("restClient");
        client.setAccessible(true);
        client.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        backend = new WeddingBackend(port(), "stubs/backend/seed.json").start();
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.liveURL)).getPort();
    }

    /** Runs the main looper until done holds, while the app's calls reach the backend. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The header of the app's alert that is showing now, or null. */
    static String alertHeader() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView header = dialog.findViewById(R.id.textView_CustomMessageHeader);
        return header == null ? null : header.getText().toString();
    }

    /** The message of the app's alert that is showing now. */
    static String alertMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.imageView_CustomMessageText)).getText().toString();
    }

    static void clickAlertButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_CustomMessageButton).performClick();
    }

    static String awaitAlert() {
        waitUntil(() -> alertHeader() != null);
        return alertHeader();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    static Intent awaitStarted(Class<? extends Activity> activity) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Taps the button that shows the given text, as a user does. */
    static void click(Activity screen, String text) {
        View button = find(screen.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's list once its adapter is set, laid out so that its rows exist. */
    static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** Starts the screen with a copy of the intent, parceled as the system hands intents on. */
    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(activity.getClassLoader());
        return Robolectric.buildActivity(activity, delivered).setup().get();
    }

    static <T extends Activity> T open(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Signs the phone's user in through the backend's own calls, and saves them as Dashbaord does after OTP. */
    static void signedIn(String phone) throws Exception {
        String otp = patch("service/generateotp", "{\"phoneNumber\":\"" + phone + "\"}").body().string()
                .replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        okhttp3.Response reply = patch("users", "{\"phoneNumber\":\"" + phone + "\",\"otp\":\"" + otp
                + "\",\"firstName\":\"Asha\",\"lastName\":\"Nair\"}");
        User user = new Gson().fromJson(reply.body().string(), ResponseUser.class).getData();
        Utils.saveShaadiPreferences(string(R.string.shaadiIdentifier), phone, reply.header("token"),
                user.getFirstName(), user.getLastName(), user.getRole(), user.get_id());
    }

    private static okhttp3.Response patch(String path, String json) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port() + "/" + path)
                .patch(RequestBody.create(MediaType.get("application/json"), json)).build()).execute();
    }
}
