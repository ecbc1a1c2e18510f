/*
 * Drives YFAccessActivity, the free-access browse screen, against the test server. It covers five
 * provider rows built from server data, the preview panel, the genre labels in the row headers,
 * trailer previews in the shared video card, error toasts, and card clicks that open
 * DetailsActivity. Rows are read through the static YFAccessFragment.mRowsAdapter, and card titles
 * by calling getTitle reflectively, so one helper serves the rows' different model classes.
 * openBrowse, clickCard and titles are package-visible and used by PlaybackTest. Because
 * mRowsAdapter and videoCardView are static, each check reads the state left by the screen opened
 * most recently.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import in.brivanex.yondoofree.fragment.SpinnerFragment;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.network.APIClient;

/** Free-access browse: rows from the server, the preview panel, the genre labels, card clicks. */
public class YFAccessTest extends AppTestBase {

    /** Opens the browse screen as MainFragment does and waits for the five provider rows. */
    static YFAccessActivity openBrowse() {
        YFAccessActivity activity = Robolectric.buildActivity(YFAccessActivity.class).setup().get();
        idleFor(1000);
        // The test polls until all five rows are in the adapter, then idles again so their views
        // are bound.
        waitFor(() -> YFAccessFragment.mRowsAdapter.size() == 5);
        idleFor(100);
        return activity;
    }

    static YFAccessFragment rows(YFAccessActivity activity) {
        return (YFAccessFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Clicks the card at (row, index) as the user does and returns the intent the app started. */
    static Intent clickCard(YFAccessActivity activity, int row, int index) {
        YFAccessFragment fragment = rows(activity);
        // SelectItemViewHolderTask scrolls the row to the card, so the card has a view holder to
        // click.
        fragment.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(index));
        idleFor(100);
        ListRowPresenter.ViewHolder holder = (ListRowPresenter.ViewHolder) fragment.getRowViewHolder(row);
        holder.getGridView().findViewHolderForAdapterPosition(index).itemView.performClick();
        // Returns whatever the click started, which the callers expect to be the details intent.
        return nextStarted(activity);
    }

    static List<String> titles(int row) {
        ObjectAdapter cards = ((ListRow) YFAccessFragment.mRowsAdapter.get(row)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            // The row adapters hold different model types, so getTitle is invoked by name rather
            // than through a shared type.
            titles.add(ReflectionHelpers.callInstanceMethod(cards.get(i), "getTitle"));
        }
        return titles;
    }

    private static void clickLabel(YFAccessActivity activity, int row, int labelId) {
        // The labels sit in each row's own header view, so a click reaches only that row.
        rows(activity).getRowViewHolder(row).getHeaderViewHolder().view.findViewById(labelId).performClick();
        idleFor(100);
    }

    /** Gives the card focus as the D-pad does. */
    private static void focusCard(YFAccessActivity activity, int row, int index) {
        // The row is selected first so its grid has views; requestFocus on the card then takes the
        // same focus path the D-pad would.
        rows(activity).setSelectedPosition(row, false);
        idleFor(100);
        ((ListRowPresenter.ViewHolder) rows(activity).getRowViewHolder(row)).getGridView().getChildAt(index)
                .requestFocus();
        idleFor(100);
    }

    private static String text(YFAccessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void browseShowsRowsPanelFilterAndOpensDetails() {
        YFAccessActivity activity = openBrowse();

        String[] providers = {"Pluto", "Tubi", "Crackle", "Popcorn Flix", "IMDB"};
        for (int i = 0; i < 5; i++) {
            // Headers follow the pattern "Most Popular on: <provider> - Free Access" in row order
            // 0 to 4.
            assertEquals("Most Popular on: " + providers[i] + " - Free Access",
                    ((ListRow) YFAccessFragment.mRowsAdapter.get(i)).getHeaderItem().getName());
        }
        assertEquals("Most Popular on: Pluto - Free Access", ((TextView) rows(activity).getRowViewHolder(0)
                .getHeaderViewHolder().view.findViewById(R.id.header_label)).getText().toString());
        // 103 "Noon at Quarry Lane" has no genre ids and is left out.
        assertEquals(Arrays.asList("Harbor Lights Run", "The Patient Orchard", "Copper Kettle Capers",
                "Falconer's Gambit"), titles(0));
        assertEquals(Arrays.asList("Iron Meridian", "Sundays with Marguerite", "Backroad Relay", "Lantern Season"),
                titles(1));
        assertEquals(Arrays.asList("Harbor Lights Run", "Lantern Season", "Grand Slapstick Hotel", "Cold Signal"),
                titles(2));
        assertEquals(Arrays.asList("Copper Kettle Capers", "Backroad Relay", "Pebble and the Kite", "Thunder Shift"),
                titles(3));
        assertEquals(Arrays.asList("The Patient Orchard", "Iron Meridian", "Cold Signal", "Quiet Ledger",
                "Falconer's Gambit"), titles(4));

        // Selecting Pluto's card 1 fills the panel from that movie.
        rows(activity).setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(1));
        idleFor(100);
        assertEquals("Featured On: Pluto", text(activity, R.id.content_type));
        assertEquals("The Patient Orchard", text(activity, R.id.content_name));
        assertEquals("Three generations of a farming family spend one last harvest together on land they are about to lose.",
                text(activity, R.id.content_info));
        // The genres are joined by ", ", then followed by two spaces, a bar and the year: Drama
        // and Family with 2016 give "Drama, Family  | 2016".
        assertEquals("Drama, Family  | 2016", text(activity, R.id.content_other));
        // A movie without a release date shows its genres alone.
        ReflectionHelpers.setField(((ListRow) YFAccessFragment.mRowsAdapter.get(0)).getAdapter().get(2), "releaseDate", null);
        rows(activity).setSelectedPosition(0, false, new ListRowPresenter.SelectItemViewHolderTask(2));
        idleFor(100);
        // Without a date the bar and year are dropped, but the space after the genres stays.
        assertEquals("Comedy, Family ", text(activity, R.id.content_other));

        clickLabel(activity, 0, R.id.action);
        // The Action label narrows row 0 to its two matching movies.
        assertEquals(Arrays.asList("Harbor Lights Run", "Falconer's Gambit"), titles(0));

        Intent details = clickCard(activity, 0, 1);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // INDEX carries the row number as a string and MOVIE the serialized card; after the
        // filter, card 1 of row 0 is id 114.
        assertEquals("0", details.getStringExtra("INDEX"));
        assertEquals(114, (int) ((PlutoResult) details.getSerializableExtra("MOVIE")).getId());
    }

    @Test
    public void genreLabelsFilterTheirOwnRowAndKeepItWhenNothingMatches() {
        YFAccessActivity activity = openBrowse();

        // Filtering row 1 keeps its header id at 1 and leaves row 0 at four cards, so a label acts
        // only on its own row.
        clickLabel(activity, 1, R.id.comedy);
        assertEquals(Arrays.asList("Sundays with Marguerite"), titles(1));
        assertEquals(1, ((ListRow) YFAccessFragment.mRowsAdapter.get(1)).getHeaderItem().getId());
        assertEquals(4, titles(0).size());

        // No Tubi movie is a family film: the row stays as it was.
        clickLabel(activity, 1, R.id.family);
        assertEquals(Arrays.asList("Sundays with Marguerite"), titles(1));

        // The All label restores the full list in its original order.
        clickLabel(activity, 1, R.id.all);
        assertEquals(Arrays.asList("Iron Meridian", "Sundays with Marguerite", "Backroad Relay", "Lantern Season"),
                titles(1));
    }

    @Test
    public void serverErrorAndUnreachableServerToast() {
        // Genres and Pluto both get 404: each toasts, no row is added and the spinner goes.
        System.setProperty(APIClient.BASE_URL_PROPERTY, server.baseUrl() + "missing/");
        YFAccessActivity activity = Robolectric.buildActivity(YFAccessActivity.class).setup().get();
        idleFor(1000);
        // The toast count is polled because the failures come back later; the empty adapter shows
        // no row was built from a failed answer.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Data Not Found.", lastToast());
        assertEquals(0, YFAccessFragment.mRowsAdapter.size());
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SpinnerFragment));

        // Port 1 on loopback refuses connections. The count waits for 4 because the two toasts
        // from the first screen still count within this test.
        System.setProperty(APIClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        YFAccessActivity offline = Robolectric.buildActivity(YFAccessActivity.class).setup().get();
        idleFor(1000);
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals("Unable to get response from server.", lastToast());
        assertEquals(0, YFAccessFragment.mRowsAdapter.size());
        assertTrue(offline.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SpinnerFragment));
    }

    @Test
    public void screenLeftBeforeTheAnswersShowsNothing() {
        ActivityController<YFAccessActivity> controller = Robolectric.buildActivity(YFAccessActivity.class).setup();
        idleFor(1000); // the delayed loads are sent
        // Tearing the screen down before the answers arrive must leave no toast from them.
        controller.pause().stop().destroy();
        waitForLateAnswers();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void focusedCardPreviewsTrailerAndPanelButtonsAct() {
        YFAccessActivity activity = openBrowse();
        // The menu strip's six buttons are checked in order against these labels.
        String[] menu = {"Latest", "Top Picks", "Musicals", "Nostalgia Fix", "Binge Worthy", "Channels"};
        ViewGroup strip = activity.findViewById(R.id.widget_grid_view);
        for (int i = 0; i < 6; i++) {
            assertEquals(menu[i], ((TextView) strip.getChildAt(i).findViewById(R.id.action_button)).getText());
        }

        // Each card previews its own trailer once its lookup has finished and its delay passed.
        ShadowVideoView video = shadowOf((VideoView) YFAccessActivity.videoCardView.getChildAt(0));
        focusCard(activity, 1, 0);
        assertEquals("Iron Meridian", text(activity, R.id.content_name));
        assertEquals(View.GONE, activity.content_button.getVisibility());
        // Expected trailer keys for card 0 of rows 1 to 4, used to build the stream URL the
        // activity stores.
        String[] keys = {"IrnMrd5Salv", "Hl7RunDock1", "CopKtl4Cprs", "PtOrch22xQa"};
        for (int row = 1; row <= 4; row++) {
            if (row > 1) {
                // Focus loss stops the last preview and shows the image.
                video.getOnPreparedListener().onPrepared(null);
                focusCard(activity, row, 0);
                assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
                assertEquals(View.VISIBLE, YFAccessActivity.videoCardView.getMainImageView().getVisibility());
            }
            String stream = server.baseUrl() + "media/" + keys[row - 1] + "-22.mp4";
            // youTubeID holds the resolved stream URL once the lookup finishes; the preview must
            // not start until the delay after that has passed.
            waitFor(() -> stream.equals(ReflectionHelpers.getField(activity, "youTubeID")));
            assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());
            idleFor(5000);
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            assertEquals(stream, video.getVideoURIString());
        }

        // Tubi's "Sundays with Marguerite" has no trailer: it previews nothing.
        focusCard(activity, 1, 1);
        idleFor(5000);
        // STOP is the state left by the previous focus change, which shows that no new preview
        // started.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());

        // A Pluto card starts no preview and shows the buttons, nor do the cards passed on the way
        // within their delay, though the Pluto card's trailer is ready.
        for (int row = 4; row >= 1; row--) {
            // Each card in rows 4 down to 1 is focused in turn and left within its delay before
            // landing on Pluto.
            focusCard(activity, row, 0);
        }
        focusCard(activity, 0, 1);
        // Waiting for the Pluto trailer's URL proves its lookup finished, so the STOP after the
        // delay comes from the card being Pluto's and not from a pending lookup.
        waitFor(() -> (server.baseUrl() + "media/PtOrch22xQa-22.mp4").equals(ReflectionHelpers.getField(activity, "youTubeID")));
        idleFor(5000);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, activity.content_button.getVisibility());
        // Watch Now and My List each only toast, which gives two toasts in total.
        activity.findViewById(R.id.btnWatchNow).performClick();
        activity.findViewById(R.id.btnMyList).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Coming soon", lastToast());
        activity.findViewById(R.id.btnMoreInfo).performClick();
        // More Info opens details for the focused Pluto card, id 102.
        assertEquals(102, (int) ((PlutoResult) nextStarted(activity).getSerializableExtra("MOVIE")).getId());
    }
}
