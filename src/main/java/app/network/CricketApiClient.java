/*
 * Sends one REST request per method for cricket competitions, matches, teams, players, awards,
 * seasons, invites and approvals, all through one shared client instance. Each request method
 * reads the current access token and builds a Bearer header from it. It then picks the V1 or V2
 * Retrofit instance, builds any request body from its arguments and enqueues the call so it runs
 * asynchronously. Replies go to the one shared listener field. In the usual pattern a parsed body
 * goes to onSuccess with a fixed string tag, a 401 sends the app home through logoutToHome, and
 * other error bodies become onError messages. A listener must be set before requests start, and
 * screens tell replies apart only by tag, and several tags are shared between methods.
 */
package app.network;

import com.drareren.crickslab.Admin.Models.HomeFeedRes;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AwardPlayerPOGO;
import com.drareren.crickslab.Models.ElmeTecModelParent;
import com.drareren.crickslab.Models.ElmeTecPostObj;
import com.drareren.crickslab.Models.BoundaryPostObj;
import com.drareren.crickslab.Models.CompetAwardsModel;
import com.drareren.crickslab.Models.CompetBoundaries;
import com.drareren.crickslab.Models.CompetTopPlayers;
import com.drareren.crickslab.Models.CompeteMVP;
import com.drareren.crickslab.Models.CompeteMediaResponse;
import com.drareren.crickslab.Models.CompeteRules;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.CompetitionSponsors;
import com.drareren.crickslab.Models.Draw;
import com.drareren.crickslab.Models.DrawId;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.GraphResponse;
import com.drareren.crickslab.Models.HFFeaturedCompetitions;
import com.drareren.crickslab.Models.HFFeaturedPlayers;
import com.drareren.crickslab.Models.HighlightsObj;
import com.drareren.crickslab.Models.HighlightsPOGO;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.LeaderBoardModel;
import com.drareren.crickslab.Models.LeaderRequestModel;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.Models.PlayerDetAwardsModel;
import com.drareren.crickslab.Models.PlayerMatchesPOGO;
import com.drareren.crickslab.Models.PlayerStatsModel;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.PublicPlayerDetailsModel;
import com.drareren.crickslab.Models.PublicTeamDetailsModel;
import com.drareren.crickslab.Models.SeasonObj;
import com.drareren.crickslab.Models.StatsEntityLinkDetails;
import com.drareren.crickslab.Models.StatsTypeObj;
import com.drareren.crickslab.Models.SubsPostObj;
import com.drareren.crickslab.Models.SubsResponsModel;
import com.drareren.crickslab.Models.SystemAwardsModel;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamPlayerJoinResp;
import com.drareren.crickslab.Models.TournamentHighlightsObj;
import com.drareren.crickslab.Models.TournamentPointTableParent;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.ApiCallback;

import app.constants.AppConstants;
import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds no request state beyond the shared listener. Each request method builds its header,
 * Retrofit interface and Call from scratch, enqueues it and returns at once with nothing for the
 * caller. The result only ever arrives later through the listener.
 */
public class CricketApiClient {

    /**
     * Created lazily by getInstance on its first call and never reassigned afterwards. Every
     * screen that calls getInstance therefore works with this one object and shares its listener
     * field.
     */
    private static CricketApiClient instance;
    /**
     * The one callback every request method reports to. Most callbacks read this field when the
     * reply arrives, not when the request starts, so a listener swapped in between receives the
     * earlier request's result. Only fetchMatchesWithFilters captures it at request time. The
     * field starts null and the callbacks call it without a check, so a reply to a request started
     * before any listener is set fails with NullPointerException.
     */
    public ApiCallback listener;

    /**
     * Returns the shared client, creating it only when none exists yet; every later call returns
     * that same object.
     */
    public static CricketApiClient getInstance() {
        if (instance == null) {
            instance = new CricketApiClient();
        }
        return instance;
    }

    /**
     * Replaces the shared listener for all later replies. That includes replies to requests
     * already in flight from another screen, except those from fetchMatchesWithFilters, which keep
     * the listener they captured.
     */
    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }

    /**
     * Lets go of a screen's listener if it is still the one set; an empty one takes its place, as
     * the callbacks read it unchecked. A listener another screen set since stays.
     */
    public void releaseListener(ApiCallback listener) {
        // Compared by reference, so passing an equal but distinct object leaves the current
        // listener in place. The empty anonymous ApiCallback compiles only because ApiCallback
        // leaves no method abstract, so this placeholder silently drops whatever replies still
        // arrive.
        if (this.listener == listener) this.listener = new ApiCallback() {};
    }

    /**
     * Active subscriptions for a match from the V2 API. The body is SubsResponsModel, tagged
     * "getActiveSubs".
     */
    public void fetchActiveSubs(String matchUuid) {
        Call<SubsResponsModel> responseCall;
        // Built fresh on every call from the token AppController holds at that moment, so a token
        // replaced between calls is picked up by the next request. A reply to an earlier request
        // still reflects the token it was sent with.
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // The V2 instance is a separate Retrofit object from ApiClientV1. The interface method is
        // resolved against whichever instance is chosen, so moving a call between V1 and V2
        // changes where it is sent.
        Retrofit retrofit = ApiClientV2.getRetrofit();
        // create builds an implementation of the interface for this Retrofit instance on each
        // call. The returned Call does nothing until enqueue runs it.
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getActiveSubs(token, matchUuid);

        // enqueue runs the request off the calling thread and returns immediately. The outcome is
        // delivered later through exactly one of the two callback methods below.
        responseCall.enqueue(new Callback<SubsResponsModel>() {
            @Override
            public void onFailure(Call<SubsResponsModel> call, Throwable t) {
                // A transport failure, such as no connection or a reply body that cannot be parsed
                // into the model, ends here. It is reported with the throwable's message, which
                // can itself be null, so a screen showing it should cope with a null string.
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<SubsResponsModel> call, Response<SubsResponsModel> response) {
                // Retrofit fills body only for a successful code whose content parsed. A
                // successful reply with no content, such as 204, passes neither this test nor the
                // errorBody test, so the listener hears nothing at all.
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(),"getActiveSubs");
                }else if (response != null && response.errorBody() != null) {
                    // A 401 means the token was refused. The app is sent to the logged-out home,
                    // and the listener gets neither onSuccess nor onError, so a screen must not
                    // rely on a callback to end its loading state after an expired session.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            // string reads the error body once and consumes it, so it cannot be
                            // read again later. extractJsonMessage pulls the server's message out
                            // of that raw text for onError.
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            // Reading the body stream can throw IOException. The trace is printed
                            // and the listener still gets exactly one onError, with the fixed
                            // generic message instead of the server's text.
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of ball-by-ball data for the chosen innings of a match via V1, tagged "getElmeTec".
     * The innings ids are filtered and parsed before the request is built.
     */
    public void fetchElmeTec(int matchId, ArrayList<String> inningIds,String resultType, int currentPage) {
        Call<ArrayList<ElmeTecModelParent>> responseCall;
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        Retrofit retrofit = ApiClientV1.getRetrofit();
        List<ElmeTecPostObj.InningsBean> inningsBeanList = new ArrayList<>();
        // Keeps the input order and makes one InningsBean per usable id. An id is skipped when it
        // is null, empty or exactly "-1". matches treats "-1" as a regex, but it has no special
        // characters, so it equals a plain comparison. Example: ["3", "-1", "", "7"] gives beans
        // for innings 3 and 7 only.
        for (int i = 0; i < inningIds.size(); i++) {
            if (inningIds.get(i) != null && !inningIds.get(i).isEmpty() && !inningIds.get(i).matches("-1")) {
                ElmeTecPostObj.InningsBean inningsBean = new ElmeTecPostObj.InningsBean();
                // parseInt throws NumberFormatException for any other non-numeric id, such as
                // "abc" or " 3" with a space. It throws synchronously in the caller before any
                // request is sent, so the listener hears nothing.
                inningsBean.setInning_id(Integer.parseInt(inningIds.get(i)));
                inningsBeanList.add(inningsBean);
            }
        }
        // When every id was filtered out, the body still goes out with an empty innings list
        // rather than being skipped.
        ElmeTecPostObj bodyObj = new ElmeTecPostObj(resultType, inningsBeanList);
        // matchId and currentPage travel as separate arguments beside the body, and the page
        // number is passed through without a range check.
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getElmeTec(token, matchId, bodyObj, currentPage);

        responseCall.enqueue(new Callback<ArrayList<ElmeTecModelParent>>() {
            @Override
            public void onFailure(Call<ArrayList<ElmeTecModelParent>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<ElmeTecModelParent>> call, Response<ArrayList<ElmeTecModelParent>> response) {
                if (response != null && response.body() != null) {
                    // The list for the requested page arrives under a tag that does not carry the
                    // page number, so the caller must remember which page it asked for when
                    // appending results.
                    listener.onSuccess(response.body(),"getElmeTec");
                }else if (response != null && response.errorBody() != null) {
                    // As in every method following this pattern, an expired session ends with
                    // logoutToHome and no listener call.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Boundaries of a competition, narrowed by type and draw, via V1 and tagged "getBoundaries".
     * Type and drawId travel in a BoundaryPostObj body, and competitionUuid travels as a separate
     * argument.
     */
    public void fetchBoundaries(String competitionUuid,String type,int drawId) {
        Call<CompetBoundaries> responseCall;
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // type and drawId are copied into the body object as given, with no check for null, zero
        // or negative values.
        BoundaryPostObj bodyObj = new BoundaryPostObj(type, drawId);
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getBoundaries(token,competitionUuid,bodyObj);

        responseCall.enqueue(new Callback<CompetBoundaries>() {
            @Override
            public void onFailure(Call<CompetBoundaries> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompetBoundaries> call, Response<CompetBoundaries> response) {
                if (response != null && response.body() != null) {
                    // CompetBoundaries is delivered whole, and no filtering by type happens on
                    // this side.
                    listener.onSuccess(response.body(),"getBoundaries");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the caller's filter map, together with the competition uuid and page number, to the V2
     * paginated rounds endpoint. The reply is a TeamListResponse under "getCompeteDetTeams". That
     * tag is shared with fetchPaginatedTournamentTeams, fetchTeams and fetchTeamsFiltered, and the
     * last two deliver an ArrayList of TeamModel instead. A listener handling this tag therefore
     * has to check the body's type before casting.
     */
    public void fetchPaginatedTournamentTeamsOfRounds(int page, String competitionUuid,HashMap<String,Object> hmTeam) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();

        Call<TeamListResponse> responseCall;

        // hmTeam is neither copied nor changed here. Its entries reach the request exactly as the
        // caller left them.
        responseCall = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getPaginatedTournamentTeamsOfRounds(token, competitionUuid, page,hmTeam);

        responseCall.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    // Same tag as the list-returning team methods, though the body here is a
                    // TeamListResponse.
                    listener.onSuccess(response.body(),"getCompeteDetTeams");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a page of teams for one draw from V2. drawId is wrapped in a DrawId object rather
     * than sent as a plain value. The TeamListResponse reply uses the shared "getCompeteDetTeams"
     * tag, so the rounds variant and this one cannot be told apart by tag alone.
     */
    public void fetchPaginatedTournamentTeams(int page, String competitionUuid,int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();

        Call<TeamListResponse> responseCall;
        // The draw is carried in its own wrapper object, unlike fetchTeams, which passes drawId
        // directly.
        DrawId challengeId= new DrawId(drawId);
        responseCall = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getPaginatedTournamentTeams(token, competitionUuid, page,challengeId);

        responseCall.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onSuccess(response.body(),"getCompeteDetTeams");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches competition about details from V1 by numeric tournament id, tagged
     * "getCompeteDetAbout". fetchAboutShare returns the same CompetitionAbout type from a
     * different endpoint and tag, so a screen can run both and still route the two replies.
     */
    public void fetchAbout(int tournamentId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<CompetitionAbout> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getAbout(token,tournamentId);
        responseCall.enqueue(new Callback<CompetitionAbout>() {
            @Override
            public void onFailure(Call<CompetitionAbout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompetitionAbout> call, Response<CompetitionAbout> response) {
                if (response != null && response.body() != null) {
                    // The tag differs from the share variant's, and it is the only thing that
                    // tells the two CompetitionAbout replies apart.
                    listener.onSuccess(response.body(),"getCompeteDetAbout");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the same CompetitionAbout type and tournament id as fetchAbout, but from the
     * getAboutShare endpoint, tagged "getCompeteDetAboutShare".
     */
    public void fetchAboutShare(int tournamentId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<CompetitionAbout> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getAboutShare(token,tournamentId);
        responseCall.enqueue(new Callback<CompetitionAbout>() {
            @Override
            public void onFailure(Call<CompetitionAbout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompetitionAbout> call, Response<CompetitionAbout> response) {
                if (response != null && response.body() != null) {
                    // Distinct tag for the share endpoint's reply.
                    listener.onSuccess(response.body(),"getCompeteDetAboutShare");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * MVP entries for a competition, one page at a time, with sort passed through as given. The tag
     * is "getCompeteDetMVP". fetchMatchMvp and fetchTeamMvp return the same CompeteMVP type, and
     * only the tag distinguishes them.
     */
    public void fetchMvp(String competitionUuid, String slug, int page, String sort) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // slug, page and sort are handed to getMVP unchanged. No default page or sort order is
        // filled in here, so the caller decides both.
        Call<CompeteMVP> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getMVP(token,competitionUuid,slug, page,sort);

        responseCall.enqueue(new Callback<CompeteMVP>() {
            @Override
            public void onFailure(Call<CompeteMVP> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMVP> call, Response<CompeteMVP> response) {
                if (response != null && response.body() != null) {
                    // fetchMatchMvp and fetchTeamMvp return the same CompeteMVP type under other
                    // tags, so a screen showing several MVP lists routes them by tag.
                    listener.onSuccess(response.body(),"getCompeteDetMVP");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Competition matches with filters via V1, tagged "getCompeteDetMatches" like
     * fetchCompeteMatches. Status, search type and an optional draw built from drawId are merged
     * into the caller's map before sending.
     */
    public void fetchMatchesWithFilters(int page, int competId, String searchType, String matchStatus, String drawId,HashMap<String, Object> hmMatches) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Both keys are overwritten on every call. Values an earlier call left in the map are
        // replaced, while any other keys the caller put there, including "draw", are kept and sent
        // along.
        hmMatches.put("match_status", matchStatus);
        hmMatches.put("search_type", searchType);
        // A draw already in the map takes precedence over drawId. The map belongs to the caller,
        // so a draw added here stays in it. Reusing the map on a later call ignores that call's
        // drawId.
        if (!hmMatches.containsKey("draw") && (drawId != null && !drawId.isEmpty())) {
            Draw draw = new Draw();
            // drawId must be numeric. parseInt throws NumberFormatException here, synchronously
            // and before the request is built, so the caller gets the exception and the listener
            // hears nothing.
            draw.setId(Integer.parseInt(drawId));
            hmMatches.put("draw", draw);
        }
        Call<PublicMatches> responseCall;
        // Everything in the map at this point travels with the request, next to competId and page.
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getCompeteDetailsMatchesWithFilters(token, competId, hmMatches,page);
        // The reply goes to the listener set for this request: a screen that sets its own before
        // the reply comes is not handed another screen's matches under the same tag.
        ApiCallback requestListener = listener;

        responseCall.enqueue(new Callback<PublicMatches>() {
            @Override
            public void onFailure(Call<PublicMatches> call, Throwable t) {
                // requestListener is used instead of the field, so even releaseListener from the
                // requesting screen does not stop this reply from reaching it.
                if (t != null)
                    requestListener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicMatches> call, Response<PublicMatches> response) {
                if (response != null && response.body() != null) {
                    // Same tag as loadCompetitionMatches, which also returns PublicMatches.
                    requestListener.onSuccess(response.body(),"getCompeteDetMatches");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            requestListener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            requestListener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches competition rules from V1 by numeric tournament id, tagged "getCompeteDetRules". It
     * is one of the few request methods here whose name starts with get rather than fetch, though
     * it works the same way.
     */
    public void getCompeteRules(int tournamentId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<CompeteRules> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getConpeteRules(token,tournamentId);
        responseCall.enqueue(new Callback<CompeteRules>() {
            @Override
            public void onFailure(Call<CompeteRules> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteRules> call, Response<CompeteRules> response) {
                if (response != null && response.body() != null) {
                    // The whole CompeteRules body is passed on without inspection.
                    listener.onSuccess(response.body(),"getCompeteDetRules");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a tournament's sponsors as a list from V1, tagged "getCompeteDetSponsors". An empty
     * list from the server is still a non-null body and reaches onSuccess, so the screen handles
     * the no-sponsor case itself.
     */
    public void fetchSponsors(int tournamentId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<CompetitionSponsors>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getSponsors(token,tournamentId);
        responseCall.enqueue(new Callback<ArrayList<CompetitionSponsors>>() {
            @Override
            public void onFailure(Call<ArrayList<CompetitionSponsors>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<CompetitionSponsors>> call, Response<ArrayList<CompetitionSponsors>> response) {
                if (response != null && response.body() != null) {
                    // Delivers the ArrayList itself, not a wrapper object.
                    listener.onSuccess(response.body(),"getCompeteDetSponsors");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Teams of one draw for a competition uuid via V1. The body is ArrayList<TeamModel> under the
     * shared tag "getCompeteDetTeams".
     */
    public void fetchTeams(String competitionUuid, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // drawId goes as a plain argument here, unlike the DrawId wrapper used by
        // fetchPaginatedTournamentTeams.
        Call<ArrayList<TeamModel>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeams(token,competitionUuid,drawId);
        responseCall.enqueue(new Callback<ArrayList<TeamModel>>() {
            @Override
            public void onFailure(Call<ArrayList<TeamModel>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<TeamModel>> call, Response<ArrayList<TeamModel>> response) {
                if (response != null && response.body() != null) {
                    // A list body under the tag that the paginated methods use for a
                    // TeamListResponse.
                    listener.onSuccess(response.body(),"getCompeteDetTeams");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same endpoint name, list body and "getCompeteDetTeams" tag as fetchTeams, but calls
     * the getTeams overload that also takes a FilterTeamObject. The filter object is passed as
     * given and is not changed here, unlike in fetchUserTeamList.
     */
    public void fetchTeamsFiltered(String competitionUuid, int drawId, FilterTeamObject filterTeamObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<TeamModel>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeams(token,competitionUuid,drawId,filterTeamObject);
        responseCall.enqueue(new Callback<ArrayList<TeamModel>>() {
            @Override
            public void onFailure(Call<ArrayList<TeamModel>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<TeamModel>> call, Response<ArrayList<TeamModel>> response) {
                if (response != null && response.body() != null) {
                    // Indistinguishable by tag or body type from a fetchTeams reply.
                    listener.onSuccess(response.body(),"getCompeteDetTeams");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the whole home feed from V1 with only the token, tagged "getHomeFeed".
     * fetchHomeFeedSection returns the same HomeFeedRes type under another tag, so a screen
     * running both must switch on the tag, not the body type.
     */
    public void fetchHomeFeed() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<HomeFeedRes> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getHomeFeed(token);
        responseCall.enqueue(new Callback<HomeFeedRes>() {
            @Override
            public void onFailure(Call<HomeFeedRes> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<HomeFeedRes> call, Response<HomeFeedRes> response) {
                if (response != null && response.body() != null) {
                    // Full feed tag, distinct from the section tag.
                    listener.onSuccess(response.body(),"getHomeFeed");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one numbered section of the home feed as a HomeFeedRes, tagged "getHomeFeedSecApi".
     * The section number is passed through without a range check, so zero or negative values reach
     * the server as they are.
     */
    public void fetchHomeFeedSection(int section) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<HomeFeedRes> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getHomeFeedSec(token,section);
        responseCall.enqueue(new Callback<HomeFeedRes>() {
            @Override
            public void onFailure(Call<HomeFeedRes> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<HomeFeedRes> call, Response<HomeFeedRes> response) {
                if (response != null && response.body() != null) {
                    // The tag does not carry the section number, so a caller loading several
                    // sections at once must track the order itself.
                    listener.onSuccess(response.body(),"getHomeFeedSecApi");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches featured players for the home feed as a list, using no input besides the token. The
     * reply is tagged "getFeaturedPlayers".
     */
    public void fetchFeaturedPlayers() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<HFFeaturedPlayers>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getFeaturedPlayersHF(token);
        responseCall.enqueue(new Callback<ArrayList<HFFeaturedPlayers>>() {
            @Override
            public void onFailure(Call<ArrayList<HFFeaturedPlayers>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<HFFeaturedPlayers>> call, Response<ArrayList<HFFeaturedPlayers>> response) {
                if (response != null && response.body() != null) {
                    // An empty list still counts as success here.
                    listener.onSuccess(response.body(),"getFeaturedPlayers");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a list of HFFeaturedCompetitions through getFeaturedMatchesHF, using only the token.
     * The reply is tagged "getFeaturedMatchesHF".
     */
    public void fetchFeaturedMatches() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<HFFeaturedCompetitions>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getFeaturedMatchesHF(token);
        responseCall.enqueue(new Callback<ArrayList<HFFeaturedCompetitions>>() {
            @Override
            public void onFailure(Call<ArrayList<HFFeaturedCompetitions>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<HFFeaturedCompetitions>> call, Response<ArrayList<HFFeaturedCompetitions>> response) {
                if (response != null && response.body() != null) {
                    // The list is delivered as parsed, with no ordering applied here.
                    listener.onSuccess(response.body(),"getFeaturedMatchesHF");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches live matches as a list of MatchAssignment from V1, tagged "getLiveMatches". No
     * arguments beyond the token are sent, and an empty list is reported as a success.
     */
    public void fetchLiveMatches() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<MatchAssignment>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getLiveMatchesHF(token);
        responseCall.enqueue(new Callback<ArrayList<MatchAssignment>>() {
            @Override
            public void onFailure(Call<ArrayList<MatchAssignment>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<MatchAssignment>> call, Response<ArrayList<MatchAssignment>> response) {
                if (response != null && response.body() != null) {
                    // A screen refreshing this list periodically gets one reply per call, all
                    // under the same tag.
                    listener.onSuccess(response.body(),"getLiveMatches");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a LeaderRequestModel from its arguments. compType becomes the only entry of the types
     * list, paginationRequired sets the pagination flag and drawId is wrapped in a Draw.
     * tournamentId and page travel beside that body. Example: compType "A", flag true, drawId 12
     * gives types ["A"], pagination true and draw id 12. The reply is tagged "getleadershipboard".
     */
    public void fetchLeaderboard(String tournamentId, int page,boolean paginationRequired,String compType, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ArrayList<String> types=new ArrayList<>();
        // A null compType is still added, giving a one-element list that holds null.
        types.add(compType);
        LeaderRequestModel leaderRequestModel=new LeaderRequestModel();
        leaderRequestModel.setPagination(paginationRequired);
        leaderRequestModel.setTypes(types);
        Draw draw=new Draw();
        // A draw is always attached, even when drawId is zero; nothing here leaves it out.
        draw.setId(drawId);
        leaderRequestModel.setDraw(draw);
        Call<LeaderBoardModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getLeaderShip(token, tournamentId, page,leaderRequestModel);
        responseCall.enqueue(new Callback<LeaderBoardModel>() {
            @Override
            public void onFailure(Call<LeaderBoardModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<LeaderBoardModel> call, Response<LeaderBoardModel> response) {
                if (response != null && response.body() != null) {
                    // The tag is all lowercase apart from its first letters, so a listener's
                    // string comparison must match it exactly.
                    listener.onSuccess(response.body(),"getleadershipboard");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of the points table for a draw via V2, tagged "PointTableByRounds". The competition
     * is passed as its uuid string here.
     */
    public void fetchPointsTable(int page, String competitionUuid, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Written with the full retrofit2.Retrofit name, but it is the same type imported as
        // Retrofit elsewhere in this class.
        retrofit2.Retrofit retrofit = ApiClientV2.getRetrofit();
        // The argument order is competition, draw, then page, while this method takes page first.
        Call<TournamentPointTableParent> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPointsTablePaginated(token, competitionUuid, drawId,page);
        responseCall.enqueue(new Callback<TournamentPointTableParent>() {
            @Override
            public void onFailure(Call<TournamentPointTableParent> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TournamentPointTableParent> call, Response<TournamentPointTableParent> response) {
                if (response != null && response.body() != null) {
                    // The points table tag is unique to this method.
                    listener.onSuccess(response.body(),"PointTableByRounds");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of system awards via V1, tagged "getSystemAwards".
     */
    public void fetchSystemAwards(int page) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Only the token and page number are sent, and no filters apply.
        Call<SystemAwardsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getSystemAwards(token,page);
        responseCall.enqueue(new Callback<SystemAwardsModel>() {
            @Override
            public void onFailure(Call<SystemAwardsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<SystemAwardsModel> call, Response<SystemAwardsModel> response) {
                if (response != null && response.body() != null) {
                    // Each page arrives under the same tag, so the caller tracks which page it
                    // requested.
                    listener.onSuccess(response.body(),"getSystemAwards");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a tournament's awards as a list from V1, choosing them by the draw string passed to
     * getTournamentAwards. The list of CompetAwardsModel is tagged "getTournamentsAwards".
     */
    public void fetchTournamentAwards(int awardId, String draw) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The draw string is passed through as given.
        Call<ArrayList<CompetAwardsModel>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTournamentAwards(token,draw);
        responseCall.enqueue(new Callback<ArrayList<CompetAwardsModel>>() {
            @Override
            public void onFailure(Call<ArrayList<CompetAwardsModel>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<CompetAwardsModel>> call, Response<ArrayList<CompetAwardsModel>> response) {
                if (response != null && response.body() != null) {
                    // fetchAwardNominees returns the same list type under "callAwardNomineeApi",
                    // so only the tag separates the two.
                    listener.onSuccess(response.body(),"getTournamentsAwards");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the top players of a tournament for one draw as a list, tagged "getTopPlayers".
     * tournamentId is a string here, while fetchAbout and getCompeteRules take an int id.
     */
    public void fetchTopPlayers(String tournamentId, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<CompetTopPlayers>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTopPlayers(token,tournamentId,drawId);
        responseCall.enqueue(new Callback<ArrayList<CompetTopPlayers>>() {
            @Override
            public void onFailure(Call<ArrayList<CompetTopPlayers>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<CompetTopPlayers>> call, Response<ArrayList<CompetTopPlayers>> response) {
                if (response != null && response.body() != null) {
                    // An empty list is delivered as success.
                    listener.onSuccess(response.body(),"getTopPlayers");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the id, follow type and follow status string as given to the follow endpoint. The
     * result is a FollowResponse tagged "apiFollow".
     */
    public void followCompetition(int id, String followType, String followStatus) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // id, followType and followStatus are passed through unchanged. Whether the call follows
        // or unfollows is decided entirely by the status string the caller gives.
        Call<FollowResponse> responseCall = retrofit.create(ApiInterfaceRetrofit.class).followCompet(token,id,followType,followStatus);
        responseCall.enqueue(new Callback<FollowResponse>() {
            @Override
            public void onFailure(Call<FollowResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<FollowResponse> call, Response<FollowResponse> response) {
                if (response != null && response.body() != null) {
                    // The tag does not say which id the reply belongs to, so a caller toggling
                    // several follows at once must track them itself.
                    listener.onSuccess(response.body(),"apiFollow");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the seasons of one tournament as a list from V1, tagged "apiTournamentSeasons".
     * fetchUserSeasons uses the same tag and list type. createSeasons uses the same tag with a
     * single SeasonsResponse, so a listener on that tag must check whether the body is a list
     * before casting.
     */
    public void fetchTournamentSeasons(String tournamentId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<SeasonsResponse>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).seasonsOfTournament(token,tournamentId);
        responseCall.enqueue(new Callback<ArrayList<SeasonsResponse>>() {
            @Override
            public void onFailure(Call<ArrayList<SeasonsResponse>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<ArrayList<SeasonsResponse>> call, Response<ArrayList<SeasonsResponse>> response) {
                if (response != null && response.body() != null) {
                    // Shared season tag.
                    listener.onSuccess(response.body(), "apiTournamentSeasons");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches seasons from getUserSeasons, which receives no argument besides the token. The reply
     * is an ArrayList of SeasonsResponse under the shared "apiTournamentSeasons" tag.
     */
    public void fetchUserSeasons() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<SeasonsResponse>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getUserSeasons(token);
        responseCall.enqueue(new Callback<ArrayList<SeasonsResponse>>() {
            @Override
            public void onFailure(Call<ArrayList<SeasonsResponse>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<ArrayList<SeasonsResponse>> call, Response<ArrayList<SeasonsResponse>> response) {
                if (response != null && response.body() != null) {
                    // Indistinguishable from a fetchTournamentSeasons reply by tag or body type.
                    listener.onSuccess(response.body(), "apiTournamentSeasons");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of highlights of a match for the selected inning, wrapped in HighlightsObj. The tag
     * "getMatchHighlights" and the CompeteMediaResponse body are shared with
     * fetchTournamentHighlights.
     */
    public void fetchMatchHighlights(String matchUuid, int page, String inningSelected) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // HighlightsObj wraps only inningSelected. matchUuid and page go beside it as separate
        // arguments.
        HighlightsObj highlightsObj=new HighlightsObj(inningSelected);
        Call<CompeteMediaResponse> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getMatchHighlights(token,matchUuid,page,highlightsObj);
        responseCall.enqueue(new Callback<CompeteMediaResponse>() {
            @Override
            public void onFailure(Call<CompeteMediaResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMediaResponse> call, Response<CompeteMediaResponse> response) {
                if (response != null && response.body() != null) {
                    // Shared with fetchTournamentHighlights.
                    listener.onSuccess(response.body(),"getMatchHighlights");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a page of tournament highlights from V1, using a TournamentHighlightsObj body that
     * the caller builds and that is sent as given. It shares the "getMatchHighlights" tag and
     * CompeteMediaResponse body with fetchMatchHighlights, so a listener cannot tell from the
     * reply which of the two produced it.
     */
    public void fetchTournamentHighlights(String tournamentId, int page, TournamentHighlightsObj highlightsObj) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<CompeteMediaResponse> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTournamentHighlights(token,tournamentId,page,highlightsObj);
        responseCall.enqueue(new Callback<CompeteMediaResponse>() {
            @Override
            public void onFailure(Call<CompeteMediaResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMediaResponse> call, Response<CompeteMediaResponse> response) {
                if (response != null && response.body() != null) {
                    // The same tag as the match highlights reply, so a screen that runs both must
                    // keep track of which one it started.
                    listener.onSuccess(response.body(),"getMatchHighlights");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Graph statistics of a match by uuid and slug, tagged "getMatchStatsGraphNew".
     */
    public void fetchMatchStatsGraph(String matchUuid, String slug) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The requested stats types are fixed to "overVRun" and "partnership", in that order.
        // Callers cannot choose others, so another graph type has to be added to this list.
        ArrayList<String > statsType=new ArrayList<>();
        statsType.add("overVRun");
        statsType.add("partnership");
        StatsTypeObj statsTypeObj=new StatsTypeObj(statsType);
        // The fixed list travels in a StatsTypeObj body next to matchUuid and slug.
        Call<GraphResponse> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getGraphStatsNew(token,matchUuid,slug,statsTypeObj);
        responseCall.enqueue(new Callback<GraphResponse>() {
            @Override
            public void onFailure(Call<GraphResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<GraphResponse> call, Response<GraphResponse> response) {
                if (response != null && response.body() != null) {
                    // The whole GraphResponse is delivered, with no splitting by stats type here.
                    listener.onSuccess(response.body(),"getMatchStatsGraphNew");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * MVP data for a match by uuid and slug, one page at a time with the given sort, tagged
     * "getMatchDetMVP".
     */
    public void fetchMatchMvp(String matchUuid, String slug, int page, String sort) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Returns the same CompeteMVP type as fetchMvp and fetchTeamMvp, and page and sort are
        // passed through without checks.
        Call<CompeteMVP> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getMatchMVP(token,matchUuid,slug,page,sort);
        responseCall.enqueue(new Callback<CompeteMVP>() {
            @Override
            public void onFailure(Call<CompeteMVP> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMVP> call, Response<CompeteMVP> response) {
                if (response != null && response.body() != null) {
                    // A match-level tag distinct from the competition and team MVP tags.
                    listener.onSuccess(response.body(),"getMatchDetMVP");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Detail info of a match by uuid and slug, with the given expand value, tagged
     * "getMatchInfodetails".
     */
    public void fetchMatchDetails(String matchUuid, String slug, String expand) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // expand is passed through as given, so the caller decides which nested parts the reply
        // includes.
        Call<MatchDetailsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getMatchDetailsInfo(token,matchUuid,slug,expand);
        responseCall.enqueue(new Callback<MatchDetailsModel>() {
            @Override
            public void onFailure(Call<MatchDetailsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<MatchDetailsModel> call, Response<MatchDetailsModel> response) {
                if (response != null && response.body() != null) {
                    // The MatchDetailsModel is delivered whole.
                    listener.onSuccess(response.body(),"getMatchInfodetails");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the account's teams from V2. Before sending, it writes the search type
     * "FROM_ACCOUNT" and the role name of OwnershipFilter.playing into the caller's
     * FilterTeamObject. The caller's object keeps those values afterwards, and any it had set in
     * those fields are overwritten. The reply uses the "getPublicTeamsList" tag shared with
     * fetchTeamList.
     */
    public void fetchUserTeamList(int page, FilterTeamObject filterTeamObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        Call<TeamListResponse> responseCall;
        // Because the caller's object is modified, passing it to fetchTeamList afterwards sends
        // that method down its V2 path.
        filterTeamObject.setSearch_type("FROM_ACCOUNT");
        // name gives the enum constant's declared name, "playing", as the role string.
        filterTeamObject.setRole(AppConstants.OwnershipFilter.playing.name());
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getUserTeamList(token, page,filterTeamObject);
        responseCall.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    // Shared with fetchTeamList's two paths.
                    listener.onSuccess(response.body(),"getPublicTeamsList");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Chooses the endpoint from the filter's search type. "FROM_ACCOUNT" in any letter case goes
     * to the V2 getAdminTeamList, and any other value goes to the V1 getTeamList. Example:
     * "from_account" takes the V2 path, while "PUBLIC" takes V1. Both paths deliver a
     * TeamListResponse under "getPublicTeamsList".
     */
    public void fetchTeamList(int page, FilterTeamObject filterTeamObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit;
        Call<TeamListResponse> responseCall;
        // getSearch_type must be non-null, or equalsIgnoreCase throws NullPointerException in the
        // caller before any request is sent.
        if(filterTeamObject.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            retrofit = ApiClientV2.getRetrofit();
            responseCall = retrofit.create(ApiInterfaceRetrofit.class).getAdminTeamList(token, page,filterTeamObject);

        }else {
            // The fallback path for every other search type, on the V1 instance.
            retrofit = ApiClientV1.getRetrofit();
            responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeamList(token, page,filterTeamObject);
        }
        responseCall.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    // The same tag and body type as fetchUserTeamList, so replies from both
                    // methods look identical to the listener.
                    listener.onSuccess(response.body(),"getPublicTeamsList");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches team details by id from V1, together with filters built from the key-value pairs,
     * tagged "getTeamdetails". fetchTeamDetailShare fetches the same PublicTeamDetailsModel from
     * the share endpoint, without filters, under "getTeamdetailsShare".
     */
    public void fetchTeamDetail(int teamId, ArrayList<KeyValuePOJO> seasonObj) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // toPositiveValueMap turns the pairs into the map sent with the request. The same helper
        // prepares the filters for the team MVP, team leaders, team matches and player calls
        // below.
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(seasonObj);
        Call<PublicTeamDetailsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeamDetail(token,teamId,filterHashMap);
        responseCall.enqueue(new Callback<PublicTeamDetailsModel>() {
            @Override
            public void onFailure(Call<PublicTeamDetailsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }
            @Override
            public void onResponse(Call<PublicTeamDetailsModel> call, Response<PublicTeamDetailsModel> response) {
                if (response != null && response.body() != null) {
                    // Distinct from the share variant's tag.
                    listener.onSuccess(response.body(),"getTeamdetails");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Team MVP, one page at a time. sort is passed through as given, and the filter pairs are
     * converted by AppUtils.toPositiveValueMap. The tag is "getTeamDetMVP".
     */
    public void fetchTeamMvp(int teamId, int page,String sort, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();

        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        // getTeamMVP takes the filter map before page and sort, an order that differs from this
        // method's parameter order.
        Call<CompeteMVP> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeamMVP(token,teamId,filterHashMap,page,sort);
        responseCall.enqueue(new Callback<CompeteMVP>() {
            @Override
            public void onFailure(Call<CompeteMVP> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMVP> call, Response<CompeteMVP> response) {
                if (response != null && response.body() != null) {
                    // The team-level MVP tag.
                    listener.onSuccess(response.body(),"getTeamDetMVP");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches team leaders as a list of StatsEntityLinkDetails from V1, tagged "getTeamLeaders".
     * The pairs passed as draw are converted like every other filter list here, so they may hold
     * any filter keys and not only a draw.
     */
    public void fetchTeamLeaders(Integer teamId, ArrayList<KeyValuePOJO> draw) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();

        // The same pair-to-map conversion as the other team and player methods.
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(draw);
        Call<ArrayList<StatsEntityLinkDetails>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getLeaders(token,teamId,filterHashMap);
        responseCall.enqueue(new Callback<ArrayList<StatsEntityLinkDetails>>() {
            @Override
            public void onFailure(Call<ArrayList<StatsEntityLinkDetails>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }
            @Override
            public void onResponse(Call<ArrayList<StatsEntityLinkDetails>> call, Response<ArrayList<StatsEntityLinkDetails>> response) {
                if (response != null && response.body() != null) {
                    // An empty list is still a success.
                    listener.onSuccess(response.body(),"getTeamLeaders");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of a team's matches. PlayerMatchesPOGO receives searchType and matchStatus here, as
     * in fetchPlayerMatches. Filter pairs are turned into a map by AppUtils.toPositiveValueMap.
     */
    public void fetchTeamMatches(final int page, int teamId, String searchType, String matchStatus, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        // The two-argument constructor takes the search type and match status.
        // loadCompetitionMatches uses a one-argument form that carries only the status.
        PlayerMatchesPOGO playerMatchesPOGO =new PlayerMatchesPOGO(searchType, matchStatus);
        // Arguments go in this order: body object, filter map, then page last.
        Call<PublicMatches> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeamsMatches(token, teamId, playerMatchesPOGO, filterHashMap, page);
        responseCall.enqueue(new Callback<PublicMatches>() {
            @Override
            public void onFailure(Call<PublicMatches> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicMatches> call, Response<PublicMatches> response) {
                if (response != null && response.body() != null) {
                    // A team-level match tag, distinct from "getPlayerMatches" and
                    // "getCompeteDetMatches", although all three return PublicMatches.
                    listener.onSuccess(response.body(), "getTeamMatches");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Player statistics by player uuid and slug, with extra filter pairs mapped by
     * AppUtils.toPositiveValueMap. The tag is "getPlayerStats".
     */
    public void fetchPlayerStats(String playerUuid, String slug, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        // getPlayerStata is called by that exact interface name, with the uuid, slug and filter
        // map.
        Call<PlayerStatsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerStata(token,playerUuid, slug, filterHashMap);
        responseCall.enqueue(new Callback<PlayerStatsModel>() {
            @Override
            public void onFailure(Call<PlayerStatsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }
            @Override
            public void onResponse(Call<PlayerStatsModel> call, Response<PlayerStatsModel> response) {
                if (response != null && response.body() != null) {
                    // The whole PlayerStatsModel is delivered.
                    listener.onSuccess(response.body(),"getPlayerStats");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * The body is a list of TeamModel, tagged "getPlayerTeams", fetched with the same player uuid,
     * slug and filter map inputs as fetchPlayerStats.
     */
    public void fetchPlayerTeams(String playerUuid, String slug, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();

        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        // The same uuid, slug and filter map inputs as the stats call, on the getPlayerTeams
        // endpoint.
        Call<ArrayList<TeamModel>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerTeams(token, playerUuid, slug, filterHashMap);
        responseCall.enqueue(new Callback<ArrayList<TeamModel>>() {
            @Override
            public void onFailure(Call<ArrayList<TeamModel>> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<ArrayList<TeamModel>> call, Response<ArrayList<TeamModel>> response) {
                if (response != null && response.body() != null) {
                    // A list body under a tag distinct from the competition team tags.
                    listener.onSuccess(response.body(),"getPlayerTeams");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Awards a player. Award, player and team ids go in the body, and the competition uuid and
     * award key travel as separate arguments. The single CompetAwardsModel result is tagged
     * "callAwardPlayer".
     */
    public void callAwardPlayer(int awardId, int playerId, int teamId, String awardKey, String competitionUuid) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The body carries only the three ids, in the order award, player, team.
        AwardPlayerPOGO awardPlayerPOGO = new AwardPlayerPOGO(awardId, playerId, teamId);
        // competitionUuid comes before awardKey in the call, and awardKey is passed as given.
        Call<CompetAwardsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).callAwardPlayer(token, competitionUuid, awardKey, awardPlayerPOGO);
        responseCall.enqueue(new Callback<CompetAwardsModel>() {
            @Override
            public void onFailure(Call<CompetAwardsModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompetAwardsModel> call, Response<CompetAwardsModel> response) {
                if (response != null && response.body() != null) {
                    // A single CompetAwardsModel, not the list type that fetchAwardNominees and
                    // fetchTournamentAwards return.
                    listener.onSuccess(response.body(), "callAwardPlayer");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Player details by player uuid and slug via V1, tagged "getPlayerdetails".
     */
    public void fetchPlayerDetails(String playerUuid, String slug) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Only uuid and slug are sent, with no filters.
        Call<PublicPlayerDetailsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerDetails(token,playerUuid, slug);
        responseCall.enqueue(new Callback<PublicPlayerDetailsModel>() {
            @Override
            public void onFailure(Call<PublicPlayerDetailsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicPlayerDetailsModel> call, Response<PublicPlayerDetailsModel> response) {
                if (response != null && response.body() != null) {
                    // Distinct from the share variant's tag.
                    listener.onSuccess(response.body(),"getPlayerdetails");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }
    /**
     * Fetches the same PublicPlayerDetailsModel from the same uuid and slug as fetchPlayerDetails,
     * but from the share endpoint, tagged "getPlayerdetailsShare". This keeps the two replies
     * apart when both are in flight.
     */
    public void fetchPlayerDetailsShare(String playerUuid, String slug) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<PublicPlayerDetailsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerDetailsShare(token,playerUuid, slug);
        responseCall.enqueue(new Callback<PublicPlayerDetailsModel>() {
            @Override
            public void onFailure(Call<PublicPlayerDetailsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicPlayerDetailsModel> call, Response<PublicPlayerDetailsModel> response) {
                if (response != null && response.body() != null) {
                    // Share tag.
                    listener.onSuccess(response.body(),"getPlayerdetailsShare");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * One page of player awards by player id and slug, plus filter pairs mapped by
     * AppUtils.toPositiveValueMap. The tag is "getPlayerAwards".
     */
    public void fetchPlayerAwards(int playerId, int page, String slug, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        // Arguments go in this order: id, slug, filter map, then page.
        Call<PlayerDetAwardsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerAwards(token, playerId, slug, filterHashMap, page);
        responseCall.enqueue(new Callback<PlayerDetAwardsModel>() {
            @Override
            public void onFailure(Call<PlayerDetAwardsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }
            @Override
            public void onResponse(Call<PlayerDetAwardsModel> call, Response<PlayerDetAwardsModel> response) {
                if (response != null && response.body() != null) {
                    // Pages arrive under one tag, so the caller tracks which page it requested.
                    listener.onSuccess(response.body(),"getPlayerAwards");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * A player's matches via V1, tagged "getPlayerMatches". PlayerMatchesPOGO receives searchType
     * and matchStatus, as in fetchTeamMatches. The filter pairs are mapped by
     * AppUtils.toPositiveValueMap.
     */
    public void fetchPlayerMatches(int playerId, String searchType, String matchStatus, ArrayList<KeyValuePOJO> filters) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Map<String, String> filterHashMap = AppUtils.toPositiveValueMap(filters);
        PlayerMatchesPOGO playerMatchesPOGO =new PlayerMatchesPOGO(searchType, matchStatus);
        // No page argument is sent. The request carries only the body and the filter map.
        Call<PublicMatches> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getPlayerMatches(token, playerId, playerMatchesPOGO, filterHashMap);
        responseCall.enqueue(new Callback<PublicMatches>() {
            @Override
            public void onFailure(Call<PublicMatches> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicMatches> call, Response<PublicMatches> response) {
                if (response != null && response.body() != null) {
                    // A player-level match tag.
                    listener.onSuccess(response.body(),"getPlayerMatches");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * A competition's matches for one match status in a single request. The only body value is the
     * match status, wrapped in PlayerMatchesPOGO. The tag "getCompeteDetMatches" is shared with
     * fetchMatchesWithFilters, and both return PublicMatches.
     */
    public void loadCompetitionMatches(int page, int competitionId, String matchStatus) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<PublicMatches> responseCall;

        // The one-argument constructor puts only the match status in the body.
        PlayerMatchesPOGO playerMatchesPOGO =new PlayerMatchesPOGO(matchStatus);
        // getCompeteDetailsMatcheswithoutPaging receives the token, the competition id and the
        // body.
        responseCall = retrofit.create(ApiInterfaceRetrofit.class).getCompeteDetailsMatcheswithoutPaging(token,competitionId,playerMatchesPOGO);
        responseCall.enqueue(new Callback<PublicMatches>() {
            @Override
            public void onFailure(Call<PublicMatches> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicMatches> call, Response<PublicMatches> response) {
                if (response != null && response.body() != null) {
                    // Shared with fetchMatchesWithFilters. Because this callback reads the
                    // listener field at reply time while that method uses a captured one, their
                    // replies can reach different listeners.
                    listener.onSuccess(response.body(),"getCompeteDetMatches");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts an invite by invitation token, always sending type, teamId and drawId together in the
     * body. The Logout result is tagged "acceptPlayerTeamInvit".
     */
    public void acceptTeamInvite2(String invitationToken,String type, int teamId, int drawId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // Uses the three-value InviteLinkPOGO form (type, teamId, drawId). acceptTeamInviteByType
        // posts to the same acceptTeamInvite endpoint with bodies that depend on the type.
        Call<Logout> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).acceptTeamInvite(token,invitationToken,new InviteLinkPOGO(type, teamId,drawId));
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // The same tag as joinTeamInvite, whose body is a TeamPlayerJoinResp rather
                    // than a Logout.
                    listener.onSuccess(response.body(), "acceptPlayerTeamInvit");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Accepts an invite and updates the player through acceptTeamInviteWithPlayerUpdate on V1,
     * choosing the body by type, compared ignoring case. "AssociationClub" and "ClubOfficial" give
     * (type, clubId, false), "AssociationOfficial" gives (type, clubId, true), "ClubPlayer" gives
     * the type alone, and any other type gives (type, clubId). Example: "clubofficial" sends
     * clubId with false. type must be non-null.
     */
    public void joinTeamInvite(String invitationToken, String type, int clubId, int teamId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // the invite body depends on the invite type
        InviteLinkPOGO inviteLinkPOGO = type.equalsIgnoreCase("AssociationClub") ? new InviteLinkPOGO(type, clubId, false)
                : type.equalsIgnoreCase("ClubOfficial") ? new InviteLinkPOGO(type, clubId, false)
                : type.equalsIgnoreCase("AssociationOfficial") ? new InviteLinkPOGO(type, clubId, true)
                : type.equalsIgnoreCase("ClubPlayer") ? new InviteLinkPOGO(type) : new InviteLinkPOGO(type, clubId);
        // The reply type, TeamPlayerJoinResp, differs from the Logout returned by the plain
        // acceptTeamInvite endpoint.
        Call<TeamPlayerJoinResp> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).acceptTeamInviteWithPlayerUpdate(token,invitationToken,inviteLinkPOGO);
        responseCall.enqueue(new Callback<TeamPlayerJoinResp>() {
            @Override
            public void onFailure(Call<TeamPlayerJoinResp> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<TeamPlayerJoinResp> call, Response<TeamPlayerJoinResp> response) {
                if (response != null && response.body() != null) {
                    // Shared with acceptTeamInvite2 and acceptTeamInviteByType, whose bodies are
                    // Logout, so a listener on this tag must check the type before casting.
                    listener.onSuccess(response.body(),"acceptPlayerTeamInvit");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * The share variant of fetchTeamDetail. It sends only the team id, with no filter pairs, and
     * delivers a PublicTeamDetailsModel tagged "getTeamdetailsShare".
     */
    public void fetchTeamDetailShare(int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<PublicTeamDetailsModel> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getTeamDetailShare(token,teamId);
        responseCall.enqueue(new Callback<PublicTeamDetailsModel>() {
            @Override
            public void onFailure(Call<PublicTeamDetailsModel> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<PublicTeamDetailsModel> call, Response<PublicTeamDetailsModel> response) {
                if (response != null && response.body() != null) {
                    // Share tag.
                    listener.onSuccess(response.body(),"getTeamdetailsShare");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same type-to-body mapping as joinTeamInvite but posts to the plain
     * acceptTeamInvite endpoint, and the body is a Logout. It shares the tag
     * "acceptPlayerTeamInvit" with that method and with acceptTeamInvite2, so the listener sees the
     * same tag for two different body types.
     */
    public void acceptTeamInviteByType(String invitationToken,String type, int clubId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // the invite body depends on the invite type
        InviteLinkPOGO inviteLinkPOGO = type.equalsIgnoreCase("AssociationClub") ? new InviteLinkPOGO(type, clubId, false)
                : type.equalsIgnoreCase("ClubOfficial") ? new InviteLinkPOGO(type, clubId, false)
                : type.equalsIgnoreCase("AssociationOfficial") ? new InviteLinkPOGO(type, clubId, true)
                : type.equalsIgnoreCase("ClubPlayer") ? new InviteLinkPOGO(type) : new InviteLinkPOGO(type, clubId);
        // Example: type "ClubPlayer" builds a body holding only the type, so clubId is not part of
        // that request.
        Call<Logout> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).acceptTeamInvite(token,invitationToken,inviteLinkPOGO);
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Logout body under the tag that joinTeamInvite uses for a TeamPlayerJoinResp.
                    listener.onSuccess(response.body(), "acceptPlayerTeamInvit");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes competitionUuid, status, teamId and playerId through unchanged. The result is tagged
     * "approvalResponsePlayer", distinct from the "approvalResponse" tag of the officials
     * approvals.
     */
    public void respondToPlayerRequest(String competitionUuid, String status, int teamId, int playerId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // All four values go to approveActionsJoinPlayer unchanged, and status is passed as given,
        // with no check of its content.
        Call<Logout> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).approveActionsJoinPlayer(token, competitionUuid, status, teamId,playerId);
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Player approval tag.
                    listener.onSuccess(response.body(),"approvalResponsePlayer");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Approves an official or player request through approveActionsOfficials on V1. The path and
     * endpoint segments are chosen from action, and the body wraps only responseId. serId, offId
     * and cid are passed through as given; offId is a string while the other ids are ints. The
     * Logout result is tagged "approvalResponse", the same tag approveAction uses, so a listener
     * cannot tell the two apart by tag.
     */
    public void approveOfficialsAction(int serId, String offId, int cid, String action, int responseId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        Call<Logout> responseCall;
        String endPoint;
        String path;
        InviteLinkPOGO inviteLinkPOGO = new InviteLinkPOGO(responseId);
        // AssociationOfficial is tested first. It and every type other than ClubPlayer use the
        // lowercased officials collection as the endpoint. The path is "associations" for
        // AssociationOfficial and "clubs" for the rest. ClubPlayer targets "players" under
        // "associations"; it sends the responseId wrapper too, as a body can't be null. Example:
        // "ClubOfficial" gives clubs plus the officials collection, and "ClubPlayer" gives
        // associations plus players. action must be non-null.
        if (action.equalsIgnoreCase("AssociationOfficial")) {
            // officialsCollection is lowercased before use, whatever case the constant is declared
            // in.
            endPoint = AppConstants.officialsCollection.toLowerCase();
            path = "associations";
        } else if (!action.equalsIgnoreCase("ClubPlayer")) {
            endPoint = AppConstants.officialsCollection.toLowerCase();
            path = "clubs";
        }else {
            // Lowercasing the literal leaves "players" unchanged.
            endPoint = "players".toLowerCase();
            path = "associations";
        }

        // The path segment goes before the endpoint segment, followed by the three ids and the
        // body.
        responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).approveActionsOfficials(token,path, endPoint, serId, offId, cid,inviteLinkPOGO);

        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Shared with approveAction.
                    listener.onSuccess(response.body(),"approvalResponse");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes an official's role in a competition on V1. The TypeIdPogo body carries the official
     * id and the new type id, and competitionUuid is passed beside it. The Logout result is tagged
     * "UpdateRoleOfficialOfCompet".
     */
    public void updateOfficialRole(String competitionUuid, int officialId, int typeId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        Retrofit retrofit = ApiClientV1.getRetrofit();
        TypeIdPogo typeIdPogo = new TypeIdPogo();
        // officialId is sent twice, once as a call argument and again as the body id, so both must
        // name the same competition.
        typeIdPogo.setId(officialId);
        // typeId is stored as the body's type_id field, unchecked.
        typeIdPogo.setType_id(typeId);

        Call<Logout> responseCall = retrofit.create(ApiInterfaceRetrofit.class).UpdateRoleOfficialOfCompet(token, competitionUuid, officialId,typeIdPogo);
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // The tag matches the interface method's name.
                    listener.onSuccess(response.body(),"UpdateRoleOfficialOfCompet");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Club join approval. The club id, type and player id are passed as given, and the result is
     * tagged "acceptPlayerInvitToClub".
     */
    public void approveClubJoinPlayer(String type, int clubId, int playerId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // The call takes clubId, then type, then playerId, which differs from this method's own
        // parameter order.
        Call<Logout> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).approveActionsClubJoinPlayer(token,clubId,type,playerId);
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // A club-level tag, distinct from the team invite tag.
                    listener.onSuccess(response.body(),"acceptPlayerInvitToClub");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates a match highlight's settings on V1. matchId is sent both as a call argument and
     * inside HighlightsPOGO, together with the draw, inning, tag list and permission list strings.
     * Those list strings are sent as already-formatted text and are not split or checked here. The
     * reply is a single CompeteMediaResponse.DataObj tagged "storeMatchHighlights".
     */
    public void updateMatchHighlights2(String matchId, String draw, String inningSelected, String tagListUpdate, String permissionListUpdate) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        HighlightsPOGO pogo= new HighlightsPOGO(matchId, draw, inningSelected, tagListUpdate, permissionListUpdate);
        // The reply type is the nested DataObj, not the page wrapper CompeteMediaResponse that the
        // highlight fetches return.
        Call<CompeteMediaResponse.DataObj> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateMatchHighlights(token, matchId,pogo);
        responseCall.enqueue(new Callback<CompeteMediaResponse.DataObj>() {
            @Override
            public void onFailure(Call<CompeteMediaResponse.DataObj> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<CompeteMediaResponse.DataObj> call, Response<CompeteMediaResponse.DataObj> response) {
                if (response != null && response.body() != null) {
                    // A store tag distinct from the fetch tag "getMatchHighlights".
                    listener.onSuccess(response.body(),"storeMatchHighlights");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Records a highlights visit for a match and video. No body is expected back.
     */
    public void setMatchHighlightsVisitCount(String matchUuid, String videoId) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());

        Call<Void> responseCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).setMomentsVisitCount(token, matchUuid, videoId);
        responseCall.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Transport failures still reach onError, as in the other methods.
                if (t != null)
                    listener.onError(t.getMessage());
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any HTTP response, including 401 and other error codes, is reported as success
                // with the fixed string "response received". No logout happens here. The body
                // passed on is a String, not a model, so a listener on this tag must not cast it
                // to anything else.
                listener.onSuccess("response received","setMatchHighlightsVisitCount");
            }
        });
    }

    /**
     * Picks one of three approval endpoints by setType, compared ignoring case.
     * "CompetitionOfficial" and "MatchOfficial" send an InviteLinkPOGO wrapping cid as the body.
     * Any other setType calls approveActions with modelType, setId and offId and no body. Example:
     * "matchofficial" takes the MatchOfficial branch. setType must be non-null. All three paths
     * report a Logout under "approvalResponse".
     */
    public void approveAction(String modelType, String setId, int offId, String setType, int cid) {
        Call<Logout> responseCall;

        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        // One interface instance serves whichever branch is taken.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        InviteLinkPOGO inviteLinkPOGO = new InviteLinkPOGO(cid);
        if (setType.equalsIgnoreCase("CompetitionOfficial")) {
            responseCall = apiInterface.approveActionsCompetOfficials(token, modelType, setId, offId,inviteLinkPOGO);
        } else if (setType.equalsIgnoreCase("MatchOfficial")) {
            responseCall = apiInterface.approveActionsMatchOfficial(token, modelType, setId, offId,inviteLinkPOGO);
        } else {
            // The fallback for every other setType sends no body.
            responseCall = apiInterface.approveActions(token, modelType, setId, offId);
        }
        responseCall.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    listener.onError(t.getMessage());
            }
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Shared with approveOfficialsAction.
                    listener.onSuccess(response.body(),"approvalResponse");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Subscribes to a match's events via V2. matchUuid is sent both as a call argument and inside
     * the body next to the event list. The result is tagged "makeSubscription".
     */
    public void subscribe(String matchUuid, ArrayList<String> events) {
        String token = ("Bearer " + AppController.getInstance().getAccessToken());
        Retrofit retrofit = ApiClientV2.getRetrofit();
        ApiInterfaceRetrofit inter = retrofit.create(ApiInterfaceRetrofit.class);
        // matchUuid appears twice, once as the call argument and again inside SubsPostObj. The
        // events list is handed to SubsPostObj as given.
        Call<SubsResponsModel> call = inter.getSubscribed(token, matchUuid, new SubsPostObj(matchUuid, events));
        call.enqueue(new Callback<SubsResponsModel>() {
            @Override
            public void onFailure(Call<SubsResponsModel> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<SubsResponsModel> call, Response<SubsResponsModel> response) {
                if (response != null && response.body() != null) {
                    // fetchActiveSubs returns the same SubsResponsModel type under
                    // "getActiveSubs", so the two are told apart only by tag.
                    listener.onSuccess(response.body(), "makeSubscription");
                }else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    }else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a season from a competition id and a name, both wrapped in SeasonObj and posted
     * through getCreateSeasons on V1. The created SeasonsResponse is tagged
     * "apiTournamentSeasons", the tag the season list methods use with an ArrayList body. A
     * listener on that tag must check whether the body is a single object or a list.
     */
    public void createSeasons(String competitionId, String seasonName) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Both strings go into the body as given, with no trimming or empty check.
        SeasonObj seasonObj= new SeasonObj(competitionId, seasonName);
        Call<SeasonsResponse> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getCreateSeasons(token, seasonObj);
        responseCall.enqueue(new Callback<SeasonsResponse>() {
            @Override
            public void onFailure(Call<SeasonsResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<SeasonsResponse> call, Response<SeasonsResponse> response) {
                if (response != null && response.body() != null) {
                    // Single-object body under the shared season list tag.
                    listener.onSuccess(response.body(), "apiTournamentSeasons");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Award nominees of a competition for one award key. awardKey must be non-null because trim()
     * is called on it, and surrounding spaces are removed before sending. The tag is
     * "callAwardNomineeApi".
     */
    public void fetchAwardNominees(int awardId, String competitionUuid, String awardKey) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The competition uuid and trimmed key are the only request inputs besides the token.
        Call<ArrayList<CompetAwardsModel>> responseCall = retrofit.create(ApiInterfaceRetrofit.class).getAwardNominees(token, competitionUuid, awardKey.trim());
        responseCall.enqueue(new Callback<ArrayList<CompetAwardsModel>>() {
            @Override
            public void onFailure(Call<ArrayList<CompetAwardsModel>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
            @Override
            public void onResponse(Call<ArrayList<CompetAwardsModel>> call, Response<ArrayList<CompetAwardsModel>> response) {
                if (response != null && response.body() != null) {
                    // Returns the same list type as fetchTournamentAwards, told apart only by this
                    // tag.
                    listener.onSuccess(response.body(), "callAwardNomineeApi");
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorMessage = AppUtils.extractJsonMessage(response.errorBody().string());
                            listener.onError(errorMessage);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });

    }
}
