/*
 * Robolectric tests for a team's competition squad screen, TeamSquadListingStaggeredActivity, with
 * StandIn as the backend. seed() fills the shared fields with a team of three players, two of them
 * in the squad, and a competition built from the fields the test passes in. openSquad reads those
 * fields, so seed must run first. One test checks that the sheet's "add existing" entry starts the
 * player picker for the team. The other gives the competition an association with a past squad
 * deadline and checks that the fab shows the expired message instead of setting up the sheet.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadManageV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: a team's squad in a competition, as the competition's teams tab opens it; an association's squad deadline closes it. */
@RunWith(AppTestRunner.class)
public class CompetitionSquadJobTest {
    /**
     * Each test gets its own backend tables, which seed() fills.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * These fields are set by seed() and read by openSquad and the tests, so they are valid only
     * after seed() has run.
     */
    TeamSeed seed;
    JsonObject lions, cup;

    /** The competition's teams tab opens the team's squad ("view all") with these extras. */
    TeamSquadListingStaggeredActivity openSquad(JsonObject competition) {
        // assocId falls back to 0 when the competition has no association_id, as in the first
        // test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamSquadListingStaggeredActivity.class)
                .putExtra("competUId", competition.get("uuid").getAsString()).putExtra("competId", competition.get("id").getAsInt())
                .putExtra("TeamModel", new Gson().fromJson(lions, TeamModel.class)).putExtra("isAdmin", true)
                .putExtra("assocId", Json.integer(competition, 0, "association_id"))
                .putExtra("competeObjectDet", new Gson().fromJson(competition, Competition.class))
                .putExtra("teamId", String.valueOf(lions.get("id").getAsInt()));
        TeamSquadListingStaggeredActivity screen = Robolectric.buildActivity(TeamSquadListingStaggeredActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Two is the number of squad rows seed() inserts.
        StandIn.await("the squad", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        StandIn.awaitAnswers("the squad screen to load"); // the association's answer too, whose message would cover the next one
        return screen;
    }

    void seed(JsonObject competitionFields) {
        seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand");
        // created_by is added to the caller's object before the insert, so the competition belongs
        // to the seed's admin.
        competitionFields.add("created_by", seed.admin.get("id"));
        cup = backend.table("competitions").insert(competitionFields);
        backend.table("competition_teams").insert(Json.obj("competition_id", cup.get("id"), "draw_id", 0, "team_id", lions.get("id")));
        // Only the first two of the team's three players go into the squad, so i takes the values
        // 0 and 1.
        for (int i = 0; i < 2; i++)
            backend.table("competition_team_players").insert(Json.obj("competition_id", cup.get("id"), "team_id", lions.get("id"),
                    "player_id", seed.playerId(lions, i), "isCaptain", 0, "isWicketKeeper", 0));
    }

    @Test
    public void showsTheTeamsSquadAndOpensThePlayerPicker() {
        seed(Json.obj("title", "Summer Cup", "start_date", "2026-12-01", "end_date", "2026-12-31"));
        TeamSquadListingStaggeredActivity screen = openSquad(cup);
        screen.findViewById(R.id.fabCreateMatch).performClick();
        View sheet = screen.findViewById(R.id.bottom_sheet_create);
        sheet.findViewById(R.id.ll_add_existing).performClick();
        // Advancing the main looper by a second lets any delayed start run before the started
        // intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity consumes the intent, so each started screen can be read only
        // once.
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayersSelectionActivityCommon.class.getName(), picker.getComponent().getClassName());
        // The picker must carry the team's id as an int extra. A missing extra would read as 0.
        assertEquals(lions.get("id").getAsInt(), picker.getIntExtra("teamId", 0));
    }

    @Test
    public void anAssociationsPastSquadDeadlineStopsAdding() {
        // An association_id and a squad deadline already past are the conditions under which the
        // screen refuses to add players.
        seed(Json.obj("title", "County Cup", "start_date", "2026-12-01", "end_date", "2026-12-31", "association_id", 7,
                "squad_submission_date", "2020-01-01", "maxTeamSquad", 15));
        TeamSquadListingStaggeredActivity screen = openSquad(cup);
        screen.findViewById(R.id.fabCreateMatch).performClick();
        // The screen's top toast falls back to its message bar where a toast has no view of its own.
        shadowOf(Looper.getMainLooper()).idle();
        // The message is read from the Material snackbar's text view, which sits in the window's
        // decor.
        TextView bar = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.squad_submittion_date_expired), bar.getText().toString());
        // The sheet was not set up: its "add existing" opens nothing.
        screen.findViewById(R.id.bottom_sheet_create).findViewById(R.id.ll_add_existing).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // null means the click started no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
