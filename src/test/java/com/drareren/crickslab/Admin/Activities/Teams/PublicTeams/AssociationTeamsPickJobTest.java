/*
 * Picks teams for a competition that belongs to an association. The test seeds an association, one
 * club confirmed under it, two teams linked to that club, and one team linked to no club. It opens
 * TeamsSelectionListCommonActivity with an invite carrying the competition and association ids.
 * The list must show only the club's two teams. One of them is selected and confirmed, and the
 * test checks that exactly that team is linked to the competition and that the screen returns
 * RESULT_OK.
 */
package com.drareren.crickslab.Admin.Activities.Teams.PublicTeams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: an association's competition picks teams of the association's clubs. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AssociationTeamsPickJobTest {
    /**
     * Every call the screen makes lands in this rule's tables, which the asserts read directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void picksTheClubsTeams() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject association = backend.table("associations").insert(Json.obj("title", "Punjab Cricket", "created_by", seed.admin.get("id")));
        JsonObject club = backend.table("clubs").insert(Json.obj("title", "Lahore Gymkhana", "owner_id", seed.admin.get("id")));
        // The club joins the association with isConfirmed set to 1, and its teams are offered only
        // through this link.
        backend.table("association_clubs").insert(Json.obj("association_id", association.get("id"), "club_id", club.get("id"), "isConfirmed", 1));
        int lions = seed.team("Lions", "Lahore").get("id").getAsInt();
        int tigers = seed.team("Tigers", "Lahore").get("id").getAsInt();
        // Both Lions and Tigers belong to the club, which makes them the association's teams.
        for (int team : new int[]{lions, tigers}) backend.table("club_teams").insert(Json.obj("club_id", club.get("id"), "team_id", team));
        seed.team("Eagles", "Multan"); // of no club of the association
        // The association_id ties the cup to the association.
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Punjab Cup", "created_by", seed.admin.get("id"),
                "association_id", association.get("id"), "start_date", "2026-12-01", "end_date", "2026-12-31"));

        // As the competition page opens it for a competition of an association.
        CommonInviteCreationObj invite = new CommonInviteCreationObj();
        invite.setCompetId(cup.get("id").getAsInt());
        invite.setCompetUid(cup.get("uuid").getAsString());
        // The association id in the invite points the list at the association's clubs' teams.
        invite.setAssocId(association.get("id").getAsInt());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamsSelectionListCommonActivity.class)
                .putExtra("commonPlayerParamsObj", invite).putExtra("isClubMgmt", true).putExtra("drawteam", 0)
                .putExtra("isTeamM", true).putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        TeamsSelectionListCommonActivity screen = Robolectric.buildActivity(TeamsSelectionListCommonActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_listing);
        // Exactly two rows are expected, the club's two teams, with Eagles left out.
        StandIn.await("the association's teams", () -> list.getAdapter().getItemCount() == 2);
        // Only Tigers is selected, so the set checked at the end holds only its id.
        Screens.tap(Screens.row(list, "Tigers").findViewById(R.id.ll_item));
        TextView selected = screen.findViewById(R.id.fabCreateMatch);
        // The button's label counts the selections, so one tap reads (1).
        assertEquals("Selected Teams (1)", selected.getText().toString());

        // The label button raises a confirmation dialog, and its btnYes submits the selection.
        selected.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        StandIn.await("the team added", screen::isFinishing);
        // Collects the team ids linked to this cup into a set, so row order and duplicate rows do
        // not matter.
        Set<Integer> added = backend.table("competition_teams").where(ct -> ct.get("competition_id").getAsInt() == cup.get("id").getAsInt())
                .stream().map(ct -> ct.get("team_id").getAsInt()).collect(Collectors.toSet());
        assertEquals(Set.of(tigers), added);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
