/*
 * Drives the login of an account with an unverified phone through the real screens under
 * Robolectric, against the StandIn backend rule. openCodeScreen logs in and waits for the verify
 * prompt. It checks that no user was saved, clicks yes, and builds the code screen from the intent
 * the login screen started. It then waits until the backend has recorded a code. Each test seeds
 * the account first, because openCodeScreen relies on it being in the store.
 */
package com.drareren.crickslab.userOnBoarding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ChangePasswordActivity;
import com.drareren.crickslab.Umpire.Activities.LoginWithCodeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account whose phone is not verified logs in through a texted pin on the code screen. */
@RunWith(AppTestRunner.class)
public class VerifyWithCodeJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Ids of the four single-digit fields, in the order typePin fills them: index i takes the
     * pin's i-th character.
     */
    private static final int[] DIGITS = {R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4};

    private JsonObject unverifiedUser() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // Marks the seeded account as unverified (key used as given), so the login is answered
        // with the verify prompt instead of a signed-in user.
        me.addProperty("#phone_verified", false);
        return me;
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // The click only sends the request; callers must await before reading any result, since
        // answers are delivered through the main looper.
        login.findViewById(R.id.btnContinue).performClick();
        return login;
    }

    /** From the login screen's "not verified" prompt ("Show me the code") to the code screen, which asks for a code. */
    private LoginWithCodeActivity openCodeScreen() {
        LoginActivity login = logIn("ali@example.com", "Secret#123");
        StandIn.await("the verify prompt", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring btnYes tells the verify prompt apart from any other dialog that may be the
            // latest one.
            return d != null && d.isShowing() && d.findViewById(R.id.btnYes) != null;
        });
        // The unverified login must not have signed anyone in.
        assertNull(AppPrefs.loadUser(login));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // getNextStartedActivity takes the intent off the queue, so later peeks on the login
        // screen see only newer starts.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginWithCodeActivity.class.getName(), next.getComponent().getClassName());
        // Building from that intent hands the code screen whatever extras the login screen put on
        // it.
        LoginWithCodeActivity codeScreen = Robolectric.buildActivity(LoginWithCodeActivity.class, next).setup().get();
        // The code is recorded asynchronously; waiting here lets callers read a non-null
        // signupCode.
        StandIn.await("the texted code", () -> backend.signupCode("ali@example.com") != null);
        return codeScreen;
    }

    private static void typePin(LoginWithCodeActivity codeScreen, String pin) {
        // Needs a pin of at least four characters, for example "4821" puts "4", "8", "2", "1" in
        // the four fields. Nothing else submits, so the screen must act once the last digit is
        // set.
        for (int i = 0; i < 4; i++)
            ((EditText) codeScreen.findViewById(DIGITS[i])).setText(pin.substring(i, i + 1));
    }

    @Test
    public void theTextedPinVerifiesTheAccountAndItLogsIn() {
        unverifiedUser();
        LoginWithCodeActivity codeScreen = openCodeScreen();
        typePin(codeScreen, backend.signupCode("ali@example.com"));
        StandIn.await("the password screen", () -> {
            // Peek rather than get, so the intent stays queued for the build below.
            Intent next = shadowOf(codeScreen).peekNextStartedActivity();
            return next != null && ChangePasswordActivity.class.getName().equals(next.getComponent().getClassName());
        });

        ChangePasswordActivity password = Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(codeScreen).getNextStartedActivity()).setup().get();
        ((EditText) password.findViewById(R.id.etNewPassword)).setText("Better#2024");
        ((EditText) password.findViewById(R.id.etConfirmPassword)).setText("Better#2024");
        password.findViewById(R.id.btnContinue).performClick();
        // isFinishing shows that the password screen closed itself after the change was accepted.
        StandIn.await("back to login", password::isFinishing);

        // A fresh login with the new password checks both that the account is now verified and
        // that the password changed.
        LoginActivity login = logIn("ali@example.com", "Better#2024");
        StandIn.await("the signed-in user", () -> AppPrefs.loadUser(login) != null);
        assertEquals("ali@example.com", AppPrefs.loadUser(login).getEmail());
    }

    @Test
    public void aWrongPinIsRefusedAndTheFieldsAreCleared() {
        unverifiedUser();
        LoginWithCodeActivity codeScreen = openCodeScreen();
        String code = backend.signupCode("ali@example.com");
        // Always types a pin that differs from the real code: a code of "1111" gives "2222", and
        // any other code gives "1111".
        typePin(codeScreen, code.equals("1111") ? "2222" : "1111");
        TextView error = codeScreen.findViewById(R.id.labelError);
        StandIn.await("the refusal", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("The code is not valid", error.getText().toString());
        for (int id : DIGITS) assertEquals("", ((EditText) codeScreen.findViewById(id)).getText().toString());
        assertTrue(codeScreen.findViewById(R.id.tvResend).isEnabled());
        // No screen was started, so the refusal keeps the user on the code screen.
        assertNull(shadowOf(codeScreen).peekNextStartedActivity());
    }
}
