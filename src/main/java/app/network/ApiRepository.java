/*
 * Wraps the app's REST endpoints behind one shared object. Each public method reads the access
 * token from AppController and prefixes it with "Bearer ". It builds a request body where the
 * endpoint needs one, creates an ApiInterfaceRetrofit proxy on the V1 or V2 Retrofit client, and
 * enqueues the call asynchronously. Results come back only through the single listener field, so
 * whatever object was last passed to setListener gets every callback, including replies to
 * requests made while another listener was set. Most callbacks send a parsed body to a typed
 * listener method or to onItemSelected. They log out through AppController when the error code
 * equals AppConstants.httpUnauthorized, turn other error bodies into a message through
 * AppUtils.extractJsonMessage, and pass a failed call's throwable message to onError. The two
 * live-stream overlay calls parse the error JSON themselves and skip the logout check.
 */
package app.network;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.EmptyClass;
import com.drareren.crickslab.Admin.Models.FixtureDetailsModel;
import com.drareren.crickslab.Admin.Models.FixturePOGO;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.QuizParentPOJO;
import com.drareren.crickslab.Admin.Models.ShotTypeParentRes;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Commentator.Models.OverlayLinkModel;
import com.drareren.crickslab.Commentator.Models.OverlaysParentModel;
import com.drareren.crickslab.Models.AddClubTeams;
import com.drareren.crickslab.Models.AddCompetGrounds;
import com.drareren.crickslab.Models.AddCompetMatches;
import com.drareren.crickslab.Models.AddCompetOfficial;
import com.drareren.crickslab.Models.AddCompetPlayer;
import com.drareren.crickslab.Models.AddGroundsObj;
import com.drareren.crickslab.Models.AddMatchOfficial;
import com.drareren.crickslab.Models.AddOfficialCompetObj;
import com.drareren.crickslab.Models.AddOfficialsObj;
import com.drareren.crickslab.Models.AddPlayersCompetObj;
import com.drareren.crickslab.Models.AddTeamObj;
import com.drareren.crickslab.Models.AdminTeams;
import com.drareren.crickslab.Models.ContactUsModel;
import com.drareren.crickslab.Models.ContestantListParentResponse;
import com.drareren.crickslab.Models.Draw;
import com.drareren.crickslab.Models.DynamicFilterPojo;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.FilterItem;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.GalleryParentResponseModel;
import com.drareren.crickslab.Models.GalleryPostPOJO;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.LoadTemplatePojo;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.OverlayResponse;
import com.drareren.crickslab.Models.PenaltyRunsPOJO;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PublicMatchListingObj;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.RedeemHistoryModel;
import com.drareren.crickslab.Models.RedeemResponse;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.StudioActionObj;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.CommentryInningsIds;
import com.drareren.crickslab.Utils.RetrofitObjects.CompeteObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateGroundObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.InningIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchSummaryObject;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;
import com.drareren.crickslab.Utils.RetrofitObjects.PanelObjectIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.SearchGroundObject;
import com.drareren.crickslab.Utils.RetrofitObjects.TeamListingObject;

import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;
import redeem.ApiErrorResponse;
import app.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An object made with new
 * ApiRepository() has its own listener, separate from the one getInstance returns.
 */
public class ApiRepository {
    /**
     * Set by getInstance the first time it finds the field null. Nothing in this class clears it
     * afterwards, so the same object and its listener are reused for the rest of the process.
     */
    private static ApiRepository ourInstance = null;

    /**
     * The first call creates the object; every later call returns that same object.
     */
    public static ApiRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new ApiRepository();
        }
        return ourInstance;
    }

    /**
     * Callbacks read this field when a response arrives, not when the request was made. A listener
     * set after a call was enqueued therefore receives that call's result. The field starts null
     * and every callback calls it without a null check, so setListener must run before the first
     * response or failure is delivered.
     */
    public MatchDataListener listener;

    /**
     * Fetches one page of contests matching keyWord. The keyword travels inside a GalleryPostPOJO
     * body and pages is passed as a separate argument of getContestListing.
     */
    public void loadContestListing(String keyWord, int pages) {
        GalleryPostPOJO param = new GalleryPostPOJO(keyWord);
        // The token is read at call time, so a token replaced in AppController applies to the next
        // request. By Java string concatenation, a null token becomes the header text "Bearer
        // null".
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // A fresh proxy is created from the V1 client on every call. enqueue returns at once and
        // the Callback runs later, when the reply or failure is known.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getContestListing(access_token, pages, param).enqueue(new Callback<GalleryParentResponseModel>() {
            @Override
            public void onResponse(Call<GalleryParentResponseModel> call, Response<GalleryParentResponseModel> response) {
                // Retrofit fills body only for successful responses and errorBody only for
                // unsuccessful ones. A successful reply with no body matches neither branch, and
                // the listener then hears nothing at all.
                if (response != null && response.body() != null) {
                    // onItemSelected takes Object, so the receiver has to tell replies apart by
                    // runtime type, here GalleryParentResponseModel. loadParticipatedContests and
                    // loadContestEvents deliver that same type.
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    // An error whose code equals AppConstants.httpUnauthorized ends the session
                    // through logoutToHome instead of calling onError. The listener gets no
                    // callback for that request.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // string() reads the whole error body at once. An OkHttp response body
                            // can be consumed only one time, so it cannot be read again after
                            // this.
                            String errorBody = response.errorBody().string();
                            // The raw error text goes through AppUtils.extractJsonMessage, and its
                            // result is what onError receives.
                            String message  = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GalleryParentResponseModel> call, Throwable t) {
                // Retrofit calls onFailure when no usable response came back, for example no
                // network, a timeout, a cancelled call or a body the converter could not parse.
                // Throwable.getMessage can be null, and onError then receives null.
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks the V2 client for the filter options of one type, with param as the request body. The
     * resulting list of FilterItem objects is passed to onItemSelected.
     */
    public void loadDynamicFilters(String type, DynamicFilterPojo param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // type is its own argument between the token and the body. Whether it lands in the path or
        // the query is set by the getDynamicFilters declaration.
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getDynamicFilters(access_token, type,param).enqueue(new Callback<ArrayList<FilterItem>>() {
            @Override
            public void onResponse(Call<ArrayList<FilterItem>> call, Response<ArrayList<FilterItem>> response) {
                if (response != null && response.body() != null) {
                    // The filter list arrives as an ArrayList. Generic types are erased at run
                    // time, so a listener checking the Object's class cannot tell it from other
                    // list replies such as the officials list of loadMatchOfficials.
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message  = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FilterItem>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Requests an invite link for the given InviteLinkPOGO through the V1 client. The reply is
     * parsed into the Logout model and handed over unchanged through onItemSelected.
     */
    public void loadInviteLink(InviteLinkPOGO param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getInviteLink(access_token, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                // Nothing logs out on success here. Logout is only the type the reply is parsed
                // into, as in the other write calls of this class.
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads an episode list through getEpisodesList on V1, passing type and then id. The
     * HomeFeedGalleryModel reply goes to onItemSelected.
     */
    public void loadEpisodes(int type, int id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getEpisodesList(access_token, type, id).enqueue(new Callback<HomeFeedGalleryModel>() {
            @Override
            public void onResponse(Call<HomeFeedGalleryModel> call, Response<HomeFeedGalleryModel> response) {
                if (response != null && response.body() != null) {
                    // loadQuizContent delivers the same HomeFeedGalleryModel type through the same
                    // callback. A listener that starts both requests has to keep its own record of
                    // which one it asked for.
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeFeedGalleryModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the videos of one match through V1. Unlike the generic loaders, it calls the typed
     * onVideosLoaded, so the listener gets a VideosParentModel without casting.
     */
    public void loadLiveStreamVideos(int matchId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getLiveStreamVideos(access_token, matchId).enqueue(new Callback<VideosParentModel>() {
            @Override
            public void onResponse(Call<VideosParentModel> call, Response<VideosParentModel> response) {
                if (response != null && response.body() != null) {
                    listener.onVideosLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VideosParentModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the commentary of a match as a list of CommentaryInningParentModel and reports it
     * through onCommentaryListLoaded.
     */
    public void loadMatchComments(int matchId) {
        // getMatchComments takes matchId first and the Bearer header second, the reverse of most
        // endpoints used here.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchComments(matchId, "Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<ArrayList<CommentaryInningParentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<CommentaryInningParentModel>> call, Response<ArrayList<CommentaryInningParentModel>> response) {
                if (response != null && response.body() != null) {
                    listener.onCommentaryListLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CommentaryInningParentModel>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads grounds for a match, choosing the endpoint from param's search type. "FROM_ACCOUNT",
     * compared ignoring case, uses the V2 getAdminMatchGrounds; any other value uses V1
     * getMatchGrounds. param and its search type must be non-null, because getSearch_type() is
     * dereferenced before any request is built.
     */
    public void loadMatchGrounds(int matchId, SearchGroundObject param) {
        // Because case is ignored, "from_account" goes to V2 here. loadMyPlayers, which tests with
        // matches, would send that same text to V1.
        Call<GroundParent> call = param.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT") ? ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getAdminMatchGrounds("Bearer " + AppController.getInstance().getAccessToken(), matchId, param)
                : ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchGrounds("Bearer " + AppController.getInstance().getAccessToken(), matchId, param);

        // Both branches yield a Call<GroundParent>, so one Callback serves either endpoint.
        call.enqueue(new Callback<GroundParent>() {
            @Override
            public void onResponse(Call<GroundParent> call, Response<GroundParent> response) {
                if (response != null && response.body() != null) {
                    // onGroundsLoaded is typed. loadGrounds and loadCompetGrounds send the same
                    // GroundParent type through onItemSelected instead.
                    listener.onGroundsLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GroundParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the live-stream overlays of a match through V1 and reports them with onObjectUpdated.
     * Its error path differs from the rest of the class: there is no logout on the unauthorized
     * code, and the message is read directly from the error JSON.
     */
    public void loadMatchLiveStreamOverlays(String matchId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchLiveStreamOverlays(access_token, matchId).enqueue(new Callback<OverlaysParentModel>() {
            @Override
            public void onResponse(Call<OverlaysParentModel> call, Response<OverlaysParentModel> response) {
                if (response != null && response.body() != null) {
                    // The overlays object reaches onObjectUpdated as an Object.
                    // pushMatchLiveStreamOverlays and setStudioAction report through that same
                    // method.
                    listener.onObjectUpdated(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    // The catch takes any Exception, including IOException from string() and the
                    // JSONException that org.json throws for text that is not a JSON object. In
                    // those cases the exception's own message, possibly null, goes to onError.
                    try {
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);
                        // getString requires the key. An error body of {"message":"Not allowed"}
                        // sends "Not allowed", while {"error":"x"} throws JSONException and the
                        // catch below reports that exception's text instead.
                        String message = jsonObject.getString("message");
                        listener.onError(message);

                    } catch (Exception e) {
                        listener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OverlaysParentModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of a match's officials through getMatchOfficalsV3 on V1. pageNo is a String
     * and is sent exactly as given.
     */
    public void loadMatchOfficials(String pageNo, int matchId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchOfficalsV3(access_token, pageNo, matchId).enqueue(new Callback<ArrayList<OfficilasResponse.OfficialData>>() {
            @Override
            public void onResponse(Call<ArrayList<OfficilasResponse.OfficialData>> call, Response<ArrayList<OfficilasResponse.OfficialData>> response) {
                if (response != null && response.body() != null) {
                    // The reply is a bare ArrayList of OfficialData, while loadOfficials and
                    // loadCompetOfficials return the wrapping OfficilasResponse.
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OfficilasResponse.OfficialData>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches overlays through V2 for the given competitionId, the only id this call sends. The
     * ArrayList of OverlayResponse goes to onItemSelected.
     */
    public void loadMatchOverlays(String competitionId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchOverlays(access_token, competitionId).enqueue(new Callback<ArrayList<OverlayResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<OverlayResponse>> call, Response<ArrayList<OverlayResponse>> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OverlayResponse>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads a MatchAssignmentScoreCard from getMatchShare on V1. Both ids are Strings, passed as
     * matchId and then matchType, and success calls the typed onScoreCardLoaded.
     */
    public void loadMatchShare(String matchId, String matchType) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchShare(access_token, matchId, matchType).enqueue(new Callback<MatchAssignmentScoreCard>() {
            @Override
            public void onResponse(Call<MatchAssignmentScoreCard> call, Response<MatchAssignmentScoreCard> response) {
                if (response != null && response.body() != null) {
                    listener.onScoreCardLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignmentScoreCard> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads inning summaries for a match. matchId is sent twice: as its own argument and wrapped
     * in the MatchSummaryObject body.
     */
    public void loadMatchSummary(int matchId) {
        MatchSummaryObject param = new MatchSummaryObject(matchId);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchSummary("Bearer " + AppController.getInstance().getAccessToken(), matchId, param).enqueue(new Callback<ArrayList<MatchInningSummary>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchInningSummary>> call, Response<ArrayList<MatchInningSummary>> response) {
                if (response != null && response.body() != null) {
                    // The list goes to onInningSummariesLoaded, the same callback
                    // loadMatchSummaryByInning uses. The listener cannot tell from the callback
                    // which of the two requests produced a list.
                    listener.onInningSummariesLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MatchInningSummary>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the inning ids in param, wrapped in a CommentryInningsIds body, to
     * getMatchSummaryByInning along with matchId.
     */
    public void loadMatchSummaryByInning(int matchId, ArrayList<InningIdModel> param) {
        CommentryInningsIds ids = new CommentryInningsIds(param);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchSummaryByInning("Bearer " + AppController.getInstance().getAccessToken(), matchId, ids).enqueue(new Callback<ArrayList<MatchInningSummary>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchInningSummary>> call, Response<ArrayList<MatchInningSummary>> response) {
                if (response != null && response.body() != null) {
                    listener.onInningSummariesLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MatchInningSummary>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the time-zone list through V1. It takes no argument besides the token and reports
     * through the typed onTimeZonesLoaded.
     */
    public void loadTimeZones() {
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getTimeZone("Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<ArrayList<TimeZone>>() {
            @Override
            public void onResponse(Call<ArrayList<TimeZone>> call, Response<ArrayList<TimeZone>> response) {
                if (response != null && response.body() != null) {
                    listener.onTimeZonesLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TimeZone>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of match assignments. page is the separate page argument, while pageNo goes
     * into the body and is also echoed back to the listener. towards_top is never sent; it only
     * travels to onMatchAssignmentsLoaded with the result.
     */
    public void loadMatchesList(String pageNo, int page, boolean towards_top, String status_event_option, int showInstallmentDetail, Draw showLogo) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        TeamListingObject param;
        // The extended body is built only when showInstallmentDetail is positive. For 0 or a
        // negative value, showLogo is dropped even if non-null. For example showInstallmentDetail
        // = 1 sends (pageNo, status, showLogo, 1), while 0 sends only (pageNo, status).
        if (showInstallmentDetail > 0) {
            param = new TeamListingObject(pageNo, status_event_option, showLogo, showInstallmentDetail);
        } else {
            param = new TeamListingObject(pageNo, status_event_option);
        }
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchesList(access_token, page, param).enqueue(new Callback<MatchAssignmentParent>() {

            @Override
            public void onResponse(Call<MatchAssignmentParent> call, Response<MatchAssignmentParent> response) {
                if (response != null && response.body() != null) {
                    // pageNo and towards_top are the parameters captured by the anonymous class,
                    // not values from the reply. A late reply is therefore still paired with the
                    // page it was requested for.
                    listener.onMatchAssignmentsLoaded(response.body(),pageNo,towards_top );
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignmentParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of officials for the competition whose String id is competId, through V1. The
     * OfficilasResponse goes to onItemSelected.
     */
    public void loadCompetOfficials(String competId, int page) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCompetOfficals(access_token, competId, page).enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads grounds: the account's own ("FROM_ACCOUNT") or the platform's ("FROM_PLATFORM") that
     * match the keywords.
     */
    public void loadGrounds(int page, String keywords, String searchType) {
        // CompeteObject carries the keywords and the search type together in the body. The one V1
        // endpoint serves both search types, unlike loadMatchGrounds, which switches clients.
        CompeteObject object = new CompeteObject(keywords, searchType);
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // page is a separate argument of getMyGrounds. The GroundParent reaches onItemSelected
        // rather than onGroundsLoaded.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMyGrounds(access_token, object, page).enqueue(new Callback<GroundParent>() {
            @Override
            public void onResponse(Call<GroundParent> call, Response<GroundParent> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GroundParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads players for the account or the platform. search_type selects both the client and the
     * interface method.
     */
    public void loadMyPlayers(String search_type, int page, FilterSquadObject filterPlayerObject, int competition_id, int team_id, int club_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // matches is a whole-string, case-sensitive regular-expression test, so only the exact
        // text "FROM_ACCOUNT" picks V2. A null search_type throws NullPointerException before any
        // request.
        Retrofit retrofit = search_type.matches("FROM_ACCOUNT") ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();

        // Only the V2 call carries the club, competition and team filters. Each flag is true when
        // its id is non-zero; for example, club_id = 5 and competition_id = 0 gives (true, 5,
        // false, 0, ...). The V1 call ignores all three ids.
        Call<PlayerListParentResponse> call = search_type.matches("FROM_ACCOUNT") ?
                retrofit.create(ApiInterfaceRetrofit.class).getMyPlayersV2(access_token, filterPlayerObject, page, club_id != 0, club_id, competition_id != 0, competition_id, team_id != 0, team_id) :
                retrofit.create(ApiInterfaceRetrofit.class).getMyPlayers(access_token, filterPlayerObject, page);
        // Both branches yield Call<PlayerListParentResponse>, so one Callback handles either, and
        // the page goes to onItemSelected.
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads teams for the account or the platform. search_type chooses only the client; getMyTeams
     * is called on either one.
     */
    public void loadMyTeams(String query, String search_type, int page, FilterTeamObject param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = search_type.matches("FROM_ACCOUNT") ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();

        Call<AdminTeams> call;
        // Without a filter, a default FilterTeamObject is built from search_type and query. A
        // supplied filter is sent as it is, and query is then not used at all.
        if (param == null) {
            param = new FilterTeamObject("", 0, null, "", search_type, query);
        }

        // The club and association scope is fixed off here: club flag false, association flag
        // false, association id 0, club id 0. This is the same argument order
        // loadTeamsBySearchType uses.
        call = retrofit.create(ApiInterfaceRetrofit.class).getMyTeams(access_token, param, page, false,false,0,0);

        call.enqueue(new Callback<AdminTeams>() {
            @Override
            public void onResponse(Call<AdminTeams> call, Response<AdminTeams> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdminTeams> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page from getOfficialMatchesList on V1. AppConstants.rootKey is passed beside the
     * token and page, and pageNo and towards_top are echoed back as in loadMatchesList.
     */
    public void loadOfficialMatches(String pageNo, int page, boolean towards_top) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // The one-argument TeamListingObject carries only pageNo, so no status option is sent.
        TeamListingObject param = new TeamListingObject(pageNo);

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getOfficialMatchesList(access_token, page, AppConstants.rootKey, param).enqueue(new Callback<MatchAssignmentParent>() {
            @Override
            public void onResponse(Call<MatchAssignmentParent> call, Response<MatchAssignmentParent> response) {
                if (response != null && response.body() != null) {
                    listener.onMatchAssignmentsLoaded(response.body(),pageNo,towards_top );
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignmentParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    public void loadOfficials(int page, OfficialObject param, String status, int associationId, int clubId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // status, not param, decides the client. Exactly "FROM_ACCOUNT" uses V2 getOfficialsV2;
        // any other text uses V1 getOfficialsV1. Both receive the same arguments in the same
        // order, and the OfficilasResponse goes to onItemSelected.
        Retrofit retrofit = (status.matches("FROM_ACCOUNT")) ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();

        // Each flag follows from its number being positive. For example, associationId = 25 and
        // clubId = 0 give an association flag of true and a club flag of false. The raw numbers
        // are still sent either way.
        boolean in_association = associationId > 0;
        boolean in_club = clubId > 0;
        Call<OfficilasResponse> call =
                status.matches("FROM_ACCOUNT") ?retrofit.create(ApiInterfaceRetrofit.class).getOfficialsV2(access_token, param, page, in_club, in_association, associationId, clubId)
                        : retrofit.create(ApiInterfaceRetrofit.class).getOfficialsV1(access_token, param, page, in_club, in_association, associationId, clubId);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Works like loadOfficials with an added tournament scope, sent through the longer overloads
     * of getOfficialsV2 and getOfficialsV1.
     */
    public void loadOfficialsPaged(int page, OfficialObject param, String status, int associationId, int clubId, int tourId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = (status.matches("FROM_ACCOUNT")) ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();

        // A positive id turns its flag on. For example associationId = 0, clubId = 3 and tourId =
        // 9 give association false, club true and tournament true, and all three numbers are still
        // sent.
        boolean in_association = associationId > 0;
        boolean in_club = clubId > 0;
        boolean in_tournament = tourId > 0;
        // The two overloads take the same values in different orders. V2 expects associationId, the
        // tournament flag, tourId, clubId. V1 expects associationId, clubId, the tournament flag,
        // tourId. Keep each call aligned with its interface declaration.
        Call<OfficilasResponse> call =
                status.matches("FROM_ACCOUNT") ?retrofit.create(ApiInterfaceRetrofit.class).getOfficialsV2(access_token, param, page, in_club, in_association,associationId, in_tournament,tourId, clubId)
                        : retrofit.create(ApiInterfaceRetrofit.class).getOfficialsV1(access_token, param, page, in_club, in_association,associationId, clubId, in_tournament, tourId);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads the overlay templates of a match through V2, passing baseUrl as a separate argument to
     * getOverlayTemplates. The list of TemplateParentObj goes to onItemSelected.
     * applyOverlayTemplate is the call that sends a template id back for a match.
     */
    public void loadOverlayTemplates2(String matchId, String baseUrl) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getOverlayTemplates(access_token, matchId, baseUrl).enqueue(new Callback<ArrayList<TemplateParentObj>>() {
            @Override
            public void onResponse(Call<ArrayList<TemplateParentObj>> call, Response<ArrayList<TemplateParentObj>> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TemplateParentObj>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page from getParticipatedContestListing on V1. No body is sent, unlike
     * loadContestListing, but the reply has the same GalleryParentResponseModel type.
     */
    public void loadParticipatedContests(int page) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getParticipatedContestListing(access_token, page).enqueue(new Callback<GalleryParentResponseModel>() {
            @Override
            public void onResponse(Call<GalleryParentResponseModel> call, Response<GalleryParentResponseModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GalleryParentResponseModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the ExtraRunTypes list for the match inning matchInningId through V1 and passes it
     * to onItemSelected. addPenaltyScore2 is the call that posts penalty runs for a match.
     */
    public void loadPenaltyReasons(int matchInningId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPenaltyReasons(access_token, matchInningId).enqueue(new Callback<ArrayList<ExtraRunTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraRunTypes>> call, Response<ArrayList<ExtraRunTypes>> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExtraRunTypes>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends a batch of ground changes for a competition through V2. status picks the source of
     * entries. "deleted", ignoring case, builds them from the ids in createResult, each tagged
     * with status itself. Any other status builds them from grounds, each keeping its own action.
     */
    public void addGroundsToCompetition(int competitionId, ArrayList<String> createResult, String status, ArrayList<Ground> grounds) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        // In the deleted branch grounds is never read and may be null. In the other branch
        // createResult is never read, and grounds must be non-null.
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                // parseInt throws NumberFormatException for text that is not a decimal integer,
                // before anything is sent. For example, createResult ["12", "40"] with status
                // "Deleted" gives the entries (12, "Deleted") and (40, "Deleted"), keeping the
                // caller's casing.
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            for (int i = 0; i < grounds.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(grounds.get(i).getId());
                obj.setAction(grounds.get(i).getAction());
                list.add(obj);
            }
        }
        // The body is only the list of id and action pairs. Unlike the match and official batch
        // calls, no group id is sent.
        AddCompetGrounds param = new AddCompetGrounds(list);

        // The Logout-typed reply is passed unchanged to onItemSelected.
        retrofit.create(ApiInterfaceRetrofit.class).AddGroundToCompet(access_token, competitionId, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Looks up officials by keyword. Here param is keyword text, wrapped together with search_type
     * in a CompeteObject, and group_id is the third argument of the chosen interface method.
     */
    public void loadPlatformOfficials(int group_id, String param, String search_type) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = search_type.matches("FROM_ACCOUNT") ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();
        CompeteObject object = new CompeteObject(param, search_type);
        // The same exact "FROM_ACCOUNT" test is applied to the same unchanged string as the client
        // choice. The V2 method therefore goes with the V2 client and the V1 method with the V1
        // client.
        Call<OfficilasResponse> call = search_type.matches("FROM_ACCOUNT") ?
                retrofit.create(ApiInterfaceRetrofit.class).getPlatformOfficialsV2(access_token, object, group_id)
                : retrofit.create(ApiInterfaceRetrofit.class).getPlatformOfficials(access_token, object, group_id);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends match changes for a competition group through V2, including included_permanent_matches
     * in the AddCompetMatches body. Entries are built as in addGroundsToCompetition, except that
     * teams may be null outside the deleted case.
     */
    public void addMatchesToCompetition(String id, int group_id, ArrayList<String> createResult, String status, ArrayList<TeamModel> teams, int included_permanent_matches) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            // With teams null and status other than "deleted", the list stays empty. The request
            // still goes out with just group_id and included_permanent_matches.
            if (teams != null) {
                for (int i = 0; i < teams.size(); i++) {
                    AddOfficialCompetObj obj = new AddOfficialCompetObj();
                    obj.setId(teams.get(i).getId());
                    obj.setAction(teams.get(i).getAction());
                    list.add(obj);
                }
            }
        }
        // This is the three-argument constructor. addMatchesToCompetitionSimple uses a
        // two-argument one that takes no included_permanent_matches.
        AddCompetMatches param = new AddCompetMatches(group_id, list, included_permanent_matches);
        retrofit.create(ApiInterfaceRetrofit.class).AddMatchesToCompet(access_token, id, param).enqueue(new Callback<Logout>() {

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Works like loadPlatformOfficials but takes a ready OfficialObject instead of keyword text.
     * competition_id fills the argument slot that carries group_id there.
     */
    public void loadPlatformOfficialList(int competition_id, OfficialObject param, String status) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = (status.matches("FROM_ACCOUNT")) ? ApiClientV2.getRetrofit() : ApiClientV1.getRetrofit();

        Call<OfficilasResponse> call = status.matches("FROM_ACCOUNT") ?
                retrofit.create(ApiInterfaceRetrofit.class).getPlatformOfficialsV2(access_token, param, competition_id) :
                retrofit.create(ApiInterfaceRetrofit.class).getPlatformOfficials(access_token, param, competition_id);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Builds and sends the same request as addMatchesToCompetition, with the same parameters,
     * client and endpoint. The two share no code, so a change made in one does not reach the
     * other.
     */
    public void addMatchesToCompetitionAlt(String id, int group_id, ArrayList<String> createResult, String status, ArrayList<TeamModel> teams, int included_permanent_matches) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            if (teams != null) {
                for (int i = 0; i < teams.size(); i++) {
                    AddOfficialCompetObj obj = new AddOfficialCompetObj();
                    obj.setId(teams.get(i).getId());
                    obj.setAction(teams.get(i).getAction());
                    list.add(obj);
                }
            }
        }
        AddCompetMatches param = new AddCompetMatches(group_id, list, included_permanent_matches);
        retrofit.create(ApiInterfaceRetrofit.class).AddMatchesToCompet(access_token, id, param).enqueue(new Callback<Logout>() {

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads teams with optional club and association filters. When param is null, a default filter
     * is built from search_type and type.
     */
    public void loadTeamsBySearchType(String type, String search_type, int page, FilterTeamObject param, int club_id, int association_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // When a filter is given, neither type nor search_type is read.
        if (param == null) {
            param = new FilterTeamObject("", 0, null, "", search_type, type);
        }

        Call<AdminTeams> call;
        // The client follows the filter's own search type, compared ignoring case, not the
        // search_type argument. A supplied filter whose search type differs from search_type
        // therefore decides V1 or V2.
        if (param.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            // Both calls take the flags first, then association_id, then club_id. For example,
            // club_id = 7 and association_id = 0 gives (true, false, 0, 7).
            call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getMyTeams(access_token, param, page, club_id > 0, association_id > 0, association_id, club_id);
        } else {
            // The platform branch calls getPlatformTeams on V1, with the flags and ids in the same
            // order as the V2 call.
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlatformTeams(access_token, param, page, club_id > 0, association_id > 0, association_id, club_id);
        }

        call.enqueue(new Callback<AdminTeams>() {
            @Override
            public void onResponse(Call<AdminTeams> call, Response<AdminTeams> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdminTeams> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends official changes for a competition group through V2 in an AddCompetOfficial body of
     * group_id and the entries. Unlike addOfficialsToMatch, no type_id is set on any entry.
     */
    public void addOfficialsToCompetition(String id, int group_id, ArrayList<String> createResult, String status, ArrayList<OfficilasResponse.OfficialData> officials) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            // Outside the deleted case, officials must be non-null. Each official supplies its
            // own id and action.
            for (int i = 0; i < officials.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(officials.get(i).getId());
                obj.setAction(officials.get(i).getAction());
                list.add(obj);
            }
        }
        AddCompetOfficial param = new AddCompetOfficial(group_id, list);

        retrofit.create(ApiInterfaceRetrofit.class).AddOfficialToCompet(access_token, id, param).enqueue(new Callback<Logout>() {

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads teams as a TeamListResponse with club, association and tournament filters. Each flag
     * is true when its id is positive.
     */
    public void loadTeamsParentRes(String type, String search_type, int page, FilterTeamObject param, int club_id, int association_id, int tournament_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // As in loadTeamsBySearchType, a given filter's own search type decides V1 or V2, and type
        // and search_type matter only when param is null.
        if (param == null) {
            param = new FilterTeamObject("", 0, null, "", search_type, type);
        }

        // For example club_id = 0, association_id = 4 and tournament_id = 2 give club false,
        // association true and tournament true.
        boolean in_club = club_id > 0;
        boolean in_association = association_id > 0;
        Call<TeamListResponse> call;
        if (param.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            // V2 order: club flag, club_id, association flag, association_id, tournament flag,
            // tournament_id.
            call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getMyTeamsParentRes(access_token, param, page, in_club, club_id, in_association, association_id, tournament_id > 0, tournament_id);
        } else {
            // V1 order differs: club flag, association flag, association_id, club_id, then the
            // tournament pair. Keep each call aligned with its interface declaration.
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlatformTeamsParentRes(access_token, param, page, in_club, in_association, association_id, club_id, tournament_id > 0, tournament_id);
        }

        // Success reports a TeamListResponse, not the AdminTeams type of the other team loaders,
        // through onItemSelected.
        call.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends official changes for one match through V1 in an AddMatchOfficial body, adding each
     * official's type id when its type is set. For status "deleted", ignoring case, ids come from
     * createResult; otherwise they come from officials, which must then be non-null.
     */
    public void addOfficialsToMatch(String id, int group_id, ArrayList<String> createResult, String status, ArrayList<OfficilasResponse.OfficialData> officials) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                // In the deleted case, officials, when given, is read at the same index as
                // createResult. It must therefore have at least as many entries, and entry i must
                // describe id i.
                if (officials != null && officials.get(i).getType() != null) {
                    obj.setType_id(officials.get(i).getType().getId());
                }
                list.add(obj);
            }
        } else {
            for (int i = 0; i < officials.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(officials.get(i).getId());
                obj.setAction(officials.get(i).getAction());
                // An official without a type is still sent, only without a type_id. For example an
                // official with id 8, action "added" and type id 2 gives the entry (8, "added",
                // 2).
                if (officials.get(i).getType() != null) {
                    obj.setType_id(officials.get(i).getType().getId());
                }
                list.add(obj);
            }
        }
        AddMatchOfficial param = new AddMatchOfficial(group_id, list);

        // Match officials go through AddOfficialToMatch on V1, while competition officials use
        // AddOfficialToCompet on V2.
        retrofit.create(ApiInterfaceRetrofit.class).AddOfficialToMatch(access_token, id, param).enqueue(new Callback<Logout>() {

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page from getPlayerMatchesList, built like loadOfficialMatches: rootKey is passed,
     * only pageNo is in the body, and pageNo and towards_top are echoed back to
     * onMatchAssignmentsLoaded.
     */
    public void loadPlayerMatches(String pageNo, int page, boolean towards_top) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        TeamListingObject param = new TeamListingObject(pageNo);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayerMatchesList(access_token, page, AppConstants.rootKey, param).enqueue(new Callback<MatchAssignmentParent>() {
            @Override
            public void onResponse(Call<MatchAssignmentParent> call, Response<MatchAssignmentParent> response) {
                if (response != null && response.body() != null) {
                    listener.onMatchAssignmentsLoaded(response.body(),pageNo,towards_top );
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignmentParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends player changes for a competition group through V1. included_permanent_matches comes
     * before createResult in this signature, unlike addMatchesToCompetition. Entries taken from
     * players also carry the wicket-keeper and captain values; deleted entries from createResult
     * carry only id and action.
     */
    public void addPlayersToCompetition(String id, int group_id, int included_permanent_matches, ArrayList<String> createResult, String status, ArrayList<Player> players, int club_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddPlayersCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddPlayersCompetObj obj = new AddPlayersCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            for (int i = 0; i < players.size(); i++) {
                AddPlayersCompetObj obj = new AddPlayersCompetObj();
                obj.setId(players.get(i).getId());
                obj.setAction(players.get(i).getAction());
                obj.setIsWicketKeeper(players.get(i).getIsWicketKeeper());
                obj.setIsCaptain(players.get(i).getIsCaptain());
                list.add(obj);
            }
        }
        // The constructor call takes only group_id, included_permanent_matches and the list, so
        // club_id is set afterwards. It is set in both branches, deletions included.
        AddCompetPlayer param = new AddCompetPlayer(group_id, included_permanent_matches, list);
        param.setClub_id(club_id);
        retrofit.create(ApiInterfaceRetrofit.class).AddPlayerToCompet(access_token, id, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of public matches with the search type fixed at "FROM_PLATFORM" and the
     * featured flag taken from featured_matches. page_no goes into the body, and generalPageNo is
     * the separate page argument of getPublicMatchesList.
     */
    public void fetchPublicMatches(String page_no, int generalPageNo, boolean towards_top, boolean featured_matches) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<PublicMatches> call;
        PublicMatchListingObj param;
        param = new PublicMatchListingObj("FROM_PLATFORM", page_no);
        param.setFeatured(featured_matches);

        call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPublicMatchesList(access_token, generalPageNo, param);

        call.enqueue(new Callback<PublicMatches>() {
            @Override
            public void onResponse(Call<PublicMatches> call, Response<PublicMatches> response) {
                if (response != null && response.body() != null) {
                    // page_no and towards_top are the values this call was made with, captured by
                    // the anonymous class, and they come back with the matches through
                    // onPublicMatchLoaded.
                    listener.onPublicMatchLoaded(response.body(),page_no,towards_top );
                } else if (response != null && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicMatches> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends team changes through V1 AddTeamsToClub in an AddClubTeams body of id and action pairs,
     * with competitionId as the target id. teams must be non-null unless status is "deleted",
     * ignoring case.
     */
    public void addTeamsToClub(String competitionId, ArrayList<String> createResult, String status, ArrayList<TeamModel> teams) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            for (int i = 0; i < teams.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(teams.get(i).getId());
                obj.setAction(teams.get(i).getAction());
                list.add(obj);
            }
        }
        // No group id goes with these teams; the list is the whole body.
        AddClubTeams param = new AddClubTeams(list);
        retrofit.create(ApiInterfaceRetrofit.class).AddTeamsToClub(access_token, competitionId, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads players through the V1 filtered endpoint for any search type, with club, competition
     * and team scopes.
     */
    public void loadFilteredPlayers(String search_type, int page, FilterSquadObject param, int competition_id, int team_id, int club_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The default filter puts search_type first and the fixed text "FROM_PLATFORM" second; its
        // remaining values are null or 0.
        if (param == null) {
            param = new FilterSquadObject(search_type, "FROM_PLATFORM", null, null, null, 0, null, null, 0, 0);
        }
        // Each flag is true when its id is non-zero, so a negative id also turns its flag on. This
        // differs from the "> 0" checks in the team loaders. For example, club_id = 0,
        // competition_id = 12 and team_id = 0 turns on only the flag paired with competition_id.
        boolean in_club = club_id != 0;
        boolean in_team = team_id != 0;
        boolean in_competition = competition_id != 0;

        // The scope pairs go in the order club, competition, team, each flag just before its id.
        // loadTeamPlayers uses the same order.
        retrofit.create(ApiInterfaceRetrofit.class).getFilteredPlayers(access_token, param, page, in_club, club_id, in_competition, competition_id, in_team, team_id).enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Performs the same steps as addTeamsToClub, with the same parameters and V1 endpoint. They
     * share no code, so a change to one is not carried over to the other.
     */
    public void addTeamsToClubRepeat(String competitionId, ArrayList<String> createResult, String status, ArrayList<TeamModel> teams) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            for (int i = 0; i < teams.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(teams.get(i).getId());
                obj.setAction(teams.get(i).getAction());
                list.add(obj);
            }
        }
        AddClubTeams param = new AddClubTeams(list);
        retrofit.create(ApiInterfaceRetrofit.class).AddTeamsToClub(access_token, competitionId, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads quiz content for a competition through V1 into a HomeFeedGalleryModel, the type
     * loadEpisodes also returns, and passes it to onItemSelected. submitQuiz2 is the call that
     * sends a QuizParentPOJO for a competition.
     */
    public void loadQuizContent(int competitionId) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getQuizContent(access_token, competitionId).enqueue(new Callback<HomeFeedGalleryModel>() {
            @Override
            public void onResponse(Call<HomeFeedGalleryModel> call, Response<HomeFeedGalleryModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeFeedGalleryModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Builds the entries as addMatchesToCompetition does, including an empty list when teams is
     * null. The body comes from the two-argument AddCompetMatches constructor, which takes no
     * included_permanent_matches.
     */
    public void addMatchesToCompetitionSimple(String id, int group_id, ArrayList<String> createResult, String status, ArrayList<TeamModel> teams) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (status.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < createResult.size(); i++) {
                AddOfficialCompetObj obj = new AddOfficialCompetObj();
                obj.setId(Integer.parseInt(createResult.get(i)));
                obj.setAction(status);
                list.add(obj);
            }
        } else {
            if (teams != null) {
                for (int i = 0; i < teams.size(); i++) {
                    AddOfficialCompetObj obj = new AddOfficialCompetObj();
                    obj.setId(teams.get(i).getId());
                    obj.setAction(teams.get(i).getAction());
                    list.add(obj);
                }
            }
        }
        AddCompetMatches param = new AddCompetMatches(group_id, list);
        retrofit.create(ApiInterfaceRetrofit.class).AddMatchesToCompet(access_token, id, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Redeems points through getRedeemNow on V1, with id and points as arguments and an empty
     * HashMap as the body. The reply is parsed into ApiErrorResponse, and even a successful one
     * goes to onItemSelected, not onError.
     */
    public void redeemReward(int id, int points) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // A new empty map is created for each call, so nothing carries over from one redemption to
        // the next.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getRedeemNow(access_token, id, points, new HashMap<>()).enqueue(new Callback<ApiErrorResponse>() {
            @Override
            public void onResponse(Call<ApiErrorResponse> call, Response<ApiErrorResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiErrorResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Adds many grounds to a competition in one V1 call. Each String id becomes a GroundsBean
     * holding only an id, with no action, and the GroundParent reply goes to onItemSelected.
     */
    public void addGroundsBulkToCompetition(int competitionId, ArrayList<String> ids) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddGroundsObj.GroundsBean> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            AddGroundsObj.GroundsBean bean = new AddGroundsObj.GroundsBean();
            // A non-numeric id throws NumberFormatException here and nothing is sent. An empty ids
            // list sends an empty grounds list.
            bean.setId(Integer.parseInt(ids.get(i)));
            list.add(bean);
        }
        AddGroundsObj param = new AddGroundsObj(list);
        retrofit.create(ApiInterfaceRetrofit.class).AddGroundsToCompet(access_token, competitionId, param).enqueue(new Callback<GroundParent>() {
            @Override
            public void onResponse(Call<GroundParent> call, Response<GroundParent> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GroundParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of redemption history through V1 and passes the RedeemHistoryModel to
     * onItemSelected.
     */
    public void loadRedeemHistory(int pageNo) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getRedeemhistory(access_token, pageNo).enqueue(new Callback<RedeemHistoryModel>() {
            @Override
            public void onResponse(Call<RedeemHistoryModel> call, Response<RedeemHistoryModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RedeemHistoryModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends bare official ids with group_id through V1 AddOfficialsToCompet, with no action per
     * entry, and passes the OfficilasResponse reply to onItemSelected.
     */
    public void addOfficialsBulkToCompetition(String id, int group_id, ArrayList<String> ids) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<AddOfficialsObj.OfficialsBean> list = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            AddOfficialsObj.OfficialsBean bean = new AddOfficialsObj.OfficialsBean();
            // For example ids ["3", "17"] with group_id 2 give a body of group 2 with beans 3 and
            // 17.
            bean.setId(Integer.parseInt(ids.get(i)));
            list.add(bean);
        }
        AddOfficialsObj param = new AddOfficialsObj(group_id, list);
        retrofit.create(ApiInterfaceRetrofit.class).AddOfficialsToCompet(access_token, id, param).enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * This method takes points first, but getRedeempoints receives id first. Callers pass (points,
     * id), and the endpoint is called with (id, points).
     */
    public void loadRedeemPoints(int points, int id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getRedeempoints(access_token, id, points).enqueue(new Callback<RedeemResponse>() {
            @Override
            public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RedeemResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Adds teams to a competition group through V2. Every id in createResult is parsed and sent
     * with the fixed action "added", so no other action can be sent from here.
     * included_permanent_matches travels in the AddTeamObj body.
     */
    public void addTeamsToCompetition(String competitionId, int group_id, ArrayList<String> createResult, int included_permanent_matches) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        List<AddTeamObj.TeamsBean> list = new ArrayList<>();
        // For example createResult ["5"] with group_id 1 sends one TeamsBean (5, "added") under
        // group 1.
        for (int i = 0; i < createResult.size(); i++) {
            AddTeamObj.TeamsBean obj = new AddTeamObj.TeamsBean();
            obj.setId(Integer.parseInt(createResult.get(i)));
            obj.setAction("added");
            list.add(obj);
        }
        AddTeamObj param = new AddTeamObj(group_id, list, included_permanent_matches);

        retrofit.create(ApiInterfaceRetrofit.class).AddTeamsToCompet(access_token, competitionId, param).enqueue(new Callback<Logout>() {

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads shot types from V1 with no parameters and passes the ShotTypeParentRes to
     * onItemSelected.
     */
    public void loadShotTypes() {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getShotType(access_token).enqueue(new Callback<ShotTypeParentRes>() {
            @Override
            public void onResponse(Call<ShotTypeParentRes> call, Response<ShotTypeParentRes> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShotTypeParentRes> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Changes an official's role in a match through V1 UpdateRoleOfficialOfMatch. officialId is
     * sent as an argument and again as the body's id, with officialRole as type_id.
     */
    public void updateMatchOfficialRole(String matchId, int id, int officialId, int officialRole) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // For example officialId 14 and officialRole 3 give a TypeIdPogo body of id 14 and type_id
        // 3.
        TypeIdPogo param = new TypeIdPogo();
        param.setId(officialId);
        param.setType_id(officialRole);
        retrofit.create(ApiInterfaceRetrofit.class).UpdateRoleOfficialOfMatch(access_token, matchId, officialId, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    public void loadTeamPlayers(int teamId, int page, FilterSquadObject param, int competition_id, int in_team_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // One V1 proxy is created up front and used by whichever branch is taken, since both
        // endpoints are on that client.
        ApiInterfaceRetrofit api = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);

        // With no filter, the team endpoint is used and competition_id and in_team_id are not sent.
        // With a filter, the filtered-players endpoint is used and teamId is not sent. The club flag
        // and id pair is fixed at false and 0, and the competition and team flags are true when
        // their ids are non-zero.
        Call<PlayerListParentResponse> call = param == null
                ? api.getTeamPlayers(access_token, teamId, AppUtils.toPositiveValueMap(null), page)
                : api.getFilteredPlayers(access_token, param,page,false,0,competition_id != 0, competition_id, in_team_id != 0, in_team_id);
        // Either branch delivers a PlayerListParentResponse to onItemSelected.
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Posts penalty runs for a match on V1 with body as given. The reply is parsed as an Inning
     * and passed to onItemSelected.
     */
    public void addPenaltyScore2(int matchId, PenaltyRunsPOJO body) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).addPenaltyScore(access_token, matchId, body).enqueue(new Callback<Inning>() {
            @Override
            public void onResponse(Call<Inning> call, Response<Inning> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Inning> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page from getWinnersListing for the given id through V1. An EmptyClass instance is
     * the body, and the ContestantListParentResponse goes to onItemSelected.
     */
    public void loadWinners(int pageNo, int id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getWinnersListing(access_token, pageNo, id, new EmptyClass()).enqueue(new Callback<ContestantListParentResponse>() {
            @Override
            public void onResponse(Call<ContestantListParentResponse> call, Response<ContestantListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ContestantListParentResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the caller's String map unchanged as the body of approveMatchResult on V2. Its keys
     * are decided by the caller.
     */
    public void approveMatchResult2(String matchId, HashMap<String, String> body) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).approveMatchResult(access_token, matchId, body).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends templateId and instance_id in a LoadTemplatePojo body to the interface method
     * loadOverlayTemplates on V1. The list of templates itself is fetched by loadOverlayTemplates2
     * through getOverlayTemplates.
     */
    public void applyOverlayTemplate(String matchId, int templateId, int instance_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        LoadTemplatePojo param = new LoadTemplatePojo(templateId, instance_id);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).loadOverlayTemplates(access_token, matchId, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Awards penalty points in a match through the V2 client, with the caller's map sent as the
     * body.
     */
    public void awardPenaltyPoints2(String matchId, HashMap<String, String> body) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).awardPenaltyPoints(access_token, matchId, body).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Pushes one overlay for a match: matchId and overlayId go as arguments and instance_id in a
     * PanelObjectIdModel body. As in loadMatchLiveStreamOverlays, success goes to onObjectUpdated,
     * errors are read from the "message" key, and nothing logs out on the unauthorized code.
     */
    public void pushMatchLiveStreamOverlays(String matchId, String overlayId, int instance_id) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        PanelObjectIdModel param = new PanelObjectIdModel(instance_id);

        retrofit.create(ApiInterfaceRetrofit.class).pushMatchLiveStreamOverlays(access_token, matchId, overlayId, param).enqueue(new Callback<OverlayLinkModel>() {
            @Override
            public void onResponse(Call<OverlayLinkModel> call, Response<OverlayLinkModel> response) {
                if (response != null && response.body() != null) {
                    listener.onObjectUpdated(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    // Every exception in this block, such as an error body that is not JSON or has
                    // no "message" key, becomes onError with that exception's own message, which
                    // may be null.
                    try {
                        String errorBody = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorBody);
                        String message = jsonObject.getString("message");
                        listener.onError(message);

                    } catch (Exception e) {
                        listener.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OverlayLinkModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the contact form through V1 without an Authorization header, so it does not read the
     * access token. An error with the unauthorized code still triggers logoutToHome, as elsewhere.
     */
    public void submitContactUs(ContactUsModel param) {
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).contactUsApi(param).enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the one listener that all pending and later callbacks report to. A second caller
     * doing this takes over the replies to requests the first caller started.
     */
    public void setListener(MatchDataListener listener) {
        this.listener = listener;
    }

    /**
     * Lets go of a screen's listener if it is still the one set; an empty one takes its place, as
     * the callbacks read it unchecked. A listener another screen set since stays.
     */
    public void releaseListener(MatchDataListener screenListener) {
        // The comparison is by reference, so only the exact object currently set is released.
        if (listener != screenListener) return;
        // Each method of the replacement is empty, so replies arriving after release are dropped.
        // Because the field is not null, the callbacks' unchecked calls still succeed.
        listener = new MatchDataListener() {
            @Override public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {}
            @Override public void onError(String message) {}
            @Override public void onObjectUpdated(Object response) {}
            @Override public void onGroundsLoaded(GroundParent groundParent) {}
            @Override public void onGroundSelected(Ground ground) {}
            @Override public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String pageNo, boolean towardsTop) {}
            @Override public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {}
            @Override public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {}
            @Override public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {}
            @Override public void onCommentaryLoaded(CommentaryInningParentModel commentary) {}
            @Override public void onVideosLoaded(VideosParentModel videos) {}
            @Override public void onPublicMatchLoaded(PublicMatches matches, String pageNo, boolean towardsTop) {}
            @Override public void onItemSelected(Object response) {}
            @Override public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {}
        };
    }

    /**
     * Creates a fixture through V1. type, match_type and id are separate arguments ahead of the
     * FixturePOGO body, and the FixtureDetailsModel goes to onItemSelected.
     */
    public void createFixture2(int type, int match_type, int id, FixturePOGO param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createFixture(access_token, type, match_type, id, param).enqueue(new Callback<FixtureDetailsModel>() {
            @Override
            public void onResponse(Call<FixtureDetailsModel> call, Response<FixtureDetailsModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FixtureDetailsModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends a studio action through V2, with studioID and action as separate arguments and param
     * as the body. Success goes to onObjectUpdated, not onItemSelected as in most write calls
     * here.
     */
    public void setStudioAction(String studioID, StudioActionObj param, String action) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).setStudioAct(access_token, studioID, action, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onObjectUpdated(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Creates a match through V1 from twenty values packed into one CreateMatchObject. The
     * constructor's order differs from this method's: team_b_id, game_description_id and the over
     * settings come before slot_date, slot_time and reference. A new value must be placed by the
     * constructor's order.
     */
    public void createMatch2(int competition_id, int group_id, int included_permanent_matches, ArrayList<OfficilasResponse.OfficialId> official_ids, int type_id, int ground_id, int team_a_id, String slot_date, String slot_time, int team_b_id, int game_description_id, String reference, int innings_interval, int overs, int powerplay_overs, int sub_type, String createRuns, String createStumps, String addRunOutInningID, String addTeamID) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        CreateMatchObject param = new CreateMatchObject(competition_id, group_id, included_permanent_matches, official_ids, type_id, ground_id, team_a_id, team_b_id, game_description_id, innings_interval, overs, powerplay_overs, sub_type, slot_date, slot_time, reference, createRuns, createStumps, addRunOutInningID, addTeamID);
        // createMatch takes the body before the token, the reverse of most endpoints used here.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createMatch(param, access_token).enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    // response.message() is the HTTP status text from the response line, not a
                    // field of the JSON body. It is passed with the created MatchAssignment to
                    // onMatchAssignmentUpdated.
                    listener.onMatchAssignmentUpdated(response.body(),response.message() );
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the raw HashMap param for id through V2 submitFanPool. The map is untyped, so its keys
     * and values are not checked here.
     */
    public void submitFanPool2(String id, HashMap param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).submitFanPool(access_token, id, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Creates a ground through V1 and reports the created Ground with the typed onGroundSelected.
     */
    public void createGrounds2(String groundName, String address, String city, String state, String country) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // CreateGroundObject takes city before address, the reverse of this method's parameters.
        // For example createGrounds2(n, a, c, s, k) builds CreateGroundObject(n, c, a, s, k).
        CreateGroundObject param = new CreateGroundObject(groundName, city, address, state, country);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createGrounds(param, access_token).enqueue(new Callback<Ground>() {
            @Override
            public void onResponse(Call<Ground> call, Response<Ground> response) {
                if (response != null && response.body() != null) {
                    listener.onGroundSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Ground> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends a QuizParentPOJO for a competition through V1 submitQuiz. The Logout-typed reply goes
     * to onItemSelected.
     */
    public void submitQuiz2(int competition_id, QuizParentPOJO param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).submitQuiz(access_token, competition_id, param).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one gallery page. The content types, baseUrl and topic are all packed into a
     * GalleryPostPOJO, and pageNo is the separate page argument.
     */
    public void loadGallery(ArrayList<String> typesList, String baseUrl, String topic, int pageNo) {
        GalleryPostPOJO param = new GalleryPostPOJO(typesList, baseUrl, topic);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).galleryParentResponse("Bearer " + AppController.getInstance().getAccessToken(), pageNo, param).enqueue(new Callback<GalleryParentResponseModel>() {
            @Override
            public void onResponse(Call<GalleryParentResponseModel> call, Response<GalleryParentResponseModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GalleryParentResponseModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Updates a fixture through V1. It sends the arguments of createFixture2 with user_id added
     * after match_id, and the FixturePOGO as the body.
     */
    public void updateFixture2(int type, int match_type, int match_id, int user_id, FixturePOGO param) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateFixture(access_token, type, match_type, match_id, user_id, param).enqueue(new Callback<FixtureDetailsModel>() {
            @Override
            public void onResponse(Call<FixtureDetailsModel> call, Response<FixtureDetailsModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FixtureDetailsModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads teams from getAssocClubTeams on V1, with type and search_type as plain arguments and
     * no body, unlike the filter-based team loaders. The reply is a TeamListResponse.
     */
    public void loadAssocClubTeams(String type, String search_type, int page) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();

        Call<TeamListResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getAssocClubTeams(access_token, type, search_type, page);
        call.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Updates match match_id with the same twenty values, in the same CreateMatchObject order, as
     * createMatch2. match_id is the extra argument, passed first to updateMatch.
     */
    public void updateMatch2(int match_id, int competition_id, int group_id, int included_permanent_matches, ArrayList<OfficilasResponse.OfficialId> official_ids, int type_id, int ground_id, int team_a_id, String slot_date, String slot_time, int team_b_id, int game_description_id, String reference, int innings_interval, int overs, int powerplay_overs, int sub_type, String createRuns, String createStumps, String addRunOutInningID, String addTeamID) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        CreateMatchObject param = new CreateMatchObject(competition_id, group_id, included_permanent_matches, official_ids, type_id, ground_id, team_a_id, team_b_id, game_description_id, innings_interval, overs, powerplay_overs, sub_type, slot_date, slot_time, reference, createRuns, createStumps, addRunOutInningID, addTeamID);

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateMatch(match_id, param, access_token).enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    // Success is reported the same way as in createMatch2, so the callback alone
                    // does not show whether a create or an update produced it.
                    listener.onMatchAssignmentUpdated(response.body(),response.message() );
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of commentary for an inning instance and sends the inning ids in a
     * CommentryInningsIds body. pageNo comes first in getMatchCommentsOvers and the token last. A
     * single CommentaryInningParentModel goes to onCommentaryLoaded, while loadMatchComments sends
     * a list to onCommentaryListLoaded.
     */
    public void loadMatchCommentsOvers(int inninginstance_id, int pageNo, ArrayList<InningIdModel> inning_ids) {
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchCommentsOvers(pageNo,inninginstance_id, new CommentryInningsIds(inning_ids), "Bearer " + AppController.getInstance().getAccessToken()).enqueue(new Callback<CommentaryInningParentModel>() {
            @Override
            public void onResponse(Call<CommentaryInningParentModel> call, Response<CommentaryInningParentModel> response) {
                if (response != null && response.body() != null) {
                    listener.onCommentaryLoaded(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentaryInningParentModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of a competition's grounds through V1 by numeric competId. The GroundParent
     * goes to onItemSelected, not to onGroundsLoaded as in loadMatchGrounds.
     */
    public void loadCompetGrounds(int competId, int page) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCompetGrounds(access_token, competId, page).enqueue(new Callback<GroundParent>() {
            @Override
            public void onResponse(Call<GroundParent> call, Response<GroundParent> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GroundParent> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads a competition team's squad as a bare list. iD is the competition's uid, and teamID
     * picks the team.
     */
    public void getTeamSquad(String iD, int teamID, int page) {
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        // The reply is a bare ArrayList of Player, not the PlayerListParentResponse the other
        // player loaders return, so the listener has to cast to the list type.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCompetTeamPlayers(access_token, iD, teamID, page).enqueue(new Callback<ArrayList<Player>>() {
            @Override
            public void onResponse(Call<ArrayList<Player>> call, Response<ArrayList<Player>> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Player>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads contest events for isContestID through V1. The keyword and pages both go into the
     * GalleryPostPOJO body, whereas loadContestListing passes its page as a separate argument.
     */
    public void loadContestEvents(String keyWord, int pages, int isContestID) {
        GalleryPostPOJO param = new GalleryPostPOJO(keyWord, pages);
        String access_token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<GalleryParentResponseModel> call = retrofit.create(ApiInterfaceRetrofit.class).getContestEventsListing(access_token, isContestID, param);
        call.enqueue(new Callback<GalleryParentResponseModel>() {
            @Override
            public void onResponse(Call<GalleryParentResponseModel> call, Response<GalleryParentResponseModel> response) {
                if (response != null && response.body() != null) {
                    listener.onItemSelected(response.body());
                } else if (response != null  && response.errorBody() != null ) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GalleryParentResponseModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }
}
