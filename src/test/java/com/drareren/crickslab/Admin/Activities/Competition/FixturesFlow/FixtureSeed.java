package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.content.Context;

import com.drareren.crickslab.Models.Competition;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import standin.Json;
import testsupport.StandIn;

/**
 * A competition as its organiser (signed in) has set it up: the "Summer Cup", one draw "Group A" (T20
 * rules) with two rounds, three teams of four in the draw (Lions and Tigers in round 1, Panthers not yet),
 * a ground of the competition and two officials of the competition (an umpire and a scorer).
 */
public final class FixtureSeed {
    public final StandIn backend;
    public final String token;
    public final JsonObject organiser, competition, draw, round1, round2, ground, umpire, scorer;

    public FixtureSeed(StandIn backend, Context context) {
        this.backend = backend;
        organiser = backend.user("Omar", "Organiser", "omar@example.com", "3001234567", "Secret#123");
        token = backend.signIn(context, organiser)[0];
        int me = organiser.get("id").getAsInt();
        String[] teams = {"Lions", "Tigers", "Panthers"};
        for (int t = 1; t <= 3; t++) {
            JsonArray players = new JsonArray();
            for (int i = 1; i <= 4; i++) players.add(Json.obj("id", t * 100 + i, "name", teams[t - 1] + " player " + i));
            backend.table("teams").insert(Json.obj("id", t, "title", teams[t - 1], "initials", teams[t - 1].substring(0, 3).toUpperCase(),
                    "players", players, "created_by", me));
        }
        backend.table("match_types").insert(Json.obj("id", 5, "name", "T20", "firstInningOvers", 20, "secondInningOvers", 20, "ballsPerOver", 6));
        competition = backend.table("competitions").insert(Json.obj("title", "Summer Cup", "short_title", "SC", "created_by", me,
                "start_date", "2026-01-01", "end_date", "2026-12-31", "level", "Club", "ballType", "Hard"));
        competition.addProperty("uid", competition.get("uuid").getAsString());
        int cid = competition.get("id").getAsInt();
        draw = backend.table("draws").insert(Json.obj("competition_id", cid, "name", "Group A", "draw_type", "round-robin", "match_rule_id", 5, "start_date", "2026-01-01"));
        int did = draw.get("id").getAsInt();
        round1 = backend.table("rounds").insert(Json.obj("draw_id", did, "title", "Round 1", "roundNumber", 1));
        round2 = backend.table("rounds").insert(Json.obj("draw_id", did, "title", "Round 2", "roundNumber", 2));
        for (int t = 1; t <= 3; t++) {
            JsonArray rounds = new JsonArray();
            if (t < 3) rounds.add(Json.obj("team_id", t, "round_id", round1.get("id"), "draw_id", did, "competition_id", cid));
            backend.table("competition_teams").insert(Json.obj("competition_id", cid, "draw_id", did, "team_id", t, "rounds", rounds));
        }
        ground = backend.table("grounds").insert(Json.obj("title", "Gaddafi Stadium", "name", "Gaddafi Stadium", "city", "Lahore", "created_by", me));
        backend.table("competition_grounds").insert(Json.obj("competition_id", cid, "ground_id", ground.get("id")));
        umpire = official("Umar", "Umpire", 1);
        scorer = official("Sana", "Scorer", 2);
        for (JsonObject o : new JsonObject[]{umpire, scorer})
            backend.table("competition_officials").insert(Json.obj("competition_id", cid, "official_id", o.get("id"), "type_id",
                    o.getAsJsonObject("type").get("id"), "isConfirmed", 1));
    }

    /** An official the organiser added to their account (not yet in the competition). */
    public JsonObject official(String first, String last, int typeId) {
        JsonObject type = backend.table("official_types").get(typeId);
        return backend.table("officials").insert(Json.obj("name", first + " " + last, "first_name", first, "last_name", last,
                "email", first.toLowerCase() + "@example.com", "type", Json.obj("id", typeId, "title", type.get("title").getAsString(), "category",
                        type.get("key").getAsString()), "type_id", typeId, "owner_id", organiser.get("id")));
    }

    /** The competition as the app holds it (the object its screens pass on as "competeObjectDet"). */
    public Competition competitionModel() {
        JsonObject c = competition.deepCopy();
        c.addProperty("isAdmin", true);
        return new Gson().fromJson(c, Competition.class);
    }

    public int roundId(JsonObject round) {
        return round.get("id").getAsInt();
    }

    /** A fixture made through the stand-in's own endpoint, as the fixture form sends it. */
    public JsonObject fixture(JsonObject round, int teamA, int teamB, String date, String time) {
        return call("POST", "competitions/" + competition.get("id").getAsInt() + "/draws/" + draw.get("id").getAsInt()
                + "/rounds/" + roundId(round) + "/fixtures", Json.obj("round_id", roundId(round), "teamA", teamA, "teamB", teamB,
                "ground_id", ground.get("id"), "scheduled_at", date, "scheduled_time", time, "timezone", "Asia/Karachi"));
    }

    /** A fixture of round 1 (Lions v Tigers, today) under way: Lions won the toss and bat, Lions player 1 and 2 open, Tigers player 1 bowls. */
    public JsonObject liveMatch() {
        JsonObject match = fixture(round1, 1, 2, java.time.LocalDate.now().toString(), "10:00").getAsJsonObject("matchDetails");
        int id = match.get("id").getAsInt();
        match = call("POST", "matches/match-center/match-toss/" + id, Json.obj("toss_winning_team", 1, "play_first_team", 1));
        int inning = match.getAsJsonArray("innings").get(0).getAsJsonObject().get("id").getAsInt();
        call("POST", "innings/" + inning + "/start-inning", Json.obj("first_batsman", 101, "second_batsman", 102, "bowler_id", 201));
        return call("GET", "matches/match-center/" + id + "/view-details", null);
    }

    /** The live match played out: Lions 5/0 (4 and 1), Tigers 1/1 (a single, then bowled), both innings ended; Lions won by 4 runs. */
    public JsonObject completedMatch() {
        JsonObject match = liveMatch();
        ball(match, 4);
        ball(match, 1);
        int id = match.get("id").getAsInt();
        JsonArray innings = match.getAsJsonArray("innings");
        call("POST", "innings/" + innings.get(0).getAsJsonObject().get("id").getAsInt() + "/end-inning", Json.obj("end_type", 2));
        call("POST", "innings/" + innings.get(1).getAsJsonObject().get("id").getAsInt() + "/start-inning", Json.obj("first_batsman", 201, "second_batsman", 202, "bowler_id", 101));
        JsonObject now = call("GET", "matches/match-center/" + id + "/view-details", null);
        ball(now, 1, 1);
        ball(now, 1, Json.obj("runs", 0, "isOut", 1, "outType", 2)); // bowled
        call("POST", "innings/" + innings.get(1).getAsJsonObject().get("id").getAsInt() + "/end-inning", Json.obj("end_type", 2));
        return call("GET", "matches/match-center/" + id + "/view-details", null);
    }

    /** A ball of the over in play of the match's first inning, scored as the umpire's screen posts it. */
    public void ball(JsonObject match, int runs) {
        ball(match, 0, runs);
    }

    /** A ball of the over in play of the match's inning (0 first, 1 second). */
    public void ball(JsonObject match, int inningIndex, int runs) {
        ball(match, inningIndex, runs == 4 ? Json.obj("runs", 4, "is_boundary", 1) : Json.obj("runs", runs));
    }

    public void ball(JsonObject match, int inningIndex, JsonObject ball) {
        JsonObject inning = call("GET", "matches/match-center/" + match.get("id").getAsInt() + "/view-details", null).getAsJsonArray("innings").get(inningIndex).getAsJsonObject();
        int over = inning.getAsJsonObject("bowling").getAsJsonObject("currentBowler").get("over_id").getAsInt();
        call("POST", "innings/" + inning.get("id").getAsInt() + "/overs/" + over + "/ball", ball);
    }

    public JsonObject call(String method, String path, JsonObject body) {
        return backend.call(token, method, path, body);
    }
}
