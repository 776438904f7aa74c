/*
 * Builds the shared starting state in its constructor, in a fixed order: the match is started
 * first, then the competition is created and the match row is pointed at it, then the contest is
 * stored and the fan is made and signed in. openContestSheet() fills page and contestSheet, which
 * tests read afterwards, and openPredictionSheet() goes through it to reach the match's sheet.
 * get() calls an endpoint directly with a user's token, so a test can check what the server holds
 * without going through the screens.
 */
package app.predictions;

import android.content.Intent;
import android.view.View;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Data the prediction tests start from: a competition with a prediction contest (points per outcome), a
 * live match of it (first innings started, through the stand-in's own scoring endpoints) and a signed-in
 * fan; and the way there from the competition page.
 */
final class ContestSeed {
    final StandIn backend;
    final MatchSeed match;
    final JsonObject competition, fan;
    /**
     * Both stay null until openContestSheet() runs.
     */
    PublicCompetitionDetailsActivity page;
    TournamentParticipateSheet contestSheet;

    ContestSeed(StandIn backend) {
        this.backend = backend;
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // an earlier test's late answers land before the fan signs in
        match = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        competition = backend.table("competitions").insert(Json.obj("title", "Club League", "status", "active",
                "additional_data", Json.obj("elmeTecPredication", true)));
        JsonObject row = backend.table("matches").get(match.id());
        // The match row gets both the competition id and an embedded id and title, linking the
        // already started match to the new competition.
        row.add("tournament_id", competition.get("id"));
        row.add("competition", Json.obj("id", competition.get("id"), "title", "Club League"));
        backend.table("prediction_configs").insert(contest(competitionId()));
        fan = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), fan);
    }

    int competitionId() {
        return competition.get("id").getAsInt();
    }

    /** The prediction contest of a competition: points per outcome, 15 s to answer. */
    static JsonObject contest(int competitionId) {
        JsonArray points = new JsonArray();
        String[] outcomes = {"dot", "single", "double", "triple", "four", "five", "six", "seven", "wicket"};
        // Indexes pair with the outcomes: "four" is index 4, worth 40, and "dot" is index 0, worth
        // 10.
        int[] worth = {10, 10, 20, 30, 40, 50, 60, 70, 100};
        for (int i = 0; i < outcomes.length; i++) points.add(Json.obj("key", outcomes[i], "points", worth[i]));
        JsonObject brand = Json.obj("colorHex", "#1B5E20", "opacity", "1.0");
        // The same colour object fills both button entries.
        JsonArray buttons = new JsonArray();
        buttons.add(brand);
        buttons.add(brand);
        return Json.obj("tournament_id", competitionId, "title", "Predict & Win", "active", 1,
                "banners", Json.obj("tournament", "", "match", "", "home", Json.obj("thin", "", "chip", "")),
                "config", Json.obj("pointConfig", points, "lockQuestionAfter", 15, "unit", "Pts", "brandColor", brand, "commonBtnColor", buttons));
    }

    /** The scorer records the next ball of the first innings. */
    void bowl(JsonObject ball) {
        match.bowl(ball);
    }

    static <T extends Fragment> T awaitFragment(FragmentActivity host, Class<T> type) {
        StandIn.await(type.getSimpleName(), () -> {
            // A fragment counts only once its view exists, since callers go straight to getView()
            // or requireView().
            for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError();
    }

    /** The competition page, as the home feed's prediction banner opens it, and its contest sheet from the footer. */
    TournamentParticipateSheet openContestSheet() {
        Competition picked = new Competition();
        picked.setId(competitionId());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicCompetitionDetailsActivity.class)
                .putExtra("competeObjectDet", picked).putExtra("hideAdminOpt", true).putExtra("goBack", true);
        page = Robolectric.buildActivity(PublicCompetitionDetailsActivity.class, intent).setup().get();
        View footer = page.findViewById(R.id.clFooterPredictMatch);
        // Waiting for VISIBLE keeps the click from reaching a footer that is still hidden.
        StandIn.await("the prediction footer", () -> footer.getVisibility() == View.VISIBLE);
        footer.performClick();
        contestSheet = awaitFragment(page, TournamentParticipateSheet.class);
        return contestSheet;
    }

    /** From the competition page to the prediction sheet of its live match. */
    PredictionSheet openPredictionSheet() {
        RecyclerView matches = openContestSheet().getView().findViewById(R.id.rvMatches);
        StandIn.await("the live match", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 1);
        // Measuring and laying out at a fixed size makes the list create its row views; without
        // this, getChildAt(0) would be null.
        matches.measure(0, 0);
        matches.layout(0, 0, 1080, 3000);
        matches.getChildAt(0).findViewById(R.id.btnParticipate).performClick();

        // Robolectric records the started intent instead of launching it, so the match activity is
        // built by hand from that intent.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        MatchDetailActivityNew detail = Robolectric.buildActivity(MatchDetailActivityNew.class, opened).setup().get();
        return awaitFragment(detail, PredictionSheet.class);
    }

    /** The user's view of a stand-in endpoint. */
    JsonObject get(JsonObject user, String path) {
        try {
            java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(backend.url() + "v1/" + path))
                    .header("Authorization", "Bearer " + backend.session(user)[0]).build();
            String body = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
            return com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        } catch (java.io.IOException | InterruptedException e) {
            // I/O or interrupt failures turn into AssertionError, so the calling test fails and
            // callers need no checked exceptions.
            throw new AssertionError(e);
        }
    }
}
