/*
 * Builds and binds leanback poster cards for trending items. onCreateViewHolder wraps the
 * item_movie layout in a focusable BaseCardView, and the ViewHolder constructor sizes the poster,
 * focus and gradient views from the display size. onBindViewHolder stores the TrendingResult on
 * the holder and hides the focus overlay. It then installs a focus listener that shows the overlay
 * and starts or stops the activity's shared preview video, and has Glide load the poster. Views
 * and image requests all use the FragmentActivity passed to the constructor.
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
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.model.TrendingResult;

import java.util.ArrayList;

public class TrendingPresenter extends Presenter {
    private static final String TAG = TrendingPresenter.class.getSimpleName();
    /**
     * Per instance, so this presenter and its ViewHolders use the activity passed to its own
     * constructor.
     */
    private FragmentActivity mContext;
    /**
     * Joined straight onto each poster path in onBindViewHolder with no separator, so the path is
     * used exactly as the model returns it.
     */
    private String smallImage = "https://image.tmdb.org/t/p/w780/";
    private ArrayList<TrailerResult> firstTrailer = new ArrayList<>();


    public TrendingPresenter(FragmentActivity ctx) {
        mContext = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {


        // The anonymous subclass only forwards setSelected, so selection does not change the
        // overlay; only the focus listener set at bind time does.
        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle) {
            @Override
            public void setSelected(boolean selected) {
                super.setSelected(selected);
            }
        };


        // Both flags let the card take D-pad and touch focus, which is what fires the listener
        // installed in onBindViewHolder.
        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);

        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // the card; the ViewHolder finds its child views inside this tree.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));



        return new TrendingPresenter.ViewHolder(mCardView);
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

        // Both casts assume this presenter only gets its own holders and TrendingResult items; any
        // other type throws ClassCastException.
        TrendingPresenter.ViewHolder mViewHolder = (TrendingPresenter.ViewHolder) viewHolder;
        TrendingResult movie = (TrendingResult) item;


        // The overlay is hidden on each bind because a recycled holder may still show it from an
        // earlier focused card.
        mViewHolder.setMovie(movie);
        ((TrendingPresenter.ViewHolder) viewHolder).movieFocus.setVisibility(View.GONE);




        // Setting the listener on every bind replaces the one from the card's previous item. Start
        // and stop go through the static videoCardView on YFAccessActivity, so that field has to
        // be set before any card gets focus.
        mViewHolder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewHolder.movieFocus.setVisibility(View.VISIBLE);
                    YFAccessActivity.videoCardView.startVideo();
                } else {
                    mViewHolder.movieFocus.setVisibility(View.GONE);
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


        // Only the last comma is removed and the trailing space stays. For example, matches
        // "Action" and "Adventure" give "Action, Adventure ". The length check matters because
        // lastIndexOf returns -1 on an empty builder and deleteCharAt(-1) would throw.
        if (genres.length() > 0) genres.deleteCharAt(genres.lastIndexOf(","));



        // The same drawable is used while loading and on error, so a card with a missing or broken
        // poster is still filled.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);


            // onResourceReady sets the bitmap itself and returns false, so Glide's own target then
            // sets it again. onLoadFailed also returns false, which lets the error drawable show.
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
                    .into(((TrendingPresenter.ViewHolder) viewHolder).moviePoster);


    }




    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Unbind only logs, so the listener and the poster stay on the view until the next bind
        // replaces them.
        Log.d(TAG, "onUnbindViewHolder");
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }

    /**
     * An inner, non-static class, so it reads the enclosing presenter's mContext for display
     * metrics and can only be created through a presenter instance.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        private TrendingResult trendingResult;
        public BaseCardView mCardView;


        private ImageView moviePoster;

        private ImageView movieFocus;
        private View movieGradient;

        public ViewHolder(View view) {
            super(view);

            // The cast holds because onCreateViewHolder always passes a BaseCardView.
            mCardView = (BaseCardView) view;


            moviePoster = view.findViewById(R.id.moviePoster);


            movieFocus = view.findViewById(R.id.movieFocus);
            movieGradient = view.findViewById(R.id.movieGradient);




            // The metrics are pixel sizes, and the layout params set below are also raw pixels,
            // not dp.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // Smaller card size on 1280x720 displays
            if (displayWidth == 1280 && displayHeight == 720) {

                // Only an exact 1280x720 display matches, and it gets 130x183 for all three views.
                // A 1920x1080, 1366x768 or portrait 720x1280 display gets 195x275 instead. Both
                // sizes keep about the same 0.71 width-to-height ratio.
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
         * Called on every bind, so getMovie returns the item currently shown on this card.
         */
        public void setMovie(TrendingResult tResult) {
            this.trendingResult = tResult;
        }

        public TrendingResult getMovie() {
            return trendingResult;
        }
    }
}
