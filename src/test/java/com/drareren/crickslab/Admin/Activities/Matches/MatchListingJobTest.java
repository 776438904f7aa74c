/*
 * Robolectric tests for the scorer's match listing screen, run against the in-memory backend rule.
 * Each test seeds matches with MatchSeed, builds MatchListingActivity, then uses tabList to wait
 * until a ViewPager page has its RecyclerView. From there it taps rows and checks three things:
 * which activity was started, which match AppPrefs saved as the current assignment, or what the
 * backend's match rows now hold. The filter test also builds the FilterMatchesActivity that the
 * listing asked for and passes its result back by hand. Robolectric does neither step on its own.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: the scorer's own matches, by tab (the bottom tabs labelled), with start scoring and continue scoring. */
@RunWith(AppTestRunner.class)
public class MatchListingJobTest {
    /**
     * JUnit makes a new rule for each test method, so each test starts with its own tables
     * ("matches", "competitions") and nothing seeded by another test.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The fixed 360x640 dp size gives a narrow phone screen, so a bottom tab label that does not
     * fit would be clipped.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // labels measured as drawn
    @Config(qualifiers = "w360dp-h640dp")
    public void anUpcomingMatchStartsWithTheTossAndALiveOneGoesOnScoring() {
        // This seed is left untouched, so it stays scheduled and is expected on tab 1.
        MatchSeed upcoming = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // Only this second seed gets a toss and a started first innings, which puts it on the
        // ongoing tab 0.
        MatchSeed live = new MatchSeed(backend, RuntimeEnvironment.getApplication(), upcoming).toss().startFirstInnings();
        MatchListingActivity screen = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        Menu tabs = ((BottomNavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < tabs.size(); i++) { // each bottom tab shows its label whole
            ArrayList<View> label = new ArrayList<>();
            // findViewsWithText collects every view under the bottom bar whose text matches the
            // menu title, so a title drawn twice or not at all gives a size other than one.
            screen.findViewById(R.id.nav_view).findViewsWithText(label, tabs.getItem(i).getTitle(), View.FIND_VIEWS_WITH_TEXT);
            Rect seen = new Rect();
            // getGlobalVisibleRect returns false for a view with no visible part, and a visible
            // height below the full height means the label is cut. For example, a 20 px label with
            // only 12 px visible fails.
            assertTrue(tabs.getItem(i).getTitle() + " labelled", label.size() == 1 && label.get(0).getGlobalVisibleRect(seen) && seen.height() == label.get(0).getHeight());
        }
        ViewPager pager = screen.findViewById(R.id.viewpager);

        // Tab 0 is the one shown on launch, so no tab is selected before waiting for its list.
        RecyclerView ongoing = tabList(screen, pager, 0);
        // getChildCount counts row views that have been laid out, not adapter items, so the row
        // exists before the test taps inside it.
        await("the live match", () -> ongoing.getChildCount() == 1);
        Screens.tap(ongoing.getChildAt(0).findViewById(R.id.llScoring));
        await("the scoring screen", () -> started(screen, DashboardActivity.class));
        // Tapping scoring on the live match is expected to save that match, not the scheduled one,
        // as the current assignment.
        assertEquals(live.id(), AppPrefs.loadMatchAssignment(screen).getId());

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView scheduled = tabList(screen, pager, 1);
        await("the scheduled match", () -> scheduled.getChildCount() == 1);
        // The first team's short name shown in the row must be the one the seed gave the scheduled
        // match.
        assertEquals("LIO", ((TextView) scheduled.getChildAt(0).findViewById(R.id.tv_team_1)).getText().toString());
        Screens.tap(scheduled.getChildAt(0).findViewById(R.id.llScoring));
        // A match with no toss yet goes to the toss screen instead of the scoring dashboard. The
        // started helper only looks at activities not already taken off the queue by the earlier
        // check.
        await("the toss screen", () -> started(screen, ChooseTeamActivity.class));
        MatchAssignment saved = AppPrefs.loadMatchAssignment(screen);
        assertEquals(upcoming.id(), saved.getId());
    }

    /**
     * Two matches by the same creator are seeded, and only one is tied to a competition. Filtering
     * by that competition must drop the other.
     */
    @Test
    public void theFilterKeepsTheMatchesOfOneCompetition() {
        MatchSeed friendly = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        MatchSeed cupMatch = new MatchSeed(backend, RuntimeEnvironment.getApplication(), friendly);
        backend.table("competitions").insert(standin.Json.obj("id", 3, "title", "Summer Cup",
                "created_by", friendly.match.get("created_by").getAsInt()));
        // The stored match row is changed in place to point at competition 3. The screen reads the
        // row as changed when it loads.
        backend.table("matches").get(cupMatch.id()).addProperty("tournament_id", 3);
        MatchListingActivity screen = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView scheduled = tabList(screen, pager, 1);
        // This counts adapter items rather than laid-out children, so both matches count even if
        // only one row has been laid out.
        await("both matches", () -> scheduled.getAdapter() != null && scheduled.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.fab_filter).performClick();
        // The listing starts the filter for a result. Robolectric only records that intent, so the
        // test builds the filter activity from it.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        FilterMatchesActivity filter = Robolectric.buildActivity(FilterMatchesActivity.class, request).setup().get();
        RecyclerView sheet = filter.findViewById(R.id.bottom_sheet).findViewById(R.id.rv_listing);
        await("my competitions", () -> {
            // The list opens once the competitions have come.
            if (sheet.getAdapter() == null || sheet.getAdapter().getItemCount() == 0) filter.findViewById(R.id.et_tournament).performClick();
            return sheet.getChildCount() == 1;
        });
        // The single row in the sheet is the only competition seeded, so clicking it must put that
        // title into the tournament field.
        sheet.getChildAt(0).performClick();
        assertEquals("Summer Cup", ((TextView) filter.findViewById(R.id.et_tournament)).getText().toString());
        filter.findViewById(R.id.btnYes).performClick();
        // The filter's result code and intent are handed back to the listing along with the
        // original request intent, as the system would do.
        shadowOf(screen).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        await("the cup's match only", () -> scheduled.getAdapter().getItemCount() == 1);
    }

    /**
     * A scheduled match is given a walk-over from its options menu, and the second team is chosen
     * as the winner.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScheduledMatchHandedAWalkOverHasItsWinner() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        MatchListingActivity screen = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView scheduled = tabList(screen, pager, 1);
        await("the scheduled match", () -> scheduled.getChildCount() == 1);

        Screens.tap(scheduled.getChildAt(0).findViewById(R.id.textViewOptions));
        // The options menu item is looked up in tab 1's fragment view, which the test reaches
        // through the pager adapter.
        android.view.View tab = ((MatchesTabFragment) ((MatchListingActivity.MatchPagerAdapter) pager.getAdapter()).getItem(1)).getView();
        Screens.tap(tab.findViewById(R.id.menu_handwalk_over));
        // The popup is a fragment tagged "dialog". Its view is created after the fragment is
        // added, so both must exist before controls are clicked.
        await("the walk-over popup", () -> screen.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && screen.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        android.view.View popup = screen.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        assertTrue(popup.findViewById(R.id.cv_team_2nd_win).isShown());
        popup.findViewById(R.id.cv_team_2nd_win).performClick(); // Tigers
        popup.findViewById(R.id.btnYes).performClick();

        // refresh reloads seed.match from the backend. A JSON null matchResult counts as no result
        // yet.
        await("the result", () -> seed.refresh().has("matchResult") && !seed.match.get("matchResult").isJsonNull());
        assertEquals(2, seed.match.getAsJsonObject("matchResult").get("winning_team").getAsInt());
        // After the walk-over the match's status id must read 4.
        assertEquals(4, seed.match.getAsJsonObject("status").get("id").getAsInt());
    }

    @Test
    public void aLiveMatchCarriesTheLiveTag() {
        // The live match is seeded and then given isLive = 1 directly in its stored row.
        MatchSeed live = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(live.id()).addProperty("isLive", 1);
        MatchListingActivity screen = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        RecyclerView ongoing = tabList(screen, screen.findViewById(R.id.viewpager), 0);
        await("the live match", () -> ongoing.getChildCount() == 1);
        android.view.ViewGroup tags = ongoing.getChildAt(0).findViewById(R.id.llMatchTags);
        boolean liveTag = false;
        // Any LinearLayout child of the tags container counts as the live tag. The test does not
        // check the tag's text.
        for (int i = 0; i < tags.getChildCount(); i++) liveTag |= tags.getChildAt(i) instanceof android.widget.LinearLayout;
        assertTrue("the live tag shown", liveTag);
    }

    /**
     * Waits for the pager to be on the given tab and for that tab's fragment view to exist, then
     * looks the list up again, because the lambda's result is not kept.
     */
    private static RecyclerView tabList(MatchListingActivity screen, ViewPager pager, int position) {
        await("tab " + position, () -> pager.getCurrentItem() == position && page(pager, position) != null);
        return page(pager, position);
    }

    /**
     * Returns null while the tab fragment has no view yet, which keeps await polling instead of
     * throwing.
     */
    private static RecyclerView page(ViewPager pager, int position) {
        MatchesTabFragment tab = (MatchesTabFragment) ((MatchListingActivity.MatchPagerAdapter) pager.getAdapter()).getItem(position);
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.matches_list);
    }

    /**
     * Each poll removes one intent from the activity's queue of started activities, so intents
     * skipped on the way to a match are lost to later calls. It returns false once the queue is
     * empty, and await then tries again.
     */
    private static boolean started(android.app.Activity screen, Class<?> type) {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null)
            if (type.getName().equals(next.getComponent().getClassName())) return true;
        return false;
    }
}
