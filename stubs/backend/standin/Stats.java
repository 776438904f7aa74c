// Stand-in backend (test sources): figures of teams and players drawn from the scored matches (Scoring's
// replay of each inning): a team's summary for its page, its matches, leaderboard and MVP table, a player's
// stats, matches and awards, and following teams and players.
//   POST teams/{team_id}/team-matches     the team's matches (PublicMatches), by body match_status
//   POST players/{id}/matches             the matches whose declared squads hold the player, by match_status
//   GET  teams/{team_id}/leader-board     the team's players with their batting and bowling summary for the team
//   GET  teams/{team_id}/mvp              MVP points (CompetitionInsights' scale) over the team's matches, ?sort
//   POST settings/filters/{type}          the filters of a team-profile / player-profile page (FilterItem list):
//                                         competition_id and match_type_id, valued from the matches played;
//                                         the figures above take them as query parameters
//   GET  players/{id}/awards/{match}      the player's awards: rows of match_awards {match_id, award_id, team_id,
//                                         player_id} (player of the match) and competition_awards (CompetitionInsights.java), newest first
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class Stats implements Endpoints {
    private static final int CAUGHT = 3, RUN_OUT = 8, STUMPED = 9, CAUGHT_BOWLED = 12, CAUGHT_BEHIND = 13, RUN_OUT_NB = 16, STUMPED_WD = 17;

    @Override
    public void register(Router r) {
        r.get("players/{uid}/player-stats/{slug}", this::playerStats);
        r.post("teams/{team_id}/team-matches", this::teamMatches);
        r.post("players/{id}/matches", this::playerMatches);
        r.get("teams/{team_id}/leader-board", this::teamLeaders);
        r.get("teams/{team_id}/mvp", this::teamMvp);
        r.get("players/{id}/awards/{match}", this::playerAwards);
        r.post("settings/filters/{type}", this::filters);
        for (String type : new String[]{"teams", "players"}) {
            r.get(type + "/{id}/follow", req -> follow(req, type, true));
            r.get(type + "/{id}/un-follow", req -> follow(req, type, false));
        }
    }

    /** The matches a team played (or will play), oldest first. */
    static List<JsonObject> matchesOf(Store store, int teamId) {
        return matchesOf(store, teamId, m -> true);
    }

    static List<JsonObject> matchesOf(Store store, int teamId, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.table("matches").all())
            if ((Scoring.teamId(m, "firstTeam") == teamId || Scoring.teamId(m, "secondTeam") == teamId) && filter.test(m)) out.add(m);
        return out;
    }

    private static int matchTypeId(JsonObject m) {
        return m.has("match_type") && m.get("match_type").isJsonObject() ? Json.integer(m.getAsJsonObject("match_type"), 0, "id") : 0;
    }

    /** The page filters the request carries (settings/filters): ?competition_id, ?match_type_id (absent or 0 = all). */
    static Predicate<JsonObject> filter(Req r) {
        int competition = r.queryInt("competition_id", 0), type = r.queryInt("match_type_id", 0);
        return m -> (competition == 0 || Json.integer(m, 0, "tournament_id") == competition) && (type == 0 || matchTypeId(m) == type);
    }

    private static String format(JsonObject match) {
        JsonObject type = match.has("match_type") && match.get("match_type").isJsonObject() ? match.getAsJsonObject("match_type") : new JsonObject();
        String name = Json.str(type, "name", "title");
        return name == null ? "All" : name;
    }

    private static boolean completed(JsonObject match) {
        return match.has("matchResult") && match.get("matchResult").isJsonObject();
    }

    private static int winner(JsonObject match) {
        return completed(match) ? Json.integer(match.getAsJsonObject("matchResult"), 0, "winning_team") : 0;
    }

    // ---- team summary (PublicTeamDetailsModel.summary) ----------------------------------------------

    /**
     * {battingSummary, bowlingSummary, matchesSummary}: a "titles" entry of column names, then one entry per format;
     * null while the team has no scored innings (among the filtered matches).
     */
    static JsonObject teamSummary(Store store, int teamId, Predicate<JsonObject> filter) {
        int played = 0, won = 0, lost = 0, upcoming = 0;
        Map<String, int[]> bat = new LinkedHashMap<>(), bowl = new LinkedHashMap<>();
        for (JsonObject m : matchesOf(store, teamId, filter)) {
            List<JsonObject> innings = Scoring.innings(store, m);
            boolean started = false;
            String f = format(m);
            for (JsonObject inning : innings) {
                Scoring.State s = Scoring.play(m, inning);
                if (s.legalBalls == 0 && s.runs == 0 && s.wickets == 0) continue;
                started = true;
                bat.computeIfAbsent(f, k -> new int[7]); // each format listed has its batting and its bowling row
                bowl.computeIfAbsent(f, k -> new int[5]);
                // bat: innings, runs, wickets lost, balls, highest, fours, sixes
                if (s.battingTeam == teamId) {
                    int[] b = bat.computeIfAbsent(f, k -> new int[7]);
                    int fours = 0, sixes = 0;
                    for (Scoring.Bat x : s.batters.values()) { fours += x.fours; sixes += x.sixes; }
                    b[0]++; b[1] += s.runs; b[2] += s.wickets; b[3] += s.legalBalls; b[4] = Math.max(b[4], s.runs); b[5] += fours; b[6] += sixes;
                } else if (s.bowlingTeam == teamId) {
                    // bowl: innings, runs conceded, wickets taken, balls, extras
                    int[] b = bowl.computeIfAbsent(f, k -> new int[5]);
                    b[0]++; b[1] += s.runs; b[2] += s.wickets; b[3] += s.legalBalls; b[4] += s.extras();
                }
            }
            if (completed(m)) {
                played++;
                if (winner(m) == teamId) won++;
                else if (winner(m) > 0) lost++;
            } else if (!started) upcoming++;
        }
        if (bat.isEmpty() && bowl.isEmpty()) return null; // nothing scored yet: the page shows "no stats yet"
        JsonArray batting = new JsonArray(), bowling = new JsonArray();
        batting.add(entry("titles", "titles", "Innings", "Runs", "Wickets lost", "Overs", "Highest", "Average", "Run rate", "4s", "6s"));
        for (Map.Entry<String, int[]> e : bat.entrySet()) {
            int[] b = e.getValue();
            batting.add(entry(e.getKey(), e.getKey(), String.valueOf(b[0]), String.valueOf(b[1]), String.valueOf(b[2]), Scoring.oversText(b[3], 6),
                    String.valueOf(b[4]), b[2] == 0 ? "" : ratio(b[1], b[2]), b[3] == 0 ? "" : ratio(b[1] * 6, b[3]), String.valueOf(b[5]), String.valueOf(b[6])));
        }
        bowling.add(entry("titles", "titles", "Innings", "Overs", "Runs", "Wickets", "Economy", "Extras"));
        for (Map.Entry<String, int[]> e : bowl.entrySet()) {
            int[] b = e.getValue();
            bowling.add(entry(e.getKey(), e.getKey(), String.valueOf(b[0]), Scoring.oversText(b[3], 6), String.valueOf(b[1]), String.valueOf(b[2]),
                    b[3] == 0 ? "" : ratio(b[1] * 6, b[3]), String.valueOf(b[4])));
        }
        return Json.obj("battingSummary", batting, "bowlingSummary", bowling, "matchesSummary", Json.obj("totalMatches", played,
                "totalWon", String.valueOf(won), "totalLost", String.valueOf(lost), "totalUpcoming", String.valueOf(upcoming), "matchType", "All"));
    }

    private static JsonObject entry(String type, String title, String... keys) {
        JsonArray k = new JsonArray();
        for (String s : keys) k.add(s);
        return Json.obj("type", type, "title", title, "keys", k);
    }

    private static String ratio(int a, int b) {
        return String.format(java.util.Locale.US, "%.2f", a / (double) b);
    }

    // ---- player stats (PlayerStatsModel) --------------------------------------------------------------

    private Object playerStats(Req r) {
        r.optUser();
        JsonObject p = Players.player(r, r.var("uid"));
        return playerStats(r.store(), p, filter(r));
    }

    static JsonObject playerStats(Store store, JsonObject p, Predicate<JsonObject> filter) {
        int id = p.get("id").getAsInt();
        int bInn = 0, runs = 0, balls = 0, fours = 0, sixes = 0, high = 0, notOut = 0, outs = 0, fifties = 0, hundreds = 0, ducks = 0;
        int wInn = 0, wBalls = 0, wRuns = 0, wickets = 0, maidens = 0, wides = 0, nos = 0, best = 0;
        int catches = 0, runOuts = 0, stumped = 0, win = 0, loss = 0;
        Set<Integer> matches = new HashSet<>(), teams = new HashSet<>();
        for (JsonObject m : store.table("matches").where(filter)) {
            boolean in = false;
            int side = 0;
            for (JsonObject inning : Scoring.innings(store, m)) {
                Scoring.State s = Scoring.play(m, inning);
                Scoring.Bat b = s.batters.get(id);
                if (b != null && (b.balls > 0 || b.out || b.runs > 0)) {
                    in = true; side = s.battingTeam;
                    bInn++; runs += b.runs; balls += b.balls; fours += b.fours; sixes += b.sixes; high = Math.max(high, b.runs);
                    if (b.out) { outs++; if (b.runs == 0) ducks++; } else notOut++;
                    if (b.runs >= 100) hundreds++; else if (b.runs >= 50) fifties++;
                }
                Scoring.Bowl w = s.bowlers.get(id);
                if (w != null && w.balls > 0) {
                    in = true; side = s.bowlingTeam;
                    wInn++; wBalls += w.balls; wRuns += w.runs; wickets += w.wickets; maidens += w.maidens; wides += w.wides; nos += w.noBalls;
                    best = Math.max(best, w.wickets);
                }
                for (Scoring.Bat x : s.batters.values()) {
                    if (!x.out || x.fielder != id) continue;
                    in = true; side = s.bowlingTeam;
                    if (x.outType == CAUGHT || x.outType == CAUGHT_BOWLED || x.outType == CAUGHT_BEHIND) catches++;
                    else if (x.outType == RUN_OUT || x.outType == RUN_OUT_NB) runOuts++;
                    else if (x.outType == STUMPED || x.outType == STUMPED_WD) stumped++;
                }
            }
            if (in) {
                matches.add(m.get("id").getAsInt());
                teams.add(side);
                if (winner(m) == side) win++;
                else if (winner(m) > 0) loss++;
            }
        }
        JsonObject batting = Json.obj("innings", bInn, "runs", String.valueOf(runs), "deliveries", String.valueOf(balls), "fours", String.valueOf(fours),
                "sixes", String.valueOf(sixes), "highestRuns", high, "notOutCount", String.valueOf(notOut), "outCount", String.valueOf(outs),
                "avg", outs == 0 ? "-" : ratio(runs, outs), "strikeRate", balls == 0 ? "-" : ratio(runs * 100, balls),
                "fifteens", String.valueOf(fifties), "hundreds", String.valueOf(hundreds), "duckCount", String.valueOf(ducks));
        JsonObject bowling = Json.obj("innings", wInn, "balls", String.valueOf(wBalls), "overs", Scoring.oversText(wBalls, 6), "runs", String.valueOf(wRuns),
                "wickets", String.valueOf(wickets), "maidens", String.valueOf(maidens), "wides", String.valueOf(wides), "nos", String.valueOf(nos),
                "maxWickets", best, "economy", wBalls == 0 ? "-" : ratio(wRuns * 6, wBalls), "average", wickets == 0 ? "-" : ratio(wRuns, wickets),
                "strikeRate", wickets == 0 ? "-" : ratio(wBalls, wickets));
        JsonObject fielding = Json.obj("catches", catches, "runOut", runOuts, "stumped", stumped);
        JsonObject perf = Json.obj("batting", batting, "bowling", bowling, "fielding", fielding, "matches", matches.size(),
                "teams", String.valueOf(teams.size()), "win", String.valueOf(win), "loss", String.valueOf(loss));
        return Json.obj("id", id, "name", Json.str(p, "name"), "slug", Json.str(p, "slug"), "uuid", Json.str(p, "uuid"), "performances", perf);
    }

    // ---- following --------------------------------------------------------------------------------------

    /** FollowResponse for a team or player: whether the user follows it now and how many do. */
    private Object follow(Req r, String type, boolean follow) {
        JsonObject user = r.user();
        String kind = type.equals("teams") ? "team" : "player";
        JsonObject row = r.table(type).find(r.var("id"));
        int id = row.get("id").getAsInt(), uid = user.get("id").getAsInt();
        r.table("follows").removeIf(f -> kind.equals(Json.str(f, "type")) && Json.integer(f, 0, "entity_id") == id && Json.integer(f, 0, "user_id") == uid);
        if (follow) r.table("follows").insert(Json.obj("type", kind, "entity_id", id, "user_id", uid));
        int count = r.table("follows").where(f -> kind.equals(Json.str(f, "type")) && Json.integer(f, 0, "entity_id") == id).size();
        row.addProperty("followerCount", count);
        return Json.obj("followed", follow, "followersCount", String.valueOf(count), "message", follow ? "Followed" : "Unfollowed");
    }

    // ---- matches of a team / a player ---------------------------------------------------------------

    private Object teamMatches(Req r) {
        r.optUser();
        int teamId = r.table("teams").find(r.var("team_id")).get("id").getAsInt();
        String status = Json.str(r.body(), "match_status");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> matches = matchesOf(r.store(), teamId, filter(r));
        java.util.Collections.reverse(matches); // newest first
        for (JsonObject m : matches)
            if (status == null || status.isEmpty() || Matches.inList(m, status))
                out.add(MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        return Json.page(out, r);
    }

    /** Whether the player is in one of the match's declared squads. */
    static boolean inSquad(JsonObject match, int playerId) {
        for (String key : new String[]{"firstTeam", "secondTeam"})
            if (Scoring.player(match, Scoring.teamId(match, key), playerId) != null) return true;
        return false;
    }

    private Object playerMatches(Req r) {
        r.optUser();
        int playerId = Players.player(r, r.var("id")).get("id").getAsInt();
        String status = Json.str(r.body(), "match_status");
        List<JsonObject> out = new ArrayList<>();
        Predicate<JsonObject> filter = filter(r);
        List<JsonObject> matches = new ArrayList<>(r.table("matches").where(m -> inSquad(m, playerId) && filter.test(m)));
        java.util.Collections.reverse(matches);
        for (JsonObject m : matches)
            if (status == null || status.isEmpty() || Matches.inList(m, status))
                out.add(MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        return Json.page(out, r);
    }

    // ---- team leaderboard and MVP ------------------------------------------------------------------

    /** One player's figures for one team: batting and bowling innings of the team's matches. */
    private static final class Figures {
        final Set<Integer> matches = new HashSet<>(), bowlMatches = new HashSet<>();
        int innings, runs, balls, fours, sixes, outs, highest, fifties, hundreds;
        int bowlInnings, bowlBalls, bowlRuns, wickets, maidens, bestMatch, extras;
        final Map<Integer, Integer> wicketsPerMatch = new LinkedHashMap<>();
    }

    private static Map<Integer, Figures> figures(Store store, int teamId, Predicate<JsonObject> filter) {
        Map<Integer, Figures> out = new LinkedHashMap<>();
        for (JsonObject m : matchesOf(store, teamId, filter)) {
            int mid = m.get("id").getAsInt();
            for (JsonObject inning : Scoring.innings(store, m)) {
                Scoring.State s = Scoring.play(m, inning);
                if (s.battingTeam == teamId) for (Scoring.Bat b : s.batters.values()) {
                    Figures f = out.computeIfAbsent(b.id, k -> new Figures());
                    f.matches.add(mid);
                    f.innings++; f.runs += b.runs; f.balls += b.balls; f.fours += b.fours; f.sixes += b.sixes;
                    if (b.out) f.outs++;
                    f.highest = Math.max(f.highest, b.runs);
                    if (b.runs >= 100) f.hundreds++; else if (b.runs >= 50) f.fifties++;
                }
                if (s.bowlingTeam == teamId) for (Scoring.Bowl w : s.bowlers.values()) {
                    Figures f = out.computeIfAbsent(w.id, k -> new Figures());
                    f.matches.add(mid); f.bowlMatches.add(mid);
                    f.bowlInnings++; f.bowlBalls += w.balls; f.bowlRuns += w.runs; f.wickets += w.wickets; f.maidens += w.maidens;
                    f.extras += w.wides + w.noBalls;
                    f.bestMatch = Math.max(f.bestMatch, f.wicketsPerMatch.merge(mid, w.wickets, Integer::sum));
                }
            }
        }
        return out;
    }

    private static String playerName(JsonObject p) {
        String n = Json.str(p, "name");
        if (n != null) return n;
        return ((Json.str(p, "first_name") == null ? "" : Json.str(p, "first_name")) + " "
                + (Json.str(p, "last_name") == null ? "" : Json.str(p, "last_name"))).trim();
    }

    /** The player's row, or the one in a match squad when the player is not (or no longer) in table players. */
    private static JsonObject playerRow(Store store, int teamId, int playerId) {
        JsonObject p = store.table("players").get(playerId);
        if (p != null) return p;
        for (JsonObject m : matchesOf(store, teamId)) {
            JsonObject q = Scoring.player(m, teamId, playerId);
            if (q != null) return q;
        }
        return Json.obj("id", playerId);
    }

    /** StatsEntityLinkDetails per player with figures for the team, most runs first. */
    private Object teamLeaders(Req r) {
        r.optUser();
        int teamId = r.table("teams").find(r.var("team_id")).get("id").getAsInt();
        List<Map.Entry<Integer, Figures>> rows = new ArrayList<>(figures(r.store(), teamId, filter(r)).entrySet());
        rows.sort((a, b) -> b.getValue().runs != a.getValue().runs ? b.getValue().runs - a.getValue().runs : b.getValue().wickets - a.getValue().wickets);
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Figures> e : rows) {
            Figures f = e.getValue();
            JsonObject p = playerRow(r.store(), teamId, e.getKey());
            JsonObject bat = Json.obj("summaryTitle", "Batting", "matchesCount", f.matches.size(), "inningsCount", f.innings,
                    "runs", String.valueOf(f.runs), "totalRuns", String.valueOf(f.runs), "deliveries", String.valueOf(f.balls),
                    "highestRuns", f.highest, "notOutCount", String.valueOf(f.innings - f.outs), "outCount", String.valueOf(f.outs),
                    "fours", String.valueOf(f.fours), "sixes", String.valueOf(f.sixes), "fifties", String.valueOf(f.fifties),
                    "hundreds", String.valueOf(f.hundreds), "battingAverage", f.outs == 0 ? "-" : ratio(f.runs, f.outs),
                    "averageRuns", f.outs == 0 ? "-" : ratio(f.runs, f.outs), "strikeRate", f.balls == 0 ? "-" : ratio(f.runs * 100, f.balls));
            JsonObject bowl = Json.obj("summaryTitle", "Bowling", "matchesCount", f.bowlMatches.size(), "inningsCount", f.bowlInnings,
                    "ballsCount", String.valueOf(f.bowlBalls), "totalOvers", Scoring.oversText(f.bowlBalls, 6), "totalRuns", String.valueOf(f.bowlRuns),
                    "totalWickets", String.valueOf(f.wickets), "totalMaidens", String.valueOf(f.maidens), "bestBowlingMatch", f.bestMatch,
                    "bestBowlingInnings", f.bestMatch, "totalExtras", String.valueOf(f.extras),
                    "economyRate", f.bowlBalls == 0 ? "-" : ratio(f.bowlRuns * 6, f.bowlBalls),
                    "bowlingAverage", f.wickets == 0 ? "-" : ratio(f.bowlRuns, f.wickets), "strikeRate", f.wickets == 0 ? "-" : ratio(f.bowlBalls, f.wickets));
            out.add(Json.obj("id", e.getKey(), "uuid", Json.str(p, "uuid"), "slug", Json.str(p, "slug"), "name", playerName(p),
                    "photo", Json.str(p, "photo", "avatar"), "value", f.runs,
                    "summary", Json.obj("battingSummary", Json.arr(List.of(bat)), "bowlingSummary", Json.arr(List.of(bowl)))));
        }
        return out;
    }

    /** CompeteMVP over the team's matches: batting 1 a run, +1 a four, +2 a six, +10 a fifty, +20 a hundred;
     * bowling 20 a wicket, +10 a maiden; fielding 10 a catch, stumping or run out (CompetitionInsights' points). */
    private Object teamMvp(Req r) {
        r.optUser();
        JsonObject team = r.table("teams").find(r.var("team_id"));
        int teamId = team.get("id").getAsInt();
        List<CompetitionInsights.Line> lines = new ArrayList<>(CompetitionInsights.lines(r, matchesOf(r.store(), teamId, filter(r))).values());
        lines.removeIf(l -> l.teamId != teamId);
        return Json.page(CompetitionInsights.mvpRows(lines, r.query("sort")), r);
    }

    // ---- awards ---------------------------------------------------------------------------------------

    /** PlayerDetAwardsModel: each award with the match it was won in and the player's figures there. */
    private Object playerAwards(Req r) {
        r.optUser();
        JsonObject p = Players.player(r, r.var("id"));
        int id = p.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        Predicate<JsonObject> filter = filter(r);
        int competition = r.queryInt("competition_id", 0);
        for (JsonObject a : r.table("match_awards").where(a -> Json.integer(a, 0, "player_id") == id)) {
            JsonObject m = r.table("matches").get(Json.integer(a, 0, "match_id"));
            if (m == null || !filter.test(m)) continue;
            // A match has one award (the app sends it as award_id 1); the tournament awards are competition_awards.
            out.add(award(r.store(), a, "Player of the Match", m, id));
        }
        for (JsonObject a : r.table("competition_awards").where(a -> Json.integer(a, 0, "player_id") == id
                && (competition == 0 || Json.integer(a, 0, "competition_id") == competition))) {
            JsonObject c = r.table("competitions").get(Json.integer(a, 0, "competition_id"));
            String title = Json.str(a, "title");
            JsonObject item = Json.obj("id", a.get("id"), "award", (title == null ? "Award" : title) + " (Tournament)");
            if (c != null) item.add("matchSummary", Json.obj("matchTitle", Json.str(c, "title"), "tagLine", Json.str(c, "short_title"), "teams", new JsonArray()));
            out.add(item);
        }
        java.util.Collections.reverse(out);
        return Json.page(out, r);
    }

    private static JsonObject award(Store store, JsonObject a, String title, JsonObject m, int playerId) {
        JsonObject item = Json.obj("id", a.get("id"), "award", title);
        JsonArray teams = new JsonArray();
        JsonObject batting = null, bowling = null;
        Map<Integer, int[]> score = new LinkedHashMap<>();
        for (JsonObject inning : Scoring.innings(store, m)) {
            Scoring.State s = Scoring.play(m, inning);
            score.put(s.battingTeam, new int[]{s.runs, s.wickets, s.legalBalls, s.extras()});
            Scoring.Bat b = s.batters.get(playerId);
            if (b != null) batting = Json.obj("runs", b.runs, "fours", b.fours, "sixes", b.sixes, "dots", b.dots, "deliveries", b.balls,
                    "singleScore", b.singles, "doubleScore", b.doubles, "strikeRate", b.balls == 0 ? "0.00" : ratio(b.runs * 100, b.balls));
            Scoring.Bowl w = s.bowlers.get(playerId);
            if (w != null && w.balls > 0) bowling = Json.obj("ballsCount", w.balls, "totalOvers", Scoring.oversText(w.balls, 6), "totalRuns", w.runs,
                    "totalWickets", w.wickets, "totalMaidens", w.maidens, "totalWides", w.wides, "totalNos", w.noBalls,
                    "econRate", ratio(w.runs * 6, w.balls));
        }
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            JsonObject t = m.has(key) && m.get(key).isJsonObject() ? m.getAsJsonObject(key) : new JsonObject();
            int tid = Json.integer(t, 0, "id");
            int[] sc = score.getOrDefault(tid, new int[4]);
            String title1 = Json.str(t, "title");
            String initials = Json.str(t, "initials");
            teams.add(Json.obj("id", tid, "title", title1, "initials", initials != null ? initials : title1 == null ? null : Players.initials(title1),
                    "logo", Json.str(t, "logo"), "runs", sc[0], "wickets", sc[1], "overs", Double.parseDouble(Scoring.oversText(sc[2], 6)), "extras", sc[3]));
        }
        String tag = completed(m) ? Json.str(m.getAsJsonObject("matchResult"), "description") : null;
        item.add("matchSummary", Json.obj("matchTitle", Json.str(m, "matchTitle"), "scheduledDateTime", Json.str(m, "scheduled_at"),
                "status", Json.str(m.has("status") && m.get("status").isJsonObject() ? m.getAsJsonObject("status") : new JsonObject(), "title"),
                "tagLine", tag, "teams", teams));
        if (batting != null) item.add("batting", batting);
        if (bowling != null) item.add("bowling", bowling);
        return item;
    }

    // ---- page filters ---------------------------------------------------------------------------------

    /** FilterItem list for a team's or a player's page: the competitions and match types of the matches played. */
    private Object filters(Req r) {
        r.optUser();
        JsonObject b = r.body();
        List<JsonObject> matches;
        if ("team-profile".equals(r.var("type"))) {
            matches = matchesOf(r.store(), r.table("teams").find(Json.integer(b, 0, "team_id")).get("id").getAsInt());
        } else if ("player-profile".equals(r.var("type"))) {
            int playerId = Json.integer(b, 0, "player_id");
            matches = r.table("matches").where(m -> inSquad(m, playerId));
        } else {
            throw ApiError.notFound("No filters for " + r.var("type"));
        }
        Map<Integer, String> competitions = new LinkedHashMap<>(), types = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            JsonObject c = r.table("competitions").get(Json.integer(m, 0, "tournament_id"));
            if (c != null) competitions.put(c.get("id").getAsInt(), Json.str(c, "title"));
            if (matchTypeId(m) > 0) types.put(matchTypeId(m), format(m));
        }
        JsonArray out = new JsonArray();
        out.add(filterItem("competition_id", "Competition", competitions));
        out.add(filterItem("match_type_id", "Match type", types));
        return out;
    }

    private static JsonObject filterItem(String field, String label, Map<Integer, String> values) {
        JsonArray v = new JsonArray();
        for (Map.Entry<Integer, String> e : values.entrySet()) v.add(Json.obj("key", field, "value", String.valueOf(e.getKey()), "label", e.getValue()));
        return Json.obj("field", field, "label", label, "title", label, "values", v);
    }
}
