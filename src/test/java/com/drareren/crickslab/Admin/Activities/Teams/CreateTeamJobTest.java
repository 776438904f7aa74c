/*
 * Walks a team from creation to editing. It taps the create button on the manage-mode team list
 * and builds CreateTeamActivity from the intent that tap requested. It fills the form, supplies a
 * location by answering the picker's request, saves, and checks the stored row. The created
 * screen's result goes back to the list, whose row menu is then counted. Finally the same screen
 * reopens with only the team's id, and the test checks that a title change updates that row
 * instead of adding one. The open and pickLocation helpers serve both halves.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.constants.AppConstants;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: create a team from My Teams, then edit it as the team page's edit option does. */
@RunWith(AppTestRunner.class)
public class CreateTeamJobTest {
    /**
     * Every call the screens make lands in this rule's tables, which the asserts read directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Builds and sets up the screen from the given intent, then waits for the team-type spinner's
     * adapter. That adapter arrives with the backend's team types and countries, and the form
     * fields are filled only after it is there.
     */
    static CreateTeamActivity open(Intent intent) {
        CreateTeamActivity screen = Robolectric.buildActivity(CreateTeamActivity.class, intent).setup().get();
        StandIn.await("team types and countries", () -> ((android.widget.Spinner) screen.findViewById(R.id.spTeamType)).getAdapter() != null);
        return screen;
    }

    /** One tap on Location opens the location picker; what it hands back. */
    static void pickLocation(CreateTeamActivity screen, String place, String city) {
        // Closes the screen's guides before tapping, as every tap in these jobs does.
        Screens.closeGuides(screen);
        Screens.tap(screen.findViewById(R.id.etLocation));
        // The tap can first start a permission request whose intent has no component. The loop
        // skips such entries until it reaches the picker's request.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        while (picker.intent.getComponent() == null) picker = shadowOf(screen).getNextStartedActivityForResult(); // past the permission request
        assertEquals(SelectLocationActivityCommon.class.getName(), picker.intent.getComponent().getClassName());
        // Builds the LocationPOJO the picker would return under the "location" extra. The latitude
        // and longitude are fixed strings.
        LocationPOJO location = new LocationPOJO();
        location.setFullText(place);
        location.setCity(city);
        location.setLat("31.5204");
        location.setLon("74.3587");
        // Answering the pending request hands the location to the screen. The saved row later
        // holds the full text as its location, and the editor shows that same text back.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("location", location));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void createsATeamThenEditsIt() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        Intent manageTeams = new Intent(RuntimeEnvironment.getApplication(), PublicTeamsListActivity.class)
                .putExtra("isTeamM", true).putExtra("type", AppConstants.tournamentTypeOne);
        // With isTeamM true and tournamentTypeOne as its type, the list opens as the admin's own
        // teams, with a create button.
        PublicTeamsListActivity myTeams = Robolectric.buildActivity(PublicTeamsListActivity.class, manageTeams).setup().get();
        RecyclerView list = myTeams.findViewById(R.id.rvTeamList);

        Screens.tap(myTeams.findViewById(R.id.fabCreateMatch));
        // Advances the main looper 400 ms after the tap, so work the tap posted with a delay has
        // run before the started request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowActivity.IntentForResult createRequest = shadowOf(myTeams).getNextStartedActivityForResult();
        assertEquals(CreateTeamActivity.class.getName(), createRequest.intent.getComponent().getClassName());
        // The create screen is built from the exact requested intent, so it sees the extras the
        // list passed.
        CreateTeamActivity create = open(createRequest.intent);
        ((EditText) create.findViewById(R.id.etTitle)).setText("Lahore Lions");
        ((EditText) create.findViewById(R.id.et_initials)).setText("LL");
        ((EditText) create.findViewById(R.id.etSlogan)).setText("Roar");
        pickLocation(create, "Gaddafi Stadium, Lahore", "Lahore");
        Screens.tap(create.findViewById(R.id.btnCreateTeam));
        StandIn.await("the team saved", create::isFinishing);

        // Finds the new team by its title among the backend's teams.
        JsonObject saved = backend.table("teams").first(t -> "Lahore Lions".equals(t.get("title").getAsString()));
        assertEquals("Gaddafi Stadium, Lahore", saved.get("location").getAsString());
        assertEquals("Roar", saved.get("slogan").getAsString());
        // The first owner is the seeded admin, the user the screens act as.
        assertEquals(seed.admin.get("id"), saved.getAsJsonArray("owners").get(0));
        ShadowActivity created = shadowOf(create);
        assertEquals(Activity.RESULT_OK, created.getResultCode());
        // Delivers the created screen's result intent to the list as the answer to its pending
        // request. The list then shows the new team as its one row.
        shadowOf(myTeams).receiveResult(createRequest.intent, Activity.RESULT_OK, created.getResultIntent());
        StandIn.await("the new team listed", () -> list.getAdapter().getItemCount() == 1);
        Screens.tap(Screens.laidOut(list).getChildAt(0).findViewById(R.id.tv_menu_option)); // its ⋮: Edit team, Delete team, no "Details" or "Change round"
        // The menu has exactly two entries, which matches the row's own comment.
        assertEquals(2, com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed.popupMenu().getAdapter().getCount());

        // The team page's "Edit" opens the same screen with the team's id.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), CreateTeamActivity.class).putExtra("teamId", saved.get("id").getAsInt());
        // Opening the screen with only teamId loads the existing team. The title is awaited
        // because it arrives from the backend after setup.
        CreateTeamActivity editor = open(edit);
        EditText title = editor.findViewById(R.id.etTitle);
        StandIn.await("the team's details", () -> "Lahore Lions".equals(title.getText().toString()));
        assertEquals("Gaddafi Stadium, Lahore", ((EditText) editor.findViewById(R.id.etLocation)).getText().toString());
        // Only the title changes, so every other field keeps its loaded value.
        title.setText("Lahore Lions CC");
        Screens.closeGuides(editor);
        Screens.tap(editor.findViewById(R.id.btnCreateTeam));
        StandIn.await("the change saved", editor::isFinishing);
        // The same id now has the new title, and the table still holds one row. Together these
        // show the edit updated the team rather than creating a second one.
        assertEquals("Lahore Lions CC", backend.table("teams").get(saved.get("id").getAsInt()).get("title").getAsString());
        assertEquals(1, backend.table("teams").size());
        // The editor returns the updated TeamModel under the "team" extra.
        TeamModel returned = (TeamModel) shadowOf(editor).getResultIntent().getSerializableExtra("team");
        assertTrue(returned != null && "Lahore Lions CC".equals(returned.getTitle()));
    }
}
