package com.drareren.crickslab.HomeScreens;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import app.constants.AppPrefs;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home feed shows what the platform features (here a guess-and-win contest and an episode) and opens it. */
@RunWith(AppTestRunner.class)
public class HomeFeedJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The feed section whose header reads the given text. */
    public static RecyclerView section(ViewGroup feed, String header) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView title = feed.getChildAt(i).findViewById(R.id.tv_rv_header);
            if (title != null && header.contentEquals(title.getText())) return feed.getChildAt(i).findViewById(R.id.recycler_view);
        }
        return null;
    }

    /**
     * The launcher's home screen on a device that has its push token (Robolectric has no Play services to issue one), once it
     * has loaded (its feed asks its sections one after another).
     */
    public static HomeBaseMainActivity openHome() {
        ShadowLooper.idleMainLooper(); // answers to an earlier test's calls land now, not inside the new screen
        AppPrefs.saveString(RuntimeEnvironment.getApplication(), "deviceToken", "fcm-device-1");
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        StandIn.awaitAnswers("the home to load");
        return home;
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(i);
    }

    @Test
    public void featuredContestOpensItsQuizzes() {
        JsonObject contest = backend.table("contests").insert(Json.obj("title", "Final over quiz", "banner", backend.url() + "media/quiz.png",
                "start_at", "2024-01-01 00:00:00", "end_at", "2099-01-01 00:00:00", "isFeatured", 1));
        backend.table("contests").insert(Json.obj("title", "Not featured", "end_at", "2099-01-01 00:00:00", "isFeatured", 0));
        backend.table("posts").insert(Json.obj("type", "Episodes", "title", "Season opener", "status", "published", "isFeatured", 1));

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String guessWin = home.getString(R.string.guess_and_win), talks = home.getString(R.string.crickTalks);
        StandIn.await("the contest and episode sections", () -> section(feed, guessWin) != null && section(feed, talks) != null);
        RecyclerView contests = section(feed, guessWin);
        assertEquals(1, contests.getAdapter().getItemCount());
        assertEquals(1, section(feed, talks).getAdapter().getItemCount());

        contests.measure(0, 0);
        contests.layout(0, 0, 1080, 800);
        View card = contests.getChildAt(0);
        card.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(GuessWinListing.class.getName(), opened.getComponent().getClassName());
        HomeFeedGalleryModel picked = (HomeFeedGalleryModel) opened.getSerializableExtra("GUESS_WIM");
        assertNotNull(picked);
        assertEquals(contest.get("id").getAsInt(), (int) picked.getId());
    }

    /**
     * A featured match under way shows in the featured matches, a featured competition under way in the tournaments, with its
     * visits. A finger switches the matches to the recent ones, and the end tile of a section opens all of them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void featuredMatchesAndCompetitionsShow() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        backend.table("matches").get(seed.id()).addProperty("isFeatured", 1);
        backend.table("matches").insert(Json.obj("matchTitle", "Eagles vs Hawks", "status", Json.obj("id", 4), "isFeatured", 1,
                "firstTeam", Json.obj("id", 901, "title", "Eagles", "initials", "EAG"), "secondTeam", Json.obj("id", 902, "title", "Hawks", "initials", "HAW")));
        backend.table("competitions").insert(Json.obj("title", "Spring Cup", "start_date", "2020-01-01", "end_date", "2099-01-01", "isFeatured", 1));

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String matches = home.getString(R.string.featuredmatches), tournaments = home.getString(R.string.tournamets);
        StandIn.await("the matches and tournaments sections", () -> section(feed, matches) != null && section(feed, tournaments) != null);
        assertEquals("LIO", ((TextView) row(section(feed, matches), 0).findViewById(R.id.tv_team_1)).getText().toString());
        View competition = row(section(feed, tournaments), 0);
        assertNotNull(Screens.find(competition, "Spring Cup"));
        assertEquals("  0", ((TextView) competition.findViewById(R.id.textView2)).getText().toString()); // visits

        TextView type = ((View) section(feed, matches).getParent().getParent()).findViewById(R.id.tv_match_type); // the section's type picker
        assertEquals("OnGoing", type.getText().toString());
        Screens.tap(type);
        type.getRootView().requestLayout(); // the feed lays out again (an image or a score lands): the list stays open
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.tap(Screens.find(choices, "Recent"));
        assertEquals("Recent", type.getText().toString());
        StandIn.await("the recent match", () -> "EAG".contentEquals(((TextView) row(section(feed, matches), 0).findViewById(R.id.tv_team_1)).getText()));
        Screens.tap(row(section(feed, matches), 1).findViewById(R.id.ll_viewMore));
        assertEquals(com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Screens.tap(row(section(feed, tournaments), 1).findViewById(R.id.ll_viewMore));
        assertEquals(com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's configuration switches sections off: with guess-and-win off, featured contests stay off the feed while episodes show. */
    @Test
    public void aSectionTheAppSwitchesOffStaysHidden() {
        JsonObject config = backend.table("app_configs").all().get(0);
        config.getAsJsonObject("additional_data").getAsJsonObject("homeConfig").addProperty("guessAndWin", false);
        backend.table("contests").insert(Json.obj("title", "Final over quiz", "end_at", "2099-01-01 00:00:00", "isFeatured", 1));
        backend.table("posts").insert(Json.obj("type", "Episodes", "title", "Season opener", "status", "published", "isFeatured", 1));

        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String talks = home.getString(R.string.crickTalks);
        StandIn.await("the episodes section", () -> section(feed, talks) != null);
        assertNull(section(feed, home.getString(R.string.guess_and_win)));
    }

    /** A fresh install on a device with no Play services gets no push token; the feed loads all the same. */
    @Test
    public void theFeedLoadsWhenNoPushTokenCanBeHad() {
        backend.table("posts").insert(Json.obj("type", "Episodes", "title", "Season opener", "status", "published", "isFeatured", 1));
        ShadowLooper.idleMainLooper();
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        StandIn.await("the episodes section", () -> section(feed, home.getString(R.string.crickTalks)) != null);
        assertEquals(1, section(feed, home.getString(R.string.crickTalks)).getAdapter().getItemCount());
    }

    /** Pulling the feed down loads it again (the whole feed at once) and shows what was featured since. */
    @Test
    public void pullingDownShowsWhatWasFeaturedSince() throws Exception {
        backend.table("posts").insert(Json.obj("type", "Episodes", "title", "Season opener", "status", "published", "isFeatured", 1));
        HomeBaseMainActivity home = openHome();
        ViewGroup feed = home.findViewById(R.id.ll_main);
        String guessWin = home.getString(R.string.guess_and_win), talks = home.getString(R.string.crickTalks);
        StandIn.await("the episodes section", () -> section(feed, talks) != null);
        assertNull(section(feed, guessWin));

        backend.table("contests").insert(Json.obj("title", "Final over quiz", "end_at", "2099-01-01 00:00:00", "isFeatured", 1));
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        java.lang.reflect.Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener"); // what the pull gesture calls
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        StandIn.await("the new contest", () -> section(feed, guessWin) != null && section(feed, talks) != null);
        assertEquals(1, section(feed, guessWin).getAdapter().getItemCount());
    }
}
