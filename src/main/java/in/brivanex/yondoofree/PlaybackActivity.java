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
            // After recreation the fragment manager has restored the fragment into the content
            // view; look it up instead of creating another.
            mPlaybackFragment = (PlaybackFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        }
    }

    /**
     * Takes the media keys before the focused view: the controls' seek bar would take rewind and
     * fast forward itself and do nothing with them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                if (down) mPlaybackFragment.skipToNext();
                // Both down and up are consumed so neither reaches the focused view; the action
                // runs on each down, including key repeats while held.
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                if (down) mPlaybackFragment.skipToPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                if (down) mPlaybackFragment.rewind();
                return true;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (down) mPlaybackFragment.fastForward();
                return true;
        }
        // All other keys follow normal dispatch.
        return super.dispatchKeyEvent(event);
    }
}
