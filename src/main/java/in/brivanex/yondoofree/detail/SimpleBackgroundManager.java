package in.brivanex.yondoofree.detail;

import android.app.Activity;

import androidx.leanback.app.BackgroundManager;

/**
 * Holds the activity's leanback BackgroundManager, attached to the activity's window.
 */
public class SimpleBackgroundManager {
    private final Activity mActivity;
    private final BackgroundManager mBackgroundManager;

    public SimpleBackgroundManager(Activity activity) {
        mActivity = activity;
        mBackgroundManager = BackgroundManager.getInstance(mActivity);
        // getInstance returns the activity's one manager, which may already be attached.
        if (!mBackgroundManager.isAttached()) {
            // Leanback throws IllegalStateException if a BackgroundManager is attached twice,
            // hence the check.
            mBackgroundManager.attach(mActivity.getWindow());
        }
    }
}
