// Stand-in backend (test sources): rule sets (match types): the platform's own (T20, One Day, T10) and the
// ones a user saves from the 4-step wizard; list with paging and create. Table: match_types (created_by:
// the user, absent for the platform's).
package standin;

import com.google.gson.JsonObject;

import java.util.List;

public final class MatchTypes implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("match/match-types/filter", this::list);
        r.post("match/match-types", this::create);
    }

    @Override
    public void seed(Server server) {
        Store.Table t = server.store().table("match_types");
        t.insert(ruleSet("T20", "Twenty overs a side", 20, 4));
        t.insert(ruleSet("One Day", "Fifty overs a side", 50, 10));
        t.insert(ruleSet("T10", "Ten overs a side", 10, 2));
    }

    private static JsonObject ruleSet(String name, String description, int overs, int maxBowling) {
        return Json.obj("name", name, "description", description, "status", 1, "playersPerTeam", 11, "minPlayersCount", 2,
                "firstInningOvers", overs, "secondInningOvers", overs, "ballsPerOver", 6, "maxOverBowling", maxBowling,
                "maxOverBatting", 0, "maxRunsBatting", 0, "wideValue", 1, "reBallWide", 1, "noBallValue", 1, "reNoBall", 1,
                "wicketValue", 0, "wicketDismissal", 1, "freeHitIndicator", 1, "lastManStand", 0, "allowReBatting", 0,
                "lastManBatting", false);
    }

    /** The rule sets a user may use: the platform's and their own (only the platform's without a login). */
    static List<JsonObject> visible(Req r, JsonObject user) {
        int uid = user == null ? -1 : user.get("id").getAsInt();
        return r.table("match_types").where(t -> !t.has("created_by") || Json.integer(t, -1, "created_by") == uid);
    }

    private Object list(Req r) {
        JsonObject f = r.body();
        List<JsonObject> rows = visible(r, r.optUser());
        rows.removeIf(t -> !Json.matches(t, Json.str(f, "name"), "name") || !Json.matches(t, Json.str(f, "description"), "description"));
        return Json.page(rows, r);
    }

    /** Saves a new rule set (a copy sends the id of the one copied: a new one is made all the same). */
    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body().deepCopy();
        b.remove("id");
        String name = Json.str(b, "name");
        if (name == null) throw ApiError.invalid("The name field is required");
        int players = Json.integer(b, 0, "playersPerTeam");
        if (players < 2 || players > 20) throw ApiError.invalid("Players per team must be between 2 and 20");
        if (Json.integer(b, 0, "firstInningOvers") <= 0) throw ApiError.invalid("Overs per innings must be more than 0");
        if (b.get("wicketTypes") == null || !b.get("wicketTypes").isJsonArray() || b.getAsJsonArray("wicketTypes").size() == 0)
            throw ApiError.invalid("Select at least one wicket type");
        int uid = user.get("id").getAsInt();
        if (r.table("match_types").first(t -> Json.integer(t, -1, "created_by") == uid && name.equalsIgnoreCase(Json.str(t, "name"))) != null)
            throw ApiError.conflict("You already have a rule set named " + name, "RuleSetExists");
        b.addProperty("created_by", uid);
        b.addProperty("status", 1);
        r.status(201);
        return r.table("match_types").insert(b);
    }
}
