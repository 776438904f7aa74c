/*
 * Checks PublicPlayersDetailsActivity, the public player page: TeamSeed seeds two teams and a
 * played match into the StandIn backend, and the page is opened with the player's id, uid and slug
 * as extras. Each tab's fragment is found through TeamSeed.fragment and its list counted with
 * rows, so the waits poll until a tab's list shows its row. The second test reaches the same page
 * from the player list, updates a player with no slug through CreatePlayerActivity and goes back
 * to the page to tap share.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import static com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.TeamPageJobTest.grid;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.fragment;
import static com.drareren.crickslab.Admin.Activities.Teams.TeamSeed.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Activities.Players.PlayerListActivty;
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

import app.boundaries.TeamListingFragment2;
import app.boundaries.TournamentMatchesFragment;
import app.constants.AppConstants;
import app.playerstats.PlayerStatsFragment;
import playerstats.PlayerAwardsFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** Job: a player's page — the player's teams, matches, awards and figures. */
@RunWith(AppTestRunner.class)
public class PlayerPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Returns -1 while the fragment or the list's adapter is missing, so a wait that compares the
     * count keeps polling instead of failing; the count comes from the adapter, not only from the
     * rows laid out.
     */
    static int rows(PublicPlayersDetailsActivity screen, Class<? extends Fragment> type, int listId) {
        Fragment f = fragment(screen, type);
        if (f == null) return -1;
        RecyclerView list = laidOut(f.getView(), listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsThePlayersTeamsMatchesAwardsAndFigures() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject lions = seed.team("Lions", "Lahore", "Ali", "Babar", "Chand", "Dawood");
        JsonObject tigers = seed.team("Tigers", "Karachi", "Emad", "Faheem", "Ghani", "Hasan");
        JsonObject match = seed.playedMatch(lions, tigers);
        // Index 0 takes the first player seeded for the first team, who is the player opened
        // below.
        JsonObject ali = backend.table("players").get(seed.playerId(lions, 0));
        // What the scorer's "player of the match" pick stores.
        backend.table("match_awards").insert(Json.obj("match_id", match.get("id"), "award_id", 5, "team_id", lions.get("id"), "player_id", ali.get("id")));

        // The id, uid and slug extras are all taken from the seeded player's record.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicPlayersDetailsActivity.class)
                .putExtra("playerID", ali.get("id").getAsInt()).putExtra("playerUID", ali.get("uuid").getAsString())
                .putExtra("playerSlug", ali.get("slug").getAsString());
        PublicPlayersDetailsActivity screen = Robolectric.buildActivity(PublicPlayersDetailsActivity.class, open).setup().get();
        TextView name = screen.findViewById(R.id.tv_league_name);
        StandIn.await("the player", () -> "Ali".equals(name.getText().toString()));
        // The share button is checked to show the ic_share drawable.
        Pictures.assertShows(screen.findViewById(R.id.btn_toolbar_share), R.drawable.ic_share, "player-share");

        // The first tab, the teams list, needs no selection; the player belongs to one team.
        StandIn.await("the player's team", () -> rows(screen, TeamListingFragment2.class, R.id.rv_listing) == 1);
        TabLayout tabs = screen.findViewById(R.id.htab_tabs);
        // Tab 1 is the matches list, tab 2 the awards and tab 3 the figures, each awaited through
        // its own fragment type.
        tabs.getTabAt(1).select();
        StandIn.await("the player's match", () -> rows(screen, TournamentMatchesFragment.class, R.id.recycler_view) == 1);
        tabs.getTabAt(2).select();
        StandIn.await("the player's award", () -> rows(screen, PlayerAwardsFragment.class, R.id.rv_listing) == 1);
        tabs.getTabAt(3).select();
        StandIn.await("the player's figures", () -> {
            PlayerStatsFragment stats = fragment(screen, PlayerStatsFragment.class);
            // The wait ends when the figures show 10 runs for the player from the one seeded
            // match.
            return stats != null && "10".equals(grid(stats.getView(), R.id.rv_listing).get("Runs"));
        });
        assertEquals("1", grid(fragment(screen, PlayerStatsFragment.class).getView(), R.id.rv_listing).get("Innings"));
        // Checks that the selected tab in the figures' own tab row is readable.
        Pictures.assertSelectedTabReadable(screen, fragment(screen, PlayerStatsFragment.class).getView().findViewById(R.id.tabs), "player-stats");
    }

    /** A player manager opens a player of theirs that has no slug, updates him and taps share: no link can be made, and the page says so. */
    @Test
    public void sharingAnUpdatedPlayerWithoutSlugSaysNoLinkCanBeMade() {
        TeamSeed seed = new TeamSeed(backend, RuntimeEnvironment.getApplication());
        // The slug is removed from the stored player record before any screen opens.
        backend.table("players").get(seed.player("Ali Raza").get("id").getAsInt()).remove("slug");
        // The list is opened with isFromAdmin set and the tournamentTypeOne type.
        PlayerListActivty players = Robolectric.buildActivity(PlayerListActivty.class, new Intent(RuntimeEnvironment.getApplication(), PlayerListActivty.class)
                .putExtra("isFromAdmin", true).putExtra("type", AppConstants.tournamentTypeOne)).setup().get();
        RecyclerView list = players.findViewById(R.id.rvTeamList);
        Screens.tap(Screens.row(list, "Ali Raza"));
        // Screens.next builds the details page from the intent the row tap started.
        PublicPlayersDetailsActivity screen = Screens.next(players, PublicPlayersDetailsActivity.class);
        Screens.tap(screen.findViewById(R.id.iv_menu_opt));
        Screens.popupItem("Update player");
        Intent edit = Screens.started(screen, CreatePlayerActivity.class);
        // The form is built from the intent the popup item started, so it opens on this player.
        CreatePlayerActivity form = Robolectric.buildActivity(CreatePlayerActivity.class, edit).setup().get();
        StandIn.await("his details", () -> "Ali Raza".contentEquals(((TextView) form.findViewById(R.id.etTitle)).getText()));
        Screens.tap(form.findViewById(R.id.btnCreatePlayer)); // "Update"
        // The form finishing marks the update as saved.
        StandIn.await("the change saved", form::isFinishing);
        // Screens.returnTo brings the test back to the player page, with the form's outcome,
        // before share is tapped.
        Screens.returnTo(screen, edit, form);
        Screens.tap(screen.findViewById(R.id.btn_toolbar_share));
        // The message is found by its text anywhere in the page's window.
        assertNotNull(Screens.find(screen.getWindow().getDecorView(), "Sorry , can't create link to share."));
    }
}
