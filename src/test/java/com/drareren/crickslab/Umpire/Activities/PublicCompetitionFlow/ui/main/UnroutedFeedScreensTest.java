package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.view.ViewGroup;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.VideoViewActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.row;
import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.section;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feed screens nothing in the program starts (jobs 1 and 3), started directly: the older home screen and the sample video view. */
@RunWith(AppTestRunner.class)
public class UnroutedFeedScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void listsTheFeaturedLiveMatches() {
        MatchSeed live = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(live.id()).addProperty("isFeatured", 1);
        new MatchSeed(backend, RuntimeEnvironment.getApplication(), live); // not featured
        ShadowLooper.idleMainLooper();
        AppPrefs.saveString(RuntimeEnvironment.getApplication(), "deviceToken", "fcm-device-1");

        HomeFeedActivity home = Robolectric.buildActivity(HomeFeedActivity.class).setup().get();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String liveMatches = home.getString(R.string.live_matches);
        StandIn.await("the live matches", () -> section(feed, liveMatches) != null);
        RecyclerView matches = section(feed, liveMatches);
        assertEquals(1, matches.getAdapter().getItemCount());
        assertEquals("LIO", ((TextView) row(matches, 0).findViewById(R.id.tv_team_1)).getText().toString());
    }

    @Test
    public void videoViewPlaysItsClip() {
        VideoViewActivity screen = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        VideoView video = screen.findViewById(R.id.videoPlayer);
        assertEquals("https://cdn.example/guess-win/sample_video.mp4", shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
