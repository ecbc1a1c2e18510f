/*
 * Keeps a ConnectivityReceiver registered for connectivity broadcasts for as long as the service
 * lives, registering it in onCreate and unregistering it in onDestroy.
 */
package in.brivanex.yondoofree.comman;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Started by the splash screen: watches connectivity changes while it runs.
 */
public class StartupService extends Service {
    private ConnectivityReceiver mConnectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mConnectivityReceiver = new ConnectivityReceiver();
        // The receiver object is kept in a field so that onDestroy can unregister the same
        // instance.
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it does not restart it, so the receiver stays
        // unregistered until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mConnectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
