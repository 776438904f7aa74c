package com.drareren.crickslab.Admin.Activities.Teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.google.android.material.R.id;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Declaring a match squad: a captain and a wicket keeper are required, and unpicking a player takes their roles away. */
@RunWith(AppTestRunner.class)
public class SquadRulesTest {
    /**
     * A new StandIn for each test, since JUnit makes a new instance of this class for each test
     * method.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** Taps Next and returns the message the screen shows (earlier messages are let go first). */
    static String next(SquadSelectionActivity screen) {
        // Idling ten seconds of main-looper time first lets a snackbar from an earlier tap time
        // out, so the text read below comes from this tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        screen.findViewById(R.id.next).performClick();
        // Half a second is long enough for the click's snackbar to appear but too short for it to
        // time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The snackbar text is searched from the decor view so it is found wherever the bar is
        // attached; null means no message is showing.
        android.view.View bar = screen.getWindow().getDecorView().findViewById(id.snackbar_text);
        return bar == null ? null : ((android.widget.TextView) bar).getText().toString();
    }

    /** Lions against Tigers, three players each, in a three-a-side match that needs all three. */
    private JsonObject threeASideMatch() {
        // Creating the seed signs the team admin in, so the match-create call below carries that
        // admin's token.
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani");
        // With playersPerTeam and minPlayersCount both 3, three picked players are the whole squad
        // and two are one too few.
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Three a side", "firstInningOvers", 2, "secondInningOvers", 2,
                "ballsPerOver", 6, "playersPerTeam", 3, "minPlayersCount", 3));
        // The response is the created match; its id is what the tests later look up in the matches
        // table.
        return seed.call("POST", "matches/match-center/create", Json.obj("teamA", lions.get("id").getAsInt(),
                "teamB", tigers.get("id").getAsInt(), "match_type_id", 5, "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));
    }

    @Test
    public void needsACaptainAndAKeeper() {
        JsonObject created = threeASideMatch();
        int matchId = created.get("id").getAsInt();
        // The match JSON is converted to the MatchAssignment extra through Gson and passed with
        // screenType Match.
        SquadSelectionActivity teamA = Robolectric.buildActivity(SquadSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquadSelectionActivity.class)
                        .putExtra("match", new Gson().fromJson(created, MatchAssignment.class)).putExtra("screenType", "Match")).setup().get();
        // No player is picked until all three of the team's rows are bound.
        StandIn.await("Lions' players", () -> DeclareSquadsJobTest.laidOut(teamA).getAdapter().getItemCount() == 3);
        DeclareSquadsJobTest.pick(teamA, "Ali", "Babar", "Chand");

        // With all three players picked but no roles given, Next asks for a captain before
        // anything else.
        assertEquals("Please select captain first", next(teamA));
        DeclareSquadsJobTest.giveRole(teamA, "Ali", "Captain");
        // A captain alone is not enough; the keeper is asked for next.
        assertEquals("Please select wicketkeeper first", next(teamA));
        DeclareSquadsJobTest.giveRole(teamA, "Babar", "Wicket Keeper");
        DeclareSquadsJobTest.pick(teamA, "Ali");      // unpicked: no longer captain
        // Picking the player again brings them back without the captain role, while the keeper
        // role on the other player stays.
        DeclareSquadsJobTest.pick(teamA, "Ali");
        assertEquals("Please select captain first", next(teamA));
        assertNull(shadowOf(teamA).getNextStartedActivity());
        assertFalse(Json.bool(backend.table("matches").get(matchId).getAsJsonObject("firstTeam"), "squadDeclared"));

        DeclareSquadsJobTest.giveRole(teamA, "Chand", "Captain");
        next(teamA);
        StandIn.await("Lions' squad saved", () -> Json.bool(backend.table("matches").get(matchId).getAsJsonObject("firstTeam"), "squadDeclared"));
        List<JsonObject> home = Json.objects(backend.table("matches").get(matchId).getAsJsonObject("firstTeam").get("players"));
        // Role flags default to 0 when absent. The new captain carries 1, the former captain 0,
        // and the keeper still has 1 after the captain's unpick.
        assertTrue(home.stream().anyMatch(p -> "Chand".equals(Json.str(p, "name")) && Json.integer(p, 0, "isCaptain") == 1));
        assertTrue(home.stream().anyMatch(p -> "Ali".equals(Json.str(p, "name")) && Json.integer(p, 0, "isCaptain") == 0));
        assertTrue(home.stream().anyMatch(p -> "Babar".equals(Json.str(p, "name")) && Json.integer(p, 0, "isWicketKeeper") == 1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSquadBelowTheMatchMinimumIsNotSaved() {
        JsonObject created = threeASideMatch();
        SquadSelectionActivity teamA = Robolectric.buildActivity(SquadSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquadSelectionActivity.class)
                        .putExtra("match", new Gson().fromJson(created, MatchAssignment.class)).putExtra("screenType", "Match")).setup().get();
        StandIn.await("Lions' players", () -> DeclareSquadsJobTest.laidOut(teamA).getAdapter().getItemCount() == 3);
        // Only two of the three players are picked, one below minPlayersCount, while both required
        // roles are still set, so only the count can stop the save.
        DeclareSquadsJobTest.pick(teamA, "Ali", "Babar");
        DeclareSquadsJobTest.giveRole(teamA, "Ali", "Captain");
        DeclareSquadsJobTest.giveRole(teamA, "Babar", "Wicket Keeper");

        // Screens.tap is used instead of next because no message text is checked here.
        Screens.tap(teamA.findViewById(R.id.next));
        StandIn.awaitAnswers("the squad screen");
        assertFalse("two of a minimum of three not saved",
                Json.bool(backend.table("matches").get(created.get("id").getAsInt()).getAsJsonObject("firstTeam"), "squadDeclared"));
    }
}
