/*
 * Checks the account screens of ProfileActivity against the StandIn backend: a test creates an
 * account with backend.user, signs it in on the application, builds the activity and idles the
 * main looper before tapping. Dialogs are reached through ShadowDialog.getLatestDialog, so each
 * one is read right after the tap that opened it. Outcomes are read from views, from AppPrefs,
 * from the users table and from the intents that the profile or the application started.
 * renameInTheProfile holds the sign-in, open and rename steps that the two editing tests share.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constants.AppPrefs;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The profile shows the account's details, logging out forgets the user and goes home, the account can be deleted; the subscription tab shows the package and the security tab opens the password change. */
@RunWith(AppTestRunner.class)
public class ProfileJobTest {
    /**
     * A new test instance per method gives each test its own backend and accounts.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void profileShowsTheAccountAndLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // Signing in comes before the activity is built, so the profile opens on this account.
        backend.signIn(app, me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The email field may not exist right after setup, so the test waits for it before reading
        // it.
        StandIn.await("the basic info page", () -> profile.findViewById(R.id.tv_email_desc) != null);
        assertEquals("ali@example.com", ((TextView) profile.findViewById(R.id.tv_email_desc)).getText().toString());

        profile.findViewById(R.id.btnlogout).performClick();
        // The latest dialog is the logout confirmation opened by the click above.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        // Idling lets the work posted by the confirm run before the stored user and the started
        // home screen are checked.
        ShadowLooper.idleMainLooper();
        assertNull(AppPrefs.loadUser(app));
        // The home intent is taken from the application's shadow, not from the profile's.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void editingTheProfileSavesIt() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        renameInTheProfile(me);
    }

    /** An account with no country on record edits its name without picking one: it is saved and the header shows it. */
    @Test
    public void editingTheProfileWithoutACountrySavesIt() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // All three country keys are removed from the record before sign-in, so the account has no
        // country in any form.
        for (String k : new String[]{"country", "country_id", "country_code"}) me.remove(k);
        ProfileActivity profile = renameInTheProfile(me);
        assertEquals("Ali Raza", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(app, me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StandIn.await("the basic info page", () -> profile.findViewById(R.id.tvDelAccount) != null);
        profile.findViewById(R.id.tvDelAccount).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // The account counts as deleted once the users table is empty; this test created only this
        // one account.
        StandIn.await("the account deleted", () -> backend.table("users").size() == 0);
        // Each poll moves the main looper on by 500 ms, so the 1.5 s delay has passed after about
        // three polls.
        StandIn.await("logged out", () -> { // the app goes home 1.5 s after the reply
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return AppPrefs.loadUser(app) == null;
        });
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // labels measured as drawn
    public void theSubscriptionAndSecurityTabs() {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // The signed-in record carries a current package whose title and payment net total are
        // expected on the subscription tab.
        me.add("currentPackage", Json.obj("id", "1", "title", "Club Pro", "message", "12 of 50 matches used",
                "payment", Json.obj("netTotalText", "PKR 5,000")));
        backend.signIn(app, me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RadioButton) profile.findViewById(R.id.rbSubscription)).getLineCount()); // one line on a 320 dp phone
        ((RadioButton) profile.findViewById(R.id.rbSubscription)).setChecked(true);
        // Checking the radio button switches the tab; idling lets the switch run before its views
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Club Pro", ((TextView) profile.findViewById(R.id.tvPackageTitle)).getText().toString());
        assertEquals("PKR 5,000", ((TextView) profile.findViewById(R.id.tvPrice)).getText().toString());

        ((RadioButton) profile.findViewById(R.id.rbSecurity)).setChecked(true);
        ShadowLooper.idleMainLooper();
        profile.findViewById(R.id.changePassword).performClick();
        // The password screen is started from the profile, so its intent is taken from the
        // profile's shadow.
        Intent change = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
    }

    /** Changing the picture from the gallery: once the phone's photo permission is given in its prompt, the gallery opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theGalleryOpensOnceThePhotoPermissionIsGiven() {
        Context app = RuntimeEnvironment.getApplication();
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(app, me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The picture tap opens a dialog, and its gallery icon asks for the photo permission read
        // back below.
        Screens.tap(profile.findViewById(R.id.ivProfile));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_gallery));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // The permission is granted on the application and then reported to the activity by hand,
        // because the prompt itself is never answered.
        shadowOf((android.app.Application) app).grantPermissions(asked.requestedPermissions);
        // A new int array holds only zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each
        // requested permission is reported as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Started intents are drained until a chooser turns up; null means the queue ran out
        // without one.
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        while (gallery != null && !Intent.ACTION_CHOOSER.equals(gallery.getAction())) gallery = shadowOf(profile).getNextStartedActivity();
        org.junit.Assert.assertNotNull("the gallery opened", gallery);
        // The chooser wraps the real request in EXTRA_INTENT, and that request must be a
        // GET_CONTENT pick.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** Changing the picture with the camera, its permissions held: the crop screen opens to take the photo. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCameraOpensTheCropScreen() {
        Context app = RuntimeEnvironment.getApplication();
        backend.signIn(app, backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123"));
        // Both permissions are granted before the activity is built, so the camera tap needs no
        // prompt.
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.tap(profile.findViewById(R.id.ivProfile));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The camera icon must start the canhub cropper's CropImageActivity.
        assertEquals(com.canhub.cropper.CropImageActivity.class.getName(), crop.getComponent().getClassName());
    }

    /** Signs the user in, opens their profile and saves the name "Ali Raza" through its edit dialog. */
    private ProfileActivity renameInTheProfile(JsonObject me) {
        // The record passed in is the one signed in, and the wait below reads the name back from
        // that same object.
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // imgEdit opens the edit dialog, which is then taken as the latest dialog.
        profile.findViewById(R.id.imgEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.etName)).setText("Ali Raza");
        edit.findViewById(R.id.btnYes).performClick();
        // The wait ends only when the record holds the new name and the dialog has closed; the
        // profile is returned so that a caller can check its header.
        StandIn.await("the profile saved", () -> "Ali Raza".equals(Json.str(me, "name")) && !edit.isShowing());
        return profile;
    }
}
