// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.upstream;

/** Estimates bandwidth from transfers; the stand-in transfers nothing. */
public final class DefaultBandwidthMeter {
}
