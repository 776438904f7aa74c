package com.drareren.crickslab.LiveStudio;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live studio's rules: it opens only with a bought template; what must be set before going live, and what
 * leaving while live does.
 */
@RunWith(AppTestRunner.class)
public class LiveStudioRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    @Before
    public void permissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String dialogTitle() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tvTitle)).getText().toString() : null;
    }

    /** Whether a text view under the view reads the text (the studio reports errors in a snackbar). */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Lays the page out, as the screen does, so that its spinners report their picks. */
    static void layout(View page) {
        ShadowLooper.idleMainLooper();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** With no studio template bought, the match menu's Live studio finds none and opens no studio. */
    @Test
    public void withoutABoughtTemplateNoStudioOpens() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(seed.id()).addProperty("isLive", 1);
        LiveStreamJobTest.tapLiveStudio();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog && progress.isShowing());
        StandIn.await("the templates answer", () -> !progress.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(progress, ShadowDialog.getLatestDialog()); // no template dialog
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The RTMP server and key are both required before the stream can start. */
    @Test
    public void rtmpNeedsServerAndKeyBeforeGoingLive() {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        studio.findViewById(R.id.iv_settings).performClick();
        View settings = studio.findViewById(R.id.bottom_sheet);
        ((SwitchCompat) settings.findViewById(R.id.swRtmp)).setChecked(true);
        EditText url = settings.findViewById(R.id.et_server_url), key = settings.findViewById(R.id.et_server_key);
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals(studio.getString(R.string.required), String.valueOf(url.getError()));
        url.setText("rtmp://live.example.com/app");
        settings.findViewById(R.id.btn_save).performClick();
        assertEquals(studio.getString(R.string.required), String.valueOf(key.getError()));

        Button goLive = studio.findViewById(R.id.b_start_stop);
        goLive.performClick();
        assertEquals(studio.getString(R.string.configure_rtmp_first), dialogTitle());
        assertEquals(studio.getString(R.string.go_live), goLive.getText().toString());
    }

    /** With both stream types off the studio asks for one, and its button opens the settings. */
    @Test
    public void withNoStreamTypeItAsksForOne() {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        studio.findViewById(R.id.iv_settings).performClick();
        SwitchCompat rtmp = studio.findViewById(R.id.bottom_sheet).findViewById(R.id.swRtmp);
        rtmp.setChecked(true);
        rtmp.setChecked(false);
        studio.findViewById(R.id.b_start_stop).performClick();
        assertEquals(studio.getString(R.string.please_enable_stream_type), dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNo).performClick(); // Configure now
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(studio.getString(R.string.go_live), ((Button) studio.findViewById(R.id.b_start_stop)).getText().toString());
    }

    /** Back while live asks first; Continue keeps the stream on air, Exit ends it and closes the studio. */
    @Test
    public void leavingWhileLiveAsksAndEndsTheStream() {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        Button goLive = LiveStreamJobTest.goLive(studio);
        assertEquals(studio.getString(R.string.stop_button), goLive.getText().toString());

        Dialog ask = askToExit(studio);
        assertEquals("Exit Studio!", ((TextView) ask.findViewById(R.id.tvMessageTwo)).getText().toString());
        ask.findViewById(R.id.btnNo).performClick(); // Continue
        assertFalse(studio.isFinishing());
        assertEquals(studio.getString(R.string.stop_button), goLive.getText().toString());

        exitStudio(studio);
        assertTrue(studio.isFinishing());
    }

    /** Back while live: it first closes the settings sheet while that still shows (under Robolectric's layout the collapsed sheet can settle expanded again), then asks. */
    static Dialog askToExit(LiveStreamControllerActivity studio) {
        com.google.android.material.bottomsheet.BottomSheetBehavior<View> sheet =
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(studio.findViewById(R.id.bottom_sheet));
        if (sheet.getState() == com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED)
            studio.findViewById(R.id.iv_back).performClick();
        studio.findViewById(R.id.iv_back).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static void exitStudio(LiveStreamControllerActivity studio) {
        askToExit(studio).findViewById(R.id.btnYes).performClick(); // Exit
    }

    /** The over graphics name which over they show; the squad graphics name the batting side (Lions, 1) or the bowling side (Tigers, 2). */
    @Test
    public void matchGraphicsCarryTheirOverAndTeam() {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        RecyclerView graphics = LiveStreamJobTest.studioTab(studio, "Match").findViewById(R.id.rv_actions);
        StandIn.await("the match graphics", () -> graphics.getAdapter() != null && graphics.getAdapter().getItemCount() == 6);
        int[] tiles = {1, 2, 3, 4}; // This Over, Previous Over, Batting Squad, Bowling Squad
        for (int i = 0; i < tiles.length; i++) {
            int published = i + 1;
            HomeFeedJobTest.row(graphics, tiles[i]).performClick();
            StandIn.await("graphic " + published + " on air", () -> backend.table("studio_actions").size() == published);
        }
        java.util.List<JsonObject> actions = backend.table("studio_actions").all();
        assertEquals("thisOver", Json.str(actions.get(0).getAsJsonObject("action"), "type"));
        assertEquals("previousOver", Json.str(actions.get(1).getAsJsonObject("action"), "type"));
        assertEquals("batting-team-squad", Json.str(actions.get(2), "event"));
        assertEquals(1, Json.integer(actions.get(2).getAsJsonObject("action"), 0, "team_id"));
        assertEquals(2, Json.integer(actions.get(3).getAsJsonObject("action"), 0, "team_id"));
        com.google.android.material.tabs.TabLayout tabs = studio.findViewById(R.id.htab_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) assertFalse("Tournament".contentEquals(tabs.getTabAt(i).getText())); // a friendly match
    }

    /** A competition's match has the Tournament graphics; its point table names the draw and round picked there. */
    @Test
    public void pointTableNamesTheDrawAndRound() {
        FixtureSeed fixtures = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = fixtures.liveMatch();
        backend.table("matches").get(match.get("id")).addProperty("isLive", 1);
        backend.table("studio_channels").insert(Json.obj("user_id", fixtures.organiser.get("id"), "channel_id", 7, "template_id", 3, "title", "Classic",
                "status", "active", "template", Json.obj("id", 3, "host", backend.url() + "overlays/classic"), "config", Json.obj("color", new JsonObject())));
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        StandIn.await("the competition's draws", () -> studio.getDraws() != null && !studio.getDraws().isEmpty());
        View page = LiveStreamJobTest.studioTab(studio, "Tournament");
        RecyclerView graphics = page.findViewById(R.id.rv_actions);
        StandIn.await("the tournament graphics", () -> graphics.getAdapter() != null && graphics.getAdapter().getItemCount() == 3);
        android.widget.Spinner rounds = page.findViewById(R.id.sp_match_type);
        StandIn.await("the draw's rounds", () -> {
            layout(page);
            return rounds.getCount() == 2;
        });
        rounds.setSelection(1); // Round 2
        layout(page);
        HomeFeedJobTest.row(graphics, 0).performClick(); // Point Table
        StandIn.await("the point table on air", () -> backend.table("studio_actions").size() == 1);
        JsonObject action = backend.table("studio_actions").all().get(0);
        assertEquals("tournament-point-table", Json.str(action, "event"));
        JsonObject draw = action.getAsJsonObject("action").getAsJsonObject("draw");
        assertEquals(fixtures.draw.get("id").getAsInt(), Json.integer(draw, 0, "id"));
        assertEquals(fixtures.round2.get("id").getAsInt(), Json.integer(draw.getAsJsonObject("rounds"), 0, "id"));
    }

    /** When Google refuses the token (here it has expired), Go live shows Google's reason and nothing goes on air. */
    @Test
    public void youtubeRefusalIsShownAndNothingStreams() throws Exception {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.signedInToYouTube(backend);
        backend.table("google_tokens").removeIf(t -> true);
        Button goLive = studio.findViewById(R.id.b_start_stop);
        goLive.performClick();
        StandIn.await("Google's refusal", () -> shows(studio.getWindow().getDecorView(), "Request had invalid authentication credentials."));
        LiveStreamJobTest.connected();
        assertEquals(0, backend.table("yt_broadcasts").size());
        assertEquals(studio.getString(R.string.go_live), goLive.getText().toString());
    }

    /** A message needs its text: without it the field says so and nothing goes on air. */
    @Test
    public void aMessageNeedsItsText() {
        LiveStreamJobTest.seedStudio(backend);
        LiveStreamControllerActivity studio = LiveStreamJobTest.openStudio();
        View message = LiveStreamJobTest.studioTab(studio, "Message");
        message.findViewById(R.id.btnSubmit).performClick();
        assertEquals(studio.getString(R.string.please_enter_a_valid_message), String.valueOf(((EditText) message.findViewById(R.id.contactMessage)).getError()));
        ShadowLooper.idleMainLooper();
        assertEquals(0, backend.table("studio_actions").size());
    }
}
