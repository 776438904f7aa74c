package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.StandIn;

/**
 * The stand-in backend's rules that every job rests on: the status codes the app's AuthInterceptor and
 * callbacks need, the refresh cookie, the sign-up code flow, paging, and the live-update channel.
 */
public class BackendRulesTest {
    @Rule
    public StandIn backend = new StandIn();
    private final OkHttpClient http = new OkHttpClient();

    private Reply call(String method, String path, String bearer, Object body, String... headers) throws Exception {
        RequestBody rb = body == null ? (method.equals("GET") ? null : RequestBody.create("{}", MediaType.get("application/json")))
                : body instanceof RequestBody ? (RequestBody) body
                : RequestBody.create(Json.GSON.toJson(body), MediaType.get("application/json"));
        Request.Builder b = new Request.Builder().url(backend.url() + path).method(method, rb);
        if (bearer != null) b.header("Authorization", "Bearer " + bearer);
        for (int i = 0; i + 1 < headers.length; i += 2) b.header(headers[i], headers[i + 1]);
        try (Response r = http.newCall(b.build()).execute()) {
            String text = r.body().string();
            return new Reply(r.code(), r.header("Set-Cookie"), JsonParser.parseString(text));
        }
    }

    private static final class Reply {
        final int code;
        final String cookie;
        final JsonElement json;

        Reply(int code, String cookie, JsonElement json) {
            this.code = code;
            this.cookie = cookie;
            this.json = json;
        }

        JsonObject obj() {
            return json.getAsJsonObject();
        }

        String message() {
            return Json.str(obj(), "message");
        }
    }

    @Test
    public void protectedRoutesAnswer401OnlyForAMissingOrExpiredTokenAndLookupsAreOpenOnBothVersions() throws Exception {
        assertEquals(401, call("GET", "v1/account/compact-profile", "", null).code);
        assertEquals(401, call("GET", "v1/account/compact-profile", "null", null).code);
        Reply lookups = call("GET", "v2/settings/countries/telephone-codes", "null", null);
        assertEquals(200, lookups.code);
        assertEquals(call("GET", "v1/settings/countries/telephone-codes", null, null).json, lookups.json);
        assertTrue(lookups.json.getAsJsonArray().size() > 0);

        backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        Reply wrong = call("POST", "v2/account/login-with-email", null, Json.obj("email", "ali@example.com", "password", "nope"));
        assertEquals(422, wrong.code);
        assertNotNull(wrong.message());
        Reply login = call("POST", "v2/account/login-with-telephone", null,
                Json.obj("phone_number", "03001234567", "country_code", "+92", "country_id", 1, "password", "Secret#123"));
        assertEquals(200, login.code);
        String token = Json.str(login.obj(), "access_token");
        assertEquals("Ali Khan", Json.str(call("GET", "v1/account/compact-profile", token, null).obj(), "name"));
        assertTrue(!call("GET", "v1/account/compact-profile", token, null).json.toString().contains("#password"));

        backend.server().auth().expire(token);
        Reply expired = call("GET", "v1/account/compact-profile", token, null);
        assertEquals(401, expired.code);
        assertEquals("Unauthenticated.", expired.message());
        assertEquals(501, call("GET", "v1/no/such/route", token, null).code);
    }

    @Test
    public void refreshRotatesTheCookieAndABadCookieIs403() throws Exception {
        backend.user("Sara", "Ahmed", "sara@example.com", "3110000000", "Secret#123");
        Reply login = call("POST", "v2/account/login-with-email", null, Json.obj("email", "SARA@example.com", "password", "Secret#123"));
        assertTrue(login.cookie.startsWith("refresh_token="));
        String oldToken = Json.str(login.obj(), "access_token");

        // The app sends the whole saved Set-Cookie string back as its Cookie header.
        Reply refreshed = call("GET", "v1/account/refresh", null, null, "Cookie", login.cookie);
        assertEquals(200, refreshed.code);
        assertNotNull(refreshed.cookie);
        assertNotEquals(login.cookie, refreshed.cookie);
        String newToken = Json.str(refreshed.obj(), "access_token");
        assertEquals(200, call("GET", "v1/account/compact-profile", newToken, null).code);
        assertEquals(401, call("GET", "v1/account/compact-profile", oldToken, null).code);

        assertEquals(403, call("GET", "v1/account/refresh", null, null, "Cookie", login.cookie).code);
        assertEquals(403, call("GET", "v1/account/refresh", null, null).code);
        assertEquals(200, call("GET", "v1/account/logout", newToken, null).code);
        assertEquals(403, call("GET", "v1/account/refresh", null, null, "Cookie", refreshed.cookie).code);
    }

    @Test
    public void signUpNeedsTheTextedCodeBeforeThePasswordAndThenConflictsWithWorkflow() throws Exception {
        JsonObject form = Json.obj("first_name", "Omar", "last_name", "Farooq", "email", "omar@example.com",
                "phone_number", "3221112222", "country_code", "92", "country_id", "1", "provider", "WICKETBASE");
        assertEquals(201, call("POST", "v2/account/register", null, form).code);
        String code = backend.signupCode("3221112222");
        assertEquals(4, code.length());
        assertTrue(backend.store().log().stream().anyMatch(l -> l.endsWith(": " + code)));

        JsonObject password = form.deepCopy();
        password.addProperty("password", "Secret#123");
        password.addProperty("confirmed", "Secret#123");
        assertEquals(422, call("PATCH", "v2/account/configure/password", null, password).code);
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertEquals(422, call("POST", "v2/account/" + wrong + "/verify-phone", null, form).code);
        assertEquals(200, call("POST", "v2/account/" + code + "/verify-phone", null, form).code);
        assertEquals(200, call("PATCH", "v2/account/configure/password", null, password).code);

        Reply again = call("POST", "v2/account/register", null, form);
        assertEquals(409, again.code);
        assertEquals("ResetPassword", Json.str(again.obj(), "workflow"));
        assertEquals(409, call("POST", "v2/account/is-exist/email", null, Json.obj("email", "omar@example.com")).code);
        assertEquals(200, call("POST", "v2/account/login-with-email", null, Json.obj("email", "omar@example.com", "password", "Secret#123")).code);
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        backend.user("Zara", "Ali", "zara@example.com", "3335556666", "Secret#123");
        JsonObject phone = Json.obj("phone_number", "3335556666", "country_code", "92", "country_id", 1);
        assertEquals(200, call("POST", "v2/account/forgot-password", null, phone).code);
        String code = backend.signupCode("3335556666");
        assertEquals(200, call("POST", "v2/account/forgot-password-token/" + code, null, phone).code);
        JsonObject reset = phone.deepCopy();
        reset.addProperty("token", code);
        reset.addProperty("password", "Better#456");
        reset.addProperty("password_confirmation", "Better#456");
        assertEquals(200, call("POST", "v2/account/reset-password", null, reset).code);
        assertEquals(422, call("POST", "v2/account/reset-password", null, reset).code);
        assertEquals(422, call("POST", "v2/account/login-with-email", null, Json.obj("email", "zara@example.com", "password", "Secret#123")).code);
        assertEquals(200, call("POST", "v2/account/login-with-email", null, Json.obj("email", "zara@example.com", "password", "Better#456")).code);
    }

    @Test
    public void listsArePagedWithLaravelMeta() throws Exception {
        JsonObject user = backend.user("Hamza", "Iqbal", "hamza@example.com", "3009998888", "Secret#123");
        for (int i = 1; i <= 17; i++) Notifications.push(backend.store(), user.get("id").getAsInt(), "News " + i, "text", "match", null);
        String token = backend.session(user)[0];
        JsonObject first = call("POST", "v2/notification/device/notifications", token, null).obj();
        JsonObject meta = first.getAsJsonObject("meta");
        assertEquals(1, meta.get("current_page").getAsInt());
        assertEquals(2, meta.get("last_page").getAsInt());
        assertEquals(17, meta.get("total").getAsInt());
        assertEquals(15, meta.get("to").getAsInt());
        JsonObject today = first.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Today", Json.str(today, "title"));
        assertEquals("News 17", Json.str(today.getAsJsonArray("childList").get(0).getAsJsonObject(), "title"));
        JsonObject second = call("POST", "v2/notification/device/notifications?page=2", token, null).obj();
        assertEquals(2, second.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("childList").size());
        assertEquals(16, second.getAsJsonObject("meta").get("from").getAsInt());
    }

    @Test
    public void uploadedMediaIsServedFromTheAddressTheAppUsed() throws Exception {
        String token = backend.session(backend.user("Ayesha", "Noor", "ayesha@example.com", "3451231234", "Secret#123"))[0];
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(okhttp3.Headers.of("Content-Disposition", "form-data; name=\"file\"; filename=\"IMG_crickslab.png\""),
                        RequestBody.create(new byte[]{1, 2, 3, 4}, MediaType.get("image/png")))
                .build();
        JsonObject media = call("POST", "v1/media/upload?type=competition-logos", token, multipart).obj();
        String url = Json.str(media, "url");
        assertTrue(url, url.startsWith(backend.url()));
        try (Response file = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("image/png", file.header("Content-Type"));
            assertEquals(4, file.body().bytes().length);
        }
        JsonObject library = call("POST", "v1/media/filter", token, Json.obj("type", new String[]{"competition-logos"})).obj();
        assertEquals(url, Json.str(library.getAsJsonArray("data").get(0).getAsJsonObject(), "url"));
    }

    @Test
    public void liveUpdatesReachASocketIoClient() throws Exception {
        CountDownLatch connected = new CountDownLatch(1), received = new CountDownLatch(1);
        AtomicReference<Object> payload = new AtomicReference<>();
        Socket socket = IO.socket(System.getProperty(StandIn.SOCKET_PROPERTY));
        socket.on(Socket.EVENT_CONNECT, args -> connected.countDown());
        socket.on("match-m1-scorecard", args -> {
            payload.set(args[0]);
            received.countDown();
        });
        socket.connect();
        try {
            assertTrue(connected.await(10, TimeUnit.SECONDS));
            backend.server().live().emitMatch("m1", "scorecard", Json.obj("runs", 12, "wickets", 1));
            assertTrue(received.await(10, TimeUnit.SECONDS));
            assertEquals(12, ((org.json.JSONObject) payload.get()).getInt("runs"));
        } finally {
            socket.disconnect();
        }
    }
}
