/*
 * Fetches statistics for one match from the backend and passes the outcome to one listener.
 * fetchMatchStats sends the stored access token with the request and enqueues it. The callback
 * then sends a parsed body to onResult under the key "getMatchStats" and an error body to onError.
 * An unauthorized code triggers a logout instead. setListener must run before any response
 * arrives, since both callbacks call the listener.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AdvanceInsightPOJO;
import com.drareren.crickslab.Models.AdvanceInsightResponseParent;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import java.io.IOException;

import app.callbacks.StatusCallback;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;

public class MatchStatsService {
    private static MatchStatsService instance;

    /**
     * Creates the shared instance on first use, so every caller shares the one listener it holds.
     */
    public static MatchStatsService getInstance() {
        if (instance == null) {
            instance = new MatchStatsService();
        }
        return instance;
    }

    public void fetchMatchStats(String match_id, AdvanceInsightPOJO args, int request_type) {

        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        Call<AdvanceInsightResponseParent> call = ApiClientV1.getRetrofit()
                .create(ApiInterfaceRetrofit.class).getMatchStats(authToken, match_id, args);
        call.enqueue(new Callback<AdvanceInsightResponseParent>() {
            @Override
            public void onResponse(Call<AdvanceInsightResponseParent> call, Response<AdvanceInsightResponseParent> response) {

                // Retrofit fills body only for successful responses, so this branch is the success
                // path.
                if (response != null && response.body() != null) {
                    listener.onResult("getMatchStats",response.body());
                } else {
                    if (response != null && response.errorBody() != null) {
                        // An unauthorized code ends the session and the listener gets no call.
                        // When neither body nor error body is present, no callback fires at all.
                        if (response.code() == AppConstants.httpUnauthorized) {
                            AppController.getInstance().logoutToHome();

                        } else {
                            try {
                                // string() consumes the error body. A read failure falls back to
                                // the generic message.
                                String jsonString = response.errorBody().string();
                                String msg = AppUtils.extractJsonMessage(jsonString);
                                listener.onError(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onError(AppConstants.genericErrorMessage);
                            }


                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvanceInsightResponseParent> call, Throwable t) {
                if (t != null) {
                    // A transport or conversion failure reports the throwable's message, which may
                    // itself be null.
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    private StatusCallback listener;

    public void setListener(StatusCallback listener) {
        this.listener=listener;
    }
}
