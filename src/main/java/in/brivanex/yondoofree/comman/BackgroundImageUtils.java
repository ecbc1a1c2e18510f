package in.brivanex.yondoofree.comman;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Builds background bitmaps for the preview screens.
 */
public class BackgroundImageUtils {

    /**
     * A bitmap of the given colour with a transparent preview window at its right edge; the window's
     * left side fades from the colour to transparent over gradientSize pixels.
     */
    public static Bitmap createBackgroundWithPreviewWindow(int width, int height, int previewWidth,
                                                           int previewHeight, int gradientSize, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);

        // The window spans the rightmost previewWidth pixels; e.g. width 1920, previewWidth 1280
        // gives left 640.
        int left = width - previewWidth;
        Paint clear = new Paint();
        // CLEAR sets pixels to transparent instead of painting over them.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Only the top previewHeight rows are cleared; below them the colour stays.
        canvas.drawRect(left, 0, width, previewHeight, clear);

        Paint gradient = new Paint();
        // The gradient is drawn over the cleared area, fading from the colour at left to
        // transparent at left + gradientSize.
        gradient.setShader(new LinearGradient(left, 0, left + gradientSize, 0, color,
                Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + gradientSize, previewHeight, gradient);
        return bitmap;
    }
}
