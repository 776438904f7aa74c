package testsupport;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import standin.Accounts;
import standin.Json;
import standin.Server;
import standin.Store;

/**
 * The stand-in backend for a test: {@code @Rule public StandIn backend = new StandIn();} starts it on free
 * ports of 127.0.0.1 before each test, points the app's settings (crickslab.server, crickslab.socket) at it,
 * and stops it after. Use an instance @Rule, not a static @ClassRule: under Robolectric only the instance
 * lives in the same class loader as the test's code. See /work/tools/backend.md.
 */
public class StandIn extends ExternalResource {
    public static final String SERVER_PROPERTY = "crickslab.server", SOCKET_PROPERTY = "crickslab.socket";
    private Server server;
    private String previousServer, previousSocket;

    @Override
    protected void before() throws Throwable {
        server = Server.start();
        previousServer = System.getProperty(SERVER_PROPERTY);
        previousSocket = System.getProperty(SOCKET_PROPERTY);
        System.setProperty(SERVER_PROPERTY, server.url());
        System.setProperty(SOCKET_PROPERTY, server.live().url());
    }

    @Override
    protected void after() {
        restore(SERVER_PROPERTY, previousServer);
        restore(SOCKET_PROPERTY, previousSocket);
        server.stop();
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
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
     * app keeps them (default preferences "secretKey", "refreshKey" and "UserObject"). Robolectric only.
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
     * Waits (10 s at most) until the condition holds, running the Robolectric main looper meanwhile so
     * that Retrofit callbacks and posted UI work get delivered. Fails the test on time-out.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        boolean robolectric = StandIn.class.getClassLoader().getClass().getName().contains("Sandbox");
        while (true) {
            if (robolectric) org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
