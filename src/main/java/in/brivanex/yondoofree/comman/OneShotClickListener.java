package in.brivanex.yondoofree.comman;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores repeated clicks arriving within {@link Constants#TIMER_DELAY} of the
 * last one it passed on.
 */
public abstract class OneShotClickListener implements View.OnClickListener {
    private long mLastClickTime;

    public abstract void onClicked(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click always passes.
        if (mLastClickTime != 0 && now - mLastClickTime < Constants.TIMER_DELAY) {
            return;
        }
        // Only passed clicks restart the interval.
        mLastClickTime = now;
        onClicked(v);
    }
}
