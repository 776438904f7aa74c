package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Models.MatchAssignment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Json;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The match centre of a live fixture shows the score, and a ball scored elsewhere shows up in it. */
@RunWith(AppTestRunner.class)
public class MatchCentreJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /** The match centre as the competition's match list opens it (the match from the list, admin or public view). */
    public static MatchDetailActivityNew open(FixtureSeed seed, JsonObject match, boolean isPublic) {
        JsonObject listed = seed.call("POST", "user/matches/filter", Json.obj("competition_id", seed.competition.get("id"), "match_status", "all"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivityNew.class)
                .putExtra("match", new Gson().fromJson(listed, MatchAssignment.class))
                .putExtra("matchId", match.get("id").getAsInt()).putExtra("isPublic", isPublic);
        return Robolectric.buildActivity(MatchDetailActivityNew.class, intent).setup().get();
    }

    @Test
    public void showsTheLiveScoreAndTheNextBallAsItIsScored() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        seed.ball(match, 4);
        java.util.concurrent.atomic.AtomicBoolean live = new java.util.concurrent.atomic.AtomicBoolean();
        com.drareren.crickslab.Application.AppController.getInstance().getSocket().on("connect", args -> live.set(true));
        MatchDetailActivityNew centre = open(seed, match, false);

        TextView score = centre.findViewById(R.id.cl_live_header).findViewById(R.id.tv_score_1);
        Screens.await("the live score", () -> "4/0".equals(score.getText().toString()));
        Screens.await("the live channel open", live::get);
        seed.ball(match, 1);
        Screens.awaitTimed("the next ball, sent live", () -> "5/0".equals(score.getText().toString()));
        assertEquals("(0.2 Ov)", ((TextView) centre.findViewById(R.id.cl_live_header).findViewById(R.id.tv_overs_1)).getText().toString());
    }
}
