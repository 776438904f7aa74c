// Stand-in backend (test sources): seasons, the series a competition belongs to (a league's 2024 and 2025
// editions). Table seasons (title, shortTitle, club_id, start_date, end_date, isCurrent, created_by); a
// competition joins one through its season_id (create / PATCH competitions with season_id), and the
// competition views carry it as "season" (Competitions.view).
//   GET   seasons                          the signed-in user's seasons (array)
//   POST  seasons                          create (SeasonObj) -> SeasonsResponse
//   PATCH seasons/{uuid}                   edit, by its creator
//   POST  seasons/filter                   a club's seasons (FilterTeamObject: club_id, keywords), paged
//   GET   seasons/{uuid}/competitions      the season's competitions, each as a SeasonsResponse (its editions)
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Seasons implements Endpoints {

    @Override
    public void register(Router r) {
        r.get("seasons", this::mine);
        r.post("seasons", this::create);
        r.patch("seasons/{uuid}", this::edit);
        r.post("seasons/filter", this::filter);
        r.get("seasons/{uuid}/competitions", this::competitions);
    }

    /** A season as the app's SeasonsResponse reads it. */
    static JsonObject view(JsonObject s) {
        return Json.obj("id", s.get("id"), "uuid", Json.str(s, "uuid"), "slug", Json.str(s, "slug"), "title", Json.str(s, "title"),
                "shortTitle", Json.str(s, "shortTitle"), "season", Json.str(s, "title"), "start_date", Json.str(s, "start_date"),
                "end_date", Json.str(s, "end_date"), "status", 1, "isCurrent", Json.integer(s, 0, "isCurrent"));
    }

    private Object mine(Req r) {
        int me = r.user().get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject s : r.table("seasons").where(s -> Json.integer(s, 0, "created_by") == me)) out.add(view(s));
        return out;
    }

    private Object create(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (Json.str(b, "title") == null || Json.str(b, "title").trim().isEmpty()) throw ApiError.invalid("The title field is required");
        JsonObject fields = Json.obj("title", Json.str(b, "title").trim(), "shortTitle", Json.str(b, "shortTitle"),
                "club_id", Json.integer(b, 0, "club_id"), "start_date", Json.str(b, "start_date"), "end_date", Json.str(b, "end_date"),
                "isCurrent", Json.integer(b, 0, "isCurrent"), "created_by", user.get("id"));
        r.status(201);
        return view(r.table("seasons").insert(fields));
    }

    private Object edit(Req r) {
        JsonObject user = r.user();
        JsonObject s = r.table("seasons").find(r.var("uuid"));
        if (Json.integer(s, 0, "created_by") != user.get("id").getAsInt()) throw ApiError.forbidden("Only the season's creator can change it");
        JsonObject b = r.body();
        for (String key : new String[]{"title", "shortTitle", "start_date", "end_date"})
            if (Json.str(b, key) != null) s.addProperty(key, Json.str(b, key));
        if (b.has("isCurrent")) s.addProperty("isCurrent", Json.integer(b, 0, "isCurrent"));
        return view(s);
    }

    private Object filter(Req r) {
        r.optUser();
        JsonObject b = r.body();
        int club = Json.integer(b, 0, "club_id");
        String keywords = Json.str(b, "keywords");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : r.table("seasons").where(s -> (club == 0 || Json.integer(s, 0, "club_id") == club)
                && Json.matches(s, keywords, "title", "shortTitle"))) out.add(view(s));
        return Json.page(out, r);
    }

    private Object competitions(Req r) {
        r.optUser();
        int id = r.table("seasons").find(r.var("uuid")).get("id").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject c : r.table("competitions").where(c -> Json.integer(c, 0, "season_id") == id))
            out.add(Json.obj("id", c.get("id"), "uuid", Json.str(c, "uuid"), "slug", Json.str(c, "slug"), "title", Json.str(c, "title"),
                    "shortTitle", Json.str(c, "short_title"), "start_date", Json.str(c, "start_date"), "end_date", Json.str(c, "end_date"),
                    "status", 1, "isCurrent", 0));
        return out;
    }
}
