/*
 * Tests the public club list reached from the home side menu, using two seeded confirmed clubs. It
 * checks that each row shows three counts, each above its own label, with all the labels on one
 * line, and that a search narrows the list. place() turns each view's window position and size
 * into a Rect, so the views in one row can be compared by their edges and centres.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.HomeFeedJobTest;
import com.drareren.crickslab.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The side menu's Clubs item lists the platform's clubs, each with its counts labelled; a search narrows them. */
@RunWith(AppTestRunner.class)
public class BrowseClubsJobTest {
    /**
     * A fresh rule for each test, so the two clubs are the only clubs in the table.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** Where the view is drawn in its window. */
    private static Rect place(View view) {
        // getLocationInWindow fills the array with the view's left and top in the window. Width
        // and height come from the last layout, so the row must be laid out first.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theMenuOpensThePublicClubListAndASearchNarrowsIt() {
        backend.table("clubs").insert(Json.obj("name", "Lahore Gymkhana", "location", "Lahore", "isConfirmed", 1));
        backend.table("clubs").insert(Json.obj("name", "Karachi Gymkhana", "location", "Karachi", "isConfirmed", 1));

        HomeBaseMainActivity home = Robolectric.buildActivity(HomeBaseMainActivity.class).setup().get();
        LinearLayout menu = home.findViewById(R.id.ll_main_menu);
        // The Clubs item is clicked by its position, index 4, so at least five menu children are
        // awaited first.
        StandIn.await("the side menu", () -> menu.getChildCount() > 4);
        menu.getChildAt(4).performClick();
        // The click starts the list after a delay, so one second of main-looper time runs before
        // the started Intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ClubsListActivityNew.class.getName(), opened.getComponent().getClassName());

        ClubsListActivityNew list = Robolectric.buildActivity(ClubsListActivityNew.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvTeamList);
        StandIn.await("both clubs", () -> rows.getAdapter().getItemCount() == 2);
        // HomeFeedJobTest.row returns the first row's view, and all three columns are checked in
        // that row.
        View row = HomeFeedJobTest.row(rows, 0); // the counts side by side, each over its label
        Rect matches = place(row.findViewById(R.id.tv_matches));
        // Each pair is a count's view id followed by its label's view id.
        for (int[] column : new int[][]{{R.id.tv_matches_value, R.id.tv_matches}, {R.id.tv_runs_value, R.id.tv_runs}, {R.id.tv_wickets_value, R.id.tv_wickets}}) {
            Rect count = place(row.findViewById(column[0])), label = place(row.findViewById(column[1]));
            // Centres may differ by 1 pixel from rounding. The count's bottom must equal its
            // label's top, so they stack with no gap, and every label's top must equal the matches
            // label's top, so they sit in one line.
            assertEquals(count.centerX(), label.centerX(), 1);
            assertEquals(count.bottom, label.top);
            assertEquals(matches.top, label.top);
        }

        ((TextView) list.findViewById(R.id.et_search)).setText("lahore");
        // The lowercase query must match "Lahore Gymkhana", leaving one of the two rows.
        list.findViewById(R.id.tvSearch).performClick();
        StandIn.await("the searched club", () -> rows.getAdapter().getItemCount() == 1);
    }
}
