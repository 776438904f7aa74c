/*
 * Seeds the test backend's tables with posts, their files, a competition and its moments, then
 * opens the home feed or a screen directly and follows taps from list to detail to player,
 * checking each started intent and the screen built from it. post and season build the shared
 * data, and tapFirstEpisode returns what the first episode row starts, which three tests build an
 * EpisodeDetailsActivity from. Sections are found through HomeFeedJobTest's section, row and
 * openHome helpers. Waits go through StandIn.await because server answers arrive after setup.
 */
package com.drareren.crickslab.HomeScreens;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.FullScreenPlatformVideoActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GalleryActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.LiveVideosListingActivity;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Admin.Youtube.main.CustomLayoutYoutubePlayerActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import fragments.GalleryFragment;
import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicNewsListing;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.openHome;
import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.row;
import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.section;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the home feed, the news list opens an article, an album opens the gallery and an episode opens its player with the season's videos. */
@RunWith(AppTestRunner.class)
public class NewsMediaJobTest {
    /**
     * Rule applied around each test; post, season and the direct table inserts all go through it.
     */
    @Rule
    public StandIn backend = new StandIn();

    private JsonObject post(String type, String title, boolean featured) {
        return backend.table("posts").insert(Json.obj("type", type, "title", title, "status", "published", "isFeatured", featured ? 1 : 0,
                "published_at", "2024-03-01", "route_config", Json.obj("to", "https://club.example/" + title.toLowerCase().replace(' ', '-'), "type", "url")));
    }

    @Test
    public void newsListOpensTheArticle() {
        // A featured blog, an unfeatured news item and a photo: the first two count as news.
        post("blog", "Season review", true);
        post("news", "Nets open on Monday", false);
        post("photo", "Team photo", false); // not news

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        StandIn.await("the news section", () -> section(feed, "News / Blog") != null);
        // The home section shows one of the two news-type posts, the featured blog.
        assertEquals(1, section(feed, "News / Blog").getAdapter().getItemCount());
        ((ViewGroup) section(feed, "News / Blog").getParent().getParent()).findViewById(R.id.tv_nrr).performClick();

        // The header link clicked above starts the full news list.
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicNewsListing.class.getName(), all.getComponent().getClassName());
        PublicNewsListing news = Robolectric.buildActivity(PublicNewsListing.class, all).setup().get();
        RecyclerView list = news.findViewById(R.id.rvTeamList);
        // The list fills after the server answers, so the adapter may still be null when the wait
        // begins; both news-type posts list, the photo not.
        StandIn.await("blogs and news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 0 is the news item inserted second, so the listing does not follow insertion order.
        assertEquals("Nets open on Monday", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        // Row 1 is then the blog, whose route_config URL the article screen receives.
        row(list, 1).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewPrivacypolicy.class.getName(), article.getComponent().getClassName());
        assertEquals("https://club.example/season-review", article.getStringExtra("redirectUrl"));
    }

    /** A featured season of two videos. */
    private JsonObject season() {
        // Two video files, ids 11 and 12, served from the backend's media path.
        JsonArray files = new JsonArray();
        files.add(Json.obj("id", 11, "title", "Part one", "type", "video", "path", backend.url() + "media/part1.mp4"));
        files.add(Json.obj("id", 12, "title", "Part two", "type", "video", "path", backend.url() + "media/part2.mp4"));
        JsonObject season = post("Episodes", "Dressing room talks", true);
        // Adds post_files to the row post returned; the tests rely on that being the stored row,
        // so the backend serves the files with the season.
        season.add("post_files", files);
        return season;
    }

    /** A notification about one video of a season opens the season with that video playing; back leads home. */
    @Test
    public void aNotificationOpensTheLinkedVideo() {
        // Builds the extras as the notification list does: the episode carries only the season id
        // and one file with only video id 12, so the player must match that id against the
        // season's files to play Part two.
        JsonObject season = season();
        HomeFeedGalleryModel episode = new HomeFeedGalleryModel(), video = new HomeFeedGalleryModel();
        episode.setId(season.get("id").getAsInt());
        video.setId(12);
        video.setPath("");
        java.util.ArrayList<HomeFeedGalleryModel> linked = new java.util.ArrayList<>();
        linked.add(video);
        episode.setPostFiles(linked); // as the notification list builds it
        // isDeepLink marks the screen as opened from outside, which the test expects to make back
        // start the home.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), EpisodeDetailsActivity.class).putExtra("episode", episode).putExtra("isDeepLink", true);

        // The player loads the season after setup, hence the wait for the title.
        EpisodeDetailsActivity player = Robolectric.buildActivity(EpisodeDetailsActivity.class, tapped).setup().get();
        TextView playing = player.findViewById(R.id.tv_sub_heading);
        StandIn.await("the linked video playing", () -> "Part two".contentEquals(playing.getText()));
        player.onBackPressed();
        // Back starts the home activity instead of only closing the player.
        assertEquals(HomeBaseMainActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the home feed and taps the first episode of its episodes section; returns what the tap starts. */
    private Intent tapFirstEpisode() {
        // Each caller seeds an episode post first, so the section exists to be waited for.
        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String talks = home.getString(R.string.crickTalks);
        StandIn.await("the episodes section", () -> section(feed, talks) != null);
        row(section(feed, talks), 0).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Runs with Robolectric's native graphics, so views draw real pixels for the two
     * Pictures.assertShows checks.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void episodePlaysTheSeasonsVideos() {
        season();

        Intent opened = tapFirstEpisode();
        assertEquals(EpisodeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        EpisodeDetailsActivity player = Robolectric.buildActivity(EpisodeDetailsActivity.class, opened).setup().get();
        TextView playing = player.findViewById(R.id.tv_sub_heading);
        // The first file plays on open, before any row is tapped.
        StandIn.await("the first video playing", () -> "Part one".contentEquals(playing.getText()));
        // The list page is made once the season's files arrive: look the list up while waiting.
        StandIn.await("the season's videos", () -> {
            RecyclerView list = player.findViewById(R.id.rv_listing);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView videos = player.findViewById(R.id.rv_listing);

        // The second row's play icon must be the ic_play drawable.
        Pictures.assertShows(row(videos, 1).findViewById(R.id.iv_play), R.drawable.ic_play, "episode-play");
        row(videos, 1).performClick();
        // A row click switches the playing title at once, with no wait.
        assertEquals("Part two", playing.getText().toString());

        // The full-screen button must show the ic_full_screen drawable.
        Pictures.assertShows(player.findViewById(R.id.ivFullScreen), R.drawable.ic_full_screen, "episode-full-screen");
        player.findViewById(R.id.ivFullScreen).performClick();
        Intent full = shadowOf(player).getNextStartedActivity();
        assertEquals(FullScreenPlatformVideoActivity.class.getName(), full.getComponent().getClassName());
        // Full screen is handed the path of the video now playing, part two, not the first.
        assertEquals(backend.url() + "media/part2.mp4", full.getStringExtra("mediaUrl"));
        // Building the full-screen activity checks only that it sets up with that intent.
        Robolectric.buildActivity(FullScreenPlatformVideoActivity.class, full).setup();
    }

    /** In a season of three videos, a tap on the middle one plays that one (and full screen goes on with it), not the last one listed. */
    @Test
    public void aTappedEpisodePlaysThatVideo() {
        // Adds a third file to the array season attached, so the list holds three and the tapped
        // middle row is not the last.
        season().getAsJsonArray("post_files").add(Json.obj("id", 13, "title", "Part three", "type", "video", "path", backend.url() + "media/part3.mp4"));

        EpisodeDetailsActivity player = Robolectric.buildActivity(EpisodeDetailsActivity.class, tapFirstEpisode()).setup().get();
        TextView playing = player.findViewById(R.id.tv_sub_heading);
        StandIn.await("the season's videos", () -> {
            RecyclerView list = player.findViewById(R.id.rv_listing);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        RecyclerView videos = player.findViewById(R.id.rv_listing);

        row(videos, 1).performClick();
        // The title switches to the tapped row's video, not the last one listed.
        assertEquals("Part two", playing.getText().toString());
        player.findViewById(R.id.ivFullScreen).performClick(); // full screen goes on with the video playing
        // The full-screen intent carries part two's path too, following the tapped video.
        assertEquals(backend.url() + "media/part2.mp4", shadowOf(player).getNextStartedActivity().getStringExtra("mediaUrl"));
    }

    /** A season with no videos yet shows its empty text, and full screen then opens nothing. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void fullScreenOfASeasonWithoutVideosOpensNothing() {
        // A featured episode post with no post_files, so the season is empty.
        post("Episodes", "Coming soon", true);

        EpisodeDetailsActivity player = Robolectric.buildActivity(EpisodeDetailsActivity.class, tapFirstEpisode()).setup().get();
        // The empty text shows only after the season's answer arrives.
        StandIn.await("the empty season", () -> player.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        Screens.tap(player.findViewById(R.id.ivFullScreen));
        // With no video to play, the full-screen tap starts nothing, so the next started intent is
        // null.
        assertNull(shadowOf(player).getNextStartedActivity());
    }

    /** A featured photo album on the home feed opens the gallery, one page per picture, each page its own picture. */
    @Test
    public void galleryShowsTheAlbumsPictures() {
        // Two image files, ids 21 and 22, attached below to a featured photo post.
        JsonArray files = new JsonArray();
        files.add(Json.obj("id", 21, "title", "Toss", "type", "image", "path", backend.url() + "media/toss.jpg"));
        files.add(Json.obj("id", 22, "title", "Trophy", "type", "image", "path", backend.url() + "media/trophy.jpg"));
        post("photo", "Final day", true).add("post_files", files);

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        StandIn.await("the gallery section", () -> section(feed, "Gallery / Media") != null);
        row(section(feed, "Gallery / Media"), 0).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();
        ViewPager pages = gallery.findViewById(R.id.view_pager);
        // One pager page per picture: two files give a count of two.
        assertEquals(2, pages.getAdapter().getCount());
        // A fixed 1080 by 1920 measure and layout makes the pager build its page fragments, which
        // the loop below inspects.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // Collects each GalleryFragment's DataMedia path; both paths must appear, in any order, so
        // each page holds its own picture.
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (Fragment page : gallery.getSupportFragmentManager().getFragments())
            if (page instanceof GalleryFragment) shown.add(((HomeFeedGalleryModel) page.requireArguments().getSerializable("DataMedia")).getPath());
        assertEquals(2, shown.size());
        assertTrue(shown.contains(backend.url() + "media/toss.jpg"));
        assertTrue(shown.contains(backend.url() + "media/trophy.jpg"));
    }

    /** A competition page's streams section leads to the list of its live videos (not its other highlights), and a video opens the player. */
    @Test
    public void competitionLiveVideosListTheStreams() {
        // The stored competition's id links the moments below to it.
        JsonObject league = backend.table("competitions").insert(Json.obj("title", "Club League", "status", "active"));
        int id = league.get("id").getAsInt();
        // A live video moment and an active one of the same competition; the streams list should
        // keep only the live one.
        backend.table("moments").insert(Json.obj("tournament_id", id, "title", "Final live", "mediaType", "video", "status", "live",
                "path", "https://youtu.be/final01", "thumbnail", backend.url() + "media/final.jpg"));
        backend.table("moments").insert(Json.obj("tournament_id", id, "title", "Old highlight", "mediaType", "video", "status", "active",
                "path", "https://youtu.be/old0001"));

        Competition picked = new Competition();
        picked.setId(id);
        // competeObjectDet carries a Competition with only its id set; the page loads the rest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", picked);
        PublicCompetitionDetailsActivity page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, intent).setup().get();
        // The overview layout may not exist yet, hence the null check inside the wait.
        StandIn.await("the streams section", () -> {
            ViewGroup overview = page.findViewById(R.id.ll_main);
            return overview != null && section(overview, "Featured Streams") != null;
        });
        RecyclerView streams = section(page.findViewById(R.id.ll_main), "Featured Streams");
        // One stream: the active highlight is left out.
        assertEquals(1, streams.getAdapter().getItemCount());
        ((ViewGroup) streams.getParent().getParent()).findViewById(R.id.tv_nrr).performClick();
        // Idles a second ahead so work the click posts with a delay of up to a second has run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveVideosListingActivity.class.getName(), all.getComponent().getClassName());
        LiveVideosListingActivity videos = Robolectric.buildActivity(LiveVideosListingActivity.class, all).setup().get();
        StandIn.await("the live videos", () -> {
            RecyclerView list = videos.findViewById(R.id.rvTeamList);
            // The listing fills after its answer arrives; only the live moment gives a row.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        View video = row(videos.findViewById(R.id.rvTeamList), 0);
        assertEquals("Final live", ((TextView) video.findViewById(R.id.tvMatchTitle)).getText().toString());
        video.performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(CustomLayoutYoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("final01", player.getStringExtra("video_id"));
    }
}
