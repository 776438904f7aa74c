// Stand-in backend (test sources): push notifications without a push service. Device tokens are stored
// (notification/devices/register), match alert subscriptions too (notification/subscription/{muuid}), and
// the inbox (notification/device/notifications) lists what endpoint files push with push(...) or
// toSubscribers(...), newest first, paged and grouped by day as the app's NotificationParentModel reads it.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Notifications implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("notification/devices/register", this::registerDevice);
        r.post("notification/device/notifications", this::inbox);
        r.post("notification/subscription/{muuid}", this::subscribe);
        r.get("notification/subscription/{muuid}", this::subscription);
    }

    /** {token, type}: with a login the device belongs to that user, without one it is kept anonymous. */
    private Object registerDevice(Req r) {
        String token = Json.str(r.body(), "token");
        if (token == null) throw ApiError.invalid("The token field is required");
        JsonObject user = r.optUser();
        JsonObject device = r.table("devices").first(d -> token.equals(Json.str(d, "token")));
        if (device == null) device = r.table("devices").insert(Json.obj("token", token));
        device.addProperty("type", Json.str(r.body(), "type"));
        device.add("user_id", user == null ? null : user.get("id"));
        return Json.ack("The device is registered");
    }

    private Object inbox(Req r) {
        int userId = r.user().get("id").getAsInt();
        List<JsonObject> mine = r.table("notifications").where(n -> Json.integer(n, 0, "user_id") == userId);
        Collections.reverse(mine);
        JsonObject page = Json.page(mine, r);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject n : Json.objects(page.get("data"))) {
            String day = Json.str(n, "createdAt").substring(0, 10);
            LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
            String title = day.equals(today.toString()) ? "Today" : day.equals(today.minusDays(1).toString()) ? "Yesterday" : day;
            days.computeIfAbsent(title, k -> new JsonArray()).add(n);
        }
        List<JsonObject> sections = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) sections.add(Json.obj("title", e.getKey(), "childList", e.getValue()));
        page.add("data", Json.arr(sections));
        page.addProperty("status", "success");
        return page;
    }

    /** SubsPostObj {muuid, events: [...]}: replaces the caller's alert events for the match (none = unsubscribe). */
    private Object subscribe(Req r) {
        JsonObject user = r.user();
        JsonObject sub = subscriptionOf(r, user);
        JsonArray events = r.body().has("events") && r.body().get("events").isJsonArray()
                ? r.body().getAsJsonArray("events") : new JsonArray();
        sub.add("events", events);
        sub.addProperty("updatedAt", Store.now());
        sub.addProperty("__v", Json.integer(sub, 0, "__v") + 1);
        return sub;
    }

    private Object subscription(Req r) {
        return subscriptionOf(r, r.user());
    }

    private static JsonObject subscriptionOf(Req r, JsonObject user) {
        String muuid = r.var("muuid"), userId = user.get("id").getAsString();
        JsonObject sub = r.table("subscriptions").first(s -> muuid.equals(Json.str(s, "muuid")) && userId.equals(Json.str(s, "user_id")));
        if (sub == null) {
            sub = r.table("subscriptions").insert(Json.obj("muuid", muuid, "user_id", userId, "events", new JsonArray(), "__v", 0));
            sub.addProperty("_id", sub.get("uuid").getAsString());
            sub.addProperty("createdAt", Store.now());
            sub.addProperty("updatedAt", Store.now());
        }
        return sub;
    }

    // ---- the hook other endpoint files call ----

    /**
     * Puts a notification in the user's inbox (and logs it as sent to the user's devices). topicType is
     * what it is about (e.g. "match", "team", "competition"); meta fills NotifMeta {title, body, event,
     * eventId, type, uid, id, slug} so a tap can open the thing.
     */
    public static JsonObject push(Store store, int userId, String title, String message, String topicType, JsonObject meta) {
        String now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(); // UTC, ISO with T
        JsonArray data = new JsonArray();
        if (meta != null) data.add(meta);
        JsonObject n = store.table("notifications").insert(Json.obj("user_id", userId, "icon", null, "title", title,
                "message", message, "topicType", topicType, "topicStatus", "new", "seen", false,
                "createdAt", now, "updatedAt", now, "data", data));
        int devices = store.table("devices").where(d -> Json.integer(d, 0, "user_id") == userId).size();
        store.log("notification to user " + userId + " (" + devices + " device(s)): " + title);
        return n;
    }

    /** Pushes to every user subscribed to the match for that event (e.g. "wicket", "result"). */
    public static void toSubscribers(Store store, String muuid, String event, String title, String message, JsonObject meta) {
        for (JsonObject s : store.table("subscriptions").where(s -> muuid.equals(Json.str(s, "muuid")))) {
            boolean wants = false;
            for (com.google.gson.JsonElement e : s.getAsJsonArray("events")) wants |= event.equalsIgnoreCase(e.getAsString());
            if (wants) push(store, Json.integer(s, 0, "user_id"), title, message, "match", meta);
        }
    }
}
