/*
 * A single Robolectric test covers a team admin making a squad invite link and a second user
 * joining the squad through it, with StandIn as the backend. The test seeds a team, a competition
 * and a squad of one directly in the backend tables. It then drives TeamSquadListingActivity as
 * the admin, signs in another user and opens the link through the launcher. Finally it checks the
 * invitation, player and squad rows the screens wrote. squadSize reads the visible count, and
 * teamIdsOf reads the ids of the teams a player belongs to.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashDeepLinkTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/**
 * Job: a team's admin makes an invitation link for the team's squad in a competition, and a player who
 * opens the link joins the squad.
 */
@RunWith(AppTestRunner.class)
public class InviteLinkJobTest {
    /**
     * Each test gets its own backend tables, which the seeding and the assertions share.
     */
    @Rule
    public StandIn backend = new StandIn();

    static int squadSize(TeamSquadListingActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Returns -1 while no adapter is attached, so a wait can tell a list that has not loaded
        // from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void makesALinkAndAPlayerJoinsThroughIt() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali");
        int teamId = lions.get("id").getAsInt();
        // The competition is inserted directly and made by the seed's admin, who is the one
        // opening the squad below.
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "created_by", seed.admin.get("id"),
                "start_date", "2026-12-01", "end_date", "2026-12-31"));
        // This row links the team to the competition.
        backend.table("competition_teams").insert(Json.obj("competition_id", cup.get("id"), "draw_id", 0, "team_id", teamId));
        // One squad row, for the team's first player, so the admin's squad starts at one.
        backend.table("competition_team_players").insert(Json.obj("competition_id", cup.get("id"), "team_id", teamId,
                "player_id", seed.playerId(lions, 0), "isCaptain", 0, "isWicketKeeper", 0));
        // Gson turns the inserted row into the Competition model that the screen takes as an
        // extra.
        Competition competition = new Gson().fromJson(cup, Competition.class);

        // The team admin opens the team's squad in the competition, as the competition's teams tab does.
        Intent squad = new Intent(RuntimeEnvironment.getApplication(), TeamSquadListingActivity.class)
                .putExtra("competUId", cup.get("uuid").getAsString()).putExtra("competId", cup.get("id").getAsInt())
                .putExtra("isAdmin", true).putExtra("competeObjectDet", competition).putExtra("teamId", String.valueOf(teamId));
        TeamSquadListingActivity admin = Robolectric.buildActivity(TeamSquadListingActivity.class, squad).setup().get();
        StandIn.await("the squad of one", () -> squadSize(admin) == 1);
        // The fab opens the bottom sheet, and its ll_invite_player entry asks the backend for a
        // link.
        admin.findViewById(R.id.fabCreateMatch).performClick();
        View sheet = admin.findViewById(R.id.bottom_sheet_create);
        sheet.findViewById(R.id.ll_invite_player).performClick();
        TextView link = sheet.findViewById(R.id.tv_invite_link);
        StandIn.await("the link", () -> link.getText().length() > 0);
        // Making the link writes an invitation row of type CompetitionTeamPlayer that names the
        // team and the competition.
        JsonObject invitation = backend.table("invitations").first(i -> "CompetitionTeamPlayer".equals(Json.str(i, "type")));
        assertEquals(teamId, Json.integer(invitation, 0, "team_id"));
        // The competition id is compared as a string, since Json.str reads it as text.
        assertEquals(cup.get("id").getAsString(), Json.str(invitation, "competition_id"));

        // Another person opens the link: signed in, the launcher leads to the squad the link names.
        JsonObject zed = backend.user("Zed", "Zafar", "zed@example.com", "3007654321", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), zed);
        // screenOpenedBy gives the intent the launcher would start for this link.
        Intent opened = SplashDeepLinkTest.screenOpenedBy(link.getText().toString());
        assertEquals(TeamSquadListingActivity.class.getName(), opened.getComponent().getClassName());
        TeamSquadListingActivity invitee = Robolectric.buildActivity(TeamSquadListingActivity.class, opened).setup().get();
        StandIn.await("the invitation", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The invitation dialog is recognised by its player_name view.
            return d != null && d.isShowing() && d.findViewById(R.id.player_name) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick(); // "Join this team"
        // Two means the original player plus the one who joined.
        StandIn.await("the player joined", () -> squadSize(invitee) == 2);

        // Joining gives the signed-in user a player record tied to his user id.
        JsonObject joined = backend.table("players").first(p -> Json.integer(p, 0, "user_id") == zed.get("id").getAsInt());
        assertTrue(teamIdsOf(joined).contains(teamId));
        // The squad table now holds two rows for this team.
        assertEquals(2, backend.table("competition_team_players").where(x -> Json.integer(x, 0, "team_id") == teamId).size());
    }

    private static java.util.List<Integer> teamIdsOf(JsonObject player) {
        java.util.List<Integer> out = new java.util.ArrayList<>();
        // Each element of the player's teamIds array is read as an int. The array must be present
        // on the record.
        for (com.google.gson.JsonElement e : player.getAsJsonArray("teamIds")) out.add(e.getAsInt());
        return out;
    }
}
