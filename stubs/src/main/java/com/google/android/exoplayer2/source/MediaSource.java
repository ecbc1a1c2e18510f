// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/** The media a player plays. */
public interface MediaSource {

    /**
     * Neither getter exists in ExoPlayer.
     */
    Uri getUri();

    /** The media's duration in ms, or {@link com.google.android.exoplayer2.C#TIME_UNSET} for live media. */
    long getDurationMs();
}
