// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Creates the renderers; the stand-in renders nothing, so the mode has no effect. */
public class DefaultRenderersFactory {

    /** One of the EXTENSION_RENDERER_MODE_* constants. */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtensionRendererMode {
    }

    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    /**
     * Ignores both arguments, unlike ExoPlayer, which keeps them.
     */
    public DefaultRenderersFactory(Context context, @ExtensionRendererMode int extensionRendererMode) {
    }
}
