// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

/** The default {@link LoadControl}. */
public class DefaultLoadControl implements LoadControl {
}
