// Stand-in backend (test sources): match highlights ("moments"): a match's images and videos,
// added by its manager after uploading the file (media/upload), listed newest first and filtered by media
// type; a competition's highlights are those of its matches; a play counts a visit (visitCount). Table:
// moments (muuid, tournament_id, title, path, thumbnail, mediaType "image"|"video", status) in the app's
// CompeteMediaResponse.DataObj keys.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Highlights implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("catalog/moments/{muuid}", this::add);
        r.post("catalog/moments/{muuid}/filter", this::ofMatch);
        r.post("catalog/tournaments/{cuid}/moments/filter", this::ofCompetition);
        r.patch("catalog/moments/{muuid}/{id}", this::visit);
    }

    /** A play of the highlight (the video player opened on it) counts a visit. */
    private Object visit(Req r) {
        JsonObject moment = r.table("moments").find(r.var("id"));
        if (!r.var("muuid").equals(Json.str(moment, "muuid"))) throw ApiError.notFound("Moment");
        moment.addProperty("visitCount", Json.integer(moment, 0, "visitCount") + 1);
        return moment;
    }

    /** HighlightsPOGO: {match_id, draw: title, inning: file URL, tags: media type, permissions: thumbnail URL}. */
    private Object add(Req r) {
        JsonObject me = r.user();
        JsonObject match = r.table("matches").find(r.var("muuid"));
        if (Json.integer(match, 0, "created_by") != me.get("id").getAsInt()) throw ApiError.forbidden("Only the match's manager can add highlights");
        JsonObject b = r.body();
        String title = Json.str(b, "draw"), path = Json.str(b, "inning"), type = Json.str(b, "tags");
        if (title == null || title.trim().isEmpty()) throw ApiError.invalid("The title field is required");
        if (path == null || path.trim().isEmpty()) throw ApiError.invalid("Upload the image or give the video link");
        if (!"image".equalsIgnoreCase(type) && !"video".equalsIgnoreCase(type)) throw ApiError.invalid("The media type must be image or video");
        // The catalog service dates its rows the JavaScript way (ISO instant with milliseconds), as the app parses them.
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString();
        if (now.length() == 20) now = now.replace("Z", ".000Z");
        JsonObject moment = r.table("moments").insert(Json.obj("muuid", Json.str(match, "muuid", "uuid"),
                "tournament_id", Json.integer(match, 0, "tournament_id"), "title", title.trim(), "path", path,
                "thumbnail", Json.str(b, "permissions"), "mediaType", type.toLowerCase(), "status", "active",
                "createdAt", now, "updatedAt", now, "__v", 0));
        moment.addProperty("_id", Json.str(moment, "uuid"));
        r.status(201);
        return moment;
    }

    /** HighlightsObj {inning: media type or ""}, ?page: the match's moments. */
    private Object ofMatch(Req r) {
        r.optUser();
        JsonObject match = r.table("matches").find(r.var("muuid"));
        String muuid = Json.str(match, "muuid", "uuid");
        return page(r, r.table("moments").where(m -> muuid.equals(Json.str(m, "muuid"))), Json.str(r.body(), "inning"));
    }

    /** TournamentHighlightsObj {mediaType, isFeatured, status}, ?page: the moments of the competition's matches. */
    private Object ofCompetition(Req r) {
        r.optUser();
        JsonObject c = Competitions.find(r, r.var("cuid"));
        int id = c.get("id").getAsInt();
        String status = Json.str(r.body(), "status"); // "live": the competition's streams
        return page(r, r.table("moments").where(m -> Json.integer(m, 0, "tournament_id") == id
                && (status == null || status.equalsIgnoreCase(Json.str(m, "status")))), Json.str(r.body(), "mediaType"));
    }

    /** CompeteMediaResponse: newest first, a page at a time (?page counts from 0 or 1). */
    private static Object page(Req r, List<JsonObject> moments, String type) {
        List<JsonElement> out = new ArrayList<>();
        for (int i = moments.size() - 1; i >= 0; i--) {
            JsonObject m = moments.get(i);
            if (type == null || type.isEmpty() || type.equalsIgnoreCase(Json.str(m, "mediaType"))) out.add(m);
        }
        JsonObject page = Json.page(out, Math.max(1, r.queryInt("page", 1)), Json.PER_PAGE, r.path());
        JsonObject meta = page.getAsJsonObject("meta");
        page.add("meta", Json.obj("current_page", meta.get("current_page"), "last_page", meta.get("last_page"),
                "per_page", meta.get("per_page"), "total", meta.get("total")));
        return page;
    }
}
