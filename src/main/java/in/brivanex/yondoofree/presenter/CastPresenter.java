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

/**
 * Leanback presenter that shows CastModel.Cast entries as profile image cards with a focus
 * overlay.
 */
public class CastPresenter extends Presenter {
    private static final String TAG = CastPresenter.class.getSimpleName();

    /**
     * Static, so the latest constructor call sets the activity that all instances use.
     */
    private static FragmentActivity mContext = null;
    private String smallImage = "https://image.tmdb.org/t/p/w780/";

    public CastPresenter(FragmentActivity mParent) {
        mContext = mParent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {

        BaseCardView mCardView = new BaseCardView(mContext, null, R.style.SideInfoCardStyle);

        mCardView.setFocusable(true);
        mCardView.setFocusableInTouchMode(true);

        // The card is inflated from the cast/crew layout, so castPoster and castFocus must exist
        // in it.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_cast_crew, null);
        mCardView.addView(mView);
        return new ViewHolder(mCardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final CastModel.Cast mr = (CastModel.Cast) item;
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.castFocus.setVisibility(View.GONE);

        holder.mCardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.castFocus.setVisibility(View.VISIBLE);
                } else {
                    holder.castFocus.setVisibility(View.GONE);
                }
            }
        });

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .error(R.drawable.ic_action_no_poster);

        Glide.with(mContext).asBitmap()
                .apply(options)
                .load(smallImage + mr.getProfilePath())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        holder.castPoster.setImageBitmap(resource);
                        return false;
                    }
                }).into(holder.castPoster);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Log.d(TAG, "onUnbindViewHolder");
    }

    public class ViewHolder extends Presenter.ViewHolder {
        private ImageView castPoster, castFocus;
        public BaseCardView mCardView;

        public ViewHolder(View view) {
            super(view);
            mCardView = (BaseCardView) view;
            castPoster = (ImageView) view.findViewById(R.id.castPoster);
            castFocus = (ImageView) view.findViewById(R.id.castFocus);
            DisplayMetrics metrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // Smaller card size on 720p screens
            if (width == 1280 && height == 720) {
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
    }
}
