package com.drareren.crickslab;

import android.content.Intent;
import android.net.Uri;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.OnBoardingScreen.OnBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.constants.AppConstants;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's reading of an incoming share or invite link, as HomeBaseMainActivity.handleDeepLink() reads it. */
@RunWith(AppTestRunner.class)
public class SplashDeepLinkTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The link's parts are process-wide: none is left for a later test's home screen to follow. */
    @Before
    @After
    public void forgetEarlierLinks() {
        AppConstants.currentScreenName = "";
        AppConstants.linkTargetId = 0;
        AppConstants.linkTargetUuid = "";
        AppConstants.linkTargetSlug = "";
        AppConstants.linkInvitationToken = "";
        AppConstants.linkDrawId = 0;
        AppConstants.linkTeamId = 0;
    }

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A link opened from outside, as the app follows it: the launcher, the home screen, and the screen the home screen starts for it. */
    public static Intent screenOpenedBy(String link) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // screens started earlier
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class, open(link)).setup().get();
        // Its feed's calls are answered first (twice quiet, the looper run between): screens share one network client's listener.
        int[] quiet = {0};
        StandIn.await("the home screen's answers", () -> (quiet[0] = StandIn.callsAnswered() ? quiet[0] + 1 : 0) > 1);
        return shadowOf(home).getNextStartedActivity();
    }

    /** A draw's invite link keeps its draw for the competition page the home screen opens. */
    @Test
    public void aDrawInviteLinkKeepsItsDraw() {
        open("https://links.example/?linkType=CompetitionTeam&id=12&drawId=3");
        assertEquals(3, AppConstants.linkDrawId);
    }

    @Test
    public void missingOrBrokenNumbersReadAsZero() {
        open("https://app.example?linkType=SocialFeed&id=abc");
        assertEquals("SocialFeed", AppConstants.currentScreenName);
        assertEquals(0, AppConstants.linkTargetId);
        assertEquals("", AppConstants.linkTargetUuid);
        assertEquals(0, AppConstants.linkTeamId);
    }

    @Test
    public void aLinkWithoutLinkTypeIsAnOrdinaryLaunch() {
        Intent next = open("https://links.example/some/page");
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppConstants.currentScreenName);
    }
}
