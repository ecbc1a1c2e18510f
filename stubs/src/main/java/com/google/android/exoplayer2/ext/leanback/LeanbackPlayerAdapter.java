// Stand-in for ExoPlayer 2's leanback extension (com.google.android.exoplayer2.ext.leanback), not
// that library: adapts the stand-in player to leanback's PlayerAdapter.
package com.google.android.exoplayer2.ext.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/**
 * Drives a {@link Player} from leanback's transport controls and reports the player's state
 * changes to the adapter's callback while attached to a host.
 */
public final class LeanbackPlayerAdapter extends PlayerAdapter {

    private final Player mPlayer;
    private final int mUpdatePeriodMs;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            getCallback().onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            getCallback().onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            updateProgressTask();
        }
    };
    private final Player.EventListener mListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            boolean prepared = isPrepared();
            if (prepared != mLastPrepared) {
                mLastPrepared = prepared;
                getCallback().onPreparedStateChanged(LeanbackPlayerAdapter.this);
                getCallback().onDurationChanged(LeanbackPlayerAdapter.this);
            }
            getCallback().onPlayStateChanged(LeanbackPlayerAdapter.this);
            if (playbackState == Player.STATE_ENDED) {
                getCallback().onPlayCompleted(LeanbackPlayerAdapter.this);
            }
            updateProgressTask();
        }

        @Override
        public void onSeekProcessed() {
            getCallback().onCurrentPositionChanged(LeanbackPlayerAdapter.this);
        }
    };

    private boolean mProgressUpdatingEnabled;
    private boolean mLastPrepared;

    public LeanbackPlayerAdapter(Context context, Player player, int updatePeriodMs) {
        mPlayer = player;
        mUpdatePeriodMs = updatePeriodMs;
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        mPlayer.addListener(mListener);
        mLastPrepared = isPrepared();
        getCallback().onPreparedStateChanged(this);
        getCallback().onPlayStateChanged(this);
        getCallback().onDurationChanged(this);
        getCallback().onCurrentPositionChanged(this);
    }

    @Override
    public void onDetachedFromHost() {
        mPlayer.removeListener(mListener);
        mHandler.removeCallbacks(mProgressTask);
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        mProgressUpdatingEnabled = enabled;
        updateProgressTask();
    }

    @Override
    public void play() {
        // On ENDED this stub seeks to 0, and it does nothing extra for an IDLE player, whereas the
        // real adapter asks its playback preparer to prepare the player.
        if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void seekTo(long positionMs) {
        mPlayer.seekTo(positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    /** The duration in ms, or -1 (leanback's "unknown") for live media. */
    @Override
    public long getDuration() {
        long duration = mPlayer.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    @Override
    public long getBufferedPosition() {
        return mPlayer.getBufferedPosition();
    }

    @Override
    public boolean isPlaying() {
        int state = mPlayer.getPlaybackState();
        return mPlayer.getPlayWhenReady() && state != Player.STATE_IDLE && state != Player.STATE_ENDED;
    }

    @Override
    public boolean isPrepared() {
        int state = mPlayer.getPlaybackState();
        // The real adapter counts every state but IDLE as prepared, provided a surface exists when
        // a surface host is attached. This stub leaves BUFFERING out and has no surface handling.
        return state == Player.STATE_READY || state == Player.STATE_ENDED;
    }

    /** Reposts the position report every update period while enabled and playing. */
    private void updateProgressTask() {
        mHandler.removeCallbacks(mProgressTask);
        if (mProgressUpdatingEnabled && isPlaying()) {
            mHandler.postDelayed(mProgressTask, mUpdatePeriodMs);
        }
    }
}
