package testsupport;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.Json;
import standin.Server;
import standin.Store;

/**
 * The stand-in backend for a test: {@code @Rule public StandIn backend = new StandIn();} starts it on
 * 127.0.0.1 before each test, with the app's settings (crickslab.server, crickslab.socket, crickslab.geo,
 * crickslab.google) pointing at it,
 * and stops it after. Use an instance @Rule, not a static @ClassRule: under Robolectric only the instance
 * lives in the same class loader as the test's code.
 * <p>
 * Robolectric creates the Application (which makes its socket client and may call the API) before the
 * rule runs, so the ports are picked once per JVM (reserve(), also called by AppTestRunner) and every
 * test's backend uses the same ones; the settings always point there.
 */
public class StandIn extends ExternalResource {
    public static final String SERVER_PROPERTY = "crickslab.server", SOCKET_PROPERTY = "crickslab.socket";
    public static final String GEO_PROPERTY = "crickslab.geo", GOOGLE_PROPERTY = "crickslab.google";
    private static final String PORT = "standin.port", SOCKET_PORT = "standin.socketPort";
    private Server server;

    /** Picks this JVM's API and socket ports (once) and points the app's settings at them. */
    public static synchronized void reserve() {
        try {
            if (System.getProperty(PORT) == null) System.setProperty(PORT, String.valueOf(freePort()));
            if (System.getProperty(SOCKET_PORT) == null) System.setProperty(SOCKET_PORT, String.valueOf(freePort()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(SERVER_PROPERTY, "http://127.0.0.1:" + Integer.getInteger(PORT) + "/");
        System.setProperty(SOCKET_PROPERTY, "http://127.0.0.1:" + Integer.getInteger(SOCKET_PORT));
        System.setProperty(GEO_PROPERTY, System.getProperty(SERVER_PROPERTY) + "v1/" + standin.Geo.PATH);
        System.setProperty(GOOGLE_PROPERTY, System.getProperty(SERVER_PROPERTY) + "v1/");
    }

    private static int freePort() throws java.io.IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    @Override
    protected void before() throws Throwable {
        reserve();
        try {
            server = Server.start(Integer.getInteger(PORT), Integer.getInteger(SOCKET_PORT));
        } catch (java.net.BindException e) { // the port is taken (another JVM?): any free one for this test
            server = Server.start();
        }
        System.setProperty(SERVER_PROPERTY, server.url());
        System.setProperty(SOCKET_PROPERTY, server.live().url());
        System.setProperty(GEO_PROPERTY, server.url() + "v1/" + standin.Geo.PATH);
        System.setProperty(GOOGLE_PROPERTY, server.url() + "v1/");
        onWifi();
    }

    /**
     * The device is on Wi-Fi: Robolectric's default network (mobile, unknown speed) is what the app's
     * NetworkUtils.isConnected counts as offline, and then no screen sends its request.
     */
    private static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @Override
    protected void after() {
        // The app's calls still in flight are answered first: their answers land in this test's main looper, which is
        // emptied before the next test, while a call cut off by the stop would fail there and show its error in the next.
        for (long end = System.currentTimeMillis() + 10_000; !callsAnswered() && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        server.stop();
        reserve();
    }

    public Server server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public Store.Table table(String name) {
        return server.store().table(name);
    }

    /** One request to the stand-in as the user of this token (v1 routes); the reply as an object, a list under "list". */
    public JsonObject call(String token, String method, String path, JsonObject body) {
        try {
            java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url() + "v1/" + path))
                    .header("Authorization", "Bearer " + token).header("Content-Type", "application/json")
                    .method(method, body == null ? java.net.http.HttpRequest.BodyPublishers.noBody() : java.net.http.HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();
            java.net.http.HttpResponse<String> response = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() >= 300) throw new AssertionError(path + " -> " + response.statusCode() + " " + response.body());
            com.google.gson.JsonElement reply = com.google.gson.JsonParser.parseString(response.body());
            return reply.isJsonObject() ? reply.getAsJsonObject() : Json.obj("list", reply);
        } catch (java.io.IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** "http://127.0.0.1:<port>/": the API root (routes under v1/ and v2/). */
    public String url() {
        return server.url();
    }

    /** Seeds an active account that can log in: e.g. user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123"). */
    public JsonObject user(String firstName, String lastName, String email, String phone, String password) {
        return Accounts.create(store(), Json.obj("first_name", firstName, "last_name", lastName, "email", email,
                "phone_number", phone, "country_code", "92", "country_id", 1), password);
    }

    /** The newest code the stand-in "texted" to this phone number (or email), as the sign-up screen would receive it. */
    public String signupCode(String phoneOrEmail) {
        return Accounts.lastCode(store(), phoneOrEmail);
    }

    /** Opens a session for the user: {access token, refresh cookie} as the app saves them after login. */
    public String[] session(JsonObject user) {
        return server.auth().open(user);
    }

    /**
     * Signs the app in as the user without the login screen: writes the session and the user where the
     * app keeps them (default preferences "secretKey", "refreshKey" and "UserObject").
     */
    public String[] signIn(Context context, JsonObject user) {
        String[] session = session(user);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("secretKey", session[0])
                .putString("refreshKey", session[1])
                .putString("UserObject", Json.GSON.toJson(Json.strip(user)))
                .commit();
        return session;
    }

    /**
     * Waits (30 s at most: the machine may be busy) until the condition holds, running the Robolectric main
     * looper meanwhile so that Retrofit callbacks and posted UI work get delivered. Fails the test on time-out.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the condition as await does, and lets the app's clock run meanwhile (50 ms a step), so
     * work the app posts with a delay (frames, live updates, hints) gets done too.
     */
    public static void awaitTimed(String what, BooleanSupplier condition) {
        await(what, () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits (as await) until the screen has loaded, as a person waits before using it: none of the app's calls is in flight
     * and their answers, landed, asked for no more. Screens share one client's listener, so one opened meanwhile would take
     * an answer meant for another.
     */
    public static void awaitAnswers(String what) {
        await(what, () -> {
            if (!callsAnswered()) return false;
            ShadowLooper.idleMainLooper();
            return callsAnswered();
        });
    }

    /**
     * Whether none of the app's API calls is in flight. A call that has ended has posted its callback first, so
     * a main looper run after this holds has all their answers.
     */
    public static boolean callsAnswered() {
        return app.retrofit.ApiClientV1.httpClient.dispatcher().runningCallsCount() == 0
                && app.retrofit.ApiClientV2.httpClient.dispatcher().runningCallsCount() == 0;
    }
}
