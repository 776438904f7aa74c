package com.drareren.crickslab.ScoringDashBoard.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.SpeedTrackerActivity;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.elsunhoty.rulerpicker.lib.RulerView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.scoring.sheets.BallSpeedTrackerSheet;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The speed and pitch map input screens (their entry was the old scoring screen): started directly, they take the ball on. */
@RunWith(AppTestRunner.class)
public class ShotInputScreensTest {
    @Rule
    public StandIn backend = new StandIn();

    private AdvanceScoreMappingModel ball() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        return new AdvanceScoreMappingModel(true, 101, 102, match.getTeamB().getPlayers(), match.getInnings().get(0), match);
    }

    @Test
    public void theSpeedPickedGoesOnToTheWagonWheel() {
        AdvanceScoreMappingModel ball = ball();
        SpeedTrackerActivity screen = Robolectric.buildActivity(SpeedTrackerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedTrackerActivity.class).putExtra("advanceMapScoring", ball)).setup().get();
        await("the speed sheet", () -> sheet(screen) != null && sheet(screen).getView() != null);
        ((RulerView) sheet(screen).getView().findViewById(R.id.viewRuler)).setCurrentValue(132);
        sheet(screen).getView().findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WagonWheelInputActivity.class.getName(), next.getComponent().getClassName());
        AdvanceScoreMappingModel passed = (AdvanceScoreMappingModel) next.getSerializableExtra("advanceMapScoring");
        assertEquals(132f, Float.parseFloat(passed.getBallSpeed()), 0.01f);
    }

    @Test
    public void aBallPitchedRoundTheWicketIsSavedWithItsLength() {
        AdvanceScoreMappingModel ball = ball();
        PitchMapInputActivity screen = Robolectric.buildActivity(PitchMapInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PitchMapInputActivity.class).putExtra("advanceMapScoring", ball)).setup().get();
        assertEquals("Emad", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue("a placement is needed first", !screen.isFinishing());

        screen.findViewById(R.id.rbRoundTheWicket).performClick();
        android.view.View pitch = screen.findViewById(R.id.dvGround);
        long now = android.os.SystemClock.uptimeMillis();
        pitch.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                pitch.getWidth() / 2f, pitch.getHeight() * 0.25f, 0));
        screen.findViewById(R.id.btnSave).performClick();

        assertTrue(screen.isFinishing());
        AdvanceScoreMappingModel saved = (AdvanceScoreMappingModel) shadowOf(screen).getResultIntent().getSerializableExtra("advanceMapScoring");
        assertEquals("roundTheWicket", saved.getPitchMapModel().getBallReleaseType());
        assertTrue(saved.getPitchMapModel().getEndY() > 0);
    }

    private static BallSpeedTrackerSheet sheet(SpeedTrackerActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof BallSpeedTrackerSheet) return (BallSpeedTrackerSheet) f;
        return null;
    }
}
