/*
 * Builds and binds focusable cards for crew members (CastModel.Crew) in a Leanback row.
 * onCreateViewHolder wraps the item_cast_crew layout in a BaseCardView, and the ViewHolder
 * constructor sizes the photo and its focus overlay from the screen size. onBindViewHolder stores
 * the crew member, shows the castFocus overlay only while the card has focus and loads the profile
 * image with Glide.
 */
package in.brivanex.yondoofree.presenter;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.model.CastModel;

public class CrewPresenter extends Presenter {
    private static final String TAG = CrewPresenter.class.getSimpleName();

    /**
     * Per instance, so each presenter uses the activity its constructor was given.
     */
    private FragmentActivity mContext = null;
    /**
     * Base URL; each crew member's profile path is appended to it unchanged to form the load URL.
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";

    public CrewPresenter(FragmentActivity mParent) {
        mContext = mParent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The anonymous subclass only passes setSelected on to BaseCardView.
        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);

        // Inflated with no parent, so addView supplies default layout params for the root.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_cast_crew, null));
        return new ViewHolder(mCardView);
    }

    /**
     * Shows castFocus when selected is true and sets it GONE otherwise.
     */
    private void updateCardBackgroundColor(BaseCardView view, boolean selected) {

        if (selected) {
            view.findViewById(R.id.castFocus).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.castFocus).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Every item must be a CastModel.Crew; any other type throws ClassCastException here.
        final CastModel.Crew crew = (CastModel.Crew) item;
        ((ViewHolder) viewHolder).setCrew(crew);
        ((ViewHolder) viewHolder).castFocus.setVisibility(View.GONE);

        ((ViewHolder) viewHolder).mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus here only toggles the overlay; these cards start no preview and post
                // nothing to a handler.
                if (hasFocus) {
                    ((ViewHolder) viewHolder).castFocus.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) viewHolder).castFocus.setVisibility(View.GONE);
                }
            }
        });

        // The no-poster drawable is the placeholder and also stays when the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);


        // into() on the same ImageView cancels the card's previous request, so a recycled card
        // shows only the current person's image.
        Glide.with(mContext).asBitmap()
                .apply(options)
                .load(smallImage + crew.getProfilePath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false keeps Glide's normal failure handling, which shows the
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ((ViewHolder) viewHolder).castPoster.setImageBitmap(resource);
                        // Returning false lets the target set the same bitmap again after this
                        // line.
                        return false;
                    }
                }).into(((ViewHolder) viewHolder).castPoster);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Only logs; the holder keeps its crew member, image and focus listener until rebound.
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
    }


    /**
     * Inner (non-static) class so the constructor can read the presenter's activity for display
     * metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        private ImageView castPoster, castFocus;
        public BaseCardView mCardView;
        private CastModel.Crew crewResult;

        public ViewHolder(View view) {
            super(view);
            mCardView = (BaseCardView) view;
            castPoster = view.findViewById(R.id.castPoster);
            castFocus = view.findViewById(R.id.castFocus);
            DisplayMetrics metrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // Smaller card size on 720p screens
            if (width == 1280 && height == 720) {
                // Pixel sizes: an exact 1280 by 720 display gets 130 by 183, and every other size,
                // e.g. 1920 by 1080, gets 195 by 275.
                castPoster.getLayoutParams().width = 130;
                castPoster.getLayoutParams().height = 183;
                castFocus.getLayoutParams().width = 130;
                castFocus.getLayoutParams().height = 183;

            } else {
                castPoster.getLayoutParams().width = 195;
                castPoster.getLayoutParams().height = 275;
                castFocus.getLayoutParams().width = 195;
                castFocus.getLayoutParams().height = 275;

            }

        }

        /**
         * Keeps the bound crew member so getCrew can return it.
         */
        public void setCrew(CastModel.Crew crew) {
            crewResult = crew;
        }

        public CastModel.Crew getCrew() {
            return crewResult;
        }
    }
}
