/*
 * Hosts the full-screen home screen and lets a fragment take over the back key. The most recently
 * set OnBackPressedListener receives each back press, and the activity's default back handling
 * runs only when none is set.
 */
package in.brivanex.yondoofree;

import android.os.Bundle;
import android.view.WindowManager;

import in.brivanex.yondoofree.fragment.MainFragment;

/**
 * Home screen: loads {@link MainFragment} and hands the back key to its listener.
 */
public class MainActivity extends MasterActivity {

    public static interface OnBackPressedListener {
        void doBack();
    }

    /**
     * Only one listener is kept; each setOnBackPressedListener call replaces the previous one.
     */
    protected OnBackPressedListener onBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Added only on a fresh start; after recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MainFragment())
                    .commit();
        }
    }

    /**
     * Passing null brings back the default back behaviour.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedListener != null) {
            onBackPressedListener.doBack();
        } else {
            super.onBackPressed();
        }
    }
}
