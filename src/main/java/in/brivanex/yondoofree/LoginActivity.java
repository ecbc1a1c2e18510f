/*
 * Opens the login form by adding LoginFragment as the root guided step, filling the activity's
 * content view.
 */
package in.brivanex.yondoofree;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;

import in.brivanex.yondoofree.fragment.LoginFragment;

/**
 * Loads the {@link LoginFragment} form.
 */
public class LoginActivity extends MasterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the fragment manager restores the step.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, new LoginFragment(), android.R.id.content);
        }
    }
}
