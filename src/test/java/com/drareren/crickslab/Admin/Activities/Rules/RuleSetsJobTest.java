/*
 * Exercises the rule-set screens: the listing, the four-step wizard reached from its create button
 * or a row's copy button, and the listing's pick mode. Each wizard step starts the next one with a
 * plain start, so next() reads the started intent, checks its class and builds that step, letting
 * the tests chain from step one to step four. The copy tests seed a record with distinctive
 * numbers and check that each one shows in the matching step's field. The remaining tests check
 * the player-count bounds and that pick mode returns the chosen set.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import app.utils.AppUtils;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: rule sets. The side menu's "manage rules" opens the listing; its create button runs the
 * four-step wizard, whose last step saves the rule set.
 */
@RunWith(AppTestRunner.class)
public class RuleSetsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    private JsonObject signIn() {
        JsonObject me = backend.user("Sara", "Iqbal", "sara@example.com", "3001112222", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        return me;
    }

    /**
     * Fails with the step's name if nothing was started, or with both class names if another
     * screen was. It then builds the step from that intent so the step gets its extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Opens the listing and waits for its three rows, the platform's own rule sets, before
     * returning it.
     */
    private RulesListing openListing() {
        AppUtils.hasLoaded = true; // as the side menu's "manageRules" entry sets it
        RulesListing listing = Robolectric.buildActivity(RulesListing.class).setup().get();
        RecyclerView list = listing.findViewById(R.id.rvRulesList);
        // The adapter can be null until the first load, so it is checked before its count.
        StandIn.await("platform rule sets listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return listing;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void createsARuleSetThroughTheWizard() {
        // The signed-in user's id is later expected in the saved record's created_by.
        JsonObject me = signIn();
        RulesListing listing = openListing();

        listing.findViewById(R.id.fab).performClick();
        // Idling 400 ms lets a delayed start after the click run before the request is read.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The create button starts step one for a result, so this request is read with the
        // for-result call instead of next().
        Intent create = shadowOf(listing).getNextStartedActivityForResult().intent;
        RulesDetailOne one = Robolectric.buildActivity(RulesDetailOne.class, create).setup().get();
        type(one, R.id.etTitle, "Club T15");
        // Eleven players with a minimum of seven lies inside the range checked by the bounds test
        // below.
        type(one, R.id.etPlayerNumber, "11");
        type(one, R.id.etMinPlayerNumber, "7");
        one.findViewById(R.id.next).performClick();

        // Step one passed its checks and started step two.
        RulesDetailTwo two = next(one, RulesDetailTwo.class);
        // These three values are read back from the saved record under firstInningOvers,
        // ballsPerOver and maxOverBowling.
        type(two, R.id.etfirstInningsOver, "15");
        type(two, R.id.etballsperOver, "6");
        type(two, R.id.etmaxOverBalling, "3");
        two.findViewById(R.id.next).performClick();

        RulesDetailThree three = next(two, RulesDetailThree.class);
        // Wide and no-ball values are filled in; their stored form is not checked here.
        type(three, R.id.etwide, "1");
        type(three, R.id.etNoBall, "1");
        three.findViewById(R.id.next).performClick();

        RulesDetailFour four = next(three, RulesDetailFour.class);
        EditText wicketTypes = four.findViewById(R.id.etWicketTypes);
        // The wicket types are filled in after the step opens, so the picker is tapped only once
        // the field shows text.
        StandIn.await("wicket types offered", () -> wicketTypes.getText().length() > 0);
        // Screens.tap is used instead of performClick, as a touch is what opens the picker.
        Screens.tap(wicketTypes); // its picker: a finger unticks the first type
        Dialog types = ShadowDialog.getLatestDialog();
        // Tapping the first item's clMain toggles it, and btnYes confirms the picker.
        Screens.tap(((ListView) types.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.clMain));
        Screens.tap(types.findViewById(R.id.btnYes));
        // The field no longer contains "Retired Out", so that was the first type and was ticked
        // before the tap.
        assertFalse(wicketTypes.getText().toString().contains("Retired Out"));
        // Saving on step four writes the rule set.
        four.findViewById(R.id.btnSave).performClick();

        // The save is done once a match_types record with the typed name exists.
        StandIn.await("rule set saved", () -> backend.table("match_types").first(t -> "Club T15".equals(Json.str(t, "name"))) != null);
        JsonObject saved = backend.table("match_types").first(t -> "Club T15".equals(Json.str(t, "name")));
        assertEquals(15, Json.integer(saved, 0, "firstInningOvers"));
        assertEquals(6, Json.integer(saved, 0, "ballsPerOver"));
        assertEquals(3, Json.integer(saved, 0, "maxOverBowling"));
        // The rule set is recorded as created by the signed-in user.
        assertEquals(me.get("id").getAsInt(), Json.integer(saved, 0, "created_by"));
        // Step four closes after the save, returning to the listing.
        StandIn.await("back on the listing", () -> four.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCopiedRuleSetKeepsItsWideAndNoBallValues() {
        JsonObject me = signIn();
        // The record uses 2 for both the wide and the no-ball value, unlike the 1 typed in the
        // creation test, so a 2 on step three can only come from the copy.
        backend.table("match_types").insert(Json.obj("name", "Club T12", "description", "Two runs an extra", "status", 1, "created_by", me.get("id"),
                "playersPerTeam", 11, "minPlayersCount", 2, "firstInningOvers", 12, "secondInningOvers", 12, "ballsPerOver", 6, "maxOverBowling", 3,
                "wideValue", 2, "reBallWide", 1, "noBallValue", 2, "reNoBall", 1, "wicketDismissal", 1));
        // Set as in openListing, but the listing is built here without waiting for three rows,
        // since the seeded set makes four.
        AppUtils.hasLoaded = true;
        RulesListing listing = Robolectric.buildActivity(RulesListing.class).setup().get();
        // Screens.row finds the copied set's row by its name.
        android.view.View row = Screens.row(listing.findViewById(R.id.rvRulesList), "Club T12");
        // Guides are closed before the copy icon is tapped.
        Screens.closeGuides(listing);
        Screens.tap(row.findViewById(R.id.ivCopy));

        // The copy button starts step one with a plain start, so next() can read it.
        RulesDetailOne one = next(listing, RulesDetailOne.class);
        // No field is typed in on the way, so step three shows only what came from the copy.
        Screens.tap(one.findViewById(R.id.next));
        RulesDetailTwo two = next(one, RulesDetailTwo.class);
        Screens.tap(two.findViewById(R.id.next));
        RulesDetailThree three = next(two, RulesDetailThree.class);
        assertEquals("2", ((EditText) three.findViewById(R.id.etwide)).getText().toString());
        assertEquals("2", ((EditText) three.findViewById(R.id.etNoBall)).getText().toString());
    }

    /** A rule set copied from the listing: the wizard's first step, as the copy button opens it. */
    private RulesDetailOne copyOf(JsonObject me, int ballsPerOver, int wicketValue) {
        // secondInningOvers is 7 while firstInningOvers is 8, so a mix-up between the two inning
        // fields would show. ballsPerOver and wicketValue come from the caller.
        backend.table("match_types").insert(Json.obj("name", "Club T8", "description", "Eight-ball overs", "status", 1, "created_by", me.get("id"),
                "playersPerTeam", 11, "minPlayersCount", 2, "firstInningOvers", 8, "secondInningOvers", 7, "ballsPerOver", ballsPerOver, "maxOverBowling", 2,
                "wideValue", 1, "reBallWide", 1, "noBallValue", 1, "reNoBall", 1, "wicketValue", wicketValue, "wicketDismissal", 1));
        // Set as the side menu sets it before the listing opens.
        AppUtils.hasLoaded = true;
        RulesListing listing = Robolectric.buildActivity(RulesListing.class).setup().get();
        android.view.View row = Screens.row(listing.findViewById(R.id.rvRulesList), "Club T8");
        Screens.closeGuides(listing);
        Screens.tap(row.findViewById(R.id.ivCopy));
        // The first step, opened by the copy button, is returned so the caller can walk on from
        // it.
        return next(listing, RulesDetailOne.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCopiedRuleSetKeepsItsWicketValue() {
        // A wicket value of 5 with six-ball overs; 5 is the value expected on step four.
        RulesDetailOne one = copyOf(signIn(), 6, 5);
        Screens.tap(one.findViewById(R.id.next));
        RulesDetailTwo two = next(one, RulesDetailTwo.class);
        Screens.tap(two.findViewById(R.id.next));
        RulesDetailThree three = next(two, RulesDetailThree.class);
        Screens.tap(three.findViewById(R.id.next));
        RulesDetailFour four = next(three, RulesDetailFour.class);
        // Step four shows the copied wicket value.
        assertEquals("5", ((EditText) four.findViewById(R.id.etWicketValue)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCopiedRuleSetKeepsItsBallsPerOverAndEachInningsOvers() {
        // Eight balls per over with wicket value 1; only step two is checked.
        RulesDetailOne one = copyOf(signIn(), 8, 1);
        Screens.tap(one.findViewById(R.id.next));
        RulesDetailTwo two = next(one, RulesDetailTwo.class);
        // The copied 8 lands in the balls-per-over field.
        assertEquals("8", ((EditText) two.findViewById(R.id.etballsperOver)).getText().toString());
        assertEquals("8", ((EditText) two.findViewById(R.id.etfirstInningsOver)).getText().toString());
        // The final-innings field shows the copied 7 from secondInningOvers, not the first
        // innings' 8.
        assertEquals("7", ((EditText) two.findViewById(R.id.etfinalInningsOver)).getText().toString());
    }

    @Test
    public void playersPerTeamOutsideTwoToTwentyStopsTheWizard() {
        signIn();
        // Opened straight as a create, with no listing in between.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), RulesDetailOne.class).putExtra("isCreate", true);
        RulesDetailOne one = Robolectric.buildActivity(RulesDetailOne.class, create).setup().get();
        type(one, R.id.etTitle, "Too big");
        // Twenty-one players is above the limit of 20.
        type(one, R.id.etPlayerNumber, "21");
        type(one, R.id.etMinPlayerNumber, "7");
        one.findViewById(R.id.next).performClick();
        // A refused step starts nothing, so the next started activity is null.
        assertNull("no next step for 21 players", shadowOf(one).getNextStartedActivity());

        type(one, R.id.etPlayerNumber, "11");
        // A minimum of one player is below the lower bound of 2.
        type(one, R.id.etMinPlayerNumber, "1");
        one.findViewById(R.id.next).performClick();
        assertNull("no next step for a minimum of 1", shadowOf(one).getNextStartedActivity());

        // Eleven players with a minimum of 2, the lowest value allowed, passes.
        type(one, R.id.etMinPlayerNumber, "2");
        one.findViewById(R.id.next).performClick();
        assertNotNull("2 to 20 passes", shadowOf(one).getNextStartedActivity());
    }

    @Test
    public void pickingARuleSetForADrawReturnsIt() {
        signIn();
        AppUtils.hasLoaded = true;
        // isMatch true opens the listing in pick mode, where tapping a row returns it instead of
        // opening it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), RulesListing.class).putExtra("isMatch", true);
        RulesListing listing = Robolectric.buildActivity(RulesListing.class, pick).setup().get();
        RecyclerView list = listing.findViewById(R.id.rvRulesList);
        // Three rows, the platform's own rule sets.
        StandIn.await("rule sets listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list is measured and laid out by hand so a view holder exists for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the first row's clMainContent in pick mode ends the screen with that rule set.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clMainContent).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(listing).getResultCode());
        // The "rules" extra holds the tapped set, and the first platform set is named T20.
        assertEquals("T20", ((com.drareren.crickslab.Admin.Models.Rules) shadowOf(listing).getResultIntent().getSerializableExtra("rules")).getName());
    }
}
