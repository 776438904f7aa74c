// Stand-in backend (test sources): a draw's point table, worked out from the results of its matches:
// per round, each team of the round with matches played, won, lost, tied or drawn, points (2 a win, 1 a
// tie or draw) and net run rate from the scored innings (Scoring); and the draw's top players (most
// runs, wickets, sixes, fours) from the same innings. Teams come from competition_teams, matches from
// "matches" (tournament_id, draw_id, round_id, matchResult), players from "players".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class CompetitionStats implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("competitions/{uid}/draws/{draw_id}/point-table", this::pointTable);
        r.post("competitions/{uid}/draws/{draw_id}/top-players", this::topPlayers);
        r.post("competitions/{id}/matches", this::matches);
    }

    /**
     * The competition's matches (PublicMatches, paged), narrowed as the body asks: match_status
     * schedules | in-progress | completed | all, draw {id, rounds [ids]} (0 or absent = every draw) and
     * team_id [ids] (a match of any of them; empty or absent = every team).
     */
    private Object matches(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("id"));
        int cid = c.get("id").getAsInt();
        JsonObject b = r.body();
        JsonObject draw = b.has("draw") && b.get("draw").isJsonObject() ? b.getAsJsonObject("draw") : new JsonObject();
        int drawId = Json.integer(draw, 0, "id");
        List<Integer> rounds = new ArrayList<>();
        for (JsonObject round : Json.objects(draw.get("rounds"))) rounds.add(Json.integer(round, 0, "id"));
        if (draw.has("rounds") && draw.get("rounds").isJsonArray())
            for (com.google.gson.JsonElement e : draw.getAsJsonArray("rounds")) if (e.isJsonPrimitive()) rounds.add(e.getAsInt());
        List<Integer> teams = new ArrayList<>();
        if (b.has("team_id") && b.get("team_id").isJsonArray())
            for (com.google.gson.JsonElement e : b.getAsJsonArray("team_id")) teams.add(e.getAsInt());
        String status = Json.str(b, "match_status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.table("matches").where(m -> Json.integer(m, 0, "tournament_id") == cid)) {
            if (drawId != 0 && Json.integer(m, 0, "draw_id") != drawId) continue;
            if (!rounds.isEmpty() && !rounds.contains(Json.integer(m, 0, "round_id"))) continue;
            if (!teams.isEmpty() && !teams.contains(Scoring.teamId(m, "firstTeam")) && !teams.contains(Scoring.teamId(m, "secondTeam"))) continue;
            if (status != null && !status.isEmpty() && !Matches.inList(m, status)) continue;
            out.add(MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        }
        return Json.page(out, r);
    }

    private static final java.util.Map<String, String> TITLES = java.util.Map.of("runs", "Runs", "wickets", "Wickets", "sixes", "Sixes", "fours", "Fours");

    /** Per kind (runs, wickets, sixes, fours) the five players with the most, over the draw's scored innings. */
    private Object topPlayers(Req r) {
        JsonObject c = Competitions.find(r, r.var("uid"));
        int cid = c.get("id").getAsInt(), drawId = r.varInt("draw_id");
        java.util.Map<String, java.util.Map<Integer, Integer>> totals = new java.util.LinkedHashMap<>();
        for (String kind : new String[]{"runs", "wickets", "sixes", "fours"}) totals.put(kind, new java.util.HashMap<>());
        java.util.Map<Integer, Integer> teams = new java.util.HashMap<>();
        for (JsonObject m : r.table("matches").where(m -> Json.integer(m, 0, "tournament_id") == cid
                && (drawId == 0 || Json.integer(m, 0, "draw_id") == drawId))) {
            for (JsonObject inning : Scoring.innings(r.store(), m)) {
                Scoring.State s = Scoring.play(m, inning);
                for (Scoring.Bat b : s.batters.values()) {
                    teams.put(b.id, s.battingTeam);
                    totals.get("runs").merge(b.id, b.runs, Integer::sum);
                    totals.get("sixes").merge(b.id, b.sixes, Integer::sum);
                    totals.get("fours").merge(b.id, b.fours, Integer::sum);
                }
                for (Scoring.Bowl b : s.bowlers.values()) {
                    teams.put(b.id, s.bowlingTeam);
                    totals.get("wickets").merge(b.id, b.wickets, Integer::sum);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, java.util.Map<Integer, Integer>> kind : totals.entrySet()) {
            List<java.util.Map.Entry<Integer, Integer>> best = new ArrayList<>(kind.getValue().entrySet());
            best.removeIf(e -> e.getValue() <= 0);
            best.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray players = new JsonArray();
            for (java.util.Map.Entry<Integer, Integer> e : best.subList(0, Math.min(5, best.size()))) {
                JsonObject p = r.table("players").get(e.getKey());
                String name = p == null ? null : Json.str(p, "name");
                JsonObject team = teams.containsKey(e.getKey()) ? r.table("teams").get(teams.get(e.getKey())) : null;
                // BattingDatum: the card shows avatar, team logo, short name and "value title"
                players.add(Json.obj("id", e.getKey(), "uuid", p == null ? null : Json.str(p, "uuid"), "slug", p == null ? null : Json.str(p, "slug"),
                        "name", name, "shortName", name, "avatar", p == null ? null : Json.str(p, "photo", "avatar"),
                        "team", team == null ? null : Json.obj("id", team.get("id"), "title", Json.str(team, "title", "name"), "logo", Json.str(team, "logo")),
                        "rank", Json.obj("title", TITLES.get(kind.getKey()), "value", String.valueOf(e.getValue()))));
            }
            out.add(Json.obj("type", kind.getKey(), "players", players));
        }
        return out;
    }

    private Object pointTable(Req r) {
        JsonObject c = Competitions.find(r, r.var("uid"));
        int cid = c.get("id").getAsInt();
        JsonObject draw = r.table("draws").find(r.var("draw_id"));
        int drawId = draw.get("id").getAsInt();
        List<JsonObject> rounds = CompetitionDraws.roundsOf(r, drawId);
        if (rounds.isEmpty()) rounds = List.of(Json.obj("id", 0, "title", Json.str(draw, "name")));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject round : rounds) {
            int roundId = round.get("id").getAsInt();
            List<JsonObject> matches = r.table("matches").where(m -> Json.integer(m, 0, "tournament_id") == cid
                    && Json.integer(m, 0, "draw_id") == drawId && (roundId == 0 || Json.integer(m, 0, "round_id") == roundId));
            List<JsonObject> teams = new ArrayList<>();
            for (JsonObject link : r.table("competition_teams").where(t -> Json.integer(t, 0, "competition_id") == cid
                    && Json.integer(t, 0, "draw_id") == drawId && (roundId == 0 || inRound(t, roundId)))) {
                JsonObject team = r.table("teams").get(Json.integer(link, 0, "team_id"));
                if (team != null) teams.add(row(r, team, matches, drawId, roundId));
            }
            teams.sort(Comparator.comparingInt((JsonObject t) -> -Json.integer(t, 0, "points"))
                    .thenComparing(t -> -Double.parseDouble(Json.str(t, "runRate"))));
            groups.add(Json.obj("draw_id", drawId, "round_id", roundId, "round_title", Json.str(round, "title"),
                    "draw_name", Json.str(draw, "name"), "matches", String.valueOf(matches.size()), "teams", Json.arr(teams)));
        }
        return Json.page(groups, r);
    }

    /** A team belongs to a round when its rounds list names it, or when it names no rounds at all. */
    private static boolean inRound(JsonObject link, int roundId) {
        List<JsonObject> rounds = Json.objects(link.get("rounds"));
        if (rounds.isEmpty()) return true;
        for (JsonObject r : rounds) if (Json.integer(r, 0, "id", "round_id") == roundId) return true;
        return false;
    }

    private static JsonObject row(Req r, JsonObject team, List<JsonObject> matches, int drawId, int roundId) {
        int id = team.get("id").getAsInt();
        int played = 0, won = 0, lost = 0, drawn = 0, runsFor = 0, ballsFor = 0, runsAgainst = 0, ballsAgainst = 0, perOver = 6;
        JsonArray ids = new JsonArray(), played_ = new JsonArray();
        for (JsonObject m : matches) {
            int a = Scoring.teamId(m, "firstTeam"), b = Scoring.teamId(m, "secondTeam");
            if (a != id && b != id) continue;
            ids.add(Json.str(m, "uuid"));
            if (!m.has("matchResult") || !m.get("matchResult").isJsonObject()) continue;
            JsonObject result = m.getAsJsonObject("matchResult");
            played++;
            int winner = Json.integer(result, 0, "winning_team");
            String kind = Json.str(result, "result");
            if ("Tie".equals(kind) || "Draw".equals(kind) || winner == 0) drawn++;
            else if (winner == id) won++;
            else lost++;
            int[] own = new int[2], other = new int[2];
            for (JsonObject inning : Scoring.innings(r.store(), m)) {
                Scoring.State s = Scoring.play(m, inning);
                perOver = s.ballsPerOver;
                // A side bowled out is counted as having faced its full overs, as net run rate does.
                int balls = s.wickets >= s.allOutAt ? s.overLimit * s.ballsPerOver : s.legalBalls;
                if (s.battingTeam == id) {
                    runsFor += s.runs;
                    ballsFor += balls;
                    own[0] += s.runs;
                    own[1] += balls;
                } else if (s.bowlingTeam == id) {
                    runsAgainst += s.runs;
                    ballsAgainst += balls;
                    other[0] += s.runs;
                    other[1] += balls;
                }
            }
            // One MatchModel per played match: this team's side ("for") and the opponent's ("against").
            int opponent = a == id ? b : a;
            String description = Json.str(result, "description");
            played_.add(Json.obj("for", side(m, id, own, perOver, description, winner), "against", side(m, opponent, other, perOver, description, winner)));
        }
        double nrr = (ballsFor == 0 ? 0 : runsFor * (double) perOver / ballsFor) - (ballsAgainst == 0 ? 0 : runsAgainst * (double) perOver / ballsAgainst);
        int points = won * 2 + drawn;
        JsonArray summary = new JsonArray();
        summary.add(Json.obj("key", "W", "value", String.valueOf(won), "title", "Won"));
        summary.add(Json.obj("key", "L", "value", String.valueOf(lost), "title", "Lost"));
        return Json.obj("team_id", id, "title", Json.str(team, "title", "name"), "logo", Json.str(team, "logo"),
                "slug", Json.str(team, "slug"), "matches", played_, "totalMatches", played,
                "won", String.valueOf(won), "lost", String.valueOf(lost), "draw", String.valueOf(drawn), "points", points,
                "runRate", String.format(Locale.ROOT, "%.3f", nrr), "matchIds", ids, "pointSummary", summary,
                "for", Json.obj("runs", runsFor, "overs", oversText(ballsFor, perOver), "runRate", rate(runsFor, ballsFor, perOver)),
                "against", Json.obj("runs", runsAgainst, "overs", oversText(ballsAgainst, perOver), "runRate", rate(runsAgainst, ballsAgainst, perOver)));
    }

    private static String rate(int runs, int balls, int perOver) {
        return String.format(Locale.ROOT, "%.2f", balls == 0 ? 0 : runs * (double) perOver / balls);
    }

    /** One side of a played match as the app's ForOwnModel / AgainstModel reads it. */
    private static JsonObject side(JsonObject match, int teamId, int[] runsBalls, int perOver, String description, int winner) {
        JsonObject t = Scoring.team(match, teamId);
        return Json.obj("title", Json.str(t, "title"), "logo", Json.str(t, "logo"), "initials", Json.str(t, "initials"),
                "slug", Json.str(t, "slug"), "match_id", Json.integer(match, 0, "id"), "runs", runsBalls[0], "balls", runsBalls[1],
                "ballsPerOver", perOver, "overFaced", Double.parseDouble(oversText(runsBalls[1], perOver)),
                "overs", Double.parseDouble(oversText(runsBalls[1], perOver)), "runRate", rate(runsBalls[0], runsBalls[1], perOver),
                "description", description, "winning_team", winner);
    }

    private static String oversText(int balls, int perOver) {
        return balls / perOver + "." + balls % perOver;
    }
}
