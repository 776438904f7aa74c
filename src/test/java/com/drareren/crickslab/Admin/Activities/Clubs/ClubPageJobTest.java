/*
 * Tests the club details page, reached in most tests through fromPublicList and open. These
 * helpers need exactly one club in the list and that club named "Lahore Gymkhana", or their waits
 * never end. The tests seed users, clubs, teams, players, officials, matches and competitions
 * through ClubSeed, MatchSeed and direct table inserts, and some create or toss matches through
 * backend.call with a signed-in token. Tabs are selected by index (0 Overview, 1 Leaderboard, 3
 * Matches, 4 Teams, 5 Players, 6 Officials, 7 Tournaments, out of nine), and each tab's rows are
 * counted through ClubSeed.tabCount on that tab's fragment class.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubOverviewFragment;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers.TeamSquadListingActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import app.club.seasons.ClubOfficialsFragment;
import app.club.seasons.ClubStandingsFragment;
import app.club.seasons.ClubTournamentsFragment;
import app.competition.ClubMatchesFragment;
import app.club.seasons.ClubPlayersFragment;
import app.club.seasons.ClubTeamsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A club row opens the club page: its header, then its teams, players and officials tabs; its matches tab. */
@RunWith(AppTestRunner.class)
public class ClubPageJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Builds the club list in public view with its class name set explicitly, and waits until it
     * shows exactly one row. A second club in the table would stall the wait. The row's
     * btn_insight opens the details page, and its Intent is returned for open().
     */
    private static Intent fromPublicList() {
        Intent publicList = new Intent().putExtra("isPublicView", true);
        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class, publicList.setClassName("com.drareren.crickslab", ClubsListActivityNew.class.getName())).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("the club row", () -> rows.getAdapter().getItemCount() == 1);
        ClubSeed.row(rows, 0).itemView.findViewById(R.id.btn_insight).performClick();
        return ClubSeed.started(list, ClubsDetailsActivityNew.class);
    }

    /**
     * The page is ready once its header shows the club's name, which ties every caller to a club
     * named "Lahore Gymkhana".
     */
    private static ClubsDetailsActivityNew open(Intent opened) {
        ClubsDetailsActivityNew page = Robolectric.buildActivity(ClubsDetailsActivityNew.class, opened).setup().get();
        StandIn.await("the club's name", () -> "Lahore Gymkhana".contentEquals(((TextView) page.findViewById(R.id.tv_league_name)).getText()));
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClubRowOpensItsPageWithItsTeamsPlayersAndOfficials() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        ClubSeed.team(backend, "Gymkhana Whites", club);
        ClubSeed.team(backend, "Gymkhana Greens", club);
        // ClubSeed.inClub adds a link row to the named table, here tying the player to the club
        // through player_id.
        ClubSeed.inClub(backend, "club_players", club, "player_id", ClubSeed.player(backend, "Babar Azam", owner));
        // The official's link row also carries type_id 1, passed as an extra key and value pair.
        ClubSeed.inClub(backend, "club_officials", club, "official_id", ClubSeed.official(backend, "Aleem Dar", 1, owner), "type_id", 1);

        Intent opened = fromPublicList();

        ClubsDetailsActivityNew page = open(opened);
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // The public page has nine tabs, which fixes the indices the tests below use.
        assertEquals(9, tabs.getTabCount());

        tabs.getTabAt(4).select(); // Teams
        // Running the main looper after the tab change lets the Teams fragment be created before
        // its rows are polled.
        ShadowLooper.idleMainLooper();
        StandIn.await("two teams", () -> ClubSeed.tabCount(page, ClubTeamsFragment.class) == 2);
        tabs.getTabAt(5).select(); // Players
        StandIn.await("one player", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 1);
        // Screens.row finds the row showing the player's name, and iv_details is its open arrow.
        View open = Screens.row(ClubSeed.tabList(page, ClubPlayersFragment.class), "Babar Azam").findViewById(R.id.iv_details);
        Screens.tap(open);
        Pictures.assertShows(open, R.drawable.right_arrow_gray, "club-player-open");
        // Tapping the arrow must start the public player details screen.
        assertNotNull(ClubSeed.started(page, PublicPlayersDetailsActivity.class));
        tabs.getTabAt(6).select(); // Officials
        StandIn.await("one official", () -> ClubSeed.tabCount(page, ClubOfficialsFragment.class) == 1);
    }

    /** Once the club's details are in, no "Please wait" stays over its page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void noWaitStaysOverTheLoadedPage() {
        ClubSeed.club(backend, "Lahore Gymkhana", null);
        open(fromPublicList());
        // Every dialog shown during the test is listed. A progress dialog may have appeared while
        // loading, but none may still be showing once the name is in.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
    }

    /** A club with nothing to feature: its Overview tab says so instead of staying blank. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyOverviewSaysSo() {
        ClubSeed.club(backend, "Lahore Gymkhana", null);
        ClubsDetailsActivityNew page = open(fromPublicList());
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // Leaving Overview and coming back makes it show again after the club's data has loaded,
        // which is when an empty overview must show its message.
        Screens.tap(tabs.getTabAt(1).view); // Leaderboard, then Overview again
        Screens.tap(tabs.getTabAt(0).view);
        Screens.settled("the overview");
        TextView empty = ClubSeed.tabView(page, ClubOverviewFragment.class).findViewById(R.id.tv_empty);
        assertTrue(empty.isShown());
        assertEquals("Club has no overview yet", empty.getText().toString());
    }

    /** A club whose featured matches are all still to be played: its Overview shows them, not "no recent matches". */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anOverviewOfScheduledMatchesOnlyShowsThem() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        String token = backend.signIn(RuntimeEnvironment.getApplication(), owner)[0];
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        int whites = ClubSeed.team(backend, "Gymkhana Whites", club).get("id").getAsInt();
        // A team with no club_id, so only the Whites belong to the club.
        int visitors = backend.table("teams").insert(Json.obj("title", "Visitors")).get("id").getAsInt();
        // Match type 5 has five overs in each innings and six balls an over, and both match
        // creations use it.
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Five overs", "firstInningOvers", 5, "secondInningOvers", 5, "ballsPerOver", 6));
        // The match is created through the same endpoint a signed-in owner uses, and it is never
        // tossed, so it stays scheduled.
        backend.call(token, "POST", "matches/match-center/create", Json.obj("teamA", whites, "teamB", visitors,
                "match_type_id", 5, "scheduled_at", "2026-12-21", "scheduled_time", "10:00"));

        ClubsDetailsActivityNew page = open(fromPublicList());
        android.view.ViewGroup sections = ClubSeed.tabView(page, ClubOverviewFragment.class).findViewById(R.id.ll_main);
        StandIn.await("the matches section", () -> sections.getChildCount() > 0);
        View matches = sections.getChildAt(0);
        Screens.layout(page.getWindow().getDecorView()); // the spinner takes its selection
        RecyclerView list = matches.findViewById(R.id.recycler_view);
        assertTrue(list.isShown());
        // Two items are expected for one match, because the list adds a view-all item after it.
        assertEquals(2, list.getAdapter().getItemCount()); // the match and its view-all item
        assertFalse(matches.findViewById(R.id.ll_noItem).isShown());
    }

    /** 16 players: a finger dragging the Players tab to its end brings the 16th, on the stand-in's second page, once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void draggingThePlayersTabToItsEndShowsItsSecondPage() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        // Sixteen players, while the first page is expected to hold 15, so exactly one player is
        // left for the second page.
        for (int i = 1; i <= 16; i++) ClubSeed.inClub(backend, "club_players", club, "player_id", ClubSeed.player(backend, "Player " + i, owner));
        ClubsDetailsActivityNew page = open(fromPublicList());
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(5).select(); // Players
        StandIn.await("the first page", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 15);
        Screens.closeGuides(page);
        // Dragging to the end of the list should load the second page: 15 plus 1 gives 16.
        Screens.dragToEnd(ClubSeed.tabList(page, ClubPlayersFragment.class));
        StandIn.await("the second page", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 16);
        // A second drag finds no further page, so the count must stay 16 and no row may be added
        // twice.
        Screens.dragToEnd(ClubSeed.tabList(page, ClubPlayersFragment.class));
        assertEquals(16, ClubSeed.tabCount(page, ClubPlayersFragment.class));
        // getGlobalVisibleRect returns true only if some part of the 16th player's row is on
        // screen.
        assertTrue(Screens.find(ClubSeed.tabList(page, ClubPlayersFragment.class), "Player 16").getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** On its admin's Teams tab, a finger on a team row opens the team's squad; the row's options stay at its end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnATeamRowOpensTheTeam() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        ClubSeed.team(backend, "Gymkhana Whites", club);
        // ClubSeed.adminPage opens the club's page as its signed-in owner, the admin form whose
        // Teams rows carry an options button.
        ClubsDetailsActivityNew page = ClubSeed.adminPage(club);
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(4).select(); // Teams
        StandIn.await("the team", () -> ClubSeed.tabCount(page, ClubTeamsFragment.class) == 1);
        Screens.closeGuides(page);
        View row = Screens.row(ClubSeed.tabList(page, ClubTeamsFragment.class), "Gymkhana Whites");
        assertTrue(row.findViewById(R.id.tv_menu_option).isShown());
        Screens.tap(row);
        // A tap on the row itself must open the squad and not the options popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNotNull(ClubSeed.started(page, TeamSquadListingActivity.class));
        Screens.tap(row.findViewById(R.id.tv_menu_option));
        // The options button opens a popup with three entries.
        assertEquals(3, ClubSeed.popupMenu().getAdapter().getCount()); // Team details, Edit team, Delete team: no "Upload Images"
    }

    /** All lists the club's matches, live and upcoming; a finger on Upcoming in the filter sheet keeps the upcoming one only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMatchesTabListsTheMatchesOfTheClubsTeamsOnly() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        String token = backend.signIn(RuntimeEnvironment.getApplication(), owner)[0];
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        int whites = ClubSeed.team(backend, "Gymkhana Whites", club).get("id").getAsInt();
        int[] others = new int[3];
        for (int i = 0; i < 3; i++) others[i] = backend.table("teams").insert(Json.obj("title", "Visitors " + i)).get("id").getAsInt();
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Five overs", "firstInningOvers", 5, "secondInningOvers", 5, "ballsPerOver", 6));
        // The first game includes the club's team and the second does not; both are tossed below.
        int[][] games = {{whites, others[0]}, {others[1], others[2]}};
        for (int[] g : games) { // both under way
            JsonObject m = backend.call(token, "POST", "matches/match-center/create", Json.obj("teamA", g[0], "teamB", g[1],
                    "match_type_id", 5, "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));
            // The toss with a play-first team puts each match under way.
            backend.call(token, "POST", "matches/match-center/match-toss/" + m.get("id").getAsInt(),
                    Json.obj("toss_winning_team", g[0], "play_first_team", g[0]));
        }
        // A third match, also with the club's team, left untossed, so it is upcoming.
        backend.call(token, "POST", "matches/match-center/create", Json.obj("teamA", whites, "teamB", others[2], // upcoming
                "match_type_id", 5, "scheduled_at", "2026-12-21", "scheduled_time", "10:00"));

        ClubsDetailsActivityNew page = open(fromPublicList());
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(3).select(); // Matches
        // Three matches exist, but only the two with the Whites count: the live one and the
        // upcoming one.
        StandIn.await("the club's two matches", () -> ClubSeed.tabCount(page, ClubMatchesFragment.class) == 2);
        Screens.closeGuides(page);
        Screens.tap(ClubSeed.tabView(page, ClubMatchesFragment.class).findViewById(R.id.tv_event)); // "All"
        Screens.tap(Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Upcoming"));
        StandIn.await("the upcoming match only", () -> ClubSeed.tabCount(page, ClubMatchesFragment.class) == 1);
        // The row left must show the upcoming match's opponent, Visitors 2.
        Screens.row(ClubSeed.tabList(page, ClubMatchesFragment.class), "Visitors 2");
        Screens.tap(ClubSeed.tabView(page, ClubMatchesFragment.class).findViewById(R.id.tv_event)); // "Upcoming"
        // Recent is chosen, but the list is only checked after leaving the tab and returning.
        Screens.tap(Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Recent")); // none
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        Screens.tap(tabs.getTabAt(6).view); // Officials, then Matches again
        Screens.tap(tabs.getTabAt(3).view);
        Screens.settled("the recent matches");
        // No match has finished, so Recent lists nothing, even after the tab is rebuilt.
        assertEquals(0, ClubSeed.tabCount(page, ClubMatchesFragment.class));
        Screens.tap(ClubSeed.tabView(page, ClubMatchesFragment.class).findViewById(R.id.tv_event)); // "Recent"
        // Reopening the sheet shows the Recent chip still checked, so the chosen filter survives
        // the tab change.
        assertTrue(((com.google.android.material.chip.Chip) Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Recent")).isChecked());
    }

    /** The leaderboard ranks the club's players from their scored match; the tournaments tab shows the one under way. */
    @Test
    public void theLeaderboardAndTournamentsTabsShowTheClubsPlayersAndOngoingCompetition() {
        // MatchSeed seeds a match, tosses it and starts its first innings, giving a scored match
        // for the leaderboard.
        MatchSeed match = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", null);
        // Gives the team at index 1 of the teams table the club's id, so its players count as the
        // club's.
        backend.table("teams").get(1).add("club_id", club.get("id")); // the Lions
        // One ball scoring 4 runs puts runs on the batting side's record.
        match.bowl(Json.obj("runs", 4)); // Ali hits a four
        // Starting three days ago and ending three days ahead keeps the competition ongoing on any
        // run day.
        backend.table("competitions").insert(Json.obj("title", "Gymkhana Cup", "club_id", club.get("id"), "status", "active",
                "start_date", LocalDate.now().minusDays(3).toString(), "end_date", LocalDate.now().plusDays(3).toString()));

        ClubsDetailsActivityNew page = open(fromPublicList());
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        tabs.getTabAt(1).select(); // Leaderboard
        // The batting board lists the two openers, one with the four and one without runs.
        StandIn.await("the openers on the batting board", () -> ClubSeed.tabCount(page, ClubStandingsFragment.class) == 2);
        tabs.getTabAt(7).select(); // Tournaments
        // Only the ongoing cup is tied to this club, so the Tournaments tab shows one row.
        StandIn.await("the ongoing cup", () -> ClubSeed.tabCount(page, ClubTournamentsFragment.class) == 1);
    }
}
