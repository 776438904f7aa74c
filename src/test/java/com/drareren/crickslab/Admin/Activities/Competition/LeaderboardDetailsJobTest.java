/*
 * Checks the detail screens behind the public competition page, against a StandIn seeded by
 * CompetitionSeed with one played match. One test opens a batter's details from the Leaderboard
 * tab. The other reads the points table on the Overview tab and checks that each column heading
 * sits centred over its figure. It then opens the run comparison and, from the row, the team's
 * page. Both tests open the page with CompetitionPageJobTest.openFromList and selectTab, and they
 * wait on fragments found by TeamSeed.fragment before touching their views.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.boundaries.CompetitionOverviewFragment;
import app.boundaries.LeaderboardFragment;
import app.teams.squad.TeamStatsFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: leaderboard and points-table details. On the competition page a visitor opens a batter's
 * details from the leaderboard (name, team and every stat) and a team's run comparison from the
 * points table on the overview (its columns headed), and the team's page from its row.
 */
@RunWith(AppTestRunner.class)
public class LeaderboardDetailsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void showsABattersStatsFromTheLeaderboard() {
        new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        PublicCompetitionDetailsActivity page = CompetitionPageJobTest.openFromList();
        CompetitionPageJobTest.selectTab(page, "Leaderboard");
        // fragment is null until the tab's fragment is attached, and its view is null until
        // created, so each poll checks both.
        StandIn.await("the leaderboard", () -> fragment(page, LeaderboardFragment.class) != null && fragment(page, LeaderboardFragment.class).getView() != null);
        RecyclerView board = fragment(page, LeaderboardFragment.class).getView().findViewById(R.id.recycler_view);
        // Waiting for exactly two rows means the ranked batters from the played match have been
        // bound to the adapter.
        StandIn.await("the batters ranked", () -> board.getAdapter() != null && board.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition gives null for rows not yet bound, so laidOut first
        // measures the list up to 6000 px tall so that row 0 binds.
        Screens.laidOut(board).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_insight).performClick();

        // getNextStartedActivity only records the intent, so the test builds the detail screen
        // from it itself.
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(LeaderBoardDetailActivity.class.getName(), details.getComponent().getClassName());
        LeaderBoardDetailActivity screen = Robolectric.buildActivity(LeaderBoardDetailActivity.class, details).setup().get();
        assertEquals("Babar Azam", ((TextView) screen.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.txtteam)).getText().toString());
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // runs, innings, average, strike rate, then highest, 4s, 6s, 50s, 100s
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.rvLisiting)).getAdapter().getItemCount());
    }

    /**
     * A result is stored on the seeded match before the page opens, so the page loads it along
     * with the match. The test checks the points-table row layout, the run comparison its detail
     * button opens, and the team page the row opens.
     */
    @Test
    public void showsATeamsRunsFromThePointsTable() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        backend.table("matches").all().get(0).add("matchResult", Json.obj("winning_team", seed.lions.get("id"),
                "win_type", "runs", "result", "Result", "description", "Lions won by 14 runs"));
        PublicCompetitionDetailsActivity page = CompetitionPageJobTest.openFromList();
        CompetitionPageJobTest.selectTab(page, "Overview");
        // The wait ends only once the overview's view holds a detailComp, meaning at least one
        // points-table row has been bound.
        StandIn.await("the points table", () -> {
            View v = fragment(page, CompetitionOverviewFragment.class) == null ? null : fragment(page, CompetitionOverviewFragment.class).getView();
            return v != null && v.findViewById(R.id.detailComp) != null;
        });
        // detailComp's grandparent is taken as the first row. Its label group holds the headings,
        // read from child 1 on (i + 1), one for each of the six figures.
        View first = (View) fragment(page, CompetitionOverviewFragment.class).getView().findViewById(R.id.detailComp).getParent().getParent();
        ViewGroup headings = first.findViewById(R.id.ll_point_tables_lables); // the first row heads the columns
        int[] figures = {R.id.tv_total_matches, R.id.tv_win_matches, R.id.tv_lost_matches, R.id.tv_draws_matches, R.id.tv_points_matches, R.id.tv_nrr_matches};
        for (int i = 0; i < figures.length; i++) {
            TextView heading = (TextView) headings.getChildAt(i + 1), figure = first.findViewById(figures[i]);
            assertTrue(heading.getText() + " shown", heading.isShown() && heading.getText().length() > 0);
            // The centres are compared in whole pixels. For example, a heading at left 100 with
            // width 60 has centre 130, which a figure at left 110 with width 40 matches.
            assertEquals(heading.getText() + " over its figure", heading.getLeft() + heading.getWidth() / 2, figure.getLeft() + figure.getWidth() / 2);
        }
        // The detail button and the row itself start different screens, so the detail button is
        // clicked first.
        first.findViewById(R.id.detailComp).performClick();

        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(PointTableDetailActivity.class.getName(), details.getComponent().getClassName());
        PointTableDetailActivity screen = Robolectric.buildActivity(PointTableDetailActivity.class, details).setup().get();
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.teamName)).getText().toString());
        assertEquals("14", ((TextView) screen.findViewById(R.id.teamOverallRuns)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.oppoOverallRuns)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvPoints)).getAdapter().getItemCount());

        // The row opens the team's page, whose stats show the picked format once (the spinner behind it only lists them).
        first.performClick();
        // The row click's started intent is built into the team page directly.
        PublicTeamsDetailsActivity team = Robolectric.buildActivity(PublicTeamsDetailsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The wait holds until tv_format no longer shows the format string resource, so a picked
        // format has been filled in.
        StandIn.await("the team's formats", () -> fragment(team, TeamStatsFragment.class) != null && fragment(team, TeamStatsFragment.class).getView() != null
                && !team.getString(R.string.format).contentEquals(((TextView) fragment(team, TeamStatsFragment.class).getView().findViewById(R.id.tv_format)).getText()));
        View stats = fragment(team, TeamStatsFragment.class).getView();
        ArrayList<View> format = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, findViewsWithText collects every view under stats whose text
        // contains tv_format's text, ignoring case. A count of one therefore means only tv_format
        // shows it.
        stats.findViewsWithText(format, ((TextView) stats.findViewById(R.id.tv_format)).getText(), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, format.size());
    }
}
