// Stand-in backend (test sources): invitation links. POST invitations/generate (InviteLinkPOGO: type and
// the ids of what is shared) keeps an invitation and answers its link; POST invitations/{token}/join hands
// the joining user to the handler the owning resource group registered for that type (onJoin), or else
// records the acceptance.
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Invitations implements Endpoints {
    private static final Map<Server, Map<String, Router.Handler>> JOINERS = new WeakHashMap<>();

    @Override
    public void register(Router r) {
        r.post("invitations/generate", this::generate);
        r.post("invitations/{token}/join", this::join);
    }

    /**
     * Lets a resource group do the joining for invitations of a type (e.g. "team", "competition"): called
     * from its seed(Server). The handler runs with the joining request; find(r) gives the invitation.
     */
    public static void onJoin(Server server, String type, Router.Handler handler) {
        synchronized (JOINERS) {
            JOINERS.computeIfAbsent(server, s -> new HashMap<>()).put(type.toLowerCase(), handler);
        }
    }

    /** The invitation the request's {token} names (404 if none). */
    public static JsonObject find(Req r) {
        String token = r.var("token");
        JsonObject inv = r.table("invitations").first(i -> token.equals(Json.str(i, "token")));
        if (inv == null) throw ApiError.notFound("Invitation");
        return inv;
    }

    private Object generate(Req r) {
        JsonObject user = r.user();
        JsonObject b = r.body();
        if (Json.str(b, "type") == null) throw ApiError.invalid("The type field is required");
        JsonObject inv = r.table("invitations").first(i -> Json.integer(i, 0, "inviter_id") == user.get("id").getAsInt()
                && sameTarget(i, b));
        if (inv == null) {
            inv = r.table("invitations").insert(b.deepCopy());
            inv.add("inviter_id", user.get("id"));
            inv.addProperty("token", Auth.hex(12));
        }
        JsonObject reply = Json.ack("The invitation link is ready", inv);
        // The app appends its parts ("&id=..&linkType=..") to the link's query, which names the token.
        reply.addProperty("link", r.origin() + "/invitations?invitation_token=" + Json.str(inv, "token"));
        return reply;
    }

    private static boolean sameTarget(JsonObject stored, JsonObject asked) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : asked.entrySet())
            if (!e.getValue().equals(stored.get(e.getKey()))) return false;
        return true;
    }

    private Object join(Req r) throws Exception {
        JsonObject inv = find(r);
        JsonObject user = r.user();
        Router.Handler handler;
        synchronized (JOINERS) {
            handler = JOINERS.getOrDefault(r.server(), Map.of()).get(Json.str(inv, "type").toLowerCase());
        }
        if (handler != null) return handler.handle(r);
        r.table("invitation_joins").insert(Json.obj("invitation_id", inv.get("id"), "user_id", user.get("id"), "request", r.body()));
        return Json.ack("You joined", inv);
    }
}
