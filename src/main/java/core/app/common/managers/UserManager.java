/*
 * Runs e-mail and social logins against the backend and reports every outcome to one shared
 * callback. Both logins enqueue a token request that SessionCallback handles. An unverified-phone
 * status asks for a code. Any other token is saved as the session and then fetchUser reads the
 * profile. A social 404 asks for sign-up. Every response path calls the callback, so setCallback
 * has to be called before a login. The single instance holds only the callback set last, so later
 * results go to that screen.
 */
package core.app.common.managers;

import app.constants.AppConstants;
import app.retrofit.ApiClientV1;
import app.utils.AppUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.SocialStatusPogo;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileLoginObject;

import java.io.IOException;

import core.app.common.listeners.UserCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide holder of the e-mail and social logins of the legacy login screen. A login keeps the
 * session the backend answers and then reads the signed-in user; results go to the callback set
 * last.
 */
public class UserManager {
    private static UserManager instance;
    private UserCallback callback;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void setCallback(UserCallback callback) {
        this.callback = callback;
    }

    public void login(String email, String password) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // SessionCallback(false) makes a 404 from the e-mail login an ordinary error, not a
        // sign-up request.
        service.authenticateAndLoginApiForMyProfile(new ProfileLoginObject(email, password)).enqueue(new SessionCallback(false));
    }

    /**
     * An account that the provider's e-mail doesn't match yet (404) has to sign up first.
     */
    public void socialLogin(SocialStatusPogo socialStatus) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The social status request is authorized with the access token currently stored in
        // AppController, sent as a Bearer header.
        service.getSocialLoginStatus("Bearer " + AppController.getInstance().getAccessToken(), socialStatus).enqueue(new SessionCallback(true));
    }

    private void fetchUser() {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // This reads the access token that SessionCallback has just saved, so it has to run after
        // saveSession.
        service.getUserProfile("Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Retrofit leaves the body null for a non-2xx answer, and then the error body
                // supplies the message.
                if (response.body() != null) {
                    callback.onLoginResponse(response.code(), response.body());
                } else {
                    callback.onError(errorMessage(response));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Builds the message for a failed response. It is the message extracted from the JSON error
     * body, or the generic text when there is no error body or reading it throws.
     */
    private static String errorMessage(Response<?> response) {
        try {
            return response.errorBody() == null ? AppConstants.genericErrorMessage : AppUtils.extractJsonMessage(response.errorBody().string());
        } catch (IOException e) {
            return AppConstants.genericErrorMessage;
        }
    }

    /**
     * Both login calls share this handler; the social flag only decides whether a 404 becomes a
     * sign-up request.
     */
    private class SessionCallback implements Callback<Token> {
        private final boolean social;

        SessionCallback(boolean social) {
            this.social = social;
        }

        @Override
        public void onResponse(Call<Token> call, Response<Token> response) {
            Token token = response.body();
            if (token != null) {
                // An unverified-phone status is compared ignoring case. Such a token is not saved
                // and no profile is read; the callback gets the token's own message instead.
                if (token.getStatus() != null && token.getStatus().equalsIgnoreCase(AppConstants.unverifiedPhonePrefKey)) {
                    callback.onCodeVerificationRequired(token.getMessage());
                } else {
                    // The session is stored before fetchUser, which reads its access token. If the
                    // server sent no Set-Cookie header, the value passed is null.
                    AppController.getInstance().saveSession(token, response.headers().get("Set-Cookie"));
                    fetchUser();
                }
            } else if (social && response.code() == 404) {
                callback.onSocialSignUpRequired(errorMessage(response));
            } else {
                callback.onError(errorMessage(response));
            }
        }

        @Override
        public void onFailure(Call<Token> call, Throwable t) {
            callback.onError(t.getMessage());
        }
    }
}
