/*
 * Runs the launcher flow for a user with no saved login: the splash shows its version text, then
 * starts LoginActivity. Each screen is drawn into a PNG file on disk. NATIVE graphics mode makes
 * Robolectric really draw the views, which screenshot needs for its bitmap.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher activity as a first-time user, saving a PNG of each
 * screen it reaches under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTestBase {

    @Test
    public void startShowsSplashThenLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(100);
        // The version label is matched exactly, including the dot and the space.
        assertEquals("Version. 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        screenshot(splash, "01-splash.png");

        Intent[] next = new Intent[1];
        // The splash moves on after a wait, so the test polls for the started intent.
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        idleFor(500);
        screenshot(login, "02-login.png");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a zero width or height would make
        // createBitmap throw, so the activity must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens", name);
        // mkdirs creates target/screens relative to the working directory; an existing directory
        // is fine.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect; compress returning false fails
            // the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("[start] screen saved: " + out.getAbsolutePath());
    }
}
