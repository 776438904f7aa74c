/*
 * Wraps each team-related backend request in an asynchronous Retrofit call and reports the outcome
 * to one shared TeamCallback. Every request method builds a bearer header from the access token
 * held by AppController, creates the API interface from the V1 or V2 Retrofit client, and enqueues
 * the call. Each response then takes the same three-way branch: a parsed body goes to a success
 * method on the presenter, a 401 error body calls logoutToHome, and any other error body is
 * reduced to a message by AppUtils.extractJsonMessage and passed to onError. The single instance
 * and its presenter field are shared by all callers, so setPresenter must run before a response
 * arrives, and whichever presenter is set at that moment receives the result. The club,
 * competition and round methods first turn removed id strings or added TeamModels into
 * AddOfficialCompetObj entries.
 */
package app.network;

import androidx.annotation.NonNull;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AddClubTeams;
import com.drareren.crickslab.Models.AddCompetMatches;
import com.drareren.crickslab.Models.AddOfficialCompetObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.drareren.crickslab.Utils.RetrofitObjects.addPlayerInTeam;
import com.drareren.crickslab.Utils.RetrofitObjects.addSquadInTeam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import app.callbacks.TeamCallback;

import app.constants.AppConstants;

import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Used as one process-wide object obtained through getInstance; it holds no request state of its
 * own beyond the presenter, so concurrent requests only share that receiver.
 */
public class TeamRepository {

    /**
     * Read by every callback when the response arrives, not when the request is made, so replacing
     * it while calls are in flight sends their results to the new receiver.
     */
    public TeamCallback presenter;
    /**
     * Created lazily by getInstance and never cleared, so it lives as long as the class stays
     * loaded.
     */
    private static TeamRepository instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call,
     * together with whatever presenter the last setPresenter stored.
     */
    public static TeamRepository getInstance() {
        if (instance == null) {
            instance = new TeamRepository();
        }
        return instance;
    }

    /**
     * Replaces the receiver for all later results, including those of requests already enqueued,
     * because the callbacks read the field at delivery time.
     */
    public void setPresenter(TeamCallback teamCallback) {
        this.presenter = teamCallback;
    }


    /**
     * Loads the team list for the given page and hands the HTTP status code and the body to
     * onTeamsLoaded.
     */
    public void getPlayerTeamList2(int page) {
        // The header value is the literal "Bearer " followed by the current access token, read
        // fresh on each call so a refreshed token is picked up without rebuilding anything.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        // A new API proxy is created from the shared V1 Retrofit client on every request; nothing
        // is cached in this class.
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        Call<TeamListResponse> call = apiInterface.getPlayerTeamList(token, page);
        // enqueue returns at once and the outcome arrives later through one of the two callback
        // methods, so this method itself reports nothing to the caller.
        call.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(@NonNull Call<TeamListResponse> call, @NonNull Response<TeamListResponse> response) {
                // Retrofit only fills body() for a successful status with a parsed payload; a
                // successful response with no body (such as 204) has neither body nor errorBody,
                // so it matches neither branch and the presenter is not called.
                if (response != null && response.body() != null) {
                    // The status code is forwarded with the list, so the presenter can tell 200
                    // from other success codes.
                    presenter.onTeamsLoaded(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    // A 401 ends the session through AppController instead of reporting an error;
                    // the presenter receives no callback in this case.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // errorBody().string() consumes the error stream and can throw
                            // IOException, which is why the read sits inside the try and falls
                            // back to the generic message.
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            // Runs when no HTTP response was obtained, such as a network error or a conversion
            // exception; the throwable's message, which may itself be null, is passed on as the
            // error text.
            @Override
            public void onFailure(@NonNull Call<TeamListResponse> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Chooses the client and endpoint from the filter's search type, then handles the result
     * exactly like getPlayerTeamList2, passing the status code and list to onTeamsLoaded.
     */
    public void getFilteredTeamList(int page, FilterTeamObject filterTeamObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<TeamListResponse> call;
        // The comparison ignores case, so "from_account" also selects the V2 admin list;
        // getSearch_type() must not return null because equalsIgnoreCase is called on it. Any
        // other value uses the V1 getTeamList endpoint with the same page and filter body.
        if (filterTeamObject.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            Retrofit retrofitV2 = ApiClientV2.getRetrofit();
            ApiInterfaceRetrofit apiInterfaceV2 = retrofitV2.create(ApiInterfaceRetrofit.class);
            call = apiInterfaceV2.getAdminTeamList(token, page, filterTeamObject);
        } else {
            Retrofit retrofit = ApiClientV1.getRetrofit();
            ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
            call = apiInterface.getTeamList(token, page, filterTeamObject);
        }

        // Both endpoint choices share this one callback because both return TeamListResponse.
        call.enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(@NonNull Call<TeamListResponse> call, @NonNull Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {
                    presenter.onTeamsLoaded(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    // As in every method here, a 401 logs out instead of reaching onError.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamListResponse> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Fetches one team by id and delivers it to onTeamLoaded, the same callback used by team
     * creation, update and player addition, so the presenter cannot tell from the call alone which
     * request produced the model.
     */
    public void getTeamDetails2(int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        Call<TeamModel> call = apiInterface.getTeamDetails(token, teamId);
        call.enqueue(new Callback<TeamModel>() {
            @Override
            public void onResponse(@NonNull Call<TeamModel> call, @NonNull Response<TeamModel> response) {
                // Only a parsed body reaches the presenter; a success with an empty body produces
                // no callback.
                if (response != null && response.body() != null) {
                    TeamModel teamModel = (response.body());
                    presenter.onTeamLoaded(teamModel);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Loads the list of team types from the V1 client and passes it unchanged to
     * onTeamTypesLoaded.
     */
    public void getTeamTypes() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        Call<ArrayList<TeamTypes>> call = apiInterface.getTeamsTypes(token);
        call.enqueue(new Callback<ArrayList<TeamTypes>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<TeamTypes>> call, @NonNull Response<ArrayList<TeamTypes>> response) {
                if (response != null && response.body() != null) {
                    ArrayList<TeamTypes> teamTypes = (response.body());
                    presenter.onTeamTypesLoaded(teamTypes);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            // This failure handler passes t.getMessage() directly, without the null check the
            // other methods make before reading the throwable.
            @Override
            public void onFailure(@NonNull Call<ArrayList<TeamTypes>> call, Throwable t) {
                presenter.onError(t.getMessage());
            }

        });
    }


    /**
     * Loads the country list from the V1 client and forwards it to onCountriesLoaded.
     */
    public void getCountries() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        Call<ArrayList<Countries>> call = apiInterface.getCountires(token);
        call.enqueue(new Callback<ArrayList<Countries>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Countries>> call, @NonNull Response<ArrayList<Countries>> response) {
                if (response != null && response.body() != null) {
                    // Unlike onTeamsLoaded, this passes response.message(), the HTTP reason
                    // phrase, rather than the numeric status code.
                    presenter.onCountriesLoaded(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Countries>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Packs the arguments into one CreateTeamObject body and posts it; the created team comes back
     * through onTeamLoaded.
     */
    public void createTeam2(int matchTypeId, int teamTypeId, int groundId, int competitonId, String teamName, MediaResponseModel mediaPost, String officialName, String aliasName, LocationPOJO location, String tag) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        // The constructor takes teamName and officialName first and then the ids, an order that
        // differs from this method's parameter list, so arguments must be mapped by name when
        // either signature changes.
        CreateTeamObject createTeamObject = new CreateTeamObject(teamName, officialName, matchTypeId, teamTypeId, groundId, competitonId, mediaPost, aliasName, location, tag);
        // The token goes first and the body second; no team id is sent because the server assigns
        // it.
        Call<TeamModel> call = apiInterface.createTeam(token, createTeamObject);
        call.enqueue(new Callback<TeamModel>() {
            @Override
            public void onResponse(@NonNull Call<TeamModel> call, @NonNull Response<TeamModel> response) {
                if (response != null && response.body() != null) {
                    TeamModel teamModel = (response.body());
                    presenter.onTeamLoaded(teamModel);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Builds the same CreateTeamObject body as createTeam2 and sends it with teamId as a separate
     * argument, so the id itself is not part of the body.
     */
    public void updateTeam2(int teamId, int matchTypeId, int teamTypeId, int groundId, int competitonId, String teamName, MediaResponseModel mediaPost, String officialName, String aliasName, LocationPOJO location, String tag) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        CreateTeamObject createTeamObject = new CreateTeamObject(teamName, officialName, matchTypeId, teamTypeId, groundId, competitonId, mediaPost, aliasName, location, tag);
        // The updated team returned by the server is delivered through onTeamLoaded, the same
        // callback as creation and detail loading.
        Call<TeamModel> call = apiInterface.updateTeam(token, teamId, createTeamObject);
        call.enqueue(new Callback<TeamModel>() {
            @Override
            public void onResponse(@NonNull Call<TeamModel> call, @NonNull Response<TeamModel> response) {
                if (response != null && response.body() != null) {
                    TeamModel teamModel = (response.body());
                    presenter.onTeamLoaded(teamModel);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Wraps the player id list in an addPlayerInTeam body and returns the updated team through
     * onTeamLoaded.
     */
    public void addPlayersToTeam(int teamId, ArrayList<PlayerIdModel> playerModel) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        addPlayerInTeam addPlayerInTeam = new addPlayerInTeam(playerModel);
        // Here the argument order is team id, body and then token, unlike the token-first calls
        // above; it must follow the parameter order declared in ApiInterfaceRetrofit.
        Call<TeamModel> call = apiInterface.addPlayersInTeams(teamId, addPlayerInTeam, token);
        call.enqueue(new Callback<TeamModel>() {
            @Override
            public void onResponse(@NonNull Call<TeamModel> call, @NonNull Response<TeamModel> response) {
                if (response != null && response.body() != null) {
                    TeamModel teamModel = (response.body());
                    presenter.onTeamLoaded(teamModel);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TeamModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Removes one player account from a team; success is reported only as a notice text, not as an
     * updated team.
     */
    public void deletePlayersFromTeam(int teamId, int player_account_id) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        // The response is typed as raw ResponseBody, so no model is parsed from it.
        Call<ResponseBody> call = apiInterface.deletePlayersFromTeams(teamId, player_account_id, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // The notice is the HTTP reason phrase from response.message(); the body's
                    // content is never read.
                    String message = (response.message());
                    presenter.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Sends the squad for one side of a match. teamId travels inside the body, together with
     * the player list.
     */
    public void addSquadToMatch(int match_id, int teamId, ArrayList<SquadModel> arrayList) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        // The team id goes into the body object while the match id is passed separately to the
        // endpoint.
        addSquadInTeam addSquadInTeam = new addSquadInTeam(teamId, arrayList);
        Call<ResponseBody> call = apiInterface.addsquadFormatch(match_id, addSquadInTeam, token);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response != null && response.body() != null) {
                    // As with player deletion, success reports only the reason phrase through
                    // onNotice.
                    String message = (response.message());
                    presenter.onNotice(message);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Builds a list of add or delete entries for a club's teams, wraps it in AddClubTeams and
     * reports the server's reply through onResult under a fixed tag.
     */
    public void addTeamsToClub(String clubUuid, ArrayList<String> removed, String type, ArrayList<TeamModel> added) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        // Only one branch below fills the list, so a single request carries either deletions or
        // additions, never both.
        List<AddOfficialCompetObj> list = new ArrayList<>();
        // For a type matching "deleted" in any case, each string in removed is parsed as an int id
        // and tagged with type as passed in. For example, type "Deleted" with removed ["12", "40"]
        // yields entries {12, "Deleted"} and {40, "Deleted"}. A non-numeric string throws
        // NumberFormatException before any request is sent, and removed must not be null here.
        if (type.equalsIgnoreCase(("deleted"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(type);
                list.add(addOfficialCompetObj);
            }
        } else {
            // For any other type, the id and action come from each TeamModel, so the type string
            // itself is never sent. The added list must not be null on this path, while removed is
            // ignored.
            for (int i = 0; i < added.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(added.get(i).getId());
                addOfficialCompetObj.setAction(added.get(i).getAction());
                list.add(addOfficialCompetObj);
            }
        }

        // An empty list is still sent when removed or added has no items.
        AddClubTeams addClubTeams = new AddClubTeams(list);
        Call<Logout> call = apiInterface.AddTeamsToClub(token, clubUuid, addClubTeams);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                if (response != null && response.body() != null) {
                    Logout logout = (response.body());
                    // The presenter tells this reply apart from the other onResult replies only by
                    // this tag string.
                    presenter.onResult("AddDelTeamsToClubTeamModel", logout);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }


    /**
     * Same list-building rules as addTeamsToClub, sent against both an association uuid and a
     * club uuid.
     */
    public void addDelTeamsToAssocClub(String assocUuid, String clubUuid, ArrayList<String> removed, String type, ArrayList<TeamModel> added) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> list = new ArrayList<>();
        // Deletions need a non-null removed list whose strings parse as ints; the action text is
        // the type as given.
        if (type.equalsIgnoreCase(("deleted"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(type);
                list.add(addOfficialCompetObj);
            }
        } else {
            // Unlike addMatchesToCompet, there is no null check here, so added must not be null
            // when type is anything other than "deleted".
            for (int i = 0; i < added.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(added.get(i).getId());
                addOfficialCompetObj.setAction(added.get(i).getAction());
                list.add(addOfficialCompetObj);
            }
        }

        AddClubTeams addClubTeams = new AddClubTeams(list);
        // The association uuid precedes the club uuid in this call, and both must line up with the
        // endpoint's parameters in that order.
        Call<Logout> call = apiInterface.AddDelTeamsToAssocClub(token, assocUuid, clubUuid, addClubTeams);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                if (response != null && response.body() != null) {
                    Logout logout = (response.body());
                    // This tag differs from the one addTeamsToClub uses, so the presenter can tell
                    // the two replies apart.
                    presenter.onResult("AddDelTeamsToAssocClub", logout);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Adds entries to a competition or removes them, through the V2 client. drawId and
     * competitionId are sent alongside the list.
     */
    public void addMatchesToCompet(String competitionUuid, int competitionId, ArrayList<String> removed, String type, ArrayList<TeamModel> added, int drawId, int clubId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // This method uses the V2 client, unlike the club methods above, which use V1.
        Retrofit retrofit = ApiClientV2.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> list = new ArrayList<>();
        if (type.equalsIgnoreCase(("deleted"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(type);
                list.add(addOfficialCompetObj);
            }
        } else {
            // A null added list is tolerated here and yields an empty list in the request instead
            // of an exception.
            if (added != null) {
                for (int i = 0; i < added.size(); i++) {
                    AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                    addOfficialCompetObj.setId(added.get(i).getId());
                    addOfficialCompetObj.setAction(added.get(i).getAction());
                    list.add(addOfficialCompetObj);
                }
            }
        }

        // The three-argument constructor takes no old draw id, unlike the one used in
        // addMatchesToCompetByAction.
        AddCompetMatches addClubTeams = new AddCompetMatches(competitionId, list, drawId);
        // The club id is set only for a positive value, so 0 or a negative clubId leaves it at
        // whatever AddCompetMatches holds by default.
        if (clubId > 0) {
            addClubTeams.setClub_id(clubId);
        }
        Call<Logout> call = apiInterface.AddMatchesToCompet(token, competitionUuid, addClubTeams);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                if (response != null && response.body() != null) {
                    Logout logout = (response.body());
                    // The same tag is also sent by addTeamsToRound and addMatchesToCompetByAction,
                    // so the presenter cannot tell those three replies apart by tag.
                    presenter.onResult("AddDelTeamsToCompet", logout);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Uses the caller's map both for the endpoint's path values and as the request body, after
     * adding the built team list to it.
     */
    public void addTeamsToRound(HashMap<String, Object> map, ArrayList<String> removed, String action_type, ArrayList<TeamModel> added) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> list = new ArrayList<>();
        // Same list-building rules as the club methods: "deleted" in any case parses removed
        // strings into ids, and any other action takes ids and actions from added, which may be
        // null here.
        if (action_type.equalsIgnoreCase(("deleted"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(action_type);
                list.add(addOfficialCompetObj);
            }
        } else {
            if (added != null) {
                for (int i = 0; i < added.size(); i++) {
                    AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                    addOfficialCompetObj.setId(added.get(i).getId());
                    addOfficialCompetObj.setAction(added.get(i).getAction());
                    list.add(addOfficialCompetObj);
                }
            }
        }

        // This writes into the caller's map, replacing any existing "teams" entry, so the caller
        // sees the list afterwards.
        map.put("teams", list);

        // The map must hold non-null "competUId", "drawId" and "roundId" entries, since toString()
        // is called on each; for example drawId 3 and roundId 7 become the path strings "3" and
        // "7". Those keys remain in the map and are sent in the body along with "teams".
        Call<Logout> call = apiInterface.AddTeamsToRound(token, map.get("competUId").toString(), map.get("drawId").toString(), map.get("roundId").toString(), map);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                if (response != null && response.body() != null) {
                    Logout logout = (response.body());
                    // Shares its tag with the competition methods, so the presenter gets no signal
                    // of which of them replied.
                    presenter.onResult("AddDelTeamsToCompet", logout);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }

    /**
     * Like addMatchesToCompet, but it also accepts an "updated" action. The old draw id is always
     * sent.
     */
    public void addMatchesToCompetByAction(String competitionUuid, int competitionId, ArrayList<String> removed, String action_type, ArrayList<TeamModel> added, int drawId, int oldDrawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV2.getRetrofit();
        ApiInterfaceRetrofit apiInterface = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> list = new ArrayList<>();
        // For "deleted" in any case, each removed string becomes an int id with action_type as its
        // action; a non-numeric string throws before the request is built.
        if (action_type.equalsIgnoreCase(("deleted"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(action_type);
                list.add(addOfficialCompetObj);
            }
        } else if (action_type.equalsIgnoreCase(("updated"))) {
            for (int i = 0; i < removed.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(removed.get(i)));
                addOfficialCompetObj.setAction(action_type);
                list.add(addOfficialCompetObj);
            }
        } else {
            // Any other action takes ids and per-model actions from added, and a null added list
            // yields an empty list.
            if (added != null) {
                for (int i = 0; i < added.size(); i++) {
                    AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                    addOfficialCompetObj.setId(added.get(i).getId());
                    addOfficialCompetObj.setAction(added.get(i).getAction());
                    list.add(addOfficialCompetObj);
                }
            }
        }

        // Unlike addMatchesToCompet, this overload always passes oldDrawId to the constructor,
        // including 0.
        AddCompetMatches addClubTeams = new AddCompetMatches(competitionId, list, drawId, oldDrawId);
        // Posts to the same AddMatchesToCompet endpoint as addMatchesToCompet, but no club id is
        // ever set on this body.
        Call<Logout> call = apiInterface.AddMatchesToCompet(token, competitionUuid, addClubTeams);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(@NonNull Call<Logout> call, @NonNull Response<Logout> response) {
                if (response != null && response.body() != null) {
                    Logout logout = (response.body());
                    // The reply reaches the presenter under the tag shared with addMatchesToCompet
                    // and addTeamsToRound.
                    presenter.onResult("AddDelTeamsToCompet", logout);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            // As elsewhere, a failure with no HTTP response is reported through onError with the
            // throwable's message, and a null throwable produces no callback.
            @Override
            public void onFailure(@NonNull Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }

        });
    }
}
