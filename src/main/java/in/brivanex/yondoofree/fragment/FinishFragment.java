/*
 * Asks the user to confirm leaving, using a guided step with a logo, title and description above
 * two actions.
 */
package in.brivanex.yondoofree.fragment;

import android.os.Bundle;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import in.brivanex.yondoofree.R;

import java.util.List;

/**
 * Exit screen: Yes leaves the app, No returns to the home screen.
 */
public class FinishFragment extends GuidedStepSupportFragment {
    /**
     * Compared against the clicked action's id; the values only need to differ.
     */
    private static final int ACTION_YES = 1;
    private static final int ACTION_NO = 2;

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.exit_title),
                getString(R.string.exit_description), "",
                getResources().getDrawable(R.drawable.ic_action_logos));
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder().id(ACTION_YES).title(getString(R.string.exit_yes)).build());
        actions.add(new GuidedAction.Builder().id(ACTION_NO).title(getString(R.string.exit_no)).build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // Yes finishes this activity and every activity below it that shares its task affinity.
        // Any other action, here only No, finishes just the current activity, which returns to
        // whatever started it.
        if (action.getId() == ACTION_YES) {
            getActivity().finishAffinity();
        } else {
            getActivity().finish();
        }
    }
}
