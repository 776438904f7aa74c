package com.drareren.crickslab.Admin.Youtube.main;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchCentreJobTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchHighlightsJobTest;
import com.drareren.crickslab.Utils.dialogs.BSContactLiveStreamFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A featured live stream on the home feed plays in the app's YouTube player, and the
 * live-stream banner opens the contact sheet, whose link plays too and whose email asks for overlays.
 */
@RunWith(AppTestRunner.class)
public class YoutubePlaybackJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The home feed's child that holds the view with that id. */
    static android.view.View feedChild(ViewGroup feed, int id) {
        // Returns the feed's direct child whose view tree holds that id, or null while no loaded
        // section has it.
        for (int i = 0; i < feed.getChildCount(); i++) if (feed.getChildAt(i).findViewById(id) != null) return feed.getChildAt(i);
        return null;
    }

    static RecyclerView liveStreams(HomeBaseMainActivity home) {
        ViewGroup feed = home.findViewById(R.id.ll_main);
        for (int i = 0; i < feed.getChildCount(); i++) {
            // The stream list is identified by its liveFeed tag rather than by an id.
            RecyclerView list = feed.getChildAt(i).findViewWithTag("liveFeed");
            if (list != null) return list;
        }
        // Null means the stream section has not been added yet, which the await in the test relies
        // on.
        return null;
    }

    @Test
    public void featuredStreamPlaysInThePlayer() {
        // The watch URL has a time parameter after the id, and the checks below expect it to be
        // dropped from the video id.
        backend.table("streams").insert(Json.obj("title", "Lions vs Tigers live", "videoUrl", "https://www.youtube.com/watch?v=abc123XYZ_0&t=5s",
                "thumbnail", backend.url() + "media/stream.png", "isFeatured", true));
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        StandIn.await("the live-stream section", () -> liveStreams(home) != null);
        RecyclerView streams = liveStreams(home);
        // One featured stream gives exactly one row.
        assertEquals(1, streams.getAdapter().getItemCount());
        HomeFeedJobTest.row(streams, 0).findViewById(R.id.videoviewthumb).performClick();

        // getNextStartedActivity hands back and removes the intent the click started, so each
        // later call sees only the one after it.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomLayoutYoutubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("abc123XYZ_0", opened.getStringExtra("video_id"));
        // The player is built from the captured intent, so it starts with the same video_id extra.
        CustomLayoutYoutubePlayerActivity player = Robolectric.buildActivity(CustomLayoutYoutubePlayerActivity.class, opened).setup().get();
        assertNotNull(player.findViewById(R.id.youtube_player_view));
        player.findViewById(R.id.btn_toolbar_back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerOpensTheContactSheet() {
        HomeBaseMainActivity home = HomeFeedJobTest.openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        StandIn.await("the live-stream banner", () -> feedChild(feed, R.id.promo_banner) != null);
        android.view.View banner = feedChild(feed, R.id.promo_banner).findViewById(R.id.promo_banner);
        // Checks that the banner really draws its drawable, which needs this test's native
        // graphics mode.
        Pictures.assertShows(banner, R.drawable.iv_live_stream_banner_home, "home-live-stream-banner");
        banner.performClick();
        // Idling runs the pending fragment transaction, so the sheet is in the fragment manager
        // before the search below.
        ShadowLooper.idleMainLooper();
        BSContactLiveStreamFragment sheet = null;
        // If more than one such sheet were present, the last one found is kept.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof BSContactLiveStreamFragment) sheet = (BSContactLiveStreamFragment) f;
        assertNotNull(sheet);
        // The sheet lists seven videos even though this test seeds none.
        assertEquals(7, sheet.getRvVideos().getAdapter().getItemCount());

        sheet.getLlEmail().performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The email tap starts a chooser, so the mail intent is unwrapped from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@example.com", mail.getDataString());

        sheet.getTvCall().performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15555550100", dial.getDataString());

        // The sheet's own video link also opens the in-app player, with an id fixed by the sheet.
        sheet.getTvYTlink().performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomLayoutYoutubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6fHroEIyLjg", opened.getStringExtra("video_id"));
    }

    /** A match's video highlight opened from the match centre plays its video and counts a visit. */
    @Test
    public void highlightPlaysAndCountsAVisit() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        String muuid = match.get("muuid").getAsString();
        // The moment's inning field carries a short youtu.be link with a time parameter; the
        // player is expected to get only the path part as its id.
        seed.call("POST", "catalog/moments/" + muuid, Json.obj("match_id", muuid, "draw", "Last ball six",
                "inning", "https://youtu.be/six123?t=4", "tags", "video"));
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        MatchHighlightsJobTest.selectTab(centre, "Highlights");
        Screens.awaitTimed("the highlight listed", () -> Screens.find(centre.getWindow().getDecorView(), "Last ball six") != null);
        android.view.View row = Screens.find(centre.getWindow().getDecorView(), "Last ball six");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();

        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(CustomLayoutYoutubePlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("six123", opened.getStringExtra("video_id"));
        // Starting the player is what the test expects to count the visit, so the moment's count
        // is polled afterwards.
        Robolectric.buildActivity(CustomLayoutYoutubePlayerActivity.class, opened).setup();
        JsonObject moment = backend.table("moments").all().get(0);
        Screens.awaitTimed("the visit counted", () -> Json.integer(moment, 0, "visitCount") == 1);
    }
}
