/*
 * Tests the club admin's path into the player picker and each way a player can end up in
 * club_players. The picker helper opens the club page through ClubSeed.adminPage, selects the
 * Players tab by position, and waits for its empty list. It then taps the add button and "add
 * existing", and builds PlayersSelectionActivityCommon from the intent the page started. Tests
 * pick from the admin's own players tab or from the search tab, confirm through the
 * selected-players button and a yes dialog, and read the stored row. Paging and filter tests check
 * list counts instead. The invite test follows the shared link through deep-link routing as a
 * second signed-in user.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashDeepLinkTest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.club.seasons.ClubPlayersFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The club admin adds players to the club: Players tab, +, Add existing: one of theirs, one found on the platform, an invite link a player claims. */
@RunWith(AppTestRunner.class)
public class AddClubPlayersJobTest {
    /**
     * Each test gets a new StandIn instance, because JUnit builds a new test object per method.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** The club page as its admin sees it: Players tab, +, Add existing: the player picker. */
    private static PlayersSelectionActivityCommon picker(JsonObject club) {
        // adminPage returns only once the page shows nine tabs, so selecting a tab by index below
        // is in range.
        ClubsDetailsActivityNew page = ClubSeed.adminPage(club);
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // Tabs are chosen by position, so reordering the page's tabs changes which fragment this
        // opens.
        tabs.getTabAt(5).select(); // Players
        // Waiting for 0 rather than -1 means the tab's list and adapter exist, since tabCount
        // gives -1 until then, and it confirms the club starts with no players.
        StandIn.await("no players yet", () -> ClubSeed.tabCount(page, ClubPlayersFragment.class) == 0);
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_add_existing).performClick();
        // Other intents, such as permission requests, are skipped; the assert fails if no picker
        // was started.
        Intent pick = ClubSeed.started(page, PlayersSelectionActivityCommon.class);
        assertNotNull(pick);

        // The picker is built from the page's own intent, so it receives whatever extras the page
        // put in for this club.
        PlayersSelectionActivityCommon picker = Robolectric.buildActivity(PlayersSelectionActivityCommon.class, pick).setup().get();
        return picker;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAdminPicksAPlayerAndTheClubHasHim() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        JsonObject babar = ClubSeed.player(backend, "Babar Azam", owner);
        // Both players belong to the signed-in user and neither is in the club yet.
        ClubSeed.player(backend, "Shaheen Afridi", owner);

        PlayersSelectionActivityCommon picker = picker(club);
        StandIn.await("my two players", () -> ClubSeed.tabCount(picker, PlayerSelectionFragment.class) == 2);
        Pictures.assertSelectedTabReadable(picker, picker.tabLayout, "player-picker");
        RecyclerView mine = ClubSeed.tabList(picker, PlayerSelectionFragment.class);
        // Row order is not assumed: if row 0's title is not the first player, the other row must
        // be.
        int row = "Babar Azam".equals(((android.widget.TextView) ClubSeed.row(mine, 0).itemView.findViewById(R.id.tvTitle)).getText().toString()) ? 0 : 1;
        Screens.tap(ClubSeed.row(mine, row).itemView.findViewById(R.id.clMainContent));
        // own searches breadth-first from the activity's content root and never enters a
        // ViewPager, so a btnClose inside a tab page cannot be returned instead.
        android.widget.TextView selected = ClubSeed.own(picker, R.id.btnClose);
        // The label counts selections; one tap gives "(1)".
        assertEquals(picker.getString(R.string.selected_players) + " (1)", selected.getText().toString());
        Screens.tap(selected);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));

        // Confirming must store exactly one club_players row, and its player_id must be the chosen
        // player.
        StandIn.await("the club's player", () -> backend.table("club_players").size() == 1);
        assertEquals(babar.get("id").getAsInt(), Json.integer(backend.table("club_players").all().get(0), 0, "player_id"));
        StandIn.await("the picker closes", picker::isFinishing);
    }

    /** Scrolling through three pages of my players lists each of them once, each row its own player. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingListsEveryOneOfMyPlayersOnce() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        // Thirty-one players gives pages of 15, 15 and 1.
        for (int i = 1; i <= 31; i++) ClubSeed.player(backend, "Player " + i, owner);

        PlayersSelectionActivityCommon picker = picker(club);
        StandIn.await("my first page", () -> ClubSeed.tabCount(picker, PlayerSelectionFragment.class) == 15);
        RecyclerView mine = ClubSeed.tabList(picker, PlayerSelectionFragment.class);
        Screens.dragToEnd(mine);
        Screens.dragToEnd(mine);
        // Two drags load the second and third pages, for 15 + 15 + 1 = 31 rows.
        Screens.awaitTimed("my last page", () -> mine.getAdapter().getItemCount() == 31);
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < 31; i++) {
            // Only rows near the visible window have view holders, so each position is scrolled to
            // and laid out before its holder is read.
            mine.scrollToPosition(i);
            Screens.layout(mine);
            names.add(((android.widget.TextView) mine.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        // The set drops repeated names, so 31 entries means no player appeared twice.
        assertEquals(31, names.size());
    }

    /** The filter of my players hands what was typed back to the list, which then shows the player it names; an empty filter stays open. */
    @Test
    public void theFilterNarrowsMyPlayers() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        ClubSeed.player(backend, "Babar Azam", owner);
        ClubSeed.player(backend, "Shaheen Afridi", owner);

        PlayersSelectionActivityCommon picker = picker(club);
        StandIn.await("my two players", () -> ClubSeed.tabCount(picker, PlayerSelectionFragment.class) == 2);
        ClubSeed.tabView(picker, PlayerSelectionFragment.class).findViewById(R.id.iv_filters).performClick();
        Intent opened = ClubSeed.started(picker, FilterActivity.class);
        assertNotNull(opened);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, opened).setup().get();
        // With the name field still empty, the filter must stay open and return nothing.
        filter.findViewById(R.id.btnYes).performClick();
        assertFalse(filter.isFinishing());
        ((EditText) filter.findViewById(R.id.edName)).setText("Babar");
        filter.findViewById(R.id.btnYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The two activities are built separately, so the filter's result is delivered to the
        // picker by hand, matched to the intent that opened the filter.
        shadowOf(picker).receiveResult(opened, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        StandIn.await("the one player named", () -> ClubSeed.tabCount(picker, PlayerSelectionFragment.class) == 1);
        // The single remaining row must be the named player.
        assertEquals("Babar Azam", ((android.widget.TextView) ClubSeed.row(ClubSeed.tabList(picker, PlayerSelectionFragment.class), 0).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPlayerFoundOnThePlatformJoinsTheClub() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        JsonObject someone = backend.user("Other", "Admin", "o@example.com", "3009998887", "Secret#123");
        // These players belong to another user, so they are absent from the admin's own tab and
        // reachable only through search.
        JsonObject shaheen = ClubSeed.player(backend, "Shaheen Afridi", someone);
        ClubSeed.player(backend, "Fakhar Zaman", someone);

        PlayersSelectionActivityCommon picker = picker(club);
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        // The search fragment's view is created only after its tab is selected, so the test waits
        // for it.
        StandIn.await("the search tab", () -> ClubSeed.tabView(picker, PlayerSearchFragment.class) != null);
        View search = ClubSeed.tabView(picker, PlayerSearchFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("shaheen");
        search.findViewById(R.id.search_button).performClick();
        RecyclerView found = search.findViewById(R.id.rv_listing);
        StandIn.await("the one match", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        Screens.closeGuides(picker);
        Screens.tap(ClubSeed.row(found, 0).itemView.findViewById(R.id.clMainContent));
        android.widget.TextView selected = ClubSeed.own(picker, R.id.btnClose);
        assertEquals(picker.getString(R.string.selected_players) + " (1)", selected.getText().toString());
        selected.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        StandIn.await("the club's player", () -> backend.table("club_players").size() == 1);
        // The player comes from another user's list, yet the join is stored the same way as with
        // the admin's own players.
        assertEquals(shaheen.get("id").getAsInt(), Json.integer(backend.table("club_players").all().get(0), 0, "player_id"));
    }

    @Test
    public void theInviteLinkIsMadeForTheClub() {
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);

        PlayersSelectionActivityCommon picker = picker(club);
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        StandIn.await("the search tab", () -> ClubSeed.tabView(picker, PlayerSearchFragment.class) != null);
        View search = ClubSeed.tabView(picker, PlayerSearchFragment.class);
        // The first tap creates the invitation row and shows its link; the share happens on the
        // second tap below.
        search.findViewById(R.id.btn_invite).performClick();
        StandIn.await("the invitation", () -> backend.table("invitations").size() == 1);
        JsonObject invitation = backend.table("invitations").all().get(0);
        assertEquals("ClubPlayer", Json.str(invitation, "type"));
        // The invitation must be typed for club players and tied to this club's id.
        assertEquals(club.get("id").getAsInt(), Json.integer(invitation, 0, "club_id"));
        android.widget.TextView link = search.findViewById(R.id.tv_invite_link);
        StandIn.await("the link shown", () -> link.getText().length() > 0 && search.findViewById(R.id.ll_invite_link).getVisibility() == View.VISIBLE);

        // The admin shares it through the chooser; a player opens it: from the launcher to the club page, where he joins.
        search.findViewById(R.id.btn_invite).performClick();
        // Started intents are read in order until one is the share chooser.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text sits in the intent wrapped inside the chooser.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        JsonObject zed = backend.user("Zed", "Zafar", "zed@example.com", "3007654321", "Secret#123");
        JsonObject his = ClubSeed.player(backend, "Zed Zafar", zed);
        // Signing in the second user replaces the admin's session, so the link is opened as the
        // invited player.
        backend.signIn(RuntimeEnvironment.getApplication(), zed);
        // The link is taken as the text after the last space of the shared message and routed the
        // way the launcher would open it.
        Intent opened = SplashDeepLinkTest.screenOpenedBy(shared.substring(shared.lastIndexOf(' ') + 1));
        assertEquals(ClubsDetailsActivityNew.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(ClubsDetailsActivityNew.class, opened).setup();
        // The page is built but not kept, because the join question arrives as a dialog, found
        // here by its player_name view.
        StandIn.await("the invitation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.player_name) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick(); // "Join this club"
        StandIn.await("his request to join", () -> backend.table("club_players").size() == 1);
        // The new club_players row must hold the invited user's own player.
        assertEquals(his.get("id").getAsInt(), Json.integer(backend.table("club_players").all().get(0), 0, "player_id"));
    }
}
