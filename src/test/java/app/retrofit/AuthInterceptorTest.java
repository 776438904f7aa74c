/*
 * Tests the session handling behind signed-in calls, using a JUnit rule that holds users, tokens
 * and tables for each test. Each test signs a user in through the rule and then changes the
 * session on the server side: it expires the access token, revokes it, or points the client at a
 * socket that drops every connection. It then drives a real Retrofit call or the presenter's
 * refresh and checks the reply code, the tokens AppController keeps and any activity that was
 * started. The offline test swaps the server URL through a system property and restores it in a
 * finally block, so later calls reach the rule's server again.
 */
package app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.network.AccountPresenter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Response;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The session rules every signed-in call rests on: an expired token is refreshed once, a dead session logs out. */
@RunWith(AppTestRunner.class)
public class AuthInterceptorTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets a fresh rule
     * with its own users and sessions.
     */
    @Rule public StandIn backend = new StandIn();

    /**
     * Reads the access token from AppController at call time and runs the profile call
     * synchronously with execute(). Whatever the client does about a rejected token has finished
     * by the time the Response comes back, so the tests can assert on it at once.
     */
    private Response<User> fetchProfile() throws Exception {
        return ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class)
                .getUserProfile("Bearer " + AppController.getInstance().getAccessToken()).execute();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        // The returned array holds the access token first and the refresh token second, as the
        // comparisons with AppController's getters below show.
        String[] session = backend.signIn(RuntimeEnvironment.getApplication(), me);
        // Only the access token is expired; the refresh token stays usable, so the test expects a
        // refresh followed by a retried request.
        backend.server().auth().expire(session[0]);

        Response<User> reply = fetchProfile();

        // A 200 can only come from the retried request. The two assertNotEquals then show that the
        // client replaced and stored both tokens, not just the access token.
        assertEquals(200, reply.code());
        assertEquals("ali@example.com", reply.body().getEmail());
        assertNotEquals(session[0], AppController.getInstance().getAccessToken());
        assertNotEquals(session[1], AppController.getInstance().getRefreshToken());
    }

    @Test
    public void failedRefreshLogsOutToHome() throws Exception {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        String[] session = backend.signIn(RuntimeEnvironment.getApplication(), me);
        // Revoking the session, unlike expiring it, is expected to make the refresh fail as well,
        // so the 401 cannot be recovered.
        backend.server().auth().revoke(session[0]);

        Response<User> reply = fetchProfile();

        assertEquals(401, reply.code());
        // The empty string is what the logout leaves as the stored access token.
        assertEquals("", AppController.getInstance().getAccessToken());
        // Robolectric records the activities started from the application context;
        // getNextStartedActivity takes the earliest one not yet read.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The background refresh with no network: its failure does not send the refresh again and again. */
    @Test
    public void aRefreshThatFailsOfflineIsNotSentAgainAndAgain() throws Exception {
        backend.signIn(RuntimeEnvironment.getApplication(), backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123"));
        // A null active NetworkInfo makes ConnectivityManager report that no network is connected.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AtomicInteger tries = new AtomicInteger();
        // Port 0 lets the system pick a free port, 50 is the accept backlog, and binding to
        // loopback keeps the socket local to the machine.
        try (ServerSocket unreachable = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread cut = new Thread(() -> { // every connection is closed at once, as a request without a network fails
                try {
                    // Each accepted connection is counted and closed at once. The loop only ends
                    // when accept throws, which happens once try-with-resources closes the server
                    // socket.
                    while (true) try (Socket s = unreachable.accept()) { tries.incrementAndGet(); }
                } catch (Exception closed) { }
            });
            // A daemon thread cannot keep the JVM alive if it is still blocked in accept.
            cut.setDaemon(true);
            cut.start();
            // Clients that read this property now send every request, including the refresh, to
            // the socket that drops connections.
            System.setProperty(StandIn.SERVER_PROPERTY, "http://127.0.0.1:" + unreachable.getLocalPort() + "/");
            try {
                // refreshToken runs in the background. The loop drains the main looper every 10 ms
                // for two seconds, so retries or callbacks posted back to the main thread get a
                // chance to run.
                AccountPresenter.getInstance().refreshToken();
                for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10))
                    ShadowLooper.idleMainLooper();
            } finally {
                System.setProperty(StandIn.SERVER_PROPERTY, backend.url());
            }
        }
        // One connection is the refresh itself, and at most one repeat is tolerated. If the
        // refresh kept being re-sent, the count would reach 3 or more within the two seconds and
        // the test would fail.
        assertTrue("refresh tries: " + tries.get(), tries.get() >= 1 && tries.get() <= 2);
        // An offline failure must not log the user out: the access token must not be cleared, so a
        // later refresh can still use the session.
        assertNotEquals("the session kept for a later refresh", "", AppController.getInstance().getAccessToken());
    }
}
