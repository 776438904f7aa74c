/*
 * Drives the app's shared services through real screens under Robolectric, checking each result in
 * the backend's tables or in the intents and dialogs the screens leave behind. openMenu, tab and
 * list work together: they open My matches on one tab, wait for its single match row, tap that
 * row's options and return the tab view that holds the menu. The match tests rely on MatchSeed
 * having made exactly one match before openMenu runs. clubPage signs an owner in and builds the
 * club admin page that createFrom and the invite test use.
 */
package com.drareren.crickslab.Application;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.HomeActivity;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Matches.OngoingMatchesFragment;
import com.drareren.crickslab.Admin.Activities.Matches.RecentMatchesFragment;
import com.drareren.crickslab.Admin.Activities.Matches.UpcomingMatchesFragment;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constants.AppPrefs;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app-wide services of AppController, opened as the screens open them: the global match menu, the city
 * picker, the create sheet, invite and share links, the push token. (The login prompt: HomeShellJobTest.)
 */
@RunWith(AppTestRunner.class)
public class AppServicesJobTest {
    /**
     * JUnit rule that gives each test its backend; the tests seed and read its tables by name
     * (matches, match_awards, invitations, devices) and sign users in through it.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** My matches, one tab, and the options of its only row: the match menu opens on the tab. */
    static View openMenu(int tabIndex, Class<? extends Fragment> tabType) {
        // The listing is built through setup so its tab fragments exist, then a tab is chosen by
        // index: in this file 0 is the ongoing tab, 1 the upcoming tab and 2 the recent tab,
        // matching the fragment class each caller passes.
        MatchListingActivity screen = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(tabIndex).select();
        StandIn.awaitAnswers("my matches to load"); // a tab's list may be asked twice: its row is tapped once both answers are in
        // The condition holds only for exactly one laid-out row, because callers seed one match,
        // and child 0 below is taken to be that match.
        StandIn.await("the match row", () -> list(screen, tabType) != null && list(screen, tabType).getChildCount() == 1);
        Screens.tap(list(screen, tabType).getChildAt(0).findViewById(R.id.textViewOptions));
        // Idling lets the tap's posted work run so the options menu is inflated before the caller
        // looks for its items; the tab's root view is returned because the menu items are found
        // inside it.
        ShadowLooper.idleMainLooper();
        return tab(screen, tabType).getView();
    }

    /**
     * Returns the first attached fragment of the given class, or null while the tab has not been
     * created, so it can be polled.
     */
    static Fragment tab(MatchListingActivity screen, Class<? extends Fragment> tabType) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (tabType.isInstance(f)) return f;
        return null;
    }

    static RecyclerView list(MatchListingActivity screen, Class<? extends Fragment> tabType) {
        Fragment tab = tab(screen, tabType);
        // Returns null both when the fragment is missing and when its view is not created yet, so
        // openMenu's polling condition can run before the tab exists without throwing.
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.matches_list);
    }

    private static boolean shown(View menu, int id) {
        // GONE and INVISIBLE both count as not shown; an id absent from the menu view makes
        // findViewById return null and the call throw, so each listed item must exist.
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theScorerAbandonsAnUpcomingMatchWithAReason() {
        // The match is seeded before openMenu because the listing is loaded when the screen is set
        // up.
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // Index 1 with UpcomingMatchesFragment: a freshly seeded match has had no toss, so it is
        // listed as upcoming.
        View tab = openMenu(1, UpcomingMatchesFragment.class);
        View abandon = tab.findViewById(R.id.abandoned_match);
        assertEquals(View.VISIBLE, abandon.getVisibility());
        Screens.tap(abandon);

        // Polls in 250 ms looper steps until the latest dialog is showing and its list has rows,
        // since the reasons are filled in after the dialog opens.
        StandIn.await("the reasons", () -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null ? null : d.findViewById(R.id.list);
            return list != null && d.isShowing() && list.getChildCount() > 0;
        });
        Dialog reasons = ShadowDialog.getLatestDialog();
        RecyclerView list = reasons.findViewById(R.id.list);
        View abandoned = null;
        // The Abandoned reason is found by its title, not by position; if no row has that title,
        // abandoned stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Abandoned".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText())) abandoned = list.getChildAt(i);
        // Clicking the row's clmain view selects the reason, and the next assertion shows that
        // choosing Abandoned makes the comment field visible.
        abandoned.findViewById(R.id.clmain).performClick();
        EditText comment = reasons.findViewById(R.id.edComment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("Rain all day");
        reasons.findViewById(R.id.btnYes).performClick();

        // The dialog closing marks the reply as handled; the stored match must then have status id
        // 7 and a result description that contains the typed reason.
        StandIn.await("the match ended", () -> !reasons.isShowing());
        JsonObject match = backend.table("matches").get(seed.id());
        assertEquals(7, Json.integer(match.getAsJsonObject("status"), 0, "id"));
        assertTrue(Json.str(match.getAsJsonObject("matchResult"), "description").contains("Rain all day"));
    }

    @Test
    public void theScorerNamesThePlayerOfAFinishedMatch() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // Ends the match at the backend with end_id 1, so it moves to the recent tab (index 2),
        // where the player-of-the-match item is offered.
        seed.call("POST", "matches/" + seed.id() + "/match-end-types/end-match", Json.obj("end_id", 1));
        View menu = openMenu(2, RecentMatchesFragment.class);
        menu.findViewById(R.id.menu_man_of_match).performClick();
        StandIn.await("the players", () -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null ? null : d.findViewById(R.id.list);
            return list != null && d.isShowing() && list.getChildCount() > 0;
        });
        Dialog players = ShadowDialog.getLatestDialog();
        // The first player's displayed name is remembered before it is selected through
        // clMainContent, so the award can be compared with what the user saw.
        View first = ((RecyclerView) players.findViewById(R.id.list)).getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tvTitle)).getText().toString();
        first.findViewById(R.id.clMainContent).performClick();
        players.findViewById(R.id.btnYes).performClick();

        // Exactly one award row must be written; the match's chosen player must carry the
        // remembered name and the same id the award stores as player_id.
        StandIn.await("the award", () -> backend.table("match_awards").size() == 1);
        JsonObject award = backend.table("match_awards").all().get(0);
        JsonObject chosen = backend.table("matches").get(seed.id()).getAsJsonObject("player_of_the_match");
        assertEquals(name, Json.str(chosen, "name"));
        assertEquals(Json.integer(chosen, 0, "id"), Json.integer(award, 0, "player_id"));

        // The row stays, marked: a second opening of the player of the match shows the one chosen.
        StandIn.await("the reply", () -> !ShadowDialog.getLatestDialog().isShowing()); // the progress
        // The list is read from the tab view that openMenu returned; it still holds the one match
        // after the award.
        RecyclerView matches = menu.findViewById(R.id.matches_list);
        assertEquals(1, matches.getAdapter().getItemCount());
        // The options of the same row are opened again, and idling lets the menu reappear before
        // its item is clicked a second time.
        matches.getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        menu.findViewById(R.id.menu_man_of_match).performClick();
        // Waits for a dialog that contains btnEditMan, the layout that shows the player already
        // chosen, whose title must be the remembered name.
        StandIn.await("the award shown", () -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btnEditMan) != null;
        });
        assertEquals(name, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The menu offers what the match's state allows: before the start, while live, and once it is over. */
    @Test
    public void theMenuFollowsTheMatchState() {
        // One MatchSeed is advanced through its states in place, and openMenu is called again
        // after each change so the listing is rebuilt from the backend.
        MatchSeed upcoming = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        View menu = openMenu(1, UpcomingMatchesFragment.class);
        // Before the toss the upcoming menu must show abandon, delay, update, delete and add
        // squad, and hide draw, player of the match and result download.
        for (int id : new int[]{R.id.abandoned_match, R.id.menu_delay_match, R.id.menu_update, R.id.menu_delete, R.id.menu_add_squad})
            assertTrue(shown(menu, id));
        for (int id : new int[]{R.id.menu_draw, R.id.menu_man_of_match, R.id.menu_download_result})
            assertFalse(shown(menu, id));

        // The toss and first innings make the match live, so it is found on tab 0, and its scoring
        // item reads as resume scoring.
        upcoming.toss().startFirstInnings();
        menu = openMenu(0, OngoingMatchesFragment.class);
        assertTrue(shown(menu, R.id.menu_draw));
        assertEquals(menu.getContext().getString(R.string.resume_scoring), ((TextView) menu.findViewById(R.id.txt_menuStartScoring)).getText().toString());
        for (int id : new int[]{R.id.abandoned_match, R.id.menu_delay_match, R.id.menu_update, R.id.menu_delete})
            assertFalse(shown(menu, id));

        // Ending with end_id 1 moves the match to the recent tab, where the award and match detail
        // items appear and start scoring, abandon and update are hidden.
        upcoming.call("POST", "matches/" + upcoming.id() + "/match-end-types/end-match", Json.obj("end_id", 1));
        menu = openMenu(2, RecentMatchesFragment.class);
        assertTrue(shown(menu, R.id.menu_man_of_match));
        assertTrue(shown(menu, R.id.ll_match_detail));
        for (int id : new int[]{R.id.menu_start_scroing, R.id.abandoned_match, R.id.menu_update})
            assertFalse(shown(menu, id));
    }

    /** The dashboard's player upgrade form picks its country and then one of that country's cities. */
    @Test
    public void theCityPickerOffersTheCitiesOfTheChosenCountry() {
        // A signed-in user is needed before HomeActivity is built, because the player upgrade form
        // is opened from the dashboard.
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        HomeActivity dashboard = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dashboard.findViewById(R.id.tvPlayer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick(); // upgrade my profile
        // Polls because the form dialog replaces the confirmation dialog only after the tap has
        // been processed.
        StandIn.await("the player form", () -> ShadowDialog.getLatestDialog().findViewById(R.id.spCity) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        TextView country = form.findViewById(R.id.spCountry), city = form.findViewById(R.id.spCity);

        // Picking India must also fill the city field with Mumbai straight away, before the city
        // picker is ever opened.
        country.performClick();
        pick(ShadowDialog.getLatestDialog(), "India");
        assertEquals("India", country.getText().toString());
        assertEquals("Mumbai", city.getText().toString());

        city.performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        // The city picker lists three cities for the chosen country; picking Delhi must replace
        // Mumbai and close the picker.
        assertEquals(3, ((ListView) cities.findViewById(R.id.list)).getAdapter().getCount());
        pick(cities, "Delhi");
        assertEquals("Delhi", city.getText().toString());
        assertFalse(cities.isShowing());
    }

    /**
     * Scans the picker's adapter and clicks the first item whose name equals the given one,
     * passing a null view and the position as both index and id; a name that is not offered fails
     * the test.
     */
    private static void pick(Dialog picker, String name) {
        ListView list = picker.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(nameOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(name + " is not offered");
    }

    private static String nameOf(Object item) {
        // Items are either Countries or Cities; any other type falls through to the Cities cast
        // and throws ClassCastException.
        return item instanceof Countries ? ((Countries) item).getName() : ((Cities) item).getName();
    }

    /** The create sheet of a club page's tab opens the create screen of what that tab lists. */
    @Test
    public void theCreateSheetOpensTheCreateScreenOfTheTab() {
        // All three tabs are checked on one page in turn: Players must open CreatePlayerActivity
        // with ADD_TO_BASE_LISTING, and Teams and Officials must open their create screens with
        // isCreate set.
        ClubsDetailsActivityNew page = clubPage();
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        Intent player = createFrom(page, tabs, "Players", CreatePlayerActivity.class);
        assertTrue(player.getBooleanExtra("ADD_TO_BASE_LISTING", false));
        assertTrue(createFrom(page, tabs, "Teams", CreateTeamActivity.class).getBooleanExtra("isCreate", false));
        assertTrue(createFrom(page, tabs, "Officials", CreateOfficialsActivity.class).getBooleanExtra("isCreate", false));
    }

    private static Intent createFrom(ClubsDetailsActivityNew page, TabLayout tabs, String tab, Class<?> screen) {
        // Tab labels are compared with contentEquals, so a CharSequence label matches the String
        // name; every matching tab is selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tab.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        // The same ll_create_player sheet item is clicked for every tab, so the screen it starts
        // depends only on the selected tab.
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_create_player).performClick();
        Intent started = ClubSeed.started(page, screen);
        // A null intent fails with a message that names the tab and the expected screen.
        assertNotNull(tab + " opens " + screen.getSimpleName(), started);
        return started;
    }

    /** The invite item of a club page's sheet makes a link at the backend and shares it with the text of its kind. */
    @Test
    public void aClubsOfficialInviteLinkIsMadeAndShared() {
        ClubsDetailsActivityNew page = clubPage();
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // The Officials tab is selected so that the invitation made is the ClubOfficial type
        // looked up below.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Officials".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_invite_player).performClick();
        TextView link = page.findViewById(R.id.tv_invite_link);
        // The link text stays empty until the backend replies, so the wait is on its length.
        StandIn.await("the link", () -> link.getText().length() > 0);
        JsonObject invitation = backend.table("invitations").first(i -> "ClubOfficial".equals(Json.str(i, "type")));
        assertNotNull(invitation);

        page.findViewById(R.id.btn_invite).performClick(); // now "Share"
        // Sharing starts a chooser; its wrapped EXTRA_INTENT is the ACTION_SEND, whose text must
        // open with the officials wording and end with the link shown on the page.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Use this link to invite officials to a club"));
        assertTrue(text, text.endsWith(link.getText().toString()));
    }

    private ClubsDetailsActivityNew clubPage() {
        // The owner is signed in before the club is made and the admin page is built, so the page
        // opens for that owner.
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        return ClubSeed.adminPage(club);
    }

    /** After a login the home screen registers this device's push token (kept from FCM) for the user. */
    @Test
    public void theHomeAfterALoginRegistersThePushTokenForTheUser() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // The push token is put in preferences under deviceToken before login, as if it had
        // already been received.
        AppPrefs.saveString(RuntimeEnvironment.getApplication(), "deviceToken", "fcm-token-1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText("ali@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("Secret#123");
        login.findViewById(R.id.btnContinue).performClick();
        // The login screen finishing marks the move to home; Robolectric only records the started
        // intent, so the test builds HomeBaseMainActivity from it.
        StandIn.await("home", login::isFinishing);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(HomeBaseMainActivity.class, home).setup();

        // Waits for a devices row that carries the token, then checks that the row belongs to the
        // user who logged in.
        StandIn.await("the device", () -> backend.table("devices").first(d -> "fcm-token-1".equals(Json.str(d, "token"))) != null);
        JsonObject device = backend.table("devices").first(d -> "fcm-token-1".equals(Json.str(d, "token")));
        assertEquals(me.get("id").getAsInt(), Json.integer(device, 0, "user_id"));
    }
}
