/*
 * A VerticalGridPresenter that, after the standard grid view holder is set up, moves the grid's
 * top edge to just above the screen's vertical middle and widens the item and row gaps. The
 * activity supplies the display metrics.
 */
package in.brivanex.yondoofree.comman;

import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridPresenter;

public class CustomVerticalGridPresenter extends VerticalGridPresenter {

    private FragmentActivity fragmentActivity;

    public CustomVerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer, FragmentActivity activity) {
        super(focusZoomFactor, useFocusDimmer);
        this.fragmentActivity = activity;
    }

    @Override
    protected void initializeGridViewHolder(ViewHolder vh) {
        super.initializeGridViewHolder(vh);

        DisplayMetrics metrics = new DisplayMetrics();
        fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Top padding is half the screen height minus 100 px: a 1080 px tall display gives 540 -
        // 100 = 440. The bottom, left and right paddings keep their current values.
        int top = (metrics.heightPixels / 2) - 100;

        int bottom = vh.getGridView().getPaddingBottom();
        int right = vh.getGridView().getPaddingRight();
        int left = vh.getGridView().getPaddingLeft();

        vh.getGridView().setPadding(left, top, right, bottom);
        vh.getGridView().setItemSpacing(50);
        vh.getGridView().setVerticalSpacing(100);
    }
}
