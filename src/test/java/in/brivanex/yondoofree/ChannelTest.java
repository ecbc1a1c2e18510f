/*
 * Drives ChannelActivity in Robolectric against the local test server. One test logs in through
 * the real login screen and checks the grid's titles and the extras passed to PlaybackActivity.
 * Other tests cover a token the server never issued, leaving the screen before the answer arrives,
 * and an unreachable server. Each wait runs the main looper until a network answer has been
 * delivered.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.fragment.SpinnerFragment;
import in.brivanex.yondoofree.model.ChannelModel;
import in.brivanex.yondoofree.network.APIClient;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The channel grid, loaded with the token the login stored.
 */
public class ChannelTest extends AppTestBase {

    @Test
    public void listsServersChannelsAndClickPlaysOne() throws Exception {
        // Logging in through LoginActivity stores the token that the server issued, and
        // ChannelActivity later reads it from preferences.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleFor(500);
        LoginTest.submit(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        // Login starts its next screen only after it gets an answer, so by then the token is
        // saved.
        waitFor(() -> nextStarted(login) != null);

        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        VerticalGridView grid = activity.findViewById(androidx.leanback.R.id.browse_grid);
        List<String> expected = new ArrayList<>();
        // Expected titles come from the same file the server serves, in file order, so the check
        // follows that data rather than fixed strings.
        for (JsonElement c : new Gson().fromJson(new FileReader("stubs/server/data/channels.json"), JsonArray.class)) {
            expected.add(c.getAsJsonObject().get("title").getAsString());
        }
        // The grid fills only once the channel answer arrives. getChildCount counts only laid-out
        // children, so every channel must fit on the 1080p screen.
        waitFor(() -> grid.getChildCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.channel_title)).getText().toString());
        }
        assertEquals(expected, shown);

        // The second card is clicked, so the title, stream and index checks below tell it apart
        // from the first card.
        grid.getChildAt(1).performClick();
        Intent play = nextStarted(activity);
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        ChannelModel channel = play.getParcelableExtra(Constants.CHANNEL);
        assertEquals(expected.get(1), channel.getChannel().getTitle());
        assertEquals(server.baseUrl() + "live/2.m3u8", channel.getStreamUrl());
        assertEquals(1, play.getIntExtra(Constants.INDEX, -1));
        // Any value outside 0 to 4 is accepted as channel mode; DetailsTest expects 0 for a
        // trailer.
        int mode = play.getIntExtra(Constants.MODE, 0);
        assertTrue("channel mode, got " + mode, mode < 0 || mode > 4);
    }

    @Test
    public void tokenNotIssuedTimesOutToLogin() {
        // commit() writes synchronously, so the token is stored before the activity reads it
        // during setup.
        prefs().edit().putString(Constants.LOGIN_TOKEN, "made-up-token").commit();
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        assertEquals("Session time out.", lastToast());
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The screen is destroyed after its delayed request has gone out but before the answer
     * arrives. Then a second of looper time gives the late answer a chance to land, and the test
     * expects it to produce no toast and no next screen.
     */
    @Test
    public void screenLeftBeforeTheAnswerShowsNothing() {
        ActivityController<ChannelActivity> controller = Robolectric.buildActivity(ChannelActivity.class).setup();
        idleFor(1000); // the delayed fetch is sent
        controller.pause().stop().destroy();
        waitForLateAnswers();
        assertNull(lastToast());
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void noAnswerToldAndStays() {
        // This overrides the base URL that @Before sets; because @Before sets it again before each
        // test, the override lasts for this test only.
        System.setProperty(APIClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        waitFor(() -> "Unable to get response from server.".equals(lastToast()));
        assertNull(nextStarted(activity));
        // A failed request must still remove the loading spinner, even though the screen stays
        // open.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("spinner removed", f instanceof SpinnerFragment);
        }
    }
}
