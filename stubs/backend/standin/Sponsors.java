// Stand-in backend (test sources): a competition's sponsors: list (in their order), create, edit, delete.
// Table: sponsors (competition_id, title, category, description, url, order, logo and banner URLs).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

public final class Sponsors implements Endpoints {

    @Override
    public void register(Router r) {
        r.get("competitions/{id}/sponsors", this::list);
        r.post("competitions/{tournament_id}/sponsors", req -> save(req, null));
        r.patch("competitions/{tournament_id}/sponsors/{sponsor_id}", req -> save(req, req.var("sponsor_id")));
        r.delete("competitions/{tournament_id}/sponsors/{sponsor_id}", this::delete);
    }

    private Object list(Req r) {
        JsonObject c = Competitions.find(r, r.var("id"));
        int id = c.get("id").getAsInt();
        boolean admin = Competitions.isAdmin(c, r.optUser());
        List<JsonObject> rows = r.table("sponsors").where(s -> Json.integer(s, 0, "competition_id") == id);
        rows.sort(Comparator.comparingInt(s -> Json.integer(s, 0, "order")));
        JsonArray out = new JsonArray();
        for (JsonObject s : rows) {
            JsonObject v = s.deepCopy();
            v.addProperty("admin", admin);
            out.add(v);
        }
        return out;
    }

    private Object save(Req r, String sponsorId) {
        JsonObject c = Competitions.owned(r, r.var("tournament_id"));
        JsonObject b = r.body().deepCopy();
        b.remove("id");
        if (Json.str(b, "title") == null) throw ApiError.invalid("The title field is required");
        for (String k : new String[]{"logo", "banner"}) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonObject()) b.addProperty(k, Json.str(e.getAsJsonObject(), "url", "path"));
            else if (e != null && e.isJsonNull()) b.remove(k);
        }
        b.addProperty("competition_id", c.get("id").getAsInt());
        if (sponsorId == null) {
            r.status(201);
            return r.table("sponsors").insert(b);
        }
        JsonObject s = r.table("sponsors").find(sponsorId);
        if (Json.integer(s, 0, "competition_id") != c.get("id").getAsInt()) throw ApiError.notFound("Sponsor");
        return Json.merge(s, b);
    }

    private Object delete(Req r) {
        JsonObject c = Competitions.owned(r, r.var("tournament_id"));
        JsonObject s = r.table("sponsors").find(r.var("sponsor_id"));
        if (Json.integer(s, 0, "competition_id") != c.get("id").getAsInt()) throw ApiError.notFound("Sponsor");
        r.table("sponsors").delete(s.get("id").getAsInt());
        return Json.ack("Sponsor deleted");
    }
}
