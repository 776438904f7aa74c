/*
 * Wraps the association-related REST endpoints so that a screen can start a request and get the
 * outcome back through one shared AssociationCallback. Each public method builds a bearer token
 * from the current access token, creates the Retrofit service interface, packs its arguments into
 * a request body where needed, and enqueues the call asynchronously. In the callback, a parsed
 * body goes to the listener with a fixed string tag, an HTTP unauthorized code triggers a logout,
 * and other error bodies are reduced to a message for onError. One instance and one listener are
 * shared, so setListener must come before any request whose reply the caller wants.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AddAssociationClub;
import com.drareren.crickslab.Models.AddOfficialCompetObj;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.AssociationsPOGO;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ClubsOfAssocPOGO;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.retrofit.ApiClientV2;
import app.callbacks.AssociationCallback;
import app.constants.AppConstants;
import app.utils.AppUtils;

/**
 * Holds no per-request state. Each call reads the token and builds its own Call, so several
 * requests can be in flight at once. Their replies all go to whichever listener is set when each
 * reply arrives.
 */
public class AssociationRepository {

    /**
     * Created lazily by getInstance and then kept for the life of the process, so the listener set
     * on it also persists between screens.
     */
    private static AssociationRepository instance;
    /**
     * Receives every success and error callback from this class. No callback checks it for null,
     * so it must be set before a response or failure comes back, or the callback throws a
     * NullPointerException. Setting a new listener redirects replies to calls that are still
     * pending as well.
     */
    public AssociationCallback listener;

    /**
     * Returns the same object on every call after the first. The first call creates it, and later
     * calls reuse it together with the listener already set on it.
     */
    public static AssociationRepository getInstance() {
        if (instance == null) {
            instance = new AssociationRepository();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener. Only the most recent one is called, because the field holds a
     * single reference.
     */
    public void setListener(AssociationCallback listener) {
        this.listener = listener;
    }

    /**
     * Sends a batch of club status changes for one association as a single request. With action
     * "accept", "reject" or "deleted" (compared ignoring case), every id in idArray gets that same
     * action. Any other value takes each club's id and its own action from
     * clubListResponseArrayList instead. For example, "ACCEPT" with ids ["12","7"] sends
     * {12,"ACCEPT"} and {7,"ACCEPT"}. A null action throws NullPointerException before anything is
     * sent.
     */
    public void updateClubsAssociationStatus(int associationID, ArrayList<String> idArray, String action, ArrayList<ClubListResponse> clubListResponseArrayList) {
        // The token is read on every call, so a refreshed access token is used by the next request
        // without any other change here.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // Starts empty. If no branch adds anything (an empty idArray, or a null club list in the
        // fallback branch), an empty list is still posted.
        List<AddOfficialCompetObj> withdrawCompete = new ArrayList<>();

        // The three id-based branches build identical objects and differ only in the action string
        // they copy. The action is sent in the casing the caller passed, not normalised.
        if (action.equalsIgnoreCase("accept")) {
            for (int i = 0; i < idArray.size(); i++){
                AddOfficialCompetObj compete = new AddOfficialCompetObj();
                // Integer.parseInt throws NumberFormatException on a non-numeric id. That happens
                // synchronously in the caller's thread, before the request is built, so no
                // callback fires.
                compete.setId(Integer.parseInt(idArray.get(i)));
                compete.setAction(action);
                withdrawCompete.add(compete);
            }
        } else if (action.equalsIgnoreCase("reject")) {
            for (int i = 0; i < idArray.size(); i++){
                AddOfficialCompetObj compete = new AddOfficialCompetObj();
                compete.setId(Integer.parseInt(idArray.get(i)));
                compete.setAction(action);
                withdrawCompete.add(compete);
            }
        } else if (action.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < idArray.size(); i++){
                AddOfficialCompetObj compete = new AddOfficialCompetObj();
                compete.setId(Integer.parseInt(idArray.get(i)));
                compete.setAction(action);
                withdrawCompete.add(compete);
            }
        }else {
            // In this branch idArray is ignored. A null list is tolerated and produces an empty
            // batch.
            if (clubListResponseArrayList != null) {
                for (int i = 0; i < clubListResponseArrayList.size(); i++) {
                    AddOfficialCompetObj compete = new AddOfficialCompetObj();
                    compete.setId(clubListResponseArrayList.get(i).getId());
                    // Each club supplies its own action, so one request can mix different actions
                    // for different clubs.
                    compete.setAction(clubListResponseArrayList.get(i).getAction());
                    withdrawCompete.add(compete);
                }
            }
        }
        AddAssociationClub addRemoveCompete = new AddAssociationClub(withdrawCompete);
        // The reply is parsed as a Logout object and passed to onLogout rather than onResult, so
        // the listener must handle this tag in that method.
        Call<Logout> call = retrofit.create(ApiInterfaceRetrofit.class).addAssociationClub(token, associationID, addRemoveCompete);
        call.enqueue(
                new Callback<Logout>() {
                    @Override
                    public void onResponse(Call<Logout> call, Response<Logout> response) {
                        // Success is judged only by a non-null parsed body. If both the body and
                        // the error body are null, neither listener method is called, and the
                        // caller gets no signal.
                        if (response != null && response.body() != null) {
                            listener.onLogout("AddDelClubssToAssociation", response.body());
                        } else if (response != null && response.errorBody() != null) {
                            // An unauthorized code does not reach the listener at all. The
                            // app-wide logout runs instead, so a screen waiting on this request
                            // gets no error callback.
                            if (response.code() == AppConstants.httpUnauthorized) {
                                AppController.getInstance().logoutToHome();
                            } else {
                                try {
                                    // The error body can be read only once, and reading it can
                                    // throw IOException. If it does, the listener still gets the
                                    // generic message, so the error path always reports something.
                                    String errorBody = response.errorBody().string();
                                    errorBody = AppUtils.extractJsonMessage(errorBody);
                                    listener.onError(errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    listener.onError(AppConstants.genericErrorMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Logout> call, Throwable t) {
                        // Network or conversion failures report the throwable's message. That
                        // message may be null, and it is passed on unchanged.
                        if (t != null) {
                            listener.onError(t.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends one approval decision for a team's join request, identified by team, club and
     * association. The action string is forwarded as given. Success is reported through onLogout
     * with the tag "assocClubTeamApproval", and error handling follows the same pattern as the
     * other requests.
     */
    public void approveJoinTeam(String teamId, String clubId, String action, int associationId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<Logout> call = retrofit.create(ApiInterfaceRetrofit.class).approveActionsJoinTeam(token, teamId, clubId, action, associationId);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onLogout("assocClubTeamApproval", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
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
     * Fetches one page of an association's clubs, filtered by the pogo body and the search query.
     * The parsed list goes to onResult with the tag "getAssocClubList", so the listener must cast
     * the Object back to ClubListParentResponse.
     */
    public void getClubsOfAssociation(int page, int associationId, ClubsOfAssocPOGO pogo, String query) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The literal "all" is always sent in this position. Callers cannot change it through this
        // method's parameters.
        Call<ClubListParentResponse> call = retrofit.create(ApiInterfaceRetrofit.class).getClubsOfAssoc(token, associationId, pogo, "all", query, page);
        call.enqueue(new Callback<ClubListParentResponse>() {
            @Override
            public void onResponse(Call<ClubListParentResponse> call, Response<ClubListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("getAssocClubList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListParentResponse> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one association's details. Unlike the list requests, the result goes through the
     * dedicated onAssociationLoaded callback, so the listener needs no cast.
     */
    public void getAssociationDetails(int associationId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<AssociationEntityRes> call = retrofit.create(ApiInterfaceRetrofit.class).getAssociationDetails(token, associationId);
        call.enqueue(new Callback<AssociationEntityRes>() {
            @Override
            public void onResponse(Call<AssociationEntityRes> call, Response<AssociationEntityRes> response) {
                if (response != null && response.body() != null) {
                    listener.onAssociationLoaded("getAssocDetails", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssociationEntityRes> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the officials of one association matching the query. The result goes to onResult
     * with the tag "getAssocOfficialsList".
     */
    public void getAssociationOfficials(int associationId, String query) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The service method takes query before associationId, the reverse of this method's
        // parameter order. Callers pass them in this method's order, and the swap happens here.
        Call<OfficilasResponse> call = retrofit.create(ApiInterfaceRetrofit.class).getAssocOfficials(token, query, associationId);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("getAssocOfficialsList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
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
     * Loads the association's preferences. The endpoint returns a JSON array, so the body handed
     * to onResult under the tag "getAssocPrefs" is an ArrayList of PreferencesResponseParentRes,
     * not a single object.
     */
    public void getAssociationPreferences(int associationId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<ArrayList<PreferencesResponseParentRes>> call = retrofit.create(ApiInterfaceRetrofit.class).getAssocPrefs(token, associationId);
        call.enqueue(new Callback<ArrayList<PreferencesResponseParentRes>>() {
            @Override
            public void onResponse(Call<ArrayList<PreferencesResponseParentRes>> call, Response<ArrayList<PreferencesResponseParentRes>> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("getAssocPrefs", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PreferencesResponseParentRes>> call, Throwable t) {
                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches one page of an association's teams, filtered by filterTeamObject, and returns the
     * TeamListResponse through onResult.
     */
    public void getAssociationTeams2(int associationId, int page, FilterTeamObject filterTeamObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<TeamListResponse> call = retrofit.create(ApiInterfaceRetrofit.class).getAssociationTeams(token, associationId, page, filterTeamObject);
        call.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    // This tag is also used by getAssociations and getPublicAssociations, but
                    // those deliver through onAssociationsLoaded. The listener tells the replies
                    // apart by which callback method fires, not by the tag alone.
                    listener.onResult("getMyAssociationsList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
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
     * Builds one competition-list request. The upDownBool flag selects both the source label and
     * the API client. The filter strings, search text, page and endParam travel inside a
     * CompeteObjectNew body, while startParam is passed as a separate argument. Either way, the
     * result goes to onResult with the tag "getCompeteList".
     */
    public void getCompetitions(int startParam, String futureUpDown, String matchesType, String pastResultsUpDown, String venueUpDown,
                                String competitionType, String searchIntSTR, boolean upDownBool, int page, int endParam) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Starts as null but is always assigned, because the if/else below covers both values of
        // upDownBool before enqueue is reached.
        Call<CompetitionParent> call = null;

        if (!upDownBool) {

            // When upDownBool is false, the body is labelled "PLATFORM" and sent through the
            // version 1 client to the public list endpoint. The last constructor argument is
            // always null on both paths.
            CompeteObjectNew comObj = new CompeteObjectNew("PLATFORM", matchesType,
                    futureUpDown, pastResultsUpDown, venueUpDown, competitionType, searchIntSTR, page, endParam, null);
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCompeteListPublic(token, startParam, comObj);

        } else {
            // When upDownBool is true, the body is labelled "FROM_ACCOUNT" and sent through
            // ApiClientV2 to a different endpoint. A change to one path does not affect the other.
            CompeteObjectNew comObj = new CompeteObjectNew("FROM_ACCOUNT", matchesType,
                    futureUpDown, pastResultsUpDown, venueUpDown, competitionType, searchIntSTR, page, endParam, null);
            call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getAdminCompeteListPublic(token, startParam, comObj);

        }
        call.enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {

                if (response != null && response.body() != null) {
                    listener.onResult("getCompeteList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {

                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });

    }

    /**
     * Fetches one page of the associations selected by the associationsPOGO filter, using
     * getMyAssociations. The list goes through onAssociationsLoaded with the tag
     * "getMyAssociationsList".
     */
    public void getAssociations(int page, AssociationsPOGO associationsPOGO) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<AssociationsListParentResponse> call = retrofit.create(ApiInterfaceRetrofit.class).getMyAssociations(token, associationsPOGO, page);
        call.enqueue(new Callback<AssociationsListParentResponse>() {
            @Override
            public void onResponse(Call<AssociationsListParentResponse> call, Response<AssociationsListParentResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onAssociationsLoaded("getMyAssociationsList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssociationsListParentResponse> call, Throwable t) {

                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Loads one page of all public associations, using the same request shape and callback as
     * getAssociations.
     */
    public void getPublicAssociations(final int page, AssociationsPOGO associationsPOGO) {
        // The page parameter is declared final but is only passed straight into the call, so
        // removing final would change nothing here.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<AssociationsListParentResponse> call = retrofit.create(ApiInterfaceRetrofit.class).getPublicAssociations(token, associationsPOGO, page);
        call.enqueue(new Callback<AssociationsListParentResponse>() {
            @Override
            public void onResponse(Call<AssociationsListParentResponse> call, Response<AssociationsListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // This reuses getAssociations' tag and callback, so the listener cannot tell
                    // whether a given list came from the public endpoint or the filtered one.
                    listener.onAssociationsLoaded("getMyAssociationsList", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
                        } catch (IOException e) {
                            e.printStackTrace();
                            listener.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AssociationsListParentResponse> call, Throwable t) {

                if (t != null) {
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks to join the association as a club manager. The reply is parsed as OfficilasResponse and
     * sent to onResult with the tag "joinAsClubManager", so the listener must cast it to that
     * type.
     */
    public void joinAsClubManager2(int associationId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        Call<OfficilasResponse> call = retrofit.create(ApiInterfaceRetrofit.class).joinAsClubManager(token, associationId);
        call.enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {
                if (response != null && response.body() != null) {
                    listener.onResult("joinAsClubManager", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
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
     * Saves the full preference list for one association. The list is wrapped in a
     * PreferencesResponseParentRes and posted, and an accepted reply is reported through onLogout
     * with the tag "updateAssocPrefs".
     */
    public void updateAssociationPreferences(int associationId, ArrayList<PreferencesResponse> preferencesResponseArrayList) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // The same wrapper type that getAssociationPreferences receives is used here as the
        // request body, so a read-modify-write cycle can pass the loaded preferences back in this
        // shape.
        PreferencesResponseParentRes preferencesResponseParentRes = new PreferencesResponseParentRes(preferencesResponseArrayList);
        Call<Logout> call = retrofit.create(ApiInterfaceRetrofit.class).updateAssocPref(token, associationId, preferencesResponseParentRes);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    listener.onLogout("updateAssocPrefs", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            errorBody = AppUtils.extractJsonMessage(errorBody);
                            listener.onError(errorBody);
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
}
