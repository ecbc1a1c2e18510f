/*
 * Exercises LoginActivity's leanback guided-step form against the test server. Correct credentials
 * store a token and a login flag in prefs and start MainActivity, while blank fields, no network,
 * a wrong password and an unreachable server each toast and leave the same LoginFragment showing.
 * The form is driven through its GuidedActions by id: 1 is the username, 2 the password and 3 the
 * Login button. edit writes the description and then calls onGuidedActionEditedAndProceed, as the
 * framework would after typing. submit is package-visible, so PlaybackTest can log in first.
 */
package in.brivanex.yondoofree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import in.brivanex.yondoofree.comman.Constants;
import in.brivanex.yondoofree.fragment.LoginFragment;
import in.brivanex.yondoofree.network.APIClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The login form against the stand-in server: success goes home, every refusal keeps the user on the form.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordStoresTokenAndGoesHome() {
        LoginActivity login = open();
        submit(login, StandInServer.USERNAME, StandInServer.PASSWORD);

        Intent[] next = new Intent[1];
        // The answer comes back later, so the test polls until an intent is started and keeps it
        // in a one-element array for the checks that follow.
        waitFor(() -> (next[0] = nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(prefs().getString(Constants.LOGIN_TOKEN, null));
        // LOGIN_PREF set to 1 marks a logged-in user; SplashTest sets the same value to skip the
        // form.
        assertEquals(1, prefs().getInt(Constants.LOGIN_PREF, 0));
    }

    @Test
    public void blankFieldsAndNoConnectivityAreToldBeforeSending() {
        LoginActivity login = open();
        LoginFragment form = form(login);

        // The checks run in order (username, password, connectivity), and each click stops at the
        // first unmet one, so the fields are filled one at a time. The toast texts are matched
        // exactly as the app spells them.
        clickLogin(form);
        assertEquals("Username should not be black!", lastToast());

        edit(form, 1, StandInServer.USERNAME);
        clickLogin(form);
        assertEquals("Password should not be black!", lastToast());

        edit(form, 2, StandInServer.PASSWORD);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app report no connectivity before it sends anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickLogin(form);
        assertEquals(login.getString(R.string.internet_not_connected), lastToast());

        idleFor(500);
        // assertSame shows the guided step was never replaced, so no answer moved the form on.
        assertSame("nothing sent", form, form(login));
        assertNull(nextStarted(login));
    }

    @Test
    public void refusalOrNoAnswerReturnsToTheForm() {
        LoginActivity login = open();
        LoginFragment form = form(login);
        submit(login, StandInServer.USERNAME, "wrong");
        waitFor(() -> "Invalid username or password.".equals(lastToast()));
        idleFor(500);
        assertSame(form, form(login));

        // Port 1 on loopback refuses connections, which gives the no-response path; the test
        // relies on APIClient reading this property when the request is built.
        System.setProperty(APIClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        submit(login, StandInServer.USERNAME, StandInServer.PASSWORD);
        waitFor(() -> "Unable to get response from server.".equals(lastToast()));
        idleFor(500);
        assertSame(form, form(login));
        assertNull(nextStarted(login));
        assertNull(prefs().getString(Constants.LOGIN_TOKEN, null));
    }

    private static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The idle gives the guided-step fragment time to be added before the form is looked up.
        idleFor(500);
        return login;
    }

    private static LoginFragment form(LoginActivity login) {
        // Returns whichever guided step is on top, so assertSame against an earlier result detects
        // a change of step.
        return (LoginFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(
                login.getSupportFragmentManager());
    }

    /** Types both fields and presses Login, as a user on the form would. */
    static void submit(LoginActivity login, String username, String password) {
        LoginFragment form = form(login);
        edit(form, 1, username);
        edit(form, 2, password);
        clickLogin(form);
        // The idle lets the click's work run before the caller checks toasts or started intents.
        idleFor(100);
    }

    private static void edit(LoginFragment form, long id, String text) {
        // A null result for an unknown id would fail on the next line.
        GuidedAction action = form.findActionById(id);
        action.setDescription(text);
        form.onGuidedActionEditedAndProceed(action);
    }

    private static void clickLogin(LoginFragment form) {
        // Login is a button action, not a list action, so its view is found among the button views
        // by position and clicked.
        form.getButtonActionItemView(form.findButtonActionPositionById(3)).performClick();
        idleFor(100);
    }
}
