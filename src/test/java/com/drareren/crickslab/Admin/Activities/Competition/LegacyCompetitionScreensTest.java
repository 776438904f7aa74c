package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsFragment;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.R;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;

/**
 * The legacy competition screens nothing in the app starts any more (CompeteListActivity,
 * CompeteDetailActivity, DrawDetailActivity): started directly, each opens and shows the stand-in's
 * data.
 */
@RunWith(AppTestRunner.class)
public class LegacyCompetitionScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    private static com.drareren.crickslab.Models.Competition competition(CompetitionSeed seed) {
        return new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(), "uuid", seed.uuid(), "title", "Spring Cup",
                "status", "ongoing"), com.drareren.crickslab.Models.Competition.class);
    }

    private static RecyclerView list(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.rv_listing);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Fragment shown(androidx.appcompat.app.AppCompatActivity screen) {
        ShadowLooper.idleMainLooper();
        return screen.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    @Test
    public void competitionDetailShowsItsOverviewAndDraws() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompeteDetailActivity.class).putExtra("compete", competition(seed));
        CompeteDetailActivity screen = Robolectric.buildActivity(CompeteDetailActivity.class, open).setup().get();
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        Fragment overview = shown(screen);
        assertEquals(CompeteOverviewFragment.class, overview.getClass());
        StandIn.await("the overview rows", () -> list(overview).getAdapter() != null && list(overview).getAdapter().getItemCount() >= 5);

        screen.findViewById(R.id.rbDraws).performClick();
        Fragment draws = shown(screen);
        assertEquals(DrawsFragment.class, draws.getClass());
        StandIn.await("the draw listed", () -> list(draws).getAdapter() != null && list(draws).getAdapter().getItemCount() == 1);
    }

    @Test
    public void drawDetailShowsItsRoundsAndStandings() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        int drawId = seed.draw.get("id").getAsInt();
        backend.table("rounds").insert(Json.obj("draw_id", drawId, "title", "Group stage", "roundNumber", 0));
        backend.table("matches").all().get(0).add("matchResult", Json.obj("winning_team", seed.lions.get("id"), "result", "Result"));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Draws draw = new Gson().fromJson(Json.obj("id", drawId, "name", "Group A"), Draws.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DrawDetailActivity.class)
                .putExtra("compete", competition(seed)).putExtra("draw", draw);
        DrawDetailActivity screen = Robolectric.buildActivity(DrawDetailActivity.class, open).setup().get();
        assertEquals("Standings", ((TextView) screen.findViewById(R.id.rbDraws)).getText().toString());
        Fragment rounds = shown(screen);
        StandIn.await("the round listed", () -> list(rounds).getAdapter() != null && list(rounds).getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.rbDraws).performClick();
        Fragment standings = shown(screen);
        assertEquals(StandingsFragment.class, standings.getClass());
        StandIn.await("both teams in the table", () -> list(standings).getAdapter() != null && list(standings).getAdapter().getItemCount() == 2);
    }

    @Test
    public void competitionListShowsTheOrganisersCompetitions() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompeteListActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne).putExtra("isAdmin", true);
        CompeteListActivity screen = Robolectric.buildActivity(CompeteListActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvClubList);
        StandIn.await("the competition listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
