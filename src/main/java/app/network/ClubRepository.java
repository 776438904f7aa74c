/*
 * Sends club, season, team, official, player, competition and dynamic-form requests to the server
 * and passes each reply to one shared ClubListCallback. Each public method reads the current
 * access token into a Bearer header, builds a service from ApiClientV1 (or ApiClientV2 for two
 * account-scoped club lists), enqueues the call and returns at once, so results arrive later
 * through the callback. A reply with a body goes to onResult under a string key, or to
 * onClubsLoaded, onClubListLoaded or onCountLoaded. An unauthorized code ends the session through
 * logoutToHome, and other error bodies are reduced to a message for onError. The callback must be
 * set before a reply arrives, since the handlers call it without a null check.
 */
package app.network;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Admin.Models.ClubOverviewRes;
import com.drareren.crickslab.Admin.Models.DynamicFieldFormObjParentObj;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AddClubOfficial;
import com.drareren.crickslab.Models.AddClubPlayers;
import com.drareren.crickslab.Models.AddOfficialCompetObj;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.CreateClubObjectNew;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.FixtureListingModel;
import com.drareren.crickslab.Models.LeaderBoardModel;
import com.drareren.crickslab.Models.LeaderRequestModel;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.SeasonObj;
import com.drareren.crickslab.Models.SeasonsResponseParent;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateClubObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObject;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterClubObjectPublic;
import com.drareren.crickslab.Utils.RetrofitObjects.FilterTeamObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.ClubListCallback;
import app.constants.AppConstants;
import app.utils.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Used through getInstance, so every screen shares one object and one callback field. Because of
 * that, the screen that set the callback last receives the replies to all requests, including
 * requests another screen started earlier.
 */
public class ClubRepository {
    /**
     * Receives every reply and is replaced by setCallback. The anonymous handlers read this field
     * when the reply arrives, not when the request is sent. Changing it while a request is in
     * flight therefore sends that reply to the new listener.
     */
    public ClubListCallback callback;
    /**
     * Held statically and created lazily by getInstance, so it stays null until the first call.
     */
    private static ClubRepository instance = null;

    /**
     * Creates the repository on the first call and returns that same object on every later call,
     * so all callers share the callback field.
     */
    public static ClubRepository getInstance() {
        if (instance == null) {
            instance = new ClubRepository();
        }
        return instance;
    }

    /**
     * Sets the listener for all later replies. A reply goes to whichever listener is set at the
     * moment it arrives, not the one set when its request was made.
     */
    public void setCallback(ClubListCallback listener) {
        callback = listener;
    }


    /**
     * Posts the filled form values in model for the competition competId. The map goes to the
     * service as given, so its keys and values must already be in the shape the server expects.
     * Success is reported under the literal key "formTypeSlug", while getDynamicForm2 uses the
     * slug value itself as its key. A listener waiting for this submit has to match that literal
     * text.
     */
    public void submitDynamicForm2(int competId, HashMap<String, Object> model) {
        // The token is read again on every call, so a refreshed token is picked up by the next
        // request without resetting the repository.
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.submitDynamicForm(authorization, competId, model).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                // A non-null body counts as success. If a reply has neither a body nor an error
                // body, neither branch runs and no callback method is called for it.
                if (response != null && response.body() != null) {
                    callback.onResult("formTypeSlug", response.body());
                } else if (response != null && response.errorBody() != null) {
                    // An unauthorized reply ends the session through logoutToHome and skips
                    // onError, so the listener gets no message for that case.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            // The error body is a one-shot stream, so it is read into a string
                            // exactly once and then handed to extractJsonMessage, which turns it
                            // into the text given to onError.
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                // Network and conversion failures arrive here. The throwable's message is passed
                // on as it is and may be null, so listeners should accept a null string.
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the full club profile and an empty media id list, with isUpgradable as a separate
     * argument beside the body. On success only the HTTP status code reaches onCountLoaded and the
     * returned ServerRepsonseModel is dropped. A caller that needs the saved club would have to
     * fetch it again, for example with getClubDetail2.
     */
    public void upgradeClub2(String name, LocationPOJO locationPOJO, int profile, int logo, int coverImg, int profileBg, String slug, String shortName, String established, String established_year, String address, String address_next, String state, int primaryColor, int secondaryColor, int tertiaryColor, int sponser, MediaResponseModel media, boolean isUpgradable) {
        // Starts empty and nothing in this method adds to it, so the body carries zero media ids
        // beside the media model.
        ArrayList<TypeIdPogo> mediaList = new ArrayList<>();
        CreateClubObject createClubObject = new CreateClubObject(name, locationPOJO, profile, logo, coverImg, profileBg, slug, shortName, established, established_year, address, address_next, state, primaryColor, secondaryColor, tertiaryColor, sponser, media, mediaList);
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        service.upgradeClub(authorization, isUpgradable, createClubObject).enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {

                if (response != null && response.body() != null) {
                    // Retrofit fills body only for 2xx replies, so the value passed here lies
                    // between 200 and 299.
                    callback.onCountLoaded(response.code());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Builds one entry per official and posts the batch to the association given by associationUuid. The
     * action argument only picks the mode. "deleted" (in any case) sends the ids in idList, each
     * tagged "deleted", and ignores list. Any other value sends list, each entry with that
     * official's own action, and ignores idList. Example: idList ["12", "7"] with "deleted" gives
     * entries {12, deleted} and {7, deleted}.
     */
    public void addOfficialsToAssoc(String associationUuid, ArrayList<String> idList, String action, ArrayList<OfficilasResponse.OfficialData> list) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit service = retrofit.create(ApiInterfaceRetrofit.class);
        // Collects one entry per official. It can end up empty, for example an empty idList with
        // "deleted", and the empty batch is still sent.
        List<AddOfficialCompetObj> officialObjList = new ArrayList<>();

        // action is the receiver of equalsIgnoreCase, so it must be non-null in both modes,
        // including when list is the one used.
        if (action.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < idList.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                // Each id string is parsed here. A non-numeric id such as "12a" throws
                // NumberFormatException on the calling thread before any request is built.
                addOfficialCompetObj.setId(Integer.parseInt(idList.get(i)));
                addOfficialCompetObj.setAction(action);
                officialObjList.add(addOfficialCompetObj);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(list.get(i).getId());
                addOfficialCompetObj.setAction(list.get(i).getAction());
                // type_id is set only when the official carries a type. Otherwise the entry goes
                // out without a type id.
                if (list.get(i).getType() != null) {
                    addOfficialCompetObj.setType_id(list.get(i).getType().getId());
                }
                officialObjList.add(addOfficialCompetObj);
            }
        }
        // This constructor gets no club id. The association is named only by associationUuid in
        // the request.
        AddClubOfficial addCompetitionOfficial = new AddClubOfficial(officialObjList);
        Call<Logout> response = service.AddOfficialToAssoc(authorization, associationUuid, addCompetitionOfficial);

        response.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                if (response != null && response.body() != null) {
                    // The key "AddDelOfficialToClub" is shared with addOfficialsToClub and
                    // addPlayersToClub, so a listener cannot tell these three replies apart by key
                    // alone.
                    callback.onResult("AddDelOfficialToClub", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Uses the same two-mode build as addOfficialsToAssoc. Action "deleted", in any case, turns
     * each string in idList into an entry tagged with that action and leaves list alone. Any other
     * action copies each official's id, own action and, when present, type id from list. clubId is
     * sent both in the body and as the request's club argument.
     */
    public void addOfficialsToClub(int clubId, ArrayList<String> idList, String action, ArrayList<OfficilasResponse.OfficialData> list) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit service = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> officialObjList = new ArrayList<>();

        if (action.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < idList.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                // The caller's action string is copied as given. Example: idList ["3"] with
                // "DELETED" gives one entry {3, "DELETED"}, not a lower-case tag.
                addOfficialCompetObj.setId(Integer.parseInt(idList.get(i)));
                addOfficialCompetObj.setAction(action);
                officialObjList.add(addOfficialCompetObj);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(list.get(i).getId());
                addOfficialCompetObj.setAction(list.get(i).getAction());
                if (list.get(i).getType() != null) {
                    addOfficialCompetObj.setType_id(list.get(i).getType().getId());
                }
                officialObjList.add(addOfficialCompetObj);
            }
        }
        // Unlike the association variant, the body carries clubId as well as the list.
        AddClubOfficial addCompetitionOfficial = new AddClubOfficial(clubId, officialObjList);
        Call<Logout> response = service.AddOfficialToClub(authorization, clubId, addCompetitionOfficial);

        response.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                if (response != null && response.body() != null) {
                    callback.onResult("AddDelOfficialToClub", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Adds or removes players for a team. The body carries clubId, and the request is addressed by
     * teamId. With "deleted" each idList string becomes {id, action}. Otherwise each Player
     * contributes its id and its own action. No type id is set for players.
     */
    public void addPlayersToClub(int clubId, String teamId, ArrayList<String> idList, String action, ArrayList<Player> list) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit service = retrofit.create(ApiInterfaceRetrofit.class);
        List<AddOfficialCompetObj> officialObjList = new ArrayList<>();

        // As in the official methods, action must be non-null because it is the receiver of
        // equalsIgnoreCase.
        if (action.equalsIgnoreCase("deleted")) {
            for (int i = 0; i < idList.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(Integer.parseInt(idList.get(i)));
                addOfficialCompetObj.setAction(action);
                officialObjList.add(addOfficialCompetObj);
            }
        } else {
            // Each entry takes the Player's own action, so one batch can mix actions when the
            // caller's action is not "deleted".
            for (int i = 0; i < list.size(); i++) {
                AddOfficialCompetObj addOfficialCompetObj = new AddOfficialCompetObj();
                addOfficialCompetObj.setId(list.get(i).getId());
                addOfficialCompetObj.setAction(list.get(i).getAction());

                officialObjList.add(addOfficialCompetObj);
            }
        }
        // AddClubPlayers holds AddOfficialCompetObj entries, the same shape the official batches
        // use.
        AddClubPlayers addCompetitionOfficial = new AddClubPlayers(clubId, officialObjList);
        Call<Logout> response = service.AddPlayerToClub(authorization, teamId, addCompetitionOfficial);

        response.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                if (response != null && response.body() != null) {
                    // Reported under "AddDelOfficialToClub", the same key as the official methods,
                    // so player and official changes share one result path.
                    callback.onResult("AddDelOfficialToClub", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Creates a club from the given fields. The body is built the same way as in editClub2, with
     * an empty media id list. Success passes the status code and the returned ClubListResponse to
     * onClubsLoaded. editClub2 and getClubDetail2 use that same method, so a listener running
     * several of them cannot tell which one answered.
     */
    public void createClub2(String clubName, int sportId, String shortName, String email, String club_slug, String club_url, String address, String address_next, String state, int reputation, int status, int categoryId, int levelId, MediaResponseModel media, LocationPOJO location) {
        // Stays empty. Images for the new club travel only through the media model.
        ArrayList<TypeIdPogo> mediaList = new ArrayList<>();


        CreateClubObjectNew createClubObject = new CreateClubObjectNew(clubName, sportId, shortName, email, club_slug, club_url, address, address_next, state, reputation, status, categoryId, levelId, media, mediaList, location);
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createClub(authorization, createClubObject).enqueue(new Callback<ClubListResponse>() {
            @Override
            public void onResponse(Call<ClubListResponse> call, Response<ClubListResponse> response) {

                if (response != null && response.body() != null) {

                    // A non-null body means a 2xx reply, and the created club comes back in that
                    // body.
                    callback.onClubsLoaded(response.code(), response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Posts a season that the caller has already built. The SeasonObj goes unchanged as the body,
     * and success is reported under "createSeason" with the SeasonsResponse.
     */
    public void createSeason2(SeasonObj seasonObj) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createSeason(authorization, seasonObj).enqueue(new Callback<SeasonsResponse>() {
            @Override
            public void onResponse(Call<SeasonsResponse> call, Response<SeasonsResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("createSeason", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SeasonsResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Deletes the club with this id. Success is reported under "deleteClub". Failures are read
     * from the error body.
     */
    public void deleteClub2(int clubId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).deleteClub(authorization, clubId).enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("deleteClub", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Updates club clubId with the same body createClub2 sends. clubId is not in the body and
     * travels only as the request's club argument. Success also goes to onClubsLoaded with the
     * code and body.
     */
    public void editClub2(String clubName, int sportId, String shortName, String email, String club_slug, String club_url, String address, String address_next, String state, int reputation, int status, int categoryId, int levelId, MediaResponseModel media, LocationPOJO location, int clubId) {
        ArrayList<TypeIdPogo> mediaList = new ArrayList<>();
        CreateClubObjectNew createClubObject = new CreateClubObjectNew(clubName, sportId, shortName, email, club_slug, club_url, address, address_next, state, reputation, status, categoryId, levelId, media, mediaList, location);

        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).editClub(authorization, clubId, createClubObject).enqueue(new Callback<ClubListResponse>() {
            @Override
            public void onResponse(Call<ClubListResponse> call, Response<ClubListResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onClubsLoaded(response.code(), response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Uses the shorter CreateClubObject constructor, so only name, media, location, the official
     * flag and the coordinates are sent. Success reports only the status code through
     * onCountLoaded.
     */
    public void updateClub(int clubId, String name, MediaResponseModel media, LocationPOJO locationPOJO, Integer official, String lat, String lon) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        CreateClubObject createClubObject = new CreateClubObject(name, media, locationPOJO, official, lat, lon);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateClub(authorization, clubId, createClubObject).enqueue(new Callback<ClubListResponse>() {
            @Override
            public void onResponse(Call<ClubListResponse> call, Response<ClubListResponse> response) {

                if (response != null && response.body() != null) {
                    // This is the same onCountLoaded path as upgradeClub2, so a listener running
                    // both sees only a status code from either.
                    callback.onCountLoaded(response.code());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Updates the season seasonId with the caller's SeasonObj. The id is a string here and is
     * passed as given. Success uses "editSeason", separate from "createSeason", so one listener
     * can handle both and tell them apart.
     */
    public void editSeason2(String seasonId, SeasonObj seasonObj) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).editSeason(authorization, seasonId, seasonObj).enqueue(new Callback<SeasonsResponse>() {
            @Override
            public void onResponse(Call<SeasonsResponse> call, Response<SeasonsResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("editSeason", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SeasonsResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Lists competitions for a club. assocType false searches with "PLATFORM" and true with
     * "FROM_ACCOUNT". The other filters are copied into the body unchanged, and its last field is
     * always null. Page and club type travel as separate arguments beside the body. Results are
     * reported under "getCompeteList".
     */
    public void getCompetitionList(int page, String type, String keywords, String ballType, String level, String start_date, String end_date, boolean assocType, int association_id, int season_id, String clubType, int clubId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        CompeteObjectNew compet;
        // Only the first constructor argument differs between the branches. Example: assocType
        // true with keywords "cup" sends {"FROM_ACCOUNT", "cup", type, ...}, and false sends
        // {"PLATFORM", "cup", type, ...}.
        if (!assocType) {
            compet = new CompeteObjectNew("PLATFORM", keywords, type, ballType, level, start_date, end_date, association_id, season_id, null);
        } else {
            compet = new CompeteObjectNew("FROM_ACCOUNT", keywords, type, ballType, level, start_date, end_date, association_id, season_id, null);
        }

        // clubId, clubType and page go as separate arguments, and the filters go as the body.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubCompeteList(authorization, clubId, clubType, page, compet).enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("getCompeteList", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String messages;
                        try {
                            String errorString = response.errorBody().string();
                            messages = AppUtils.extractJsonMessage(errorString);
                            callback.onError(messages);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one club. fields is passed through unchanged as the request's fields argument.
     * Success goes to onClubsLoaded with code and body, the same path as createClub2 and
     * editClub2.
     */
    public void getClubDetail2(int clubId, String fields) {

        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubDetail(authorization, clubId, fields).enqueue(new Callback<ClubListResponse>() {
            @Override
            public void onResponse(Call<ClubListResponse> call, Response<ClubListResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onClubsLoaded(response.code(), response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Lists teams. Association, competition and club id are each sent with a flag that is true only
     * when the value is positive. Example: association 0, competition 3, club 0 gives flags false,
     * true, false. page_no is sent without a flag. Results use the "getClubTeams" key, shared with
     * getClubTeams2.
     */
    public void getClubsInTeams(String tag, String clubName, FilterTeamObject filterTeamObject, int clubId, int page_no, int assocId, String fields, int competitionId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        // Zero or a negative id turns its flag off; the value itself is still sent.
        boolean inAssociation = assocId > 0;
        boolean inCompetition = competitionId > 0;
        boolean inClub = clubId > 0;
        // The flag and value pairs go in the order association, club, competition, followed by
        // fields, page_no and the team filter as the body.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubInTeams(authorization, inAssociation, assocId, inClub, clubId, inCompetition, competitionId, fields, page_no, filterTeamObject).enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {

                    callback.onResult("getClubTeams", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Loads a page of clubs. The filter's search type picks the route. "FROM_ACCOUNT", in any
     * case, goes through ApiClientV2's admin list with page, the limit flag, limit, the fixed
     * scope "all" and query. Any other value goes through ApiClientV1 with page and filter. The
     * filter and its search type must be non-null, because equalsIgnoreCase is called on the
     * search type. Success goes to onClubListLoaded.
     */
    public void getClubList2(int page_no, FilterClubObject filterClubObject, int limit, String query) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        // true only for a positive limit. Example: limit 20 sends true with 20, and limit 0 sends
        // false with 0.
        boolean limitCheck = limit > 0;

        Call<ClubListParentResponse> response;
        // The comparison ignores case, so a search type of "from_account" also takes this branch.
        if (filterClubObject.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            // getClubList2 and getManagerClubList2 are the only methods in this class that build
            // their service from ApiClientV2.
            ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
            response = service.getAdminClubList(authorization, page_no, limitCheck, limit, "all", query, filterClubObject);

        } else {
            // This route sends page_no and the filter body.
            ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
            response = service.getClubList(authorization, page_no, filterClubObject);

        }

        response.enqueue(new Callback<ClubListParentResponse>() {
            @Override
            public void onResponse(Call<ClubListParentResponse> call, Response<ClubListParentResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onClubListLoaded(response.code(), response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListParentResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Loads the manager's clubs. With search type "FROM_ACCOUNT", in any case, it calls
     * ApiClientV2's manager list with limit, query, the scope "all" and the filter. Otherwise it
     * calls ApiClientV1's club list with limit and the filter. There is no limit flag here, unlike
     * getClubList2. A failure that follows cancelling the call is not reported.
     */
    public void getManagerClubList2(int limit, FilterClubObject filterClubObject, String query) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ClubListParentResponse> response;
        if (filterClubObject.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            ApiInterfaceRetrofit service = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
            response = service.getManagerClubList(authorization, limit, query, "all", filterClubObject);

        } else {
            ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
            response = service.getClubList(authorization, limit, filterClubObject);
        }

        if (response.isExecuted()) {
            response.cancel();
        }
        // Inside onFailure, response names the outer Call variable. In onResponse, the parameter
        // of the same name shadows it and is the Response.
        response.enqueue(new Callback<ClubListParentResponse>() {
            @Override
            public void onResponse(Call<ClubListParentResponse> call, Response<ClubListParentResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onClubListLoaded(response.code(), response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListParentResponse> call, Throwable t) {
                // A cancelled request is not reported as an error
                if (!response.isCanceled()) {
                    if (t != null)
                        callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Lists a club's matches with the search type "FROM_PLATFORM" and the keyword. The clubId
     * argument is stored as the model's club id, and page_no goes as a separate argument. Results
     * are reported under "getClubMatches".
     */
    public void getClubMatches(int page_no, String keyword, int clubId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        FixtureListingModel fixtureListingModel = new FixtureListingModel("FROM_PLATFORM", keyword);
        // The club id travels inside the model body, not as a separate argument.
        fixtureListingModel.setClub_id(clubId);
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubMatch(authorization, page_no, fixtureListingModel).enqueue(new Callback<MatchAssignmentParent>() {

            @Override
            public void onResponse(Call<MatchAssignmentParent> call, Response<MatchAssignmentParent> response) {
                if (response != null && response.body() != null) {

                    callback.onResult("getClubMatches", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }


            @Override
            public void onFailure(Call<MatchAssignmentParent> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one page of a club's officials, with clubId before page_no in the call. Success is
     * reported under "getClubOfficialsList". OfficilasResponse's nested OfficialData type is also
     * the element type that addOfficialsToClub and addOfficialsToAssoc accept as their list.
     */
    public void getClubOfficials2(int page_no, int clubId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubOfficials(authorization, clubId, page_no).enqueue(new Callback<OfficilasResponse>() {
            @Override
            public void onResponse(Call<OfficilasResponse> call, Response<OfficilasResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("getClubOfficialsList", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OfficilasResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches a club's overview. The id is a string here, unlike the int club ids most other
     * methods take. Success is reported under "getClubOverview" with a ClubOverviewRes.
     */
    public void getClubOverview2(String clubId) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubOverview(authorization, clubId).enqueue(new Callback<ClubOverviewRes>() {
            @Override
            public void onResponse(Call<ClubOverviewRes> call, Response<ClubOverviewRes> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("getClubOverview", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubOverviewRes> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Lists a club's players, filtered by keyword and filterSquadObject. limitCheck is true only
     * for a positive limit. Example: limit 10 sends true with 10, and limit -1 sends false with
     * -1. The call takes no page argument, and results go under "getClubPlayersList".
     */
    public void getClubPlayers(int clubId, FilterSquadObject filterSquadObject, String keyword, int limit) {

        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        boolean limitCheck = limit > 0;
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubPlayerList(authorization, keyword, clubId, limitCheck, limit, filterSquadObject).enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {

                if (response != null && response.body() != null) {

                    callback.onResult("getClubPlayersList", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one page of seasons, using FilterTeamObject as the filter body, with the filter
     * placed before page_no. Results go under "getClubSeason", a key distinct from "createSeason"
     * and "editSeason".
     */
    public void getClubSeasons(FilterTeamObject filterTeamObject, int page_no) {

        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getSeasonsOfClub(authorization, filterTeamObject, page_no).enqueue(new Callback<SeasonsResponseParent>() {
            @Override
            public void onResponse(Call<SeasonsResponseParent> call, Response<SeasonsResponseParent> response) {
                if (response != null && response.body() != null) {

                    callback.onResult("getClubSeason", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SeasonsResponseParent> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Lists a club's teams. competitionId drives the second flag, which is true only when it is
     * positive. Example: competitionId 0 sends false alongside 0. Results use "getClubTeams", the same
     * key as getClubsInTeams.
     */
    public void getClubTeams2(int clubId, int page_no, int assocId, String query, int competitionId) {

        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        // The association flag follows the same rule. Example: assocId 5 sends true with 5, and
        // assocId 0 sends false with 0.
        boolean inAssociation = assocId > 0;
        boolean inCompetition = competitionId > 0;
        // Unlike getClubsInTeams, this call has no club flag and no filter body. clubId goes first
        // and query is passed as given.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getClubTeams(authorization, clubId, inAssociation, assocId, inCompetition, competitionId, query, page_no).enqueue(new Callback<TeamListResponse>() {
            @Override
            public void onResponse(Call<TeamListResponse> call, Response<TeamListResponse> response) {
                if (response != null && response.body() != null) {

                    callback.onResult("getClubTeams", response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TeamListResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one page of the clubs in association assocId and reports them under
     * "getClubsForFilterScreen". An empty list is still a non-null body, so the listener receives
     * a result with zero clubs rather than an error.
     */
    public void getAssocClubs2(int assocId, int page_no) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        // The reply type is a bare ArrayList rather than a parent wrapper object, so the server's
        // reply is read as a top-level array.
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getAssocClubs(authorization, assocId, page_no).enqueue(new Callback<ArrayList<ClubListResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ClubListResponse>> call, Response<ArrayList<ClubListResponse>> response) {

                if (response != null && response.body() != null) {
                    callback.onResult("getClubsForFilterScreen", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ClubListResponse>> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });

    }

    /**
     * Loads the form definition for formTypeSlug; submitDynamicForm2 later posts the filled
     * values. The slug itself becomes the onResult key, so a screen can request several forms and
     * tell the replies apart. Example: a request for slug "club-form" arrives as
     * onResult("club-form", body).
     */
    public void getDynamicForm2(String formTypeSlug) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);

        service.getDynamicForm(authorization, formTypeSlug).enqueue(new Callback<DynamicFieldFormObjParentObj>() {
            @Override
            public void onResponse(Call<DynamicFieldFormObjParentObj> call, Response<DynamicFieldFormObjParentObj> response) {

                if (response != null && response.body() != null) {
                    // formTypeSlug is captured from the enclosing call, so each reply carries its
                    // own slug even when several requests overlap.
                    callback.onResult(formTypeSlug, response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DynamicFieldFormObjParentObj> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Requests a paginated leaderboard for one club and one stat type, reported under
     * "getLeaderBoard". type is wrapped in a one-element list, so this method asks for exactly one
     * type per request, and a null type becomes a single null element. Pagination is switched on
     * for every call, and page_no picks the page.
     */
    public void getClubLeaderBoard2(String clubId, int page_no, String type) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit service = retrofit.create(ApiInterfaceRetrofit.class);
        ArrayList<String> list = new ArrayList<>();
        list.add(type);
        LeaderRequestModel leaderRequestModel = new LeaderRequestModel();
        leaderRequestModel.setPagination(Boolean.TRUE);
        leaderRequestModel.setTypes(list);

        service.getClubLeaderBoard(authorization, clubId, page_no, leaderRequestModel).enqueue(new Callback<LeaderBoardModel>() {
            @Override
            public void onResponse(Call<LeaderBoardModel> call, Response<LeaderBoardModel> response) {
                if (response != null && response.body() != null) {

                    callback.onResult("getLeaderBoard", response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LeaderBoardModel> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches one page of a club list whose only inputs are the token and page_no. Success goes to
     * onClubListLoaded, the method the other club list loaders use.
     */
    public void getPlayersMyClubList2(int page_no) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();
        ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayersMyClubList(authorization, page_no).enqueue(new Callback<ClubListParentResponse>() {
            @Override
            public void onResponse(Call<ClubListParentResponse> call, Response<ClubListParentResponse> response) {

                if (response != null && response.body() != null) {
                    callback.onClubListLoaded(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListParentResponse> call, Throwable t) {
                if (t != null)
                    callback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches a page of public clubs through ApiClientV1 with page_no and the public filter body.
     * Replies go to onClubListLoaded. As in getManagerClubList2, a failure that follows cancelling
     * the call is not reported.
     */
    public void getPublicClubList2(int page_no, FilterClubObjectPublic filterClubObject, String keyword) {
        String authorization = "Bearer " + AppController.getInstance().getAccessToken();

        Retrofit retrofit = ApiClientV1.getRetrofit();
        ApiInterfaceRetrofit service = retrofit.create(ApiInterfaceRetrofit.class);

        // A new Call is created each time this method runs.
        Call<ClubListParentResponse> request = service.getPublicClubList(authorization, page_no, filterClubObject);

        if (request.isExecuted()) {
            request.cancel();
        }
        request.enqueue(new Callback<ClubListParentResponse>() {
            @Override
            public void onResponse(Call<ClubListParentResponse> call, Response<ClubListParentResponse> response) {
                if (response != null && response.body() != null) {
                    callback.onClubListLoaded(response.code(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        String message;
                        try {
                            String errorString = response.errorBody().string();
                            message = AppUtils.extractJsonMessage(errorString);
                            callback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClubListParentResponse> call, Throwable t) {
                // request is the outer Call captured by the callback. Once it has been cancelled,
                // the failure Retrofit delivers for the cancellation is dropped instead of
                // reaching onError.
                if (!request.isCanceled()) {
                    if (t != null)
                        callback.onError(t.getMessage());
                }
            }
        });

    }


}
