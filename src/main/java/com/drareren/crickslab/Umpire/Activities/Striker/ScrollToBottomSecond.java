/*
 * Runnable that scrolls the inning screen's scroll view fully down. It is posted after a striker
 * is picked from the list.
 */
package com.drareren.crickslab.Umpire.Activities.Striker;

import android.view.View;

class ScrollToBottomSecond implements Runnable {
    final StartFirstInningActivity activity;

    ScrollToBottomSecond(StartFirstInningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
