package com.drareren.crickslab.LiveStudio;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Matches.OngoingMatchesFragment;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scorer of a live match opens the live studio from the match menu with a bought template,
 * puts graphics and a message on the stream and goes live over RTMP.
 */
@RunWith(AppTestRunner.class)
public class LiveStreamJobTest {
    @Rule
    public StandIn backend = new StandIn();

    MatchSeed seed;

    /** A live match whose livestream is on, and a studio template the scorer bought (only a test sets it). */
    @Before
    public void seed() {
        seed = seedStudio(backend);
    }

    static MatchSeed seedStudio(StandIn backend) {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(seed.id()).addProperty("isLive", 1);
        JsonObject scorer = backend.table("users").first(u -> "sam@example.com".equals(Json.str(u, "email")));
        backend.table("studio_channels").insert(Json.obj("user_id", scorer.get("id"), "channel_id", 7, "template_id", 3, "title", "Classic",
                "status", "active", "expiry_at", "2099-01-01 00:00:00", "template", Json.obj("id", 3, "host", backend.url() + "overlays/classic"),
                "config", Json.obj("color", new JsonObject())));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return seed;
    }

    /** The last studio opened, to stop it as the system does once it is left. */
    static org.robolectric.android.controller.ActivityController<LiveStreamControllerActivity> opened;

    /** Home (which keeps the app's configuration), then My matches, the live match's menu and its Live studio. */
    static void tapLiveStudio() {
        HomeFeedJobTest.openHome();
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        StandIn.await("the live match", () -> ongoing(matches) != null && ongoing(matches).getChildCount() == 1);
        ongoing(matches).getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        View studio = ongoingTab(matches).getView().findViewById(R.id.menu_live_studio);
        assertEquals(View.VISIBLE, studio.getVisibility());
        studio.performClick();
    }

    /** Live studio from the live match's menu, then the template. */
    static LiveStreamControllerActivity openStudio() {
        tapLiveStudio();
        StandIn.await("the templates", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.chipOptions) != null
                && ((ChipGroup) ShadowDialog.getLatestDialog().findViewById(R.id.chipOptions)).getChildCount() == 1);
        Dialog templates = ShadowDialog.getLatestDialog();
        ((Chip) ((ChipGroup) templates.findViewById(R.id.chipOptions)).getChildAt(0)).setChecked(true);
        templates.findViewById(R.id.btnEnter).performClick();

        Application app = RuntimeEnvironment.getApplication();
        StandIn.await("the studio", () -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LiveStreamControllerActivity.class.getName().equals(next.getComponent().getClassName());
        });
        opened = Robolectric.buildActivity(LiveStreamControllerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return opened.get();
    }

    public static Fragment ongoingTab(MatchListingActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OngoingMatchesFragment) return f;
        return null;
    }

    public static RecyclerView ongoing(MatchListingActivity screen) {
        Fragment tab = ongoingTab(screen);
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.matches_list);
    }

    /** The drawer's page of the studio tab with that title. */
    static View studioTab(LiveStreamControllerActivity studio, String title) {
        DrawerLayout drawer = studio.findViewById(R.id.drawer);
        if (!drawer.isDrawerOpen(GravityCompat.END)) studio.findViewById(R.id.iv_menu).performClick(); // hidden while the drawer is open
        StandIn.await("the drawer open", () -> { // the drawer slides as it is drawn, and Robolectric draws no frames
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        TabLayout tabs = studio.findViewById(R.id.htab_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        ShadowLooper.idleMainLooper();
        List<Fragment> pages = studio.getSupportFragmentManager().getFragments();
        int selected = tabs.getSelectedTabPosition();
        for (Fragment f : pages) if (f.isResumed() && ("f" + selected).equals(f.getTag())) return f.getView();
        throw new AssertionError("no page for " + title);
    }

    List<JsonObject> published() {
        return backend.table("studio_actions").all();
    }

    @Test
    public void putsGraphicsOnAndGoesLiveOverRtmp() {
        LiveStreamControllerActivity studio = openStudio();
        JsonObject match = backend.table("matches").get(seed.id());
        assertEquals(3, match.getAsJsonObject("studio").get("template_id").getAsInt()); // the chosen template is the match's

        RecyclerView graphics = studioTab(studio, "Match").findViewById(R.id.rv_actions);
        StandIn.await("the match graphics", () -> graphics.getAdapter() != null && graphics.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Rect third = new Rect(); // the open drawer shows the tiles' third column whole
        assertTrue(graphics.getChildAt(2).getGlobalVisibleRect(third));
        assertEquals(graphics.getChildAt(2).getWidth(), third.width());
        HomeFeedJobTest.row(graphics, 0).performClick(); // Score Bar
        StandIn.await("the score bar on air", () -> published().size() == 1);
        assertEquals("score-bar", Json.str(published().get(0), "event"));

        View message = studioTab(studio, "Message");
        ((EditText) message.findViewById(R.id.contactMessage)).setText("Drinks break");
        message.findViewById(R.id.btnSubmit).performClick();
        StandIn.await("the message on air", () -> published().size() == 2);
        assertEquals("Drinks break", Json.str(published().get(1), "event"));

        Button goLive = goLive(studio);
        assertEquals(studio.getString(R.string.stop_button), goLive.getText().toString());
    }

    /** Settings: RTMP on, the server's address and key saved; then Go live, until the stream connects. */
    static Button goLive(LiveStreamControllerActivity studio) {
        studio.findViewById(R.id.iv_settings).performClick();
        View settings = studio.findViewById(R.id.bottom_sheet);
        ((SwitchCompat) settings.findViewById(R.id.swRtmp)).setChecked(true);
        ((EditText) settings.findViewById(R.id.et_server_url)).setText("rtmp://live.example.com/app");
        ((EditText) settings.findViewById(R.id.et_server_key)).setText("match-key-1");
        settings.findViewById(R.id.btn_save).performClick();
        Button goLive = studio.findViewById(R.id.b_start_stop);
        goLive.performClick();
        connected();
        return goLive;
    }

    /** The RTMP connection is made (the stand-in reports it after its handshake time). */
    static void connected() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String lifeCycle(StandIn backend) {
        return Json.str(backend.table("yt_broadcasts").all().get(0).getAsJsonObject("status"), "lifeCycleStatus");
    }

    /** The settings sheet with the YouTube switch on. */
    static View youtubeMode(LiveStreamControllerActivity studio) {
        studio.findViewById(R.id.iv_settings).performClick();
        View settings = studio.findViewById(R.id.bottom_sheet);
        ((SwitchCompat) settings.findViewById(R.id.swYt)).setChecked(true);
        return settings;
    }

    /** Without a Google account there is no YouTube stream key: Go live creates nothing. */
    @Test
    public void youtubeWithoutAnAccountDoesNotStart() {
        LiveStreamControllerActivity studio = openStudio();
        youtubeMode(studio);
        Button goLive = studio.findViewById(R.id.b_start_stop);
        goLive.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, backend.table("yt_broadcasts").size());
        assertEquals(studio.getString(R.string.go_live), goLive.getText().toString());
    }

    /** The studio in YouTube mode, signed in with the Google account the sign-in screen hands back (its code traded for a token). */
    static LiveStreamControllerActivity signedInToYouTube(StandIn backend) throws Exception {
        LiveStreamControllerActivity studio = openStudio();
        View settings = youtubeMode(studio);
        settings.findViewById(R.id.imv_youtube).performClick();
        Intent signIn = shadowOf(studio).getNextStartedActivityForResult().intent;
        com.google.android.gms.auth.api.signin.GoogleSignInAccount account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.zab(
                "{\"id\":\"1\",\"email\":\"sam@example.com\",\"displayName\":\"Sam Scorer\",\"serverAuthCode\":\"4/auth-code\","
                        + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"sam\",\"grantedScopes\":[]}");
        shadowOf(studio).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        Dialog progress = ShadowDialog.getLatestDialog(); // shown until the token comes back
        StandIn.await("the YouTube token", () -> backend.table("google_tokens").size() == 1 && !progress.isShowing());
        return studio;
    }

    /**
     * With the Google account the sign-in screen hands back (the studio's YouTube icon starts that sign-in; the
     * code ships it disabled, so here its own listener is run), the code becomes a token, and Go live creates
     * the YouTube broadcast and its RTMP stream, binds them and streams there; once connected the broadcast
     * goes to testing and then live, with the stream's health good.
     */
    @Test
    public void youtubeBroadcastIsCreatedAndBound() throws Exception {
        LiveStreamControllerActivity studio = signedInToYouTube(backend);
        assertEquals("4/auth-code", Json.str(backend.table("google_tokens").all().get(0), "code"));

        studio.findViewById(R.id.b_start_stop).performClick();
        StandIn.await("the broadcast bound to its stream", () -> backend.table("yt_broadcasts").size() == 1
                && Json.str(backend.table("yt_broadcasts").all().get(0).getAsJsonObject("contentDetails"), "boundStreamId") != null);
        JsonObject broadcast = backend.table("yt_broadcasts").all().get(0);
        assertEquals("Lions vs Tigers", Json.str(broadcast.getAsJsonObject("snippet"), "title"));
        assertEquals(Json.str(backend.table("yt_streams").all().get(0), "id"), Json.str(broadcast.getAsJsonObject("contentDetails"), "boundStreamId"));

        connected(); // then the studio waits 10 s before testing and 25 s more before live
        StandIn.await("the broadcast testing", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "testing".equals(lifeCycle(backend));
        });
        StandIn.await("the broadcast live", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "live".equals(lifeCycle(backend));
        });
        JsonObject health = backend.table("yt_streams").all().get(0).getAsJsonObject("status").getAsJsonObject("healthStatus");
        assertEquals("good", Json.str(health, "status"));

        // Leaving the studio (Exit on its question) ends the stream and completes the broadcast.
        LiveStudioRulesTest.exitStudio(studio);
        opened.pause().stop();
        StandIn.await("the broadcast complete", () -> "complete".equals(lifeCycle(backend)));
    }

    /** A batter's card goes on air for the batter picked in the Batters tab. */
    @Test
    public void putsAPlayerCardOnAir() {
        LiveStreamControllerActivity studio = openStudio();
        View batters = studioTab(studio, "Batters");
        StandIn.await("the batter list", () -> ((android.view.ViewGroup) batters.findViewById(R.id.ll_content)).getChildCount() == 1);
        View row = ((android.view.ViewGroup) batters.findViewById(R.id.ll_content)).getChildAt(0);
        android.widget.Spinner who = row.findViewById(R.id.sp_match_type);
        who.setSelection(1); // Babar
        ShadowLooper.idleMainLooper();
        RecyclerView cards = row.findViewById(R.id.recycler_view);
        HomeFeedJobTest.row(cards, 0).performClick(); // Batter Card
        StandIn.await("the card on air", () -> published().size() == 1);
        JsonObject action = published().get(0).getAsJsonObject("action");
        assertEquals("batter-card", Json.str(published().get(0), "event"));
        assertEquals(102, Json.integer(action, 0, "player_id"));
    }

    /** With no colours kept for the template yet, one colour typed in the theme sheet is saved. */
    @Test
    public void oneThemeColourIsSaved() {
        LiveStreamControllerActivity studio = openStudio();
        studio.findViewById(R.id.iv_theme).performClick();
        View theme = studio.findViewById(R.id.bottom_sheet_theme);
        ((EditText) theme.findViewById(R.id.etPC1)).setText("#1A2B3C");
        theme.findViewById(R.id.btn_save).performClick();
        StandIn.await("the colour saved", () -> "#1A2B3C".equals(Json.str(backend.table("studio_channels").all().get(0)
                .getAsJsonObject("config").getAsJsonObject("color"), "teamAColor")));
    }

    /** Once the second innings is under way, the innings a finger picks in the drawer is the one a batter's card goes on air for. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCardGoesOnAirForTheInningsPicked() {
        int first = seed.inning(0).get("id").getAsInt();
        seed.call("POST", "innings/" + first + "/end-inning", Json.obj("end_type", 4));
        seed.refresh();
        seed.call("POST", "innings/" + seed.inning(1).get("id").getAsInt() + "/start-inning", Json.obj("first_batsman", 201, "second_batsman", 202, "bowler_id", 101));
        LiveStreamControllerActivity studio = openStudio();
        View batters = studioTab(studio, "Batters");
        TextView innings = studio.findViewById(R.id.tv_match_type);
        assertEquals("Tigers 2nd Innings", innings.getText().toString());
        Screens.tap(innings);
        innings.getRootView().requestLayout(); // the studio lays out again (a score lands): the list stays open
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(Screens.find(choices, "Lions 1st Innings"));
        assertEquals("Lions 1st Innings", innings.getText().toString());
        Screens.tap(Screens.find(batters, "Batter Card"));
        StandIn.await("the card on air", () -> published().size() == 1);
        assertEquals(first, Json.integer(published().get(0).getAsJsonObject("action"), 0, "inning_id"));
    }
}
