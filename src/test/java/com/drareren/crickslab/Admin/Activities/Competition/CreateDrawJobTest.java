/*
 * Drives the draw form end to end under Robolectric, checking both the saved draw in the backend
 * rule's tables and the form's refusals. Each test signs the seed's organiser in and reaches
 * CreateDrawActivityNew through the close button of the competition success screen, then fills the
 * form through its real widgets. The helpers keep the order the screens need: open waits for the
 * match levels to load, pickRules runs the rules listing as an activity of its own and hands its
 * result back by hand, and pickDate confirms the newest date dialog. One test follows the whole
 * save through to the team picker; the other two check what the form refuses.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Rules.RulesListing;
import com.drareren.crickslab.Admin.Activities.TeamsManageV2.TeamSelectionActivityV2;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: create a draw. Right after creating a competition the organiser names its first draw, picks
 * the match rules from the rule sets, the dates and the draw type, and goes on to pick the teams; the
 * stand-in holds the draw as entered.
 */
@RunWith(AppTestRunner.class)
public class CreateDrawJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * Reaches the form the way the app does. The organiser is signed in, and a Competition model
     * is built from JSON with Gson and passed, with its id and uuid, to the success screen. That
     * screen's btnClose starts the draw form, and the intent it started, extras and all, launches
     * the form here. The form is returned only once the match level spinner has items, since it
     * fills them after start.
     */
    private CreateDrawActivityNew open(CompetitionSeed seed) {
        backend.signIn(RuntimeEnvironment.getApplication(), seed.organiser);
        com.drareren.crickslab.Models.Competition c = new Gson().fromJson(Json.obj("id", seed.id(), "uid", seed.uuid(),
                "uuid", seed.uuid(), "title", "Summer League"), com.drareren.crickslab.Models.Competition.class);
        Intent success = new Intent(RuntimeEnvironment.getApplication(), CompetCreateSuccessActivity.class)
                .putExtra("competeObjectDet", c).putExtra("competId", seed.id()).putExtra("competUId", seed.uuid());
        CompetCreateSuccessActivity done = Robolectric.buildActivity(CompetCreateSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btnClose).performClick();
        Intent draw = shadowOf(done).getNextStartedActivity();
        CreateDrawActivityNew form = Robolectric.buildActivity(CreateDrawActivityNew.class, draw).setup().get();
        Spinner levels = form.findViewById(R.id.spMatchLevel);
        StandIn.await("the match levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() > 0);
        return form;
    }

    /**
     * Clicks a date field, sets the newest date dialog and confirms it, then idles the main looper
     * so the field shows the date before the next step. Months are zero-based as in
     * DatePickerDialog, so month 5 is June.
     */
    private static void pickDate(Activity form, int field, int year, int month, int day) {
        form.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Taps the match rule field and picks the rule set at the given row of the listing it opens. */
    private static void pickRules(CreateDrawActivityNew form, int row) {
        form.findViewById(R.id.spMatchRule).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        RulesListing listing = Robolectric.buildActivity(RulesListing.class, pick).setup().get();
        RecyclerView list = listing.findViewById(R.id.rvRulesList);
        StandIn.await("rule sets listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > row);
        // The list is measured and laid out in a phone-sized frame so that view holders exist;
        // findViewHolderForAdapterPosition gives null for rows never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.clMainContent).performClick();
        // The listing was built on its own, so its result code and intent are handed to the form
        // by hand, as the system would on return.
        shadowOf(form).receiveResult(pick, shadowOf(listing).getResultCode(), shadowOf(listing).getResultIntent());
    }

    @Test
    public void createsTheFirstDrawAndGoesOnToItsTeams() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Summer League", "2030-06-01", "2030-06-30");
        // Emptying draws first makes the size check below mean exactly the draw this test creates.
        backend.table("draws").removeIf(d -> true);
        CreateDrawActivityNew form = open(seed);
        ((EditText) form.findViewById(R.id.etdrawName)).setText("Group B");
        pickRules(form, 0);
        // Row 0 of the rule sets is expected to be T20, and the rule field shows the name of the
        // picked set.
        assertEquals("T20", ((EditText) form.findViewById(R.id.spMatchRule)).getText().toString());
        // Month 5 with zero-based months is June, so the saved start date reads 2030-06-02.
        pickDate(form, R.id.etStartDate, 2030, 5, 2);
        pickDate(form, R.id.etEndDate, 2030, 5, 20);
        form.findViewById(R.id.chip_corporate).performClick(); // knockout
        form.findViewById(R.id.btnCreateCompete).performClick();

        StandIn.await("the draw saved", () -> backend.table("draws").size() == 1);
        JsonObject draw = backend.table("draws").all().get(0);
        assertEquals("Group B", draw.get("name").getAsString());
        assertEquals(seed.id(), draw.get("competition_id").getAsInt());
        assertEquals("knockout", draw.get("draw_type").getAsString());
        assertEquals("2030-06-02", draw.get("start_date").getAsString());
        // The draw stores the id of the picked rule set, looked up here by the name T20 in
        // match_types.
        assertEquals(backend.table("match_types").first(t -> "T20".equals(Json.str(t, "name"))).get("id").getAsInt(),
                draw.get("match_rule_id").getAsInt());
        // Waiting until the form is finishing lets the save complete and start its next screen
        // before that intent is read.
        StandIn.await("the team picker", () -> form.isFinishing());
        Intent teams = shadowOf(form).getNextStartedActivity();
        assertEquals(TeamSelectionActivityV2.class.getName(), teams.getComponent().getClassName());
        // The picker gets the new draw's id as drawid; 0 is only the default for a missing extra,
        // so it can't match a real row.
        assertEquals(draw.get("id").getAsInt(), teams.getIntExtra("drawid", 0));
    }

    @Test
    public void needsAMatchRuleBeforeSaving() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Summer League", "2030-06-01", "2030-06-30");
        // The count is kept instead of clearing the table, so the check at the end shows that
        // nothing was added.
        int before = backend.table("draws").size();
        CreateDrawActivityNew form = open(seed);
        ((EditText) form.findViewById(R.id.etdrawName)).setText("Group B");
        pickDate(form, R.id.etStartDate, 2030, 5, 2);
        pickDate(form, R.id.etEndDate, 2030, 5, 20);
        form.findViewById(R.id.btnCreateCompete).performClick();
        // Name and dates are filled but no rule set is picked, so the rule check is the one that
        // fails.
        assertEquals("Please select match rule!", CompetitionSeed.message(form));
        assertEquals(before, backend.table("draws").size());
        // A null next activity shows the form stayed open and started no team picker.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void needsANameFirst() {
        CompetitionSeed seed = new CompetitionSeed(backend, "Summer League", "2030-06-01", "2030-06-30");
        CreateDrawActivityNew form = open(seed);
        // With every field empty, the name message is the one shown, so the name is checked ahead
        // of the other fields.
        form.findViewById(R.id.btnCreateCompete).performClick();
        assertEquals(form.getString(R.string.error_msg_draw_name), CompetitionSeed.message(form));
    }
}
