package in.brivanex.yondoofree;

import android.os.Bundle;
import android.view.KeyEvent;

import in.brivanex.yondoofree.fragment.PlaybackFragment;

/**
 * Loads {@link PlaybackFragment} and passes the media keys to it.
 */
public class PlaybackActivity extends MasterActivity {
    private PlaybackFragment mPlaybackFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mPlaybackFragment = new PlaybackFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, mPlaybackFragment)
                    .commit();
        } else {
            mPlaybackFragment = (PlaybackFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                mPlaybackFragment.skipToNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                mPlaybackFragment.skipToPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                mPlaybackFragment.rewind();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                mPlaybackFragment.fastForward();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
