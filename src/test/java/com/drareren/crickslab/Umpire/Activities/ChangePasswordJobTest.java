/*
 * Opens the change-password screen, types the old, new and confirmation passwords, and checks
 * which password the backend's stored hash then matches. fill builds the screen and fills the
 * fields. Each test then reads the save button's visibility or clicks it. Two tests sign in a
 * seeded user first, so that the change call is made as that user.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Auth;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A signed-in user changes the password (the profile's security page opens this screen with isAdmin). */
@RunWith(AppTestRunner.class)
public class ChangePasswordJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Types into the three fields but never clicks save; the isAdmin extra is what the screen gets
     * when the profile opens it.
     */
    private ChangePasswordActivity fill(String old, String password, String confirmation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("isAdmin", true);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.etNewPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etConfirmPassword)).setText(confirmation);
        return screen;
    }

    @Test
    public void theNewPasswordReplacesTheOld() {
        // The user is created with the old password, and signIn stores that session for the
        // screen's calls.
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        ChangePasswordActivity screen = fill("Secret#123", "Better#2024", "Better#2024");
        View save = screen.findViewById(R.id.btnContinue);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // The screen finishing marks a successful change; the stored hash is checked only after
        // that.
        StandIn.await("the change", screen::isFinishing);
        assertTrue(Auth.checkPassword("Better#2024", Json.str(me, "#password")));
    }

    @Test
    public void aWeakPasswordCannotBeSaved() {
        // No user is needed here, because the five-character password hides the save button before
        // any call is made.
        ChangePasswordActivity screen = fill("Secret#123", "short", "short");
        assertEquals(View.GONE, screen.findViewById(R.id.btnContinue).getVisibility());
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        ChangePasswordActivity screen = fill("Secret#123", "Better#2024", "Better#2025");
        screen.findViewById(R.id.btnContinue).performClick();
        // An error shows on the confirmation field and the screen stays open. The old password
        // still matches, so no change reached the backend.
        assertNotNull(((TextInputLayout) screen.findViewById(R.id.tilConfirmPassword)).getError());
        assertFalse(screen.isFinishing());
        assertTrue(Auth.checkPassword("Secret#123", Json.str(me, "#password")));
    }
}
