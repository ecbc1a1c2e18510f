/*
 * Builds a leanback rows screen with up to five provider rows, each fetched through Retrofit as a
 * raw JSON string and parsed with Gson. onActivityCreated installs the rows adapter and, after a
 * delay, starts the genre request and a chain of provider requests. In that chain each successful
 * response first requests the next provider (getPluto, getTubi, getCrackle, getPopcorn, getIMDB)
 * and then builds its own row. Parsed results are also kept in public static lists, playlists and
 * adapters that other classes read. Clicks open DetailsActivity according to the result type,
 * selections go to the host activity, and onDestroy cancels queued requests and the delayed start.
 */
package in.brivanex.yondoofree.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.gson.Gson;

import in.brivanex.yondoofree.DetailsActivity;
import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.model.CrackleModel;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.GenreModel;
import in.brivanex.yondoofree.model.IMDBModel;
import in.brivanex.yondoofree.model.IMDBResult;
import in.brivanex.yondoofree.model.PlaylistCrackle;
import in.brivanex.yondoofree.model.PlaylistIMDB;
import in.brivanex.yondoofree.model.PlaylistPluto;
import in.brivanex.yondoofree.model.PlaylistPopcorn;
import in.brivanex.yondoofree.model.PlaylistTubi;
import in.brivanex.yondoofree.model.PlutoModel;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.model.PopcornModel;
import in.brivanex.yondoofree.model.PopcornResult;
import in.brivanex.yondoofree.model.StaticModel;
import in.brivanex.yondoofree.model.TrailerModel;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.model.TrendingResult;
import in.brivanex.yondoofree.model.TubiModel;
import in.brivanex.yondoofree.model.TubiResult;
import in.brivanex.yondoofree.network.APIClient;
import in.brivanex.yondoofree.network.APIComman;
import in.brivanex.yondoofree.network.APIInterface;
import in.brivanex.yondoofree.presenter.CracklePresenter;
import in.brivanex.yondoofree.presenter.CustomListRowPresenter;
import in.brivanex.yondoofree.presenter.IMDBPresenter;
import in.brivanex.yondoofree.presenter.PlutoPresenter;
import in.brivanex.yondoofree.presenter.PopcornPresenter;
import in.brivanex.yondoofree.presenter.TubiPresenter;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YFAccessFragment extends RowsSupportFragment {

    /**
     * Starts empty and is replaced as a whole by a successful genre response, so readers see an
     * empty list until then.
     */
    public static List<GenreModel.Genre> genreModelLst = new ArrayList<>();
    public static TrendingResult trendingMdl = new TrendingResult();
    /**
     * Each provider list is replaced by a fresh list when its response arrives. It then holds the
     * same items as that provider's row and playlist: only results with at least one genre id.
     */
    public static List<PlutoResult> plutoList = new ArrayList<>();
    public static List<TubiResult> tubiList = new ArrayList<>();
    public static List<CrackleResult> crackleList = new ArrayList<>();
    public static List<PopcornResult> popcornList = new ArrayList<>();
    public static List<IMDBResult> imdbList = new ArrayList<>();

    private APIInterface apiInterface;

    /**
     * These stay null until the matching provider response succeeds, so code reading them must
     * allow for null.
     */
    public static PlaylistPluto mPlaylistPluto;
    public static PlaylistTubi mPlaylistTubi;
    public static PlaylistCrackle mPlaylistCrackle;
    public static PlaylistPopcorn mPlaylistPopcorn;
    public static PlaylistIMDB mPlaylistIMDB;

    private CustomListRowPresenter customListRowPresenter;

    /**
     * Static, and reassigned on every onActivityCreated. Rows are appended in the order responses
     * arrive, which the request chain makes the provider order.
     */
    public static ArrayObjectAdapter mRowsAdapter;
    public static ArrayObjectAdapter adapter;

    /**
     * Created with no looper argument, so it posts to the thread that builds the fragment. It
     * carries only the delayed start, which onDestroy clears.
     */
    private final Handler mHandler = new Handler();
    /**
     * Set once in onCreate from the host activity and used by the selection listener to report
     * every selected item.
     */
    private OnBrowseRowListener mCallback;
    private SpinnerFragment mSpinnerFragment;
    /**
     * A field, so entries from one getStaticMovies call are still there on the next call.
     */
    private ArrayList<StaticModel> singleItem = new ArrayList<>();

    /**
     * Reset to "" at the start of each youTubeExtractor call and overwritten later by the
     * extraction callback.
     */
    private String youTubeID = "";
    // Every request sent, so onDestroy can cancel those still pending.
    private final ArrayList<Call<String>> mCalls = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement OnBrowseRowListener. Otherwise the cast fails here,
        // before any request starts, and the exception is rethrown with the activity's name in the
        // message.
        try {
            mCallback = (OnBrowseRowListener)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() +
                    " must implement OnBrowseRowListener: " + e);
        }

        // The spinner is added to home_container while the rows load. It is removed by the first
        // response to arrive, or by a failed genre or Pluto request.
        mSpinnerFragment = new SpinnerFragment();
        // commit() schedules the transaction rather than running it at once. Responses arrive only
        // after TIMER_DELAY, so the spinner is normally attached before anything tries to remove
        // it.
        getFragmentManager().beginTransaction().add(R.id.home_container, mSpinnerFragment).commit();
    }

    /**
     * The host receives the selected item and the header id of its row, not the row's position in
     * the adapter.
     */
    public interface OnBrowseRowListener {
        void onItemSelected(Object item, long selectedPos);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customListRowPresenter = new CustomListRowPresenter(getActivity());

        // The same CustomListRowPresenter instance backs every row, so each provider response can
        // call setSelectedPosition on it.
        mRowsAdapter = new ArrayObjectAdapter(customListRowPresenter);
        setAdapter(mRowsAdapter);

        enableRowScaling(false);

        // If the fragment is destroyed before TIMER_DELAY passes, onDestroy removes this runnable,
        // so no request is ever sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The genre request runs in parallel with the provider chain. It adds no row, and
                // only fills genreModelLst.
                getGenre();
                // Each provider row, once loaded, requests the next one
                getPluto();
            }
        }, Constants.TIMER_DELAY);

        // Each result type opens DetailsActivity with a tag string equal to its row's header id.
        // For example, a TubiResult is sent with "1", matching the HeaderItem(1, ...) of the Tubi
        // row. Items of any other type, such as StaticModel cards, do nothing on click.
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row) {

                if (item instanceof PlutoResult) {
                    startActivity(DetailsActivity.createIntentPluto(getActivity(), (PlutoResult) item, "0"));
                }
                else if (item instanceof TubiResult) {
                    startActivity(DetailsActivity.createIntentTubi(getActivity(), (TubiResult) item, "1"));
                }
                else if (item instanceof CrackleResult) {
                    startActivity(DetailsActivity.createIntentCrackle(getActivity(), (CrackleResult) item, "2"));
                }
                else if (item instanceof PopcornResult) {
                    startActivity(DetailsActivity.createIntentPopcorn(getActivity(), (PopcornResult) item, "3"));
                }
                else if (item instanceof IMDBResult) {
                    startActivity(DetailsActivity.createIntentIMDB(getActivity(), (IMDBResult) item, "4"));
                }

            }
        });

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Because the header id is passed, an empty provider row that was never added does
                // not shift the ids. The IMDB row still reports 4 even if it sits at position 3.
                mCallback.onItemSelected(item, row.getHeaderItem().getId());
            }
        });

    }

    /**
     * On success it removes the spinner and replaces genreModelLst. On an unsuccessful status it
     * only shows a toast, and the spinner waits for the Pluto response to remove it.
     */
    private void getGenre() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getGenre();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    GenreModel genreModel = gson.fromJson(reader, GenreModel.class);

                    genreModelLst = genreModel.getGenres();

                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Calls cancelled by onDestroy arrive here. Returning early keeps the destroyed
                // fragment away from its fragment manager and from a toast.
                if (call.isCanceled()) {
                    return;
                }
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Head of the provider chain. Its response removes the spinner whether or not the status is
     * successful, so the screen never stays blocked once Pluto answers.
     */
    private void getPluto() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getPluto();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                if (response.isSuccessful()) {

                    // The next request is sent before this body is parsed, so the Tubi request
                    // overlaps with building this row. An unsuccessful status or a failure here
                    // means getTubi is never called, and no later rows load.
                    getTubi();

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    PlutoModel plutoModel = gson.fromJson(reader, PlutoModel.class);

                    PlutoPresenter mGridPresenter = new PlutoPresenter(getActivity());
                    final ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

                    plutoList = new ArrayList<>();
                    mPlaylistPluto = new PlaylistPluto();

                    // Only results with a non-empty genre id list become cards. For example, 20
                    // results of which 3 have no genre ids give a row of 17 cards, and the list
                    // and playlist get the same 17.
                    for (int i = 0; i < plutoModel.getResults().size(); i++) {
                        PlutoResult result = plutoModel.getResults().get(i);

                        if (result.getGenreIds().size() > 0) {
                            gridRowAdapter.add(result);
                            mPlaylistPluto.add(result);
                            plutoList.add(result);
                        }
                    }

                    // If every result was filtered out, no row is added. Later rows still keep
                    // their own header ids.
                    if (gridRowAdapter.size() > 0) {
                        // Header id 0 matches the "0" tag that PlutoResult clicks send and the id
                        // reported to the host on selection.
                        HeaderItem cardPresenterHeader = new HeaderItem(0, "Most Popular on: Pluto - Free Access");
                        mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
                        // Each provider passes its own header id here, so the row whose response
                        // arrives last sets the final value.
                        customListRowPresenter.setSelectedPosition(0);
                    }

                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second link in the chain, called only from a successful Pluto response. It builds the row
     * with header id 1 and then hands over to getCrackle.
     */
    private void getTubi() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getTubi();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                if (response.isSuccessful()) {

                    // Sent before parsing, as in getPluto. A failed or unsuccessful Tubi response
                    // ends the chain here.
                    getCrackle();

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    TubiModel tubiModel = gson.fromJson(reader, TubiModel.class);

                    TubiPresenter mGridPresenter = new TubiPresenter(getActivity());
                    final ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

                    tubiList = new ArrayList<>();
                    mPlaylistTubi = new PlaylistTubi();

                    for (int i = 0; i < tubiModel.getResults().size(); i++) {
                        TubiResult result = tubiModel.getResults().get(i);

                        if (result.getGenreIds().size() > 0) {
                            gridRowAdapter.add(result);
                            mPlaylistTubi.add(result);
                            tubiList.add(result);
                        }
                    }

                    if (gridRowAdapter.size() > 0) {
                        HeaderItem cardPresenterHeader = new HeaderItem(1, "Most Popular on: Tubi - Free Access");
                        mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
                        customListRowPresenter.setSelectedPosition(1);
                    }
                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // No spinner removal is needed here, because this request only exists after the
                // Pluto response has already removed it.
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Third link, started by a successful Tubi response. Its row takes header id 2 and it hands
     * over to getPopcorn.
     */
    private void getCrackle() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getCrackle();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Removing the spinner again is repeated in every provider response; by this point
                // the Pluto response has already done it.
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                if (response.isSuccessful()) {

                    getPopcorn();

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    CrackleModel crackleModel = gson.fromJson(reader, CrackleModel.class);

                    CracklePresenter mGridPresenter = new CracklePresenter(getActivity());
                    final ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

                    crackleList = new ArrayList<>();
                    mPlaylistCrackle = new PlaylistCrackle();

                    for (int i = 0; i < crackleModel.getResults().size(); i++) {
                        CrackleResult result = crackleModel.getResults().get(i);

                        if (result.getGenreIds().size() > 0) {
                            gridRowAdapter.add(result);
                            mPlaylistCrackle.add(result);
                            crackleList.add(result);
                        }
                    }

                    if (gridRowAdapter.size() > 0) {
                        HeaderItem cardPresenterHeader = new HeaderItem(2, "Most Popular on: Crackle - Free Access");
                        mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
                        customListRowPresenter.setSelectedPosition(2);
                    }
                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fourth link, started by a successful Crackle response. Its row takes header id 3 and it
     * hands over to getIMDB.
     */
    private void getPopcorn() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getPopcorn();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                if (response.isSuccessful()) {

                    getIMDB();

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    PopcornModel popcornModel = gson.fromJson(reader, PopcornModel.class);

                    PopcornPresenter mGridPresenter = new PopcornPresenter(getActivity());
                    final ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

                    popcornList = new ArrayList<>();
                    mPlaylistPopcorn = new PlaylistPopcorn();

                    for (int i = 0; i < popcornModel.getResults().size(); i++) {
                        PopcornResult result = popcornModel.getResults().get(i);

                        if (result.getGenreIds().size() > 0) {
                            gridRowAdapter.add(result);
                            mPlaylistPopcorn.add(result);
                            popcornList.add(result);
                        }
                    }

                    if (gridRowAdapter.size() > 0) {
                        HeaderItem cardPresenterHeader = new HeaderItem(3, "Most Popular on: Popcorn Flix - Free Access");
                        mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
                        customListRowPresenter.setSelectedPosition(3);
                    }
                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Last link, started by a successful Popcorn response. It builds the row with header id 4 and
     * requests nothing further.
     */
    private void getIMDB() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> movieCall = apiInterface.getIMDB();
        mCalls.add(movieCall);
        movieCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                if (response.isSuccessful()) {

                    Gson gson = new Gson();
                    Reader reader = new StringReader(response.body());
                    IMDBModel imdbModel = gson.fromJson(reader, IMDBModel.class);

                    IMDBPresenter mGridPresenter = new IMDBPresenter(getActivity());
                    final ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);

                    imdbList = new ArrayList<>();
                    mPlaylistIMDB = new PlaylistIMDB();

                    for (int i = 0; i < imdbModel.getResults().size(); i++) {
                        IMDBResult result = imdbModel.getResults().get(i);

                        if (result.getGenreIds().size() > 0) {
                            gridRowAdapter.add(result);
                            mPlaylistIMDB.add(result);
                            imdbList.add(result);
                        }
                    }

                    if (gridRowAdapter.size() > 0) {
                        HeaderItem cardPresenterHeader = new HeaderItem(4, "Most Popular on: IMDB - Free Access");
                        mRowsAdapter.add(new ListRow(cardPresenterHeader, gridRowAdapter));
                        customListRowPresenter.setSelectedPosition(4);
                    }
                } else
                    Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Parses the raw movies resource into a StaticModel. For each parsed entry it appends that
     * entry to singleItem and adds a separate "All Movies" row holding every entry. For example, 3
     * entries give 3 rows of 3 cards each, and singleItem grows by 3.
     */
    private void getStaticMovies() {
        String json = inputStreamToString(getResources().openRawResource(R.raw.movies));

        StaticModel parentModel = new Gson().fromJson(json, StaticModel.class);

        for (StaticModel row : parentModel.getMovieList()) {
            singleItem.add(row);
            row.setMovieList(singleItem);

            PlutoPresenter presenter = new PlutoPresenter(getActivity());
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
            for (StaticModel card : parentModel.getMovieList()) {
                adapter.add(card);
            }
            // This HeaderItem is built without an id, unlike the provider rows, so its id does not
            // match any click tag.
            HeaderItem headerItem = new HeaderItem("All Movies");
            mRowsAdapter.add(new ListRow(headerItem, adapter));
        }
    }

    /**
     * Runs the trailer request synchronously on the calling thread. The StrictMode policy is set
     * to permitAll first so that a blocking network call on that thread is not rejected, and the
     * policy stays in place for the thread afterwards. The list it returns is never null; it is
     * empty when the status is unsuccessful or an IOException occurs.
     */
    public ArrayList<TrailerResult> getTrailer(int movie_id) {
        ArrayList<TrailerResult> trailerList = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        trailerList = new ArrayList<>();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // This call is not added to mCalls, so onDestroy does not cancel it; it finishes before
        // the method returns anyway.
        Call<String> call = apiInterface.getTrailer(String.valueOf(movie_id));
        try {
            Response<String> jsonResponse = call.execute();

            if (jsonResponse.isSuccessful()) {
                Log.d("TRAILER: ", jsonResponse.body());

                Gson gson = new Gson();
                Reader reader = new StringReader(jsonResponse.body());
                TrailerModel trailerModel = gson.fromJson(reader, TrailerModel.class);
                // Results are copied in response order, so index 0 is the first trailer the server
                // listed.
                for (TrailerResult tr : trailerModel.getResults())
                    trailerList.add(tr);

            } else {
                trailerList = new ArrayList<>();
                Toast.makeText(getActivity(), "Data Not Found.", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
         return trailerList;
    }

    /**
     * This assumes available() reports the whole stream, which holds for the raw resource read
     * here. A single read fills the buffer, and the bytes are decoded with the platform default
     * charset. The stream is closed either way. It returns null on an I/O error, so the Gson parse
     * that follows gets null instead of text.
     */
    public static String inputStreamToString(InputStream inputStream) {
        try (InputStream stream = inputStream) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on this handler, including the delayed
        // start posted in onActivityCreated.
        mHandler.removeCallbacksAndMessages(null);
        // A cancelled request ends in onFailure, which returns at once for it.
        for (Call<String> call : mCalls) {
            call.cancel();
        }
    }

    /**
     * Asks APIComman for this movie's trailers and uses only the first entry's key to build the
     * watch URL that the extractor is given.
     */
    private String youTubeExtractor(String mov_id) {
        youTubeID = "";
        APIComman comman = new APIComman();

        ArrayList<TrailerResult> trailerList = comman.getTrailer(mov_id);

        // It returns "", never an earlier movie's URL. Extraction runs asynchronously, so its
        // callback hands this trailer's stream to the host's preview card when it completes.
        if(trailerList.size() > 0) {
            new YouTubeExtractor(getActivity()) {
                @Override
                public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                    // Format 22 may be absent or extraction may have failed
                    if (ytFiles != null && ytFiles.get(22) != null && ytFiles.get(22).getUrl() != null) {
                        // This runs after youTubeExtractor has already returned. The URL reaches
                        // the screen only through the static videoCardView on YFAccessActivity,
                        // and the field keeps it until the next call resets it.
                        youTubeID = ytFiles.get(22).getUrl();
                        YFAccessActivity.videoCardView.setVideoUrl(youTubeID);
                    }
                }
            }.extract("https://www.youtube.com/watch?v="+ trailerList.get(0).getKey(), true, false);

            return youTubeID;
        } else {
            return youTubeID;
        }
    }

}
