/*
 * Declares both squads of a newly created match through the two squad screens. The test seeds two
 * four-player teams and a match type of three players per team, then creates the match through the
 * backend's create route. It opens SquadSelectionActivity with the match as a MatchAssignment,
 * picks three players and gives roles. It then follows the intent that screen starts to
 * SquadSelectionTeamBActivity, repeats the picking there, and checks the stored players. The
 * helpers row, pick and giveRole all go through laidOut, which lays out rvTeamPlayer on each call
 * so its child views exist. A second test checks that team B's screen, opened for one match after
 * backing out of another match's, lists its own team.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: after creating a match, its manager declares team A's squad, then team B's, with captain and keeper. */
@RunWith(AppTestRunner.class)
public class DeclareSquadsJobTest {
    /**
     * Every call the screens make lands in this rule's tables, which the asserts read directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Finds the player list and lays it out, so getChildCount and getChildAt cover its rows.
     */
    static RecyclerView laidOut(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvTeamPlayer);
        return Screens.laidOut(list);
    }

    /**
     * Matches the whole tvTitle text against the name, searching only the children currently laid
     * out. It fails with AssertionError when no row matches.
     */
    static View row(android.app.Activity screen, String name) {
        RecyclerView list = laidOut(screen);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) return list.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    /** Picks a role from the player's menu and confirms it. */
    static void giveRole(android.app.Activity screen, String name, String role) {
        // The row's options button opens a dialog whose rolelist holds the role names. Each name
        // is compared by equals against the role asked for.
        row(screen, name).findViewById(R.id.textViewOptions).performClick();
        ListView roles = ShadowDialog.getLatestDialog().findViewById(R.id.rolelist);
        for (int i = 0; i < roles.getAdapter().getCount(); i++)
            if (role.equals(roles.getAdapter().getItem(i))) {
                // Clicks the matching entry with a view taken from the adapter, passing the
                // position as both the position and the id.
                roles.performItemClick(roles.getAdapter().getView(i, null, roles), i, i);
                break;
            }
        // Choosing a role raises a confirmation, which is now the latest dialog, and btnYes
        // accepts it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
    }

    static void pick(android.app.Activity screen, String... names) {
        // Tapping a row's llMainContent selects that player.
        for (String name : names) row(screen, name).findViewById(R.id.llMainContent).performClick();
    }

    @Test
    public void declaresBothSquads() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        // Three players per team, and at least three, so each four-player team must leave one
        // player out. The stored squads are checked at three players each.
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Three a side", "firstInningOvers", 2, "secondInningOvers", 2,
                "ballsPerOver", 6, "playersPerTeam", 3, "minPlayersCount", 3));
        // Creates the match by posting to the backend route the app uses. The returned JSON both
        // supplies the match id and becomes the screen's extra.
        JsonObject created = seed.call("POST", "matches/match-center/create", Json.obj("teamA", lions.get("id").getAsInt(),
                "teamB", tigers.get("id").getAsInt(), "match_type_id", 5, "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));
        int matchId = created.get("id").getAsInt();

        // As the match-creation screen opens it once the match is saved.
        Intent declare = new Intent(RuntimeEnvironment.getApplication(), SquadSelectionActivity.class)
                .putExtra("match", new Gson().fromJson(created, MatchAssignment.class)).putExtra("screenType", "Match");
        // Gson turns the created match JSON into the MatchAssignment passed under "match", with
        // screenType set to "Match".
        SquadSelectionActivity teamA = Robolectric.buildActivity(SquadSelectionActivity.class, declare).setup().get();
        // Team A's screen lists all four of the Lions' players.
        StandIn.await("Lions' players", () -> laidOut(teamA).getAdapter().getItemCount() == 4);
        // Picks three of the four Lions, leaving the last one out.
        pick(teamA, "Ali", "Babar", "Chand");
        giveRole(teamA, "Ali", "Captain");
        giveRole(teamA, "Babar", "Wicket Keeper");
        ImageView next = teamA.findViewById(R.id.next); // Next shows its word
        // Compares the drawables through getConstantState, which two loads of the same resource
        // share. This checks that Next shows the green forward image.
        assertEquals(next.getResources().getDrawable(R.drawable.svg_forward_button_green).getConstantState(), next.getDrawable().getConstantState());
        Screens.tap(next);
        // Team A's squad counts as saved once the stored match's firstTeam has squadDeclared set
        // true.
        StandIn.await("Lions' squad saved", () -> Json.bool(backend.table("matches").get(matchId).getAsJsonObject("firstTeam"), "squadDeclared"));
        // The lambda stores the intent it polled into a one-element array. getNextStartedActivity
        // removes the intent it returns, so the result has to be kept on the first successful
        // poll.
        Intent[] started = new Intent[1]; // the screen moves on once the saved reply reaches it
        StandIn.awaitTimed("team B's squad screen", () -> (started[0] = shadowOf(teamA).getNextStartedActivity()) != null);
        Intent toTeamB = started[0];
        assertEquals(SquadSelectionTeamBActivity.class.getName(), toTeamB.getComponent().getClassName());

        // Team B's screen is built from the exact intent team A started, so it gets the match
        // extras team A passed on.
        SquadSelectionTeamBActivity teamB = Robolectric.buildActivity(SquadSelectionTeamBActivity.class, toTeamB).setup().get();
        StandIn.await("Tigers' players", () -> laidOut(teamB).getAdapter().getItemCount() == 4);
        pick(teamB, "Emad", "Faheem", "Hasan");
        // The combined role must set both the captain flag and the keeper flag on one player,
        // which the last asserts check.
        giveRole(teamB, "Faheem", "Captain & Wicket Keeper");
        ImageView save = teamB.findViewById(R.id.btnSave); // it saves: it reads Done, not Add
        // The tick drawable shows that this screen saves rather than adds.
        assertEquals(save.getResources().getDrawable(R.drawable.ic_svg_tick_button).getConstantState(), save.getDrawable().getConstantState());
        Screens.tap(save);
        StandIn.await("Tigers' squad saved", teamB::isFinishing);
        // Saving team B starts the match listing as the next screen.
        assertEquals(MatchListingActivity.class.getName(), shadowOf(teamB).getNextStartedActivity().getComponent().getClassName());

        JsonObject match = backend.table("matches").get(matchId);
        List<JsonObject> home = Json.objects(match.getAsJsonObject("firstTeam").get("players"));
        List<JsonObject> away = Json.objects(match.getAsJsonObject("secondTeam").get("players"));
        assertEquals(3, home.size());
        assertEquals(3, away.size());
        // A role is stored as a flag equal to 1 on the player's entry in the match's team players.
        assertTrue(home.stream().anyMatch(p -> "Ali".equals(Json.str(p, "name")) && Json.integer(p, 0, "isCaptain") == 1));
        assertTrue(home.stream().anyMatch(p -> "Babar".equals(Json.str(p, "name")) && Json.integer(p, 0, "isWicketKeeper") == 1));
        assertTrue(away.stream().anyMatch(p -> "Faheem".equals(Json.str(p, "name")) && Json.integer(p, 0, "isCaptain") == 1 && Json.integer(p, 0, "isWicketKeeper") == 1));
        // The Tigers player who was not picked must be absent from the stored squad.
        assertTrue(away.stream().noneMatch(p -> "Ghani".equals(Json.str(p, "name"))));
    }

    @Test
    public void anotherMatchsTeamBShowsItsOwnPlayers() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        JsonObject hawks = seed.team("Hawks", "Multan", "Imran", "Javed", "Kamran", "Latif");
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Three a side", "firstInningOvers", 2, "secondInningOvers", 2,
                "ballsPerOver", 6, "playersPerTeam", 3, "minPlayersCount", 3));
        JsonObject[] matches = new JsonObject[2];
        // Two matches share team A. The first is against Hawks and the second against Tigers, so
        // their team B rows differ.
        for (int m = 0; m < 2; m++)
            matches[m] = seed.call("POST", "matches/match-center/create", Json.obj("teamA", lions.get("id").getAsInt(),
                    "teamB", (m == 0 ? hawks : tigers).get("id").getAsInt(), "match_type_id", 5, "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));

        // Team A's screen opens team B's with these extras; the user backs out of the first match's.
        SquadSelectionTeamBActivity first = Robolectric.buildActivity(SquadSelectionTeamBActivity.class, new Intent(RuntimeEnvironment.getApplication(), SquadSelectionTeamBActivity.class)
                .putExtra("match", new Gson().fromJson(matches[0], MatchAssignment.class)).putExtra("screenType", "Match")).setup().get();
        // The first match's team B screen lists the four Hawks players.
        StandIn.await("Hawks' players", () -> laidOut(first).getAdapter().getItemCount() == 4);
        // The user backs out of the first match's screen before the second match's screen opens.
        Screens.tap(first.findViewById(R.id.back));
        SquadSelectionTeamBActivity second = Robolectric.buildActivity(SquadSelectionTeamBActivity.class, new Intent(RuntimeEnvironment.getApplication(), SquadSelectionTeamBActivity.class)
                .putExtra("match", new Gson().fromJson(matches[1], MatchAssignment.class)).putExtra("screenType", "Match")).setup().get();
        // Waits for any four rows only. The row lookup that follows is what tells whose players
        // they are.
        StandIn.await("a team's players", () -> laidOut(second).getAdapter().getItemCount() == 4);
        // Finding a Tigers player proves the second screen shows its own match's team and not the
        // Hawks list left by the first screen. row fails when the name is missing.
        row(second, "Emad");
    }
}
