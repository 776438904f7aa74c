/*
 * Exercises CreateTeamActivity's field checks and its handling of a refusal from the server.
 * errorAfterSaving taps save and reads the error on one field; this shows the title is checked
 * first and the location only once a title is filled. The second test opens the form on a team
 * owned by another user and waits for its details to load. It then edits the title and expects a
 * snackbar refusal, with the form still open and the stored title unchanged.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The team form's rules: a title, then a location, before anything is sent; a refusal from the server keeps the form open. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TeamFormRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Returns the field's error after a single tap of save; a non-null error means the form
     * stopped at that field.
     */
    static CharSequence errorAfterSaving(CreateTeamActivity form, int field) {
        form.findViewById(R.id.btnCreateTeam).performClick();
        return ((EditText) form.findViewById(field)).getError();
    }

    @Test
    public void needsATitleThenALocation() {
        // The seed is built only to sign the admin in; the object itself is not kept.
        new TeamSeed(backend, RuntimeEnvironment.getApplication());
        CreateTeamActivity form = CreateTeamJobTest.open(new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class));
        assertNotNull(errorAfterSaving(form, R.id.etTitle));
        ((EditText) form.findViewById(R.id.etTitle)).setText("Lahore Lions");
        assertNotNull(errorAfterSaving(form, R.id.etLocation));
        CreateTeamJobTest.pickLocation(form, "Gaddafi Stadium, Lahore", "Lahore");
        form.findViewById(R.id.btnCreateTeam).performClick();
        StandIn.await("the team saved", form::isFinishing);
        // Exactly one stored team shows that the earlier refused taps sent nothing.
        assertEquals(1, backend.table("teams").size());
    }

    @Test
    public void aRefusedEditKeepsTheFormAndSaysWhy() {
        new TeamSeed(backend, RuntimeEnvironment.getApplication());
        // Owner 99 is not the seeded admin, so this team belongs to someone else.
        JsonObject theirs = backend.table("teams").insert(Json.obj("title", "Eagles", "initials", "EAG", "location", "Multan",
                "owners", Json.arr(List.of(99)), "owner_id", 99));
        CreateTeamActivity form = CreateTeamJobTest.open(new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class)
                .putExtra("teamId", theirs.get("id").getAsInt()));
        EditText title = form.findViewById(R.id.etTitle);
        // The title is edited only after the loaded details have filled it, so the load cannot
        // overwrite the new text.
        StandIn.await("the team's details", () -> "Eagles".equals(title.getText().toString()));
        title.setText("Eagles CC");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        form.findViewById(R.id.btnCreateTeam).performClick();
        StandIn.await("the refusal shown", () -> {
            android.view.View bar = form.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return bar != null && "Only the team's admins can edit it".equals(((android.widget.TextView) bar).getText().toString());
        });
        assertFalse(form.isFinishing());
        assertEquals("Eagles", backend.table("teams").get(theirs.get("id").getAsInt()).get("title").getAsString());
    }
}
