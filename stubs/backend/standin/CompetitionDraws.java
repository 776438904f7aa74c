// Stand-in backend (test sources): a competition's draws (group/knockout structures) and their rounds:
// create, edit, delete, list, and reordering rounds. Tables: draws (competition_id, match_rule_id,
// match_level_id, ...), rounds (draw_id, title, roundNumber). A draw's teams are rows of
// competition_teams (competition_id, draw_id, team_id, round_id), its fixtures rows of fixtures (round_id).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class CompetitionDraws implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("competitions/{uuid}/draws", this::create);
        r.get("competitions/{Compete_id}/draws", this::list);
        r.patch("competitions/{uuid}/draws/{draw_id}", this::update);
        r.delete("competitions/{uuid}/draws/{draw_id}", this::delete);
        r.get("competitions/{competition_id}/draws/{draw_id}/rounds", this::rounds);
        r.post("competitions/{competition_id}/draws/{draw_id}/rounds", req -> saveRound(req, null));
        r.post("competitions/{competition_id}/draws/{draw_id}/rounds/{round_id}", req -> saveRound(req, req.var("round_id")));
        r.delete("competitions/{uuid}/draws/{draw_id}/rounds/{round_id}", this::deleteRound);
        r.patch("user/competitions/{competition_id}/draws/{draw_id}/rounds/bulk-update", this::reorder);
    }

    /**
     * A draw as the app's Draws reads it: its rule set and level by name, its rounds in order, its counts, its
     * season (its own, else its competition's season, if any) and its state from its dates, else its
     * competition's.
     */
    static JsonObject view(Req r, JsonObject d) {
        JsonObject v = d.deepCopy();
        JsonObject c = r.table("competitions").get(Json.integer(d, 0, "competition_id"));
        JsonObject season = c == null ? null : r.table("seasons").get(Json.integer(c, 0, "season_id"));
        JsonObject dates = c == null ? d : Json.obj("start_date", Json.str(d, "start_date") != null ? Json.str(d, "start_date") : Json.str(c, "start_date"),
                "end_date", Json.str(d, "end_date") != null ? Json.str(d, "end_date") : Json.str(c, "end_date"));
        if (Json.str(d, "season") == null && season != null) v.addProperty("season", Json.str(season, "title"));
        v.addProperty("status", Competitions.statusOf(dates));
        JsonObject rule = r.table("match_types").get(Json.integer(d, 0, "match_rule_id"));
        JsonObject level = r.table("match_levels").get(Json.integer(d, 0, "match_level_id"));
        v.add("matchRule", rule == null ? null : Json.obj("id", rule.get("id"), "name", Json.str(rule, "name")));
        v.add("matchLevel", level == null ? null : Json.obj("id", level.get("id"), "name", Json.str(level, "name")));
        v.add("matchSubLevel", v.get("matchLevel"));
        JsonArray rounds = new JsonArray();
        for (JsonObject round : roundsOf(r, d.get("id").getAsInt())) rounds.add(roundView(r, round));
        v.add("rounds", rounds);
        int id = d.get("id").getAsInt();
        v.addProperty("teamCount", r.table("competition_teams").where(t -> Json.integer(t, 0, "draw_id") == id).size());
        return v;
    }

    static List<JsonObject> roundsOf(Req r, int drawId) {
        List<JsonObject> rounds = r.table("rounds").where(x -> Json.integer(x, 0, "draw_id") == drawId);
        rounds.sort(Comparator.comparingInt(x -> Json.integer(x, 0, "roundNumber")));
        return rounds;
    }

    private static JsonObject roundView(Req r, JsonObject round) {
        JsonObject v = round.deepCopy();
        int id = round.get("id").getAsInt();
        v.addProperty("fixtureCount", r.table("fixtures").where(f -> Json.integer(f, 0, "round_id") == id).size());
        return v;
    }

    /** The draw a path names, checked to belong to the competition it names. */
    private static JsonObject draw(Req r, JsonObject competition, String drawKey) {
        JsonObject d = r.table("draws").find(drawKey);
        if (Json.integer(d, 0, "competition_id") != competition.get("id").getAsInt()) throw ApiError.notFound("Draw");
        return d;
    }

    private static void check(Req r, JsonObject b) {
        if (Json.str(b, "name") == null) throw ApiError.invalid("The name field is required");
        if (Json.str(b, "start_date") == null) throw ApiError.invalid("The start date field is required");
        if (r.table("match_types").get(Json.integer(b, 0, "match_rule_id")) == null)
            throw ApiError.invalid("The selected match rule is invalid");
    }

    private Object create(Req r) {
        JsonObject c = Competitions.owned(r, r.var("uuid"));
        JsonObject b = r.body().deepCopy();
        b.remove("id");
        check(r, b);
        b.addProperty("competition_id", c.get("id").getAsInt());
        r.status(201);
        return view(r, r.table("draws").insert(b));
    }

    private Object list(Req r) {
        JsonObject c = Competitions.find(r, r.var("Compete_id"));
        JsonArray out = new JsonArray();
        for (JsonObject d : r.table("draws").where(x -> Json.integer(x, 0, "competition_id") == c.get("id").getAsInt()))
            out.add(view(r, d));
        return out;
    }

    private Object update(Req r) {
        JsonObject c = Competitions.owned(r, r.var("uuid"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        JsonObject b = r.body().deepCopy();
        b.remove("id");
        b.remove("competition_id");
        check(r, Json.merge(d.deepCopy(), b));
        return view(r, Json.merge(d, b));
    }

    private Object delete(Req r) {
        JsonObject c = Competitions.owned(r, r.var("uuid"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        int id = d.get("id").getAsInt();
        r.table("rounds").removeIf(x -> Json.integer(x, 0, "draw_id") == id);
        r.table("competition_teams").removeIf(x -> Json.integer(x, 0, "draw_id") == id);
        r.table("draws").delete(id);
        return Json.ack("Draw deleted");
    }

    private Object rounds(Req r) {
        JsonObject c = Competitions.find(r, r.var("competition_id"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        List<JsonObject> views = new java.util.ArrayList<>();
        for (JsonObject round : roundsOf(r, d.get("id").getAsInt())) views.add(roundView(r, round));
        return Json.page(views, r);
    }

    /** Creates (roundId null) or renames/renumbers a round. A new round without a number goes last. */
    private Object saveRound(Req r, String roundId) {
        JsonObject c = Competitions.owned(r, r.var("competition_id"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        JsonObject b = r.body().deepCopy();
        if (Json.str(b, "title") == null) throw ApiError.invalid("The title field is required");
        int drawId = d.get("id").getAsInt();
        JsonObject fields = Json.obj("title", Json.str(b, "title"), "draw_id", drawId);
        if (b.has("roundNumber")) fields.addProperty("roundNumber", Json.integer(b, 0, "roundNumber"));
        if (roundId == null) {
            if (!fields.has("roundNumber")) fields.addProperty("roundNumber", roundsOf(r, drawId).size() + 1);
            r.status(201);
            return roundView(r, r.table("rounds").insert(fields));
        }
        JsonObject round = r.table("rounds").find(roundId);
        if (Json.integer(round, 0, "draw_id") != drawId) throw ApiError.notFound("Round");
        return roundView(r, Json.merge(round, fields));
    }

    private Object deleteRound(Req r) {
        JsonObject c = Competitions.owned(r, r.var("uuid"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        JsonObject round = r.table("rounds").find(r.var("round_id"));
        if (Json.integer(round, 0, "draw_id") != d.get("id").getAsInt()) throw ApiError.notFound("Round");
        int id = round.get("id").getAsInt();
        if (!r.table("fixtures").where(f -> Json.integer(f, 0, "round_id") == id).isEmpty())
            throw ApiError.invalid("This round has fixtures. Remove them first");
        r.table("rounds").delete(id);
        return Json.ack("Round deleted");
    }

    /** Takes the rounds in their new order; each gets the roundNumber sent (else its place in the list). */
    private Object reorder(Req r) {
        JsonObject c = Competitions.owned(r, r.var("competition_id"));
        JsonObject d = draw(r, c, r.var("draw_id"));
        int drawId = d.get("id").getAsInt(), place = 0;
        for (JsonObject sent : Json.objects(r.body().get("rounds"))) {
            JsonObject round = r.table("rounds").get(Json.integer(sent, 0, "id"));
            if (round == null || Json.integer(round, 0, "draw_id") != drawId) throw ApiError.invalid("A round does not belong to this draw");
            round.addProperty("roundNumber", Json.integer(sent, place, "roundNumber"));
            round.addProperty("sort_order", Json.integer(sent, place, "roundNumber"));
            place++;
        }
        return Json.ack("Rounds reordered");
    }
}
