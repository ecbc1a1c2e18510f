/*
 * Shows a single full-width row of six menu entries on a leanback browse screen whose header
 * column is turned off. onCreate sets up the screen and its entrance transition. onActivityCreated
 * installs the rows adapter, schedules getMenuItems through mHandler and registers the click
 * listener. getMenuItems then builds the row from string resources and appends it to that adapter.
 * Clicking a Pluto, Tubi, Crackle, Popcorn or IMDB result opens DetailsActivity for it, and
 * onDestroy cancels any menu load still pending.
 */
package in.brivanex.yondoofree.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import in.brivanex.yondoofree.DetailsActivity;
import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.IMDBResult;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.model.PopcornResult;
import in.brivanex.yondoofree.model.TubiResult;
import in.brivanex.yondoofree.presenter.CustomListRowPresenter;
import in.brivanex.yondoofree.presenter.MenuPresenter;

import java.util.ArrayList;

public class MenuFragment extends BrowseSupportFragment {


    /**
     * Outer adapter that holds the rows. It is created in onActivityCreated before the delayed
     * getMenuItems is posted, so it already exists when that method appends to it.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Kept as a field so that onDestroy can remove everything posted to it, including the delayed
     * menu load.
     */
    private final Handler mHandler = new Handler();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns off the back-key transition that would bring the headers column back into view.
        setHeadersTransitionOnBackEnabled(false);


        //Disabled the Header
        setHeadersState(BrowseSupportFragment.HEADERS_DISABLED);

        // The entrance transition is prepared first, and startEntranceTransition runs 100 ms
        // later from a separate Handler on the main thread.
        prepareEntranceTransition();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 100);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CustomListRowPresenter renders each ListRow that getMenuItems later adds to this
        // adapter.
        mRowsAdapter = new ArrayObjectAdapter(new CustomListRowPresenter(getActivity()));
        setAdapter(mRowsAdapter);

        // The menu row is added one second after the activity is created, not straight away;
        // onDestroy removes the load if the fragment goes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMenuItems();
            }
        }, Constants.TIMER_DELAY);

        // Each result type maps to its own DetailsActivity factory with a tag from "0" to "4". Any
        // other item, such as the String entries of the menu row, matches no branch and opens
        // nothing.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                if (item instanceof PlutoResult) {
                    startActivity(DetailsActivity.createIntentPluto(getActivity(), (PlutoResult) item, "0"));
                } else if (item instanceof TubiResult) {
                    startActivity(DetailsActivity.createIntentTubi(getActivity(), (TubiResult) item, "1"));
                } else if (item instanceof CrackleResult) {
                    startActivity(DetailsActivity.createIntentCrackle(getActivity(), (CrackleResult) item, "2"));
                } else if (item instanceof PopcornResult) {
                    startActivity(DetailsActivity.createIntentPopcorn(getActivity(), (PopcornResult) item, "3"));
                } else if (item instanceof IMDBResult) {
                    startActivity(DetailsActivity.createIntentIMDB(getActivity(), (IMDBResult) item, "4"));
                }

            }
        });

    }


    /**
     * Six string resources, in fixed order, become the items of an inner adapter drawn by
     * MenuPresenter, and that adapter is wrapped in one ListRow. Each call appends a new row, so
     * running it twice would show the menu twice.
     */
    private void getMenuItems() {

        //Display a Menu
        ArrayList<String> menuList = new ArrayList<>();
        menuList.add(getString(R.string.menu_item_1));
        menuList.add(getString(R.string.menu_item_2));
        menuList.add(getString(R.string.menu_item_3));
        menuList.add(getString(R.string.menu_item_4));
        menuList.add(getString(R.string.menu_item_5));
        menuList.add(getString(R.string.menu_item_6));

        MenuPresenter mGridPresenter = new MenuPresenter(getActivity());
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

        for (int i = 0; i < menuList.size(); i++) {

            gridRowAdapter.add(menuList.get(i));

        }


        // The row is added only when it has items, so an empty list would leave the screen with no
        // blank row.
        if (gridRowAdapter.size() > 0) {

            // This fragment disables headers, so the row's HeaderItem is given an empty title.
            HeaderItem cardPresenterHeader = new HeaderItem("");
            mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes all callbacks and messages queued on mHandler, so a pending
        // getMenuItems never runs on a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }
}
