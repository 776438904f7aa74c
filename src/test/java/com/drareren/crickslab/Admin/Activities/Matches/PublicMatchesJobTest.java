/*
 * Robolectric tests for the public match listing, where tabs 0, 1 and 2 show live, upcoming and
 * recent matches. Each test seeds matches through MatchSeed and the backend rule, builds
 * PublicMatchListingActivity, and waits on a tab's list through the list helper. The page helper
 * asks the pager adapter for the fragment at a position, and findList finds its RecyclerView by
 * searching the view tree rather than by id.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: everyone's matches, live, upcoming and recent, each on its tab. */
@RunWith(AppTestRunner.class)
public class PublicMatchesJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void eachTabListsItsMatches() {
        // Three matches are seeded from the first: one left scheduled, one started, and one ended
        // through the end-match call. Each should appear on exactly one tab.
        MatchSeed upcoming = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        new MatchSeed(backend, RuntimeEnvironment.getApplication(), upcoming).toss().startFirstInnings();
        MatchSeed abandoned = new MatchSeed(backend, RuntimeEnvironment.getApplication(), upcoming);
        // The match is ended with result type "Abandoned" and a comment. The recent tab then shows
        // both, joined as checked below.
        abandoned.call("POST", "matches/" + abandoned.id() + "/match-end-types/end-match",
                Json.obj("end_id", 2, "comment", "Waterlogged outfield", "result_type", "Abandoned"));

        PublicMatchListingActivity screen = Robolectric.buildActivity(PublicMatchListingActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        TabLayout tabs = screen.findViewById(R.id.tabs);

        RecyclerView live = list(pager, 0);
        await("the live match", () -> live.getAdapter() != null && live.getAdapter().getItemCount() == 1);

        tabs.getTabAt(1).select();
        RecyclerView coming = list(pager, 1);
        await("the upcoming match", () -> coming.getAdapter() != null && coming.getAdapter().getItemCount() == 1);

        tabs.getTabAt(2).select();
        RecyclerView recent = list(pager, 2);
        // The test waits on the item count and also on a laid-out child, because it reads the
        // row's text view next.
        await("the abandoned match", () -> recent.getAdapter() != null && recent.getAdapter().getItemCount() == 1
                && recent.getChildCount() == 1);
        TextView result = recent.getChildAt(0).findViewById(R.id.tv_result);
        assertEquals("Abandoned: Waterlogged outfield", result.getText().toString());
    }

    @Test
    public void aLiveMatchCarriesTheLiveTag() {
        MatchSeed live = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        // The isLive flag is set on the stored row after seeding, so the listing reads it when it
        // loads.
        backend.table("matches").get(live.id()).addProperty("isLive", 1);

        PublicMatchListingActivity screen = Robolectric.buildActivity(PublicMatchListingActivity.class).setup().get();
        RecyclerView list = list(screen.findViewById(R.id.viewpager), 0);
        await("the live match", () -> list.getAdapter() != null && list.getChildCount() == 1);
        android.view.ViewGroup tags = list.getChildAt(0).findViewById(R.id.llMatchTags);
        boolean liveTag = false;
        // Any LinearLayout among the tag views counts as the live tag.
        for (int i = 0; i < tags.getChildCount(); i++) liveTag |= tags.getChildAt(i) instanceof android.widget.LinearLayout;
        assertTrue("the live tag shown", liveTag);
    }

    private static RecyclerView list(ViewPager pager, int position) {
        // Same wait as in MatchListingJobTest: the current page must match and its view must
        // exist. The page is then fetched again to return it.
        await("tab " + position, () -> pager.getCurrentItem() == position && page(pager, position) != null);
        return page(pager, position);
    }

    private static RecyclerView page(ViewPager pager, int position) {
        // instantiateItem is asked for the fragment the pager keeps at that position, which avoids
        // casting to the activity's own adapter type.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        View root = tab.getView();
        return root == null ? null : findList(root);
    }

    /**
     * A depth-first search that returns the first RecyclerView met in child order, or null when
     * the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
