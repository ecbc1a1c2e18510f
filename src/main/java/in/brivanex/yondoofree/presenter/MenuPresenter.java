/*
 * Shows plain String labels as focusable menu cards. onCreateViewHolder wraps the item_menu layout
 * in a BaseCardView, the ViewHolder keeps its menuItem text view, and onBindViewHolder stores the
 * label and writes it there. The focus listener it sets is empty, and unbinding only logs.
 */
package in.brivanex.yondoofree.presenter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import in.brivanex.yondoofree.R;

public class MenuPresenter extends Presenter {

    private static final String TAG = MenuPresenter.class.getSimpleName();
    private String smallImage = "https://image.tmdb.org/t/p/w780/";

    /**
     * Per instance, so each presenter uses the activity it was constructed with.
     */
    private FragmentActivity mContext;


    /**
     * The activity is what onCreateViewHolder inflates and builds cards with.
     */
    public MenuPresenter(FragmentActivity mContext) {
        this.mContext = mContext;
    }


    public class ViewHolder extends Presenter.ViewHolder {

        /**
         * Although the accessors are named for movies, this holds the bound menu label; it is null
         * until the first bind.
         */
        private String menuResult;
        public BaseCardView mCardView;
        private TextView menuItem;


        public ViewHolder(View view) {
            super(view);
            mCardView = (BaseCardView) view;
            menuItem = mCardView.findViewById(R.id.menuItem);
        }


        public void setMovie(String mr) {
            menuResult = mr;
        }

        public String getMovie() {
            return menuResult;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Create a new view.
        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        // Focusable in key and touch mode so D-pad navigation can select each menu card.
        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);


        // Inflated with no parent; addView then gives the layout root default layout params.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_menu, null));


        return new ViewHolder(mCardView);
    }

    private void updateCardBackgroundColor(BaseCardView view, boolean selected) {

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items must be Strings; anything else throws ClassCastException here.
        final String menuLabel = (String) item;
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.setMovie(menuLabel);
        // The empty listener replaces any set by an earlier bind, so focus changes on a recycled
        // card have no effect.
        holder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // One space is appended, so "Home" shows as "Home ", and a null label shows as "null ".
        holder.menuItem.setText(menuLabel + " " );
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Logs only; the text and stored label remain until the next bind.
        Log.d(TAG, "onUnbindViewHolder");
    }


    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }
}
