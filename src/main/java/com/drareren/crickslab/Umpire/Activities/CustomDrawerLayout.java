package com.drareren.crickslab.Umpire.Activities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer that leaves touches over one child (set by id) to that child, so a list or pager inside the
 * open drawer scrolls instead of the drawer taking the gesture.
 */
public class CustomDrawerLayout extends DrawerLayout {
    private int interceptTouchEventChildId;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEventChildId(int id) {
        this.interceptTouchEventChildId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchEventChildId > 0) {
            View child = findViewById(interceptTouchEventChildId);
            if (child != null) {
                Rect bounds = new Rect();
                child.getGlobalVisibleRect(bounds);
                if (bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
