/*
 * Fetches social feed pages and single posts without a token, and adds or removes a reaction on a
 * post with a "Bearer" token, each as an asynchronous Retrofit call. All four methods queue their
 * call and return at once; the reply is later routed to the one shared SocialFeedCallback. A body
 * goes to onSuccess (feed page or single post) or onReactionUpdated (reactions), a 401 logs the
 * user out, and other error bodies or transport failures become onError messages. setListener must
 * be called before any reply arrives, since the handlers call the listener without a null check.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialFeedModelParent;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;

import java.io.IOException;
import java.util.HashMap;

import app.callbacks.SocialFeedCallback;

import app.constants.AppConstants;

import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialFeedController {

    /**
     * Created on the first getInstance call and then reused, so all screens share it and its
     * listener.
     */
    private static SocialFeedController ourInstance;
    /**
     * Replaced by each setListener call; a reply still in flight is delivered to whichever
     * listener is current when it arrives, not the one set when the call was queued.
     */
    public SocialFeedCallback listener;

    public static SocialFeedController getInstance() {
        if (ourInstance == null) {
            ourInstance = new SocialFeedController();
        }
        return ourInstance;
    }

    public void setListener(SocialFeedCallback listener) {
        this.listener = listener;
    }

    /**
     * Queues one page of the feed; pageNo and filterMap go to getSocialFeed unchanged, so paging
     * means calling again with the same map and the next pageNo.
     */
    public void fetchSocialFeed(HashMap<String, Object> filterMap, int pageNo) {

        // No access token is added here, unlike the two reaction calls below.
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<SocialFeedModelParent> getSocialFeed = service.getSocialFeed(pageNo, filterMap);
        getSocialFeed.enqueue(new Callback<SocialFeedModelParent>() {
            @Override
            public void onResponse(Call<SocialFeedModelParent> call, Response<SocialFeedModelParent> response) {
                // A parsed page goes to onSuccess; fetchPost also reports through onSuccess, with
                // a SocialFeedModel instead of a SocialFeedModelParent.
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    // When the body is null and there is no error body, nothing is reported.
                    if (response != null && response.errorBody() != null) {
                        int responseCode = response.code();
                        // A 401 logs out without calling the listener.
                        if (responseCode == AppConstants.httpUnauthorized) {
                            AppController.getInstance().logoutToHome();
                        } else {
                            try {
                                // string() reads the error stream once; if reading fails, the
                                // generic message is sent instead.
                                String message = AppUtils.extractJsonMessage(response.errorBody().string());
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
            public void onFailure(Call<SocialFeedModelParent> call, Throwable t) {
                // Transport failures, such as no network, land here; the exception message, which
                // may be null, is passed on.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Queues a single-post lookup by id, also without a token, and handles the reply like
     * fetchSocialFeed.
     */
    public void fetchPost(int postId) {
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<SocialFeedModel> fetchPost = service.getPostById(postId);
        fetchPost.enqueue(new Callback<SocialFeedModel>() {
            @Override
            public void onResponse(Call<SocialFeedModel> call, Response<SocialFeedModel> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    if (response != null && response.errorBody() != null) {
                        int responseCode = response.code();
                        if (responseCode == AppConstants.httpUnauthorized) {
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
            }

            @Override
            public void onFailure(Call<SocialFeedModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    public void addReaction(int feedId, String reaction) {

        // For a token "abc" the header is "Bearer abc"; both reaction calls send it, while the two
        // fetch calls do not.
        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The request body carries only the reaction string; the post id travels separately as
        // feedId.
        SocialFeedReaction addFavoriteObj = new SocialFeedReaction();
        addFavoriteObj.setReaction(reaction);
        Call<SocialFeedReaction> addFavorite = service.addSocialFeedReaction(authToken, feedId, addFavoriteObj);
        addFavorite.enqueue(new Callback<SocialFeedReaction>() {
            @Override
            public void onResponse(Call<SocialFeedReaction> call, Response<SocialFeedReaction> response) {
                if (response != null && response.body() != null) {
                    // removeReaction reports through this same onReactionUpdated method, so the
                    // listener cannot tell from the method alone which call finished.
                    listener.onReactionUpdated(response.body());
                } else {
                    if (response != null && response.errorBody() != null) {
                        int responseCode = response.code();
                        if (responseCode == AppConstants.httpUnauthorized) {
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
            }

            @Override
            public void onFailure(Call<SocialFeedReaction> call, Throwable t) {
                if(t != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Removes the reaction with reactionId from post feedId; no body is sent, only the two ids and
     * the token.
     */
    public void removeReaction(int feedId, int reactionId) {

        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<SocialFeedReaction> removeReaction = service.removeSocialFeedReaction(authToken, feedId, reactionId);
        removeReaction.enqueue(new Callback<SocialFeedReaction>() {
            @Override
            public void onResponse(Call<SocialFeedReaction> call, Response<SocialFeedReaction> response) {
                if (response != null && response.body() != null) {
                    // A successful removal that returns no body is not reported, since only a
                    // non-null body reaches the listener.
                    listener.onReactionUpdated(response.body());
                } else {
                    if (response != null && response.errorBody() != null) {
                        int responseCode = response.code();
                        if (responseCode == AppConstants.httpUnauthorized) {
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
            }

            @Override
            public void onFailure(Call<SocialFeedReaction> call, Throwable t) {
                // As in the other calls, a null Throwable is ignored and a null message is passed
                // through.
                if(t != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }

}
