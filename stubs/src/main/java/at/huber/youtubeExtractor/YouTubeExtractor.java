// Stand-in for the YouTube extractor library (at.huber.youtubeExtractor), not that library: it
// asks the stand-in server for a video's stream URLs instead of parsing YouTube pages.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * Resolves a watch URL ("...watch?v=ID") to its streams keyed by itag, by asking
 * GET {base}videos/{ID}/streams on the server named by the system property
 * "yondoofree.api.url". The result, or null and null on any failure, is delivered to
 * {@link #onExtractionComplete} on the main thread.
 */
public abstract class YouTubeExtractor {

    private static final String BASE_URL_PROPERTY = "yondoofree.api.url";
    private static final String DEFAULT_BASE_URL = "https://api.themoviedb.org/3/";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    /** Starts the lookup on a background thread; the stand-in has no DASH or WebM streams to add. */
    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the "v" query parameter is read, so a youtu.be short link gives null here.
                // The library also accepts short links.
                String videoId = Uri.parse(youtubeLink).getQueryParameter("v");
                SparseArray<YtFile> files;
                try {
                    files = videoId == null || videoId.isEmpty() ? null : fetchStreams(videoId);
                } catch (Exception e) {
                    files = null;
                }
                final SparseArray<YtFile> result = files;
                final VideoMeta meta = result == null ? null : new VideoMeta(videoId);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(result, meta);
                    }
                });
            }
        }, "YouTubeExtractor").start();
    }

    /** Returns the streams, or null when the server does not answer 200 or lists none. */
    private static SparseArray<YtFile> fetchStreams(String videoId) throws Exception {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        URL url = new URL(base + "videos/" + URLEncoder.encode(videoId, "UTF-8") + "/streams");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            SparseArray<YtFile> files = new SparseArray<>();
            Iterator<String> itags = json.keys();
            while (itags.hasNext()) {
                String itag = itags.next();
                files.put(Integer.parseInt(itag), new YtFile(json.getString(itag)));
            }
            return files.size() == 0 ? null : files;
        } finally {
            connection.disconnect();
        }
    }
}
