/*
 * Checks the rules behind the fixture form and a round's fixture list under Robolectric on a 360
 * by 640 dp screen, each test on a fresh FixtureSeed held in the backend rule. Forms are reached
 * as the app reaches them: newFixtureForm opens a round with CreateFixtureJobTest.openRound and
 * taps its add button. Picks run in their own activities, whose results Screens.returnTo hands
 * back, innermost first. The tests cover refused saves, how clock and period become a 24-hour
 * time, editing, a started match, deleting, the status filter, 15-row pages of fixtures, grounds
 * and officials, a rotated officials picker, and adding a ground or team not yet linked.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.GroundsSelection.CompetitionsGroundListingActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection.CompetitionOfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2.FixtureOfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.CompetitionsTeamListActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.TeamSingleSelectionActivity;
import com.drareren.crickslab.R;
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

/** The rules the fixture form and a round's fixture list rest on: what the form refuses, times, edits, deletes, filters. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FixtureRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theFormRefusesOneTeamTwiceAndAFixtureWithoutGround() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        CreateFixtureActivity form = newFixtureForm(seed);
        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_1, "Lions");
        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_2, "Lions");
        // Both slots hold Lions, so the save is refused before the ground check is reached.
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.awaitTimed("the message", () -> Screens.find(form.getWindow().getDecorView(), "Please select different teams") != null);

        // Team 2 is replaced with Tigers; the form still has no ground, so the next refusal is
        // about the ground.
        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_2, "Tigers");
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.awaitTimed("the message", () -> Screens.find(form.getWindow().getDecorView(), "Please select a ground") != null);
        // The condition holds at once, so this step adds only whatever waiting awaitTimed itself
        // does before the fixtures table is read.
        Screens.awaitTimed("nothing sent", () -> true);
        // Neither refused save wrote a fixture row.
        assertEquals(0, backend.table("fixtures").size());
    }

    /** The fixture form with both teams and a ground picked, and the start time set on its clock. */
    private CreateFixtureActivity formStartingAt(int hour, int minute) {
        // Each call makes a fresh seed and form, with both teams and a ground picked so the save
        // gets past those checks. The time is set in the dialog's 24-hour values.
        CreateFixtureActivity form = newFixtureForm(new FixtureSeed(backend, RuntimeEnvironment.getApplication()));
        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_1, "Lions");
        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_2, "Tigers");
        pickGround(form);
        form.findViewById(R.id.tvStartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return form;
    }

    @Test
    public void aFixtureJustAfterMidnightStartsAtMidnightNotNoon() {
        // 0:30 is half past midnight, and the saved time must read 00:30 rather than 12:30.
        CreateFixtureActivity form = formStartingAt(0, 30);
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.await("the fixture saved", form::isFinishing);

        JsonObject match = backend.table("matches").all().get(0);
        assertEquals("00:30", match.get("scheduled_time").getAsString());
    }

    @Test
    public void aMorningTimeTurnedToPmByItsPeriodStartsInTheEvening() {
        CreateFixtureActivity form = formStartingAt(9, 30);
        // Tapping the period control after the time is set turns AM into PM, so the dialog's 9:30
        // is saved as 21:30.
        Screens.tap(form.findViewById(R.id.ll_start_time_period));
        assertEquals("PM", ((android.widget.TextView) form.findViewById(R.id.tv_am1)).getText().toString());
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.await("the fixture saved", form::isFinishing);

        assertEquals("21:30", backend.table("matches").all().get(0).get("scheduled_time").getAsString());
    }

    @Test
    public void editingAFixtureFromTheRoundChangesItsTeamsAndKeepsItsOfficials() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // The fixture is made through the backend's fixtures route under the competition, draw and
        // round, with one official of type_id 1. The match id is read from matchDetails in the
        // reply.
        int matchId = seed.call("POST", "competitions/" + seed.competition.get("id").getAsInt() + "/draws/" + seed.draw.get("id").getAsInt()
                + "/rounds/" + seed.roundId(seed.round1) + "/fixtures", standin.Json.obj("round_id", seed.roundId(seed.round1), "teamA", 1, "teamB", 2,
                "ground_id", seed.ground.get("id"), "scheduled_at", "2026-06-01", "scheduled_time", "10:00", "timezone", "Asia/Karachi",
                "officials", standin.Json.arr(java.util.List.of(standin.Json.obj("id", seed.umpire.get("id"), "type_id", 1)))))
                .getAsJsonObject("matchDetails").get("id").getAsInt();
        backend.table("matches").find(matchId).getAsJsonArray("officials").get(0).getAsJsonObject().addProperty("isConfirmed", 0); // pending, as My Officials adds him
        seed.umpire.addProperty("name", "Umar Khan"); // renamed since
        // The round list opens only after the changes above, so it loads the pending official
        // under his new name.
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        android.widget.TextView options = Screens.row(round.findViewById(R.id.rv_listing), "Lions vs Tigers").findViewById(R.id.textViewOptions);
        assertEquals("Options", options.getText().toString()); // the row's options control, in words a finger finds
        Screens.tap(options);
        Screens.popupItem("Edit");
        Intent editIntent = Screens.started(round, CreateFixtureActivity.class);
        CreateFixtureActivity form = Robolectric.buildActivity(CreateFixtureActivity.class, editIntent).setup().get();
        // Waiting for team 2's name shows the form has loaded the stored fixture before anything
        // is changed.
        Screens.awaitTimed("the fixture shown", () -> "Tigers".contentEquals(((android.widget.TextView) form.findViewById(R.id.tv_team_2)).getText()));
        Screens.awaitTimed("Umar under his new name", () -> Screens.find(form.findViewById(R.id.ll_officials), "Umar Khan") != null);

        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_2, "Panthers");
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.await("the fixture updated", form::isFinishing);
        // The finished form's result goes back to the round list, whose row with the new title is
        // checked at the end.
        Screens.returnTo(round, editIntent, form);

        assertEquals("Lions vs Panthers", backend.table("matches").find(matchId).get("matchTitle").getAsString());
        // Still one fixture: the save updated the existing one instead of adding a second.
        assertEquals(1, backend.table("fixtures").size());
        com.google.gson.JsonArray officials = backend.table("matches").find(matchId).getAsJsonArray("officials");
        assertEquals(1, officials.size());
        // The kept official carries his current name after the save.
        assertEquals("Umar Khan", officials.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(0, officials.get(0).getAsJsonObject().get("isConfirmed").getAsInt()); // still pending
        Screens.row(round.findViewById(R.id.rv_listing), "Lions vs Panthers");
    }

    @Test
    public void theTeamsOfAStartedMatchCannotBeChanged() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // liveMatch gives a match that has started; its id is kept so the title can be read after
        // the refused edit.
        int matchId = seed.liveMatch().get("id").getAsInt();
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        Screens.row(round.findViewById(R.id.rv_listing), "Lions vs Tigers").findViewById(R.id.textViewOptions).performClick();
        Screens.popupItem("Edit");
        CreateFixtureActivity form = Robolectric.buildActivity(CreateFixtureActivity.class, Screens.started(round, CreateFixtureActivity.class)).setup().get();
        Screens.awaitTimed("the fixture shown", () -> "Tigers".contentEquals(((android.widget.TextView) form.findViewById(R.id.tv_team_2)).getText()));

        CreateFixtureJobTest.pickTeam(form, R.id.iv_team_2, "Panthers");
        form.findViewById(R.id.btnCreateCompete).performClick();
        Screens.awaitTimed("the refusal", () -> Screens.find(form.getWindow().getDecorView(), "The teams of a started match cannot change") != null);
        // The form stays open after the refusal, and the stored title below is unchanged.
        assertTrue(!form.isFinishing());
        assertEquals("Lions vs Tigers", backend.table("matches").find(matchId).get("matchTitle").getAsString());
    }

    @Test
    public void deletingAFixtureAsksFirstThenTakesItOutOfTheRound() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00");
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        RecyclerView list = round.findViewById(R.id.rv_listing);
        Screens.row(list, "Lions vs Tigers").findViewById(R.id.textViewOptions).performClick();
        Screens.popupItem("Delete match");
        // In this confirm dialog, found by its tvMessageTwo view, btnNo is the button that goes
        // ahead with the delete.
        Screens.dialogWith(R.id.tvMessageTwo).findViewById(R.id.btnNo).performClick();

        Screens.awaitTimed("the fixture gone", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, backend.table("fixtures").size());
        // The fixture's match goes too, and the list drops the row without being reopened.
        assertEquals(0, backend.table("matches").size());
    }

    @Test
    public void theStatusFilterShowsLiveAndUpcomingFixturesApart() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        seed.liveMatch();
        seed.fixture(seed.round1, 2, 1, "2026-07-01", "10:00");
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        RecyclerView list = round.findViewById(R.id.rv_listing);
        // Both fixtures, the live one and the July one, show while the filter is at its first
        // entry.
        Screens.await("all fixtures", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        Spinner status = round.findViewById(R.id.sp_match_type);
        // Entry 1 of the status spinner keeps the live fixtures; entry 2 keeps the upcoming ones.
        status.setSelection(1);
        Screens.awaitTimed("the live fixture only", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(Screens.row(list, "Lions vs Tigers") != null);
        status.setSelection(2);
        // The upcoming fixture is the reversed pairing, Tigers vs Lions, which sets it apart from
        // the live one.
        Screens.awaitTimed("the upcoming fixture only", () -> list.getAdapter().getItemCount() == 1 && Screens.find(list, "Tigers vs Lions") != null);
        assertNull(Screens.find(list, "Lions vs Tigers"));
    }

    @Test
    public void aRoundsFixturesComeInPagesAsTheListIsScrolled() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Sixteen fixtures on 1 to 16 June 2026, with the teams swapped day by day: even days put
        // team 1 first, odd days team 2.
        for (int day = 1; day <= 16; day++) seed.fixture(seed.round1, day % 2 == 0 ? 1 : 2, day % 2 == 0 ? 2 : 1, String.format("2026-06-%02d", day), "10:00");
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        RecyclerView list = round.findViewById(R.id.rv_listing);
        // The first page stops at 15, so the sixteenth fixture needs a second page.
        Screens.await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        // Laying the list out gives it rows to scroll; a scroll of 100000 pixels reaches the
        // bottom and asks for the next page.
        Screens.layout(list);
        list.scrollBy(0, 100_000);
        Screens.await("the second page added below", () -> list.getAdapter().getItemCount() == 16);
        list.scrollBy(0, 100_000);
        Screens.awaitTimed("no page after the last", () -> true);
        // A further scroll finds no page after the last, so the count stays at 16.
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void theCompetitionsGroundsComeInPagesAsThePickerIsScrolled() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Sixteen grounds, each linked to the competition, on top of the one the seed already
        // links.
        for (int i = 1; i <= 16; i++) {
            JsonObject ground = backend.table("grounds").insert(standin.Json.obj("title", "Ground " + i, "name", "Ground " + i, "city", "Lahore"));
            backend.table("competition_grounds").insert(standin.Json.obj("competition_id", seed.competition.get("id"), "ground_id", ground.get("id")));
        }
        CreateFixtureActivity form = newFixtureForm(seed);
        form.findViewById(R.id.etgroundName).performClick();
        CompetitionsGroundListingActivity grounds = Robolectric.buildActivity(CompetitionsGroundListingActivity.class,
                Screens.started(form, CompetitionsGroundListingActivity.class)).setup().get();
        RecyclerView list = grounds.findViewById(R.id.rvRulesList);
        Screens.await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        Screens.settled("the first page shown"); // the list at the screen's own size
        list.scrollBy(0, 100_000);
        // The 16 grounds added here plus the seed's own make 17, so the second page brings the
        // last two.
        Screens.await("the second page added below", () -> list.getAdapter().getItemCount() == 17);
    }

    @Test
    public void theCompetitionsOfficialsComeInPagesAsTheListIsScrolled() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Fourteen more confirmed officials of type 1; with the seed's own, the list holds 16.
        for (int i = 1; i <= 14; i++)
            backend.table("competition_officials").insert(standin.Json.obj("competition_id", seed.competition.get("id"),
                    "official_id", seed.official("Extra", "Official " + i, 1).get("id"), "type_id", 1, "isConfirmed", 1));
        CompetitionOfficialsListActivity officials = openOfficials(seed);
        RecyclerView list = officials.findViewById(R.id.rvOfficialsList);
        // Fifteen rows on the first page, as with the fixtures and grounds.
        Screens.await("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);

        Screens.layout(list);
        list.scrollBy(0, 100_000);
        Screens.await("the second page added below", () -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void theOfficialsPickerOpenedFromTheListSurvivesARotation() {
        CompetitionOfficialsListActivity officials = openOfficials(new FixtureSeed(backend, RuntimeEnvironment.getApplication()));
        // fabCreateOfficial starts the officials picker, and the await holds until that start has
        // happened.
        Screens.tap(officials.findViewById(R.id.fabCreateOfficial));
        Screens.awaitTimed("the picker", () -> org.robolectric.Shadows.shadowOf(officials).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<FixtureOfficialsSelectionActivityV2> picker =
                Robolectric.buildActivity(FixtureOfficialsSelectionActivityV2.class, Screens.started(officials, FixtureOfficialsSelectionActivityV2.class)).setup();
        Screens.settled("the picker loaded");
        // recreate runs the picker through destroy and create again, as a rotation does; both tabs
        // must still be there afterwards.
        picker.recreate();
        assertEquals(2, picker.get().tabLayout.getTabCount());
    }

    @Test
    public void aGroundNotYetInTheCompetitionIsAddedToItWhenPicked() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // A ground owned by the organiser but not linked to the competition, so it is listed only
        // among the organiser's own grounds.
        backend.table("grounds").insert(standin.Json.obj("title", "Model Town Ground", "location", "Lahore", "owner_id", seed.organiser.get("id")));
        CreateFixtureActivity form = newFixtureForm(seed);
        form.findViewById(R.id.etgroundName).performClick();
        Intent groundsIntent = Screens.started(form, CompetitionsGroundListingActivity.class);
        CompetitionsGroundListingActivity grounds = Robolectric.buildActivity(CompetitionsGroundListingActivity.class, groundsIntent).setup().get();
        // Finding the seed's row first makes sure the list has loaded before its add button is
        // used.
        Screens.row(grounds.findViewById(R.id.rvRulesList), "Gaddafi Stadium");
        // In the grounds list, btnCreateTeam opens the organiser's own grounds.
        grounds.findViewById(R.id.btnCreateTeam).performClick();
        Screens.awaitTimed("the grounds picker", () -> org.robolectric.Shadows.shadowOf(grounds).peekNextStartedActivity() != null);
        Intent mineIntent = Screens.started(grounds, com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity.class);
        com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity mine =
                Robolectric.buildActivity(com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity.class, mineIntent).setup().get();
        Screens.tap(Screens.row(mine.findViewById(R.id.rv_listing), "Model Town Ground").findViewById(R.id.clMainContent));
        Screens.awaitTimed("the ground added", mine::isFinishing);
        // Results go back innermost first: own grounds to the grounds list, then the grounds list
        // to the form.
        Screens.returnTo(grounds, mineIntent, mine);
        Screens.returnTo(form, groundsIntent, grounds);

        assertEquals("Model Town Ground", ((android.widget.TextView) form.findViewById(R.id.etgroundName)).getText().toString());
        // The seed's one link plus a new one: picking the ground linked it to the competition.
        assertEquals(2, backend.table("competition_grounds").size());
    }

    @Test
    public void aTeamNotYetInTheDrawIsAddedToItWhenPicked() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // Team 4 is owned by the organiser but not yet in the draw.
        backend.table("teams").insert(standin.Json.obj("id", 4, "title", "Falcons", "initials", "FAL", "owners", standin.Json.arr(java.util.List.of(seed.organiser.get("id")))));
        CreateFixtureActivity form = newFixtureForm(seed);
        Screens.settled("the form loaded");
        form.findViewById(R.id.iv_team_2).performClick();
        Intent teamsIntent = Screens.started(form, CompetitionsTeamListActivity.class);
        CompetitionsTeamListActivity teams = Robolectric.buildActivity(CompetitionsTeamListActivity.class, teamsIntent).setup().get();
        Screens.row(teams.findViewById(R.id.rvTeamList), "Lions");
        teams.findViewById(R.id.btnCreateTeam).performClick();
        Screens.awaitTimed("the teams picker", () -> org.robolectric.Shadows.shadowOf(teams).peekNextStartedActivity() != null);
        Intent pickerIntent = Screens.started(teams, TeamSingleSelectionActivity.class);
        TeamSingleSelectionActivity picker = Robolectric.buildActivity(TeamSingleSelectionActivity.class, pickerIntent).setup().get();
        // The picker holds its lists in fragments; the first fragment's list holds the organiser's
        // teams.
        RecyclerView mine = picker.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_listing);
        Screens.tap(Screens.row(mine, "Falcons").findViewById(R.id.ll_item));
        Screens.await("the team added", picker::isFinishing);
        Screens.returnTo(teams, pickerIntent, picker);
        Screens.returnTo(form, teamsIntent, teams);

        assertEquals("Falcons", ((android.widget.TextView) form.findViewById(R.id.tv_team_2)).getText().toString());
        // Picking adds a competition_teams row that joins team 4 to the seed's draw.
        assertTrue(backend.table("competition_teams").all().stream().anyMatch(row -> row.get("team_id").getAsInt() == 4
                && row.get("draw_id").getAsInt() == seed.draw.get("id").getAsInt()));
    }

    /**
     * The fixture form as the round list's add button opens it, built from the launching intent's
     * extras.
     */
    static CreateFixtureActivity newFixtureForm(FixtureSeed seed) {
        FixtureRoundsListingActivity round = CreateFixtureJobTest.openRound(seed);
        round.findViewById(R.id.fabCreateDraw).performClick();
        return Robolectric.buildActivity(CreateFixtureActivity.class, Screens.started(round, CreateFixtureActivity.class)).setup().get();
    }

    /** The competition's officials list, opened from the fixture form as the organiser opens it. */
    static CompetitionOfficialsListActivity openOfficials(FixtureSeed seed) {
        // The officials list is reached through the form's btnNo once the form settles, and
        // Screens.next returns the officials list it started.
        CreateFixtureActivity form = newFixtureForm(seed);
        Screens.settled("the form loaded");
        form.findViewById(R.id.btnNo).performClick();
        CompetitionOfficialsListActivity officials = Screens.next(form, CompetitionOfficialsListActivity.class);
        Screens.closeGuides(officials);
        return officials;
    }

    /**
     * Opens the grounds list, picks Gaddafi Stadium and returns the pick to the form, so the form
     * holds a ground and a save gets past that check.
     */
    static void pickGround(CreateFixtureActivity form) {
        form.findViewById(R.id.etgroundName).performClick();
        Intent groundsIntent = Screens.started(form, CompetitionsGroundListingActivity.class);
        CompetitionsGroundListingActivity grounds = Robolectric.buildActivity(CompetitionsGroundListingActivity.class, groundsIntent).setup().get();
        Screens.tap(Screens.row(grounds.findViewById(R.id.rvRulesList), "Gaddafi Stadium").findViewById(R.id.clMainContent));
        Screens.returnTo(form, groundsIntent, grounds);
    }
}
