/*
 * Tests replacing a batter or a bowler from ReplacePlayerListActivty, the way the match menu opens
 * it. Each test seeds a match with a four already scored in the first over. It then drives the
 * row's options menu, the player picker and the confirmation dialog by clicking real views. The
 * result is checked twice: on the list rows, and in the innings the backend rule returns after
 * seed.refresh(). The static helpers find rows by their tvTitle text and popup menu items by
 * title, waiting through ScoringJobTest.await so posted UI work runs between steps.
 */
package com.drareren.crickslab.Umpire.Activities;

import static com.drareren.crickslab.Umpire.Activities.ScoringJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** Job: a batter entered by mistake is replaced by the right one, who takes over his runs. */
@RunWith(AppTestRunner.class)
public class ReplacePlayerJobTest {
    /**
     * A JUnit rule on an instance field, so each test gets its own backend, and the four posted in
     * one test is not seen by the other.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void chandTakesOverAlisRuns() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        int inning = seed.inning(0).get("id").getAsInt();
        // With innings id 7 the first over is 7001.
        int over = inning * 1000 + 1; // the stand-in numbers overs inning * 1000 + n
        // A four credited to player 101. The test later finds these 4 runs on Ali's row, and they
        // are what Chand must inherit.
        seed.call("POST", "innings/" + inning + "/overs/" + over + "/ball", Json.obj("runs", 4, "isFine", 1, "played_by", 101));
        // The match is re-read from the backend after the post, before seed.match is used for the
        // screen's extra.
        seed.refresh();

        // As the match menu starts it.
        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        // With isBowl false the screen lists the batting side. matchId and InningId name the
        // innings whose players it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacePlayerListActivty.class)
                .putExtra("match", match).putExtra("isBowl", false).putExtra("matchId", match.getId()).putExtra("InningId", inning);
        ReplacePlayerListActivty screen = Robolectric.buildActivity(ReplacePlayerListActivty.class, intent).setup().get();
        RecyclerView batters = screen.findViewById(R.id.rvPlayersList);
        // Rows arrive after the screen's load, so the test waits for Ali's row instead of reading
        // the list at once.
        await("the batters", () -> row(batters, "Ali") != null);
        assertEquals("4", ((TextView) row(batters, "Ali").findViewById(R.id.txtReplaceRuns)).getText().toString());

        // textViewOptions opens the row's popup menu, which pickMenuItem then finds through the
        // application's latest PopupWindow.
        row(batters, "Ali").findViewById(R.id.textViewOptions).performClick();
        pickMenuItem("Replace batsman");

        // The player picker is the newest dialog once it is showing and holds heading_two.
        await("the players", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.heading_two) != null);
        Dialog players = ShadowDialog.getLatestDialog();
        RecyclerView list = players.findViewById(R.id.list);
        await("the list", () -> list.getChildCount() > 0);
        // Scans the attached rows for Chand's title; if several match, the last one is kept.
        View chand = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Chand".equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) chand = list.getChildAt(i);
        // Clicking Chand's row only marks the pick. btnYes submits it and opens the confirmation
        // dialog read next.
        chand.findViewById(R.id.clMainContent).performClick();
        players.findViewById(R.id.btnYes).performClick();

        // Read with no wait, so this relies on the btnYes click showing the confirmation dialog
        // before it returns.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Chand", ((TextView) confirm.findViewById(R.id.tvPlayerNameSecond)).getText().toString());
        confirm.findViewById(R.id.btnYes).performClick();

        // Both conditions are needed: Chand's row appearing alone would not show that Ali's row
        // was replaced rather than added to.
        await("Chand in Ali's place", () -> row(batters, "Chand") != null && row(batters, "Ali") == null);
        assertEquals("4", ((TextView) row(batters, "Chand").findViewById(R.id.txtReplaceRuns)).getText().toString());
        // The backend innings must agree with the list: Chand is the striker and holds the 4 runs
        // Ali scored.
        JsonObject striker = seed.refresh().getAsJsonArray("innings").get(0).getAsJsonObject()
                .getAsJsonObject("batting").getAsJsonObject("striker");
        assertEquals("Chand", striker.get("name").getAsString());
        assertTrue(striker.get("runs").getAsInt() == 4);
    }

    @Test
    public void faheemTakesOverEmadsOver() {
        MatchSeed seed = new MatchSeed(backend, RuntimeEnvironment.getApplication()).toss().startFirstInnings();
        int inning = seed.inning(0).get("id").getAsInt();
        // Same seed as the batter test: one four from player 101 in the first over.
        seed.call("POST", "innings/" + inning + "/overs/" + (inning * 1000 + 1) + "/ball", Json.obj("runs", 4, "isFine", 1, "played_by", 101));
        seed.refresh();

        MatchAssignment match = new Gson().fromJson(seed.match, MatchAssignment.class);
        // isBowl true switches the screen to the bowling side, so the rows are bowlers and the
        // menu offers Replace bowler.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplacePlayerListActivty.class)
                .putExtra("match", match).putExtra("isBowl", true).putExtra("matchId", match.getId()).putExtra("InningId", inning);
        ReplacePlayerListActivty screen = Robolectric.buildActivity(ReplacePlayerListActivty.class, intent).setup().get();
        RecyclerView bowlers = screen.findViewById(R.id.rvPlayersList);
        await("the bowlers", () -> row(bowlers, "Emad") != null);

        row(bowlers, "Emad").findViewById(R.id.textViewOptions).performClick();
        pickMenuItem("Replace bowler");
        // The overs dialog sets its ListView adapter once Emad's overs are loaded. Waiting on the
        // adapter keeps the count below from reading an empty list.
        await("Emad's overs", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.heading) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getAdapter() != null);
        Dialog overs = ShadowDialog.getLatestDialog();
        ListView overList = overs.findViewById(R.id.list);
        assertEquals(1, overList.getAdapter().getCount());
        // The row view is asked from the adapter, not taken from the ListView's children, so the
        // click does not depend on the list having laid out its rows.
        overList.getAdapter().getView(0, null, overList).findViewById(R.id.clMain).performClick();
        overs.findViewById(R.id.btnYes).performClick();
        await("the players", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.heading_two) != null);
        Dialog players = ShadowDialog.getLatestDialog();
        RecyclerView list = players.findViewById(R.id.list);
        await("the list", () -> list.getChildCount() > 0);
        View faheem = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if ("Faheem".equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) faheem = list.getChildAt(i);
        faheem.findViewById(R.id.clMainContent).performClick();
        players.findViewById(R.id.btnYes).performClick();
        // This btnYes is on the confirmation dialog that follows the picker, taken with no wait as
        // in the batter test.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        await("Faheem in Emad's place", () -> row(bowlers, "Faheem") != null && row(bowlers, "Emad") == null);
        // Faheem must now be the backend's current bowler, carrying the 4 runs conceded in Emad's
        // over.
        JsonObject bowler = seed.refresh().getAsJsonArray("innings").get(0).getAsJsonObject()
                .getAsJsonObject("bowling").getAsJsonObject("currentBowler");
        assertEquals("Faheem", bowler.get("name").getAsString());
        assertEquals(4, bowler.get("totalRuns").getAsInt());
    }

    /** Taps the item with this title in the popup menu on screen. */
    static void pickMenuItem(String title) {
        // The wait looks for a ListView below the window's content view, not just for a showing
        // PopupWindow.
        await("the menu", () -> {
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return window != null && window.isShowing() && menuList(window.getContentView()) != null;
        });
        ListView items = menuList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                // getChildAt(i) uses the adapter position as a child index, which holds while the
                // menu shows from its first item.
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search: returns the view itself if it is a ListView, else the first ListView
     * among its descendants in child order. Returns null when there is none.
     */
    private static ListView menuList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = menuList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Only rows the RecyclerView has attached are searched, and rows without tvTitle are skipped.
     * A null result means no attached row has that name, which the tests use to show a player is
     * gone.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }
}
