package in.calnebex.pramilawedsranjith;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void newUserIsAskedThePrivacyQuestionWhenTheSplashEnds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Integer.parseInt(splash.getString(R.string.splashSceenTime))));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyYN.class.getName(), next.getComponent().getClassName());
    }
}
