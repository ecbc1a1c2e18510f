// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Creates {@link SimpleExoPlayer} instances. */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Ignores every argument; ExoPlayer builds the player from them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }

    /** The stand-in plays no protected media, so drmSessionManager is only accepted (callers pass null). */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    TrackSelector trackSelector, LoadControl loadControl,
                                                    Object drmSessionManager) {
        return new SimpleExoPlayer();
    }
}
