/*
 * Loads three lookup lists from the server and stores each one both in a static field of AppUtils
 * and in AppPrefs for later reuse. The calls run as a strict chain, loadPlayerTypes then
 * loadBatsmanTypes then loadBowlerTypes. Each next request starts only from the previous one's
 * callback, so they run one after another instead of in parallel. Every outcome of a step still
 * starts the next step, including a failure, a missing body or an exception while saving, so one
 * failed lookup never stops the rest. Errors produce no callback to the caller.
 */
package app.network;

import app.retrofit.ApiClientV1;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Utils.NetworkCalls.ApiInterfaceRetrofit;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Data repository for type lookup API calls (batsman, bowler, player types).
 */
public class TypeRepository {

    /**
     * The single shared instance holds no state of its own, since all results go to AppUtils and
     * AppPrefs.
     */
    private static TypeRepository instance;

    public static TypeRepository getInstance() {
        if (instance == null) {
            instance = new TypeRepository();
        }
        return instance;
    }

    /**
     * Fetches batsman types and chains to bowler type fetch on completion.
     * Caches the result via AppUtils and AppPrefs.
     */
    public void loadBatsmanTypes() {
        String accessToken = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<BattingBowlingType>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getBatsmanTypes(accessToken);
        call.enqueue(new Callback<ArrayList<BattingBowlingType>>() {
            @Override
            public void onResponse(Call<ArrayList<BattingBowlingType>> call, Response<ArrayList<BattingBowlingType>> response) {
                if (response != null && response.body() != null) {
                    // Unlike player types, an empty batting list is still stored here. The finally
                    // block makes sure the bowler fetch starts even if saving throws.
                    try {
                        if (response.body() != null) {
                            AppUtils.battingTypes = response.body();

                            AppPrefs.saveBattingBowlingTypes(AppController.getInstance(), AppUtils.battingTypes, AppConstants.battingTypeKey);
                        }
                    } catch (Exception ignored) {

                    } finally {
                        loadBowlerTypes();
                    }
                } else {
                    // A response without a body, such as an error status, still moves on to bowler
                    // types.
                    loadBowlerTypes();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BattingBowlingType>> call, Throwable t) {
                loadBowlerTypes();
            }
        });
    }

    /**
     * Fetches bowler types. Caches the result via AppUtils and AppPrefs.
     * No chaining after completion.
     */
    public void loadBowlerTypes() {
        String accessToken = "Bearer " + AppController.getInstance().getAccessToken();

        Call<ArrayList<BattingBowlingType>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getBowlerTypes(accessToken);
        call.enqueue(new Callback<ArrayList<BattingBowlingType>>() {
            @Override
            public void onResponse(Call<ArrayList<BattingBowlingType>> call, Response<ArrayList<BattingBowlingType>> response) {
                if (response != null && response.body() != null) {
                    try {
                        // Any list, empty or not, replaces the previous bowling types. Exceptions
                        // while saving are ignored, and no step follows this one.
                        AppUtils.bowlingTypes = response.body();

                        AppPrefs.saveBattingBowlingTypes(AppController.getInstance(), AppUtils.bowlingTypes, AppConstants.bowlingTypeKey);
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BattingBowlingType>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches player types and chains to batsman type fetch on both success and error.
     * Caches the result via AppUtils and AppPrefs.
     * Entry point for the type-loading chain.
     */
    public void loadPlayerTypes() {
        String accessToken = "Bearer " + AppController.getInstance().getAccessToken();
        Call<ArrayList<TeamTypes>> call = ApiClientV1.getRetrofit().create(ApiInterfaceRetrofit.class).getPlayerTypes(accessToken);
        call.enqueue(new Callback<ArrayList<TeamTypes>>() {
            @Override
            public void onResponse(Call<ArrayList<TeamTypes>> call, Response<ArrayList<TeamTypes>> response) {
                if (response != null && response.body() != null) {
                    try {
                        ArrayList<TeamTypes> types = response.body();
                        // Only a non-empty list replaces the cached player types, so an empty
                        // reply keeps whatever was stored before.
                        if (types != null && types.size() > 0) {
                            AppUtils.teamTypes = types;

                            AppPrefs.savePlayerTypes(AppController.getInstance(), types);
                        }
                    } catch (Exception ignored) {

                    } finally {
                        // Runs whether or not saving threw, so the batsman step always follows a
                        // response that had a body.
                        loadBatsmanTypes();
                    }
                } else {
                    // A response without a body, for example an error status, still continues the
                    // chain.
                    loadBatsmanTypes();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TeamTypes>> call, Throwable t) {
                loadBatsmanTypes();
            }
        });
    }
}
