// Stand-in backend (test sources): associations (made by the platform, so seeded by tests): the
// public and "my" lists, the association page, its clubs (added by the admin or through an
// AssociationClub invitation), its officials, the teams of its clubs, and its preference toggles.
// Tables: associations (the app's AssociationEntityRes keys; owner_id = its admin account),
// association_clubs {association_id, club_id, isConfirmed}, association_officials {association_id,
// official_id, type_id, isConfirmed}, association_teams {association_id, club_id, team_id},
// association_preferences {association_id, preference_id, value}.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Associations implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("associations/filter", req -> list(req, false));
        r.post("associations/my-associations", req -> list(req, true));
        r.get("associations/{id}", req -> view(req.store(), visit(req.table("associations").find(req.var("id"))), req.optUser()));
        r.post("associations/{assoc_id}/clubs/filter", this::clubs);
        r.get("associations/{association_id}/clubs", this::clubArray);
        r.post("associations/{association_id}/clubs", this::saveClubs);
        r.get("associations/{AUUID}/officials", this::officials);
        r.post("associations/{uuid}/officials/add-update", this::saveOfficials);
        r.post("associations/{id}/officials/{official_id}/invitation/{type}", this::answerOfficial);
        r.post("associations/{association_id}/teams/filter", this::teams);
        r.get("associations/{auid}/clubs/{cuuid}/teams", this::clubTeams);
        r.post("associations/{auid}/clubs/{cuuid}/teams", this::saveClubTeams);
        r.put("associations/{auid}/clubs/{cuuid}/teams/{team_id}/{type}", this::answerClubTeam);
        r.get("associations/{id}/preferences", this::preferences);
        r.post("associations/{id}/preferences", this::savePreferences);
    }

    @Override
    public void seed(Server server) {
        Invitations.onJoin(server, "AssociationClub", this::joinWithClub);
        Invitations.onJoin(server, "AssociationOfficial", this::joinAsOfficial);
    }

    // ---- who may manage ------------------------------------------------------------------------

    static boolean isAdmin(Store store, JsonObject a, JsonObject user) {
        if (user == null) return false;
        int uid = user.get("id").getAsInt(), id = a.get("id").getAsInt();
        if (Json.integer(a, 0, "owner_id") == uid) return true;
        return store.table("association_officials").first(ao -> Json.integer(ao, 0, "association_id") == id && Json.integer(ao, 0, "type_id") == Clubs.MANAGER
                && Json.integer(ao, 0, "isConfirmed") == 1 && Officials.isAccountOf(store, Json.integer(ao, 0, "official_id"), uid)) != null;
    }

    /** True when the user runs an association the club belongs to. */
    static boolean managesClub(Store store, int clubId, JsonObject user) {
        for (JsonObject ac : store.table("association_clubs").where(x -> Json.integer(x, 0, "club_id") == clubId)) {
            JsonObject a = store.table("associations").get(Json.integer(ac, 0, "association_id"));
            if (a != null && isAdmin(store, a, user)) return true;
        }
        return false;
    }

    private static JsonObject owned(Req r, String key) {
        JsonObject a = r.table("associations").find(key);
        if (!isAdmin(r.store(), a, r.user())) throw ApiError.forbidden("Only the association's admins can change it");
        return a;
    }

    // ---- views ---------------------------------------------------------------------------------

    private static JsonObject visit(JsonObject a) {
        a.addProperty("visitCount", Json.integer(a, 0, "visitCount") + 1);
        return a;
    }

    private static List<Integer> clubIds(Store store, int assocId, boolean confirmedOnly) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject ac : store.table("association_clubs").where(x -> Json.integer(x, 0, "association_id") == assocId
                && (!confirmedOnly || Json.integer(x, 1, "isConfirmed") == 1))) out.add(Json.integer(ac, 0, "club_id"));
        return out;
    }

    /** AssociationEntityRes: the row with its counts, manager and the viewer's follow. */
    static JsonObject view(Store store, JsonObject a, JsonObject viewer) {
        JsonObject v = a.deepCopy();
        int id = a.get("id").getAsInt();
        List<Integer> clubs = clubIds(store, id, true);
        int teams = 0, players = 0;
        List<Integer> clubTeams = new ArrayList<>();
        for (int c : clubs) {
            clubTeams.addAll(Clubs.teamIds(store, c));
            players += store.table("club_players").where(x -> Json.integer(x, 0, "club_id") == c).size();
        }
        teams = clubTeams.size();
        v.addProperty("clubsCount", clubs.size());
        v.addProperty("teamsCount", teams);
        v.addProperty("playersCount", players);
        v.addProperty("tournamentsCount", store.table("competitions").where(c -> Json.integer(c, 0, "association_id") == id).size());
        v.addProperty("followersCount", store.table("follows").where(f -> "association".equals(Json.str(f, "type")) && Json.integer(f, 0, "entity_id") == id).size());
        v.addProperty("followed", viewer != null && store.table("follows").first(f -> "association".equals(Json.str(f, "type"))
                && Json.integer(f, 0, "entity_id") == id && Json.integer(f, 0, "user_id") == viewer.get("id").getAsInt()) != null);
        JsonObject manager = store.table("association_officials").first(ao -> Json.integer(ao, 0, "association_id") == id
                && Json.integer(ao, 0, "type_id") == Clubs.MANAGER && Json.integer(ao, 0, "isConfirmed") == 1);
        JsonObject official = manager == null ? null : store.table("officials").get(Json.integer(manager, 0, "official_id"));
        if (official != null) {
            JsonObject type = store.table("official_types").get(Clubs.MANAGER);
            v.add("manager", Json.obj("name", Json.str(official, "name"), "avatar", Json.str(official, "avatar"),
                    "type", Json.obj("id", String.valueOf(Clubs.MANAGER), "name", Json.str(type, "title"), "title", Json.str(type, "title"), "category", Json.str(type, "key"))));
        }
        return v;
    }

    // ---- lists ---------------------------------------------------------------------------------

    /** AssociationsPOGO: keywords, address, zipcode, country_id, status. "Mine": those the user runs. */
    private Object list(Req r, boolean mine) {
        JsonObject user = mine ? r.user() : r.optUser();
        JsonObject f = r.body();
        String keywords = Json.str(f, "keywords"), address = Json.str(f, "address"), zip = Json.str(f, "zipcode"), status = Json.str(f, "status");
        int country = Json.integer(f, 0, "country_id");
        List<JsonObject> rows = new ArrayList<>(r.table("associations").all());
        Collections.reverse(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            if (mine && !isAdmin(r.store(), a, user)) continue;
            if (!Json.matches(a, keywords, "name", "shortName", "displayTitle")) continue;
            if (!Json.matches(a, address, "address")) continue;
            if (zip != null && !zip.isEmpty() && !zip.equals(Json.str(a, "zipcode"))) continue;
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase(Json.str(a, "status"))) continue;
            if (country > 0 && Json.integer(a, 0, "country_id") != country) continue;
            out.add(view(r.store(), a, user));
        }
        return Json.page(out, r);
    }

    // ---- clubs ---------------------------------------------------------------------------------

    /** The association's clubs (ClubListResponse), each with isConfirmed of its membership; keywords narrow them. */
    private List<JsonObject> clubViews(Req r, JsonObject a, String keywords) {
        int id = a.get("id").getAsInt();
        JsonObject user = r.optUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ac : r.table("association_clubs").where(x -> Json.integer(x, 0, "association_id") == id)) {
            JsonObject c = r.table("clubs").get(Json.integer(ac, 0, "club_id"));
            if (c == null || !Json.matches(c, keywords, "name", "location")) continue;
            JsonObject v = Clubs.view(r.store(), c, user);
            v.addProperty("isConfirmed", Json.integer(ac, 1, "isConfirmed"));
            v.addProperty("inAssociation", true);
            out.add(v);
        }
        return out;
    }

    private Object clubs(Req r) {
        JsonObject a = r.table("associations").find(r.var("assoc_id"));
        return Json.page(clubViews(r, a, Json.str(r.body(), "keywords")), r);
    }

    private Object clubArray(Req r) {
        return Json.arr(clubViews(r, r.table("associations").find(r.var("association_id")), null));
    }

    /** AddAssociationClub {clubs [{id, action "added"|"accept" | "deleted"|"reject"}]}: the admin's additions and acceptances are confirmed. */
    private Object saveClubs(Req r) {
        JsonObject a = owned(r, r.var("association_id"));
        int aid = a.get("id").getAsInt();
        int added = 0, removed = 0;
        for (JsonObject c : Json.objects(r.body().get("clubs"))) {
            int cid = Json.integer(c, 0, "id");
            if (r.table("clubs").get(cid) == null) throw ApiError.invalid("Unknown club " + cid);
            boolean was = r.table("association_clubs").removeIf(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "club_id") == cid) > 0;
            String action = Json.str(c, "action");
            if ("deleted".equalsIgnoreCase(action) || "reject".equalsIgnoreCase(action)) {
                if (was) removed++;
            } else {
                r.table("association_clubs").insert(Json.obj("association_id", aid, "club_id", cid, "isConfirmed", 1));
                added++;
            }
        }
        if (added == 0 && removed > 0) return Json.ack("Clubs deleted successfully!");
        return Json.ack("The association's clubs have been updated");
    }

    /** invitations/{token}/join for an AssociationClub link: a club the user manages joins, awaiting approval. */
    private Object joinWithClub(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject user = r.user();
        JsonObject a = r.table("associations").find(String.valueOf(Json.integer(inv, 0, "assoc_id", "association_id", "id")));
        int clubId = Json.integer(r.body(), 0, "id", "club_id");
        JsonObject club = r.table("clubs").find(String.valueOf(clubId));
        if (!Clubs.isAdmin(r.store(), club, user)) throw ApiError.forbidden("Only the club's managers can add it to an association");
        int aid = a.get("id").getAsInt(), cid = club.get("id").getAsInt();
        if (r.table("association_clubs").first(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "club_id") == cid) == null)
            r.table("association_clubs").insert(Json.obj("association_id", aid, "club_id", cid, "isConfirmed", 0));
        return Json.ack(Json.str(club, "name") + " has asked to join " + Json.str(a, "name"));
    }

    // ---- officials -----------------------------------------------------------------------------

    private Object officials(Req r) {
        r.optUser();
        JsonObject a = r.table("associations").find(r.var("AUUID"));
        int aid = a.get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ao : r.table("association_officials").where(x -> Json.integer(x, 0, "association_id") == aid)) {
            JsonObject v = Officials.view(r.store(), Json.integer(ao, 0, "official_id"), Json.integer(ao, 0, "type_id"), Json.integer(ao, 0, "isConfirmed"));
            if (v == null) continue;
            v.addProperty("inAssociation", true);
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddClubOfficial {officials [{id, type_id, action}]} for an association. */
    private Object saveOfficials(Req r) {
        JsonObject a = owned(r, r.var("uuid"));
        int aid = a.get("id").getAsInt();
        for (JsonObject o : Json.objects(r.body().get("officials"))) {
            int id = Json.integer(o, 0, "id");
            if (r.table("officials").get(id) == null) throw ApiError.invalid("Unknown official " + id);
            r.table("association_officials").removeIf(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "official_id") == id);
            if (!"deleted".equalsIgnoreCase(Json.str(o, "action"))) {
                int type = Json.integer(o, 0, "type_id");
                if (type == 0) type = Officials.typeOf(r.store(), id);
                r.table("association_officials").insert(Json.obj("association_id", aid, "official_id", id, "type_id", type, "isConfirmed", 1));
            }
        }
        return Json.ack("The association's officials have been updated");
    }

    /** The manager answers an official who asked to join, as a competition's organiser does (MatchOfficials.answer). */
    private Object answerOfficial(Req r) {
        return MatchOfficials.answer(r, "association_officials", "association_id", owned(r, r.var("id")).get("id").getAsInt());
    }

    private Object joinAsOfficial(Req r) {
        JsonObject inv = Invitations.find(r);
        JsonObject a = r.table("associations").find(String.valueOf(Json.integer(inv, 0, "assoc_id", "association_id", "id")));
        JsonObject official = Officials.ofAccount(r.store(), r.user(), 0);
        int aid = a.get("id").getAsInt(), oid = official.get("id").getAsInt();
        if (r.table("association_officials").first(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "official_id") == oid) == null)
            r.table("association_officials").insert(Json.obj("association_id", aid, "official_id", oid, "type_id", Officials.typeOf(r.store(), oid), "isConfirmed", 0));
        return Json.ack("Your request to join " + Json.str(a, "name") + " as an official has been sent");
    }

    // ---- teams ---------------------------------------------------------------------------------

    /** FilterTeamObject (keywords) over the teams of the association's clubs, with inAssociation flags. */
    private Object teams(Req r) {
        JsonObject user = r.optUser();
        JsonObject a = r.table("associations").find(r.var("association_id"));
        int aid = a.get("id").getAsInt();
        String keywords = Json.str(r.body(), "keywords");
        List<JsonObject> out = new ArrayList<>();
        for (int c : clubIds(r.store(), aid, true))
            for (int t : Clubs.teamIds(r.store(), c)) {
                JsonObject team = r.table("teams").get(t);
                if (team == null || !Json.matches(team, keywords, "title", "initials")) continue;
                JsonObject v = Teams.view(r.store(), team, user);
                v.addProperty("inAssociation", inAssociation(r.store(), aid, t));
                out.add(v);
            }
        return Json.page(out, r);
    }

    private static boolean inAssociation(Store store, int aid, int teamId) {
        return store.table("association_teams").first(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "team_id") == teamId) != null;
    }

    /** The teams one club of the association has entered in it. */
    private Object clubTeams(Req r) {
        JsonObject user = r.optUser();
        int aid = r.table("associations").find(r.var("auid")).get("id").getAsInt();
        int cid = r.table("clubs").find(r.var("cuuid")).get("id").getAsInt();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject at : r.table("association_teams").where(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "club_id") == cid)) {
            JsonObject team = r.table("teams").get(Json.integer(at, 0, "team_id"));
            if (team == null) continue;
            JsonObject v = Teams.view(r.store(), team, user);
            v.addProperty("inAssociation", true);
            v.addProperty("isConfirmed", Json.integer(at, 1, "isConfirmed"));
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddClubTeams {teams [{id, action}]}: a club's manager or the association's admin enters or withdraws teams. */
    private Object saveClubTeams(Req r) {
        JsonObject user = r.user();
        JsonObject a = r.table("associations").find(r.var("auid"));
        JsonObject club = r.table("clubs").find(r.var("cuuid"));
        boolean admin = isAdmin(r.store(), a, user);
        if (!admin && !Clubs.isAdmin(r.store(), club, user)) throw ApiError.forbidden("Only the club's managers can enter its teams");
        int aid = a.get("id").getAsInt(), cid = club.get("id").getAsInt();
        for (JsonObject t : Json.objects(r.body().get("teams"))) {
            int id = Json.integer(t, 0, "id");
            if (r.table("teams").get(id) == null) throw ApiError.invalid("Unknown team " + id);
            r.table("association_teams").removeIf(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "team_id") == id);
            if (!"deleted".equalsIgnoreCase(Json.str(t, "action"))) {
                r.table("association_teams").insert(Json.obj("association_id", aid, "club_id", cid, "team_id", id, "isConfirmed", admin ? 1 : 0));
                if (!Clubs.teamIds(r.store(), cid).contains(id)) r.table("club_teams").insert(Json.obj("club_id", cid, "team_id", id));
            }
        }
        return Json.ack("The club's teams in " + Json.str(a, "name") + " have been updated");
    }

    /** The admin approves ("approve"/"accept") or removes a team a club entered. */
    private Object answerClubTeam(Req r) {
        JsonObject a = owned(r, r.var("auid"));
        int aid = a.get("id").getAsInt(), tid = r.varInt("team_id");
        JsonObject at = r.table("association_teams").first(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "team_id") == tid);
        if (at == null) throw ApiError.notFound("Team");
        String type = r.var("type").toLowerCase();
        if (type.startsWith("approve") || type.startsWith("accept") || type.startsWith("added")) {
            at.addProperty("isConfirmed", 1);
            return Json.ack("The team has been approved");
        }
        r.table("association_teams").removeIf(x -> x == at);
        return Json.ack("The team has been removed");
    }

    // ---- preferences ---------------------------------------------------------------------------

    /** PreferencesResponseParentRes groups: one group of on/off toggles from the preferences lookup (its account roles aside). */
    private Object preferences(Req r) {
        r.optUser();
        JsonObject a = r.table("associations").find(r.var("id"));
        int aid = a.get("id").getAsInt();
        JsonArray prefs = new JsonArray();
        for (JsonObject p : r.table("preferences").where(p -> !"role".equals(Json.str(p, "category")))) {
            int pid = p.get("id").getAsInt();
            JsonObject set = r.table("association_preferences").first(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "preference_id") == pid);
            prefs.add(Json.obj("id", pid, "category_id", 1, "key", Json.str(p, "key"), "title", Json.str(p, "title"), "value", set == null ? 0 : Json.integer(set, 0, "value")));
        }
        JsonArray groups = new JsonArray();
        groups.add(Json.obj("id", 1, "title", "Preferences", "preferences", prefs));
        return groups;
    }

    /** PreferencesResponseParentRes {preferences [{id, value}]}: the admin switches toggles. */
    private Object savePreferences(Req r) {
        JsonObject a = owned(r, r.var("id"));
        int aid = a.get("id").getAsInt();
        for (JsonObject p : Json.objects(r.body().get("preferences"))) {
            int pid = Json.integer(p, 0, "id");
            r.table("association_preferences").removeIf(x -> Json.integer(x, 0, "association_id") == aid && Json.integer(x, 0, "preference_id") == pid);
            r.table("association_preferences").insert(Json.obj("association_id", aid, "preference_id", pid, "value", Json.integer(p, 0, "value")));
        }
        return Json.ack("Preferences saved");
    }
}
