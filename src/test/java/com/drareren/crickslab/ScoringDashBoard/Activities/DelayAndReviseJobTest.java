/*
 * Robolectric job tests for holding a match up before the toss and then revising its overs, plus
 * the input rules of the revise screen. The main test chains the screens: the toss screen opens
 * the delay screen, saving a Rain delay returns to the match list, and the stored match, rebuilt
 * with Gson into a MatchAssignment, opens the revise screen, whose save moves on to the toss.
 * After each save the test reloads the match with seed.refresh() to check what was stored.
 * reviseTheOvers builds the revise screen for the two input tests.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: before the toss, the match is held up (rain) and then starts with fewer overs. */
@RunWith(AppTestRunner.class)
public class DelayAndReviseJobTest {
    /**
     * A new rule per test keeps the seeded match and its saved changes from leaking between tests.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void rainDelaysTheMatchAndItStartsWithOneOverASide() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // The toss screen is built without extras, so the match must already be saved where that
        // screen reads it.
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        ChooseTeamActivity toss = Robolectric.buildActivity(ChooseTeamActivity.class).setup().get();
        toss.findViewById(R.id.btn_addSquad).performClick();
        Intent delayIntent = shadowOf(toss).getNextStartedActivity();
        assertEquals(MatchDelayActivity.class.getName(), delayIntent.getComponent().getClassName());

        // The delay screen is built from the captured intent so that it receives the same extras
        // the toss screen passed on.
        MatchDelayActivity delay = Robolectric.buildActivity(MatchDelayActivity.class, delayIntent).setup().get();
        ChipGroup reasons = delay.findViewById(R.id.chipGroup);
        // The reason chips are filled asynchronously, so at least one chip is awaited before the
        // loop scans their texts.
        await("the reasons", () -> reasons.getChildCount() > 0);
        Chip rain = null;
        for (int i = 0; i < reasons.getChildCount(); i++)
            if ("Rain".contentEquals(((Chip) reasons.getChildAt(i)).getText())) rain = (Chip) reasons.getChildAt(i);
        // If no chip reads "Rain", the test fails here, before performClick could hit a null
        // reference.
        assertNotNull(rain);
        rain.performClick();
        ((EditText) delay.findViewById(R.id.etMessage)).setText("Heavy rain, covers on");
        delay.findViewById(R.id.btnNext).performClick();
        // peekNextStartedActivity leaves the intent in place, so the repeated polling does not
        // consume it the way getNextStartedActivity would.
        await("back to my matches", () -> {
            Intent next = shadowOf(delay).peekNextStartedActivity();
            return next != null && MatchListingActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // seed.refresh() reloads the stored match, so these checks see what the delay screen
        // actually saved, with isDelayed true and the break titled "Rain".
        JsonObject delayed = seed.refresh();
        assertEquals(true, delayed.get("isDelayed").getAsBoolean());
        assertEquals("Rain", delayed.getAsJsonObject("matchBreak").get("title").getAsString());

        // The match list opens a delayed match on the revise overs screen.
        MatchAssignment match = new Gson().fromJson(delayed, MatchAssignment.class);
        // The extra key "matchAssignmentObj" is the same one reviseTheOvers uses; the screen reads
        // the match from it.
        Intent reviseIntent = new Intent(RuntimeEnvironment.getApplication(), ReviseOversActivity.class).putExtra("matchAssignmentObj", match);
        ReviseOversActivity revise = Robolectric.buildActivity(ReviseOversActivity.class, reviseIntent).setup().get();
        ((SwitchCompat) revise.findViewById(R.id.swRevise)).setChecked(true);
        EditText overs = revise.findViewById(R.id.etOvers);
        // "1" means one whole over, which is stored as firstInningOvers 1.
        overs.setText("1");
        ((EditText) revise.findViewById(R.id.etMessage)).setText("Rain, one over a side");
        revise.findViewById(R.id.btnNext).performClick();
        await("on to the toss", () -> {
            Intent next = shadowOf(revise).peekNextStartedActivity();
            return next != null && ChooseTeamActivity.class.getName().equals(next.getComponent().getClassName());
        });
        JsonObject revised = seed.refresh();
        // Saving the revision both clears isDelayed and replaces the overs, so a single save ends
        // the delay.
        assertEquals(false, revised.get("isDelayed").getAsBoolean());
        assertEquals(1, revised.getAsJsonObject("match_type").get("firstInningOvers").getAsInt());
    }

    @Test
    public void theRevisedOversMustBeANumberAboveZeroWithAReason() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        ReviseOversActivity revise = reviseTheOvers(seed);
        EditText overs = revise.findViewById(R.id.etOvers);
        EditText reason = revise.findViewById(R.id.etMessage);
        // The checks run in order: an empty overs field gives "required", "0" gives the
        // greater-than-zero error, and only a valid overs value lets the missing reason be
        // reported.
        revise.findViewById(R.id.btnNext).performClick();
        assertEquals(revise.getString(R.string.required), String.valueOf(overs.getError()));
        overs.setText("0");
        revise.findViewById(R.id.btnNext).performClick();
        assertEquals(revise.getString(R.string.overs_should_be_greater_than_zero), String.valueOf(overs.getError()));
        overs.setText("5.9");
        // The field rewrites the text as it is set: "5.9" becomes "5.6", so the ball digit never
        // exceeds six.
        assertEquals("5.6", overs.getText().toString()); // at most six balls in an over
        revise.findViewById(R.id.btnNext).performClick();
        assertEquals(revise.getString(R.string.required), String.valueOf(reason.getError()));
        assertEquals(null, shadowOf(revise).peekNextStartedActivity());
        // 2 is the seeded firstInningOvers; it is unchanged because every attempt failed
        // validation and nothing was saved.
        assertEquals(2, seed.refresh().getAsJsonObject("match_type").get("firstInningOvers").getAsInt());
    }

    /** Overs pasted with two decimals keep one ball digit, and at most six balls. */
    @Test
    public void pastedOversWithTwoDecimalsBecomeOversAndBalls() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        ReviseOversActivity revise = reviseTheOvers(seed);
        EditText overs = revise.findViewById(R.id.etOvers);
        overs.setText("5.87");
        // Two decimal digits shrink to one ball digit capped at six, so "5.87" becomes "5.6".
        assertEquals("5.6", overs.getText().toString());
    }

    /** Opens the revise screen for the seeded match with revising switched on. */
    private static ReviseOversActivity reviseTheOvers(MatchSeed seed) {
        // The seeded JSON is used as it is, without a refresh, since nothing has changed the match
        // before this screen opens.
        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        ReviseOversActivity revise = Robolectric.buildActivity(ReviseOversActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviseOversActivity.class).putExtra("matchAssignmentObj", match)).setup().get();
        ((SwitchCompat) revise.findViewById(R.id.swRevise)).setChecked(true);
        // Revising is already switched on, so callers only fill the fields and press Next.
        return revise;
    }
}
