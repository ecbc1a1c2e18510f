// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** A single media file (a clip); the stand-in gives every clip the same fixed duration. */
public final class ExtractorMediaSource implements MediaSource {

    /** Duration of every clip, in ms. */
    public static final long CLIP_DURATION_MS = 30_000;

    private final Uri mUri;

    private ExtractorMediaSource(Uri uri) {
        mUri = uri;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public long getDurationMs() {
        return CLIP_DURATION_MS;
    }

    /** Creates {@link ExtractorMediaSource}s. */
    public static final class Factory {

        /**
         * Ignored here; ExoPlayer loads the clip through it.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri);
        }
    }
}
