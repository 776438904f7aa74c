package com.drareren.crickslab.Admin.Activities.Teams;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import standin.Json;
import testsupport.StandIn;

/**
 * Data the team and player tests start from, made through the stand-in's own endpoints as the app would
 * make it: a signed-in team admin, teams with squads, and a two-over match between two of them.
 */
public final class TeamSeed {
    public final StandIn backend;
    public final JsonObject admin;
    public final String token;

    public TeamSeed(StandIn backend, Context context) {
        this.backend = backend;
        admin = backend.user("Sam", "Saleem", "sam@example.com", "3001234567", "Secret#123");
        token = backend.signIn(context, admin)[0];
    }

    /** A team of the admin's with these players in its squad (their ids under "playerIds"). */
    public JsonObject team(String title, String location, String... players) {
        JsonObject team = call("POST", "teams", Json.obj("title", title, "initials", title.substring(0, 3).toUpperCase(),
                "location", Json.obj("fullText", location)));
        JsonArray ids = new JsonArray(), squad = new JsonArray();
        for (String name : players) {
            JsonObject p = player(name);
            ids.add(p.get("id"));
            squad.add(Json.obj("player_id", p.get("id")));
        }
        if (squad.size() > 0) call("POST", "teams/" + team.get("id").getAsInt() + "/players", Json.obj("players", squad));
        team.add("playerIds", ids);
        return team;
    }

    public JsonObject player(String name) {
        return call("POST", "players", Json.obj("name", name, "batting_type", 1, "bowling_type", 3));
    }

    public int playerId(JsonObject team, int index) {
        return team.getAsJsonArray("playerIds").get(index).getAsInt();
    }

    /**
     * A two-over match, home batting first: home's first batter hits a four and a six and is caught off
     * the third ball by away's second player; away's first player bowls.
     */
    public JsonObject playedMatch(JsonObject home, JsonObject away) {
        if (backend.table("match_types").get(5) == null)
            backend.table("match_types").insert(Json.obj("id", 5, "name", "Two overs", "firstInningOvers", 2, "secondInningOvers", 2, "ballsPerOver", 6));
        int homeId = home.get("id").getAsInt();
        JsonObject match = call("POST", "matches/match-center/create", Json.obj("teamA", homeId, "teamB", away.get("id").getAsInt(),
                "match_type_id", 5, "scheduled_at", "2026-12-20", "scheduled_time", "10:00"));
        int id = match.get("id").getAsInt();
        match = call("POST", "matches/match-center/match-toss/" + id, Json.obj("toss_winning_team", homeId, "play_first_team", homeId));
        int inning = match.getAsJsonArray("innings").get(0).getAsJsonObject().get("id").getAsInt();
        call("POST", "innings/" + inning + "/start-inning", Json.obj("first_batsman", playerId(home, 0), "second_batsman", playerId(home, 1),
                "bowler_id", playerId(away, 0)));
        String ball = "innings/" + inning + "/overs/" + (inning * 1000 + 1) + "/ball";
        call("POST", ball, Json.obj("runs", 4));
        call("POST", ball, Json.obj("runs", 6));
        call("POST", ball, Json.obj("runs", 0, "isOut", 1, "outType", 3, "fielder_id", playerId(away, 1), "out_batsman_id", playerId(home, 0)));
        return backend.table("matches").get(id);
    }

    public JsonObject call(String method, String path, JsonObject body) {
        return backend.call(token, method, path, body);
    }

    /** The fragment of that class shown on the screen (its view made), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The list under root with that id, laid out at phone width and tall enough to bind its rows. */
    public static RecyclerView laidOut(View root, int id) {
        return Screens.laidOut(root.findViewById(id));
    }
}
