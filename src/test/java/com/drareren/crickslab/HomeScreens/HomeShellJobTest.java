/*
 * Starts the home activity under Robolectric as a guest, offline, or through SplashActivity with a
 * link intent, then checks which fragment fills frame_layout_parent, which activity a menu row,
 * tab, dialog button or link starts, and what an offline page shows. Between steps the tests drain
 * the main looper so posted work and server answers land before assertions. The link tests take
 * the intent SplashActivity starts and build the home from it, chaining the two screens as an
 * outside launch does.
 */
package com.drareren.crickslab.HomeScreens;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.HomeScreens.SocialFeed.SocialFeedFragment;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashActivity;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.constants.AppConstants;
import app.fragments.MatchesFragment;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shell: the feed first, the side menu from the server's config, the Matches tab, and a link's screen. */
@RunWith(AppTestRunner.class)
public class HomeShellJobTest {
    /**
     * Rule applied around each test; the menu and link screens load with it in place.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void guestSeesTheFeedTheServerMenuAndTheMatchesTab() {
        // setup drives create, start and resume; the idle that follows runs work posted during
        // setup before the fragment is looked up.
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent) instanceof HomeFeedFragment);

        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The menu rows appear only after the server config arrives, so the test waits for a first
        // child rather than asserting at once.
        StandIn.await("the side menu", () -> menu.getChildCount() > 0);
        assertEquals("Matches", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_item)).getText().toString());
        menu.getChildAt(0).performClick();
        // Idles a second ahead so work the click posts with a delay of up to a second has run
        // before the started activity is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicMatchListingActivity.class.getName(), opened.getComponent().getClassName());

        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        // Same one-second idle, so the tab switch has swapped the fragment before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent) instanceof MatchesFragment);
    }

    /** Offline, the Home tab and then the Social tab each show the network message with its Retry. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void offlineTheHomeAndSocialTabsShowTheNetworkMessage() {
        // Clearing the active network before the activity is built makes its very first load take
        // the offline path.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNetworkMessage(home, "Home");
        // Finds the bottom navigation item by its visible label and taps it.
        Screens.tap(Screens.find(home.findViewById(R.id.nav_view), "Social"));
        ShadowLooper.idleMainLooper();
        assertNetworkMessage(home, "Social");
    }

    /**
     * Reads whichever page fills frame_layout_parent now, so it must run after the tab switch has
     * been idled in; the tab name is the assertion message, telling which tab failed.
     */
    private static void assertNetworkMessage(HomeBaseMainActivity home, String tab) {
        View page = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent).getView();
        assertTrue(tab, Screens.find(page, "Network Unavailable") != null);
        assertTrue(tab, page.findViewById(R.id.btnRetry).isShown());
    }

    /** A guest who opens the profile tab is asked to log in, and Login opens it. */
    @Test
    public void guestIsAskedToLogInForTheProfile() {
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        // No idle precedes this: the test expects the prompt to be shown directly by the tab
        // selection.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The test relies on btnNo being the prompt's button that starts login.
        prompt.findViewById(R.id.btnNo).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A social feed link that names no post, opened from outside: launcher, then home on the Social tab. */
    @Test
    public void aSocialFeedLinkWithoutAPostOpensTheSocialTab() {
        // Only linkType is in the query, so the link names no post.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?linkType=SocialFeed"));
        // SplashActivity reads the link and starts the next screen; that intent carries the link
        // on to the home.
        Intent toHome = shadowOf(Robolectric.buildActivity(SplashActivity.class, view).setup().get()).getNextStartedActivity();
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class, toHome).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout_parent) instanceof SocialFeedFragment);
    }

    /** A club invite link opened from outside: launcher, home, then the club page with the invitation. */
    @Test
    public void aClubInviteLinkOpensTheClubPageWithItsInvitation() {
        // try/finally resets the process-wide screen name even when an assertion fails, so later
        // tests in the same process start clean.
        try {
            // id 5 and invitation_token tok-1 are the values the club page must receive; muuid and
            // slug ride along in the same query.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/?linkType=ClubPlayer&id=5&muuid=club-uuid"
                    + "&slug=lahore-gymkhana&invitation_token=tok-1"));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
            Intent toHome = shadowOf(splash).getNextStartedActivity();
            HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class, toHome).setup().get();
            // No idle is needed here: the test expects the home to start the club page during
            // setup.
            Intent club = shadowOf(home).getNextStartedActivity();
            assertEquals(ClubsDetailsActivityNew.class.getName(), club.getComponent().getClassName());
            assertEquals("tok-1", club.getStringExtra("invitation_token"));
            assertEquals(5, ((ClubListResponse) club.getSerializableExtra("club")).getId());
            // The home finishes itself after handing off to the club page.
            assertTrue(home.isFinishing());
        } finally {
            AppConstants.currentScreenName = ""; // the club page clears it once it handles the invitation
        }
    }
}
