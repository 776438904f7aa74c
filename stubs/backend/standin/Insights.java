// Stand-in backend (test sources): a match's advanced insights, worked out from its scored
// innings (Scoring.play): the two sides' runs, overs, boundaries, extras and ways out side by side, each
// side's top batters and bowlers, best partnership, costliest over and best five-over spell. The request
// (AdvanceInsightPOJO) names the report types wanted; a type the scored balls cannot support (wagon wheel,
// fielding badges without shot and fielding details) is answered empty.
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

public final class Insights implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("matches/{muuid}/insights/filter", this::insights);
    }

    /** One side's scored inning. */
    private static final class Side {
        JsonObject team;
        Scoring.State s;
    }

    private Object insights(Req r) {
        r.optUser();
        JsonObject match = r.table("matches").find(r.var("muuid"));
        List<Side> sides = new ArrayList<>();
        for (JsonObject inning : Scoring.innings(r.store(), match)) {
            if (!MatchCentre.started(inning)) continue;
            Side side = new Side();
            side.s = Scoring.play(match, inning);
            side.team = Scoring.team(match, side.s.battingTeam);
            sides.add(side);
        }
        List<String> types = new ArrayList<>();
        JsonElement t = r.body().get("types");
        if (t != null && t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) types.add(e.getAsString());
        JsonObject out = new JsonObject();
        for (String type : types) {
            switch (type) {
                case "runComparison" -> out.add(type, compare(match, sides, new String[]{"Runs", "Wickets", "Run rate", "Extras", "Fours", "Sixes"}));
                case "overComparison" -> out.add(type, overs(match, sides));
                case "extraComparison" -> out.add(type, compare(match, sides, new String[]{"Wides", "No balls", "Byes", "Leg byes"}));
                case "typeOfWickets" -> out.add(type, wickets(match, sides));
                case "boundaryComparison" -> out.add(type, boundaries(match, sides));
                case "topBatters" -> out.add(type, top(match, sides, true));
                case "topBowlers" -> out.add(type, top(match, sides, false));
                case "bestPartnership" -> out.add(type, partnerships(match, sides));
                default -> out.add(type, new JsonArray());
            }
        }
        return out;
    }

    private static JsonArray labels(JsonObject match) {
        JsonArray labels = new JsonArray();
        for (String key : new String[]{"firstTeam", "secondTeam"}) {
            JsonObject team = Scoring.team(match, Scoring.teamId(match, key));
            labels.add(Json.obj("id", team.get("id"), "title", Json.str(team, "title"), "initials", Json.str(team, "initials"), "logo", Json.str(team, "logo")));
        }
        return labels;
    }

    /** The side that batted for a team (null if it has not batted). */
    private static Side of(List<Side> sides, JsonObject label) {
        for (Side side : sides) if (side.s.battingTeam == Json.integer(label, 0, "id")) return side;
        return null;
    }

    private static String value(Side side, String what) {
        if (side == null) return "0";
        Scoring.State s = side.s;
        int fours = 0, sixes = 0;
        for (Scoring.Bat b : s.batters.values()) {
            fours += b.fours;
            sixes += b.sixes;
        }
        return switch (what) {
            case "Runs" -> String.valueOf(s.runs);
            case "Wickets" -> String.valueOf(s.wickets);
            case "Run rate" -> s.legalBalls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", s.runs * (double) s.ballsPerOver / s.legalBalls);
            case "Extras" -> String.valueOf(s.extras());
            case "Fours" -> String.valueOf(fours);
            case "Sixes" -> String.valueOf(sixes);
            case "Wides" -> String.valueOf(s.wides);
            case "No balls" -> String.valueOf(s.noBalls);
            case "Byes" -> String.valueOf(s.byes);
            case "Leg byes" -> String.valueOf(s.legByes);
            default -> "0";
        };
    }

    /** StatComparisonObj: one stat per row, each with both teams' values (keyed by team title). */
    private static JsonObject compare(JsonObject match, List<Side> sides, String[] rows) {
        JsonArray labels = labels(match), stats = new JsonArray();
        for (String row : rows) {
            JsonArray data = new JsonArray();
            for (JsonElement l : labels)
                data.add(Json.obj("key", Json.str(l.getAsJsonObject(), "title"), "value", value(of(sides, l.getAsJsonObject()), row)));
            stats.add(Json.obj("label", row, "data", data));
        }
        return Json.obj("labels", labels, "stats", stats);
    }

    /** Runs of each over, both teams side by side (overs neither team has bowled are left out). */
    private static JsonObject overs(JsonObject match, List<Side> sides) {
        JsonArray labels = labels(match), stats = new JsonArray();
        int most = 0;
        for (Side side : sides) most = Math.max(most, side.s.overs.size());
        for (int n = 1; n <= most; n++) {
            JsonArray data = new JsonArray();
            for (JsonElement l : labels) {
                Side side = of(sides, l.getAsJsonObject());
                int runs = 0;
                if (side != null) for (Scoring.Over o : side.s.overs) if (o.number == n) runs = o.runs;
                data.add(Json.obj("key", Json.str(l.getAsJsonObject(), "title"), "value", String.valueOf(runs)));
            }
            stats.add(Json.obj("label", "Over " + n, "data", data));
        }
        return Json.obj("labels", labels, "stats", stats);
    }

    /** How each team's batters got out: one row per dismissal kind, both teams' counts. */
    private static JsonObject wickets(JsonObject match, List<Side> sides) {
        Map<String, int[]> kinds = new LinkedHashMap<>();
        JsonArray labels = labels(match);
        for (int k = 0; k < labels.size(); k++) {
            Side side = of(sides, labels.get(k).getAsJsonObject());
            if (side == null) continue;
            for (Scoring.Bat b : side.s.batters.values()) {
                if (!b.out) continue;
                String kind = b.how.startsWith("c & b") ? "Caught" : b.how.startsWith("c ") ? "Caught" : b.how.startsWith("run out") ? "Run out"
                        : b.how.startsWith("lbw") ? "LBW" : b.how.startsWith("st ") ? "Stumped" : b.how.startsWith("b ") ? "Bowled" : "Other";
                kinds.computeIfAbsent(kind, x -> new int[2])[k]++;
            }
        }
        JsonArray stats = new JsonArray();
        for (Map.Entry<String, int[]> e : kinds.entrySet()) {
            JsonArray data = new JsonArray();
            for (int k = 0; k < labels.size(); k++)
                data.add(Json.obj("key", Json.str(labels.get(k).getAsJsonObject(), "title"), "value", String.valueOf(e.getValue()[k])));
            stats.add(Json.obj("label", e.getKey(), "data", data));
        }
        return Json.obj("labels", labels, "stats", stats);
    }

    /** StatComparisonStackedObj: each team's fours and sixes and the runs they made. */
    private static JsonObject boundaries(JsonObject match, List<Side> sides) {
        JsonArray labels = labels(match), stats = new JsonArray();
        for (JsonElement l : labels) {
            Side side = of(sides, l.getAsJsonObject());
            int fours = 0, sixes = 0;
            if (side != null) for (Scoring.Bat b : side.s.batters.values()) {
                fours += b.fours;
                sixes += b.sixes;
            }
            JsonArray data = new JsonArray();
            data.add(Json.obj("key", "4s", "value", String.valueOf(fours), "count", fours, "fours", fours, "sixes", 0, "runs", fours * 4, "type", "fours"));
            data.add(Json.obj("key", "6s", "value", String.valueOf(sixes), "count", sixes, "fours", 0, "sixes", sixes, "runs", sixes * 6, "type", "sixes"));
            stats.add(Json.obj("label", Json.str(l.getAsJsonObject(), "title"), "data", data));
        }
        return Json.obj("labels", labels, "stats", stats);
    }

    /** StatsTopPlayers per side: its three best batters (most runs) or bowlers (most wickets, then fewest runs). */
    private static JsonArray top(JsonObject match, List<Side> sides, boolean batting) {
        JsonArray out = new JsonArray();
        for (JsonElement l : labels(match)) {
            JsonObject label = l.getAsJsonObject();
            JsonArray players = new JsonArray();
            if (batting) {
                Side side = of(sides, label);
                if (side != null) {
                    List<Scoring.Bat> bats = new ArrayList<>(side.s.batters.values());
                    bats.sort(Comparator.comparingInt((Scoring.Bat b) -> -b.runs).thenComparingInt(b -> b.balls));
                    for (Scoring.Bat b : bats.subList(0, Math.min(3, bats.size()))) {
                        JsonObject p = Scoring.player(match, side.s.battingTeam, b.id);
                        players.add(Json.obj("id", b.id, "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar"),
                                "battingDetails", Json.obj("runs", b.runs, "deliveries", b.balls, "fours", b.fours, "sixes", b.sixes,
                                        "dots", b.dots, "retired", b.retired ? "Yes" : "No",
                                        "strikeRate", b.balls == 0 ? "0.00" : String.format(Locale.ROOT, "%.2f", b.runs * 100.0 / b.balls))));
                    }
                }
            } else {
                Side side = null;
                for (Side x : sides) if (x.s.bowlingTeam == Json.integer(label, 0, "id")) side = x;
                if (side != null) {
                    Scoring.State s = side.s;
                    List<Scoring.Bowl> bowls = new ArrayList<>(s.bowlers.values());
                    bowls.sort(Comparator.comparingInt((Scoring.Bowl b) -> -b.wickets).thenComparingInt(b -> b.runs));
                    for (Scoring.Bowl b : bowls.subList(0, Math.min(3, bowls.size()))) {
                        JsonObject p = Scoring.player(match, s.bowlingTeam, b.id);
                        players.add(Json.obj("id", b.id, "name", Json.str(p, "name"), "avatar", Json.str(p, "avatar"),
                                "bowlingDetails", Json.obj("totalOvers", Scoring.oversText(b.balls, s.ballsPerOver), "ballsCount", b.balls,
                                        "totalRuns", b.runs, "totalWickets", b.wickets, "totalMaidens", b.maidens, "totalWides", b.wides,
                                        "totalNos", b.noBalls, "econRate", b.balls == 0 ? "0.00"
                                                : String.format(Locale.ROOT, "%.2f", b.runs * (double) s.ballsPerOver / b.balls))));
                    }
                }
            }
            out.add(Json.obj("id", label.get("id"), "name", Json.str(label, "title"), "initials", Json.str(label, "initials"),
                    "logo", Json.str(label, "logo"), "players", players));
        }
        return out;
    }

    /** Each side's biggest stand (BestPartnershipParent with PartnershipObj). */
    private static JsonArray partnerships(JsonObject match, List<Side> sides) {
        JsonArray out = new JsonArray();
        for (Side side : sides) {
            Scoring.State s = side.s;
            JsonObject best = null;
            int start = 0, order = 0, runsBefore = 0;
            for (int i = 0; i < s.balls.size(); i++) {
                JsonObject b = s.balls.get(i);
                if (Json.integer(b, 0, "isOut") != 1 && i != s.balls.size() - 1) continue;
                List<JsonObject> stand = s.balls.subList(start, i + 1);
                JsonObject p = stand(match, s, stand, order, runsBefore);
                if (best == null || Json.integer(p, 0, "runs") > Json.integer(best, 0, "runs")) best = p;
                for (JsonObject x : stand) runsBefore += Json.integer(x, 0, "runs");
                start = i + 1;
                order++;
            }
            if (best != null) out.add(Json.obj("partnership", best));
        }
        return out;
    }

    private static JsonObject stand(JsonObject match, Scoring.State s, List<JsonObject> balls, int order, int runsBefore) {
        int runs = 0, legal = 0, fours = 0, sixes = 0, dots = 0, twos = 0, extraRuns = 0, extraBalls = 0;
        Map<Integer, int[]> each = new LinkedHashMap<>();
        for (JsonObject b : balls) {
            int bat = Json.integer(b, 0, "batRuns"), all = Json.integer(b, 0, "runs");
            runs += all;
            extraRuns += all - bat;
            int[] t = each.computeIfAbsent(Json.integer(b, 0, "batsman"), k -> new int[2]);
            t[0] += bat;
            if (Json.integer(b, 0, "isFine") == 1) {
                legal++;
                t[1]++;
            } else extraBalls++;
            if (all == 0) dots++;
            if (bat == 2) twos++;
            if (bat == 4 && Json.bool(b, "boundary")) fours++;
            if (bat == 6) sixes++;
        }
        JsonArray players = new JsonArray();
        for (Map.Entry<Integer, int[]> e : each.entrySet()) {
            JsonObject p = Scoring.player(match, s.battingTeam, e.getKey());
            players.add(Json.obj("name", Json.str(p, "name"), "photo", Json.str(p, "avatar"), "runs", e.getValue()[0], "balls", e.getValue()[1]));
        }
        String first = Json.str(balls.get(0), "ballwithOver"), last = Json.str(balls.get(balls.size() - 1), "ballwithOver");
        return Json.obj("runs", runs, "startedRuns", runsBefore, "endedRuns", runsBefore + runs, "balls", legal,
                "startedOver", Double.parseDouble(first), "endedOver", Double.parseDouble(last), "fours", fours, "twos", twos,
                "dots", dots, "extraBalls", extraBalls, "extraRuns", extraRuns, "sixes", sixes, "order", order, "players", players);
    }
}
