/*
 * Shows the channel screen by inflating its layout and placing a ChannelFragment in the channel
 * container.
 */
package in.brivanex.yondoofree;

import android.os.Bundle;

import in.brivanex.yondoofree.fragment.ChannelFragment;

/**
 * Loads the {@link ChannelFragment} grid.
 */
public class ChannelActivity extends MasterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        // Added only on a fresh start, because after recreation the fragment manager restores the
        // grid itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.channel_container, new ChannelFragment())
                    .commit();
        }
    }
}
