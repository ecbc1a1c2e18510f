/*
 * Checks SplashActivity for a user whose LOGIN_PREF is already 1: it starts StartupService, then
 * MainActivity, and finishes. A second test tears the splash down before its wait ends and expects
 * nothing to start. That test joins the private splashTread, so the check runs only after the
 * thread's wait has run out.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.comman.StartupService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The splash of a user who has logged in before: it starts the service and goes straight home;
 * a splash left before its wait ends opens nothing.
 */
public class SplashTest extends AppTestBase {

    @Test
    public void loggedInUserGoesStraightHome() {
        // commit writes synchronously, so the splash sees the flag when it is created.
        prefs().edit().putInt(Constants.LOGIN_PREF, 1).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The service intent is already recorded by the end of setup, before the timed move home.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StartupService.class.getName(), service.getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
        waitFor(splash::isFinishing);
    }

    @Test
    public void splashLeftBeforeTheWaitEndsOpensNothing() throws InterruptedException {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause().stop().destroy();
        ((Thread) ReflectionHelpers.getField(controller.get(), "splashTread")).join();
        assertNull(nextStarted(controller.get()));
    }
}
