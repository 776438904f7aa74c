package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.ManageRoundTeams.CompetitionsTeamsActivityMultiSelection;
import com.drareren.crickslab.Admin.Activities.Competition.RoundsListingActivity;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** From a draw's rounds the organiser manages round 1's teams: adds Panthers, takes Tigers out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ManageRoundTeamsJobTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own StandIn and seeds
     * it afresh.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Takes the whole path from the draw's rounds: round 1's add icon, the "Add teams" popup item,
     * then the multi-selection screen. Tapping Panthers adds it and tapping Tigers, already in the
     * round, takes it out.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addsAndRemovesTeamsOfARound() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RoundsListingActivity.class)
                .putExtra("compete", seed.competitionModel()).putExtra("draw", new Gson().fromJson(seed.draw, Draws.class));
        RoundsListingActivity rounds = Robolectric.buildActivity(RoundsListingActivity.class, start).setup().get();
        // Any guide overlay still showing would sit over the list and take the tap meant for the
        // row's add icon.
        Screens.closeGuides(rounds);
        // The row is found by its text, so the test holds whatever order the adapter lists the
        // rounds in.
        Screens.tap(Screens.row(rounds.findViewById(R.id.rv_listing), "Round 1").findViewById(R.id.iv_add));
        Screens.popupItem("Add teams");
        // next checks that the last started intent names this class and builds the screen from it,
        // so it gets exactly the extras RoundsListingActivity put in.
        CompetitionsTeamsActivityMultiSelection manage = Screens.next(rounds, CompetitionsTeamsActivityMultiSelection.class);

        RecyclerView teams = manage.findViewById(R.id.rvTeamList);
        Screens.tap(Screens.row(teams, "Panthers").findViewById(R.id.ll_item));
        Screens.tap(Screens.row(teams, "Tigers").findViewById(R.id.ll_item));
        manage.findViewById(R.id.btnApplyChanges).performClick();
        // The screen finishing is taken as the save having gone through; await keeps running
        // main-looper work while it polls.
        Screens.await("the changes saved", manage::isFinishing);

        // teamsOf returns names sorted, so the expected list is alphabetical.
        assertEquals(List.of("Lions", "Panthers"), teamsOf(seed, seed.round1));
    }

    /**
     * Built directly with the competition model, round 1's id and the draw id, skipping the rounds
     * list. A tick followed by an untick must save nothing new.
     */
    @Test
    public void aTeamTickedAndUntickedLeavesTheRoundAsItWas() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        Intent fromRounds = new Intent(RuntimeEnvironment.getApplication(), CompetitionsTeamsActivityMultiSelection.class)
                .putExtra("competeObjectDet", seed.competitionModel()).putExtra("roundId", seed.roundId(seed.round1))
                .putExtra("drawid", seed.draw.get("id").getAsInt());
        CompetitionsTeamsActivityMultiSelection manage = org.robolectric.Robolectric.buildActivity(CompetitionsTeamsActivityMultiSelection.class, fromRounds).setup().get();
        RecyclerView teams = manage.findViewById(R.id.rvTeamList);
        android.view.View apply = manage.findViewById(R.id.btnApplyChanges);
        Screens.tap(Screens.row(teams, "Panthers").findViewById(R.id.ll_item));
        // The first tick must bring up the apply button before the second tap reverses it.
        assertEquals(android.view.View.VISIBLE, apply.getVisibility());
        Screens.tap(Screens.row(teams, "Panthers").findViewById(R.id.ll_item));
        apply.performClick();
        Screens.await("the changes saved", manage::isFinishing);
        assertEquals(List.of("Lions", "Tigers"), teamsOf(seed, seed.round1));
    }

    /**
     * After Tigers is unticked, a team comes back from the picker and the list is rebuilt. Tigers'
     * pending removal must survive that rebuild.
     */
    @Test
    public void aRoundTeamTakenOutStaysOutWhenTheListIsShownAgain() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        Intent fromRounds = new Intent(RuntimeEnvironment.getApplication(), CompetitionsTeamsActivityMultiSelection.class)
                .putExtra("competeObjectDet", seed.competitionModel()).putExtra("roundId", seed.roundId(seed.round1))
                .putExtra("drawid", seed.draw.get("id").getAsInt());
        CompetitionsTeamsActivityMultiSelection manage = Robolectric.buildActivity(CompetitionsTeamsActivityMultiSelection.class, fromRounds).setup().get();
        RecyclerView teams = manage.findViewById(R.id.rvTeamList);
        Screens.tap(Screens.row(teams, "Tigers").findViewById(R.id.ll_item));
        // A team picked on the add-team screen comes back, and the list is shown again.
        Screens.tap(manage.findViewById(R.id.btnCreateTeam));
        Intent picker = Screens.started(manage, com.drareren.crickslab.Admin.Activities.TeamsManageV2.TeamSelectionActivityV2.class);
        org.robolectric.Shadows.shadowOf(manage).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("team", new Gson().fromJson(seed.backend.table("teams").find(3), com.drareren.crickslab.Models.TeamModel.class))); // Panthers
        // A hidden iv_selected is how a row shows its team as not in the round.
        assertEquals(android.view.View.GONE, Screens.row(teams, "Tigers").findViewById(R.id.iv_selected).getVisibility());
    }

    /**
     * A team counts as in the round when its competition_teams row's rounds array holds an entry
     * whose round_id equals the round's id. After the first test, Tigers' row has lost that entry
     * and Panthers' row has gained it, which gives [Lions, Panthers].
     */
    static List<String> teamsOf(FixtureSeed seed, JsonObject round) {
        List<String> out = new ArrayList<>();
        for (JsonObject row : seed.backend.table("competition_teams").all())
            for (JsonObject meta : Json.objects(row.get("rounds")))
                if (meta.get("round_id").getAsInt() == seed.roundId(round))
                    out.add(seed.backend.table("teams").find(row.get("team_id").getAsInt()).get("title").getAsString());
        // A null comparator sorts the names in natural String order.
        out.sort(null);
        return out;
    }
}
