/*
 * Robolectric tests of the notification inbox and of match alert subscriptions, each run against
 * the backend rule's own data. Every test seeds users and notifications into that backend, signs a
 * user in, and only then builds the activity, because the screens load what is stored when they
 * start. Loading is asynchronous, so each step polls with StandIn.await until the adapter, the
 * laid-out child views or the popup exist before asserting. One test follows a subscription end to
 * end: a bell tap in the match centre stores the subscription, and a recorded ball then writes the
 * fan's notification.
 */
package com.drareren.crickslab.Notifications;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchCentreJobTest;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Json;
import standin.Notifications;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The inbox lists the user's notifications by day with their age, a row opens what it is about, and a match's alerts fill it. */
@RunWith(AppTestRunner.class)
public class NotificationJobTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh rule and the tables
     * it seeds are not shared across tests.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void inboxShowsTodaysNotificationsAndOpensTheMatch() {
        // The returned user's "id" is used both as the owner of the pushed notifications and for
        // the signed-in session, so the inbox lists exactly these pushes.
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        int id = me.get("id").getAsInt();
        Notifications.push(backend.store(), id, "Team added", "You joined Lahore Lions", "team", null);
        // Only this push carries a match payload; its id "42" and uid "m-42" come back as the
        // intent extras checked at the end, the id parsed to the int 42.
        Notifications.push(backend.store(), id, "Match starts", "Lions v Tigers is live", "match",
                Json.obj("type", "match", "id", "42", "uid", "m-42", "slug", "lions-v-tigers", "event", "start"));
        backend.signIn(RuntimeEnvironment.getApplication(), me);

        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView groups = inbox.findViewById(R.id.parentRecyclerView);
        // The outer list holds one row per day, so a count of 1 means both pushes were grouped
        // under the same day.
        StandIn.await("the inbox", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // The adapter can report its item before RecyclerView has laid out a child, so the child
        // view is awaited separately before getChildAt(0).
        StandIn.await("laid out", () -> groups.getChildCount() == 1);
        View today = groups.getChildAt(0);
        assertEquals("Today", ((TextView) today.findViewById(R.id.parentTitleTv)).getText().toString());
        RecyclerView rows = today.findViewById(R.id.langRecyclerView);
        StandIn.await("the rows", () -> rows.getChildCount() == 2);
        // Row 0 is "Match starts", which was pushed second, so rows within a day run newest first.
        View newest = rows.getChildAt(0);
        assertEquals("Match starts", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        String age = ((TextView) newest.findViewById(R.id.tvTime)).getText().toString();
        // The age is checked only by pattern, for example "3 s ago" or "1 m ago", because its
        // number depends on how long the test took since the push.
        assertTrue(age, age.matches("\\d+ [sm] ago"));
        // INVISIBLE rather than GONE is the non-empty state the screen sets.
        assertEquals(View.INVISIBLE, inbox.findViewById(R.id.emptyTv).getVisibility());

        // Tapping the match row starts the match centre and not the inbox's own detail view, which
        // the intent's class name confirms.
        newest.performClick();
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(MatchDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("matchId", 0));
        assertEquals("m-42", opened.getStringExtra("muuid"));
    }

    /** A fan asks a live match's centre for boundaries; the four the scorer records then reaches the fan's notifications. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRecordedFourReachesTheFanWhoAskedForBoundaries() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        JsonObject fan = backend.user("Fay", "Fan", "fay@example.com", "3007654321", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), fan);
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, true);
        View header = centre.findViewById(R.id.cl_live_header);
        // The bell is tapped only after its click listener is attached; a tap before then would do
        // nothing and no popup would appear.
        StandIn.await("the live header", () -> header.getVisibility() == View.VISIBLE && header.findViewById(R.id.iv_notif).hasOnClickListeners());
        Screens.tap(header.findViewById(R.id.iv_notif)); // the bell
        // The alert choices appear in a popup window, so the test waits until Robolectric has
        // recorded one and reads its content view.
        StandIn.await("the fan's alerts", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View alerts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); // the list it drops down
        Screens.tap(Screens.find(alerts, "Boundaries (4s, 6s)"));
        Screens.tap(Screens.find(alerts, "Apply"));
        // The first subscription row must hold exactly the events array ["Boundary"], so picking
        // the boundaries option maps to a single event name.
        StandIn.await("the alert asked for", () -> "[\"Boundary\"]".equals(backend.table("subscriptions").all().get(0).get("events").toString()));

        // Recording a four of runs triggers the alert; the notification is found by the fan's user
        // id, and its title joins the two team names with the event, here "FOUR".
        seed.ball(match, 4);
        JsonObject stored = backend.table("notifications").first(n -> n.get("user_id").getAsInt() == fan.get("id").getAsInt());
        assertEquals("Lions vs Tigers: FOUR", stored.get("title").getAsString());
    }

    @Test
    public void anEmptyInboxSaysSo() {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        backend.signIn(RuntimeEnvironment.getApplication(), me);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Both conditions are needed: the empty text must be visible once the adapter is set, not
        // merely before loading ends.
        StandIn.await("the empty text", () -> inbox.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE
                && ((RecyclerView) inbox.findViewById(R.id.parentRecyclerView)).getAdapter() != null);
    }
}
