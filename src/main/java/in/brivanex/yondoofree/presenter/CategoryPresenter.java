/*
 * Turns each CategoryModel into a home card showing an icon resource and a name. Views are
 * inflated in onCreateViewHolder and filled in onBindViewHolder, and nothing is released on
 * unbind.
 */
package in.brivanex.yondoofree.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.model.CategoryModel;

/**
 * Presenter for the home categories: icon and name.
 */
public class CategoryPresenter extends Presenter {
    private final Context mContext;

    public CategoryPresenter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves the view detached, so the Leanback list can attach
        // it to its own row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
        // Cards must be focusable, or the remote's D-pad could not select them or click them.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The adapter must hold only CategoryModel items; any other type throws ClassCastException
        // here.
        CategoryModel category = (CategoryModel) item;
        ((ImageView) viewHolder.view.findViewById(R.id.category_icon)).setImageResource(category.getCategory_icon());
        ((TextView) viewHolder.view.findViewById(R.id.category_name)).setText(category.getCategory_name());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
