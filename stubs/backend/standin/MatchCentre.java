// Stand-in backend (test sources): the match centre's reads: the match header (scorecard),
// match details, innings summaries, ball-by-ball commentary, squads and the runs-per-over graph, all drawn
// from the matches and scoring events (Matches.java, Scoring.play); and the shapes of the live updates the match
// centre listens for (scorecard, summary, commentary), which Scoring sends after each change.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MatchCentre implements Endpoints {
    @Override
    public void register(Router r) {
        r.get("matches/{muuid}/{slug}/scorecard", req -> scorecard(req.store(), match(req, req.var("muuid")), req.optUser()));
        r.get("matches/{uid}/{slug}", req -> details(req.store(), match(req, req.var("uid")), req.optUser()));
        r.post("matches/{match_id}/summary", req -> summaries(req.store(), match(req, req.var("match_id"))));
        r.post("matches/{id}/match-commentary", this::commentary);
        r.get("matches/{uuid}/{slug}/squad", this::squads);
        r.post("matches/{muid}/match-stats/{slug}", this::graph);
        r.post("matches/{match_id}/commentary", this::overs);
        r.get("matches/{muid}/{slug}/mvp", this::mvp);
    }

    static JsonObject match(Req r, String key) {
        return r.table("matches").find(key);
    }

    // ------------------------------------------------------------------ status and innings

    /** The app's list name of a match status: schedules, TossDone, in-progress, completed, Cancelled. */
    static String status(JsonObject match) {
        int id = Json.integer(match.has("status") && match.get("status").isJsonObject() ? match.getAsJsonObject("status") : new JsonObject(), 1, "id");
        switch (id) {
            case Scoring.TOSS_DONE:
                return "TossDone";
            case Scoring.ONGOING:
                return "in-progress";
            case Scoring.COMPLETED:
            case 7:
                return "completed";
            case 5:
                return "Cancelled";
            case 6:
                return "Postponed";
            default:
                return "schedules";
        }
    }

    /** The match's status as the app's lists read it: its id, the list name as title, the stored title to show. */
    static JsonObject statusView(JsonObject match) {
        JsonObject status = match.has("status") && match.get("status").isJsonObject() ? Json.copy(match.getAsJsonObject("status")) : Json.obj("id", 1);
        status.addProperty("title", status(match));
        status.addProperty("displayTitle", Json.str(match.getAsJsonObject("status"), "title"));
        return status;
    }

    static boolean started(JsonObject inning) {
        return !Scoring.NOT_STARTED.equals(Json.str(inning, "inningStatus"));
    }

    /** The inning in play, else the last one started (null before the first ball of the match). */
    static JsonObject latest(Store store, JsonObject match) {
        JsonObject last = null;
        for (JsonObject i : Scoring.innings(store, match)) {
            if (Scoring.IN_PROGRESS.equals(Json.str(i, "inningStatus"))) return i;
            if (started(i)) last = i;
        }
        return last;
    }

    private static String rate(int runs, int balls, int perOver) {
        return balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", runs * (double) perOver / balls);
    }

    // ------------------------------------------------------------------ the header: MatchAssignmentScoreCard

    /** MatchAssignmentScoreCard: the match with one TeamScoreCard per side. */
    static JsonObject scorecard(Store store, JsonObject match, JsonObject viewer) {
        JsonObject latest = latest(store, match);
        JsonArray teams = new JsonArray();
        for (String key : new String[]{"firstTeam", "secondTeam"}) teams.add(teamCard(store, match, Scoring.teamId(match, key), latest));
        JsonObject card = Json.obj("id", match.get("id").getAsInt(), "muuid", Json.str(match, "muuid", "uuid"), "slug", Json.str(match, "slug"),
                "status", status(match), "matchTitle", Json.str(match, "matchTitle"), "tagLine", tagLine(match),
                "scheduledTime", Json.str(match, "scheduledTime"), "scheduledDateTime", scheduled(match),
                "matchFormat", Json.str(Scoring.matchType(match), "name"), "ballType", Json.str(match, "ballType"),
                "ground", match.get("ground"), "competition", match.get("competition"), "visitCount", String.valueOf(Json.integer(match, 0, "visitCount")),
                "predictBall", false, "allowPrediction", false, "goLive", false, "isApproved", String.valueOf(Json.integer(match, 0, "isApproved")),
                "allowedUploading", manages(match, viewer),
                "metaDetails", Json.obj("title", Json.str(match, "matchTitle"), "description", tagLine(match), "uri", "", "url", ""),
                "teams", teams);
        return card;
    }

    static boolean manages(JsonObject match, JsonObject user) {
        return user != null && Json.integer(match, 0, "created_by") == user.get("id").getAsInt();
    }

    static String scheduled(JsonObject match) {
        String date = Json.str(match, "scheduledDate", "scheduled_at"), time = Json.str(match, "scheduledTime", "scheduled_time");
        return date == null ? null : time == null || time.isEmpty() ? date : date + " " + time;
    }

    /** The result, else the toss, else when it is scheduled. */
    static String tagLine(JsonObject match) {
        if (match.has("matchResult") && match.get("matchResult").isJsonObject()) return Json.str(match.getAsJsonObject("matchResult"), "description");
        if (Json.str(match, "toss") != null) return Json.str(match, "toss");
        return scheduled(match) == null ? "" : "Starts " + scheduled(match);
    }

    /** One side's TeamScoreCard from its latest innings; the side in play also gets its batters, partnership and bowler. */
    private static JsonObject teamCard(Store store, JsonObject match, int teamId, JsonObject latest) {
        JsonObject team = Scoring.team(match, teamId);
        JsonObject card = Json.obj("id", teamId, "title", Json.str(team, "title"), "initials", Json.str(team, "initials"), "logo", Json.str(team, "logo"),
                "runs", 0, "wickets", 0, "extras", 0, "overs", "0", "runRate", "0.00", "reqRunRate", "0.00", "projectedScore", "",
                "targetRuns", 0, "ballsLeft", 0, "showBattingStats", false,
                "recentBat", latest != null && Json.integer(latest, 0, "batting_team_id") == teamId);
        JsonObject inning = null;
        for (JsonObject i : Scoring.innings(store, match))
            if (Json.integer(i, 0, "batting_team_id") == teamId && started(i)) inning = i;
        if (inning == null) return card;
        Scoring.State s = Scoring.play(match, inning);
        int target = Json.integer(inning, 0, "targetRuns");
        int ballsLeft = Math.max(0, s.overLimit * s.ballsPerOver - s.legalBalls);
        card.addProperty("inning_id", inning.get("id").getAsInt());
        card.addProperty("runs", s.runs);
        card.addProperty("wickets", s.wickets);
        card.addProperty("extras", s.extras());
        card.addProperty("overs", Scoring.oversText(s.legalBalls, s.ballsPerOver));
        card.addProperty("runRate", rate(s.runs, s.legalBalls, s.ballsPerOver));
        card.addProperty("targetRuns", target);
        card.addProperty("ballsLeft", ballsLeft);
        card.addProperty("reqRunRate", target > 0 && ballsLeft > 0 ? rate(Math.max(0, target - s.runs), ballsLeft, s.ballsPerOver) : "0.00");
        card.addProperty("projectedScore", String.valueOf(s.legalBalls == 0 ? 0 : Math.round(s.runs * (double) s.overLimit * s.ballsPerOver / s.legalBalls)));
        card.addProperty("showBattingStats", true);
        if (!Scoring.IN_PROGRESS.equals(Json.str(inning, "inningStatus"))) return card;
        JsonArray batting = new JsonArray();
        if (s.striker != 0) batting.add(Scoring.batsmanView(match, s, s.striker, true));
        if (s.nonStriker != 0) batting.add(Scoring.batsmanView(match, s, s.nonStriker, false));
        if (batting.size() > 0) card.add("batting", batting);
        card.add("partnership", partnership(s));
        Scoring.Over o = s.current;
        if (o != null) {
            JsonObject bowler = Scoring.bowlerView(match, s, o.bowler);
            JsonArray balls = new JsonArray();
            for (JsonObject b : o.balls) balls.add(Scoring.ballDetail(match, s, b));
            card.add("bowling", Json.obj("name", Json.str(bowler, "name"), "avatar", Json.str(bowler, "avatar"), "intials", Json.str(bowler, "intials"),
                    "shortName", Json.str(bowler, "shortName"), "overNumber", String.valueOf(o.number),
                    "isOverCompleted", o.legal >= s.ballsPerOver ? "Yes" : "No", "totalRuns", Json.integer(bowler, 0, "totalRuns"),
                    "totalWickets", Json.integer(bowler, 0, "totalWickets"), "totalMaidens", Json.integer(bowler, 0, "totalMaidens"),
                    "totalOvers", Json.integer(bowler, 0, "totalOvers"), "over_id", o.id, "balls", balls));
        }
        return card;
    }

    /** The stand since the last wicket: runs off the bat, extras, legal balls and the others (PartnershipBean). */
    private static JsonObject partnership(Scoring.State s) {
        int start = 0;
        for (int i = 0; i < s.balls.size(); i++) if (Json.integer(s.balls.get(i), 0, "isOut") == 1) start = i + 1;
        int bat = 0, extras = 0, legal = 0, extraBalls = 0;
        for (JsonObject b : s.balls.subList(start, s.balls.size())) {
            bat += Json.integer(b, 0, "batRuns");
            extras += Json.integer(b, 0, "runs") - Json.integer(b, 0, "batRuns");
            if (Json.integer(b, 0, "isFine") == 1) legal++;
            else extraBalls++;
        }
        return Json.obj("runs", String.valueOf(bat), "extraRuns", String.valueOf(extras), "balls", String.valueOf(legal), "extraBalls", String.valueOf(extraBalls));
    }

    // ------------------------------------------------------------------ MatchDetailsModel

    static JsonObject details(Store store, JsonObject match, JsonObject viewer) {
        JsonObject latest = latest(store, match);
        JsonObject d = Json.obj("id", match.get("id").getAsInt(), "muuid", Json.str(match, "muuid", "uuid"), "slug", Json.str(match, "slug"),
                "matchTitle", Json.str(match, "matchTitle"), "ballType", Json.str(match, "ballType"), "competition", match.get("competition"),
                "fixture", match.get("fixture"), "location", Json.str(match, "location"), "visitCount", Json.integer(match, 0, "visitCount"),
                "match_type", match.get("match_type"), "scheduledDate", Json.str(match, "scheduledDate", "scheduled_at"),
                "scheduledTime", Json.str(match, "scheduledTime", "scheduled_time"), "scheduledDateTime", scheduled(match),
                "tagLine", tagLine(match), "toss", Json.str(match, "toss"), "goLive", false, "allowPrediction", false,
                "allowedUploading", manages(match, viewer), "wagonWheel", Json.integer(match, 1, "wagonWheel"), "hasMoments",
                store.table("moments").where(m -> Json.str(m, "muuid") != null && Json.str(m, "muuid").equals(Json.str(match, "muuid"))).isEmpty() ? 0 : 1,
                "metaDetails", Json.obj("title", Json.str(match, "matchTitle"), "description", tagLine(match), "image", "", "uri", ""),
                "manOfTheMatch", match.get("manOfTheMatch"));
        d.add("status", statusView(match));
        if (match.has("ground") && match.get("ground").isJsonObject()) {
            JsonObject g = match.getAsJsonObject("ground");
            d.add("ground", Json.obj("id", g.get("id"), "title", Json.str(g, "title", "name"), "location", Json.str(g, "location"), "subTitle", Json.str(g, "subTitle", "location")));
        }
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            int teamId = Scoring.teamId(match, key);
            JsonObject team = Scoring.team(match, teamId);
            JsonArray innings = new JsonArray();
            for (JsonObject i : Scoring.innings(store, match))
                if (Json.integer(i, 0, "batting_team_id") == teamId) innings.add(Scoring.inningView(match, i, Scoring.play(match, i)));
            d.add(key, Json.obj("id", teamId, "title", Json.str(team, "title"), "initials", Json.str(team, "initials"), "intials", Json.str(team, "initials"),
                    "logo", Json.str(team, "logo"), "isBatting", latest != null && Scoring.IN_PROGRESS.equals(Json.str(latest, "inningStatus"))
                            && Json.integer(latest, 0, "batting_team_id") == teamId, "innings", innings));
        }
        JsonArray officials = new JsonArray();
        for (JsonObject x : Json.objects(match.get("officials"))) {
            JsonObject o = MatchOfficials.current(store, x);
            officials.add(Json.obj("id", o.get("id"), "name", Json.str(o, "name"), "type", o.get("type")));
        }
        d.add("officials", officials);
        return d;
    }

    /** Puts each team's innings (the app's Inning views) under firstTeam/secondTeam of a match view, as lists read them. */
    static JsonObject withTeamInnings(Store store, JsonObject match, JsonObject view) {
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            if (!view.has(key) || !view.get(key).isJsonObject()) continue;
            int teamId = Scoring.teamId(match, key);
            JsonArray innings = new JsonArray();
            for (JsonObject i : Scoring.innings(store, match))
                if (Json.integer(i, 0, "batting_team_id") == teamId) innings.add(Scoring.inningView(match, i, Scoring.play(match, i)));
            view.getAsJsonObject(key).add("innings", innings);
        }
        return view;
    }

    // ------------------------------------------------------------------ innings summaries (scorecard tab)

    /** ArrayList<MatchInningSummary>: every started inning with its batting and bowling cards. */
    static JsonArray summaries(Store store, JsonObject match) {
        JsonArray out = new JsonArray();
        for (JsonObject inning : Scoring.innings(store, match)) if (started(inning)) out.add(summary(store, match, inning));
        return out;
    }

    private static JsonObject summary(Store store, JsonObject match, JsonObject inning) {
        Scoring.State s = Scoring.play(match, inning);
        JsonObject batTeam = Scoring.team(match, s.battingTeam), bowlTeam = Scoring.team(match, s.bowlingTeam);
        JsonArray batsmen = new JsonArray();
        for (Scoring.Bat b : s.batters.values()) {
            JsonObject p = Scoring.player(match, s.battingTeam, b.id);
            batsmen.add(Json.obj("batsmanId", b.id, "batsmanName", Json.str(p, "name"), "displayName", Json.str(p, "name"),
                    "avatar", Json.str(p, "avatar"), "slug", Json.str(p, "slug"), "uuid", Json.str(p, "uuid"), "batsman", b.how,
                    "strikerEnd", b.id == s.striker ? "Yes" : "No", "retired", b.retired ? "Yes" : "No", "runs", b.runs,
                    "deliveries", b.balls, "fours", b.fours, "sixes", b.sixes,
                    "runRate", b.balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", b.runs * 100.0 / b.balls),
                    "wicketSummary", Json.obj("id", b.out ? b.outType : 0, "title", b.how)));
        }
        JsonArray bowlers = new JsonArray();
        int bowlingNow = s.current != null && !s.finished ? s.current.bowler : 0;
        for (Scoring.Bowl b : s.bowlers.values()) {
            JsonObject p = Scoring.player(match, s.bowlingTeam, b.id);
            bowlers.add(Json.obj("bowlerId", b.id, "bowlerName", Json.str(p, "name"), "displayName", Json.str(p, "name"),
                    "avatar", Json.str(p, "avatar"), "slug", Json.str(p, "slug"), "uuid", Json.str(p, "uuid"), "bowler", Json.str(p, "name"),
                    "totalOvers", Scoring.oversText(b.balls, s.ballsPerOver), "totalMaidensOvers", b.maidens,
                    "totalWickets", String.valueOf(b.wickets), "totalRuns", String.valueOf(b.runs),
                    "extraBalls", String.valueOf(b.wides + b.noBalls), "totalExtraRuns", String.valueOf(b.wides + b.noBalls),
                    "runRate", rate(b.runs, b.balls, s.ballsPerOver), "isBowling", b.id == bowlingNow ? 1 : 0));
        }
        JsonArray fall = new JsonArray();
        for (JsonObject w : s.fallOfWickets)
            fall.add(Json.integer(w, 0, "wicket") + "-" + Json.integer(w, 0, "runs") + " (" + Json.str(w, "name") + ", " + Json.str(w, "over") + " ov)");
        JsonArray extras = new JsonArray();
        if (s.byes > 0) extras.add("b " + s.byes);
        if (s.legByes > 0) extras.add("lb " + s.legByes);
        if (s.wides > 0) extras.add("w " + s.wides);
        if (s.noBalls > 0) extras.add("nb " + s.noBalls);
        if (s.penalties > 0) extras.add("p " + s.penalties);
        JsonArray yetToPlay = new JsonArray();
        for (JsonObject p : Scoring.players(match, s.battingTeam))
            if (!s.batters.containsKey(Json.integer(p, 0, "id")) && !Json.bool(p, "isSubstitute"))
                yetToPlay.add(Json.obj("id", p.get("id"), "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar")));
        int order = Json.integer(inning, 0, "inningOrder");
        return Json.obj("inningId", inning.get("id").getAsInt(), "matchId", match.get("id").getAsInt(),
                "inningTitle", Json.str(batTeam, "title") + " " + (order == 1 ? "1st" : order == 2 ? "2nd" : order == 3 ? "3rd" : order + "th") + " Innings",
                "totalRuns", s.runs, "totalOvers", Scoring.oversText(s.legalBalls, s.ballsPerOver), "runRate", rate(s.runs, s.legalBalls, s.ballsPerOver),
                "extraRuns", s.extras(), "extrasRunsSummary", extras, "fallOfWickets", fall, "retiredBatsmanCount", s.retired,
                "battingTeam", Json.obj("teamName", Json.str(batTeam, "title"), "initials", Json.str(batTeam, "initials"), "batsmanSummary", batsmen),
                "bowlingTeam", Json.obj("teamName", Json.str(bowlTeam, "title"), "initials", Json.str(bowlTeam, "initials"), "bowlingSummary", bowlers),
                "yetToPlay", yetToPlay, "didNotPlay", new JsonArray());
    }

    // ------------------------------------------------------------------ ball by ball

    /** One over as OversSummaryBean.DataBean: the bowler's figures, the balls (newest last) and the batters who faced them. */
    static JsonObject overView(JsonObject match, Scoring.State s, Scoring.Over o) {
        JsonObject bowler = Scoring.bowlerView(match, s, o.bowler);
        JsonArray balls = new JsonArray();
        List<Integer> faced = new ArrayList<>();
        int wickets = 0, totalRuns = 0, totalWickets = 0;
        for (JsonObject b : o.balls) {
            JsonObject d = Scoring.ballDetail(match, s, b);
            balls.add(Json.obj("text", Json.str(d, "displayText"), "ballNumber", Json.str(d, "ballwithOver"), "bgClass", Json.str(d, "backgroundClass"),
                    "commentary", Json.str(d, "commentary"), "shortCommentary", Json.str(d, "displayText")));
            if (Json.integer(b, 0, "isOut") == 1) wickets++;
            int batter = Json.integer(b, 0, "batsman");
            if (!faced.contains(batter)) faced.add(batter);
        }
        // The score at the end of this over: every ball up to the over's last one.
        JsonObject last = o.balls.isEmpty() ? null : o.balls.get(o.balls.size() - 1);
        for (JsonObject b : s.balls) {
            totalRuns += Json.integer(b, 0, "runs");
            if (Json.integer(b, 0, "isOut") == 1) totalWickets++;
            if (b == last) break;
        }
        JsonArray batting = new JsonArray();
        for (int id : faced) {
            Scoring.Bat bat = s.batters.get(id);
            JsonObject p = Scoring.player(match, s.battingTeam, id);
            batting.add(Json.obj("name", Json.str(p, "name"), "runs", bat == null ? 0 : bat.runs, "balls", bat == null ? 0 : bat.balls));
        }
        return Json.obj("overNumber", o.number - 1, "overRuns", o.runs, "totalWickets", totalWickets, "totalRuns", totalRuns,
                "wickets", wickets, "isOverCompleted", o.legal >= s.ballsPerOver ? "Yes" : "No",
                "bowler", Json.obj("name", Json.str(bowler, "name"), "wickets", Json.integer(bowler, 0, "totalWickets"),
                        "overs", Json.str(bowler, "overs"), "maidens", Json.integer(bowler, 0, "totalMaidens"), "runs", Json.integer(bowler, 0, "totalRuns")),
                "balls", balls, "batting", batting);
    }

    /** The over in play of the inning in play (the "commentary" live update); null when none. */
    static JsonObject liveOver(Store store, JsonObject match) {
        JsonObject inning = latest(store, match);
        if (inning == null) return null;
        Scoring.State s = Scoring.play(match, inning);
        Scoring.Over o = s.current != null ? s.current : s.overs.isEmpty() ? null : s.overs.get(s.overs.size() - 1);
        return o == null ? null : overView(match, s, o);
    }

    /**
     * ArrayList<ElmeTecModelParent>, one per started inning, with that inning's overs newest first, a page at a
     * time. ElmeTecPostObj: resultType "all" | "wickets" (overs with a wicket) | "maxRun" (the costliest first),
     * innings[{inning_id}] (none: every inning, the one in play marked isCurrent).
     */
    private Object commentary(Req r) {
        r.optUser();
        JsonObject match = match(r, r.var("id"));
        JsonObject b = r.body();
        String type = Json.str(b, "resultType");
        List<Integer> wanted = new ArrayList<>();
        for (JsonObject i : Json.objects(b.get("innings"))) wanted.add(Json.integer(i, 0, "inning_id"));
        JsonObject latest = latest(r.store(), match);
        JsonArray out = new JsonArray();
        for (JsonObject inning : Scoring.innings(r.store(), match)) {
            if (!started(inning)) continue;
            if (!wanted.isEmpty() && !wanted.contains(inning.get("id").getAsInt())) continue;
            Scoring.State s = Scoring.play(match, inning);
            List<JsonObject> overs = new ArrayList<>();
            for (int k = s.overs.size() - 1; k >= 0; k--) {
                Scoring.Over o = s.overs.get(k);
                if (o.balls.isEmpty()) continue;
                JsonObject v = overView(match, s, o);
                if ("wickets".equalsIgnoreCase(type) && Json.integer(v, 0, "wickets") == 0) continue;
                overs.add(v);
            }
            if ("maxRun".equalsIgnoreCase(type)) overs.sort((x, y) -> Integer.compare(Json.integer(y, 0, "overRuns"), Json.integer(x, 0, "overRuns")));
            JsonObject page = Json.page(overs, r);
            JsonObject team = Scoring.team(match, s.battingTeam);
            int order = Json.integer(inning, 0, "inningOrder");
            out.add(Json.obj("inning_id", inning.get("id").getAsInt(), "isCurrent", latest != null && latest.get("id").getAsInt() == inning.get("id").getAsInt(),
                    "inningTitle", (order == 1 ? "1st" : order == 2 ? "2nd" : order == 3 ? "3rd" : order + "th") + " Innings",
                    "batting", Json.obj("id", s.battingTeam, "name", Json.str(team, "title")),
                    "oversSummary", Json.obj("data", page.get("data"), "meta", page.get("meta"))));
        }
        return out;
    }

    /**
     * The commentary by innings (CommentaryInningParentModel): without a body, every started inning with its
     * overs; with CommentryInningsIds {innings[{inning_id}]}, the first inning named, a page of its overs.
     */
    private Object overs(Req r) {
        r.optUser();
        JsonObject match = match(r, r.var("match_id"));
        List<Integer> wanted = new ArrayList<>();
        for (JsonObject i : Json.objects(r.body().get("innings"))) wanted.add(Json.integer(i, 0, "inning_id"));
        JsonArray all = new JsonArray();
        for (JsonObject inning : Scoring.innings(r.store(), match)) {
            if (!started(inning) || (!wanted.isEmpty() && !wanted.contains(inning.get("id").getAsInt()))) continue;
            Scoring.State s = Scoring.play(match, inning);
            List<JsonObject> overs = new ArrayList<>();
            int teamRuns = 0;
            for (Scoring.Over o : s.overs) {
                if (o.balls.isEmpty()) continue;
                JsonArray balls = new JsonArray(), runs = new JsonArray();
                int extraBalls = 0;
                for (JsonObject b : o.balls) {
                    balls.add(Scoring.ballDetail(match, s, b));
                    runs.add(Json.integer(b, 0, "runs"));
                    if (Json.integer(b, 0, "isFine") == 0) extraBalls++;
                }
                teamRuns += o.runs;
                JsonObject bowler = Scoring.bowlerView(match, s, o.bowler);
                // The legacy commentary counts overs from 0 (the overs bowled before this one): its ball labels read "0.1".
                overs.add(0, Json.obj("id", o.id, "overNumber", o.number - 1, "overRuns", o.runs, "teamRuns", teamRuns, "currentBall", o.legal,
                        "extraBalls", extraBalls, "isOverCompleted", o.legal >= s.ballsPerOver ? "Yes" : "No", "ballsDetails", balls,
                        "runsSummary", runs, "bowlerSummary", bowler));
            }
            JsonObject page = Json.page(overs, r);
            JsonObject team = Scoring.team(match, s.battingTeam);
            JsonObject view = Json.obj("inning_id", inning.get("id").getAsInt(), "runs", s.runs, "wickets", s.wickets,
                    "overs", Scoring.oversText(s.legalBalls, s.ballsPerOver),
                    "battingTeam", Json.obj("id", s.battingTeam, "title", Json.str(team, "title"), "initials", Json.str(team, "initials"), "logo", Json.str(team, "logo")),
                    "inningOversDetails", page);
            if (!wanted.isEmpty()) return view;
            all.add(view);
        }
        if (!wanted.isEmpty()) throw ApiError.notFound("Innings");
        return all;
    }

    // ------------------------------------------------------------------ MVP

    /** CompeteMVP of one match: its players ranked by the points the competition MVP (CompetitionInsights.java) gives (sort: totalScore|batting|bowling|fielding). */
    private Object mvp(Req r) {
        r.optUser();
        JsonObject match = match(r, r.var("muid"));
        return Json.page(CompetitionInsights.mvpRows(CompetitionInsights.lines(r, List.of(match)).values(), r.query("sort")), r);
    }

    // ------------------------------------------------------------------ squads and graph

    /** ArrayList<MatchSquad>: each side's players (those with isPlaying false under notPlaying). */
    private Object squads(Req r) {
        r.optUser();
        JsonObject match = match(r, r.var("uuid"));
        JsonArray out = new JsonArray();
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            JsonObject team = match.getAsJsonObject(key);
            JsonArray playing = new JsonArray(), benched = new JsonArray();
            int order = 0;
            for (JsonObject p : Json.objects(team.get("players"))) {
                JsonObject v = Json.obj("id", p.get("id"), "name", Json.str(p, "name"), "photo", Json.str(p, "avatar", "photo"),
                        "slug", Json.str(p, "slug"), "uuid", Json.str(p, "uuid"), "subTitle", Json.str(p, "subTitle", "playerType"),
                        "isCaptain", Json.integer(p, 0, "isCaptain"), "isWicketKeeper", Json.integer(p, 0, "isWicketKeeper"), "order", ++order);
                if (p.has("isPlaying") && !Json.bool(p, "isPlaying")) benched.add(v);
                else playing.add(v);
            }
            out.add(Json.obj("id", team.get("id"), "title", Json.str(team, "title"), "logo", Json.str(team, "logo"), "players", playing, "notPlaying", benched));
        }
        return out;
    }

    /** GraphResponse: runs and wickets per over of each side, and each side's partnerships. */
    private Object graph(Req r) {
        r.optUser();
        JsonObject match = match(r, r.var("muid"));
        JsonArray overVRun = new JsonArray(), partnerships = new JsonArray();
        for (JsonObject inning : Scoring.innings(r.store(), match)) {
            if (!started(inning)) continue;
            Scoring.State s = Scoring.play(match, inning);
            JsonObject team = Scoring.team(match, s.battingTeam);
            JsonArray overs = new JsonArray();
            int total = 0, wickets = 0;
            for (Scoring.Over o : s.overs) {
                if (o.balls.isEmpty()) continue;
                int w = 0;
                for (JsonObject b : o.balls) if (Json.integer(b, 0, "isOut") == 1) w++;
                total += o.runs;
                wickets += w;
                JsonObject bowler = Scoring.player(match, s.bowlingTeam, o.bowler);
                overs.add(Json.obj("order", o.number, "overRuns", o.runs, "totalRuns", total, "overWickets", w, "totalWickets", wickets,
                        "bowlerId", o.bowler, "bowlerName", Json.str(bowler, "name"), "bowlerPhoto", Json.str(bowler, "avatar")));
            }
            overVRun.add(Json.obj("id", s.battingTeam, "name", Json.str(team, "title"), "logo", Json.str(team, "logo"), "overs", overs));
            partnerships.add(Json.obj("id", s.battingTeam, "title", Json.str(team, "title"), "logo", Json.str(team, "logo"), "partners", partners(match, s)));
        }
        return Json.obj("overVRun", overVRun, "partnership", partnerships);
    }

    /** The stands of an inning, split at each wicket, with what each batter made in them. */
    private static JsonArray partners(JsonObject match, Scoring.State s) {
        JsonArray out = new JsonArray();
        List<JsonObject> stand = new ArrayList<>();
        for (int i = 0; i < s.balls.size(); i++) {
            JsonObject b = s.balls.get(i);
            stand.add(b);
            if (Json.integer(b, 0, "isOut") == 1 || i == s.balls.size() - 1) {
                out.add(stand(match, s, stand));
                stand = new ArrayList<>();
            }
        }
        return out;
    }

    private static JsonObject stand(JsonObject match, Scoring.State s, List<JsonObject> balls) {
        int runs = 0, legal = 0, fours = 0, sixes = 0;
        List<Integer> ids = new ArrayList<>();
        java.util.Map<Integer, int[]> each = new java.util.LinkedHashMap<>();
        for (JsonObject b : balls) {
            int batter = Json.integer(b, 0, "batsman"), bat = Json.integer(b, 0, "batRuns");
            runs += Json.integer(b, 0, "runs");
            int[] t = each.computeIfAbsent(batter, k -> new int[4]);
            t[0] += bat;
            if (Json.integer(b, 0, "isFine") == 1) {
                legal++;
                t[1]++;
            }
            if (bat == 4 && Json.bool(b, "boundary")) {
                fours++;
                t[2]++;
            }
            if (bat == 6) {
                sixes++;
                t[3]++;
            }
        }
        JsonArray players = new JsonArray();
        for (java.util.Map.Entry<Integer, int[]> e : each.entrySet()) {
            JsonObject p = Scoring.player(match, s.battingTeam, e.getKey());
            players.add(Json.obj("id", e.getKey(), "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar"),
                    "runs", e.getValue()[0], "balls", e.getValue()[1], "fours", e.getValue()[2], "sixes", e.getValue()[3]));
        }
        return Json.obj("runs", runs, "balls", legal, "fours", fours, "sixes", sixes, "players", players);
    }

    // ------------------------------------------------------------------ live updates

    /** Sends the match centre's three live updates after a change to the match's scoring. */
    static void publish(Req r, JsonObject match) {
        String muuid = Json.str(match, "muuid", "uuid");
        r.live().emitMatch(muuid, "scorecard", scorecard(r.store(), match, null));
        r.live().emitMatch(muuid, "summary", summaries(r.store(), match));
        JsonElement over = liveOver(r.store(), match);
        if (over != null) r.live().emitMatch(muuid, "commentary", over);
        Predictions.publish(r, match);
    }
}
