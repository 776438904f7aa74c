/*
 * Robolectric tests that drive the competition details page as a user would. Each test seeds a
 * competition through CompetitionSeed into the backend held by the StandIn rule. It then reaches
 * the page from the side menu's Tournaments list, from My Tournaments' Upcoming tab, from a deep
 * link or from a hand-built intent. Screens taps tabs, rows, popups and dialogs, and StandIn.await
 * polls until the asynchronous answers have arrived. Several tabs reuse the same view ids, so the
 * helpers find a tab's list by searching the fragment manager for a fragment class, and some lay
 * the list out at 1080×1920 so that rows get bound. Assertions check both what the views show and
 * which rows the backend tables hold afterwards.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateFixtureActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Teams.PublicTeams.PublicTeamsListActivity;
import com.drareren.crickslab.Admin.Activities.Teams.TeamSeed;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashDeepLinkTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import app.adapters.TeamSquadAdapter;
import app.boundaries.OfficialsFragment;
import app.competition.CompetitionListFragment2;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the competition page. From the competitions list (each row with its visits) a visitor opens a
 * competition with a match under way; the page counts the visit, its boundaries tab totals the runs,
 * fours and sixes scored, its leaderboard ranks the batters by runs.
 */
@RunWith(AppTestRunner.class)
public class CompetitionPageJobTest {
    /**
     * JUnit makes a new instance of the test class for each test method, so each test seeds and
     * queries its own StandIn object.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Returns the matches_list of the fragment the pager's adapter gives for position 0, or null
     * while that fragment has no view yet. Callers must treat null as "not ready"; openFromList
     * polls until it is not.
     */
    static RecyclerView ongoingList(CompetitionNavigationActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The casts assume the adapter is a FragmentStatePagerAdapter and that item 0 is a
        // CompetitionListFragment2; anything else fails the test with a ClassCastException.
        CompetitionListFragment2 ongoing = (CompetitionListFragment2) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return ongoing.getView() == null ? null : ongoing.getView().findViewById(R.id.matches_list);
    }

    /** Opens the competitions screen from the home side menu and taps the first ongoing competition with a finger: the page it opens. */
    public static PublicCompetitionDetailsActivity openFromList() {
        // Whatever HomeFeedJobTest.openHome seeds or signs in also holds for every test that calls
        // this helper.
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        android.widget.LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The loop below matches menu rows by their label, so it must wait until the menu has
        // children and every pending backend call has been answered; an early pass would find no
        // Tournaments row.
        StandIn.await("the side menu and the feed", () -> menu.getChildCount() > 0 && StandIn.callsAnswered());
        // Clicking the row only records the started activity under Robolectric, so the list screen
        // is built by hand below from that recorded intent.
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("Tournaments".contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_item)).getText())) menu.getChildAt(i).performClick();
        // ClubSeed.started supplies the intent the menu click started, so the list screen gets the
        // same extras it would get in the app.
        CompetitionNavigationActivity list = Robolectric.buildActivity(CompetitionNavigationActivity.class,
                ClubSeed.started(home, CompetitionNavigationActivity.class)).setup().get();
        // Exactly one adapter item and one laid-out child are required. A test that seeds a second
        // ongoing competition would wait here until StandIn.await gives up.
        StandIn.await("the competition listed", () -> ongoingList(list) != null && ongoingList(list).getAdapter() != null && ongoingList(list).getAdapter().getItemCount() == 1
                && ongoingList(list).getChildCount() == 1);
        // The visit count is read before the page has been opened, so the row shows zero, padded
        // with two leading spaces.
        assertEquals("  0", ((TextView) ongoingList(list).getChildAt(0).findViewById(R.id.textView2)).getText().toString()); // visits
        Screens.tap(ongoingList(list).getChildAt(0).findViewById(R.id.tv_competition_title));
        // The list may start the page with either startActivity or startActivityForResult, so both
        // Robolectric queues are checked.
        Intent page = shadowOf(list).getNextStartedActivity();
        if (page == null) page = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(PublicCompetitionDetailsActivity.class.getName(), page.getComponent().getClassName());
        // setup() runs the page through create, start and resume, so its first backend requests
        // are already sent when this returns.
        return Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, page).setup().get();
    }

    /**
     * Picks a tab by its visible title through Tab.select() rather than a touch. It waits for at
     * least one tab to exist and throws an AssertionError naming the title when no tab matches.
     */
    static void selectTab(PublicCompetitionDetailsActivity page, String title) {
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the tabs", () -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                // Returning on the first match means that, if two tabs share a title, the leftmost
                // one is chosen.
                tabs.getTabAt(i).select();
                return;
            }
        throw new AssertionError("no tab " + title);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void opensACompetitionAndShowsItsBoundariesAndLeaderboard() {
        // The start date lies in the past and the end date far ahead, so the competition appears
        // in the ongoing list. playedMatch adds the match whose innings give the run, four and six
        // totals asserted below.
        new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        PublicCompetitionDetailsActivity page = openFromList();
        TextView name = page.findViewById(R.id.tv_league_name);
        // The name arrives with the page's asynchronous details request, so the test polls for it
        // instead of reading it once.
        StandIn.await("the competition's name", () -> "Spring Cup".contentEquals(name.getText()));
        String visits = ((TextView) page.findViewById(R.id.tv_views)).getText().toString();
        // The regex accepts only a positive whole number without a leading zero. Opening the page
        // must therefore have raised the count above the zero shown on the list row.
        assertTrue(visits, visits.matches("[1-9]\\d*")); // this visit counted
        ArrayList<View> labels = new ArrayList<>(); // each count with its label
        // Both labels are searched only inside the parent of tv_views, so Followers and Views must
        // sit in the same container as the count. findViewsWithText matches text that contains the
        // word, ignoring case.
        View counts = (View) page.findViewById(R.id.tv_views).getParent();
        counts.findViewsWithText(labels, "Followers", View.FIND_VIEWS_WITH_TEXT);
        counts.findViewsWithText(labels, "Views", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, labels.size());

        selectTab(page, "Boundaries");
        // The Boundaries fragment's views exist only once the tab has been created, so the null
        // check comes before the text comparison.
        StandIn.await("the run total", () -> page.findViewById(R.id.tv_total_runs) != null
                && "14".contentEquals(((TextView) page.findViewById(R.id.tv_total_runs)).getText()));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_four_compet_total)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_compet_sixes_total)).getText().toString());

        selectTab(page, "Leaderboard");
        // The seeded match has two batters, so the batting leaderboard ranks two rows.
        StandIn.await("the batters ranked", () -> leaderboard(page) != null && leaderboard(page).getAdapter() != null
                && leaderboard(page).getAdapter().getItemCount() == 2);
        Screens.closeGuides(page);
        // Tapping the type label opens a FilterBottomSheet. Choosing Bowling there switches the
        // board to bowlers, and the seeded match has one bowler.
        Screens.tap(ClubSeed.tabView(page, app.boundaries.LeaderboardFragment.class).findViewById(R.id.tv_match_type)); // "Batting"
        Screens.tap(Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Bowling"));
        StandIn.await("the bowler only", () -> leaderboard(page).getAdapter().getItemCount() == 1);
        // The lookup of Shaheen's row is the check that the one remaining row is the bowler's.
        Screens.row(leaderboard(page), "Shaheen");
    }

    /** The MVP tab, shown again after a trip to Overview, shows the points of a match scored meanwhile; after a second trip, its rows again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMvpTabShowsItsCurrentRowsWhenShownAgain() {
        // The seed is kept because a second playedMatch later adds another match while the MVP tab
        // is hidden.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        PublicCompetitionDetailsActivity page = openFromList();
        Screens.closeGuides(page);
        // tapTab touches the tab's own view, unlike selectTab, so the same path a finger takes is
        // exercised.
        tapTab(page, "MVP");
        // One match gives Babar 18 points, so the 36 expected later is the sum of two identical
        // matches: 18 + 18.
        StandIn.await("Babar's points", () -> "18".equals(mvpPoints(page, "Babar Azam")));
        tapTab(page, "Overview");
        seed.playedMatch(); // scored while the MVP tab is not shown
        tapTab(page, "MVP");
        // The tab must fetch its rows anew on being shown again; reusing the rows from its first
        // showing would leave 18.
        StandIn.await("Babar's points from both matches", () -> "36".equals(mvpPoints(page, "Babar Azam")));
        tapTab(page, "Overview");
        tapTab(page, "MVP");
        // A third showing with nothing new must still read 36: neither empty nor summed again to
        // 54.
        StandIn.await("Babar's points again", () -> "36".equals(mvpPoints(page, "Babar Azam")));
    }

    /** The player's total as the MVP tab shows it (null while not shown). */
    private static String mvpPoints(PublicCompetitionDetailsActivity page, String name) {
        // Returns null when the tab has no view yet or its list is not on screen, so a hidden list
        // left from an earlier showing is never read. The name's TextView and tv_total_points must
        // share one parent in the row layout, or the lookup below fails.
        View tab = ClubSeed.tabView(page, app.boundaries.MvpLeaderboardFragment.class);
        RecyclerView list = tab == null ? null : tab.findViewById(R.id.recycler_view);
        TextView hit = list == null || !list.isShown() ? null : Screens.find(Screens.laidOut(list), name);
        return hit == null ? null : ((TextView) ((View) hit.getParent()).findViewById(R.id.tv_total_points)).getText().toString();
    }

    /**
     * Unlike selectTab, this neither waits for tabs nor fails on an unknown title; it silently
     * does nothing if no tab matches, and it taps every tab whose title matches.
     */
    private static void tapTab(PublicCompetitionDetailsActivity page, String title) {
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) Screens.tap(tabs.getTabAt(i).view);
    }

    /** 16 batters: a finger dragging the leaderboard to its end brings the 16th, on the stand-in's second page, once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void draggingTheLeaderboardToItsEndShowsItsSecondPage() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        // The loop runs for i = 1, 3, …, 13, seven times. Each pass adds Batter i and Batter i+1,
        // giving 14 new batters plus the seed's two, 16 in all.
        for (int i = 1; i < 14; i += 2) { // seven more innings, two new batters each
            // Each innings belongs to the first seeded match, with Lions batting, Tigers bowling
            // and Shaheen as the bowler; inningOrder takes the even values 2 through 14.
            JsonObject inning = Json.obj("match_id", backend.table("matches").all().get(0).get("id"), "inningOrder", i + 1, "batting_team_id", seed.lions.get("id"),
                    "bowling_team_id", seed.tigers.get("id"), "inningStatus", "InProgress", "overs", 20);
            // Both players are inserted inline, and their new ids become the striker and
            // non-striker of the innings' start event.
            inning.add("#events", Json.arr(java.util.List.of(Json.obj("type", "start", "striker", backend.table("players").insert(Json.obj("name", "Batter " + i)).get("id"),
                    "nonStriker", backend.table("players").insert(Json.obj("name", "Batter " + (i + 1))).get("id"), "bowler", seed.shaheen.get("id"), "over_id", 1))));
            backend.table("innings").insert(inning);
        }
        PublicCompetitionDetailsActivity page = openFromList();
        selectTab(page, "Leaderboard");
        // The first page holds 15 of the 16 batters, so the 16th is reachable only by loading
        // more.
        StandIn.await("the first page", () -> leaderboard(page) != null && leaderboard(page).getAdapter() != null
                && leaderboard(page).getAdapter().getItemCount() == 15);
        Screens.closeGuides(page);
        // The first drag to the end must request the second page. The second drag must not request
        // another, so the count stays at 16 instead of growing or duplicating rows.
        Screens.dragToEnd(leaderboard(page));
        StandIn.await("the second page", () -> leaderboard(page).getAdapter().getItemCount() == 16);
        Screens.dragToEnd(leaderboard(page));
        assertEquals(16, leaderboard(page).getAdapter().getItemCount());
        // getGlobalVisibleRect returns true only if part of the row is on screen, so Batter 14
        // must actually be scrolled into view after the drags.
        assertTrue(Screens.find(leaderboard(page), "Batter 14").getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** The leaderboard tab's list (other tabs hold lists of the same id). */
    private static RecyclerView leaderboard(PublicCompetitionDetailsActivity page) {
        // Other tabs hold lists with the same recycler_view id, so searching the activity's view
        // tree could return the wrong list. Only a LeaderboardFragment that already has a view
        // qualifies.
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof app.boundaries.LeaderboardFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        return null;
    }

    /**
     * A measure spec of 0 is UNSPECIFIED with size zero. The fixed 1080×1920 layout then makes the
     * RecyclerView create view holders, so findViewHolderForAdapterPosition can return one. The
     * cast throws a NullPointerException at measure if the dialog lacks the id.
     */
    private static RecyclerView laidOut(android.app.Dialog dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The awards tab: the organiser picks an award, a nominee ranked from the scored innings, and declares him. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void organiserDeclaresTheBestBatterFromTheAwardsTab() {
        // Signing in as the organiser and passing isAdmin true in the Competition extra lets the
        // Awards tab show its creation button.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        com.drareren.crickslab.Models.Competition c = new com.google.gson.Gson().fromJson(standin.Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", "Spring Cup", "statusTitle", "ongoing", "isAdmin", true), com.drareren.crickslab.Models.Competition.class);
        // The page is opened straight from an intent carrying the Gson-built Competition under
        // competeObjectDet, without going through the list screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", c);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, open).setup().get();
        TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition loaded", () -> "Spring Cup".contentEquals(name.getText()));
        selectTab(page, "Awards");
        // The button on the Awards tab opens a dialog listing the award types.
        page.findViewById(R.id.fabCreateMatch).performClick();

        // The dialog's list must hold four award types before one is picked.
        StandIn.await("the award types", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list) != null
                && ((RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter().getItemCount() == 4);
        android.app.Dialog types = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.tap(Screens.row(types.findViewById(R.id.list), "Best Batter"));

        // The dialogs are compared by identity, so the wait ends only once a new dialog replaces
        // the types dialog and shows its heading.
        StandIn.await("the nominees", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != types
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.heading_two) != null);
        android.app.Dialog nominees = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Best Batter", ((TextView) nominees.findViewById(R.id.heading_two)).getText().toString());
        // The nominee list is laid out first so that position 0 has a holder. It is ranked from
        // the scored innings, so its top row is Babar.
        Screens.tap(laidOut(nominees, R.id.list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clMainContent)); // the top scorer
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick(); // "Declare"

        // Exactly one award row is stored; a repeated declare would make the size 2 and keep the
        // wait going.
        StandIn.await("the award held", () -> backend.table("competition_awards").size() == 1);
        com.google.gson.JsonObject award = backend.table("competition_awards").all().get(0);
        assertEquals("best-batter", award.get("award_key").getAsString());
        assertEquals(seed.babar.get("id").getAsInt(), award.get("player_id").getAsInt());
        assertEquals(seed.lions.get("id").getAsInt(), award.get("team_id").getAsInt());
        StandIn.await("the award listed on the tab", () -> awards(page) != null && awards(page).getAdapter() != null
                && awards(page).getAdapter().getItemCount() == 1);
        RecyclerView listed = awards(page);
        // Laying the awards list out at a fixed size binds its first card, so the holder at
        // position 0 exists.
        listed.measure(0, 0);
        listed.layout(0, 0, 1080, 1920);
        android.view.View card = listed.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Babar Azam", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Best Batter", ((TextView) card.findViewById(R.id.tvAwardTitle)).getText().toString());
    }

    /**
     * Returns the AwardsFragment's rv_listing, or null until that fragment has a view.
     */
    private static RecyclerView awards(PublicCompetitionDetailsActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments())
            if (f instanceof app.boundaries.AwardsFragment && f.getView() != null) return f.getView().findViewById(R.id.rv_listing);
        return null;
    }

    /** The list on the tab of this fragment class, laid out as the screen would (null before the tab's view exists). */
    /** From My Tournaments' Upcoming tab, the Spring Cup's page with its Players tab tapped. */
    private static PublicCompetitionDetailsActivity openUpcomingSpringCupsPlayers() {
        // The Spring Cup in the tests that call this starts in the future, so it appears on the
        // Upcoming tab, which is position 1 of the pager.
        CompetitionNavigationActivity list = CreateCompetitionJobTest.openMyTournaments();
        Screens.closeGuides(list);
        Screens.tap(Screens.find(list.findViewById(R.id.tabs), "UPCOMING"));
        ViewPager pager = list.findViewById(R.id.viewpager);
        // This reads the Upcoming fragment's view right after its tab is tapped, and fails with a
        // NullPointerException if that view does not exist yet.
        RecyclerView upcoming = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.matches_list);
        Screens.tap(Screens.row(upcoming, "Spring Cup").findViewById(R.id.tv_competition_title));
        PublicCompetitionDetailsActivity page = Screens.next(list, PublicCompetitionDetailsActivity.class);
        // The page's answers are awaited before guides are closed and the Players tab is tapped,
        // so the tab opens on a loaded page.
        StandIn.awaitAnswers("the page");
        Screens.closeGuides(page);
        Screens.tap(Screens.find(page.findViewById(R.id.htab_tabs), "Players"));
        return page;
    }

    /**
     * Returns the list with the given id on the first fragment of that class that has a view, or
     * null before then. It lays the list out at 1080×1920 on every call, so child counts reflect
     * bound rows.
     */
    private static RecyclerView tabList(PublicCompetitionDetailsActivity page, Class<?> tab, int id) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(id);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        return null;
    }

    /** The matches tab's filter sheet: a finger picks a team of the draw and saves; the tab keeps that team's matches. The draw picker
     * (a finger on the draw's name) stays open until a finger picks another draw, which the page then shows. With no six hit yet, the
     * overview's top performance offers the other kinds: a finger picks Fours, its leader shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMatchesFilterKeepsThePickedTeamsMatches() {
        // Adding Panthers to the seed's draw and a scheduled Tigers vs Panthers match gives the
        // draw three teams and two matches. Group B is a second draw for the draw picker.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        backend.table("draws").insert(Json.obj("competition_id", seed.id(), "name", "Group B", "draw_type", "round-robin", "match_rule_id", 1));
        JsonObject panthers = backend.table("teams").insert(Json.obj("title", "Panthers"));
        backend.table("competition_teams").insert(Json.obj("competition_id", seed.id(), "draw_id", seed.draw.get("id"), "team_id", panthers.get("id"),
                "rounds", new com.google.gson.JsonArray()));
        backend.table("matches").insert(Json.obj("tournament_id", seed.id(), "draw_id", seed.draw.get("id"), "matchTitle", "Tigers vs Panthers",
                "status", Json.obj("id", 1, "title", "schedules"), "firstTeam", Json.obj("id", seed.tigers.get("id"), "title", "Tigers"),
                "secondTeam", Json.obj("id", panthers.get("id"), "title", "Panthers")));
        // The stored event is edited in place, so the backend's later answers count no six. The
        // innings' fours are untouched, which is why the Fours leader reads "2 Fours".
        backend.table("innings").all().get(0).getAsJsonArray("#events").get(2).getAsJsonObject().addProperty("runs", 2); // the six run as two
        PublicCompetitionDetailsActivity page = openFromList();
        StandIn.await("the top performers", () -> Screens.find(ClubSeed.tabView(page, app.boundaries.CompetitionOverviewFragment.class), "Top performance") != null);
        // The two getParent hops climb from the heading to the card that holds its type label and
        // list; a change in the layout nesting breaks this.
        android.view.View top = (android.view.View) Screens.find(ClubSeed.tabView(page, app.boundaries.CompetitionOverviewFragment.class), "Top performance").getParent().getParent();
        Screens.closeGuides(page);
        Screens.tap(top.findViewById(R.id.tv_match_type)); // "Runs"
        Screens.tap(Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Fours"));
        Screens.row(top.findViewById(R.id.recycler_view), "2 Fours");
        selectTab(page, "Matches");
        // Both the seeded match and Tigers vs Panthers must be bound before filtering.
        StandIn.await("both matches", () -> tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view) != null
                && tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view).getChildCount() == 2);
        Screens.closeGuides(page);
        Screens.tap(ClubSeed.tabView(page, app.boundaries.TournamentMatchesFragment.class).findViewById(R.id.ivFilter));

        // getRootView climbs to the sheet's window root, where its title and buttons live.
        android.view.View sheet = ClubSeed.tabView(page, app.filter.FilterBottomSheet.class).getRootView();
        assertEquals("Filter by", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Clear", ((TextView) sheet.findViewById(R.id.btnClear)).getText().toString());
        assertEquals("Save", ((TextView) sheet.findViewById(R.id.btnSave)).getText().toString());
        // The three teams are Lions, Tigers and Panthers, all in the seed's draw.
        StandIn.await("the draw's three teams", () -> ((RecyclerView) sheet.findViewById(R.id.rv_listing)).getChildCount() == 3);
        android.view.View lions = Screens.row(sheet.findViewById(R.id.rv_listing), "Lions");
        Screens.tap(lions.findViewById(R.id.tv_team_name));
        // The selection mark shows as soon as the team is tapped, before Save.
        assertTrue(lions.findViewById(R.id.iv_selected).isShown());
        Screens.tap(sheet.findViewById(R.id.btnSave));
        // After saving, Tigers vs Panthers drops out, leaving the one match that has Lions in it.
        StandIn.await("the Lions' match only", () -> tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view).getChildCount() == 1
                && Screens.find(tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view), "Lions") != null);
        ((com.google.android.material.appbar.AppBarLayout) page.findViewById(R.id.htab_appbar)).setExpanded(true, false); // the page pulled down to its header
        // Several views share the id tv_match_type. Looked up from the activity, it returns the
        // header's draw name, which the expanded app bar has put on screen.
        TextView drawName = page.findViewById(R.id.tv_match_type);
        Screens.tap(drawName);
        android.view.View picker = ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class);
        // The picker must still be showing after the tap on the draw name and stay open until a
        // draw is chosen.
        assertTrue("the draw picker stays open", picker != null && picker.isShown());
        Screens.tap(Screens.find(picker, "Group B"));
        StandIn.await("Group B shown", () -> "Group B".contentEquals(drawName.getText()));
        // A match type picked on the tab keeps the header's guideline on the screen.
        android.view.View matches = ClubSeed.tabView(page, app.boundaries.TournamentMatchesFragment.class);
        Screens.tap(matches.findViewById(R.id.tv_match_type)); // "All"
        Screens.tap(Screens.find(ClubSeed.tabView(page, ui.filter.FilterBottomSheet.class), "Upcoming"));
        // After Upcoming is picked, the header's guideline must keep a percentage between 0 and 1,
        // so it stays within the screen.
        float percent = ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) matches.findViewById(R.id.guideline).getLayoutParams()).guidePercent;
        assertTrue("the guideline at " + percent, percent >= 0 && percent <= 1);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void matchesAndSquadsTabsShowTheMatchAndTheTeams() {
        // Group B exists so that the Lions can be moved into it. Signing in as the organiser gives
        // the Squads rows their ⋮ menu.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01").playedMatch();
        JsonObject groupB = backend.table("draws").insert(Json.obj("competition_id", seed.id(), "name", "Group B", "draw_type", "round-robin", "match_rule_id", 1));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        PublicCompetitionDetailsActivity page = openFromList();
        TextView name = page.findViewById(R.id.tv_league_name);
        StandIn.await("the competition's name", () -> "Spring Cup".contentEquals(name.getText()));

        selectTab(page, "Matches");
        StandIn.await("the match row shown", () -> tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view) != null
                && tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view).getChildCount() == 1);
        // The match under way shows its score, with the bat by the side batting, in place of its ground.
        android.view.View row = tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view).getChildAt(0);
        // 14/1 is the first innings' score, matching the 14 runs the Boundaries test totals.
        assertEquals("14/1", ((TextView) row.findViewById(R.id.tv_score_1)).getText().toString());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.ll_location).getVisibility());
        assertEquals("Lions won the toss and elected to bat first", ((TextView) row.findViewById(R.id.tv_result)).getText().toString());
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the bat drawn at
        // the end of the batting team's name.
        assertTrue(((TextView) row.findViewById(R.id.tv_team_1)).getCompoundDrawables()[2] != null);
        // All pending answers must arrive before the row is tapped, or a late answer could rebind
        // the list under the tap.
        StandIn.await("the page's answers", StandIn::callsAnswered);
        Screens.closeGuides(page);
        Screens.tap(row); // opens the match centre
        // ClubSeed.started must find a started MatchDetailActivityNew intent; a row tap that
        // opened nothing would leave it null.
        assertTrue(ClubSeed.started(page, MatchDetailActivityNew.class) != null);
        selectTab(page, "Squads");
        StandIn.await("both teams shown", () -> tabList(page, app.boundaries.TeamListingFragment.class, R.id.rv_listing) != null
                && tabList(page, app.boundaries.TeamListingFragment.class, R.id.rv_listing).getChildCount() == 2);
        RecyclerView squads = tabList(page, app.boundaries.TeamListingFragment.class, R.id.rv_listing);
        Screens.closeGuides(page);
        Screens.tap(Screens.row(squads, "Lions").findViewById(R.id.tv_menu_option)); // ⋮, Update draw: Group B
        Screens.popupItem(page.getString(R.string.update_draw));
        // The update-draw dialog lists the draws, and choosing Group B moves the Lions there.
        Screens.tap(Screens.row(Screens.dialogWith(R.id.list).findViewById(R.id.list), "Group B"));
        // The Squads list shows the current draw only, so the Lions' row must vanish, leaving
        // Tigers.
        StandIn.await("the Lions gone from Group A", () -> squads.getChildCount() == 1 && Screens.find(squads, "Lions") == null);
        // The Lions must have exactly one competition_teams row, now holding Group B's id; a
        // leftover or duplicate row would make the lists differ.
        assertEquals(java.util.List.of(groupB.get("id").getAsInt()), backend.table("competition_teams").where(x -> x.get("team_id").getAsInt() == seed.lions.get("id").getAsInt())
                .stream().map(x -> x.get("draw_id").getAsInt()).collect(java.util.stream.Collectors.toList()));
    }

    /** An official joins the competition from its official invite link; the organiser, back from a fixture's form (Matches tab), accepts him as Umpire on its Officials tab: he shows as Umpire, no longer pending; his row's menu then makes him Referee, stored and shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOrganiserAcceptsAnOfficialWhoJoinedFromTheInviteLinkAsUmpire() {
        // No match is played here; the test is about officials and a fixture.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        // The invite link is made through the backend's API under the organiser's session, and the
        // link is read from the answer's link field.
        String link = Json.str(backend.call(backend.session(seed.organiser)[0], "POST", "invitations/generate",
                Json.obj("type", "CompetitionOfficial", "competition_id", "" + seed.id())), "link");
        // Rafay is a new user, signed in so that the join is made under his account.
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Rafay", "Khan", "rafay@example.com", "3001112223", "Secret#123"));
        // The query parameters added to the link carry the competition's id, the link type and its
        // uuid, and SplashDeepLinkTest.screenOpenedBy returns the intent the splash screen would
        // start.
        Intent opened = SplashDeepLinkTest.screenOpenedBy(link + "&id=" + seed.id() + "&linkType=CompetitionOfficial&muuid=" + seed.uuid());
        Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, opened).setup();
        StandIn.awaitAnswers("the invite");
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes)); // "Join tournament"
        StandIn.awaitAnswers("the join");
        backend.table("competitions").get(seed.id()).addProperty("visitCount", 0); // his visit: openFromList reads an unvisited row
        // From here the organiser is signed in again, so the page shows his controls.
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        // A round, a ground and a fixture are created through the API, so the Matches tab holds a
        // scheduled Lions vs Tigers.
        JsonObject round = backend.table("rounds").insert(Json.obj("draw_id", seed.draw.get("id"), "title", "Round 1", "roundNumber", 1));
        JsonObject ground = backend.table("grounds").insert(Json.obj("title", "Gaddafi Stadium", "name", "Gaddafi Stadium"));
        backend.call(backend.session(seed.organiser)[0], "POST", "competitions/" + seed.id() + "/draws/" + seed.draw.get("id") + "/rounds/" + round.get("id")
                + "/fixtures", Json.obj("teamA", seed.lions.get("id"), "teamB", seed.tigers.get("id"), "ground_id", ground.get("id"), "scheduled_at", "2098-06-01"));
        PublicCompetitionDetailsActivity page = openFromList();
        selectTab(page, "Matches"); // first the fixture's form, from its ⋮, left by its back arrow
        // The list is fetched once, before its rows arrive; Screens.row later waits on this same
        // RecyclerView for them.
        RecyclerView matches = tabList(page, app.boundaries.TournamentMatchesFragment.class, R.id.recycler_view);
        Screens.row(matches, "Lions vs Tigers");
        StandIn.awaitAnswers("the matches");
        Screens.closeGuides(page);
        Screens.tap(Screens.row(matches, "Lions vs Tigers").findViewById(R.id.textViewOptions));
        Screens.popupItem("Update fixture");
        // Update fixture must start CreateFixtureActivity, and the form is built from that very
        // intent.
        Intent edit = Screens.started(page, CreateFixtureActivity.class);
        CreateFixtureActivity form = Robolectric.buildActivity(CreateFixtureActivity.class, edit).setup().get();
        // The form is ready once its second team shows Tigers, loaded from the fixture.
        Screens.awaitTimed("the fixture shown", () -> "Tigers".contentEquals(((TextView) form.findViewById(R.id.tv_team_2)).getText()));
        Screens.tap(form.findViewById(R.id.btn_toolbar_back));
        // Screens.returnTo hands control back to the page from the form it started through that
        // intent.
        Screens.returnTo(page, edit, form);
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnResume(page); // the page shows again
        selectTab(page, "Officials");
        RecyclerView officials = tabList(page, OfficialsFragment.class, R.id.rv_listing);
        Screens.row(officials, "Rafay Khan");
        StandIn.awaitAnswers("the page's answers");
        Screens.closeGuides(page);
        // Acceptance reuses the club officials test's helper, which takes the row from pending to
        // Umpire.
        com.drareren.crickslab.Admin.Activities.Clubs.Officials.ClubOfficialsJobTest.acceptAsUmpire(officials, "Rafay Khan");
        // The same row is looked up again by name, since accepting may rebind it.
        Screens.tap(Screens.row(officials, "Rafay Khan").findViewById(R.id.iv_details)); // ⋮, then Update role: Referee, Yes
        Screens.popupItem("Update role");
        Screens.tap(Screens.find(Screens.dialogWith(R.id.rolelist).findViewById(R.id.rolelist), "Referee"));
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes));
        // The row's type label must read Referee once the role change has been answered.
        StandIn.await("Rafay Khan as Referee", () -> "Referee".contentEquals(((TextView) Screens.row(officials, "Rafay Khan").findViewById(R.id.tvType)).getText()));
        // The official's row for this competition must now hold the type_id the test expects for
        // the role picked.
        assertEquals(3, backend.table("competition_officials").first(x -> Json.integer(x, 0, "competition_id") == seed.id()).get("type_id").getAsInt());
    }

    /** A player registers from the competition's player invite link; the organiser opens it from My Tournaments and accepts him on its Players tab: he is confirmed, no longer pending. From his ⋮ the organiser views his details (his name on top), renames him (the row shows it) and deletes him
     * (row and registration gone, no progress left). With 18 registered, the tab shown again (after Overview) opens at its first row and, dragged to its end, shows all 18, the second
     * time too. "Join as player" and + both take a finger; the sheet's first Invite makes the link. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOrganiserAcceptsAPlayerWhoRegisteredOnThePlayersTab() {
        // The dates lie ahead, so the competition is listed under Upcoming. Self-registration is
        // switched on directly in the seeded row.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2098-01-01", "2099-12-31");
        seed.competition.addProperty("player_self_registration", 1);
        // The registration summary is read with no session, and its token field is what the player
        // joins with.
        String token = Json.str(backend.call(null, "GET", "competitions/" + seed.id() + "/players/registration/summary", null), "token");
        JsonObject bilal = backend.user("Bilal", "Ahmed", "bilal@example.com", "3006667777", "Secret#123");
        // Bilal joins under his own session, giving one pending competition_players row.
        backend.call(backend.session(bilal)[0], "POST", "invitations/" + token + "/join", Json.obj("player", Json.obj("name", "Bilal Ahmed")));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        PublicCompetitionDetailsActivity page = openUpcomingSpringCupsPlayers();
        RecyclerView players = tabList(page, app.tournament.clubplayers.ClubPlayersFragment.class, R.id.rv_listing);
        Screens.row(players, "Bilal Ahmed");
        StandIn.awaitAnswers("the players");
        Screens.closeGuides(page);
        // Tapping the pending label opens the accept dialog.
        Screens.tap(Screens.row(players, "Bilal Ahmed").findViewById(R.id.tv_approval)); // "Pending approval"
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes)); // "Accept"
        // Both must hold: the stored status is confirmed and the row's pending label is hidden.
        StandIn.await("Bilal confirmed", () -> "confirmed".equals(Json.str(backend.table("competition_players").all().get(0), "status"))
                && !Screens.row(players, "Bilal Ahmed").findViewById(R.id.tv_approval).isShown());
        Screens.tap(Screens.row(players, "Bilal Ahmed").findViewById(R.id.iv_details)); // ⋮
        Screens.popupItem("View details");
        android.app.Activity details = Screens.next(page, com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity.class);
        StandIn.await("header name", () -> "Bilal Ahmed".contentEquals(((TextView) details.findViewById(R.id.tv_league_name)).getText()));
        // The details screen is left as it is, and the test goes back to the page's list for the
        // next menu item.
        Screens.tap(Screens.row(players, "Bilal Ahmed").findViewById(R.id.iv_details));
        Screens.popupItem("Update player");
        Intent edit = Screens.started(page, com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity.class);
        android.app.Activity form = Robolectric.buildActivity(com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity.class, edit).setup().get();
        TextView name = form.findViewById(R.id.etTitle);
        StandIn.await("his details", () -> "Bilal Ahmed".contentEquals(name.getText()));
        name.setText("Bilal Ahmed Khan");
        Screens.tap(form.findViewById(R.id.btnCreatePlayer)); // "Update"
        // The form finishes only after the update has been saved.
        StandIn.await("the change saved", form::isFinishing);
        Screens.returnTo(page, edit, form);
        // Finding the row under the new name shows the list refreshed after the return from the
        // form.
        Screens.tap(Screens.row(players, "Bilal Ahmed Khan").findViewById(R.id.iv_details));
        Screens.popupItem("Delete player");
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes)); // "Delete"
        // Both the table and the adapter must be empty; a list that kept the deleted row would
        // keep waiting.
        StandIn.await("Bilal deleted", () -> backend.table("competition_players").size() == 0 && players.getAdapter().getItemCount() == 0);
        Screens.settled("the progress closed");
        // The 18 players are inserted straight into the table, each created as a player by the
        // organiser through ClubSeed.player.
        for (int i = 1; i <= 18; i++)
            backend.table("competition_players").insert(Json.obj("competition_id", seed.id(), "player_id", ClubSeed.player(backend, "Player " + i, seed.organiser).get("id"), "status", "confirmed"));
        // The second pass starts with the tab already holding the 18 rows the first pass loaded,
        // and must behave the same.
        for (int visit = 0; visit < 2; visit++) { // the second time with the 18 rows the first left
            tapTab(page, "Overview");
            tapTab(page, "Players");
            StandIn.awaitAnswers("the first page");
            RecyclerView all = ClubSeed.tabList(page, app.tournament.clubplayers.ClubPlayersFragment.class); // the tab's view is made anew
            // canScrollVertically(-1) is false only at the top, so the tab must reopen at its
            // first row, not where it was left.
            assertTrue(!all.canScrollVertically(-1)); // at its first row
            // The first drag requests the second page, and the second reaches the end of all 18
            // rows.
            Screens.dragToEnd(all);
            StandIn.awaitAnswers("the second page");
            Screens.dragToEnd(all);
            assertEquals(18, all.getAdapter().getItemCount());
            assertTrue(Screens.find(all, "Player 16").getGlobalVisibleRect(new android.graphics.Rect()));
        }
        Screens.tap(page.findViewById(R.id.btnJoin)); // "Join as player", beside +
        // The Join as player button must start PlayerJoinBasicActivity.
        Screens.started(page, com.drareren.crickslab.Admin.Activities.Competition.SelfReg.PlayerJoinBasicActivity.class);
        Screens.tap(page.findViewById(R.id.fabCreateMatch));
        // The + button opens the Add or invite players sheet in the page's window.
        assertTrue(Screens.find(page.getWindow().getDecorView(), "Add or invite players") != null);
        Screens.tap(page.findViewById(R.id.btn_invite)); // the first Invite makes the link
        // The link appears as text containing http inside ll_invite_link.
        StandIn.await("the invite link", () -> Screens.find(page.findViewById(R.id.ll_invite_link), "http") != null);
    }

    /** 18 players: the organiser deletes one on the Players tab, then a finger drags the list to its end: the second page comes. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void afterADeleteThePlayersTabStillBringsItsSecondPage() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2098-01-01", "2099-12-31");
        seed.competition.addProperty("player_self_registration", 1);
        // 18 confirmed players fill more than one page.
        for (int i = 1; i <= 18; i++)
            backend.table("competition_players").insert(Json.obj("competition_id", seed.id(), "player_id", ClubSeed.player(backend, "Player " + i, seed.organiser).get("id"), "status", "confirmed"));
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        PublicCompetitionDetailsActivity page = openUpcomingSpringCupsPlayers();
        StandIn.awaitAnswers("the first page");
        Screens.closeGuides(page);
        RecyclerView players = ClubSeed.tabList(page, app.tournament.clubplayers.ClubPlayersFragment.class);
        Screens.tap(Screens.row(players, "Player 2").findViewById(R.id.iv_details)); // ⋮
        Screens.popupItem("Delete player");
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes)); // "Delete"
        // 17 rows remain in the table, while the adapter holds the first page of 15 less the
        // deleted row: 15 − 1 = 14.
        StandIn.await("Player 2 deleted", () -> backend.table("competition_players").size() == 17 && players.getAdapter().getItemCount() == 14);
        Screens.settled("the progress closed");
        // After the delete, the drag must still bring the second page; Player 18 being visible
        // afterwards proves it arrived.
        Screens.dragToEnd(players);
        StandIn.awaitAnswers("the second page");
        Screens.dragToEnd(players);
        assertTrue(Screens.find(players, "Player 18").getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** A team's admin follows the competition's team invite link and picks a team of his: the list asks to add it to the competition, by name. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTeamInviteNamesTheCompetitionTheTeamJoins() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        // TeamSeed gives the signed-in user a Panthers team to pick in the list.
        new TeamSeed(backend, RuntimeEnvironment.getApplication()).team("Panthers", "Multan");
        // The link is built by hand from the backend's url with the token tok, the CompetitionTeam
        // link type and the draw's id.
        Intent opened = SplashDeepLinkTest.screenOpenedBy(backend.url() + "invitations?invitation_token=tok&id=" + seed.id()
                + "&linkType=CompetitionTeam&muuid=" + seed.uuid() + "&drawId=" + seed.draw.get("id"));
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, opened).setup().get();
        // The invite dialog is ready once it has its btnNo button, which offers to add an existing
        // team.
        StandIn.await("the invite", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnNo) != null);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNo)); // "Add existing"
        PublicTeamsListActivity teams = Screens.next(page, PublicTeamsListActivity.class);
        Screens.tap(Screens.row(teams.findViewById(R.id.rvTeamList), "Panthers"));
        // The message must name the competition by its title, taken from the invite.
        assertEquals("Do you want to add your team in Spring Cup",
                ((TextView) Screens.dialogWith(R.id.tvMessage).findViewById(R.id.tvMessage)).getText().toString());
    }

    /** The competition's club has since been deleted, so its details fail: the page still builds its tabs, Squads with both teams. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCompetitionWhoseClubIsGoneStillShowsItsTabs() {
        // The club is linked to the competition and then deleted, so the page's request for the
        // club's details fails.
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        JsonObject club = backend.table("clubs").insert(Json.obj("title", "Lahore Gymkhana"));
        seed.competition.addProperty("club_id", club.get("id").getAsInt());
        backend.table("clubs").delete(club.get("id").getAsInt());
        PublicCompetitionDetailsActivity page = openFromList();
        selectTab(page, "Squads");
        // Even with that failure the Squads tab must be built and list both teams.
        StandIn.await("both teams shown", () -> tabList(page, app.boundaries.TeamListingFragment.class, R.id.rv_listing) != null
                && tabList(page, app.boundaries.TeamListingFragment.class, R.id.rv_listing).getChildCount() == 2);
    }

    /** The Squads tab's rows as the picked-teams, picked-squad and team-squad lists show them: each kind shows its team or player. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pickedTeamAndSquadRowsShow() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Spring Cup", "2020-01-01", "2099-01-01");
        // The page here only serves as the context and listener for the adapters built below.
        PublicCompetitionDetailsActivity page = openFromList();
        ArrayList<TeamModel> teams = new ArrayList<>(java.util.List.of(Json.GSON.fromJson(seed.lions, TeamModel.class)));
        ArrayList<Player> squad = new ArrayList<>(java.util.List.of(Json.GSON.fromJson(seed.babar, Player.class)));
        // selectedTeams gets the list of teams, and the two squad kinds get the list of players.
        for (String kind : new String[]{"selectedTeams", "selectedTeamSquad", "myTeamSquad"}) {
            RecyclerView list = new RecyclerView(page);
            list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(page));
            // The adapter is given a raw list whose element type depends on kind, so a kind paired
            // with the wrong list would fail when bound.
            list.setAdapter(new TeamSquadAdapter(page, kind.equals("selectedTeams") ? teams : squad, kind, page, null, null));
            Screens.laidOut(list);
            // The kind is the assertion message, so a failure names which row kind showed the
            // wrong title.
            assertEquals(kind, kind.equals("selectedTeams") ? "Lions" : "Babar Azam",
                    ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        }
    }
}
