package in.brivanex.yondoofree;

import android.app.Application;

/**
 * Application that keeps its own instance, so static helpers such as
 * {@link in.brivanex.yondoofree.comman.ConnectivityReceiver#isConnected()} can reach a context.
 */
public class MasterApplication extends Application {
    private static MasterApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null.
        mInstance = this;
    }

    public static synchronized MasterApplication getInstance() {
        return mInstance;
    }
}
