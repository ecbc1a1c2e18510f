// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.trackselection;

/** A bandwidth-adaptive track selection. */
public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** Creates {@link AdaptiveTrackSelection}s. */
    public static final class Factory implements TrackSelection.Factory {
    }
}
