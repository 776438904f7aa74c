/*
 * Tests the forgotten-password chain, ForgotPasswordActivity → LoginWithCodeActivity →
 * ChangePasswordActivity → LoginActivity, against the StandIn backend. Each screen is built from
 * the intent its predecessor started, so the extras flow along as they would on a device. The code
 * sent for the phone is read from backend.signupCode and typed one digit per field. The result is
 * judged by checking the new password against the "#password" value held on the user object
 * created at the start.
 */
package com.drareren.crickslab.userOnBoarding;

import android.content.Intent;
import android.widget.EditText;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.ChangePasswordActivity;
import com.drareren.crickslab.Umpire.Activities.LoginWithCodeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import standin.Auth;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is reset with the code texted to the phone. */
@RunWith(AppTestRunner.class)
public class RecoverPasswordJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theTextedCodeLetsTheUserSetANewPassword() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // The phone number, country code and country id go in a HashMap, passed as the "user"
        // extra of the first screen.
        HashMap<String, Object> phone = new HashMap<>();
        phone.put("phone_number", "3001234567");
        phone.put("country_code", "92");
        phone.put("country_id", 1);
        Intent forgot = new Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity.class).putExtra("user", phone);
        ForgotPasswordActivity request = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        request.findViewById(R.id.btnContinue).performClick();
        // The next started activity is only peeked here, so it stays queued for
        // getNextStartedActivity below.
        StandIn.await("the code screen", () -> {
            Intent next = shadowOf(request).peekNextStartedActivity();
            return next != null && LoginWithCodeActivity.class.getName().equals(next.getComponent().getClassName());
        });

        LoginWithCodeActivity codeScreen = Robolectric.buildActivity(LoginWithCodeActivity.class, shadowOf(request).getNextStartedActivity()).setup().get();
        String code = backend.signupCode("3001234567");
        int[] digits = {R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4};
        // Each of the four code characters goes into its own field. For example, code "4821" puts
        // "4" in etDigit1 and "1" in etDigit4. This assumes the code is at least four characters
        // long.
        for (int i = 0; i < 4; i++) {
            ((EditText) codeScreen.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        // Runs main-thread work posted by the typed digits before continue is pressed.
        ShadowLooper.idleMainLooper();
        codeScreen.findViewById(R.id.btnContinue).performClick();
        // The change-password screen is read straight away, without polling, so the code check
        // must have started it within the click.
        Intent change = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());

        ChangePasswordActivity reset = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        ((EditText) reset.findViewById(R.id.etNewPassword)).setText("Better#2024");
        ((EditText) reset.findViewById(R.id.etConfirmPassword)).setText("Better#2024");
        reset.findViewById(R.id.btnContinue).performClick();
        StandIn.await("the reset", reset::isFinishing);
        // The same object returned by backend.user is read after the reset, so the new password
        // must be checkable against its "#password" value.
        assertTrue(Auth.checkPassword("Better#2024", Json.str(me, "#password")));
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }
}
