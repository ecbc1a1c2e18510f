// Stand-in for the YouTube extractor library (at.huber.youtubeExtractor), not that library: it
// asks the stand-in server for a video's stream URLs instead of parsing YouTube pages.
package at.huber.youtubeExtractor;

/** One stream of a video. */
public class YtFile {

    /**
     * Holds only the URL. The library's YtFile also carries the stream's format.
     */
    private final String mUrl;

    YtFile(String url) {
        mUrl = url;
    }

    /** The stream's URL. */
    public String getUrl() {
        return mUrl;
    }
}
