/*
 * Every test starts from the same seed: the contest data, a dot prediction on ball 0.1 stored
 * straight in the backend, then a dot bowled so the prediction is judged, and two rewards of the
 * competition priced 10 and 500. openRedeem() reaches the redeem screen through the contest
 * sheet's button and builds the started activity by hand. The tests then redeem what the balance
 * covers, try a reward it does not cover, and leave the screen while a reply is still on its way.
 */
package app.predictions;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Prediction.RedeemActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A fan with prediction points redeems a reward of the competition and finds it in the redeem history. */
@RunWith(AppTestRunner.class)
public class RedeemJobTest {
    @Rule
    public StandIn backend = new StandIn();

    ContestSeed contest;
    JsonObject cap, bat;

    /** Sara predicted a dot on the first ball and it was one: 10 points. The competition offers a cap (10) and a bat (500). */
    @Before
    public void seed() {
        contest = new ContestSeed(backend);
        int inning = contest.match.inning(0).get("id").getAsInt();
        // The prediction is stored before the ball is bowled, so that ball is there to judge it.
        backend.table("predictions").insert(Json.obj("match_id", contest.match.id(), "inning_id", inning, "over_id", inning * 1000 + 1,
                "ballNumber", "0.1", "tournament_id", contest.competitionId(), "prediction", "dot", "predicted_by", contest.fan.get("id")));
        // A 0-run ball matches the dot prediction, and the contest gives a dot 10 points, which is
        // the balance every test starts from.
        contest.bowl(Json.obj("runs", 0));
        cap = backend.table("plans").insert(Json.obj("tournament_id", contest.competitionId(), "title", "Club cap", "description", "The league's cap",
                "points", 10, "unit", "Pts", "banners", Json.obj("mobile", "")));
        bat = backend.table("plans").insert(Json.obj("tournament_id", contest.competitionId(), "title", "Signed bat", "description", "Signed by the captains",
                "points", 500, "unit", "Pts", "banners", Json.obj("mobile", ""), "disclaimer", "One per fan"));
    }

    /** Lays the list out at the width the screen gave it (as the user sees the rows), then row i. */
    static View row(RecyclerView list, int i) {
        // The width is read first because measure(0, 0) uses unspecified specs; the tall layout
        // height lets both reward rows get views.
        int width = list.getWidth();
        list.measure(0, 0);
        list.layout(0, 0, width, 4000);
        return list.getChildAt(i);
    }

    RedeemActivity openRedeem() {
        TournamentParticipateSheet sheet = contest.openContestSheet();
        sheet.getView().findViewById(R.id.btnRedeem).performClick();
        Intent opened = shadowOf(contest.page).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(RedeemActivity.class, opened).setup().get();
    }

    @Test
    public void redeemsARewardAndSeesItInTheHistory() {
        RedeemActivity redeem = openRedeem();
        assertEquals("10 Available Points", ((TextView) redeem.findViewById(R.id.parentTitleTv)).getText().toString());
        RecyclerView rewards = redeem.findViewById(R.id.rvPointListing);
        StandIn.await("the two rewards", () -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 2);
        assertEquals("Club cap", ((TextView) row(rewards, 0).findViewById(R.id.text_tv)).getText().toString());

        // The cap costs 10, exactly the whole balance.
        row(rewards, 0).findViewById(R.id.redeem_tv).performClick();
        StandIn.await("the cap redeemed", () -> backend.table("redemptions").size() == 1);
        JsonObject got = backend.table("redemptions").all().get(0);
        assertEquals(cap.get("id").getAsInt(), Json.integer(got, 0, "plan_id"));
        assertEquals(10, Json.integer(got, 0, "points"));

        ((TabLayout) redeem.findViewById(R.id.tabs)).getTabAt(1).select();
        // The history list may not exist until the tab's content is added, so its lookup is
        // repeated inside the wait.
        StandIn.await("the history", () -> {
            RecyclerView groups = redeem.findViewById(R.id.parentRecyclerView);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1;
        });
        RecyclerView groups = redeem.findViewById(R.id.parentRecyclerView);
        View group = row(groups, 0);
        // A history group is titled after the competition.
        assertEquals("Club League", ((TextView) group.findViewById(R.id.parentTitleTv)).getText().toString());
    }

    /** A reward that costs more than the points left is refused, and nothing is redeemed. */
    @Test
    public void notEnoughPointsIsRefused() {
        RedeemActivity redeem = openRedeem();
        RecyclerView rewards = redeem.findViewById(R.id.rvPointListing);
        StandIn.await("the two rewards", () -> rewards.getAdapter() != null && rewards.getAdapter().getItemCount() == 2);
        // Row 1 is the bat at 500 points, above the 10 available.
        row(rewards, 1).findViewById(R.id.redeem_tv).performClick();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The progress dialog opens with the request, and its closing marks the refusal; the empty
        // redemptions table shows nothing was taken.
        assertEquals(true, progress.isShowing());
        StandIn.await("the refusal", () -> !progress.isShowing());
        assertEquals(0, backend.table("redemptions").size());
    }

    /** The fan opens the history and leaves the screen before it arrives: the late reply does no harm. */
    @Test
    public void leavingBeforeTheHistoryArrives() {
        contest.openContestSheet().getView().findViewById(R.id.btnRedeem).performClick();
        ActivityController<RedeemActivity> screen = Robolectric.buildActivity(RedeemActivity.class, shadowOf(contest.page).getNextStartedActivity()).setup();
        // Waiting for the rewards reply first keeps it apart from the history reply awaited below.
        StandIn.awaitAnswers("the rewards");
        ((TabLayout) screen.get().findViewById(R.id.tabs)).getTabAt(1).select();
        // Main-looper tasks run one at a time, at most 100, until the history list is there, so
        // the tab switch is under way when the screen is torn down.
        for (int i = 0; i < 100 && screen.get().findViewById(R.id.parentRecyclerView) == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        screen.pause().stop().destroy();
        // The test passes if the history reply lands after destroy without an exception.
        StandIn.awaitAnswers("the history's reply");
    }
}
