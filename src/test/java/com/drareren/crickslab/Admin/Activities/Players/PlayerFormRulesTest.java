/*
 * Checks the player form's validation and its path for a phone number already in use. open()
 * clears the shared player-created listener, builds the form and waits for its player-type
 * spinner. errorAfterSaving presses save and reads one field's error. The first test fills the
 * form a field at a time and checks which field the form refuses next. The second seeds another
 * player with the same number and checks the form offers that player instead of creating a new
 * one.
 */
package com.drareren.crickslab.Admin.Activities.Players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The player form's rules: required fields (the association's preferences add some) and a phone number already taken. */
@RunWith(AppTestRunner.class)
public class PlayerFormRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Builds the form and waits until its player-type spinner has an adapter, which is when the
     * form is ready for input.
     */
    static CreatePlayerActivity open(Intent intent) {
        // A listener left registered by an earlier test's screen would change the result the form
        // reports, so it is cleared first.
        AppController.setPlayerCreatedListener(null);
        CreatePlayerActivity form = Robolectric.buildActivity(CreatePlayerActivity.class, intent).setup().get();
        StandIn.await("the player types", () -> ((android.widget.Spinner) form.findViewById(R.id.spPlayerType)).getAdapter() != null);
        return form;
    }

    /**
     * Returns the field's error after a save attempt, or null if the field passed. The error must
     * be set during the click itself, since nothing waits.
     */
    static CharSequence errorAfterSaving(CreatePlayerActivity form, int field) {
        form.findViewById(R.id.btnCreatePlayer).performClick();
        return ((EditText) form.findViewById(field)).getError();
    }

    /**
     * The fields are checked in order: name, then mobile, then e-mail. Each step fills the field
     * just refused and expects the next one to fail.
     */
    @Test
    public void refusesMissingNameMobileAndAnInvalidRequiredEmail() {
        // The seed is made only for its side effects; its return value is not needed here.
        new TeamSeed(backend, RuntimeEnvironment.getApplication());
        // As a club's player search starts it when the association asks players for an e-mail.
        ArrayList<PreferencesResponseParentRes> prefs = new Gson().fromJson(
                "[{\"id\":3,\"preferences\":[{\"key\":\"player_email\",\"value\":1}]}]",
                new TypeToken<ArrayList<PreferencesResponseParentRes>>() {}.getType());
        // The preferences travel in the intent with the club-admin screen type. The player_email
        // key with value 1 is what makes e-mail required.
        CreatePlayerActivity form = open(new Intent(RuntimeEnvironment.getApplication(), CreatePlayerActivity.class)
                .putExtra("isFromAdmin", true).putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin)
                .putExtra("assocPrefrences", prefs));
        EditText email = form.findViewById(R.id.etEmail);
        // The e-mail field shows only because of that preference.
        assertEquals(View.VISIBLE, email.getVisibility());

        // On an empty form the name is refused first.
        assertNotNull(errorAfterSaving(form, R.id.etTitle));
        ((EditText) form.findViewById(R.id.etTitle)).setText("Imran Khan");
        // With a name filled in, the mobile number is refused next.
        assertNotNull(errorAfterSaving(form, R.id.etMobile));
        ((EditText) form.findViewById(R.id.etMobile)).setText("3011112222");
        // An address with nothing after the at sign is refused.
        email.setText("imran@");
        assertNotNull(errorAfterSaving(form, R.id.etEmail));
        // A full address clears the error, and this last save goes through.
        email.setText("imran@example.com");
        assertNull(errorAfterSaving(form, R.id.etEmail));
        StandIn.await("the player saved", form::isFinishing);

        // Exactly one stored player: the refused attempts wrote nothing.
        assertEquals(1, backend.table("players").size());
        assertEquals("Imran Khan", backend.table("players").all().get(0).get("name").getAsString());
    }

    @Test
    public void offersTheExistingPlayerForAPhoneNumberTaken() {
        // The seed is made only for its side effects.
        new TeamSeed(backend, RuntimeEnvironment.getApplication());
        CreatePlayerActivity form = open(new Intent(RuntimeEnvironment.getApplication(), CreatePlayerActivity.class).putExtra("isFromAdmin", true));
        // The taken record must use the dial code the form will send, or the two numbers would not
        // collide.
        String code = ((EditText) form.findViewById(R.id.spCountryCode)).getText().toString();
        // Someone else's player with this number, under the dial code the form shows.
        JsonObject taken = backend.table("players").insert(Json.obj("name", "Imran Ahmed", "phone_number", "3011112222", "country_code", code));

        ((EditText) form.findViewById(R.id.etTitle)).setText("Imran Khan");
        ((EditText) form.findViewById(R.id.etMobile)).setText("3011112222");
        // Saving with the taken number brings up the offer dialog instead of creating a player.
        form.findViewById(R.id.btnCreatePlayer).performClick();
        // Another dialog can be the latest one before the offer appears, so the wait also checks
        // for the offer's tvScore view.
        StandIn.await("the existing player offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvScore) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer's tvScore shows the existing player's name.
        assertEquals("Imran Ahmed", ((TextView) offer.findViewById(R.id.tvScore)).getText().toString());
        // btnStartInning accepts the existing player.
        offer.findViewById(R.id.btnStartInning).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The "player" extra is a list of Player, and its first element is the existing record.
        ArrayList<Player> returned = (ArrayList<Player>) shadowOf(form).getResultIntent().getSerializableExtra("player");
        assertEquals(taken.get("id").getAsInt(), returned.get(0).getId());
        // Still one player: accepting the offer creates nothing.
        assertEquals(1, backend.table("players").size());
    }
}
