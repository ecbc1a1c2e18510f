// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.upstream;

/** Reads media data; the stand-in reads none. */
public interface DataSource {

    /** Creates {@link DataSource}s. */
    interface Factory {
    }
}
