package com.drareren.crickslab.Admin.Activities.Clubs;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Editing a club through the legacy club screens nothing routes to (the host starts the list): the club list,
 * a club's teams page, its editor; a rename keeps the club's map position.
 */
@RunWith(AppTestRunner.class)
public class EditClubJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theManagerRenamesHisClubFromItsTeamsPage() {
        JsonObject me = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", me);
        club.addProperty("lat", "31.55");
        club.addProperty("lon", "74.34");
        ClubSeed.team(backend, "Gymkhana Whites", club);

        ClubsListActivity list = Robolectric.buildActivity(ClubsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubsListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvClubList);
        StandIn.await("the club", () -> rows.getAdapter().getItemCount() == 1);
        ClubSeed.row(rows, 0).itemView.findViewById(R.id.clMainContent).performClick();
        Intent opened = ClubSeed.started(list, ClubTeamsListActivity.class);
        assertNotNull(opened);

        ClubTeamsListActivity page = Robolectric.buildActivity(ClubTeamsListActivity.class, opened).setup().get();
        RecyclerView teams = page.findViewById(R.id.rvClubTeams);
        StandIn.await("its team", () -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 1);
        page.findViewById(R.id.btn_toolbar_right).performClick();
        Intent edit = ClubSeed.started(page, EditClubDetailsActivity.class);
        assertNotNull(edit);

        EditClubDetailsActivity editor = Robolectric.buildActivity(EditClubDetailsActivity.class, edit).setup().get();
        EditText name = editor.findViewById(R.id.etTitle);
        assertEquals("Lahore Gymkhana", name.getText().toString());
        assertEquals("Lahore", ((TextView) editor.findViewById(R.id.etLocation)).getText().toString());
        name.setText("");
        editor.findViewById(R.id.btnSave).performClick(); // a club needs a name
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) editor.findViewById(R.id.titleWrapper)).getError());
        name.setText("Lahore Gymkhana Club");
        editor.findViewById(R.id.btnSave).performClick();

        StandIn.await("the new name", () -> "Lahore Gymkhana Club".equals(Json.str(backend.table("clubs").get(club.get("id").getAsInt()), "name")));
        StandIn.await("the editor closes", editor::isFinishing);
        assertEquals("31.55", Json.str(club, "lat"));
        assertEquals("74.34", Json.str(club, "lon"));
    }
}
