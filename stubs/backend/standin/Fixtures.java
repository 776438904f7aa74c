// Stand-in backend (test sources): fixtures of a competition: a round's fixtures as matches
// (create, edit, delete, move to another round, list by draw, rounds and status) and the competition's teams
// (add, list with their draw and rounds, a round's teams). A fixture is a row of "fixtures" (round_id,
// match_id) whose match is a row of Matches.java's "matches" (with tournament_id, draw_id, round_id and "fixture").
// A competition's team is a row of "competition_teams" (competition_id, draw_id, team_id, rounds[RoundMeta]);
// its grounds are rows of "competition_grounds" (competition_id, ground_id).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Fixtures implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("competitions/{tournament_id}/draws/{draw_id}/rounds/{round_id}/fixtures", req -> save(req, null));
        r.patch("competitions/{tournament_id}/draws/{draw_id}/rounds/{round_id}/fixtures/{fixture_id}",
                req -> save(req, req.var("fixture_id")));
        r.delete("competitions/{competition_id}/draws/{draw_id}/rounds/{round_id}/fixtures/{fixture_id}", this::delete);
        r.patch("matches/match-center/{match_id}/move-fixture", this::move);
        r.post("user/matches/filter", this::list);
        r.post("competitions/{cuid}/teams", this::addTeams);
        r.post("competitions/{uuid}/teams/filter", this::teams);
        r.post("competitions/{uid}/draws/{draw_id}/teams", this::drawTeams);
        r.post("competitions/{competUId}/draws/{drawid}/rounds/{roundId}/teams", this::roundTeams);
        r.get("competitions/{ground_id}/grounds", this::grounds);
        r.post("user/competitions/{tournament_id}/grounds", this::changeGrounds);
        r.post("competitions/{id}/grounds", this::addGrounds);
    }

    // ------------------------------------------------------------------ fixtures

    /** Creates (fixtureKey null) or edits a fixture from the app's FixturePOGO; answers FixtureDetailsModel. */
    private Object save(Req r, String fixtureKey) {
        JsonObject me = r.user();
        JsonObject c = Competitions.owned(r, r.var("tournament_id"));
        JsonObject draw = draw(r, c, r.var("draw_id"));
        JsonObject b = r.body();
        int roundId = Json.integer(b, 0, "round_id");
        if (roundId == 0) roundId = r.varInt("round_id");
        JsonObject round = round(r, draw, String.valueOf(roundId));
        int a = Json.integer(b, 0, "teamA"), z = Json.integer(b, 0, "teamB");
        if (a == 0 || z == 0) throw ApiError.invalid("Select both teams");
        if (a == z) throw ApiError.invalid("A team cannot play itself");
        String date = Json.str(b, "scheduled_at");
        if (date == null || date.isEmpty()) throw ApiError.invalid("Select the match date");

        JsonObject fixture = fixtureKey == null ? null : r.table("fixtures").find(fixtureKey);
        JsonObject match = fixture == null ? new JsonObject() : r.table("matches").find(Json.integer(fixture, 0, "match_id"));
        if (fixture != null && !Scoring.NOT_STARTED.equals(startState(r, match))
                && (Scoring.teamId(match, "firstTeam") != a || Scoring.teamId(match, "secondTeam") != z))
            throw ApiError.invalid("The teams of a started match cannot change");
        if (fixture == null || Scoring.teamId(match, "firstTeam") != a) match.add("firstTeam", Matches.team(r.store(), a));
        if (fixture == null || Scoring.teamId(match, "secondTeam") != z) match.add("secondTeam", Matches.team(r.store(), z));
        String title = Json.str(match.getAsJsonObject("firstTeam"), "title") + " vs " + Json.str(match.getAsJsonObject("secondTeam"), "title");
        match.addProperty("matchTitle", title);
        match.addProperty("scheduled_at", date);
        match.addProperty("scheduledDate", date);
        match.addProperty("scheduled_time", Json.str(b, "scheduled_time"));
        match.addProperty("scheduledTime", Json.str(b, "scheduled_time"));
        match.addProperty("finished_time", Json.str(b, "finished_time"));
        match.addProperty("timezone", Json.str(b, "timezone"));
        match.addProperty("tournament_id", c.get("id").getAsInt());
        match.addProperty("draw_id", draw.get("id").getAsInt());
        match.addProperty("round_id", round.get("id").getAsInt());
        JsonObject ground = r.table("grounds").get(Json.integer(b, 0, "ground_id"));
        match.add("ground", ground);
        if (ground != null) match.addProperty("location", Json.str(ground, "title", "name"));
        if (!match.has("match_type")) {
            JsonObject rules = r.table("match_types").get(Json.integer(draw, 0, "match_rule_id"));
            match.add("match_type", rules != null ? rules : Json.obj("id", 0, "name", "T20", "firstInningOvers", 20,
                    "secondInningOvers", 20, "ballsPerOver", 6, "noBallValue", 1, "wideValue", 1));
        }
        match.add("competition", Json.obj("id", c.get("id"), "uuid", c.get("uuid"), "title", Json.str(c, "title", "name"), "slug", c.get("slug")));
        match.add("officials", officials(r, Json.objects(b.get("officials")), Json.objects(match.get("officials"))));
        if (fixture == null) {
            match.addProperty("created_by", me.get("id").getAsInt());
            match.add("scorer", Json.obj("id", me.get("id").getAsInt(), "name", Json.str(me, "name")));
            Scoring.setStatus(r.store(), match, Scoring.UPCOMING);
            r.table("matches").insert(match);
            match.addProperty("muuid", Json.str(match, "uuid"));
            match.addProperty("slug", Store.slug(title) + "-" + match.get("id").getAsInt());
            fixture = r.table("fixtures").insert(Json.obj("round_id", round.get("id").getAsInt(),
                    "match_id", match.get("id").getAsInt(), "title", title));
            r.status(201);
        } else {
            fixture.addProperty("round_id", round.get("id").getAsInt());
            fixture.addProperty("title", title);
        }
        fixture.addProperty("location", Json.str(match, "location"));
        fixture.addProperty("scheduled_dtm", date + (Json.str(b, "scheduled_time") == null ? "" : " " + Json.str(b, "scheduled_time")));
        fixture.addProperty("timezone", Json.str(b, "timezone"));
        match.add("fixture", Json.copy(fixture));
        return Json.obj("id", fixture.get("id"), "title", title, "matchDetails", Matches.detail(r.store(), match));
    }

    /** The match's officials from the fixture's {id, type_id} list: the official's row with its type; one already on the match keeps his answer. */
    private static JsonArray officials(Req r, List<JsonObject> sent, List<JsonObject> there) {
        JsonArray out = new JsonArray();
        for (JsonObject o : sent) {
            JsonObject row = r.table("officials").get(Json.integer(o, 0, "id"));
            JsonObject official = row != null ? Json.copy(row) : Json.obj("id", Json.integer(o, 0, "id"));
            JsonObject type = r.table("official_types").get(Json.integer(o, 0, "type_id"));
            if (type != null) official.add("type", type);
            official.addProperty("isConfirmed", 1);
            for (JsonObject x : there) if (Json.integer(x, 0, "id") == Json.integer(o, 0, "id")) official.addProperty("isConfirmed", Json.integer(x, 1, "isConfirmed"));
            out.add(official);
        }
        return out;
    }

    /** "NotStarted" until an inning of the match has been started. */
    private static String startState(Req r, JsonObject match) {
        for (JsonObject inning : Scoring.innings(r.store(), match))
            if (!Scoring.NOT_STARTED.equals(Json.str(inning, "inningStatus"))) return Scoring.IN_PROGRESS;
        return Scoring.NOT_STARTED;
    }

    private Object delete(Req r) {
        JsonObject c = Competitions.owned(r, r.var("competition_id"));
        JsonObject draw = draw(r, c, r.var("draw_id"));
        round(r, draw, r.var("round_id"));
        JsonObject fixture = fixtureOf(r, r.var("fixture_id"));
        JsonObject match = r.table("matches").get(Json.integer(fixture, 0, "match_id"));
        if (match != null && !Scoring.NOT_STARTED.equals(startState(r, match)))
            throw ApiError.invalid("A started match cannot be deleted");
        if (match != null) r.table("matches").delete(match.get("id").getAsInt());
        r.table("fixtures").delete(fixture.get("id").getAsInt());
        return Json.ack("Fixture deleted");
    }

    /** The fixture of the match the key names (the app deletes by the match's id), else the fixture with that id. */
    private static JsonObject fixtureOf(Req r, String key) {
        JsonObject m = r.table("matches").get(key);
        JsonObject f = m == null ? null : r.table("fixtures").first(x -> Json.integer(x, 0, "match_id") == m.get("id").getAsInt());
        if (f == null) f = r.table("fixtures").get(key);
        if (f == null) throw ApiError.notFound("Fixture");
        return f;
    }

    /** Moves a fixture's match to another round of the same draw (UpdateRoundOfMatchPOGO: from_round_id, to_round_id). */
    private Object move(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject c = Competitions.owned(r, String.valueOf(Json.integer(match, 0, "tournament_id")));
        int roundId = Json.integer(r.body(), 0, "to_round_id");
        JsonObject round = r.table("rounds").find(roundId);
        if (Json.integer(round, 0, "draw_id") != Json.integer(match, 0, "draw_id")) throw ApiError.invalid("Pick a round of the same draw");
        JsonObject fixture = r.table("fixtures").first(f -> Json.integer(f, 0, "match_id") == match.get("id").getAsInt());
        if (fixture == null) throw ApiError.notFound("Fixture");
        fixture.addProperty("round_id", roundId);
        match.addProperty("round_id", roundId);
        match.add("fixture", Json.copy(fixture));
        return Json.ack("Match moved to " + Json.str(round, "title") + " of " + Json.str(c, "title", "name"));
    }

    /** A competition's matches (FixtureListingModel: competition_id, draw {id, rounds[ids]}, match_status). */
    private Object list(Req r) {
        r.user();
        JsonObject b = r.body();
        int competition = Json.integer(b, 0, "competition_id");
        JsonObject draw = b.has("draw") && b.get("draw").isJsonObject() ? b.getAsJsonObject("draw") : new JsonObject();
        int drawId = Json.integer(draw, 0, "id");
        List<Integer> rounds = new ArrayList<>();
        if (draw.has("rounds") && draw.get("rounds").isJsonArray())
            for (JsonElement e : draw.getAsJsonArray("rounds"))
                rounds.add(e.isJsonObject() ? Json.integer(e.getAsJsonObject(), 0, "id") : e.getAsInt());
        String status = Json.str(b, "match_status");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : r.table("matches").all()) {
            if (competition != 0 && Json.integer(m, 0, "tournament_id") != competition) continue;
            if (drawId != 0 && Json.integer(m, 0, "draw_id") != drawId) continue;
            if (!rounds.isEmpty() && !rounds.contains(Json.integer(m, 0, "round_id"))) continue;
            if (status != null && !status.isEmpty() && !Matches.inList(m, status)) continue;
            out.add(MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        }
        return Json.page(out, r);
    }

    // ------------------------------------------------------------------ competition teams

    /** AddTeamObj: {competition_id, draw_id, teams[{id, action "added"|"deleted"|"updated"}]}; "updated" moves it from old_draw_id. */
    private Object addTeams(Req r) {
        JsonObject c = Competitions.owned(r, r.var("cuid"));
        JsonObject b = r.body();
        int drawId = Json.integer(b, 0, "draw_id");
        if (drawId != 0) draw(r, c, String.valueOf(drawId));
        int added = 0, removed = 0;
        for (JsonObject t : Json.objects(b.get("teams"))) {
            int teamId = Json.integer(t, 0, "id");
            r.table("teams").find(teamId);
            JsonObject row = membership(r, c, drawId, teamId), old = membership(r, c, Json.integer(b, 0, "old_draw_id"), teamId);
            if ("updated".equalsIgnoreCase(Json.str(t, "action")) && old != null && old != row)
                r.table("competition_teams").delete(old.get("id").getAsInt()); // a moved team leaves its old draw, rounds and all
            if ("deleted".equalsIgnoreCase(Json.str(t, "action"))) {
                if (row != null) {
                    r.table("competition_teams").delete(row.get("id").getAsInt());
                    removed++;
                }
            } else if (row == null) {
                r.table("competition_teams").insert(Json.obj("competition_id", c.get("id").getAsInt(), "draw_id", drawId,
                        "team_id", teamId, "rounds", new JsonArray()));
                added++;
            }
        }
        return Json.ack(added + " team(s) added, " + removed + " removed");
    }

    private static JsonObject membership(Req r, JsonObject c, int drawId, int teamId) {
        int cid = c.get("id").getAsInt();
        return r.table("competition_teams").first(x -> Json.integer(x, 0, "competition_id") == cid
                && Json.integer(x, 0, "draw_id") == drawId && Json.integer(x, 0, "team_id") == teamId);
    }

    /** The competition's teams (filter body: keywords, draw_id, round_id[ids], is_not_paginated): TeamListResponse. */
    private Object teams(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("uuid"));
        JsonObject b = r.body();
        List<JsonElement> out = new ArrayList<>(teamViews(r, c, Json.integer(b, 0, "draw_id"), ids(b.get("round_id")), Json.str(b, "keywords")));
        if (Json.bool(b, "is_not_paginated")) return Json.page(out, 1, Math.max(1, out.size()), r.path());
        return Json.page(out, r);
    }

    /** The teams of one draw of the competition (FilterTeamObject: search_type, keywords): ArrayList<TeamModel>. */
    private Object drawTeams(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("uid"));
        JsonObject draw = draw(r, c, r.var("draw_id"));
        return Json.arr(teamViews(r, c, draw.get("id").getAsInt(), new ArrayList<>(), Json.str(r.body(), "keywords")));
    }

    private static List<Integer> ids(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
        else if (e != null && e.isJsonPrimitive()) out.add(e.getAsInt());
        return out;
    }

    /** TeamModel rows: the team with draw_id, its rounds (RoundMeta) and player count. */
    private static List<JsonObject> teamViews(Req r, JsonObject c, int drawId, List<Integer> rounds, String keywords) {
        int cid = c.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.table("competition_teams").where(x -> Json.integer(x, 0, "competition_id") == cid)) {
            if (drawId != 0 && Json.integer(row, 0, "draw_id") != drawId) continue;
            List<Integer> in = new ArrayList<>();
            for (JsonObject meta : Json.objects(row.get("rounds"))) in.add(Json.integer(meta, 0, "round_id"));
            if (!rounds.isEmpty() && rounds.stream().noneMatch(in::contains)) continue;
            JsonObject team = r.table("teams").get(Json.integer(row, 0, "team_id"));
            if (team == null || !Json.matches(team, keywords, "title", "name", "initials")) continue;
            JsonObject v = Json.copy(team);
            v.addProperty("title", Json.str(team, "title", "name"));
            v.addProperty("draw_id", Json.integer(row, 0, "draw_id"));
            v.add("rounds", row.get("rounds").deepCopy());
            v.addProperty("inCompetition", true);
            v.addProperty("playerCount", Matches.team(r.store(), team.get("id").getAsInt()).get("playerCount").getAsInt());
            out.add(v);
        }
        return out;
    }

    /** A round's teams changed in one list (teams[{id, action "added"|"deleted"}]). */
    private Object roundTeams(Req r) {
        JsonObject c = Competitions.owned(r, r.var("competUId"));
        JsonObject draw = draw(r, c, r.var("drawid"));
        JsonObject round = round(r, draw, r.var("roundId"));
        int roundId = round.get("id").getAsInt(), drawId = draw.get("id").getAsInt();
        int added = 0, removed = 0;
        for (JsonObject t : Json.objects(r.body().get("teams"))) {
            int teamId = Json.integer(t, 0, "id");
            JsonObject row = membership(r, c, drawId, teamId);
            if (row == null) throw ApiError.invalid("Add the team to the draw first");
            JsonArray metas = row.getAsJsonArray("rounds");
            JsonArray kept = new JsonArray();
            boolean there = false;
            for (JsonObject meta : Json.objects(metas)) {
                if (Json.integer(meta, 0, "round_id") == roundId) there = true;
                else kept.add(meta);
            }
            if ("deleted".equalsIgnoreCase(Json.str(t, "action"))) {
                if (there) removed++;
            } else {
                kept.add(Json.obj("team_id", teamId, "round_id", roundId, "draw_id", drawId, "competition_id", c.get("id").getAsInt()));
                if (!there) added++;
            }
            row.add("rounds", kept);
        }
        return Json.ack(added + " team(s) added to " + Json.str(round, "title") + ", " + removed + " removed");
    }

    /** GroundParent: the grounds of the competition the path names (rows of competition_grounds), a page at a time. */
    private Object grounds(Req r) {
        r.optUser();
        return grounds(r, Competitions.find(r, r.var("ground_id")));
    }

    private static Object grounds(Req r, JsonObject c) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject row : r.table("competition_grounds").where(x -> Json.integer(x, 0, "competition_id") == c.get("id").getAsInt())) {
            JsonObject g = r.table("grounds").get(Json.integer(row, 0, "ground_id"));
            if (g != null) {
                JsonObject v = Json.copy(g);
                v.addProperty("inCompetition", true);
                out.add(v);
            }
        }
        return Json.page(out, r);
    }

    /** AddCompetGrounds {grounds[{id, action "added"|"deleted"}]}: the competition's grounds changed in one list. */
    private Object changeGrounds(Req r) {
        JsonObject c = Competitions.owned(r, r.var("tournament_id"));
        int added = 0, removed = 0;
        for (JsonObject g : Json.objects(r.body().get("grounds"))) {
            int groundId = Json.integer(g, 0, "id");
            r.table("grounds").find(groundId);
            JsonObject row = groundRow(r, c, groundId);
            if ("deleted".equalsIgnoreCase(Json.str(g, "action"))) {
                if (row != null && r.table("competition_grounds").delete(row.get("id").getAsInt())) removed++;
            } else if (row == null) {
                r.table("competition_grounds").insert(Json.obj("competition_id", c.get("id").getAsInt(), "ground_id", groundId));
                added++;
            }
        }
        return Json.ack(added + " ground(s) added, " + removed + " removed");
    }

    /** AddGroundsObj {grounds[{id}]}: grounds added to the competition; answers its grounds (GroundParent). */
    private Object addGrounds(Req r) {
        JsonObject c = Competitions.owned(r, r.var("id"));
        for (JsonObject g : Json.objects(r.body().get("grounds"))) {
            int groundId = Json.integer(g, 0, "id");
            r.table("grounds").find(groundId);
            if (groundRow(r, c, groundId) == null)
                r.table("competition_grounds").insert(Json.obj("competition_id", c.get("id").getAsInt(), "ground_id", groundId));
        }
        return grounds(r, c);
    }

    private static JsonObject groundRow(Req r, JsonObject c, int groundId) {
        int cid = c.get("id").getAsInt();
        return r.table("competition_grounds").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "ground_id") == groundId);
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject draw(Req r, JsonObject competition, String key) {
        JsonObject d = r.table("draws").find(key);
        if (Json.integer(d, 0, "competition_id") != competition.get("id").getAsInt()) throw ApiError.notFound("Draw");
        return d;
    }

    private static JsonObject round(Req r, JsonObject draw, String key) {
        JsonObject round = r.table("rounds").find(key);
        if (Json.integer(round, 0, "draw_id") != draw.get("id").getAsInt()) throw ApiError.notFound("Round");
        return round;
    }
}
