package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.laidOut;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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

/** Job: a team's page — its figures from the scored matches, its squad and its matches. */
@RunWith(AppTestRunner.class)
public class TeamPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The grid of a stats table: head -> value. */
    static Map<String, String> grid(View root, int id) {
        RecyclerView list = laidOut(root, id);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++)
            out.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_head)).getText().toString(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.tv_value)).getText().toString());
        return out;
    }

    /** The team's page, once its name shows. */
    static PublicTeamsDetailsActivity open(JsonObject team) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicTeamsDetailsActivity.class)
                .putExtra("teamId", team.get("id").getAsInt()).putExtra("teamSlug", team.get("slug").getAsString());
        PublicTeamsDetailsActivity screen = Robolectric.buildActivity(PublicTeamsDetailsActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.tv_league_name);
        StandIn.await("the team", () -> team.get("title").getAsString().equals(name.getText().toString()));
        return screen;
    }

    static Map<String, String> battingFigures(PublicTeamsDetailsActivity screen) {
        StandIn.await("the batting figures", () -> {
            TeamStatsFragment stats = fragment(screen, TeamStatsFragment.class);
            return stats != null && grid(stats.getView(), R.id.rv_listing).size() > 0;
        });
        return grid(fragment(screen, TeamStatsFragment.class).getView(), R.id.rv_listing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheTeamsFiguresSquadAndMatches() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Gaddafi Stadium, Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        seed.playedMatch(lions, tigers);

        PublicTeamsDetailsActivity screen = open(lions);
        assertEquals("Gaddafi Stadium, Lahore", ((TextView) screen.findViewById(R.id.tv_lable_compete_type)).getText().toString());
        Map<String, String> batting = battingFigures(screen);
        assertEquals("10", batting.get("Runs"));
        assertEquals("1", batting.get("Wickets lost"));
        assertEquals("0.3", batting.get("Overs"));
        Pictures.assertSelectedTabReadable(screen, fragment(screen, TeamStatsFragment.class).getView().findViewById(R.id.tabs), "team-stats");

        TabLayout tabs = screen.findViewById(R.id.htab_tabs);
        tabs.getTabAt(2).select();
        StandIn.await("the squad", () -> {
            TeamPlayersFragment players = fragment(screen, TeamPlayersFragment.class);
            return players != null && laidOut(players.getView(), R.id.rv_listing).getAdapter().getItemCount() == 4;
        });

        tabs.getTabAt(1).select();
        StandIn.await("the match", () -> {
            TournamentMatchesFragment matches = fragment(screen, TournamentMatchesFragment.class);
            return matches != null && laidOut(matches.getView(), R.id.recycler_view).getAdapter().getItemCount() == 1;
        });
    }

    /** A team that has only bowled in a format opens its figures: no innings batted, and its bowling. */
    @Test
    public void aTeamThatHasOnlyBowledShowsItsFigures() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        seed.playedMatch(lions, tigers);

        PublicTeamsDetailsActivity screen = open(tigers);
        assertEquals("0", battingFigures(screen).get("Innings"));
        View stats = fragment(screen, TeamStatsFragment.class).getView();
        ((TabLayout) stats.findViewById(R.id.tabs)).getTabAt(1).select(); // Bowling
        StandIn.await("the bowling figures", () -> "1".equals(grid(stats, R.id.rv_listing).get("Wickets")));
    }
}
