// Stand-in backend (test sources): grounds: create a ground, and the ground lists (the caller's
// grounds or every ground, filtered by keywords). Rows of table "grounds" are the app's Ground
// {id, title, subTitle, location} plus what was posted.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Grounds implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("grounds", this::create);
        r.post("grounds/filter", req -> list(req, "FROM_ACCOUNT".equalsIgnoreCase(Json.str(req.body(), "search_type"))));
        r.post("user/grounds/filter", req -> list(req, true));
    }

    /** CreateGroundObject: the title, and the place as the app fills city and address. */
    private Object create(Req r) {
        JsonObject me = r.user();
        JsonObject b = r.body();
        String title = Json.str(b, "title");
        if (title == null || title.isBlank()) throw ApiError.invalid("The ground name is required");
        String place = Json.str(b, "city");
        if (place == null || place.isBlank()) throw ApiError.invalid("Select the ground's location");
        for (JsonObject g : r.table("grounds").all())
            if (title.trim().equalsIgnoreCase(Json.str(g, "title")) && place.equalsIgnoreCase(Json.str(g, "location")))
                throw ApiError.conflict("This ground already exists", "Ground");
        JsonObject ground = Json.copy(b);
        ground.addProperty("title", title.trim());
        ground.addProperty("location", place);
        ground.addProperty("subTitle", Json.str(b, "address") != null ? Json.str(b, "address") : place);
        ground.addProperty("owner_id", me.get("id").getAsInt());
        r.status(201);
        return r.table("grounds").insert(ground);
    }

    /** The caller's grounds (mine) or every ground, matching the body's keywords; paged. */
    private Object list(Req r, boolean mine) {
        JsonObject me = mine ? r.user() : r.optUser();
        String keywords = Json.str(r.body(), "keywords");
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject g : r.table("grounds").all()) {
            if (mine && (me == null || Json.integer(g, 0, "owner_id") != me.get("id").getAsInt())) continue;
            if (Json.matches(g, keywords, "title", "location", "subTitle")) out.add(g);
        }
        return Json.page(out, r);
    }
}
