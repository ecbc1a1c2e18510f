/*
 * Reports whether the device has an active, connected network, and logs that result on each
 * broadcast it receives.
 */
package in.brivanex.yondoofree.comman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import in.brivanex.yondoofree.MasterApplication;

/**
 * Tells whether the device has a network connection; registered by {@link StartupService} to log
 * connectivity changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the current state rather than reading the intent's extras.
        Log.d("ConnectivityReceiver", "connected: " + isConnected());
    }

    /**
     * Reaches the system service through MasterApplication's stored instance, so the application's
     * onCreate must already have run. Having no active network gives false.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MasterApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
