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
import android.widget.ListView;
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
        WagonWheelInputActivity screen = openOnAFour();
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

    @Test
    public void aDroppedCatchNamesTheFielderAndTheRunsGiven() {
        WagonWheelInputActivity screen = openOnAFour();
        View ground = screen.findViewById(R.id.dvGround);
        float cx = ground.getWidth() / 2f, cy = ground.getHeight() / 2f;
        tap(ground, cx - cx * 0.5f, cy - cx * 0.5f);
        awaitSheet(screen).dismiss();

        screen.findViewById(R.id.brnDropped).performClick();
        await("the fielding sheet", () -> fielding(screen) != null && fielding(screen).getView() != null);
        View sheet = fielding(screen).getView();
        assertEquals(screen.getString(R.string.dropped_catch), ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.rbRuns2).performClick();
        ListView fielders = sheet.findViewById(R.id.rv_listing);
        await("the fielders", () -> fielders.getAdapter() != null && fielders.getAdapter().getCount() == 4);
        fielders.performItemClick(fielders.getAdapter().getView(1, null, fielders), 1, 1);
        sheet.findViewById(R.id.btn_save).performClick();
        await("the fielder shown", () -> screen.findViewById(R.id.layout_fielder).getVisibility() == View.VISIBLE);
        assertEquals("Faheem", ((TextView) screen.findViewById(R.id.layout_fielder).findViewById(R.id.tvTitle)).getText().toString());

        screen.findViewById(R.id.btnSave).performClick();
        assertTrue(screen.isFinishing());
        AdvanceScoreMappingModel saved = (AdvanceScoreMappingModel) shadowOf(screen).getResultIntent().getSerializableExtra("advanceMapScoring");
        assertEquals(202, saved.getFielderObj().getId());
        assertEquals("2", saved.getParamsBundle().get("fieldingBadgeRuns"));
    }

    /** The wagon wheel for a four hit by Ali off Emad. */
    private WagonWheelInputActivity openOnAFour() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        AdvanceScoreMappingModel ball = new AdvanceScoreMappingModel(true, 101, 102, match.getTeamB().getPlayers(), match.getInnings().get(0), match);
        ball.setBattingPlayers(new ArrayList<Player>(match.getTeamA().getPlayers()));
        ball.setRuns(4);
        return Robolectric.buildActivity(WagonWheelInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WagonWheelInputActivity.class).putExtra("advanceMapScoring", ball)).setup().get();
    }

    private static app.scoring.sheets.FieldingDetailsSheet fielding(WagonWheelInputActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f instanceof app.scoring.sheets.FieldingDetailsSheet) return (app.scoring.sheets.FieldingDetailsSheet) f;
        return null;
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
