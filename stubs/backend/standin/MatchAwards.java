// Stand-in backend (test sources): a match's player of the match, chosen from the global match menu:
//   GET  matches/{match_id}/top-performers/recommendation  both sides' squads, best performers first
//        ([ManOfTheMatch {name, logo, players [Player + team]}], from the scored innings); under /v1/ (the
//        scoring screen's end of match) one ManOfTheMatch: the winner, the result and both squads
//   POST matches/{match_id}/awards                         {award_id, team_id, player_id}: stored in match_awards
//   GET  matches/{match_id}/player-of-the-match            the chosen player
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MatchAwards implements Endpoints {
    @Override
    public void register(Router r) {
        r.get("matches/{match_id}/top-performers/recommendation", this::recommendation);
        r.post("matches/{match_id}/awards", this::award);
        r.get("matches/{match_id}/player-of-the-match", this::playerOfTheMatch);
    }

    private Object recommendation(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        Map<Integer, CompetitionInsights.Line> lines = CompetitionInsights.lines(r, List.of(match));
        JsonArray sides = new JsonArray();
        for (String side : new String[]{"firstTeam", "secondTeam"}) {
            JsonObject team = match.getAsJsonObject(side);
            List<JsonObject> players = squad(team);
            players.sort((a, b) -> points(lines, b) - points(lines, a));
            JsonArray list = new JsonArray();
            for (JsonObject p : players) list.add(p);
            sides.add(Json.obj("name", Json.str(team, "title"), "logo", Json.str(team, "logo"), "players", list));
        }
        if (!"v1".equals(r.version)) return sides;
        JsonObject result = match.has("matchResult") && match.get("matchResult").isJsonObject() ? match.getAsJsonObject("matchResult") : new JsonObject();
        JsonObject winner = Json.integer(result, 0, "winning_team") == Scoring.teamId(match, "secondTeam") ? match.getAsJsonObject("secondTeam") : match.getAsJsonObject("firstTeam");
        List<JsonObject> players = new ArrayList<>();
        for (String side : new String[]{"firstTeam", "secondTeam"}) players.addAll(squad(match.getAsJsonObject(side)));
        players.sort((a, b) -> points(lines, b) - points(lines, a));
        JsonArray all = new JsonArray();
        for (JsonObject p : players) all.add(p);
        return Json.obj("name", Json.str(winner, "title"), "logo", Json.str(winner, "logo"), "resultDescription", Json.str(result, "description"), "players", all);
    }

    private Object award(Req r) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonObject b = r.body();
        int playerId = Json.integer(b, 0, "player_id"), teamId = Json.integer(b, 0, "team_id");
        JsonObject player = null;
        for (String side : new String[]{"firstTeam", "secondTeam"})
            for (JsonObject p : squad(match.getAsJsonObject(side)))
                if (Json.integer(p, 0, "id") == playerId && Json.integer(p.getAsJsonObject("team"), 0, "id") == teamId) player = p;
        if (player == null) throw ApiError.invalid("The player did not play this match for that team");
        int matchId = match.get("id").getAsInt(), awardId = Json.integer(b, 0, "award_id");
        r.table("match_awards").removeIf(a -> Json.integer(a, 0, "match_id") == matchId && Json.integer(a, 0, "award_id") == awardId);
        r.table("match_awards").insert(Json.obj("match_id", matchId, "award_id", awardId, "team_id", teamId,
                "player_id", playerId, "created_by", me.get("id")));
        match.addProperty("playerOfTheMatch", true);
        match.add("player_of_the_match", player.deepCopy());
        return Json.ack(Json.str(player, "name") + " is the player of the match");
    }

    private Object playerOfTheMatch(Req r) {
        JsonObject match = r.table("matches").find(r.var("match_id"));
        JsonElement p = match.get("player_of_the_match");
        if (p == null || !p.isJsonObject()) throw ApiError.notFound("Player of the match");
        return p;
    }

    /** The side's match squad, each player with its team. */
    private static List<JsonObject> squad(JsonObject team) {
        List<JsonObject> out = new ArrayList<>();
        if (team == null || !team.has("players") || !team.get("players").isJsonArray()) return out;
        for (JsonObject p : Json.objects(team.get("players"))) {
            JsonObject copy = p.deepCopy();
            copy.add("team", Json.obj("id", team.get("id"), "title", Json.str(team, "title")));
            out.add(copy);
        }
        return out;
    }

    private static int points(Map<Integer, CompetitionInsights.Line> lines, JsonObject player) {
        CompetitionInsights.Line l = lines.get(Json.integer(player, 0, "id"));
        return l == null ? 0 : l.total();
    }
}
