// Stand-in backend (test sources): a match's squads: each team's players to choose from, with the
// squad declared so far marked, and the declaration itself (players, captain, wicket keeper, substitutes,
// batting order, jersey numbers). The declared squad becomes the team's "players" in the match row
// (Matches), which the toss and scoring screens read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Squads implements Endpoints {

    @Override
    public void register(Router r) {
        r.get("matches/{match_id}/teams/{team_id}/players", this::choices);
        r.post("matches/match-center/{match_id}/players", this::declare);
    }

    /** The side of the match that is this team ("firstTeam" or "secondTeam"); 404 when neither. */
    private static JsonObject side(JsonObject match, int teamId) {
        for (String key : new String[]{"firstTeam", "secondTeam"})
            if (match.has(key) && Json.integer(match.getAsJsonObject(key), 0, "id") == teamId) return match.getAsJsonObject(key);
        throw ApiError.notFound("Team in this match");
    }

    /** SquadListParentResponse: every player of the team, as TeamSquad rows; a declared squad's players selected, in batting order. */
    private Object choices(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        int teamId = r.varInt("team_id");
        JsonObject side = side(match, teamId);
        Map<Integer, JsonObject> declared = new HashMap<>();
        if (Json.bool(side, "squadDeclared"))
            for (JsonObject p : Json.objects(side.get("players"))) declared.put(Json.integer(p, 0, "id"), p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Teams.squadOf(r.store(), teamId)) {
            int id = Json.integer(p, 0, "id");
            JsonObject d = declared.get(id);
            JsonObject row = Json.obj("id", id, "name", Json.str(p, "name"), "photo", Json.str(p, "photo"), "intials", Json.str(p, "initials"),
                    "slug", Json.str(p, "slug"), "uuid", Json.str(p, "uuid"), "subTitle", Json.str(p, "subTitle"),
                    "jersey_number", Json.str(d != null ? d : p, "jersey_number"), "selected", d != null,
                    "isCaptain", d != null && Json.integer(d, 0, "isCaptain") == 1, "isWicketKeeper", d != null && Json.integer(d, 0, "isWicketKeeper") == 1,
                    "isSubstitute", d != null && Json.bool(d, "isSubstitute"), "battingOrder", d == null ? 0 : Json.integer(d, 0, "battingOrder"));
            rows.add(row);
        }
        rows.sort((a, b) -> Integer.compare(order(a), order(b)));
        return Json.page(rows, r);
    }

    private static int order(JsonObject row) {
        return Json.bool(row, "selected") ? Json.integer(row, 0, "battingOrder") : Integer.MAX_VALUE;
    }

    /** addSquadInTeam {team_id, players: [SquadModel]}: the team's squad for this match. */
    private Object declare(Req r) {
        JsonObject user = r.user();
        JsonObject match = r.table("matches").find(r.var("match_id"));
        if (Json.integer(match, 0, "created_by") != user.get("id").getAsInt())
            throw ApiError.forbidden("Only the match's manager can declare its squads");
        int teamId = Json.integer(r.body(), 0, "team_id");
        JsonObject side = side(match, teamId);
        List<JsonObject> chosen = Json.objects(r.body().get("players"));
        if (chosen.isEmpty()) throw ApiError.invalid("Select the players of the squad");
        int captains = 0, keepers = 0;
        JsonArray squad = new JsonArray();
        for (JsonObject c : chosen) {
            int id = Json.integer(c, 0, "id");
            JsonObject link = r.table("team_players").first(tp -> Json.integer(tp, 0, "team_id") == teamId && Json.integer(tp, 0, "player_id") == id);
            if (link == null) throw ApiError.invalid(Json.str(c, "name") + " is not in this team");
            boolean substitute = Json.bool(c, "substitute");
            boolean captain = !substitute && Json.bool(c, "captain"), keeper = !substitute && Json.bool(c, "wicketKeeper");
            if (captain) captains++;
            if (keeper) keepers++;
            JsonObject p = Json.copy(r.table("players").find(id));
            p.addProperty("isCaptain", captain ? 1 : 0);
            p.addProperty("isWicketKeeper", keeper ? 1 : 0);
            p.addProperty("isSubstitute", substitute);
            p.addProperty("battingOrder", Json.integer(c, 0, "battingOrder"));
            if (Json.str(c, "jersey_number") != null) p.addProperty("jersey_number", Json.str(c, "jersey_number"));
            squad.add(p);
        }
        if (captains != 1) throw ApiError.invalid("Select one captain");
        if (keepers != 1) throw ApiError.invalid("Select one wicket keeper");
        side.add("players", squad);
        side.addProperty("playerCount", squad.size());
        side.addProperty("squadDeclared", true);
        return Json.ack("The squad of " + Json.str(side, "title") + " has been saved");
    }
}
