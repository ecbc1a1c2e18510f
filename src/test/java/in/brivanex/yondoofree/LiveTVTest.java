/*
 * Drives LiveTVActivity through Robolectric after reaching it from the home screen. It checks that
 * the loading view follows the ExoPlayer's readiness, that each provider tile opens its page by
 * ACTION_VIEW or toasts, that leaving and coming back releases the player and builds a new one,
 * and that back goes to a set listener instead of closing. openFromHome returns a controller that
 * has not been created, so each test chooses how far to drive the lifecycle. player reads the
 * activity's private mPlayer field by reflection, so renaming that field breaks these tests.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The live TV screen, opened from the home screen's Live TV category. */
public class LiveTVTest extends AppTestBase {

    @Test
    public void spinnerHidesWhenPlayerReadyAndTilesDoWhatTheySay() {
        // Only create() runs here, so the spinner can be checked before start and resume bring the
        // player to ready.
        ActivityController<LiveTVActivity> controller = openFromHome().create();
        LiveTVActivity live = controller.get();
        View loading = live.findViewById(R.id.loading);
        assertEquals("spinner while loading", View.VISIBLE, loading.getVisibility());
        controller.start().resume().visible();
        // The short idle is all the time the test allows for the player to reach STATE_READY; if
        // preparation needs longer, the INVISIBLE check fails.
        idleFor(10);
        assertEquals("spinner hidden once ready", View.INVISIBLE, loading.getVisibility());
        SimpleExoPlayer player = player(live);
        assertEquals(LiveTVActivity.VIDEO_URL, player.getMediaSource().getUri().toString());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue("playing", player.getPlayWhenReady());

        // assertOpens calls getAction on whatever nextStarted returns, so a tile that starts
        // nothing fails with a NullPointerException rather than an assertion message.
        assertOpens(live, R.id.lnrCrackle, "https://www.crackle.com/out-of-region.html");
        assertOpens(live, R.id.lnrPluto, "https://corporate.pluto.tv/thanks-for-watching/");
        assertOpens(live, R.id.lnrXumo, "https://www.xumo.tv/geo-block");
        // The Yondoo tile differs from the others: it toasts and starts no activity.
        live.findViewById(R.id.lnrYondoo).performClick();
        assertEquals("Coming soon", lastToast());
        assertNull(nextStarted(live));
    }

    @Test
    public void comingBackFromATilesPageRebuildsThePlayer() {
        // setup() runs create, start, resume and visible at once, unlike the first test.
        ActivityController<LiveTVActivity> controller = openFromHome().setup();
        LiveTVActivity live = controller.get();
        idleFor(10);
        SimpleExoPlayer first = player(live);

        // Clicking the tile only starts an intent and does not move this controller, so pause and
        // stop are driven by hand to mimic leaving for the page.
        live.findViewById(R.id.lnrPluto).performClick();
        controller.pause();
        assertFalse("paused when leaving", first.getPlayWhenReady());
        controller.stop();
        // STATE_IDLE shows that stop released the first player, so the restart must build a new
        // one, which assertNotSame confirms below.
        assertEquals("released when hidden", Player.STATE_IDLE, first.getPlaybackState());

        // After restart and resume the loading view is visible again until the new player is
        // ready.
        controller.restart().resume();
        View loading = live.findViewById(R.id.loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        idleFor(10);
        assertEquals(View.INVISIBLE, loading.getVisibility());
        SimpleExoPlayer second = player(live);
        assertNotSame(first, second);
        assertEquals(Player.STATE_READY, second.getPlaybackState());
        assertTrue("playing again", second.getPlayWhenReady());
    }

    @Test
    public void backGoesToItsListenerWhenOneIsSet() {
        LiveTVActivity live = openFromHome().setup().get();
        int[] calls = new int[1];
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        live.setOnBackPressedListener(() -> calls[0]++);
        HomeTest.pressBack(live);
        assertEquals(1, calls[0]);
        assertFalse("listener replaces closing", live.isFinishing());

        // Clearing the listener with null brings back the default handling, which finishes the
        // activity.
        live.setOnBackPressedListener(null);
        HomeTest.pressBack(live);
        assertTrue("closes without a listener", live.isFinishing());
    }

    /** Home screen, Live TV card, then the live screen (not yet created) from the intent the home started. */
    private static ActivityController<LiveTVActivity> openFromHome() {
        MainActivity home = HomeTest.openHome();
        HomeTest.clickCategory(home, "Live TV");
        Intent intent = nextStarted(home);
        // buildActivity only wraps the intent; nothing in the activity runs until the caller
        // drives the controller.
        return Robolectric.buildActivity(LiveTVActivity.class, intent);
    }

    private static SimpleExoPlayer player(LiveTVActivity live) {
        // Reads whatever player the activity holds at the moment of the call, so calling it again
        // after a restart gives the new instance.
        return ReflectionHelpers.getField(live, "mPlayer");
    }

    private static void assertOpens(LiveTVActivity live, int tile, String url) {
        live.findViewById(tile).performClick();
        Intent intent = nextStarted(live);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
