/*
 * Drives a four from the scoring screen through the ball-detail screens it opens, then reads back
 * what the backend stored for that ball. fourPulledWithFielding seeds a match, taps the four on
 * DashboardActivity, fills the pitch map and its speed sheet, places the shot on the wagon wheel,
 * picks a shot and a fielding event, and hands the wheel's result to the scoring screen. Three
 * tests check fields of the last stored event. Two others recreate a screen mid-flow to see which
 * sheet reappears.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.elsunhoty.rulerpicker.lib.RulerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.scoring.sheets.BallSpeedTrackerSheet;
import app.scoring.sheets.FieldingDetailsSheet;
import app.scoring.sheets.ShotTypeSheet;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: the shot details of a ball off the bat (pitch map, speed, wagon wheel, shot, fielding), asked by the scoring screen. */
@RunWith(AppTestRunner.class)
public class WagonWheelJobTest {
    /**
     * A backend rule; fourPulledWithFielding reads the stored ball back from its "innings" table.
     */
    @Rule
    public StandIn backend = new StandIn();

    /**
     * With the fielder card kept, the stored event carries the release side, the ruler speed, the
     * shot, the runs the drop gave and the chosen fielder's id.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFourPulledAndDroppedIsSentWithItsPitchSpeedShotAndFielder() {
        JsonObject ball = fourPulledAndDropped(false);
        assertEquals("roundTheWicket", ball.getAsJsonObject("pitchData").get("ballReleaseType").getAsString());
        assertEquals(132f, ball.getAsJsonObject("fielding_position").get("ballSpeed").getAsFloat(), 0.01f);
        assertEquals(22, ball.get("shortType").getAsInt()); // Pull, to deep square leg
        assertEquals("2", ball.get("fieldingBadgeRuns").getAsString());
        assertEquals(202, ball.get("field_by").getAsInt());
    }

    /**
     * Same flow as above, but the fielder card is removed on the wheel before saving.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDroppedFielderRemovedFromHisCardIsNotSent() {
        JsonObject ball = fourPulledAndDropped(true);
        // With the card removed, the fielder id goes out as 0 and the drop's runs key is left out
        // entirely rather than sent empty.
        assertEquals(0, ball.get("field_by").getAsInt());
        assertFalse(ball.has("fieldingBadgeRuns"));
    }

    /** Runs saved in the field with the sheet's pre-selected brilliant effort kept: the ball is sent with that badge. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void runsSavedWithThePreselectedBrilliantEffortAreSentWithIt() {
        // Only the fielding button differs from the dropped case; no badge is tapped in the sheet,
        // so the value checked is the sheet's own default.
        JsonObject ball = fourPulledWithFielding(R.id.btnSaveRuns, false);
        assertEquals("brilliantEffort", ball.get("FieldingBage").getAsString());
        assertEquals(202, ball.get("field_by").getAsInt());
    }

    /** A turn of the phone with the shot sheet open closes it: the ball placed again asks for the shot again, and keeps it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTurnOfThePhoneWithTheShotSheetOpenAsksForTheShotAgain() {
        // Seeds and saves the match the wheel screen reads, without going through the scoring
        // screen.
        new MatchSeed(backend, RuntimeEnvironment.getApplication(), 1).toss().startFirstInnings().saveForScoring(RuntimeEnvironment.getApplication());
        // The four is passed straight in as the extra the wheel reads, so no pitch map comes
        // before it.
        AdvanceScoreMappingModel four = new AdvanceScoreMappingModel(true);
        four.setRuns(4);
        ActivityController<WagonWheelInputActivity> wheel = Robolectric.buildActivity(WagonWheelInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WagonWheelInputActivity.class).putExtra("advanceMapScoring", four)).setup();
        placeTheBall(wheel.get());
        // Waits for the shot sheet so that the recreation happens with it open.
        sheet(wheel.get(), ShotTypeSheet.class);

        // recreate rebuilds the activity from saved state; wheel.get() now returns the new
        // instance, so the old reference must not be reused.
        wheel.recreate();
        WagonWheelInputActivity turned = wheel.get();
        assertNull(find(turned, ShotTypeSheet.class));
        placeTheBall(turned);
        RecyclerView shots = sheet(turned, ShotTypeSheet.class).getView().findViewById(R.id.rv_listing);
        // Rows exist only once the three shots are bound; clicking earlier would find no "Pull"
        // row.
        await("the shots", () -> shots.getChildCount() == 3);
        for (int i = 0; i < shots.getChildCount(); i++)
            if ("Pull".equals(((TextView) shots.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                shots.getChildAt(i).findViewById(R.id.ll_parent).performClick();
        // The shot row shows on the turned screen, so the picked shot was kept.
        assertEquals(View.VISIBLE, turned.findViewById(R.id.layout_ShotType).getVisibility());
    }

    /** The pitch hidden, the phone turned before the speed sheet opens on its own: the turned screen opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTurnOfThePhoneBeforeTheHiddenPitchsSpeedSheetOpensOpensItOnTheTurnedScreen() {
        // Written before the screen is built, so the screen starts in its hidden-pitch mode.
        AppPrefs.saveString(RuntimeEnvironment.getApplication(), AppConstants.isHidePitchKey, "hide");
        ActivityController<PitchMapInputActivity> pitch = Robolectric.buildActivity(PitchMapInputActivity.class).setup();
        // Recreated at once, before the speed sheet has appeared on the first instance; sheet then
        // waits for it on the new one.
        pitch.recreate();
        sheet(pitch.get(), BallSpeedTrackerSheet.class);
    }

    /** Places the ball towards deep square leg on the wheel. */
    private static void placeTheBall(WagonWheelInputActivity wheel) {
        View ground = wheel.findViewById(R.id.dvGround);
        // Both offsets use cx, half the width. For a 300 by 400 view, cx is 150 and cy is 200, so
        // the tap lands at (240, 230), right of and below the middle.
        float cx = ground.getWidth() / 2f, cy = ground.getHeight() / 2f;
        tap(ground, cx + cx * 0.6f, cy + cx * 0.2f);
    }

    /** Scores a four, pulled and dropped by Faheem (2 runs given), his card removed or kept; the ball the stand-in stored. */
    private JsonObject fourPulledAndDropped(boolean removeFielder) {
        return fourPulledWithFielding(R.id.brnDropped, removeFielder);
    }

    /** As fourPulledAndDropped, with the fielding event of that button. */
    private JsonObject fourPulledWithFielding(int event, boolean removeFielder) {
        // The innings started here is the one whose id is used at the end to find the stored
        // events.
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication(), 1).toss().startFirstInnings();
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        DashboardActivity scoring = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView score = scoring.findViewById(R.id.tv_score);
        // Waiting for "0/0" makes sure the saved match has loaded before the four is tapped.
        await("the match loaded", () -> "0/0".equals(score.getText().toString()));
        scoring.findViewById(R.id.btn_run_4).performClick();

        // Where Emad's ball pitched, round the wicket, and its speed.
        Intent toPitch = shadowOf(scoring).getNextStartedActivityForResult().intent;
        PitchMapInputActivity pitch = Robolectric.buildActivity(PitchMapInputActivity.class, toPitch).setup().get();
        assertEquals("Emad", ((TextView) pitch.findViewById(R.id.tv_toolbar_title)).getText().toString());
        pitch.findViewById(R.id.rbRoundTheWicket).performClick();
        View pitchView = pitch.findViewById(R.id.dvGround);
        // Taps midway across and a quarter of the way down the pitch view.
        tap(pitchView, pitchView.getWidth() / 2f, pitchView.getHeight() * 0.25f);
        pitch.findViewById(R.id.btnSave).performClick();
        // Saving the pitch opens the speed sheet; the ruler value 132 is the ballSpeed the first
        // test expects.
        BallSpeedTrackerSheet speed = sheet(pitch, BallSpeedTrackerSheet.class);
        ((RulerView) speed.getView().findViewById(R.id.viewRuler)).setCurrentValue(132);
        speed.getView().findViewById(R.id.btn_save).performClick();

        // Where Ali's shot went, the shot, and the catch Faheem dropped (2 runs given).
        WagonWheelInputActivity wheel = Robolectric.buildActivity(WagonWheelInputActivity.class, shadowOf(pitch).getNextStartedActivity()).setup().get();
        View ground = wheel.findViewById(R.id.dvGround);
        float cx = ground.getWidth() / 2f, cy = ground.getHeight() / 2f;
        tap(ground, cx + cx * 0.6f, cy + cx * 0.2f);
        RecyclerView shots = sheet(wheel, ShotTypeSheet.class).getView().findViewById(R.id.rv_listing);
        await("the shots", () -> shots.getChildCount() == 3);
        for (int i = 0; i < shots.getChildCount(); i++)
            if ("Pull".equals(((TextView) shots.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                shots.getChildAt(i).findViewById(R.id.ll_parent).performClick();
        // event is the fielding button the caller chose, brnDropped or btnSaveRuns.
        Screens.tap(wheel.findViewById(event));
        View fielding = sheet(wheel, FieldingDetailsSheet.class).getView();
        fielding.findViewById(R.id.rbRuns2).performClick();
        ListView fielders = fielding.findViewById(R.id.rv_listing);
        // Four fielders must be listed; the row at index 1 is the one whose id the tests expect as
        // 202.
        await("the fielders", () -> fielders.getAdapter() != null && fielders.getAdapter().getCount() == 4);
        // performItemClick needs a row view, so one is made from the adapter for position 1, with
        // id 1.
        fielders.performItemClick(fielders.getAdapter().getView(1, null, fielders), 1, 1);
        fielding.findViewById(R.id.btn_save).performClick();
        // The remove icon is on the fielder card the wheel shows after the sheet is saved.
        if (removeFielder) Screens.tap(wheel.findViewById(R.id.layout_fielder).findViewById(R.id.ivRemove));
        Screens.tap(wheel.findViewById(R.id.btnSave));
        // The wheel's result reaches the scoring screen as the result of its pitch request; the
        // ball is scored only then.
        shadowOf(scoring).receiveResult(toPitch, Activity.RESULT_OK, shadowOf(wheel).getResultIntent());

        // "4/0" confirms the ball was recorded before the stored events are read.
        await("the four", () -> "4/0".equals(score.getText().toString()));
        JsonArray events = backend.table("innings").find(seed.inning(0).get("id").getAsInt()).getAsJsonArray("#events");
        // The last element of the innings' "#events" array is the ball just scored.
        return events.get(events.size() - 1).getAsJsonObject();
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point, 50 ms apart, make a tap rather than a drag; x and y are
        // in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The sheet of this type once the screen shows it. */
    private static <T extends Fragment> T sheet(AppCompatActivity screen, Class<T> type) {
        // Also waits for the sheet's view, since callers look up child views at once.
        await("the " + type.getSimpleName(), () -> find(screen, type) != null && find(screen, type).getView() != null);
        return find(screen, type);
    }

    /**
     * Returns the first fragment of the type among the activity's support fragments, or null;
     * fragments in child managers are not searched.
     */
    private static <T extends Fragment> T find(AppCompatActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }
}
