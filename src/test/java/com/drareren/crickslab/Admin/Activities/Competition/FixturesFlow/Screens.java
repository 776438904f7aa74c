package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Pictures;


/** What a person does on the fixture and match-centre screens: wait for a list, find a row by its text, follow a started screen. */
public final class Screens {
    private Screens() {
    }

    /** StandIn.await: the main looper's work runs until the condition holds. */
    public static void await(String what, java.util.function.BooleanSupplier condition) {
        testsupport.StandIn.await(what, condition);
    }

    /** StandIn.awaitTimed: as await, with the app's clock running too. */
    public static void awaitTimed(String what, java.util.function.BooleanSupplier condition) {
        testsupport.StandIn.awaitTimed(what, condition);
    }

    /**
     * Waits until no progress dialog shows, as a person waits before the next tap: screens share one
     * network client's listener, so a screen opened while another's call is in flight takes its reply.
     */
    public static void settled(String what) {
        awaitTimed(what, () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
                if (d instanceof android.app.ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** The row of the list that shows the text (after the list has laid out its rows). */
    public static View row(RecyclerView list, String text) {
        await("a row showing " + text, () -> {
            layout(list);
            return find(list, text) != null;
        });
        View hit = find(list, text);
        while (hit.getParent() != list) hit = (View) hit.getParent();
        return hit;
    }

    /** The view under root whose text is the text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** The list laid out at the screen's width and tall enough for all its rows to be bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    public static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
    }

    /**
     * Taps the view as a finger does: a touch down and up at the centre of what shows of it, handed to its window from the top,
     * so the view that takes it is the one a finger on that spot reaches. Sliding pages come to rest, the window is laid
     * out again at its own size (lists laid out larger to bind their rows fall back into place) and scrolled to the view
     * first. The view must be shown and have size.
     */
    public static void tap(View view) {
        settle(view);
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to, as by a finger
        View root = settle(view);
        Assert.assertTrue(view + " is not shown", view.isShown());
        Assert.assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        android.graphics.Rect seen = new android.graphics.Rect();
        Assert.assertTrue(view + " is off the screen", view.getGlobalVisibleRect(seen));
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // lists take the click once the press shows
    }

    /**
     * Drags the list up with a finger until it shows its end, as a person does: each drag goes down near its bottom (a quarter
     * in from its left, clear of buttons floating at the bottom's centre or end), moves to near its top and lifts, handed to its
     * window from the top as tap does; then the list comes to rest.
     */
    public static void dragToEnd(View list) {
        for (int i = 0; i == 0 || i < 30 && list.canScrollVertically(1); i++) drag(list);
    }

    private static void drag(View view) {
        View root = settle(view);
        android.graphics.Rect seen = new android.graphics.Rect();
        Assert.assertTrue(view + " is off the screen", view.getGlobalVisibleRect(seen));
        float x = seen.left + seen.width() / 4f, from = seen.bottom - seen.height() / 10f, to = seen.top + seen.height() / 10f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the fling comes to rest
    }

    /** Taps away the guide overlays the screen shows (each goes on a tap), as a person does before using the screen. */
    public static void closeGuides(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        for (View guide = guide(screen.getWindow().getDecorView()); guide != null; guide = guide(screen.getWindow().getDecorView())) tap(guide);
    }

    private static View guide(View v) {
        if (v instanceof smartdevelop.ir.eram.showcaseviewlib.GuideView && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View g = guide(((ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        return null;
    }

    /** The window the view is in, come to rest and laid out at its own size (as a person sees it). */
    private static View settle(View view) {
        View root = view.getRootView();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // as a person waits for a page to slide in
        // Drawn once, so pages that slide (scrolling as they draw) reach where they stop.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        Pictures.forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return root;
    }

    /** The dialog shown last that holds a view with the id (other dialogs, e.g. hints or progress, may be on top). */
    public static android.app.Dialog dialogWith(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        Assert.fail("no dialog with the view shown");
        return null;
    }

    /** Picks the item with the title in the options popup shown last (the app's androidx PopupMenus). */
    public static void popupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Assert.assertNotNull("no popup shown", popup);
        ListView items = listIn(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            Object item = items.getAdapter().getItem(i);
            if (item instanceof MenuItem && title.contentEquals(((MenuItem) item).getTitle())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        Assert.fail("no item " + title + " in the popup");
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = listIn(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Hands the result the finished screen set back to the screen that started it (as the system does). */
    public static void returnTo(Activity parent, Intent started, Activity child) {
        Assert.assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the screen the activity started last, checked to be of the class. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, checked to be of the class, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }
}
