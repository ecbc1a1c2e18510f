// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. prepare() goes to BUFFERING and, on the next main-looper turn, to READY. While READY
 * and playWhenReady the position follows {@link SystemClock#uptimeMillis()}; a source of known
 * duration then ends (ENDED) when its end is reached.
 */
public class SimpleExoPlayer implements Player {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Runnable mReadyTask = () -> setState(STATE_READY);
    private final Runnable mEndTask = this::onEndReached;

    private MediaSource mMediaSource;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    /** Position at {@link #mPositionUptimeMs}; it advances from there only while playing. */
    private long mPositionMs;
    private long mPositionUptimeMs;

    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        mHandler.removeCallbacks(mReadyTask);
        mHandler.removeCallbacks(mEndTask);
        mMediaSource = mediaSource;
        mPositionMs = resetPosition ? 0 : clamp(getCurrentPosition());
        mPositionUptimeMs = SystemClock.uptimeMillis();
        setState(STATE_BUFFERING);
        // Turns READY on the next main-looper turn without loading anything and never reports an
        // error; ExoPlayer stays BUFFERING until data loads and may fail.
        mHandler.post(mReadyTask);
    }

    /** The source given to the last prepare() call, or null. */
    public MediaSource getMediaSource() {
        return mMediaSource;
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        mPlayWhenReady = playWhenReady;
        scheduleEnd();
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        mPositionMs = clamp(positionMs);
        mPositionUptimeMs = SystemClock.uptimeMillis();
        if (mState == STATE_ENDED && mPositionMs < getDuration()) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        for (EventListener listener : mListeners) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void stop() {
        mHandler.removeCallbacks(mReadyTask);
        if (mState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mReadyTask);
        mHandler.removeCallbacks(mEndTask);
        mListeners.clear();
        freezePosition();
        mState = STATE_IDLE;
    }

    @Override
    public long getDuration() {
        return mMediaSource == null ? C.TIME_UNSET : mMediaSource.getDurationMs();
    }

    @Override
    public long getCurrentPosition() {
        if (!isAdvancing()) {
            return mPositionMs;
        }
        return clamp(mPositionMs + SystemClock.uptimeMillis() - mPositionUptimeMs);
    }

    @Override
    public long getBufferedPosition() {
        boolean loaded = mState == STATE_READY || mState == STATE_ENDED;
        // Counts the whole source as buffered once prepared; ExoPlayer reports only what it has
        // loaded.
        return loaded && getDuration() != C.TIME_UNSET ? getDuration() : getCurrentPosition();
    }

    private boolean isAdvancing() {
        return mState == STATE_READY && mPlayWhenReady;
    }

    private long clamp(long positionMs) {
        long duration = getDuration();
        if (duration != C.TIME_UNSET && positionMs > duration) {
            return duration;
        }
        return Math.max(0, positionMs);
    }

    /** Stores the current position so that a change of state starts counting from it. */
    private void freezePosition() {
        mPositionMs = getCurrentPosition();
        mPositionUptimeMs = SystemClock.uptimeMillis();
    }

    /** Posts the end of a finite source while playing; otherwise cancels it. */
    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndTask);
        long duration = getDuration();
        if (isAdvancing() && duration != C.TIME_UNSET) {
            mHandler.postDelayed(mEndTask, duration - getCurrentPosition());
        }
    }

    private void onEndReached() {
        mPositionMs = getDuration();
        mPositionUptimeMs = SystemClock.uptimeMillis();
        setState(STATE_ENDED);
    }

    private void setState(int state) {
        freezePosition();
        mState = state;
        scheduleEnd();
        for (EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
