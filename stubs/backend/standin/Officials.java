// Stand-in backend (test sources): officials: create (with a login when a password is given),
// edit, delete, reset an official's password, and the searches every official picker uses.
// Table officials: the app's OfficialData keys (id, name, avatar, email, phoneNumber, countryCode, countryId,
// cityId, type_id, national_id), owner_id = the account that created it, user_id = the official's own account.
// Searches flag each official's place in a club (club_officials), an association (association_officials)
// or a competition (competition_officials) when the query names one.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Officials implements Endpoints {

    @Override
    public void register(Router r) {
        r.post("official", this::create);
        r.post("official/{id}", this::update);
        r.delete("official/{id}", this::delete);
        r.patch("user/officials/{official_id}/reset-password", this::resetPassword);
        r.post("official/search", req -> search(req, false));
        r.post("user/officials/filter", req -> search(req, true));
        r.post("officials/public/search", req -> search(req, false));
    }

    // ---- helpers for the other files ----------------------------------------------------------

    /** OfficialData: the official with the role it has somewhere (0 = its own type) and whether it accepted. */
    static JsonObject view(Store store, int officialId, int typeId, int confirmed) {
        JsonObject row = store.table("officials").get(officialId);
        if (row == null) return null;
        JsonObject v = row.deepCopy();
        JsonObject type = store.table("official_types").get(typeId > 0 ? typeId : Json.integer(row, 0, "type_id"));
        v.add("type", type == null ? null : Json.obj("id", type.get("id"), "title", Json.str(type, "title"), "category", Json.str(type, "key")));
        v.addProperty("isConfirmed", confirmed);
        return v;
    }

    static int typeOf(Store store, int officialId) {
        JsonObject row = store.table("officials").get(officialId);
        return row == null ? 0 : Json.integer(row, 0, "type_id");
    }

    static boolean isAccountOf(Store store, int officialId, int userId) {
        JsonObject row = store.table("officials").get(officialId);
        return row != null && Json.integer(row, 0, "user_id") == userId;
    }

    /** The user's own official (made from the account when there is none yet). */
    static JsonObject ofAccount(Store store, JsonObject user, int typeId) {
        int uid = user.get("id").getAsInt();
        JsonObject row = store.table("officials").first(o -> Json.integer(o, 0, "user_id") == uid);
        if (row != null) return row;
        return store.table("officials").insert(Json.obj("name", Json.str(user, "name"), "avatar", Json.str(user, "avatar"),
                "email", Json.str(user, "email"), "phoneNumber", Json.str(user, "phone_number"), "countryCode", Json.str(user, "country_code"),
                "type_id", typeId, "owner_id", uid, "user_id", uid));
    }

    // ---- create / edit / delete ---------------------------------------------------------------

    /** CreateOfficialObject: name, national_id, email, country_code, phone_number, password, type_id, fileModel, city_id, country_id. */
    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (r.queryBool("upgrade")) { // the caller becomes an official: their own official takes the form, and their "official" role is set
            apply(ofAccount(r.store(), user, Json.integer(b, 0, "type_id")), b);
            Accounts.setPreference(user, "official", "Yes");
            return Json.ack("Your official profile is saved");
        }
        String name = Json.str(b, "name");
        if (name == null || name.trim().isEmpty()) throw ApiError.invalid("The name field is required");
        String phone = Json.str(b, "phone_number"), email = Json.str(b, "email");
        JsonObject same = r.table("officials").first(o -> (phone != null && !phone.trim().isEmpty() && phone.trim().equals(Json.str(o, "phoneNumber"))
                && String.valueOf(Json.str(b, "country_code")).equals(String.valueOf(Json.str(o, "countryCode"))))
                || (email != null && !email.trim().isEmpty() && email.trim().equalsIgnoreCase(Json.str(o, "email"))));
        if (same != null) {
            r.status(409);
            JsonObject reply = view(r.store(), same.get("id").getAsInt(), 0, 1);
            reply.addProperty("message", "An official with this phone number or email already exists");
            return reply;
        }
        JsonObject o = new JsonObject();
        o.add("owner_id", user.get("id"));
        apply(o, b);
        String password = Json.str(b, "password");
        JsonObject account = Accounts.byPhone(r.store(), b);
        if (account == null) account = Accounts.byEmail(r.store(), email);
        if (account == null && password != null && !password.isEmpty())
            account = Accounts.create(r.store(), Json.obj("name", name.trim(), "email", email, "phone_number", phone,
                    "country_code", Json.str(b, "country_code"), "country_id", Json.integer(b, 0, "country_id")), password);
        if (account != null) o.add("user_id", account.get("id"));
        r.table("officials").insert(o);
        r.status(201);
        return view(r.store(), o.get("id").getAsInt(), 0, 1);
    }

    private static void apply(JsonObject o, JsonObject b) {
        if (Json.str(b, "name") != null && !Json.str(b, "name").trim().isEmpty()) o.addProperty("name", Json.str(b, "name").trim());
        String[][] keys = {{"email", "email"}, {"phone_number", "phoneNumber"}, {"country_code", "countryCode"}, {"national_id", "national_id"}, {"country", "country"}};
        for (String[] k : keys) if (Json.str(b, k[0]) != null) o.addProperty(k[1], Json.str(b, k[0]));
        String[][] ints = {{"type_id", "type_id"}, {"city_id", "cityId"}, {"country_id", "countryId"}, {"allow_search", "allow_search"},
                {"show_contact", "show_contact"}, {"inquiry", "inquiry"}};
        for (String[] k : ints) if (b.has(k[0]) && Json.integer(b, 0, k[0]) > 0) o.addProperty(k[1], Json.integer(b, 0, k[0]));
        JsonElement file = b.get("fileModel");
        if (file != null && file.isJsonObject() && Json.str(file.getAsJsonObject(), "url") != null)
            o.addProperty("avatar", Json.str(file.getAsJsonObject(), "url"));
    }

    /** The creator, the official's own account, or an admin of a club, association or competition whose officials hold it. */
    private static boolean canEdit(Store store, JsonObject o, JsonObject user) {
        int uid = user.get("id").getAsInt(), id = o.get("id").getAsInt();
        return Json.integer(o, 0, "owner_id") == uid || Json.integer(o, 0, "user_id") == uid
                || store.table("club_officials").first(x -> Json.integer(x, 0, "official_id") == id
                        && Clubs.isAdmin(store, store.table("clubs").get(Json.integer(x, 0, "club_id")), user)) != null
                || store.table("association_officials").first(x -> Json.integer(x, 0, "official_id") == id
                        && Associations.isAdmin(store, store.table("associations").get(Json.integer(x, 0, "association_id")), user)) != null
                || store.table("competition_officials").first(x -> Json.integer(x, 0, "official_id") == id
                        && Competitions.isAdmin(store.table("competitions").get(Json.integer(x, 0, "competition_id")), user)) != null;
    }

    private Object update(Req r) {
        JsonObject user = r.user();
        JsonObject o = r.table("officials").find(r.var("id"));
        if (!canEdit(r.store(), o, user)) throw ApiError.forbidden("Only the official's managers can edit it");
        apply(o, r.body());
        o.addProperty("updated_at", Store.now());
        int id = o.get("id").getAsInt(), type = Json.integer(r.body(), 0, "type_id");
        if (type > 0) { // the role in the editor's clubs and associations, whose lists read their own rows
            r.table("club_officials").where(x -> Json.integer(x, 0, "official_id") == id && Clubs.isAdmin(r.store(),
                    r.table("clubs").get(Json.integer(x, 0, "club_id")), user)).forEach(x -> x.addProperty("type_id", type));
            r.table("association_officials").where(x -> Json.integer(x, 0, "official_id") == id && Associations.isAdmin(r.store(),
                    r.table("associations").get(Json.integer(x, 0, "association_id")), user)).forEach(x -> x.addProperty("type_id", type));
        }
        return view(r.store(), id, 0, 1);
    }

    private Object delete(Req r) {
        JsonObject user = r.user();
        JsonObject o = r.table("officials").find(r.var("id"));
        if (!canEdit(r.store(), o, user)) throw ApiError.forbidden("Only the official's managers can delete it");
        int id = o.get("id").getAsInt();
        JsonObject reply = view(r.store(), id, 0, 1);
        r.table("officials").delete(id);
        for (String t : new String[]{"club_officials", "association_officials", "competition_officials"})
            r.table(t).removeIf(x -> Json.integer(x, 0, "official_id") == id);
        reply.addProperty("message", "The official has been deleted");
        return reply;
    }

    /** ChangePassowrdObject {password, password_confirmation}: the creator of the official sets its login password. */
    private Object resetPassword(Req r) {
        JsonObject user = r.user();
        JsonObject o = r.table("officials").find(r.var("official_id"));
        if (Json.integer(o, 0, "owner_id") != user.get("id").getAsInt()) throw ApiError.forbidden("Only the official's creator can reset its password");
        JsonObject b = r.body();
        String password = Json.str(b, "password");
        if (password == null || password.length() < 6) throw ApiError.invalid("The password must be at least 6 characters");
        if (!password.equals(Json.str(b, "password_confirmation"))) throw ApiError.invalid("The password confirmation does not match");
        JsonObject account = Json.integer(o, 0, "user_id") > 0 ? r.table("users").get(Json.integer(o, 0, "user_id")) : null;
        if (account == null) {
            account = Accounts.create(r.store(), Json.obj("name", Json.str(o, "name"), "email", Json.str(o, "email"),
                    "phone_number", Json.str(o, "phoneNumber"), "country_code", Json.str(o, "countryCode")), password);
            o.add("user_id", account.get("id"));
        } else {
            account.addProperty("#password", Auth.hashPassword(password));
            account.addProperty("status", "active");
        }
        JsonObject reply = view(r.store(), o.get("id").getAsInt(), 0, 1);
        reply.addProperty("message", "The password of " + Json.str(o, "name") + " has been reset");
        return reply;
    }

    // ---- searches ----------------------------------------------------------------------------

    /**
     * OfficialObject {type_id, name, keywords, phone_number, email, search_type}. "Mine" (user/officials/filter or
     * search_type FROM_ACCOUNT): the officials the user created, and those already in the club or association
     * the query names. Query: inClub & in_club_id, inAssociation & in_association_id, inCompetition & competition_id.
     */
    private Object search(Req r, boolean mine) {
        JsonObject f = r.body();
        boolean own = mine || "FROM_ACCOUNT".equalsIgnoreCase(Json.str(f, "search_type"));
        JsonObject user = own ? r.user() : r.optUser();
        int typeId = Json.integer(f, 0, "type_id");
        String keywords = Json.str(f, "keywords"), name = Json.str(f, "name"), phone = Json.str(f, "phone_number"), email = Json.str(f, "email");
        int club = r.queryBool("inClub") ? r.queryInt("in_club_id", 0) : 0;
        int assoc = r.queryBool("inAssociation") ? r.queryInt("in_association_id", 0) : 0;
        int compet = r.queryBool("inCompetition") ? r.queryInt("competition_id", 0) : 0;
        Store store = r.store();
        List<JsonObject> rows = new ArrayList<>(r.table("officials").all());
        Collections.reverse(rows); // newest first
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            int id = o.get("id").getAsInt();
            JsonObject inClub = club == 0 ? null : store.table("club_officials").first(x -> Json.integer(x, 0, "club_id") == club && Json.integer(x, 0, "official_id") == id);
            JsonObject inAssoc = assoc == 0 ? null : store.table("association_officials").first(x -> Json.integer(x, 0, "association_id") == assoc && Json.integer(x, 0, "official_id") == id);
            if (own && Json.integer(o, 0, "owner_id") != user.get("id").getAsInt() && inClub == null && inAssoc == null) continue;
            if (typeId > 0 && Json.integer(o, 0, "type_id") != typeId) continue;
            if (!Json.matches(o, keywords, "name", "email", "phoneNumber") || !Json.matches(o, name, "name")) continue;
            if (phone != null && !phone.isEmpty() && !String.valueOf(Json.str(o, "phoneNumber")).contains(phone)) continue;
            if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(Json.str(o, "email"))) continue;
            JsonObject v = view(store, id, 0, 1);
            if (club > 0) v.addProperty("inClub", inClub != null);
            if (assoc > 0) v.addProperty("inAssociation", inAssoc != null);
            if (compet > 0) v.addProperty("inCompetition", store.table("competition_officials").first(x -> Json.integer(x, 0, "competition_id") == compet
                    && Json.integer(x, 0, "official_id") == id) != null);
            out.add(v);
        }
        return Json.page(out, r);
    }
}
