// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), not that library: a plain player
// that only moves through the player states; it decodes and downloads nothing.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseBooleanArray;

/** The default {@link TrackSelector}; it keeps the parameters it is given. */
public class DefaultTrackSelector extends TrackSelector {

    private Parameters mParameters = new ParametersBuilder().build();

    /**
     * Factory ignored here; ExoPlayer uses it for adaptive selections.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    /**
     * Only stored; ExoPlayer also reselects tracks.
     */
    public void setParameters(Parameters parameters) {
        mParameters = parameters;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    /** Selection parameters: which renderers are disabled. */
    public static final class Parameters {

        private final SparseBooleanArray mRendererDisabledFlags;

        private Parameters(SparseBooleanArray rendererDisabledFlags) {
            mRendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return mRendererDisabledFlags.get(rendererIndex);
        }
    }

    /** Builds {@link Parameters}. */
    public static final class ParametersBuilder {

        private final SparseBooleanArray mRendererDisabledFlags = new SparseBooleanArray();

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            mRendererDisabledFlags.put(rendererIndex, disabled);
            return this;
        }

        public Parameters build() {
            return new Parameters(mRendererDisabledFlags.clone());
        }
    }
}
