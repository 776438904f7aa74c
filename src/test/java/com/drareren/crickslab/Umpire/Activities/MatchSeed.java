package com.drareren.crickslab.Umpire.Activities;

import android.content.Context;

import com.drareren.crickslab.Models.MatchAssignment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import app.constants.AppPrefs;
import standin.Json;
import testsupport.StandIn;

/**
 * Data the scoring tests start from: a signed-in scorer, two teams of four and a match of two overs
 * between them (without shot details unless asked), moved on through the stand-in's own endpoints (toss, innings start) as far as a test
 * needs.
 */
public final class MatchSeed {
    public final StandIn backend;
    public final String token;
    public JsonObject match;

    public MatchSeed(StandIn backend, Context context) {
        this(backend, context, 0);
    }

    /** wagonWheel 1: the create-match setting that asks the shot details of each ball. */
    public MatchSeed(StandIn backend, Context context, int wagonWheel) {
        this.backend = backend;
        JsonObject scorer = backend.user("Sam", "Scorer", "sam@example.com", "3001234567", "Secret#123");
        token = backend.signIn(context, scorer)[0];
        String[][] names = {{"Ali", "Babar", "Chand", "Dawood"}, {"Emad", "Faheem", "Ghani", "Hasan"}};
        for (int t = 1; t <= 2; t++) {
            JsonArray players = new JsonArray();
            for (int i = 1; i <= 4; i++) players.add(Json.obj("id", t * 100 + i, "name", names[t - 1][i - 1], "batting_type", 3, "bowling_type", 3));
            backend.table("teams").insert(Json.obj("id", t, "title", t == 1 ? "Lions" : "Tigers", "initials", t == 1 ? "LIO" : "TIG", "players", players));
        }
        backend.table("match_types").insert(Json.obj("id", 5, "name", "Two overs", "firstInningOvers", 2, "secondInningOvers", 2, "ballsPerOver", 6));
        match = call("POST", "matches/match-center/create", Json.obj("teamA", 1, "teamB", 2, "match_type_id", 5,
                "scheduled_at", "2026-12-20", "scheduled_time", "10:00", "wagonWheel", wagonWheel));
    }

    /** Another match between the same two teams, for the same scorer. */
    public MatchSeed(StandIn backend, Context context, MatchSeed first) {
        this.backend = backend;
        this.token = first.token;
        match = call("POST", "matches/match-center/create", Json.obj("teamA", 1, "teamB", 2, "match_type_id", 5,
                "scheduled_at", "2026-12-21", "scheduled_time", "10:00", "wagonWheel", 0));
    }

    public int id() {
        return match.get("id").getAsInt();
    }

    /** Lions win the toss and bat first. */
    public MatchSeed toss() {
        match = call("POST", "matches/match-center/match-toss/" + id(), Json.obj("toss_winning_team", 1, "play_first_team", 1));
        return this;
    }

    /** Ali and Babar open, Emad bowls. */
    public MatchSeed startFirstInnings() {
        int inning = inning(0).get("id").getAsInt();
        match = call("POST", "innings/" + inning + "/start-inning", Json.obj("first_batsman", 101, "second_batsman", 102, "bowler_id", 201));
        return this;
    }

    /** The scorer records the next ball of the first innings. */
    public void bowl(JsonObject ball) {
        int inning = inning(0).get("id").getAsInt();
        call("POST", "innings/" + inning + "/overs/" + (inning * 1000 + 1) + "/ball", ball);
    }

    public JsonObject inning(int index) {
        return match.getAsJsonArray("innings").get(index).getAsJsonObject();
    }

    /** The match as the stand-in holds it now. */
    public JsonObject refresh() {
        match = call("GET", "matches/match-center/" + id() + "/view-details", null);
        return match;
    }

    /** Saved where the match list leaves it for the scoring screens. */
    public void saveForScoring(Context context) {
        AppPrefs.saveMatchAssignment(context, new Gson().fromJson(match, MatchAssignment.class));
    }

    public JsonObject call(String method, String path, JsonObject body) {
        return backend.call(token, method, path, body);
    }
}
