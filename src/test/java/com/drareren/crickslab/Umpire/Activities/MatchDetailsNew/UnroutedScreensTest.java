package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection.FixtureOfficialsSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew.OfficialsSelectionActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchStatsActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The area's screens nothing routes to open when started directly and show their data. */
@RunWith(AppTestRunner.class)
public class UnroutedScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void matchStatsShowsTheCommentaryOfAnInning() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        seed.ball(match, 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchStatsActivity.class).putExtra("matchId", match.get("id").getAsInt());
        MatchStatsActivity screen = Robolectric.buildActivity(MatchStatsActivity.class, intent).setup().get();
        Screens.awaitTimed("the ball's commentary", () -> {
            Screens.layout(screen.getWindow().getDecorView());
            return Screens.find(screen.getWindow().getDecorView(), "Tigers player 1 to Lions player 1, FOUR") != null;
        });
        assertEquals("0.1", Screens.find(screen.getWindow().getDecorView(), "0.1").getText().toString());
    }

    @Test
    public void theOlderOfficialPickersListTheOrganisersOfficials() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.official("Rafay", "Referee", 3);
        Intent competition = new Intent(RuntimeEnvironment.getApplication(), OfficialsSelectionActivity.class)
                .putExtra("competUId", seed.competition.get("uid").getAsString()).putExtra("competId", seed.competition.get("id").getAsInt())
                .putExtra("competeObjectDet", seed.competitionModel()).putExtra("isOfficialOnly", true);
        OfficialsSelectionActivity older = Robolectric.buildActivity(OfficialsSelectionActivity.class, competition).setup().get();
        RecyclerView mine = older.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing);
        Screens.row(mine, "Rafay Referee");

        Intent fixture = new Intent(RuntimeEnvironment.getApplication(), FixtureOfficialsSelectionActivity.class)
                .putExtra("competUId", seed.competition.get("uid").getAsString()).putExtra("competId", seed.competition.get("id").getAsInt())
                .putExtra("competeObjectDet", seed.competitionModel());
        FixtureOfficialsSelectionActivity picker = Robolectric.buildActivity(FixtureOfficialsSelectionActivity.class, fixture).setup().get();
        RecyclerView pickable = picker.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing);
        Screens.row(pickable, "Rafay Referee");
        assertEquals(2, picker.getSupportFragmentManager().getFragments().stream().filter(f -> f.getView() != null).count());
    }
}
