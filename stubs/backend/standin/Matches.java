// Stand-in backend (test sources): matches: create, edit, delete, the match detail the scoring
// screens read, the caller's match lists (as manager, player or official), the public lists, assigned
// matches and revised overs. Rows of table "matches" are the app's MatchAssignment; each team carries the
// match squad in "players". Their innings come from Scoring.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Matches implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("matches/match-center/create", req -> save(req, null));
        r.post("matches/match-center/{match_id}/update", req -> save(req, req.table("matches").find(req.var("match_id"))));
        r.delete("matches/match-center/{match_id}/delete", this::delete);
        r.get("matches/match-center/{match_id}/view-details", req -> {
            req.user();
            return detail(req.store(), req.table("matches").find(req.var("match_id")));
        });
        r.post("matches/match-center/filters", req -> mine(req, m -> managedBy(m, req.user())));
        r.post("players/my-matches", req -> mine(req, m -> plays(m, req.user())));
        r.post("official/matches/my-matches", req -> mine(req, m -> officiates(m, req.user())));
        r.get("match/match-center/assigned-matches", this::assigned);
        r.post("matches/filter", this::publicList);
        r.patch("matches/match-center/{matchId}/overs/revised", this::reviseOvers);
        r.post("matches/{match_id}/match-breaks", this::delay);
        r.post("matches/{match_id}/match-end-types/end-match", this::endMatch);
    }

    /** Create (existing == null) or edit a match from the CreateMatchObject the app sends. */
    private Object save(Req r, JsonObject existing) {
        JsonObject me = r.user();
        JsonObject b = r.body();
        int a = Json.integer(b, 0, "teamA"), c = Json.integer(b, 0, "teamB");
        if (a == 0 || c == 0) throw ApiError.invalid("Select both teams");
        if (a == c) throw ApiError.invalid("A team cannot play itself");
        if (Json.str(b, "scheduled_at") == null || Json.str(b, "scheduled_at").isEmpty()) throw ApiError.invalid("Select the match date");
        if (existing != null && statusOf(existing) != Scoring.UPCOMING
                && (teamChanged(existing, "firstTeam", a) || teamChanged(existing, "secondTeam", c)))
            throw ApiError.invalid("The teams of a started match cannot change");
        JsonObject match = existing != null ? existing : new JsonObject();
        if (existing == null || teamChanged(existing, "firstTeam", a)) match.add("firstTeam", team(r.store(), a));
        if (existing == null || teamChanged(existing, "secondTeam", c)) match.add("secondTeam", team(r.store(), c));
        match.addProperty("matchTitle", Json.str(match.getAsJsonObject("firstTeam"), "title") + " vs " + Json.str(match.getAsJsonObject("secondTeam"), "title"));
        for (String key : new String[]{"scheduled_at", "scheduled_time", "finished_time", "timezone", "location", "keywords", "ballType"})
            if (b.has(key)) match.add(key, b.get(key));
        match.addProperty("scheduledDate", Json.str(b, "scheduled_at"));
        match.addProperty("scheduledTime", Json.str(b, "scheduled_time"));
        match.addProperty("tournament_id", Json.integer(b, 0, "tournament_id"));
        match.addProperty("wagonWheel", Json.integer(b, 1, "wagonWheel"));
        // The match's scoring config (MatchAssignment.scoringConfig): the wagon wheel setting turns on
        // the shot details of each ball, its pitch map, speed and wagon wheel.
        boolean shots = Json.integer(b, 1, "wagonWheel") == 1;
        match.add("scoringConfig", Json.obj("allowedPitchMap", shots, "allowSpeedMeter", shots, "allowWagonWheel", shots));
        match.addProperty("isLive", Json.integer(b, 0, "isLive"));
        match.addProperty("tagLine", "Match on " + Json.str(b, "scheduled_at") + (Json.str(b, "scheduled_time") != null ? " at " + Json.str(b, "scheduled_time") : ""));
        JsonObject ground = r.table("grounds").get(Json.integer(b, 0, "ground_id"));
        if (ground != null) match.add("ground", ground);
        JsonObject rules = r.table("match_types").get(Json.integer(b, 0, "match_type_id"));
        match.add("match_type", rules != null ? rules : Json.obj("id", 0, "name", "T20", "firstInningOvers", 20, "secondInningOvers", 20,
                "ballsPerOver", 6, "noBallValue", 1, "wideValue", 1));
        JsonObject level = r.table("match_levels").get(Json.integer(b, 0, "level_id"));
        if (level != null) match.add("matchLevel", level);
        if (b.has("officials")) match.add("officials", b.get("officials"));
        if (existing == null) {
            match.addProperty("created_by", me.get("id").getAsInt());
            match.add("scorer", Json.obj("id", me.get("id").getAsInt(), "name", Json.str(me, "name")));
            Scoring.setStatus(r.store(), match, Scoring.UPCOMING);
            r.table("matches").insert(match);
            match.addProperty("muuid", Json.str(match, "uuid"));
            match.addProperty("slug", Store.slug(Json.str(match, "matchTitle")) + "-" + match.get("id").getAsInt());
            r.status(201);
        }
        return detail(r.store(), match);
    }

    private static boolean teamChanged(JsonObject match, String key, int teamId) {
        return Scoring.teamId(match, key) != teamId;
    }

    /** A team as MatchAssignment carries it (TeamModel), with its players as the match squad. */
    static JsonObject team(Store store, int id) {
        JsonObject row = store.table("teams").find(id);
        JsonObject team = Json.obj("id", id, "title", Json.str(row, "title", "name"), "logo", Json.str(row, "logo"),
                "initials", Json.str(row, "initials"), "slug", Json.str(row, "slug"));
        JsonArray players = new JsonArray();
        if (row.has("players") && row.get("players").isJsonArray()) {
            for (JsonObject p : Json.objects(row.get("players"))) players.add(Json.copy(p));
        } else {
            for (JsonObject p : store.table("players").where(p -> inTeam(p, id))) players.add(Json.copy(p));
        }
        team.add("players", players);
        team.addProperty("playerCount", players.size());
        return team;
    }

    private static boolean inTeam(JsonObject player, int teamId) {
        if (Json.integer(player, 0, "team_id") == teamId) return true;
        JsonElement ids = player.get("teamIds");
        if (ids != null && ids.isJsonArray())
            for (JsonElement e : ids.getAsJsonArray()) if (e.isJsonPrimitive() && e.getAsInt() == teamId) return true;
        return false;
    }

    private Object delete(Req r) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        if (Json.integer(match, 0, "created_by") != me.get("id").getAsInt()) throw ApiError.forbidden("Only the match's manager can delete it");
        if (statusOf(match) != Scoring.UPCOMING) throw ApiError.invalid("A started match cannot be deleted");
        r.table("matches").delete(match.get("id").getAsInt());
        r.table("innings").removeIf(i -> Json.integer(i, 0, "match_id") == match.get("id").getAsInt());
        return Json.ack("Match deleted");
    }

    /**
     * The match as the scoring screens read it: its innings drawn from the scoring events, and in each
     * squad the batters dismissed so far marked isOut.
     */
    static JsonObject detail(Store store, JsonObject match) {
        JsonObject out = Json.copy(match);
        JsonArray officials = new JsonArray(); // each with his current details, as the match's Officials tab shows him
        for (JsonObject o : Json.objects(match.get("officials"))) officials.add(MatchOfficials.current(store, o));
        if (out.has("officials")) out.add("officials", officials);
        JsonArray innings = Scoring.inningViews(store, match);
        out.add("innings", innings);
        out.addProperty("scheduledDateTime", MatchCentre.scheduled(match));
        out.add("status", MatchCentre.statusView(match)); // the status under the names the lists sort by
        // The line the match lists show under a match: its result, else the toss, else when it is.
        JsonObject result = out.has("matchResult") && out.get("matchResult").isJsonObject() ? out.getAsJsonObject("matchResult") : null;
        if (result != null && Json.str(result, "description") != null) out.addProperty("tagLine", Json.str(result, "description"));
        else if (Json.str(out, "toss") != null) out.addProperty("tagLine", Json.str(out, "toss"));
        // Each team carries the innings it has batted (TeamModel.innings: the list rows show them).
        List<JsonObject> rows = Scoring.innings(store, match);
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            if (!out.has(key) || !out.get(key).isJsonObject()) continue;
            JsonArray batted = new JsonArray();
            for (int i = 0; i < rows.size(); i++)
                if (Json.integer(rows.get(i), 0, "batting_team_id") == Scoring.teamId(out, key)
                        && !Scoring.NOT_STARTED.equals(Json.str(rows.get(i), "inningStatus"))) batted.add(innings.get(i));
            out.getAsJsonObject(key).add("innings", batted);
        }
        for (JsonObject inning : Scoring.innings(store, match)) {
            if (!Scoring.IN_PROGRESS.equals(Json.str(inning, "inningStatus"))) continue;
            Scoring.State s = Scoring.play(match, inning);
            for (String key : new String[]{"firstTeam", "secondTeam"}) {
                if (Scoring.teamId(out, key) != s.battingTeam) continue;
                for (JsonObject p : Json.objects(out.getAsJsonObject(key).get("players"))) {
                    Scoring.Bat bat = s.batters.get(Json.integer(p, 0, "id"));
                    p.addProperty("isOut", bat != null && bat.out);
                }
            }
        }
        return out;
    }

    private static int statusOf(JsonObject match) {
        return Json.integer(match.has("status") ? match.getAsJsonObject("status") : new JsonObject(), 1, "id");
    }

    /** "in-progress": toss done or live; "schedules": not started; "completed": finished. */
    static boolean inList(JsonObject match, String list) {
        int status = statusOf(match);
        if ("in-progress".equalsIgnoreCase(list)) return status == Scoring.TOSS_DONE || status == Scoring.ONGOING;
        if ("schedules".equalsIgnoreCase(list)) return status == Scoring.UPCOMING;
        if ("completed".equalsIgnoreCase(list)) return status == Scoring.COMPLETED || status == 7;
        if ("live-schedule".equalsIgnoreCase(list)) return status == Scoring.UPCOMING || status == Scoring.TOSS_DONE || status == Scoring.ONGOING;
        return true;
    }

    private static boolean managedBy(JsonObject match, JsonObject user) {
        int me = user.get("id").getAsInt();
        return Json.integer(match, 0, "created_by") == me || officiates(match, user);
    }

    private static boolean plays(JsonObject match, JsonObject user) {
        for (String key : new String[]{"firstTeam", "secondTeam"})
            for (JsonObject p : Json.objects(match.getAsJsonObject(key).get("players")))
                if (Json.integer(p, 0, "user_id") == user.get("id").getAsInt()
                        || (Json.str(p, "email") != null && Json.str(p, "email").equalsIgnoreCase(Json.str(user, "email")))) return true;
        return false;
    }

    private static boolean officiates(JsonObject match, JsonObject user) {
        int me = user.get("id").getAsInt();
        for (String key : new String[]{"scorer", "umpire", "leg_umpire"})
            if (match.has(key) && match.get(key).isJsonObject() && Json.integer(match.getAsJsonObject(key), 0, "id") == me
                    && !(key.equals("scorer") && Json.integer(match, 0, "created_by") == me)) return true;
        for (JsonObject o : Json.objects(match.get("officials")))
            if (Json.integer(o, 0, "user_id", "id") == me) return true;
        return false;
    }

    private interface Test {
        boolean test(JsonObject match);
    }

    /** The caller's matches of one list (TeamListingObject match_status), newest scheduled first. */
    private Object mine(Req r, Test test) {
        r.user();
        String list = Json.str(r.body(), "match_status");
        int competition = Json.integer(r.body(), 0, "competition_id");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : r.table("matches").all())
            if (test.test(m) && inList(m, list) && (competition == 0 || Json.integer(m, 0, "tournament_id") == competition))
                out.add(detail(r.store(), m));
        return Json.page(out, r);
    }

    /** The public list (PublicMatchListingObj match_status). */
    private Object publicList(Req r) {
        r.optUser();
        String list = Json.str(r.body(), "match_status");
        int club = Json.integer(r.body(), 0, "club_id"); // a club page's matches: those of the club's teams
        List<Integer> clubTeams = club > 0 ? Clubs.teamIds(r.store(), club) : null;
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : r.table("matches").all())
            if (inList(m, list) && (clubTeams == null || clubTeams.contains(Json.integer(m.getAsJsonObject("firstTeam"), 0, "id"))
                    || clubTeams.contains(Json.integer(m.getAsJsonObject("secondTeam"), 0, "id")))) out.add(detail(r.store(), m));
        return Json.page(out, r);
    }

    /** Matches the caller scores or umpires that are not finished. */
    private Object assigned(Req r) {
        JsonObject me = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject m : r.table("matches").all())
            if ((officiates(m, me) || Json.integer(m, 0, "created_by") == me.get("id").getAsInt()) && statusOf(m) != Scoring.COMPLETED)
                out.add(detail(r.store(), m));
        return out;
    }

    /** A delayed match's overs revised before the start (ReviseTargetObject overs, description). */
    private Object reviseOvers(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("matchId"));
        JsonObject b = r.body();
        double overs = b.has("overs") ? b.get("overs").getAsDouble() : 0;
        if (overs < 1) throw ApiError.invalid("Enter the revised overs");
        for (JsonObject inning : Scoring.innings(r.store(), match))
            if (!Scoring.NOT_STARTED.equals(Json.str(inning, "inningStatus"))) throw ApiError.invalid("The overs of a started match are revised from scoring");
        JsonObject rules = Json.copy(Scoring.matchType(match));
        rules.addProperty("firstInningOvers", (int) Math.ceil(overs));
        rules.addProperty("secondInningOvers", (int) Math.ceil(overs));
        match.add("match_type", rules);
        for (JsonObject inning : Scoring.innings(r.store(), match)) inning.addProperty("overs", (int) Math.ceil(overs));
        match.addProperty("isDelayed", false);
        match.addProperty("revisedOversReason", Json.str(b, "description"));
        return Json.ack("Overs revised");
    }

    /** MatchActionObject {break_id, comment}: the match is held up for this reason (match_breaks). */
    private Object delay(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject b = r.body();
        JsonObject reason = r.table("match_breaks").get(Json.integer(b, 0, "break_id"));
        if (reason == null) throw ApiError.invalid("Select the reason for the delay");
        if (Json.integer(reason, 0, "detailRequired") == 1 && (Json.str(b, "comment") == null || Json.str(b, "comment").isBlank()))
            throw ApiError.invalid("Describe the delay");
        if (statusOf(match) == Scoring.COMPLETED) throw ApiError.invalid("The match is over");
        match.addProperty("isDelayed", true);
        match.add("matchBreak", Json.obj("id", reason.get("id").getAsInt(), "title", Json.str(reason, "title"), "comment", Json.str(b, "comment")));
        return Json.ack("Match delayed: " + Json.str(reason, "title"));
    }

    /**
     * MatchActionObject {end_id (match_end_types), comment, result_type, points}: the match stops here
     * without a scored result (abandoned, no result, walkover...).
     */
    private Object endMatch(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject b = r.body();
        JsonObject type = r.table("match_end_types").get(Json.integer(b, 0, "end_id"));
        if (type == null) throw ApiError.invalid("Select how the match ended");
        String comment = Json.str(b, "comment");
        if (Json.integer(type, 0, "detailRequired") == 1 && (comment == null || comment.isBlank()))
            throw ApiError.invalid("End reason required");
        if (statusOf(match) == Scoring.COMPLETED) throw ApiError.invalid("The match is already over");
        for (JsonObject inning : Scoring.innings(r.store(), match))
            if (Scoring.IN_PROGRESS.equals(Json.str(inning, "inningStatus"))) inning.addProperty("inningStatus", Scoring.DONE);
        String title = Json.str(type, "title");
        match.add("matchResult", Json.obj("result", Json.str(b, "result_type") != null ? Json.str(b, "result_type") : title,
                "win_type", "", "description", comment == null || comment.isBlank() ? title : title + ": " + comment));
        Scoring.setStatus(r.store(), match, 7);
        Scoring.publish(r, match);
        return Json.ack("Match ended: " + title);
    }
}
