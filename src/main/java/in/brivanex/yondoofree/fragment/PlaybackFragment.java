/*
 * Plays either a live channel stream or a movie's trailer with ExoPlayer inside a leanback video
 * screen. onCreate reads an integer MODE from the launching intent. Values 0 to 4 pick a Pluto,
 * Tubi, Crackle, Popcorn or IMDB movie and its static playlist; any other value picks a
 * ChannelModel and ChannelFragment's playlist. The same mode later chooses the playlist listener,
 * the play overload and each next or previous step. The lifecycle callbacks build and release the
 * player, and initializePlayer wires the player, LeanbackPlayerAdapter and VideoPlayerGlue before
 * starting playback. Channels play an HLS URL straight away, while movies first fetch a trailer
 * key on a worker thread and extract a YouTube stream before the player is prepared.
 */
package in.brivanex.yondoofree.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.comman.VideoPlayerGlue;
import in.brivanex.yondoofree.model.ChannelModel;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.IMDBResult;
import in.brivanex.yondoofree.model.Playlist;
import in.brivanex.yondoofree.model.PlaylistCrackle;
import in.brivanex.yondoofree.model.PlaylistIMDB;
import in.brivanex.yondoofree.model.PlaylistPluto;
import in.brivanex.yondoofree.model.PlaylistPopcorn;
import in.brivanex.yondoofree.model.PlaylistTubi;
import in.brivanex.yondoofree.model.PlutoResult;
import in.brivanex.yondoofree.model.PopcornResult;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.model.TubiResult;
import in.brivanex.yondoofree.network.APIComman;

import java.util.ArrayList;

public class PlaybackFragment extends VideoSupportFragment {

    /**
     * Passed to LeanbackPlayerAdapter as its update period in milliseconds; 16 ms is about one
     * update per frame at 60 frames a second.
     */
    private static final int UPDATE_DELAY = 16;


    /**
     * onCreate sets only the field that matches mMode, and the other five stay null.
     */
    private PlutoResult mPlutoParent;
    private TubiResult mTubiParent;
    private CrackleResult mCrackleParent;
    private PopcornResult mPopcornParent;
    private ChannelModel mChannelParent;
    private IMDBResult mIMDBParent;

    /**
     * The glue, adapter, player, listener and track selector are built together by
     * initializePlayer and set to null together by releasePlayer.
     */
    private VideoPlayerGlue mPlayerGlue;
    private LeanbackPlayerAdapter mPlayerAdapter;
    private SimpleExoPlayer mPlayer;
    private PlaylistActionListener mPlaylistActionListener;

    private TrackSelector mTrackSelector;

    /**
     * Position of the launched item in its playlist, taken from the INDEX extra, with 0 as the
     * default.
     */
    private int mIndex;
    private String mYoutubeID;
    /**
     * Values 0 to 4 select a movie source and any other value selects a channel. It is read once
     * in onCreate and consulted again by initializePlayer and PlaylistActionListener.
     */
    private int mMode;
    /**
     * The last HLS source prepared, which onPlayerError prepares again after a behind-live-window
     * error.
     */
    private MediaSource mMediaSource;

    /**
     * Built once in onCreate and shared by both prepare methods, so it exists before any player is
     * created in onStart or onResume.
     */
    private DataSource.Factory dataSourceFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing MODE extra defaults to 0, which takes the Pluto branch.
        mMode = getActivity().getIntent().getIntExtra("MODE", 0);

        if (mMode == 0) {
            mPlutoParent = (PlutoResult) getActivity().getIntent().getSerializableExtra("MOVIE");
            mYoutubeID = getActivity().getIntent().getStringExtra("YID");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            // Moving the shared playlist's position to the launched item makes the glue's next and
            // previous actions start from that item.
            YFAccessFragment.mPlaylistPluto.setCurrentPosition(mIndex);
        } else if(mMode == 1) {
            mTubiParent = (TubiResult) getActivity().getIntent().getSerializableExtra("MOVIE");
            mYoutubeID = getActivity().getIntent().getStringExtra("YID");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            YFAccessFragment.mPlaylistTubi.setCurrentPosition(mIndex);
        } else if(mMode == 2) {
            mCrackleParent = (CrackleResult) getActivity().getIntent().getSerializableExtra("MOVIE");
            mYoutubeID = getActivity().getIntent().getStringExtra("YID");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            YFAccessFragment.mPlaylistCrackle.setCurrentPosition(mIndex);
        }  else if(mMode == 3) {
            mPopcornParent = (PopcornResult) getActivity().getIntent().getSerializableExtra("MOVIE");
            mYoutubeID = getActivity().getIntent().getStringExtra("YID");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            YFAccessFragment.mPlaylistPopcorn.setCurrentPosition(mIndex);
        }  else if(mMode == 4) {
            mIMDBParent = (IMDBResult) getActivity().getIntent().getSerializableExtra("MOVIE");
            mYoutubeID = getActivity().getIntent().getStringExtra("YID");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            YFAccessFragment.mPlaylistIMDB.setCurrentPosition(mIndex);
        }else {
            // Channels arrive as a Parcelable under CHANNEL instead of a Serializable MOVIE, and
            // this branch reads no YID.
            mChannelParent = (ChannelModel) getActivity().getIntent().getParcelableExtra("CHANNEL");
            mIndex = getActivity().getIntent().getIntExtra("INDEX", 0);
            ChannelFragment.mPlaylist.setCurrentPosition(mIndex);
        }



        // Setup Data Factory for Exoplayer
        configureDataFactory();

    }




    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player exists from onStart to onStop; at 23 and below it exists from
        // onResume to onPause, matching the SDK checks in those four callbacks.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Above API 23 this runs only when no player exists yet, so the one created in onStart is
        // not replaced.
        if (Util.SDK_INT <= 23 || mPlayer == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused on every API level, including those where the player is kept alive
        // until onStop.
        if (mPlayerGlue != null && mPlayerGlue.isPlaying()) {
            mPlayerGlue.pause();
        }

        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }


    /**
     * The steps depend on each other in order: the adapter needs the player, the glue needs the
     * adapter and the listener, and play needs both the glue and the player.
     */
    private void initializePlayer() {

        // 1. Create a default TrackSelector
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        mTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // 2. Create the player
        mPlayer = ExoPlayerFactory.newSimpleInstance(getActivity(),
                mTrackSelector);


        // Adapter for wiring up ExoPlayer with Leanback's player
        mPlayerAdapter = new LeanbackPlayerAdapter(getActivity(), mPlayer, UPDATE_DELAY);

        // Wire playlist callback to connect Leanback Ui to playlist functions
        // Only the playlist of the current mode reaches the glue, as the listener's branches expect.
        if (mMode == 0) {
            mPlaylistActionListener = new PlaylistActionListener(YFAccessFragment.mPlaylistPluto);
        } else if (mMode == 1) {
            mPlaylistActionListener = new PlaylistActionListener(YFAccessFragment.mPlaylistTubi);
        } else if (mMode == 2) {
            mPlaylistActionListener = new PlaylistActionListener(YFAccessFragment.mPlaylistCrackle);
        } else if (mMode == 3) {
            mPlaylistActionListener = new PlaylistActionListener(YFAccessFragment.mPlaylistPopcorn);
        } else if (mMode == 4) {
            mPlaylistActionListener = new PlaylistActionListener(YFAccessFragment.mPlaylistIMDB);
        } else {
            mPlaylistActionListener = new PlaylistActionListener(ChannelFragment.mPlaylist);
        }
        // Inject requirements into the glue which manages Leanback's UI components
        mPlayerGlue = new VideoPlayerGlue(getActivity(), mPlayerAdapter, mPlaylistActionListener);



        // Attaching the host puts the glue's controls into this fragment, and playWhenPrepared
        // makes playback start once the source is ready.
        mPlayerGlue.setHost(new VideoSupportFragmentGlueHost(this));
        mPlayerGlue.playWhenPrepared();

        // Listen for when video ends
        eventListener();

        if(mMode == 0) {
            play(mPlutoParent);
        } else if(mMode == 1) {
            play(mTubiParent);
        } else if(mMode == 2) {
            play(mCrackleParent);
        } else if(mMode == 3) {
            play(mPopcornParent);
        } else if(mMode == 4) {
            play(mIMDBParent);
        } else {
            play(mChannelParent);
        }

        // Dark background behind the playback controls
        setBackgroundType(BG_DARK);


    }


    /*
     * Release ExoPlayer.
     */
    private void releasePlayer() {
        // The null check makes a second call do nothing. Clearing every field lets the next
        // initializePlayer build a fresh set.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            mTrackSelector = null;
            mPlayerGlue = null;
            mPlayerAdapter = null;
            mPlaylistActionListener = null;
        }
    }




    /*
     * Play a channel stream
     */
    private void play(ChannelModel channelModel) {
        // Channels are prepared as HLS and told to play at once, whereas the movie overloads start
        // playback only after trailer extraction completes.
        mPlayerGlue.setTitle(channelModel.getChannel().getTitle());
        mPlayerGlue.setSubtitle(channelModel.getChannel().getDescription());
        prepareMediaForPlaying(Uri.parse(channelModel.getStreamUrl()));
        mPlayerGlue.play();
    }

    /*
    * Play Pluto Results
     */
    private void play(PlutoResult plutoResult) {


        mPlayerGlue.setTitle(plutoResult.getTitle());
        mPlayerGlue.setSubtitle(plutoResult.getOverview());
        // The stream comes from the movie's own trailer, and the same holds for the other four
        // result types below.
        playTrailer(plutoResult.getId());

    }

     /*
      * Play Tubi Results
      */
     private void play(TubiResult tubiResult) {


         mPlayerGlue.setTitle(tubiResult.getTitle());
         mPlayerGlue.setSubtitle(tubiResult.getOverview());
         playTrailer(tubiResult.getId());

     }

     /*
      * Play Crackle Results
      */
     private void play(CrackleResult crackleResult) {


         mPlayerGlue.setTitle(crackleResult.getTitle());
         mPlayerGlue.setSubtitle(crackleResult.getOverview());
         playTrailer(crackleResult.getId());

     }


    /*
      * Play Popcorn Results
      */
    private void play(PopcornResult popcornResult) {


        mPlayerGlue.setTitle(popcornResult.getTitle());
        mPlayerGlue.setSubtitle(popcornResult.getOverview());
        playTrailer(popcornResult.getId());


    }


    /*
      * Play IMDB Results
      */
    private void play(IMDBResult imdbResult) {


        mPlayerGlue.setTitle(imdbResult.getTitle());
        mPlayerGlue.setSubtitle(imdbResult.getOverview());
        playTrailer(imdbResult.getId());


    }


    private void eventListener() {
        // Only two callbacks act: the ended state closes the activity, and a behind-live-window
        // error prepares the stream again. The remaining callbacks are empty.
        mPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Finishing the activity when an item ends means playback does not move on to the
                // next playlist entry by itself.
                if (playbackState == Player.STATE_ENDED) {

                    //Go back to previous activity!
                    getActivity().finish();

                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }


            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // A live stream that fell behind its window is prepared again at the live edge
                if (error instanceof ExoPlaybackException
                        && error.getCause() instanceof BehindLiveWindowException) {
                    if (isBehindLiveWindow(error)) {
                        // With resetPosition true, playback restarts at the default position; with
                        // resetState false, the existing state is kept.
                        mPlayer.prepare(mMediaSource, true, false);
                    }
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }


        });
    }

    /**
     * Walks the cause chain of a source error. For example, if the source exception wraps a
     * BehindLiveWindowException one level down, the loop tests the outer exception, moves to its
     * cause and returns true. An error of any other type returns false at once.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }



    /**
     * Looks up the movie's first trailer, as the details screen finds it, off the UI thread, then
     * extracts and plays its stream on the UI thread; a movie without one plays nothing.
     */
    private void playTrailer(final Integer movieId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs here, off the main thread. String.valueOf on a null
                // Integer yields "null", which is then passed as the id.
                ArrayList<TrailerResult> trailers = new APIComman().getTrailer(String.valueOf(movieId));
                final String key = trailers.isEmpty() ? null : trailers.get(0).getKey();
                // Posting to the main looper moves the extractor's creation and start back onto
                // the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        youTubeExtractor(key);
                    }
                });
            }
        }).start();
    }

    /*
    * Extract the stream URL of a YouTube video and play it
     */
    private void youTubeExtractor(String youtubeId) {

        // A movie without a trailer plays nothing, as when extraction yields no files.
        if (youtubeId == null) {
            return;
        }
        // The trailer key is appended to the YouTube watch address to form the link that the
        // extractor reads.
        String mYoutubeLink = "https://www.youtube.com/watch?v=" + youtubeId;


        @SuppressLint("StaticFieldLeak")
        YouTubeExtractor mExtractor = new YouTubeExtractor(getActivity()) {
            @Override
            public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                // Nothing is played when extraction yields no files, or none under key 22, and the
                // screen then stays without media.
                int itag = 22;
                if (ytFiles != null && ytFiles.get(itag) != null) {
                    String downloadUrl = ytFiles.get(itag).getUrl();

                    // Any exception raised while preparing or starting playback is printed and
                    // swallowed, leaving the screen without playback.
                    try {
                        prepareMediaForPlayingYoutube(Uri.parse(downloadUrl));
                        mPlayerGlue.play();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };


        mExtractor.extract(mYoutubeLink, true, true);


    }


    /**
     * The user agent is built from the app name resource, and DefaultDataSourceFactory sends it
     * with the requests it creates.
     */
    private void configureDataFactory() {
        dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), getString(R.string.app_name)));
    }


    /**
     * Helper method to parse a Uri and prepare the player
     * Used for IPTV Instances!
     **/
    private void prepareMediaForPlaying(Uri mediaSourceUri) {
        MediaSource mediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaSourceUri);
        // Both reset flags are true, so the position and the previous playlist state are cleared
        // for each new stream. The source is kept for preparing it again after an error.
        mMediaSource = mediaSource;
        mPlayer.prepare(mediaSource, true, true);
    }


    /**
     * Helper method to parse a Uri and prepare the player
     * Used for Youtube Instances!
     **/
    private void prepareMediaForPlayingYoutube(Uri mediaSourceUri) {
        MediaSource mediaSource =
                new ExtractorMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaSourceUri);
        // The extracted URL is read as a single file by ExtractorMediaSource rather than as HLS.
        // The position is reset and the state is kept.
        mPlayer.prepare(mediaSource, true, false);

    }


    private ArrayObjectAdapter initializeRelatedVideosRow() {
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        // Attaches supplied Presenter to a specific class.
        // The ControlBarPresenter instance is already instantiated and requires ExoPlayer.
        presenterSelector.addClassPresenter(mPlayerGlue.getControlsRow().getClass(),
                mPlayerGlue.getPlaybackRowPresenter());
        presenterSelector.addClassPresenter(ListRow.class,
                new ListRowPresenter());

        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        rowsAdapter.add(mPlayerGlue.getControlsRow());



        setOnItemViewClickedListener(new ItemViewClickedListener());

        return rowsAdapter;
    }





    /**
     * Receives the glue's next and previous actions. Each constructor fills only its own playlist
     * field, while both actions choose a field by mMode, so the playlist passed in must be the one
     * for the current mode. The call to play then resolves to the overload for the element type
     * that playlist returns.
     */
    public class PlaylistActionListener implements VideoPlayerGlue.OnActionClickedListener {

        private Playlist mPlaylist;
        private PlaylistPluto mPlaylistPluto;
        private PlaylistTubi mPlaylistTubi;
        private PlaylistCrackle mPlaylistCrackle;
        private PlaylistPopcorn mPlaylistPopcorn;
        private PlaylistIMDB mPlaylistIMDB;

        PlaylistActionListener(Playlist playlist) {
            mPlaylist = playlist;
        }

        PlaylistActionListener(PlaylistPluto playlist) {
            mPlaylistPluto = playlist;
        }

        PlaylistActionListener(PlaylistTubi playlist) {
            mPlaylistTubi = playlist;
        }

        PlaylistActionListener(PlaylistCrackle playlist) {
            mPlaylistCrackle = playlist;
        }

        PlaylistActionListener(PlaylistPopcorn playlist) {
            mPlaylistPopcorn = playlist;
        }

        PlaylistActionListener(PlaylistIMDB playlist) {
            mPlaylistIMDB = playlist;
        }


        @Override
        public void onPrevious() {
            if (mMode == 0) {
                play(mPlaylistPluto.previous());
            } else if(mMode == 1) {
                play(mPlaylistTubi.previous());
            } else if(mMode == 2) {
                play(mPlaylistCrackle.previous());
            }   else if(mMode == 3) {
                play(mPlaylistPopcorn.previous());
            }   else if(mMode == 4) {
                play(mPlaylistIMDB.previous());
            } else {
                play(mPlaylist.previous());
            }
        }

        @Override
        public void onNext() {

            if (mMode == 0) {
                play(mPlaylistPluto.next());
            } else if(mMode == 1) {
                play(mPlaylistTubi.next());
            } else if(mMode == 2) {
                play(mPlaylistCrackle.next());
            }   else if(mMode == 3) {
                play(mPlaylistPopcorn.next());
            }   else if(mMode == 4) {
                play(mPlaylistIMDB.next());
            } else {
                play(mPlaylist.next());
            }
        }


    }




    /**
     * These four methods forward to the glue, so they work only while initializePlayer has built
     * it and releasePlayer has not yet cleared it.
     */
    public void skipToNext() {
        mPlayerGlue.next();
    }

    public void skipToPrevious() {
        mPlayerGlue.previous();
    }

    public void rewind() {
        mPlayerGlue.rewind();
    }

    public void fastForward() {
        mPlayerGlue.fastForward();
    }



    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {


        }
    }






}
