/*
 * Drives the toss of a seeded match through Robolectric: MatchSeed writes the match into the
 * StandIn backend and saves it for scoring, and then ChooseTeamActivity is built, or the FlipCoin
 * screen it starts. Clicks pick the toss winner, the bat or bowl choice and the start of the
 * match. Results are read back from the activity the screen starts, from the snackbar text and
 * from the match record that seed.refresh returns. The coin tests need their helpers in order:
 * openTheCoin before any flip, a caller and a call before tapping the coin, and
 * startsWithTheWinnerBowling last.
 */
package com.drareren.crickslab.Umpire.Activities.NewTossDesign;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.FlipCoin.FlipCoin;
import com.drareren.crickslab.Umpire.Activities.MatchSeed;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: the toss of a scheduled match, on the screen the match list opens for it. */
@RunWith(AppTestRunner.class)
public class TossJobTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own StandIn;
     * MatchSeed writes into it and backend.table reads the innings rows from it.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void tigersWinTheTossAndBowl() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // The match is saved before the toss screen is built, so it is in place when setup runs.
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        ChooseTeamActivity screen = Robolectric.buildActivity(ChooseTeamActivity.class).setup().get();
        // The second team's short label confirms that the screen shows the seeded match before any
        // tap.
        assertEquals("TIG", ((TextView) screen.findViewById(R.id.iv_SecondTeam)).getText().toString());

        // Team 2 wins the toss and chooses to bowl, so team 1 must bat first: the asserts below
        // expect 2 as the toss winner, 1 as the team playing first and 1 as the batting team of
        // innings 1.
        screen.findViewById(R.id.linearLayout_NonStriker).performClick();
        screen.findViewById(R.id.ly_selectbowling_Flip).performClick();
        screen.findViewById(R.id.btn_start_match_toss).performClick();

        // peekNextStartedActivity leaves the intent in the queue, so the poll can repeat until the
        // innings screen is the one started.
        await("the innings screen", () -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && StartFirstInningActivity.class.getName().equals(next.getComponent().getClassName());
        });
        JsonObject match = seed.refresh();
        assertEquals(2, match.get("toss_winning_team").getAsInt());
        assertEquals(1, match.get("play_first_team").getAsInt());
        // Picks the innings row whose inningOrder is 1 from the rows the start created.
        assertEquals(1, backend.table("innings").first(i -> i.get("inningOrder").getAsInt() == 1).get("batting_team_id").getAsInt());
    }

    @Test
    public void theBatOrBowlChoiceIsNeededBeforeTheMatchStarts() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        ChooseTeamActivity screen = Robolectric.buildActivity(ChooseTeamActivity.class).setup().get();
        // With nothing picked, the first check to fail is the toss winner.
        screen.findViewById(R.id.btn_start_match_toss).performClick();
        assertEquals("Please select who won the toss", message(screen));
        // Team 1 is picked as winner but no choice is made for it, so the message moves on to the
        // bat-first choice.
        screen.findViewById(R.id.linearLayout_Striker).performClick();
        screen.findViewById(R.id.btn_start_match_toss).performClick();
        assertEquals("Please choose who will bat first", message(screen));
        // Picking the other toss winner clears the choice made for the first.
        screen.findViewById(R.id.ly_selectbatting_Flip).performClick();
        // The batting choice was made while team 1 was the winner, so after switching to team 2
        // the same message comes back.
        screen.findViewById(R.id.linearLayout_NonStriker).performClick();
        screen.findViewById(R.id.btn_start_match_toss).performClick();
        assertEquals("Please choose who will bat first", message(screen));
        // No screen was started and the refreshed match has no positive toss winner, so none of
        // the refused starts saved the toss.
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
        assertEquals(false, seed.refresh().has("toss_winning_team") && !seed.match.get("toss_winning_team").isJsonNull()
                && seed.match.get("toss_winning_team").getAsInt() > 0);
    }

    @Test
    public void theCoinDecidesTheTossAndTheWinnerBowls() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        // The coin's result is chance, so the test reads the winner from the shown text and then
        // checks that whichever team won is saved as bowling.
        FlipCoin coin = openTheCoin(seed);

        coin.findViewById(R.id.linearLayout_Striker).performClick(); // Lions call
        coin.findViewById(R.id.tv_HeadsFlipCoin).performClick(); // heads
        coin.findViewById(R.id.coinFlipImage).performClick();
        TextView result = coin.findViewById(R.id.tv_Toss_status);
        // The status text is read as the result only once it has turned visible.
        await("the coin lands", () -> result.getVisibility() == android.view.View.VISIBLE);
        boolean lionsWon = result.getText().toString().startsWith("Lions");
        coin.findViewById(R.id.ly_selectbowling_Flip).performClick();
        startsWithTheWinnerBowling(coin, seed, lionsWon);
    }

    @Test
    public void aReflipThatChangesTheWinnerKeepsTheBowlChoice() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication());
        FlipCoin coin = openTheCoin(seed);
        coin.findViewById(R.id.linearLayout_Striker).performClick(); // Lions call
        coin.findViewById(R.id.tv_HeadsFlipCoin).performClick(); // heads
        String first = flip(coin);
        // The bowl choice is made once, after the first flip; the later flips must leave it in
        // place.
        coin.findViewById(R.id.ly_selectbowling_Flip).performClick();
        // The coin is tapped again until the other team wins the toss.
        String second = flip(coin);
        // Up to 60 more flips are made while the text still matches the first one; if every one
        // matches, the loop ends and the test checks whichever team the last text names.
        for (int i = 0; i < 60 && second.equals(first); i++) second = flip(coin);
        boolean lionsWon = second.startsWith("Lions");
        startsWithTheWinnerBowling(coin, seed, lionsWon);
    }

    /** Opens the coin flip from the toss screen of a match saved for scoring. */
    private static FlipCoin openTheCoin(MatchSeed seed) {
        // The match is saved here, so callers only create the seed.
        seed.saveForScoring(RuntimeEnvironment.getApplication());
        ChooseTeamActivity toss = Robolectric.buildActivity(ChooseTeamActivity.class).setup().get();
        toss.findViewById(R.id.btn_flipCoinToss).performClick();
        // getNextStartedActivity takes the intent started by the flip button off the queue, and
        // FlipCoin is built from it, so its extras reach the coin screen.
        FlipCoin coin = Robolectric.buildActivity(FlipCoin.class, shadowOf(toss).getNextStartedActivity()).setup().get();
        // The host has no media decoder: the coin's sound is given a length, as the device's would.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(770, 0));
        return coin;
    }

    /** Starts the match from the coin and checks that the toss winner saved is the one that bowls first. */
    private static void startsWithTheWinnerBowling(FlipCoin coin, MatchSeed seed, boolean lionsWon) {
        // With lionsWon true the record must hold toss winner 1 and team 2 playing first; with
        // false it must hold 2 and 1.
        coin.findViewById(R.id.btn_start_match_Flip).performClick();
        await("the innings screen", () -> {
            Intent next = shadowOf(coin).peekNextStartedActivity();
            return next != null && StartFirstInningActivity.class.getName().equals(next.getComponent().getClassName());
        });
        JsonObject match = seed.refresh();
        assertEquals(lionsWon ? 1 : 2, match.get("toss_winning_team").getAsInt());
        assertEquals(lionsWon ? 2 : 1, match.get("play_first_team").getAsInt());
    }

    /** Taps the coin and lets it land (its turns last at most 770 ms); returns the result shown. */
    private static String flip(FlipCoin coin) {
        coin.findViewById(R.id.coinFlipImage).performClick();
        // One second of main-looper time is longer than the 770 ms set in openTheCoin, so the text
        // is read after the coin's turns are over.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return ((TextView) coin.findViewById(R.id.tv_Toss_status)).getText().toString();
    }

    private static String message(android.app.Activity screen) {
        // Idling runs the work the click posted, so a snackbar it showed is attached before the
        // window is searched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TextView text = screen.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        // Returns null when the window has no snackbar text view, so an assert against a message
        // then fails instead of throwing.
        return text == null ? null : text.getText().toString();
    }
}
