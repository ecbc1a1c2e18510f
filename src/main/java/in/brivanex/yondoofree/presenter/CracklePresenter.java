/*
 * Builds and binds focusable movie cards for a Leanback row of CrackleResult items.
 * onCreateViewHolder wraps the item_movie layout in a BaseCardView, and the ViewHolder constructor
 * sizes the poster, focus overlay and gradient from the screen size. onBindViewHolder stores the
 * item, hides the overlay, installs a focus listener and starts a Glide poster load. Focus ties
 * every card of this presenter to one Handler and to the static YFAccessActivity.videoCardView.
 * Gaining focus schedules the preview start, and losing it cancels whatever is pending and stops
 * the preview.
 */
package in.brivanex.yondoofree.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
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
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.CrackleResult;

public class CracklePresenter extends Presenter {
    private static final String TAG = PlutoPresenter.class.getSimpleName();

    /**
     * Per instance, so cards and Glide requests use the activity this presenter was built with.
     */
    private FragmentActivity mContext = null;
    /**
     * Base URL for poster images; each item's poster path is appended to it unchanged to form the
     * load URL.
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";
    /** Posts the delayed preview start, so a card losing focus can cancel it. */
    private Handler mHandler = new Handler();

    public CracklePresenter(FragmentActivity mParent) {
        mContext = mParent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        // The anonymous subclass only passes setSelected on to BaseCardView, so selection behaves
        // as in the base card.
        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);

        // Inflated with no parent, so the layout root gets default layout params from addView
        // rather than its XML layout attributes applied against a parent.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));
        // Pressing up from any card moves focus to the view with id widget_grid_view_genre, the
        // genre grid that CustomRowHeaderPresenter fills in row headers.
        mCardView.setNextFocusUpId(R.id.widget_grid_view_genre);
        return new ViewHolder(mCardView);
    }

    /**
     * Shows the movieFocus overlay when selected is true and takes it out of layout (GONE)
     * otherwise.
     */
    private void updateCardBackgroundColor(BaseCardView view, boolean selected) {

        if (selected) {
            view.findViewById(R.id.movieFocus).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.movieFocus).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Every item in the row must be a CrackleResult; any other type throws ClassCastException
        // here.
        final CrackleResult mr = (CrackleResult) item;
        ((ViewHolder) viewHolder).setMovie(mr);
        ((ViewHolder) viewHolder).movieFocus.setVisibility(View.GONE);

        ((ViewHolder) viewHolder).mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener is replaced on each bind, so a recycled card always acts on its
                // current holder.
                if (hasFocus) {
                    ((ViewHolder) viewHolder).movieFocus.setVisibility(View.VISIBLE);
                    // Starts the preview 5 seconds after focus; losing focus first cancels it.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the looper of the thread that built the presenter, since
                            // mHandler was created with no explicit looper.
                            YFAccessActivity.videoCardView.startVideo();
                        }
                    }, Constants.TIMER_PREVIEW_DELAY);

                } else {
                    ((ViewHolder) viewHolder).movieFocus.setVisibility(View.GONE);
                    // Losing focus cancels the pending start and stops the shared preview at once,
                    // whatever card started it.
                    mHandler.removeCallbacksAndMessages(null);
                    YFAccessActivity.videoCardView.stopVideo();

                }
            }
        });

        // Genre names are found by matching each id of the item against the shared
        // YFAccessFragment.genreModelLst. Each match appends the name and ", ", so an id present
        // twice in that list adds its name twice.
        StringBuilder genreText = new StringBuilder();
        for (Integer genre_id : mr.getGenreIds()) {
            for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                if (YFAccessFragment.genreModelLst.get(i).getId().equals(genre_id)) {
                    genreText.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");

                }
            }
        }
        if (genreText.length() > 0) {
            // Removes only the last comma and keeps the space after it: "Action, Drama, " becomes
            // "Action, Drama ".
            genreText.deleteCharAt(genreText.lastIndexOf(","));
        }

        // The no-poster drawable shows while loading and stays if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);


        // Glide.with(activity) ties the request to that activity's lifecycle, and into() cancels
        // any earlier request on the same ImageView, so a recycled card doesn't receive an older
        // poster.
        Glide.with(mContext).asBitmap()
                .apply(options)
                .load(smallImage + mr.getPosterPath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide apply the error drawable as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ((ViewHolder) viewHolder).moviePoster.setImageBitmap(resource);
                        // Returning false also lets the target set the bitmap, so the same bitmap
                        // is set on the poster twice.
                        return false;
                    }
                }).into(((ViewHolder) viewHolder).moviePoster);


    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Only logs; the poster, item and focus listener stay on the holder until the next bind.
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder) {
    }


    /**
     * Inner (non-static) class so the constructor can read the presenter's activity for screen
     * metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        private ImageView moviePoster, movieFocus;
        private View movieGradient;
        public BaseCardView mCardView;
        private CrackleResult movieResult;

        public ViewHolder(View view) {
            super(view);
            mCardView = (BaseCardView) view;
            moviePoster = view.findViewById(R.id.moviePoster);
            movieFocus = view.findViewById(R.id.movieFocus);
            movieGradient = view.findViewById(R.id.movieGradient);
            DisplayMetrics metrics = new DisplayMetrics();
            // The screen size is read from the presenter's activity each time a holder is built.
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // Smaller card size on 720p screens
            if (width == 1280 && height == 720) {
                // Sizes are raw pixels. Only an exact 1280 by 720 reading picks 130 by 183; 1920
                // by 1080, or 720 by 1280 in portrait, falls to the else branch and gets 195 by
                // 275.
                moviePoster.getLayoutParams().width = 130;
                moviePoster.getLayoutParams().height = 183;
                movieFocus.getLayoutParams().width = 130;
                movieFocus.getLayoutParams().height = 183;
                movieGradient.getLayoutParams().width = 130;
                movieGradient.getLayoutParams().height = 183;


            } else {
                moviePoster.getLayoutParams().width = 195;
                moviePoster.getLayoutParams().height = 275;
                movieFocus.getLayoutParams().width = 195;
                movieFocus.getLayoutParams().height = 275;
                movieGradient.getLayoutParams().width = 195;
                movieGradient.getLayoutParams().height = 275;
            }

        }

        /**
         * Stores the bound item so getMovie can return it later.
         */
        public void setMovie(CrackleResult mr) {
            movieResult = mr;
        }

        public CrackleResult getMovie() {
            return movieResult;
        }
    }
}
