/*
 * Opens MatchDetailActivityNew for a live seeded fixture with the intent extras the competition's
 * match list or a shared link would give it. Balls are then added through the seed while the
 * screen is open, and each test waits on the header, scorecard or ball-by-ball list to reflect
 * them. Some tests register a "connect" listener on the app's socket and wait for it, so that a
 * later ball can arrive over the live channel. The other tests recreate the screen to check the
 * winner sheet, or check where the back arrow of a linked match leads.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import standin.Json;

import testsupport.AppTestRunner;
import testsupport.Pictures;
import testsupport.StandIn;

/** The match centre of a live fixture shows the score, a ball scored elsewhere shows up in it, and its overs are numbered from 1 with their balls summed up as sent. */
@RunWith(AppTestRunner.class)
public class MatchCentreJobTest {
    /**
     * A backend rule; the seed reads and writes through it.
     */
    @Rule
    public StandIn backend = new StandIn();

    /** The match centre as the competition's match list opens it (the match from the list, admin or public view). */
    public static MatchDetailActivityNew open(FixtureSeed seed, JsonObject match, boolean isPublic) {
        // Asks the backend for the competition's match list and takes its first entry, the shape
        // the list screen hands over.
        JsonObject listed = seed.call("POST", "user/matches/filter", Json.obj("competition_id", seed.competition.get("id"), "match_status", "all"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // The listed entry is converted to MatchAssignment, as the list passes it; matchId and
        // isPublic go alongside.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivityNew.class)
                .putExtra("match", new Gson().fromJson(listed, MatchAssignment.class))
                .putExtra("matchId", match.get("id").getAsInt()).putExtra("isPublic", isPublic);
        return Robolectric.buildActivity(MatchDetailActivityNew.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheLiveScoreAndTheNextBallAsItIsScored() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        // A four scored before the screen opens must already show on arrival.
        seed.ball(match, 4);
        java.util.concurrent.atomic.AtomicBoolean live = new java.util.concurrent.atomic.AtomicBoolean();
        // The listener flips live once the app's socket connects, so the next ball is added only
        // after the live channel is open.
        com.drareren.crickslab.Application.AppController.getInstance().getSocket().on("connect", args -> live.set(true));
        MatchDetailActivityNew centre = open(seed, match, false);

        TextView score = centre.findViewById(R.id.cl_live_header).findViewById(R.id.tv_score_1);
        Screens.await("the live score", () -> "4/0".equals(score.getText().toString()));
        Screens.await("the live channel open", live::get);
        seed.ball(match, 1);
        // Timed wait: the single arrives over the live channel, not through a reload.
        Screens.awaitTimed("the next ball, sent live", () -> "5/0".equals(score.getText().toString()));
        // Two legal balls give 0.2 overs.
        assertEquals("(0.2 Ov)", ((TextView) centre.findViewById(R.id.cl_live_header).findViewById(R.id.tv_overs_1)).getText().toString());
        Pictures.assertSelectedTabReadable(centre, centre.findViewById(R.id.htab_tabs), "match-centre");
        android.view.View header = centre.findViewById(R.id.cl_live_header); // its alerts and share buttons say what they do
        Pictures.assertShows(header.findViewById(R.id.iv_notif), R.drawable.ic_notify, "match-centre-alerts");
        Pictures.assertShows(header.findViewById(R.id.iv_end), R.drawable.ic_share, "match-centre-share");

        // extraType 2 with countBall "No" is a wide that does not count as a ball of the over.
        seed.ball(match, 0, Json.obj("runs", 0, "extraType", 2, "countBall", "No")); // a wide
        // Four dots bring the legal balls to six (the four, the single and these four), completing
        // the first over.
        for (int ball = 3; ball <= 6; ball++) seed.ball(match, 0); // the first over completed: its header shows
        com.google.android.material.tabs.TabLayout tabs = centre.findViewById(R.id.htab_tabs);
        // Tab text is a CharSequence, hence contentEquals; the matching tab is selected to show
        // the over list.
        for (int i = 0; i < tabs.getTabCount(); i++) if ("Ball by Ball".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // Re-finds the list and calls Screens.layout on it on each poll, because it may not exist
        // until the tab has been shown.
        Screens.await("the first over's header", () -> {
            android.view.View overs = centre.findViewById(R.id.rcComments);
            if (overs != null) Screens.layout(overs);
            return overs != null && Screens.find(overs, "Over: ") != null;
        });
        // The first over is numbered 1.
        assertEquals("Over: 1 |", Screens.find(centre.findViewById(R.id.rcComments), "Over: ").getText().toString());
        // The summary runs newest first: the four dots, "wd" for the wide, the single, then the
        // opening four.
        assertEquals(" (  0 0 0 0 wd 1 4 ) ", Screens.find(centre.findViewById(R.id.rcComments), " ( ").getText().toString()); // the wide reads "wd"
    }

    /** The scorecard opened before the first ball: once balls come in live, its first innings opens with a tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScorecardOpenedBeforeTheFirstBallOpensOncePlayBegins() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        java.util.concurrent.atomic.AtomicBoolean live = new java.util.concurrent.atomic.AtomicBoolean();
        com.drareren.crickslab.Application.AppController.getInstance().getSocket().on("connect", args -> live.set(true));
        MatchDetailActivityNew centre = open(seed, match, false);
        TextView score = centre.findViewById(R.id.lable_score1);
        // Before any ball, the first innings' score line reads "Yet to bat".
        Screens.awaitTimed("the first innings yet to bat", () -> "Yet to bat".contentEquals(score.getText()));
        Screens.await("the live channel open", live::get);

        seed.ball(match, 4);
        // Checked with startsWith because more text may follow the score.
        Screens.awaitTimed("the ball, sent live", () -> score.getText().toString().startsWith("4/0"));
        Screens.tap(centre.findViewById(R.id.cl_header1));
        // The innings body opens on tap once a ball has come in.
        assertEquals(android.view.View.VISIBLE, centre.findViewById(R.id.ll_team_1_body).getVisibility());
    }

    /** The match-winner sheet open in the match centre comes back when the phone is turned. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWinnerSheetSurvivesATurnOfThePhone() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        seed.ball(match, 4);
        // Same listed match as open, built inline because the controller is needed for recreate.
        JsonObject listed = seed.call("POST", "user/matches/filter", Json.obj("competition_id", seed.competition.get("id"), "match_status", "all"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivityNew.class)
                .putExtra("match", new Gson().fromJson(listed, MatchAssignment.class)).putExtra("matchId", match.get("id").getAsInt());
        org.robolectric.android.controller.ActivityController<MatchDetailActivityNew> centre =
                Robolectric.buildActivity(MatchDetailActivityNew.class, intent).setup();
        TextView score = centre.get().findViewById(R.id.cl_live_header).findViewById(R.id.tv_score_1);
        Screens.await("the live score", () -> "4/0".equals(score.getText().toString()));
        Screens.tap(centre.get().findViewById(R.id.clFanPredict));
        // Tapping the fan-prediction card opens the winner sheet; winnerSheet counts it only once
        // its view exists.
        Screens.await("the winner sheet", () -> winnerSheet(centre.get()) != null);

        // After recreate, centre.get() is the new activity, so the second wait looks at the
        // rebuilt screen.
        centre.recreate();
        Screens.await("the winner sheet again", () -> winnerSheet(centre.get()) != null);
    }

    private static app.match.sheet.MatchWinnerSheet winnerSheet(MatchDetailActivityNew centre) {
        // Only a sheet with a created view counts, so one that is attached but not yet drawn is
        // not returned.
        for (androidx.fragment.app.Fragment f : centre.getSupportFragmentManager().getFragments())
            if (f instanceof app.match.sheet.MatchWinnerSheet && f.getView() != null) return (app.match.sheet.MatchWinnerSheet) f;
        return null;
    }

    /** A match opened from a shared link: its header's back arrow goes on to the home screen. */
    @Test
    public void theBackArrowOfAMatchOpenedFromALinkGoesHome() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        MatchAssignment listed = new Gson().fromJson(seed.call("POST", "user/matches/filter", Json.obj("competition_id", seed.competition.get("id"), "match_status", "all"))
                .getAsJsonArray("data").get(0), MatchAssignment.class);
        // Only id, muuid and slug are set, and no matchId extra is sent.
        MatchAssignment linked = new MatchAssignment(); // as the home screen builds it for a "MatchOfficial" link
        linked.setId(listed.getId());
        linked.setMuuid(listed.getMuuid());
        linked.setSlug(listed.getSlug());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivityNew.class).putExtra("match", linked)
                .putExtra("isPublic", true).putExtra("isDeepLink", true).putExtra("linkType", "MatchOfficial");
        MatchDetailActivityNew centre = Robolectric.buildActivity(MatchDetailActivityNew.class, intent).setup().get();
        android.view.View header = centre.findViewById(R.id.cl_live_header);
        // The visible header shows the match loaded from the link's fields alone.
        Screens.await("the live header", () -> header.getVisibility() == android.view.View.VISIBLE);

        Screens.tap(header.findViewById(R.id.iv_back));
        // Expects the back arrow to start HomeBaseMainActivity.
        Screens.started(centre, com.drareren.crickslab.HomeScreens.HomeBaseMainActivity.class);
    }
}
