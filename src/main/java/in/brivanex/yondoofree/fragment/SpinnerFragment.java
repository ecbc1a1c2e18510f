/*
 * Supplies a plain progress spinner as the fragment's view, centred at a fixed size when the
 * container is a FrameLayout.
 */
package in.brivanex.yondoofree.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * A progress spinner centred in its container while content loads.
 */
public class SpinnerFragment extends Fragment {
    /**
     * Sizes are in pixels, because FrameLayout.LayoutParams takes raw pixel values.
     */
    private static final int SPINNER_WIDTH = 100;
    private static final int SPINNER_HEIGHT = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBar progressBar = new ProgressBar(container.getContext());
        // In any other kind of container, no size or gravity is set here.
        if (container instanceof FrameLayout) {
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(SPINNER_WIDTH, SPINNER_HEIGHT, Gravity.CENTER));
        }
        return progressBar;
    }
}
