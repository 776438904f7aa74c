// Stand-in backend (test sources): the IP-to-location lookup the app calls at start (its own server can't
// be had; the app's crickslab.geo setting points here). GET geo/ipinfo/details with the X-CLIENT-IP header
// answers {geoResponse} from table "geo" (rows {ip, country, city, region, loc, timezone}; a row without ip
// locates a caller who sends no address, as the app does until it has found its own); an address it
// doesn't hold answers {} (no geoResponse), which the app takes as "nothing known".
package standin;

import com.google.gson.JsonObject;

import java.util.Objects;

public final class Geo implements Endpoints {
    public static final String PATH = "geo/ipinfo/details";

    @Override
    public void register(Router r) {
        r.get(PATH, this::details);
    }

    private Object details(Req r) {
        String ip = r.header("X-CLIENT-IP");
        JsonObject row = r.table("geo").first(g -> Objects.equals(ip == null || ip.isEmpty() ? null : ip, Json.str(g, "ip")));
        return row == null ? new JsonObject() : Json.obj("geoResponse", row);
    }
}
