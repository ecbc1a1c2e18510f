/*
 * Runs a guided-step login form. Two editable actions collect the username and password into
 * formEntry as each one is edited, and a login button action checks them. On a click the device
 * must be connected and both fields non-empty. The values are then passed as "USERNAME" and
 * "PASSWORD" arguments to a LoginLoaderFragment, which is pushed with this fragment as its target.
 * saveToken and savePrefs write string and int values to the default shared preferences.
 */
package in.brivanex.yondoofree.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import in.brivanex.yondoofree.R;
import in.brivanex.yondoofree.comman.ConnectivityReceiver;
import in.brivanex.yondoofree.network.APIInterface;

import java.util.List;

public class LoginFragment extends GuidedStepSupportFragment {

    /**
     * Both fields start as "", so the emptiness checks at click time hold until the user edits
     * them.
     */
    private FormRequest formEntry = new FormRequest();
    private APIInterface apiInterface;

    private static final int ACTION_NAME = 1;
    private static final int ACTION_PASSWORD = 2;
    private static final int ACTION_LOGIN = 3;

    /**
     * This builds a fixed, non-editable action. LoginFragment uses it only for the login button.
     */
    private static void addAction(List<GuidedAction> actions, long id, String title,
                                  String desc) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(desc)
                .descriptionEditable(false)
                .build());

    }

    /**
     * This builds an action whose description is the editable text. descType sets the keyboard and
     * input type of that field.
     */
    private static void addEditableAction(List<GuidedAction> actions, long id,
                                          String title,
                                          String desc, int descType) {
        actions.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .descriptionEditable(true)
                .descriptionInputType(descType)
                .description(desc)
                .build()
        );
    }


    @Override
    public void onCreateButtonActions(
            List<GuidedAction> actions, Bundle savedInstanceState) {
        super.onCreateButtonActions(actions, savedInstanceState);
        // The login button goes in the button column, with an empty description.
        addAction(actions, ACTION_LOGIN, getString(R.string.guidance_login), "");

    }


    @Override
    public GuidanceStylist onCreateGuidanceStylist() {
        // Overriding onProvideLayoutId swaps the guidance panel's layout for
        // R.layout.info_login_guidance.
        return new GuidanceStylist() {
            @Override
            public int onProvideLayoutId() {
                return R.layout.info_login_guidance;
            }
        };
    }

    @Override
    public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateBackgroundView(inflater, container, savedInstanceState);
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        String title = getResources().getString(R.string.guidance_welcome);
        Drawable icon = getResources().getDrawable(R.drawable.ic_action_logos);
        // The Guidance arguments are title, description, breadcrumb and icon, so only the title
        // and icon are shown.
        return new GuidanceStylist.Guidance(title, "", "", icon);
    }

    @Override
    public void onCreateActions(List<GuidedAction> actions, Bundle savedInstanceState) {
        // The ids here are the ones onGuidedActionEditedAndProceed checks when copying the text
        // into formEntry.
        addEditableAction(actions, ACTION_NAME, "Username", "",
                InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_NORMAL);
        addEditableAction(actions, ACTION_PASSWORD, "Password", "",
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }



    @Override
    public long onGuidedActionEditedAndProceed(GuidedAction action) {
            // The edited text is captured when the user leaves a field. A field the user never
            // edits stays "".
            if (action.getId() == ACTION_NAME) {
                formEntry.setUsername(action.getDescription().toString());
            } else if (action.getId() == ACTION_PASSWORD) {
                formEntry.setPassword(action.getDescription().toString());
            }

        // The superclass result decides which action takes focus after the edit.
        return super.onGuidedActionEditedAndProceed(action);
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        // The long id is narrowed to int before it is compared with ACTION_LOGIN.
        if ((int) action.getId() == ACTION_LOGIN) {
            if (ConnectivityReceiver.isConnected()) {

                // The checks run in order, so if both fields are empty only the username toast
                // appears.
                if (formEntry.getUsername().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Username should not be black!", Toast.LENGTH_SHORT).show();
                } else if (formEntry.getPassword().equalsIgnoreCase("")) {
                    Toast.makeText(getActivity(), "Password should not be black!", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("USERNAME", formEntry.getUsername());
                    bundle.putString("PASSWORD", formEntry.getPassword());
                    GuidedStepSupportFragment fragment = new LoginLoaderFragment();
                    fragment.setArguments(bundle);
                    // Setting the target lets the loader reach this fragment through
                    // getTargetFragment().
                    fragment.setTargetFragment(this, 0);
                    // GuidedStepSupportFragment.add pushes the loader as the next step, placing it
                    // above this fragment.
                    add(getFragmentManager(), fragment);}
            } else {
                Toast.makeText(getActivity(), getString(R.string.internet_not_connected), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * This is an inner class, so each instance is tied to the LoginFragment that created it.
     */
    public class FormRequest {
        private String username = "";
        private String password = "";

        @Override
        public String toString() {
            return "FormRequest{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

    }


    /**
     * The activity must be attached, because getActivity() supplies the context. commit() writes
     * to disk synchronously, and its boolean result is not checked.
     */
    public void saveToken(String key, String token) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, token);
        editor.commit();

    }

    /**
     * This matches saveToken but stores an int under the key.
     */
    public void savePrefs(String key, int token) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, token);
        editor.commit();

    }

}
