package com.drareren.crickslab.Admin.Activities.Players.PublicPlayers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Players.PlayerListActivty;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: browse the platform's players (search, open one) and, as a player manager, one's own players. */
@RunWith(AppTestRunner.class)
public class PlayersBrowseJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void searchesThePlatformsPlayersAndOpensOne() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        // Two players from the seed and a third owned by another user make up the public list's
        // three rows.
        seed.player("Ali Raza");
        JsonObject babar = seed.player("Babar Azam");
        // owner_id 99 is someone other than the seed's admin. The public list counts this player,
        // and My Players in the second test leaves him out.
        backend.table("players").insert(Json.obj("name", "Chand Khan", "owner_id", 99));

        // With isFromAdmin false the public list shows all players, not only the admin's own.
        Intent drawerTap = new Intent(RuntimeEnvironment.getApplication(), PublicPlayerListActivty.class)
                .putExtra("isFromAdmin", false).putExtra("type", AppConstants.tournamentTypeOne);
        // The public list is its own activity class, unlike My Players in the second test.
        PublicPlayerListActivty screen = Robolectric.buildActivity(PublicPlayerListActivty.class, drawerTap).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        // Three rows: the two seeded players and the other user's player.
        StandIn.await("every player", () -> list.getAdapter().getItemCount() == 3);

        ((EditText) screen.findViewById(R.id.et_search)).setText("babar");
        // The search runs when tvSearch is clicked, not as the text is typed.
        screen.findViewById(R.id.tvSearch).performClick();
        // The lowercase term still matches the seeded name, so the filter ignores case.
        StandIn.await("the match", () -> list.getAdapter().getItemCount() == 1);
        // Screens.laidOut lays the list out so its first child, the single match, can be read.
        View row = Screens.laidOut(list).getChildAt(0);
        assertEquals("Babar Azam", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // Clicking the row starts the details screen without waiting for a result.
        row.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublicPlayersDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen gets both the numeric playerID and the string playerUID from the
        // player's record.
        assertEquals(babar.get("id").getAsInt(), opened.getIntExtra("playerID", 0));
        assertEquals(babar.get("uuid").getAsString(), opened.getStringExtra("playerUID"));
    }

    @Test
    public void aPlayerManagerSeesOnlyTheirOwnPlayers() {
        // The same data as the first test, seen this time by the manager.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        seed.player("Ali Raza");
        seed.player("Babar Azam");
        backend.table("players").insert(Json.obj("name", "Chand Khan", "owner_id", 99));

        // isFromAdmin true opens My Players.
        Intent drawerTap = new Intent(RuntimeEnvironment.getApplication(), PlayerListActivty.class)
                .putExtra("isFromAdmin", true).putExtra("type", AppConstants.tournamentTypeOne);
        // My Players uses PlayerListActivty, not the public list's class.
        PlayerListActivty screen = Robolectric.buildActivity(PlayerListActivty.class, drawerTap).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        // Two rows: only the seed's own players, without the one owned by 99.
        StandIn.await("my players", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /** Opens the players picker of a team's page (team mode), picks the player of one's own by that name and taps "Add players". */
    private PlayerListActivty pickFor(JsonObject team, String name) {
        // The team goes in as a TeamModel parsed from the seeded JSON; the "team" extra is what
        // puts the screen in team mode.
        PlayerListActivty screen = Robolectric.buildActivity(PlayerListActivty.class, new Intent(RuntimeEnvironment.getApplication(), PlayerListActivty.class)
                .putExtra("team", Json.GSON.fromJson(team, TeamModel.class))).setup().get();
        // The list lives under the same rvTeamList id as in the other modes.
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        // The row is found by its name and picked by tapping its clMainContent.
        Screens.tap(Screens.row(list, name).findViewById(R.id.clMainContent));
        // The button sends the picked players to the backend.
        Screens.tap(screen.findViewById(R.id.btnAddPlayer)); // "Add players"
        // The screen is returned so callers can wait on its finishing or check its state.
        return screen;
    }

    /** A player picked for the team is added to it, and the team comes back with him. */
    @Test
    public void addsAPickedPlayerToTheTeam() {
        // The team starts with one squad member, so the picked player is added after him.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali Raza");
        // The seeded player's id is kept to match the team_players row below.
        int babar = seed.player("Babar Azam").get("id").getAsInt();
        PlayerListActivty screen = pickFor(lions, "Babar Azam");
        // The screen finishing marks the add as accepted.
        StandIn.await("the player added", screen::isFinishing);
        // Exactly one link row for this team and this player.
        assertEquals(1, backend.table("team_players").where(tp -> tp.get("team_id").getAsInt() == lions.get("id").getAsInt()
                && tp.get("player_id").getAsInt() == babar).size());
        // The returned team lists the added player last, after the squad member from the seed.
        TeamModel back = (TeamModel) shadowOf(screen).getResultIntent().getSerializableExtra("team");
        assertEquals("Babar Azam", back.getPlayers().get(back.getPlayers().size() - 1).getName());
    }

    /** When the add is refused (the team was deleted meanwhile) the wait ends and the screen stays usable. */
    @Test
    public void aRefusedAddLeavesTheScreenUsable() {
        // The team is seeded with no extra squad member.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore");
        seed.player("Babar Azam");
        backend.table("teams").removeIf(t -> t.get("id").getAsInt() == lions.get("id").getAsInt());
        // pickFor runs the same steps as the success test, this time against the deleted team.
        PlayerListActivty screen = pickFor(lions, "Babar Azam");
        StandIn.awaitAnswers("the refusal");
        // A refused add leaves the screen open, so the user can retry or go back.
        assertFalse(screen.isFinishing());
        // The latest dialog is the wait dialog shown during the add; it must be dismissed after
        // the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog is gone
    }
}
