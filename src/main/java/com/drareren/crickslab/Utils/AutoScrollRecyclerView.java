/*
 * Drives the scrolling with one Runnable that re-posts itself on the view every FRAME_MS. Each
 * run, unless paused, either moves the content STEP_PX pixels along the axis the layout manager
 * scrolls, or jumps back to item 0 when the end is reached and the loop is on. startAutoScroll
 * starts that chain, pauseAutoScroll only skips the moves, and detaching ends the chain. At 2 px
 * every 16 ms the list moves about 125 px per second.
 */
package com.drareren.crickslab.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls itself slowly along its layout direction (the sponsor strips of the home feed
 * and the club overview). With the loop enabled it starts again from the first item at the end.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    private static final int STEP_PX = 2;
    private static final long FRAME_MS = 16;

    private boolean running;
    private boolean paused;
    private boolean loopEnabled;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            // A cleared flag ends the chain here without re-posting.
            if (!running) {
                return;
            }
            if (!paused && getLayoutManager() != null) {
                boolean horizontal = getLayoutManager().canScrollHorizontally();
                // Direction 1 means toward the end, so atEnd is true once nothing remains to
                // scroll forward.
                boolean atEnd = horizontal ? !canScrollHorizontally(1) : !canScrollVertically(1);
                if (atEnd && loopEnabled) {
                    scrollToPosition(0);
                } else if (horizontal) {
                    scrollBy(STEP_PX, 0);
                } else {
                    scrollBy(0, STEP_PX);
                }
            }
            // This re-posts even while paused or without a layout manager, so resuming needs no
            // new post.
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        paused = false;
        // The guard keeps a second chain from being posted, which would double the speed.
        if (!running) {
            running = true;
            post(stepper);
        }
    }

    public void pauseAutoScroll(boolean pause) {
        paused = pause;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once detached, scrolling restarts only through another startAutoScroll call.
        running = false;
        removeCallbacks(stepper);
        super.onDetachedFromWindow();
    }
}
