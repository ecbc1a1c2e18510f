/*
 * Plays one fixed HLS live stream full screen with ExoPlayer and shows four tiles under it: three
 * open a fixed web page in whatever app handles ACTION_VIEW, and one shows a toast. onCreate looks
 * up the views, then builds the player, attaches it to the PlayerView, prepares the stream and
 * starts playback, while a listener maps player states onto the loading spinner. The player is
 * held in mPlayer: onPause pauses it, onStop stops, releases and nulls it, and onResume rebuilds
 * it when it is null. The methods that touch mPlayer depend on that lifecycle order. A back-key
 * listener set from outside replaces the default back handling.
 */
package in.brivanex.yondoofree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class LiveTVActivity extends MasterActivity implements View.OnClickListener ,View.OnFocusChangeListener{
    private LinearLayout lnrYondoo, lnrPluto, lnrXumo, lnrCrackle;
    private ProgressBar loading;
    /**
     * HLS playlist address handed to createMediaSource each time the player is built, both at
     * creation and on a rebuild in onResume.
     */
    public static final String VIDEO_URL = "https://flux.jambay.com/jambay/programming/blr.m3u8";

    /**
     * Lets another component supply its own back handling in place of the default; see
     * onBackPressed.
     */
    public static interface OnBackPressedListener {
        void doBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_livetv);
        // Full screen hides the status bar for this window, and keep-screen-on stops the display
        // sleeping while the stream plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Init must run first, because initializePlayer attaches to mPlayerView and
        // executeListener shows the loading view, and Init looks up both.
        Init();
        initializePlayer();

    }

    private void Init() {
        mPlayerView = findViewById(R.id.player_view);
        loading = findViewById(R.id.loading);
        lnrYondoo = findViewById(R.id.lnrYondoo);
        lnrPluto = findViewById(R.id.lnrPluto);
        lnrXumo = findViewById(R.id.lnrXumo);
        lnrCrackle = findViewById(R.id.lnrCrackle);


        // All four tiles share onClick, which tells them apart by view id.
        lnrYondoo.setOnClickListener(this);
        lnrPluto.setOnClickListener(this);
        lnrXumo.setOnClickListener(this);
        lnrCrackle.setOnClickListener(this);
    }

    private void initializePlayer() {

        LoadControl loadControl = new DefaultLoadControl();

        // Adaptive selection lets the player pick among the stream's video variants instead of
        // locking to one.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        mTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // The video renderer is explicitly left enabled so the picture is rendered into
        // mPlayerView.
        mTrackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder()
                .setRendererDisabled(C.TRACK_TYPE_VIDEO, false)
                .build());


        boolean preferExtensionDecoders = false;
        // With preferExtensionDecoders false the PREFER mode is never chosen, so the result is ON
        // or OFF depending on useExtensionRenderers.
        @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode =
                useExtensionRenderers()
                        ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;


        DefaultRenderersFactory renderersFactory
                = new DefaultRenderersFactory(this, extensionRendererMode);

        // The trailing null passes no DRM session manager.
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, renderersFactory, mTrackSelector, loadControl, null);
        //assign player to view
        mPlayerView.setPlayer(mPlayer);
        // prepare starts loading the playlist, and setPlayPause(true) then lets playback begin as
        // soon as enough is buffered.
        mPlayer.prepare(createMediaSource(VIDEO_URL));
        //player state
        setPlayPause(true);

        executeListener();
    }

    public boolean useExtensionRenderers() {
        return "withExtensions".equals("");
    }

    private void executeListener() {

        // The spinner shows from the start and stays until the listener reports STATE_READY.
        loading.setVisibility(View.VISIBLE);

        mPlayer.addListener(new Player.EventListener() {

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }


            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering and ended show the spinner and ready hides it. Any other state, which
                // is STATE_IDLE, sets playWhenReady true again, guarded in case mPlayer has
                // already been released to null.
                if (playbackState == Player.STATE_BUFFERING)
                    loading.setVisibility(View.VISIBLE);
                else if (playbackState == Player.STATE_READY) {
                    loading.setVisibility(View.INVISIBLE);
                } else if (playbackState == Player.STATE_ENDED) {
                    loading.setVisibility(View.VISIBLE);
                } else {
                    if (mPlayer != null)
                        setPlayPause(true);
                }
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

        });
    }

    /**
     * Only sets playWhenReady, so the player starts or pauses once it is ready. It dereferences
     * mPlayer directly, so it may only run while a player exists, which the onResume rebuild
     * guarantees.
     */
    private void setPlayPause(boolean play) {
        mPlayer.setPlayWhenReady(play);
        mPlayer.getPlaybackState();
    }



    private SimpleExoPlayer mPlayer;
    private PlayerView mPlayerView;

    private DefaultTrackSelector mTrackSelector;

    private HlsMediaSource createMediaSource(String mediaUriStr) {
        // A fresh bandwidth meter and data-source factory are built on each call, and the user
        // agent is derived from the app_name string resource.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getResources().getString(R.string.app_name)), bandwidthMeter);
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(mediaUriStr));
    }

    @Override
    protected void onPause() {
        // Pausing before super keeps the stream from playing behind another screen, while the
        // player itself stays allocated until onStop.
        setPlayPause(false);
        super.onPause();

    }


    @Override
    protected void onResume() {
        // the player is released in onStop, so rebuild it when coming back
        if (mPlayer == null) {
            // Rebuilding also registers a new state listener and shows the spinner again until the
            // new player is ready.
            initializePlayer();
        }
        setPlayPause(true);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Three tiles launch an ACTION_VIEW intent for a fixed web page. If no installed activity
        // handles it, startActivity throws ActivityNotFoundException, which is not caught here.
        // The remaining tile only shows a toast.
        switch (v.getId()){

            case R.id.lnrCrackle:
                String urlcrackle = "https://www.crackle.com/out-of-region.html";
                Intent icrackle = new Intent(Intent.ACTION_VIEW);
                icrackle.setData(Uri.parse(urlcrackle));
                startActivity(icrackle);
                break;

            case R.id.lnrPluto:
                String urlpluto = "https://corporate.pluto.tv/thanks-for-watching/";
                Intent ipluto = new Intent(Intent.ACTION_VIEW);
                ipluto.setData(Uri.parse(urlpluto));
                startActivity(ipluto);
                break;

            case R.id.lnrXumo:
                String urlxumo = "https://www.xumo.tv/geo-block";
                Intent ixumo = new Intent(Intent.ACTION_VIEW);
                ixumo.setData(Uri.parse(urlxumo));
                startActivity(ixumo);
                break;

            case R.id.lnrYondoo:
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){

        }
    }

    /**
     * Null until setOnBackPressedListener is called, and nothing in this class clears it again.
     */
    protected OnBackPressedListener onBackPressedListener;

    /**
     * Lets a caller take over handling of the back key.
     *
     * @param onBackPressedListener
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        // A set listener replaces the default completely, so the activity does not finish unless
        // doBack does that itself.
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }
    /**
     * Stopping and releasing frees the player's decoders and loading. Nulling mPlayer is what
     * makes onResume rebuild it and makes a second call do nothing.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
