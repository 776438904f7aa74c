/*
 * Walks one fixture through its whole creation under Robolectric on a 360 by 640 dp screen. From a
 * round's list, the add button opens CreateFixtureActivity. Each pick (both team slots, the
 * ground, an official) is made in an activity of its own, whose result Screens.returnTo hands back
 * to the form before the next pick. The saved fixture and its match are then read from the backend
 * rule's tables. openRound and pickTeam are shared with FixtureRulesTest, which builds its forms
 * the same way.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.GroundsSelection.CompetitionsGroundListingActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection.CompetitionOfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.CompetitionsTeamListActivity;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTimePickerDialog;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The organiser creates a fixture in a round: two teams, the ground, an official and the start time. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CreateFixtureJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void createsAFixtureWithTeamsGroundOfficialAndTime() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        FixtureRoundsListingActivity round = openRound(seed);
        round.findViewById(R.id.fabCreateDraw).performClick();
        // Screens.started gives the intent the round list launched for the form, so the form is
        // built with the same extras.
        Intent formIntent = Screens.started(round, CreateFixtureActivity.class);
        CreateFixtureActivity form = Robolectric.buildActivity(CreateFixtureActivity.class, formIntent).setup().get();

        pickTeam(form, R.id.iv_team_1, "Lions");
        pickTeam(form, R.id.iv_team_2, "Tigers");
        form.findViewById(R.id.etgroundName).performClick();
        Intent groundsIntent = Screens.started(form, CompetitionsGroundListingActivity.class);
        CompetitionsGroundListingActivity grounds = Robolectric.buildActivity(CompetitionsGroundListingActivity.class, groundsIntent).setup().get();
        // The ground is picked by tapping the main content area of its row.
        Screens.tap(Screens.row(grounds.findViewById(R.id.rvRulesList), "Gaddafi Stadium").findViewById(R.id.clMainContent));
        Screens.returnTo(form, groundsIntent, grounds);

        // In this form btnNo opens the competition's officials list.
        form.findViewById(R.id.btnNo).performClick();
        Intent officialsIntent = Screens.started(form, CompetitionOfficialsListActivity.class);
        CompetitionOfficialsListActivity officials = Robolectric.buildActivity(CompetitionOfficialsListActivity.class, officialsIntent).setup().get();
        Screens.closeGuides(officials);
        Screens.tap(Screens.row(officials.findViewById(R.id.rvOfficialsList), "Umar Umpire").findViewById(R.id.clMainContent));
        // The officials list confirms its selection through its own btnCreateCompete before the
        // result goes back.
        officials.findViewById(R.id.btnCreateCompete).performClick();
        Screens.returnTo(form, officialsIntent, officials);

        form.findViewById(R.id.tvStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field shows the time on a 12-hour clock without its period, while the match stores
        // the 24-hour form, as the assertion further down checks.
        assertEquals("2:30", ((TextView) form.findViewById(R.id.tvStartTime)).getText().toString());

        form.findViewById(R.id.btnCreateCompete).performClick();
        // The form finishes once the save is done, so waiting on that keeps the table reads below
        // from running early.
        Screens.await("the fixture saved", form::isFinishing);
        JsonObject fixture = backend.table("fixtures").all().get(0);
        JsonObject match = backend.table("matches").find(fixture.get("match_id").getAsInt());
        assertEquals(seed.roundId(seed.round1), fixture.get("round_id").getAsInt());
        // The match title joins the two team names with vs, team 1 first.
        assertEquals("Lions vs Tigers", match.get("matchTitle").getAsString());
        assertEquals("Gaddafi Stadium", match.get("location").getAsString());
        assertEquals("14:30", match.get("scheduled_time").getAsString());
        assertEquals("Umar Umpire", match.getAsJsonArray("officials").get(0).getAsJsonObject().get("name").getAsString());
    }

    /** Round 1 of the draw opened as the rounds list opens it. */
    public static FixtureRoundsListingActivity openRound(FixtureSeed seed) {
        // The seed keeps the draw and round as JSON, so Gson turns them into the app's Draws and
        // Rounds models, which go in as extras with the competition model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FixtureRoundsListingActivity.class)
                .putExtra("competeObjectDet", seed.competitionModel())
                .putExtra("draw", new Gson().fromJson(seed.draw, com.drareren.crickslab.Admin.Models.Draws.class))
                .putExtra("rounds", new Gson().fromJson(seed.round1, Rounds.class));
        return Robolectric.buildActivity(FixtureRoundsListingActivity.class, intent).setup().get();
    }

    /**
     * Waits for the form to settle before clicking the slot, then opens the team list, taps the
     * row named by team and hands the pick back to the form. Calling it again for a slot replaces
     * that slot's team.
     */
    static void pickTeam(CreateFixtureActivity form, int slot, String team) {
        Screens.settled("the form loaded");
        form.findViewById(slot).performClick();
        Intent teamsIntent = Screens.started(form, CompetitionsTeamListActivity.class);
        CompetitionsTeamListActivity teams = Robolectric.buildActivity(CompetitionsTeamListActivity.class, teamsIntent).setup().get();
        Screens.tap(Screens.row(teams.findViewById(R.id.rvTeamList), team).findViewById(R.id.ll_item));
        Screens.returnTo(form, teamsIntent, teams);
    }
}
