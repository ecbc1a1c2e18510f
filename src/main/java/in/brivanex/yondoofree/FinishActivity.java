/*
 * Full-screen, screen-on activity whose only content is a FinishFragment added into its
 * finish_fragment container.
 */
package in.brivanex.yondoofree;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import in.brivanex.yondoofree.fragment.FinishFragment;

/**
 * Activity that loads {@link FinishFragment}.
 */
public class FinishActivity extends MasterActivity {
    private static final String TAG = FinishActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only on a first start: after recreation the fragment manager restores the fragment
        // already added, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FinishFragment fragment = new FinishFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.finish_fragment, fragment)
                    .commit();
        }
    }
}
