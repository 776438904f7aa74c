package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.competition.CompetitionListFragment2;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the competition page. From the competitions list a visitor opens a competition with a match
 * under way; its boundaries tab totals the runs, fours and sixes scored, its leaderboard ranks the
 * batters by runs.
 */
@RunWith(AppTestRunner.class)
public class CompetitionPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    static RecyclerView ongoingList(CompetitionNavigationActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        CompetitionListFragment2 ongoing = (CompetitionListFragment2) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return ongoing.getView().findViewById(R.id.matches_list);
    }

    /** Opens the competitions screen and taps the first ongoing competition: the page it opens. */
    static PublicCompetitionDetailsActivity openFromList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompetitionNavigationActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne);
        CompetitionNavigationActivity list = Robolectric.buildActivity(CompetitionNavigationActivity.class, open).setup().get();
        StandIn.await("the competition listed", () -> ongoingList(list).getAdapter() != null && ongoingList(list).getAdapter().getItemCount() == 1
                && ongoingList(list).getChildCount() == 1);
        ongoingList(list).getChildAt(0).findViewById(R.id.cl_item).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        if (page == null) page = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PublicCompetitionDetailsActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, page).setup().get();
    }

    static void selectTab(PublicCompetitionDetailsActivity page, String title) {
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void opensACompetitionAndShowsItsBoundariesAndLeaderboard() {
        new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        PublicCompetitionDetailsActivity page = openFromList();
        TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition's name", () -> "Spring Cup".contentEquals(name.getText()));

        selectTab(page, "Boundaries");
        StandIn.await("the run total", () -> page.findViewById(R.id.tv_total_runs) != null
                && "14".contentEquals(((TextView) page.findViewById(R.id.tv_total_runs)).getText()));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_four_compet_total)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_compet_sixes_total)).getText().toString());

        selectTab(page, "Leaderboard");
        StandIn.await("the batters ranked", () -> leaderboard(page) != null && leaderboard(page).getAdapter() != null
                && leaderboard(page).getAdapter().getItemCount() == 2);
    }

    /** The leaderboard tab's list (other tabs hold lists of the same id). */
    private static RecyclerView leaderboard(PublicCompetitionDetailsActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof app.boundaries.LeaderboardFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        return null;
    }
}
