package app.predictions;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: from a competition's page a fan opens the prediction contest, predicts the next ball of a live match and scores when it comes true. */
@RunWith(AppTestRunner.class)
public class PredictionsJobTest {
    @Rule
    public StandIn backend = new StandIn();

    MatchSeed seed;
    PublicCompetitionDetailsActivity page;
    TournamentParticipateSheet schedule;
    JsonObject competition, fan;

    /** The prediction contest of a competition: points per outcome, 15 s to answer. */
    static JsonObject contest(int competitionId) {
        JsonArray points = new JsonArray();
        String[] outcomes = {"dot", "single", "double", "triple", "four", "five", "six", "seven", "wicket"};
        int[] worth = {10, 10, 20, 30, 40, 50, 60, 70, 100};
        for (int i = 0; i < outcomes.length; i++) points.add(Json.obj("key", outcomes[i], "points", worth[i]));
        JsonObject brand = Json.obj("colorHex", "#1B5E20", "opacity", "1.0");
        JsonArray buttons = new JsonArray();
        buttons.add(brand);
        buttons.add(brand);
        return Json.obj("tournament_id", competitionId, "title", "Predict & Win", "active", 1,
                "banners", Json.obj("tournament", "", "match", "", "home", Json.obj("thin", "", "chip", "")),
                "config", Json.obj("pointConfig", points, "lockQuestionAfter", 15, "unit", "Pts", "brandColor", brand, "commonBtnColor", buttons));
    }

    /** A live match of a competition with a prediction contest, and a signed-in fan. */
    @Before
    public void seed() {
        seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        competition = backend.table("competitions").insert(Json.obj("title", "Club League", "status", "active",
                "additional_data", Json.obj("elmeTecPredication", true)));
        JsonObject match = backend.table("matches").get(seed.id());
        match.add("tournament_id", competition.get("id"));
        match.add("competition", Json.obj("id", competition.get("id"), "title", "Club League"));
        backend.table("prediction_configs").insert(contest(competition.get("id").getAsInt()));
        fan = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), fan);
    }

    static <T extends Fragment> T awaitFragment(FragmentActivity host, Class<T> type) {
        StandIn.await(type.getSimpleName(), () -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError();
    }

    /** The competition page, as the home feed's prediction banner opens it. */
    PublicCompetitionDetailsActivity openCompetition() {
        Competition picked = new Competition();
        picked.setId(competition.get("id").getAsInt());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class)
                .putExtra("competeObjectDet", picked).putExtra("hideAdminOpt", true).putExtra("goBack", true);
        return Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, intent).setup().get();
    }

    /** From the competition page to the prediction sheet of its live match. */
    PredictionSheet openPredictionSheet() {
        page = openCompetition();
        View footer = page.findViewById(R.id.clFooterPredictMatch);
        StandIn.await("the prediction footer", () -> footer.getVisibility() == View.VISIBLE);
        footer.performClick();
        schedule = awaitFragment(page, TournamentParticipateSheet.class);
        RecyclerView matches = schedule.getView().findViewById(R.id.rvMatches);
        StandIn.await("the live match", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 1);
        matches.measure(0, 0);
        matches.layout(0, 0, 1080, 3000);
        matches.getChildAt(0).findViewById(R.id.btnParticipate).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        MatchDetailActivityNew detail = Robolectric.buildActivity(MatchDetailActivityNew.class, opened).setup().get();
        return awaitFragment(detail, PredictionSheet.class);
    }

    /** Ticks the outcome's box once the answer countdown runs, and submits. */
    static void answer(PredictionSheet sheet, String outcome) {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        GridLayout grid = sheet.getView().findViewById(R.id.glOptions);
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox box = grid.getChildAt(i).findViewById(R.id.cbOpt);
            if (outcome.equals(box.getTag())) box.setChecked(true);
        }
        sheet.getView().findViewById(R.id.btnDone).performClick();
    }

    /** The scorer records the next ball of the first innings. */
    void bowl(JsonObject ball) {
        int inning = seed.inning(0).get("id").getAsInt();
        seed.call("POST", "innings/" + inning + "/overs/" + (inning * 1000 + 1) + "/ball", ball);
    }

    @Test
    public void predictsTheNextBallAndScores() {
        bowl(Json.obj("runs", 0));
        PredictionSheet sheet = openPredictionSheet();
        Button done = sheet.getView().findViewById(R.id.btnDone);
        StandIn.await("the next ball asked", () -> "0.2".equals(done.getTag()));

        answer(sheet, "four");
        StandIn.await("the answer stored", () -> backend.table("predictions").size() == 1);
        JsonObject said = backend.table("predictions").all().get(0);
        assertEquals("four", Json.str(said, "prediction"));
        assertEquals("0.2", Json.str(said, "ballNumber"));
        assertEquals(fan.get("id").getAsInt(), Json.integer(said, 0, "predicted_by"));

        bowl(Json.obj("runs", 4));
        TextView verdict = sheet.getView().findViewById(R.id.tvMainHeader);
        String right = sheet.getString(R.string.right_answer);
        StandIn.await("the right-answer verdict", () -> right.contentEquals(verdict.getText()));
        assertEquals(40, get(fan, "engagement/points/summary").get("earned").getAsInt()); // a four is worth 40

        // the contest's sheet on the competition page leads to the leaderboard
        schedule.getView().findViewById(R.id.clViewHistory).performClick();
        Intent leaders = shadowOf(page).getNextStartedActivity();
        assertEquals(com.drareren.crickslab.Umpire.Activities.Predictions.PredictionsLeaderActivity.class.getName(), leaders.getComponent().getClassName());
        android.app.Activity board = Robolectric.buildActivity(com.drareren.crickslab.Umpire.Activities.Predictions.PredictionsLeaderActivity.class, leaders).setup().get();
        TextView first = board.findViewById(R.id.tvName1), points = board.findViewById(R.id.tvPoints1);
        StandIn.await("Sara on top", () -> "Sara Malik".contentEquals(first.getText()));
        assertEquals("40", points.getText().toString().split(" ")[0]);
    }

    /** The user's view of a stand-in endpoint. */
    JsonObject get(JsonObject user, String path) {
        try {
            java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backend.url() + "v1/" + path))
                    .header("Authorization", "Bearer " + backend.session(user)[0]).build();
            String body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A wrong guess shows the wrong-answer verdict, earns nothing, and the match shows in the fan's points history. */
    @Test
    public void aWrongGuessEarnsNothing() {
        bowl(Json.obj("runs", 1));
        PredictionSheet sheet = openPredictionSheet();
        Button done = sheet.getView().findViewById(R.id.btnDone);
        StandIn.await("the next ball asked", () -> "0.2".equals(done.getTag()));
        answer(sheet, "six");
        StandIn.await("the answer stored", () -> backend.table("predictions").size() == 1);

        bowl(Json.obj("runs", 0));
        TextView verdict = sheet.getView().findViewById(R.id.tvMainHeader);
        String wrong = sheet.getString(R.string.wrong_answer);
        StandIn.await("the wrong-answer verdict", () -> wrong.contentEquals(verdict.getText()));
        assertEquals(0, get(fan, "engagement/points/summary").get("earned").getAsInt());

        schedule.getView().findViewById(R.id.btnHistory).performClick();
        RecyclerView history = schedule.getView().findViewById(R.id.rvMatches);
        StandIn.await("the predicted match in the history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
    }
}
