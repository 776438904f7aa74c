/*
 * Robolectric tests of the multi-step SignUpActivityNew against the StandIn backend, at fixed
 * screen sizes set by qualifiers. step waits for a field to exist, lets delayed main-thread work
 * run, then types into it. next waits for continue to be enabled, then taps it. upToThePhone
 * chains these through first name, last name, e-mail, a country picked from a dialog, and phone.
 * The tests continue from the code step: a correct code and password, a wrong code, a phone
 * already registered, going back, and recreating the activity while a check is pending.
 */
package com.drareren.crickslab.userOnBoarding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constants.AppPrefs;
import standin.Accounts;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Step-by-step sign-up (first name, last name, e-mail, phone, the texted code, password) ends signed in. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SignUpJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The 400 ms idle runs delayed work of the new step before typing, so the text is not
     * overwritten or typed into a step still appearing.
     */
    private static void step(SignUpActivityNew screen, int field, String text) {
        StandIn.await("the step with " + field, () -> screen.findViewById(field) != null);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Continue is tapped only once enabled, which the screen presumably ties to valid input;
     * tapping earlier could be ignored.
     */
    private static void next(SignUpActivityNew screen) {
        StandIn.await("continue enabled", () -> screen.findViewById(R.id.btnContinue).isEnabled());
        Screens.tap(screen.findViewById(R.id.btnContinue));
    }

    /** Sign-up from its first step up to the phone (country code 92), each step continued. */
    private static SignUpActivityNew upToThePhone(String first, String last, String email, String phone) {
        // The short form starts a fresh sign-up and uses country code "92".
        return upToThePhone(Robolectric.buildActivity(SignUpActivityNew.class).setup(), first, last, email, "92", phone);
    }

    /** The same on a started sign-up, with the given country code. */
    private static SignUpActivityNew upToThePhone(ActivityController<SignUpActivityNew> started, String first, String last,
                                                  String email, String countryCode, String phone) {
        Context app = RuntimeEnvironment.getApplication();
        SignUpActivityNew screen = started.get();
        step(screen, R.id.etName, first);
        next(screen);
        // Both name steps use etName. This wait makes sure the last name goes into the last-name
        // step: it holds until etEmail and labelReferral are both absent.
        StandIn.await("the last-name step", () -> screen.findViewById(R.id.etEmail) == null && screen.findViewById(R.id.labelReferral) == null);
        step(screen, R.id.etName, last);
        next(screen);
        step(screen, R.id.etEmail, email);
        next(screen);

        StandIn.await("the phone step", () -> screen.findViewById(R.id.llCountryCode) != null);
        // The picker is opened only after the country codes have been stored in AppPrefs, so its
        // list is filled.
        StandIn.await("the country codes", () -> AppPrefs.loadCountryCodes(app) != null && !AppPrefs.loadCountryCodes(app).isEmpty());
        Screens.tap(screen.findViewById(R.id.llCountryCode));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView codes = picker.findViewById(R.id.list);
        // The list is searched for the first entry whose country code equals the argument. If none
        // matches, nothing is clicked and the default country stays.
        for (int i = 0; i < codes.getAdapter().getCount(); i++) {
            if (countryCode.equals(((CountryCodes) codes.getAdapter().getItem(i)).getCountryCode())) {
                // performItemClick needs a row view, so one is built from the adapter for that
                // position.
                codes.performItemClick(codes.getAdapter().getView(i, null, codes), i, i);
                break;
            }
        }
        step(screen, R.id.etPhone, phone);
        next(screen);
        return screen;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the default size, where the password step is taller than the screen
    public void aNewPlayerSignsUpWithAPhoneCode() {
        Context app = RuntimeEnvironment.getApplication();
        SignUpActivityNew screen = upToThePhone("Ali", "Khan", "ali@example.com", "3001234567");

        StandIn.await("the code step", () -> screen.findViewById(R.id.etDigit1) != null);
        String code = backend.signupCode("3001234567");
        int[] digits = {R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        Screens.tap(screen.findViewById(R.id.btnContinue));

        // On this short screen the confirm field is tapped before typing into it, since the
        // password step is taller than the screen.
        step(screen, R.id.etNewPassword, "Secret#2024");
        Screens.tap(screen.findViewById(R.id.etConfirmPassword));
        step(screen, R.id.etConfirmPassword, "Secret#2024");
        next(screen);

        // Finishing the password step signs the user in. The backend account is then expected to
        // be active and to hold the typed first name.
        StandIn.await("signed in", () -> AppPrefs.loadUser(app) != null);
        User user = AppPrefs.loadUser(app);
        assertEquals("ali@example.com", user.getEmail());
        JsonObject account = Accounts.byEmail(backend.store(), "ali@example.com");
        assertEquals("active", Json.str(account, "status"));
        assertEquals("Ali", Json.str(account, "first_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongCodeKeepsTheUserOnTheCodeStep() {
        SignUpActivityNew screen = upToThePhone("Sara", "Ahmed", "sara@example.com", "3007654321");
        StandIn.await("the code step", () -> screen.findViewById(R.id.etDigit1) != null);
        String code = backend.signupCode("3007654321");
        // The wrong code is whichever of "0000" and "1111" differs from the real one. For example,
        // a real "0000" gives "1111".
        String wrong = code.equals("0000") ? "1111" : "0000";
        int[] digits = {R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(digits[i])).setText(wrong.substring(i, i + 1));
        }
        Screens.tap(screen.findViewById(R.id.btnContinue));
        // The refusal shows labelError, and the password step never appears.
        StandIn.await("the refusal", () -> screen.findViewById(R.id.labelError).getVisibility() == android.view.View.VISIBLE);
        assertTrue(screen.findViewById(R.id.etNewPassword) == null);
    }

    @Test
    public void aPhoneAlreadyRegisteredIsSentToThePhoneLogin() {
        // An account already holds this phone. The sign-up below uses a different e-mail with the
        // same phone.
        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        Context app = RuntimeEnvironment.getApplication();
        upToThePhone("Ali", "Khan", "ali.khan@example.com", "3001234567");

        StandIn.await("the phone login", () -> {
            // Each poll first advances the looper by 100 ms, so delayed work can start the phone
            // login.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginWithPhoneActivity.class.getName(), opened.getComponent().getClassName());
        // The phone login is built from the started intent. The existing password signs in the
        // original account, shown by its e-mail.
        LoginWithPhoneActivity login = Robolectric.buildActivity(LoginWithPhoneActivity.class, opened).setup().get();
        ((EditText) login.findViewById(R.id.etPassword)).setText("Secret#123");
        Screens.tap(login.findViewById(R.id.btnContinue));
        StandIn.await("the signed-in user", () -> AppPrefs.loadUser(app) != null);
        assertEquals("ali@example.com", AppPrefs.loadUser(app).getEmail());
    }

    @Test
    public void backFromTheCodeStepThePickedCountryIsSentAgain() {
        // Country code "1" is picked with a ten-digit number, so the test can check that this
        // choice, not the default, reaches the backend.
        SignUpActivityNew screen = upToThePhone(Robolectric.buildActivity(SignUpActivityNew.class).setup(),
                "Tom", "Hill", "tom@example.com", "1", "2025550123");
        StandIn.await("the code step", () -> screen.findViewById(R.id.etDigit1) != null);
        // Back returns to the phone step, where continuing sends the phone again.
        Screens.tap(screen.findViewById(R.id.clBack));
        StandIn.await("the phone step", () -> screen.findViewById(R.id.llCountryCode) != null);
        next(screen);
        StandIn.await("the code step again", () -> screen.findViewById(R.id.etDigit1) != null);
        // The stored account's country is "United States", so the country picked before going back
        // was sent again.
        assertEquals("United States", Json.str(Accounts.byEmail(backend.store(), "tom@example.com").getAsJsonObject("country"), "countryName"));
    }

    @Test
    public void turningTheScreenWhileTheCodeIsCheckedKeepsTheSignUp() {
        // The controller is kept so that the activity can be recreated mid-request.
        ActivityController<SignUpActivityNew> started = Robolectric.buildActivity(SignUpActivityNew.class).setup();
        SignUpActivityNew screen = upToThePhone(started, "Sara", "Ahmed", "sara@example.com", "92", "3007654321");
        StandIn.await("the code step", () -> screen.findViewById(R.id.etDigit1) != null);
        String wrong = backend.signupCode("3007654321").equals("0000") ? "1111" : "0000";
        int[] digits = {R.id.etDigit1, R.id.etDigit2, R.id.etDigit3, R.id.etDigit4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(digits[i])).setText(wrong.substring(i, i + 1));
        }
        screen.findViewById(R.id.btnContinue).performClick();
        // recreate rebuilds the activity before the wrong-code answer arrives. awaitAnswers then
        // lets the backend reply reach the new instance.
        SignUpActivityNew turned = started.recreate().get(); // turned before the answer lands
        StandIn.awaitAnswers("the code check");
        // After the refusal, the recreated screen still shows the code step.
        assertTrue(turned.findViewById(R.id.etDigit1).isShown());
    }
}
