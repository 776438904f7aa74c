package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the profile shows the account's details, and logging out forgets the user and goes home. */
@RunWith(AppTestRunner.class)
public class ProfileJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void profileShowsTheAccountAndLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(app, me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StandIn.await("the basic info page", () -> profile.findViewById(R.id.tv_email_desc) != null);
        assertEquals("ali@example.com", ((TextView) profile.findViewById(R.id.tv_email_desc)).getText().toString());

        profile.findViewById(R.id.btnlogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AppPrefs.loadUser(app));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), home.getComponent().getClassName());
    }
}
