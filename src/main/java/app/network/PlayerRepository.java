/*
 * Sends player-related requests to a server through Retrofit and hands each result to one of two
 * listener fields. The requests cover stats updates, player create, update, upgrade and delete,
 * role and wicket-keeper changes, and lookups of types, countries, officials, squads and player
 * lists. Each request method builds a bearer string from the token AppController holds, creates
 * the interface from ApiClientV1 or ApiClientV2, and enqueues the call. Its handler sends a parsed
 * body to a success method and a code equal to AppConstants.httpUnauthorized to logoutToHome;
 * other error bodies go through AppUtils.extractJsonMessage to onError. The single shared instance
 * holds both listener fields, and a listener must be set before a call and stay set until the
 * reply.
 */
package app.network;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.BowlerOversParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BatBowlStatsUpdate;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.ExtractImagesSourceModel;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchSquad;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.UpdatePlayerRole;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.BowlerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.CreatePlayerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.RoleObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBatObject;
import com.drareren.crickslab.Utils.RetrofitObjects.UpdateBowlerObject;

import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import listeners.PlayerFetchListener;
import app.model.PlayerHolder;
import app.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Central data source for players. Wraps Retrofit calls and dispatches
// responses via PlayerCallback (events) or PlayerFetchListener (data).
// NOT a ViewModel — no LiveData. Caller passes callbacks via setPlayerCallback()
// or setStatsCallback() before calling methods.
public class PlayerRepository {

    // Singleton — lazily created on first access.
    // WARNING: all callers share the same instance; callback must be re-set before each call
    // if multiple consumers are active simultaneously.
    private static PlayerRepository instance;

    // Callbacks set externally before each operation. Null if not set — will NPE if null.
    public PlayerCallback playerCallback;
    /**
     * Both listener fields are read inside the response handlers, not when a request is sent, so a
     * reply goes to whichever listener is stored at the moment it arrives. This one receives the
     * results of the two stats updates, bowler overs, match officials, match squad, the filtered
     * and team player lists, and the image upload; playerCallback receives all the others.
     */
    public PlayerFetchListener statsCallback;

    // Returns the singleton instance, creating it if necessary.
    public static PlayerRepository getInstance() {
        // The instance is never cleared, so it and the listeners it holds stay reachable from the
        // static field for the life of the class.
        if (instance == null)
            instance = new PlayerRepository();
        return instance;
    }

    // ─── Bowling Stats Update ─────────────────────────────────────────────────

    // Updates bowler's stats for a given innings.
    // Success → statsCallback.onResult(BatBowlStatsUpdate)
    // Error → statsCallback.onError(message)
    public void updateBowlerStats(UpdateBowlerObject object, int inningId, int bowlerId) {
        // The token is read once, when the request is built, so a token stored later never reaches
        // a call that is already enqueued. The other request methods build this string the same
        // way, as the literal prefix plus the stored token.
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // A new interface proxy is created from the ApiClientV1 Retrofit instance on each call.
        // inningId and bowlerId are separate arguments ahead of the body, in the order the
        // interface declares them.
        Call<BatBowlStatsUpdate> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateBowlingStats(token, inningId, bowlerId, object);
        // enqueue returns at once; the request runs asynchronously, and later exactly one of
        // onResponse or onFailure runs for it.
        call.enqueue(new Callback<BatBowlStatsUpdate>() {
            @Override
            public void onResponse(Call<BatBowlStatsUpdate> call, Response<BatBowlStatsUpdate> response) {
                // Retrofit gives a non-null body only for a successful status with a converted
                // body, and a non-null errorBody only for an unsuccessful status. A success with
                // an empty body, such as a 204, fits neither branch, so no listener method is
                // called and the caller hears nothing.
                if (response != null && response.body() != null) {
                    statsCallback.onResult(response.body());
                } else if (response != null && response.errorBody() != null) {
                    // For the unauthorized code the handler only starts the logout through
                    // AppController, and statsCallback gets neither onResult nor onError for this
                    // request.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            // string() reads the whole error body, and an OkHttp response body can
                            // be consumed only once, so the text is kept in a local and parsed
                            // from there.
                            String errorBody = response.errorBody().string();
                            // The raw error text goes to extractJsonMessage, and whatever it
                            // returns is passed to onError unchanged.
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            // Reading the body can fail with IOException. The fixed generic
                            // message is then sent, so every error-body path except the
                            // unauthorized one ends in one onError call.
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            // Called for transport failures and for exceptions while building the request or
            // converting the reply, not for HTTP error codes. The exception's message can be null
            // and is passed on as it is.
            @Override
            public void onFailure(Call<BatBowlStatsUpdate> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // ─── Player Update ────────────────────────────────────────────────────────

    // Updates a player with the full form fields.
    // Success → playerCallback.onPlayerSaved(Player)
    // Error → playerCallback.onError(message)
    public void updatePlayer2(int playerId, MediaResponseModel mediaObject, String name, String bio, String address, String phoneNumber, String dob, String countryCode, int typeId, int bowlingTypeId, int battingTypeId, int countryId, int cityId, int isWicketKeeper, String height, String weight, String birthPlace, String initials, String nationalId, String displayName) {
        // The name goes only into the request body through CreatePlayerObject. The
        // Authorization header always carries the current access token read here.
        String validToken = "Bearer " + AppController.getInstance().getAccessToken();
        // CreatePlayerObject takes its arguments by position, and most of them are Strings or
        // ints, so a swap still compiles. Here dob is passed before address, while this method's
        // parameters list address first.
        CreatePlayerObject object = new CreatePlayerObject(name, bio, dob, address, phoneNumber, countryCode, typeId, cityId, bowlingTypeId, battingTypeId, countryId, isWicketKeeper, mediaObject, height, weight, birthPlace, initials, nationalId, displayName);
        // playerId is a separate interface argument outside the body, and the reply is converted
        // to a Player.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updatePlayer(validToken, playerId, object);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    // onPlayerSaved is also the success report of getPlayer2, getPlayerProfile2,
                    // createPlayer2, updatePlayerRole2 and changePlayerRole2. A listener that
                    // serves several of them cannot tell from the call which request answered.
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            // As in most handlers here, a network failure reaches the same onError as a server
            // error message, so the listener cannot tell the two apart by method.
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Updates player type, bowling type, and batting type.
    // Only sends fields with positive IDs (> 0).
    // Success → playerCallback.onPlayerSaved(Player)
    // Error → playerCallback.onError(message)
    public void updatePlayerRole2(int playerId, int playerTypeId, int bowlTypeId, int batTypeId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Build a lightweight role object with only the changed (positive) fields
        UpdatePlayerRole object = new UpdatePlayerRole();
        // A value of 0 or below skips its setter. For example, playerTypeId 3, bowlTypeId 0 and
        // batTypeId 7 set type_id to 3 and batting_type to 7, and leave bowling_type as the new
        // object has it.
        if (playerTypeId > 0)
            object.setType_id(playerTypeId);
        if (bowlTypeId > 0)
            object.setBowling_type(bowlTypeId);
        if (batTypeId > 0)
            object.setBatting_type(batTypeId);
        // Unlike updatePlayer2, only the role object goes in the body; none of the profile fields
        // are sent.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updatePlayerRole(token, playerId, object);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Upgrades a player with the given media and basic info (upgrade flag set to true).
    // Success → playerCallback.onNotice(message)
    // Error → playerCallback.onError(message)
    public void upgradePlayer2(MediaResponseModel mediaObject, String name, String bio, String address, String phoneNumber, String dob, String countryCode, int typeId, int bowlingTypeId, int battingTypeId, int countryId, int cityId, int wicketKeeper, String initials) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // No player id is sent here, unlike updatePlayer2, where an int id is passed to the
        // interface alongside the body. Three of the text arguments are sent as
        // empty strings.
        CreatePlayerObject object = new CreatePlayerObject(name, bio, dob, address, phoneNumber, countryCode, typeId, cityId, bowlingTypeId, battingTypeId, countryId, wicketKeeper, mediaObject, "", "", "", initials);
        // A shorter constructor overload is used here, ending with initials, so it takes no
        // national id or display name. The interface call gets true as its second argument and no
        // player id. The reply is converted to the generic server response model rather than to a
        // Player.
        Call<ServerRepsonseModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).upgradePlayer(token, true, object);
        call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // The success report is only the message text taken from the body, sent
                    // through onNotice; the listener gets no Player object.
                    playerCallback.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Changes a player's role within a team.
    // Success → playerCallback.onPlayerSaved(Player)
    // Error → playerCallback.onError(message)
    public void changePlayerRole2(int teamId, int playerId, int roleId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Only roleId goes in the body; teamId and playerId are separate interface arguments.
        RoleObject object = new RoleObject(roleId);
        // The token is the last argument here, while the other interface calls take it first. The
        // order must match the interface declaration, and a misplaced String or int would still
        // compile.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).changePlayerRole(teamId, playerId, object, token);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Sets the wicket-keeper flag for a player.
    // Success → playerCallback.onNotice(message)
    // Error → playerCallback.onError(message)
    public void changeWicketKeeper2(int playerId, int teamId, int matchId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // PlayerIdModel takes playerId first and teamId second, the same order as this method's
        // first two parameters.
        PlayerIdModel object = new PlayerIdModel(playerId, teamId);
        // matchId is passed as its own argument. PlayerIdModel carries only the player id and
        // the team id.
        Call<ServerRepsonseModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).changeWicketKeeper(token, matchId, object);
        call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // Success reports only the body's message through onNotice, and no updated
                    // Player is handed to the listener.
                    playerCallback.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // ─── CREATE PLAYER ────────────────────────────────────────────────────────
    // Creates a new player.
    // Success → playerCallback.onPlayerSaved(Player)
    // Conflict code → playerCallback.onPlayerUpdated(code, parsedError)
    // Error → playerCallback.onError(message)
    public void createPlayer2(MediaResponseModel mediaObject, String name, String bio, String address, String phoneNumber, String dob, String countryCode, int typeId, int bowlingTypeId, int battingTypeId, int countryId, int cityId, int isWicketKeeper, String initials, String height, String weight, String birthPlace, String nationalId, int clubId, String displayName) {
        // As in updatePlayer2, the header uses the current access token, and every parameter is a
        // body field.
        String validToken = "Bearer " + AppController.getInstance().getAccessToken();
        // This constructor overload has a twentieth argument, clubId, placed before displayName.
        // initials comes after birthPlace here although this method's parameters list it before
        // height. The positions must match the constructor, not this signature.
        CreatePlayerObject object = new CreatePlayerObject(name, bio, dob, address, phoneNumber, countryCode, typeId, cityId, bowlingTypeId, battingTypeId, countryId, isWicketKeeper, mediaObject, height, weight, birthPlace, initials, nationalId, clubId, displayName);
        // No player id is passed; the token and the body are the only arguments.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).createPlayer(validToken, object);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    // The checks run in order: the unauthorized code first, then the conflict
                    // code, then everything else. When the conflict branch hands the whole
                    // response to parsePlayerError, the error body has not been read yet, because
                    // string() is called only in the last branch.
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else if (response.code() == AppConstants.httpConflict) {
                        // Conflict: the parsed error goes back to the caller with its code
                        playerCallback.onPlayerUpdated(response.code(), AppUtils.parsePlayerError(response));
                    } else {
                        // Only codes other than the unauthorized and conflict ones reach the
                        // generic message extraction and onError.
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Deletes a player.
    // Success → playerCallback.onNotice(message)
    // Error → playerCallback.onError(message)
    public void deletePlayer(int playerId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The reply body is converted to the Logout model, but only its presence is checked; none
        // of its fields are read.
        Call<Logout> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).delPlayer(token, playerId);
        call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // response.message() is the HTTP status text from the response line, not a
                    // field of the parsed body, and it can be an empty string.
                    playerCallback.onNotice(response.message());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // ─── Batsman / Bowler Types ───────────────────────────────────────────────

    // Fetches the list of batsman types from server.
    // Success → playerCallback.onBattingTypesLoaded(ArrayList<BattingBowlingType>, httpCode)
    // Error → playerCallback.onError(message)
    public void getBatsmanTypes2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<BattingBowlingType>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getBatsmanTypes(token);
        call.enqueue(new Callback<ArrayList<BattingBowlingType>>() {
            @Override
            public void onResponse(Call<ArrayList<BattingBowlingType>> call, Response<ArrayList<BattingBowlingType>> response) {
                if (response != null && response.body() != null) {
                    // The status code travels with the list, for example 200 for a normal reply.
                    // getBowlerTypes2 reports through this same method with the same argument
                    // types, so a listener that loads both must track which request it made to
                    // know which list it got.
                    playerCallback.onBattingTypesLoaded(response.body(), response.code());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BattingBowlingType>> call, Throwable t) {

                // t.getMessage() goes straight to onError, so a failure whose exception carries no
                // message reports null.
                playerCallback.onError(t.getMessage());
            }
        });
    }

    // Fetches the overs bowled by a bowler.
    // Success → statsCallback.onResult(BowlerOversParentModel)
    // Error → statsCallback.onError(message)
    public void getBowlerOvers(int inningId, int bowlerId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        BowlerObject object = new BowlerObject(bowlerId);
        // bowlerId travels in the request body through BowlerObject, and inningId is a separate
        // argument.
        Call<BowlerOversParentModel> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getBowlerOvers(token, inningId, object);
        call.enqueue(new Callback<BowlerOversParentModel>() {
            @Override
            public void onResponse(Call<BowlerOversParentModel> call, Response<BowlerOversParentModel> response) {
                if (response != null && response.body() != null) {
                    // onResult receives several types across these methods: BatBowlStatsUpdate,
                    // BowlerOversParentModel, lists of officials and squads, and PlayerHolder. Its
                    // parameter must accept all of them, and the listener tells them apart by
                    // runtime type.
                    statsCallback.onResult(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BowlerOversParentModel> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches list of bowling types from server.
    // Success → playerCallback.onBattingTypesLoaded(ArrayList<BattingBowlingType>, httpCode)
    // Error → playerCallback.onError(message)
    public void getBowlerTypes2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Same flow as getBatsmanTypes2; only the interface method differs.
        Call<ArrayList<BattingBowlingType>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getBowlerTypes(token);
        call.enqueue(new Callback<ArrayList<BattingBowlingType>>() {
            @Override
            public void onResponse(Call<ArrayList<BattingBowlingType>> call, Response<ArrayList<BattingBowlingType>> response) {
                if (response != null && response.body() != null) {
                    // The bowling types are reported through onBattingTypesLoaded with the status
                    // code, exactly as the batting types are.
                    playerCallback.onBattingTypesLoaded(response.body(), response.code());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<BattingBowlingType>> call, Throwable t) {

                playerCallback.onError(t.getMessage());
            }
        });
    }

    /**
     * Fetches the country list. Success → playerCallback.onCountriesLoaded(ArrayList<Countries>). Error
     * → playerCallback.onError(message).
     */
    public void getCountries() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<Countries>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCountires(token);
        call.enqueue(new Callback<ArrayList<Countries>>() {
            @Override
            public void onResponse(Call<ArrayList<Countries>> call, Response<ArrayList<Countries>> response) {
                if (response != null && response.body() != null) {
                    // The converted list is handed over as it is, with no filtering or sorting
                    // here. An empty list is still a non-null body and arrives here, not on an
                    // error path.
                    playerCallback.onCountriesLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Countries>> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches country codes. The request is built without the access token. Success →
     * playerCallback.onCountryCodesLoaded(ArrayList<CountryCodes>). Error →
     * playerCallback.onError(message).
     */
    public void getCountryCodes2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<CountryCodes>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getCountryCodes();
        call.enqueue(new Callback<ArrayList<CountryCodes>>() {
            @Override
            public void onResponse(Call<ArrayList<CountryCodes>> call, Response<ArrayList<CountryCodes>> response) {
                if (response != null && response.body() != null) {
                    // The converted ArrayList goes to onCountryCodesLoaded, whose parameter
                    // accepts a java.util.List, as the no-op listener in releasePlayerCallback
                    // shows.
                    playerCallback.onCountryCodesLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<CountryCodes>> call, Throwable t) {

                playerCallback.onError(t.getMessage());
            }
        });
    }
    /**
     * Looks up match officials by match uuid and page. Success →
     * statsCallback.onResult(ArrayList<OfficilasResponse.OfficialData>). Error →
     * statsCallback.onError(message). Other list lookups here report to playerCallback, but this
     * one needs setStatsCallback.
     */
    public void getMatchOfficials(String matchUuid, int page) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // matchUuid and page are passed through unchanged, with no check for a null uuid or for a
        // zero or negative page.
        Call<ArrayList<OfficilasResponse.OfficialData>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchOfficalsV3(token, matchUuid, page);
        call.enqueue(new Callback<ArrayList<OfficilasResponse.OfficialData>>() {
            @Override
            public void onResponse(Call<ArrayList<OfficilasResponse.OfficialData>> call, Response<ArrayList<OfficilasResponse.OfficialData>> response) {
                if (response != null && response.body() != null) {
                    // An empty officials list is still a non-null body and goes to onResult, not
                    // to an error path.
                    statsCallback.onResult(response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {

                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OfficilasResponse.OfficialData>> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches the squad list for a match.
    // Success → statsCallback.onResult(ArrayList<MatchSquad>)
    // Error → statsCallback.onError(message)
    public void getMatchSquad2(String matchUuid, String slug) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // matchUuid and slug are passed as given, in that order, and neither is checked for null
        // or empty before the request.
        Call<ArrayList<MatchSquad>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchSquad(token, matchUuid, slug);
        call.enqueue(new Callback<ArrayList<MatchSquad>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchSquad>> call, Response<ArrayList<MatchSquad>> response) {
                if (response != null && response.body() != null) {
                    statsCallback.onResult(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<MatchSquad>> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches full player details by player ID.
    // Success → playerCallback.onPlayerSaved(Player)
    // Error → playerCallback.onError(message)
    public void getPlayer2(int playerId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // playerId is passed without a range check, and a non-successful reply for it ends in
        // onError with the extracted message.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayer(token, playerId);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Queries all available player roles.
    // Success → playerCallback.onRolesLoaded(ArrayList<PlayerRole>)
    // Error → playerCallback.onError(message)
    public void getPlayerRoles2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<PlayerRole>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayerRoles(token);
        call.enqueue(new Callback<ArrayList<PlayerRole>>() {
            @Override
            public void onResponse(Call<ArrayList<PlayerRole>> call, Response<ArrayList<PlayerRole>> response) {
                if (response != null && response.body() != null) {
                    // An empty role list is a non-null body and still arrives through
                    // onRolesLoaded.
                    playerCallback.onRolesLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<PlayerRole>> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches the player's own profile.
    // Success → playerCallback.onPlayerSaved(Player)
    // Error → playerCallback.onError(message)
    public void getPlayerProfile2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // No id is passed; the token is the only per-user input this request carries.
        Call<Player> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayerProfile(token);
        call.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    playerCallback.onPlayerSaved(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Searches players with a filter object.
    // Search type "FROM_ACCOUNT" → getMyPlayersV2() on the second API client; others → getFilteredPlayers()
    // Success → playerCallback.onPlayersLoaded(PlayerListParentResponse)
    // Error → playerCallback.onError(message)
    public void searchPlayers(int page, FilterSquadObject object, int competitionId, int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // Zero counts as unset. Example: competitionId 0 with teamId 20 gives hasOffset = false
        // and hasLimit = true. A negative value counts as set and is passed through.
        boolean hasOffset = competitionId != 0;
        boolean hasLimit = teamId != 0;
        // Branch on the search type: account-based search uses a different endpoint
        Call<PlayerListParentResponse> call;
        // The type is compared ignoring case, so "from_account" also takes this branch. A null
        // object or a null search type throws NullPointerException here, before any request is
        // made.
        if (object.getSearch_type().equalsIgnoreCase("FROM_ACCOUNT")) {
            // Both branches pass the same argument list, including the fixed false and 0, so the
            // two interface methods share one parameter layout. Only the client and the endpoint
            // differ.
            call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getMyPlayersV2(token, object, page, false, 0, hasOffset, competitionId, hasLimit, teamId);
        } else {
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getFilteredPlayers(token, object, page, false, 0, hasOffset, competitionId, hasLimit, teamId);
        }
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // Both branches report through onPlayersLoaded, so the listener cannot tell
                    // which endpoint answered.
                    playerCallback.onPlayersLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Fetches player types. Success → playerCallback.onTeamTypesForId(httpCode,
     * ArrayList<TeamTypes>). The code comes first here, the reverse of the order in
     * onBattingBowlingTypes. Error → playerCallback.onError(message).
     */
    public void getPlayerTypes2() {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<TeamTypes>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayerTypes(token);
        call.enqueue(new Callback<ArrayList<TeamTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<TeamTypes>> call, Response<ArrayList<TeamTypes>> response) {
                if (response != null && response.body() != null) {
                    ArrayList<TeamTypes> types = response.body();
                    // The status code, for example 200, is passed first and the list second.
                    playerCallback.onTeamTypesForId(response.code(), types);
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<TeamTypes>> call, Throwable t) {

                playerCallback.onError(t.getMessage());
            }
        });
    }

    // ─── PLAYER LIST ─────────────────────────────────────────────────────────
    // Fetches the player list.
    // Success → playerCallback.onPlayersLoaded(PlayerListParentResponse)
    // Error → playerCallback.onError(message)
    public void getPlayersList2(int page, int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The interface method takes teamId before page, the reverse of this method's parameter
        // order.
        Call<PlayerListParentResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayersList(token, teamId, page);
        call.enqueue(new Callback<PlayerListParentResponse>() {

            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // There is no zero-means-unset handling here: teamId and page go to the
                    // interface as given, including 0.
                    playerCallback.onPlayersLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {

                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends the same request as the non-account branch of searchPlayers, with the same argument
     * layout, but the result goes to statsCallback instead of playerCallback, so setStatsCallback
     * is needed first. Success → statsCallback.onPlayerList(PlayerListParentResponse). Error →
     * statsCallback.onError(message).
     */
    public void getFilteredPlayers2(int page, FilterSquadObject object, int competitionId, int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // competitionId and teamId follow the zero-means-unset rule: a value of 0 turns its
        // has-flag off.
        boolean hasPlayer = competitionId != 0;
        boolean hasOffset = teamId != 0;
        // The local names differ from those in searchPlayers, but the positions match: the
        // competitionId flag precedes competitionId and the teamId flag precedes teamId. Example:
        // competitionId 4 and teamId 0 send true, 4, false, 0 after the fixed false and 0.
        Call<PlayerListParentResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getFilteredPlayers(token, object, page, false, 0, hasPlayer, competitionId, hasOffset, teamId);
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    statsCallback.onPlayerList(response.body());

                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {

                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });

    }

    // Fetches players belonging to a specific team. Two modes:
    // 1. No filter → getTeamPlayers with the key/value params
    // 2. Filter given → getFilteredPlayers with the filter object
    // Success → statsCallback.onPlayerList(PlayerListParentResponse)
    // Error → statsCallback.onError(message)
    public void getTeamPlayers(int teamId, int page, FilterSquadObject filter, int competitionId, int filterTeamId, ArrayList<KeyValuePOJO> keys) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        Call<PlayerListParentResponse> call;
        // Exactly one input set is used. With a null filter, keys become the query map and
        // competitionId and filterTeamId are ignored. With a filter, keys are ignored, and each of
        // competitionId and filterTeamId is flagged as present only when non-zero. For example,
        // competitionId = 5 and filterTeamId = 0 give the flags true and false.
        if (filter == null) {
            // No filter — team players with the key/value params
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getTeamPlayers(token, teamId, AppUtils.toPositiveValueMap(keys), page);
        } else {
            // Filter present — filtered player search
            call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getFilteredPlayers(token, filter, page, false, 0, competitionId != 0, competitionId, filterTeamId != 0, filterTeamId);
        }
        // Both branches share one handler and one report, so the listener cannot tell which
        // endpoint was used.
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    statsCallback.onPlayerList(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches the account's own players with a filter object.
    // Uses ApiClientV2.
    // Success → playerCallback.onPlayersLoaded(PlayerListParentResponse)
    // Error → playerCallback.onError(message)
    public void getMyPlayers(int page, FilterSquadObject object, int competitionId, int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        boolean hasOffset = competitionId != 0;
        boolean hasLimit = teamId != 0;
        // This always goes to the second client's endpoint, whatever the filter's search type. It
        // matches the FROM_ACCOUNT branch of searchPlayers, including the zero-means-unset rule
        // for competitionId and teamId.
        Call<PlayerListParentResponse> call = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).getMyPlayersV2(token, object, page, false, 0, hasOffset, competitionId, hasLimit, teamId);
        call.enqueue(new Callback<PlayerListParentResponse>() {
            @Override
            public void onResponse(Call<PlayerListParentResponse> call, Response<PlayerListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // Reports through onPlayersLoaded, the same method as searchPlayers and
                    // getPlayersList2.
                    playerCallback.onPlayersLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayerListParentResponse> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Fetches the teams' squad list.
    // Success → playerCallback.onSquadsLoaded(SquadListParentResponse)
    // Error → playerCallback.onError(message)
    public void getSquadList(int page, int matchId, int teamId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // The interface takes matchId, teamId and then page. For example, a call with page 2,
        // matchId 10 and teamId 3 passes 10, 3, 2.
        Call<SquadListParentResponse> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getTeamsSquadList(token, matchId, teamId, page);
        call.enqueue(new Callback<SquadListParentResponse>() {
            @Override
            public void onResponse(Call<SquadListParentResponse> call, Response<SquadListParentResponse> response) {
                if (response != null && response.body() != null) {
                    // An empty squad page is still a non-null body and arrives through
                    // onSquadsLoaded.
                    playerCallback.onSquadsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            playerCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SquadListParentResponse> call, Throwable t) {
                if (t != null) {
                    playerCallback.onError(t.getMessage());
                }
            }
        });
    }

    // Sends player images from the given image source data.
    // Success → statsCallback.onResult(PlayerHolder)
    // Error → statsCallback.onFailureMessage(message)
    public void uploadPlayerImages(String competitionUuid, int playerId, ExtractImagesSourceModel object) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // competitionUuid and playerId are separate arguments ahead of the image source body, and
        // the reply is converted to PlayerHolder.
        Call<PlayerHolder> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).setPlayerImages(token, competitionUuid, playerId, object);
        call.enqueue(new Callback<PlayerHolder>() {
            @Override
            public void onResponse(Call<PlayerHolder> call, Response<PlayerHolder> response) {
                if (response != null && response.body() != null) {
                    statsCallback.onResult(response.body());
                } else if (response != null && response.errorBody() != null) {

                    // This handler has no unauthorized branch and never reads the error body.
                    // Every error status, the unauthorized code included, goes to onFailureMessage
                    // with the HTTP status text, and no logout happens.
                    statsCallback.onFailureMessage(response.message());
                }
            }

            @Override
            public void onFailure(Call<PlayerHolder> call, Throwable t) {
                if (t != null) {
                    // A transport failure goes to onError, a different listener method from the
                    // onFailureMessage used for HTTP errors above.
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }

    // ─── Callback Setters ─────────────────────────────────────────────────────

    // Attaches the player callback. Must be called before any player operation that reports to it.
    public void setPlayerCallback(PlayerCallback playerCallback) {
        // Plain overwrite with no check, so null is accepted and a reply that then arrives calls a
        // method on null. Any request still in flight reports to the listener set here, not to the
        // one set when it was sent.
        this.playerCallback = playerCallback;
    }

    /**
     * Lets go of a screen's callback if it is still the one set; an empty one takes its place, as
     * the responses read it unchecked. A callback another screen set since stays.
     */
    public void releasePlayerCallback(PlayerCallback screenCallback) {
        // The comparison is by reference. Example: screen A sets its listener, screen B then sets
        // its own, and A releases: the stored listener is B's, so it stays. Passing null while the
        // field is null counts as a match, and the field gets the no-op listener.
        if (playerCallback != screenCallback) return;
        // Every method of this listener does nothing, so replies that arrive after release are
        // dropped instead of reaching a screen that has gone.
        playerCallback = new PlayerCallback() {
            @Override public void onPlayerSaved(Player player) {}
            @Override public void onPlayersLoaded(PlayerListParentResponse response) {}
            @Override public void onError(String message) {}
            @Override public void onNotice(String message) {}
            @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {}
            @Override public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int id) {}
            @Override public void onCountryCodesLoaded(java.util.List<CountryCodes> codes) {}
            @Override public void onCountriesLoaded(ArrayList<Countries> countries) {}
            @Override public void onTeamTypesForId(int id, ArrayList<TeamTypes> types) {}
            @Override public void onSquadsLoaded(SquadListParentResponse response) {}
            @Override public void onPlayerUpdated(int id, Player player) {}
        };
    }

    // Attaches the stats/media fetch callback. Must be called before bowl/bat stat or image operations.
    public void setStatsCallback(PlayerFetchListener callback) {
        // Overwrites the field like setPlayerCallback. There is no release method for this field,
        // so the listener stays referenced by the singleton until another is set.
        this.statsCallback = callback;
    }

    // ─── Batting Stats Update ─────────────────────────────────────────────────

    // Updates batter's stats for a given innings.
    // Success → statsCallback.onResult(BatBowlStatsUpdate)
    // Error → statsCallback.onError(message)
    public void updateBatterStats(UpdateBatObject object, int inningId, int batsmanId) {
        String token = "Bearer " + AppController.getInstance().getAccessToken();
        // inningId and batsmanId are separate interface arguments ahead of the body, matching the
        // layout of updateBowlerStats.
        Call<BatBowlStatsUpdate> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).updateBatStats(token, inningId, batsmanId, object);
        call.enqueue(new Callback<BatBowlStatsUpdate>() {
            @Override
            public void onResponse(Call<BatBowlStatsUpdate> call, Response<BatBowlStatsUpdate> response) {
                if (response != null && response.body() != null) {
                    // The report is the same as in updateBowlerStats, onResult with a
                    // BatBowlStatsUpdate, so a listener watching both updates cannot tell by type
                    // which one finished.
                    statsCallback.onResult(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if (response.code() == AppConstants.httpUnauthorized) {
                        AppController.getInstance().logoutToHome();
                    } else {
                        try {
                            String errorBody = response.errorBody().string();
                            String message = AppUtils.extractJsonMessage(errorBody);
                            statsCallback.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            statsCallback.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<BatBowlStatsUpdate> call, Throwable t) {
                if (t != null) {
                    statsCallback.onError(t.getMessage());
                }
            }
        });
    }
}
