// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.source;

import java.io.IOException;

/** Thrown when a live stream's position has fallen out of its available window. */
public final class BehindLiveWindowException extends IOException {
}
