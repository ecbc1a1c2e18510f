/*
 * Shows the user's channels in a five-column leanback grid. onCreate adds a spinner and sets up
 * the grid, adapter and listeners, then after a delay requests channels using the token stored in
 * default SharedPreferences. A successful response is parsed with Gson, added to the grid and
 * copied into the static mPlaylist, while an unsuccessful one sends the user to LoginActivity.
 * Clicking a channel opens PlaybackActivity with the channel, its grid index and a channel MODE,
 * and onDestroy drops pending callbacks and cancels the request.
 */
package in.brivanex.yondoofree.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.brivanex.yondoofree.LoginActivity;
import in.brivanex.yondoofree.PlaybackActivity;
import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.model.ChannelModel;
import in.brivanex.yondoofree.model.Playlist;
import in.brivanex.yondoofree.network.APIClient;
import in.brivanex.yondoofree.network.APIInterface;
import in.brivanex.yondoofree.presenter.ChannelPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelFragment extends VerticalGridSupportFragment {

    private static final int COLUMNS = 5;
    /**
     * Static, so it outlives this fragment and is replaced on each successful fetch; it is built
     * in the same order as the grid's items.
     */
    public static Playlist mPlaylist;

    /**
     * Set by loadToken; null when no token is saved, and that null is passed to getChannels
     * unchanged.
     */
    public String loginToken;
    private SpinnerFragment mSpinnerFragment;
    private APIInterface apiInterface;
    private ArrayObjectAdapter mAdapter;

    private final int ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_LARGE;
    private final Handler mHandler = new Handler();
    private Call<String> channelCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSpinnerFragment = new SpinnerFragment();
        // channel_container must exist in the hosting activity's layout; every response path
        // except a cancelled request removes this spinner.
        getFragmentManager().beginTransaction().add(R.id.channel_container, mSpinnerFragment).commit();

        setupAdapter();

        // The fetch is delayed by TIMER_DELAY (one second). onDestroy clears mHandler so the fetch
        // cannot fire after the fragment is gone, and cancels a fetch still pending; the entrance
        // transition uses a separate Handler that is not cleared.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getChannels();
            }
        }, Constants.TIMER_DELAY);

        // On recreation from saved state the preparation is skipped, but startEntranceTransition
        // below still runs after 100 ms.
        if (savedInstanceState == null) {
            prepareEntranceTransition();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startEntranceTransition();
            }
        }, 100);

    }

    private void setupAdapter() {
        // The focus dimmer is off, and focused cells scale by the large zoom factor.
        VerticalGridPresenter presenter = new VerticalGridPresenter(ZOOM_FACTOR, false);
        presenter.setNumberOfColumns(COLUMNS);
        presenter.setShadowEnabled(false);
        setGridPresenter(presenter);
        setSelectedPosition(0);

        ChannelPresenter channelPresenter = new ChannelPresenter(getActivity());
        mAdapter = new ArrayObjectAdapter(channelPresenter);
        setAdapter(mAdapter);

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof ChannelModel) {
                    ChannelModel channelModel = (ChannelModel) item;

                    Bundle bundle = new Bundle();
                    bundle.putParcelable(Constants.CHANNEL, channelModel);
                    // indexOf searches the adapter by equals, so a duplicate entry reports the
                    // index of its first occurrence.
                    bundle.putInt(Constants.INDEX, mAdapter.indexOf(channelModel));
                    // PlaybackFragment reads MODE 0 to 4 as the movie sources; any other value is
                    // channel mode.
                    bundle.putInt(Constants.MODE, 5);
                    Intent intent = new Intent(getActivity(), PlaybackActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                getTitleView().setVisibility(View.VISIBLE);
            }
        });
    }

    private void getChannels() {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The token is reread from preferences at request time, not at fragment creation.
        channelCall = apiInterface.getChannels(loadToken());
        channelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("Response Channel: ", "" + response.body());
                if (response.isSuccessful()) {
                    // The spinner is removed before parsing, so it is gone even if parsing throws.
                    getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                    Type listType = new TypeToken<ArrayList<ChannelModel>>() {
                    }.getType();
                    ArrayList<ChannelModel> channelList = new Gson().fromJson(response.body(), listType);
                    // Inserting at index 0 of the empty adapter keeps the grid in the same order
                    // as the server's array.
                    mAdapter.addAll(0, channelList);
                    mAdapter.notifyArrayItemRangeChanged(0, mAdapter.size());
                    mPlaylist = new Playlist();
                    for (ChannelModel channelModel : channelList) {
                        mPlaylist.add(channelModel);
                    }
                } else {
                    // Any unsuccessful status, not only an authentication error, is treated as an
                    // expired session: the user is sent to login and this activity finishes.
                    getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                    Toast.makeText(getActivity(), "Session time out.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // onDestroy cancelled the request: the screen is gone, so nothing is shown.
                if (call.isCanceled()) {
                    return;
                }
                // Other failures only remove the spinner and show a toast; the grid stays empty
                // and nothing retries.
                getFragmentManager().beginTransaction().remove(mSpinnerFragment).commit();
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the token fresh on each call, caches it in loginToken and returns it; returns null
     * when none is stored.
     */
    public String loadToken() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        loginToken = pref.getString(Constants.LOGIN_TOKEN, null);
        return loginToken;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // channelCall is null if the fragment is destroyed before the delayed fetch runs.
        // Cancelling a call that has already finished has no effect, while a pending call reaches
        // onFailure with isCanceled true.
        if (channelCall != null) {
            channelCall.cancel();
        }
    }
}
