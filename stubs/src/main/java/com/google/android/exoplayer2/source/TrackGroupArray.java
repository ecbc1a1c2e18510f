// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.source;

/** The track groups a source exposes; the stand-in exposes none. */
public final class TrackGroupArray {
}
