/*
 * Covers adding officials to a club and to an association, and the follow-up actions on them. The
 * first test has a club admin pick an existing official through ClubOfficialSelectionActivityV2,
 * confirm, then reset the official's password. The rejected attempts must leave officials.user_id
 * at 0, and the accepted one must link a users row whose stored hash matches. The second has
 * another user join from an invite link, after which the admin accepts him as Umpire with
 * acceptAsUmpire and changes him to Referee through CreateOfficialsActivity. The third repeats the
 * add through an association page, where picking an official asks for a role at once, and resets
 * the password there too.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.Officials;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Associations.AssociationDetailsActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.assoc.clubs.AssociationOfficialsFragment;
import app.club.seasons.ClubOfficialsFragment;
import standin.Auth;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The club admin adds one of their officials to the club, then resets that official's password (six characters,
 * typed twice alike); an association's admin adds one to the association.
 */
@RunWith(AppTestRunner.class)
public class ClubOfficialsJobTest {
    /**
     * Backend rule shared by all three tests for seeding, sessions and table checks.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAdminAddsAnOfficialAndResetsHisPassword() {
        // The owner is signed in, so the club page below opens in its admin view.
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        JsonObject aleem = ClubSeed.official(backend, "Aleem Dar", 1, owner);

        ClubsDetailsActivityNew page = ClubSeed.adminPage(club);
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        tabs.getTabAt(6).select(); // Officials
        // Starting from zero rows means the later count of one can only come from the add.
        StandIn.await("no officials yet", () -> ClubSeed.tabCount(page, ClubOfficialsFragment.class) == 0);
        // The FAB opens the add choices; ll_add_existing starts the picker for an existing
        // official.
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_add_existing).performClick();
        Intent pick = ClubSeed.started(page, ClubOfficialSelectionActivityV2.class);
        assertNotNull(pick);

        ClubOfficialSelectionActivityV2 picker = Robolectric.buildActivity(ClubOfficialSelectionActivityV2.class, pick).setup().get();
        StandIn.await("my official", () -> ClubSeed.tabCount(picker, OfficialsListFragment.class) == 1);
        // Checks that the picker's selected tab is readable, using "official-picker" as the
        // picture's name.
        Pictures.assertSelectedTabReadable(picker, picker.tabLayout, "official-picker");
        Screens.tap(ClubSeed.row(ClubSeed.tabList(picker, OfficialsListFragment.class), 0).itemView.findViewById(R.id.clMainContent));
        // btnClose shows how many officials are picked and opens the confirmation when tapped.
        TextView selected = ClubSeed.own(picker, R.id.btnClose);
        assertEquals("Selected Officials (1)", selected.getText().toString());
        selected.performClick();
        // The confirmation dialog lists the picked officials; each row's delete control must show
        // ic_remove.
        Pictures.assertShows(ClubSeed.row(ShadowDialog.getLatestDialog().findViewById(R.id.list), 0).itemView.findViewById(R.id.delete),
                R.drawable.ic_remove, "selected-official-remove");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        StandIn.await("the club's official", () -> backend.table("club_officials").size() == 1);
        // The single club_officials row must point at the seeded official.
        assertEquals(aleem.get("id").getAsInt(), Json.integer(backend.table("club_officials").all().get(0), 0, "official_id"));

        // Leaving for tab 5 and coming back makes the Officials tab load again, so it shows the
        // new row.
        tabs.getTabAt(5).select();
        tabs.getTabAt(6).select(); // back on Officials, reloaded
        StandIn.await("the official in the club", () -> ClubSeed.tabCount(page, ClubOfficialsFragment.class) == 1);
        RecyclerView officials = ClubSeed.tabList(page, ClubOfficialsFragment.class);
        ClubSeed.row(officials, 0).itemView.findViewById(R.id.iv_details).performClick();
        assertEquals(3, ClubSeed.popupMenu().getAdapter().getCount()); // update, delete, reset password: no "Update draw"
        ClubSeed.choose(page.getString(R.string.reset_password));
        // Runs queued main-thread work so the reset-password sheet is shown before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet reuses the et_round_name and et_round_order ids for the password and its
        // confirmation.
        EditText password = sheet.findViewById(R.id.et_round_name), again = sheet.findViewById(R.id.et_round_order);
        // "Ump#1" is five characters, one short of the six the sheet requires.
        password.setText("Ump#1");
        sheet.findViewById(R.id.btn_save).performClick(); // shorter than six
        assertNotNull(password.getError());
        password.setText("Umpire#2024");
        again.setText("Umpire#2025");
        // A confirmation that differs from the password must be rejected on the confirm field.
        sheet.findViewById(R.id.btn_save).performClick(); // not the same twice
        assertNotNull(again.getError());
        // After both rejected saves and idling, the official must still have no login (user_id 0).
        ShadowLooper.idleMainLooper();
        assertEquals(0, Json.integer(backend.table("officials").get(aleem.get("id").getAsInt()), 0, "user_id"));
        again.setText("Umpire#2024");
        sheet.findViewById(R.id.btn_save).performClick();
        // Only a valid, matching pair creates a login, shown by user_id turning positive.
        StandIn.await("the official's login", () -> Json.integer(backend.table("officials").get(aleem.get("id").getAsInt()), 0, "user_id") > 0);
        // The linked users row keeps a hash under "#password", which Auth.checkPassword verifies
        // against the typed text.
        JsonObject login = backend.table("users").get(Json.integer(backend.table("officials").get(aleem.get("id").getAsInt()), 0, "user_id"));
        assertTrue(Auth.checkPassword("Umpire#2024", Json.str(login, "#password")));
    }

    /** An official joins the club from its official invite link; the admin accepts him as Umpire on the Officials tab: he shows as Umpire, no longer pending;
     * Update official then makes him Referee, still shown when the tab is opened again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAdminAcceptsAnOfficialWhoJoinedFromTheInviteLinkAsUmpire() {
        // The owner is not signed in yet; the invite is generated through a direct backend call
        // made with the owner's session.
        JsonObject owner = backend.user("Sana", "Mir", "sana@example.com", "3001112223", "Secret#123");
        JsonObject club = ClubSeed.club(backend, "Lahore Gymkhana", owner);
        // Asks invitations/generate for a ClubOfficial invite to this club and keeps the link it
        // returns.
        String link = Json.str(backend.call(backend.session(owner)[0], "POST", "invitations/generate",
                Json.obj("type", "ClubOfficial", "club_id", club.get("id"))), "link");
        // A second user signs in so that he, not the owner, follows the link.
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Rafay", "Khan", "rafay@example.com", "3004445556", "Secret#123"));
        // Adds the club id and link type to the link and opens the club page from it, as a deep
        // link would.
        Robolectric.buildActivity(ClubsDetailsActivityNew.class, SplashDeepLinkTest.screenOpenedBy(link + "&id=" + club.get("id") + "&linkType=ClubOfficial")).setup();
        // Waits for the backend's answers before tapping the join dialog, and again after joining.
        StandIn.awaitAnswers("the invite");
        Screens.tap(Screens.dialogWith(R.id.btnYes).findViewById(R.id.btnYes)); // "Join"
        StandIn.awaitAnswers("the join");
        // Back as the owner to see and handle the join request.
        backend.signIn(RuntimeEnvironment.getApplication(), owner);
        ClubsDetailsActivityNew page = ClubSeed.adminPage(club);
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(6).select(); // Officials
        // The pending request shows as the tab's single row.
        StandIn.await("his request", () -> ClubSeed.tabCount(page, ClubOfficialsFragment.class) == 1);
        RecyclerView officials = ClubSeed.tabList(page, ClubOfficialsFragment.class);
        // Closes the page's guides before its rows are tapped.
        Screens.closeGuides(page);
        acceptAsUmpire(officials, "Rafay Khan");
        Screens.tap(Screens.row(officials, "Rafay Khan").findViewById(R.id.iv_details)); // ⋮, Update official: Referee, Update
        Screens.popupItem(page.getString(R.string.update_official));
        // Choosing Update official starts CreateOfficialsActivity, which is built here from the
        // captured intent.
        Intent opened = ClubSeed.started(page, CreateOfficialsActivity.class);
        android.app.Activity form = Robolectric.buildActivity(CreateOfficialsActivity.class, opened).setup().get();
        android.widget.Spinner roles = form.findViewById(R.id.spCategory);
        // Waits until the role spinner has an adapter and the form shows his name, so the
        // selection below acts on a loaded form.
        StandIn.await("his details", () -> roles.getAdapter() != null && "Rafay Khan".contentEquals(((TextView) form.findViewById(R.id.etName)).getText()));
        roles.setSelection(2); // Referee
        Screens.tap(form.findViewById(R.id.btnCreateOfficial));
        // Saving finishes the form; returnTo then hands its result back to the club page.
        StandIn.await("the form closes", form::isFinishing);
        Screens.returnTo(page, opened, form);
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(5).select();
        ((TabLayout) page.findViewById(R.id.htab_tabs)).getTabAt(6).select(); // back on Officials, reloaded
        // After another reload his type must still read Referee.
        StandIn.await("Rafay Khan still Referee", () -> "Referee".contentEquals(((TextView) Screens.row(ClubSeed.tabList(page, ClubOfficialsFragment.class), "Rafay Khan").findViewById(R.id.tvType)).getText()));
    }

    /** Taps the official's "Pending approval", picks Umpire and taps Accept: his row then shows Umpire and is no longer pending. */
    public static void acceptAsUmpire(RecyclerView officials, String name) {
        // Opens the accept dialog from the row's "Pending approval" view, found by his name.
        Screens.tap(Screens.row(officials, name).findViewById(R.id.tv_approval));
        android.app.Dialog accept = Screens.dialogWith(R.id.rg_roles);
        Screens.tap(Screens.find(accept.findViewById(R.id.rg_roles), "Umpire"));
        Screens.tap(accept.findViewById(R.id.btnYes));
        // Accepted means both conditions at once: the type reads Umpire and the approval view is
        // no longer shown.
        StandIn.await(name + " as Umpire", () -> "Umpire".contentEquals(((TextView) Screens.row(officials, name).findViewById(R.id.tvType)).getText())
                && !Screens.row(officials, name).findViewById(R.id.tv_approval).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAssociationAdminAddsAnOfficial() {
        // The association's owner is the signed-in admin, so the page below opens with its admin
        // tabs.
        JsonObject admin = backend.user("Zaka", "Ashraf", "zaka@example.com", "3004445556", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), admin);
        JsonObject assoc = backend.table("associations").insert(Json.obj("name", "Punjab Cricket Association", "owner_id", admin.get("id")));
        JsonObject aleem = ClubSeed.official(backend, "Aleem Dar", 1, admin);
        // The page gets isAdmin and the association as a Gson-built AssociationEntityRes built
        // from the inserted row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssociationDetailsActivity.class).putExtra("isAdmin", true)
                .putExtra("mAssoc", Json.GSON.fromJson(Json.obj("id", assoc.get("id"), "uuid", Json.str(assoc, "uuid"), "name", "Punjab Cricket Association"),
                        AssociationEntityRes.class));
        AssociationDetailsActivity page;
        // The page is laid out before its details arrive, as on a phone (the stand-in answers under the store's lock).
        synchronized (backend.store()) {
            page = Robolectric.buildActivity(AssociationDetailsActivity.class, intent).setup().get();
        }
        TabLayout tabs = page.findViewById(R.id.htab_tabs);
        // Waits for all six admin tabs before selecting tab 2, the Officials one backed by
        // AssociationOfficialsFragment.
        StandIn.await("the admin's six tabs", () -> tabs.getTabCount() == 6);
        tabs.getTabAt(2).select(); // Officials
        // Starting from zero rows means the later row can only come from this add.
        StandIn.await("no officials yet", () -> ClubSeed.tabCount(page, AssociationOfficialsFragment.class) == 0);
        page.findViewById(R.id.fabCreateMatch).performClick();
        page.findViewById(R.id.ll_add_existing).performClick();
        Intent pick = ClubSeed.started(page, ClubOfficialSelectionActivityV2.class);
        assertNotNull(pick);

        ClubOfficialSelectionActivityV2 picker = Robolectric.buildActivity(ClubOfficialSelectionActivityV2.class, pick).setup().get();
        StandIn.await("my official", () -> ClubSeed.tabCount(picker, OfficialsListFragment.class) == 1);
        Screens.tap(ClubSeed.row(ClubSeed.tabList(picker, OfficialsListFragment.class), 0).itemView.findViewById(R.id.clMainContent));
        // Unlike the club picker, tapping an official here opens a role dialog straight away.
        android.app.Dialog ask = ShadowDialog.getLatestDialog(); // in which role?
        android.widget.RadioGroup roles = ask.findViewById(R.id.rg_roles);
        // Clicks the radio button labelled Referee; if none matched, nothing would be clicked and
        // the type_id check below would fail.
        for (int i = 0; i < roles.getChildCount(); i++)
            if ("Referee".contentEquals(((TextView) roles.getChildAt(i)).getText())) roles.getChildAt(i).performClick();
        ask.findViewById(R.id.btnYes).performClick();
        StandIn.await("the association's official", () -> backend.table("association_officials").size() == 1);
        JsonObject added = backend.table("association_officials").all().get(0);
        // The row must link this association and the seeded official.
        assertEquals(assoc.get("id").getAsInt(), Json.integer(added, 0, "association_id"));
        assertEquals(aleem.get("id").getAsInt(), Json.integer(added, 0, "official_id"));
        // The test expects the Referee pick to be stored as type_id 3.
        assertEquals(3, Json.integer(added, 0, "type_id"));
        // Leaving for tab 1 and returning makes the Officials tab reload with the new row.
        tabs.getTabAt(1).select();
        tabs.getTabAt(2).select(); // back on Officials, reloaded
        Screens.closeGuides(page);
        Screens.tap(Screens.row(ClubSeed.tabList(page, AssociationOfficialsFragment.class), "Aleem Dar").findViewById(R.id.iv_details));
        ClubSeed.choose(page.getString(R.string.reset_password)); // his new password, typed twice alike
        // Waits for the dialog that holds the password field rather than taking whichever dialog
        // is latest.
        android.app.Dialog sheet = Screens.dialogWith(R.id.et_round_name);
        ((EditText) sheet.findViewById(R.id.et_round_name)).setText("Umpire#2024");
        ((EditText) sheet.findViewById(R.id.et_round_order)).setText("Umpire#2024");
        Screens.tap(sheet.findViewById(R.id.btn_save));
        // Saving a matching pair creates the login, so user_id turns positive.
        StandIn.await("his login", () -> Json.integer(backend.table("officials").get(aleem.get("id").getAsInt()), 0, "user_id") > 0);
        JsonObject login = backend.table("users").get(Json.integer(backend.table("officials").get(aleem.get("id").getAsInt()), 0, "user_id"));
        // The stored hash under "#password" must verify against the typed password.
        assertTrue(Auth.checkPassword("Umpire#2024", Json.str(login, "#password")));
    }
}
