/*
 * Follows the organiser's path from a competition's draws down to one round's fixtures, each
 * screen reached by tapping a row and taking the activity it started through Screens.next. Before
 * the first screen opens, the seed gets two fixtures in different rounds and the competition gets
 * a season, so the lists read both on load. The checks cover the season label, the draw's status
 * text, a fixture's schedule and that a round lists only its own fixture.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.RoundsListingActivity;
import com.drareren.crickslab.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/**
 * An organiser opens the draws of a competition, then a draw's rounds, then a round's fixtures; the draw
 * shows its season and state, the fixture its date and time.
 */
@RunWith(AppTestRunner.class)
public class DrawsToFixturesJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void drawThenRoundListsItsFixtures() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Two fixtures in separate rounds, so the round 1 list can show it holds only its own.
        seed.fixture(seed.round1, 1, 2, "2026-05-01", "14:00");
        seed.fixture(seed.round2, 2, 3, "2026-05-08", "14:00");
        // the competition made in a season (the app sends its season_id); the draw played out by the end of May
        seed.competition.add("season_id", backend.table("seasons").insert(Json.obj("title", "Summer 2026", "created_by", seed.organiser.get("id"))).get("id"));
        // The end date is set before the draws list opens; with it, the rounds screen shows the
        // draw as (recent).
        seed.draw.addProperty("end_date", "2026-05-31");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DrawsListingActivity.class)
                .putExtra("competeObjectDet", seed.competitionModel());
        DrawsListingActivity draws = Robolectric.buildActivity(DrawsListingActivity.class, start).setup().get();

        View draw = Screens.row(draws.findViewById(R.id.rv_listing), "Group A");
        // The label keeps its leading space, and the season title comes from the seasons row
        // linked by season_id.
        assertEquals(" Season: Summer 2026", ((TextView) draw.findViewById(R.id.tvSeasonValue)).getText().toString());
        draw.findViewById(R.id.item_layout).performClick();
        RoundsListingActivity rounds = Screens.next(draws, RoundsListingActivity.class);
        assertEquals("(recent)", ((TextView) rounds.findViewById(R.id.tv_draw_status)).getText().toString());
        Screens.row(rounds.findViewById(R.id.rv_listing), "Round 1").performClick();
        FixtureRoundsListingActivity fixtures = Screens.next(rounds, FixtureRoundsListingActivity.class);

        RecyclerView list = fixtures.findViewById(R.id.rv_listing);
        View fixture = Screens.row(list, "Lions vs Tigers");
        // The row shows the fixture's date and time joined by one space.
        assertEquals("2026-05-01 14:00", ((TextView) fixture.findViewById(R.id.tv_schedule_time)).getText().toString());
        // Exactly one row: the round 2 fixture is not listed under round 1.
        Screens.await("only round 1's fixture", () -> list.getAdapter().getItemCount() == 1);
    }
}
