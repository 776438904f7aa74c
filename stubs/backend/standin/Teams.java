// Stand-in backend (test sources): teams: create, edit, delete, detail, the platform and "my" lists with
// their filters, and a team's squad (add, remove, roles).
// Tables: teams (the app's TeamModel keys), team_players {team_id, player_id, role_id, jersey_number}.
// Membership read from other groups' tables: club_teams {club_id, team_id}, association_teams
// {association_id, team_id}, competition_teams {competition_id, team_id} (a team's own club_id counts too).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Teams implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("teams", this::create);
        r.post("teams/{id}", this::update);
        r.get("teams/{id}", this::detail);
        r.delete("teams/{id}", this::delete);
        r.post("teams/filters", req -> list(req, false));
        r.post("user/teams/filter", req -> list(req, true));
        r.get("players/my-teams", this::playerTeams);
        r.get("teams/{team_id}/players", this::squad);
        r.post("teams/{team_id}/players", this::addPlayers);
        r.delete("teams/{team_id}/player/{player_id}", this::removePlayer);
        r.post("teams/{team_id}/player/{player_id}/assign-role", this::assignRole);
    }

    // ---- create / edit / delete -------------------------------------------------------------

    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (Json.str(b, "title") == null || Json.str(b, "title").trim().isEmpty())
            throw ApiError.invalid("The title field is required");
        JsonObject team = new JsonObject();
        team.add("owners", Json.arr(List.of(user.get("id"))));
        team.add("owner_id", user.get("id"));
        team.addProperty("playerCount", 0);
        team.addProperty("followerCount", 0);
        team.addProperty("visitCount", 0);
        team.addProperty("isVerified", 0);
        apply(r.store(), team, b);
        r.table("teams").insert(team);
        r.status(201);
        return team;
    }

    private Object update(Req r) {
        JsonObject user = r.user();
        JsonObject team = r.table("teams").find(r.var("id"));
        if (!isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can edit it");
        apply(r.store(), team, r.body());
        team.addProperty("updated_at", Store.now());
        return team;
    }

    /** The CreateTeamObject body onto a team row (TeamModel keys). */
    private static void apply(Store store, JsonObject team, JsonObject b) {
        for (String k : new String[]{"title", "slogan", "initials", "displayTitle"})
            if (b.has(k) && !b.get(k).isJsonNull()) team.add(k, b.get(k));
        if (b.has("contact_person")) team.add("contact_person", b.get("contact_person"));
        for (String k : new String[]{"isOfficial", "status", "club_id"})
            team.addProperty(k, Json.integer(b, 0, k));
        int typeId = Json.integer(b, 0, "type_id");
        team.addProperty("type_id", typeId);
        JsonObject type = store.table("team_types").get(typeId);
        team.add("type", type == null ? null : Json.obj("id", typeId, "title", Json.str(type, "title")));
        JsonElement file = b.get("fileModel");
        if (file != null && file.isJsonObject() && Json.str(file.getAsJsonObject(), "url") != null)
            team.addProperty("logo", Json.str(file.getAsJsonObject(), "url"));
        JsonElement loc = b.get("location");
        if (loc != null && loc.isJsonObject()) {
            JsonObject l = loc.getAsJsonObject();
            team.add("pinLocation", l);
            team.addProperty("location", Json.str(l, "fullText"));
            team.addProperty("lat", Json.str(l, "lat"));
            team.addProperty("lon", Json.str(l, "lon"));
            team.addProperty("state", Json.str(l, "state"));
            team.addProperty("post_code", Json.str(l, "postal_code"));
            String cityName = Json.str(l, "city");
            JsonObject city = cityName == null ? null : cityByName(store, cityName);
            if (city != null) {
                team.addProperty("city_id", Json.integer(city, 0, "id"));
                team.add("city", Json.obj("id", city.get("id"), "name", city.get("name")));
                JsonObject country = store.table("countries").get(Json.integer(city, 0, "country_id"));
                if (country != null) {
                    team.add("country_id", country.get("id"));
                    team.add("country", Json.obj("id", country.get("id"), "name", country.get("name"), "code", country.get("code")));
                }
            }
        }
    }

    private static JsonObject cityByName(Store store, String name) {
        for (JsonObject country : store.table("countries").all())
            for (JsonObject c : Json.objects(country.get("cities")))
                if (name.equalsIgnoreCase(Json.str(c, "name"))) return c;
        return null;
    }

    private Object delete(Req r) {
        JsonObject user = r.user();
        JsonObject team = r.table("teams").find(r.var("id"));
        if (!isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can delete it");
        int id = Json.integer(team, 0, "id");
        r.table("teams").delete(id);
        r.table("team_players").removeIf(tp -> Json.integer(tp, 0, "team_id") == id);
        return Json.ack("The team has been deleted");
    }

    static boolean isAdmin(JsonObject team, JsonObject user) {
        if (user == null) return false;
        for (JsonElement o : owners(team)) if (o.getAsInt() == user.get("id").getAsInt()) return true;
        return false;
    }

    private static JsonArray owners(JsonObject team) {
        JsonElement o = team.get("owners");
        return o != null && o.isJsonArray() ? o.getAsJsonArray() : new JsonArray();
    }

    // ---- detail -------------------------------------------------------------------------------

    private Object detail(Req r) {
        JsonObject team = r.table("teams").find(r.var("id"));
        JsonObject user = r.optUser();
        team.addProperty("visitCount", Json.integer(team, 0, "visitCount") + 1);
        JsonObject out = view(r.store(), team, user);
        JsonObject summary = Stats.teamSummary(r.store(), Json.integer(team, 0, "id"), Stats.filter(r));
        if (summary != null) out.add("summary", summary);
        if ("true".equalsIgnoreCase(r.query("meta"))) {
            out.add("metaDetails", Json.obj("title", Json.str(team, "title"), "description", Json.str(team, "slogan"),
                    "image", Json.str(team, "logo"), "uri", r.origin() + "/teams/" + Json.str(team, "slug")));
        }
        return out;
    }

    /** A team as the app reads it: the row plus what is counted or depends on the viewer. */
    static JsonObject view(Store store, JsonObject team, JsonObject viewer) {
        JsonObject out = team.deepCopy();
        int id = Json.integer(team, 0, "id");
        out.addProperty("playerCount", store.table("team_players").where(tp -> Json.integer(tp, 0, "team_id") == id).size());
        out.addProperty("subTitle", Json.str(team, "location"));
        if (viewer != null) {
            int uid = viewer.get("id").getAsInt();
            out.addProperty("followed", store.table("follows").first(f -> "team".equals(Json.str(f, "type"))
                    && Json.integer(f, 0, "entity_id") == id && Json.integer(f, 0, "user_id") == uid) != null);
        }
        return out;
    }

    // ---- lists --------------------------------------------------------------------------------

    private Object list(Req r, boolean mine) {
        JsonObject user = mine ? r.user() : r.optUser();
        JsonObject f = r.body();
        String keywords = Json.str(f, "keywords");
        String name = Json.str(f, "name");
        String location = Json.str(f, "location");
        int countryId = Json.integer(f, 0, "country_id");
        int clubId = Json.integer(f, 0, "club_id");
        int typeId = Json.integer(f, 0, "type_id");
        List<Integer> cities = new ArrayList<>();
        for (JsonObject c : Json.objects(f.get("cities"))) cities.add(Json.integer(c, 0, "id"));
        boolean playing = "playing".equalsIgnoreCase(Json.str(f, "role"));
        Store store = r.store();
        int inClub = r.queryBool("inClub") ? r.queryInt("in_club_id", 0) : 0;
        int inAssoc = r.queryBool("inAssociation") ? r.queryInt("association_id", 0) : 0;
        int inCompet = r.queryBool("inCompetition") ? r.queryInt("competition_id", 0) : 0;
        boolean onlyMembers = r.query("expand") != null && !r.query("expand").isEmpty();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>(r.table("teams").all());
        java.util.Collections.reverse(rows); // newest first
        for (JsonObject t : rows) {
            int id = Json.integer(t, 0, "id");
            if (mine && !(playing ? playsIn(store, user, id) : isAdmin(t, user) || playsIn(store, user, id))) continue;
            if (!Json.matches(t, keywords, "title", "initials", "displayTitle")) continue;
            if (!Json.matches(t, name, "title", "initials", "displayTitle")) continue;
            if (!Json.matches(t, location, "location")) continue;
            if (countryId > 0 && Json.integer(t, 0, "country_id") != countryId) continue;
            if (!cities.isEmpty() && !cities.contains(Json.integer(t, 0, "city_id"))) continue;
            if (typeId > 0 && Json.integer(t, 0, "type_id") != typeId) continue;
            if (clubId > 0 && !inClub(store, id, clubId, t)) continue;
            JsonObject v = view(store, t, user);
            if (inClub > 0) v.addProperty("inClub", inClub(store, id, inClub, t));
            if (inAssoc > 0) v.addProperty("inAssociation", member(store, "association_teams", "association_id", inAssoc, id));
            if (inCompet > 0) v.addProperty("inCompetition", member(store, "competition_teams", "competition_id", inCompet, id));
            if (onlyMembers && ((inClub > 0 && !Json.bool(v, "inClub")) || (inAssoc > 0 && !Json.bool(v, "inAssociation"))
                    || (inCompet > 0 && !Json.bool(v, "inCompetition")))) continue;
            out.add(v);
        }
        return Json.page(out, r);
    }

    private Object playerTeams(Req r) {
        JsonObject user = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.table("teams").all())
            if (playsIn(r.store(), user, Json.integer(t, 0, "id"))) out.add(view(r.store(), t, user));
        return Json.page(out, r);
    }

    static boolean inClub(Store store, int teamId, int clubId, JsonObject team) {
        return Json.integer(team, 0, "club_id") == clubId || member(store, "club_teams", "club_id", clubId, teamId);
    }

    private static boolean member(Store store, String table, String key, int ownerId, int teamId) {
        return store.table(table).first(x -> Json.integer(x, 0, key) == ownerId && Json.integer(x, 0, "team_id") == teamId) != null;
    }

    /** True when the user's own player profile is in the team's squad. */
    static boolean playsIn(Store store, JsonObject user, int teamId) {
        if (user == null) return false;
        int uid = user.get("id").getAsInt();
        return store.table("team_players").first(tp -> {
            if (Json.integer(tp, 0, "team_id") != teamId) return false;
            JsonObject p = store.table("players").get(Json.integer(tp, 0, "player_id"));
            return p != null && Json.integer(p, 0, "user_id") == uid;
        }) != null;
    }

    // ---- squad ----------------------------------------------------------------------------------

    /** The team's players (Player keys) with their place in this team. */
    static List<JsonObject> squadOf(Store store, int teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tp : store.table("team_players").where(x -> Json.integer(x, 0, "team_id") == teamId)) {
            JsonObject p = store.table("players").get(Json.integer(tp, 0, "player_id"));
            if (p == null) continue;
            out.add(inTeam(store, p, tp));
        }
        return out;
    }

    static JsonObject inTeam(Store store, JsonObject player, JsonObject tp) {
        JsonObject v = player.deepCopy();
        int role = Json.integer(tp, 0, "role_id");
        JsonObject r = store.table("player_roles").get(role);
        v.add("role", r);
        v.addProperty("isCaptain", role == 1 || role == 4 ? 1 : 0);
        v.addProperty("isWicketKeeper", role == 3 || role == 4 ? 1 : 0);
        v.addProperty("team_role", r == null ? null : Json.str(r, "code"));
        if (tp.has("jersey_number")) v.add("jersey_number", tp.get("jersey_number"));
        v.addProperty("inTeam", true);
        return v;
    }

    private Object squad(Req r) {
        JsonObject team = r.table("teams").find(r.var("team_id"));
        String keywords = r.query("keywords") != null ? r.query("keywords") : r.query("search");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : squadOf(r.store(), Json.integer(team, 0, "id")))
            if (Json.matches(p, keywords, "name", "displayName", "shortName")) out.add(p);
        return Json.page(out, r);
    }

    private Object addPlayers(Req r) {
        JsonObject user = r.user();
        JsonObject team = r.table("teams").find(r.var("team_id"));
        if (!isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can add players");
        int teamId = Json.integer(team, 0, "id");
        for (JsonObject pid : Json.objects(r.body().get("players"))) {
            int playerId = Json.integer(pid, 0, "player_id");
            JsonObject player = r.table("players").find(playerId);
            if (r.table("team_players").first(tp -> Json.integer(tp, 0, "team_id") == teamId && Json.integer(tp, 0, "player_id") == playerId) == null) {
                r.table("team_players").insert(Json.obj("team_id", teamId, "player_id", playerId, "role_id", 0));
                teamIds(player).add(teamId);
            }
        }
        JsonObject out = view(r.store(), team, user);
        out.add("players", Json.arr(squadOf(r.store(), teamId)));
        return out;
    }

    private Object removePlayer(Req r) {
        JsonObject user = r.user();
        JsonObject team = r.table("teams").find(r.var("team_id"));
        if (!isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can remove players");
        int teamId = Json.integer(team, 0, "id");
        int playerId = r.varInt("player_id");
        if (r.table("team_players").removeIf(tp -> Json.integer(tp, 0, "team_id") == teamId && Json.integer(tp, 0, "player_id") == playerId) == 0)
            throw ApiError.notFound("Player in team");
        JsonObject player = r.table("players").get(playerId);
        if (player != null) teamIds(player).remove(new com.google.gson.JsonPrimitive(teamId));
        return Json.ack("The player has been removed from the team");
    }

    /** The player's teamIds (Player.teamIds), created when missing. */
    static JsonArray teamIds(JsonObject player) {
        if (!(player.get("teamIds") instanceof JsonArray)) player.add("teamIds", new JsonArray());
        return player.getAsJsonArray("teamIds");
    }

    /** One captain and one wicket keeper per team: giving a role takes it from whoever had it. */
    private Object assignRole(Req r) {
        JsonObject user = r.user();
        JsonObject team = r.table("teams").find(r.var("team_id"));
        if (!isAdmin(team, user)) throw ApiError.forbidden("Only the team's admins can assign roles");
        int teamId = Json.integer(team, 0, "id");
        int playerId = r.varInt("player_id");
        int role = Json.integer(r.body(), 0, "role_id");
        if (role != 0 && r.table("player_roles").get(role) == null) throw ApiError.invalid("The selected role is invalid");
        JsonObject tp = r.table("team_players").first(x -> Json.integer(x, 0, "team_id") == teamId && Json.integer(x, 0, "player_id") == playerId);
        if (tp == null) throw ApiError.notFound("Player in team");
        boolean captain = role == 1 || role == 4, keeper = role == 3 || role == 4;
        for (JsonObject other : r.table("team_players").where(x -> Json.integer(x, 0, "team_id") == teamId && x != tp)) {
            int o = Json.integer(other, 0, "role_id");
            boolean oc = (o == 1 || o == 4) && !captain, ok = (o == 3 || o == 4) && !keeper, ov = o == 2 && role != 2;
            other.addProperty("role_id", oc && ok ? 4 : oc ? 1 : ok ? 3 : ov ? 2 : 0);
        }
        tp.addProperty("role_id", role);
        return inTeam(r.store(), r.table("players").find(playerId), tp);
    }
}
