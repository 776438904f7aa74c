/*
 * Robolectric tests that drive the screen for choosing two opening batters and the opening bowler,
 * against the StandIn backend rule. Each test seeds a match past the toss with MatchSeed and saves
 * it for scoring. It then opens the screen the way the squad screens hand it back, and makes
 * choices through the pick helper, which opens a player dialog, taps a row and confirms. A full
 * set of choices is expected to start the dashboard, set the first innings to InProgress and
 * change the match status. Incomplete or duplicate choices are expected to show a snackbar, read
 * by message, and leave the innings NotStarted.
 */
package com.drareren.crickslab.Umpire.Activities.Striker;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: the openers and the first bowler of an innings, once the toss is done and the squads are confirmed. */
@RunWith(AppTestRunner.class)
public class StartInningsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void aliAndBabarOpenAndEmadBowls() {
        // The seed is created and saved before the screen is built, because
        // openAsTheSquadScreensReturn creates the activity at once.
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss();
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        StartFirstInningActivity screen = openAsTheSquadScreensReturn();

        // Rows 0 and 1 of the batter lists give two different openers. Row 0 of the bowler list is
        // a separate list, so it does not clash with the first batter.
        pick(screen, R.id.firstBatsman_Striker, 0);
        pick(screen, R.id.secondBatsman_striker, 1);
        pick(screen, R.id.ly_bowler_Striker, 0);
        // The striker label shows the first batter picked, the seeded player at row 0.
        assertEquals("Ali", ((TextView) screen.findViewById(R.id.txt_Striker)).getText().toString());
        screen.findViewById(R.id.btn_start_match_Flip).performClick();

        // peekNextStartedActivity leaves the intent queued, so the poll can repeat until the start
        // request has been answered and the dashboard is launched.
        await("the scoring screen", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && DashboardActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // inningOrder 1 selects the first innings among the rows stored in the backend table.
        JsonObject inning = backend.table("innings").first(i -> i.get("inningOrder").getAsInt() == 1);
        assertEquals("InProgress", inning.get("inningStatus").getAsString());
        // refresh reloads the match from the backend, so the status read here is the one written
        // by the start.
        JsonObject match = seed.refresh();
        assertEquals(3, match.getAsJsonObject("status").get("id").getAsInt());
    }

    @Test
    public void bothBattersAndTheBowlerAreNeededAndTheBattersMustDiffer() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss();
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        StartFirstInningActivity screen = openAsTheSquadScreensReturn();
        // The checks fire in order: a missing second batter is reported first, then two identical
        // rows (0 and 0), then a missing bowler.
        pick(screen, R.id.firstBatsman_Striker, 0);
        screen.findViewById(R.id.btn_start_match_Flip).performClick();
        assertEquals("Please select batter", message(screen));
        pick(screen, R.id.secondBatsman_striker, 0);
        screen.findViewById(R.id.btn_start_match_Flip).performClick();
        assertEquals("Please select two different batter", message(screen));
        pick(screen, R.id.secondBatsman_striker, 1);
        screen.findViewById(R.id.btn_start_match_Flip).performClick();
        assertEquals("Please select bowler", message(screen));
        // None of the three refused clicks changed the stored first innings.
        assertEquals("NotStarted", backend.table("innings").first(i -> i.get("inningOrder").getAsInt() == 1).get("inningStatus").getAsString());
    }

    /** The squad screens bring this screen back with "isSquad" once both squads are confirmed. */
    static StartFirstInningActivity openAsTheSquadScreensReturn() {
        // The activity is only created and started here, so the "isSquad" intent arrives through
        // newIntent before postCreate and resume, as it does when a squad screen returns.
        ActivityController<StartFirstInningActivity> controller = Robolectric.buildActivity(StartFirstInningActivity.class).create().start();
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), StartFirstInningActivity.class).putExtra("isSquad", true));
        return controller.postCreate(null).resume().visible().get();
    }

    /** Opens a player list and picks the row at this position. */
    static void pick(StartFirstInningActivity screen, int opener, int row) {
        screen.findViewById(opener).performClick();
        // The wait needs more than row children in the list, so that getChildAt(row) exists. For
        // example, row 1 needs at least two laid-out rows.
        await("the players", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getChildCount() > row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RecyclerView) dialog.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.clMainContent).performClick();
        // btnYes confirms the tapped row. The dialog's closing is then taken as the sign that the
        // pick was applied.
        dialog.findViewById(R.id.btnYes).performClick();
        await("the pick", () -> !dialog.isShowing());
    }

    static String message(android.app.Activity screen) {
        // Idling the main looper lets a posted snackbar appear before it is looked up. If no
        // snackbar text view is found in the decor view, null is returned.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TextView text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
