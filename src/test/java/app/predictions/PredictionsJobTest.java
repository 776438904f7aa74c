package app.predictions;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.Predictions.PredictionsLeaderActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.match.sheet.MatchWinnerSheet;
import app.utils.AppUtils;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From a competition's page a fan opens the prediction contest, predicts the next ball of a live match and scores when it comes true. */
@RunWith(AppTestRunner.class)
public class PredictionsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    ContestSeed contest;

    @Before
    public void seed() {
        contest = new ContestSeed(backend);
    }

    /** Ticks the outcome's box once the answer countdown runs, and submits. */
    static void answer(PredictionSheet sheet, String outcome) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridLayout grid = sheet.getView().findViewById(R.id.glOptions);
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox box = grid.getChildAt(i).findViewById(R.id.cbOpt);
            if (outcome.equals(box.getTag())) box.setChecked(true);
        }
        sheet.getView().findViewById(R.id.btnDone).performClick();
    }

    /** Opens the sheet after the first ball and answers for the second. */
    PredictionSheet predictSecondBall(String outcome) {
        contest.bowl(Json.obj("runs", 0));
        PredictionSheet sheet = contest.openPredictionSheet();
        Button done = sheet.getView().findViewById(R.id.btnDone);
        StandIn.await("the next ball asked", () -> "0.2".equals(done.getTag()));
        answer(sheet, outcome);
        // and the app has its reply, as long before any real ball: only then does the sheet keep the answer the next ball is judged on
        StandIn.await("the answer stored", () -> backend.table("predictions").size() == 1 && StandIn.callsAnswered());
        return sheet;
    }

    static void awaitVerdict(PredictionSheet sheet, int verdict) {
        TextView header = sheet.getView().findViewById(R.id.tvMainHeader);
        String expected = sheet.getString(verdict);
        StandIn.await("the verdict " + expected, () -> expected.contentEquals(header.getText()));
    }

    @Test
    public void predictsTheNextBallAndScores() {
        PredictionSheet sheet = predictSecondBall("four");
        JsonObject said = backend.table("predictions").all().get(0);
        assertEquals("four", Json.str(said, "prediction"));
        assertEquals("0.2", Json.str(said, "ballNumber"));
        assertEquals(contest.fan.get("id").getAsInt(), Json.integer(said, 0, "predicted_by"));

        contest.bowl(Json.obj("runs", 4));
        awaitVerdict(sheet, R.string.right_answer);
        contest.bowl(Json.obj("runs", 0, "extraType", 2, "countBall", "No")); // a wide: the points stay

        // the contest's sheet on the competition page leads to the leaderboard
        contest.contestSheet.getView().findViewById(R.id.clViewHistory).performClick();
        Intent leaders = shadowOf(contest.page).getNextStartedActivity();
        assertEquals(PredictionsLeaderActivity.class.getName(), leaders.getComponent().getClassName());
        PredictionsLeaderActivity board = Robolectric.buildActivity(PredictionsLeaderActivity.class, leaders).setup().get();
        ArrayList<View> title = new ArrayList<>(); // the top bar says what the screen is
        ((View) board.findViewById(R.id.sivBanner).getParent()).findViewsWithText(title, board.getString(R.string.leaderboard), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        TextView first = board.findViewById(R.id.tvName1), points = board.findViewById(R.id.tvPoints1);
        StandIn.await("Sara on top", () -> "Sara Malik".contentEquals(first.getText()));
        assertEquals("40", points.getText().toString().split(" ")[0]);
    }

    /** Before any ball is bowled the fan predicts the first one, and it is judged when it comes. */
    @Test
    public void predictsTheFirstBallOfTheMatch() {
        PredictionSheet sheet = contest.openPredictionSheet();
        Button done = sheet.getView().findViewById(R.id.btnDone);
        StandIn.await("the first ball asked", () -> "0.1".equals(done.getTag()));
        answer(sheet, "four");
        StandIn.await("the answer stored", () -> backend.table("predictions").size() == 1 && StandIn.callsAnswered());
        contest.bowl(Json.obj("runs", 4));
        awaitVerdict(sheet, R.string.right_answer);
    }

    /** After a wide the sheet asks for the ball still to be bowled and takes the answer, which that ball judges, not the wide. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWideLeavesItsBallToPredict() {
        contest.bowl(Json.obj("runs", 0));
        contest.bowl(Json.obj("runs", 0, "extraType", 2, "countBall", "No"));
        PredictionSheet sheet = contest.openPredictionSheet();
        TextView asked = sheet.getView().findViewById(R.id.tvHeadingOptions);
        StandIn.await("ball 0.2 asked", () -> "What is the outcome of ball 0.2?".contentEquals(asked.getText()));
        answer(sheet, "four");
        StandIn.await("the answer taken", () -> backend.table("predictions").size() == 1 && StandIn.callsAnswered());
        contest.bowl(Json.obj("runs", 4));
        awaitVerdict(sheet, R.string.right_answer);

        PredictionSheet again = contest.openPredictionSheet(); // the balls: team, 0.1, 0.2 wd, 0.2, 0.3 asked
        ViewGroup balls = again.getView().findViewById(R.id.llBallsTagline);
        StandIn.await("the balls bowled", () -> balls.getChildCount() > 4);
        Screens.tap(balls.getChildAt(2));
        assertNotNull(Screens.find(again.getDialog().getWindow().getDecorView(), "You Didn't Participate on ball 0.2 😢"));
    }

    /** In the match centre the fan, located when the phone got online, picks the match's winner. */
    @Test
    public void picksTheMatchWinner() {
        backend.table("geo").insert(Json.obj("country", "Pakistan", "city", "Lahore")); // where a phone with no address known is
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback online : shadowOf(network).getNetworkCallbacks()) online.onAvailable(ShadowNetwork.newInstance(1));
        StandIn.await("located", () -> AppUtils.geoResponse != null);
        FragmentActivity centre = contest.openPredictionSheet().requireActivity();
        centre.findViewById(R.id.clFanPredict).performClick();
        View winner = ContestSeed.awaitFragment(centre, MatchWinnerSheet.class).requireView();
        winner.findViewById(R.id.clNonStriker).performClick();
        winner.findViewById(R.id.btnSave).performClick();
        StandIn.await("the pick stored", () -> backend.table("match_predictions").size() == 1);
        JsonObject pick = backend.table("match_predictions").all().get(0);
        assertEquals("2", Json.str(pick, "answer")); // the Tigers
        assertEquals("Lahore", Json.str(pick, "city"));
        assertEquals(contest.fan.get("id").getAsInt(), Json.integer(pick, 0, "predicted_by"));
    }

    /** A wrong guess shows the wrong-answer verdict, earns nothing, and the match shows in the fan's points history. */
    @Test
    public void aWrongGuessEarnsNothing() {
        PredictionSheet sheet = predictSecondBall("six");
        contest.bowl(Json.obj("runs", 0));
        awaitVerdict(sheet, R.string.wrong_answer);
        assertEquals(0, contest.get(contest.fan, "engagement/points/summary").get("earned").getAsInt());

        RecyclerView history = contest.contestSheet.getView().findViewById(R.id.rvMatches);
        RecyclerView.Adapter<?> schedule = history.getAdapter(); // the live schedule holds the same match
        contest.contestSheet.getView().findViewById(R.id.btnHistory).performClick();
        StandIn.await("the predicted match in the history", () -> history.getAdapter() != schedule && history.getAdapter().getItemCount() == 1);
    }

    /** The contest gives 15 s to answer: then the submit button closes until the next ball is asked. */
    @Test
    public void theAnswerWindowClosesAfterItsTime() {
        contest.bowl(Json.obj("runs", 0));
        PredictionSheet sheet = contest.openPredictionSheet();
        Button done = sheet.getView().findViewById(R.id.btnDone);
        StandIn.await("the next ball asked", () -> "0.2".equals(done.getTag()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(done.getText().toString().contains("answer in"));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(done.isEnabled());
        assertEquals(sheet.getString(R.string.wait_for_next_question), done.getText().toString());
    }
}
