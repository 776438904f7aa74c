/*
 * Sends competition, draw, round, rule, sponsor, team, player and fixture requests to a Retrofit
 * service and passes each result to one shared DrawCallback. Every request method takes the same
 * path. It puts "Bearer " in front of the current access token and builds an ApiInterfaceRetrofit
 * from ApiClientV1 or ApiClientV2. Where the call needs one, it builds a request body, then
 * enqueues the call so it runs asynchronously. When a body arrives, the matching view callback
 * runs. When an error body arrives, a code equal to AppConstants.httpUnauthorized logs the user
 * out, and any other code becomes an onError message. The single instance and its view field are
 * shared by all callers, so setView must run before responses arrive, and the view set last
 * receives every pending result.
 */
package app.network;

import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CreateDrawObjectNew;
import com.drareren.crickslab.Admin.Models.CreateRoundPOGO;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.RuleInfoPogo;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.CompeteRules;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.CreateSponsorObject;
import com.drareren.crickslab.Models.CreateSponsorRes;
import com.drareren.crickslab.Models.Draw;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.FixtureListingModel;
import com.drareren.crickslab.Models.JoinPlayerObject;
import com.drareren.crickslab.Models.JoinPlayerOfCompetResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerSelfRegToken;
import com.drareren.crickslab.Models.UpdateRoundOfMatchPOGO;
import com.drareren.crickslab.Models.UpdateRoundOrderPOGO;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.CompeteObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreateCompeteObject;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests keep no state of their own here: each method builds its own service proxy and Call, so
 * two requests never share a Call object. The only shared mutable state is view.
 */
public class CompetitionApi {

    /**
     * Created lazily by getInstance on the first call. Nothing in this class clears or replaces it
     * afterwards.
     */
    private static CompetitionApi instance = null;

    /**
     * Receives every result and every error message. It is public and is also set through setView.
     * The callbacks read it when a response arrives, not when the request was sent, so replacing
     * it sends in-flight results to the new receiver. Only getCreateDrawDropDowns checks it for
     * null before use.
     */
    public DrawCallback view;

    /**
     * Returns the one shared object and creates it on the first call. Because later calls get the
     * same object, a view set from one screen is the view every other caller's results go to.
     */
    public static CompetitionApi getInstance() {
        if (instance == null) {
            instance = new CompetitionApi();
        }
        return instance;
    }

    /**
     * Saves changes to draw drawId of competition compitionId from createDrawObject. The stored
     * Draws is reported through onDrawLoaded, the same callback createDraw2 uses, so the callback
     * alone does not say whether a create or an update finished.
     */
    public void updateDraw2(int compitionId,
                            int drawId,
                            final CreateDrawObjectNew createDrawObject) {
        // The access token is read again on every request, so a token that changes between calls
        // is picked up without rebuilding anything. The "Bearer " prefix, space included, is added
        // here and in every other method, not by the service.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Retrofit.create returns a proxy that implements ApiInterfaceRetrofit on top of
        // ApiClientV1's Retrofit instance. A new proxy is made per request rather than kept in a
        // field.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<Draws> res = apiInterface.updateDraw(token, compitionId, drawId, createDrawObject);
        // enqueue returns at once and runs the request asynchronously. The caller gets no return
        // value, and every outcome arrives later through view.
        res.enqueue(new Callback<Draws>() {
            @Override
            public void onFailure(Call<Draws> call, Throwable t) {
                // Retrofit calls onFailure when no usable HTTP response exists, for example a
                // network error, or when the reply cannot be converted. Throwable.getMessage can
                // be null, and then onError receives null.
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Draws> call, Response<Draws> response) {
                // In Retrofit, body is non-null only for a successful response that converted to
                // the declared type. For a non-2xx code body is null and errorBody carries the raw
                // payload, which is why the second branch tests errorBody.
                if (response != null && response.body() != null) {
                    view.onDrawLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    // On the unauthorized code, logoutToHome ends the session and onError is
                    // skipped, so the screen that asked gets no callback of its own for this
                    // request.
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            // ResponseBody.string reads the whole error stream in one go, can be
                            // read only once, and may throw IOException. The text is passed to
                            // AppUtils.extractJsonMessage, and that result is what the view shows.
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            // If reading the error body fails, the stack trace is printed and the
                            // generic message is sent instead, so the view still gets exactly one
                            // onError for this response.
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates round roundId inside draw drawId of competitionId from roundObject. The saved Rounds
     * goes to the general onItemSaved callback, not onRoundsLoaded, which only getDrawRounds uses.
     */
    public void updateRound2(int competitionId,
                             int drawId,
                             int roundId,
                             CreateRoundPOGO roundObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The service call takes token, competition, draw, round and body in that order. All three
        // ids are ints, so passing two of them in swapped positions still compiles.
        Call<Rounds> res = apiInterface.updateRound(token, competitionId, drawId, roundId, roundObject);
        res.enqueue(new Callback<Rounds>() {
            @Override
            public void onFailure(Call<Rounds> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Rounds> call, Response<Rounds> response) {
                if (response != null && response.body() != null) {
                    // A round from an update arrives here with the same callback as a new round
                    // from createRound2.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a new order for the rounds of draw drawId. This is one of three methods here that go
     * through ApiClientV2, with getFixtureMatches and the paginated branch of
     * getCompetePublicList.
     */
    public void updateRoundOrder2(int competitionId,
                                  int drawId,
                                  UpdateRoundOrderPOGO roundObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // This proxy is built on ApiClientV2's Retrofit, not V1's, so this request goes out with
        // that client's setup.
        ApiInterfaceRetrofit apiInterface = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The reply is typed as Logout, the same type the delete methods and changeRoundOfMatch2
        // use, and it is passed on unchanged.
        Call<Logout> res = apiInterface.updateRoundOrder(token, competitionId, drawId, roundObject);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Only a reply with a converted body reaches onItemSaved. The screen learns
                    // that the reorder was accepted but gets no round list back from this method.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Moves match matchId to the round described by roundObject. The match id is the only id sent
     * beside the body: no competition or draw id takes part.
     */
    public void changeRoundOfMatch2(int matchId,
                                    UpdateRoundOfMatchPOGO roundObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Like the other calls, this runs on ApiClientV1 and replies with a Logout-typed body.
        Call<Logout> res = apiInterface.changeRoundOfMatch(token, matchId, roundObject);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Success goes to onItemSaved, so the view cannot tell this apart from a
                    // delete by the callback name alone.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates rule ruleId of competitionId. The body comes first among this method's parameters
     * but last in the service call, and competitionId comes before ruleId there.
     */
    public void updateRuleInfo2(RuleInfoPogo roundObject,
                                int competitionId,
                                int ruleId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Both ids are ints, so mixing up competitionId and ruleId in this call would compile
        // without warning.
        Call<CompeteRules> res = apiInterface.updateRuleInfo(token, competitionId, ruleId, roundObject);
        res.enqueue(new Callback<CompeteRules>() {
            @Override
            public void onFailure(Call<CompeteRules> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompeteRules> call, Response<CompeteRules> response) {
                if (response != null && response.body() != null) {
                    // The stored CompeteRules reaches the view through onItemSaved, the same
                    // callback createRuleInfo2 uses for a new rule.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the sponsor body and saves it over sponsor id. competitionId is used both inside the
     * body and as a separate argument to updateSponsor.
     */
    public void updateSponsor2(String title,
                               String url,
                               String category,
                               String description,
                               int competitionId,
                               int order,
                               MediaResponseModel logo,
                               MediaResponseModel banner,
                               int sponsorId) {
        // The token is built before the body, but nothing is sent until enqueue below, so a
        // failure building the body means no request is made.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The constructor takes its arguments in a different order from this method: title,
        // description, competitionId, category, url, order, logo, banner.
        // Swapping two String values here compiles silently, so keep both orders in step when
        // adding fields.
        CreateSponsorObject sponsorObject = new CreateSponsorObject(
                title,
                description,
                competitionId,
                category,
                url,
                order,
                logo,
                banner);
        // Uses ApiClientV1, as createSponsor2 and deleteSponsor2 do.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The call receives competitionId and sponsorId as separate arguments.
        Call<CreateSponsorRes> res = apiInterface.updateSponsor(token, competitionId, sponsorId, sponsorObject);
        // Only one callback object is created for this request, and its two methods are the only
        // places the result is handled.
        res.enqueue(new Callback<CreateSponsorRes>() {
            @Override
            public void onFailure(Call<CreateSponsorRes> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CreateSponsorRes> call, Response<CreateSponsorRes> response) {
                if (response != null && response.body() != null) {
                    // The server's CreateSponsorRes, not the local sponsorObject, is what
                    // onItemSaved receives, so the view sees the state the service returned.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * invitationToken is a String here and is passed to joinPlayerToTournament unchanged. The join
     * response goes to onItemSaved.
     */
    public void joinPlayerToTournament2(String invitationToken,
                                        JoinPlayerObject joinPlayerObject) {
        // Two tokens travel with this request: the bearer value for the signed-in user and
        // invitationToken. Both are Strings, so the compiler would not catch them being swapped.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // joinPlayerObject is sent as the body after both tokens.
        Call<JoinPlayerOfCompetResponse> res = apiInterface.joinPlayerToTournament(token, invitationToken, joinPlayerObject);
        res.enqueue(new Callback<JoinPlayerOfCompetResponse>() {
            @Override
            public void onFailure(Call<JoinPlayerOfCompetResponse> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<JoinPlayerOfCompetResponse> call, Response<JoinPlayerOfCompetResponse> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    // An unauthorized code logs the user out here too, and the join is not sent
                    // again afterwards.
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the full 17-value CreateCompeteObject, including clubId and associationId, and posts
     * it to createCompetion. The created Competition goes to onCompetitionLoaded, the same callback
     * the update methods use.
     */
    public void createCompetition(int clubId,
                                  String title,
                                  String shortTitle,
                                  String level,
                                  String ballType,
                                  String startDate,
                                  String endDate,
                                  int allowContact,
                                  int autoResult,
                                  int teamSelfRegistration,
                                  MediaResponseModel logo,
                                  MediaResponseModel banner,
                                  int associationId,
                                  int seasonId,
                                  int playerSelfRegistration,
                                  int maxTeamSquad,
                                  String squadSubmissionDate) {
        // The bearer token is built first. Nothing in this method validates the seventeen values
        // before they go into the body.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The constructor values match this method's parameters one to one, clubId first and
        // squadSubmissionDate last. updateCompetition builds the same object in the same order, so
        // a change to the body layout must be made in both.
        CreateCompeteObject createCompeteObject = new CreateCompeteObject(
                clubId,
                title,
                shortTitle,
                level,
                ballType,
                startDate,
                endDate,
                allowContact,
                autoResult,
                teamSelfRegistration,
                logo,
                banner,
                associationId,
                seasonId,
                playerSelfRegistration,
                maxTeamSquad,
                squadSubmissionDate);


        // allowContact, autoResult and the self-registration values are ints passed through
        // unchanged. This method does not check their range.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Only the token and the body are sent. No competition id exists yet for a new
        // competition, unlike updateCompetition's call.
        Call<Competition> res = apiInterface.createCompetion(token, createCompeteObject);
        res.enqueue(new Callback<Competition>() {
            @Override
            public void onFailure(Call<Competition> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Competition> call, Response<Competition> response) {
                if (response != null && response.body() != null) {
                    // The created Competition reaches onCompetitionLoaded, the same callback both
                    // update methods use.
                    view.onCompetitionLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a draw in competitionId from createDrawObject. The created Draws goes to
     * onDrawLoaded, the callback updateDraw2 shares.
     */
    public void createDraw2(int competitionId, CreateDrawObjectNew createDrawObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Only the competition id is sent with the body. A draw id is needed for later updates,
        // deletes and round calls on this draw.
        Call<Draws> res = apiInterface.createDraw(token, competitionId, createDrawObject);
        res.enqueue(new Callback<Draws>() {
            @Override
            public void onFailure(Call<Draws> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Draws> call, Response<Draws> response) {
                if (response != null && response.body() != null) {
                    // The view gets the created draw itself, which carries what later calls need
                    // to address this draw.
                    view.onDrawLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a rule for competitionId. Unlike updateRuleInfo2, no rule id is sent.
     */
    public void createRuleInfo2(RuleInfoPogo roundObject, int competitionId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The body comes last, after the token and the competition id.
        Call<CompeteRules> res = apiInterface.createRuleInfo(token, competitionId, roundObject);
        res.enqueue(new Callback<CompeteRules>() {
            @Override
            public void onFailure(Call<CompeteRules> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompeteRules> call, Response<CompeteRules> response) {
                if (response != null && response.body() != null) {
                    // A new rule arrives through onItemSaved, like an updated one.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same argument shuffle into CreateSponsorObject as updateSponsor2. Here competitionId is the
     * only id the call receives.
     */
    public void createSponsor2(String title,
                               String url,
                               String category,
                               String description,
                               int competitionId,
                               int order,
                               MediaResponseModel logo,
                               MediaResponseModel banner) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Worked example of the positional mapping: for title "A", url "U", category "C" and
        // description "D", the constructor receives ("A", "D", competitionId, "C", "U", order,
        // logo, banner).
        CreateSponsorObject sponsorObject = new CreateSponsorObject(
                title,
                description,
                competitionId,
                category,
                url,
                order,
                logo,
                banner);
        // A fresh V1 proxy again. No state from an earlier sponsor request carries over.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<CreateSponsorRes> res = apiInterface.createSponsor(token, competitionId, sponsorObject);
        res.enqueue(new Callback<CreateSponsorRes>() {
            @Override
            public void onFailure(Call<CreateSponsorRes> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CreateSponsorRes> call, Response<CreateSponsorRes> response) {
                if (response != null && response.body() != null) {
                    // The reply goes to onItemSaved, the same callback updateSponsor2 and
                    // deleteSponsor2 use.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes a competition by an id given as a String. Every other delete here takes int ids.
     */
    public void deleteCompetition(String id) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The String id goes to deleteCompet as it is, with no conversion or check.
        Call<Logout> res = apiInterface.deleteCompet(token, id);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Like every delete in this class, success goes to onItemSaved with a
                    // Logout-typed body.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes draw drawId from compitionId. Success is reported through onItemSaved, as with every
     * delete here, so the callback alone does not say which delete finished.
     */
    public void deleteDraw2(int compitionId, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Competition id comes before draw id, the same order updateDraw2 uses.
        Call<Logout> res = apiInterface.deleteDraw(token, compitionId, drawId);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deleting a fixture needs the full chain of four ids: competition, draw, round, then fixture.
     * All are ints, so a call with them in the wrong order compiles without warning.
     */
    public void deleteFixture2(int compitionId, int drawId, int roundId, int fixtureId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The four ids go to deleteFixture in the order this method receives them.
        Call<Logout> res = apiInterface.deleteFixture(token, compitionId, drawId, roundId, fixtureId);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes round roundId of draw drawId of compitionId. The three ints go to deleteRound in the
     * same order they arrive.
     */
    public void deleteRound2(int compitionId, int drawId, int roundId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<Logout> res = apiInterface.deleteRound(token, compitionId, drawId, roundId);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // After a round delete, nothing here reloads the rounds. getDrawRounds has to
                    // be called separately for a fresh list.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * id is the sponsor id. compitionId comes first, the same order updateSponsor2 passes to the
     * service.
     */
    public void deleteSponsor2(int compitionId, int id) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Two int ids and no body are sent.
        Call<Logout> res = apiInterface.deleteSponsor(token, compitionId, id);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletes team teamId. No competition or draw id is sent with it.
     */
    public void deleteTeam(int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The service method delTeam takes only the token and the team id.
        Call<Logout> res = apiInterface.delTeam(token, teamId);
        res.enqueue(new Callback<Logout>() {
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the rounds of draw drawId. It is the only method here whose result goes to
     * onRoundsLoaded.
     */
    public void getDrawRounds(int compitionId, int drawId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The service call takes no page argument, so all rounds come back in one
        // RoundsParentModel.
        Call<RoundsParentModel> res = apiInterface.getCompeteDrawRoundsNopaginate(token, compitionId, drawId);
        res.enqueue(new Callback<RoundsParentModel>() {
            @Override
            public void onFailure(Call<RoundsParentModel> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<RoundsParentModel> call, Response<RoundsParentModel> response) {
                if (response != null && response.body() != null) {
                    // The whole parent model is passed to the view unchanged.
                    view.onRoundsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the draws of compitionId as a plain ArrayList. It is the only method here that
     * reports through onDrawsLoaded.
     */
    public void getDrawList(int compitionId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        CompeteObject competeObject = new CompeteObject(
                "",
                "FROM_ACCOUNT");

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Only the token and compitionId are sent: no page and no body.
        Call<ArrayList<Draws>> res = apiInterface.getCompeteDrawList(token, compitionId);
        res.enqueue(new Callback<ArrayList<Draws>>() {
            @Override
            public void onFailure(Call<ArrayList<Draws>> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<ArrayList<Draws>> call, Response<ArrayList<Draws>> response) {
                if (response != null && response.body() != null) {
                    // The list object Retrofit produced is handed over directly, with no copy or
                    // sort.
                    view.onDrawsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a CompeteObject with source FROM_ACCOUNT for one page. The result goes to
     * onCompetitionsLoaded, the same callback as the public, official and player lists.
     */
    public void getCompeteList2(int page) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The body carries the FROM_ACCOUNT source as its second value. The same source appears in
        // the paginated branch of getCompetePublicList.
        CompeteObject competeObject = new CompeteObject(
                "",
                "FROM_ACCOUNT");

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // page goes as a separate int argument ahead of the body.
        Call<CompetitionParent> res = apiInterface.getCompeteList(token, page, competeObject);
        res.enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {
                if (response != null && response.body() != null) {
                    // A page of competitions arrives through the same callback the public,
                    // official and player lists use, so a screen running two of them at once
                    // receives both pages in one place.
                    view.onCompetitionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads one page of competitions in one of two request forms, chosen by pagination_response.
     * Both forms report through onCompetitionsLoaded. The remaining String filters go in the same
     * constructor positions in both branches.
     */
    public void getCompetePublicList(int page,
                                     String target_user_id,
                                     String guest_id,
                                     String registered_type,
                                     String registration_status,
                                     String text_search,
                                     String short_desc_length,
                                     boolean pagination_response,
                                     String reponse_type,
                                     boolean is_featured) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // request and res are set in exactly one branch each, and the shared callback below
        // handles either request.
        CompeteObjectNew request;
        Call<CompetitionParent> res;
        // When pagination_response is false: source PLATFORM, no response type, featured flag
        // applied, V1 client and getCompeteListPublic. When true: source FROM_ACCOUNT,
        // reponse_type passed, is_featured ignored, V2 client and getAdminCompeteListPublic.
        // Example: page 2 with pagination_response false, reponse_type "x" and is_featured true
        // sends page 2 with featured true and drops "x".
        if (!pagination_response) {
            // The constructor takes the source, then guest_id, then target_user_id. That is the
            // reverse of this method's parameter order, and both are Strings, so swapping them
            // would compile.
            request = new CompeteObjectNew(
                    "PLATFORM",
                    guest_id,
                    target_user_id,
                    registered_type,
                    registration_status,
                    text_search,
                    short_desc_length, null);
            // setFeatured is called only in this branch, so the paginated request keeps whatever
            // featured value the object starts with.
            request.setFeatured(is_featured);
            ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
            res = apiInterface.getCompeteListPublic(token, page, request);
        } else {
            request = new CompeteObjectNew(
                    "FROM_ACCOUNT",
                    guest_id,
                    target_user_id,
                    registered_type,
                    registration_status,
                    text_search,
                    short_desc_length,
                    reponse_type);
            // The paginated request goes through ApiClientV2 to a different service method than
            // the other branch.
            ApiInterfaceRetrofit apiInterface = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
            res = apiInterface.getAdminCompeteListPublic(token, page, request);
        }

        res.enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {
                if (response != null && response.body() != null) {
                    // Either branch's result lands here, so the view cannot tell from the callback
                    // which request form produced the page.
                    view.onCompetitionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * The call takes competitionUuid before page, the reverse of this method's parameter
     * order. competitionUuid is a String while page is an int.
     */
    public void getTournamentPlayers2(int page,
                                      String competitionUuid,
                                      FilterSquadObject object) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // object carries the squad filter as the body. page is an int argument placed after the
        // String uuid.
        Call<PlayerListParentResponse> res = apiInterface.getTournamentPlayers(token, competitionUuid, page, object);
        res.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // The player page reaches the view through onItemSaved, not a list callback,
                    // so the view receives it as a general saved item.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the values for the create-draw dropdowns. Only the token is sent: no id and no body.
     * The result goes to onDropDownsLoaded, and is dropped when the screen has released the view.
     */
    public void getCreateDrawDropDowns() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The dropdown request sends no body. Only the token goes to getCreateDrawDrop below.
        CompeteObject competeObject = new CompeteObject(
                "",
                "FROM_ACCOUNT");
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<DrawDropDownsValue> res = apiInterface.getCreateDrawDrop(token);
        res.enqueue(new Callback<DrawDropDownsValue>() {
            @Override
            public void onFailure(Call<DrawDropDownsValue> call, Throwable t) {
                // Every use of view in this callback is guarded, so a response that arrives after
                // setView(null) is discarded instead of being delivered.
                if (t != null && view != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<DrawDropDownsValue> call, Response<DrawDropDownsValue> response) {
                if (response != null && response.body() != null) {
                    if (view != null) view.onDropDownsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    // The unauthorized branch does not touch view, so logout still happens even
                    // when no view is set.
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            if (view != null) view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Even the fallback message for a failed error-body read is dropped
                            // when no view is present.
                            if (view != null) view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a round in draw drawId of compitionId. The new Rounds goes to onItemSaved, the same
     * path updateRound2 uses.
     */
    public void createRound2(int compitionId,
                             int drawId,
                             CreateRoundPOGO roundObject) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The ids go in competition-then-draw order, followed by the round body.
        Call<Rounds> res = apiInterface.createRound(token, compitionId, drawId, roundObject);
        res.enqueue(new Callback<Rounds>() {
            @Override
            public void onFailure(Call<Rounds> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Rounds> call, Response<Rounds> response) {
                if (response != null && response.body() != null) {
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Lists one page of competitions as seen by an official. The same callback as the player
     * list is used, so the screen decides which list it asked for.
     */
    public void getOfficialMyCompeteList(int page) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Only token and page are sent: no body and no filter, unlike the account and public
        // lists.
        Call<CompetitionParent> res = apiInterface.getOfficalMyCompeteList(token, page);
        res.enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {
                if (response != null && response.body() != null) {
                    // An official's page arrives through onCompetitionsLoaded, the callback every
                    // competition list here shares.
                    view.onCompetitionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Lists one page of competitions as seen by a player. Results arrive through
     * onCompetitionsLoaded like every other competition list.
     */
    public void getPlayersMyCompeteList2(int page) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Same request shape as getOfficialMyCompeteList, token and page only, but a different
        // service method.
        Call<CompetitionParent> res = apiInterface.getPlayersMyCompeteList(token, page);
        res.enqueue(new Callback<CompetitionParent>() {
            @Override
            public void onFailure(Call<CompetitionParent> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<CompetitionParent> call, Response<CompetitionParent> response) {
                if (response != null && response.body() != null) {
                    // As with the official list, the view must know which list it asked for,
                    // because the callback is the same.
                    view.onCompetitionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a self-registration token for competitionUuid, passed as a String. The
     * PlayerSelfRegToken body goes to onItemSaved.
     */
    public void getSelfRegToken(String competitionUuid) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The bearer value and competitionUuid are both Strings. The bearer value goes first, the
        // same position the token has in every call here.
        Call<PlayerSelfRegToken> res = apiInterface.getSelfReg(token, competitionUuid);
        res.enqueue(new Callback<PlayerSelfRegToken>() {
            @Override
            public void onFailure(Call<PlayerSelfRegToken> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<PlayerSelfRegToken> call, Response<PlayerSelfRegToken> response) {
                if (response != null && response.body() != null) {
                    // The PlayerSelfRegToken reaches the view through onItemSaved as a general
                    // saved item.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a FROM_PLATFORM fixture listing for matchStatus, limited to draw drawId and the given
     * rounds. It goes through ApiClientV2.
     */
    public void getFixtureMatches(String matchStatus,
                                  int page,
                                  int competition_id,
                                  int drawId,
                                  ArrayList rounds) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The listing model takes the FROM_PLATFORM source and matchStatus in its constructor.
        // Competition and draw are attached through setters afterwards.
        FixtureListingModel request = new FixtureListingModel(
                "FROM_PLATFORM",
                matchStatus);
        request.setCompetition_id(competition_id);
        // A new Draw holds only the id and the rounds list. rounds is a raw ArrayList, so its
        // element type is not checked here.
        Draw draw = new Draw();
        draw.setId(drawId);
        draw.setRounds(rounds);
        // The draw is attached after its fields are set, so the request carries competition, draw
        // id and rounds together.
        request.setDraw(draw);

        ApiInterfaceRetrofit apiInterface = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        // page and AppConstants.rootKey are passed beside the body, not inside it.
        Call<MatchAssignmentParent> res = apiInterface.getFixtureMatch(token, page, AppConstants.rootKey, request);
        res.enqueue(new Callback<MatchAssignmentParent>() {
            @Override
            public void onFailure(Call<MatchAssignmentParent> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<MatchAssignmentParent> call, Response<MatchAssignmentParent> response) {
                if (response != null && response.body() != null) {
                    // The MatchAssignmentParent page goes to onItemSaved, not to a list callback.
                    view.onItemSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });

    }

    /**
     * Replaces the single receiver for all requests, including ones already in flight. Every
     * method except getCreateDrawDropDowns needs a non-null view at the moment its response
     * arrives.
     */
    public void setView(DrawCallback view) {
        this.view = view;
    }

    /**
     * Builds the same 17-value body as createCompetition, clubId and associationId included, and
     * sends it to updateCompetion for competitionId. The result goes to onCompetitionLoaded.
     */
    public void updateCompetition(int clubId,
                                  int competitionId,
                                  String title,
                                  String shortTitle,
                                  String level,
                                  String ballType,
                                  String startDate,
                                  String endDate,
                                  int allowContact,
                                  int autoResult,
                                  int teamSelfRegistration,
                                  MediaResponseModel logo,
                                  MediaResponseModel banner,
                                  int associationId,
                                  int seasonId,
                                  int playerSelfRegistration,
                                  int maxTeamSquad,
                                  String squadSubmissionDate) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The constructor values must stay in the same order as in createCompetition so both calls
        // send the same layout. clubId comes first, and associationId follows banner.
        CreateCompeteObject createCompeteObject = new CreateCompeteObject(
                clubId,
                title,
                shortTitle,
                level,
                ballType,
                startDate,
                endDate,
                allowContact,
                autoResult,
                teamSelfRegistration,
                logo,
                banner,
                associationId,
                seasonId,
                playerSelfRegistration,
                maxTeamSquad,
                squadSubmissionDate);


        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // competitionId is sent beside the body and is not among the constructor values.
        Call<Competition> res = apiInterface.updateCompetion(token, competitionId, createCompeteObject);
        res.enqueue(new Callback<Competition>() {
            @Override
            public void onFailure(Call<Competition> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Competition> call, Response<Competition> response) {
                if (response != null && response.body() != null) {
                    // The updated Competition reaches onCompetitionLoaded, the callback
                    // createCompetition and updateCompetitionShort also use.
                    view.onCompetitionLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the 16-value CreateCompeteObject constructor. Its first value is associationId and it
     * has no club id. competitionId is the id argument given to updateCompetion.
     */
    public void updateCompetitionShort(int associationId,
                                       int competitionId,
                                       String title,
                                       String shortTitle,
                                       String level,
                                       String ballType,
                                       String startDate,
                                       String endDate,
                                       int allowContact,
                                       int autoResult,
                                       int teamSelfRegistration,
                                       MediaResponseModel logo,
                                       MediaResponseModel banner,
                                       int seasonId,
                                       int playerSelfRegistration,
                                       int maxTeamSquad,
                                       String squadSubmissionDate) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Overload resolution picks the 16-value constructor by its argument count. The int right
        // after banner is seasonId here, while in the 17-value form that slot holds associationId
        // and seasonId comes next.
        CreateCompeteObject createCompeteObject = new CreateCompeteObject(
                associationId,
                title,
                shortTitle,
                level,
                ballType,
                startDate,
                endDate,
                allowContact,
                autoResult,
                teamSelfRegistration,
                logo,
                banner,
                seasonId,
                playerSelfRegistration,
                maxTeamSquad,
                squadSubmissionDate);


        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Same updateCompetion call as updateCompetition. Only the body shape differs.
        Call<Competition> res = apiInterface.updateCompetion(token, competitionId, createCompeteObject);
        res.enqueue(new Callback<Competition>() {
            @Override
            public void onFailure(Call<Competition> call, Throwable t) {
                if (t != null) {
                    view.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Competition> call, Response<Competition> response) {
                if (response != null && response.body() != null) {
                    // The reply goes to onCompetitionLoaded, so the view handles a short update
                    // exactly like a full one.
                    view.onCompetitionLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized)
                        AppController.getInstance().logoutToHome();
                    else {
                        try {
                            String msg = AppUtils.extractJsonMessage(response.errorBody().string());
                            view.onError(msg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            view.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
        });
    }
}
