package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.boundaries.CompetitionOverviewFragment;
import app.boundaries.LeaderboardFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: leaderboard and points-table details. On the competition page a visitor opens a batter's
 * details from the leaderboard (name, team and every stat) and a team's run comparison from the
 * points table on the overview.
 */
@RunWith(AppTestRunner.class)
public class LeaderboardDetailsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private static <T extends Fragment> T fragment(PublicCompetitionDetailsActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null; // the pager has not made the tab yet
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsABattersStatsFromTheLeaderboard() {
        new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        PublicCompetitionDetailsActivity page = CompetitionPageJobTest.openFromList();
        CompetitionPageJobTest.selectTab(page, "Leaderboard");
        StandIn.await("the leaderboard", () -> fragment(page, LeaderboardFragment.class) != null && fragment(page, LeaderboardFragment.class).getView() != null);
        RecyclerView board = fragment(page, LeaderboardFragment.class).getView().findViewById(R.id.recycler_view);
        StandIn.await("the batters ranked", () -> board.getAdapter() != null && board.getAdapter().getItemCount() == 2);
        laidOut(board).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_insight).performClick();

        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(LeaderBoardDetailActivity.class.getName(), details.getComponent().getClassName());
        LeaderBoardDetailActivity screen = Robolectric.buildActivity(LeaderBoardDetailActivity.class, details).setup().get();
        assertEquals("Babar Azam", ((TextView) screen.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.txtteam)).getText().toString());
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        // runs, innings, average, strike rate, then highest, 4s, 6s, 50s, 100s
        assertEquals(9, ((RecyclerView) screen.findViewById(R.id.rvLisiting)).getAdapter().getItemCount());
    }

    @Test
    public void showsATeamsRunsFromThePointsTable() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        backend.table("matches").all().get(0).add("matchResult", Json.obj("winning_team", seed.lions.get("id"),
                "win_type", "runs", "result", "Result", "description", "Lions won by 14 runs"));
        PublicCompetitionDetailsActivity page = CompetitionPageJobTest.openFromList();
        CompetitionPageJobTest.selectTab(page, "Overview");
        StandIn.await("the points table", () -> {
            View v = fragment(page, CompetitionOverviewFragment.class) == null ? null : fragment(page, CompetitionOverviewFragment.class).getView();
            return v != null && v.findViewById(R.id.detailComp) != null;
        });
        fragment(page, CompetitionOverviewFragment.class).getView().findViewById(R.id.detailComp).performClick();

        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(PointTableDetailActivity.class.getName(), details.getComponent().getClassName());
        PointTableDetailActivity screen = Robolectric.buildActivity(PointTableDetailActivity.class, details).setup().get();
        assertEquals("Lions", ((TextView) screen.findViewById(R.id.teamName)).getText().toString());
        assertEquals("14", ((TextView) screen.findViewById(R.id.teamOverallRuns)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.oppoOverallRuns)).getText().toString());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvPoints)).getAdapter().getItemCount());
    }
}
