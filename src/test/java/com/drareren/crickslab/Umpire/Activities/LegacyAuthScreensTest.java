package com.drareren.crickslab.Umpire.Activities;

import android.app.Activity;
import android.widget.EditText;

import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginWithPhoneActivity;
import com.drareren.crickslab.userOnBoarding.SignupNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertFalse;

/** The sign-in screens nothing starts any more (jobs 2 to 5): each works when started directly. */
@RunWith(AppTestRunner.class)
public class LegacyAuthScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theLoginWithPhoneScreenLogsIn() {
        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        LoginWithPhoneActivity login = Robolectric.buildActivity(LoginWithPhoneActivity.class).setup().get();
        type(login, R.id.etPhone, "3001234567");
        type(login, R.id.etPassword, "Secret#123");
        login.findViewById(R.id.btnContinue).performClick();
        StandIn.await("the signed-in user", () -> AppPrefs.loadUser(login) != null);
    }

    @Test
    public void theOldForgotPasswordScreenSendsAResetCode() {
        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.etEmail, "ali@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        StandIn.await("the reset code", () -> backend.signupCode("ali@example.com") != null);
    }

    @Test
    public void theOtherSignUpAndPasscodeScreensOpen() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(SignupNewActivity.class, PasscodeActivity.class))
            assertFalse(screen.getSimpleName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
    }
}
