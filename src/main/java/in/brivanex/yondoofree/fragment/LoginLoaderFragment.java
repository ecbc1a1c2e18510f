/*
 * Runs the login request as soon as the step is created and shows a signing-in guidance with the
 * username while it waits. The username and password come from the fragment's arguments. The
 * LoginFragment that launched this step must be set as its target, because the success path saves
 * the token and the login flag through it. Both failure paths pop this step off the back stack.
 */
package in.brivanex.yondoofree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidanceStylist;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.brivanex.yondoofree.MainActivity;
import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.network.APIClient;
import in.brivanex.yondoofree.network.APIInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the credentials from {@link LoginFragment}; on success it stores the token through the
 * login form and opens the home screen, otherwise it tells the user and returns to the form.
 */
public class LoginLoaderFragment extends GuidedStepSupportFragment {

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        // Arguments carrying Constants.USERNAME must be set before the fragment is shown.
        return new GuidanceStylist.Guidance("Signing in...", getArguments().getString(Constants.USERNAME), "", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<String> loginCall = apiInterface.login(getArguments().getString(Constants.USERNAME),
                getArguments().getString(Constants.PASSWORD));
        // Retrofit on Android delivers these callbacks on the main thread, so the toast, the
        // activity start and the back-stack pop all run there.
        loginCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The body is a JSON object such as {"token":"..."}, and its token field is
                    // read as a string.
                    String token = new Gson().fromJson(response.body(), JsonObject.class).get("token").getAsString();
                    LoginFragment loginFragment = (LoginFragment) getTargetFragment();
                    loginFragment.saveToken(Constants.LOGIN_TOKEN, token);
                    // The login flag is stored as 1 right after the token.
                    loginFragment.savePrefs(Constants.LOGIN_PREF, 1);
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // Finishing the login activity keeps the back key from returning to the form
                    // once signed in.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), "Invalid username or password.", Toast.LENGTH_SHORT).show();
                    // Any non-2xx reply returns to the form so the user can try again.
                    getFragmentManager().popBackStack();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getActivity(), "Unable to get response from server.", Toast.LENGTH_SHORT).show();
                // A network or conversion error is handled like a rejected login: a toast, then
                // back to the form.
                getFragmentManager().popBackStack();
            }
        });
    }
}
