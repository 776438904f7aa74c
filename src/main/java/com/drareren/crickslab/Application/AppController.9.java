package com.drareren.crickslab.Application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.callbacks.IndexedMessageListener;
import app.callbacks.MatchCallback;
import app.callbacks.RangeListener;
import app.adapters2.PlayerAdapter2;
import app.network.MatchApiController;
import app.network.TypeRepository;
import app.ipfetch.PublicIpFetcher;
import app.socket.SocketClient;
import app.socket.SocketProvider;
import app.inflation.InflationPump;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Matches.CreateMatchActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Commentator.OverlaysController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.ReplacePlayerListActivty;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single application object that also serves as the activity lifecycle callback, the click
 * listener for the match action menu and the checked-change listener for a switch. Most menu
 * actions read currentAssignment, currentActivity, progressDialog and statusLabel, so those must
 * be set before a menu click arrives.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static AppController instance;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private Context appContext;
    private SocketClient cacheManager;
    public ArrayList<Cities> cities;
    TextView headingView;
    private int currentStep = 1;
    public boolean isSyncing = false;
    public JSONArray jsonCache = null;
    IndexedMessageListener cityPicker;
    int pendingCount = 0;
    Activity currentActivity2;
    PlayerAdapter2 dataManager2;
    LinearLayout fielderLayout, batterLayout, bowlerLayout;
    LinearLayout wicketLayout;
    Activity currentActivity;
    MatchAssignment currentAssignment;
    RangeListener competitionManager;
    TextView overlayManagerText;
    TextView statusLabel;
    ProgressDialog progressDialog;
    public static boolean checkDone;

    /**
     * Requested below API 33 by the live studio action; 109 holds the set requested from API 33
     * on.
     */
    private final String[] legacyPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final String[] mediaPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
    };

    /**
     * The object is built first, but nothing is stored while jsonCache is null, so entries added
     * before the cache exists are dropped. Each successful add saves the whole array again.
     */
    public void addPendingEntry(int id, String title, String desc) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("title", title);
            obj.put("desc", desc);
            if (jsonCache == null) {
                return;
            }
            jsonCache.put(obj);
            savePendingEntries(jsonCache);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the presenter on the shared MatchApiController, so any presenter registered earlier
     * stops receiving callbacks. Only onNotice and onError act. assignment must be non-null, since
     * it is read both here and inside the callback.
     */
    public void downloadResult(Activity activity, final ProgressDialog dialog, final MatchAssignment assignment) {

        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment match) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> inningsData) {

            }

            @Override
            public void onInningsEndTypesLoaded(String senderType, ArrayList<InningsEndType> endType) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> types, String senderType) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onOverLoaded(String senderType, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onInningLoaded(String senderType, Inning inning) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch match) {

            }

            @Override
            public void onObjectLoaded(Object object) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onNotice(String msg) {
                // Stored before the download starts, so the download can refer to the activity
                // that asked for the result.
                AppController.this.currentActivity2 = activity;
                // The notice message is passed on as the download argument, together with the
                // match slug.
                downloadResultFile(AppController.this, dialog, msg, assignment.getSlug());
            }

            @Override
            public void onError(String msg) {
                AppUtils.logMessage(activity, msg);
                // The dialog is dismissed here on error; on success this callback leaves it to
                // downloadResultFile.
                dialog.dismiss();
            }

            @Override
            public void onBallUpdated(String senderType, BallInningUpdate ballInningUpdate) {
            }
        });

        // The presenter is set before the request is sent, so the response cannot arrive before a
        // listener exists.
        dialog.show();
        MatchApiController.getInstance().submitMatchResult(assignment.getMuuid(), assignment.getSlug());

    }

    // Method to save session details
    public void saveSession(Token session, String matchSlug) {
        // Both values must be non-null; otherwise all saved preferences are cleared and the app
        // returns home. The refresh-key preference holds matchSlug, and getRefreshToken returns
        // that value.
        if (session != null && matchSlug != null) {
            String accessToken = session.getAccess_token();
            AppPrefs.saveString(getApplicationContext(), AppConstants.secretKeyPrefKey, accessToken);
            AppPrefs.saveString(getApplicationContext(), AppConstants.refreshKeyPrefKey, matchSlug);
        } else {
            logoutToHome();
        }
    }

    /**
     * Clears every saved preference and restarts at the home screen as a new task.
     */
    public void logoutToHome() {

        AppPrefs.clearSavedPrefs(getApplicationContext());

        Intent intent = new Intent(getApplicationContext(), HomeBaseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags overwrites the flag from addFlags above, so the final intent carries only
        // NEW_TASK and CLEAR_TASK. NEW_TASK is required because startActivity runs on the
        // application context, not on an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }

    /**
     * Alpha is discarded and the result is always opaque. For example, "#1A2B3C" gives red 26,
     * green 43 and blue 60. "#801A2B3C" gives the same colour, because the cast keeps the low 32
     * bits and only the low 24 are used. A null argument or non-hex text throws.
     */
    public int parseHexColor(String hexColor) {

        hexColor = hexColor.replace("#", "");
        // Convert the hex color string to an integer
        int colorInt = (int) Long.parseLong(hexColor, 16);

        // Extract RGB values
        int red = (colorInt >> 16) & 0xFF;
        int green = (colorInt >> 8) & 0xFF;
        int blue = (colorInt >> 0) & 0xFF;

        // Combine the RGB values into a Color integer
        return Color.rgb(red, green, blue);
    }


    /**
     * From API 24 it follows the system default network. Below that it listens for any network
     * with internet capability. Exceptions during registration are swallowed, so a failure leaves
     * no callback and logs nothing.
     */
    void registerNetworkCallback() {
        try {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // onNetworkReady is skipped while a sign-in is in progress. This callback and
                    // the IP fetch in onCreate can both reach it, so it may run more than once at
                    // startup.
                    if (!AppController.isSigningIn(AppController.this)) {
                        onNetworkReady(AppController.this);
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Network lost
                }
            };

            // appContext is assigned in onCreate before this method is called.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            } else {
                connectivityManager.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .build(),
                        networkCallback
                );
            }

        } catch (Exception e) {

        }

    }

    public String getRefreshToken() {

        return AppPrefs.getString(getApplicationContext(), AppConstants.refreshKeyPrefKey);

    }

    public String getAccessToken() {

        return AppPrefs.getString(getApplicationContext(), AppConstants.secretKeyPrefKey);

    }

    /**
     * Reuses the cities list, so anyone holding a reference sees it cleared. Only the first
     * country whose id matches is used. If none matches, cities stays empty and cityPicker is not
     * notified. When a country matches, cityPicker must be set. It is then given the first city,
     * or id 0 with an empty name if the country has no cities.
     */
    public void loadCitiesForCountry(int countryId, ArrayList<Countries> countries) {

        if (cities == null) {
            cities = new ArrayList<>();
        } else {
            cities.clear();
        }
        int countryIndex = 0;
        while (countryIndex < countries.size()) {
            if (countries.get(countryIndex).getId() != countryId) {
                countryIndex++;
                continue;
            }

            cities.addAll(countries.get(countryIndex).getCities());

            if (cities != null && cities.size() > 0) {
                cityPicker.onItemChange(cities.get(0).getId(), cities.get(0).getName());
            } else {
                cityPicker.onItemChange(0, "");
            }

            break;
        }
    }

    /**
     * Starts false, so the check in onCreate depends only on connectivity unless an ON_STOP has
     * already been delivered.
     */
    private boolean inBackground = false;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        inBackground = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        inBackground = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every activity gets a black status bar at creation.
        activity.getWindow().setStatusBarColor(Color.parseColor("#FF000000"));

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only this switch changes currentStep: 1 when checked, 0 when unchecked.
        if (buttonView.getId() == R.id.switchOneOneButton) {
            currentStep = isChecked ? 1 : 0;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered first, so every activity created from here on receives the status bar colour.
        registerActivityLifecycleCallbacks(this);
        appContext = this;
        instance = this;
        try {
            // A malformed socket URI is rethrown unchecked, which stops application startup.
            cacheManager = SocketProvider.create("http://socket.scoring.example:3000");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        try {

            // Any exception while requesting the messaging token is ignored. The result is
            // delivered through the listeners.
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> this.onTokenReceived(token))
                    .addOnFailureListener(error -> AppController.onTokenFailure(error))
                    .addOnCanceledListener(() -> AppController.onTokenCanceled())
                    .addOnCompleteListener(task -> AppController.onTokenComplete(task));


        } catch (Exception e) {

        }

        // The public IP is fetched only when connected at startup. On success the IP is stored
        // before onNetworkReady runs, so that step can read it.
        if (NetworkUtils.isConnected(appContext) && !inBackground) {

            PublicIpFetcher.fetch(getApplicationContext(), new PublicIpFetcher.Callback() {
                @Override
                public void onSuccess(String ip) {
                    Log.d("Public IP", ip);
                    setPublicIp(AppController.this, ip);

                    onNetworkReady(AppController.this);

                }

                @Override
                public void onFailure() {
                    Log.e("Public IP", "Failed to fetch public IP.");
                }
            });

        }
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Proxima-Nova-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        // The font interceptor applies to views inflated after init.
        InflationPump.init(InflationPump.builder().addInterceptor(new CalligraphyInterceptor(calligraphyConfig)).build());

        registerNetworkCallback();


    }

    /**
     * true sets the sheet to collapsed and false sets it to expanded. Every menu action passes
     * true, so each action collapses the sheet. The call does nothing while bottomSheetBehavior is
     * null.
     */
    public void setBottomSheetExpanded(boolean value) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(value ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public SocketClient getSocket() {
        return cacheManager;
    }

    /**
     * Each action is posted with a 250 ms delay, while the sheet collapse, the status label reset
     * and the dialog dismissal in the same branch run at once. The next screen or dialog therefore
     * opens after the menu has started to close.
     */
    @Override
    public void onClick(View v) {


        // Posted work runs on the main thread, which is needed to start activities and show
        // dialogs.
        Handler handler = new Handler(Looper.getMainLooper());

        switch (v.getId()) {
            case R.id.menu_advance_stats:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        v.getContext().startActivity(new Intent(v.getContext(), AdvanceInsightsActivity.class)
                                .putExtra("matchAssignmentObj", currentAssignment)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }

                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();
                break;


            case R.id.menu_update:

                Intent intent11 = new Intent(v.getContext(), CreateMatchActivity.class);
                intent11.putExtra("matchId", currentAssignment.getId());
                intent11.putExtra("matchSlug", currentAssignment.getSlug());
                intent11.putExtra("matchuuid", currentAssignment.getMuuid());
                intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The dismissal comes before the post here, unlike the other branches. Because the
                // launch is delayed, the order has no effect on the result.
                progressDialog.dismiss();
                handler.postDelayed(() -> startUpdateActivity(v, intent11), 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);


                break;


            case R.id.menu_add_squad:

                Intent intent2 = new Intent(v.getContext(), SquadSelectionActivity.class);
                intent2.putExtra("match", currentAssignment);
                intent2.putExtra("screenType", "matchlist");
                AppUtils.setTeamSquads(null);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.getContext().startActivity(intent2);
                    }

                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Both branches collapse the sheet and dismiss the dialog. They differ only in whether
            // existing player details are loaded or a man of the match is fetched.
            case R.id.menu_man_of_match:
                if (currentAssignment.isPlayerOfTheMatch()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPlayerDetails(currentActivity, progressDialog, currentAssignment.getId());
                        }

                    }, 250);

                    setBottomSheetExpanded(true);
                    statusLabel.setBackgroundResource(0);

                    progressDialog.dismiss();
                    break;
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchManOfTheMatch(currentActivity, progressDialog, currentAssignment.getId());
                        }

                    }, 250);

                    setBottomSheetExpanded(true);
                    statusLabel.setBackgroundResource(0);

                    progressDialog.dismiss();
                    break;
                }

            case R.id.abandoned_match:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        abandonMatch(AppController.this, progressDialog, currentAssignment);
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            case R.id.menu_draw:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        declareDraw();
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            case R.id.menu_manage_officals:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        manageOfficials(AppController.this, currentAssignment, currentActivity);

                    }
                }, 250);
                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();


                break;


            case R.id.menu_delete:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        deleteMatch();

                    }
                }, 250);

                progressDialog.dismiss();
                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);

                break;
            case R.id.menu_handwalk_over:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        handleWalkover();

                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            case R.id.menu_download_result:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadResult(currentActivity, progressDialog, currentAssignment);
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            case R.id.menu_declare_result:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        declareResult();
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            case R.id.menu_delay_match:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        delayMatch(AppController.this, currentAssignment, currentActivity);
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            case R.id.menu_overlay_mananger:

                // With a stream exception this branch breaks early after its own cleanup.
                // Otherwise it opens the overlays screen and falls through to the shared collapse
                // below.
                if (currentAssignment.getStreamException() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStreamException(AppController.this, currentActivity, currentAssignment, overlayManagerText.getText().toString());
                        }
                    }, 250);

                    progressDialog.dismiss();
                    setBottomSheetExpanded(true);
                    statusLabel.setBackgroundResource(0);

                    break;

                } else {

                    Intent openApp = new Intent(v.getContext(), OverlaysController.class);
                    openApp.putExtra("muuid", currentAssignment.getMuuid());
                    openApp.putExtra("matchId", currentAssignment.getId());


                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.getContext().startActivity(openApp);
                        }
                    }, 250);

                    progressDialog.dismiss();
                }
                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);

                break;

            case R.id.ll_match_detail:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMatchDetailPopup(currentActivity, currentAssignment, true);
                    }
                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            case R.id.menu_livestream_widget:

                if (currentAssignment.getStreamException() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStreamException(AppController.this, currentActivity, currentAssignment, headingView.getText().toString());
                        }
                    }, 250);

                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAssignmentList(currentActivity, currentAssignment);
                        }
                    }, 250);

                }

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            case R.id.menu_live_studio:

                // The null and isShowing checks mean this action works even when no dialog was
                // set. statusLabel is not reset in this branch.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                setBottomSheetExpanded(true);

                if (currentAssignment.getIsLive() == 1) {

                    // API 33 and later use the media permission set; earlier versions use the
                    // legacy set. The view's context must be an Activity for the cast. When
                    // permissions are missing, the method returns after requesting them, and the
                    // user must tap again once they are granted.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!hasPermissions(AppController.this, mediaPermissions)) {
                            ActivityCompat.requestPermissions((Activity) v.getContext(), mediaPermissions, 1);
                            return;
                        }
                    } else if (!hasPermissions(AppController.this, legacyPermissions)) {
                        ActivityCompat.requestPermissions((Activity) v.getContext(), legacyPermissions, 1);
                        return;
                    }

                    // Only a live match reaches this call, and it is not delayed like the other
                    // actions.
                    fetchMatchDetails(currentAssignment, v.getContext(), progressDialog);
                    return;
                }

                if (currentAssignment.getStreamException() != null) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLiveStudioStreamException();
                        }
                    }, 250);

                } else {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLiveStudioNotLive();
                        }
                    }, 250);

                }

                break;

            case R.id.replace_bat_stats:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent batIntent = new Intent(currentActivity, ReplacePlayerListActivty.class);
                        batIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        batIntent.putExtra("match", currentAssignment);
                        batIntent.putExtra("isBowl", false);
                        batIntent.putExtra("matchId", currentAssignment.getId());

                        // InningId is added only when the match has innings, and it always refers
                        // to the first inning.
                        if (currentAssignment.getInnings().size() > 0) {
                            batIntent.putExtra("InningId", currentAssignment.getInnings().get(0).getId());

                        }
                        v.getContext().startActivity(batIntent);
                    }

                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            case R.id.replace_bowl_stats:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent batIntent = new Intent(currentActivity, ReplacePlayerListActivty.class);
                        batIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        batIntent.putExtra("isBowl", true);
                        batIntent.putExtra("match", currentAssignment);
                        batIntent.putExtra("matchId", currentAssignment.getId());

                        // Same rule as for batting: only the first inning's id is passed, and only
                        // when one exists.
                        if (currentAssignment.getInnings().size() > 0) {
                            batIntent.putExtra("InningId", currentAssignment.getInnings().get(0).getId());

                        }
                        v.getContext().startActivity(batIntent);
                    }

                }, 250);

                setBottomSheetExpanded(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            case R.id.menu_start_scroing:

                // Requires the view's context to be an Activity.
                Activity activity = (Activity) v.getContext();


                // A delayed match goes straight to revising overs. No player types are loaded, and
                // nothing is saved to preferences.
                if (currentAssignment.isDelayed()) {
                    openReviseOversScreen(currentAssignment, currentActivity);

                    progressDialog.dismiss();

                    setBottomSheetExpanded(true);
                    statusLabel.setBackgroundResource(0);


                    break;
                }

                // Player types are loaded only while the activity is alive and the device is
                // online. The screen opens either way.
                if (activity != null && !activity.isFinishing()) {
                    if (NetworkUtils.isConnected(activity)) {
                        TypeRepository.getInstance().loadPlayerTypes();
                    }
                }

                // Status ballTypeThree or ballTypeFour opens the dashboard, ballTypeTwo opens the
                // first-inning screen, and any other status, including none, opens team selection.
                // Every path saves the assignment to preferences before launching, so the next
                // screen can read it.
                if (currentAssignment != null && currentAssignment.getStatus()
                        != null && (currentAssignment.getStatus().getId() == AppConstants.ballTypeThree || currentAssignment.
                        getStatus().getId() == AppConstants.ballTypeFour)) {

                    AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);

                    Intent intent4 = new Intent(v.getContext(), DashboardActivity.class);

                    intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.getContext().startActivity(intent4);

                        }

                    }, 250);

                    progressDialog.dismiss();

                    setBottomSheetExpanded(true);
                    statusLabel.setBackgroundResource(0);

                } else {

                    if (currentAssignment.getStatus() != null && currentAssignment.getStatus().getId() == AppConstants.ballTypeTwo) {
                        AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);

                        Intent intent4 = new Intent(v.getContext(), StartFirstInningActivity.class);

                        intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.getContext().startActivity(intent4);
                            }

                        }, 250);
                        progressDialog.dismiss();
                        setBottomSheetExpanded(true);
                        statusLabel.setBackgroundResource(0);


                    } else {

                        AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);
                        Intent intent3 = new Intent(v.getContext(), ChooseTeamActivity.class);

                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.postDelayed(() -> startChooseTeamActivity(v, intent3), 250);

                        progressDialog.dismiss();
                        setBottomSheetExpanded(true);
                        statusLabel.setBackgroundResource(0);

                    }
                }

                break;


        }
    }
}
