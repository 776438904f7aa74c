/*
 * Drives an association admin from the association's page into a member club's team-selection
 * screen and checks what entering a team stores. openMemberClubsTeams seeds an admin, an
 * association, a club with one official, a confirmed membership and a team owned by the admin. It
 * then opens AssociationDetailsActivity, taps the first member club and returns the intent
 * captured for ClubTeamsSelectionActivityV3. It also fills the club and team fields, which the
 * first test later compares against the stored association_teams row, so it must run before them.
 * The second test recreates the selection screen once its first load has settled, then picks a
 * team.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Models.AssociationEntityRes;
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

import app.assoc.clubs.AssocClubsFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** An association's admin taps a member club and enters one of their teams for it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AssocClubTeamsJobTest {
    /**
     * Backend rule that every seed, sign-in and table check in this class goes through.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Set only by openMemberClubsTeams; the entered-team assertions compare against their ids.
     */
    private JsonObject club, team;

    /** An association admin opens the association's page and taps its member club; returns what that tap starts, the club's teams screen. */
    private Intent openMemberClubsTeams() {
        JsonObject admin = backend.user("Zaka", "Ashraf", "zaka@example.com", "3004445556", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), admin);
        // The association's owner_id is the signed-in admin.
        JsonObject assoc = backend.table("associations").insert(Json.obj("name", "Punjab Cricket Association", "owner_id", admin.get("id")));
        club = ClubSeed.club(backend, "Lahore Gymkhana", admin);
        ClubSeed.inClub(backend, "club_officials", club, "official_id", ClubSeed.official(backend, "Kamran Akmal", 13, admin), "type_id", 13);
        // Membership row that the association's clubs tab reads; the await below expects exactly
        // one row there.
        backend.table("association_clubs").insert(Json.obj("association_id", assoc.get("id"), "club_id", club.get("id"), "isConfirmed", 1));
        // The owners array holds the admin's id, and the test later expects this team as the
        // single row of the My Teams tab.
        team = backend.table("teams").insert(Json.obj("title", "Gymkhana Whites", "initials", "GW", "owner_id", admin.get("id"),
                "owners", Json.arr(java.util.List.of(admin.get("id")))));

        // The page receives the association as a Gson-built AssociationEntityRes under "mAssoc",
        // carrying the inserted row's id and uuid.
        AssociationEntityRes opened = Json.GSON.fromJson(Json.obj("id", assoc.get("id"), "uuid", Json.str(assoc, "uuid"),
                "name", "Punjab Cricket Association"), AssociationEntityRes.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationDetailsActivity.class)
                .putExtra("mAssoc", opened).putExtra("isAdmin", true);
        AssociationDetailsActivity page;
        // The page is laid out before its details arrive, as on a phone (the stand-in answers under the store's lock).
        synchronized (backend.store()) {
            page = Robolectric.buildActivity(AssociationDetailsActivity.class, intent).setup().get();
        }
        // Polls until the clubs tab holds exactly one row, so the tap below has a row 0 to hit.
        StandIn.await("the member club", () -> ClubSeed.tabCount(page, AssocClubsFragment.class) == 1);
        Screens.tap(ClubSeed.row(ClubSeed.tabList(page, AssocClubsFragment.class), 0).itemView.findViewById(R.id.clMainContent));
        // The intent the page started for the team screen; the tests build that screen from it.
        return ClubSeed.started(page, ClubTeamsSelectionActivityV3.class);
    }

    @Test
    public void theAdminEntersATeamForAMemberClub() {
        // Seeds the data and walks from the association page to the club's teams screen.
        Intent manage = openMemberClubsTeams();
        assertNotNull(manage);

        ClubTeamsSelectionActivityV3 teams = Robolectric.buildActivity(ClubTeamsSelectionActivityV3.class, manage).setup().get();
        // Tab 1 is the one backed by MyTeamsFragment2, awaited next.
        teams.tabLayout.getTabAt(1).select();
        StandIn.await("my team", () -> ClubSeed.tabCount(teams, MyTeamsFragment2.class) == 1);
        RecyclerView mine = ClubSeed.tabList(teams, MyTeamsFragment2.class);
        assertEquals("Gymkhana Whites", ((TextView) ClubSeed.row(mine, 0).itemView.findViewById(R.id.tv_team_name)).getText().toString());
        Screens.tap(ClubSeed.row(mine, 0).itemView.findViewById(R.id.ll_item));
        // btnClose doubles as the selection counter, so one tapped team reads "Selected Teams
        // (1)".
        TextView selected = ClubSeed.own(teams, R.id.btnClose);
        assertEquals("Selected Teams (1)", selected.getText().toString());

        selected.performClick();
        // Tapping the counter opens a confirmation dialog; its btnYes sends the entry.
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnYes).performClick();
        // The write arrives later, so the test polls the table instead of reading it at once.
        StandIn.await("the team entered", () -> backend.table("association_teams").size() == 1);
        JsonObject entered = backend.table("association_teams").all().get(0);
        // The stored row must link the seeded club and team and be confirmed (1).
        assertEquals(club.get("id").getAsInt(), Json.integer(entered, 0, "club_id"));
        assertEquals(team.get("id").getAsInt(), Json.integer(entered, 0, "team_id"));
        assertEquals(1, Json.integer(entered, 0, "isConfirmed"));
        // After a successful entry the screen finishes and reports RESULT_OK to its caller.
        StandIn.await("the screen closes", teams::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(teams).getResultCode());
    }

    /** Turned sideways, the screen comes back with its tabs, and a team is still picked from My Teams. */
    @Test
    public void theTeamsScreenSurvivesARotation() {
        ActivityController<ClubTeamsSelectionActivityV3> screen = Robolectric.buildActivity(ClubTeamsSelectionActivityV3.class,
                openMemberClubsTeams()).setup();
        // Lets the first load settle before recreate, so the assertions below depend on what the
        // recreated activity loads itself.
        Screens.settled("the first load");
        // recreate yields a new activity instance; from here on only that instance is used.
        ClubTeamsSelectionActivityV3 teams = screen.recreate().get();
        teams.tabLayout.getTabAt(1).select();
        StandIn.await("my team", () -> ClubSeed.tabCount(teams, MyTeamsFragment2.class) == 1);
        Screens.tap(ClubSeed.row(ClubSeed.tabList(teams, MyTeamsFragment2.class), 0).itemView.findViewById(R.id.ll_item));
        assertEquals("Selected Teams (1)", ((TextView) ClubSeed.own(teams, R.id.btnClose)).getText().toString());
    }
}
