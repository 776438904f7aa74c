/*
 * Wraps the YouTube live setup requests: getting a Google token, creating a broadcast and a live
 * stream, binding the stream to the broadcast, and changing the broadcast status. Each method
 * builds a call from the shared YouTube Retrofit client, enqueues it and reads every response as
 * GoogleAccessToken. All methods sort outcomes the same way: a 200 or 201 with a body goes to
 * onTokenReceived, any other body to onTokenRejected, and an error body or bare status to onError
 * with the code. A transport failure goes to onFailure. Every result reaches the one listener held
 * by the singleton, so setListener must come before any response arrives.
 */
package app.network;

import app.retrofit.ServerConfig;
import app.retrofit.YoutubeApiClient;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BroadCastYTPOJO;
import com.drareren.crickslab.Models.GoogleAccessToken;
import com.drareren.crickslab.Models.GoogleAccessTokenPOJO;
import com.drareren.crickslab.Models.LiveStreamYTpojo;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import java.io.IOException;

import app.callbacks.ApiResultListener;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;

public class YouTubeLiveService {

    private static YouTubeLiveService instance;

    /**
     * Builds the single shared instance on first use. Results from every method land in the
     * listener stored on it.
     */
    public static YouTubeLiveService getInstance() {
        if (instance == null) {
            instance = new YouTubeLiveService();
        }
        return instance;
    }


    public void requestAccessToken(GoogleAccessTokenPOJO googleAccessTokenPOJO) {
        // The app's own access token is the bearer credential here. The later YouTube calls
        // instead build theirs from a Google token passed in as a parameter.
        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        Call<GoogleAccessToken> call = YoutubeApiClient.getRetrofit()
                .create(ApiInterfaceRetrofit.class)
                .getGoogleAccessToken(ServerConfig.google() == null ? "https://www.googleapis.com/oauth2/v4/token" : ServerConfig.google() + "oauth2/v4/token", authToken, googleAccessTokenPOJO);
        call.enqueue(new Callback<GoogleAccessToken>() {
            @Override
            public void onResponse(Call<GoogleAccessToken> call, Response<GoogleAccessToken> response) {
                if (response != null) {


                    // Success needs all three: Retrofit's 2xx flag, a code of exactly 200 or 201,
                    // and a parsed body. A 204 without a body skips both body branches below and
                    // reaches onError with code 204 and the status message.
                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                        listener.onTokenReceived(response.body());
                    } else {
                        // A parsed body is preferred over errorBody, so a 2xx other than 200 or
                        // 201 that still has a body is reported through onTokenRejected.
                        if (response.body() != null) {
                            listener.onTokenRejected(response.body());
                        } else if (response.errorBody() != null) {
                            // An unsuccessful response carries an error body. The Google error
                            // parser turns it into the message, which the listener receives
                            // together with the HTTP code.
                            listener.onError(response.code(), AppUtils.parseGoogleApiError(response.errorBody()));
                        } else {
                            // Reached only when there is no body of either kind, so the HTTP
                            // status message becomes the error text.
                            listener.onError(response.code(), response.message());
                        }
                    }

                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            // string() consumes the error body and can throw IOException, which
                            // falls back to the generic error message.
                            String jsonString = response.errorBody().string();
                            String msg = AppUtils.extractJsonMessage(jsonString);
                            listener.onFailure(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(AppConstants.genericErrorMessage);
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<GoogleAccessToken> call, Throwable t) {
                if (t != null) {
                    // A transport or conversion failure, such as lost connectivity or an
                    // unparsable body, reaches onFailure with the throwable's message, which may
                    // be null.
                    listener.onFailure(t.getMessage());
                }

            }
        });
    }

    public void createBroadcast(BroadCastYTPOJO broadCastYTPOJO, String accessToken, String authToken) {
        // The Google access token passed in becomes the bearer credential for this YouTube
        // request.
        String youtubeToken = "Bearer " + accessToken;//google authToken
        // part selects which resource sections YouTube writes and returns. A broadcast request
        // asks for snippet, contentDetails and status.
        String part = "snippet,contentDetails,status";
        String key = "YOUR_YOUTUBE_API_KEY";
        Call<GoogleAccessToken> call = YoutubeApiClient.getRetrofit()
                .create(ApiInterfaceRetrofit.class)
                .createBroadcastEvent(youtubeToken, broadCastYTPOJO, part, key);
        // The response is read as GoogleAccessToken even though this call creates a broadcast. A
        // created broadcast therefore arrives at onTokenReceived, the same callback every other
        // method in this class uses.
        call.enqueue(new Callback<GoogleAccessToken>() {
            @Override
            public void onResponse(Call<GoogleAccessToken> call, Response<GoogleAccessToken> response) {
                if (response != null) {
                    // The outcome sorting matches requestAccessToken: a 200 or 201 body succeeds,
                    // any other body is rejected, and error bodies are parsed and sent with the
                    // code.
                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                        listener.onTokenReceived(response.body());
                    } else {
                        if (response.body() != null) {
                            listener.onTokenRejected(response.body());
                        } else if (response.errorBody() != null) {
                            listener.onError(response.code(), AppUtils.parseGoogleApiError(response.errorBody()));
                        } else {
                            listener.onError(response.code(), response.message());
                        }
                    }

                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            String jsonString = response.errorBody().string();
                            String msg = AppUtils.extractJsonMessage(jsonString);
                            listener.onFailure(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(AppConstants.genericErrorMessage);
                        }


                    }
                }


            }

            @Override
            public void onFailure(Call<GoogleAccessToken> call, Throwable t) {
                if (t != null) {
                    listener.onFailure(t.getMessage());
                }

            }
        });
    }

    public void createLiveStream(LiveStreamYTpojo liveStreamYTpojo, String accessToken, String authToken) {
        String youtubeToken = "Bearer " + accessToken;//google authToken
        // A live stream request also asks for the cdn part, which holds the stream's ingestion
        // settings.
        String part = "snippet,contentDetails,cdn,status";
        String key = "YOUR_YOUTUBE_API_KEY";
        Call<GoogleAccessToken> call = YoutubeApiClient.getRetrofit()
                .create(ApiInterfaceRetrofit.class)
                .createLiveStreamEvent(youtubeToken, liveStreamYTpojo, part, key);
        // Each call is enqueued on its own. The class does not wait for one request to finish
        // before another can start.
        call.enqueue(new Callback<GoogleAccessToken>() {
            @Override
            public void onResponse(Call<GoogleAccessToken> call, Response<GoogleAccessToken> response) {
                if (response != null) {
                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                        listener.onTokenReceived(response.body());
                    } else {
                        if (response.body() != null) {
                            listener.onTokenRejected(response.body());
                        } else if (response.errorBody() != null) {
                            listener.onError(response.code(), AppUtils.parseGoogleApiError(response.errorBody()));
                        } else {
                            listener.onError(response.code(), response.message());
                        }
                    }

                } else {
                    if (response != null && response.errorBody() != null) {
                        try {
                            String jsonString = response.errorBody().string();
                            String msg = AppUtils.extractJsonMessage(jsonString);
                            listener.onFailure(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(AppConstants.genericErrorMessage);
                        }


                    }
                }

            }

            @Override
            public void onFailure(Call<GoogleAccessToken> call, Throwable t) {
                if (t != null) {
                    listener.onFailure(t.getMessage());
                }

            }
        });
    }

    public void bindBroadcast(String accessToken, String authToken, String liveStreamId, String broadCastId) {
        String youtubeToken = "Bearer " + accessToken;//google authToken
        String part = "snippet,contentDetails,status";
        String key = "YOUR_YOUTUBE_API_KEY";
        Call<GoogleAccessToken> call = YoutubeApiClient.getRetrofit()
                .create(ApiInterfaceRetrofit.class)
                .bindStreamWidBroadcast(youtubeToken, new LiveStreamYTpojo(null, null,null), part, key, liveStreamId, broadCastId);
        call.enqueue(new Callback<GoogleAccessToken>() {
            @Override
            public void onResponse(Call<GoogleAccessToken> call, Response<GoogleAccessToken> response) {
                if (response != null) {
                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                        listener.onTokenReceived(response.body());
                    } else {
                        if (response.body() != null) {
                            listener.onTokenRejected(response.body());
                        } else if (response.errorBody() != null) {
                            listener.onError(response.code(), AppUtils.parseGoogleApiError(response.errorBody()));
                        } else {
                            listener.onError(response.code(), response.message());
                        }
                    }

                } else {
                    if (response!=null&&response.errorBody() != null) {
                            try {
                                String jsonString = response.errorBody().string();
                                String msg = AppUtils.extractJsonMessage(jsonString);
                                listener.onFailure(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                listener.onFailure(AppConstants.genericErrorMessage);
                            }


                        }
                    }


            }

            @Override
            public void onFailure(Call<GoogleAccessToken> call, Throwable t) {
                if (t != null) {
                    listener.onFailure(t.getMessage());
                }

            }
        });
    }

    /**
     * Sends a status change for the broadcast with the given id. The status string is passed
     * through unchanged, and the body is the same all-null POJO as in bindBroadcast.
     */
    public void transitionBroadcast(String accessToken, String authToken, String id, String status) {
        // The status value is not checked here. A status YouTube refuses comes back as an error
        // body and reaches onError with the HTTP code.
        String youtubeToken = "Bearer " + accessToken;//google authToken
        String part = "snippet,contentDetails,status";
        String key = "YOUR_YOUTUBE_API_KEY";
        Call<GoogleAccessToken> call = YoutubeApiClient.getRetrofit()
                .create(ApiInterfaceRetrofit.class)
                .updateBroadcastStatus(youtubeToken, new LiveStreamYTpojo(null, null,null), part, key, id, status);
        call.enqueue(new Callback<GoogleAccessToken>() {
            @Override
            public void onResponse(Call<GoogleAccessToken> call, Response<GoogleAccessToken> response) {
                if (response != null) {
                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201) && response.body() != null) {
                        // A completed status change is reported through onTokenReceived, like
                        // every other success in this class.
                        listener.onTokenReceived(response.body());
                    } else {
                        if (response.body() != null) {
                            listener.onTokenRejected(response.body());
                        } else if (response.errorBody() != null) {
                            listener.onError(response.code(), AppUtils.parseGoogleApiError(response.errorBody()));
                        } else {
                            listener.onError(response.code(), response.message());
                        }
                    }

                } else {
                    if (response!=null&&response.errorBody() != null) {
                        try {
                            String jsonString = response.errorBody().string();
                            String msg = AppUtils.extractJsonMessage(jsonString);
                            listener.onFailure(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onFailure(AppConstants.genericErrorMessage);
                        }


                    }
                }

            }

            @Override
            public void onFailure(Call<GoogleAccessToken> call, Throwable t) {
                if (t != null) {
                    listener.onFailure(t.getMessage());
                }

            }
        });
    }

    /**
     * The field is public and can also be assigned directly. Every method's callbacks call it
     * directly, so it must be set before any response or failure is delivered.
     */
    public ApiResultListener listener;

    public void setListener(ApiResultListener listener) {
        this.listener=listener;
    }
}
