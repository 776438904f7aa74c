package com.drareren.crickslab.LiveStudio;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the scorer of a live match opens the live studio from the match menu with a bought template,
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
        seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(seed.id()).addProperty("isLive", 1);
        JsonObject scorer = backend.table("users").first(u -> "sam@example.com".equals(Json.str(u, "email")));
        backend.table("studio_channels").insert(Json.obj("user_id", scorer.get("id"), "channel_id", 7, "template_id", 3, "title", "Classic",
                "status", "active", "expiry_at", "2099-01-01 00:00:00", "template", Json.obj("id", 3, "host", backend.url() + "overlays/classic"),
                "config", Json.obj("color", new JsonObject())));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home (which keeps the app's configuration), then My matches, the live match's menu, Live studio and the template. */
    static LiveStreamControllerActivity openStudio() {
        HomeFeedJobTest.openHome();
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        StandIn.await("the live match", () -> ongoing(matches) != null && ongoing(matches).getChildCount() == 1);
        ongoing(matches).getChildAt(0).findViewById(R.id.textViewOptions).performClick();
        ShadowLooper.idleMainLooper();
        View studio = ongoingTab(matches).getView().findViewById(R.id.menu_live_studio);
        assertEquals(View.VISIBLE, studio.getVisibility());
        studio.performClick();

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
        return Robolectric.buildActivity(LiveStreamControllerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static Fragment ongoingTab(MatchListingActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof OngoingMatchesFragment) return f;
        return null;
    }

    static RecyclerView ongoing(MatchListingActivity screen) {
        Fragment tab = ongoingTab(screen);
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.matches_list);
    }

    /** The drawer's page of the studio tab with that title. */
    static View studioTab(LiveStreamControllerActivity studio, String title) {
        studio.findViewById(R.id.iv_menu).performClick();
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
        HomeFeedJobTest.row(graphics, 0).performClick(); // Score Bar
        StandIn.await("the score bar on air", () -> published().size() == 1);
        assertEquals("score-bar", Json.str(published().get(0), "event"));

        View message = studioTab(studio, "Message");
        ((EditText) message.findViewById(R.id.contactMessage)).setText("Drinks break");
        message.findViewById(R.id.btnSubmit).performClick();
        StandIn.await("the message on air", () -> published().size() == 2);
        assertEquals("Drinks break", Json.str(published().get(1), "event"));

        studio.findViewById(R.id.iv_settings).performClick();
        View settings = studio.findViewById(R.id.bottom_sheet);
        ((SwitchCompat) settings.findViewById(R.id.swRtmp)).setChecked(true);
        ((EditText) settings.findViewById(R.id.et_server_url)).setText("rtmp://live.example.com/app");
        ((EditText) settings.findViewById(R.id.et_server_key)).setText("match-key-1");
        settings.findViewById(R.id.btn_save).performClick();
        Button goLive = studio.findViewById(R.id.b_start_stop);
        goLive.performClick();
        assertEquals(studio.getString(R.string.stop_button), goLive.getText().toString());
    }
}
