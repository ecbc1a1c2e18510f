/*
 * Checks PlaybackActivity reached two ways: from a browse card's details screen through Watch
 * Trailer, and from a channel in ChannelActivity after logging in. Each screen is opened from the
 * intent the previous one started. The playback fragment's private mPlayer and mPlayerGlue are
 * then read by reflection, and the media source URI, title and subtitle are compared against the
 * row data. Expected trailer streams are built from the server's media/ path and the first trailer
 * key the details screen returns. Key presses send down and up and then drain the main looper, so
 * their effect can be checked at once.
 */
package in.brivanex.yondoofree;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.widget.VerticalGridView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import in.brivanex.yondoofree.fragment.ChannelFragment;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.ChannelModel;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.network.APIClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Playback, reached by browse card, details, Watch Trailer; and by a channel click. */
public class PlaybackTest extends AppTestBase {

    @Test
    public void watchTrailerPlaysMovieKeysReachItAndEndCloses() {
        // Crackle's second card: its place (1) differs from its row number (2).
        DetailsActivity details = openDetails(YFAccessTest.openBrowse(), 2, 1);
        // crackleList is a static list on the fragment filled by the browse load; the indices
        // below are positions in it.
        List<CrackleResult> row = YFAccessFragment.crackleList;
        PlaybackActivity playback = watchTrailer(details);

        // shows counts only displayed views, so the title and overview must be on screen and not
        // merely set.
        assertTrue(shows(playback, row.get(1).getTitle()));
        assertTrue(shows(playback, row.get(1).getOverview()));
        // Trailers play as an ExtractorMediaSource, while the channel test below expects an
        // HlsMediaSource.
        assertTrue(player(playback).getMediaSource() instanceof ExtractorMediaSource);
        assertEquals(stream(details, row.get(1)), uri(playback));
        assertTrue(player(playback).getPlayWhenReady());

        // Idling lets the clip advance, so there is room to rewind. From position p, fast-forward
        // should land near p+10000 and rewind back near p, each within 500 to allow for the time
        // that passes.
        idleFor(5000);
        // 10 s seeks (the clip plays on meanwhile).
        long position = player(playback).getCurrentPosition();
        press(playback, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(position + 10000, player(playback).getCurrentPosition(), 500);
        press(playback, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(position, player(playback).getCurrentPosition(), 500);

        // Next / previous step to the neighbours through the 4 Crackle items, clamped at both
        // ends, each playing its own trailer.
        int next = KeyEvent.KEYCODE_MEDIA_NEXT;
        int prev = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        // Starting on item 1: next goes to 2, then 3, then stays at 3; prev goes to 2, 1 and 0,
        // then stays at 0, which gives the expected array.
        int[] keys = {next, next, next, prev, prev, prev, prev};
        int[] expected = {2, 3, 3, 2, 1, 0, 0};
        for (int i = 0; i < keys.length; i++) {
            MediaSource before = player(playback).getMediaSource();
            press(playback, keys[i]);
            // The wait needs a new MediaSource instance for every press, so even a press clamped
            // at an end must load its item again.
            waitFor(() -> player(playback).getMediaSource() != before);
            CrackleResult movie = row.get(expected[i]);
            assertEquals("key " + i, movie.getTitle(), glue(playback).getTitle());
            assertEquals(movie.getOverview(), glue(playback).getSubtitle());
            assertEquals(stream(details, movie), uri(playback));
        }

        assertFalse(playback.isFinishing());
        // Idling for the clip's full length plays it to its end.
        idleFor(ExtractorMediaSource.CLIP_DURATION_MS);
        assertTrue("the clip's end closes the screen", playback.isFinishing());
    }

    @Test
    public void otherRowsPlayTheirTrailerAndNextStaysInTheirPlaylist() {
        YFAccessActivity browse = YFAccessTest.openBrowse();
        // Rows 0, 1, 3 and 4 by index; row 2 is covered by the first test.
        for (int mode : new int[] {0, 1, 3, 4}) {
            List<String> titles = YFAccessTest.titles(mode);
            PlaybackActivity playback = watchTrailer(openDetails(browse, mode, 0));
            assertEquals(titles.get(0), glue(playback).getTitle());
            press(playback, KeyEvent.KEYCODE_MEDIA_NEXT);
            String title = glue(playback).getTitle().toString();
            // Next must move to a different title that belongs to the same row, not to just any
            // title.
            assertTrue("mode " + mode, !title.equals(titles.get(0)) && titles.contains(title));
        }
    }

    @Test
    public void failedExtractionLeavesTheScreenWithoutMedia() {
        YFAccessActivity browse = YFAccessTest.openBrowse();
        DetailsActivity details = openDetails(browse, 2, 2);
        details.findViewById(R.id.btnDWatchTrailer).performClick();
        // The intent is taken before the base URL changes, so only the playback screen's own
        // lookup hits the missing/ path.
        Intent intent = waitForStarted(details);
        // The trailer lookup asks the app's server: a 404 there finds no trailer, as a failed
        // extraction gives none.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl() + "missing/");
        PlaybackActivity playback = play(intent);
        // Waiting for the late answers makes the null source reflect the failed lookup rather than
        // one still pending.
        waitForLateAnswers();

        assertEquals(YFAccessFragment.crackleList.get(2).getTitle(), glue(playback).getTitle());
        assertNull(player(playback).getMediaSource());
        // The screen stays open with its title set even though it has no media to play.
        assertFalse(playback.isFinishing());

        // "Quiet Ledger" (113) has a trailer without a stream under key 22: it plays nothing either.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl());
        // Found by title, so the test does not depend on the card's place in row 4.
        int place = YFAccessTest.titles(4).indexOf("Quiet Ledger");
        DetailsActivity ledger = openDetails(browse, 4, place);
        ledger.findViewById(R.id.btnDWatchTrailer).performClick();
        PlaybackActivity noStream = play(waitForStarted(ledger));
        waitForLateAnswers();
        assertEquals("Quiet Ledger", glue(noStream).getTitle());
        assertNull(player(noStream).getMediaSource());
    }

    @Test
    public void channelClickPlaysItsStreamAndNextTheNextChannel() {
        // The channel list needs a logged-in user, so the test first logs in through the real
        // form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleFor(500);
        LoginTest.submit(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        waitFor(() -> nextStarted(login) != null);

        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        VerticalGridView gridView = channels.findViewById(androidx.leanback.R.id.browse_grid);
        // More than two children ensures grid child 2 exists for the next-channel check.
        waitFor(() -> gridView.getChildCount() > 2);
        ChannelFragment grid = fragment(channels, R.id.channel_container);
        gridView.getChildAt(1).performClick();
        PlaybackActivity playback = play(nextStarted(channels));

        // Grid child 1 is compared with adapter item 1, which assumes the grid shows the adapter
        // from its start.
        ChannelModel channel = (ChannelModel) grid.getAdapter().get(1);
        assertTrue(shows(playback, channel.getChannel().getTitle()));
        assertEquals(channel.getChannel().getDescription(), glue(playback).getSubtitle());
        assertTrue(player(playback).getMediaSource() instanceof HlsMediaSource);
        assertEquals(channel.getStreamUrl(), uri(playback));

        press(playback, KeyEvent.KEYCODE_MEDIA_NEXT);
        ChannelModel next = (ChannelModel) grid.getAdapter().get(2);
        assertEquals(next.getChannel().getTitle(), glue(playback).getTitle());
        assertEquals(next.getStreamUrl(), uri(playback));
        // A live stream that falls behind its window is prepared again.
        idleFor(1000);
        // The error is delivered by calling each listener in the player's private mListeners list,
        // so the fragment's handler receives it as if the player had raised it.
        ExoPlaybackException behind = ExoPlaybackException.createForSource(new BehindLiveWindowException());
        for (Player.EventListener listener : ReflectionHelpers.<List<Player.EventListener>>getField(player(playback), "mListeners")) {
            listener.onPlayerError(behind);
        }
        // STATE_BUFFERING with an unchanged URI shows the same stream was prepared again, not
        // stopped and not switched to another channel.
        assertEquals(Player.STATE_BUFFERING, player(playback).getPlaybackState());
        assertEquals(next.getStreamUrl(), uri(playback));
    }

    private static DetailsActivity openDetails(YFAccessActivity browse, int row, int card) {
        Intent intent = YFAccessTest.clickCard(browse, row, card);
        // setup() creates and resumes DetailsActivity from the card's intent, so its Watch Trailer
        // button is ready to click.
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    /** The stream of the movie's own trailer, found as the details screen finds it. */
    private static String stream(DetailsActivity details, CrackleResult movie) {
        // Uses the key of the first trailer that getTrailer returns for the movie's id, so a
        // change in that first entry changes the expected URL.
        return server.baseUrl() + "media/" + details.getTrailer(String.valueOf(movie.getId())).get(0).getKey() + "-22.mp4";
    }

    private static PlaybackActivity watchTrailer(DetailsActivity details) {
        details.findViewById(R.id.btnDWatchTrailer).performClick();
        PlaybackActivity playback = play(waitForStarted(details));
        // Waiting for a non-null source suits only movies with a playable trailer; the failure
        // test calls play directly for that reason.
        waitFor(() -> player(playback).getMediaSource() != null);
        return playback;
    }

    private static PlaybackActivity play(Intent intent) {
        // Fails early if the started intent targets another screen.
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        PlaybackActivity playback = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        idleFor(100);
        return playback;
    }

    private static void press(Activity activity, int keyCode) {
        // A full press sends down and then up; idling the main looper then runs the work they
        // posted before the caller checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(getMainLooper()).idle();
    }

    private static SimpleExoPlayer player(PlaybackActivity playback) {
        // The playback fragment is the one in android.R.id.content, and its private fields hold
        // the player and the glue.
        return ReflectionHelpers.getField(fragment(playback, android.R.id.content), "mPlayer");
    }

    private static PlaybackBaseControlGlue<?> glue(PlaybackActivity playback) {
        return ReflectionHelpers.getField(fragment(playback, android.R.id.content), "mPlayerGlue");
    }

    private static String uri(PlaybackActivity playback) {
        return player(playback).getMediaSource().getUri().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, int containerId) {
        // The cast is unchecked, so a wrong type argument fails only where the result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** True when a shown view of the screen has this text. */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches on text, and isShown then drops hidden views that carry the
        // same text.
        return found.stream().anyMatch(View::isShown);
    }
}
