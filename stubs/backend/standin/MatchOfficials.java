// Stand-in backend (test sources): officials assigned to a competition or to a match: add and
// remove them, change an official's role, list them, the official's answer to an invitation, and joining a
// competition or a match from its invite link.
// Officials are rows of "officials" (Officials.java; id, name, avatar, type_id, owner_id). A competition's are rows of
// "competition_officials" (competition_id, official_id, type_id, isConfirmed); a match's are kept in the
// match row's "officials" list (what the match centre and the scoring read).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class MatchOfficials implements Endpoints {
    @Override
    public void register(Router r) {
        r.get("competitions/{cuuid}/officials", this::competitionList);
        r.post("competitions/{cuuid}/officials", this::competitionSave);
        r.patch("competitions/{uuid}/officials/{official_id}/update-type", this::competitionRole);
        r.post("competitions/{cuuid}/officials/{official_id}/invitation/{type}", this::competitionAnswer);
        r.get("matches/match-center/{muid}/officials/list", req -> Json.arr(matchOfficials(req, req.var("muid"))));
        r.get("matches/match-center/{muid}/officials", req -> Json.arr(matchOfficials(req, req.var("muid"))));
        r.post("matches/match-center/{muuid}/officials/add-update", this::matchSave);
        r.patch("matches/match-center/{muuid}/officials/{official_id}/update-type", this::matchRole);
        r.post("matches/match-center/{muuid}/officials/{official_id}/invitation/{type}", this::matchAnswer);
    }

    @Override
    public void seed(Server server) {
        Invitations.onJoin(server, "MatchOfficial", this::joinMatch);
        Invitations.onJoin(server, "CompetitionOfficial", this::joinCompetition);
    }

    /** OfficialData: the official with the role it has here and whether it accepted. */
    static JsonObject view(Req r, int officialId, int typeId, int confirmed) {
        JsonObject row = r.table("officials").get(officialId);
        if (row == null) throw ApiError.invalid("Unknown official " + officialId);
        JsonObject v = Json.copy(row);
        JsonObject type = r.table("official_types").get(typeId);
        if (type != null) v.add("type", Json.obj("id", type.get("id"), "title", Json.str(type, "title"), "category", Json.str(type, "key", "category")));
        v.addProperty("isConfirmed", confirmed);
        return v;
    }

    // ------------------------------------------------------------------ competition

    private Object competitionList(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("cuuid"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject row : r.table("competition_officials").where(x -> Json.integer(x, 0, "competition_id") == c.get("id").getAsInt())) {
            JsonObject v = view(r, Json.integer(row, 0, "official_id"), Json.integer(row, 0, "type_id"), Json.integer(row, 0, "isConfirmed"));
            v.addProperty("inCompetition", true);
            out.add(v);
        }
        return Json.page(out, r);
    }

    /** AddCompetOfficial: {competition_id, officials[{id, action "added"|"deleted", type_id}]}. */
    private Object competitionSave(Req r) {
        JsonObject c = Competitions.owned(r, r.var("cuuid"));
        int cid = c.get("id").getAsInt(), added = 0, removed = 0;
        for (JsonObject o : Json.objects(r.body().get("officials"))) {
            int id = Json.integer(o, 0, "id");
            JsonObject row = r.table("competition_officials").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "official_id") == id);
            if ("deleted".equalsIgnoreCase(Json.str(o, "action"))) {
                if (row != null && r.table("competition_officials").delete(row.get("id").getAsInt())) removed++;
            } else if (row == null) {
                view(r, id, 0, 0);
                r.table("competition_officials").insert(Json.obj("competition_id", cid, "official_id", id,
                        "type_id", Json.integer(o, officialType(r, id), "type_id"), "isConfirmed", 0));
                added++;
            }
        }
        return Json.ack(added + " official(s) added, " + removed + " removed");
    }

    /** invitations/{token}/join for a CompetitionOfficial link: the user's official joins the invitation's competition, pending. */
    private Object joinCompetition(Req r) {
        JsonObject c = r.table("competitions").find(Json.integer(Invitations.find(r), 0, "competition_id"));
        int cid = c.get("id").getAsInt(), oid = Officials.ofAccount(r.store(), r.user(), 0).get("id").getAsInt();
        if (r.table("competition_officials").first(x -> Json.integer(x, 0, "competition_id") == cid && Json.integer(x, 0, "official_id") == oid) == null)
            r.table("competition_officials").insert(Json.obj("competition_id", cid, "official_id", oid, "type_id", officialType(r, oid), "isConfirmed", 0));
        return Json.ack("Your request to join " + Json.str(c, "title") + " as an official has been sent");
    }

    /** The official's own type when the request names none. */
    private static int officialType(Req r, int officialId) {
        JsonObject row = r.table("officials").get(officialId);
        JsonElement type = row == null ? null : row.get("type");
        return type != null && type.isJsonObject() ? Json.integer(type.getAsJsonObject(), 0, "id") : Json.integer(row, 0, "type_id");
    }

    private Object competitionRole(Req r) {
        JsonObject c = Competitions.owned(r, r.var("uuid"));
        int id = r.varInt("official_id");
        JsonObject row = r.table("competition_officials").first(x -> Json.integer(x, 0, "competition_id") == c.get("id").getAsInt()
                && Json.integer(x, 0, "official_id") == id);
        if (row == null) throw ApiError.notFound("Official");
        int type = Json.integer(r.body(), 0, "type_id");
        if (r.table("official_types").get(type) == null) throw ApiError.invalid("Pick a role");
        row.addProperty("type_id", type);
        return Json.ack("Role updated");
    }

    private Object competitionAnswer(Req r) {
        r.user();
        return answer(r, "competition_officials", "competition_id", Competitions.find(r, r.var("cuuid")).get("id").getAsInt());
    }

    /** An official's request in table under (key = id): accept confirms him in the role picked, reject removes him. Competitions, clubs and associations answer alike. */
    static Object answer(Req r, String table, String key, int id) {
        int oid = r.varInt("official_id");
        JsonObject row = r.table(table).first(x -> Json.integer(x, 0, key) == id && Json.integer(x, 0, "official_id") == oid);
        if (row == null) throw ApiError.notFound("Official");
        if (accepts(r.var("type"))) {
            // The role picked on accepting (InviteLinkPOGO type_id; 0 when none was picked).
            JsonObject type = r.table("official_types").get(Json.integer(r.body(), 0, "type_id"));
            if (type != null) row.add("type_id", type.get("id"));
            row.addProperty("isConfirmed", 1);
            return Json.ack("Invitation accepted");
        }
        r.table(table).removeIf(x -> x == row);
        return Json.ack("Invitation rejected");
    }

    private static boolean accepts(String type) {
        return type.equalsIgnoreCase("accept") || type.equalsIgnoreCase("accepted") || type.equalsIgnoreCase("approve");
    }

    // ------------------------------------------------------------------ match

    private static List<JsonObject> matchOfficials(Req r, String key) {
        r.optUser();
        JsonObject match = r.table("matches").find(key);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : Json.objects(match.get("officials"))) out.add(current(r.store(), x));
        return out;
    }

    /** A match's copy of an official as his current details, with his role (else his own type) and answer in this match; the copy itself once his row is gone. */
    static JsonObject current(Store store, JsonObject x) {
        JsonObject row = store.table("officials").get(Json.integer(x, 0, "id")), v = row == null ? x : Json.copy(row);
        if (row != null) for (String k : new String[]{"type", "isConfirmed"}) if (x.has(k)) v.add(k, x.get(k));
        if (row != null && !v.has("type")) v.add("type", store.table("official_types").get(Json.integer(row, 0, "type_id"))); // no role in the match: his own type
        return v;
    }

    private static JsonObject manageable(Req r, String key) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(key);
        boolean organiser = false;
        JsonObject c = r.table("competitions").get(Json.integer(match, 0, "tournament_id"));
        if (c != null) organiser = Competitions.isAdmin(c, me);
        if (Json.integer(match, 0, "created_by") != me.get("id").getAsInt() && !organiser)
            throw ApiError.forbidden("Only the match's manager can change its officials");
        return match;
    }

    /** AddMatchOfficial: {match_id, officials[{id, action "added"|"deleted", type_id}]}. */
    private Object matchSave(Req r) {
        JsonObject match = manageable(r, r.var("muuid"));
        JsonArray officials = match.has("officials") && match.get("officials").isJsonArray() ? match.getAsJsonArray("officials") : new JsonArray();
        int added = 0, removed = 0;
        for (JsonObject o : Json.objects(r.body().get("officials"))) {
            int id = Json.integer(o, 0, "id");
            JsonObject there = null;
            for (JsonObject x : Json.objects(officials)) if (Json.integer(x, 0, "id") == id) there = x;
            if ("deleted".equalsIgnoreCase(Json.str(o, "action"))) {
                if (there != null) {
                    officials.remove(there);
                    removed++;
                }
            } else if (there == null) {
                officials.add(view(r, id, Json.integer(o, officialType(r, id), "type_id"), 0));
                added++;
            }
        }
        match.add("officials", officials);
        return Json.ack(added + " official(s) added, " + removed + " removed");
    }

    private static JsonObject assigned(JsonObject match, int officialId) {
        for (JsonObject x : Json.objects(match.get("officials"))) if (Json.integer(x, 0, "id") == officialId) return x;
        throw ApiError.notFound("Official");
    }

    /** TypeIdPogo {id, type_id}: the official's role in this match. */
    private Object matchRole(Req r) {
        JsonObject match = manageable(r, r.var("muuid"));
        JsonObject official = assigned(match, r.varInt("official_id"));
        JsonObject type = r.table("official_types").get(Json.integer(r.body(), 0, "type_id"));
        if (type == null) throw ApiError.invalid("Pick a role");
        setRole(official, type);
        return Json.ack("Role updated");
    }

    private static void setRole(JsonObject official, JsonObject type) {
        official.add("type", Json.obj("id", type.get("id"), "title", Json.str(type, "title"), "category", Json.str(type, "key", "category")));
    }

    /** invitations/{token}/join for a MatchOfficial link: the user's official joins the invitation's match (the app sends no match). */
    private Object joinMatch(Req r) {
        JsonObject match = r.table("matches").find(String.valueOf(Json.integer(Invitations.find(r), 0, "match_id")));
        JsonObject official = Officials.ofAccount(r.store(), r.user(), 0);
        int oid = official.get("id").getAsInt();
        JsonArray officials = match.has("officials") && match.get("officials").isJsonArray() ? match.getAsJsonArray("officials") : new JsonArray();
        boolean there = false;
        for (JsonObject x : Json.objects(officials)) there |= Json.integer(x, 0, "id") == oid;
        if (!there) officials.add(view(r, oid, Officials.typeOf(r.store(), oid), 0));
        match.add("officials", officials);
        return Json.ack("Your request to join " + Json.str(match, "matchTitle") + " as an official has been sent");
    }

    private Object matchAnswer(Req r) {
        r.user();
        JsonObject match = r.table("matches").find(r.var("muuid"));
        JsonObject official = assigned(match, r.varInt("official_id"));
        if (accepts(r.var("type"))) {
            // The role picked on accepting (InviteLinkPOGO type_id; 0 when none was picked).
            JsonObject type = r.table("official_types").get(Json.integer(r.body(), 0, "type_id"));
            if (type != null) setRole(official, type);
            official.addProperty("isConfirmed", 1);
            return Json.ack("Invitation accepted");
        }
        match.getAsJsonArray("officials").remove(official);
        return Json.ack("Invitation rejected");
    }
}
