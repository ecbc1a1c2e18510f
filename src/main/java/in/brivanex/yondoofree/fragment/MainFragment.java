/*
 * Shows a home grid of six category tiles in a six-column layout. onCreate adds a spinner, sets up
 * the grid presenter, adapter and listeners, and plays a navigation sound. After
 * Constants.TIMER_DELAY it removes the spinner and fills the tiles. The entrance transition is
 * prepared only on a fresh creation and started after 100 ms. Clicking a tile plays the sound
 * again and, when connected, opens an activity for category "1" or "3" and shows a toast for the
 * rest. The fragment registers as MainActivity's back-press listener and uses doBack to launch
 * FinishActivity.
 */
package in.brivanex.yondoofree.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import in.brivanex.yondoofree.FinishActivity;
import in.brivanex.yondoofree.LiveTVActivity;
import in.brivanex.yondoofree.MainActivity;
import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.comman.ConnectivityReceiver;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.comman.CustomVerticalGridPresenter;
import in.brivanex.yondoofree.model.CategoryModel;
import in.brivanex.yondoofree.presenter.CategoryPresenter;

import java.util.ArrayList;

public class MainFragment extends VerticalGridSupportFragment implements MainActivity.OnBackPressedListener {

    /**
     * Six columns fit all six categories from loadData on one row.
     */
    private static final int COLUMNS = 6;
    private final int ZOOM_FACTOR;
    /**
     * This handler is created at construction time on the constructing thread's looper. onDestroy
     * clears its pending callbacks so the delayed loadData cannot run after the fragment is
     * destroyed.
     */
    private final Handler mHandler;
    private ArrayObjectAdapter mAdapter;
    private SpinnerFragment mSpinnerFragment;
    private MediaPlayer mMediaPlayer;

    public MainFragment() {
        ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_LARGE;
        mHandler = new Handler();
    }

    // Called when the fragment is first created.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
        mSpinnerFragment = new SpinnerFragment();

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The spinner is placed in the activity's main_container and stays there until the delayed
        // task or onDestroy removes it.
        fragmentTransaction.add(R.id.main_container, mSpinnerFragment);
        fragmentTransaction.commit();

        setupAdapter();

        setNavigationSound();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner's removal need not survive a saved state, so it may run after the
                // user has left the screen.
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commitAllowingStateLoss();
                // Tiles appear only after the spinner is removed, once the delay has passed.
                loadData();
            }
        }, Constants.TIMER_DELAY);

        // On a recreation with saved state the transition is not prepared, so the later
        // startEntranceTransition call has nothing pending to run.
        if (savedInstanceState == null) {
            prepareEntranceTransition();
        }

        // This is a separate Handler from mHandler, so onDestroy's removeCallbacksAndMessages does
        // not cancel this 100 ms post.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 100);

    }

    private void setNavigationSound() {
        // Each call creates a new player. MediaPlayer.create returns null if the resource cannot
        // be prepared. Each player resets and releases itself when playback completes.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.navigation);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    private void setupAdapter() {
        CustomVerticalGridPresenter gridPresenter = new CustomVerticalGridPresenter(ZOOM_FACTOR, false, getActivity());
        gridPresenter.setNumberOfColumns(COLUMNS);
        gridPresenter.setShadowEnabled(false);
        setGridPresenter(gridPresenter);
        // The first tile is selected when the grid first appears.
        setSelectedPosition(0);
        CategoryPresenter categoryPresenter = new CategoryPresenter(getActivity());
        mAdapter = new ArrayObjectAdapter(categoryPresenter);
        setAdapter(mAdapter);

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder viewHolder,
                                       Object item,
                                       RowPresenter.ViewHolder rowViewHolder,
                                       Row row) {
                // The title view is made visible on every selection change.
                getTitleView().setVisibility(View.VISIBLE);

            }

        });

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof CategoryModel) {
                    setNavigationSound();

                    CategoryModel category = (CategoryModel) item;

                    if (ConnectivityReceiver.isConnected()) {

                        // The ids are the strings set in loadData. For example, "1" opens
                        // YFAccessActivity and "3" opens LiveTVActivity, while "2", "4", "5" and
                        // "6" fall to the "Coming Soon" toast.
                        if (category.getCategory_id().equalsIgnoreCase("1")) {
                            startActivity(new Intent(getActivity(), YFAccessActivity.class));
                        } else if (category.getCategory_id().equalsIgnoreCase("3")) {
                            startActivity(new Intent(getActivity(), LiveTVActivity.class));
                        }else {
                            Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();

                        }

                    }else {
                        Toast.makeText(getActivity(), getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * This builds six fixed categories with ids "1" to "6" in display order. Each call adds all
     * six again, so it runs once from the delayed task.
     */
    private void loadData() {

        ArrayList<CategoryModel> categoryArrayList = new ArrayList<>();
        CategoryModel yondooFree = new CategoryModel("1",  getString(R.string.home_item_1), R.drawable.ic_action_freeaccess);
        CategoryModel video_on = new CategoryModel("2",  getString(R.string.home_item_2), R.drawable.ic_action_ppv);
        CategoryModel live_tv = new CategoryModel("3",  getString(R.string.home_item_3), R.drawable.ic_action_livetv);
        CategoryModel recordings = new CategoryModel("4",  getString(R.string.home_item_4), R.drawable.ic_action_recordings);
        CategoryModel appsContent = new CategoryModel("5",  getString(R.string.home_item_5), R.drawable.ic_action_apps);
        CategoryModel searchContent = new CategoryModel("6",  getString(R.string.home_item_6), R.drawable.ic_action_search);

        categoryArrayList.add(yondooFree);
        categoryArrayList.add(video_on);
        categoryArrayList.add(live_tv);
        categoryArrayList.add(recordings);
        categoryArrayList.add(appsContent);
        categoryArrayList.add(searchContent);


        // addAll at index 0 inserts the list ahead of any existing items. The range notification
        // that follows then rebinds every item from 0 to the adapter's size.
        mAdapter.addAll(0, categoryArrayList);
        mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());

    }

    @Override
    public void doBack() {
        Intent intent = new Intent(getActivity(), FinishActivity.class);
        Bundle bundle =
                ActivityOptionsCompat
                        .makeSceneTransitionAnimation(getActivity()).toBundle();
        startActivity(intent, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on mHandler, including the
        // delayed spinner removal and loadData.
        mHandler.removeCallbacksAndMessages(null);
        // Removes the spinner again even though the delayed runnable may already have removed it;
        // this runs after state save, so the removal is allowed to be lost.
        getFragmentManager().beginTransaction().remove(mSpinnerFragment).commitAllowingStateLoss();
    }
}
