/*
 * Checks that the public club list's register button opens DynamicFormActivity, which builds its
 * fields from the server's club-reg-form definition. One test empties that definition's fields and
 * expects the wait dialog to close once the title has loaded. The other fills the seven rows one
 * by one, with the submit button checking them in order. It expects no submission while a required
 * value, an email, the type or the terms are wrong or missing. It then checks the values stored in
 * form_submissions and that the thanks dialog closes the form. field reaches a view inside the
 * given row of llContents.
 */
package com.drareren.crickslab.Admin.Activities.Common;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsListActivityNew;
import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The club list's register button opens the form the server defines; what is filled in reaches the server. */
@RunWith(AppTestRunner.class)
public class DynamicFormJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * position is the row's child index in llContents; an index past the last row makes getChildAt
     * return null and this helper throw.
     */
    private static <T extends android.view.View> T field(DynamicFormActivity form, int position, int id) {
        ViewGroup fields = form.findViewById(R.id.llContents);
        return fields.getChildAt(position).findViewById(id);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFormWithNoFieldsYetLeavesTheScreenFree() {
        // JsonObject.add replaces the stored form's "fields" with an empty array.
        backend.table("forms").find("club-reg-form").add("fields", new com.google.gson.JsonArray());
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubsListActivityNew.class).putExtra("isPublicView", true)).setup().get();
        // Taps the bottom button, which starts DynamicFormActivity from the list.
        com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens.tap(list.findViewById(R.id.btnBottom));
        DynamicFormActivity form = Robolectric.buildActivity(DynamicFormActivity.class, ClubSeed.started(list, DynamicFormActivity.class)).setup().get();
        // The title arriving shows the form definition has loaded.
        StandIn.await("the form's title", () -> "Register your club".contentEquals(((TextView) form.findViewById(R.id.tv_toolbar_title)).getText()));
        // Runs pending main-thread work, after which the latest dialog must no longer be showing.
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertFalse("the wait dialog still blocks the screen", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aUserRegistersAClubThroughTheServersForm() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubsListActivityNew.class).putExtra("isPublicView", true)).setup().get();
        list.findViewById(R.id.btnBottom).performClick();
        Intent opened = ClubSeed.started(list, DynamicFormActivity.class);
        assertNotNull(opened);

        DynamicFormActivity form = Robolectric.buildActivity(DynamicFormActivity.class, opened).setup().get();
        ViewGroup fields = form.findViewById(R.id.llContents);
        // Rows appear only after the definition loads, so the test polls for all seven.
        StandIn.await("the form's seven fields", () -> fields.getChildCount() == 7);
        assertEquals("Register your club", ((TextView) form.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("Club name", ((TextView) field(form, 0, R.id.tvName)).getText().toString());

        // Rows 0 and 1 are text rows, each with an etTitle input.
        EditText name = field(form, 0, R.id.etTitle), email = field(form, 1, R.id.etTitle);
        // tvNextProg submits; it validates before sending anything.
        form.findViewById(R.id.tvNextProg).performClick(); // a required field left empty
        assertNotNull(name.getError());
        name.setText("Sialkot Stallions");
        email.setText("stallions@example");
        form.findViewById(R.id.tvNextProg).performClick(); // an email that is not one
        assertNotNull(email.getError());
        email.setText("stallions@example.com");
        // Name and email now pass, but the type and terms still block it: idling must leave
        // form_submissions empty.
        form.findViewById(R.id.tvNextProg).performClick(); // the type not chosen, the terms not accepted
        ShadowLooper.idleMainLooper();
        assertEquals(0, backend.table("form_submissions").size());

        ((Spinner) field(form, 3, R.id.spDropDown)).setSelection(1);
        // Item 1 of the type spinner is "School", which the row's tvMenu echoes.
        assertEquals("School", ((TextView) field(form, 3, R.id.tvMenu)).getText().toString());
        // Tapping the location row starts the location picker.
        DynamicFormJobTest.<TextView>field(form, 4, R.id.tvLocation).performClick();
        Intent picker = ClubSeed.started(form, SelectLocationActivityCommon.class);
        assertNotNull(picker);
        LocationPOJO place = new LocationPOJO();
        place.setFullText("Jinnah Stadium, Sialkot");
        place.setLat("32.49");
        place.setLon("74.53");
        // Hands the picker's result back with a LocationPOJO under "location"; the row then shows
        // its full text.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location", place));
        assertEquals("Jinnah Stadium, Sialkot", ((TextView) field(form, 4, R.id.tvLocation)).getText().toString());
        ((CheckBox) field(form, 6, R.id.checkbox)).setChecked(true);
        // All checks now pass, so this submit sends the form.
        form.findViewById(R.id.tvNextProg).performClick();

        StandIn.await("the registration", () -> backend.table("form_submissions").size() == 1);
        JsonObject sent = backend.table("form_submissions").all().get(0);
        // The submission is stored under the signed-in user's id.
        assertEquals(me.get("id").getAsInt(), Json.integer(sent, 0, "user_id"));
        JsonObject values = sent.getAsJsonObject("values");
        // Values are keyed by field names: club_name, email, club_type, terms, and location as an
        // object holding fullText.
        assertEquals("Sialkot Stallions", Json.str(values, "club_name"));
        assertEquals("stallions@example.com", Json.str(values, "email"));
        assertEquals("School", Json.str(values, "club_type"));
        assertEquals("true", Json.str(values, "terms"));
        assertEquals("Jinnah Stadium, Sialkot", Json.str(values.getAsJsonObject("location"), "fullText"));
        assertNull(values.get("about")); // never typed in, so not sent

        // Waits for a shown dialog that has btnYes, the thanks dialog, before tapping it.
        StandIn.await("the thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnYes) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        // Confirming the thanks finishes the form.
        assertEquals(true, form.isFinishing());
    }
}
