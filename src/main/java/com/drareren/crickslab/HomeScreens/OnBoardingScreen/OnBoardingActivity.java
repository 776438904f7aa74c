/*
 * Runs an auto-advancing onboarding carousel of eight fragment pages with a circular progress ring
 * that counts ticks across all pages. A java.util.Timer fires every 800 ms and each tick is posted
 * to the UI thread. After ticksPerPage ticks the pager moves on, which re-enters startTimer
 * through onPageSelected; manual swipes take the same path. After the last page, or on an upward
 * drag that reaches the activity, the success screen opens and this activity finishes. The timer
 * is stopped in onStop and restarted from the current page in onStart.
 */
package com.drareren.crickslab.HomeScreens.OnBoardingScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapters2.FragmentListPagerAdapter;
import app.constants.AppPrefs;
import app.onboarding.OnboardingPageFragment;

import com.drareren.crickslab.Models.OnBoardingDataModel;
import com.drareren.crickslab.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class OnBoardingActivity extends AppCompatActivity {

    ViewPager viewPager;
    PagerAdapter adapter;
    CircularProgressIndicator progressIndicator;
    /**
     * Counts ticks across all pages, not within one page, so it maps straight onto the ring whose
     * max is pageCount * ticksPerPage; page n starts at n * ticksPerPage.
     */
    int elapsedTicks = 0;
    private TextView progressLabel;
    private Timer timer;
    /**
     * Set by buildPages and 0 until then, so buildPages must run before the ring's max and the
     * label are set.
     */
    int pageCount;
    GestureDetectorCompat gestureDetector;
    private String marker = "@#*&#@#";
    /**
     * With the 800 ms period, each page lasts 8 * 0.8 = 6.4 s.
     */
    private int ticksPerPage = 8;
    boolean isRestoring;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        setContentView(R.layout.onboarding_screen);
        // Called first because it fills pageCount, which the next lines use for the ring max (8 *
        // 8 = 64) and the "1/8" label.
        ArrayList<Fragment> fragmentList = buildPages();
        progressIndicator = (CircularProgressIndicator) findViewById(R.id.cpBar);
        progressLabel = (TextView) findViewById(R.id.labelProgress);
        progressIndicator.setMax(pageCount * ticksPerPage);
        progressLabel.setText(String.format("%s/%s",1,pageCount));
        progressIndicator.setProgress(1);
        viewPager = (ViewPager) findViewById(R.id.viewpager_onBoarding);
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit of 8 with 8 pages keeps every page fragment alive, so paging back and forth does
        // not recreate them.
        viewPager.setOffscreenPageLimit(8);
        initGestureDetector();
        // Starts page 0 after one second; onStart runs next and replaces this timer with one
        // started the same way from the current item.
        startTimer(0, 1000);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Fires for both timer-driven moves and user swipes; the zero delay and the reset
                // of elapsedTicks to i * ticksPerPage make the ring jump to that page's start.
                startTimer(i,0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(viewPager != null) {
            // onStop reset the count, so on return the countdown resumes from the start of the
            // visible page.
            startTimer(viewPager.getCurrentItem(), 1000);
        }
    }

    @Override
    protected void onStop() {
        // Stops ticks while the activity is hidden; startTimer handles the cleared reference.
        cancelTimerAt(0);
        timer = null;
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes to the detector and is reported as consumed.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    void initGestureDetector(){
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The y difference is reversed because screen y grows downward, giving 0° for
                // right and 90° for up. Example: a drag from (100, 500) to (110, 300) gives
                // atan2(200, 10) ≈ 87°, which is in the upward band and opens the success screen.
                float angle = (float) Math.toDegrees(Math.atan2(e1.getY() - e2.getY(), e2.getX() - e1.getX()));
                // Right, left and down drags are consumed with no action; only ±180° and exactly
                // -45° fall through to false.
                if ((angle > -45f) && (angle <= 45f)) {
                    return true;
                }
                if (((angle >= 135f) && (angle < 180f)) || ((angle < -135f) && (angle > -180f))) {
                    return true;
                }
                if ((angle < -45f) && (angle >= -135f)) {
                    return true;
                }
                if ((angle > 45f) && (angle <= 135f)) {
                    openSuccess();
                    return true;
                }
                return false;
            }
        });
    }

    private void startTimer(final int progress, int delay) {
        // In this branch no timer is created: the ring is set to the page index, the label to that
        // page, and ticking stays stopped.
        if (isRestoring) {
            cancelTimerAt(0);
            progressIndicator.setProgress(progress);
            progressLabel.setText(String.format("%s/%s",progress+1,pageCount));
        } else {
            // Cancels any running timer and rewinds elapsedTicks to this page's start, e.g. page 2
            // gives 16.
            cancelTimerAt(progress);
            timer = new Timer();
            // Captured so that a tick already queued on the UI thread by a timer that has since
            // been replaced sees timer != current and does nothing.
            final Timer current = timer;
            runOnUiThread(()->{
                stopIfLastPage(progress);
            });
            // One tick every 800 ms; after ticksPerPage ticks move to the next page or finish
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the timer thread. The tick and all view updates are posted
                    // through runOnUiThread.
                    runOnUiThread(() -> {
                    if (timer != current) return;
                    elapsedTicks++;
                        progressIndicator.setProgress(elapsedTicks);
                        progressLabel.setText(String.format("%s/%s",progress+1,pageCount));
                    // Trace: on page 2 the count runs from 16 to 24, 24 % 8 == 0 and 24 < 64, so
                    // the pager moves to page 3; on page 7 it reaches 64, which is not below 8 *
                    // 8, so the success screen opens.
                    if (elapsedTicks % ticksPerPage == 0 && progress < pageCount) {
                        current.cancel();
                        current.purge();
                        // setCurrentItem triggers onPageSelected, which starts a fresh timer for
                        // the next page with no delay.
                        if (elapsedTicks < pageCount * ticksPerPage)
                            viewPager.setCurrentItem(progress + 1);
                        else{
                            openSuccess();
                        }
                    }
                    });

                }
            }, delay, 800);
        }
    }

    private void stopIfLastPage(int progress) {
        // Called on the UI thread before the first tick; cancels ticking when progress is at or
        // beyond pageCount.
        if (progress >= pageCount) {
            cancelTimerAt((pageCount) * ticksPerPage);
        }
    }

    private void openSuccess() {
        // finish() takes the carousel off the back stack, so back from the success screen does not
        // return to it.
        Intent launchNextActivity = new Intent(OnBoardingActivity.this, OnBoardingSuccessActivity.class);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchNextActivity);
        finish();
    }

    /**
     * elapsedTicks is reset whether or not a timer exists.
     */
    private void cancelTimerAt(int progress) {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // The argument is a page index: cancelTimerAt(3) sets elapsedTicks to 24, and onStop's
        // cancelTimerAt(0) sets it to 0.
        elapsedTicks = progress * ticksPerPage;
    }

    private ArrayList<Fragment> buildPages() {
        ArrayList<Fragment> mList = new ArrayList<>();
        ArrayList<OnBoardingDataModel> mListModel = new ArrayList<>();

        // Marks onboarding as shown as soon as the pages are built, before the user has seen any
        // of them.
        AppPrefs.saveOneTimeFlag(this, true,"OnBoarding");
        // Drawables are looked up by name at runtime; getIdentifier returns 0 when no resource has
        // that name.
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title1, R.string.onboard_subtitle1, getResources().getIdentifier("onboarding_1", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title2, R.string.onboard_subtitle2, getResources().getIdentifier("onboarding_2", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title3, R.string.onboard_subtitle3, getResources().getIdentifier("onboarding_3", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title4, R.string.onboard_subtitle4, getResources().getIdentifier("onboarding_4", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title5, R.string.onboard_subtitle5, getResources().getIdentifier("onboarding_5", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title6, R.string.onboard_subtitle6, getResources().getIdentifier("onboarding_6", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title7, R.string.onboard_subtitle7, getResources().getIdentifier("onboarding_7", "drawable", getPackageName())));
        mListModel.add(new OnBoardingDataModel(R.string.onboard_title8, R.string.onboard_subtitle8, getResources().getIdentifier("onboarding_8", "drawable", getPackageName())));


        for (int i = 0; i < mListModel.size(); i++) {
            mList.add(new OnboardingPageFragment(mListModel.get(i)));
        }
        // pageCount follows the list size (8 here), so adding or removing a model also changes the
        // ring's max and the label.
        pageCount = mList.size();
        return mList;
    }
}
