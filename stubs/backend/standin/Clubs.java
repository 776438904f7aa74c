// Stand-in backend (test sources): clubs: create, edit, delete, the platform / "my" / "my player's"
// lists, the club page (detail, overview, follow) and its members: teams, players and officials, with the
// invitations a club sends (ClubPlayer, ClubOfficial) and the "join as club manager" step.
// Tables: clubs (the app's ClubListResponse keys; owner_id = the account that made it), club_teams
// {club_id, team_id}, club_players {club_id, player_id, isConfirmed} (Players also writes it),
// club_officials {club_id, official_id, type_id, isConfirmed}. The manager is the club official of type 13.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Clubs implements Endpoints {
    static final int MANAGER = 13;

    @Override
    public void register(Router r) {
        r.post("clubs", this::create);
        r.patch("clubs/{club_id}", req -> edit(req, req.var("club_id")));
        r.post("clubs/{id}", req -> edit(req, req.var("id")));
        r.delete("clubs/{id}", this::delete);
        r.get("clubs/{id}", this::detail);
        r.post("clubs/filter", req -> list(req, false));
        r.post("user/clubs/filter", req -> list(req, true));
        r.get("players/my-clubs", this::playerClubs);
        r.get("clubs/{id}/follow", req -> follow(req, true));
        r.get("clubs/{id}/un-follow", req -> follow(req, false));
        r.get("clubs/{slug}/content/overview", this::overview);
        r.get("clubs/{id}/teams", this::teams);
        r.post("clubs/{uuid}/teams", this::saveTeams);
        r.post("clubs/{uuid}/players/filter", this::players);
        r.post("clubs/{club_uid}/players/bulk-add-delete", this::savePlayers);
        r.post("clubs/{club_id}/players/{player_id}/invitation/{type}", this::answerPlayer);
        r.get("clubs/{id}/officials", this::officials);
        r.post("clubs/{club_id}/officials", this::saveOfficials);
        r.post("clubs/{club_id}/officials/{official_id}/invitation/{type}", this::answerOfficial);
        r.put("clubs/{club_id}/join", this::joinAsManager);
        r.post("clubs/{clubId}/competitions/filter", this::competitions);
    }

    @Override
    public void seed(Server server) {
        Invitations.onJoin(server, "ClubPlayer", this::joinAsPlayer);
        Invitations.onJoin(server, "ClubOfficial", this::joinAsOfficial);
    }

    // ---- create / edit / delete ---------------------------------------------------------------

    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        String name = Json.str(b, "name");
        if (name == null || name.trim().isEmpty()) throw ApiError.invalid("The name field is required");
        JsonObject club = new JsonObject();
        club.add("owner_id", user.get("id"));
        club.addProperty("isConfirmed", 1);
        apply(club, b);
        r.table("clubs").insert(club);
        r.status(201);
        if (r.queryBool("upgrade")) { // the manager profile: the caller's club, and their club and league manager roles
            Accounts.setPreference(user, "club_manager", "Yes");
            Accounts.setPreference(user, "league_manager", "Yes");
            return Json.ack("Your manager profile is saved");
        }
        return view(r.store(), club, user);
    }

    private Object edit(Req r, String key) {
        JsonObject user = r.user();
        JsonObject club = r.table("clubs").find(key);
        if (!isAdmin(r.store(), club, user)) throw ApiError.forbidden("Only the club's managers can edit it");
        apply(club, r.body());
        club.addProperty("updated_at", Store.now());
        return view(r.store(), club, user);
    }

    /** The CreateClubObjectNew / CreateClubObject body onto a club row. */
    private static void apply(JsonObject club, JsonObject b) {
        String name = Json.str(b, "name");
        if (name != null && !name.trim().isEmpty()) club.addProperty("name", name.trim());
        for (String k : new String[]{"type", "lat", "lon", "street_address", "contact_number", "country_code"})
            if (Json.str(b, k) != null) club.addProperty(k, Json.str(b, k));
        if (Json.str(b, "post_code") != null) club.addProperty("postCode", Json.str(b, "post_code"));
        for (String k : new String[]{"official", "accept_registration", "show_contact", "academy", "get_enquires"})
            if (b.has(k)) club.addProperty(k, Json.integer(b, 0, k));
        JsonElement file = b.get("fileModel");
        if (file != null && file.isJsonObject() && Json.str(file.getAsJsonObject(), "url") != null)
            club.addProperty("image", Json.str(file.getAsJsonObject(), "url"));
        JsonElement loc = b.get("location");
        if (loc != null && loc.isJsonObject()) {
            JsonObject l = loc.getAsJsonObject();
            if (Json.str(l, "fullText") != null) club.addProperty("location", Json.str(l, "fullText"));
            if (Json.str(l, "city") != null) club.addProperty("city", Json.str(l, "city"));
            if (Json.str(l, "country") != null) club.addProperty("country", Json.str(l, "country"));
            if (Json.str(l, "lat") != null) club.addProperty("lat", Json.str(l, "lat"));
            if (Json.str(l, "lon") != null) club.addProperty("lon", Json.str(l, "lon"));
            if (Json.str(club, "postCode") == null && Json.str(l, "postal_code") != null) club.addProperty("postCode", Json.str(l, "postal_code"));
        }
    }

    private Object delete(Req r) {
        JsonObject user = r.user();
        JsonObject club = r.table("clubs").find(r.var("id"));
        if (!isAdmin(r.store(), club, user)) throw ApiError.forbidden("Only the club's managers can delete it");
        int id = club.get("id").getAsInt();
        r.table("clubs").delete(id);
        for (String t : new String[]{"club_teams", "club_players", "club_officials", "association_clubs"})
            r.table(t).removeIf(x -> Json.integer(x, 0, "club_id") == id);
        return Json.ack("The club has been deleted");
    }

    // ---- who may manage a club ----------------------------------------------------------------

    /** The owner, or an account that is the club's confirmed manager. */
    static boolean isAdmin(Store store, JsonObject club, JsonObject user) {
        if (user == null) return false;
        int uid = user.get("id").getAsInt(), id = club.get("id").getAsInt();
        if (Json.integer(club, 0, "owner_id") == uid) return true;
        return store.table("club_officials").first(co -> Json.integer(co, 0, "club_id") == id && Json.integer(co, 0, "type_id") == MANAGER
                && Json.integer(co, 0, "isConfirmed") == 1 && Officials.isAccountOf(store, Json.integer(co, 0, "official_id"), uid)) != null;
    }

    static JsonObject owned(Req r, String key) {
        JsonObject club = r.table("clubs").find(key);
        if (!isAdmin(r.store(), club, r.user())) throw ApiError.forbidden("Only the club's managers can change it");
        return club;
    }

    // ---- views --------------------------------------------------------------------------------

    private static JsonObject visit(JsonObject club) {
        club.addProperty("#visits", Json.integer(club, 0, "#visits") + 1);
        return club;
    }

    /** The club's teams: those it holds in club_teams and those made for it (team.club_id). */
    static List<Integer> teamIds(Store store, int clubId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject ct : store.table("club_teams").where(x -> Json.integer(x, 0, "club_id") == clubId)) ids.add(Json.integer(ct, 0, "team_id"));
        for (JsonObject t : store.table("teams").where(x -> Json.integer(x, 0, "club_id") == clubId)) ids.add(t.get("id").getAsInt());
        return new ArrayList<>(ids);
    }

    /** A club as the app reads it (ClubListResponse): the row, its manager, counts and the viewer's follow. */
    static JsonObject view(Store store, JsonObject club, JsonObject viewer) {
        JsonObject v = club.deepCopy();
        int id = club.get("id").getAsInt();
        JsonObject manager = store.table("club_officials").first(co -> Json.integer(co, 0, "club_id") == id
                && Json.integer(co, 0, "type_id") == MANAGER && Json.integer(co, 0, "isConfirmed") == 1);
        JsonObject official = manager == null ? null : store.table("officials").get(Json.integer(manager, 0, "official_id"));
        if (official != null) {
            JsonObject type = store.table("official_types").get(MANAGER);
            v.add("manager", Json.obj("name", Json.str(official, "name"), "avatar", Json.str(official, "avatar"),
                    "type", Json.obj("id", String.valueOf(MANAGER), "name", Json.str(type, "title"), "title", Json.str(type, "title"), "category", Json.str(type, "key"))));
        }
        List<Integer> teams = teamIds(store, id);
        Set<Integer> matches = new LinkedHashSet<>();
        for (int t : teams) for (JsonObject m : Stats.matchesOf(store, t)) matches.add(m.get("id").getAsInt());
        v.addProperty("teamCounts", teams.size());
        v.addProperty("playerCounts", store.table("club_players").where(x -> Json.integer(x, 0, "club_id") == id).size());
        v.addProperty("matchCounts", matches.size());
        v.addProperty("tournamentsCount", competitionsOf(store, id, teams).size());
        int followers = store.table("follows").where(f -> isFollow(f, id)).size();
        v.add("count", Json.obj("visit", String.valueOf(Json.integer(club, 0, "#visits")), "follower", String.valueOf(followers)));
        v.addProperty("followed", viewer != null && store.table("follows").first(f -> isFollow(f, id)
                && Json.integer(f, 0, "user_id") == viewer.get("id").getAsInt()) != null);
        JsonArray assocs = new JsonArray();
        for (JsonObject ac : store.table("association_clubs").where(x -> Json.integer(x, 0, "club_id") == id)) {
            JsonObject a = store.table("associations").get(Json.integer(ac, 0, "association_id"));
            if (a != null) assocs.add(Json.obj("id", a.get("id"), "uuid", Json.str(a, "uuid"), "name", Json.str(a, "name"), "logo", Json.str(a, "logo")));
        }
        v.add("associations", assocs);
        return v;
    }

    private static boolean isFollow(JsonObject f, int clubId) {
        return "club".equals(Json.str(f, "type")) && Json.integer(f, 0, "entity_id") == clubId;
    }

    // ---- lists --------------------------------------------------------------------------------

    /**
     * FilterClubObject / FilterClubObjectPublic: keywords, type, location. "Mine" lists (user/clubs/filter or
     * search_type FROM_ACCOUNT) hold the clubs the user manages; ?inAssociation&association=N marks each
     * club's place in that association (inAssociation, isConfirmed of the membership).
     */
    private Object list(Req r, boolean mine) {
        JsonObject user = mine ? r.user() : r.optUser();
        JsonObject f = r.body();
        boolean own = mine || "FROM_ACCOUNT".equalsIgnoreCase(Json.str(f, "search_type"));
        if (own && user == null) user = r.user();
        String keywords = Json.str(f, "keywords"), type = Json.str(f, "type");
        int assoc = r.queryBool("inAssociation") ? r.queryInt("association", 0) : 0;
        List<JsonObject> rows = new ArrayList<>(r.table("clubs").all());
        Collections.reverse(rows); // newest first
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            if (own && !isAdmin(r.store(), c, user)) continue;
            if (!Json.matches(c, keywords, "name", "location", "city")) continue;
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(Json.str(c, "type"))) continue;
            JsonObject v = view(r.store(), c, user);
            if (assoc > 0) {
                int id = c.get("id").getAsInt();
                JsonObject ac = r.table("association_clubs").first(x -> Json.integer(x, 0, "association_id") == assoc && Json.integer(x, 0, "club_id") == id);
                v.addProperty("inAssociation", ac != null);
            }
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** The clubs the user's own player profile belongs to. */
    private Object playerClubs(Req r) {
        int uid = r.user().get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.table("clubs").all()) {
            int id = c.get("id").getAsInt();
            if (r.table("club_players").first(cp -> Json.integer(cp, 0, "club_id") == id && isAccount(r.store(), Json.integer(cp, 0, "player_id"), uid)) != null)
                out.add(view(r.store(), c, r.optUser()));
        }
        return Json.page(out, r);
    }

    private static boolean isAccount(Store store, int playerId, int uid) {
        JsonObject p = store.table("players").get(playerId);
        return p != null && Json.integer(p, 0, "user_id") == uid;
    }

    // ---- club page ----------------------------------------------------------------------------

    /** GET clubs/{id}/follow | un-follow (FollowResponse). */
    private Object follow(Req r, boolean follow) {
        int uid = r.user().get("id").getAsInt();
        int id = r.table("clubs").find(r.var("id")).get("id").getAsInt();
        r.table("follows").removeIf(f -> isFollow(f, id) && Json.integer(f, 0, "user_id") == uid);
        if (follow) r.table("follows").insert(Json.obj("type", "club", "entity_id", id, "user_id", uid));
        String count = String.valueOf(r.table("follows").where(f -> isFollow(f, id)).size());
        return Json.obj("followed", follow, "followersCount", count, "count", Json.obj("follower", count),
                "message", follow ? "Followed" : "Unfollowed");
    }

    /** ClubOverviewRes: the club's teams and its matches (as the match lists send them). */
    private Object overview(Req r) {
        JsonObject user = r.optUser();
        JsonObject club = r.table("clubs").find(r.var("slug"));
        int id = club.get("id").getAsInt();
        JsonArray teams = new JsonArray();
        JsonArray matches = new JsonArray();
        Set<Integer> seen = new LinkedHashSet<>();
        for (int t : teamIds(r.store(), id)) {
            JsonObject team = r.table("teams").get(t);
            if (team != null) teams.add(Teams.view(r.store(), team, user));
            for (JsonObject m : Stats.matchesOf(r.store(), t))
                if (seen.add(m.get("id").getAsInt())) matches.add(MatchCentre.withTeamInnings(r.store(), m, Matches.detail(r.store(), m)));
        }
        return Json.obj("featuredTeams", teams, "featuredMatches", matches);
    }

    /** The competitions a club is in: those it runs (club_id) and those its teams play. */
    static List<JsonObject> competitionsOf(Store store, int clubId, List<Integer> teams) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store.table("competitions").all()) {
            int cid = c.get("id").getAsInt();
            if (Json.integer(c, 0, "club_id") == clubId || store.table("competition_teams").first(ct -> Json.integer(ct, 0, "competition_id") == cid
                    && teams.contains(Json.integer(ct, 0, "team_id"))) != null) out.add(c);
        }
        return out;
    }

    /** POST clubs/{clubId}/competitions/filter (CompeteObjectNew: type ongoing|upcoming|recent, keywords). */
    private Object competitions(Req r) {
        JsonObject club = r.table("clubs").find(r.var("clubId"));
        String type = Json.str(r.body(), "type");
        String keywords = Json.str(r.body(), "keywords");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : competitionsOf(r.store(), club.get("id").getAsInt(), teamIds(r.store(), club.get("id").getAsInt()))) {
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(Competitions.statusOf(c))) continue;
            if (!Json.matches(c, keywords, "title", "short_title")) continue;
            out.add(Competitions.view(r, c));
        }
        return Json.page(out, r);
    }

    // ---- teams --------------------------------------------------------------------------------

    /** The club page's ClubListResponse, with its teams (the legacy teams page lists them from here). */
    private Object detail(Req r) {
        JsonObject club = visit(r.table("clubs").find(r.var("id")));
        JsonObject user = r.optUser();
        JsonObject v = view(r.store(), club, user);
        JsonArray teams = new JsonArray();
        for (int t : teamIds(r.store(), club.get("id").getAsInt())) {
            JsonObject team = r.table("teams").get(t);
            if (team != null) teams.add(Teams.view(r.store(), team, user));
        }
        v.add("teams", teams);
        return v;
    }

    private Object teams(Req r) {
        JsonObject user = r.optUser();
        JsonObject club = r.table("clubs").find(r.var("id"));
        int assoc = r.queryBool("inAssociation") ? r.queryInt("association_id", 0) : 0;
        int compet = r.queryBool("inCompetition") ? r.queryInt("competition_id", 0) : 0;
        List<JsonObject> out = new ArrayList<>();
        for (int t : teamIds(r.store(), club.get("id").getAsInt())) {
            JsonObject team = r.table("teams").get(t);
            if (team == null) continue;
            JsonObject v = Teams.view(r.store(), team, user);
            if (assoc > 0) v.addProperty("inAssociation", r.table("association_teams").first(x -> Json.integer(x, 0, "association_id") == assoc
                    && Json.integer(x, 0, "team_id") == t) != null);
            if (compet > 0) v.addProperty("inCompetition", r.table("competition_teams").first(x -> Json.integer(x, 0, "competition_id") == compet
                    && Json.integer(x, 0, "team_id") == t) != null);
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddClubTeams: {teams [{id, action "added"|"deleted"}]}. */
    private Object saveTeams(Req r) {
        JsonObject club = owned(r, r.var("uuid"));
        int cid = club.get("id").getAsInt();
        for (JsonObject t : Json.objects(r.body().get("teams"))) {
            int id = Json.integer(t, 0, "id");
            if (r.table("teams").get(id) == null) throw ApiError.invalid("Unknown team " + id);
            r.table("club_teams").removeIf(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "team_id") == id);
            if ("added".equalsIgnoreCase(Json.str(t, "action"))) r.table("club_teams").insert(Json.obj("club_id", cid, "team_id", id));
        }
        return Json.ack("The club's teams have been updated");
    }

    // ---- players ------------------------------------------------------------------------------

    /** FilterSquadObject (keywords) over the club's players, ?inTeam&team_id marks those in that team. */
    private Object players(Req r) {
        JsonObject user = r.optUser();
        JsonObject club = r.table("clubs").find(r.var("uuid"));
        int cid = club.get("id").getAsInt();
        String keywords = Json.str(r.body(), "keywords");
        int team = r.queryBool("inTeam") ? r.queryInt("team_id", 0) : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cp : r.table("club_players").where(x -> Json.integer(x, 0, "club_id") == cid)) {
            JsonObject p = r.table("players").get(Json.integer(cp, 0, "player_id"));
            if (p == null || !Json.matches(p, keywords, "name", "displayName", "shortName")) continue;
            JsonObject v = Players.view(r.store(), p, user);
            v.addProperty("isConfirmed", Json.integer(cp, 1, "isConfirmed"));
            v.addProperty("inClub", true);
            int pid = p.get("id").getAsInt();
            if (team > 0) v.addProperty("inTeam", r.table("team_players").first(x -> Json.integer(x, 0, "team_id") == team
                    && Json.integer(x, 0, "player_id") == pid) != null);
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddClubPlayers: {club_id, players [{id, action "added"|"deleted"}]}; the path names the club by uuid (a competition's Players tab posts its own uid). */
    private Object savePlayers(Req r) {
        if (r.table("clubs").get(r.var("club_uid")) == null) return Competitions.savePlayers(r);
        JsonObject club = owned(r, r.var("club_uid"));
        int cid = club.get("id").getAsInt();
        int added = 0, removed = 0;
        for (JsonObject p : Json.objects(r.body().get("players"))) {
            int id = Json.integer(p, 0, "id");
            if (r.table("players").get(id) == null) throw ApiError.invalid("Unknown player " + id);
            boolean was = r.table("club_players").removeIf(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "player_id") == id) > 0;
            if ("added".equalsIgnoreCase(Json.str(p, "action"))) {
                r.table("club_players").insert(Json.obj("club_id", cid, "player_id", id, "isConfirmed", 1));
                if (!was) added++;
            } else if (was) removed++;
        }
        return Json.ack(added + " player(s) added, " + removed + " removed");
    }

    /** An admin accepts or rejects a player's request to join (type "accept" | "reject"). */
    private Object answerPlayer(Req r) {
        JsonObject club = owned(r, r.var("club_id"));
        int cid = club.get("id").getAsInt(), pid = r.varInt("player_id");
        JsonObject cp = r.table("club_players").first(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "player_id") == pid);
        if (cp == null) throw ApiError.notFound("Request");
        if (r.var("type").toLowerCase().startsWith("accept") || r.var("type").toLowerCase().startsWith("approve")) {
            cp.addProperty("isConfirmed", 1);
            return Json.ack("The player has been added to the club");
        }
        r.table("club_players").removeIf(x -> x == cp);
        return Json.ack("The request has been rejected");
    }

    /** invitations/{token}/join for a ClubPlayer link: the user's players join the club, awaiting approval. */
    private Object joinAsPlayer(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject club = r.table("clubs").find(String.valueOf(Json.integer(inv, 0, "club_id", "id")));
        int cid = club.get("id").getAsInt(), uid = r.user().get("id").getAsInt();
        int joined = 0;
        for (JsonObject p : r.table("players").where(p -> Json.integer(p, 0, "user_id") == uid || Json.integer(p, 0, "owner_id") == uid)) {
            int pid = p.get("id").getAsInt();
            if (r.table("club_players").first(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "player_id") == pid) != null) continue;
            r.table("club_players").insert(Json.obj("club_id", cid, "player_id", pid, "isConfirmed", 0));
            joined++;
        }
        if (joined == 0) throw ApiError.invalid("You have no player profile to join with");
        return Json.ack("Your request to join " + Json.str(club, "name") + " has been sent");
    }

    // ---- officials ----------------------------------------------------------------------------

    private Object officials(Req r) {
        r.optUser();
        JsonObject club = r.table("clubs").find(r.var("id"));
        int cid = club.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject co : r.table("club_officials").where(x -> Json.integer(x, 0, "club_id") == cid)) {
            JsonObject v = Officials.view(r.store(), Json.integer(co, 0, "official_id"), Json.integer(co, 0, "type_id"), Json.integer(co, 0, "isConfirmed"));
            if (v == null) continue;
            v.addProperty("inClub", true);
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddClubOfficial: {club_id, officials [{id, type_id, action "added"|"deleted"}]}; an admin's choice is confirmed. */
    private Object saveOfficials(Req r) {
        JsonObject club = owned(r, r.var("club_id"));
        int cid = club.get("id").getAsInt();
        for (JsonObject o : Json.objects(r.body().get("officials"))) {
            int id = Json.integer(o, 0, "id");
            if (r.table("officials").get(id) == null) throw ApiError.invalid("Unknown official " + id);
            r.table("club_officials").removeIf(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "official_id") == id);
            if (!"deleted".equalsIgnoreCase(Json.str(o, "action"))) {
                int type = Json.integer(o, 0, "type_id");
                if (type == 0) type = Officials.typeOf(r.store(), id);
                if (type == MANAGER) r.table("club_officials").removeIf(x -> Json.integer(x, 0, "club_id") == cid && Json.integer(x, 0, "type_id") == MANAGER);
                r.table("club_officials").insert(Json.obj("club_id", cid, "official_id", id, "type_id", type, "isConfirmed", 1));
            }
        }
        return Json.ack("The club's officials have been updated");
    }

    /** The manager answers an official who asked to join, as a competition's organiser does (MatchOfficials.answer). */
    private Object answerOfficial(Req r) {
        return MatchOfficials.answer(r, "club_officials", "club_id", owned(r, r.var("club_id")).get("id").getAsInt());
    }

    /** PUT clubs/{club_id}/join: the user becomes the club's manager (OfficilasResponse with that official). */
    private Object joinAsManager(Req r) {
        JsonObject user = r.user();
        JsonObject club = r.table("clubs").find(r.var("club_id"));
        int cid = club.get("id").getAsInt();
        if (Json.integer(club, 0, "owner_id") != user.get("id").getAsInt() && !Associations.managesClub(r.store(), cid, user))
            throw ApiError.forbidden("Only the club's creator can become its manager");
        JsonObject official = Officials.ofAccount(r.store(), user, MANAGER);
        int oid = official.get("id").getAsInt();
        r.table("club_officials").removeIf(x -> Json.integer(x, 0, "club_id") == cid && (Json.integer(x, 0, "type_id") == MANAGER || Json.integer(x, 0, "official_id") == oid));
        r.table("club_officials").insert(Json.obj("club_id", cid, "official_id", oid, "type_id", MANAGER, "isConfirmed", 1));
        JsonArray data = new JsonArray();
        data.add(Officials.view(r.store(), oid, MANAGER, 1));
        return Json.obj("data", data, "message", "You are now the manager of " + Json.str(club, "name"));
    }

    /** invitations/{token}/join for a ClubOfficial link: the user's official joins the club. */
    private Object joinAsOfficial(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject user = r.user();
        int cid = Json.integer(r.body(), 0, "id", "club_id");
        if (cid == 0) cid = Json.integer(inv, 0, "club_id", "id");
        JsonObject club = r.table("clubs").find(String.valueOf(cid));
        int clubId = club.get("id").getAsInt();
        JsonObject official = Officials.ofAccount(r.store(), user, 0);
        int oid = official.get("id").getAsInt();
        if (r.table("club_officials").first(x -> Json.integer(x, 0, "club_id") == clubId && Json.integer(x, 0, "official_id") == oid) == null)
            r.table("club_officials").insert(Json.obj("club_id", clubId, "official_id", oid, "type_id", Officials.typeOf(r.store(), oid), "isConfirmed", 0));
        return Json.ack("Your request to join " + Json.str(club, "name") + " as an official has been sent");
    }
}
