/*
 * Runnable that scrolls the inning screen's scroll view fully down. It is posted after a bowler is
 * picked from the list.
 */
package com.drareren.crickslab.Umpire.Activities.Striker;

import android.view.View;

class ScrollToBottomFirst implements Runnable {
    final StartFirstInningActivity activity;

    ScrollToBottomFirst(StartFirstInningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
