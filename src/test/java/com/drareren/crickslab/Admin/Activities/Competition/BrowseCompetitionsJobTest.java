/*
 * Opens CompetitionNavigationActivity with the tournamentTypeOne type and checks its first page,
 * the list of ongoing competitions. competition seeds competitions rows with fixed level and
 * creator; ongoingList reaches the RecyclerView of the pager's first page. One test expects two
 * ongoing rows out of three, then applies a tennis-ball filter through
 * FilterCompetitionsListingActivity's result and expects one. The other seeds twenty cups and
 * twenty leagues and searches "Cup". It then scrolls to load the next page and expects exactly the
 * twenty cups, which shows the search words were kept.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.FilterCompetitionsListingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.competition.CompetitionListFragment2;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: browse and filter competitions. The side menu's "tournaments" opens the competitions screen
 * on its ongoing tab; its filter screen narrows the list by ball type.
 */
@RunWith(AppTestRunner.class)
public class BrowseCompetitionsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * short_title is the title's first three characters, so a title shorter than three throws.
     */
    private void competition(String title, String ball, String start, String end) {
        backend.table("competitions").insert(Json.obj("title", title, "short_title", title.substring(0, 3),
                "ballType", ball, "level", "Open", "start_date", start, "end_date", end, "created_by", 99));
    }

    /**
     * Returns null until the first page's fragment has a view; callers poll until it is non-null.
     */
    private static RecyclerView ongoingList(CompetitionNavigationActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        CompetitionListFragment2 ongoing = (CompetitionListFragment2) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return ongoing.getView() == null ? null : ongoing.getView().findViewById(R.id.matches_list);
    }

    @Test
    public void listsOngoingCompetitionsAndFiltersThemByBallType() {
        // Two end in 2099 and one ended in 2019, so the ongoing list should hold two.
        competition("Tennis Cup", "Tennis Ball", "2020-01-01", "2099-01-01");
        competition("Leather League", "Leather Ball", "2020-01-01", "2099-01-01");
        competition("Old Cup", "Tennis Ball", "2019-01-01", "2019-02-01");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompetitionNavigationActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne);
        ActivityController<CompetitionNavigationActivity> controller = Robolectric.buildActivity(CompetitionNavigationActivity.class, open).setup();
        CompetitionNavigationActivity screen = controller.get();
        StandIn.await("two ongoing competitions", () -> ongoingList(screen) != null && ongoingList(screen).getAdapter() != null && ongoingList(screen).getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.fab_filter).performClick();
        // The filter screen is started for a result; its intent is handed back to the list below.
        Intent filter = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FilterCompetitionsListingActivity.class.getName(), filter.getComponent().getClassName());
        FilterCompetitionsListingActivity filters = Robolectric.buildActivity(FilterCompetitionsListingActivity.class, filter).setup().get();
        filters.findViewById(R.id.iv_tennis_ball).performClick();
        filters.findViewById(R.id.btnYes).performClick();
        // Delivers the filter screen's result code and intent to the list, as the system would.
        shadowOf(screen).receiveResult(filter, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());

        // Of the two ongoing competitions, only Tennis Cup has a tennis ball, so one remains.
        StandIn.await("only the tennis competition", () -> ongoingList(screen).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSearchKeepsItsWordsWhenTheListLoadsItsNextPage() {
        // Forty ongoing tennis competitions: twenty cups and twenty leagues.
        for (int i = 1; i <= 20; i++) {
            competition("Cup " + i, "Tennis Ball", "2020-01-01", "2099-01-01");
            competition("League " + i, "Tennis Ball", "2020-01-01", "2099-01-01");
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CompetitionNavigationActivity.class)
                .putExtra("type", app.constants.AppConstants.tournamentTypeOne);
        CompetitionNavigationActivity screen = Robolectric.buildActivity(CompetitionNavigationActivity.class, open).setup().get();
        // The first page holds fifteen of them.
        StandIn.await("the first page", () -> ongoingList(screen) != null && ongoingList(screen).getAdapter() != null && ongoingList(screen).getAdapter().getItemCount() == 15);

        ((android.widget.EditText) screen.findViewById(R.id.et_search)).setText("Cup");
        screen.findViewById(R.id.tvSearch).performClick();
        // The search result must hold fifteen rows with no "League" among the laid-out ones.
        StandIn.await("the first page of cups", () -> ongoingList(screen).getAdapter().getItemCount() == 15
                && Screens.find(Screens.laidOut(ongoingList(screen)), "League") == null);

        RecyclerView list = ongoingList(screen);
        // The list is laid out before scrolling far past its end, which makes it load the next
        // page.
        Screens.layout(list);
        list.scrollBy(0, 100_000);
        // Waits for at least twenty rows; the exact check follows.
        Screens.awaitTimed("the last five cups added", () -> list.getAdapter().getItemCount() >= 20);
        // Exactly twenty means only the cups came back: the next page kept the "Cup" search.
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
