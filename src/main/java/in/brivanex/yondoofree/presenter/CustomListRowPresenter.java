/*
 * Configures Leanback list rows for a browse screen. Each bound row's horizontal grid is reset to
 * its first item, aligned to the start padding, and given faded edges and fixed spacing. The
 * constructor that takes an activity installs CustomRowHeaderPresenter for the headers. The
 * default list select dimming is turned off while the default shadow stays on.
 */
package in.brivanex.yondoofree.presenter;

import android.app.Activity;
import android.view.View;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.RowPresenter;

import in.brivanex.yondoofree.R;

public class CustomListRowPresenter extends ListRowPresenter {
    private float mUnselectedAlpha;
    private static int sSelectedRowTopPadding;
    private static int sExpandedRowNoHovercardBottomPadding;
    private static int sExpandedSelectedRowTopPadding;
    private int mInitialSelectedPosition;
    private Activity mActivity;
    private ViewHolder vh;
    private int mBrowseRowsFadingEdgeLength = -1;

    public CustomListRowPresenter() {
    }

    /**
     * Constructs a row presenter that uses a {@link CustomRowHeaderPresenter} for its headers.
     */
    public CustomListRowPresenter(Activity mCtx) {

        mActivity = mCtx;
        // The header presenter casts this activity to OnHeaderRowListener, so the activity must
        // implement it.
        setHeaderPresenter(new CustomRowHeaderPresenter(mCtx));

    }

    /**
     * Because isUsingDefaultListSelectEffect returns false in this class, this yields false unless
     * a subclass overrides it.
     */
    final boolean needsDefaultListSelectEffect() {
        return isUsingDefaultListSelectEffect() && getSelectEffectEnabled();
    }

    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder,
                                           boolean afterEntrance) {
        super.setEntranceTransitionState(holder, afterEntrance);

        ViewHolder vh = ((ViewHolder) holder);
        // Cards stay invisible until the entrance transition has run, then show.
        vh.getGridView().setChildrenVisibility(afterEntrance ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void freeze(RowPresenter.ViewHolder holder, boolean freeze) {
        ViewHolder vh = ((ViewHolder) holder);
        // Freezing only stops scrolling of the row's grid; the base class freeze is not called.
        vh.getGridView().setScrollEnabled(!freeze);
    }

    @Override
    protected void onSelectLevelChanged(RowPresenter.ViewHolder holder) {
        super.onSelectLevelChanged(holder);
    }

    public int getSelectedPosition() {
        return mInitialSelectedPosition;
    }

    public int getPreviousPosition() {
        // One less than the stored position, so a stored 0 gives -1.
        return mInitialSelectedPosition - 1;
    }

    public void setSelectedPosition(int selectedPosition) {
        mInitialSelectedPosition = selectedPosition;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        // Keeps only the holder of the last bound row.
        vh = (ViewHolder) holder;
        // Every bind, including a rebind of a recycled row, scrolls the row back to its first
        // card.
        vh.getGridView().setSelectedPositionSmooth(0);
        vh.getGridView().setWindowAlignmentOffsetPercent(25f);
        // The low-edge alignment works together with the offset set on the next line.
        vh.getGridView().setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
        vh.getGridView().setWindowAlignmentOffset(holder.view.getResources().getDimensionPixelSize(R.dimen.lb_browse_padding_start));
        vh.getGridView().setItemAlignmentOffsetPercent(0.0f);
        vh.getGridView().setFadingLeftEdge(true);
        vh.getGridView().setFadingLeftEdgeOffset(0);
        // Fade lengths and item spacing are in pixels: 100 px fades on both sides and 13 px
        // between cards.
        vh.getGridView().setFadingLeftEdgeLength(100);

        vh.getGridView().setFadingRightEdge(true);
        vh.getGridView().setFadingRightEdgeOffset(0);
        vh.getGridView().setFadingRightEdgeLength(100);

        vh.getGridView().setVerticalSpacing(0);
        vh.getGridView().setItemSpacing(13);
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        // Turns off the default dimming of items in unselected rows.
        return false;
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return true;
    }
}
