/*
 * Robolectric tests of e-mail and password login against the StandIn backend. typeAndContinue
 * builds the login screen through resume, fills both fields and presses continue. The tests then
 * either wait for the user to be stored in AppPrefs and the home screen to be started, or check
 * that nothing was stored. Where the backend is involved, the account is created with backend.user
 * before typing, so the stored password is the one being matched.
 */
package com.drareren.crickslab.userOnBoarding;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with e-mail and password from the login screen. */
@RunWith(AppTestRunner.class)
public class LoginJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private LoginActivity typeAndContinue(String email, String password) {
        // setup() takes the activity through create, start and resume, so the views can be found
        // and clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnContinue).performClick();
        return login;
    }

    @Test
    public void emailLoginStoresTheUserAndOpensHome() {
        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        Context app = RuntimeEnvironment.getApplication();
        LoginActivity login = typeAndContinue("ali@example.com", "Secret#123");
        // The login is answered asynchronously, so the test polls AppPrefs until a user appears.
        StandIn.await("the signed-in user", () -> AppPrefs.loadUser(app) != null);
        User user = AppPrefs.loadUser(app);
        assertEquals("ali@example.com", user.getEmail());
        // The screen finishes only after launching home. The next started activity is then read
        // from the application shadow.
        StandIn.await("home", login::isFinishing);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isLogin", false));
    }

    @Test
    public void aWrongPasswordLogsNobodyIn() {
        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        LoginActivity login = typeAndContinue("ali@example.com", "Wrong#123");
        // A dialog is already showing right after the click. Its closing is taken as the point
        // when the refusal has been handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.await("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppPrefs.loadUser(login));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void anInvalidEmailIsNotSent() {
        // The malformed address is caught on the form: the e-mail layout shows an error, and no
        // user is stored.
        LoginActivity login = typeAndContinue("not-an-email", "Secret#123");
        TextInputLayout emailLayout = login.findViewById(R.id.tilEmail);
        assertNotNull(emailLayout.getError());
        assertNull(AppPrefs.loadUser(login));
    }
}
