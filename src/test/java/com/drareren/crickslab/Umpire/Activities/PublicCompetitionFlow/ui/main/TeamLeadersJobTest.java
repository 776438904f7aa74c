/*
 * Checks the leaderboard tab of PublicTeamsDetailsActivity and how it narrows by competition: two
 * matches between seeded teams are played, one of them tagged with a new competition, and
 * matchesOf reads the matches count of the first team's first player. The filter screen is built
 * from the intent the page started for a result, a competition is picked there, and its result is
 * handed back to the page with receiveResult. The count then drops from 2 to 1.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.boundaries.BoundariesFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: a team page's leaderboard, then narrowed to one competition through the filter screen. */
@RunWith(AppTestRunner.class)
public class TeamLeadersJobTest {
    /**
     * The backend holds the teams, the competition and the matches seeded in the test.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** Matches played by this player in the leaderboard's batting table, or null while it isn't shown. */
    static String matchesOf(PublicTeamsDetailsActivity screen, String player) {
        // Returns null while the fragment, its batting table or the player's row is missing, so
        // the waits below keep polling.
        BoundariesFragment leaders = TeamSeed.fragment(screen, BoundariesFragment.class);
        if (leaders == null) return null;
        // The batting table is found by its tag, not by an id.
        View table = leaders.getView().findViewWithTag("batsummary");
        if (table == null) return null;
        RecyclerView list = (RecyclerView) table;
        // Lays out the table's parent so that its rows exist as children; only rows laid out are
        // searched.
        TeamSeed.laidOut((View) list.getParent(), R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (player.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString()))
                return ((TextView) list.getChildAt(i).findViewById(R.id.tv_6s)).getText().toString();
        return null;
    }

    @Test
    public void showsTheLeadersThenFiltersThemByCompetition() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        JsonObject cup = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "created_by", seed.admin.get("id"),
                "start_date", "2026-12-01", "end_date", "2026-12-31"));
        // Only the first match gets the competition's id, so the leaders count two matches in all
        // and one in the competition.
        seed.playedMatch(lions, tigers).add("tournament_id", cup.get("id"));
        seed.playedMatch(lions, tigers);

        PublicTeamsDetailsActivity screen = Robolectric.buildActivity(PublicTeamsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicTeamsDetailsActivity.class)
                        .putExtra("teamId", lions.get("id").getAsInt()).putExtra("teamSlug", lions.get("slug").getAsString())).setup().get();
        // The wait asks for more than three tabs, because tab 3 is the leaderboard selected next.
        StandIn.await("the team", () -> ((TabLayout) screen.findViewById(R.id.htab_tabs)).getTabCount() > 3);
        ((TabLayout) screen.findViewById(R.id.htab_tabs)).getTabAt(3).select();
        StandIn.await("Ali in two matches", () -> "2".equals(matchesOf(screen, "Ali")));

        screen.findViewById(R.id.fab_dragable).performClick();
        // The fab starts the filters for a result; the request is kept so that the same intent can
        // receive the answer.
        ShadowActivity.IntentForResult toFilters = shadowOf(screen).getNextStartedActivityForResult();
        DynamicFiltersActivity filters = Robolectric.buildActivity(DynamicFiltersActivity.class, toFilters.intent).setup().get();
        ViewGroup rows = filters.findViewById(R.id.ll_filter_contect);
        // Two filter rows are expected, the first being the competition filter.
        StandIn.await("the filters", () -> rows.getChildCount() == 2);
        View competition = rows.getChildAt(0);
        assertEquals("Competition", ((TextView) competition.findViewById(R.id.tvHeading)).getText().toString());
        competition.findViewById(R.id.edName).performClick();
        Spinner choices = competition.findViewById(R.id.sp_filter);
        // Selecting spinner index 1 must fill the text field with the competition's title.
        choices.setSelection(1);
        StandIn.await("Summer Cup chosen", () -> "Summer Cup".equals(((EditText) competition.findViewById(R.id.edName)).getText().toString()));
        filters.findViewById(R.id.btnYes).performClick();

        // Activities built one by one are not linked, so the filter's result code and data are
        // delivered to the page by hand.
        shadowOf(screen).receiveResult(toFilters.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        StandIn.await("Ali in the cup's match only", () -> "1".equals(matchesOf(screen, "Ali")));
    }
}
