/*
 * Base activity for the app's screens, adding helpers that load three bundled font assets; each
 * call creates a new Typeface object.
 */
package in.brivanex.yondoofree;

import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

public class MasterActivity extends FragmentActivity{

    public Typeface getFont() {
        return Typeface.createFromAsset(getAssets(), "GOTHIC.TTF");
    }

    public Typeface getFontBold() {
        return Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
    }

    public Typeface getInfoFontBold() {
        return Typeface.createFromAsset(getAssets(), "MONTSERRAT.TTF");
    }
}
