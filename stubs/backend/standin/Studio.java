// Stand-in backend (test sources): the live studio of a match. Table "studio_channels" holds the
// overlay templates a user bought (user_id, channel_id, template_id, title, status, expiry_at, template {id,
// host}, config {color}); only a test's own data puts one there, and the studio needs the match's livestream
// (isLive 1) too. Table "overlay_posts" keeps the social posts and captions made for a match (match_id, key
// "social-post" | "custom-messages", data), "overlay_broadcasts" what each match shows on air, and
// "studio_actions" every graphic the studio published (muuid, event, action). A match's overlay groups are
// made from its squads, its posts and captions, and its competition's sponsors.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public final class Studio implements Endpoints {
    /** Group 5 is the captions group: the app opens its caption form for it. */
    static final int SCORE = 1, SOCIAL = 2, SPONSORS = 4, CAPTIONS = 5;

    @Override
    public void register(Router r) {
        r.get("livestream/channels/templates/my-templates", this::templates);
        r.put("matches/{muuid}/livestream/graphics/load-data", this::loadTemplate);
        r.put("livestream/channels/{channel_id}/templates/{template_id}/colors", this::colors);
        r.post("matches/{muuid}/livestream/graphics/{event_key}/publish", this::publish);
        r.get("matches/{muuid}/livestream/overlays", this::overlays);
        r.put("matches/{stream_key}/livestream/overlays/{over_key}/broadcast", this::broadcast);
        r.post("matches/match-center/{match_id}/social-posts", req -> post(req, "social-post"));
        r.post("matches/match-center/{match_id}/custom-messages", req -> post(req, "custom-messages"));
    }

    /** The signed-in user's studio for the match: the match must stream and the user own a template. */
    private static JsonObject studioMatch(Req r, JsonObject me, String key) {
        JsonObject match = r.table("matches").find(key);
        if (Json.integer(match, 0, "isLive") != 1) throw ApiError.forbidden("Livestreaming is not enabled for this match");
        if (myChannels(r, me).isEmpty()) throw ApiError.forbidden("Buy a live studio template first");
        return match;
    }

    private static List<JsonObject> myChannels(Req r, JsonObject me) {
        int userId = me.get("id").getAsInt();
        return r.table("studio_channels").where(c -> Json.integer(c, 0, "user_id") == userId && "active".equalsIgnoreCase(Json.str(c, "status"))
                && (Json.str(c, "expiry_at") == null || Json.str(c, "expiry_at").compareTo(Store.now()) > 0));
    }

    /** ?muuid&slug: [TemplateParentObj {config, userTemplates}] of the user. */
    private Object templates(Req r) {
        JsonObject me = r.user();
        if (r.query("muuid") != null) r.table("matches").find(r.query("muuid"));
        List<JsonObject> mine = myChannels(r, me);
        JsonArray out = new JsonArray();
        if (mine.isEmpty()) return out;
        JsonObject config = mine.get(0).has("config") ? mine.get(0).getAsJsonObject("config") : Json.obj("color", new JsonObject());
        out.add(Json.obj("config", config, "userTemplates", Json.arr(mine)));
        return out;
    }

    private static JsonObject channel(Req r, JsonObject me, int channelId, int templateId) {
        for (JsonObject c : myChannels(r, me))
            if (Json.integer(c, 0, "channel_id") == channelId && Json.integer(c, 0, "template_id") == templateId) return c;
        throw ApiError.notFound("Template " + templateId + " of channel " + channelId);
    }

    /** LoadTemplatePojo {channel_id, template_id}: the template the match's graphics use. */
    private Object loadTemplate(Req r) {
        JsonObject me = r.user();
        JsonObject match = studioMatch(r, me, r.var("muuid"));
        JsonObject c = channel(r, me, Json.integer(r.body(), 0, "channel_id"), Json.integer(r.body(), 0, "template_id"));
        match.add("studio", Json.obj("channel_id", c.get("channel_id"), "template_id", c.get("template_id")));
        return Json.ack("Template loaded");
    }

    /** TemplateColorObjParent {color {teamABg, teamAColor, ...}}: the template's colours. */
    private Object colors(Req r) {
        JsonObject me = r.user();
        JsonObject c = channel(r, me, r.varInt("channel_id"), r.varInt("template_id"));
        JsonObject color = r.body().getAsJsonObject("color");
        if (color == null) throw ApiError.invalid("The color field is required");
        for (String k : color.keySet()) {
            String v = Json.str(color, k);
            if (v != null && !v.isEmpty() && !v.matches("#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?")) throw ApiError.invalid(k + " must be a colour like #1A2B3C");
        }
        JsonObject config = c.has("config") ? c.getAsJsonObject("config") : new JsonObject();
        config.add("color", color);
        c.add("config", config);
        return Json.ack("Colours saved");
    }

    /** StudioActionObj: shows a graphic (the event) on the match's stream. */
    private Object publish(Req r) {
        JsonObject me = r.user();
        JsonObject match = studioMatch(r, me, r.var("muuid"));
        String event = r.var("event_key");
        if (event == null || event.trim().isEmpty() || "null".equals(event)) throw ApiError.invalid("The event is required");
        JsonObject action = r.body();
        r.table("studio_actions").insert(Json.obj("muuid", Json.str(match, "muuid", "uuid"), "event", event, "action", action, "user_id", me.get("id")));
        return Json.ack("Published " + event);
    }

    /** OverlaysParentModel: the match's overlay groups and its stream key (the match's muuid). */
    private Object overlays(Req r) {
        JsonObject me = r.user();
        return overlaysOf(r, studioMatch(r, me, r.var("muuid")));
    }

    private static JsonObject overlaysOf(Req r, JsonObject match) {
        String muuid = Json.str(match, "muuid", "uuid");
        int matchId = match.get("id").getAsInt();
        JsonObject onAir = r.table("overlay_broadcasts").first(b -> muuid.equals(Json.str(b, "muuid")));
        JsonArray groups = new JsonArray();

        JsonArray score = new JsonArray();
        score.add(item(onAir, 1, "Score bar", "score-bar", null, null));
        score.add(item(onAir, 2, "Batting card", "batting-card", null, null));
        score.add(item(onAir, 3, "Bowling card", "bowling-card", null, null));
        JsonArray players = new JsonArray();
        for (String side : new String[]{"firstTeam", "secondTeam"}) {
            JsonObject team = match.getAsJsonObject(side);
            if (team != null)
                for (JsonObject p : Json.objects(team.get("players")))
                    players.add(Json.obj("objectId", p.get("id"), "title", Json.str(p, "name"), "logo", Json.str(p, "avatar"),
                            "isSelected", onAir != null && "player-card".equals(Json.str(onAir, "key")) && Json.integer(onAir, 0, "objectId") == Json.integer(p, 0, "id")));
        }
        score.add(item(onAir, 4, "Player card", "player-card", null, Json.obj("title", "Players", "items", players)));
        groups.add(group(SCORE, "Score", "Circle", 0, score));

        groups.add(group(SOCIAL, "Social Handle", "Feed", 1, posts(r, matchId, "social-post")));
        groups.add(group(CAPTIONS, "Captions", "Feed", 1, posts(r, matchId, "custom-messages")));

        JsonArray sponsors = new JsonArray();
        int tid = Json.integer(match, 0, "tournament_id");
        for (JsonObject s : r.table("sponsors").where(s -> tid > 0 && Json.integer(s, 0, "tournament_id", "competition_id") == tid))
            sponsors.add(item(onAir, s.get("id").getAsInt(), Json.str(s, "title", "name"), "sponsor", null, null));
        groups.add(group(SPONSORS, "Sponsors", "Circle", 0, sponsors));
        return Json.obj("stream_key", muuid, "groups", groups);
    }

    private static JsonObject item(JsonObject onAir, int objectId, String title, String key, JsonObject data, JsonObject children) {
        boolean selected = onAir != null && key.equals(Json.str(onAir, "key")) && Json.integer(onAir, 0, "objectId") == objectId;
        return Json.obj("objectId", objectId, "title", title, "key", key, "data", data, "isSelected", selected && children == null, "children", children);
    }

    private static JsonObject group(int id, String title, String layout, int manageable, JsonArray overlays) {
        return Json.obj("id", id, "title", title, "layoutType", layout, "manageable", manageable, "overlays", overlays);
    }

    private static JsonArray posts(Req r, int matchId, String key) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = r.table("overlay_posts").where(p -> Json.integer(p, 0, "match_id") == matchId && key.equals(Json.str(p, "key")));
        for (int i = rows.size() - 1; i >= 0; i--)
            out.add(Json.obj("objectId", rows.get(i).get("id"), "title", Json.str(rows.get(i).getAsJsonObject("data"), "title"), "key", key,
                    "data", rows.get(i).get("data"), "isSelected", false));
        return out;
    }

    /** PanelObjectIdModel {objectId}: puts that overlay on air for the stream. */
    private Object broadcast(Req r) {
        JsonObject me = r.user();
        JsonObject match = studioMatch(r, me, r.var("stream_key"));
        String muuid = Json.str(match, "muuid", "uuid"), key = r.var("over_key");
        int objectId = Json.integer(r.body(), 0, "objectId");
        JsonObject overlays = overlaysOf(r, match);
        boolean known = false;
        for (JsonObject g : Json.objects(overlays.get("groups")))
            for (JsonObject o : Json.objects(g.get("overlays"))) {
                if (key.equals(Json.str(o, "key")) && (Json.integer(o, 0, "objectId") == objectId)) known = true;
                if (key.equals(Json.str(o, "key")) && o.has("children") && o.get("children").isJsonObject())
                    for (JsonObject c : Json.objects(o.getAsJsonObject("children").get("items")))
                        if (Json.integer(c, 0, "objectId") == objectId) known = true;
            }
        if (!known) throw ApiError.notFound("Overlay " + key + " " + objectId + " of this match");
        r.table("overlay_broadcasts").removeIf(b -> muuid.equals(Json.str(b, "muuid")));
        r.table("overlay_broadcasts").insert(Json.obj("muuid", muuid, "key", key, "objectId", objectId));
        return Json.obj("link", r.origin() + "/overlays/" + muuid + "/" + key + "/" + objectId);
    }

    /** OverlaysItemDataModel: a social post {title, handler, description, logo, type} or a caption {title}. */
    private Object post(Req r, String key) {
        JsonObject me = r.user();
        JsonObject match = studioMatch(r, me, r.var("match_id"));
        JsonObject data = r.body().deepCopy();
        if (Json.str(data, "title") == null || Json.str(data, "title").trim().isEmpty()) throw ApiError.invalid("The title field is required");
        if (key.equals("social-post")) {
            for (String f : new String[]{"handler", "description", "type"})
                if (Json.str(data, f) == null || Json.str(data, f).trim().isEmpty()) throw ApiError.invalid("The " + f + " field is required");
            if (Json.str(data, "logo") != null) data.addProperty("picture", Json.str(data, "logo"));
        }
        r.table("overlay_posts").insert(Json.obj("match_id", match.get("id"), "key", key, "data", data, "user_id", me.get("id")));
        r.status(201);
        return data;
    }
}
