/*
 * Shows one movie's detail screen from data carried in an Intent, and starts trailer playback from
 * it. A factory method packs a result model and a row index string into the Intent. onCreate binds
 * the views, then setData unpacks the model that the index selects into shared fields, starts an
 * asynchronous cast-and-crew request, and fills in the poster, title, rating line and description.
 * The trailer button fetches trailer keys on a worker thread and opens PlaybackActivity with the
 * movie, the first key, its place in the row and the row number. Genre names are looked up in a
 * static list held by YFAccessFragment.
 */
package in.brivanex.yondoofree;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import in.brivanex.yondoofree.comman.BackgroundImageUtils;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.comman.OneShotClickListener;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.CastModel;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.IMDBResult;
import in.brivanex.yondoofree.model.MovieResult;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.model.PopcornResult;
import in.brivanex.yondoofree.model.TrailerModel;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.model.TubiResult;
import in.brivanex.yondoofree.network.APIClient;
import in.brivanex.yondoofree.network.APIInterface;
import in.brivanex.yondoofree.videocard.VideoCardView;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsActivity extends MasterActivity {
    /**
     * Static so other classes can reach the card view; each new instance overwrites it in Init.
     */
    public static VideoCardView detailVideoCardView;
    /**
     * Start empty and are replaced by the lists from each successful cast-and-crew response, so
     * they hold the last movie whose response arrived.
     */
    public static List<CastModel.Cast> mCastList = new ArrayList<>();
    public static List<CastModel.Crew> mCrewList = new ArrayList<>();
    private List<PlutoResult> plutoResultList = new ArrayList<>();
    /**
     * Each holds a default instance until setData replaces the one matching INDEX. The trailer
     * button sends that same object on to playback.
     */
    private PlutoResult plutoResult = new PlutoResult();
    private TubiResult tubiResult = new TubiResult();
    private CrackleResult crackleResult = new CrackleResult();
    private PopcornResult popcornResult = new PopcornResult();
    private IMDBResult imdbResult = new IMDBResult();
    private View detail_container;
    private ImageView detailVideoShadow;
    private LinearLayout detail_info;
    private TextView movie_name, movie_info, movie_genre, movie_cast, movie_crew, movie_desc;
    private Drawable mBackgroundWithPreview;
    private Button btnDWatchNow, btnDWatchTrailer, btnDMyList;
    /**
     * Zero until setData sets them, so Init first sizes the card to 0×0 and setData sizes it
     * again.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;
    private String movieName;
    private String moviePoster;
    private double movieRating;
    private String movieDesc;
    private String movieReleaseDate;
    private String youTubeID;
    private int movieID;
    /**
     * A string "0" to "4" that picks which result type setData casts MOVIE to, and that the
     * trailer button sends on as MODE.
     */
    private String mSelectedIndex;
    /**
     * Base URL that setContent prefixes to the backdrop path. A null path becomes the text "null",
     * so the load fails and the error drawable shows.
     */
    private String bigImage = "https://image.tmdb.org/t/p/w1280/";
    /**
     * Parses release dates such as "2019-05-31". SimpleDateFormat is not thread-safe, and here it
     * is used only from setContent on the UI thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Genre ids from the selected model, which getCastInfo resolves to names.
     */
    private List<Integer> movieGenre = new ArrayList<>();

    /**
     * Create Intent for PlutoResult
     *
     * @param context : Context of DetailsActivity
     * @param model : Model object for PLUTO
     * @param selectedIndex : Index of selected object
     */
    public static Intent createIntentPluto(Context context, PlutoResult model, String selectedIndex) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // setData casts MOVIE according to INDEX, so the caller must pair this model with "0" or
        // the cast throws ClassCastException.
        intent.putExtra("MOVIE", model);
        intent.putExtra("INDEX", selectedIndex);
        return intent;
    }

    /**
     * Create Intent for TubiResult
     *
     * @param context : Context of DetailsActivity
     * @param model   : Model object for TUBI
     * @param selectedIndex : Index of selected object
     */
    public static Intent createIntentTubi(Context context, TubiResult model, String selectedIndex) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // Pair this model with index "1".
        intent.putExtra("MOVIE", model);
        intent.putExtra("INDEX", selectedIndex);
        return intent;
    }

    /**
     * Create Intent for CrackleResult
     *
     * @param context : Context of DetailsActivity
     * @param model   : Model object for CRACKLE
     * @param selectedIndex : Index of selected object
     */
    public static Intent createIntentCrackle(Context context, CrackleResult model, String selectedIndex) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // Pair this model with index "2".
        intent.putExtra("MOVIE", model);
        intent.putExtra("INDEX", selectedIndex);
        return intent;
    }

    /**
     * Create Intent for PopcornResult
     *
     * @param context : Context of DetailsActivity
     * @param model   : Model object for POPCORNFLIX
     * @param selectedIndex : Index of selected object
     */
    public static Intent createIntentPopcorn(Context context, PopcornResult model, String selectedIndex) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // Pair this model with index "3".
        intent.putExtra("MOVIE", model);
        intent.putExtra("INDEX", selectedIndex);
        return intent;
    }

    /**
     * Create Intent for IMDBResult
     *
     * @param context : Context of DetailsActivity
     * @param model   : Model object for IMDB
     * @param selectedIndex : Index of selected object
     */
    public static Intent createIntentIMDB(Context context, IMDBResult model, String selectedIndex) {
        Intent intent = new Intent(context, DetailsActivity.class);
        // Pair this model with index "4".
        intent.putExtra("MOVIE", model);
        intent.putExtra("INDEX", selectedIndex);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // Hides the status bar, and the next call keeps the display awake while this screen is
        // visible.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        /* get data from intent */
        /* and call network request */
        Init();
        // Init has already bound the views that setData sizes and fills, so it must run first.
        setData();
    }

    private void setData() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        // The card, shadow and info panel share a fixed 1066×580 pixel size. These fields are also
        // read by setBackground.
        imageHeight = 580;
        imageWidth = 1066;
        detailVideoCardView.setMainContainerDimensions(imageWidth, imageHeight);

        detailVideoShadow.getLayoutParams().height = imageHeight;
        detailVideoShadow.getLayoutParams().width = imageWidth;

        detail_container.getLayoutParams().height = imageHeight;
        detail_info.getLayoutParams().width = imageWidth;

        // Throws if the intent carries no extras or no "INDEX". An index other than "0"–"4" leaves
        // every movie field at its default, so movieID is 0 and movieReleaseDate is null.
        mSelectedIndex = getIntent().getExtras().getString("INDEX");
        if(mSelectedIndex.equalsIgnoreCase("0")) {
            plutoResult = (PlutoResult) getIntent().getSerializableExtra("MOVIE");
            movieID = plutoResult.getId();
            moviePoster = plutoResult.getBackdropPath();
            movieName = plutoResult.getTitle();
            movieRating = plutoResult.getVoteAverage();
            movieDesc = plutoResult.getOverview();
            movieReleaseDate = plutoResult.getReleaseDate();
            movieGenre = plutoResult.getGenreIds();
        } else if(mSelectedIndex.equalsIgnoreCase("1")){
            tubiResult = (TubiResult) getIntent().getSerializableExtra("MOVIE");
            movieID = tubiResult.getId();
            moviePoster = tubiResult.getBackdropPath();
            movieName = tubiResult.getTitle();
            // floatValue narrows the boxed rating to float, which then widens back to double. For
            // example, 6.8 becomes 6.800000190734863, and "%.1f" in setContent still shows "6.8".
            movieRating = tubiResult.getVoteAverage().floatValue();
            movieDesc = tubiResult.getOverview();
            movieReleaseDate = tubiResult.getReleaseDate();
            movieGenre = tubiResult.getGenreIds();
        } else if(mSelectedIndex.equalsIgnoreCase("2")) {
            crackleResult = (CrackleResult) getIntent().getSerializableExtra("MOVIE");
            movieID = crackleResult.getId();
            moviePoster = crackleResult.getBackdropPath();
            movieName = crackleResult.getTitle();
            movieRating = crackleResult.getVoteAverage();
            movieDesc = crackleResult.getOverview();
            movieReleaseDate = crackleResult.getReleaseDate();
            movieGenre = crackleResult.getGenreIds();
        } else if(mSelectedIndex.equalsIgnoreCase("3")) {
            popcornResult = (PopcornResult) getIntent().getSerializableExtra("MOVIE");
            movieID = popcornResult.getId();
            moviePoster = popcornResult.getBackdropPath();
            movieName = popcornResult.getTitle();
            movieRating = popcornResult.getVoteAverage().floatValue();
            movieDesc = popcornResult.getOverview();
            movieReleaseDate = popcornResult.getReleaseDate();
            movieGenre = popcornResult.getGenreIds();
        } else if(mSelectedIndex.equalsIgnoreCase("4")) {
            imdbResult = (IMDBResult) getIntent().getSerializableExtra("MOVIE");
            movieID = imdbResult.getId();
            moviePoster = imdbResult.getBackdropPath();
            movieName = imdbResult.getTitle();
            movieRating = imdbResult.getVoteAverage().floatValue();
            movieDesc = imdbResult.getOverview();
            movieReleaseDate = imdbResult.getReleaseDate();
            movieGenre = imdbResult.getGenreIds();
        }

        // Enqueued before setContent runs, but the response comes back later, so genre, cast and
        // crew appear after the rest of the screen. It reads movieID and movieGenre, so it must
        // follow the branches above.
        getCastInfo();
        setContent();
    }

    private void Init() {
        detailVideoCardView = findViewById(R.id.detailVideoCardView);
        detailVideoCardView.setMainContainerDimensions(imageWidth, imageHeight);
        detail_container = findViewById(R.id.detail_container);
        detailVideoShadow = findViewById(R.id.detailVideoShadow);
        detail_info = findViewById(R.id.detail_info);
        btnDWatchNow = findViewById(R.id.btnDWatchNow);
        btnDWatchTrailer = findViewById(R.id.btnDWatchTrailer);
        btnDMyList = findViewById(R.id.btnDMyList);
        movie_name = findViewById(R.id.movie_name);
        movie_info = findViewById(R.id.movie_info);
        movie_genre = findViewById(R.id.movie_genre);
        movie_cast = findViewById(R.id.movie_cast);
        movie_crew = findViewById(R.id.movie_crew);
        movie_desc = findViewById(R.id.movie_desc);

        movie_name.setTypeface(getInfoFontBold());
        movie_info.setTypeface(getInfoFontBold());
        movie_genre.setTypeface(getInfoFontBold());
        movie_cast.setTypeface(getInfoFontBold());
        movie_crew.setTypeface(getInfoFontBold());
        movie_desc.setTypeface(getInfoFontBold());
    }

    private void setContent() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);

        // Glide loads asynchronously into the card's main image, showing the no-poster drawable
        // while loading and again if the load fails.
        Glide.with(this).load(bigImage + moviePoster).apply(options).into(detailVideoCardView.getMainImageView());
        movie_name.setText(movieName);
        try {
            // A date of "2019-05-31" with a rating of 7.3 gives "7.3  |  2019  |  1h 20m". The
            // running time is fixed text, and "%.1f" uses the default locale's decimal separator.
            Date rDate = dateFormat.parse(movieReleaseDate);
            DateFormat relDateFormat = new SimpleDateFormat("yyyy");
            movie_info.setText(String.format("%.1f", movieRating) + "  |  " + relDateFormat.format(rDate) + "  |  1h 20m");
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        movie_desc.setText(movieDesc);

        // Both this button and the list button below only show a toast.
        btnDWatchNow.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onClicked(View v) {
                Toast.makeText(DetailsActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        });

        btnDWatchTrailer.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onClicked(View v) {
                // The trailer lookup runs on its own thread, so a slow network does not block the
                // UI thread; its result is handled back on the UI thread. Only the first result's
                // key is passed on as "YID".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // movieID is read when the button is pressed. getTrailer blocks this
                        // worker thread until the response arrives.
                        final ArrayList<TrailerResult> trailer = getTrailer(String.valueOf(movieID));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getTrailer returns an empty list on an HTTP error or an
                                // IOException, and that also leads to the "not found" toast.
                                if (trailer.size() > 0) {
                                    if(mSelectedIndex.equalsIgnoreCase("0")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("MOVIE", plutoResult);
                                        bundle.putString("YID", trailer.get(0).getKey());
                                        // INDEX is the movie's place in its row's list, where the
                                        // row's playlist starts; MODE is the row number.
                                        bundle.putInt("INDEX", placeInRow(YFAccessFragment.plutoList));
                                        bundle.putInt("MODE", 0);
                                        Intent intent = new Intent(DetailsActivity.this, PlaybackActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if(mSelectedIndex.equalsIgnoreCase("1")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("MOVIE", tubiResult);
                                        bundle.putString("YID", trailer.get(0).getKey());
                                        bundle.putInt("INDEX", placeInRow(YFAccessFragment.tubiList));
                                        bundle.putInt("MODE", 1);
                                        Intent intent = new Intent(DetailsActivity.this, PlaybackActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if(mSelectedIndex.equalsIgnoreCase("2")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("MOVIE", crackleResult);
                                        bundle.putString("YID", trailer.get(0).getKey());
                                        bundle.putInt("INDEX", placeInRow(YFAccessFragment.crackleList));
                                        bundle.putInt("MODE", 2);
                                        Intent intent = new Intent(DetailsActivity.this, PlaybackActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if(mSelectedIndex.equalsIgnoreCase("3")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("MOVIE", popcornResult);
                                        bundle.putString("YID", trailer.get(0).getKey());
                                        bundle.putInt("INDEX", placeInRow(YFAccessFragment.popcornList));
                                        bundle.putInt("MODE", 3);
                                        Intent intent = new Intent(DetailsActivity.this, PlaybackActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if(mSelectedIndex.equalsIgnoreCase("4")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("MOVIE", imdbResult);
                                        bundle.putString("YID", trailer.get(0).getKey());
                                        bundle.putInt("INDEX", placeInRow(YFAccessFragment.imdbList));
                                        bundle.putInt("MODE", 4);
                                        Intent intent = new Intent(DetailsActivity.this, PlaybackActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(DetailsActivity.this, "Trailer not found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        btnDMyList.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onClicked(View v) {
                Toast.makeText(DetailsActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Waits 5 seconds, then fetches trailers and plays stream itag 22 in the card view. If there
     * are no results, trailer.get(0) throws. If format 22 is absent, nothing plays.
     */
    private void autoPlayTrailer() {
        // The Handler is tied to the looper of the thread that calls this method, and the
        // runnable's network call runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<TrailerResult> trailer = getTrailer(String.valueOf(movieID));

                new YouTubeExtractor(DetailsActivity.this) {

                    @Override
                    public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                        // ytFiles is null when extraction fails. Only stream 22 is tried, with no
                        // fallback to another format.
                        if (ytFiles != null && ytFiles.get(22) != null) {
                            detailVideoCardView.setVideoUrl(ytFiles.get(22).getUrl());
                            detailVideoCardView.startVideo();
                        }
                    }
                }.extract("https://www.youtube.com/watch?v=" + trailer.get(0).getKey(), true, false);
            }
        }, Constants.TIMER_PREVIEW_DELAY);
    }

    /**
     * The place of this movie in its row's list, which its row's playlist follows; 0 when absent.
     */
    private int placeInRow(List<? extends MovieResult> rowList) {
        // Linear scan by id that returns the first match. For row ids [12, 45, 78] and movieID 45,
        // the result is 1.
        for (int i = 0; i < rowList.size(); i++) {
            if (rowList.get(i).getId() == movieID) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs the trailer request synchronously and returns every result from the parsed JSON in
     * server order.
     */
    public ArrayList<TrailerResult> getTrailer(String movie_id) {
        // Permits the blocking network call below on the calling thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ArrayList<TrailerResult> mlist = new ArrayList<>();

        // A new service proxy is created for each call from APIClient's shared client.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> call = apiInterface.getTrailer(movie_id);

        try {
            // Blocks until the server answers. Only IOException is caught below, so a JSON error
            // or a null results list propagates to the caller's thread.
            Response<String> response = call.execute();
            if (response.isSuccessful()) {
                Log.d("TRAILER: ", response.body());
                Gson gson = new Gson();
                Reader reader = new StringReader(response.body());
                TrailerModel trailerModel = gson.fromJson(reader, TrailerModel.class);

                for (TrailerResult tr : trailerModel.getResults()) {
                    mlist.add(tr);
                }
            } else {
                mlist = new ArrayList<>();
                // This method runs on a worker thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DetailsActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return mlist;
    }

    private void getCastInfo() {
        // Asynchronous request; Retrofit on Android delivers the callbacks below on the main
        // thread, so they can touch views directly.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getCastCrew(String.valueOf(movieID));
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    CastModel castModel = gson.fromJson(reader, CastModel.class);

                    try {
                        StringBuilder stringGenre = new StringBuilder();
                        // For each genre id in the movie's order, scans the whole shared genre
                        // list and appends every entry whose id matches. A duplicate id in that
                        // list therefore appends its name twice.
                        for(Integer genreId: movieGenre) {
                            for(int i=0; i<YFAccessFragment.genreModelLst.size(); i++) {
                                if(YFAccessFragment.genreModelLst.get(i).getId().equals(genreId)) {
                                    stringGenre.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                                }
                            }
                        }

                        // Removes only the last comma, so "Action, Drama, " becomes "Action, Drama
                        // " with the trailing space kept. An empty builder is left alone, because
                        // lastIndexOf would return -1.
                        if (stringGenre.length()>0) stringGenre.deleteCharAt(stringGenre.lastIndexOf(","));

                        // A null body or a null cast list throws here or below and lands in the
                        // catch, before any label is set.
                        mCastList = castModel.getCast();
                        StringBuilder stringCast = new StringBuilder();
                        for(CastModel.Cast cast: castModel.getCast()) {
                            stringCast.append(cast.getName()).append(", ");
                        }
                        if (stringCast.length()>0) stringCast.deleteCharAt(stringCast.lastIndexOf(","));

                        mCrewList = castModel.getCrew();
                        StringBuilder stringCrew = new StringBuilder();
                        for(CastModel.Crew crew: castModel.getCrew()) {
                            stringCrew.append(crew.getName()).append(", ");
                        }
                        if (stringCrew.length()>0) stringCrew.deleteCharAt(stringCrew.lastIndexOf(","));

                        // The colour is inserted as the decimal form of the packed int that
                        // getColor returns.
                        String textGenre = "<b><font color="+getResources().getColor(R.color.colorMidGray)+">Genre: </font></b><font color="+getResources().getColor(R.color.colorMidGray)+"> " + stringGenre.toString() + "</font>";
                        String textCast = "<b><font color="+getResources().getColor(R.color.colorMidGray)+">Starring: </font></b><font color="+getResources().getColor(R.color.colorMidGray)+"> " + stringCast.toString() + "</font>";
                        String textCrew = "<b><font color="+getResources().getColor(R.color.colorMidGray)+">Crew: </font></b><font color="+getResources().getColor(R.color.colorMidGray)+"> " + stringCrew.toString() + "</font>";
                        // All three setText calls come last, so any exception above leaves genre,
                        // cast and crew all unset.
                        movie_genre.setText(Html.fromHtml(textGenre));
                        movie_cast.setText(Html.fromHtml(textCast));
                        movie_crew.setText(Html.fromHtml(textCrew));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached on a non-2xx HTTP status; the labels keep their layout text.
                    Toast.makeText(DetailsActivity.this, "Data Not Found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Called on network or conversion failure, with the same result: no cast, crew or
                // genre text.
                Toast.makeText(DetailsActivity.this, "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a bitmap as wide as the display and imageHeight tall, passing a preview window of
     * imageWidth×imageHeight, a 100-pixel transition height and black, then sets it as
     * detail_container's background. imageWidth and imageHeight must already be set by setData.
     */
    private void setBackground() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int transitionControllerHeight = 100;

        Bitmap cardViewBitmap = BackgroundImageUtils
                .createBackgroundWithPreviewWindow(size.x, imageHeight,
                        imageWidth, imageHeight, transitionControllerHeight,
                        ContextCompat.getColor(this, R.color.colorBlack));
        mBackgroundWithPreview = new BitmapDrawable(getResources(),
                cardViewBitmap);


        detail_container.setBackground(mBackgroundWithPreview);
    }

    /**
     * Closes this screen directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
