package com.drareren.crickslab.ScoringDashBoard.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.scoring.sheets.ShotTypeSheet;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: where a shot went (wagon wheel) and what shot it was, for the ball being scored. */
@RunWith(AppTestRunner.class)
public class WagonWheelJobTest {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void aPullToDeepSquareLeg() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        AdvanceScoreMappingModel ball = new AdvanceScoreMappingModel(true, 101, 102, match.getTeamB().getPlayers(), match.getInnings().get(0), match);
        ball.setBattingPlayers(new ArrayList<Player>(match.getTeamA().getPlayers()));
        ball.setRuns(4);
        WagonWheelInputActivity screen = Robolectric.buildActivity(WagonWheelInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WagonWheelInputActivity.class).putExtra("advanceMapScoring", ball)).setup().get();
        assertEquals("Ali", ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // Saving first asks for the shot's placement.
        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(!screen.isFinishing());

        View ground = screen.findViewById(R.id.dvGround);
        float cx = ground.getWidth() / 2f, cy = ground.getHeight() / 2f;
        tap(ground, cx + cx * 0.6f, cy + cx * 0.2f); // behind square on the leg side of a right-hander

        ShotTypeSheet sheet = awaitSheet(screen);
        RecyclerView shots = sheet.getView().findViewById(R.id.rv_listing);
        await("the shots", () -> shots.getChildCount() == 3);
        View pull = null;
        for (int i = 0; i < shots.getChildCount(); i++)
            if ("Pull".equals(((TextView) shots.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) pull = shots.getChildAt(i);
        pull.findViewById(R.id.ll_parent).performClick();
        await("the shot shown", () -> screen.findViewById(R.id.layout_ShotType).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        WagonWheelModel wagon = (WagonWheelModel) result.getSerializableExtra("wagon");
        assertEquals(21, wagon.getId());
        assertTrue(wagon.getLength() > 0);
        AdvanceScoreMappingModel saved = (AdvanceScoreMappingModel) result.getSerializableExtra("advanceMapScoring");
        assertTrue(saved.getShotType() > 0);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ShotTypeSheet awaitSheet(WagonWheelInputActivity screen) {
        await("the shot sheet", () -> sheet(screen) != null && sheet(screen).getView() != null);
        return sheet(screen);
    }

    private static ShotTypeSheet sheet(WagonWheelInputActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof ShotTypeSheet) return (ShotTypeSheet) f;
        return null;
    }
}
