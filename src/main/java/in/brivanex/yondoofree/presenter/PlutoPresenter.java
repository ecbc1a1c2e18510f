/*
 * Leanback Presenter that shows PlutoResult items as focusable poster cards. onCreateViewHolder
 * builds the card around item_movie and asks it for focus, and the ViewHolder sizes the poster,
 * focus overlay and gradient from the display resolution. onBindViewHolder stores the item,
 * attaches a listener that shows the overlay only while the card has focus, builds a genre string
 * from the static YFAccessFragment.genreModelLst and loads the poster with Glide. No video preview
 * is tied to focus here.
 */
package in.brivanex.yondoofree.presenter;

import android.graphics.Bitmap;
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
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.PlutoResult;

public class PlutoPresenter  extends Presenter {

    /**
     * Log tag taken from this class's simple name.
     */
    private static final String TAG = PlutoPresenter.class.getSimpleName();
  /**
   * Prefix joined to each item's poster path by plain concatenation, so a null path ends the
   * request with the text "null".
   */
  private String smallImage = "https://image.tmdb.org/t/p/w780/";

    /**
     * Per instance; each presenter uses the activity it was constructed with.
     */
    private FragmentActivity mContext;


    /**
     * Cards need this activity for inflation, display metrics and Glide; a null activity fails at
     * the first onCreateViewHolder.
     */
    public PlutoPresenter(FragmentActivity mContext) {
        this.mContext = mContext;
    }


    /**
     * Inner class so its constructor can read the presenter's activity for display metrics.
     */
    public class ViewHolder extends Presenter.ViewHolder {

        /**
         * Last bound item, overwritten on each bind and null before the first.
         */
        private PlutoResult plutoResult;
        public BaseCardView mCardView;
        private ImageView moviePoster;
        private ImageView movieFocus;
        private View movieGradient;


        public ViewHolder(View view) {
            super(view);
            // Safe as a cast only because onCreateViewHolder always supplies a BaseCardView.
            mCardView = (BaseCardView) view;
            moviePoster = mCardView.findViewById(R.id.moviePoster);
            movieFocus = mCardView.findViewById(R.id.movieFocus);
            movieGradient = mCardView.findViewById(R.id.movieGradient);

            // Read once per holder at creation; later display changes do not resize existing
            // cards.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            //Going with lower res
            if (width == 1280 && height == 720) {
                // Exactly 1280x720 selects the smaller pixel size; every other resolution, such as
                // 1920x1080, gets 195x275. The values are pixels, unscaled by density, and all
                // three views share them.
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


        public void setMovie(PlutoResult mr) {
            this.plutoResult = mr;
        }

        public PlutoResult getMovie() {
            return plutoResult;
        }
    }

    /**
     * The anonymous subclass only forwards setSelected to BaseCardView.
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

        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);
        // Focus is requested while the card is still empty and has no parent, before the layout is
        // added below.
        mCardView.requestFocus();


        // Inflated with no parent, so addView supplies default layout params for the item_movie
        // root.
        mCardView.addView(LayoutInflater.from(mContext).inflate(R.layout.item_movie, null));
        // Pressing up from a card moves focus to widget_grid_view_genre when that view exists in
        // the hierarchy.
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
        // The item must be a PlutoResult and the holder this presenter's own ViewHolder, or the
        // casts throw ClassCastException.
        final PlutoResult plutoResult = (PlutoResult) item;
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.setMovie(plutoResult);
        // Binding does not reset the overlay's visibility, so a recycled card keeps its last
        // overlay state until its focus next changes.
        holder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    holder.movieFocus.setVisibility(View.VISIBLE);
                } else {
                    holder.movieFocus.setVisibility(View.GONE);
                }
            }
        });

        // Appends each genre name whose id matches one of the item's ids, each followed by ", ".
        // getGenreIds() must be non-null, and a duplicate id in genreModelLst adds that name
        // twice.
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer genre : plutoResult.getGenreIds()) {
            for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                if (YFAccessFragment.genreModelLst.get(i).getId().equals(genre)) {
                    stringBuilder.append(YFAccessFragment.genreModelLst.get(i).getName());
                    stringBuilder.append(", ");
                }
            }
        }

        // Removes only the last comma: "A, B, " becomes "A, B ", and the trailing space stays.
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

        // The no-poster drawable is used both as the placeholder and on error.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);

        // The request follows the activity's lifecycle, and into() cancels the view's previous
        // request, so a recycled card cannot show an older poster.
        Glide.with(mContext)
                .asBitmap()
                .apply(options)
                .load(smallImage + plutoResult.getPosterPath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // False lets Glide show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Because false is returned, Glide's target also sets this bitmap after
                        // the listener does.
                        holder.moviePoster.setImageBitmap(resource);
                        return false;
                    }
                }).into(holder.moviePoster);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Logs only; nothing on the holder is cleared.
        Log.d(TAG, "onUnbindViewHolder");
    }


    /**
     * Left empty; attaching a card does nothing extra.
     */
    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {

    }
}
