/*
 * Publishes overlay data for a match to the server and reports the outcome to one shared
 * ResultCallback. Both methods send an OverlaysItemDataModel with a Bearer header built from the
 * current access token, then enqueue the call. A returned body goes to onResult, tagged with the
 * name of the method that sent it. An unauthorized code logs the user out without a callback,
 * other error bodies become an onError message, and transport failures pass on the exception
 * message. The listener has to be set through setListener before a response arrives.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Commentator.Models.OverlaysItemDataModel;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import java.io.IOException;

import app.callbacks.ResultCallback;
import app.constants.AppConstants;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverlayRepository {
    private static OverlayRepository instance;
    /**
     * One listener serves both methods, so the string tag passed to onResult is what tells it
     * which request finished.
     */
    public ResultCallback listener;
    public static OverlayRepository getInstance(){
        if (instance == null){
            instance = new OverlayRepository();
        }
        return instance;
    }
    /**
     * Sends object for matchId to the overlays handler endpoint, and the model the server returns
     * is delivered with the tag "publishOverlayInfo".
     */
    public void publishOverlayInfo(int matchId, OverlaysItemDataModel object)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        Call<OverlaysItemDataModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).publishOverlaysHandler(accessToken,matchId,object);
        call.enqueue(new Callback<OverlaysItemDataModel>() {
            @Override
            public void onResponse(Call<OverlaysItemDataModel> call, Response<OverlaysItemDataModel> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("publishOverlayInfo",response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OverlaysItemDataModel> call, Throwable t) {
                // A null throwable produces no callback, so the caller gets no signal in that
                // case.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }
    /**
     * Follows the same flow as publishOverlayInfo but calls the message endpoint keyed by
     * crick_id, and tags the result "publishOverlayMessage".
     */
    public void publishOverlayMessage(int crick_id, OverlaysItemDataModel object)
    {
        String accessToken = "Bearer "+AppController.getInstance().getAccessToken();
        Call<OverlaysItemDataModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).publishOverlaysMessage(accessToken,crick_id,object);
        call.enqueue(new Callback<OverlaysItemDataModel>() {
            @Override
            public void onResponse(Call<OverlaysItemDataModel> call, Response<OverlaysItemDataModel> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("publishOverlayMessage",response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OverlaysItemDataModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }
    /**
     * Replacing the listener redirects the results of calls still in flight, since the callbacks
     * read this field when they run.
     */
    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }
}
