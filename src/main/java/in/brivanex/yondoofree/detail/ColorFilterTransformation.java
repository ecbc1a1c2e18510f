package in.brivanex.yondoofree.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide bitmap transformation that draws the bitmap through a colour filter (SRC_ATOP), so a
 * translucent colour dims or tints it. Takes a colour resource id, resolved with the Context Glide
 * passes to transform (BitmapTransformation's own transform gets no Context, and its
 * Context-taking one is final, so this implements Transformation of Bitmap the same way).
 */
public class ColorFilterTransformation implements Transformation<Bitmap> {
    /**
     * Part of the disk cache key; changing it makes earlier cached results of this transformation
     * unreachable.
     */
    private static final String ID = "in.brivanex.yondoofree.detail.ColorFilterTransformation";

    private final int mColorRes;

    public ColorFilterTransformation(@ColorRes int colorRes) {
        mColorRes = colorRes;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                      int outWidth, int outHeight) {
        int color = ContextCompat.getColor(context, mColorRes);
        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap source = resource.get();
        // getConfig returns null for a format with no public Config, so ARGB_8888 is used instead.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), config);

        Paint paint = new Paint();
        // SRC_ATOP puts the colour only where the source has alpha, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(result, pool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key covers everything that changes the output: this class's id, then the colour
        // resource id as four bytes.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(mColorRes).array());
    }

    /**
     * Must agree with the cache key: two instances with the same colour resource are equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation
                && ((ColorFilterTransformation) o).mColorRes == mColorRes;
    }

    @Override
    public int hashCode() {
        // Depends only on mColorRes, matching equals.
        return ID.hashCode() + mColorRes * 31;
    }
}
