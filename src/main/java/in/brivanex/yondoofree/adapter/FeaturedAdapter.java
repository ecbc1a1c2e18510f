/*
 * Feeds a ViewPager with one featured page per CrackleResult. instantiateItem inflates
 * item_featured and sizes the backdrop and details panel from the constructor's 55% screen
 * figures. It then paints a generated background behind the details, loads the backdrop with
 * Glide, and fills the title, overview, genre line, year and a colored page counter. The Watch Now
 * button calls getTrailer on a worker thread and opens the first trailer's key as a YouTube watch
 * URL. Genre names come from the static YFAccessFragment.genreModelLst, which must already be
 * filled when pages are built.
 */
package in.brivanex.yondoofree.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.YFAccessActivity;
import in.brivanex.yondoofree.comman.BackgroundImageUtils;
import in.brivanex.yondoofree.fragment.YFAccessFragment;
import in.brivanex.yondoofree.model.CrackleResult;
import in.brivanex.yondoofree.model.TrailerModel;
import in.brivanex.yondoofree.model.TrailerResult;
import in.brivanex.yondoofree.network.APIClient;
import in.brivanex.yondoofree.network.APIInterface;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeaturedAdapter extends PagerAdapter {

    private YFAccessActivity mCtx;
    /**
     * Held by reference, not copied; getCount and the page counter read its size live, so any
     * change to the list must be followed by notifyDataSetChanged as PagerAdapter requires.
     */
    private List<CrackleResult> mItem;
    /**
     * These view fields are reassigned on every instantiateItem call, so between calls they refer
     * to the most recently built page, not necessarily the one on screen.
     */
    private ImageView content_image;
    private TextView content_name, content_info, content_other, content_page;
    private LinearLayout content_details_info, content_details;
    /**
     * Target size in pixels of the backdrop and details panel, fixed once in the constructor from
     * the display size at that moment; rotation after construction does not change them.
     */
    private int imageHeight = 0, imageWidth = 0;
    /**
     * Prefix to which each item's backdrop path is appended verbatim to form the image URL.
     */
    private String bigImage = "https://image.tmdb.org/t/p/w1280/";
    /**
     * Buffer for the genre line, reset before each page is built.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Holds only the last background built by setBackground; each page keeps its own drawable
     * through its details view.
     */
    private Drawable mBackgroundWithPreview;
    private Button btnWatchNow, btnMoreInfo, btnMyList;

    public FeaturedAdapter(YFAccessActivity ctx, List<CrackleResult> mItem) {
        this.mCtx = ctx;
        this.mItem = mItem;

        DisplayMetrics metrics = new DisplayMetrics();
        mCtx.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // Float division keeps the fraction: a 1080 px height gives 10.8 * 55 = 594, which
        // Math.round rounds to the nearest pixel.
        imageHeight = Math.round((height / 100f) * 55);
        imageWidth = Math.round((width / 100f) * 55);
    }

    @Override
    public int getCount() {
        return mItem.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return getImageViewFromLayout(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the layout returned by instantiateItem, so the cast always holds for pages
        // this adapter created.
        container.removeView((View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return "Image = " + position;
    }

    /**
     * Inflates with attachToRoot false, binds the item at position, and then adds the layout to
     * container itself before returning it, because ViewPager does not add the returned object on
     * its own.
     */
    private Object getImageViewFromLayout(ViewGroup container, int position) {
        ViewGroup layout = (ViewGroup)
                LayoutInflater.from(mCtx).inflate(R.layout.item_featured, container, false);
        // Final so the click listener can capture this page's item; position must lie in 0..size-1
        // or List.get throws IndexOutOfBoundsException.
        final CrackleResult crackleResult = mItem.get(position);

        content_image = layout.findViewById(R.id.content_image);
        content_name = layout.findViewById(R.id.content_name);
        content_info = layout.findViewById(R.id.content_info);
        content_other = layout.findViewById(R.id.content_other);
        content_page = layout.findViewById(R.id.content_page);
        content_details = layout.findViewById(R.id.content_details);
        content_details_info = layout.findViewById(R.id.content_details_info);
        btnWatchNow = layout.findViewById(R.id.btnWatchNow);
        btnMoreInfo = layout.findViewById(R.id.btnMoreInfo);
        btnMyList = layout.findViewById(R.id.btnMyList);

        Toast.makeText(mCtx, " " + layout.hasFocus(), Toast.LENGTH_SHORT).show();

        btnWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTrailer runs the request on the calling thread, so it runs on a background
                // thread and the result is handled back on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The item's numeric id is passed as a string; getTrailer blocks this
                        // worker thread until the request finishes.
                        final ArrayList<TrailerResult> ytTrailer = getTrailer(String.valueOf(crackleResult.getId()));
                        mCtx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first trailer returned is played; null means the
                                // request itself failed.
                                if (ytTrailer == null) {
                                    Toast.makeText(mCtx, "Unable to get response from server.", Toast.LENGTH_SHORT).show();
                                } else if (ytTrailer.size() > 0) {
                                    try {
                                        // The first result's key becomes the v query parameter of
                                        // the watch URL; the two boolean extras travel with the
                                        // VIEW intent to whichever app handles it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://www.youtube.com/watch?v=" + ytTrailer.get(0).getKey()));
                                        intent.putExtra("force_fullscreen", true);
                                        intent.putExtra("finish_on_ended", true);
                                        mCtx.startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(mCtx, "Sorry! not found youtube player.", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(mCtx, "Trailer not found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // Applied before the layout is added to the container, so the first layout pass already
        // uses these sizes; the details panel shares the image height, and its info column shares
        // the image width.
        content_image.getLayoutParams().height = imageHeight;
        content_image.getLayoutParams().width = imageWidth;
        content_details.getLayoutParams().height = imageHeight;
        content_details_info.getLayoutParams().width = imageWidth;

        // Must run after the views above are found, since setBackground writes to content_details
        // and reads the size fields.
        setBackground(crackleResult);

        // The placeholder and the error both show the no-poster icon; the memory cache is skipped,
        // while DiskCacheStrategy.ALL keeps both source and decoded data on disk.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_action_no_poster)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_action_no_poster);

        GenericTransitionOptions genericTransitionOptions = GenericTransitionOptions.with(R.anim.fade_in);

        Glide.with(mCtx).load(bigImage + crackleResult.getBackdropPath())
                .transition(genericTransitionOptions)
                .apply(requestOptions)
                .into(content_image);

        // The counter shows the item's own getCurrentIndex(), not position, then a gray bullet,
        // then the list size. Because getColor returns an ARGB int, the font color attribute
        // receives a decimal integer string.
        String page = ("<font color=" + mCtx.getResources().getColor(R.color.colorWhite) + ">" + crackleResult.getCurrentIndex() + "</font>" + " " + "<font color=" + mCtx.getResources().getColor(R.color.colorGray) + "> \u2022 </font>" + " " + "<font color=" + mCtx.getResources().getColor(R.color.colorWhite) + ">" + mItem.size() + "</font> ");

        content_page.setText(Html.fromHtml(page));

        content_name.setText(crackleResult.getTitle());
        content_info.setText(crackleResult.getOverview());

        stringBuilder.setLength(0);
        stringBuilder = new StringBuilder();

        // For each genre id on the item, the whole shared genre list is scanned and every matching
        // name is appended with a comma and a space; ids with no match add nothing. Integer.equals
        // compares values, so boxed ids match correctly.
        for (Integer movieGenre : crackleResult.getGenreIds()) {
            for (int i = 0; i < YFAccessFragment.genreModelLst.size(); i++) {
                if (YFAccessFragment.genreModelLst.get(i).getId().equals(movieGenre)) {
                    stringBuilder.append(YFAccessFragment.genreModelLst.get(i).getName()).append(", ");
                }
            }
        }
        // Only the final comma is removed and the trailing space stays: matches A and B give "A,
        // B, " and then "A, B ".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }

        // The year is the release date's first part: "2019-07-12" gives "2019"; none shows nothing.
        String releaseDate = crackleResult.getReleaseDate();
        // With no matched genres the text starts with the separator, for example " | 2019".
        content_other.setText(stringBuilder.toString() + " | " + (releaseDate == null ? "" : releaseDate.split("-")[0]));

        container.addView(layout);

        return layout;
    }

    /**
     * Passes the screen width, the image height twice, the image width, a 100 px gradient size and
     * the black color resource to BackgroundImageUtils. The resulting bitmap becomes this page's
     * details background, and a new bitmap is built for every page.
     */
    private void setBackground(CrackleResult crackleResult) {
        Display display = mCtx.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        int gradientSize = 100;

        Bitmap backgroundWithPreview = BackgroundImageUtils.createBackgroundWithPreviewWindow(
                outSize.x,
                imageHeight,
                imageWidth,
                imageHeight,
                gradientSize,
                ContextCompat.getColor(mCtx, R.color.colorBlack));

        mBackgroundWithPreview = new BitmapDrawable(mCtx.getResources(), backgroundWithPreview);

        content_details.setBackground(mBackgroundWithPreview);
    }

    /**
     * Runs synchronously on the caller's thread, which must not be the UI thread; returns an
     * empty list on an unsuccessful response, and null on an IOException.
     */
    public ArrayList<TrailerResult> getTrailer(String movie_id) {

        // Lifts StrictMode checks on the calling thread so the blocking execute below is not
        // flagged; the policy stays in force on that thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ArrayList<TrailerResult> trailerResultArrayList = new ArrayList<>();

        // A new service proxy is created from APIClient.getClient() on every call.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> trailerCall = apiInterface.getTrailer(movie_id);
        try {
            // execute blocks until the response arrives; network or conversion failures surface as
            // IOException and lead to the null return.
            Response<String> trailerResponse = trailerCall.execute();
            if (trailerResponse.isSuccessful()) {
                Log.d("TRAILER: ", trailerResponse.body());
                Gson gson = new Gson();
                Reader reader = new StringReader(trailerResponse.body());
                TrailerModel trailerModel = gson.fromJson(reader, TrailerModel.class);
                for (TrailerResult trailerResult : trailerModel.getResults()) {
                    trailerResultArrayList.add(trailerResult);
                }
            } else {
                trailerResultArrayList = new ArrayList<>();
                // The toast is posted to the UI thread because this method runs on a worker. The
                // caller still receives the empty list and then shows its own "Trailer not found."
                // toast, so the user sees two messages.
                mCtx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mCtx, "Data Not Found.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
            trailerResultArrayList = null;
        }
        return trailerResultArrayList;
    }
}
