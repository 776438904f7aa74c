package com.drareren.crickslab.Umpire.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.constants.AppConstants;

/**
 * ViewPager of the scoring popups: the pages decide which way the user may swipe (left: back to
 * earlier pages only, until a choice is made; all; none), and page changes scroll with a set
 * duration.
 */
public class SwipeControlViewPager extends ViewPager {
    private AppConstants.SwipeDirection allowedDirection = AppConstants.SwipeDirection.all;
    private float downX;

    public SwipeControlViewPager(Context context) {
        super(context);
    }

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(AppConstants.SwipeDirection direction) {
        this.allowedDirection = direction;
    }

    /** Page changes, swiped or set, take this many milliseconds. */
    public void setDurationScroll(int millis) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, millis);
                }

                @Override
                public void startScroll(int startX, int startY, int dx, int dy) {
                    super.startScroll(startX, startY, dx, dy, millis);
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // The pager keeps its own scroll speed.
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (allowedDirection == AppConstants.SwipeDirection.all) return true;
        if (allowedDirection == AppConstants.SwipeDirection.none) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            // A finger moving left brings the next page; moving right brings the previous one.
            if (dx < 0 && allowedDirection == AppConstants.SwipeDirection.left) return false;
            if (dx > 0 && allowedDirection == AppConstants.SwipeDirection.right) return false;
        }
        return true;
    }
}
