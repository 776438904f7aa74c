// Stand-in backend (test sources): ball-by-ball scoring: toss, innings start, overs, each ball
// (runs, extras, wickets, run outs, retirements), penalties, undo, new, replaced and substitute players,
// revised targets, end of innings and the match result. An inning keeps the events it was scored with
// ("#events"); its state (score, batters, bowlers, overs, balls) is computed by replaying them, and every
// reply and live update is drawn from that. Views for the match centre: Scoring.innings / Scoring.views.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Scoring implements Endpoints {
    /** Match status ids (MatchAssignment.status.id). */
    static final int UPCOMING = 1, TOSS_DONE = 2, ONGOING = 3, COMPLETED = 4;
    static final String NOT_STARTED = "NotStarted", IN_PROGRESS = "InProgress", DONE = "Completed";
    static final String OVER_COMPLETED = "OverCompleted";
    /** Extra types (match/extra-types): no ball, wide, bye, leg bye. */
    static final int NO_BALL = 1, WIDE = 2, BYE = 3, LEG_BYE = 4;
    /** Out types (match/wicket-types) that count for the bowler. */
    private static final int[] BOWLER_WICKETS = {2, 3, 5, 6, 9, 12, 13, 17};
    /** Out types possible off a free hit. */
    private static final int[] FREE_HIT_OUTS = {1, 4, 7, 8, 15, 16};
    static final int RETIRED_HURT = 15, SUPER_OVER = 2929;

    @Override
    public void register(Router r) {
        r.post("matches/match-center/match-toss/{match_id}", this::toss);
        r.post("innings/{inning_id}/start-inning", this::startInning);
        r.get("match/wicket-types/{match_id}", req -> Json.arr(req.table("wicket_types").all()));
        r.post("innings/{inning_id}/overs", this::newOver);
        r.get("innings/{inning_id}/overs/{over_id}", this::over);
        r.post("innings/{inning_id}/overs/filters", this::bowlerOvers);
        r.post("innings/{inning_id}/overs/{over_id}/ball", this::ball);
        r.patch("innings/{inning_id}/ball/rollback", this::undo);
        r.post("innings/{inning_id}/batting", this::newBatsman);
        r.post("innings/{inning_id}/batting/{team_id}", this::replaceBatsman);
        r.post("innings/{inning_id}/bowling/{team_id}/change-bowler", this::replaceBowler);
        r.post("innings/{inning_id}/bowling/{team_id}/substitute-player", this::substitute);
        r.post("innings/{inning_id}/end-inning", this::endInning);
        r.post("innings/{inning_id}/revise-target", this::reviseTarget);
        r.get("innings/{current_iining_id}/calculate-result", this::predict);
        r.post("matches/match-center/{match_id}/penalties", this::penalty);
        r.get("matches/match-center/{match_id}/penalties/reasons", req -> Json.arr(req.table("penalty_reasons").all()));
        r.post("matches/match-center/{mid}/declare-result", this::declareResult);
        r.get("matches/short-types", req -> shotTypes());
    }

    // ------------------------------------------------------------------ toss and innings

    /** The toss: who won it and who bats first; the two innings are made (or re-made before a ball). */
    private Object toss(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject b = r.body();
        int winner = Json.integer(b, 0, "toss_winning_team"), first = Json.integer(b, 0, "play_first_team");
        int a = teamId(match, "firstTeam"), c = teamId(match, "secondTeam");
        if ((winner != a && winner != c) || (first != a && first != c))
            throw ApiError.invalid("The toss must name the two teams of the match");
        for (JsonObject inning : innings(r.store(), match))
            if (!NOT_STARTED.equals(Json.str(inning, "inningStatus")))
                throw ApiError.invalid("Scoring has started; the toss can no longer change");
        r.table("innings").removeIf(i -> Json.integer(i, 0, "match_id") == match.get("id").getAsInt());
        match.addProperty("toss_winning_team", winner);
        match.addProperty("play_first_team", first);
        match.addProperty("toss", teamTitle(match, winner) + " won the toss and elected to " + (winner == first ? "bat" : "bowl") + " first");
        match.addProperty("toss_datetime", Store.now());
        setStatus(r.store(), match, TOSS_DONE);
        JsonObject type = match.has("match_type") && match.get("match_type").isJsonObject() ? match.getAsJsonObject("match_type") : new JsonObject();
        addInning(r.store(), match, 1, first, first == a ? c : a, Json.integer(type, 20, "firstInningOvers"), 0, null);
        addInning(r.store(), match, 2, first == a ? c : a, first, Json.integer(type, 20, "secondInningOvers", "firstInningOvers"), 0, null);
        return Matches.detail(r.store(), match);
    }

    static JsonObject addInning(Store store, JsonObject match, int order, int batting, int bowling, int overs, int target, JsonObject inningType) {
        JsonObject inning = store.table("innings").insert(Json.obj("match_id", match.get("id").getAsInt(), "inningOrder", order,
                "batting_team_id", batting, "bowling_team_id", bowling, "inningStatus", NOT_STARTED, "overs", overs,
                "targetRuns", target, "#events", new JsonArray()));
        if (inningType != null) inning.add("inningType", inningType);
        return inning;
    }

    /** Openers and the first bowler: the inning is under way and its first over begins. */
    private Object startInning(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        if (!NOT_STARTED.equals(Json.str(inning, "inningStatus"))) throw ApiError.invalid("This innings has already started");
        for (JsonObject other : innings(r.store(), match))
            if (IN_PROGRESS.equals(Json.str(other, "inningStatus"))) throw ApiError.invalid("Another innings is in progress");
        JsonObject b = r.body();
        int striker = Json.integer(b, 0, "first_batsman"), nonStriker = Json.integer(b, 0, "second_batsman"), bowler = Json.integer(b, 0, "bowler_id");
        int batting = Json.integer(inning, 0, "batting_team_id"), bowling = Json.integer(inning, 0, "bowling_team_id");
        if (striker == nonStriker || player(match, batting, striker) == null || player(match, batting, nonStriker) == null)
            throw ApiError.invalid("Pick two different batters of the batting side");
        if (player(match, bowling, bowler) == null) throw ApiError.invalid("Pick a bowler of the bowling side");
        events(inning).add(Json.obj("type", "start", "striker", striker, "nonStriker", nonStriker, "bowler", bowler, "over_id", overId(inning, 1)));
        inning.addProperty("inningStatus", IN_PROGRESS);
        setStatus(r.store(), match, ONGOING);
        publish(r, match);
        return Matches.detail(r.store(), match);
    }

    /** The next over with this bowler. */
    private Object newOver(Req r) {
        r.user();
        JsonObject inning = live(r);
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        int bowler = Json.integer(r.body(), 0, "bowler_id");
        if (s.finished) throw ApiError.invalid("This innings is over");
        if (!s.overCompleted) throw ApiError.invalid("The current over is not finished");
        if (player(match, s.bowlingTeam, bowler) == null) throw ApiError.invalid("Pick a bowler of the bowling side");
        if (s.current != null && s.current.bowler == bowler) throw ApiError.invalid("A bowler cannot bowl two overs in a row");
        int limit = Json.integer(matchType(match), 0, "maxOverBowling");
        Bowl spell = s.bowlers.get(bowler);
        if (limit > 0 && spell != null && spell.balls / s.ballsPerOver >= limit)
            throw ApiError.invalid("This bowler has bowled his " + limit + " overs");
        events(inning).add(Json.obj("type", "over", "bowler", bowler, "over_id", overId(inning, s.overs.size() + 1)));
        State after = play(match, inning);
        publish(r, match);
        return overDetail(match, inning, after, after.current);
    }

    private Object over(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        for (Over o : s.overs) if (o.id == r.varInt("over_id")) return overDetail(match, inning, s, o);
        throw ApiError.notFound("Over");
    }

    /** BowlerOversParentModel: the overs a bowler (BowlerObject bowler_id) has bowled in the inning. */
    private Object bowlerOvers(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        int bowler = Json.integer(r.body(), 0, "bowler_id");
        List<JsonElement> out = new ArrayList<>();
        for (Over o : s.overs) {
            if (o.bowler != bowler) continue;
            int wickets = 0;
            for (JsonObject b : o.balls) if (Json.integer(b, 0, "isOut") == 1 && contains(BOWLER_WICKETS, Json.integer(b, 0, "outType"))) wickets++;
            JsonObject view = overDetail(match, inning, s, o);
            for (String key : new String[]{"team", "inning", "balls", "bowler"}) view.remove(key);
            view.addProperty("wickets", wickets);
            view.addProperty("isOverCompleted", o.legal >= s.ballsPerOver ? "Yes" : "No");
            out.add(view);
        }
        return Json.page(out, r);
    }

    // ------------------------------------------------------------------ balls

    /** One delivery (BallScoreActionObject) of the current over. */
    private Object ball(Req r) {
        r.user();
        JsonObject inning = live(r);
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        if (s.finished) throw ApiError.invalid("This innings is over");
        if (s.striker == 0 || s.nonStriker == 0) throw ApiError.invalid("A new batter must come in first");
        if (s.current == null || s.overCompleted || s.current.id != r.varInt("over_id"))
            throw ApiError.invalid("This over is finished; start the next over");
        JsonObject b = r.body();
        JsonObject event = Json.obj("type", "ball");
        for (Map.Entry<String, JsonElement> e : b.entrySet()) event.add(e.getKey(), e.getValue());
        boolean out = Json.integer(b, 0, "isOut") == 1;
        int outType = Json.integer(b, 0, "outType");
        int extra = Json.integer(b, 0, "extraType");
        if (Json.integer(b, 0, "runs") < 0 || Json.integer(b, 0, "runs") > 7) throw ApiError.invalid("Runs must be from 0 to 7");
        if (out && r.table("wicket_types").get(outType) == null) throw ApiError.invalid("Unknown out type");
        if (extra != 0 && extra > 8) throw ApiError.invalid("Unknown extra type");
        if (out && s.freeHit && !contains(FREE_HIT_OUTS, outType))
            throw ApiError.invalid("On a free hit the batter can only be run out or out obstructing the field");
        if (out && extra == NO_BALL && !contains(FREE_HIT_OUTS, outType))
            throw ApiError.invalid("On a no ball the batter can only be run out or out obstructing the field");
        int leaving = out ? outBatter(s, b) : 0;
        if (out && leaving != s.striker && leaving != s.nonStriker) throw ApiError.invalid("The out batter is not at the crease");
        events(inning).add(event);
        State after = play(match, inning);
        publish(r, match);
        tellSubscribers(r.store(), match, after);
        return update(r.store(), match, inning, after, "Ball recorded");
    }

    /** The fans who asked the match centre for the ball's event ("Boundary": a four or six, "Wicket") get it in their inbox. */
    private static void tellSubscribers(Store store, JsonObject match, State s) {
        JsonObject ball = s.lastBall;
        int batRuns = Json.integer(ball, 0, "batRuns");
        String event = Json.integer(ball, 0, "isOut") == 1 ? "Wicket"
                : batRuns == 6 || (batRuns == 4 && Json.bool(ball, "boundary")) ? "Boundary" : null;
        if (event == null) return;
        String title = Json.str(match, "matchTitle") + ": " + (event.equals("Wicket") ? "WICKET" : batRuns == 6 ? "SIX" : "FOUR");
        String body = Json.str(ballDetail(match, s, ball), "commentary");
        Notifications.toSubscribers(store, Json.str(match, "muuid", "uuid"), event, title, body, Json.obj("title", title, "body", body,
                "event", event, "eventId", Json.str(ball, "id"), "type", "match", "uid", Json.str(match, "muuid", "uuid"),
                "id", Json.str(match, "id"), "slug", Json.str(match, "slug")));
    }

    /** Removes the last ball and whatever followed it (the next batter or over); an ended innings (and match) is in play again. */
    private Object undo(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        JsonArray events = events(inning);
        int last = -1;
        for (int i = 0; i < events.size(); i++)
            if ("ball".equals(Json.str(events.get(i).getAsJsonObject(), "type"))) last = i;
        if (last >= 0 && DONE.equals(Json.str(inning, "inningStatus"))) reopen(r.store(), match, inning);
        live(r);
        if (last < 0) throw ApiError.invalid("There is no ball to undo");
        while (events.size() > last) events.remove(events.size() - 1);
        State after = play(match, inning);
        publish(r, match);
        return update(r.store(), match, inning, after, "Last ball removed");
    }

    /** An ended innings back in play, while the innings after it has not started: the target it set and the match's result go. */
    private static void reopen(Store store, JsonObject match, JsonObject inning) {
        for (JsonObject i : innings(store, match)) {
            if (Json.integer(i, 0, "inningOrder") <= Json.integer(inning, 0, "inningOrder")) continue;
            if (!NOT_STARTED.equals(Json.str(i, "inningStatus"))) throw ApiError.invalid("The next innings has started");
            if (Json.integer(i, 0, "inningOrder") == Json.integer(inning, 0, "inningOrder") + 1) i.addProperty("targetRuns", 0);
        }
        inning.addProperty("inningStatus", IN_PROGRESS);
        inning.remove("endType");
        if (match.has("matchResult")) {
            match.remove("matchResult");
            match.remove("finish_datetime");
        }
        setStatus(store, match, ONGOING);
    }

    /** The next batter into the empty place (strikerEnd "Yes": on strike). */
    private Object newBatsman(Req r) {
        r.user();
        JsonObject inning = live(r);
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        int id = Json.integer(r.body(), 0, "batsman_id");
        if (s.striker != 0 && s.nonStriker != 0) throw ApiError.invalid("Both batters are at the crease");
        if (player(match, s.battingTeam, id) == null) throw ApiError.invalid("Pick a batter of the batting side");
        Bat bat = s.batters.get(id);
        if (bat != null && (bat.out || id == s.striker || id == s.nonStriker)) throw ApiError.invalid("This batter has already batted");
        events(inning).add(Json.obj("type", "batsman", "batsman_id", id, "strikerEnd", Json.str(r.body(), "strikerEnd")));
        State after = play(match, inning);
        publish(r, match);
        return update(r.store(), match, inning, after, "New batter");
    }

    /** A batter replaced by another who takes over his innings (ReplaceBatsmanObject). */
    private Object replaceBatsman(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        JsonObject b = r.body();
        int to = Json.integer(b, 0, "to_batsman"), from = Json.integer(b, 0, "from_batsman");
        State s = play(match, inning);
        if (!s.batters.containsKey(from)) throw ApiError.invalid("That batter has not batted");
        if (player(match, s.battingTeam, to) == null || s.batters.containsKey(to)) throw ApiError.invalid("Pick a batter who has not batted");
        events(inning).add(Json.obj("type", "replaceBatsman", "to", to, "from", from, "comments", Json.str(b, "comments")));
        State after = play(match, inning);
        publish(r, match);
        return update(r.store(), match, inning, after, "Batter replaced");
    }

    /** A bowler replaced by another who takes over the overs picked, or all his overs (ReplaceBowlerObject). */
    private Object replaceBowler(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        JsonObject b = r.body();
        int to = Json.integer(b, 0, "to_bowler"), from = Json.integer(b, 0, "from_bowler");
        State s = play(match, inning);
        if (!s.bowlers.containsKey(from)) throw ApiError.invalid("That bowler has not bowled");
        if (player(match, s.bowlingTeam, to) == null) throw ApiError.invalid("Pick a bowler of the bowling side");
        List<Integer> picked = new ArrayList<>();
        for (JsonObject o : Json.objects(b.get("overs"))) picked.add(Json.integer(o, 0, "id"));
        if (picked.isEmpty()) {
            events(inning).add(Json.obj("type", "replaceBowler", "to", to, "from", from, "comments", Json.str(b, "comments")));
        } else {
            // Only the overs picked change hands: they are replayed as bowled by the new bowler.
            int moved = 0;
            for (JsonElement e : events(inning)) {
                JsonObject ev = e.getAsJsonObject();
                String type = Json.str(ev, "type");
                if (("start".equals(type) || "over".equals(type)) && Json.integer(ev, 0, "bowler") == from && picked.contains(Json.integer(ev, 0, "over_id"))) {
                    ev.addProperty("bowler", to);
                    moved++;
                }
            }
            if (moved == 0) throw ApiError.invalid("Pick overs this bowler has bowled");
        }
        State after = play(match, inning);
        publish(r, match);
        return update(r.store(), match, inning, after, "Bowler replaced");
    }

    /** A substitute fielder comes on for a player of the bowling side. */
    private Object substitute(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        JsonObject match = matchOf(r.store(), inning);
        JsonObject b = r.body();
        int team = Json.integer(inning, 0, "bowling_team_id");
        JsonObject player = player(match, team, Json.integer(b, 0, "player_id"));
        JsonObject sub = player(match, team, Json.integer(b, 0, "substitute_id"));
        if (player == null || sub == null || !Json.bool(sub, "isSubstitute"))
            throw ApiError.invalid("Pick a player and a substitute of the fielding side");
        events(inning).add(Json.obj("type", "substitute", "player_id", player.get("id").getAsInt(), "substitute_id", sub.get("id").getAsInt(), "comments", Json.str(b, "comments")));
        return inningView(match, inning, play(match, inning));
    }

    /**
     * Penalty runs (PenaltyRunsPOJO): penalty_to names the side facing the penalty ("battingTeam" or
     * "bowlingTeam"); the runs go to the other side.
     */
    private Object penalty(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject b = r.body();
        JsonObject inning = r.table("innings").find(Json.integer(b, 0, "inning_id"));
        if (Json.integer(inning, 0, "match_id") != match.get("id").getAsInt()) throw ApiError.invalid("The inning is not of this match");
        int runs = Json.integer(b, 0, "runs");
        if (runs < 1) throw ApiError.invalid("Enter the penalty runs");
        if (r.table("penalty_reasons").get(Json.integer(b, 0, "reason_id")) == null) throw ApiError.invalid("Pick a reason");
        JsonObject to = inning;
        if ("battingTeam".equalsIgnoreCase(Json.str(b, "penalty_to"))) {
            int team = Json.integer(inning, 0, "bowling_team_id");
            to = null;
            for (JsonObject other : innings(r.store(), match))
                if (Json.integer(other, 0, "batting_team_id") == team && (to == null || !DONE.equals(Json.str(other, "inningStatus")))) to = other;
            if (to == null) throw ApiError.invalid("The other side has no innings to credit");
            // Runs given to the side that batted first raise the target being chased.
            if (DONE.equals(Json.str(to, "inningStatus")) && Json.integer(inning, 0, "targetRuns") > 0)
                inning.addProperty("targetRuns", Json.integer(inning, 0, "targetRuns") + runs);
        }
        events(to).add(Json.obj("type", "penalty", "runs", runs, "reason_id", Json.integer(b, 0, "reason_id"), "comment", Json.str(b, "comment")));
        publish(r, match);
        return inningView(match, inning, play(match, inning));
    }

    // ------------------------------------------------------------------ ends, targets and results

    /** Ends the inning (EndInningsObject end_type, comment); the innings of the match are answered. */
    private Object endInning(Req r) {
        r.user();
        JsonObject inning = live(r);
        JsonObject match = matchOf(r.store(), inning);
        JsonObject type = r.table("innings_end_types").get(Json.integer(r.body(), 0, "end_type"));
        if (type == null) throw ApiError.invalid("Pick how the innings ended");
        close(r.store(), match, inning, type);
        publish(r, match);
        return Json.arr(innings(r.store(), match).stream().map(i -> inningView(match, i, play(match, i))).toList());
    }

    /** Marks the inning completed; sets the next inning's target, or the result after the last one. */
    static void close(Store store, JsonObject match, JsonObject inning, JsonObject endType) {
        State s = play(match, inning);
        inning.addProperty("inningStatus", DONE);
        inning.add("endType", Json.obj("id", endType.get("id").getAsInt(), "name", Json.str(endType, "name")));
        List<JsonObject> all = innings(store, match);
        JsonObject next = null;
        for (JsonObject i : all) if (NOT_STARTED.equals(Json.str(i, "inningStatus"))) { next = i; break; }
        if (next != null && Json.integer(next, 0, "inningOrder") % 2 == 0 && Json.integer(next, 0, "targetRuns") == 0)
            next.addProperty("targetRuns", s.runs + 1);
        if (next == null) decide(store, match, all);
    }

    /** The result from the last two innings played (runs, wickets or a tie). */
    static void decide(Store store, JsonObject match, List<JsonObject> all) {
        JsonObject first = all.get(all.size() - 2), second = all.get(all.size() - 1);
        State a = play(match, first), b = play(match, second);
        int target = Json.integer(second, 0, "targetRuns");
        if (target == 0) target = a.runs + 1;
        if (b.runs >= target) {
            int left = b.allOutAt - b.wickets;
            result(store, match, b.battingTeam, "wickets", teamTitle(match, b.battingTeam) + " won by " + left + " wicket" + (left == 1 ? "" : "s"));
        } else if (b.runs == target - 1) {
            result(store, match, 0, "tie", "Match tied");
        } else {
            int by = target - 1 - b.runs;
            result(store, match, a.battingTeam, "runs", teamTitle(match, a.battingTeam) + " won by " + by + " run" + (by == 1 ? "" : "s"));
        }
    }

    static void result(Store store, JsonObject match, int winner, String winType, String description) {
        String result = "tie".equals(winType) ? "Tie" : "draw".equals(winType) ? "Draw" : "Result";
        match.add("matchResult", Json.obj("id", match.get("id").getAsInt(), "match_id", match.get("id").getAsInt(),
                "first_team", teamId(match, "firstTeam"), "second_team", teamId(match, "secondTeam"),
                "winning_team", winner, "win_type", winType, "result", result, "description", description));
        match.addProperty("finish_datetime", Store.now());
        setStatus(store, match, COMPLETED);
    }

    /** Revised overs and target (ReviseTargetObject); "End" also ends the inning. */
    private Object reviseTarget(Req r) {
        r.user();
        JsonObject inning = live(r);
        JsonObject match = matchOf(r.store(), inning);
        JsonObject b = r.body();
        double overs = b.has("overs") ? b.get("overs").getAsDouble() : 0;
        int runs = Json.integer(b, 0, "runs");
        boolean end = "End".equalsIgnoreCase(Json.str(b, "actions"));
        State s = play(match, inning);
        if (overs <= 0 && !(end && Json.integer(inning, 0, "inningOrder") % 2 == 0)) throw ApiError.invalid("Enter the revised overs");
        if (overs > 0 && Math.ceil(overs) * s.ballsPerOver < s.legalBalls) throw ApiError.invalid("Revised overs must be more than the overs bowled");
        boolean first = Json.integer(inning, 0, "inningOrder") % 2 == 1;
        List<JsonObject> all = innings(r.store(), match);
        JsonObject next = null;
        for (JsonObject i : all) if (Json.integer(i, 0, "inningOrder") == Json.integer(inning, 0, "inningOrder") + 1) next = i;
        JsonObject revised = r.table("innings_end_types").get(2);
        if (first) {
            if (overs > 0) inning.addProperty("overs", (int) Math.ceil(overs));
            if (next != null && overs > 0) next.addProperty("overs", (int) Math.ceil(overs));
            if (end) {
                if (runs < s.runs) throw ApiError.invalid("The revised score must be at least the runs scored");
                close(r.store(), match, inning, revised);
                if (next != null) next.addProperty("targetRuns", runs + 1);
            }
        } else if (!end) {
            if (runs <= s.runs) throw ApiError.invalid("The revised target must be more than the runs scored");
            inning.addProperty("overs", (int) Math.ceil(overs));
            inning.addProperty("targetRuns", runs);
        } else {
            inning.addProperty("inningStatus", DONE);
            inning.add("endType", Json.obj("id", revised.get("id").getAsInt(), "name", Json.str(revised, "name")));
            int winner = Json.integer(b, 0, "winner_id");
            if ("draw".equalsIgnoreCase(Json.str(b, "resultType"))) result(r.store(), match, 0, "draw", "Match drawn");
            else if (winner > 0) result(r.store(), match, winner, "revised", teamTitle(match, winner) + " won (revised target)");
            else decide(r.store(), match, all);
        }
        inning.addProperty("revisedReason", Json.str(b, "description"));
        publish(r, match);
        return Json.arr(innings(r.store(), match).stream().map(i -> inningView(match, i, play(match, i))).toList());
    }

    /** Who would win were the inning to end now (for a revised second innings). */
    private Object predict(Req r) {
        r.user();
        JsonObject inning = r.table("innings").find(r.var("current_iining_id"));
        JsonObject match = matchOf(r.store(), inning);
        State s = play(match, inning);
        int target = Json.integer(inning, 0, "targetRuns");
        int winner = target > 0 && s.runs >= target ? s.battingTeam : s.bowlingTeam;
        String description = target == 0 ? teamTitle(match, s.battingTeam) + " are batting first"
                : winner == s.battingTeam ? teamTitle(match, winner) + " reached the target"
                : teamTitle(match, winner) + " win by " + (target - 1 - s.runs) + " runs";
        JsonObject team = team(match, winner);
        return Json.obj("description", description, "WinType", winner == s.battingTeam ? "wickets" : "runs",
                "winner", Json.obj("id", winner, "title", Json.str(team, "title"), "logo", Json.str(team, "logo"), "initials", Json.str(team, "initials")),
                "winner_id", winner);
    }

    /**
     * A result declared (TieResultPOGO): 9 super over (a tied match only), 11 award to a side (also a
     * walk-over before play), 4 draw (also a match stopped in play); innings under way end with it.
     */
    private Object declareResult(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("mid"));
        JsonObject b = r.body();
        int type = Json.integer(b, 0, "result_type_id"), winner = Json.integer(b, 0, "winning_team");
        JsonObject current = match.getAsJsonObject("matchResult");
        boolean tied = current != null && "Tie".equals(Json.str(current, "result"));
        if (current != null && !tied) throw ApiError.invalid("The match already has its result");
        if (type == 9 && !tied) throw ApiError.invalid("Only a tied match goes to a super over");
        if (type == 9) {
            List<JsonObject> all = innings(r.store(), match);
            JsonObject last = all.get(all.size() - 1);
            int firstBat = Json.integer(last, 0, "batting_team_id"), other = Json.integer(last, 0, "bowling_team_id");
            JsonObject kind = Json.obj("id", SUPER_OVER, "name", "Super Over");
            addInning(r.store(), match, all.size() + 1, firstBat, other, 1, 0, kind);
            addInning(r.store(), match, all.size() + 2, other, firstBat, 1, 0, kind);
            match.remove("matchResult");
            setStatus(r.store(), match, ONGOING);
        } else if (type == 11 || type == 10) {
            if (winner != teamId(match, "firstTeam") && winner != teamId(match, "secondTeam")) throw ApiError.invalid("Pick the winner");
            endPlay(r.store(), match);
            result(r.store(), match, winner, "award", teamTitle(match, winner) + " won (awarded)");
        } else if (type == 4) {
            endPlay(r.store(), match);
            result(r.store(), match, 0, "draw", "Match drawn");
        } else {
            throw ApiError.invalid("Pick how the tie is settled");
        }
        publish(r, match);
        return Matches.detail(r.store(), match);
    }

    /** Innings under way end with a declared result. */
    private static void endPlay(Store store, JsonObject match) {
        for (JsonObject inning : innings(store, match))
            if (IN_PROGRESS.equals(Json.str(inning, "inningStatus"))) inning.addProperty("inningStatus", DONE);
    }

    // ------------------------------------------------------------------ replay

    static final class Bat {
        int id, order, runs, balls, fours, sixes, dots, singles, doubles, outType, bowler, fielder;
        boolean out, retired;
        String how = "not out";
    }

    static final class Bowl {
        int id, balls, runs, wickets, maidens, wides, noBalls;
    }

    static final class Over {
        int id, number, bowler, legal, runs, conceded;
        final List<JsonObject> balls = new ArrayList<>();
    }

    /** An inning as its events leave it. */
    static final class State {
        int battingTeam, bowlingTeam, overLimit, ballsPerOver = 6, allOutAt = 10, target;
        int runs, wickets, legalBalls, byes, legByes, wides, noBalls, penalties, retired;
        int striker, nonStriker, order;
        boolean freeHit, overCompleted, finished;
        String endReason;
        final Map<Integer, Bat> batters = new LinkedHashMap<>();
        final Map<Integer, Bowl> bowlers = new LinkedHashMap<>();
        final List<Over> overs = new ArrayList<>();
        final List<JsonObject> balls = new ArrayList<>();
        final List<JsonObject> fallOfWickets = new ArrayList<>();
        final Map<Integer, Integer> substitutes = new LinkedHashMap<>();
        Over current, lastOver;
        JsonObject lastBall;

        int extras() {
            return byes + legByes + wides + noBalls + penalties;
        }
    }

    static State play(JsonObject match, JsonObject inning) {
        State s = new State();
        JsonObject type = matchType(match);
        s.battingTeam = Json.integer(inning, 0, "batting_team_id");
        s.bowlingTeam = Json.integer(inning, 0, "bowling_team_id");
        s.overLimit = Json.integer(inning, 20, "overs");
        s.ballsPerOver = Json.integer(type, 6, "ballsPerOver");
        s.target = Json.integer(inning, 0, "targetRuns");
        int squad = 0;
        for (JsonObject p : players(match, s.battingTeam)) if (!Json.bool(p, "isSubstitute")) squad++;
        int perTeam = Json.integer(type, 0, "playersPerTeam");
        if (perTeam > 0 && (squad == 0 || perTeam < squad)) squad = perTeam;
        s.allOutAt = squad == 0 ? 10 : Json.integer(type, 0, "lastManStand") == 1 ? squad : Math.max(1, squad - 1);
        for (JsonObject e : Json.objects(inning.get("#events"))) {
            switch (Json.str(e, "type")) {
                case "start" -> {
                    s.striker = Json.integer(e, 0, "striker");
                    s.nonStriker = Json.integer(e, 0, "nonStriker");
                    bat(s, s.striker);
                    bat(s, s.nonStriker);
                    startOver(s, e);
                }
                case "over" -> startOver(s, e);
                case "ball" -> ball(s, match, e);
                case "batsman" -> {
                    int id = Json.integer(e, 0, "batsman_id");
                    bat(s, id).retired = false;
                    boolean atStrikerEnd = s.striker == 0;
                    if ("Yes".equalsIgnoreCase(Json.str(e, "strikerEnd")) && s.striker != 0) {
                        s.nonStriker = s.striker;
                        atStrikerEnd = true;
                    } else if ("No".equalsIgnoreCase(Json.str(e, "strikerEnd")) && s.nonStriker != 0) {
                        s.striker = s.nonStriker;
                        atStrikerEnd = false;
                    }
                    if (atStrikerEnd) s.striker = id;
                    else s.nonStriker = id;
                }
                case "replaceBatsman" -> {
                    int to = Json.integer(e, 0, "to"), from = Json.integer(e, 0, "from");
                    Bat old = s.batters.remove(from);
                    if (old != null) {
                        old.id = to;
                        s.batters.put(to, old);
                    }
                    if (s.striker == from) s.striker = to;
                    if (s.nonStriker == from) s.nonStriker = to;
                    for (JsonObject ball : s.balls) if (Json.integer(ball, 0, "batsman") == from) ball.addProperty("batsman", to);
                }
                case "replaceBowler" -> {
                    int to = Json.integer(e, 0, "to"), from = Json.integer(e, 0, "from");
                    Bowl old = s.bowlers.remove(from);
                    if (old != null) {
                        old.id = to;
                        Bowl existing = s.bowlers.get(to);
                        if (existing != null) {
                            old.balls += existing.balls; old.runs += existing.runs; old.wickets += existing.wickets;
                            old.maidens += existing.maidens; old.wides += existing.wides; old.noBalls += existing.noBalls;
                        }
                        s.bowlers.put(to, old);
                    }
                    for (Over o : s.overs) if (o.bowler == from) o.bowler = to;
                    for (JsonObject ball : s.balls) if (Json.integer(ball, 0, "bowler") == from) ball.addProperty("bowler", to);
                    for (Bat b : s.batters.values()) if (b.bowler == from) b.bowler = to;
                }
                case "substitute" -> s.substitutes.put(Json.integer(e, 0, "player_id"), Json.integer(e, 0, "substitute_id"));
                case "penalty" -> {
                    s.penalties += Json.integer(e, 0, "runs");
                    s.runs += Json.integer(e, 0, "runs");
                }
                default -> {
                }
            }
        }
        s.finished = DONE.equals(Json.str(inning, "inningStatus")) || s.endReason != null;
        checkEnd(s);
        return s;
    }

    private static Bat bat(State s, int id) {
        return s.batters.computeIfAbsent(id, k -> {
            Bat b = new Bat();
            b.id = k;
            b.order = ++s.order;
            return b;
        });
    }

    private static void startOver(State s, JsonObject e) {
        Over o = new Over();
        o.id = Json.integer(e, 0, "over_id");
        o.number = s.overs.size() + 1;
        o.bowler = Json.integer(e, 0, "bowler");
        if (s.current != null) s.lastOver = s.current;
        s.current = o;
        s.overs.add(o);
        s.overCompleted = false;
        s.bowlers.computeIfAbsent(o.bowler, k -> {
            Bowl b = new Bowl();
            b.id = k;
            return b;
        });
    }

    /** One delivery: the score, the batter, the bowler, the strike and the over as the laws have them. */
    private static void ball(State s, JsonObject match, JsonObject e) {
        int extra = Json.integer(e, 0, "extraType"), runs = Json.integer(e, 0, "runs");
        boolean legal = !"No".equalsIgnoreCase(Json.str(e, "countBall"));
        boolean out = Json.integer(e, 0, "isOut") == 1;
        int outType = out ? Json.integer(e, 0, "outType") : 0;
        JsonObject type = matchType(match);
        int noBallValue = Json.integer(type, 1, "noBallValue"), wideValue = Json.integer(type, 1, "wideValue");
        boolean fromBat = extra == NO_BALL && "Yes".equalsIgnoreCase(Json.str(e, "batContactInd"));
        String nbRuns = Json.str(e, "noBallRunsType");
        // A delivery the batters faced: a legal ball or a no ball; a wide is not faced.
        boolean delivery = legal || extra == NO_BALL;
        Bat striker = bat(s, s.striker);
        Bowl bowler = s.bowlers.get(s.current.bowler);
        int total = runs, bowlerRuns = runs, batRuns = 0;
        switch (extra) {
            case 0 -> batRuns = runs;
            case NO_BALL -> {
                total = runs + noBallValue;
                s.noBalls += noBallValue;
                if (fromBat) batRuns = runs;
                else if ("legBye".equals(nbRuns)) s.legByes += runs;
                else s.byes += runs;
                bowlerRuns = noBallValue + batRuns;
                bowler.noBalls++;
            }
            case WIDE -> {
                total = runs + wideValue;
                s.wides += total;
                bowlerRuns = total;
                bowler.wides++;
            }
            case BYE -> {
                s.byes += runs;
                bowlerRuns = 0;
            }
            case LEG_BYE -> {
                s.legByes += runs;
                bowlerRuns = 0;
            }
            default -> {
                s.penalties += runs;
                bowlerRuns = 0;
            }
        }
        s.runs += total;
        bowler.runs += bowlerRuns;
        s.current.runs += total;
        s.current.conceded += bowlerRuns;
        striker.runs += batRuns;
        if (delivery && extra != WIDE && !(out && (outType == 11 || outType == 14 || outType == 10))) {
            striker.balls++;
            if (batRuns == 0) striker.dots++;
            if (batRuns == 1) striker.singles++;
            if (batRuns == 2) striker.doubles++;
            if (batRuns == 4 && Json.integer(e, 0, "is_boundary") == 1) striker.fours++;
            if (batRuns == 6) striker.sixes++;
        }
        if (legal) {
            s.legalBalls++;
            s.current.legal++;
            bowler.balls++;
        }
        // The batters change ends on an odd number of runs (a boundary is even).
        if (runs % 2 == 1) swap(s);
        int leaving = 0;
        if (out) {
            if (Json.integer(e, 0, "isBatsmanCrossed") == 1) swap(s);
            leaving = outBatter(s, e);
            Bat gone = bat(s, leaving);
            gone.outType = outType;
            if (outType == RETIRED_HURT) {
                gone.retired = true;
                gone.how = "retired hurt";
                s.retired++;
            } else {
                gone.out = true;
                s.wickets++;
                gone.bowler = s.current.bowler;
                gone.fielder = Json.integer(e, 0, "field_by");
                if (contains(BOWLER_WICKETS, outType)) bowler.wickets++;
                gone.how = dismissal(match, s, outType, gone.fielder, Json.integer(e, 0, "assisted_by"));
                s.fallOfWickets.add(Json.obj("wicket", s.wickets, "runs", s.runs, "over", oversText(s.legalBalls, s.ballsPerOver),
                        "batsman_id", leaving, "name", Json.str(player(match, s.battingTeam, leaving), "name")));
            }
            if (s.striker == leaving) s.striker = 0;
            if (s.nonStriker == leaving) s.nonStriker = 0;
        }
        s.freeHit = extra == NO_BALL || (!legal && s.freeHit);
        // ballNumber counts the legal balls of the over so far; ballwithOver names the ball being bowled, which a
        // ball not counted (a wide, a no ball) shares with the legal ball bowled after it ("0.3 wd", then "0.3").
        JsonObject detail = Json.obj("id", s.balls.size() + 1, "over_id", s.current.id, "ballNumber", s.current.legal,
                "ballwithOver", (s.current.number - 1) + "." + (s.current.legal + (legal ? 0 : 1)), "runs", total, "batRuns", batRuns,
                "isOut", out ? 1 : 0, "isFine", legal ? 1 : 0, "extra", extra, "outType", outType, "batsman", striker.id,
                "bowler", s.current.bowler, "leaving", leaving, "fielder_id", Json.integer(e, 0, "field_by"),
                "nextFreeHit", s.freeHit, "boundary", Json.integer(e, 0, "is_boundary") == 1);
        s.balls.add(detail);
        s.current.balls.add(detail);
        s.lastBall = detail;
        if (s.current.legal >= s.ballsPerOver) {
            s.overCompleted = true;
            if (s.current.conceded == 0) bowler.maidens++;
            swap(s);
        }
        checkEnd(s);
    }

    private static void checkEnd(State s) {
        if (s.endReason != null) return;
        if (s.wickets >= s.allOutAt) s.endReason = "1";
        else if (s.target > 0 && s.runs >= s.target) s.endReason = "3";
        else if (s.legalBalls >= s.overLimit * s.ballsPerOver) s.endReason = "2";
        if (s.endReason != null) s.finished = true;
    }

    private static void swap(State s) {
        int t = s.striker;
        s.striker = s.nonStriker;
        s.nonStriker = t;
    }

    /** The batter who is out: the one named (retired_id), the non-striker for a mankad, else the striker. */
    static int outBatter(State s, JsonObject b) {
        int named = Json.integer(b, 0, "retired_id");
        if (named > 0) return named;
        int outType = Json.integer(b, 0, "outType");
        return outType == 11 || outType == 14 ? s.nonStriker : s.striker;
    }

    private static String dismissal(JsonObject match, State s, int outType, int fielder, int assisted) {
        String bowler = Json.str(player(match, s.bowlingTeam, s.current.bowler), "name");
        String by = fielder > 0 ? Json.str(player(match, s.bowlingTeam, fielder), "name") : null;
        return switch (outType) {
            case 1 -> "retired out";
            case 2 -> "b " + bowler;
            case 3, 13 -> "c " + (by != null ? by : "sub") + " b " + bowler;
            case 4 -> "hit the ball twice";
            case 5 -> "hit wicket b " + bowler;
            case 6 -> "lbw b " + bowler;
            case 7 -> "obstructing the field";
            case 8, 16 -> "run out (" + (by != null ? by : "") + (assisted > 0 ? "/" + Json.str(player(match, s.bowlingTeam, assisted), "name") : "") + ")";
            case 9, 17 -> "st " + (by != null ? by : "") + " b " + bowler;
            case 10 -> "timed out";
            case 11, 14 -> "run out (" + bowler + ")";
            case 12 -> "c & b " + bowler;
            default -> "out";
        };
    }

    // ------------------------------------------------------------------ views (the app's models)

    /** BallInningUpdate: the inning after the action, the last ball, this over's balls, the result. */
    static JsonObject update(Store store, JsonObject match, JsonObject inning, State s, String message) {
        JsonArray overBalls = new JsonArray();
        if (s.current != null) for (JsonObject b : s.current.balls) overBalls.add(ballDetail(match, s, b));
        return Json.obj("inning", inningView(match, inning, s), "ball", s.lastBall == null ? null : ballDetail(match, s, s.lastBall),
                "ballDetailArrayList", overBalls, "matchResult", match.get("matchResult"), "message", message);
    }

    /** CurrentOverDetail; overID counts from 0 (the app shows it plus one). */
    static JsonObject overDetail(JsonObject match, JsonObject inning, State s, Over o) {
        JsonArray balls = new JsonArray();
        int extras = 0, extraBalls = 0;
        for (JsonObject b : o.balls) {
            balls.add(ballDetail(match, s, b));
            if (Json.integer(b, 0, "extra") != 0) extras += Json.integer(b, 0, "runs") - Json.integer(b, 0, "batRuns");
            if (Json.integer(b, 0, "isFine") == 0) extraBalls++;
        }
        return Json.obj("id", o.id, "overID", o.number - 1, "totalRuns", o.runs, "currentBall", o.legal, "extraBalls", extraBalls,
                "extraRuns", extras, "match_id", match.get("id").getAsInt(), "team", team(match, s.bowlingTeam),
                "inning", inningView(match, inning, s), "balls", balls, "bowler", bowlerView(match, s, o.bowler));
    }

    /** The app's Inning. */
    static JsonObject inningView(JsonObject match, JsonObject inning, State s) {
        JsonObject batTeam = team(match, s.battingTeam), bowlTeam = team(match, s.bowlingTeam);
        String status = Json.str(inning, "inningStatus");
        String over = oversText(s.legalBalls, s.ballsPerOver);
        int target = Json.integer(inning, 0, "targetRuns");
        int ballsLeft = Math.max(0, s.overLimit * s.ballsPerOver - s.legalBalls);
        String runRate = s.legalBalls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", s.runs * (double) s.ballsPerOver / s.legalBalls);
        String required = target > 0 && ballsLeft > 0 ? String.format(Locale.ROOT, "%.2f", Math.max(0, target - s.runs) * (double) s.ballsPerOver / ballsLeft) : "0.00";
        String summary = target > 0
                ? (s.runs >= target ? Json.str(batTeam, "title") + " reached the target"
                : Json.str(batTeam, "title") + " need " + (target - s.runs) + " runs in " + ballsLeft + " balls")
                : Json.str(batTeam, "title") + " " + s.runs + "/" + s.wickets + " (" + over + " Ov)";
        JsonObject inningSummary = Json.obj("totalRuns", s.runs, "totalRetired", s.retired, "extraRuns", s.extras(),
                "completedOvers", s.legalBalls / s.ballsPerOver, "currentOver", over, "runRate", runRate, "reqRunRate", required,
                "targetRuns", String.valueOf(target), "summary", summary, "lastManStand", s.allOutAt > 0 && s.wickets == s.allOutAt - 1,
                "projectedScore", String.valueOf(s.legalBalls == 0 ? 0 : (int) Math.round(s.runs * (double) s.overLimit * s.ballsPerOver / s.legalBalls)));
        JsonObject batting = Json.obj("team", Json.str(batTeam, "title"), "team_id", s.battingTeam, "teamName", Json.str(batTeam, "title"),
                "teamLogo", Json.str(batTeam, "logo"), "teamInitials", Json.str(batTeam, "initials"), "runs", s.runs, "totalRuns", s.runs,
                "totalWickets", s.wickets, "fallWickets", s.wickets, "extras", s.extras(), "extraRuns", s.extras(),
                "striker", s.striker == 0 ? null : batsmanView(match, s, s.striker, true),
                "nonStriker", s.nonStriker == 0 ? null : batsmanView(match, s, s.nonStriker, false));
        Over o = s.current;
        JsonObject bowling = Json.obj("team", Json.str(bowlTeam, "title"), "team_id", s.bowlingTeam, "teamName", Json.str(bowlTeam, "title"),
                "teamLogo", Json.str(bowlTeam, "logo"), "teamInitials", Json.str(bowlTeam, "initials"),
                "bowlingStatus", o == null ? NOT_STARTED : s.overCompleted ? OVER_COMPLETED : IN_PROGRESS,
                "current", o == null ? 0 : o.number, "completed", s.legalBalls / s.ballsPerOver, "currentOverballs", o == null ? 0 : o.legal,
                "extraRuns", s.extras(), "extraBalls", s.balls.stream().filter(b -> Json.integer(b, 0, "isFine") == 0).count(),
                "currentBowler", o == null ? null : bowlerView(match, s, o.bowler));
        JsonArray overBalls = new JsonArray();
        if (o != null) for (JsonObject b : o.balls) overBalls.add(ballDetail(match, s, b));
        boolean current = IN_PROGRESS.equals(status);
        JsonObject view = Json.obj("id", inning.get("id").getAsInt(), "order", Json.integer(inning, 0, "inningOrder"),
                "inningOrder", Json.integer(inning, 0, "inningOrder"), "inningStatus", status, "isCurrentInning", current,
                "inningTitle", Json.str(batTeam, "title") + " " + ordinal(Json.integer(inning, 0, "inningOrder")) + " Innings",
                "batting", batting, "bowling", bowling, "inningSummary", inningSummary, "overBalls", overBalls,
                "overs", s.overLimit, "runs", s.runs, "wickets", s.wickets, "totalRuns", s.runs, "totalWickets", s.wickets,
                "extras", s.extras(), "totalExtras", s.extras(), "totalOvers", over, "targetRuns", target, "ballsLeft", ballsLeft,
                "finished", s.finished ? 1 : 0, "runRate", runRate, "reqRunRate", required,
                "matchIdLocal", match.get("id").getAsInt(), "comment", Json.str(inning, "revisedReason"));
        if (inning.has("endType")) view.add("endType", inning.get("endType"));
        else if (s.endReason != null) view.add("endType", Json.obj("id", Integer.parseInt(s.endReason), "name", endName(s.endReason)));
        if (inning.has("inningType")) view.add("inningType", inning.get("inningType"));
        return view;
    }

    private static String endName(String id) {
        return switch (id) {
            case "1" -> "All Out";
            case "3" -> "Target Achieved";
            default -> "Overs Completed";
        };
    }

    static JsonObject batsmanView(JsonObject match, State s, int id, boolean onStrike) {
        JsonObject p = player(match, s.battingTeam, id);
        Bat b = s.batters.getOrDefault(id, new Bat());
        return Json.obj("batsman_id", id, "name", Json.str(p, "name"), "shortName", Json.str(p, "shortName", "name"),
                "intials", Json.str(p, "initials"), "jersey_number", Json.str(p, "jersey_number"), "avatar", Json.str(p, "avatar"),
                "runs", b.runs, "deliveries", b.balls, "fours", b.fours, "sixes", b.sixes, "dots", b.dots,
                "singleScore", b.singles, "doubleScore", b.doubles, "onStrike", onStrike, "battingOrder", b.order);
    }

    static JsonObject bowlerView(JsonObject match, State s, int id) {
        JsonObject p = player(match, s.bowlingTeam, id);
        Bowl b = s.bowlers.getOrDefault(id, new Bowl());
        Over o = s.current;
        boolean bowling = o != null && o.bowler == id;
        return Json.obj("bowler_id", id, "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar"), "shortName", Json.str(p, "shortName", "name"),
                "intials", Json.str(p, "initials"), "jersey_number", Json.str(p, "jersey_number"), "overs", oversText(b.balls, s.ballsPerOver),
                "totalOvers", b.balls / s.ballsPerOver, "totalRuns", b.runs, "totalWickets", b.wickets, "totalMaidens", b.maidens,
                "totalWides", b.wides, "totalNos", b.noBalls, "totalExtras", b.wides + b.noBalls, "runs", b.runs,
                "teamRuns", bowling ? o.runs : 0, "over_id", bowling ? o.id : 0, "current", bowling ? o.number : 0,
                "completed", b.balls / s.ballsPerOver, "ball", bowling ? o.legal : 0);
    }

    /** The app's BallDetail for a stored ball. */
    static JsonObject ballDetail(JsonObject match, State s, JsonObject b) {
        int extra = Json.integer(b, 0, "extra"), runs = Json.integer(b, 0, "runs"), batRuns = Json.integer(b, 0, "batRuns");
        boolean out = Json.integer(b, 0, "isOut") == 1;
        // A batter retired hurt is no wicket: the ball shows "RH", in a plain chip.
        boolean retiredHurt = out && Json.integer(b, 0, "outType") == RETIRED_HURT;
        String text;
        if (retiredHurt) text = "RH";
        else if (out) text = "W";
        else if (extra == NO_BALL) text = batRuns > 0 ? "nb+" + batRuns : runs > 1 ? "nb+" + (runs - 1) : "nb";
        else if (extra == WIDE) text = runs > 1 ? runs + "wd" : "wd";
        else if (extra == BYE) text = runs + "b";
        else if (extra == LEG_BYE) text = runs + "lb";
        else text = String.valueOf(runs);
        String css = retiredHurt ? "dot-ball" : out ? "wicket-down" : extra != 0 ? "extra-runs" : (batRuns == 4 || batRuns == 6) ? "highest-runs" : "dot-ball";
        JsonObject batter = player(match, s.battingTeam, Json.integer(b, 0, "batsman"));
        JsonObject bowler = player(match, s.bowlingTeam, Json.integer(b, 0, "bowler"));
        String comment = Json.str(bowler, "name") + " to " + Json.str(batter, "name") + ", "
                + (retiredHurt ? "retired hurt" : out ? "OUT" : extra == WIDE ? "wide" : extra == NO_BALL ? "no ball" : runs == 0 ? "no run"
                : batRuns == 4 ? "FOUR" : batRuns == 6 ? "SIX" : runs + (runs == 1 ? " run" : " runs"));
        JsonObject detail = Json.obj("id", Json.integer(b, 0, "id"), "ballNumber", Json.integer(b, 0, "ballNumber"),
                "ballwithOver", Json.str(b, "ballwithOver"), "displayText", text, "backgroundClass", css, "runs", runs,
                "isOut", out ? 1 : 0, "isFine", Json.integer(b, 0, "isFine"), "nextFreeHit", Json.bool(b, "nextFreeHit"),
                "commentary", comment, "fielder_id", Json.integer(b, 0, "fielder_id"),
                "playedBy", Json.obj("batsman_id", Json.integer(b, 0, "batsman"), "name", Json.str(batter, "name")),
                "bowler", Json.obj("bowler_id", Json.integer(b, 0, "bowler"), "name", Json.str(bowler, "name")));
        JsonObject fielder = player(match, s.bowlingTeam, Json.integer(b, 0, "fielder_id"));
        if (fielder != null)
            detail.add("fieldBy", Json.obj("fielder_id", fielder.get("id").getAsInt(), "name", Json.str(fielder, "name"), "jersey_number", Json.str(fielder, "jersey_number")));
        if (extra != 0) detail.add("extraType", Json.obj("id", extra, "title", extra == NO_BALL ? "No Ball" : extra == WIDE ? "Wide" : extra == BYE ? "Bye" : extra == LEG_BYE ? "Leg Bye" : "Extra",
                "code", extra == NO_BALL ? "NB" : extra == WIDE ? "WD" : extra == BYE ? "B" : extra == LEG_BYE ? "LB" : null));
        if (out) {
            int leaving = Json.integer(b, 0, "leaving");
            JsonObject p = player(match, s.battingTeam, leaving);
            Bat gone = s.batters.getOrDefault(leaving, new Bat());
            detail.add("outType", Json.obj("id", Json.integer(b, 0, "outType"), "title", gone.how));
            detail.add("retired", Json.obj("id", leaving, "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar"),
                    "jersey_number", Json.str(p, "jersey_number"), "battingDetails", Json.obj("runs", gone.runs, "deliveries", gone.balls,
                            "fours", gone.fours, "sixes", gone.sixes, "dots", gone.dots, "singleScore", gone.singles,
                            "doubleScore", gone.doubles, "retired", gone.retired ? "Yes" : "No",
                            "strikeRate", gone.balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", gone.runs * 100.0 / gone.balls))));
        }
        return detail;
    }

    /**
     * The match centre's view of one inning (MatchCentre.java shapes its replies from it): the inning, its batting
     * card (every batter in order, with how out), bowling card, fall of wickets, extras, overs and balls.
     */
    public static JsonObject views(JsonObject match, JsonObject inning) {
        State s = play(match, inning);
        JsonArray batting = new JsonArray();
        for (Bat b : s.batters.values()) {
            JsonObject row = batsmanView(match, s, b.id, b.id == s.striker);
            row.addProperty("howOut", b.how);
            row.addProperty("isOut", b.out);
            row.addProperty("strikeRate", b.balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", b.runs * 100.0 / b.balls));
            batting.add(row);
        }
        JsonArray bowling = new JsonArray();
        for (Bowl b : s.bowlers.values()) {
            JsonObject row = bowlerView(match, s, b.id);
            row.addProperty("economy", b.balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", b.runs * (double) s.ballsPerOver / b.balls));
            bowling.add(row);
        }
        JsonArray overs = new JsonArray();
        for (Over o : s.overs) {
            JsonArray balls = new JsonArray();
            for (JsonObject b : o.balls) balls.add(ballDetail(match, s, b));
            overs.add(Json.obj("id", o.id, "over", o.number, "bowler", bowlerView(match, s, o.bowler), "runs", o.runs, "balls", balls));
        }
        JsonArray commentary = new JsonArray();
        for (int i = s.balls.size() - 1; i >= 0; i--) commentary.add(ballDetail(match, s, s.balls.get(i)));
        return Json.obj("inning", inningView(match, inning, s), "batting", batting, "bowling", bowling,
                "fallOfWickets", Json.arr(s.fallOfWickets), "extras", Json.obj("byes", s.byes, "legByes", s.legByes, "wides", s.wides,
                        "noBalls", s.noBalls, "penalties", s.penalties, "total", s.extras()),
                "overs", overs, "commentary", commentary);
    }

    /** The match's innings rows, in order. */
    public static List<JsonObject> innings(Store store, JsonObject match) {
        int id = match.get("id").getAsInt();
        List<JsonObject> list = new ArrayList<>(store.table("innings").where(i -> Json.integer(i, 0, "match_id") == id));
        list.sort((a, b) -> Integer.compare(Json.integer(a, 0, "inningOrder"), Json.integer(b, 0, "inningOrder")));
        return list;
    }

    /** The app's Inning list of a match (MatchAssignment.innings). */
    public static JsonArray inningViews(Store store, JsonObject match) {
        JsonArray out = new JsonArray();
        for (JsonObject inning : innings(store, match)) out.add(inningView(match, inning, play(match, inning)));
        return out;
    }

    /** Live updates after each change, in the shapes the match centre reads (MatchCentre.publish). */
    static void publish(Req r, JsonObject match) {
        MatchCentre.publish(r, match);
    }

    /** The shots a batter can play into each deep fielding region (ShotTypeParentRes: one list per region). */
    static JsonObject shotTypes() {
        String[][] regions = {
                {"Third_Man", "Late Cut", "Upper Cut", "Edge"},
                {"Deep_Point", "Square Cut", "Square Drive", "Slash"},
                {"Deep_Cover", "Cover Drive", "Lofted Cover Drive", "Inside-out"},
                {"Long_Of", "Off Drive", "Lofted Off Drive"},
                {"Long_On", "On Drive", "Straight Drive", "Slog"},
                {"Deep_Mid_Wicket", "Pull", "Slog Sweep", "Flick"},
                {"Square_Leg", "Sweep", "Glance"},
                {"Deep_Square_Leg", "Hook", "Paddle Sweep", "Pull"},
                {"Deep_Fine_Leg", "Leg Glance", "Scoop", "Ramp"}};
        JsonObject out = new JsonObject();
        int id = 1;
        for (String[] region : regions) {
            JsonArray shots = new JsonArray();
            for (int i = 1; i < region.length; i++) shots.add(Json.obj("id", id++, "title", region[i]));
            out.add(region[0], shots);
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject live(Req r) {
        JsonObject inning = r.table("innings").find(r.var("inning_id"));
        if (!IN_PROGRESS.equals(Json.str(inning, "inningStatus"))) throw ApiError.invalid("This innings is not in progress");
        return inning;
    }

    static JsonArray events(JsonObject inning) {
        if (!inning.has("#events")) inning.add("#events", new JsonArray());
        return inning.getAsJsonArray("#events");
    }

    static int overId(JsonObject inning, int number) {
        return inning.get("id").getAsInt() * 1000 + number;
    }

    static JsonObject matchOf(Store store, JsonObject inning) {
        return store.table("matches").find(Json.integer(inning, 0, "match_id"));
    }

    static JsonObject matchType(JsonObject match) {
        return match.has("match_type") && match.get("match_type").isJsonObject() ? match.getAsJsonObject("match_type") : new JsonObject();
    }

    static void setStatus(Store store, JsonObject match, int status) {
        String[] titles = {"", "Upcoming", "Toss Done", "Live", "Completed", "Cancelled", "Postponed", "Concluded"};
        match.add("status", Json.obj("id", status, "title", status < titles.length ? titles[status] : ""));
    }

    static int teamId(JsonObject match, String key) {
        return match.has(key) && match.get(key).isJsonObject() ? Json.integer(match.getAsJsonObject(key), 0, "id") : 0;
    }

    static JsonObject team(JsonObject match, int teamId) {
        for (String key : new String[]{"firstTeam", "secondTeam"})
            if (teamId(match, key) == teamId) return match.getAsJsonObject(key);
        return new JsonObject();
    }

    static String teamTitle(JsonObject match, int teamId) {
        return Json.str(team(match, teamId), "title");
    }

    static List<JsonObject> players(JsonObject match, int teamId) {
        return Json.objects(team(match, teamId).get("players"));
    }

    static JsonObject player(JsonObject match, int teamId, int playerId) {
        for (JsonObject p : players(match, teamId)) if (Json.integer(p, 0, "id") == playerId) return p;
        return null;
    }

    static String oversText(int balls, int perOver) {
        return (balls / perOver) + "." + (balls % perOver);
    }

    private static String ordinal(int n) {
        return n + (n == 1 ? "st" : n == 2 ? "nd" : n == 3 ? "rd" : "th");
    }

    private static boolean contains(int[] values, int v) {
        for (int x : values) if (x == v) return true;
        return false;
    }
}
