// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

import java.io.IOException;

/** A playback failure, with the kind of failure in {@link #type}. */
public final class ExoPlaybackException extends Exception {

    /** The error came from the media source (loading or parsing). */
    public static final int TYPE_SOURCE = 0;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    /** The source error; only valid when {@link #type} is {@link #TYPE_SOURCE}. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException();
        }
        return (IOException) getCause();
    }
}
