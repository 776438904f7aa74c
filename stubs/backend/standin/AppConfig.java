// Stand-in backend (test sources): the app's configuration at start. POST cms/apps/get-app with
// AppConfigPOGO {key: "mobile", value: <app id>} answers the SideMenuConfigResponseNew (side menu,
// colours, home switches) kept in table "app_configs" (filled from lookups.json). POST information/inquiries
// (the contact form, ContactUsModel) keeps the message in table "inquiries".
package standin;

import com.google.gson.JsonObject;

public final class AppConfig implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("cms/apps/get-app", this::app);
        r.post("information/inquiries", this::inquiry);
    }

    private Object inquiry(Req r) {
        JsonObject b = r.body();
        for (String k : new String[]{"name", "email", "message"})
            if (Json.str(b, k) == null) throw ApiError.invalid("The " + k + " field is required");
        r.table("inquiries").insert(b.deepCopy());
        r.store().log("inquiry from " + Json.str(b, "email") + ": " + Json.str(b, "message"));
        return Json.ack("Thank you, we received your message");
    }

    private Object app(Req r) {
        String client = Json.str(r.body(), "key"), app = Json.str(r.body(), "value");
        JsonObject config = r.table("app_configs").first(c -> (client != null && client.equals(Json.str(c, "client_id")))
                || (app != null && app.equals(Json.str(c, "uuid"))));
        if (config == null) throw ApiError.notFound("App configuration");
        return config;
    }
}
