// Stand-in backend (test sources): forms the platform defines (table "forms", from lookups.json:
// the club registration form "club-reg-form") and what people send through them (form_submissions
// {form_id, user_id, values}).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class Forms implements Endpoints {

    @Override
    public void register(Router r) {
        r.get("cms/forms/{slug}", req -> {
            req.optUser();
            return req.table("forms").find(req.var("slug"));
        });
        r.post("cms/forms/{form_id}/submit", this::submit);
    }

    /** The body maps each field_key to its value; every required field must hold one. */
    private Object submit(Req r) {
        JsonObject user = r.user();
        JsonObject form = r.table("forms").find(r.var("form_id"));
        JsonObject b = r.body();
        for (JsonObject field : Json.objects(form.get("fields"))) {
            if (Json.integer(field, 0, "is_required") != 1) continue;
            JsonElement v = b.get(Json.str(field, "field_key"));
            if (v == null || v.isJsonNull() || (v.isJsonPrimitive() && v.getAsString().trim().isEmpty()))
                throw ApiError.invalid(Json.str(field, "title") + " is required");
        }
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) values.add(e.getKey(), e.getValue());
        r.table("form_submissions").insert(Json.obj("form_id", form.get("id"), "user_id", user.get("id"), "values", values));
        return Json.ack("Thank you! We have received your request: " + Json.str(form, "title"));
    }
}
