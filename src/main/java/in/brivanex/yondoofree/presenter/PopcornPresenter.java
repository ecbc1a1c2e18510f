/*
 * Leanback Presenter that renders PopcornResult items as focusable poster cards and ties a delayed
 * video preview to card focus. onCreateViewHolder builds the card around item_movie, the
 * ViewHolder sizes its poster, focus overlay and gradient by display resolution, and
 * onBindViewHolder stores the item, resets the overlay, attaches the focus listener, collects
 * genre names and loads the poster with Glide. All cards of one presenter share a single Handler,
 * and each focus loss clears every start pending on it before stopping
 * YFAccessActivity.videoCardView. Genre names come from the static YFAccessFragment.genreModelLst.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import in.brivanex.yondoofree.model.PopcornResult;

public class PopcornPresenter extends Presenter {

    /**
     * Logs from this class use PlutoPresenter's simple name as their tag.
     */
    private static final String TAG = PlutoPresenter.class.getSimpleName();
    /**
     * Prefix concatenated with each poster path; a null path yields a request ending in "null".
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";
    /** Posts the delayed preview start, so a card losing focus can cancel it. */
    private Handler mHandler = new Handler();

    /**
     * Instance field, set by this presenter's constructor.
     */
    private FragmentActivity mContext;



    /**
     * The activity is used later for inflation, display metrics and Glide, so it must not be null.
     */
    public PopcornPresenter(FragmentActivity mContext) {
        this.mContext = mContext;
    }


    /**
     * Non-static so the constructor can reach the presenter's activity for display metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {

        /**
         * Replaced on each bind; null before the first.
         */
        private PopcornResult movieResult;
        public BaseCardView mCardView;
        private ImageView moviePoster;
        private ImageView movieFocus;
        private View movieGradient;


        public ViewHolder(View view) {
            super(view);
            // Holds because onCreateViewHolder always wraps its layout in a BaseCardView.
            mCardView = (BaseCardView) view;
            moviePoster = mCardView.findViewById(R.id.moviePoster);
            movieFocus = mCardView.findViewById(R.id.movieFocus);
            movieGradient = mCardView.findViewById(R.id.movieGradient);

            // Display size is read once per holder, at creation.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            //Going with lower res
            if (width == 1280 && height == 720) {
                // Only an exact 1280x720 display takes this branch; any other, such as 1920x1080
                // or 1366x768, uses 195x275. The sizes are raw pixels, both close to a 0.71
                // width-to-height ratio, and shared by the three views.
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


        public void setMovie(PopcornResult mr) {
            movieResult = mr;
        }

        public PopcornResult getMovie() {
            return movieResult;
        }
    }

    @NonNull
    @Override
    public PopcornPresenter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Create a new view.
        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        // Focusable in key and touch mode so the focus listener set in onBindViewHolder fires
        // under D-pad navigation.
        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);


        // With no parent given, the inflated root loses its XML layout params and addView assigns
        // defaults.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));
        // Up from any card goes to widget_grid_view_genre when that view is present.
        mCardView.setNextFocusUpId(R.id.widget_grid_view_genre);


        return new PopcornPresenter.ViewHolder(mCardView);
    }

    /**
     * Shows the movieFocus overlay when selected; otherwise sets it GONE, removing it from layout.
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
        // Non-PopcornResult items or foreign holders throw ClassCastException at these casts.
        final PopcornResult movieResult = (PopcornResult) item;
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.setMovie(movieResult);
        // Reset on every bind so a reused card does not keep the overlay from its previous item.
        holder.movieFocus.setVisibility(View.GONE);
        // A new listener replaces the previous bind's, so only the current holder's overlay is
        // toggled.
        holder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    holder.movieFocus.setVisibility(View.VISIBLE);

                    // Each focus gain queues a start; focus loss removes it before stopVideo, so
                    // fast navigation starts no playback after focus has moved.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after TIMER_PREVIEW_DELAY on the handler's thread and uses
                            // whatever videoCardView holds then; no item from this card is passed.
                            YFAccessActivity.videoCardView.startVideo();
                        }
                    }, Constants.TIMER_PREVIEW_DELAY);
                } else {
                    holder.movieFocus.setVisibility(View.GONE);
                    // Clearing with a null token drops pending starts from every card sharing this
                    // handler, not just this one.
                    mHandler.removeCallbacksAndMessages(null);
                    YFAccessActivity.videoCardView.stopVideo();
                }
            }
        });

        // Builds ", "-separated genre names in the item's id order. With ids [a, b] both present
        // in genreModelLst this gives "A, B, " before trimming.
        StringBuilder stringBuilder = new StringBuilder();
        // A null id list skips the lookup and leaves the builder empty; an empty list has the same
        // effect.
        if (movieResult.getGenreIds() != null) {
            for (Integer genre : movieResult.getGenreIds()) {
                for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                    if (YFAccessFragment.genreModelLst.get(i).getId().equals(genre)) {
                        stringBuilder.append(YFAccessFragment.genreModelLst.get(i).getName());
                        stringBuilder.append(", ");
                    }
                }
            }

            // Deletes only the last comma, so "A, B, " becomes "A, B " and the space remains.
            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }

        // One no-poster drawable covers both loading and failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);

        // Bound to the activity's lifecycle; into() cancels any earlier request on the same view,
        // so recycled cards show only the latest poster.
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(smallImage + movieResult.getPosterPath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // False leaves Glide to apply the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false means Glide's target sets the bitmap again after this
                        // call.
                        holder.moviePoster.setImageBitmap(resource);
                        return false;
                    }
                }).into(holder.moviePoster);

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Logs only; the listener and stored item remain on the holder.
        Log.d(TAG, "onUnbindViewHolder");
    }


    /**
     * Left empty, so attaching does no extra work.
     */
    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }
}
