package com.drareren.crickslab.Admin.Activities.Competition;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import standin.Json;
import testsupport.StandIn;

/**
 * Data the competition tests start from, held by the stand-in: a competition run by an organiser, two
 * teams of two in it, one draw, and (on request) a match of the competition with its first innings
 * scored ball by ball (Babar hits 4, 6, a dot and 4, then is caught by Rizwan off Shaheen).
 */
final class CompetitionSeed {
    final StandIn backend;
    final JsonObject organiser, competition, lions, tigers, babar, imam, shaheen, rizwan;
    JsonObject draw;

    CompetitionSeed(StandIn backend, String title, String start, String end) {
        this.backend = backend;
        organiser = backend.user("Omar", "Organiser", "omar@example.com", "3007654321", "Secret#123");
        // short_title is the title's first three characters in upper case, for example "Spring
        // Cup" gives "SPR". A title shorter than three characters makes substring throw.
        competition = backend.table("competitions").insert(Json.obj("title", title, "short_title", title.substring(0, 3).toUpperCase(),
                "ballType", "Tennis Ball", "level", "Open", "start_date", start, "end_date", end, "created_by", organiser.get("id"),
                "player_self_registration", 0));
        babar = backend.table("players").insert(Json.obj("name", "Babar Azam"));
        imam = backend.table("players").insert(Json.obj("name", "Imam Haq"));
        shaheen = backend.table("players").insert(Json.obj("name", "Shaheen Afridi"));
        rizwan = backend.table("players").insert(Json.obj("name", "Mohammad Rizwan"));
        lions = backend.table("teams").insert(Json.obj("title", "Lions", "players", Json.arr(List.of(babar, imam))));
        tigers = backend.table("teams").insert(Json.obj("title", "Tigers", "players", Json.arr(List.of(shaheen, rizwan))));
        // The draw reads id(), so it can only be inserted after the competition row exists.
        draw = backend.table("draws").insert(Json.obj("competition_id", id(), "name", "Group A", "draw_type", "round-robin", "match_rule_id", 1));
        // Each of the two teams is linked to both the competition and the draw, starting with an
        // empty rounds array.
        for (JsonObject team : new JsonObject[]{lions, tigers})
            backend.table("competition_teams").insert(Json.obj("competition_id", id(), "draw_id", draw.get("id"), "team_id", team.get("id"),
                    "rounds", new JsonArray()));
    }

    /** The text of the message the screen shows last: its snackbar (AppUtils.logMessage), else its toast. */
    static String message(android.app.Activity screen) {
        // Idles first so that a snackbar or toast posted by the last action is on screen before it
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A snackbar text view found in the window takes precedence, and the toast is used only
        // when there is none.
        android.view.View bar = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (bar instanceof android.widget.TextView) return ((android.widget.TextView) bar).getText().toString();
        // Yields null when neither a snackbar nor a toast has been shown.
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the item with this title in the popup menu on screen (the app's androidx PopupMenu). */
    static void pickFromMenu(String title) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only the latest popup window is considered. If it is missing or already closed, the
        // helper fails at once rather than searching further.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) throw new AssertionError("no menu on screen");
        // The popup's items sit in a ListView somewhere under its content view, found by findList.
        android.widget.ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // The adapter's items are MenuItems, and their titles are compared with contentEquals
            // because getTitle returns a CharSequence.
            if (title.contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                // Clicks by position with no item view, using the position as the id too. The
                // looper is then idled so the menu's listener runs before returning.
                items.performItemClick(null, i, i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no item carries the title; the first matching item ends the search.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Depth-first search through view groups that returns the first ListView met, or null when the
     * tree holds none.
     */
    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    int id() {
        return competition.get("id").getAsInt();
    }

    String uuid() {
        return competition.get("uuid").getAsString();
    }

    /** A match of the draw with the Lions' innings under way: 14 runs (two fours, a six), one wicket. */
    CompetitionSeed playedMatch() {
        // The match is tied to the competition through tournament_id and to the seeded draw, with
        // both teams embedded along with their players.
        JsonObject match = backend.table("matches").insert(Json.obj("tournament_id", id(), "draw_id", draw.get("id"),
                "matchTitle", "Lions vs Tigers", "status", Json.obj("id", 3, "title", "Live"), "toss", "Lions won the toss and elected to bat first",
                "firstTeam", Json.obj("id", lions.get("id"), "title", "Lions", "players", Json.arr(List.of(babar, imam))),
                "secondTeam", Json.obj("id", tigers.get("id"), "title", "Tigers", "players", Json.arr(List.of(shaheen, rizwan)))));
        JsonArray events = new JsonArray();
        // The start event sets the striker, non-striker and bowler. The balls that follow score 4
        // + 6 + 0 + 4 + 0 = 14, and the last ball is a dismissal credited to the second Tigers
        // player as fielder.
        events.add(Json.obj("type", "start", "striker", babar.get("id"), "nonStriker", imam.get("id"), "bowler", shaheen.get("id"), "over_id", 1));
        events.add(Json.obj("type", "ball", "runs", 4, "is_boundary", 1));
        events.add(Json.obj("type", "ball", "runs", 6));
        events.add(Json.obj("type", "ball", "runs", 0));
        events.add(Json.obj("type", "ball", "runs", 4, "is_boundary", 1));
        events.add(Json.obj("type", "ball", "runs", 0, "isOut", 1, "outType", 3, "field_by", rizwan.get("id")));
        JsonObject inning = Json.obj("match_id", match.get("id"), "inningOrder", 1, "batting_team_id", lions.get("id"),
                "bowling_team_id", tigers.get("id"), "inningStatus", "InProgress", "overs", 20);
        // The events list goes into the innings row under the key "#events", next to the innings'
        // own fields.
        inning.add("#events", events);
        backend.table("innings").insert(inning);
        // Returns the seed itself so a test can write new CompetitionSeed(...).playedMatch() in
        // one expression.
        return this;
    }
}
