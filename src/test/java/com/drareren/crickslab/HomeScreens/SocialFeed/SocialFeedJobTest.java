/*
 * Exercises the Social tab and the reels screens. Each test seeds users, posts and reactions into
 * the StandIn backend, then opens HomeBaseMainActivity on that tab, or VideosListingActivity from
 * an Intent. StandIn.await then polls until the lists reach the expected counts. The post helper
 * stores a small PNG as the post's file before inserting the post row. The row helper forces a
 * layout so list children exist before they are clicked. Assertions read both the views and the
 * backend's tables, such as reactions, to confirm that a tap reached the server, or did not.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import app.constants.AppConstants;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social feed and the reels: the Social tab lists posts and reels; a signed-in user likes a post and opens the reels. */
@RunWith(AppTestRunner.class)
public class SocialFeedJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @org.junit.Before
    public void settle() {
        ShadowLooper.idleMainLooper(); // an earlier test's late answers land before this test signs in
    }

    /**
     * Builds one post row with a single file entry. A 4×3 PNG is stored on the server under the
     * title with spaces turned into hyphens, for example "Match day" becomes Match-day.jpg served
     * as image/png. Its URL is used for both path and thumbnail. The inserted row is returned so
     * tests can read the assigned id.
     */
    static JsonObject post(StandIn backend, String type, String title, String fileType, JsonObject author) {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, picture); // the post's picture: the feed sizes it from the file
        // putFile's result is appended to backend.url() to form the full address the app
        // downloads.
        String file = backend.url() + backend.server().putFile(title.replace(' ', '-') + ".jpg", "image/png", picture.toByteArray());
        JsonArray files = new JsonArray();
        files.add(Json.obj("id", 1, "title", title, "type", fileType, "path", file,
                "thumbnail", file, "created_at", "2024-03-01T10:00:00.000000Z", "updated_at", "2024-03-01T10:00:00.000000Z"));
        // Only published posts are seeded, each tied to the author by user_id; type selects feed
        // ("SocialFeed") or reels ("Reels").
        return backend.table("posts").insert(Json.obj("type", type, "title", title, "status", "published",
                "published_at", "2024-03-01 10:00:00", "user_id", author.get("id"), "post_files", files));
    }

    /**
     * Measures and lays the list out at 1080×6000 so its top rows exist as children. i indexes
     * those laid-out children, not an adapter position.
     */
    static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(i);
    }

    /**
     * Opens home, idling the looper before and after selecting navigation_competitions, which
     * these tests use as the Social tab, so the tab's requests are started and answered.
     */
    private HomeBaseMainActivity openSocialTab() {
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_competitions);
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void userLikesAPostAndOpensTheReels() {
        JsonObject me = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        post(backend, "SocialFeed", "Nets at dawn", "image", me);
        // Kept because its id is the one the first row's like must carry.
        JsonObject latest = post(backend, "SocialFeed", "Match day", "image", me);
        post(backend, "Reels", "Last-ball six", "video", me);

        HomeBaseMainActivity home = openSocialTab();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        RecyclerView reels = home.findViewById(R.id.recycler_view_reels);
        // The two SocialFeed posts go to the feed and the one Reels post to the reels strip.
        StandIn.await("the posts and reels", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 2
                && reels.getAdapter() != null && reels.getAdapter().getItemCount() == 1);

        // Child 0 is the later "Match day" post, as the post_id check below shows.
        View first = row(feed, 0);
        assertEquals("Sara Malik", ((TextView) first.findViewById(R.id.tvUserTitle)).getText().toString());
        first.findViewById(R.id.ivReactionHolder).performClick();
        // The tap is confirmed by the reactions table growing to one row, not by the view alone.
        StandIn.await("the like stored", () -> backend.table("reactions").size() == 1);
        JsonObject like = backend.table("reactions").all().get(0);
        assertEquals("like", Json.str(like, "reaction"));
        assertEquals(latest.get("id").getAsInt(), Json.integer(like, 0, "post_id"));
        // The label combines the count and the reaction type: one like reads "1 Like".
        assertEquals("1 Like", ((TextView) first.findViewById(R.id.tvReactionTitle)).getText().toString());

        // watch_all_reels hands over to VideosListingActivity, which is built from the captured
        // Intent to check it loads the one reel.
        home.findViewById(R.id.watch_all_reels).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideosListingActivity.class.getName(), opened.getComponent().getClassName());
        VideosListingActivity reelScreen = Robolectric.buildActivity(VideosListingActivity.class, opened).setup().get();
        RecyclerView videos = reelScreen.findViewById(R.id.rvVideos);
        StandIn.await("the reel playing", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1);
    }

    /** A guest who taps like is asked to log in, and nothing reaches the server. */
    @Test
    public void guestLikeAsksForLogin() {
        // No signIn call, so the tap below is made as a guest.
        JsonObject author = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        post(backend, "SocialFeed", "Match day", "image", author);
        HomeBaseMainActivity home = openSocialTab();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        StandIn.await("the post", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        row(feed, 0).findViewById(R.id.ivReactionHolder).performClick();
        // Idling lets the login dialog appear before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Zero rows proves the guest's tap sent nothing.
        assertEquals(0, backend.table("reactions").size());
    }

    /**
     * A tap on a post the user loved takes the Love back (the like button starts from the user's
     * reaction at binding). A second tap likes the post.
     */
    @Test
    public void takingBackAReactionAndLikingAgain() {
        JsonObject me = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        JsonObject p = post(backend, "SocialFeed", "Match day", "image", me);
        // Seeds this user's earlier love on the post, so the row binds with that reaction
        // selected.
        backend.table("reactions").insert(Json.obj("post_id", p.get("id"), "reacted_by", me.get("id"), "reaction", "love"));

        HomeBaseMainActivity home = openSocialTab();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        StandIn.await("the post", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        View first = row(feed, 0);
        TextView label = first.findViewById(R.id.tvReactionTitle);
        assertEquals("1 Love", label.getText().toString());

        first.findViewById(R.id.ivReactionHolder).performClick();
        StandIn.await("the reaction removed", () -> backend.table("reactions").size() == 0);
        // With no reaction left, the label drops the count and reads just "Like".
        assertEquals("Like", label.getText().toString());

        // Waits for clReactions to be enabled again before the second tap.
        StandIn.await("the button enabled again", () -> first.findViewById(R.id.clReactions).isEnabled());
        first.findViewById(R.id.ivReactionHolder).performClick();
        StandIn.await("the like stored", () -> backend.table("reactions").size() == 1);
        assertEquals("like", Json.str(backend.table("reactions").all().get(0), "reaction"));
        // The new reaction is a like, not the earlier love, and the label shows it as "1 Like".
        assertEquals("1 Like", label.getText().toString());
    }

    /** 16 posts and a reel: a finger dragging the feed to its end brings the 16th post (the stand-in's second page), the reels scrolled away above it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void draggingTheFeedToItsEndShowsItsSecondPageWithTheReelsScrolledAway() {
        JsonObject author = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        // Sixteen posts: the first page loads 15 and the second adds the 16th.
        for (int i = 1; i <= 16; i++) post(backend, "SocialFeed", "Post " + i, "image", author);
        post(backend, "Reels", "Last-ball six", "video", author);
        HomeBaseMainActivity home = openSocialTab();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        StandIn.await("the first page", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 15);
        // Screens.closeGuides clears overlays on home before the drag.
        Screens.closeGuides(home);
        Screens.dragToEnd(feed);
        StandIn.await("the second page", () -> feed.getAdapter().getItemCount() == 16);
        // getGlobalVisibleRect returns false when no part of the reels container is on screen.
        assertFalse(home.findViewById(R.id.cl_recycler_view_reels).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** Drags a finger across the viewer from (x0, y0) to (x1, y1). */
    private static void swipe(ImageViewActivity viewer, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++)
            viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        viewer.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A tap on a post's picture opens the viewer on that post; a sideways swipe keeps it, an upward swipe closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pictureOpensInTheViewerAndASwipeUpClosesIt() {
        JsonObject author = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        post(backend, "SocialFeed", "Match day", "image", author);
        HomeBaseMainActivity home = openSocialTab();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        StandIn.await("the post", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        // Screens.tap on the post picture starts the viewer.
        Screens.tap(row(feed, 0).findViewById(R.id.iv_img_post));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), opened.getComponent().getClassName());
        // The whole post travels as a Serializable extra under "imageFile".
        assertEquals("Match day", ((SocialFeedModel) opened.getSerializableExtra("imageFile")).getTitle());
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, opened).setup().get();
        // 600 px sideways and only 20 px down: the viewer stays open.
        swipe(viewer, 100, 800, 700, 820);
        assertFalse(viewer.isFinishing());
        // About 900 px upward with 20 px of sideway drift: the viewer finishes.
        swipe(viewer, 400, 1500, 420, 600);
        assertTrue(viewer.isFinishing());
    }

    /** A reel link (as a notification gives it) opens that reel; a link to a reel that is gone opens the reels instead. */
    @Test
    public void aReelLinkOpensThatReelOrElseTheReels() {
        // Two reels exist; the link to "Last-ball six" should show only that reel.
        JsonObject author = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        post(backend, "Reels", "Cover drive", "video", author);
        JsonObject six = post(backend, "Reels", "Last-ball six", "video", author);
        // Id 999 matches no reel, so that link is expected to fall back to the full list of two.
        String[] ids = {six.get("id").getAsString(), "999"};
        int[] shown = {1, 2};
        for (int i = 0; i < ids.length; i++) {
            Intent link = new Intent(RuntimeEnvironment.getApplication(), VideosListingActivity.class)
                    .putExtra("id", ids[i]).putExtra("linkType", "Reels").putExtra("isDeepLink", true);
            VideosListingActivity reels = Robolectric.buildActivity(VideosListingActivity.class, link).setup().get();
            // Copied into a local so the polling lambda can capture it for this pass of the loop.
            int expected = shown[i];
            StandIn.await("the reels of link " + ids[i], () -> {
                RecyclerView videos = reels.findViewById(R.id.rvVideos);
                return videos.getAdapter() != null && videos.getAdapter().getItemCount() == expected;
            });
        }
    }

    /** A shared reel's link brings the app up over the home screen; the Social tab there still loads its posts. */
    @Test
    public void afterAReelLinkTheSocialTabLoadsItsPosts() {
        JsonObject author = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        post(backend, "SocialFeed", "Match day", "image", author);
        JsonObject reel = post(backend, "Reels", "Last-ball six", "video", author);
        try {
            // An ACTION_VIEW share link carries linkType and id as query parameters, as an outside
            // link would.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sharelink.example?linkType=Reels&id=" + reel.get("id").getAsString()));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
            // Home is built from whatever the splash started, so the link is followed through
            // home.
            HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_competitions);
            ShadowLooper.idleMainLooper();
            RecyclerView feed = home.findViewById(R.id.recycler_view);
            StandIn.await("the post", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 1);
        } finally {
            // Runs even if the await fails, so the id does not carry into later tests.
            AppConstants.linkTargetId = 0; // the link's id, which the home screen keeps
        }
    }

    /** A reel link opened offline, and the screen left at once: it stops without its reel. */
    @Test
    public void aReelLinkOpenedOfflineCanBeLeft() {
        // With no active network info the app sees itself as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VideosListingActivity.class)
                .putExtra("id", "7").putExtra("linkType", "Reels").putExtra("isDeepLink", true);
        // Passes as long as setup, pause and stop complete without throwing, with no reel ever
        // loaded.
        Robolectric.buildActivity(VideosListingActivity.class, link).setup().pause().stop();
    }
}
