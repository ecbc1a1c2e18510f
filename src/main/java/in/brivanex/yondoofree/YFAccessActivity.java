/*
 * Runs a browse screen on Android TV with a large preview card and a details panel above rows of
 * movies from five providers. onCreate finds the views, sizes the card and panel, fills a
 * horizontal action strip and adds the browsing fragment. onItemSelected receives each newly
 * focused item. It copies that item's title, overview, genre names and year into the panel, loads
 * its backdrop into the card, and starts a trailer lookup on a worker thread; the result reaches
 * the card only if the same item is still selected. onItemClick receives a row title and a row
 * number and rebuilds that provider's row in the fragment's static rows adapter, either from the
 * whole list or filtered to one genre id. State is shared through static fields of the fragment
 * and through the static videoCardView field, and key presses that come too soon after the last
 * accepted one are consumed.
 */
package in.brivanex.yondoofree;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.brivanex.yondoofree.adapter.ActionWidgetAdapter;
import in.brivanex.yondoofree.comman.BackgroundImageUtils;
import in.brivanex.yondoofree.comman.OneShotClickListener;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.ActionModel;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.IMDBResult;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.model.PopcornResult;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.model.TubiResult;
import in.brivanex.yondoofree.network.APIComman;
import in.brivanex.yondoofree.presenter.CracklePresenter;
import in.brivanex.yondoofree.presenter.CustomRowHeaderPresenter;
import in.brivanex.yondoofree.presenter.IMDBPresenter;
import in.brivanex.yondoofree.presenter.PlutoPresenter;
import in.brivanex.yondoofree.presenter.PopcornPresenter;
import in.brivanex.yondoofree.presenter.TubiPresenter;
import in.brivanex.yondoofree.videocard.VideoCardView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads {@link YFAccessFragment}.
 */
public class YFAccessActivity extends MasterActivity implements YFAccessFragment.OnBrowseRowListener, CustomRowHeaderPresenter.OnHeaderRowListener, View.OnFocusChangeListener,View.OnClickListener {

    /**
     * Prefix that onItemSelected puts in front of each result's backdrop path to build the image
     * address for Glide. The path is appended exactly as the result returns it, and no separator
     * is added.
     */
    private String bigImage = "https://image.tmdb.org/t/p/w1280/";
    /**
     * Id of the item that last received focus, stored as text by onItemSelected. The trailer
     * callback checks its own captured id against this field, so a result that arrives after focus
     * has moved on is dropped.
     */
    private String mSelectedMovieID = "";
    /**
     * Parses release dates of the form yyyy-MM-dd in every branch of onItemSelected. Only the year
     * is shown, through a separate formatter built on each call.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Pixel sizes set in setData. imageHeight and imageWidth are shared by the preview card, its
     * shadow and the details panel, and textWidth sets the width of the description column.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;
    private int textWidth = 0;
    private Drawable mBackgroundWithPreview;
    /**
     * Stays null when the layout has no widget_grid_view, because setData creates it only inside
     * the null check on the grid.
     */
    private ActionWidgetAdapter mActionWidgetAdapter;
    private HorizontalGridView horizontalGridView;
    /**
     * Static, so it holds the card found by whichever instance ran Init most recently.
     * onItemSelected and the trailer callback both reach the card through this field rather than
     * through a reference owned by one instance.
     */
    public static VideoCardView videoCardView;
    private Button btnWatchNow, btnMoreInfo, btnMyList;

    /**
     * Public containers for the action buttons and the detail texts. content_button is made
     * visible only when a Pluto item is focused, and Pluto is the only type the More Info button
     * acts on.
     */
    public LinearLayout content_button, content_details, content_details_info;
    private ImageView content_image_shadow;
    private TextView content_type, content_name, content_info, content_other;
    /**
     * Stream address from the most recent successful extraction. youTubeExtractor resets it to
     * empty at the start of every lookup.
     */
    private String youTubeID = "";

    /**
     * The focused item, whatever its type, stored first thing in onItemSelected. The More Info
     * listener reads it at click time, not at setup time.
     */
    private Object selectedObj;
    /**
     * Last focused item of each provider type. Each branch of onItemSelected overwrites only its
     * own field, so the other four keep whatever earlier selection they held.
     */
    private PlutoResult plutoResult;
    private TubiResult tubiResult;
    private CrackleResult crackleResult;
    private PopcornResult popcornResult;
    private IMDBResult imdbResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yfree);
        // Passing the same constant as both value and mask sets only that bit, so the fullscreen
        // flag is added and the other window flags are left alone.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keeps the display awake while this window is in front, without a wake lock.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Init must run after setContentView so that findViewById can see the inflated views. It
        // must also run before setData and setFont, which dereference the fields Init fills.
        Init();
        setData();
        setFont();

        // After a configuration change the fragment manager restores the fragment it already
        // holds. Adding a new one only on a fresh start keeps a single copy in home_container.
        if (savedInstanceState == null) {
            YFAccessFragment fragment = new YFAccessFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        }
    }

    /**
     * Sizes the preview, wires the three buttons and fills the action strip. It depends on Init
     * having run. Every view it touches except the grid is used without a null check, so each of
     * those ids must exist in activity_yfree.
     */
    private void setData() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int windowHeight = metrics.heightPixels;
        int windowWidth = metrics.widthPixels;

        // The card image size is fixed in pixels and is not taken from the metrics, so only the
        // text column follows the screen width.
        imageHeight = 580;
        imageWidth = 1066;
        // The text panel is 45% of the width, rounded to the pixel: a 1366 px width gives 615.
        textWidth = Math.round((windowWidth / 100f) * 45);

        // The card, its shadow overlay and the details panel get the same height, and the shadow
        // gets the card's width, so the three stack over one another exactly. The description
        // column is limited to textWidth.
        videoCardView.setMainContainerDimensions(imageWidth, imageHeight);
        content_image_shadow.getLayoutParams().height = imageHeight;
        content_image_shadow.getLayoutParams().width = imageWidth;
        content_details.getLayoutParams().height = imageHeight;
        content_details_info.getLayoutParams().width = textWidth;

        // Watch Now uses a plain View.OnClickListener, so every press shows the toast.
        btnWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(YFAccessActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        });

        // My List and More Info use OneShotClickListener, whose onClicked method receives the
        // click in place of onClick.
        btnMyList.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onClicked(View v) {
                Toast.makeText(YFAccessActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        });

        btnMoreInfo.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onClicked(View v) {
                // Only a PlutoResult opens the details screen. For any other focused type the
                // press does nothing, and onItemSelected hides the button row for those types.
                if (selectedObj != null && selectedObj instanceof PlutoResult) {
                    startActivity(DetailsActivity.createIntentPluto(getApplicationContext(), (PlutoResult) selectedObj, "0"));
                }
            }
        });

        // The strip is set up only when the layout contains widget_grid_view. Otherwise the
        // adapter and the selection listener are never attached.
        if (horizontalGridView != null) {
            mActionWidgetAdapter = new ActionWidgetAdapter(this, horizontalGridView);

            horizontalGridView.setAdapter(mActionWidgetAdapter);
            // Adds the six entries from createHomeAction, in the order that method lists them.
            mActionWidgetAdapter.addActions(createHomeAction());
            horizontalGridView.setOnChildViewHolderSelectedListener(mRowSelectedListener);
            horizontalGridView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Builds a new list of six menu actions with ids 1 to 6, labelled from string resources in
     * display order. Only the first is built with true as its third argument; the other five pass
     * false. A new list is returned on each call, so callers do not share it.
     */
    private ArrayList<ActionModel> createHomeAction() {

        ActionModel action_latest = new ActionModel(1, getString(R.string.menu_item_1), true);
        ActionModel action_top_pick = new ActionModel(2, getString(R.string.menu_item_2), false);
        ActionModel action_musical = new ActionModel(3, getString(R.string.menu_item_3), false);
        ActionModel action_nostalgia_fix = new ActionModel(4, getString(R.string.menu_item_4), false);
        ActionModel action_binge_worthy = new ActionModel(5, getString(R.string.menu_item_5), false);
        ActionModel action_roku_channel = new ActionModel(6, getString(R.string.menu_item_6), false);

        ArrayList<ActionModel> mWidgetActionsList = new ArrayList<>();
        mWidgetActionsList.add(action_latest);
        mWidgetActionsList.add(action_top_pick);
        mWidgetActionsList.add(action_musical);
        mWidgetActionsList.add(action_nostalgia_fix);
        mWidgetActionsList.add(action_binge_worthy);
        mWidgetActionsList.add(action_roku_channel);

        return mWidgetActionsList;
    }

    private final OnChildViewHolderSelectedListener mRowSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
        }
    };

    /**
     * Applies the bold typeface from getInfoFontBold to the four detail labels and the three
     * buttons. It runs from onCreate and again from every onResume, so it must never run before
     * Init has filled these fields.
     */
    private void setFont() {

        content_type.setTypeface(getInfoFontBold());
        content_name.setTypeface(getInfoFontBold());
        content_info.setTypeface(getInfoFontBold());
        content_other.setTypeface(getInfoFontBold());

        btnWatchNow.setTypeface(getInfoFontBold());
        btnMoreInfo.setTypeface(getInfoFontBold());
        btnMyList.setTypeface(getInfoFontBold());
    }

    /**
     * Finds every view this activity uses and stores each one in a field. It must run after
     * setContentView. An id that the inflated layout lacks leaves its field null, and the later
     * code uses those fields directly.
     */
    private void Init() {
        horizontalGridView = findViewById(R.id.widget_grid_view);
        btnWatchNow = findViewById(R.id.btnWatchNow);
        btnMoreInfo = findViewById(R.id.btnMoreInfo);
        btnMyList = findViewById(R.id.btnMyList);
        videoCardView = findViewById(R.id.videoCardView);

        content_button = findViewById(R.id.content_button);
        content_image_shadow = findViewById(R.id.content_image_shadow);
        content_type = findViewById(R.id.content_type);
        content_name = findViewById(R.id.content_name);
        content_info = findViewById(R.id.content_info);
        content_other = findViewById(R.id.content_other);
        content_details = findViewById(R.id.content_details);
        content_details_info = findViewById(R.id.content_details_info);
    }

    /**
     * Looks up trailers for the given id off the UI thread and, when at least one exists, starts
     * extraction for the first one. It returns the empty string: the callback hands the preview
     * card the stream when extraction finishes, if the movie is still the selected one. A movie
     * without a trailer leaves the card without a stream.
     */
    private String youTubeExtractor(final String mov_id) {

        // Cleared at every call, so a stream found for an earlier item does not stay in the field
        // while the new lookup is running.
        youTubeID = "";
        // The lookup runs on its own thread, so a slow network does not hold up focus moves; the
        // extraction starts back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                APIComman apiComman = new APIComman();

                // getTrailer blocks this worker thread until it returns. The list it gives is then
                // handed to the UI thread through a final local.
                final ArrayList<TrailerResult> list = apiComman.getTrailer(mov_id);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first trailer in the list is used, and any others are ignored.
                        if (list.size() > 0) {
                            // The extractor is an anonymous subclass that holds a reference to
                            // this activity until extraction ends. The annotation only silences
                            // the lint warning about that.
                            @SuppressLint("StaticFieldLeak")
                            YouTubeExtractor mExtractor = new YouTubeExtractor(YFAccessActivity.this) {
                                @Override
                                public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                                    if (ytFiles != null) {
                                        // Only the stream stored under key 22 is taken. If that key
                                        // is absent, or its URL is empty, the card keeps no stream.
                                        YtFile ytFile = ytFiles.get(22);
                                        if (ytFile != null) {
                                            String ytLink = ytFile.getUrl();
                                            // mov_id was captured when this lookup began, while
                                            // mSelectedMovieID follows focus. Suppose the user
                                            // selects item 101 and then item 202 before 101's
                                            // extraction ends. mSelectedMovieID now holds "202",
                                            // so the callback for "101" fails the equals test and
                                            // leaves the card alone.
                                            if (ytLink != null && !ytLink.isEmpty() && mov_id.equals(mSelectedMovieID)) {
                                                youTubeID = ytLink;
                                                videoCardView.setVideoUrl(youTubeID);
                                            }
                                        }
                                    }
                                }
                            };
                            // The watch address is built from the first trailer's key, and the two
                            // boolean flags go unchanged to the library's extract call.
                            mExtractor.extract("https://www.youtube.com/watch?v=" + list.get(0).getKey(), true, false);
                        }
                    }
                });
            }
        }).start();

        return youTubeID;
    }


    /**
     * Handles a newly focused item from the browse rows. The card and panel are made visible
     * first, and then one branch per known result type fills the texts and the backdrop. An item
     * of any other type leaves the texts and mSelectedMovieID as the previous selection set them.
     * The trailer lookup at the end then runs again for that earlier id.
     */
    @Override
    public void onItemSelected(Object item, long row) {
        // Stored before the type checks, so More Info sees the current item even when the item
        // matches none of the branches.
        selectedObj = item;
        videoCardView.setVisibility(View.VISIBLE);
        content_details.setVisibility(View.VISIBLE);

        if (item instanceof PlutoResult) {
            // Pluto is the only type that shows the button row, and every other branch sets it to
            // GONE.
            content_button.setVisibility(View.VISIBLE);
            plutoResult = ((PlutoResult) item);
            mSelectedMovieID = String.valueOf(plutoResult.getId());

            content_type.setText("Featured On: " + "Pluto");
            content_name.setText(plutoResult.getTitle());
            content_info.setText(plutoResult.getOverview());

            // Joins genre names in the order of the item's own genre ids, scanning the fragment's
            // shared genre list once for each id. An id with no match adds nothing, and an id
            // found twice in genreModelLst adds its name twice. For ids named "A" and "B", the
            // buffer becomes "A, B, ".
            StringBuilder buffer = new StringBuilder();
            for (Integer ID : plutoResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    // equals compares the Integer values, so ids outside the small range of cached
                    // Integer objects still match.
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(ID)) {
                        buffer.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                    }
                }
            }

            // Every append ends with ", ", so a non-empty buffer always has a comma to find. Only
            // that last comma is removed, which turns "A, B, " into "A, B " and keeps the trailing
            // space. An empty buffer is skipped, because lastIndexOf would return -1 and
            // deleteCharAt would throw.
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }

            // The release date must match yyyy-MM-dd, and only the year is shown: "2019-07-12"
            // gives "2019". A missing or malformed date shows the genres alone.
            try {
                String rel_date = plutoResult.getReleaseDate();
                Date _date = dateFormat.parse(rel_date);
                // Reformats the parsed date as its four-digit year. With genres "A, B " and date
                // "2019-07-12", the label reads "A, B  | 2019".
                DateFormat date_format = new SimpleDateFormat("yyyy");
                content_other.setText(buffer.toString() + " | " + date_format.format(_date));
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                content_other.setText(buffer.toString());
            }


            // The same no-poster drawable shows while the backdrop is loading and again if the
            // load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);

            // Glide ties the request to this activity's lifecycle. A new load into the same
            // ImageView cancels any load still pending there, so quick focus changes do not let an
            // older backdrop land after a newer one.
            Glide.with(this)
                    .load(bigImage + plutoResult.getBackdropPath())
                    .apply(options)
                    .into(videoCardView.getMainImageView());
        } else if (item instanceof TubiResult) {
            // Tubi branch: it takes the same steps as the Pluto branch, but hides the button row
            // and labels the source Tubi.
            content_button.setVisibility(View.GONE);
            tubiResult = ((TubiResult) item);
            mSelectedMovieID = String.valueOf(tubiResult.getId());

            content_type.setText("Featured On: " + "Tubi");
            content_name.setText(tubiResult.getTitle());
            content_info.setText(tubiResult.getOverview());

            // The genre join, the comma removal and the year fallback follow the same rules as in
            // the Pluto branch.
            StringBuilder buffer = new StringBuilder();
            for (Integer ID : tubiResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(ID)) {
                        buffer.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                    }
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }

            try {
                String rel_date = tubiResult.getReleaseDate();
                Date _date = dateFormat.parse(rel_date);
                DateFormat date_format = new SimpleDateFormat("yyyy");
                content_other.setText(buffer.toString() + " | " + date_format.format(_date));
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                content_other.setText(buffer.toString());
            }


            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);

            Glide.with(this)
                    .load(bigImage + tubiResult.getBackdropPath())
                    .apply(options)
                    .into(videoCardView.getMainImageView());
        } else if (item instanceof CrackleResult) {
            // Crackle branch: it fills the panel the same way, with the button row hidden.
            content_button.setVisibility(View.GONE);
            crackleResult = ((CrackleResult) item);

            mSelectedMovieID = String.valueOf(crackleResult.getId());

            content_type.setText("Featured On: " + "Crackle");
            content_name.setText(crackleResult.getTitle());
            content_info.setText(crackleResult.getOverview());

            StringBuilder buffer = new StringBuilder();
            for (Integer ID : crackleResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(ID)) {
                        buffer.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                    }
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }

            try {
                String rel_date = crackleResult.getReleaseDate();
                Date _date = dateFormat.parse(rel_date);
                DateFormat date_format = new SimpleDateFormat("yyyy");
                content_other.setText(buffer.toString() + " | " + date_format.format(_date));
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                content_other.setText(buffer.toString());
            }


            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);

            Glide.with(this)
                    .load(bigImage + crackleResult.getBackdropPath())
                    .apply(options)
                    .into(videoCardView.getMainImageView());
        } else if (item instanceof PopcornResult) {
            // Popcorn Flix branch: it fills the panel the same way, with the button row hidden.
            content_button.setVisibility(View.GONE);
            popcornResult = ((PopcornResult) item);

            mSelectedMovieID = String.valueOf(popcornResult.getId());

            content_type.setText("Featured On: " + "Popcorn Flix");
            content_name.setText(popcornResult.getTitle());
            content_info.setText(popcornResult.getOverview());

            StringBuilder buffer = new StringBuilder();
            for (Integer ID : popcornResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(ID)) {
                        buffer.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                    }
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }

            try {
                String rel_date = popcornResult.getReleaseDate();
                Date _date = dateFormat.parse(rel_date);
                DateFormat date_format = new SimpleDateFormat("yyyy");
                content_other.setText(buffer.toString() + " | " + date_format.format(_date));
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                content_other.setText(buffer.toString());
            }


            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);

            Glide.with(this)
                    .load(bigImage + popcornResult.getBackdropPath())
                    .apply(options)
                    .into(videoCardView.getMainImageView());
        } else if (item instanceof IMDBResult) {
            // IMDB branch: it fills the panel the same way, with the button row hidden.
            content_button.setVisibility(View.GONE);
            imdbResult = ((IMDBResult) item);

            mSelectedMovieID = String.valueOf(imdbResult.getId());

            content_type.setText("Featured On: " + "IMDB");
            content_name.setText(imdbResult.getTitle());
            content_info.setText(imdbResult.getOverview());

            StringBuilder buffer = new StringBuilder();
            for (Integer ID : imdbResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(ID)) {
                        buffer.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                    }
                }
            }
            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.lastIndexOf(","));
            }

            try {
                String rel_date = imdbResult.getReleaseDate();
                Date _date = dateFormat.parse(rel_date);
                DateFormat date_format = new SimpleDateFormat("yyyy");
                content_other.setText(buffer.toString() + " | " + date_format.format(_date));
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                content_other.setText(buffer.toString());
            }


            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_action_no_poster)
                    .error(R.drawable.ic_action_no_poster);

            Glide.with(this)
                    .load(bigImage + imdbResult.getBackdropPath())
                    .apply(options)
                    .into(videoCardView.getMainImageView());
        }

        //Load YouTube Trailer
        videoCardView.setVideoUrl(youTubeExtractor(String.valueOf(mSelectedMovieID)));
    }

    private void setBackground() {
        // Get the screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        // Create background image
        int gradientShadowSize = 100;
        Bitmap background = BackgroundImageUtils.createBackgroundWithPreviewWindow(
                screenSize.x, imageHeight, imageWidth, imageHeight,
                gradientShadowSize, ContextCompat.getColor(this, R.color.colorBlack)
        );
        mBackgroundWithPreview = new BitmapDrawable(getResources(), background);
    }

    /**
     * Time of the last key press passed on to the default handling. Because it starts at 0, the
     * first press always gets through.
     */
    private long mLastKeyDownTime = 0;

    /**
     * Debounces key presses. The timestamp moves only when a press is accepted, so the window
     * counts from the last accepted press. After a press accepted at time t, a press at t+200 ms
     * is swallowed because 200 < 300. A press at t+400 ms is accepted because 400 is not below
     * 300, and t+400 becomes the new reference. A swallowed press returns true, so it counts as
     * handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long currTime = System.currentTimeMillis();

        boolean handledOrNot;
        if (currTime - mLastKeyDownTime < 300) {
            // Swallow key presses that repeat within 300 ms
            handledOrNot = true;
        } else {
            // Processing 'super.onKeyDown'
            handledOrNot = super.onKeyDown(keyCode, event);
            mLastKeyDownTime = currTime;

            Log.d("mLastKeyDownTime: ", mLastKeyDownTime + " ");
        }
        return handledOrNot;
    }

    /**
     * Rebuilds one provider row after a header click. The title selects the provider row by index,
     * from 0 to 4. The row number selects the content: 0 is the provider's full list, and 1 to 4
     * each keep only the items that carry one genre id. A given row number uses the same id for
     * all five providers.
     */
    @Override
    public void onItemClick(String item, long row) {

        // Stays -1 when the title matches none of the five cases. The second switch has no case
        // for -1, so an unknown title changes nothing.
        int rowValue = -1;

        // A switch on a String compares with equals and throws NullPointerException for a null
        // title. The case labels are compile-time constants, so each must match, character for
        // character, the header text this method writes back.
        switch (item) {

            case "Most Popular on: " + "Pluto" + " - Free Access":
                rowValue = 0;
                break;
            case "Most Popular on: " + "Tubi" + " - Free Access":
                rowValue = 1;
                break;
            case "Most Popular on: " + "Crackle" + " - Free Access":
                rowValue = 2;
                break;
            case "Most Popular on: " + "Popcorn Flix" + " - Free Access":
                rowValue = 3;
                break;
            case "Most Popular on: " + "IMDB" + " - Free Access":
                rowValue = 4;
                break;

        }

        // Row values outside 0 to 4 pass through every if in a case without matching, so nothing
        // is replaced.
        switch (rowValue) {
            case 0:
                if (row == 0) {
                    // The fragment's static list is null until its data is set. While it is null,
                    // the click is ignored.
                    if (YFAccessFragment.plutoList != null) {
                        PlutoPresenter mGridPresenter = new PlutoPresenter(this);
                        // A new presenter and a new adapter are built on every click. The row's
                        // previous adapter is discarded rather than edited.
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PlutoResult plutoResult : YFAccessFragment.plutoList) {
                            arrayObjectAdapter.add(plutoResult);
                        }

                        // When no item qualifies, the existing row stays as it was. A filter with
                        // no matches therefore keeps showing the previous content.
                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(0,
                                    "Most Popular on: " + "Pluto" + " - Free Access");
                            // The header id and the position both equal the provider index, so the
                            // row keeps its place and its title. replace sets an existing slot, so
                            // mRowsAdapter must already hold a row at that position.
                            YFAccessFragment.mRowsAdapter.replace(0, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 1) {
                    if (YFAccessFragment.plutoList != null) {
                        PlutoPresenter mGridPresenter = new PlutoPresenter(this);
                        // Rows 1 to 4 differ from row 0 only in the genre test inside the loop.
                        // The header text stays the provider title, so a filtered row carries the
                        // same label as the full one.
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PlutoResult plutoResult : YFAccessFragment.plutoList) {
                            List<Integer> genre_list = plutoResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                // Comparing an Integer with an int literal unboxes it, so the test
                                // compares values. The inner loop keeps going after a match, so an
                                // item whose genre list holds the id twice is added twice.
                                if (ID == 28) {
                                    arrayObjectAdapter.add(plutoResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(0,
                                    "Most Popular on: " + "Pluto" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(0, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 2) {
                    if (YFAccessFragment.plutoList != null) {
                        PlutoPresenter mGridPresenter = new PlutoPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PlutoResult plutoResult : YFAccessFragment.plutoList) {
                            List<Integer> genre_list = plutoResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 35) {
                                    arrayObjectAdapter.add(plutoResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(0,
                                    "Most Popular on: " + "Pluto" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(0, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 3) {
                    if (YFAccessFragment.plutoList != null) {
                        PlutoPresenter mGridPresenter = new PlutoPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PlutoResult plutoResult : YFAccessFragment.plutoList) {
                            List<Integer> genre_list = plutoResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 18) {
                                    arrayObjectAdapter.add(plutoResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(0,
                                    "Most Popular on: " + "Pluto" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(0, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 4) {
                    if (YFAccessFragment.plutoList != null) {
                        PlutoPresenter mGridPresenter = new PlutoPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PlutoResult plutoResult : YFAccessFragment.plutoList) {
                            List<Integer> genre_list = plutoResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 10751) {
                                    arrayObjectAdapter.add(plutoResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(0,
                                    "Most Popular on: " + "Pluto" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(0, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                }
                break;
            // Tubi row at index 1, built from tubiList with TubiPresenter by the same rules as the
            // Pluto row.
            case 1:
                if (row == 0) {
                    if (YFAccessFragment.tubiList != null) {
                        TubiPresenter mGridPresenter = new TubiPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (TubiResult tubiResult : YFAccessFragment.tubiList) {
                            arrayObjectAdapter.add(tubiResult);
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(1,
                                    "Most Popular on: " + "Tubi" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(1, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 1) {
                    if (YFAccessFragment.tubiList != null) {
                        TubiPresenter mGridPresenter = new TubiPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (TubiResult tubiResult : YFAccessFragment.tubiList) {
                            List<Integer> genre_list = tubiResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 28) {
                                    arrayObjectAdapter.add(tubiResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(1,
                                    "Most Popular on: " + "Tubi" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(1, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 2) {
                    if (YFAccessFragment.tubiList != null) {
                        TubiPresenter mGridPresenter = new TubiPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (TubiResult tubiResult : YFAccessFragment.tubiList) {
                            List<Integer> genre_list = tubiResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 35) {
                                    arrayObjectAdapter.add(tubiResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(1,
                                    "Most Popular on: " + "Tubi" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(1, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 3) {
                    if (YFAccessFragment.tubiList != null) {
                        TubiPresenter mGridPresenter = new TubiPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (TubiResult tubiResult : YFAccessFragment.tubiList) {
                            List<Integer> genre_list = tubiResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 18) {
                                    arrayObjectAdapter.add(tubiResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(1,
                                    "Most Popular on: " + "Tubi" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(1, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 4) {
                    if (YFAccessFragment.tubiList != null) {
                        TubiPresenter mGridPresenter = new TubiPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (TubiResult tubiResult : YFAccessFragment.tubiList) {
                            List<Integer> genre_list = tubiResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 10751) {
                                    arrayObjectAdapter.add(tubiResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(1,
                                    "Most Popular on: " + "Tubi" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(1, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                }
                break;
            // Crackle row at index 2, built from crackleList with CracklePresenter by the same
            // rules.
            case 2:
                if (row == 0) {
                    if (YFAccessFragment.crackleList != null) {
                        CracklePresenter mGridPresenter = new CracklePresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (CrackleResult crackleResult : YFAccessFragment.crackleList) {
                            arrayObjectAdapter.add(crackleResult);
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(2,
                                    "Most Popular on: " + "Crackle" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(2, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 1) {
                    if (YFAccessFragment.crackleList != null) {
                        CracklePresenter mGridPresenter = new CracklePresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (CrackleResult crackleResult : YFAccessFragment.crackleList) {
                            List<Integer> genre_list = crackleResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 28) {
                                    arrayObjectAdapter.add(crackleResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(2,
                                    "Most Popular on: " + "Crackle" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(2, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 2) {
                    if (YFAccessFragment.crackleList != null) {
                        CracklePresenter mGridPresenter = new CracklePresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (CrackleResult crackleResult : YFAccessFragment.crackleList) {
                            List<Integer> genre_list = crackleResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 35) {
                                    arrayObjectAdapter.add(crackleResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(2,
                                    "Most Popular on: " + "Crackle" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(2, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 3) {
                    if (YFAccessFragment.crackleList != null) {
                        CracklePresenter mGridPresenter = new CracklePresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (CrackleResult crackleResult : YFAccessFragment.crackleList) {
                            List<Integer> genre_list = crackleResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 18) {
                                    arrayObjectAdapter.add(crackleResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(2,
                                    "Most Popular on: " + "Crackle" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(2, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 4) {
                    if (YFAccessFragment.crackleList != null) {
                        CracklePresenter mGridPresenter = new CracklePresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (CrackleResult crackleResult : YFAccessFragment.crackleList) {
                            List<Integer> genre_list = crackleResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 10751) {
                                    arrayObjectAdapter.add(crackleResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(2,
                                    "Most Popular on: " + "Crackle" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(2, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                }
                break;
            // Popcorn Flix row at index 3, built from popcornList with PopcornPresenter by the
            // same rules.
            case 3:
                if (row == 0) {
                    if (YFAccessFragment.popcornList != null) {
                        PopcornPresenter mGridPresenter = new PopcornPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PopcornResult popcornResult : YFAccessFragment.popcornList) {
                            arrayObjectAdapter.add(popcornResult);
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(3,
                                    "Most Popular on: " + "Popcorn Flix" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(3, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 1) {
                    if (YFAccessFragment.popcornList != null) {
                        PopcornPresenter mGridPresenter = new PopcornPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PopcornResult popcornResult : YFAccessFragment.popcornList) {
                            List<Integer> genre_list = popcornResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 28) {
                                    arrayObjectAdapter.add(popcornResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(3,
                                    "Most Popular on: " + "Popcorn Flix" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(3, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 2) {
                    if (YFAccessFragment.popcornList != null) {
                        PopcornPresenter mGridPresenter = new PopcornPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PopcornResult popcornResult : YFAccessFragment.popcornList) {
                            List<Integer> genre_list = popcornResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 35) {
                                    arrayObjectAdapter.add(popcornResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(3,
                                    "Most Popular on: " + "Popcorn Flix" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(3, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 3) {
                    if (YFAccessFragment.popcornList != null) {
                        PopcornPresenter mGridPresenter = new PopcornPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PopcornResult popcornResult : YFAccessFragment.popcornList) {
                            List<Integer> genre_list = popcornResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 18) {
                                    arrayObjectAdapter.add(popcornResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(3,
                                    "Most Popular on: " + "Popcorn Flix" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(3, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 4) {
                    if (YFAccessFragment.popcornList != null) {
                        PopcornPresenter mGridPresenter = new PopcornPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (PopcornResult popcornResult : YFAccessFragment.popcornList) {
                            List<Integer> genre_list = popcornResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 10751) {
                                    arrayObjectAdapter.add(popcornResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(3,
                                    "Most Popular on: " + "Popcorn Flix" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(3, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                }
                break;
            // IMDB row at index 4, built from imdbList with IMDBPresenter by the same rules.
            case 4:
                if (row == 0) {
                    if (YFAccessFragment.imdbList != null) {
                        IMDBPresenter mGridPresenter = new IMDBPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (IMDBResult imdbResult : YFAccessFragment.imdbList) {
                            arrayObjectAdapter.add(imdbResult);
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(4,
                                    "Most Popular on: " + "IMDB" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(4, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 1) {
                    if (YFAccessFragment.imdbList != null) {
                        IMDBPresenter mGridPresenter = new IMDBPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (IMDBResult imdbResult : YFAccessFragment.imdbList) {
                            List<Integer> genre_list = imdbResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 28) {
                                    arrayObjectAdapter.add(imdbResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(4,
                                    "Most Popular on: " + "IMDB" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(4, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 2) {
                    if (YFAccessFragment.imdbList != null) {
                        IMDBPresenter mGridPresenter = new IMDBPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (IMDBResult imdbResult : YFAccessFragment.imdbList) {
                            List<Integer> genre_list = imdbResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 35) {
                                    arrayObjectAdapter.add(imdbResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(4,
                                    "Most Popular on: " + "IMDB" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(4, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 3) {
                    if (YFAccessFragment.imdbList != null) {
                        IMDBPresenter mGridPresenter = new IMDBPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (IMDBResult imdbResult : YFAccessFragment.imdbList) {
                            List<Integer> genre_list = imdbResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 18) {
                                    arrayObjectAdapter.add(imdbResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(4,
                                    "Most Popular on: " + "IMDB" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(4, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                } else if (row == 4) {
                    if (YFAccessFragment.imdbList != null) {
                        IMDBPresenter mGridPresenter = new IMDBPresenter(this);
                        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(mGridPresenter);

                        for (IMDBResult imdbResult : YFAccessFragment.imdbList) {
                            List<Integer> genre_list = imdbResult.getGenreIds();
                            for (Integer ID : genre_list) {
                                if (ID == 10751) {
                                    arrayObjectAdapter.add(imdbResult);
                                }
                            }
                        }

                        if (arrayObjectAdapter.size() > 0) {
                            HeaderItem gridHeader = new HeaderItem(4,
                                    "Most Popular on: " + "IMDB" + " - Free Access");
                            YFAccessFragment.mRowsAdapter.replace(4, new ListRow(gridHeader, arrayObjectAdapter));
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        throw new IllegalStateException("Unexpected value: " + v.getId());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Reapplies the fonts each time the activity returns to the foreground. This adds to the call
     * already made in onCreate, so fonts are set twice on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setFont();
    }
}
