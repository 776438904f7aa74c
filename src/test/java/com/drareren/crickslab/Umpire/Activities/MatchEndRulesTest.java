/*
 * Plays the chase, the second innings of a two-over match, on the scoring screen and checks how
 * the match ends. chase moves a MatchSeed through the toss, a first innings of a single four, the
 * end of that innings and the start of the chase, which sets the target at five. open reaches the
 * scoring screen the way a scorer does, through the match list's scoring button. winTheChase
 * scores four and then one, confirms the end of the innings and returns the result popup, from
 * which the tests go on to undo, choose a player of the match, or leave. Other tests use the more
 * menu to revise the target or to end the innings level, and find the popups through the fragment
 * manager by tag.
 */
package com.drareren.crickslab.Umpire.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.LiveStudio.LiveStreamJobTest;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.constants.AppPrefs;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** The chase on the scoring screen: reaching the target, a revised target, a tie and its super over. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchEndRulesTest {
    /**
     * A fresh backend is made for each test, so every chase starts from its own seeded match.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void reachingTheTargetWinsByTheWicketsInHand() {
        // The chase must be seeded before open, because open expects the live match to be in the
        // list.
        MatchSeed seed = chase();
        DashboardActivity screen = open();
        TextView score = screen.findViewById(R.id.tv_score);
        // The first innings made 4, so the target is 4 + 1 = 5.
        assertEquals("Target 5", ((TextView) screen.findViewById(R.id.tv_target)).getText().toString());
        android.app.Dialog popup = winTheChase(screen);
        // Each team has four players, so three wickets bowl them out; with none lost, three remain
        // in hand.
        assertEquals("Tigers won by 3 wickets", ((TextView) popup.findViewById(R.id.tvTagLine)).getText().toString());
        JsonObject match = seed.refresh();
        // The status id becomes 4 here and goes back to 3 after the undo.
        assertEquals(4, match.getAsJsonObject("status").get("id").getAsInt());
        // Team 2 is the Tigers in MatchSeed, the side that chased.
        assertEquals(2, match.getAsJsonObject("matchResult").get("winning_team").getAsInt());

        // Undo on the popup takes the winning run back: the chase and the match are live again, and scoring goes on.
        assertTrue(popup.findViewById(R.id.btnundo).isShown());
        popup.findViewById(R.id.btnundo).performClick();
        // The undo takes back the single, so the score goes from 5/0 to 4/0.
        await("the run taken back", () -> "4/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_run_0).performClick();
        // The overs go four at 0.1, single at 0.2, undone back to 0.1, then the dot at 0.2, so 0.2
        // shows the dot ball was recorded.
        await("a dot ball", () -> "0.2".equals(seed.refresh().getAsJsonArray("innings").get(1).getAsJsonObject().get("totalOvers").getAsString()));
        match = seed.refresh();
        assertEquals("4/0", score.getText().toString());
        assertEquals("InProgress", seed.inning(1).get("inningStatus").getAsString());
        assertEquals(3, match.getAsJsonObject("status").get("id").getAsInt());
        // After the undo the result is either absent or JSON null.
        assertTrue(!match.has("matchResult") || match.get("matchResult").isJsonNull());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup's words are measured as drawn
    public void afterTheLastBallThePlayerOfTheMatchIsChosen() {
        MatchSeed seed = chase();
        DashboardActivity screen = open();
        android.app.Dialog popup = winTheChase(screen);
        // Saves a picture of the drawn popup under this name.
        Pictures.take(popup.getWindow().getDecorView(), "match-end-popup");
        TextView proceed = popup.findViewById(R.id.btnProceed);
        assertTrue(proceed.isShown());
        // One line means the button's label fits without wrapping at 360dp wide.
        assertEquals(1, proceed.getLineCount());
        // Proceed shows the Yes and No choice.
        proceed.performClick();
        assertTrue(popup.findViewById(R.id.btnYes).isShown());
        popup.findViewById(R.id.btnYes).performClick();

        // Waits for the dialog that holds the players' list.
        android.app.Dialog players = ScoringJobTest.awaitDialog(R.id.list);
        RecyclerView list = players.findViewById(R.id.list);
        await("the players", () -> list.getChildCount() > 0);
        // The first row's name is kept so it can be compared with the stored award.
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
        // The click goes to the row's content view rather than to the row itself.
        list.getChildAt(0).findViewById(R.id.clMainContent).performClick();
        players.findViewById(R.id.btnYes).performClick();

        // The award is stored and the scoring screen, still open, reads the match again.
        await("the match read again", () -> AppPrefs.loadMatchAssignment(screen).isPlayerOfTheMatch());
        assertEquals(name, seed.refresh().getAsJsonObject("player_of_the_match").get("name").getAsString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theEndOfMatchPopupCanBeLeftWithoutAPlayerOfTheMatch() {
        chase();
        DashboardActivity screen = open();
        android.app.Dialog popup = winTheChase(screen);
        // Proceed and then No close the popup without choosing a player.
        popup.findViewById(R.id.btnProceed).performClick();
        assertTrue(popup.findViewById(R.id.btnNo).isShown());
        popup.findViewById(R.id.btnNo).performClick();
        assertFalse(popup.isShowing());
        assertFalse(screen.isFinishing());
        // The screen still shows the winning 5/0.
        assertEquals("5/0", ((TextView) screen.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup's words are measured as drawn
    public void aRevisedTargetIsWhatTheChaseNeeds() {
        MatchSeed seed = chase();
        DashboardActivity screen = open();
        // Opens the revise-target popup, which is the fragment tagged reviseTarget.
        View popup = menu(screen, R.id.menu_revise_target, "reviseTarget");
        assertEquals(1, ((TextView) popup.findViewById(R.id.chip_end)).getLineCount());
        // Continue is chosen so new overs and runs can be entered.
        popup.findViewById(R.id.chip_continue).performClick();
        ((EditText) popup.findViewById(R.id.et_revise_overs)).setText("1");
        ((EditText) popup.findViewById(R.id.et_revise_runs)).setText("10");
        // Saving without a reason is refused and the reason field shows the required error.
        popup.findViewById(R.id.btnYes).performClick();
        assertEquals(screen.getString(R.string.required), String.valueOf(((EditText) popup.findViewById(R.id.et_revise_reason)).getError()));
        ((EditText) popup.findViewById(R.id.et_revise_reason)).setText("Rain, one over");
        popup.findViewById(R.id.btnYes).performClick();

        // The new target is exactly the runs entered, 10, not 10 + 1.
        await("the new target", () -> "Target 10".equals(((TextView) screen.findViewById(R.id.tv_target)).getText().toString()));
        JsonObject chase = seed.refresh().getAsJsonArray("innings").get(1).getAsJsonObject();
        assertEquals(10, chase.get("targetRuns").getAsInt());
        assertEquals(1, chase.get("overs").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup's words are measured as drawn
    public void aChaseEndedLevelIsATieSettledByASuperOver() {
        MatchSeed seed = chase();
        DashboardActivity screen = open();
        // A four brings the score level with the first innings' 4.
        screen.findViewById(R.id.btn_run_4).performClick();
        await("a four", () -> "4/0".equals(((TextView) screen.findViewById(R.id.tv_score)).getText().toString()));

        // The innings is ended from the menu, level with the first.
        screen.findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup menu's listener is called directly with the end-innings item.
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_end_innings));
        // Waits until the alert's list of end types has an adapter.
        await("the end types", () -> alert() != null && alert().getListView() != null && alert().getListView().getAdapter() != null);
        android.widget.ListView types = alert().getListView();
        int declared = -1;
        // Declared is found by its label rather than by its position in the list.
        for (int i = 0; i < types.getAdapter().getCount(); i++) if ("Declared".equals(types.getAdapter().getItem(i).toString())) declared = i;
        // performItemClick needs a row view, so getView builds one for that position.
        types.performItemClick(types.getAdapter().getView(declared, null, types), declared, declared);

        // The tie popup is looked up under the same reviseTarget tag.
        await("the tie popup", () -> screen.getSupportFragmentManager().findFragmentByTag("reviseTarget") != null
                && screen.getSupportFragmentManager().findFragmentByTag("reviseTarget").getView() != null);
        // With 4 runs each, the match result is already recorded as a tie before any choice is
        // made.
        assertEquals("Tie", seed.refresh().getAsJsonObject("matchResult").get("result").getAsString());
        View popup = screen.getSupportFragmentManager().findFragmentByTag("reviseTarget").getView();
        // On this popup tv_team1 holds the super-over choice, not a team name.
        assertEquals("Super over", ((TextView) popup.findViewById(R.id.tv_team1)).getText().toString());
        assertEquals(1, ((TextView) popup.findViewById(R.id.tv_team1)).getLineCount());
        popup.findViewById(R.id.cv_team_1st).performClick(); // super over
        popup.findViewById(R.id.btnYes).performClick();

        // peekNextStartedActivity leaves the intent queued; the super over begins by starting the
        // screen that picks the openers.
        await("the super over's openers", () -> {
            Intent next = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity();
            return next != null && com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity.class.getName().equals(next.getComponent().getClassName());
        });
        JsonObject match = seed.refresh();
        // The two innings played plus the super over's two make four.
        assertEquals(4, match.getAsJsonArray("innings").size());
        assertEquals(3, match.getAsJsonObject("status").get("id").getAsInt());
    }

    /** Lions declared at 4 for none; Tigers chase 5, Emad and Faheem open, Ali bowls. */
    private MatchSeed chase() {
        // Lions win the toss and bat, and Ali and Babar open against Emad (ids 101, 102 and 201).
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        int first = seed.inning(0).get("id").getAsInt();
        // The over id is the innings id times 1000 plus 1, the same rule MatchSeed.bowl uses;
        // innings 7 gives over 7001.
        seed.call("POST", "innings/" + first + "/overs/" + (first * 1000 + 1) + "/ball", Json.obj("runs", 4, "isFine", 1, "played_by", 101));
        seed.call("POST", "innings/" + first + "/end-inning", Json.obj("end_type", 4));
        // Refreshed so that inning(1) reads the second innings as it is now stored.
        seed.refresh();
        // Emad (201) and Faheem (202) open the chase, and Ali (101) bowls.
        seed.call("POST", "innings/" + seed.inning(1).get("id").getAsInt() + "/start-inning",
                Json.obj("first_batsman", 201, "second_batsman", 202, "bowler_id", 101));
        // Refreshed again so the returned seed holds the chase already started.
        seed.refresh();
        return seed;
    }

    /** Four and one: the target is reached, the innings ends and with it the match; the end-of-match popup shows the result. */
    private static android.app.Dialog winTheChase(DashboardActivity screen) {
        TextView score = screen.findViewById(R.id.tv_score);
        screen.findViewById(R.id.btn_run_4).performClick();
        await("a four", () -> "4/0".equals(score.getText().toString()));
        screen.findViewById(R.id.btn_run_1).performClick();
        // The single takes the score to 5, which ends the innings, so an alert is expected as
        // well.
        await("the end of the innings", () -> "5/0".equals(score.getText().toString()) && alert() != null);
        // ScoringRulesTest.confirm answers that alert, and the result dialog is awaited after it.
        ScoringRulesTest.confirm();
        return ScoringJobTest.awaitDialog(R.id.tvTagLine);
    }

    /** My Matches, then the live match's scoring: the scoring screen, with the chase loaded. */
    private static DashboardActivity open() {
        // The listing is fully set up, so it loads the seeded match on its own.
        MatchListingActivity matches = Robolectric.buildActivity(MatchListingActivity.class).setup().get();
        // Exactly one ongoing match row is expected.
        await("the live match", () -> LiveStreamJobTest.ongoing(matches) != null && LiveStreamJobTest.ongoing(matches).getChildCount() == 1);
        Screens.tap(LiveStreamJobTest.ongoing(matches).getChildAt(0).findViewById(R.id.llScoring));
        // The scoring screen is built from the intent the listing started, so it gets that
        // intent's extras.
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class, ClubSeed.started(matches, DashboardActivity.class)).setup().get();
        // 0/0 shows that the chase, not the first innings, has been loaded.
        await("the chase loaded", () -> "0/0".equals(((TextView) screen.findViewById(R.id.tv_score)).getText().toString()));
        return screen;
    }

    /** Picks this item of the scoring screen's menu; the view of the popup fragment it opens. */
    private static View menu(DashboardActivity screen, int item, String tag) {
        screen.findViewById(R.id.btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        // Both the fragment and its view must exist, because the view only appears once the
        // fragment has been created.
        await("the " + tag + " popup", () -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
                && screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Returns the latest dialog only if it is a showing AlertDialog, and null otherwise, which the
     * waits read as "not yet".
     */
    private static AlertDialog alert() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }
}
