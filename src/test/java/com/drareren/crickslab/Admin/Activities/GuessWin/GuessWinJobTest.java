/*
 * Tests the guess-and-win flow: listing a contest's quiz, answering and submitting it, the result
 * and leaderboard screens, unpicking an option, banner rows, and quizzes that may no longer be
 * answered. seed inserts one featured contest, and quiz adds to it one event with two questions
 * and an "#answers" map of the right option for each question id. openQuizzes opens the listing
 * the way the home feed card does, tapFirstRow taps its single row and returns the started intent,
 * and answer picks a chip on one page and presses next. Tests call quiz before opening the listing
 * so that the row exists.
 */
package com.drareren.crickslab.Admin.Activities.GuessWin;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.adapters.HomeFeedAdapter;
import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A contest's quiz is answered and submitted; once its result is announced the leaderboard shows the winner. */
@RunWith(AppTestRunner.class)
public class GuessWinJobTest {
    @Rule
    public StandIn backend = new StandIn();

    /**
     * me is the signed-in participant, and contest is the parent row of every event that quiz
     * inserts.
     */
    private JsonObject me, contest;

    @Before
    public void seed() {
        ShadowLooper.idleMainLooper(); // an earlier test's late answers land before this test signs in
        me = backend.user("Sara", "Malik", "sara@example.com", "3001112233", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        // An end in 2099 keeps the contest itself open for each test.
        contest = backend.table("contests").insert(Json.obj("title", "Final over quiz", "end_at", "2099-01-01 00:00:00", "isFeatured", 1));
    }

    /**
     * endAt decides whether the event lists as ongoing or past: the tests pass 2099 for open and
     * 2020 for ended. result_announced starts at 0, so the row leads to the quiz and not to the
     * leaderboard.
     */
    private JsonObject quiz(String endAt) {
        JsonArray questions = new JsonArray();
        questions.add(Json.obj("id", 1, "title", "Who bowls the last over?", "options", Json.arr(java.util.Arrays.asList("Shaheen", "Haris"))));
        questions.add(Json.obj("id", 2, "title", "How many runs off it?", "options", Json.arr(java.util.Arrays.asList("Under 10", "10 or more"))));
        // The right options are "Haris" for question 1 and "10 or more" for question 2. Picking
        // option 2 and then option 1 gives "Haris" and "Under 10", one right, which is the score
        // of 1 asserted later.
        return backend.table("events").insert(Json.obj("contest_id", contest.get("id"), "title", "Final over", "banner", backend.url() + "media/q.png",
                "end_at", endAt, "result_date", "2099-01-02 00:00:00", "result_announced", 0, "questions", questions,
                "#answers", Json.obj("1", "Haris", "2", "10 or more")));
    }

    /** The contest's quiz list, as the home feed's contest card opens it. */
    private GuessWinListing openQuizzes() {
        // Round-trips the contest row through Gson into the feed's model, so the listing gets the
        // same fields it would get from the home feed.
        HomeFeedGalleryModel picked = Json.GSON.fromJson(Json.GSON.toJson(contest), HomeFeedGalleryModel.class);
        // The listing looks these extras up by these exact key strings, so they must stay as
        // spelled.
        Intent fromFeed = new Intent(RuntimeEnvironment.getApplication(), GuessWinListing.class)
                .putExtra("GUESS_WIM", picked).putExtra("homefeedflag", "contestEevents");
        return Robolectric.buildActivity(GuessWinListing.class, fromFeed).setup().get();
    }

    private static Intent tapFirstRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        // Exactly one row is expected, so the helper waits in vain if no quiz was inserted.
        StandIn.await("the quiz row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out give the list a size, so it binds and attaches rows and
        // getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        Screens.tap(list.getChildAt(0));
        // Returns the intent without opening it, so each caller can check which screen the tap
        // chose.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks option (1-based) on the question page and taps Next / Submit. */
    private static void answer(RecyclerView pages, int page, int option) {
        // Scrolls to the page and lays the list out, so the holder for that page exists before it
        // is looked up.
        pages.scrollToPosition(page);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(page);
        ((ChipGroup) holder.itemView.findViewById(R.id.chipOptions)).check(option);
        holder.itemView.findViewById(R.id.tvNextProg).performClick();
        // Idling lets the move to the next page, or the submit, run before the next page is
        // answered.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void answersTheQuizAndSeesTheResult() {
        JsonObject event = quiz("2099-01-01 00:00:00");
        Intent quizIntent = tapFirstRow(openQuizzes());
        assertEquals(GuessWinQuestionnaireFormActivity.class.getName(), quizIntent.getComponent().getClassName());

        GuessWinQuestionnaireFormActivity form = Robolectric.buildActivity(GuessWinQuestionnaireFormActivity.class, quizIntent).setup().get();
        RecyclerView pages = form.findViewById(R.id.recycler);
        StandIn.await("the two questions", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);
        // Page 0 gets option 2 ("Haris", right) and page 1 gets option 1 ("Under 10", wrong), so
        // the stored score is 1.
        answer(pages, 0, 2);
        answer(pages, 1, 1);
        StandIn.await("the answers stored", () -> backend.table("participations").size() == 1);
        JsonObject entry = backend.table("participations").all().get(0);
        assertEquals(1, Json.integer(entry, 0, "score"));
        // A one-slot array lets the polling lambda keep the intent it pops, because captured
        // locals must be effectively final.
        Intent[] result = new Intent[1]; // the result screen opens when the app gets the answer
        StandIn.await("the result screen", () -> (result[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(SuccessActivity.class.getName(), result[0].getComponent().getClassName());

        // The stored event row is changed in place, so the next load of the listing sees the
        // result as announced and the row opens the leaderboard.
        event.addProperty("result_announced", 1);
        Intent leaders = tapFirstRow(openQuizzes());
        assertEquals(ContestLeaderActivity.class.getName(), leaders.getComponent().getClassName());
        ContestLeaderActivity board = Robolectric.buildActivity(ContestLeaderActivity.class, leaders).setup().get();
        TextView winner = board.findViewById(R.id.tvName1);
        // Sara is the only participant, so she must appear as the first name.
        StandIn.await("the winner", () -> "Sara Malik".contentEquals(winner.getText()));
    }

    /** Tapping the picked option again unpicks it and the quiz goes on: another pick is answered and submitted. */
    @Test
    public void tappingThePickedOptionAgainUnpicksIt() {
        quiz("2099-01-01 00:00:00");
        GuessWinQuestionnaireFormActivity form = Robolectric.buildActivity(GuessWinQuestionnaireFormActivity.class, tapFirstRow(openQuizzes())).setup().get();
        RecyclerView pages = form.findViewById(R.id.recycler);
        StandIn.await("the two questions", () -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);
        pages.measure(0, 0);
        pages.layout(0, 0, 1080, 2000);
        android.view.View page = pages.findViewHolderForAdapterPosition(0).itemView;
        ChipGroup options = page.findViewById(R.id.chipOptions);
        // Clicking chip 2 twice checks it and then unchecks it, so no chip is left checked.
        options.findViewById(2).performClick();
        options.findViewById(2).performClick();
        assertEquals(android.view.View.NO_ID, options.getCheckedChipId());

        // After the unpick a fresh pick on the same page still moves on, and the quiz submits as
        // usual.
        answer(pages, 0, 1);
        answer(pages, 1, 1);
        StandIn.await("the answers stored", () -> backend.table("participations").size() == 1);
    }

    /** Private contests, and any other kind the listing is given, show as contest banners like the public ones. */
    @Test
    public void privateContestsShowAsBanners() {
        GuessWinListing screen = openQuizzes();
        ArrayList<HomeFeedGalleryModel> contests = new ArrayList<>();
        // Three copies of the same contest, so every row carries the same data and only the
        // adapter's kind differs.
        for (int i = 0; i < 3; i++) contests.add(Json.GSON.fromJson(Json.GSON.toJson(contest), HomeFeedGalleryModel.class));
        RecyclerView list = screen.findViewById(R.id.rvTeamList);
        for (String kind : new String[]{"guessWinPrivate", "Gallery"}) {
            // The third child showing view type 1 for both "guessWinPrivate" and "Gallery" shows
            // that kinds other than the public one also get the banner row.
            list.setAdapter(new HomeFeedAdapter(screen, new ArrayList<>(contests), kind, screen, 0, ""));
            list.measure(0, 0);
            list.layout(0, 0, 1080, 3000);
            // The 3000-pixel layout is tall enough for all three rows to be attached.
            assertEquals(3, list.getChildCount());
            assertEquals(1, list.getChildViewHolder(list.getChildAt(2)).getItemViewType()); // the banner row
        }
    }

    /** An ended quiz (Past tab), or one the user already answered, opens the result screen with the reason instead of the questions. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void closedQuizzesDoNotOpenTheQuestions() {
        // An end in 2020 files the event under the Past tab.
        quiz("2020-01-01 00:00:00");
        GuessWinListing quizzes = openQuizzes();
        TabLayout tabs = quizzes.findViewById(R.id.tabs);
        assertEquals(1, Screens.find(tabs, "Ongoing").getLineCount()); // the label reads whole
        Screens.tap(tabs.getTabAt(1).view); // ended quizzes are under "Past"
        Intent expired = tapFirstRow(quizzes);
        assertEquals(SuccessActivity.class.getName(), expired.getComponent().getClassName());
        // The reason reaches the result screen as its "title" extra, here the expired_date text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.expired_date), expired.getStringExtra("title"));

        // Clearing events leaves the listing with one row again, as tapFirstRow expects.
        backend.table("events").removeIf(e -> true);
        JsonObject open = quiz("2099-01-01 00:00:00");
        // A participation by this user in the open event makes the row lead to the
        // already_participated result instead of the questions.
        backend.table("participations").insert(Json.obj("event_id", open.get("id"), "user_id", me.get("id"), "score", 0));
        Intent done = tapFirstRow(openQuizzes());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_participated), done.getStringExtra("title"));
    }
}
