/*
 * Shows a splash screen with the app version, starts StartupService and, after a fixed wait, opens
 * the next screen chosen from a stored preference. A background thread waits splashTime
 * milliseconds, then, unless the activity was destroyed, reads LOGIN_PREF and launches
 * MainActivity or LoginActivity before finishing itself. onDestroy stops the service and
 * interrupts the thread, which cuts the wait short.
 */
package in.brivanex.yondoofree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.TextView;

import in.brivanex.yondoofree.comman.StartupService;

public class SplashActivity extends MasterActivity {
    /**
     * Wait length in milliseconds, so 4000 gives a four-second splash.
     */
    protected int splashTime = 4000;
    private Thread splashTread;
    private TextView txtVersion;

    //SharedPreferences
    private int loginPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startService(new Intent(SplashActivity.this, StartupService.class));
        txtVersion = findViewById(R.id.txtVersion);

        setVersion();

        splashCall();
    }

    private void splashCall() {
        final SplashActivity splashScreen = this;

        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait needs the monitor of the object it is called on, here the thread
                    // itself. Nothing calls notify, so it returns only on timeout or interrupt.
                    synchronized (this) {
                        wait(splashTime);
                    }

                } catch (InterruptedException e) {
                    // An interrupt lands here and then falls through to the finally block, where
                    // the destroyed check decides whether anything opens.
                    e.printStackTrace();

                } finally {
                    // A splash destroyed before the wait ends (onDestroy interrupts it) routes
                    // nowhere; otherwise LOGIN_PREF equal to 1 goes to MainActivity, and missing
                    // or any other value goes to LoginActivity.
                    if (isDestroyed()) {
                        // The user has left the splash, so no screen opens.
                    } else if (loadPrefs() == 1)
                    {
                        Intent i = new Intent();
                        i.setClass(splashScreen, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else
                        {
                        Intent i = new Intent();
                        i.setClass(splashScreen, LoginActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        };
        splashTread.start();
    }

    private void setVersion() {

        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // The label reads "Version. " followed by versionName; if the lookup fails, the label
            // keeps whatever text the layout gave it.
            txtVersion.setText("Version. "+pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int loadPrefs() {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields 0, which routes to LoginActivity.
        loginPref = shared.getInt("LOGIN_PREF", 0);

        return loginPref;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in onCreate. The interrupt ends the wait early, so the thread
        // reaches its destroyed check and opens no screen.
        stopService(new Intent(SplashActivity.this, StartupService.class));
        splashTread.interrupt();
    }
}
