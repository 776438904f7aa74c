/*
 * Drives the first-run tour against the StandIn backend rule. The splash screen starts
 * OnBoardingActivity. Either an upward swipe or running past the last of its eight pages starts
 * OnBoardingSuccessActivity, whose negative button opens LoginActivity. Each screen is built from
 * the Intent the previous one recorded, so the chain never depends on a real launch. The
 * OnBoarding one-time flag in AppPrefs is already set once the tour has been set up, and it is
 * what sends a later splash straight to HomeBaseMainActivity.
 */
package com.drareren.crickslab.HomeScreens.OnBoardingScreen;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;
import com.drareren.crickslab.SplashActivity;
import com.drareren.crickslab.userOnBoarding.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.constants.AppPrefs;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run tour from the launcher to the entry choice, and home on the next launch. */
@RunWith(AppTestRunner.class)
public class OnboardingJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void tourFromTheLauncherEndsInTheEntryChoice() {
        Context app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity removes the recorded Intent, so a second read here would return
        // null.
        Intent tour = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), tour.getComponent().getClassName());

        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class, tour).setup();
        OnBoardingActivity onboarding = controller.get();
        ViewPager pager = onboarding.findViewById(R.id.viewpager_onBoarding);
        // Eight pages, so the progress label starts at 1/8 on page index 0.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("1/8", ((TextView) onboarding.findViewById(R.id.labelProgress)).getText().toString());
        // The flag is already true right after setup, so showing the tour at all marks it as seen.
        assertTrue(AppPrefs.getOneTimeFlag(app, "OnBoarding"));

        swipeUp(onboarding);
        Intent entry = shadowOf(onboarding).getNextStartedActivity();
        // The Intent is taken before the tour is paused and stopped, as the system would do once
        // the next screen covers it.
        controller.pause().stop();
        assertEquals(OnBoardingSuccessActivity.class.getName(), entry.getComponent().getClassName());

        OnBoardingSuccessActivity choice = Robolectric.buildActivity(OnBoardingSuccessActivity.class, entry).setup().get();
        // btnNegative is the choice that leads to login.
        choice.findViewById(R.id.btnNegative).performClick();
        Intent login = shadowOf(choice).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told to go on to home afterwards; the default of false makes a
        // missing extra fail the assertion.
        assertTrue(login.getBooleanExtra("moveToHome", false));

        // A fresh splash, with the OnBoarding flag now set, skips the tour and goes home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeBaseMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAnUpwardSwipeSkipsTheTour() {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        OnBoardingActivity onboarding = controller.get();
        // A horizontal drag of 800 px at a fixed height.
        swipe(onboarding, 100, 1000, 900, 1000);
        // A downward drag of 1000 px.
        swipe(onboarding, 500, 500, 500, 1500);
        // Neither drag starts anything.
        assertEquals(null, shadowOf(onboarding).getNextStartedActivity());
        swipeUp(onboarding);
        assertEquals(OnBoardingSuccessActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
    }

    /** Sent to the background on the last page and brought back, the tour still runs out into the entry choice. */
    @Test
    public void theLastPageRunsOutAfterTheAppComesBack() {
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class).setup();
        OnBoardingActivity onboarding = controller.get();
        ((ViewPager) onboarding.findViewById(R.id.viewpager_onBoarding)).setCurrentItem(7);
        // The tour goes to the background and comes back while on its last page.
        controller.pause().stop().restart().resume();
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity below
        // still finds it.
        StandIn.await("the entry choice", () -> shadowOf(onboarding).peekNextStartedActivity() != null);
        assertEquals(OnBoardingSuccessActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
    }

    private static void swipeUp(OnBoardingActivity activity) {
        swipe(activity, 500, 1500, 500, 500);
    }

    /**
     * Feeds the activity's onTouchEvent directly: down at the start, a move at the midpoint after
     * 20 ms, a move at the end after 40 ms, and up at 60 ms. For swipeUp that is (500,1500),
     * (500,1000), (500,500), then up at (500,500).
     */
    private static void swipe(OnBoardingActivity activity, float x1, float y1, float x2, float y2) {
        // Every event shares this down time, so the four form one gesture.
        long t = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x2, y2, 0));
        activity.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
