// Stand-in for the YouTube extractor library (at.huber.youtubeExtractor), not that library: it
// asks the stand-in server for a video's stream URLs instead of parsing YouTube pages.
package at.huber.youtubeExtractor;

/** What is known about an extracted video: only its id. */
public class VideoMeta {

    private final String mVideoId;

    VideoMeta(String videoId) {
        mVideoId = videoId;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
