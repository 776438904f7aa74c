/*
 * Drives the match detail activity through each state a match can be in (upcoming, live or
 * finished) and checks the tabs, headers and lists it shows. Each test builds its data with
 * FixtureSeed against the backend rule and opens the activity through MatchCentreJobTest.open. It
 * then waits with Screens.awaitTimed until the loaded views appear, because the centre fills in
 * its views only after the match's details come back. The helpers tabs and findChart read the tab
 * titles in order and search the view tree for a shown line chart.
 */
package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** What the match centre shows for each state of a match, and what only the match's managers get. */
@RunWith(AppTestRunner.class)
public class MatchCentreRulesTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets a fresh backend and its
     * own tables.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void anUpcomingFixtureShowsItsScheduleAndSquads() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        // The fixture call wraps the match under matchDetails, and that inner object is what the
        // centre is opened with.
        JsonObject match = seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00").getAsJsonObject("matchDetails");
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        View header = centre.findViewById(R.id.cl_upcoming_header);
        // The header is filled in after loading, so its visibility is polled rather than read at
        // once.
        Screens.awaitTimed("the upcoming header", () -> header.getVisibility() == View.VISIBLE);
        // An upcoming fixture has only these three tabs, in this order, with no scorecard or
        // ball-by-ball yet.
        assertEquals(List.of("Squad", "Officials", "Match Info"), tabs(centre));
        // The date is searched for inside the header only, so a match elsewhere on screen cannot
        // satisfy the check.
        Screens.awaitTimed("the schedule", () -> Screens.find(header, "2026-06-01") != null);
        // The search starts from the decor view because the squad list sits in the pager, not in
        // the header.
        Screens.awaitTimed("the squads", () -> Screens.find(centre.getWindow().getDecorView(), "Lions player 1") != null);
    }

    /** Opening the second team's squad folds the first away; one tap on the first team's header shows it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSquadTabSwitchesBetweenTheTwoTeams() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.fixture(seed.round1, 1, 2, "2026-06-01", "10:00").getAsJsonObject("matchDetails");
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        // The squad tab's views stand only once the match's details have come back.
        Screens.awaitTimed("the first team's squad", () -> centre.findViewById(R.id.rv_header) != null
                && centre.findViewById(R.id.rv_header).isShown() && Screens.find(centre.findViewById(R.id.rv_header), "Lions player 1") != null);
        // Both lists are captured once, so the taps below are checked against these same views.
        View teamOne = centre.findViewById(R.id.rv_header), teamTwo = centre.findViewById(R.id.rv_header2);
        // The guides are closed before tapping, so the taps land on the team headers.
        Screens.closeGuides(centre);

        // Opening the second team's list collapses the first, which is checked as soon as the
        // second list shows.
        Screens.tap(centre.findViewById(R.id.tv_rv_header2));
        Screens.awaitTimed("the second team's squad", () -> teamTwo.isShown() && Screens.find(teamTwo, "Tigers player 1") != null);
        assertEquals(View.GONE, teamOne.getVisibility());
        // There is no wait here: the first list is expected to be visible again as soon as the tap
        // returns.
        Screens.tap(centre.findViewById(R.id.tv_rv_header));
        assertEquals(View.VISIBLE, teamOne.getVisibility());
    }

    @Test
    public void aPublicViewerGetsNoManagersMenuOfficialsTabOrUpload() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, true);
        View header = centre.findViewById(R.id.cl_live_header);
        Screens.awaitTimed("the live header", () -> header.getVisibility() == View.VISIBLE);
        // A live match has six tabs in this order, and Officials is not among them for this
        // viewer.
        assertEquals(List.of("Scorecard", "Ball by Ball", "Squad", "Stats", "Highlights", "Match Info"), tabs(centre));
        assertEquals(View.GONE, header.findViewById(R.id.iv_menu_opt).getVisibility());
        MatchHighlightsJobTest.selectTab(centre, "Highlights");
        // The condition is true from the start, so this wait serves only as a pause before the
        // upload button is read.
        Screens.awaitTimed("the highlights", () -> true);
        assertEquals(View.GONE, centre.findViewById(R.id.fabCreateMatch).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLiveMatchShowsItsScorecardAndBallByBall() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        // A four and then a single; the four's commentary is looked for on the Ball by Ball tab at
        // the end.
        seed.ball(match, 4);
        seed.ball(match, 1);
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        Screens.awaitTimed("the scorecard", () -> Screens.find(centre.getWindow().getDecorView(), "Lions Player 1") != null);
        // Layout must settle before heights are compared.
        Screens.settled("the scorecard laid out");
        View pager = centre.findViewById(R.id.htab_viewpager); // the header folds away as the list scrolls: the list is sized to the screen below the tabs
        // Multiplying before dividing keeps integer division from truncating 3/4 to zero; with a
        // root height of 640 the pager must be taller than 480.
        assertTrue(pager.getHeight() > pager.getRootView().getHeight() * 3 / 4);
        Screens.tap(Screens.find(centre.getWindow().getDecorView(), "Lions Player 1")); // the batter's row opens his page
        // ClubSeed.started gives back the intent the centre started for that activity class, so a
        // non-null result means the player's page was opened.
        assertNotNull(ClubSeed.started(centre, PublicPlayersDetailsActivity.class));
        MatchHighlightsJobTest.selectTab(centre, "Ball by Ball");
        Screens.awaitTimed("the over's commentary", () -> Screens.find(centre.getWindow().getDecorView(), "Tigers player 1 to Lions player 1, FOUR") != null);
    }

    @Test
    public void aFinishedMatchShowsTheResultAndBothScores() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.completedMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, true);
        View header = centre.findViewById(R.id.cl_recent_header);
        // Waits until the header is shown and the first score reads 5/0, both at once.
        Screens.awaitTimed("the result", () -> header.getVisibility() == View.VISIBLE
                && "5/0".contentEquals(((TextView) header.findViewById(R.id.tv_score_1)).getText()));
        assertEquals("1/1", ((TextView) header.findViewById(R.id.tv_score_2)).getText().toString());
        assertNotNull(Screens.find(header, "Lions won by 4 runs"));
        // The search is limited to the tab strip, so a matching word elsewhere cannot hide a
        // missing tab.
        assertNull(Screens.find(centre.findViewById(R.id.htab_tabs), "Officials"));
        MatchHighlightsJobTest.selectTab(centre, "MVP");
        Screens.awaitTimed("the match's most valuable players", () -> Screens.find(centre.getWindow().getDecorView(), "Lions player 1") != null);
    }

    @Test
    public void theInfoOfficialsAndStatsTabsOfALiveMatchShowTheirData() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        // The officials are written into the stored match row before the centre opens, so they
        // come back with the first load of its details.
        JsonObject stored = backend.table("matches").find(match.get("id").getAsInt());
        // One confirmed official, given the seed umpire's id and an official type titled Umpire.
        stored.add("officials", standin.Json.arr(List.of(standin.Json.obj("id", seed.umpire.get("id"), "name", "Umar Umpire",
                "type", standin.Json.obj("id", 1, "title", "Umpire"), "isConfirmed", 1))));
        // One scored ball, so the runs-per-over chart below has something to draw.
        seed.ball(match, 4);
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        View decor = centre.getWindow().getDecorView();

        // The tabs are visited in turn, and each search runs over the whole decor view because the
        // selected page holds the content.
        MatchHighlightsJobTest.selectTab(centre, "Match Info");
        Screens.awaitTimed("the toss", () -> Screens.find(decor, "Lions won the toss and elected to bat first") != null);
        assertNotNull(Screens.find(decor, "Summer Cup"));
        assertNotNull(Screens.find(decor, "Gaddafi Stadium"));

        MatchHighlightsJobTest.selectTab(centre, "Officials");
        Screens.awaitTimed("the match's umpire", () -> Screens.find(decor, "Umar Umpire") != null);

        MatchHighlightsJobTest.selectTab(centre, "Stats");
        // The chart can exist before its data arrives, so null data or zero entries both keep the
        // wait going.
        Screens.awaitTimed("the runs per over chart", () -> {
            com.github.mikephil.charting.charts.LineChart chart = findChart(decor);
            return chart != null && chart.getData() != null && chart.getData().getEntryCount() > 0;
        });
    }

    /**
     * Depth-first search that returns the first LineChart that is shown, or null if there is none,
     * which the caller's wait reads as "not yet".
     */
    static com.github.mikephil.charting.charts.LineChart findChart(View v) {
        if (v instanceof com.github.mikephil.charting.charts.LineChart && v.isShown()) return (com.github.mikephil.charting.charts.LineChart) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                com.github.mikephil.charting.charts.LineChart c = findChart(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /**
     * Returns the tab titles in order; String.valueOf turns a null title into the text null rather
     * than throwing.
     */
    static List<String> tabs(MatchDetailActivityNew centre) {
        TabLayout tabs = centre.findViewById(R.id.htab_tabs);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }
}
