/*
 * Builds and binds leanback poster cards for TubiResult items, using the same item_movie layout,
 * display-based sizing and Glide poster load as TrendingPresenter. The focus listener does not
 * start the activity's shared preview video at once. It posts the start on a per-presenter Handler
 * after Constants.TIMER_PREVIEW_DELAY. Losing focus clears that handler's pending callbacks before
 * stopping the video. Posted runnables run on the Looper of the thread that constructed the
 * presenter.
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
import in.brivanex.yondoofree.model.TubiResult;

public class TubiPresenter extends Presenter {
    private static final String TAG = PlutoPresenter.class.getSimpleName();
    /**
     * Per instance, so each presenter and its ViewHolders use the activity it was constructed with.
     */
    private FragmentActivity mContext;
    /**
     * Joined straight onto each poster path in onBindViewHolder with no separator added.
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";
    /** Posts the delayed preview start, so a card losing focus can cancel it. */
    private Handler mHandler = new Handler();

    public TubiPresenter(FragmentActivity ctx) {
        mContext = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {


        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };

        // Focusability is what lets the bind-time listener fire on D-pad or touch focus.
        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);


        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the card.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));
        // Pressing up from any card asks for the view with id widget_grid_view_genre as the next
        // focus target.
        mCardView.setNextFocusUpId(R.id.widget_grid_view_genre);


        return new TubiPresenter.ViewHolder(mCardView);
    }

    private void updateCardBackgroundColor(BaseCardView view, boolean selected) {
        if (selected) {
            view.findViewById(R.id.movieFocus).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.movieFocus).setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {


        // Both casts assume only this presenter's holders and TubiResult items arrive here; any
        // other type throws ClassCastException.
        TubiPresenter.ViewHolder mViewHolder = (TubiPresenter.ViewHolder) viewHolder;


        TubiResult movie = (TubiResult) item;

        mViewHolder.setMovie(movie);
        // The overlay is hidden on each bind because a recycled holder may still show it from an
        // earlier focused card.
        mViewHolder.movieFocus.setVisibility(View.GONE);

        // Setting the listener on every bind replaces the previous one. The static videoCardView
        // on YFAccessActivity has to be set before any card gains focus.
        mViewHolder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewHolder.movieFocus.setVisibility(View.VISIBLE);
                    // Each focus gain posts its own runnable, and losing focus cancels it. So the
                    // video starts 5000 ms after focus only if focus has stayed on the card.

                    // Start the preview video after a delay
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads videoCardView when the delay ends, not when focus was gained.
                            YFAccessActivity.videoCardView.startVideo();
                        }
                    }, Constants.TIMER_PREVIEW_DELAY);


                } else {
                    mViewHolder.movieFocus.setVisibility(View.GONE);
                    // Clears every pending runnable and message on the handler, which all cards of
                    // this presenter share, so a pending start from any of its cards is dropped.
                    mHandler.removeCallbacksAndMessages(null);
                    YFAccessActivity.videoCardView.stopVideo();

                }
            }
        });

        // For each genre id the whole genre list is scanned, and every matching name is appended
        // followed by ", ".
        StringBuilder genres = new StringBuilder();
        for(Integer genreId: movie.getGenreIds()){
            for (int i=0; i<YFAccessFragment.genreModelLst.size(); i++){
                if(YFAccessFragment.genreModelLst.get(i).getId().equals(genreId)){
                    genres.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                }

            }
        }


        // Only the last comma is removed and the trailing space stays: "Drama, Crime, " becomes
        // "Drama, Crime ". The length check avoids deleteCharAt(-1), which would throw when
        // nothing matched.
        if (genres.length() > 0) genres.deleteCharAt(genres.lastIndexOf(","));


        // The same drawable is shown while loading and on error, so a missing poster still fills
        // the card.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);



            // onResourceReady sets the bitmap and returns false, so Glide's target sets it as
            // well. The false from onLoadFailed lets the error drawable appear.
            Glide.with(mContext)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(smallImage + movie.getPosterPath())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {



                            mViewHolder.moviePoster.setImageBitmap(resource);

                            return false;
                        }
                    })

                    .into(mViewHolder.moviePoster);

    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Unbind only logs, so a pending delayed start is not cancelled here; only focus loss
        // clears it.
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }

    /**
     * An inner, non-static class, so the constructor can reach the presenter's mContext for
     * display metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        private TubiResult movieResult;
        public BaseCardView mCardView;

        private ImageView moviePoster;
        private ImageView movieFocus;
        private View movieGradient;


        public ViewHolder(View view) {
            super(view);

            // The cast holds because onCreateViewHolder always passes a BaseCardView.
            mCardView = (BaseCardView) view;


            // The three lookups search the item_movie tree added in onCreateViewHolder.
            moviePoster = view.findViewById(R.id.moviePoster);
            movieFocus = view.findViewById(R.id.movieFocus);
            movieGradient = view.findViewById(R.id.movieGradient);


            // Metrics are read from the presenter's own activity.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // Smaller card size on 1280x720 displays
            if (displayWidth == 1280 && displayHeight == 720) {

                // Only an exact 1280x720 display gets 130x183. Any other size, for example
                // 1920x1080 or portrait 720x1280, gets 195x275. These are raw pixels, and both
                // sizes keep about a 0.71 width-to-height ratio.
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
         * Called on every bind before the listener is set, so getMovie reflects the item currently
         * shown.
         */
        public void setMovie(TubiResult movie) {

            this.movieResult = movie;
        }

        public TubiResult getMovie() {
            return movieResult;
        }
    }
}
