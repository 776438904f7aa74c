/*
 * Tests the association screens in Robolectric against a JUnit rule whose tables are seeded
 * directly. The tests cover the public list reached from the home side menu, its search and an
 * association's Tournaments tab; an admin's details page, where a club is added through the club
 * picker and its filter form; the filter form's mobile field on its own; and saving a preference
 * group. Screens are chained by taking the Intent one activity started, read through
 * ClubSeed.started, and building the next activity from it with Robolectric.buildActivity.
 * Conditions that depend on loaded data are polled with StandIn.await rather than checked once.
 */
package com.drareren.crickslab.Admin.Activities.Associations;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubFilterActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2.ClubSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2.ClubSelectionFragment;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2.MyClubsFragment;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.assoc.clubs.AssocClubsFragment;
import app.assoc.clubs.AssociationCompetitionsFragment;
import app.assoc.clubs.AssociationPreferencesFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing associations (the side menu's list); an association's admin filters their clubs, adds one to
 * the association and switches on a preference.
 */
@RunWith(AppTestRunner.class)
public class AssociationsJobTest {
    /**
     * JUnit creates a new instance for each test, so the seeded rows and the signed-in user never
     * carry over between tests.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The qualifiers fix a 360 by 640 dp screen, so layout-dependent checks see the same sizes on
     * every run.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePublicListShowsTheAssociationsAndOpensOne() {
        backend.table("associations").insert(Json.obj("name", "Punjab Cricket Association", "status", "active"));
        // The inserted row is returned with its id, which ties the competition below to this
        // association.
        JsonObject sindh = backend.table("associations").insert(Json.obj("name", "Sindh Cricket Association", "status", "active"));
        backend.table("competitions").insert(Json.obj("title", "Sindh Cup", "association_id", sindh.get("id"), "start_date", "2020-01-01", "end_date", "2099-01-01"));
        // Reuses the home-screen opener from HomeFeedJobTest, so this test starts from the same
        // home page a user sees.
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        android.widget.LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The side menu fills after the activity is set up, so its children are awaited before the
        // loop looks for the item.
        StandIn.await("the side menu", () -> menu.getChildCount() > 0);
        // The item is found by its label rather than by position, so reordering the menu does not
        // break this test.
        for (int i = 0; i < menu.getChildCount(); i++)
            if ("Associations".contentEquals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_item)).getText())) menu.getChildAt(i).performClick();
        // ClubSeed.started gives the Intent the home screen started for the list class; the test
        // builds the list from it.
        Intent intent = ClubSeed.started(home, AssociationListActivity.class);
        // The side menu opens the list in public view; the admin test below omits this extra to
        // reach the admin's own list.
        assertTrue(intent.getBooleanExtra("isPublicView", false));
        AssociationListActivity list = Robolectric.buildActivity(AssociationListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("both associations", () -> rows.getAdapter().getItemCount() == 2);

        ((TextView) list.findViewById(R.id.et_search)).setText("sindh");
        // The query only runs on tapping tvSearch. The lowercase "sindh" must match the stored
        // "Sindh Cricket Association", so the search here does not depend on case.
        list.findViewById(R.id.tvSearch).performClick();
        StandIn.await("the searched association", () -> rows.getAdapter().getItemCount() == 1);
        Screens.tap(ClubSeed.row(rows, 0).itemView.findViewById(R.id.clMainContent));
        Intent opened = ClubSeed.started(list, AssociationDetailsActivity.class);
        assertNotNull(opened);
        // The details activity is built from the exact Intent the list started, so any extras the
        // row put on it reach the page.
        AssociationDetailsActivity page = Robolectric.buildActivity(AssociationDetailsActivity.class, opened).setup().get();
        StandIn.await("its name", () -> "Sindh Cricket Association".contentEquals(((TextView) page.findViewById(R.id.tv_league_name)).getText()));

        // Its tournaments tab lists the association's competition; a finger on it opens the competition.
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // The tab is chosen by its label, while the admin test below selects tabs by index.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Tournaments".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // ClubSeed.tabCount counts the rows in that fragment's list; 1 means only the Sindh
        // competition shows, not the other association's.
        StandIn.await("the association's competition", () -> ClubSeed.tabCount(page, AssociationCompetitionsFragment.class) == 1);
        RecyclerView competitions = ClubSeed.tabList(page, AssociationCompetitionsFragment.class);
        Screens.row(competitions, "Sindh Cup");
        Screens.tap(Screens.find(competitions, "Sindh Cup"));
        Intent competition = ClubSeed.started(page, PublicCompetitionDetailsActivity.class);
        assertNotNull(competition);
        // The competition is passed under the "competeObjectDet" extra as a Serializable
        // Competition, and its title shows which row was opened.
        assertEquals("Sindh Cup", ((Competition) competition.getSerializableExtra("competeObjectDet")).getTitle());
    }

    /**
     * Native graphics are needed so the Pictures checks in this test can compare what is actually
     * drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theAdminAddsOneOfTheirClubs() {
        JsonObject admin = backend.user("Zaka", "Ashraf", "zaka@example.com", "3004445556", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), admin);
        // The only association in the table, owned by the signed-in admin, so the admin's list
        // shows one row.
        JsonObject assoc = backend.table("associations").insert(Json.obj("name", "Punjab Cricket Association", "owner_id", admin.get("id")));
        JsonObject member = ClubSeed.club(backend, "Lahore Gymkhana", admin);
        JsonObject joining = ClubSeed.club(backend, "Sialkot Stallions Club", admin);
        // One club is already a confirmed member and the other is not linked at all. Adding the
        // second one should therefore bring association_clubs from 1 row to 2.
        backend.table("association_clubs").insert(Json.obj("association_id", assoc.get("id"), "club_id", member.get("id"), "isConfirmed", 1));

        // No isPublicView extra here, so the list opens in its admin form rather than the public
        // one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationListActivity.class);
        AssociationListActivity mine = Robolectric.buildActivity(AssociationListActivity.class, intent).setup().get();
        RecyclerView rows = mine.findViewById(R.id.rvTeamList);
        StandIn.await("my association", () -> rows.getAdapter().getItemCount() == 1);
        Screens.tap(ClubSeed.row(rows, 0).itemView.findViewById(R.id.clMainContent));
        Intent opened = ClubSeed.started(mine, AssociationDetailsActivity.class);
        AssociationDetailsActivity page;
        // The page is laid out before its details arrive, as on a phone (the stand-in answers under the store's lock).
        synchronized (backend.store()) {
            page = Robolectric.buildActivity(AssociationDetailsActivity.class, opened).setup().get();
        }
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // An admin sees six tabs on the details page; the count is awaited because the tabs appear
        // only after the page loads.
        StandIn.await("the admin's six tabs", () -> tabs.getTabCount() == 6);
        StandIn.await("its one club", () -> ClubSeed.tabCount(page, AssocClubsFragment.class) == 1);

        // The floating button opens the add options, and ll_add_existing is the option that leads
        // to the club picker.
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_add_existing).performClick();
        Intent pick = ClubSeed.started(page, ClubSelectionActivityV2.class);
        assertNotNull(pick);
        ClubSelectionActivityV2 picker = Robolectric.buildActivity(ClubSelectionActivityV2.class, pick).setup().get();
        // My Clubs lists both of the admin's clubs, including the one already in the association.
        StandIn.await("my two clubs", () -> ClubSeed.tabCount(picker, MyClubsFragment.class) == 2);
        Pictures.assertSelectedTabReadable(picker, picker.tabLayout, "club-picker");
        RecyclerView clubs = ClubSeed.tabList(picker, MyClubsFragment.class);

        // The Add Clubs tab offers to invite or add a club, and finds the platform's clubs by name.
        TabLayout pickerTabs = picker.findViewById(R.id.tabs);
        // Tab 1 is the Add Clubs tab; its fragment is created only once the tab is selected, hence
        // the wait on its view.
        pickerTabs.getTabAt(1).select();
        StandIn.await("the Add Clubs tab", () -> ClubSeed.tabView(picker, ClubSelectionFragment.class) != null);
        View addClubs = ClubSeed.tabView(picker, ClubSelectionFragment.class);
        // Screens.layout measures the tab's view; before layout every height is 0, and the invite
        // button's height check would fail.
        Screens.layout(addClubs);
        assertTrue(addClubs.findViewById(R.id.ll_invite).isShown() && addClubs.findViewById(R.id.btn_invite).getHeight() > 0);
        ((EditText) addClubs.findViewById(R.id.et_search)).setText("Sial");
        StandIn.await("the platform's Sialkot club", () -> ClubSeed.tabCount(picker, ClubSelectionFragment.class) == 1);
        assertNotNull(Screens.row(ClubSeed.tabList(picker, ClubSelectionFragment.class), "Sialkot Stallions Club"));
        // Back to My Clubs, whose list was already captured in clubs above.
        pickerTabs.getTabAt(0).select();

        View filters = ClubSeed.tabView(picker, MyClubsFragment.class).findViewById(R.id.iv_filters);
        Pictures.assertShows(filters, R.drawable.ic_filter, "my-clubs-filter");
        Screens.closeGuides(picker);
        Screens.tap(filters); // a filter narrows them by name
        Intent filter = ClubSeed.started(picker, ClubFilterActivity.class);
        ActivityController<ClubFilterActivity> form = Robolectric.buildActivity(ClubFilterActivity.class, filter).setup();
        assertEquals("Club name", ((EditText) form.get().findViewById(R.id.edName)).getHint().toString());
        assertEquals("Apply", ((TextView) form.get().findViewById(R.id.btnYes)).getText().toString());
        // With no field filled, Apply must not close the form.
        Screens.tap(form.get().findViewById(R.id.btnYes)); // nothing chosen: the filter stays open
        assertFalse(form.get().isFinishing());
        // Four seconds on the main looper let the message shown for the empty form time out before
        // the form is filled.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // its message comes and goes
        ((EditText) form.get().findViewById(R.id.edName)).setText("sialkot");
        Screens.tap(form.get().findViewById(R.id.btnYes));
        // Activities built separately by Robolectric do not pass results to each other. The
        // filter's result Intent is handed to the picker by hand, paired with the Intent that
        // started the filter.
        shadowOf(picker).receiveResult(filter, Activity.RESULT_OK, shadowOf(form.get()).getResultIntent());
        // The lowercase name filter narrows My Clubs from 2 clubs to 1.
        StandIn.await("the Sialkot club", () -> ClubSeed.tabCount(picker, MyClubsFragment.class) == 1);
        assertEquals("Sialkot Stallions Club", ((TextView) ClubSeed.row(clubs, 0).itemView.findViewById(R.id.tvTitle)).getText().toString());
        Screens.tap(ClubSeed.row(clubs, 0).itemView.findViewById(R.id.clMainContent));
        // ClubSeed.own finds the button on the picker itself, whose label counts the selected
        // clubs.
        TextView selected = ClubSeed.own(picker, R.id.btnClose);
        assertEquals("Selected Clubs (1)", selected.getText().toString());
        selected.performClick();
        // The latest dialog asks for confirmation, and its yes button sends the additions.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        StandIn.await("the club in the association", () -> backend.table("association_clubs").size() == 2);
        // The new link is the table's second row, and its club_id must be the joining club's id,
        // not the existing member's.
        assertEquals(joining.get("id").getAsInt(), Json.integer(backend.table("association_clubs").all().get(1), 0, "club_id"));
    }

    /**
     * Built with no Intent extras. A ten-digit mobile alone is enough for Apply to finish the form
     * with RESULT_OK.
     */
    @Test
    public void theClubFilterTakesATenDigitMobile() {
        ClubFilterActivity form = Robolectric.buildActivity(ClubFilterActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edMobile)).setText("3001234567");
        Screens.tap(form.findViewById(R.id.btnYes));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAdminSwitchesOnAPreference() {
        JsonObject admin = backend.user("Zaka", "Ashraf", "zaka@example.com", "3004445556", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), admin);
        JsonObject assoc = backend.table("associations").insert(Json.obj("name", "Punjab Cricket Association", "owner_id", admin.get("id")));
        // Gson builds the association from just its id, uuid and name, which is all the details
        // page gets here in place of a list row.
        AssociationEntityRes mine = Json.GSON.fromJson(Json.obj("id", assoc.get("id"), "uuid", Json.str(assoc, "uuid"),
                "name", "Punjab Cricket Association"), AssociationEntityRes.class);
        // isAdmin true is what gives the page the admin's six tabs without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationDetailsActivity.class)
                .putExtra("mAssoc", mine).putExtra("isAdmin", true);
        AssociationDetailsActivity page;
        // The page is laid out before its details arrive, as on a phone (the stand-in answers under the store's lock).
        synchronized (backend.store()) {
            page = Robolectric.buildActivity(AssociationDetailsActivity.class, intent).setup().get();
        }
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        StandIn.await("the admin's six tabs", () -> tabs.getTabCount() == 6);
        tabs.getTabAt(4).select(); // Preferences
        StandIn.await("the preference group", () -> ClubSeed.tabCount(page, AssociationPreferencesFragment.class) == 1);
        // Opening the first preference group shows its toggles in a dialog.
        Screens.tap(ClubSeed.row(ClubSeed.tabList(page, AssociationPreferencesFragment.class), 0).itemView.findViewById(R.id.clMainContent));

        android.app.Dialog group = ShadowDialog.getLatestDialog();
        RecyclerView toggles = group.findViewById(R.id.list);
        // The group holds four toggles, and the first is the only one switched on.
        assertEquals(4, toggles.getAdapter().getItemCount());
        ((android.widget.CompoundButton) ClubSeed.row(toggles, 0).itemView.findViewById(R.id.switchPref)).setChecked(true);
        group.findViewById(R.id.btnYes).performClick();
        // Saving stores a row for every toggle in the group, so the table reaches 4 rows, not 1.
        StandIn.await("the group stored", () -> backend.table("association_preferences").size() == 4);
        for (JsonObject set : backend.table("association_preferences").all()) {
            assertEquals(assoc.get("id").getAsInt(), Json.integer(set, 0, "association_id"));
            // Each stored row belongs to the association. Its value is 1 only for preference_id 1
            // and 0 for the rest: ids 1, 2, 3 and 4 give values 1, 0, 0 and 0.
            assertEquals(Json.integer(set, 0, "preference_id") == 1 ? 1 : 0, Json.integer(set, 0, "value"));
        }
    }
}
