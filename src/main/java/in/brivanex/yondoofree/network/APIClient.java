package in.brivanex.yondoofree.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client. Every call returns the raw body as a String; callbacks are delivered
 * on the main looper. The base URL is read from the system property {@link #BASE_URL_PROPERTY}.
 */
public class APIClient {

    public static final String BASE_URL_PROPERTY = "yondoofree.api.url";
    public static final String BASE_URL = "https://api.themoviedb.org/3/";

    /**
     * Builds a new client per call, so a changed base URL property takes effect on the next
     * request.
     */
    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit requires the base URL to end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
