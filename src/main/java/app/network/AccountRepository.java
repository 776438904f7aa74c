/*
 * Sends account requests to the backend through Retrofit and reports each outcome to one shared
 * ScreenCallback. Each request method builds an ApiInterfaceRetrofit service from ApiClientV1 or
 * ApiClientV2, usually adds a Bearer header taken from AppController's access token, and enqueues
 * the call asynchronously. Each response is sorted into success, HTTP error or transport failure.
 * Error bodies are reduced to a message by AppUtils.extractJsonMessage, and in several methods a
 * 401 sends the app home through logoutToHome instead. Most callbacks call the listener without a
 * null check, so setListener has to run before such a request is started.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Admin.Models.AppConfigPOGO;
import com.drareren.crickslab.Admin.Models.ResetPasswordObject;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.ImageTypeObj;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.NotificationParentModel;
import com.drareren.crickslab.Models.ProfileVerificationObject;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPackagesParent;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.ChangePassowrdObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ProfileCreationObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateAccountAvatarObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.callbacks.ScreenCallback;

import app.retrofit.ApiClientV2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.utils.AppUtils;

public class AccountRepository {
    /**
     * Created lazily by getInstance and only assigned there, so once built it stays for the rest
     * of the process.
     */
    private static AccountRepository instance;
    /**
     * The only target for results of every method in this class. It is public, so it can also be
     * assigned directly, bypassing setListener.
     */
    public ScreenCallback listener;

    /**
     * Builds the instance only while the field is still null and returns that same object on every
     * later call, so all screens share one listener field.
     */
    public static AccountRepository getInstance() {
        if (instance == null) {
            instance = new AccountRepository();
        }
        return instance;
    }

    /**
     * Sends the old, new and confirmation passwords together in one ChangePassowrdObject. This
     * method does not compare the new and confirmation values before sending.
     */
    public void changePassword2(String oldPassowrd, String newPassword, String conPassword) {
        ChangePassowrdObject changePassowrdObject = new ChangePassowrdObject(oldPassowrd, newPassword, conPassword);
        // A service proxy is created from ApiClientV1's Retrofit on every call rather than kept in
        // a field.
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The header is "Bearer " plus the access token read at call time, so a token changed
        // later is used by the next request. enqueue returns at once, and the outcome arrives in
        // the callback below.
        service.changePassword("Bearer " + AppController.getInstance().getAccessToken(), changePassowrdObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Holds the raw error body text once it has been read.
                String responsebackend = "";
                // Retrofit fills body() only for a successful response with content and
                // errorBody() only for an unsuccessful one. A success with an empty body, such as
                // HTTP 204, matches neither branch, and the listener hears nothing.
                if (response != null && response.body() != null) {
                    // The notice text is the HTTP status message from response.message(), not a
                    // field of the parsed body.
                    String message = response.message();
                    listener.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    // A 401 is handled as an ended session. The app is logged out to the home
                    // screen, and the listener gets no error for this request.
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // string() reads the whole error body at once and can throw
                            // IOException. In that case the generic error text is reported
                            // instead.
                            responsebackend = response.errorBody().string();
                            // The user-facing text is derived from the JSON error body.
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Transport failures such as lost connectivity or timeouts end here. The
                // throwable's message, which Throwable allows to be null, is forwarded as is.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Requests one page of the order list, passing currentPage straight to the endpoint with the
     * Bearer header.
     */
    public void loadMoreOrders(int currentPage) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getOrdersListLoadmore("Bearer " + AppController.getInstance().getAccessToken(), currentPage).enqueue(new Callback<UserPackagesParent>() {
            @Override
            public void onResponse(@NonNull Call<UserPackagesParent> call, @NonNull Response<UserPackagesParent> response) {
                // The result is not handed on to anyone.
                if (response != null && response.body() != null) {
                } else if (response != null) {
                    if (response.errorBody() != null) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserPackagesParent> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Asks the server to end the session identified by the current access token. Unlike most
     * methods here, every listener call is null-guarded, so this method can run with no listener
     * registered.
     */
    public void logout() {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.logoutUser("Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String error = "";
                // Success reports the message field of the parsed Logout body rather than the HTTP
                // status message.
                if (response != null && response.body() != null) {
                    if (listener != null)
                        listener.onNotice(response.body().getMessage());
                } else if (response != null) {
                    if (response.errorBody() != null) {
                        int statuscode = response.code();
                        if (statuscode == AppConstants.httpUnauthorized) {
                            // The move to the home screen on a 401 is also gated on a listener
                            // being set. With no listener, a 401 here has no effect.
                            if (listener != null) {
                                AppController.getInstance().logoutToHome();
                            }
                        } else {
                            try {
                                // Reads the error body once; a read failure falls to the generic
                                // message below.
                                error = response.errorBody().string();
                                String message = AppUtils.extractJsonMessage(error);
                                if (listener != null)
                                    listener.onError(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (listener != null)
                                    listener.onError(AppConstants.genericErrorMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    if (listener != null)
                        listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Applies already uploaded media as an avatar. When isPlayerOrTeamAvatar is true, a successful
     * response starts a second request, updatePlayerAvatar2, with the same media, and only that
     * second request reports to the listener. Otherwise the body's message goes to onNotice.
     */
    public void updateAvatar(MediaResponseModel mediaModel, boolean isPlayerOrTeamAvatar) {
        UpdateAccountAvatarObject accountAvatarObject = new UpdateAccountAvatarObject(mediaModel);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.updateAvatar("Bearer " + AppController.getInstance().getAccessToken(), accountAvatarObject).enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(@NonNull Call<ServerRepsonseModel> call, @NonNull Response<ServerRepsonseModel> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    if (isPlayerOrTeamAvatar) {
                        // The first request has already succeeded at this point, so if the chained
                        // request fails, onError is shown even though this update went through.
                        updatePlayerAvatar2(mediaModel);
                    } else {
                        String message = response.body().getMessage();
                        listener.onNotice(message);
                    }
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    // Same 401 handling as changePassword2; other error bodies become an onError
                    // message.
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerRepsonseModel> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    public void uploadMedia(String token, File image) {
        RequestBody imageBody = null;
        // With a null file, imageBody stays null and the request is still sent with it.
        if (image != null)
            imageBody = RequestBody.create(MediaType.parse("image/*"), image);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.updateMedia("Bearer " + AppController.getInstance().getAccessToken(), token, imageBody).enqueue(new Callback<MediaResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<MediaResponseModel> call, @NonNull Response<MediaResponseModel> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    // The listener gets the HTTP status message and the parsed MediaResponseModel,
                    // the same type that updateAvatar and updatePlayerAvatar2 accept.
                    String message = response.message();
                    listener.onMediaLoaded(message, response.body());
                    // The local file is deleted only after a successful upload has been reported.
                    // On an HTTP error or a failure it is left on disk. Any exception from delete
                    // is swallowed, and delete's boolean result is ignored.
                    try {
                        if (image != null) {
                            image.delete();
                        }
                    } catch (Exception ignored) {
                    }
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    // An unauthorized upload logs out to home without calling the listener.
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MediaResponseModel> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same upload as uploadMedia, but from a path string. A null or empty path sends a null body,
     * and this method never deletes the file afterwards.
     */
    public void uploadMediaFromPath(String token, String filePath) {
        RequestBody imageBody = null;
        if (filePath != null && !filePath.isEmpty())
            imageBody = RequestBody.create(MediaType.parse("image/*"),
                    new File(filePath));
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Uses the same updateMedia endpoint and token argument as uploadMedia.
        service.updateMedia("Bearer " + AppController.getInstance().getAccessToken(), token, imageBody).enqueue(new Callback<MediaResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<MediaResponseModel> call, @NonNull Response<MediaResponseModel> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.message();
                    listener.onMediaLoaded(message, response.body());
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MediaResponseModel> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sets the player avatar through its own endpoint, using the same UpdateAccountAvatarObject
     * wrapper as updateAvatar. It is called directly or chained from updateAvatar, and on success
     * it reports the parsed body's message.
     */
    public void updatePlayerAvatar2(MediaResponseModel mediaModel) {
        UpdateAccountAvatarObject accountAvatarObject = new UpdateAccountAvatarObject(mediaModel);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.updatePlayerAvatar("Bearer " + AppController.getInstance().getAccessToken(), accountAvatarObject).enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(@NonNull Call<ServerRepsonseModel> call, @NonNull Response<ServerRepsonseModel> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.body().getMessage();
                    listener.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    // Same 401 and error-body handling as updateAvatar, so a failure after a
                    // chained call surfaces here.
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerRepsonseModel> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server to delete the current account. Every listener call is null-guarded, as in
     * logout.
     */
    public void deleteAccount2() {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.deleteAccount("Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String error = "";
                if (response != null && response.body() != null) {
                    if (listener != null) {
                        String message = response.body().getMessage();
                        // Success passes both the body's message and the whole Logout body to
                        // onLogoutResult, rather than to onNotice.
                        listener.onLogoutResult(message, response.body());
                    }
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    if (statuscode == AppConstants.httpUnauthorized) {
                        // As in logout, the move to home on a 401 happens only when a listener is
                        // set.
                        if (listener != null) {
                            AppController.getInstance().logoutToHome();
                        }
                    } else {
                        try {
                            error = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(error);
                            if (listener != null)
                                listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null)
                                listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    if (listener != null)
                        listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches banners for one image type. ImageTypeObj carries a list, so the single type is
     * wrapped in a one-element list; for example, getBanners2(x) sends a list holding only x.
     */
    public void getBanners2(String imageType) {
        ArrayList<String> imageTypes = new ArrayList<>();
        imageTypes.add(imageType);
        ImageTypeObj imageTypeObj = new ImageTypeObj(imageTypes);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getBanners("Bearer " + AppController.getInstance().getAccessToken(), imageTypeObj).enqueue(new Callback<BannersResponse>() {
            @Override
            public void onResponse(@NonNull Call<BannersResponse> call, @NonNull Response<BannersResponse> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.message();
                    // Reported with the HTTP status message and the parsed BannersResponse.
                    listener.onBannersLoaded(message, response.body());
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<BannersResponse> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of notifications from the ApiClientV2 base, sending an empty map as the third
     * endpoint argument.
     */
    public void getNotifications2(int currentPage) {
        ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getNotifications("Bearer " + AppController.getInstance().getAccessToken(), currentPage, new HashMap<>()).enqueue(new Callback<NotificationParentModel>() {
            @Override
            public void onResponse(@NonNull Call<NotificationParentModel> call, @NonNull Response<NotificationParentModel> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = "";
                    // An empty message is passed; the NotificationParentModel carries the result.
                    listener.onLoaded(message, response.body());
                } else if (response != null && response.errorBody() != null) {
                    int statuscode = response.code();
                    if (statuscode == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            responsebackend = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(responsebackend);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationParentModel> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the profile for the given id. Unlike the methods above, a 401 is not special-cased
     * here: its error body goes to onError like any other error. A transport failure reports the
     * generic message instead of the throwable's text.
     */
    public void getProfileInfo2(String id) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getProfileInfo("Bearer " + AppController.getInstance().getAccessToken(), id).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = "";
                    // The message is empty; the User body carries the result.
                    listener.onUserLoaded(message, response.body());

                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(AppConstants.genericErrorMessage);
                }
            }
        });
    }

    /**
     * Requests the side menu configuration with an AppConfigPOGO built from "mobile" and
     * AppConstants.APPINSTID and hands the result to the listener. Error handling matches
     * getProfileInfo2, with no 401 case and a generic message on failure.
     */
    public void fetchSideMenu() {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getSideMenuPrefrences("Bearer " + AppController.getInstance().getAccessToken(), new AppConfigPOGO("mobile", AppConstants.APPINSTID)).enqueue(new Callback<SideMenuConfigResponseNew>() {
            @Override
            public void onResponse(@NonNull Call<SideMenuConfigResponseNew> call, @NonNull Response<SideMenuConfigResponseNew> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    // The literal "getSideMenuPreferences" fills the message slot in place of any
                    // server text.
                    listener.onSideMenuConfigLoaded("getSideMenuPreferences", response.body());

                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SideMenuConfigResponseNew> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(AppConstants.genericErrorMessage);
                }
            }
        });
    }

    /**
     * Sends the same side menu request as fetchSideMenu, but stores a successful result through
     * AppPrefs.saveSideMenuConfig instead of notifying the listener. HTTP errors and failures are
     * dropped without any callback, so whatever config was saved before stays in place. The given
     * context is held by the callback until the response arrives.
     */
    public void cacheSideMenuPreferences(Context context) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getSideMenuPrefrences("Bearer " + AppController.getInstance().getAccessToken(), new AppConfigPOGO("mobile", AppConstants.APPINSTID)).enqueue(new Callback<SideMenuConfigResponseNew>() {
            @Override
            public void onResponse(@NonNull Call<SideMenuConfigResponseNew> call, @NonNull Response<SideMenuConfigResponseNew> response) {
                if (response != null && response.body() != null) {
                    AppPrefs.saveSideMenuConfig(context, response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<SideMenuConfigResponseNew> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Resets a password from a phone number, a one-time code and a new password. No Bearer header
     * is sent, and there is no 401 case; on success the body's message goes to onNotice.
     */
    public void resetPassword2(String phone, String otp, String newPass) {
        ResetPasswordObject resetPasswordObjec = new ResetPasswordObject(phone, otp, newPass);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.resetPassword(resetPasswordObjec).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.body().getMessage();
                    listener.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as resetPassword2, but on the ApiClientV2 base. The caller supplies the request
     * fields as a map, which is passed unchanged to resetPasswordV2.
     */
    public void resetPasswordV22(HashMap<String, Object> data) {
        ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.resetPasswordV2(data).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.body().getMessage();
                    listener.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the one shared listener. Callbacks read this field when their response arrives, so
     * results of calls started for an earlier listener go to the new one.
     */
    public void setListener(ScreenCallback listener) {
        this.listener = listener;
    }

    /**
     * Sets the password during sign-up from a caller-built map on the ApiClientV2 base, without a
     * Bearer header. Outcome handling is the same as resetPasswordV22.
     */
    public void setSignUpPassword(HashMap<String, Object> data) {
        ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.signUpSetPassword(data).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = response.body().getMessage();
                    listener.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Updates the user's profile and reports the returned User through onUserLoaded with the fixed
     * text "Profile Updated". HTTP errors have no 401 case, and transport failures report the
     * generic message.
     */
    public void updateProfile2(String firstName, String lastName, int age, String dob, String city,
                               int countryID, int id) {
        String myToken = "Bearer " + AppController.getInstance().getAccessToken();
        ProfileCreationObject profileCreationObject = new ProfileCreationObject(firstName, lastName, age, dob, city,
                countryID);
        // The id is not among the constructor arguments, so it is set on the object separately
        // before sending.
        profileCreationObject.setId(id);
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.updateProfile(myToken, profileCreationObject).enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = "Profile Updated";
                    listener.onUserLoaded(message, response.body());
                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(AppConstants.genericErrorMessage);
                }
            }
        });
    }

    /**
     * Sends a caller-built ProfileCreationObject, together with verificationType, to the
     * verified-profile endpoint. Success goes to onLogoutResult with an empty message, and
     * transport failures report the generic message.
     */
    public void updateVerifiedProfile(String verificationType, ProfileCreationObject profileCreationObject) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.updateProfileAsVerified("Bearer " + AppController.getInstance().getAccessToken(),
                verificationType, profileCreationObject).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = "";
                    listener.onLogoutResult(message, response.body());

                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(AppConstants.genericErrorMessage);
                }
            }
        });
    }

    /**
     * Submits verification details for userId on the ApiClientV2 base and reports success through
     * onLogoutResult with "Profile Updated".
     */
    public void verifyProfile2(String userId, String referalCode, int disciplineID, int countryID, String NIC,
                               String profileImage) {
        String myToken = "Bearer " + AppController.getInstance().getAccessToken();
        // Arguments follow the constructor's order, which differs from this method's: disciplineID
        // and countryID come first, then referalCode, NIC and profileImage. userId is not part of
        // the object and goes to the endpoint separately.
        ProfileVerificationObject profileCreationObject = new ProfileVerificationObject(disciplineID, countryID, referalCode,
                NIC, profileImage);
        ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.verifyProfile(myToken, userId, profileCreationObject).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                String responsebackend = "";
                if (response != null && response.body() != null) {
                    String message = "Profile Updated";
                    listener.onLogoutResult(message, response.body());
                } else if (response != null && response.errorBody() != null) {
                    try {
                        responsebackend = response.errorBody().string();
                        String message = AppUtils.extractJsonMessage(responsebackend);
                        listener.onError(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onError(AppConstants.genericErrorMessage);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, @NonNull Throwable t) {
                // Failures report the generic message rather than the throwable's text.
                if (t != null) {
                    listener.onError(AppConstants.genericErrorMessage);
                }
            }
        });
    }
}
