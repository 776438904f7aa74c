// Stand-in backend (test sources): a competition's boundaries, leaderboards, MVP table and
// awards, all worked out from the scored innings (Scoring.play) of its matches ("matches" rows with
// tournament_id, optionally narrowed to one draw), plus the awards the admin declares.
//   POST competitions/{uid}/boundaries               totals (runs, 4s, 6s, 50s, 100s), per-team rows, top players
//   POST competitions/{cuid}/stats/advance-insight   battingStanding / bowlingStanding / fieldingStanding, paged
//   POST clubs/{slug}/stats/advance-insight          the same standings of the club's teams' players over their matches
//   GET  competitions/{uid}/mvp/{slug}               MVP points per player (?sort=totalScore|batting|bowling|fielding), paged
//   GET  system/awards                               the award types (matches, tournaments)
//   GET  competitions/{muid}/awards                  the awards declared in the competition
//   GET  competitions/{muid}/awards/players-suggestions/{type}  the competition's players, best for the award first
//   POST competitions/{muid}/awards/{type}           admin declares the award {award_id, player_id, team_id}
// MVP points: batting 1 a run, +1 a four, +2 a six, +10 a fifty, +20 a hundred; bowling 20 a wicket,
// +10 a maiden; fielding 10 a catch, stumping or run out.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToDoubleFunction;

public final class CompetitionInsights implements Endpoints {

    /** Award types: id, key, title, type (tournament awards first, then the match award). */
    private static final Object[][] AWARDS = {
            {1, "player-of-the-tournament", "Player of the Tournament", "tournament"},
            {2, "best-batter", "Best Batter", "tournament"},
            {3, "best-bowler", "Best Bowler", "tournament"},
            {4, "best-fielder", "Best Fielder", "tournament"},
            {5, "player-of-the-match", "Player of the Match", "match"},
    };

    @Override
    public void register(Router r) {
        r.post("competitions/{uid}/boundaries", this::boundaries);
        r.post("competitions/{cuid}/stats/advance-insight", this::leaderboard);
        r.post("clubs/{slug}/stats/advance-insight", this::clubLeaderboard);
        r.get("competitions/{uid}/mvp/{slug}", this::mvp);
        r.get("system/awards", this::awardTypes);
        r.get("competitions/{muid}/awards", this::awards);
        r.get("competitions/{muid}/awards/players-suggestions/{type}", this::nominees);
        r.post("competitions/{muid}/awards/{type}", this::declare);
    }

    // ---- per player totals over the competition's scored innings ----

    /** One player's totals over the innings looked at. */
    static final class Line {
        int id, teamId;
        JsonObject player, team;
        int innings, runs, balls, fours, sixes, outs, highest, fifties, hundreds;
        int bowlBalls, bowlRuns, wickets, maidens, bowlInnings;
        int catches, stumpings, runOuts;

        int battingPoints() {
            return runs + fours + 2 * sixes + 10 * fifties + 20 * hundreds;
        }

        int bowlingPoints() {
            return 20 * wickets + 10 * maidens;
        }

        int fieldingPoints() {
            return 10 * (catches + stumpings + runOuts);
        }

        int total() {
            return battingPoints() + bowlingPoints() + fieldingPoints();
        }
    }

    /** The competition's matches, all or those of one draw (drawId 0 = all). */
    static List<JsonObject> matchesOf(Req r, int competitionId, int drawId) {
        return r.table("matches").where(m -> Json.integer(m, 0, "tournament_id") == competitionId
                && (drawId == 0 || Json.integer(m, 0, "draw_id") == drawId));
    }

    /** Per player, the totals over the given matches' innings (in first-appearance order). */
    static Map<Integer, Line> lines(Req r, List<JsonObject> matches) {
        Map<Integer, Line> out = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            for (JsonObject inning : Scoring.innings(r.store(), m)) {
                Scoring.State s = Scoring.play(m, inning);
                for (Scoring.Bat b : s.batters.values()) {
                    Line l = line(r, out, m, s.battingTeam, b.id);
                    l.innings++;
                    l.runs += b.runs;
                    l.balls += b.balls;
                    l.fours += b.fours;
                    l.sixes += b.sixes;
                    if (b.out) l.outs++;
                    l.highest = Math.max(l.highest, b.runs);
                    if (b.runs >= 100) l.hundreds++;
                    else if (b.runs >= 50) l.fifties++;
                    if (b.out) fielding(r, out, m, s, b);
                }
                for (Scoring.Bowl b : s.bowlers.values()) {
                    Line l = line(r, out, m, s.bowlingTeam, b.id);
                    l.bowlInnings++;
                    l.bowlBalls += b.balls;
                    l.bowlRuns += b.runs;
                    l.wickets += b.wickets;
                    l.maidens += b.maidens;
                }
            }
        }
        return out;
    }

    /** Credits the fielder of a dismissal: caught (3, 13), caught and bowled (12), run out (8, 16), stumped (9, 17). */
    private static void fielding(Req r, Map<Integer, Line> out, JsonObject m, Scoring.State s, Scoring.Bat b) {
        switch (b.outType) {
            case 3, 13 -> { if (b.fielder > 0) line(r, out, m, s.bowlingTeam, b.fielder).catches++; }
            case 12 -> { if (b.bowler > 0) line(r, out, m, s.bowlingTeam, b.bowler).catches++; }
            case 8, 16 -> { if (b.fielder > 0) line(r, out, m, s.bowlingTeam, b.fielder).runOuts++; }
            case 9, 17 -> { if (b.fielder > 0) line(r, out, m, s.bowlingTeam, b.fielder).stumpings++; }
            default -> { }
        }
    }

    private static Line line(Req r, Map<Integer, Line> out, JsonObject match, int teamId, int playerId) {
        return out.computeIfAbsent(playerId, id -> {
            Line l = new Line();
            l.id = id;
            l.teamId = teamId;
            JsonObject p = r.table("players").get(id);
            l.player = p != null ? p : Scoring.player(match, teamId, id);
            if (l.player == null) l.player = Json.obj("id", id);
            JsonObject t = r.table("teams").get(teamId);
            l.team = t != null ? t : Scoring.team(match, teamId);
            return l;
        });
    }

    private static String name(Line l) {
        String n = Json.str(l.player, "name");
        if (n == null) n = ((Json.str(l.player, "first_name") == null ? "" : Json.str(l.player, "first_name")) + " "
                + (Json.str(l.player, "last_name") == null ? "" : Json.str(l.player, "last_name"))).trim();
        return n;
    }

    private static String photo(JsonObject p) {
        return Json.str(p, "photo", "avatar");
    }

    private static String initials(String name) {
        StringBuilder b = new StringBuilder();
        for (String w : name.trim().split("\\s+")) if (!w.isEmpty() && b.length() < 2) b.append(Character.toUpperCase(w.charAt(0)));
        return b.toString();
    }

    private static JsonObject team(JsonObject t) {
        if (t == null) return null;
        String title = Json.str(t, "title", "name");
        return Json.obj("id", Json.integer(t, 0, "id"), "uuid", Json.str(t, "uuid"), "slug", Json.str(t, "slug"), "title", title,
                "name", title, "shortTitle", Json.str(t, "shortTitle", "short_title"), "logo", Json.str(t, "logo"));
    }

    private static String overs(int balls) {
        return (balls / 6) + "." + (balls % 6);
    }

    private static String decimal(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    // ---- boundaries ----

    private Object boundaries(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("uid"));
        int drawId = Json.integer(r.body(), 0, "draw_id");
        int teamFilter = Json.integer(r.body(), 0, "team_id");
        List<JsonObject> matches = matchesOf(r, c.get("id").getAsInt(), drawId);
        Map<Integer, Line> lines = lines(r, matches);
        int runs = 0, fours = 0, sixes = 0, fifties = 0, hundreds = 0;
        Map<Integer, int[]> perTeam = new LinkedHashMap<>();
        Map<Integer, JsonObject> teams = new LinkedHashMap<>();
        for (JsonObject m : matches) {
            for (JsonObject inning : Scoring.innings(r.store(), m)) {
                Scoring.State s = Scoring.play(m, inning);
                if (teamFilter > 0 && s.battingTeam != teamFilter) continue;
                int[] t = perTeam.computeIfAbsent(s.battingTeam, k -> new int[5]);
                JsonObject row = r.table("teams").get(s.battingTeam);
                teams.putIfAbsent(s.battingTeam, row != null ? row : Scoring.team(m, s.battingTeam));
                t[0] += s.runs;
                runs += s.runs;
                for (Scoring.Bat b : s.batters.values()) {
                    t[1] += b.fours;
                    t[2] += b.sixes;
                    fours += b.fours;
                    sixes += b.sixes;
                    if (b.runs >= 100) { t[4]++; hundreds++; } else if (b.runs >= 50) { t[3]++; fifties++; }
                }
            }
        }
        JsonArray teamRows = new JsonArray();
        List<Map.Entry<Integer, int[]>> ordered = new ArrayList<>(perTeam.entrySet());
        ordered.sort((a, b) -> b.getValue()[0] - a.getValue()[0]);
        for (Map.Entry<Integer, int[]> e : ordered) {
            JsonObject t = teams.get(e.getKey());
            int[] v = e.getValue();
            teamRows.add(Json.obj("team_id", e.getKey(), "teamTitle", Json.str(t, "title", "name"), "shortTitle", Json.str(t, "shortTitle", "short_title"),
                    "slug", Json.str(t, "slug"), "logo", Json.str(t, "logo"), "runs", String.valueOf(v[0]), "fours", String.valueOf(v[1]),
                    "sixes", String.valueOf(v[2]), "fifteens", String.valueOf(v[3]), "centuries", String.valueOf(v[4])));
        }
        List<Line> players = new ArrayList<>(lines.values());
        if (teamFilter > 0) players.removeIf(l -> l.teamId != teamFilter);
        JsonObject top = Json.obj("runs", best(players, l -> l.runs), "sixes", best(players, l -> l.sixes), "fours", best(players, l -> l.fours));
        return Json.obj("runs", String.valueOf(runs), "fours", String.valueOf(fours), "sixes", String.valueOf(sixes),
                "fifteens", String.valueOf(fifties), "centuries", String.valueOf(hundreds), "teams", teamRows, "players", top);
    }

    /** The ten players with the most of a count (above zero), as StatsEntityLinkDetails. */
    private static JsonArray best(List<Line> lines, ToDoubleFunction<Line> count) {
        List<Line> sorted = new ArrayList<>(lines);
        sorted.removeIf(l -> count.applyAsDouble(l) <= 0);
        sorted.sort(Comparator.comparingDouble((Line l) -> -count.applyAsDouble(l)));
        JsonArray out = new JsonArray();
        for (Line l : sorted.subList(0, Math.min(10, sorted.size())))
            out.add(Json.obj("id", l.id, "uuid", Json.str(l.player, "uuid"), "slug", Json.str(l.player, "slug"), "name", name(l),
                    "photo", photo(l.player), "value", (int) count.applyAsDouble(l)));
        return out;
    }

    // ---- leaderboards ----

    private Object leaderboard(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("cuid"));
        JsonObject b = r.body();
        int drawId = b.has("draw") && b.get("draw").isJsonObject() ? Json.integer(b.getAsJsonObject("draw"), 0, "id") : 0;
        return standings(r, new ArrayList<>(lines(r, matchesOf(r, c.get("id").getAsInt(), drawId)).values()));
    }

    private Object clubLeaderboard(Req r) {
        r.optUser();
        JsonObject club = r.table("clubs").find(r.var("slug"));
        List<Integer> teams = Clubs.teamIds(r.store(), club.get("id").getAsInt());
        List<Line> lines = new ArrayList<>(lines(r, r.table("matches").where(m -> teams.contains(Scoring.teamId(m, "firstTeam"))
                || teams.contains(Scoring.teamId(m, "secondTeam")))).values());
        lines.removeIf(l -> !teams.contains(l.teamId));
        return standings(r, lines);
    }

    /** The standings the body's types ask for (battingStanding when none), of these players. */
    private static Object standings(Req r, List<Line> lines) {
        JsonObject b = r.body();
        List<String> types = new ArrayList<>();
        if (b.has("types") && b.get("types").isJsonArray()) for (JsonElement e : b.getAsJsonArray("types")) types.add(e.getAsString());
        if (types.isEmpty()) types.add("battingStanding");
        JsonObject out = new JsonObject();
        for (String type : types) {
            List<JsonObject> rows = new ArrayList<>();
            switch (type) {
                case "bowlingStanding" -> {
                    List<Line> sorted = new ArrayList<>(lines);
                    sorted.removeIf(l -> l.bowlBalls == 0);
                    sorted.sort(Comparator.comparingInt((Line l) -> -l.wickets).thenComparingInt(l -> l.bowlRuns));
                    for (Line l : sorted) rows.add(datum(l, rows.size() + 1, "Wickets", String.valueOf(l.wickets),
                            new String[][]{{"wickets", "Wickets", String.valueOf(l.wickets)}, {"overs", "Overs", overs(l.bowlBalls)},
                                    {"economy", "Economy", decimal(l.bowlRuns * 6.0 / l.bowlBalls)}, {"runs", "Runs", String.valueOf(l.bowlRuns)}},
                            new String[][]{{"innings", "Innings", String.valueOf(l.bowlInnings)}, {"maidens", "Maidens", String.valueOf(l.maidens)},
                                    {"average", "Average", l.wickets == 0 ? "-" : decimal((double) l.bowlRuns / l.wickets)}}));
                }
                case "fieldingStanding" -> {
                    List<Line> sorted = new ArrayList<>(lines);
                    sorted.removeIf(l -> l.catches + l.stumpings + l.runOuts == 0);
                    sorted.sort(Comparator.comparingInt((Line l) -> -(l.catches + l.stumpings + l.runOuts)));
                    for (Line l : sorted) {
                        int all = l.catches + l.stumpings + l.runOuts;
                        rows.add(datum(l, rows.size() + 1, "Dismissals", String.valueOf(all),
                                new String[][]{{"dismissals", "Dismissals", String.valueOf(all)}, {"catches", "Catches", String.valueOf(l.catches)},
                                        {"runOuts", "Run outs", String.valueOf(l.runOuts)}, {"stumpings", "Stumpings", String.valueOf(l.stumpings)}},
                                new String[0][]));
                    }
                }
                default -> {
                    List<Line> sorted = new ArrayList<>(lines);
                    sorted.removeIf(l -> l.innings == 0);
                    sorted.sort(Comparator.comparingInt((Line l) -> -l.runs).thenComparingInt(l -> l.balls));
                    for (Line l : sorted) rows.add(datum(l, rows.size() + 1, "Runs", String.valueOf(l.runs),
                            new String[][]{{"runs", "Runs", String.valueOf(l.runs)}, {"innings", "Innings", String.valueOf(l.innings)},
                                    {"average", "Average", l.outs == 0 ? String.valueOf(l.runs) : decimal((double) l.runs / l.outs)},
                                    {"strikeRate", "Strike rate", l.balls == 0 ? "0.00" : decimal(l.runs * 100.0 / l.balls)}},
                            new String[][]{{"highest", "Highest", String.valueOf(l.highest)}, {"fours", "4s", String.valueOf(l.fours)},
                                    {"sixes", "6s", String.valueOf(l.sixes)}, {"fifties", "50s", String.valueOf(l.fifties)},
                                    {"hundreds", "100s", String.valueOf(l.hundreds)}}));
                }
            }
            out.add(type, Json.page(rows, r));
        }
        return out;
    }

    private static JsonObject datum(Line l, int order, String title, String value, String[][] shown, String[][] more) {
        String name = name(l);
        return Json.obj("id", l.id, "uuid", Json.str(l.player, "uuid"), "slug", Json.str(l.player, "slug"), "name", name,
                "shortName", name, "initials", initials(name), "avatar", photo(l.player), "order", order, "team", team(l.team),
                "rank", Json.obj("title", title, "value", value, "default", pairs(shown), "expand", pairs(more)));
    }

    private static JsonArray pairs(String[][] rows) {
        JsonArray out = new JsonArray();
        for (String[] row : rows) out.add(Json.obj("key", row[0], "title", row[1], "label", row[1], "value", row[2], "visible", true));
        return out;
    }

    // ---- MVP ----

    private Object mvp(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("uid"));
        return Json.page(mvpRows(lines(r, matchesOf(r, c.get("id").getAsInt(), 0)).values(), r.query("sort")), r);
    }

    /**
     * CompeteMVP rows: the lines' players ranked by the points of the sort (totalScore|batting|bowling|fielding),
     * those with none left out. Used by the competition's, a match's and a team's MVP.
     */
    static List<JsonObject> mvpRows(java.util.Collection<Line> all, String sort) {
        List<Line> lines = new ArrayList<>(all);
        ToDoubleFunction<Line> key = switch (sort == null ? "totalScore" : sort) {
            case "batting" -> Line::battingPoints;
            case "bowling" -> Line::bowlingPoints;
            case "fielding" -> Line::fieldingPoints;
            default -> Line::total;
        };
        lines.removeIf(l -> key.applyAsDouble(l) <= 0);
        lines.sort(Comparator.comparingDouble((Line l) -> -key.applyAsDouble(l)));
        List<JsonObject> rows = new ArrayList<>();
        for (Line l : lines)
            rows.add(Json.obj("id", l.id, "uuid", Json.str(l.player, "uuid"), "slug", Json.str(l.player, "slug"), "name", name(l),
                    "avatar", photo(l.player), "team", team(l.team), "total", String.valueOf(l.total()),
                    "batting", String.valueOf(l.battingPoints()), "bowling", String.valueOf(l.bowlingPoints()),
                    "fielding", String.valueOf(l.fieldingPoints())));
        return rows;
    }

    // ---- awards ----

    private Object awardTypes(Req r) {
        r.optUser();
        JsonArray matches = new JsonArray(), tournaments = new JsonArray();
        for (Object[] a : AWARDS) {
            JsonObject o = Json.obj("id", a[0], "award_key", a[1], "title", a[2], "type", a[3]);
            ("match".equals(a[3]) ? matches : tournaments).add(o);
        }
        return Json.obj("matches", matches, "tournaments", tournaments);
    }

    private static Object[] award(String key) {
        for (Object[] a : AWARDS) if (a[1].equals(key)) return a;
        throw ApiError.notFound("No such award: " + key);
    }

    /** How good a player's line is for an award (higher first). */
    private static double merit(String awardKey, Line l) {
        return switch (awardKey) {
            case "best-batter" -> l.runs;
            case "best-bowler" -> l.wickets * 1000 - l.bowlRuns;
            case "best-fielder" -> l.catches + l.stumpings + l.runOuts;
            default -> l.total();
        };
    }

    /** The stats shown on a nominee's / winner's card for an award. */
    private static JsonArray stats(String awardKey, Line l) {
        JsonArray out = new JsonArray();
        if (l == null) return out;
        boolean batting = !awardKey.equals("best-bowler") && !awardKey.equals("best-fielder");
        boolean bowling = !awardKey.equals("best-batter") && !awardKey.equals("best-fielder");
        if (batting) out.add(Json.obj("key", "Runs", "value", String.valueOf(l.runs)));
        if (bowling) out.add(Json.obj("key", "Wickets", "value", String.valueOf(l.wickets)));
        if (awardKey.equals("best-fielder") || awardKey.equals("player-of-the-tournament"))
            out.add(Json.obj("key", "Catches", "value", String.valueOf(l.catches)));
        if (awardKey.equals("best-batter")) out.add(Json.obj("key", "Highest", "value", String.valueOf(l.highest)));
        if (awardKey.equals("best-bowler")) out.add(Json.obj("key", "Economy", "value", l.bowlBalls == 0 ? "-" : decimal(l.bowlRuns * 6.0 / l.bowlBalls)));
        return out;
    }

    private static JsonObject card(Line l, JsonObject player, JsonObject teamRow, String awardKey, String awardTitle) {
        String name = Json.str(player, "name");
        if (name == null) name = "";
        JsonArray unlocked = stats(awardKey, l);
        return Json.obj("id", Json.integer(player, 0, "id"), "uuid", Json.str(player, "uuid"), "slug", Json.str(player, "slug"),
                "name", name, "initials", initials(name), "photo", photo(player), "team", team(teamRow),
                "award", awardTitle == null ? null : Json.obj("title", awardTitle),
                "stats", Json.obj("locked", new JsonArray(), "unlocked", unlocked), "statsSummary", unlocked);
    }

    private Object awards(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("muid"));
        int cid = c.get("id").getAsInt();
        Map<Integer, Line> lines = lines(r, matchesOf(r, cid, 0));
        JsonArray out = new JsonArray();
        for (JsonObject a : r.table("competition_awards").where(a -> Json.integer(a, 0, "competition_id") == cid)) {
            JsonObject player = r.table("players").get(Json.integer(a, 0, "player_id"));
            if (player == null) continue;
            out.add(card(lines.get(Json.integer(a, 0, "player_id")), player, r.table("teams").get(Json.integer(a, 0, "team_id")),
                    Json.str(a, "award_key"), Json.str(a, "title")));
        }
        return out;
    }

    /** The competition's players (squads of its teams, and everyone who played), best for the award first. */
    private Object nominees(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("muid"));
        int cid = c.get("id").getAsInt();
        String key = r.var("type");
        award(key);
        Map<Integer, Line> lines = lines(r, matchesOf(r, cid, 0));
        Map<Integer, JsonObject[]> players = new LinkedHashMap<>();
        for (Line l : lines.values()) players.put(l.id, new JsonObject[]{l.player, l.team});
        for (JsonObject link : r.table("competition_teams").where(t -> Json.integer(t, 0, "competition_id") == cid)) {
            JsonObject team = r.table("teams").get(Json.integer(link, 0, "team_id"));
            if (team == null) continue;
            for (JsonObject p : Teams.squadOf(r.store(), team.get("id").getAsInt())) {
                int pid = Json.integer(p, 0, "id");
                JsonObject row = r.table("players").get(pid);
                players.putIfAbsent(pid, new JsonObject[]{row != null ? row : p, team});
            }
        }
        List<Integer> ids = new ArrayList<>(players.keySet());
        ids.sort(Comparator.comparingDouble((Integer id) -> lines.containsKey(id) ? -merit(key, lines.get(id)) : 0));
        JsonArray out = new JsonArray();
        for (int id : ids) out.add(card(lines.get(id), players.get(id)[0], players.get(id)[1], key, null));
        return out;
    }

    private Object declare(Req r) {
        JsonObject user = r.user();
        JsonObject c = Competitions.find(r, r.var("muid"));
        if (!Competitions.isAdmin(c, user)) throw ApiError.forbidden("Only the competition's admins can declare awards");
        Object[] type = award(r.var("type"));
        JsonObject b = r.body();
        int playerId = Json.integer(b, 0, "player_id");
        JsonObject player = r.table("players").get(playerId);
        if (player == null) throw ApiError.invalid("The player id field is required");
        int cid = c.get("id").getAsInt();
        String key = (String) type[1];
        JsonObject held = r.table("competition_awards").first(a -> Json.integer(a, 0, "competition_id") == cid && key.equals(Json.str(a, "award_key")));
        JsonObject fields = Json.obj("competition_id", cid, "award_key", key, "award_id", type[0], "title", type[2],
                "player_id", playerId, "team_id", Json.integer(b, 0, "team_id"));
        if (held != null) r.table("competition_awards").delete(held.get("id").getAsInt());
        r.table("competition_awards").insert(fields);
        r.status(201);
        return card(lines(r, matchesOf(r, cid, 0)).get(playerId), player, r.table("teams").get(Json.integer(b, 0, "team_id")), key, (String) type[2]);
    }
}
