/*
 * Wraps the prediction feature's REST calls in one shared repository. Each load or submit method
 * builds a Retrofit call from ApiClientV1, enqueues it asynchronously and reports back through the
 * single ApiCallback held in listener. A parsed body goes to onSuccess with a string tag naming
 * the request, or to onDataReceived for the tournament config and the points history. An error
 * body carrying the session-expired code triggers logoutToHome instead of any callback, and other
 * error bodies become an onError message. setListener must run before any request except
 * cacheHomeBanners, which stores its result through AppUtils and never touches the listener.
 */
package app.network;

import android.util.Log;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BallHistoryEntity;
import com.drareren.crickslab.Models.PredictionAnswerParent;
import com.drareren.crickslab.Models.PredictionConfigParent;
import com.drareren.crickslab.Models.PredictionLeaderParentResponse;
import com.drareren.crickslab.Models.PredictionPointsParent;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ApiCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;
import app.utils.AppUtils;

public class PredictionRepository {
    /**
     * Read by every callback when the response arrives, not when the request starts, so a
     * setListener call made while a request is in flight sends that request's result to the new
     * listener.
     */
    public ApiCallback listener;

    /**
     * Created on the first getInstance call and then reused, so screens that share it also share
     * one listener.
     */
    private static PredictionRepository instance;

    /**
     * The constructor is public, so a caller can still create a separate instance with its own
     * listener instead of using the shared one.
     */
    public PredictionRepository() {

    }

    public static PredictionRepository getInstance() {
        if (instance == null) {
            instance = new PredictionRepository();
        }
        return instance;
    }

    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }
    /**
     * Fetches ball history for customerId and reports it to onSuccess with the tag "ballHistory",
     * which the listener uses to tell it apart from the leaderboard, points and submit results.
     */
    public void loadBallHistory(int customerId) {
        // The access token is read from AppController when the call is built, so a token refreshed
        // later does not affect this request.
        final Call<ArrayList<BallHistoryEntity>> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getBallsHistory("Bearer "+ AppController.getInstance().getAccessToken(),customerId);
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so the listener may update views directly.
        call.enqueue(new Callback <ArrayList<BallHistoryEntity>>() {
            @Override
            public void onResponse(Call <ArrayList<BallHistoryEntity>> call,
                                   Response <ArrayList<BallHistoryEntity>> response) {
                // A 2xx response whose body parses to null has no errorBody either, so it matches
                // neither branch and the listener gets no callback at all.
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(), "ballHistory");
                } else if (response != null && response.errorBody() != null) {
                    // The session-expired check only sees error responses; in that case the
                    // listener is never called, and the app returns to its home screen through
                    // AppController.
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // errorBody().string() consumes the response stream, so it can be read
                            // only once; extractJsonMessage turns the raw JSON into the text shown
                            // to the user.
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If reading the error body fails, the listener still gets the fixed
                            // generic message, so a failed request always ends in one onError
                            // call.
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <ArrayList<BallHistoryEntity>> call, Throwable throwable) {
                // onFailure covers transport problems such as no connection or a timeout;
                // getMessage may be null and is passed on unchanged.
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    /**
     * Unlike the other requests, this one sends no Bearer header, and it reports the list of
     * active prediction configs to onSuccess with the tag "homeBanner".
     */
    public void loadHomeBanners() {
        final Call<ArrayList<PredictionConfigParent>> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getHomeActivePredict();
        call.enqueue(new Callback <ArrayList<PredictionConfigParent>>() {
            @Override
            public void onResponse(Call <ArrayList<PredictionConfigParent>> call,
                                   Response <ArrayList<PredictionConfigParent>> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(), "homeBanner");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <ArrayList<PredictionConfigParent>> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    // Fetches the active home predictions and stores them without notifying the listener.
    public void cacheHomeBanners() {
        // Uses the same endpoint as loadHomeBanners, but its only effect is
        // AppUtils.setPredictionConfigs, so it can run before any listener is set.
        final Call<ArrayList<PredictionConfigParent>> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getHomeActivePredict();
        call.enqueue(new Callback <ArrayList<PredictionConfigParent>>() {
            @Override
            public void onResponse(Call <ArrayList<PredictionConfigParent>> call,
                                   Response <ArrayList<PredictionConfigParent>> response) {
                // Any exception raised while storing the list is swallowed, and an error response
                // changes nothing, so the previously stored configs remain in place.
                try {
                    if (response != null && response.body() != null) {
                        AppUtils.setPredictionConfigs(response.body());
                    } else if (response != null) {
                        response.errorBody();
                    }
                } catch (Exception ignored) {}
            }
            @Override
            public void onFailure(Call <ArrayList<PredictionConfigParent>> call, Throwable throwable) {
                if (throwable!=null) {
                    // A network failure is only logged, and no callback or stored state changes.
                    Log.i("@#!@#@#", "onFailure: "+throwable.getMessage());
                }
            }
        });
    }
    /**
     * map and id are passed in that order to getPredictionLeaders, and the parsed leaderboard goes
     * to onSuccess with the tag "leaderBoard".
     */
    public void loadLeaderboard(HashMap <String, Object> map,int id) {
        final Call<PredictionLeaderParentResponse> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getPredictionLeaders("Bearer "+ AppController.getInstance().getAccessToken(),map,id);
        call.enqueue(new Callback <PredictionLeaderParentResponse>() {
            @Override
            public void onResponse(Call <PredictionLeaderParentResponse> call, 
                                   Response <PredictionLeaderParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(), "leaderBoard");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <PredictionLeaderParentResponse> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    /**
     * Loads the prediction config for the series serieId and reports it through onDataReceived,
     * which has no tag, unlike the onSuccess paths.
     */
    public void loadTournamentConfig(int serieId) {
        final Call<PredictionConfigParent> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getTournamentPredictConfig("Bearer "+ AppController.getInstance().getAccessToken(),serieId);
        call.enqueue(new Callback <PredictionConfigParent>() {
            @Override
            public void onResponse(Call <PredictionConfigParent> call, Response <PredictionConfigParent> response) {
                if (response != null && response.body() != null) {
                    // loadPointsHistory also uses onDataReceived, so a listener that issues both
                    // requests must tell the results apart by type (PredictionConfigParent versus
                    // PublicMatches).
                    listener.onDataReceived(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <PredictionConfigParent> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    /**
     * Takes no arguments because the server identifies the user from the Bearer token; the summary
     * goes to onSuccess with the tag "points".
     */
    public void loadUserPoints() {
        final Call<PredictionPointsParent> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getUserPointsSummary("Bearer "+AppController.getInstance().getAccessToken());
        call.enqueue(new Callback <PredictionPointsParent>() {
            @Override
            public void onResponse(Call <PredictionPointsParent> call, Response <PredictionPointsParent> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(),"points");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <PredictionPointsParent> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    /**
     * Fetches the points history for the series serieId; the body is typed PublicMatches and
     * reaches the listener through onDataReceived.
     */
    public void loadPointsHistory(int serieId) {
        final Call<PublicMatches> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).getUserPointsHistory("Bearer "+AppController.getInstance().getAccessToken(),serieId);
        call.enqueue(new Callback <PublicMatches>() {
            @Override
            public void onResponse(Call <PublicMatches> call, Response <PublicMatches> response) {
                if (response != null && response.body() != null) {
                    listener.onDataReceived(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <PublicMatches> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
    /**
     * The argument order here is id then map, the reverse of loadLeaderboard; the server's
     * PredictionAnswerParent reply goes to onSuccess with the tag "submitReq".
     */
    public void submitAnswer(int id,HashMap<String,Object> map) {
        final Call<PredictionAnswerParent> call = ApiClientV1.getRetrofit().create(
                ApiInterfaceRetrofit.class).submitPredictAnswer("Bearer "+AppController.getInstance().getAccessToken(),id,map);
        call.enqueue(new Callback <PredictionAnswerParent>() {
            @Override
            public void onResponse(Call <PredictionAnswerParent> call, Response <PredictionAnswerParent> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(),"submitReq");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.SESSION_EXPIRED_CODE) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            listener.onError(AppUtils.extractJsonMessage(response.errorBody().string()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.GENERIC_ERROR_MESSAGE);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call <PredictionAnswerParent> call, Throwable throwable) {
                if (throwable!=null) {
                    listener.onError(throwable.getMessage());
                }
            }
        });
    }
}
