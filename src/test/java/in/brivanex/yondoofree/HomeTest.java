/*
 * Tests the home screen and the exit screen that Back leads to. Home must show a spinner, then six
 * categories in a fixed order. Free Access and Live TV start their activities and play the
 * navigation sound; the other four toast Coming Soon, and an offline click toasts a message. Back
 * on home starts FinishActivity without closing home. That intent is then built into a subclass
 * that records finishAffinity, so Yes and No can be told apart. The shared helpers locate views by
 * visible text, so clicks work the way a user's select key would.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.GuidedAction;
import androidx.leanback.widget.VerticalGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import in.brivanex.yondoofree.fragment.FinishFragment;
import in.brivanex.yondoofree.fragment.MainFragment;
import in.brivanex.yondoofree.fragment.SpinnerFragment;

/** The home screen (MainFragment) and the exit screen its Back leads to (FinishFragment). */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsSixCategoriesAndOpensBrowseAndLiveTV() {
        // Right after setup the spinner is expected; 1100 ms of looper time later it must be gone
        // and the grid filled.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue("spinner while loading", hasSpinner(home));
        idleFor(1100);
        assertFalse("spinner removed", hasSpinner(home));
        // The order of names is checked too, not only the set.
        assertEquals(Arrays.asList("Free Access", "Pay Per View", "Live TV", "Recordings", "Apps", "Search"),
                categoryNames(home));

        clickCategory(home, "Free Access");
        // Reads the private mMediaPlayer field by name; isPlaying works because AppTestBase
        // registers the navigation sound with Robolectric's MediaPlayer.
        assertTrue("navigation sound", ((MediaPlayer) ReflectionHelpers.getField(mainFragment(home),
                "mMediaPlayer")).isPlaying());
        assertEquals(YFAccessActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        clickCategory(home, "Live TV");
        assertEquals(LiveTVActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void homeLeftWithinTheFirstSecondOrClosedDoesNotCrash() {
        // Home is paused, saves state and stops before its delayed load would run; then the looper
        // passes that delay and home is destroyed. A second home is destroyed right after setup.
        // The test passes if nothing throws.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.pause().saveInstanceState(new Bundle()).stop();
        idleFor(1100);
        left.destroy();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }

    @Test
    public void otherCategoriesToastComingSoon() {
        MainActivity home = openHome();
        // Each assertion carries the category name as its message, so a failure shows which card
        // broke.
        for (String name : Arrays.asList("Pay Per View", "Recordings", "Apps", "Search")) {
            clickCategory(home, name);
            assertEquals(name, "Coming Soon", lastToast());
            assertNull(name, nextStarted(home));
        }
    }

    @Test
    public void offlineClickToastsNotConnected() {
        MainActivity home = openHome();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the click must toast instead
        // of opening Free Access.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickCategory(home, "Free Access");
        assertEquals("Sorry! Not connected to internet", lastToast());
        assertNull(nextStarted(home));
    }

    @Test
    public void backOpensExitScreenWhoseYesLeavesTheApp() {
        MainActivity home = openHome();
        RecordingFinishActivity exit = openExit(home);
        assertEquals(Arrays.asList("Yes", "No"), actionTitles(exit));

        clickAction(exit, "Yes");
        assertTrue("Yes leaves the app (finishAffinity)", exit.finishedAffinity);
    }

    @Test
    public void exitScreenNoReturnsHome() {
        MainActivity home = openHome();
        RecordingFinishActivity exit = openExit(home);

        clickAction(exit, "No");
        assertTrue("No closes the exit screen", exit.isFinishing());
        assertFalse("No does not leave the app", exit.finishedAffinity);
        assertNull(nextStarted(exit));
    }

    /** FinishActivity that records finishAffinity, which Robolectric treats like finish. */
    public static class RecordingFinishActivity extends FinishActivity {
        /**
         * Set when finishAffinity is called, so a test can tell Yes, which leaves the app, from
         * No, which only finishes.
         */
        boolean finishedAffinity;

        @Override
        public void finishAffinity() {
            finishedAffinity = true;
            super.finishAffinity();
        }
    }

    /**
     * 1100 ms of looper time lets the delayed category load finish, so the cards are on screen for
     * clicking.
     */
    static MainActivity openHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1100);
        return home;
    }

    private static RecordingFinishActivity openExit(MainActivity home) {
        // Robolectric records started activities without launching them, so the exit screen is
        // built by hand from the recorded intent, as the subclass.
        pressBack(home);
        Intent intent = nextStarted(home);
        assertEquals(FinishActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse("Back does not close home", home.isFinishing());
        RecordingFinishActivity exit = Robolectric.buildActivity(RecordingFinishActivity.class, intent)
                .setup().get();
        // One second of looper time lets the guided step lay out its action rows before they are
        // clicked.
        idleFor(1000);
        return exit;
    }

    /** The remote's Back key, down and up. */
    static void pressBack(Activity activity) {
        // Both the down and the up events are sent, so the Back key is handled whether the app
        // reacts on key down or on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleFor(10);
    }

    /** Clicks the home card with this name, as the user's select key does. */
    static void clickCategory(MainActivity home, String name) {
        // Only cards laid out on screen are searched; a name not shown there fails the test.
        for (View card : categoryCards(home)) {
            if (name.equals(((TextView) card.findViewById(R.id.category_name)).getText().toString())) {
                card.performClick();
                idleFor(10);
                return;
            }
        }
        fail("no category " + name);
    }

    private static List<String> categoryNames(MainActivity home) {
        List<String> names = new ArrayList<>();
        for (View card : categoryCards(home)) {
            names.add(((TextView) card.findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    /**
     * The grid's children are the card views themselves, in on-screen order, and categoryNames
     * relies on that order.
     */
    private static List<View> categoryCards(MainActivity home) {
        VerticalGridView grid = findGrid(mainFragment(home).getView());
        assertNotNull("grid", grid);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cards.add(grid.getChildAt(i));
        }
        return cards;
    }

    /**
     * Depth-first search that returns the first VerticalGridView found under the fragment's view,
     * or null when there is none.
     */
    private static VerticalGridView findGrid(View view) {
        if (view instanceof VerticalGridView) {
            return (VerticalGridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VerticalGridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    private static MainFragment mainFragment(MainActivity home) {
        // The home fragment must be the one in main_container; a different fragment there throws
        // ClassCastException.
        return (MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static boolean hasSpinner(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpinnerFragment) {
                return true;
            }
        }
        return false;
    }

    private static FinishFragment finishFragment(FinishActivity exit) {
        return (FinishFragment) exit.getSupportFragmentManager().findFragmentById(R.id.finish_fragment);
    }

    private static List<String> actionTitles(FinishActivity exit) {
        List<String> titles = new ArrayList<>();
        for (GuidedAction action : finishFragment(exit).getActions()) {
            titles.add(action.getTitle().toString());
        }
        return titles;
    }

    /** Clicks the action's row view in the guided step's list. */
    private static void clickAction(FinishActivity exit, String title) {
        FinishFragment fragment = finishFragment(exit);
        // The title must be one of actionTitles; its index is the row position in the guided
        // step's list.
        int position = actionTitles(exit).indexOf(title);
        fragment.getActionItemView(position).performClick();
        idleFor(10);
    }
}
