/*
 * Builds a Leanback details screen that shows one overview row with a single action, and no other
 * rows. onCreate reads two string extras from the launching intent and then calls setUpAdapter
 * before setUpDetailsOverviewRow, because the row is added to mAdapter, which setUpAdapter
 * creates. The entrance transition is prepared while the adapter is set up. A delayed handler post
 * then starts it, and loadImage starts it again once a poster bitmap is ready. Clicking the action
 * whose id is ACTION_WATCH shows a toast, and the item-click listener takes no action for any
 * item.
 */
package in.brivanex.yondoofree.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.Toast;

import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.app.DetailsSupportFragmentBackgroundController;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.comman.VideoPlayerGlue;
import in.brivanex.yondoofree.detail.ColorFilterTransformation;
import in.brivanex.yondoofree.detail.CustomFullWidthDetailsOverviewRowPresenter;
import in.brivanex.yondoofree.detail.MovieDetailsOverviewLogoPresenter;
import in.brivanex.yondoofree.detail.SimpleBackgroundManager;
import in.brivanex.yondoofree.model.StaticModel;
import in.brivanex.yondoofree.network.APIInterface;
import in.brivanex.yondoofree.presenter.DetailMoviePresenter;

import java.text.SimpleDateFormat;

/**
 * A full-width details screen whose actions are told apart only by their numeric Action ids.
 */
public class CommanDetailFragment extends DetailsSupportFragment {
    private static final String TAG = CommanDetailFragment.class.getSimpleName();
    private static final int ADD_CHANNEL_REQUEST = 1;
    private static final int UPDATE_DELAY = 16;
    /**
     * These are action ids, compared with Action.getId() in the action click listener. Each must
     * be distinct so that a click maps to one action.
     */
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_FAVOURITE = 2;
    private static final int ACTION_HOME = 3;
    private static final int ACTION_MORE = 4;
    private static final int ACTION_RENT = 5;
    private static final int ACTION_WATCH = 6;
    private static final int ACTION_TRAILER = 7;
    private static final int ACTION_MORE_MOV = 8;
    /**
     * This is static, so it is shared by every instance of the fragment, and each onCreate
     * replaces it with a manager bound to the current activity.
     */
    private static SimpleBackgroundManager simpleBackgroundManager = null;

    /**
     * This must be the same shared-element name the calling screen gave its view, or the poster
     * will not animate in from that view.
     */
    public static String TRANSITION_NAME = "t_for_transition";
    /**
     * The controller is bound to this fragment when the field is initialised, before onCreate
     * runs.
     */
    private final DetailsSupportFragmentBackgroundController mDetailsBackground =
            new DetailsSupportFragmentBackgroundController(this);

    private Action mActionWatch;
    private Action mActionRent;
    private Action mActionFavourite;
    private Action mActionHome;
    private Action mActionMore;
    private Action mActionTrailer;
    private Action mActionPlay;
    private VideoPlayerGlue mPlayerGlue;
    private LeanbackPlayerAdapter mPlayerAdapter;
    private SimpleExoPlayer mPlayer;
    private ArrayObjectAdapter mRowsAdapter;
    public String rowIndex;
    public String primaryIndex;
    private PlaybackFragment.PlaylistActionListener mPlaylistActionListener;
    private DataSource.Factory dataSourceFactory;
    private DetailsOverviewRow mDetailsOverviewRow;
    private ArrayObjectAdapter mAdapter;
    private ArrayObjectAdapter mLastRowAdapter;
    private APIInterface apiInterface;
    private TrackSelector mTrackSelector;
    private CustomFullWidthDetailsOverviewRowPresenter mFullWidthMovieDetailsPresenter;
    /**
     * The pattern gives four-digit year, month, day, then 24-hour time with seconds.
     */
    private SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String hostport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This replaces the calling thread's StrictMode policy with one that detects nothing, so
        // disk or network work on the main thread is not reported or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Both values are null when the intent lacks the "INDEX" or "PRIMARY_INDEX" extra.
        rowIndex = getActivity().getIntent().getStringExtra("INDEX");
        primaryIndex = getActivity().getIntent().getStringExtra("PRIMARY_INDEX");
        setUpAdapter();
        setUpDetailsOverviewRow();
        setOnItemViewClickedListener(new ItemViewClickedListener());

        // A new manager is created on every onCreate and replaces the static one built for any
        // earlier activity.
        simpleBackgroundManager = new SimpleBackgroundManager(getActivity());

        setBackground();

    }


    private void getMovieDetails(int movie_id){
    }

    private void setBackground() {
        // MultiTransformation applies its transformations in order, so the colour filter runs
        // first and FitCenter then scales the filtered image.
        MultiTransformation multi = new MultiTransformation<>(new ColorFilterTransformation(R.color.colorDTransparent)
                        , new FitCenter());
    }


    private void setUpAdapter() {

        // The full-width presenter draws the description with DetailMoviePresenter and the poster
        // area with MovieDetailsOverviewLogoPresenter.
        mFullWidthMovieDetailsPresenter = new CustomFullWidthDetailsOverviewRowPresenter(new DetailMoviePresenter(getActivity()), new MovieDetailsOverviewLogoPresenter());

        // Setting the helper as the presenter's listener lets the overview row take part in the
        // activity's shared-element enter transition.
        FullWidthDetailsOverviewSharedElementHelper mHelper = new FullWidthDetailsOverviewSharedElementHelper();
        mHelper.setSharedElementEnterTransition(getActivity(), TRANSITION_NAME);
        mFullWidthMovieDetailsPresenter.setListener(mHelper);
        // prepareEntranceTransition keeps the content hidden until startEntranceTransition is
        // called. Both the delayed post below and loadImage call it.
        mFullWidthMovieDetailsPresenter.setParticipatingEntranceTransition(true);
        prepareEntranceTransition();

        mFullWidthMovieDetailsPresenter.setOnActionClickedListener(new OnActionClickedListener() {
            @Override
            public void onActionClicked(Action action) {
                // The action added to the row has id ACTION_WATCH; clicking it shows a toast.
                if (action.getId() == ACTION_WATCH) {
                    Toast.makeText(getActivity(), "Coming soon", Toast.LENGTH_SHORT).show();
                }
            }


        });
        ListRowPresenter listRowPresenterShadow = new ListRowPresenter();
        listRowPresenterShadow.setShadowEnabled(true);

        // The selector picks a presenter by the row object's class, so DetailsOverviewRow and
        // ListRow instances each get their own presenter.
        ClassPresenterSelector mClassPresenterSelector = new ClassPresenterSelector();
        mClassPresenterSelector.addClassPresenter(DetailsOverviewRow.class, mFullWidthMovieDetailsPresenter);
        mClassPresenterSelector.addClassPresenter(ListRow.class, listRowPresenterShadow);
        mClassPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        mAdapter = new ArrayObjectAdapter(mClassPresenterSelector);
        setAdapter(mAdapter);


        // The new Handler uses the looper of the thread running onCreate. The 500 ms post starts
        // the entrance transition even if no image ever arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 500);

    }

    /**
     * This must run after setUpAdapter, because it adds the row to mAdapter.
     */
    private void setUpDetailsOverviewRow() {


        ArrayObjectAdapter actionAdapter = new ArrayObjectAdapter();
        mActionWatch = new Action(ACTION_WATCH, getResources().getString(R.string.button_play), "",
                getResources().getDrawable(R.drawable.ic_action_detail_play));

        // The actions adapter holds only this action, so ACTION_WATCH is the only id the click
        // listener can receive.
        actionAdapter.add(mActionWatch);

        // The row's item is a fresh StaticModel, which the description presenter reads when it
        // binds.
        mDetailsOverviewRow = new DetailsOverviewRow(new StaticModel());
        mDetailsOverviewRow.setActionsAdapter(actionAdapter);
        mAdapter.add(mDetailsOverviewRow);

        notifyDetailsChanged();
    }

    /**
     * url must not be null, because equalsIgnoreCase is called on it. A single space or an empty
     * string loads the no-poster drawable, and any other string is passed to Glide as the image
     * source. Both paths put the bitmap into the overview row and start the entrance transition.
     */
    private void loadImage(String url) {
        if (url.equalsIgnoreCase(" ") ||url.equalsIgnoreCase("")  ){
            // The placeholder shows while loading, and the error drawable replaces a failed load.
            // Only onResourceReady sets the row's image.
            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);
            Glide.with(getActivity()).asBitmap().load(R.drawable.ic_action_no_poster).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mDetailsOverviewRow.setImageBitmap(getActivity(), resource);
                    startEntranceTransition();
                }
            });
        }
        else {

            RequestOptions requestOptions = new RequestOptions()
                    .fitCenter()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);
            Glide.with(getActivity()).asBitmap().load(url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    mDetailsOverviewRow.setImageBitmap(getActivity(), resource);
                    startEntranceTransition();
                }
            });
        }


    }
    private void notifyDetailsChanged() {
        // indexOf finds the row's position, which is 0 here because it is the first item added.
        // Notifying one item from there makes the presenter rebind the row.
        int i = mAdapter.indexOf(mDetailsOverviewRow);
        mAdapter.notifyArrayItemRangeChanged(i, 1);
    }

    @Override
    public void onResume() {

        // The background and row are refreshed before super.onResume().
        setBackground();
        notifyDetailsChanged();

        super.onResume();
    }

    /**
     * Clicks on Action items return at once, and no other item type reaches any code, so this
     * listener has no effect.
     */
    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Action) {
                return;
            }
        }
    }
}
