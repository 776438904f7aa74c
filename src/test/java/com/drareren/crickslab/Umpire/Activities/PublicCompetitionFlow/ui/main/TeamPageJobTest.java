/*
 * Checks PublicTeamsDetailsActivity for a team reached from the home screen's side menu: TeamSeed
 * writes two teams and one played match into the StandIn backend, the drawer is opened, and its
 * Teams item leads to the team list, whose Tigers row opens the team page. The figures, squad and
 * matches tabs are then read through their fragments, with grid turning a stats table into
 * head-to-value pairs. A second test opens the page directly for a team with no match and checks
 * its empty batting figures; the player page test uses grid too.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.laidOut;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.boundaries.TournamentMatchesFragment;
import app.teams.squad.TeamPlayersFragment;
import app.teams.squad.TeamStatsFragment;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** Job: a team's page, from its row in the side menu's Teams — its figures from the scored matches, its squad and its matches. */
@RunWith(AppTestRunner.class)
public class TeamPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The grid of a stats table: head -> value. */
    static Map<String, String> grid(View root, int id) {
        // Only the rows laid out as children are read, in order, which the LinkedHashMap keeps; a
        // repeated head keeps the last value.
        RecyclerView list = laidOut(root, id);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_head)).getText().toString(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheTeamsFiguresSquadAndMatches() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        // The second team's venue text is the one expected on its page below.
        JsonObject tigers = seed.team("Tigers", "National Stadium, Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        seed.playedMatch(lions, tigers);

        // The side menu's Teams, then the team's row.
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        // The test waits for the menu's first item before opening the drawer.
        StandIn.await("the side menu", () -> ((ViewGroup) home.findViewById(R.id.ll_main_menu)).getChildCount() > 0);
        // Tapping iv_back is what opens the drawer here.
        Screens.tap(home.findViewById(R.id.iv_back));
        DrawerLayout drawer = home.findViewById(R.id.drawer); // it slides as it is drawn
        Screens.awaitTimed("the side menu open", () -> {
            // computeScroll moves the slide on at each poll, so the drawer reaches the open state
            // without being drawn.
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        Screens.tap(Screens.find(home.findViewById(R.id.ll_main_menu), "Teams"));
        // ClubSeed.started gives the intent that home started for the team list, and the list is
        // built from it.
        PublicTeamsListActivity list = Robolectric.buildActivity(PublicTeamsListActivity.class, ClubSeed.started(home, PublicTeamsListActivity.class)).setup().get();
        Screens.tap(Screens.row(list.findViewById(R.id.rvTeamList), "Tigers").findViewById(R.id.ll_item));
        PublicTeamsDetailsActivity screen = Screens.next(list, PublicTeamsDetailsActivity.class);
        TextView name = screen.findViewById(R.id.tv_league_name);
        StandIn.await("the team", () -> "Tigers".contentEquals(name.getText()));
        // The label shows the venue given to the team when it was seeded.
        assertEquals("National Stadium, Karachi", ((TextView) screen.findViewById(R.id.tv_lable_compete_type)).getText().toString());
        // Both the fragment and at least one table row must exist before the figures are read.
        StandIn.await("the batting figures", () -> fragment(screen, TeamStatsFragment.class) != null
                && grid(fragment(screen, TeamStatsFragment.class).getView(), R.id.rv_listing).size() > 0);
        View stats = fragment(screen, TeamStatsFragment.class).getView();
        assertEquals("0", grid(stats, R.id.rv_listing).get("Innings")); // it has only bowled
        ((TabLayout) stats.findViewById(R.id.tabs)).getTabAt(1).select(); // Bowling
        // Tab 1 of the figures holds bowling, and the wait is on its wickets value.
        StandIn.await("the bowling figures", () -> "1".equals(grid(stats, R.id.rv_listing).get("Wickets")));
        assertEquals("10", grid(stats, R.id.rv_listing).get("Runs"));
        // Overs are in overs.balls form, so 0.3 is three balls.
        assertEquals("0.3", grid(stats, R.id.rv_listing).get("Overs"));
        Pictures.assertSelectedTabReadable(screen, stats.findViewById(R.id.tabs), "team-stats");

        TabLayout tabs = screen.findViewById(R.id.htab_tabs);
        tabs.getTabAt(2).select();
        // The squad tab at index 2 lists the four players seeded for the team.
        StandIn.await("the squad", () -> {
            TeamPlayersFragment players = fragment(screen, TeamPlayersFragment.class);
            return players != null && laidOut(players.getView(), R.id.rv_listing).getAdapter().getItemCount() == 4;
        });

        tabs.getTabAt(1).select();
        // Tab 1 lists the team's matches: the one played.
        StandIn.await("the match", () -> {
            TournamentMatchesFragment matches = fragment(screen, TournamentMatchesFragment.class);
            return matches != null && laidOut(matches.getView(), R.id.recycler_view).getAdapter().getItemCount() == 1;
        });
    }

    /** A team with no scored match: its figures open on Batting and say it has no batting stats yet. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTeamWithNoScoredMatchHasNoBattingStatsYet() {
        // Only two players and no match are seeded.
        JsonObject lions = new TeamSeed(backend, RuntimeEnvironment.getApplication()).team("Lions", "Lahore", "Ali", "Babar");
        PublicTeamsDetailsActivity screen = Robolectric.buildActivity(PublicTeamsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicTeamsDetailsActivity.class)
                        .putExtra("teamId", lions.get("id").getAsInt()).putExtra("teamSlug", lions.get("slug").getAsString())).setup().get();
        StandIn.await("the empty figures", () -> {
            TeamStatsFragment stats = fragment(screen, TeamStatsFragment.class);
            // StandIn.callsAnswered is part of the wait, so the empty view is checked after the
            // backend has replied, not before.
            return stats != null && stats.getView() != null && StandIn.callsAnswered()
                    && stats.getView().findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
        });
        View stats = fragment(screen, TeamStatsFragment.class).getView();
        // The figures open on tab 0, Batting.
        assertEquals(0, ((TabLayout) stats.findViewById(R.id.tabs)).getSelectedTabPosition()); // Batting
        assertEquals("Team has no batting stats yet", ((TextView) stats.findViewById(R.id.tv_empty)).getText().toString());
    }
}
