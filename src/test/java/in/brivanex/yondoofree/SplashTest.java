package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.comman.StartupService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash of a user who has logged in before: it starts the service and goes straight home.
 */
public class SplashTest extends AppTestBase {

    @Test
    public void loggedInUserGoesStraightHome() {
        prefs().edit().putInt(Constants.LOGIN_PREF, 1).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StartupService.class.getName(), service.getComponent().getClassName());

        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue("splash closes", splash.isFinishing());
    }
}
