// Stand-in backend (test sources): players: create, edit, delete, types, details (private and public
// page), the platform and "my" player lists with their filters, a person's own player and teams.
// Table players (the app's Player keys; owner_id = the account that created it, user_id = the account
// the player is, when known). Team membership is Teams' team_players, mirrored in each player's teamIds.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Players implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("players", this::create);
        r.patch("players/{player_id}", this::update);
        r.patch("players/{player_id}/update-types", this::updateTypes);
        r.delete("players/{player_id}", this::delete);
        r.get("players/{player_id}/player-details", req -> view(req.store(), player(req, req.var("player_id")), req.optUser()));
        r.get("players/{uid}/player-details/{slug}", this::publicDetails);
        r.get("players/{uid}/player-teams/{slug}", this::teamsOf);
        r.get("players/my-profile", this::myProfile);
        r.post("players/filter", req -> list(req, false));
        r.post("user/players/filter", req -> list(req, true));
        r.post("players/my-players", req -> list(req, true));
    }

    static JsonObject player(Req r, String key) {
        JsonObject p = r.table("players").get(key);
        if (p == null && key != null && key.matches("\\d+")) p = r.table("players").get(Integer.parseInt(key));
        if (p == null) throw ApiError.notFound("Player");
        return p;
    }

    // ---- create / edit / delete ---------------------------------------------------------------

    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (r.queryBool("upgrade")) return upgrade(r, user, b);
        String name = Json.str(b, "name");
        if (name == null || name.trim().isEmpty()) throw ApiError.invalid("The name field is required");
        String phone = Json.str(b, "phone_number");
        if (phone != null && !phone.trim().isEmpty()) {
            JsonObject same = r.table("players").first(p -> phone.equals(Json.str(p, "phone_number"))
                    && String.valueOf(Json.str(b, "country_code")).equals(String.valueOf(Json.str(p, "country_code"))));
            if (same != null) {
                r.status(409);
                JsonObject reply = view(r.store(), same, user);
                reply.addProperty("message", "A player with this phone number already exists");
                return reply;
            }
        }
        JsonObject p = new JsonObject();
        p.add("owner_id", user.get("id"));
        p.add("teamIds", new JsonArray());
        apply(r.store(), p, b);
        JsonObject account = phone == null ? null : Accounts.byPhone(r.store(), b);
        if (account != null) p.add("user_id", account.get("id"));
        r.table("players").insert(p);
        int clubId = Json.integer(b, 0, "club_id");
        if (clubId > 0) r.table("club_players").insert(Json.obj("club_id", clubId, "player_id", p.get("id")));
        r.status(201);
        return view(r.store(), p, user);
    }

    /** ?upgrade=true: the caller becomes a player: their own player (user_id = the caller) takes the form, and their "player" role is set. */
    private Object upgrade(Req r, JsonObject user, JsonObject b) {
        int uid = user.get("id").getAsInt();
        JsonObject p = r.table("players").first(x -> Json.integer(x, 0, "user_id") == uid);
        if (p == null) p = r.table("players").insert(Json.obj("name", Json.str(user, "name"), "owner_id", uid, "user_id", uid, "teamIds", new JsonArray()));
        apply(r.store(), p, b);
        Accounts.setPreference(user, "player", "Yes");
        return Json.ack("Your player profile is saved");
    }

    private Object update(Req r) {
        JsonObject user = r.user();
        JsonObject p = player(r, r.var("player_id"));
        if (!canEdit(r.store(), p, user)) throw ApiError.forbidden("Only the player's managers can edit it");
        apply(r.store(), p, r.body());
        p.addProperty("updated_at", Store.now());
        return view(r.store(), p, user);
    }

    private Object updateTypes(Req r) {
        JsonObject user = r.user();
        JsonObject p = player(r, r.var("player_id"));
        if (!canEdit(r.store(), p, user)) throw ApiError.forbidden("Only the player's managers can edit it");
        JsonObject b = r.body();
        for (String k : new String[]{"type_id", "batting_type", "bowling_type"})
            if (Json.integer(b, 0, k) > 0) p.addProperty(k, Json.integer(b, 0, k));
        types(r.store(), p);
        return view(r.store(), p, user);
    }

    private Object delete(Req r) {
        JsonObject user = r.user();
        JsonObject p = player(r, r.var("player_id"));
        if (!canEdit(r.store(), p, user)) throw ApiError.forbidden("Only the player's managers can delete it");
        int id = p.get("id").getAsInt();
        r.table("players").delete(id);
        r.table("team_players").removeIf(tp -> Json.integer(tp, 0, "player_id") == id);
        return Json.ack("The player has been deleted");
    }

    /** The owner, the player's own account, or an admin of a club or competition whose list holds the player. */
    static boolean canEdit(Store store, JsonObject p, JsonObject user) {
        int uid = user.get("id").getAsInt(), id = p.get("id").getAsInt();
        return Json.integer(p, 0, "owner_id") == uid || Json.integer(p, 0, "user_id") == uid
                || store.table("club_players").first(x -> Json.integer(x, 0, "player_id") == id
                        && Clubs.isAdmin(store, store.table("clubs").get(Json.integer(x, 0, "club_id")), user)) != null
                || store.table("competition_players").first(x -> Json.integer(x, 0, "player_id") == id
                        && Competitions.isAdmin(store.table("competitions").get(Json.integer(x, 0, "competition_id")), user)) != null;
    }

    /** The CreatePlayerObject body onto a player row (Player keys). */
    static void apply(Store store, JsonObject p, JsonObject b) {
        for (String k : new String[]{"name", "bio", "dob", "address", "phone_number", "country_code", "height", "weight",
                "birthPlace", "initials", "national_id", "displayName"})
            if (b.has(k) && !b.get(k).isJsonNull()) p.add(k, b.get(k));
        for (String k : new String[]{"type_id", "city_id", "country_id", "bowling_type", "batting_type", "isWicketKeeper"})
            if (b.has(k)) p.addProperty(k, Json.integer(b, 0, k));
        JsonElement file = b.get("fileModel");
        if (file != null && file.isJsonObject() && Json.str(file.getAsJsonObject(), "url") != null)
            p.addProperty("photo", Json.str(file.getAsJsonObject(), "url"));
        if (Json.str(p, "initials") == null && Json.str(p, "name") != null) p.addProperty("initials", initials(Json.str(p, "name")));
        p.addProperty("shortName", Json.str(p, "displayName") != null && !Json.str(p, "displayName").trim().isEmpty()
                ? Json.str(p, "displayName") : Json.str(p, "name"));
        types(store, p);
        JsonObject city = Lookups.city(store, Json.integer(p, 0, "city_id"));
        p.add("city", city == null ? null : Json.obj("id", city.get("id"), "name", city.get("name")));
        JsonObject country = store.table("countries").get(Json.integer(p, 0, "country_id"));
        p.add("country", country == null ? null : Json.obj("id", country.get("id"), "name", country.get("name"), "code", country.get("code")));
    }

    private static void types(Store store, JsonObject p) {
        p.add("playerType", store.table("player_types").get(Json.integer(p, 0, "type_id")));
        p.add("battingType", store.table("batting_types").get(Json.integer(p, 0, "batting_type")));
        p.add("bowlingType", store.table("bowling_types").get(Json.integer(p, 0, "bowling_type")));
    }

    static String initials(String name) {
        StringBuilder s = new StringBuilder();
        for (String w : name.trim().split("\\s+")) if (!w.isEmpty() && s.length() < 3) s.append(Character.toUpperCase(w.charAt(0)));
        return s.toString();
    }

    // ---- views ----------------------------------------------------------------------------------

    /** A player as the app reads it: the row plus what depends on the teams and the viewer. */
    static JsonObject view(Store store, JsonObject p, JsonObject viewer) {
        JsonObject out = p.deepCopy();
        int id = p.get("id").getAsInt();
        JsonArray teams = new JsonArray();
        for (JsonObject tp : store.table("team_players").where(x -> Json.integer(x, 0, "player_id") == id)) {
            JsonObject t = store.table("teams").get(Json.integer(tp, 0, "team_id"));
            if (t != null) teams.add(Json.obj("id", t.get("id"), "title", t.get("title"), "logo", t.get("logo"), "type", "team"));
        }
        out.add("teams", teams);
        out.addProperty("subTitle", p.has("playerType") && p.get("playerType").isJsonObject()
                ? Json.str(p.getAsJsonObject("playerType"), "title") : Json.str(p, "address"));
        if (viewer != null) {
            int uid = viewer.get("id").getAsInt();
            out.addProperty("followed", store.table("follows").first(f -> "player".equals(Json.str(f, "type"))
                    && Json.integer(f, 0, "entity_id") == id && Json.integer(f, 0, "user_id") == uid) != null);
        }
        return out;
    }

    private Object publicDetails(Req r) {
        JsonObject p = player(r, r.var("uid"));
        p.addProperty("visitCount", Json.integer(p, 0, "visitCount") + 1);
        JsonObject out = view(r.store(), p, r.optUser());
        out.addProperty("visitCount", String.valueOf(Json.integer(p, 0, "visitCount")));
        if (p.has("playerType") && p.get("playerType").isJsonObject()) {
            JsonObject t = p.getAsJsonObject("playerType");
            out.add("playerType", Json.obj("id", t.get("id"), "title", t.get("title")));
        }
        if ("true".equalsIgnoreCase(r.query("meta")))
            out.add("metaDetails", Json.obj("title", Json.str(p, "name"), "description", Json.str(p, "bio"),
                    "image", Json.str(p, "photo"), "uri", r.origin() + "/players/" + Json.str(p, "slug")));
        return out;
    }

    private Object teamsOf(Req r) {
        JsonObject p = player(r, r.var("uid"));
        int id = p.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tp : r.table("team_players").where(x -> Json.integer(x, 0, "player_id") == id)) {
            JsonObject t = r.table("teams").get(Json.integer(tp, 0, "team_id"));
            if (t != null) out.add(Teams.view(r.store(), t, r.optUser()));
        }
        return Json.arr(out);
    }

    private Object myProfile(Req r) {
        JsonObject user = r.user();
        JsonObject p = r.table("players").first(x -> Json.integer(x, 0, "user_id") == user.get("id").getAsInt());
        if (p == null) throw ApiError.notFound("Your player profile");
        return view(r.store(), p, user);
    }

    // ---- lists ----------------------------------------------------------------------------------

    private Object list(Req r, boolean mine) {
        JsonObject user = mine ? r.user() : r.optUser();
        JsonObject f = r.body();
        String keywords = Json.str(f, "keywords");
        String name = Json.str(f, "name");
        String phone = Json.str(f, "phone_number");
        int countryId = Json.integer(f, 0, "country_id");
        int batting = Json.integer(f, 0, "batting_type"), bowling = Json.integer(f, 0, "bowling_type");
        List<Integer> cities = new ArrayList<>();
        for (JsonObject c : Json.objects(f.get("cities"))) cities.add(Json.integer(c, 0, "id"));
        // team {ids, type}: "included" keeps the players of those teams, "excluded" leaves them out, else no effect
        List<Integer> teamIds = new ArrayList<>();
        String teamType = null;
        if (f.has("team") && f.get("team").isJsonObject() && f.getAsJsonObject("team").get("ids") instanceof JsonArray) {
            for (JsonElement e : f.getAsJsonObject("team").getAsJsonArray("ids")) teamIds.add(e.getAsInt());
            teamType = Json.str(f.getAsJsonObject("team"), "type");
        }
        boolean onlyTeams = "included".equalsIgnoreCase(teamType), notTeams = "excluded".equalsIgnoreCase(teamType);
        boolean featured = Json.bool(f, "isFeatured");
        Store store = r.store();
        int inClub = r.queryBool("inClub") ? r.queryInt("in_club_id", 0) : 0;
        int inCompet = r.queryBool("inCompetition") ? r.queryInt("competition_id", 0) : 0;
        int inTeam = r.queryBool("inTeam") ? r.queryInt("team_id", 0) : 0;
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = new ArrayList<>(r.table("players").all());
        java.util.Collections.reverse(rows); // newest first
        for (JsonObject p : rows) {
            int id = p.get("id").getAsInt();
            if (mine && Json.integer(p, 0, "owner_id") != user.get("id").getAsInt()) continue;
            if (!Json.matches(p, keywords, "name", "displayName", "shortName")) continue;
            if (!Json.matches(p, name, "name", "displayName", "shortName")) continue;
            if (phone != null && !phone.isEmpty() && !phone.equals(Json.str(p, "phone_number"))) continue;
            if (countryId > 0 && Json.integer(p, 0, "country_id") != countryId) continue;
            if (!cities.isEmpty() && !cities.contains(Json.integer(p, 0, "city_id"))) continue;
            if (batting > 0 && Json.integer(p, 0, "batting_type") != batting) continue;
            if (bowling > 0 && Json.integer(p, 0, "bowling_type") != bowling) continue;
            if (featured && !Json.bool(p, "isFeatured")) continue;
            boolean inTeams = store.table("team_players").first(tp -> Json.integer(tp, 0, "player_id") == id
                    && teamIds.contains(Json.integer(tp, 0, "team_id"))) != null;
            if ((onlyTeams && !inTeams) || (notTeams && inTeams)) continue;
            JsonObject v = view(store, p, user);
            if (inClub > 0) v.addProperty("inClub", store.table("club_players").first(x -> Json.integer(x, 0, "club_id") == inClub
                    && Json.integer(x, 0, "player_id") == id) != null);
            if (inCompet > 0) v.addProperty("inCompetition", store.table("competition_players").first(x -> Json.integer(x, 0, "competition_id") == inCompet
                    && Json.integer(x, 0, "player_id") == id) != null);
            if (inTeam > 0) v.addProperty("inTeam", store.table("team_players").first(x -> Json.integer(x, 0, "team_id") == inTeam
                    && Json.integer(x, 0, "player_id") == id) != null);
            out.add(v);
        }
        return Json.page(out, r);
    }
}
