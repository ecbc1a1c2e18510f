package in.brivanex.yondoofree.adapter;

import android.app.Activity;

import androidx.leanback.widget.HorizontalGridView;

import in.brivanex.yondoofree.YFAccessActivity;

/**
 * The genre labels of a row header: an action strip like {@link ActionWidgetAdapter}'s, built
 * for the browse screen that hosts the rows.
 */
public class ActionGenreWidgetAdapter extends ActionWidgetAdapter {

    public ActionGenreWidgetAdapter(Activity mCtx, HorizontalGridView inputHorizontalGridView) {
        // Throws ClassCastException unless the activity is a YFAccessActivity.
        super((YFAccessActivity) mCtx, inputHorizontalGridView);
    }
}
