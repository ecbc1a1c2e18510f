// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

/** Constants. */
public final class C {

    /** An unset or unknown time (for example the duration of a live stream). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
