/*
 * Checks the details screen, opened with the intent that a click on a browse card produces. It
 * checks the movie's fields and credits, and that Watch Trailer opens PlaybackActivity with the
 * first video's key. Further checks cover a movie with no videos, a missing release date, a server
 * that answers 404, and an unreachable server. Toast counts are cumulative within each test, so
 * every wait target adds the toasts of one step.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.network.APIClient;

/** Details, reached by clicking a card on the browse screen. */
public class DetailsTest extends AppTestBase {

    /**
     * Builds the activity from a ready intent and runs 100 ms of posted work, so views set during
     * start-up are filled before assertions.
     */
    private static DetailsActivity open(Intent intent) {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        idleFor(100);
        return details;
    }

    /**
     * The view with this id must exist and be a TextView.
     */
    private static String text(DetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowMovieAndCreditsAndWatchTrailerOpensPlayback() {
        YFAccessActivity browse = YFAccessTest.openBrowse();
        DetailsActivity details = open(YFAccessTest.clickCard(browse, 0, 0));

        // The crew line is filled only when the credits answer is bound, so waiting on it makes
        // the cast and crew checks below reliable.
        waitFor(() -> !text(details, R.id.movie_crew).isEmpty());
        assertEquals("Harbor Lights Run", text(details, R.id.movie_name));
        // The info line is rating, release year and runtime, joined by two spaces, a bar and two
        // spaces; 80 minutes shows as 1h 20m.
        assertEquals("7.1  |  2018  |  1h 20m", text(details, R.id.movie_info));
        assertEquals("A dockworker races across a sleeping port city to return a stolen ledger before the morning tide.",
                text(details, R.id.movie_desc));
        // trim() removes any padding around the labelled genre, cast and crew lines; only their
        // inner text is compared.
        assertEquals("Genre: Action, Thriller", text(details, R.id.movie_genre).trim());
        assertEquals("Starring: Mara Velden, Gil Brannock, Oona Pratt", text(details, R.id.movie_cast).trim());
        assertEquals("Crew: Dorian Kess", text(details, R.id.movie_crew).trim());

        // The lookup runs off the UI thread: the click returns before its answer opens playback.
        details.findViewById(R.id.btnDWatchTrailer).performClick();
        assertNull(nextStarted(details));
        // Once the lookup finishes on its own thread, the answer opens playback on the main
        // looper; waitForStarted keeps that looper running until then.
        Intent playback = waitForStarted(details);
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        // YID carries the key of the movie's video from the videos answer.
        assertEquals("Hl7RunDock1", playback.getStringExtra("YID"));
        assertEquals(0, playback.getIntExtra("INDEX", -1));
        assertEquals(0, playback.getIntExtra("MODE", -1));
        // The MOVIE extra carries the clicked PlutoResult itself, which is how the test reads back
        // id 101.
        assertEquals(101, (int) ((PlutoResult) playback.getSerializableExtra("MOVIE")).getId());
    }

    @Test
    public void watchTrailerToastsForMovieWithoutVideos() {
        // Tubi's second card is 106, which has no videos on the server.
        DetailsActivity details = open(YFAccessTest.clickCard(YFAccessTest.openBrowse(), 1, 1));
        assertEquals("Sundays with Marguerite", text(details, R.id.movie_name));
        assertEquals("7.3  |  2017  |  1h 20m", text(details, R.id.movie_info));

        details.findViewById(R.id.btnDWatchTrailer).performClick();
        waitFor(() -> "Trailer not found.".equals(lastToast()));
        assertNull(nextStarted(details));

        // A movie without a release date shows the screen with the info line left as it is.
        Intent intent = YFAccessTest.clickCard(YFAccessTest.openBrowse(), 1, 1);
        // Clearing releaseDate on the extra changes the movie that the next opened screen
        // receives; the check then only needs the screen to open and show the name.
        ReflectionHelpers.setField(intent.getSerializableExtra("MOVIE"), "releaseDate", null);
        assertEquals("Sundays with Marguerite", text(open(intent), R.id.movie_name));
    }

    @Test
    public void serverErrorAndUnreachableServerToast() {
        Intent intent = YFAccessTest.clickCard(YFAccessTest.openBrowse(), 0, 0);

        // Credits and videos get 404: the credits toast, the trailer lookup toasts and finds none.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl() + "missing/");
        DetailsActivity details = open(intent);
        // Exactly one toast means only the failed credits request has toasted so far.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Data Not Found.", lastToast());
        // After a credits error the cast line stays empty.
        assertEquals("", text(details, R.id.movie_cast));
        details.findViewById(R.id.btnDWatchTrailer).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Trailer not found.", lastToast());
        assertNull(nextStarted(details));

        System.setProperty(APIClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        DetailsActivity offline = open(intent);
        // Count 4 is a single new toast, from the credits request that cannot reach the server.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("Unable to get response from server.", lastToast());
        offline.findViewById(R.id.btnDWatchTrailer).performClick();
        // Offline, the click adds only one toast, Trailer not found., where the 404 case added
        // two.
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        assertEquals("Trailer not found.", lastToast());
        assertNull(nextStarted(offline));
    }
}
