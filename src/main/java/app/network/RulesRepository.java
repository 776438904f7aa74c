/*
 * Fetches and creates match rules on the backend and reports results to one shared RulesCallback.
 * getInstance hands out a single lazily created repository. Both callbacks call the listener
 * without a null check and read the field when the response arrives, so setListener has to run
 * before a request. Both request methods use the ApiClientV1 base and a Bearer token from
 * AppController, send a 401 home through logoutToHome, and turn other error bodies into a message
 * with AppUtils.extractJsonMessage.
 */
package app.network;

import androidx.annotation.NonNull;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Admin.Models.MatchRulesParent;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.filterRulesObject;

import java.io.IOException;

import app.callbacks.RulesCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;
import app.utils.AppUtils;

public class RulesRepository {
    private static RulesRepository instance;
    public RulesCallback listener;

    /**
     * Builds the instance on first use and returns the same one on every later call.
     */
    public static RulesRepository getInstance() {
        if (instance == null) {
            instance = new RulesRepository();
        }
        return instance;
    }

    /**
     * Fetches one page of rules matching ruleObject and passes the parsed MatchRulesParent to
     * onRulesLoaded. A success with no body, or a 401, leaves the listener uncalled.
     */
    public void getRules2(int currentPage, filterRulesObject ruleObject) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.getRules("Bearer " + AppController.getInstance().getAccessToken(), currentPage, ruleObject).enqueue(new Callback<MatchRulesParent>() {
            @Override
            public void onResponse(@NonNull Call<MatchRulesParent> call, @NonNull Response<MatchRulesParent> response) {
                String error = "";
                if (response != null && response.body() != null) {
                    listener.onRulesLoaded(response.body());
                } else if (response != null) {
                    if (response.errorBody() != null) {
                        int statuscode = response.code();
                        if (statuscode == AppConstants.httpUnauthorized) {
                            AppController.getInstance().logoutToHome();
                        } else {
                            try {
                                // string() reads the error body once; an IOException falls back to
                                // the generic message.
                                error = response.errorBody().string();
                                String message = AppUtils.extractJsonMessage(error);
                                listener.onError(message);

                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onError(AppConstants.genericErrorMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MatchRulesParent> call, @NonNull Throwable t) {
                // The throwable's message, which may be null, is forwarded as is.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

        });
    }

    public void createRule2(Rules ruleObject) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // createRule takes the body first and the header second, the reverse of getRules.
        service.createRule(ruleObject, "Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<Rules>() {
            @Override
            public void onResponse(@NonNull Call<Rules> call, @NonNull Response<Rules> response) {
                String error = "";
                if (response != null && response.body() != null) {
                    // The returned Rules goes to onRulesUpdated with the flag set to true; this is
                    // the only call to onRulesUpdated in this class.
                    listener.onRulesUpdated(response.body(), true);
                } else if (response != null) {
                    if (response.errorBody() != null) {
                        int statuscode = response.code();
                        if (statuscode == AppConstants.httpUnauthorized) {
                            AppController.getInstance().logoutToHome();
                        } else {
                            try {
                                error = response.errorBody().string();
                                String message = AppUtils.extractJsonMessage(error);
                                listener.onError(message);

                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onError(AppConstants.genericErrorMessage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Rules> call, @NonNull Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Replaces the shared listener; pending requests report to whichever listener is set when they
     * complete.
     */
    public void setListener(RulesCallback listener) {
        this.listener = listener;
    }
}
