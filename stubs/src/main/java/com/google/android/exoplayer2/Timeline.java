// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

/** The structure of the media being played; the stand-in reports none. */
public abstract class Timeline {
}
