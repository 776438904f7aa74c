// Stand-in backend (test sources): the part of Google's OAuth token service and of the YouTube Data API (v3)
// that the live studio calls; neither can be had here. The app reaches them through the setting
// crickslab.google (app.retrofit.ServerConfig.google()): pointed at <stand-in>/v1/, the token call goes to
// oauth2/v4/token and the YouTube calls to youtube/v3/... . A sign-in code is traded for an access token;
// with that token a user creates a broadcast and a stream, binds them and moves the broadcast through
// testing, live and complete, while the stream's health follows (noData, then good while on air).
// Tables: google_tokens (access_token, code), yt_broadcasts, yt_streams. Errors come in Google's shape
// {error: {code, status, message, errors: [{message}]}}.
package standin;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.UUID;

public final class YouTube implements Endpoints {
    @Override
    public void register(Router r) {
        r.post("oauth2/v4/token", this::token);
        r.post("youtube/v3/liveBroadcasts", req -> google(req, this::createBroadcast));
        r.post("youtube/v3/liveStreams", req -> google(req, this::createStream));
        r.post("youtube/v3/liveBroadcasts/bind", req -> google(req, this::bind));
        r.post("youtube/v3/liveBroadcasts/transition", req -> google(req, this::transition));
    }

    /** A Google API error: its status code and body. */
    static final class GoogleError extends RuntimeException {
        final int code;
        final JsonObject body;

        GoogleError(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    static GoogleError googleError(int code, String status, String message) {
        return new GoogleError(code, Json.obj("error", Json.obj("code", code, "status", status, "message", message,
                "errors", Json.arr(Arrays.asList(Json.obj("message", message))))));
    }

    private static Object google(Req r, Router.Handler h) throws Exception {
        try {
            return h.handle(r);
        } catch (GoogleError e) {
            r.status(e.code);
            return e.body;
        }
    }

    /** GoogleAccessTokenPOJO {grant_type: authorization_code, client_id, client_secret, code}. */
    private Object token(Req r) {
        JsonObject b = r.body();
        String code = Json.str(b, "code");
        if (!"authorization_code".equals(Json.str(b, "grant_type")) || Json.str(b, "client_id") == null || code == null || code.isEmpty()) {
            r.status(400);
            return Json.obj("error", "invalid_grant", "error_description", "Bad Request");
        }
        String token = "ya29." + UUID.randomUUID().toString().replace("-", "");
        r.table("google_tokens").insert(Json.obj("access_token", token, "code", code));
        return Json.obj("access_token", token, "token_type", "Bearer", "expires_in", 3599,
                "refresh_token", "1//" + UUID.randomUUID().toString().replace("-", ""));
    }

    private static void authorised(Req r) {
        String header = r.header("Authorization");
        String token = header == null ? null : header.replaceFirst("^Bearer ", "");
        if (token == null || r.table("google_tokens").first(t -> token.equals(Json.str(t, "access_token"))) == null)
            throw googleError(401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");
    }

    /** BroadCastYTPOJO {snippet {title, description, scheduledStartTime}, status {privacyStatus}}. */
    private Object createBroadcast(Req r) {
        authorised(r);
        JsonObject b = r.body(), snippet = b.getAsJsonObject("snippet");
        if (snippet == null || Json.str(snippet, "title") == null || Json.str(snippet, "title").trim().isEmpty())
            throw googleError(400, "INVALID_ARGUMENT", "The title is required.");
        if (Json.str(snippet, "scheduledStartTime") == null) throw googleError(400, "INVALID_ARGUMENT", "The scheduled start time is required.");
        JsonObject status = b.has("status") ? b.getAsJsonObject("status").deepCopy() : new JsonObject();
        status.addProperty("lifeCycleStatus", "created");
        status.addProperty("recordingStatus", "notRecording");
        JsonObject row = Json.obj("kind", "youtube#liveBroadcast", "etag", UUID.randomUUID().toString(),
                "snippet", snippet, "status", status, "contentDetails", Json.obj("enableAutoStart", false, "enableDvr", true));
        r.table("yt_broadcasts").insert(row);
        return view(row);
    }

    /** LiveStreamYTpojo {snippet, cdn {frameRate, ingestionType, resolution}, contentDetails}. */
    private Object createStream(Req r) {
        authorised(r);
        JsonObject b = r.body(), cdn = b.getAsJsonObject("cdn");
        if (cdn == null || !"rtmp".equalsIgnoreCase(Json.str(cdn, "ingestionType")))
            throw googleError(400, "INVALID_ARGUMENT", "The ingestion type must be rtmp.");
        String host = r.origin().replaceFirst("^https?://", "").replaceFirst(":\\d+$", "");
        JsonObject ingestion = Json.obj("streamName", UUID.randomUUID().toString().substring(0, 19),
                "ingestionAddress", "rtmp://" + host + "/live2", "rtmpsIngestionAddress", "rtmps://" + host + "/live2");
        JsonObject streamCdn = cdn.deepCopy();
        streamCdn.add("ingestionInfo", ingestion);
        JsonObject row = Json.obj("kind", "youtube#liveStream", "etag", UUID.randomUUID().toString(),
                "snippet", b.get("snippet"), "cdn", streamCdn, "contentDetails", b.get("contentDetails"),
                "status", Json.obj("streamStatus", "ready", "healthStatus", Json.obj("status", "noData")));
        r.table("yt_streams").insert(row);
        return view(row);
    }

    private static JsonObject broadcast(Req r, String id) {
        JsonObject row = id == null ? null : r.table("yt_broadcasts").first(x -> id.equals(Json.str(x, "id")));
        if (row == null) throw googleError(404, "NOT_FOUND", "Broadcast not found");
        return row;
    }

    /** ?id (broadcast) &streamId: binds the stream to the broadcast. */
    private Object bind(Req r) {
        authorised(r);
        JsonObject row = broadcast(r, r.query("id"));
        String streamId = r.query("streamId");
        if (streamId == null || r.table("yt_streams").first(x -> streamId.equals(Json.str(x, "id"))) == null)
            throw googleError(404, "NOT_FOUND", "Stream not found");
        row.getAsJsonObject("contentDetails").addProperty("boundStreamId", streamId);
        row.getAsJsonObject("status").addProperty("lifeCycleStatus", "ready");
        return view(row);
    }

    /** ?id &broadcastStatus testing | live | complete, in that order, on a bound broadcast. */
    private Object transition(Req r) {
        authorised(r);
        JsonObject row = broadcast(r, r.query("id"));
        String to = r.query("broadcastStatus"), from = Json.str(row.getAsJsonObject("status"), "lifeCycleStatus");
        String boundId = Json.str(row.getAsJsonObject("contentDetails"), "boundStreamId");
        boolean ok = ("testing".equals(to) && "ready".equals(from)) || ("live".equals(to) && ("testing".equals(from) || "ready".equals(from)))
                || ("complete".equals(to) && ("live".equals(from) || "testing".equals(from)));
        if (!ok || boundId == null) throw googleError(403, "FAILED_PRECONDITION", "Invalid transition from " + from + " to " + to);
        row.getAsJsonObject("status").addProperty("lifeCycleStatus", to);
        if ("live".equals(to)) row.getAsJsonObject("status").addProperty("recordingStatus", "recording");
        if ("complete".equals(to)) row.getAsJsonObject("status").addProperty("recordingStatus", "recorded");
        JsonObject stream = r.table("yt_streams").first(x -> boundId.equals(Json.str(x, "id")));
        if (stream != null) {
            boolean onAir = !"complete".equals(to);
            stream.getAsJsonObject("status").addProperty("streamStatus", onAir ? "active" : "inactive");
            stream.getAsJsonObject("status").add("healthStatus", Json.obj("status", onAir ? "good" : "noData"));
        }
        return view(row);
    }

    private static JsonObject view(JsonObject row) {
        JsonObject v = Json.copy(row);
        for (String k : new String[]{"uuid", "slug", "created_at", "updated_at"}) v.remove(k);
        return v;
    }
}
