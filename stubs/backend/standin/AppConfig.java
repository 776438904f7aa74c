// Stand-in backend (test sources): the app's configuration at start. POST cms/apps/get-app with
// AppConfigPOGO {key: "mobile", value: <app id>} answers the SideMenuConfigResponseNew (side menu,
// colours, home switches) kept in table "app_configs" (filled from lookups.json).
package standin;

import com.google.gson.JsonObject;

public final class AppConfig implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("cms/apps/get-app", this::app);
    }

    private Object app(Req r) {
        String client = Json.str(r.body(), "key"), app = Json.str(r.body(), "value");
        JsonObject config = r.table("app_configs").first(c -> (client != null && client.equals(Json.str(c, "client_id")))
                || (app != null && app.equals(Json.str(c, "uuid"))));
        if (config == null) throw ApiError.notFound("App configuration");
        return config;
    }
}
