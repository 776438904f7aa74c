/*
 * Wraps three authenticated match calls (listing assigned matches, starting a match or updating
 * its toss, and starting another innings) and routes each reply to one shared
 * AssignmentListCallback. Each method builds a "Bearer" token from AppController, creates the
 * Retrofit service, queues the call and returns at once, so the reply arrives later in a callback.
 * A reply with a body goes to onListLoaded or onItemLoaded, a 401 logs the user out, and any other
 * error body or transport failure becomes an onError message. Callers must set a listener before a
 * reply can arrive.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;
import com.drareren.crickslab.Utils.RetrofitObjects.StartMatchObject;
import com.drareren.crickslab.Utils.RetrofitObjects.StartScoringObject;

import java.io.IOException;
import java.util.ArrayList;

import app.callbacks.AssignmentListCallback;

import app.constants.AppConstants;

import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchController {
    /**
     * Created on the first getInstance call and then reused, so every caller shares the same
     * listener.
     */
    private static MatchController ourInstance;
    /**
     * Only one listener is held, and the handlers read it when a reply arrives, so the screen that
     * set it last receives replies to calls queued by earlier screens.
     */
    public AssignmentListCallback listener;

    public static MatchController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MatchController();
        }
        return ourInstance;
    }

    public void fetchAssignedMatches() {
        // With an access token of "abc" the header value is "Bearer abc"; the token is read once,
        // when the call is queued.
        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<ArrayList<MatchAssignment>> getActiveSession = service.getAssignedMatches(authToken);
        // enqueue returns immediately, so results reach the caller only through the listener.
        getActiveSession.enqueue(new Callback<ArrayList<MatchAssignment>>() {
            @Override
            public void onResponse(Call<ArrayList<MatchAssignment>> call, Response<ArrayList<MatchAssignment>> response) {
                // A reply with a parsed body is handed on with its status code, for example 200
                // and the list of assignments.
                if (response != null && response.body() != null) {
                    listener.onListLoaded(response.code(), response.body());
                } else {
                    // A reply with neither a body nor an error body reaches neither branch, so no
                    // listener method is called for it.
                    if (response != null && response.errorBody() != null) {
                        int responseCode = response.code();
                        // On 401 the app is logged out and the listener is not told, so a screen
                        // waiting on this reply gets no callback.
                        if (responseCode == AppConstants.httpUnauthorized) {
                            AppController.getInstance().logoutToHome();
                        } else {
                            try {
                                // Reading the error body consumes its stream and may throw
                                // IOException, in which case the generic message is sent instead.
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
            public void onFailure(Call<ArrayList<MatchAssignment>> call, Throwable t) {
                // getMessage may return null, and that null is passed on to onError as is.
                if(t != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    public void setListener(AssignmentListCallback listener) {
        this.listener = listener;
    }

    /** Keeps a reply that is still pending from reaching a screen that has gone. */
    public void releaseListener() {
        // A no-op callback rather than null, because the reply handlers call the listener without
        // a null check.
        listener = new AssignmentListCallback() {
            @Override
            public void onListLoaded(int responseCode, ArrayList<MatchAssignment> assignments) {
            }

            @Override
            public void onItemLoaded(int responseCode, MatchAssignment assignment) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
    }

    /**
     * Both paths send the same StartMatchObject built from teamId and totalOvers, and both report
     * through onItemLoaded.
     */
    public void startMatch(int matchAssignmentId, int teamId, int totalOvers, boolean isTossUpdate) {
        StartMatchObject startMatchObject = new StartMatchObject(teamId, totalOvers);
        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<MatchAssignment> startMatch;
        // For example startMatch(12, 3, 20, false) calls service.startMatch with id 12 and a body
        // built from 3 and 20, while passing true sends the same data through updateToss.
        if(!isTossUpdate) {
             startMatch = service.startMatch(matchAssignmentId, startMatchObject, authToken);
        } else {
            // In this branch isTossUpdate is always true, so updateToss always receives true.
            startMatch = service.updateToss(matchAssignmentId, isTossUpdate, startMatchObject, authToken);
        }

        startMatch.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    listener.onItemLoaded(response.code(), response.body());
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if(t != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Queues the start of another innings for the assignment, then reports the updated
     * MatchAssignment or an error just as startMatch does.
     */
    public void startInning2(int assignmentId, int inningId, int battingTeamId, int totalOvers) {
        StartScoringObject startScoringObject = new StartScoringObject(inningId, battingTeamId, totalOvers);
        String authToken = "Bearer " + AppController.getInstance().getAccessToken();
        ApiInterfaceRetrofit service = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class);
        Call<MatchAssignment> startInning = service.startInning(assignmentId, startScoringObject, authToken);

        startInning.enqueue(new Callback<MatchAssignment>() {
            @Override
            public void onResponse(Call<MatchAssignment> call, Response<MatchAssignment> response) {
                if (response != null && response.body() != null) {
                    listener.onItemLoaded(response.code(), response.body());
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
            public void onFailure(Call<MatchAssignment> call, Throwable t) {
                if(t != null){
                    listener.onError(t.getMessage());
                }
            }
        });
    }
}
