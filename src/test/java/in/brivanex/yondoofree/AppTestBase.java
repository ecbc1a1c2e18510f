package in.brivanex.yondoofree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import in.brivanex.yondoofree.network.APIClient;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/**
 * Runs each test on a 1920x1080 TV screen against the stand-in server, and does the host's part:
 * Robolectric's MediaPlayer is told about the navigation sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestBase.TV_1080P)
public abstract class AppTestBase {
    /**
     * At xhdpi, which is 2x, these 960x540 dp resolve to 1920x1080 pixels.
     */
    public static final String TV_1080P = "w960dp-h540dp-land-television-xhdpi";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        // APIClient reads this on each request, so screens built after this point talk to the
        // server.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void tellHostAboutMedia() {
        // Set again per test, undoing any earlier test that pointed the property at a missing path
        // or a closed port.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl());
        // Robolectric's MediaPlayer refuses data sources it has no info for; this registers the
        // navigation sound as 200 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://in.brivanex.yondoofree/"
                + R.raw.navigation), new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second limit; each turn runs 10 ms of looper time and sleeps 10 ms of real time so
        // other threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper for a second of real time, so that any late network answer arrives. */
    protected static void waitForLateAnswers() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the activity has started another one, and returns its intent. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        // nextStarted removes the intent it returns, so it is kept here rather than fetched again.
        waitFor(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    protected static SharedPreferences prefs() {
        // The default preferences, where the tests read and write the login token.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
