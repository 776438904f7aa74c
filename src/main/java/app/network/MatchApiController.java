/*
 * Sends the scoring and match-management requests of a cricket match to a REST backend through
 * Retrofit, and hands each result to one MatchCallback. Each request method builds an
 * ApiInterfaceRetrofit proxy from ApiClientV1 (or from ApiClientV2 in applyTemplateColor and
 * fetchManOfTheMatchList), adds a Bearer header made from AppController's access token, and
 * enqueues the call so the method returns at once. The single shared instance keeps one presenter
 * field, set by setPresenter, which is read by every callback except the one in
 * cacheInningsEndTypes. That field must therefore be set before any reply comes back. Those
 * callbacks share one pattern: a body goes to a presenter method chosen per request; an error body
 * whose code equals AppConstants.httpUnauthorized triggers logoutToHome; any other error body
 * becomes an onError message; and a call failure passes the throwable's message to onError.
 */
package app.network;

import app.retrofit.ApiClientV1;
import app.retrofit.ApiClientV2;

import com.drareren.crickslab.Admin.Models.BowlerOvers;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AdditionalRules;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.DLPOJO;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PitchMapModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SubstitutePlayerPojo;
import com.drareren.crickslab.Models.TemplateColorObj;
import com.drareren.crickslab.Models.TemplateColorObjParent;
import com.drareren.crickslab.Models.TieResultPOGO;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.Models.WinnerTeamResObject;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.BallScoreActionObject;
import com.drareren.crickslab.Utils.RetrofitObjects.EndInningsObject;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchActionObject;
import com.drareren.crickslab.Utils.RetrofitObjects.MatchResult;
import com.drareren.crickslab.Utils.RetrofitObjects.ReplaceBatsmanObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ReplaceBowlerObject;
import com.drareren.crickslab.Utils.RetrofitObjects.ReviseTargetObject;
import com.drareren.crickslab.Utils.RetrofitObjects.StartNewOverObject;
import com.drareren.crickslab.Utils.RetrofitObjects.manOfTheMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.newBatsmanObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.MatchCallback;
import app.constants.AppConstants;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class holds no per-request state. Its only fields are the lazily created shared instance and
 * the callback target. Requests issued one after another are all enqueued at once, and nothing
 * here orders their replies, so the presenter may receive them in a different order from the
 * calls.
 */
public class MatchApiController {
    /**
     * Created by the first getInstance call and reused afterwards. No constructor is declared, so
     * the implicit public one also lets other code create separate instances, each with its own
     * presenter.
     */
    private static MatchApiController instance;
    /**
     * Receives every result and error except those of cacheInningsEndTypes. The callbacks call
     * methods on it without a null check, so setPresenter has to run before any reply arrives.
     * Each callback reads this field when it runs, not when the request was made, so replacing it
     * sends the replies of requests already in flight to the new presenter.
     */
    private MatchCallback presenter;

    /**
     * Returns the same object on every call after the first, so a presenter set through one caller
     * is the one that all other callers' requests report to.
     */
    public static MatchApiController getInstance() {
        if (instance == null) {
            instance = new MatchApiController();
        }
        return instance;
    }

    /**
     * Fetches the over detail for one over of an inning. On success onOverLoaded receives the HTTP
     * reason phrase and the body. startNewOver2 reports through the same callback.
     */
    public void fetchBallScore(int inningId, int overId) {
        // The token is read when the request is built, so a token stored later in AppController is
        // used by the next request, not by this one. The inning id and over id are both call
        // arguments, with no request body.
        Call<CurrentOverDetail> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class)
                .getBalltoBallScore(inningId, overId, "Bearer " + AppController.getInstance().getAccessToken());
        // enqueue returns immediately. The over detail reaches the presenter only through the
        // callback below, some time after this method has returned.
        inningCall.enqueue(new Callback<CurrentOverDetail>() {
            @Override
            public void onResponse(Call<CurrentOverDetail> call, Response<CurrentOverDetail> response) {
                // Retrofit leaves body null for non-2xx replies and errorBody null for 2xx ones,
                // so this branch handles successful replies that have content. A successful reply
                // with an empty body fits neither branch, and then no presenter method is called
                // for this request.
                if (response != null && response.body() != null) {
                    presenter.onOverLoaded(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    // An unauthorized status ends the session through AppController instead of
                    // calling onError, so the presenter hears nothing more about this request.
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
                        try {
                            // A response body can be read only once, so its text is read here a
                            // single time and passed straight to AppUtils.extractJsonMessage. The
                            // text that method returns is what onError shows.
                            String message = AppUtils.extractJsonMessage(response.errorBody().string());
                            presenter.onError(message);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If reading the error body throws, the presenter still gets an error,
                            // with the generic message, so a non-unauthorized error body always
                            // ends in one onError call.
                            presenter.onError(AppConstants.genericErrorMessage);
                        }
                    }
                }
            }

            // Retrofit calls onFailure when the request cannot reach the server, and also when
            // building the request or converting the reply throws. In both cases no HTTP response
            // is available here.
            @Override
            public void onFailure(Call<CurrentOverDetail> call, Throwable t) {
                // A null throwable produces no callback. getMessage can itself return null, and
                // that null is what onError then receives.
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends one scored ball. Before sending, it derives a few fields from the arguments:
     * runType, fourAllowed, batContactInd and, when a wagon wheel mapping model is present,
     * fielderId. The resulting BallInningUpdate goes to onBallUpdated.
     */
    public void submitBallScore(int inningId, int overId, int playedBy, int isFine,
                                int extraType, String batContactInd,
                                int isOut, int outType, int runs, int fielderId, int isBatsmanCrossed,
                                int retiredId, String comment, boolean isFreeHit,
                                WagonWheelModel wagonWheel, String isOverFooted, String ballPitch,
                                String runType, AdditionalRules additionalRules,
                                final int ball_sequence, boolean isBoundary) {
        // One proxy is created for the single call made at the end of this method. Every other
        // method here also creates a fresh proxy per request rather than keeping one.
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);

        // An empty run type becomes null, so the fromBat comparison below and the request
        // body treat "" and null the same way.
        if (runType != null)
            if(runType.isEmpty()){
                runType = null;
            }

        // fourAllowed starts as "Yes" and becomes "No" whenever additionalRules is non-null,
        // whatever the ids. For example, with no rules, extra type 3 and out type 0, it stays
        // "Yes". With no rules and extra type 7, or out type 11, it becomes "No". With any rules
        // object present, it is always "No".
        String fourAllowed = "Yes";
        if (additionalRules != null) {
            fourAllowed = "No";
        }
        if (additionalRules == null) {
            // extraType and outType are tested on their own, so one match among the seven
            // comparisons is enough. For example, extra type 0 with out type 14 also sets No.
            if (extraType == 1 || extraType == 8 || extraType == 2 || extraType == 7
                    || outType == 14 || outType == 10 || outType == 11) {
                fourAllowed = "No";
            }
        }

        // When the run type equals the fromBat constant's string, batContactInd is replaced with
        // "Yes" and the caller's value is dropped. Only non-empty text can reach this check.
        if (runType != null) {
            // String.equals is case-sensitive, so a run type that differs from the constant's text
            // only in letter case leaves the caller's batContactInd unchanged.
            if (runType.equals(AppConstants.RunType.fromBat.toString())) {
                batContactInd = "Yes";
            }
        }

        // Stays null only until one of the two branches below builds the request body. Exactly one
        // of them runs, so the call always gets a non-null object.
        BallScoreActionObject array = null;
        // The longer constructor is used only when the wagon wheel carries an advance score
        // mapping model. Its extra values come from that model's params bundle, its pitch map and
        // its shot type.
        if(wagonWheel!= null && wagonWheel.getAdvanceScoreMappingModel()!= null) {
            // These three values stay null when the model has no params bundle, and are then
            // passed to the request object as null.
            String fieldingBadgeRuns = null;
            String fieldingBadgePlayer = null;
            String fieldingBage = null;
            if(wagonWheel.getAdvanceScoreMappingModel().getParamsBundle()!= null){
                HashMap<String, String> paramsBundle = wagonWheel.getAdvanceScoreMappingModel().getParamsBundle();
                fieldingBadgeRuns = paramsBundle.get("fieldingBadgeRuns");
                fieldingBadgePlayer = paramsBundle.get("fieldingBadgePlayer");
                // Keys are looked up exactly as written, including the capitalised FieldingBage,
                // and a missing key gives null. HashMap.get also returns null when a key is
                // present with a null value.
                fieldingBage = paramsBundle.get("FieldingBage");
                // When present and non-empty, field_by overrides the fielderId argument. For
                // example, a bundle with field_by "12" sends 12 whatever fielder id the caller
                // passed.
                String field_by = paramsBundle.get("field_by");
                if(field_by!= null && !field_by.isEmpty()){
                    // parseInt throws NumberFormatException for text that is not a plain integer,
                    // such as "12a". That exception is not caught in this method, so it leaves
                    // before any request is enqueued.
                    fielderId = Integer.parseInt(field_by);
                }
            }
            // Left null when the mapping model has no pitch map. The constructor receives the
            // value either way.
            PitchMapModel pitchMapModel = null;
            if(wagonWheel.getAdvanceScoreMappingModel().getPitchMapModel()!= null){
                pitchMapModel = wagonWheel.getAdvanceScoreMappingModel().getPitchMapModel();
            }

            // The shot type is read first because the next line removes the mapping model from the
            // wagon wheel.
            int shotType = wagonWheel.getAdvanceScoreMappingModel().getShotType();
            // The mapping model is removed from the caller's own WagonWheelModel, not from a copy.
            // The wagon wheel given to the constructor therefore no longer carries it, and its
            // data reaches the request only through the values extracted above.
            wagonWheel.setAdvanceScoreMappingModel(null);
            // Arguments must follow the BallScoreActionObject constructor's order exactly. Many
            // neighbouring parameters share the type int or String, so swapping two of them still
            // compiles and silently sends the wrong field.
            array = new BallScoreActionObject(playedBy, isFine, extraType,
                    batContactInd, isOut, outType, runs, fielderId, isBatsmanCrossed, retiredId, comment, isFreeHit,
                    wagonWheel, isOverFooted, ballPitch, runType, fourAllowed,
                    ball_sequence, fieldingBadgeRuns, fieldingBadgePlayer, fieldingBage,
                    pitchMapModel, isBoundary, shotType);
        }else {
                // Here wagonWheel may be null or may lack a mapping model. It is passed
                // exactly as received.
                array = new BallScoreActionObject(playedBy, isFine, extraType,
                            batContactInd, isOut, outType, runs, fielderId, isBatsmanCrossed, retiredId, comment, isFreeHit,
                        wagonWheel, isOverFooted, ballPitch, runType, fourAllowed,
                        ball_sequence, isBoundary);
        }

        // inningId and overId identify the over through the call arguments, while the built object
        // carries the ball's details as the body.
        Call<BallInningUpdate> inningCall = apiInterface.submitScoreActions(inningId, overId, array, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<BallInningUpdate>() {
            @Override
            public void onResponse(Call<BallInningUpdate> call, Response<BallInningUpdate> response) {
                if (response != null && response.body() != null) {
                    // replaceBatsman, undoAction and addNewBatsman also report through
                    // onBallUpdated, so the presenter cannot tell from the callback's arguments
                    // alone which request produced the update.
                    presenter.onBallUpdated(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<BallInningUpdate> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }


    /**
     * Loads a single Player for the match. It is the only request here that reports through
     * onPlayerLoaded, and it passes no reason phrase.
     */
    public void fetchManOfTheMatch(final int match_Id) {
        Call<Player> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getManOfTheMatch(match_Id, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<Player>() {
            @Override
            public void onResponse(Call<Player> call, Response<Player> response) {
                if (response != null && response.body() != null) {
                    presenter.onPlayerLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else {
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
            public void onFailure(Call<Player> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Ends an inning. The inning id selects the call, while the end type travels in the body
     * together with the comment. The resulting innings list goes to onInningsLoaded, which
     * reviseTarget also uses.
     */
    public void endInnings(final int inningId, final int endType, String comment) {
        EndInningsObject obj = new EndInningsObject(endType, comment);

        // The inning id goes in the call arguments, and the end type and comment go in the
        // EndInningsObject body. The comment is passed on without any check for null or empty
        // text.
        Call<ArrayList<Inning>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).endInning(inningId,
                obj, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<Inning>>() {
            @Override
            public void onResponse(Call<ArrayList<Inning>> call, Response<ArrayList<Inning>> response) {
                if (response != null && response.body() != null) {
                    presenter.onInningsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<Inning>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    /**
     * Needs no arguments besides the token.
     */
    public void fetchExtraRunTypes() {
        Call<ArrayList<ExtraRunTypes>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getExtraRunTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<ExtraRunTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraRunTypes>> call, Response<ArrayList<ExtraRunTypes>> response) {
                if (response != null && response.body() != null) {
                    // The body comes first and the reason phrase second here, the reverse of the
                    // order used by onOverLoaded and onBallUpdated. fetchWicketTypes and
                    // fetchWicketTypesForRule deliver their lists to this same method, so the
                    // arguments alone do not show which of the three lists arrived.
                    presenter.onExtraRunTypesLoaded(response.body(), response.message());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<ExtraRunTypes>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Replaces an outgoing batsman. The comment and type are sent as given. The update goes
     * to onBallUpdated, like a scored ball.
     */
    public void replaceBatsman(int inningId, int teamId, int newBatsmanId,
                               int oldBatsmanId, String comment,
                               String type) {

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The two batsman ids, the comment and the type go in the body, while inningId and teamId
        // are call arguments.
        ReplaceBatsmanObject object = new ReplaceBatsmanObject(newBatsmanId, oldBatsmanId,
                comment, type);

        Call<BallInningUpdate> inningCall = apiInterface
                .ReplaceBatsmanInning(inningId, teamId, object, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<BallInningUpdate>() {
            @Override
            public void onResponse(Call<BallInningUpdate> call, Response<BallInningUpdate> response) {
                if (response != null && response.body() != null) {
                    presenter.onBallUpdated(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<BallInningUpdate> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the bowler and sends the caller's BowlerOvers list along with the ids, comment and
     * type.
     */
    public void replaceBowler(int inningId, int teamId, int newBowlerId,
                              int oldBowlerId, String comment,
                              String type, ArrayList<BowlerOvers> overs) {

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The caller's BowlerOvers list goes into the request object together with both bowler
        // ids, the comment and the type. inningId and teamId travel as call arguments, as in
        // replaceBatsman.
        ReplaceBowlerObject obj = new ReplaceBowlerObject(newBowlerId, oldBowlerId,
                comment, type, overs);

        Call<BallInningUpdate> inningCall = apiInterface
                .ReplaceBowlerInning(inningId, teamId, obj, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<BallInningUpdate>() {
            @Override
            public void onResponse(Call<BallInningUpdate> call, Response<BallInningUpdate> response) {
                if (response != null && response.body() != null) {
                    // Unlike replaceBatsman, only the Inning taken from the BallInningUpdate is
                    // passed on, through onInningLoaded. Anything else in the reply is not
                    // forwarded.
                    presenter.onInningLoaded(response.message(), response.body().getInning());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<BallInningUpdate> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Requests the same list as cacheInningsEndTypes, but hands it to onInningsEndTypesLoaded with
     * the reason phrase instead of storing it in AppUtils.
     */
    public void fetchInningsEndTypes() {

        Call<ArrayList<InningsEndType>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getInningsEndTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<InningsEndType>>() {
            @Override
            public void onResponse(Call<ArrayList<InningsEndType>> call, Response<ArrayList<InningsEndType>> response) {
                if (response != null && response.body() != null) {
                    presenter.onInningsEndTypesLoaded(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<InningsEndType>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchCompleteMatchDetail(int match_id) {
        String authKey = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Differs from fetchMatchDetail only in using getCompleteMatchDetail with the fixed
        // argument "edit". Both deliver a MatchAssignment to onAssignmentLoaded. The token is
        // built once into authKey and passed as the first argument.
        Call<MatchAssignment> detailCall = apiInterface.getCompleteMatchDetail(authKey, match_id, "edit");
        detailCall.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    presenter.onAssignmentLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void breakMatch2(int match_id, int actionId, String reason) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // breakMatch2 and endMatch2 fill MatchActionObject through different constructors. Here
        // actionId comes first, followed by 0 and the reason. endMatch2 puts 0 first and actionId
        // second, followed by its winner, action and over_ended values.
        MatchActionObject obj = new MatchActionObject(actionId, 0, reason);
        Call<ServerRepsonseModel> inningCall = apiInterface.breakMatch(match_id, obj, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // Only the server's message string reaches the presenter, through onNotice.
                    // The other ServerRepsonseModel requests in this class do the same, except
                    // submitMatchResult.
                    presenter.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    /**
     * Reports through onActionsLoaded, the same method fetchMatchFinishTypes uses. A presenter
     * that requests both lists cannot tell them apart from the callback's argument alone.
     */
    public void fetchMatchBreakTypes() {
        Call<ArrayList<MatchActions>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchBreaksTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<MatchActions>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchActions>> call, Response<ArrayList<MatchActions>> response) {
                if (response != null && response.body() != null) {
                    presenter.onActionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<MatchActions>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void substitutePlayer2(SubstitutePlayerPojo object, final int inningId, int teamId) {

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        // The caller builds the whole SubstitutePlayerPojo. The token comes first here, followed
        // by inningId, teamId and the body. The updated Inning goes to onInningLoaded, as in
        // replaceBowler's success branch.
        Call<Inning> object_call = apiInterface.substitutePlayer(key, inningId, teamId, object);
        object_call.enqueue(new Callback<Inning>() {
            @Override
            public void onResponse(Call<Inning> call, Response<Inning> response) {
                if (response != null && response.body() != null) {
                    presenter.onInningLoaded(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<Inning> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    public void endMatch2(int match_id, int actionId, String winner, String action, int over_ended) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // winner and action are strings, and over_ended is an int. All three are handed to the
        // request object unchanged, and the match id selects the call.
        MatchActionObject obj = new MatchActionObject(0, actionId, winner, action, over_ended);
        Call<ServerRepsonseModel> inningCall = apiInterface.endMatch(match_id, obj, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    presenter.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void deleteMatch2(int match_id) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        // Only the match id and the token are sent. Success is reported solely through onNotice
        // with the server's message.
        Call<ServerRepsonseModel> object_call = apiInterface.deleteMatch(key, match_id);
        object_call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    presenter.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    public void undoAction(final int match_id, int actionId, int inningId) {

        // Only the match id is sent with the token. The returned BallInningUpdate goes to
        // onBallUpdated in the same way as the reply to a scored ball.
        Call<BallInningUpdate> object_call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).unDoAction(match_id, "Bearer " + AppController.getInstance().getAccessToken());
        object_call.enqueue(new Callback<BallInningUpdate>() {
            @Override
            public void onResponse(Call<BallInningUpdate> call, Response<BallInningUpdate> response) {
                if (response != null && response.body() != null) {
                    presenter.onBallUpdated(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<BallInningUpdate> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchMatchFinishTypes() {
        // Shares onActionsLoaded with fetchMatchBreakTypes, and both receive a MatchActions list.
        Call<ArrayList<MatchActions>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getMatchFinishTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<MatchActions>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchActions>> call, Response<ArrayList<MatchActions>> response) {
                if (response != null && response.body() != null) {
                    presenter.onActionsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<MatchActions>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Stores the list in the static AppUtils.inningsEndTypes field instead of calling the
     * presenter, so it does not depend on setPresenter having been called. Error bodies,
     * unauthorized replies and failures are all ignored, and they leave any earlier stored list in
     * place.
     */
    public void cacheInningsEndTypes() {
        Call<ArrayList<InningsEndType>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getInningsEndTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<InningsEndType>>() {
            @Override
            public void onResponse(Call<ArrayList<InningsEndType>> call, Response<ArrayList<InningsEndType>> response) {
                if (response != null && response.body() != null) {
                    // Each successful reply replaces the whole stored list with the new one.
                    AppUtils.inningsEndTypes = response.body();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InningsEndType>> call, Throwable t) {

            }
        });
    }

    /**
     * There is only one target, so the presenter set last receives the replies of every
     * outstanding request, including requests issued before this call.
     */
    public void setPresenter(MatchCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Uses ApiClientV2 rather than ApiClientV1. The channel and template ids are passed as call
     * arguments and again inside the body object. On success, onObjectLoaded receives the
     * Logout-typed body.
     */
    public void applyTemplateColor(int channelId, int templateId, TemplateColorObj themeColor) {
        ApiInterfaceRetrofit apiInterface = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        TemplateColorObjParent obj = new TemplateColorObjParent(channelId, templateId, themeColor);
        Call<Logout> object_call = apiInterface.setTemplateColorTheme(key, channelId, templateId, obj);
        object_call.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    // Three requests report to onObjectLoaded with different body types: a Logout
                    // here, a WinnerTeamResObject in predictWinnerTeam and a ManOfTheMatch list in
                    // fetchManOfTheMatchList.
                    presenter.onObjectLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchMatchDetail(int match_id) {

        String authKey = "Bearer " + AppController.getInstance().getAccessToken();

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // A plain detail fetch without the "edit" argument that fetchCompleteMatchDetail adds. The
        // MatchAssignment goes to onAssignmentLoaded, as do the replies of submitTieResult and
        // submitDuckworthLewis.
        Call<MatchAssignment> detailCall = apiInterface.getMatchDetail(authKey, match_id);
        detailCall.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    presenter.onAssignmentLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else {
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Adds a batsman using only the inning id, new batsman id and striker-end flag; no match id is
     * sent. The update goes to onBallUpdated.
     */
    public void addNewBatsman(int inningId, int new_batsman_id, String strikerEnd) {

        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // The new batsman's id and the strikerEnd string go in the body unchanged, and inningId is
        // the only call argument.
        newBatsmanObject obj = new newBatsmanObject(new_batsman_id, strikerEnd);

        Call<BallInningUpdate> inningCall = apiInterface
                .NewBatsmanInning(inningId, obj, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<BallInningUpdate>() {
            @Override
            public void onResponse(Call<BallInningUpdate> call, Response<BallInningUpdate> response) {
                if (response != null && response.body() != null) {
                    presenter.onBallUpdated(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<BallInningUpdate> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Opens a new over bowled by bowlerId. The over detail goes to onOverLoaded, as in
     * fetchBallScore.
     */
    public void startNewOver2(int inningId, int bowlerId) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        // Only the bowler id goes in the body, and the inning comes from the call argument.
        StartNewOverObject object = new StartNewOverObject(bowlerId);

        Call<CurrentOverDetail> object_call = apiInterface.startNewOver(inningId, object, "Bearer " + AppController.getInstance().getAccessToken());
        object_call.enqueue(new Callback<CurrentOverDetail>() {
            @Override
            public void onResponse(Call<CurrentOverDetail> call, Response<CurrentOverDetail> response) {
                if (response != null && response.body() != null) {
                    presenter.onOverLoaded(response.message(), response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<CurrentOverDetail> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void predictWinnerTeam(int inningId) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        // Takes an inning id, not a match id. The token is the second call argument here, while
        // substitutePlayer2 passes it first.
        Call<WinnerTeamResObject> object_call = apiInterface.predictMatchWinnerTeam(inningId, key);
        object_call.enqueue(new Callback<WinnerTeamResObject>() {
            @Override
            public void onResponse(Call<WinnerTeamResObject> call, Response<WinnerTeamResObject> response) {
                if (response != null && response.body() != null) {
                    presenter.onObjectLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<WinnerTeamResObject> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchWinnerOfMatch(int matchId) {
        Call<ManOfTheMatch> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).
                winnerOfTheMatch(matchId, "Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ManOfTheMatch>() {
            @Override
            public void onResponse(Call<ManOfTheMatch> call, Response<ManOfTheMatch> response) {
                if (response != null && response.body() != null) {
                    presenter.onManOfMatchLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ManOfTheMatch> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void fetchWicketTypes() {
        // The wicket types are typed as ExtraRunTypes, the same element type fetchExtraRunTypes
        // returns, and they reach the same presenter method.
        Call<ArrayList<ExtraRunTypes>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getWicketTypes("Bearer " + AppController.getInstance().getAccessToken());
        inningCall.enqueue(new Callback<ArrayList<ExtraRunTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraRunTypes>> call, Response<ArrayList<ExtraRunTypes>> response) {
                if (response != null && response.body() != null) {
                    presenter.onExtraRunTypesLoaded(response.body(), response.message());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else {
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
            public void onFailure(Call<ArrayList<ExtraRunTypes>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same as fetchWicketTypes but narrowed to the rule of match matchId. The results arrive
     * through the same shared callback.
     */
    public void fetchWicketTypesForRule(int matchId) {
        // The token comes first and matchId second in this call, the reverse of most match-id
        // requests here.
        Call<ArrayList<ExtraRunTypes>> inningCall = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getWicketTypesSpecificRule("Bearer " + AppController.getInstance().getAccessToken(), matchId);
        inningCall.enqueue(new Callback<ArrayList<ExtraRunTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<ExtraRunTypes>> call, Response<ArrayList<ExtraRunTypes>> response) {
                if (response != null && response.body() != null) {
                    presenter.onExtraRunTypesLoaded(response.body(), response.message());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<ExtraRunTypes>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void reviseMatchListOvers2(final int matchId, ReviseTargetObject reviseTargetObject) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        // The caller supplies a complete ReviseTargetObject, and matchId selects the call. Only
        // the Logout-typed reply's message reaches the presenter, through onNotice.
        Call<Logout> inningCall = apiInterface.reviseMatchListOvers(key, matchId, reviseTargetObject);
        inningCall.enqueue(new Callback<Logout>() {
            @Override
            public void onResponse(Call<Logout> call, Response<Logout> response) {
                if (response != null && response.body() != null) {
                    presenter.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<Logout> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    public void reviseTarget(final int matchId, String inningTime, double overs,
                             int targetRuns, String inningName,
                             int resultType, String remarks) {

        // The constructor takes the arguments in a different order from this method's parameters:
        // overs comes before targetRuns, resultType before inningName, and inningTime after
        // inningName. overs is a double and the others are int or String, so a reorder that mixes
        // up two String or two int arguments would still compile.
        final ReviseTargetObject reviseObject = new ReviseTargetObject
                (matchId, overs, targetRuns, resultType, inningName, inningTime, remarks);
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        String key = "Bearer " + AppController.getInstance().getAccessToken();
        // The id in the call comes from reviseObject.getInning_id(), not from a parameter of this
        // method, so it is whatever the ReviseTargetObject constructor stored from its inputs.
        Call<ArrayList<Inning>> inningCall = apiInterface.reviseeMatch(key, reviseObject.getInning_id(), reviseObject);
        inningCall.enqueue(new Callback<ArrayList<Inning>>() {
            @Override
            public void onResponse(Call<ArrayList<Inning>> call, Response<ArrayList<Inning>> response) {
                if (response != null && response.body() != null) {
                    presenter.onInningsLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<Inning>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void submitTieResult(int matchId, TieResultPOGO result) {
        Call<MatchAssignment> object_call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).
                setTieMatchResultCall("Bearer " + AppController.getInstance().getAccessToken(), matchId, result);
        object_call.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    presenter.onAssignmentLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void submitDuckworthLewis(int match_id, int inning_id, double lost_overs) {

        // DLPOJO is filled through setters, and only lost_overs and inning_id are set on it. The
        // match id goes in the call arguments instead.
        DLPOJO value = new DLPOJO();
        value.setLost_overs(lost_overs);
        value.setInning_id(inning_id);
        Call<MatchAssignment> object_call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).submitDL(match_id,
                "Bearer " + AppController.getInstance().getAccessToken(), value);
        object_call.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    presenter.onAssignmentLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    public void submitMatchResult(String matchId, String resultPath) {
        ApiInterfaceRetrofit apiInterface = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);

        // Both ids are strings, and matchId is passed into MatchResult without conversion to a
        // number.
        MatchResult object = new MatchResult(matchId, resultPath);
        Call<ServerRepsonseModel> call = apiInterface.matchResults("Bearer " + AppController.getInstance().getAccessToken(), object);
        call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    // onNotice receives the reply's file path here rather than its message, unlike
                    // the other requests that return a ServerRepsonseModel.
                    presenter.onNotice(response.body().getFile_path());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });

    }

    public void fetchManOfTheMatchList(int matchId) {
        // Uses ApiClientV2, as applyTemplateColor does. The list goes to onObjectLoaded, not
        // onManOfMatchLoaded.
        Call<ArrayList<ManOfTheMatch>> opposition = ApiClientV2.getRetrofit().create(ApiInterfaceRetrofit.class).
                manOfTheMatch(matchId, "Bearer " + AppController.getInstance().getAccessToken());
        opposition.enqueue(new Callback<ArrayList<ManOfTheMatch>>() {
            @Override
            public void onResponse(Call<ArrayList<ManOfTheMatch>> call, Response<ArrayList<ManOfTheMatch>> response) {
                if (response != null && response.body() != null) {
                    presenter.onObjectLoaded(response.body());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ArrayList<ManOfTheMatch>> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }

    public void storeManOfTheMatch2(int matchId, int playerId, int teamId, int inningId) {

        // The body object is built inline from playerId, teamId and inningId, matchId selects the
        // call, and the server's message goes to onNotice.
        Call<ServerRepsonseModel> object_call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).
                storeManOfTheMatch(matchId, new manOfTheMatchObject(playerId, teamId, inningId),
                        "Bearer " + AppController.getInstance().getAccessToken());
        object_call.enqueue(new Callback<ServerRepsonseModel>() {
            @Override
            public void onResponse(Call<ServerRepsonseModel> call, Response<ServerRepsonseModel> response) {
                if (response != null && response.body() != null) {
                    presenter.onNotice(response.body().getMessage());
                } else if (response != null && response.errorBody() != null) {
                    if(response.code() == AppConstants.httpUnauthorized){
                        AppController.getInstance().logoutToHome();
                    }else{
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
            public void onFailure(Call<ServerRepsonseModel> call, Throwable t) {
                if (t != null) {
                    presenter.onError(t.getMessage());
                }
            }
        });
    }
}
