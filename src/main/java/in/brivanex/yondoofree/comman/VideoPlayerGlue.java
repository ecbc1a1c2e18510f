/*
 * Builds the player's transport row and routes its clicks. Each action object is created once in
 * the constructor, added to the row in a fixed order and later recognised by identity. Skip clicks
 * go to the listener passed at construction. Rewind and fast forward seek in fixed steps clamped
 * to the media. Every other action falls through to the base glue.
 */
package in.brivanex.yondoofree.comman;

import android.content.Context;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

import com.google.android.exoplayer2.ext.leanback.LeanbackPlayerAdapter;

/**
 * Transport controls for the player: skip previous, rewind, play/pause, fast forward and skip
 * next. Skipping is handed to the {@link OnActionClickedListener}; rewind and fast forward seek by
 * {@link #SEEK_STEP_MS}.
 */
public class VideoPlayerGlue extends PlaybackTransportControlGlue<LeanbackPlayerAdapter> {

    /**
     * Ten seconds per rewind or fast-forward step.
     */
    private static final long SEEK_STEP_MS = 10_000;

    /** Moves through the playlist when the skip actions are used. */
    public interface OnActionClickedListener {

        void onPrevious();

        void onNext();
    }

    private final OnActionClickedListener mActionListener;
    private final PlaybackControlsRow.SkipPreviousAction mSkipPreviousAction;
    private final PlaybackControlsRow.RewindAction mRewindAction;
    private final PlaybackControlsRow.FastForwardAction mFastForwardAction;
    private final PlaybackControlsRow.SkipNextAction mSkipNextAction;

    public VideoPlayerGlue(Context context, LeanbackPlayerAdapter playerAdapter,
                           OnActionClickedListener actionListener) {
        super(context, playerAdapter);
        mActionListener = actionListener;
        mSkipPreviousAction = new PlaybackControlsRow.SkipPreviousAction(context);
        mRewindAction = new PlaybackControlsRow.RewindAction(context);
        mFastForwardAction = new PlaybackControlsRow.FastForwardAction(context);
        mSkipNextAction = new PlaybackControlsRow.SkipNextAction(context);
    }

    /**
     * The add order sets the on-screen order, and the base call places play/pause between rewind
     * and fast forward.
     */
    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter adapter) {
        adapter.add(mSkipPreviousAction);
        adapter.add(mRewindAction);
        // play/pause
        super.onCreatePrimaryActions(adapter);
        adapter.add(mFastForwardAction);
        adapter.add(mSkipNextAction);
    }

    @Override
    public void onActionClicked(Action action) {
        // Matched by reference against the instances built in the constructor, which are the same
        // objects added in onCreatePrimaryActions.
        if (action == mSkipPreviousAction) {
            previous();
        } else if (action == mRewindAction) {
            rewind();
        } else if (action == mFastForwardAction) {
            fastForward();
        } else if (action == mSkipNextAction) {
            next();
        } else {
            super.onActionClicked(action);
        }
    }

    /**
     * Replaces the glue's own next, so moving through the playlist is left entirely to
     * mActionListener, which must not be null.
     */
    @Override
    public void next() {
        mActionListener.onNext();
    }

    @Override
    public void previous() {
        mActionListener.onPrevious();
    }

    /**
     * Public so callers outside the row, not only the rewind action, can step back by
     * SEEK_STEP_MS.
     */
    public void rewind() {
        seekBy(-SEEK_STEP_MS);
    }

    public void fastForward() {
        seekBy(SEEK_STEP_MS);
    }

    /** Seeks by deltaMs, kept within 0 and the duration (when the duration is known). */
    private void seekBy(long deltaMs) {
        // Example: at 5,000 ms, rewinding gives -5,000, which is raised to 0. At 95,000 ms in a
        // 100,000 ms video, fast forward gives 105,000, which is lowered to 100,000.
        long position = Math.max(0, getCurrentPosition() + deltaMs);
        long duration = getDuration();
        // A duration of 0 or less is treated as unknown, so only the lower bound applies.
        if (duration > 0) {
            position = Math.min(position, duration);
        }
        seekTo(position);
    }
}
