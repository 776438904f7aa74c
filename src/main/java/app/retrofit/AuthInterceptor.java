/*
 * Adds app, client, time zone, language and team headers to each outgoing request and, when the
 * server answers 401, fetches a new access token through the v1 refresh call and replays the
 * request once with a Bearer header. The refresh call goes through this same interceptor on the
 * same thread, so a thread-local flag marks it and stops a 401 on the refresh from starting
 * another refresh.
 */
package app.retrofit;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import app.constants.AppConstants;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public class AuthInterceptor implements Interceptor {

    private static final ThreadLocal<Boolean> refreshing = new ThreadLocal<>();


    /**
     * Returns the new access token, or an empty string when the call throws or the body has no
     * token; in that second case the session is saved and then cleared.
     */
    public String refreshAccessToken() {
        Call<Token> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class)
                .RefreshToken(AppController.getInstance().getRefreshToken());
        // Set before execute so the nested intercept skips its 401 branch; the finally removes it
        // even when the call throws.
        refreshing.set(Boolean.TRUE);
        try {
            Response<Token> tokenResponse = call.execute();
            Token token = tokenResponse.body();
            String cookie = tokenResponse.headers().get("Set-Cookie");

            AppController.getInstance().saveSession(token, cookie);
            if (token != null && token.getAccess_token() != null) {

                return token.getAccess_token();
            }

            AppController.getInstance().clearSession();


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            refreshing.remove();
        }

        return "";
    }

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        AppController.getInstance().onRequestStarted();
        Request request = chain.request()
                .newBuilder()
                .addHeader("APP-ID", AppConstants.appInstanceId)
                .addHeader("CLIENT_TYPE", "android")
                .addHeader("APP-TZ", TimeZone.getDefault().getID())
                .addHeader("APP-LANG", "en-us")
                .addHeader("HANDSHAKE-TOKEN", AppConstants.selectedTeamCode)
                .build();


        okhttp3.Response response = chain.proceed(request);


        // On an expired token, refresh it and retry once with the new bearer token
        if (response.code() == 401 && refreshing.get() == null) {
            String accessToken = refreshAccessToken();

            request = request.newBuilder()
                    .header("Authorization", "Bearer " + accessToken)
                    .build();
            // OkHttp refuses a second request on this chain while the first response is open.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
