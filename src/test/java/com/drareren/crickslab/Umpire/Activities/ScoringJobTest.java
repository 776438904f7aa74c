/*
 * Tests end-to-end scoring on DashboardActivity, with helpers shared by the other scoring tests in
 * this package. Each test seeds a match with its first innings started and saves it for scoring.
 * It then opens the scoring screen, waits for the score to read 0/0, and taps the run, extra and
 * out buttons. Every step waits on a visible result, such as the score text, a dialog or a
 * fragment tag, before the next one. Outcomes are checked on the screen and in the innings the
 * backend rule returns. The public static helpers here are await, awaitDialog, clickOutType and
 * message.
 */
package com.drareren.crickslab.Umpire.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: ball-by-ball scoring of a match under way, on the scoring screen the match list opens. */
@RunWith(AppTestRunner.class)
public class ScoringJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void scoresRunsAWicketAndTheNextBatter() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        // The screen is built with no intent, so the match reaches it only through what
        // saveForScoring stores.
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView score = screen.findViewById(R.id.tv_score);
        // A score of 0/0 marks that the match has loaded; read earlier, the score could still show
        // the layout's own text.
        await("the match loaded", () -> "0/0".equals(score.getText().toString()));

        screen.findViewById(R.id.btn_run_4).performClick();
        await("a four", () -> "4/0".equals(score.getText().toString()));
        // The single is an odd run, so the batters change ends and the starred striker becomes
        // Babar.
        screen.findViewById(R.id.btn_run_1).performClick();
        await("a single", () -> "5/0".equals(score.getText().toString()));
        assertEquals("Babar *", ((TextView) screen.findViewById(R.id.tv_striker)).getText().toString());

        screen.findViewById(R.id.btn_out).performClick();
        Dialog outTypes = awaitDialog(R.id.list);
        clickOutType(outTypes, "Bowled");
        // After Bowled the screen adds a DialogFragment tagged wicket. Its view is made later
        // still, hence the second wait for btnYes.
        await("the wicket summary", () -> screen.getSupportFragmentManager().findFragmentByTag("wicket") != null);
        DialogFragment summary = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("wicket");
        await("the summary page", () -> summary.getView() != null && summary.getView().findViewById(R.id.btnYes) != null);
        summary.getView().findViewById(R.id.btnYes).performClick();

        // Confirming the summary leads to the next-batter dialog.
        bringInChand(screen);

        // Expects 5 runs and 1 wicket: the four plus the single, then Babar bowled. The screen's
        // score must agree.
        JsonObject inning = seed.refresh().getAsJsonArray("innings").get(0).getAsJsonObject();
        assertEquals(5, inning.get("runs").getAsInt());
        assertEquals(1, inning.get("wickets").getAsInt());
        assertEquals("5/1", score.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOverStripOpensThisOversBalls() {
        new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings().saveForScoring(RuntimeEnvironment.getApplication());
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView score = screen.findViewById(R.id.tv_score);
        await("the match loaded", () -> "0/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_run_2).performClick();
        await("a two", () -> "2/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_wide).performClick();
        ((android.widget.RadioButton) awaitDialog(R.id.rgBalls).findViewById(R.id.rbBallTwo)).setChecked(true);
        // A wide with the two-runs option counts 1 for the wide plus 2, so 2/0 becomes 5/0.
        await("a wide and two runs", () -> "5/0".equals(score.getText().toString()));

        // Tapping the this-over strip only records a started intent. That intent is taken from the
        // screen's shadow and used to build BallsListActivity by hand.
        Screens.tap(screen.findViewById(R.id.ll_this_over));
        BallsListActivity balls = Robolectric.buildActivity(BallsListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView list = balls.findViewById(R.id.rv_balls);
        // Both the adapter count and the attached children must be 2 before getChildAt(1) can be
        // read.
        await("the over's balls", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The second ball is the wide, shown as WD with its 3 runs.
        assertEquals("WD 3", ((TextView) list.getChildAt(1).findViewById(R.id.tvBalls)).getText().toString());
    }

    /** A turn of the phone with a scoring popup open closes the popup, and the scoring goes on. */
    @Test
    public void aTurnOfThePhoneWithAPopupOpenClosesItAndTheScoringGoesOn() {
        new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings().saveForScoring(RuntimeEnvironment.getApplication());
        ActivityController<DashboardActivity> scoring = Robolectric.buildActivity(DashboardActivity.class).setup();
        // Retired Hurt and Run Out leave the score at 0/0, which each next turn waits for, so
        // dropping those popups records nothing.
        turnWithPopupOpen(scoring, "Retired Hurt", "retire", 2);
        turnWithPopupOpen(scoring, "Run Out", "runOut", 3);
        // The Bowled turn drops the wicket summary popup. As the checks below show, the wicket
        // still stands and the next-batter dialog still comes.
        turnWithPopupOpen(scoring, "Bowled", "wicket", 1);

        // After the recreates, scoring.get() is the newest activity instance, not the one setup()
        // first returned.
        DashboardActivity screen = scoring.get();
        bringInChand(screen);
        assertEquals("0/1", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
    }

    /** Opens the popup of this out type and, once it holds its first pages, turns the phone: the popup is gone. */
    private static void turnWithPopupOpen(ActivityController<DashboardActivity> scoring, String outType, String tag, int pages) {
        // Read from the controller on every call because recreate() swaps the activity instance.
        DashboardActivity screen = scoring.get();
        await("the match loaded", () -> "0/0".equals(((TextView) screen.findViewById(R.id.tv_score)).getText().toString()));
        screen.findViewById(R.id.btn_out).performClick();
        clickOutType(awaitDialog(R.id.list), outType);
        // pages is the exact number of child fragments the popup must hold before the turn: 2 for
        // retire, 3 for runOut, 1 for wicket.
        await("the " + tag + " popup's pages", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments().size() == pages);
        // recreate() plays the turn: the activity is destroyed and built again within the same
        // controller.
        scoring.recreate();
        assertNull(scoring.get().getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** Picks the first of the two batters to come, Chand, in the next-batter dialog; he takes strike. */
    private static void bringInChand(DashboardActivity screen) {
        // Relies on Chand being the first of exactly two rows; another order would bring in the
        // other batter, and the Chand * wait would fail.
        Dialog batters = awaitDialog(R.id.heading_two);
        RecyclerView list = batters.findViewById(R.id.list);
        await("the batters to come", () -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.clMainContent).performClick();
        batters.findViewById(R.id.btnYes).performClick();
        await("Chand in", () -> "Chand *".equals(((TextView) screen.findViewById(R.id.tv_striker)).getText().toString()));
    }

    /** Picks an out type by its title in the out type dialog. */
    public static void clickOutType(Dialog dialog, String title) {
        RecyclerView types = dialog.findViewById(R.id.list);
        await("the out types", () -> types.getChildCount() > 0);
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            int position = i;
            // RecyclerView binds only rows on screen, so each position is scrolled to and awaited
            // before its view holder is read.
            types.scrollToPosition(position);
            await("out type " + position, () -> types.findViewHolderForAdapterPosition(position) != null);
            View row = types.findViewHolderForAdapterPosition(position).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.tv_out_type)).getText().toString())) {
                // The title is read from tv_out_type, but the click goes to txtOutYpe in the same
                // row.
                row.findViewById(R.id.txtOutYpe).performClick();
                return;
            }
        }
        // Reached only when no position carries the title, naming the title that was missing.
        throw new AssertionError("no out type " + title);
    }

    /** The message the screen shows at its foot (the app's snackbar), or null. */
    public static String message(android.app.Activity screen) {
        // Idling the main looper first runs any posted work that shows the snackbar.
        shadowOf(Looper.getMainLooper()).idle();
        // Searched in the window's decor view. Null comes back when no snackbar text view is
        // there.
        TextView text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The newest dialog once it shows a view with this id. */
    public static Dialog awaitDialog(int viewId) {
        // A showing dialog without the view is not the one wanted, so the wait goes on until the
        // newest dialog has it.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        // Read again after the wait; it is the dialog that met the condition unless another one
        // opened in between.
        return ShadowDialog.getLatestDialog();
    }

    /** StandIn.awaitTimed: the app's clock moves on too, so posted work and frames run. */
    public static void await(String what, BooleanSupplier condition) {
        StandIn.awaitTimed(what, condition);
    }
}
