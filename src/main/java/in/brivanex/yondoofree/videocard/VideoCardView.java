/*
 * Stacks a full-size VideoView under a full-size ImageView, so the image covers the card until a
 * video is ready. startVideo plays the stored URL, the prepared callback then hides the image, and
 * stopVideo stops playback and shows the image again. The cycle can repeat with a new URL given
 * through setVideoUrl.
 */
package in.brivanex.yondoofree.videocard;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Preview card: an image that a trailer video replaces while it plays.
 */
public class VideoCardView extends FrameLayout {
    private final VideoView mVideoView;
    private final ImageView mMainImageView;
    private String mVideoUrl;

    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMainImageView = new ImageView(context);
        mMainImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the VideoView, so the FrameLayout draws the image on top of the video.
        addView(mMainImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Hides the image only once the player is prepared, so the card never shows an
                // empty video surface while the stream loads.
                mMainImageView.setVisibility(GONE);
            }
        });
    }

    public ImageView getMainImageView() {
        return mMainImageView;
    }

    /**
     * The view must already have layout params, from its parent or set beforehand; getLayoutParams
     * would otherwise give null.
     */
    public void setMainContainerDimensions(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * Only stores the URL; it takes effect at the next startVideo.
     */
    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    /**
     * Plays the last URL given; an empty one keeps the image.
     */
    public void startVideo() {
        if (mVideoUrl == null || mVideoUrl.isEmpty()) {
            return;
        }
        mVideoView.setVideoURI(Uri.parse(mVideoUrl));
        mVideoView.start();
    }

    public void stopVideo() {
        mVideoView.stopPlayback();
        // Showing the image again means the next startVideo hides it again only when that video is
        // prepared.
        mMainImageView.setVisibility(VISIBLE);
    }
}
