/*
 * Wraps the app's account REST calls (login, sign-up checks, code verification, password reset,
 * preferences, profile and user-type loading, device-token registration and token refresh) behind
 * one lazily created instance. Each request method builds a Retrofit service from ApiClientV1 or
 * ApiClientV2 and enqueues one asynchronous call. In most of them the callback turns the outcome
 * into a UserPreferenceCallback method on mView: a parsed body goes to a result method, an error
 * body's JSON message goes to onWarning, and a transport failure's message goes to onWarning.
 * Signed-in calls read the access token from AppController when they are called, so a session must
 * already be saved; loginUser saves one and then chains fetchCurrentUser.
 */
package app.network;

import android.app.ProgressDialog;
import android.widget.ImageView;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import app.constants.AppConstants;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.GeoResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SignUpReferralParams;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserProfilePreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.ForgotPassword;
import com.drareren.crickslab.Utils.RetrofitObjects.PrefrencesObject;
import com.drareren.crickslab.Utils.RetrofitObjects.deviceTokenObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.UserPreferenceCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Process-wide holder for the account calls. Every callback reads mView when the reply arrives,
 * not when the request starts, so results go to whichever view setView installed last.
 * fetchPreferences, updatePreferences, fetchCurrentUser, forgotPassword and refreshToken use
 * ApiClientV1; all other calls use ApiClientV2.
 */
public class AccountPresenter {
    /**
     * Created on the first getInstance call and kept for the life of the process; no method here
     * clears it.
     */
    private static AccountPresenter mInstance = null;
    /**
     * Receives the results of every request except fetchUserTypesWithDialog and refreshToken. It
     * is public, so code can also assign it without going through setView.
     */
    public UserPreferenceCallback mView;

    /**
     * Creates the instance only when none exists and returns that same object on every later call,
     * so all screens share one mView.
     */
    public static AccountPresenter getInstance() {
        if (mInstance == null) {
            mInstance = new AccountPresenter();
        }
        return mInstance;
    }


    /**
     * Call this before starting a request, because each reply callback invokes mView directly
     * without a null check.
     */
    public void setView(UserPreferenceCallback mView) {
        this.mView = mView;
    }

    /**
     * The access token is read and given its "Bearer " prefix now, so a token saved after this
     * call is not used by this request. A parsed list goes to onPreferencesLoaded.
     */
    public void fetchPreferences() {
        String accessToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit userService = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ArrayList<UserPreference>> userServiceCall = userService.getPrefrences(accessToken);

        userServiceCall.enqueue(new Callback<ArrayList<UserPreference>>() {
            @Override
            public void onResponse(Call<ArrayList<UserPreference>> call, Response<ArrayList<UserPreference>> response) {
                // Neither branch runs when a successful reply has no body, for example an empty
                // 204, so the view then gets no callback at all; every method below shares this
                // gap.
                if (response != null && response.body() != null) {
                    mView.onPreferencesLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;

                    try {
                        // string() consumes the error body, so it can be read only once. The JSON
                        // message it holds becomes the warning text, and a read failure falls back
                        // to AppConstants.genericErrorMessage.
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<UserPreference>> call, Throwable t) {
                // The warning text is the throwable's own message, which some exceptions leave
                // null.
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Sends the code map and phone number to the verification endpoint without an Authorization
     * header, so it works before login.
     */
    public void verifyCode(HashMap<String, Object> codeMap, String phoneNumber) {

        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.verifyCodeNew(phoneNumber, codeMap);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // A body is parsed only for a successful reply, so the code here is always a
                    // 2xx. The text is response.message(), the HTTP status line's reason phrase,
                    // not a field of the parsed body.
                    mView.onMessageForId(response.code(), response.message());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Wraps the list in a PrefrencesObject as the request body and sends it with the bearer token.
     * Every parsed reply passes its server message to onPreferenceFailure, whatever the outcome.
     */
    public void updatePreferences(ArrayList<UserProfilePreference> params) {

        String accessToken = "Bearer " + AppController.getInstance().getAccessToken();
        PrefrencesObject prefrencesObject = new PrefrencesObject(params);
        ApiInterfaceRetrofit userService = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.updatePrefrences(accessToken, prefrencesObject);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onPreferenceFailure(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }

            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });

    }

    /**
     * Loads the profile that belongs to the current access token; loginUser calls this right after
     * saving the session. The profile and its 2xx code go to onUserLoadedForId.
     */
    public void fetchCurrentUser() {
        ApiInterfaceRetrofit userService = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<User> userServiceCall = userService.getUserProfile("Bearer " + AppController.getInstance().getAccessToken());

        userServiceCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {

                if (response != null && response.body() != null) {
                    mView.onUserLoadedForId(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }


    /**
     * Loads the list of account types with the bearer token and passes it with the HTTP code to
     * onUserTypesLoaded.
     */
    public void fetchUserTypes() {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ArrayList<UserTypes>> userServiceCall = userService.getUserTypes("Bearer " + AppController.getInstance().getAccessToken());

        userServiceCall.enqueue(new Callback<ArrayList<UserTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<UserTypes>> call, Response<ArrayList<UserTypes>> response) {

                if (response != null && response.body() != null) {
                    mView.onUserTypesLoaded(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    // When the code equals AppConstants.httpUnauthorized, the app logs out to its
                    // home screen and the view gets no warning. Any other error code goes through
                    // the usual message extraction to onWarning.
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        String errorMessage = null;
                        try {
                            errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            mView.onWarning(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mView.onWarning(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<UserTypes>> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Reports to widgets instead of mView. The list is cached in the static AppUtils.userTypes,
     * and a click is simulated on accountTypeSelector so its handler can run now that the list
     * exists. Both arguments may be null.
     */
    public void fetchUserTypesWithDialog(ProgressDialog progressDialog, ImageView accountTypeSelector) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ArrayList<UserTypes>> userServiceCall = userService.getUserTypes("Bearer " + AppController.getInstance().getAccessToken());

        userServiceCall.enqueue(new Callback<ArrayList<UserTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<UserTypes>> call, Response<ArrayList<UserTypes>> response) {
                if (response != null && response.body() != null) {

                    // Dismissed before performClick, so the dialog is already gone when the click
                    // handler runs.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    // Overwrites any list cached earlier, so code that reads AppUtils.userTypes
                    // afterwards sees the newest reply.
                    AppUtils.userTypes = response.body();
                    if (accountTypeSelector != null)
                        accountTypeSelector.performClick();

                } else if (response != null) {
                    response.errorBody();
                }
                // Covers the error path. After a successful reply the dialog was already
                // dismissed, so isShowing is false and this second check does nothing.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<UserTypes>> call, Throwable t) {
                // A transport failure only hides the dialog; neither the view nor the selector is
                // told.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * The flag picks the email or the phone login endpoint. Building the email Call first sends
     * nothing, because a Retrofit Call goes out only when enqueued, and only the Call left in
     * userServiceCall is enqueued.
     */
    public void loginUser(HashMap<String, Object> params, boolean email) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<Token> userServiceCall = userService.authenticateAndLoginApiByEmail(params);
        if (!email) {
            userServiceCall = userService.authenticateAndLoginApiByPhone(params);
        }


        userServiceCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response != null && response.body() != null) {
                    // A status that matches AppConstants.unverifiedPhonePrefKey, ignoring case,
                    // stops the login: no session is saved and the server's message goes to
                    // onUserError. A null status counts as a normal login.
                    if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase(AppConstants.unverifiedPhonePrefKey)) {
                        mView.onUserError(response.body().getMessage());
                    } else {
                        // The session id comes from the Set-Cookie header of the reply and is null
                        // when the reply has none.
                        String sessionId = response.headers().get("Set-Cookie");
                        // saveSession must run first because fetchCurrentUser reads the access
                        // token from AppController when it builds its request.
                        AppController.getInstance().saveSession(response.body(), sessionId);
                        fetchCurrentUser();
                    }


                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }


    /**
     * Adds optional extras to the caller's params map in place, so the caller sees these keys
     * afterwards. It uses ApiClientV2 and sends no bearer token, since the user has no session
     * yet.
     */
    public void signUpByPhone(HashMap params, GeoResponse geoResponse, SignUpReferralParams signUpReferralParams) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        HashMap<String, Object> briefParams = new HashMap<>();
        if (geoResponse != null) {
            // Added only when a location was resolved. Otherwise the key is absent from the map,
            // not present with a null value.
            params.put("signup_location", geoResponse);
        }

        if (signUpReferralParams != null) {
            // Competition and message are cleared on the caller's own referral object before it is
            // serialized. Those fields are not sent, and they stay null on that object after this
            // call.
            signUpReferralParams.setCompetition(null);
            signUpReferralParams.setMessage(null);
            params.put("referral", signUpReferralParams);
        }
        Call<Logout> userServiceCall = userService.signUpApiByPhone(params);
        userServiceCall.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                if (response != null && response.body() != null) {
                    mView.onStatusForId(response.code(), response.body().getMessage(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    try {
                        // The error JSON is parsed into a map that holds "message" and "workflow"
                        // keys.
                        HashMap<String, String> errorFields = AppUtils.parseMessageAndWorkflow(response.errorBody().string());
                        // A 409 goes to onStatusForId with the workflow string as the third
                        // argument, where a success passes the whole Logout body. Every other
                        // error code becomes a plain warning carrying only the message.
                        if (response.code() == 409) {
                            mView.onStatusForId(response.code(), errorFields.get("message"), errorFields.get("workflow"));
                        } else
                            mView.onWarning(errorFields.get("message"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });

    }

    /**
     * Sends the email-token map without a bearer token. A parsed reply goes to onStatusForId with
     * its code, the body's message and the body itself.
     */
    public void verifyEmail2(HashMap<String, String> emailToken) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.verifyEmail(emailToken);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onStatusForId(response.code(), response.body().getMessage(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });

    }

    /**
     * Calls the same phone password-reset endpoint as forgotPasswordByPhone. The two differ only
     * in how they report: this one passes just the body's message to onPreferenceFailure, with no
     * HTTP code.
     */
    public void sendPhoneResetCode(HashMap<String, Object> map) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.forgotPasswordApiForAuthenticationViaPhoneNumber(map);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onPreferenceFailure(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Same request as sendPhoneResetCode, but a success goes to onMessageForId with the 2xx code
     * and the body's message, so the view can tell the result apart by code.
     */
    public void forgotPasswordByPhone(HashMap<String, Object> map) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.forgotPasswordApiForAuthenticationViaPhoneNumber(map);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onMessageForId(response.code(), response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Email version of password reset, on ApiClientV1. The address is wrapped in a ForgotPassword
     * object as the request body, and a parsed reply's message goes to onPreferenceFailure.
     */
    public void forgotPassword(String email) {
        ApiInterfaceRetrofit userService = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        ForgotPassword forgotPasswordObject = new ForgotPassword(email);
        Call<ServerRepsonseModel> userServiceCall = userService.forgotPasswordApiForAuthentication(forgotPasswordObject);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onPreferenceFailure(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Sends the device token and platform together in one deviceTokenObject, with the current
     * bearer token, so the server links them to the signed-in user.
     */
    public void registerDeviceToken2(String DeviceToken, String platform) {

        deviceTokenObject deviceTokenObject = new deviceTokenObject(DeviceToken, platform);
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.registerDeviceToken("Bearer " + AppController.getInstance().getAccessToken(), deviceTokenObject);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // Reports the body's status field here, where the other methods report its
                    // message.
                    mView.onPreferenceFailure(response.body().getStatus());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }

            }


            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Requests another code for the details in the map without a bearer token; a parsed reply's
     * message goes to onPreferenceFailure.
     */
    public void resendOtp2(HashMap<String, Object> map) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.resendOtp(map);

        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onPreferenceFailure(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });
    }

    /**
     * Exchanges the stored refresh token, sent as it is with no "Bearer " prefix, for a new Token.
     * The token is saved with the reply's Set-Cookie value, as loginUser does. This method never
     * calls mView.
     */
    public void refreshToken() {

        ApiInterfaceRetrofit userService = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<Token> userServiceCall = userService.RefreshToken(AppController.getInstance().getRefreshToken());

        userServiceCall.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response != null && response.body() != null) {
                    String sessionId = response.headers().get("Set-Cookie");
                    AppController.getInstance().saveSession(response.body(), sessionId);
                } else if (response != null && response.errorBody() != null) {
                    // An error reply does not retry; it calls AppController.initSdk and stops
                    // there.
                    AppController.getInstance().initSdk();
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                // A transport failure enqueues a new refresh at once while the device is online.
                // Offline it stops here; the next signed-in call's 401 refreshes (AuthInterceptor).
                if (t != null && NetworkUtils.isConnected(AppController.getInstance())) {
                    // retry the refresh on a failed request
                    refreshToken();
                }
            }
        });
    }

    /**
     * Checks the number during sign-up. The number is passed to the endpoint separately from the
     * params map, and the reply is reported the same way as in verifyEmail2.
     */
    public void verifyPhoneNumberSignup(HashMap<String, Object> params, String number) {
        ApiInterfaceRetrofit userService = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ServerRepsonseModel> userServiceCall = userService.verifyPhoneNumberSignupFlow(number, params);
        userServiceCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    mView.onStatusForId(response.code(), response.body().getMessage(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    String errorMessage = null;
                    try {
                        errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                        mView.onWarning(errorMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mView.onWarning(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    mView.onWarning(t.getMessage());
            }
        });

    }
}
