package app.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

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

import retrofit2.Response;
import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The session rules every signed-in call rests on: an expired token is refreshed once, a dead session logs out. */
@RunWith(AppTestRunner.class)
public class AuthInterceptorTest {
    @Rule public StandIn backend = new StandIn();

    private Response<User> fetchProfile() throws Exception {
        return ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class)
                .getUserProfile("Bearer " + AppController.getInstance().getAccessToken()).execute();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        String[] session = backend.signIn(RuntimeEnvironment.getApplication(), me);
        backend.server().auth().expire(session[0]);

        Response<User> reply = fetchProfile();

        assertEquals(200, reply.code());
        assertEquals("ali@example.com", reply.body().getEmail());
        assertNotEquals(session[0], AppController.getInstance().getAccessToken());
        assertNotEquals(session[1], AppController.getInstance().getRefreshToken());
    }

    @Test
    public void failedRefreshLogsOutToHome() throws Exception {
        JsonObject me = backend.user("Ali", "Khan", "ali@example.com", "3001234567", "Secret#123");
        String[] session = backend.signIn(RuntimeEnvironment.getApplication(), me);
        backend.server().auth().revoke(session[0]);

        Response<User> reply = fetchProfile();

        assertEquals(401, reply.code());
        assertEquals("", AppController.getInstance().getAccessToken());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeBaseMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
