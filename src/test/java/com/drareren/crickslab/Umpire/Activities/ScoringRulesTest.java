/*
 * Checks the scoring rules of DashboardActivity one at a time. These are wides and no balls, a
 * finished over and the bowler change, undo, a run out, a penalty, retired hurt, a substitute and
 * the end of an innings. openScoring seeds a match with the first innings started and opens the
 * screen at 0/0 before each test. A test that changes the backend first builds the screen again so
 * it loads the change. Multi-page popups are found by fragment tag and their pages by class among
 * the popup's child fragments, with each page move awaited on the pager's current item. Results
 * are read on the screen and in the innings row or its #events list held by the backend rule.
 */
package com.drareren.crickslab.Umpire.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.competition.ActionOptionsFragment;
import app.competition.DeliveryOptionsFragment;
import app.competition.ExtraRunFragment;
import app.competition.PenaltyRunsFragment;
import app.competition.PlayerSelectionFragment;
import app.competition.PlayerSelectionFragment2;
import app.competition.RunOutOptionsFragment;
import app.competition.RunOutOptionsFragment2;
import app.competition.RunOutOptionsFragment3;
import app.competition.RunOutOptionsFragment4;
import app.popup.MatchPopupFragment;
import app.popup.PenaltyDialogFragment;
import app.popup.ScheduleDialogFragment;
import app.popup.SelectionPopupFragment;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The scoring rules the scoring screen rests on: extras, overs and bowler changes, undo, the end of an innings. */
@RunWith(AppTestRunner.class)
public class ScoringRulesTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * The seeded match, used to refresh and read innings from the backend.
     */
    private MatchSeed seed;
    /**
     * Replaced by a freshly built screen in theLastMansNoBallOffNoBatGivesByes and
     * aSubstituteFieldsForAPlayerOfTheBowlingSide.
     */
    private DashboardActivity screen;
    /**
     * The tv_score of the first screen. The substitute test does not reassign it after rebuilding
     * the screen, so that test reads tv_score afresh.
     */
    private TextView score;

    @Before
    public void openScoring() {
        seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        score = screen.findViewById(R.id.tv_score);
        await("the match loaded", () -> "0/0".equals(score.getText().toString()));
    }

    @Test
    public void aWideCountsItsRunButIsNoBallOfTheOver() {
        // A wide opens a runs dialog holding rgBalls; checking a radio button submits it with no
        // further click.
        screen.findViewById(R.id.btn_wide).performClick();
        Dialog runs = awaitDialog(R.id.rgBalls);
        ((RadioButton) runs.findViewById(R.id.rbBallZero)).setChecked(true);
        await("the wide", () -> "1/0".equals(score.getText().toString()));
        // Zero extra runs still give 1 for the wide, and the overs stay at 0.0 because the ball is
        // not legal.
        assertTrue(overs().startsWith("(0.0"));

        screen.findViewById(R.id.btn_wide).performClick();
        runs = awaitDialog(R.id.rgBalls);
        ((RadioButton) runs.findViewById(R.id.rbBallTwo)).setChecked(true);
        // The second wide with two runs adds 1 + 2, so 1/0 becomes 4/0.
        await("a wide with two run", () -> "4/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_run_0).performClick();
        await("a dot ball", () -> overs().startsWith("(0.1"));
        // Only the dot ball counts as faced: 0 runs from 1 ball. The backend innings holds all 4
        // runs from the wides.
        assertEquals("0 (1)", ((TextView) screen.findViewById(R.id.tv_striker_runs)).getText().toString());
        assertEquals(4, inning().get("runs").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void oddRunsChangeEndsAndAFinishedOverNeedsAnotherBowler() {
        // One run from the first ball changes ends.
        screen.findViewById(R.id.btn_run_1).performClick();
        await("a single", () -> "Babar *".equals(striker()));
        screen.findViewById(R.id.btn_wide).performClick(); // the over has seven balls
        ((RadioButton) awaitDialog(R.id.rgBalls).findViewById(R.id.rbBallZero)).setChecked(true);
        await("the wide", () -> "2/0".equals(score.getText().toString()));
        // Balls 2 to 6 are dots, and each waits for the overs of the ball before it. Ball 2 waits
        // for (0.1 and ball 6 for (0.5, after which the sixth legal ball ends the over.
        for (int ball = 2; ball <= 6; ball++) {
            // A new local on every pass so the lambda can capture it.
            String overs = "(0." + (ball - 1);
            await("ball " + (ball - 1), () -> overs().startsWith(overs));
            screen.findViewById(R.id.btn_run_0).performClick();
        }
        // The over summary is a DialogFragment tagged over. Its strip holds one chip per ball, six
        // legal plus the wide, hence 7.
        DialogFragment summary = awaitFragment("over");
        ViewGroup balls = summary.getView().findViewById(R.id.ll_scoring_strip);
        assertEquals(7, balls.getChildCount());
        Screens.tap(balls.getChildAt(6)); // a finger reaches the over's last chip
        Screens.tap(summary.getView().findViewById(R.id.btnYes));

        Dialog bowlers = awaitDialog(R.id.heading_two);
        RecyclerView list = bowlers.findViewById(R.id.list);
        // Three bowlers are offered, and Emad, who bowled the over just ended, must not be among
        // them.
        await("the bowlers", () -> list.getChildCount() == 3);
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue("the last over's bowler is not offered", !"Emad".equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()));
        // The first row turns out to be Faheem, as the wait on tv_bowler shows.
        list.getChildAt(0).findViewById(R.id.clMainContent).performClick();
        bowlers.findViewById(R.id.btnYes).performClick();
        await("Faheem bowls", () -> "Faheem".equals(((TextView) screen.findViewById(R.id.tv_bowler)).getText().toString()));
        // At the end of the over the batters changed ends: Ali faces again.
        assertEquals("Ali *", striker());
    }

    @Test
    public void undoTakesBackTheLastBall() {
        screen.findViewById(R.id.btn_run_4).performClick();
        await("a four", () -> "4/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_undo).performClick();
        // Undo asks first, and confirm() presses the alert's positive button.
        confirm();
        await("the four taken back", () -> "0/0".equals(score.getText().toString()));
        // The backend loses the four as well, not just the screen.
        assertEquals(0, inning().get("runs").getAsInt());
    }

    @Test
    public void undoWithNoBallBowledIsRefusedAndSaysWhy() {
        screen.findViewById(R.id.btn_undo).performClick();
        confirm();
        // With no ball bowled, confirming undo brings a snackbar with this text, and the score
        // does not move.
        await("the refusal", () -> "There is no ball to undo".equals(ScoringJobTest.message(screen)));
        assertEquals("0/0", score.getText().toString());
    }

    @Test
    public void theLastBallOfTheOversEndsTheInningsAndTheChaseStarts() {
        // A one-element array so the lambda below can name the expected next bowler.
        String[] bowlers = {"Faheem"};
        // Two overs of six twos: 12 balls and 24 runs, which end the innings in this seeded match.
        for (int over = 0; over < 2; over++) {
            for (int ball = 1; ball <= 6; ball++) {
                int before = ball - 1;
                String overs = "(" + over + "." + before;
                // Waits for the count before each click; for example, over 1 ball 1 waits for
                // (1.0, so each click follows the previous ball's update.
                await("ball " + over + "." + before, () -> overs().startsWith(overs));
                screen.findViewById(R.id.btn_run_2).performClick();
            }
            // Only the first over needs a new bowler; after the second the innings ends instead.
            if (over == 0) {
                awaitFragment("over").getView().findViewById(R.id.btnYes).performClick();
                Dialog picker = awaitDialog(R.id.heading_two);
                RecyclerView list = picker.findViewById(R.id.list);
                await("the bowlers", () -> list.getChildCount() == 3);
                list.getChildAt(0).findViewById(R.id.clMainContent).performClick();
                picker.findViewById(R.id.btnYes).performClick();
                await("the next over", () -> bowlers[0].equals(((TextView) screen.findViewById(R.id.tv_bowler)).getText().toString()));
            }
        }
        // The end of the innings shows as an AlertDialog; confirming it starts
        // StartFirstInningActivity with isDashboard true.
        await("the end of the innings", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        await("the next innings screen", () -> {
            // peekNextStartedActivity leaves the intent queued, so every pass of the wait can look
            // at it.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && StartFirstInningActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getBooleanExtra("isDashboard", false);
        });
        JsonObject match = seed.refresh();
        assertEquals("Completed", seed.inning(0).get("inningStatus").getAsString());
        assertEquals(24, seed.inning(0).get("runs").getAsInt());
        // The chase target is the first innings' 24 runs plus one, 25.
        assertEquals(25, seed.inning(1).get("targetRuns").getAsInt());
        assertNotNull(match);
    }

    @Test
    public void aNoBallsRunsFromTheBatAreTheBattersAndTheNextBallIsAFreeHit() {
        // noBallFromTheBat leaves the popup on its runs page, the ExtraRunFragment.
        MatchPopupFragment popup = noBallFromTheBat();
        View runs = page(popup, ExtraRunFragment.class);
        runs.findViewById(R.id.txt4Runs).performClick();
        runs.findViewById(R.id.btnYes).performClick();

        // Expects 1 for the no ball plus 4 from the bat, 5/0. The 4 are the striker's, and the
        // overs stay at 0.0.
        await("the no ball", () -> "5/0".equals(score.getText().toString()));
        assertTrue(((TextView) screen.findViewById(R.id.tv_striker_runs)).getText().toString().startsWith("4 ("));
        assertTrue(overs().startsWith("(0.0"));
        // The ball after the no ball is a free hit, shown by tv_free_hit.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_free_hit).getVisibility());

        // Bowled off a free hit is not out: the stand-in refuses it and the screen says why.
        screen.findViewById(R.id.btn_out).performClick();
        ScoringJobTest.clickOutType(awaitDialog(R.id.list), "Bowled");
        // The refusal shows as a snackbar naming the free hit. The score and the backend's wickets
        // stay as they were.
        await("the refusal", () -> ScoringJobTest.message(screen) != null && ScoringJobTest.message(screen).contains("free hit"));
        assertEquals("5/0", score.getText().toString());
        assertEquals(0, inning().get("wickets").getAsInt());
    }

    @Test
    public void aNoBallsRunsPickedStayWhenThePopupGoesBackAndComesAgain() {
        MatchPopupFragment popup = noBallFromTheBat();
        page(popup, ExtraRunFragment.class).findViewById(R.id.txt4Runs).performClick();
        // Goes to page 0, then to page 2, the runs page. Idling between lets the pager settle on
        // page 0 first.
        popup.viewPager.setCurrentItem(0); // back to the first page, then on to the runs again
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        popup.viewPager.setCurrentItem(2);
        View runs = page(popup, ExtraRunFragment.class);
        // The 4 picked earlier must still be checked when the runs page comes back.
        assertTrue(((RadioButton) runs.findViewById(R.id.txt4Runs)).isChecked());
        runs.findViewById(R.id.btnYes).performClick();

        await("the no ball", () -> "5/0".equals(score.getText().toString()));
    }

    /** A no ball, over-footed, its runs from the bat: the popup on its runs page. */
    private MatchPopupFragment noBallFromTheBat() {
        screen.findViewById(R.id.btn_no_ball).performClick();
        // The no ball popup is a MatchPopupFragment tagged noBall.
        MatchPopupFragment popup = awaitPopup("noBall");
        page(popup, RunOutOptionsFragment.class).findViewById(R.id.iv_FirstAction).performClick(); // over-footed
        // Each pick moves the pager by itself. Waiting on getCurrentItem keeps the next lookup
        // from taking the page just left.
        await("where the runs came from", () -> popup.viewPager.getCurrentItem() == 1);
        page(popup, RunOutOptionsFragment3.class).findViewById(R.id.iv_FirstAction).performClick(); // from the bat
        await("the runs", () -> popup.viewPager.getCurrentItem() == 2);
        return popup;
    }

    @Test
    public void theLastMansNoBallOffNoBatGivesByes() {
        // Ali and Chand bowled: Dawood, the last man in, stands with Babar.
        int inning = seed.inning(0).get("id").getAsInt();
        // Two wickets, each followed by a new batter, 103 then 104, posted at the striker end.
        for (int next : new int[]{103, 104}) {
            // An out ball with no runs in the first over; for innings 7 that is over 7001.
            seed.call("POST", "innings/" + inning + "/overs/" + (inning * 1000 + 1) + "/ball", Json.obj("isFine", 1, "isOut", 1, "outType", 2));
            seed.call("POST", "innings/" + inning + "/batting", Json.obj("batsman_id", next, "strikerEnd", "Yes"));
        }
        // The screen from openScoring loaded before these posts, so a new one is built to load the
        // two wickets.
        screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        score = screen.findViewById(R.id.tv_score);
        await("the last man in", () -> "0/2".equals(score.getText().toString()));

        screen.findViewById(R.id.btn_no_ball).performClick();
        // Here the noBall tag holds a SelectionPopupFragment instead of a MatchPopupFragment;
        // lastManChoice stays null until its page exists.
        await("the choice", () -> lastManChoice() != null);
        lastManChoice().findViewById(R.id.iv_thirdAction).performClick(); // the bat did not touch it
        ((RadioButton) awaitDialog(R.id.rgBalls).findViewById(R.id.rbBallTwo)).setChecked(true);

        // Expects 1 for the no ball plus 2 runs, 3/2, none of them the striker's.
        await("the no ball", () -> "3/2".equals(score.getText().toString()));
        // The last event of any type in the innings' #events, here the no ball just stored, must
        // record its runs as byes.
        JsonArray events = backend.table("innings").find(inning).getAsJsonArray("#events");
        JsonObject ball = events.get(events.size() - 1).getAsJsonObject();
        assertEquals("bye", ball.get("noBallRunsType").getAsString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_striker_runs)).getText().toString().startsWith("0 ("));
    }

    /** The page of the last man's no ball popup (type 96), once it shows. */
    private View lastManChoice() {
        Fragment popup = screen.getSupportFragmentManager().findFragmentByTag("noBall");
        // Null while the noBall fragment is missing, is another popup class or has no view yet.
        if (!(popup instanceof SelectionPopupFragment) || popup.getView() == null) return null;
        for (Fragment f : popup.getChildFragmentManager().getFragments())
            if (f instanceof ActionOptionsFragment && f.getView() != null) return f.getView();
        return null;
    }

    @Test
    public void aRunOutCountsTheRunCompletedAndTheFielders() {
        screen.findViewById(R.id.btn_out).performClick();
        ScoringJobTest.clickOutType(awaitDialog(R.id.list), "Run Out");
        MatchPopupFragment popup = awaitPopup("runOut");
        page(popup, RunOutOptionsFragment.class).findViewById(R.id.iv_FirstAction).performClick(); // Ali is out
        await("the fielder page", () -> popup.viewPager.getCurrentItem() == 1);
        // Row 1 of the fielders; the stored field_by below is 202.
        pickRow(page(popup, PlayerSelectionFragment.class), 1); // Faheem ran him out
        await("the assist page", () -> popup.viewPager.getCurrentItem() == 2);
        pickRow(page(popup, PlayerSelectionFragment2.class), 2); // Ghani threw it in
        await("the runs page", () -> popup.viewPager.getCurrentItem() == 3);
        View runs = page(popup, ExtraRunFragment.class);
        // One run completed, and rbYes marks the batters as having crossed.
        runs.findViewById(R.id.txt1Runs).performClick();
        ((RadioButton) runs.findViewById(R.id.rbYes)).setChecked(true);
        runs.findViewById(R.id.btnYes).performClick();

        // Expects 1 run and 1 wicket.
        await("the run out", () -> "1/1".equals(score.getText().toString()));
        // The stored ball must hold out type 8, Ali's id 101 as the batter out, 202 and 203 as
        // fielder and assist, and the crossing.
        JsonObject ball = lastBall();
        assertEquals(8, ball.get("outType").getAsInt());
        assertEquals(101, ball.get("retired_id").getAsInt());
        assertEquals(202, ball.get("field_by").getAsInt());
        assertEquals(203, ball.get("assisted_by").getAsInt());
        assertEquals(1, ball.get("isBatsmanCrossed").getAsInt());
    }

    @Test
    public void aPenaltyOnTheFieldingSideGoesToTheBattingSide() {
        screen.findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The penalty item goes straight to the PopupMenu's click listener, read from its shadow,
        // instead of being tapped.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_penalty));
        // The penalty popup exists before its pages do, so the wait also needs at least one child
        // fragment.
        await("the penalty popup", () -> screen.getSupportFragmentManager().findFragmentByTag("penalty") instanceof PenaltyDialogFragment
                && ((PenaltyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("penalty")).getChildFragmentManager().getFragments().size() > 0);
        PenaltyDialogFragment popup = (PenaltyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("penalty");
        // Any RunOutOptionsFragment4 view is taken; its second action picks the fielding side.
        pageOf(popup, RunOutOptionsFragment4.class, v -> true).findViewById(R.id.iv_SecondAction).performClick(); // the fielding side faces it
        await("the reasons page", () -> popup.viewPager.getCurrentItem() == 1);
        // Only the fielding side's offences are offered on the page shown.
        View runs = pageOf(popup, PenaltyRunsFragment.class, v -> ((RadioGroup) v.findViewById(R.id.rg_reason)).getChildCount() == 3);
        RadioGroup reasons = runs.findViewById(R.id.rg_reason);
        // This reason must already be checked when the page shows.
        assertEquals("Ball hit the fielding helmet", ((RadioButton) reasons.findViewById(reasons.getCheckedRadioButtonId())).getText().toString());
        ((EditText) runs.findViewById(R.id.et_penalty_runs)).setText("5");
        // With 5 runs typed, lable_willbe must read LIO's.
        assertEquals("LIO's", ((TextView) runs.findViewById(R.id.lable_willbe)).getText().toString());
        runs.findViewById(R.id.btn_apply).performClick();

        // Penalty runs go to the batting side's total, 5/0, and take no ball of the over.
        await("the penalty runs", () -> "5/0".equals(score.getText().toString()));
        assertTrue(overs().startsWith("(0.0"));
        assertEquals(5, inning().get("runs").getAsInt());
    }

    @Test
    public void aRetiredHurtBatterIsNoWicketAndNoBall() {
        screen.findViewById(R.id.btn_out).performClick();
        ScoringJobTest.clickOutType(awaitDialog(R.id.list), "Retired Hurt");
        // The retire popup is a ScheduleDialogFragment, awaited until it holds a page.
        await("the retire popup", () -> screen.getSupportFragmentManager().findFragmentByTag("retire") instanceof ScheduleDialogFragment
                && ((ScheduleDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("retire")).getChildFragmentManager().getFragments().size() > 0);
        ScheduleDialogFragment popup = (ScheduleDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("retire");
        pageOf(popup, RunOutOptionsFragment2.class, v -> true).findViewById(R.id.iv_FirstAction).performClick(); // Ali retires
        await("the delivery page", () -> popup.viewPager.getCurrentItem() == 1);
        pageOf(popup, DeliveryOptionsFragment.class, v -> true).findViewById(R.id.btnYes).performClick();

        // After the delivery page, the same wicket summary as a dismissal follows.
        awaitFragment("wicket").getView().findViewById(R.id.btnYes).performClick();
        Dialog batters = awaitDialog(R.id.heading_two);
        RecyclerView list = batters.findViewById(R.id.list);
        await("the batters to come", () -> list.getChildCount() > 0);
        // Chand's row is clicked wherever it sits, so the list's order does not matter here.
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Chand".equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                list.getChildAt(i).findViewById(R.id.clMainContent).performClick();
        batters.findViewById(R.id.btnYes).performClick();

        await("Chand in", () -> "Chand *".equals(striker()));
        assertEquals("0/0", score.getText().toString());
        // Retired hurt takes no wicket and no ball: 0/0, still 0.0 overs, and RH as the last chip
        // of the this-over strip.
        assertTrue(overs().startsWith("(0.0"));
        android.view.ViewGroup thisOver = screen.findViewById(R.id.ll_this_over);
        assertEquals("RH", ((TextView) thisOver.getChildAt(thisOver.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void aSubstituteFieldsForAPlayerOfTheBowlingSide() {
        // Imran, id 205, is added as a substitute straight into the backend's matches table, and
        // the screen is rebuilt so it loads him.
        backend.table("matches").get(seed.id()).getAsJsonObject("secondTeam").getAsJsonArray("players")
                .add(standin.Json.obj("id", 205, "name", "Imran", "isSubstitute", true));
        screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        await("the match loaded", () -> "0/0".equals(((TextView) screen.findViewById(R.id.tv_score)).getText().toString()));
        screen.findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_substitute));
        MatchPopupFragment popup = awaitPopup("substitute");
        View players = page(popup, PlayerSelectionFragment.class);
        RecyclerView list = players.findViewById(R.id.list);
        await("the players on the field", () -> list.getChildCount() == 4); // the substitute is not one of them
        pickRow(players, 1); // Faheem goes off
        await("the substitutes", () -> popup.viewPager.getCurrentItem() == 1);
        View subs = page(popup, PlayerSelectionFragment2.class);
        RecyclerView subList = subs.findViewById(R.id.list);
        // Imran is the only substitute offered.
        await("Imran", () -> subList.getChildCount() == 1);
        subList.getChildAt(0).findViewById(R.id.clMainContent).performClick();
        // Picking Imran brings an alert that confirm() accepts.
        confirm();

        // The substitution counts as stored once an event of type substitute appears in the first
        // innings' #events.
        await("the substitution stored", () -> {
            for (com.google.gson.JsonElement e : backend.table("innings").get(seed.inning(0).get("id").getAsInt()).getAsJsonArray("#events"))
                if ("substitute".equals(e.getAsJsonObject().get("type").getAsString())) return true;
            return false;
        });
        JsonObject event = null;
        // If there are several substitute events the last one is kept. It must name 202 going off
        // and 205 coming on.
        for (com.google.gson.JsonElement e : backend.table("innings").get(seed.inning(0).get("id").getAsInt()).getAsJsonArray("#events"))
            if ("substitute".equals(e.getAsJsonObject().get("type").getAsString())) event = e.getAsJsonObject();
        assertEquals(202, event.get("player_id").getAsInt());
        assertEquals(205, event.get("substitute_id").getAsInt());
    }

    /** The view of a popup page of this class that meets the condition, once it is made. */
    private static View pageOf(Fragment popup, Class<? extends Fragment> type, java.util.function.Predicate<View> condition) {
        // A one-element array carries the view out of the lambda, so the view returned is the one
        // that met the condition.
        View[] found = new View[1];
        await("the page " + type.getSimpleName(), () -> {
            for (Fragment f : popup.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null && condition.test(f.getView())) {
                    found[0] = f.getView();
                    return true;
                }
            return false;
        });
        return found[0];
    }

    private static void pickRow(View page, int index) {
        RecyclerView list = page.findViewById(R.id.list);
        // Waits until more than index rows are attached, so the row at index exists.
        await("the players", () -> list.getChildCount() > index);
        list.getChildAt(index).findViewById(R.id.clMainContent).performClick();
    }

    /** The last ball event the stand-in stored for the first innings. */
    private JsonObject lastBall() {
        JsonObject row = backend.table("innings").get(seed.inning(0).get("id").getAsInt());
        com.google.gson.JsonArray events = row.getAsJsonArray("#events");
        // Scans from the end and skips events of other types, such as substitute.
        for (int i = events.size() - 1; i >= 0; i--)
            if ("ball".equals(events.get(i).getAsJsonObject().get("type").getAsString())) return events.get(i).getAsJsonObject();
        throw new AssertionError("no ball");
    }

    private MatchPopupFragment awaitPopup(String tag) {
        // The tag alone is not enough: the popup must be a MatchPopupFragment with its viewPager
        // set and a first page made.
        await("the " + tag + " popup", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) instanceof MatchPopupFragment
                && ((MatchPopupFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).viewPager != null
                && ((MatchPopupFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getChildFragmentManager().getFragments().size() > 0);
        return (MatchPopupFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The view of the popup's page of this class, once it is made. */
    private static View page(MatchPopupFragment popup, Class<? extends Fragment> type) {
        await("the page " + type.getSimpleName(), () -> {
            for (Fragment f : popup.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        // Looked up again after the wait; the error is reached only if the page went away between
        // the two scans.
        for (Fragment f : popup.getChildFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        throw new AssertionError();
    }

    private JsonObject inning() {
        // Refreshes first so the innings read is the backend's current state.
        seed.refresh();
        return seed.inning(0);
    }

    private String overs() {
        // The overs text begins with a parenthesis, e.g. (0.1 after one legal ball; the tests
        // compare only its start.
        return ((TextView) screen.findViewById(R.id.tv_overs)).getText().toString();
    }

    private String striker() {
        return ((TextView) screen.findViewById(R.id.tv_striker)).getText().toString();
    }

    private DialogFragment awaitFragment(String tag) {
        await("the " + tag + " popup", () -> {
            DialogFragment f = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            // Ready once the tagged fragment has its view and a btnYes inside it.
            return f != null && f.getView() != null && f.getView().findViewById(R.id.btnYes) != null;
        });
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Yes on the alert the screen shows now. */
    static void confirm() {
        // Only an appcompat AlertDialog that is showing counts, so another kind of dialog does not
        // end the wait.
        await("a question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
