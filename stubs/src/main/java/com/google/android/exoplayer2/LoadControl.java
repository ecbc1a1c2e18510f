// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

/** Controls buffering of media; the stand-in buffers nothing. */
public interface LoadControl {
}
