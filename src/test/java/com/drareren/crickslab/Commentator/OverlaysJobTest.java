/*
 * Drives the overlay manager of a live, streamed match. The @Before seed makes a match, tosses it,
 * starts the first innings, marks it live and gives the scorer a studio channel with a template.
 * openOverlays reaches the manager from home through the match listing's menu, group switches to a
 * named tab and returns that page's overlay list, and onAir reads this match's broadcast row,
 * which the tests poll to see what is on air.
 */
package com.drareren.crickslab.Commentator;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.LiveStudio.LiveStreamJobTest;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scorer of a streamed match puts overlays on air from the overlay manager and adds a caption. */
@RunWith(AppTestRunner.class)
public class OverlaysJobTest {
    /**
     * Backend rule; its matches, users, studio_channels, overlay_broadcasts and overlay_posts
     * tables are read and changed directly.
     */
    @Rule
    public StandIn backend = new StandIn();

    MatchSeed seed;
    /**
     * Kept from the seeded match because onAir finds the broadcast row by it.
     */
    String muuid;

    @Before
    public void seed() {
        seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        JsonObject match = backend.table("matches").get(seed.id());
        // isLive is set on the stored match so the listing treats the match as streamed.
        match.addProperty("isLive", 1);
        muuid = Json.str(match, "muuid");
        // The scorer's user row is found by email, and the channel's template host points at the
        // backend's overlays/classic path.
        JsonObject scorer = backend.table("users").first(u -> "sam@example.com".equals(Json.str(u, "email")));
        backend.table("studio_channels").insert(Json.obj("user_id", scorer.get("id"), "channel_id", 7, "template_id", 3, "title", "Classic",
                "status", "active", "template", Json.obj("id", 3, "host", backend.url() + "overlays/classic")));
    }

    /** Home, My matches, the live match's menu, Overlay manager. */
    OverlaysController openOverlays() {
        HomeFeedJobTest.openHome();
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        // The listing must show the live match as its only ongoing row before that row's options
        // are tapped.
        StandIn.await("the live match", () -> LiveStreamJobTest.ongoing(matches) != null && LiveStreamJobTest.ongoing(matches).getChildCount() == 1);
        LiveStreamJobTest.ongoing(matches).getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        LiveStreamJobTest.ongoingTab(matches).getView().findViewById(R.id.menu_overlay_mananger).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        // Robolectric only records the activity started by the overlay manager item, so its intent
        // is checked and then used to build OverlaysController.
        Intent opened = shadowOf(matches).getNextStartedActivity();
        assertEquals(OverlaysController.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(OverlaysController.class, opened).setup().get();
    }

    /** The list of the overlay group tab with that title. */
    static RecyclerView group(OverlaysController screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.htab_tabs);
        // Waits for four group tabs, which appear once the overlays load; the titles used here are
        // Score, Captions and Social Handle.
        StandIn.await("the overlay groups", () -> tabs.getTabCount() == 4);
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        ViewPager pager = screen.findViewById(R.id.htab_viewpager);
        // The page fragment is taken from the FragmentStatePagerAdapter at the current item, so
        // the pager must already have switched to the selected tab, which the looper idle above
        // allows.
        Fragment page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView().findViewById(R.id.rvOverlays);
    }

    JsonObject onAir() {
        // Returns the first broadcast row for this match, or null when nothing is on air; its key
        // and objectId tell which overlay and which object are shown.
        return backend.table("overlay_broadcasts").first(b -> muuid.equals(Json.str(b, "muuid")));
    }

    @Test
    public void putsOverlaysOnAirAndAddsACaption() {
        OverlaysController overlays = openOverlays();
        RecyclerView score = group(overlays, "Score");
        HomeFeedJobTest.row(score, 0).findViewById(R.id.txtOverlayTitle).performClick(); // Score bar
        // Row 0 of the Score group must put the score-bar key on air.
        StandIn.await("the score bar on air", () -> onAir() != null && "score-bar".equals(Json.str(onAir(), "key")));

        HomeFeedJobTest.row(score, 3).findViewById(R.id.txtOverlayTitle).performClick(); // Player card: pick the player
        Dialog players = ShadowDialog.getLatestDialog();
        RecyclerView list = players.findViewById(R.id.list);
        // The dialog's list is measured and laid out by hand at 1080 by 3000 so its rows exist as
        // children before child 1 is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.getChildAt(1).performClick(); // Babar
        // Child 1 is Babar, whose player id 102 must become the broadcast objectId under the
        // player-card key.
        StandIn.await("Babar's card on air", () -> "player-card".equals(Json.str(onAir(), "key")) && Json.integer(onAir(), 0, "objectId") == 102);

        RecyclerView captions = group(overlays, "Captions");
        // Climbs from the list to the first ancestor that holds fabCreate, the page whose sheet
        // adds a caption.
        View page = (View) captions.getParent();
        while (page.findViewById(R.id.fabCreate) == null) page = (View) page.getParent();
        page.findViewById(R.id.fabCreate).performClick();
        View sheet = page.findViewById(R.id.bottom_sheet_overlays);
        ((EditText) sheet.findViewById(R.id.et_user_name)).setText("Rain stops play");
        sheet.findViewById(R.id.btn_save).performClick();
        // The caption must be stored once at the backend and then listed once on the Captions
        // page.
        StandIn.await("the caption saved", () -> backend.table("overlay_posts").size() == 1);
        StandIn.await("the caption listed", () -> captions.getAdapter().getItemCount() == 1);
        assertEquals("Rain stops play", Json.str(backend.table("overlay_posts").all().get(0).getAsJsonObject("data"), "title"));

        RecyclerView saved = group(openOverlays(), "Captions"); // opened again, the caption as the backend lists it
        StandIn.await("the saved caption", () -> saved.getAdapter().getItemCount() == 1);
        HomeFeedJobTest.row(saved, 0).performClick();
        int caption = backend.table("overlay_posts").all().get(0).get("id").getAsInt();
        // Tapping the saved row must put the caption on air under custom-messages, with the stored
        // caption id as objectId.
        StandIn.await("the caption on air", () -> "custom-messages".equals(Json.str(onAir(), "key")) && Json.integer(onAir(), 0, "objectId") == caption);
    }

    /** A social post needs its title, handle and description, in that order; it goes out with the network picked. */
    @Test
    public void socialPostNeedsTitleHandleAndDescription() {
        OverlaysController overlays = openOverlays();
        RecyclerView social = group(overlays, "Social Handle");
        View page = (View) social.getParent();
        while (page.findViewById(R.id.fabCreate) == null) page = (View) page.getParent();
        page.findViewById(R.id.fabCreate).performClick();
        View sheet = page.findViewById(R.id.bottom_sheet_overlays);
        EditText title = sheet.findViewById(R.id.et_user_name), handle = sheet.findViewById(R.id.et_phone), about = sheet.findViewById(R.id.et_password);
        // Save is tried after each field is filled, and each time the next empty field, in title,
        // handle, description order, must carry the required error.
        String required = overlays.getString(R.string.required);
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(required, String.valueOf(title.getError()));
        title.setText("Follow the club");
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(required, String.valueOf(handle.getError()));
        handle.setText("@lionscc");
        sheet.findViewById(R.id.btn_save).performClick();
        assertEquals(required, String.valueOf(about.getError()));
        ShadowLooper.idleMainLooper();
        // After the three refused saves, no post has reached the backend.
        assertEquals(0, backend.table("overlay_posts").size());

        about.setText("Match photos every over");
        ((android.widget.RadioButton) sheet.findViewById(R.id.rb_twitter)).setChecked(true);
        sheet.findViewById(R.id.btn_save).performClick();
        StandIn.await("the post saved", () -> backend.table("overlay_posts").size() == 1);
        JsonObject post = backend.table("overlay_posts").all().get(0);
        assertEquals("social-post", Json.str(post, "key"));
        assertEquals("@lionscc", Json.str(post.getAsJsonObject("data"), "handler"));
        assertEquals("twitter", Json.str(post.getAsJsonObject("data"), "type"));
        StandIn.await("the post listed", () -> social.getAdapter().getItemCount() == 1);
    }

    /** Without a bought studio template the match's overlays are refused: no group opens and nothing goes on air. */
    @Test
    public void withoutAStudioNothingOpens() {
        // Empties studio_channels before the manager opens, so the scorer has no template.
        backend.table("studio_channels").removeIf(c -> true);
        OverlaysController overlays = openOverlays();
        TabLayout tabs = overlays.findViewById(R.id.htab_tabs);
        // The latest dialog right after opening must be a ProgressDialog; once it closes, there
        // must be no tabs and no broadcasts.
        android.app.Dialog progress = ShadowDialog.getLatestDialog(); // shown while the overlays load
        assertEquals(true, progress instanceof android.app.ProgressDialog);
        StandIn.await("the refusal", () -> !progress.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getTabCount());
        assertEquals(0, backend.table("overlay_broadcasts").size());
    }
}
