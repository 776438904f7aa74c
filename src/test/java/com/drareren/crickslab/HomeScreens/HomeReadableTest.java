package com.drareren.crickslab.HomeScreens;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Matches.PublicMatchListingActivity;
import com.drareren.crickslab.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen and the match tabs it opens show: the My Cric label in sight, no ad error in place of
 * the ad slot. Text is measured as drawn (native graphics), so the label has its real size.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeReadableTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void theMyCricButtonLeavesItsLabelInSight() {
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<TextView> labels = texts(home.findViewById(R.id.nav_view), "My Cric", true);
        assertEquals(1, labels.size());
        Rect label = new Rect(), button = new Rect();
        assertTrue(labels.get(0).getGlobalVisibleRect(label));
        assertTrue(home.findViewById(R.id.iv_manage__cric).getGlobalVisibleRect(button));
        assertFalse("the button covers " + label + ": " + button, Rect.intersects(label, button));
    }

    @Test
    public void theMatchTabsShowNoAdError() {
        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        StandIn.await("the side menu", () -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicMatchListingActivity.class.getName(), opened.getComponent().getClassName());
        View screen = Robolectric.buildActivity(PublicMatchListingActivity.class, opened).setup().get().getWindow().getDecorView();
        StandIn.await("the tabs' replies", StandIn::callsAnswered);
        ShadowLooper.idleMainLooper();
        List<TextView> errors = texts(screen, "Required XML attribute", false);
        assertTrue(errors.isEmpty() ? "" : errors.get(0).getText().toString(), errors.isEmpty());
    }

    /** The text views under the view whose text holds the words (only those shown, or any). */
    private static List<TextView> texts(View view, String words, boolean shownOnly) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words) && (view.isShown() || !shownOnly)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), words, shownOnly));
        }
        return found;
    }
}
