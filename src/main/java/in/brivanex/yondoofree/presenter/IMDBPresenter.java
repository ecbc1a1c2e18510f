/*
 * Leanback Presenter that turns IMDBResult items into focusable poster cards. onCreateViewHolder
 * builds the card around item_movie, the ViewHolder sizes the poster, focus overlay and gradient
 * from the display resolution, and onBindViewHolder stores the item, loads its poster with Glide
 * and attaches a focus listener. Focus gain shows the overlay and schedules
 * YFAccessActivity.videoCardView.startVideo() after Constants.TIMER_PREVIEW_DELAY on a handler
 * shared by all cards. Focus loss hides the overlay, clears that handler and stops the video.
 * Genre names are looked up in the static YFAccessFragment.genreModelLst.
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
import in.brivanex.yondoofree.model.IMDBResult;

public class IMDBPresenter extends Presenter {

    /**
     * Log lines from this class carry PlutoPresenter's simple name as their tag.
     */
    private static final String TAG = PlutoPresenter.class.getSimpleName();
    /**
     * Prefix joined to each item's poster path by plain concatenation; a null poster path
     * therefore becomes the literal text "null" at the end of the request.
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";
    /** Posts the delayed preview start, so a card losing focus can cancel it. */
    private Handler mHandler = new Handler();

    /**
     * Per instance: the activity passed to this presenter's constructor.
     */
    private FragmentActivity mContext;



    /**
     * Every card built later uses this activity for inflation, display metrics and Glide, so a
     * null activity fails at the first onCreateViewHolder.
     */
    public IMDBPresenter(FragmentActivity mContext) {
        this.mContext = mContext;
    }


    /**
     * Non-static so its constructor can read the enclosing presenter's activity for display
     * metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {

        /**
         * Replaced on every bind; null until the first bind.
         */
        private IMDBResult movieResult;
        public BaseCardView mCardView;
        private ImageView moviePoster;
        private ImageView movieFocus;
        private View movieGradient;


        public ViewHolder(View view) {
            super(view);
            // The cast relies on the view coming from onCreateViewHolder, which always passes a
            // BaseCardView.
            mCardView = (BaseCardView) view;
            moviePoster = mCardView.findViewById(R.id.moviePoster);
            movieFocus = mCardView.findViewById(R.id.movieFocus);
            movieGradient = mCardView.findViewById(R.id.movieGradient);

            // Measured once, when the holder is created, so a later change in display size does
            // not resize existing cards.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            //Going with lower res
            if (width == 1280 && height == 720) {
                // Only an exact 1280x720 display gets this cell; any other size, such as 1920x1080
                // or 1366x768, takes the else branch. Layout params are raw pixels, so density
                // does not scale these values. Both sizes keep a width-to-height ratio near 0.71,
                // and all three views get the same size.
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


        public void setMovie(IMDBResult mr) {
            movieResult = mr;
        }

        public IMDBResult getMovie() {
            return movieResult;
        }
    }

    /**
     * The anonymous subclass only forwards setSelected, so selection behaves as in BaseCardView.
     */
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

        // Focusable in both key and touch mode so D-pad navigation lands on the card and its focus
        // listener fires.
        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);


        // Inflated with no parent, so the item_movie root keeps none of its XML layout params and
        // addView assigns defaults.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));
        // Pressing up from any card moves focus to the view with id widget_grid_view_genre when it
        // is in the hierarchy.
        mCardView.setNextFocusUpId(R.id.widget_grid_view_genre);


        return new ViewHolder(mCardView);
    }

    /**
     * Shows the movieFocus overlay when selected; otherwise sets it GONE, which also removes it
     * from layout.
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
        // The adapter must hand this presenter IMDBResult items and its own ViewHolder; any other
        // type throws ClassCastException.
        final IMDBResult movieResult = (IMDBResult) item;
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.setMovie(movieResult);
        // Hidden on each bind so a reused card does not start with the overlay left from its
        // previous item.
        holder.movieFocus.setVisibility(View.GONE);
        // Setting a new listener replaces the one from any earlier bind, so each card has one
        // listener tied to its current holder.
        holder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    holder.movieFocus.setVisibility(View.VISIBLE);

                    // Each focus gain posts its own 5 second start; losing focus cancels it and
                    // stops the video, so a quick focus change starts nothing later.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the static videoCardView when the delay ends and starts
                            // whatever it holds; nothing about this card's item is passed.
                            YFAccessActivity.videoCardView.startVideo();
                        }
                    }, Constants.TIMER_PREVIEW_DELAY);
                } else {
                    holder.movieFocus.setVisibility(View.GONE);
                    // A null token clears every pending message on the shared handler, so focus
                    // leaving any card cancels starts queued by all cards of this presenter.
                    mHandler.removeCallbacksAndMessages(null);
                    YFAccessActivity.videoCardView.stopVideo();
                }
            }
        });

        // For each of the item's genre ids, in order, appends the matching genreModelLst names
        // followed by ", ". Cost is ids times list size, a duplicate id in the list adds its name
        // twice, and getGenreIds() must not be null here.
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer genre : movieResult.getGenreIds()) {
            for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                if (YFAccessFragment.genreModelLst.get(i).getId().equals(genre)) {
                    stringBuilder.append(YFAccessFragment.genreModelLst.get(i).getName());
                    stringBuilder.append(", ");
                }
            }
        }

        // Removes only the final comma and leaves the trailing space: "A, B, " becomes "A, B ". A
        // comma inside a name is never chosen, because the separator's comma is always the last
        // one.
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

        // The same no-poster drawable shows while loading and when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);

        // Glide.with(activity) ties the request to that activity's lifecycle, and into() cancels
        // any earlier request on the same view, so a reused card shows only its latest poster.
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(smallImage + movieResult.getPosterPath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide put the error drawable on the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The bitmap is set here, and because false is returned Glide's own target
                        // sets it again.
                        holder.moviePoster.setImageBitmap(resource);
                        return false;
                    }
                }).into(holder.moviePoster);

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Logs only; the listener, stored item and image stay on the holder until the next bind.
        Log.d(TAG, "onUnbindViewHolder");
    }


    /**
     * Left empty, so attaching a card to the window does no extra work.
     */
    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }
}
