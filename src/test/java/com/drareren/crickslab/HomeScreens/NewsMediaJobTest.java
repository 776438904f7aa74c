package com.drareren.crickslab.HomeScreens;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.PublicNewsListing;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.WebViewPrivacypolicy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.openHome;
import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.row;
import static com.drareren.crickslab.HomeScreens.HomeFeedJobTest.section;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: from the home feed, the news list opens an article and an episode opens its player with the season's videos. */
@RunWith(AppTestRunner.class)
public class NewsMediaJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private JsonObject post(String type, String title, boolean featured) {
        return backend.table("posts").insert(Json.obj("type", type, "title", title, "status", "published", "isFeatured", featured ? 1 : 0,
                "published_at", "2024-03-01", "route_config", Json.obj("to", "https://club.example/" + title.toLowerCase().replace(' ', '-'), "type", "url")));
    }

    @Test
    public void newsListOpensTheArticle() {
        post("blog", "Season review", true);
        post("news", "Nets open on Monday", false);
        post("photo", "Team photo", false); // not news

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        StandIn.await("the news section", () -> section(feed, "News / Blog") != null);
        assertEquals(1, section(feed, "News / Blog").getAdapter().getItemCount());
        ((ViewGroup) section(feed, "News / Blog").getParent()).findViewById(R.id.tv_nrr).performClick();

        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicNewsListing.class.getName(), all.getComponent().getClassName());
        PublicNewsListing news = Robolectric.buildActivity(PublicNewsListing.class, all).setup().get();
        RecyclerView list = news.findViewById(R.id.rvTeamList);
        StandIn.await("blogs and news", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Nets open on Monday", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());

        row(list, 1).performClick();
        Intent article = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewPrivacypolicy.class.getName(), article.getComponent().getClassName());
        assertEquals("https://club.example/season-review", article.getStringExtra("redirectUrl"));
    }

    @Test
    public void episodePlaysTheSeasonsVideos() {
        JsonArray files = new JsonArray();
        files.add(Json.obj("id", 11, "title", "Part one", "type", "video", "path", backend.url() + "media/part1.mp4"));
        files.add(Json.obj("id", 12, "title", "Part two", "type", "video", "path", backend.url() + "media/part2.mp4"));
        JsonObject season = post("Episodes", "Dressing room talks", true);
        season.add("post_files", files);

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String talks = home.getString(R.string.crickTalks);
        StandIn.await("the episodes section", () -> section(feed, talks) != null);
        row(section(feed, talks), 0).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(EpisodeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        EpisodeDetailsActivity player = Robolectric.buildActivity(EpisodeDetailsActivity.class, opened).setup().get();
        TextView playing = player.findViewById(R.id.tv_sub_heading);
        StandIn.await("the first video playing", () -> "Part one".contentEquals(playing.getText()));
        // The list page is made once the season's files arrive: look the list up while waiting.
        StandIn.await("the season's videos", () -> {
            RecyclerView list = player.findViewById(R.id.rv_listing);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView videos = player.findViewById(R.id.rv_listing);

        row(videos, 1).performClick();
        assertEquals("Part two", playing.getText().toString());
    }
}
