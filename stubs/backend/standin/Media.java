// Stand-in backend (test sources): media uploads. POST media/upload?type=<kind> takes a multipart body
// whose file part (e.g. name="file"; filename="IMG_crickslab.png") is kept and served at GET /media/<name>;
// the reply is the app's MediaResponseModel {url, path}, the URL built from the Host the app addressed.
// POST media/filter lists the uploads of some kinds (the app's banner and logo pickers).
package standin;

import com.google.gson.JsonObject;

public final class Media implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("media/upload", this::upload);
        r.post("media/filter", this::library);
    }

    /** media/filter (ImageTypeObj {type: [kinds]}): the uploads of those kinds, newest first, paged (BannersResponse). */
    private Object library(Req r) {
        java.util.Set<String> kinds = new java.util.HashSet<>();
        com.google.gson.JsonElement type = r.body().get("type");
        if (type != null && type.isJsonArray()) for (com.google.gson.JsonElement e : type.getAsJsonArray()) kinds.add(e.getAsString());
        else if (type != null && type.isJsonPrimitive()) kinds.add(type.getAsString());
        java.util.List<JsonObject> found = r.table("media").where(m -> kinds.isEmpty() || kinds.contains(Json.str(m, "type")));
        java.util.Collections.reverse(found);
        return Json.page(found, r);
    }

    private Object upload(Req r) {
        r.user();
        Req.Part file = null;
        JsonObject fields = new JsonObject();
        for (Req.Part p : r.parts()) {
            if (p.filename != null && file == null) file = p;
            else if (p.name != null && p.filename == null) fields.addProperty(p.name, p.text());
        }
        if (file == null || file.data.length == 0) throw ApiError.invalid("No file was uploaded");
        JsonObject media = r.table("media").insert(Json.obj("type", r.query("type"), "mime", file.contentType,
                "size", file.data.length, "user_id", r.user().get("id")));
        int id = media.get("id").getAsInt();
        String ext = file.filename.contains(".") ? file.filename.substring(file.filename.lastIndexOf('.')) : "";
        String path = r.server().putFile(id + "-" + Store.slug(file.filename.replace(ext, "")) + ext, file.contentType, file.data);
        media.addProperty("path", path);
        media.addProperty("url", r.origin() + "/" + path);
        Json.merge(media, fields);
        return media;
    }
}
