package com.drareren.crickslab.Application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.api.ApiClient;

import app.utils.AppUtils;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3.MatchOfficialSelectionActivityV3;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.GeoResponse;
import com.drareren.crickslab.Models.GeoResponseParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.TemplateConfig;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.ChipGroup;

import app.api.ApiCallback;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import app.callbacks.MatchCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.constants.AppConstants;
import app.adapters2.PlayerAdapter2;
import app.links.ShortLink;
import app.network.MatchApiController;
import app.utils.NetworkUtils;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static AppController instance;
    public static boolean debugMode;
    public static boolean isCompactLayout;
    int itemIndex;
    int pendingCount = 0;
    private ApiCallback.Factory inviteDialogBuilder;
    private ApiCallback bottomSheetHelper;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private String ipAddress = "";
    Activity currentActivity2;


    /******************************** MENUS****************************************/
    LinearLayout updateMenu,
            createPlayerLayout,
            addExistingLayout,
            downloadResultMenu,
            addSquadMenu,
            actionLayout,
            competitionLayout,
            ballLayout,
            actionLayout2,
            extrasLayout,
            bowlerLayout,
            batterLayout,
            fielderLayout,
            matchDetailMenu,
            drawMenu,
            abandonedMatchMenu,
            liveStudioMenu,
            ixleNiaMenu;
    LinearLayout delayMatchMenu;

    TextView dateLabel,
            headingView,
            overlayManagerText,
            matchDetailText;

    PlayerAdapter2 dataManager2;
    MatchAssignment currentAssignment;

    /******************************** MENUS****************************************/


    private Context appContext;
    private String authToken;
    private int currentStep = 1;

    /**
     * Used below Android 13; mediaPermissions replaces it from 13 on.
     */
    private final String[] legacyPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final String[] mediaPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Returns the static field as it is. The static callers below dereference it without a null
     * check, so it must be set before they run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }


    /**
     * Every id below must exist in view; a missing one leaves its field null and the
     * setOnClickListener calls throw. Fields follow the ids, not their names: createPlayerLayout
     * is menu_delete, addExistingLayout is menu_man_of_match, and fielderLayout is
     * replace_bowl_stats.
     */
    private void bindMenuItems(View view){
            updateMenu = view.findViewById(R.id.menu_update);
            createPlayerLayout = view.findViewById(R.id.menu_delete);
            addExistingLayout =  view.findViewById(R.id.menu_man_of_match);
            batterLayout = view.findViewById(R.id.replace_bat_stats);
            fielderLayout = view.findViewById(R.id.replace_bowl_stats);
            downloadResultMenu = view.findViewById(R.id.menu_download_result);
            addSquadMenu = view.findViewById(R.id.menu_add_squad);
            actionLayout = view.findViewById(R.id.menu_start_scroing);
            competitionLayout = view.findViewById(R.id.menu_declare_result);
            ballLayout = view.findViewById(R.id.menu_handwalk_over);
            drawMenu = view.findViewById(R.id.menu_draw);
            actionLayout2 = view.findViewById(R.id.menu_livestream_widget);
            extrasLayout = view.findViewById(R.id.menu_overlay_mananger);
            bowlerLayout = view.findViewById(R.id.menu_manage_officals);
            matchDetailMenu = view.findViewById(R.id.ll_match_detail);
            dateLabel = view.findViewById(R.id.txt_menuStartScoring);
            headingView = view.findViewById(R.id.live_over_lays);
            overlayManagerText = view.findViewById(R.id.txt_overlay_mananger);
            matchDetailText = view.findViewById(R.id.txt_match_detail);
            abandonedMatchMenu = view.findViewById(R.id.abandoned_match);

            liveStudioMenu = view.findViewById(R.id.menu_live_studio);

            ixleNiaMenu = view.findViewById(R.id.menu_advance_stats);

            delayMatchMenu = view.findViewById(R.id.menu_delay_match);

        dateLabel.setText(R.string.tv_start_scoring);
        // Both action layouts start hidden but still get this as click listener, so showing them
        // later needs no rebinding.
        actionLayout.setVisibility(View.GONE);
        actionLayout2.setVisibility(View.GONE);

        // All menus share this one listener, so clicks must be told apart by view id.
        addExistingLayout.setOnClickListener(this);
            downloadResultMenu.setOnClickListener(this);
            drawMenu.setOnClickListener(this);
            extrasLayout.setOnClickListener(this);
            updateMenu.setOnClickListener(this);
            fielderLayout.setOnClickListener(this);
            batterLayout.setOnClickListener(this);
            actionLayout.setOnClickListener(this);
            addSquadMenu.setOnClickListener(this);
            ballLayout.setOnClickListener(this);
            actionLayout2.setOnClickListener(this);
            matchDetailMenu.setOnClickListener(this);
            competitionLayout.setOnClickListener(this);
            bowlerLayout.setOnClickListener(this);
            createPlayerLayout.setOnClickListener(this);
            abandonedMatchMenu.setOnClickListener(this);
            liveStudioMenu.setOnClickListener(this);
            ixleNiaMenu.setOnClickListener(this);
            delayMatchMenu.setOnClickListener(this);

    }

    /**
     * These static invoke helpers forward to private instance methods so code in the same package
     * can reach them.
     */
    static void invokeShowContactDialog(AppController controller, Activity activity, MatchAssignment assignment, String action) {
        controller.showContactDialog(activity, assignment, action);
    }

    private static void showButton(
        AppCompatButton dialBtn,
        ChipGroup chipGroupShow,
        int checkedId
    ){
        dialBtn.setVisibility(View.VISIBLE);
    }

    private void requestWalkOver(){
        requestMatchAction(currentActivity2, AppConstants.ScoringStage.walkOver, currentAssignment);
    }

    static void invokeShowProgressMessage(AppController controller, ProgressDialog dialog, String title, String message) {
        controller.showProgressMessage(dialog, title, message);
    }

    private void getLocation(){
        // When offline, no request is made and selectedTeamCode is not touched.
        if(NetworkUtils.isConnected(appContext)){
            getLocationService().getLocation(ipAddress, "https://geo-lookup.example/prod/ipinfo/details").
                    enqueue(new Callback<GeoResponseParent>() {
                        // Retrofit on Android delivers this callback on the main thread, so the
                        // writes below happen there.
                        @Override
                        public void onResponse(Call<GeoResponseParent> call, Response<GeoResponseParent> response) {
                            String summary = "";
                            if(response!=null) {
                                if (response.body() != null) {
                                    GeoResponseParent parent = response.body();
                                    // Returning here leaves selectedTeamCode as it was, whereas a
                                    // null response or body falls through and clears it to "".
                                    if(parent.getGeoResponse()==null){
                                        return;
                                    }
                                    GeoResponse responseModel = parent.getGeoResponse();
                                    if(responseModel.getCountry()!=null){
                                        AppController.applyCountry(AppController.this, responseModel.getCountry());
                                    }
                                    if(responseModel.getCity()!=null){
                                        AppController.applyCity(AppController.this, responseModel.getCity());
                                    }
                                    // Unlike the other fields, loc is applied even when null.
                                    AppController.applyLocation(AppController.this, responseModel.getLoc());
                                    if(responseModel.getRegion()!=null){
                                        AppController.applyRegion(AppController.this, responseModel.getRegion());
                                    }
                                    if(responseModel.getTimezone()!=null){
                                        AppController.applyTimezone(AppController.this, responseModel.getTimezone());
                                    }
                                    if(responseModel.getIp()!=null){
                                        AppController.applyIp(AppController.this, responseModel.getIp());
                                    }
                                    // The summary is built after every apply call, so it reflects
                                    // the values just stored.
                                    summary = getLocationSummary();

                                }
                            }
                            AppConstants.selectedTeamCode =  summary;
                        }

                        @Override
                        public void onFailure(Call<GeoResponseParent> call, Throwable t) {
                            // Any transport failure clears the stored code rather than keeping an
                            // older value.
                            AppConstants.selectedTeamCode =  "";
                        }
                    });
        }
    }

    /**
     * Only a check copies the tag; unchecking leaves the button with the last checked tag.
     */
    private static void copyButtonTag(AppCompatButton button, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            button.setTag(buttonView.getTag());
        }
    }

    private void requestDraw(){
        requestMatchAction(currentActivity2, AppConstants.ScoringStage.draw, currentAssignment);
    }

    static void invokeGetLocation(AppController controller) {
        controller.getLocation();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either keeps the previous token and only logs
     * a warning.
     */
    private void setAuthToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            this.authToken = token;
        } else {
            Log.w("ContentValues", "token should not be null...");
        }
    }

    static void invokeLoadMatchActions(AppController controller, ProgressDialog dialog, MatchAssignment assignment) {
        controller.loadMatchActions(dialog, assignment);
    }

    private void showShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, ApiClient resultModel) {
        // The result must hold a ShortLink; anything else throws ClassCastException on the cast.
        if(resultModel.isSuccessful()){
            Uri uri = ((ShortLink) resultModel.getResult()).getShortLink();
            ((ShortLink) resultModel.getResult()).getPreviewLink();
            shareLinkURL.setText(uri.toString());
            shareView.setVisibility(View.VISIBLE);
            button.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            button.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            button.setVisibility(View.VISIBLE);
            button.setText("Share");
            button.setTextColor(getResources().getColor(R.color.white));
        }else{
            AppUtils.showLongTopToast(activity, "Failed: ");
            button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
            button.setText("Create Link");
        }
    }

    private static void onLinkFailureIgnored(Exception errorMsg) {}

    static void invokeOpenOfficialSelection(AppController controller, MatchAssignment assignment, Activity activity) {
        controller.openOfficialSelection(assignment, activity);
    }

    private static void onShareLinkFailure(Activity activity, Button button, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Failed: ");
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }

    private static void doNothing() {}

    static void invokeOpenLiveStreamController(AppController controller, Context context, UserTemplatesObj obj,
                                               MatchAssignment assignment, TemplateConfig config) {
        controller.openLiveStreamController(context, obj, assignment, config);
    }

    private void showShareLinkQuietly(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, ApiClient resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = ((ShortLink) resultModel.getResult()).getShortLink();
            ((ShortLink) resultModel.getResult()).getPreviewLink();
            shareLinkURL.setText(uri.toString());
            shareView.setVisibility(View.VISIBLE);
            button.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            button.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            button.setVisibility(View.VISIBLE);
            button.setText("Share");
            button.setTextColor(getResources().getColor(R.color.white));
        }else{
            button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
            button.setText("Create Link");
        }
    }

    private static void ignoreResult(ApiClient resultModel) {}

    static void invokeOpenMatchDelayScreen(AppController controller, MatchAssignment assignment, Activity activity) {
        controller.openMatchDelayScreen(assignment, activity);
    }

    static void loadCompetitionTeamPlayers(ProgressDialog progressDialog,
                                           Activity activity,
                                           int competitionId,
                                           int teamId,
                                           String uId,
                                           TextView shareURLTV,
                                           LinearLayout screenContainer,
                                           Button createBtn) {

        // Progress is shown before the connectivity check, so it also appears on the offline path,
        // where only the no-internet message is logged.
        progressDialog.show();
        if (NetworkUtils.isConnected(activity)) {
            // Here competitionId precedes teamId in the call, with type "CompetitionTeamPlayer".
            // The team-with-count variant passes teamId and playerId in those slots instead.
            getInstance().sendInviteFromActivity(activity, uId,competitionId,  "CompetitionTeamPlayer", teamId, progressDialog, shareURLTV, screenContainer, createBtn);
        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }

    /**
     * These variants use a short Toast; the others use AppUtils.showLongTopToast.
     */
    private static void showShareLinkFailureToast(Activity activity, Button button, Exception errorMsg) {
        Toast.makeText(activity, "Failed: ", Toast.LENGTH_SHORT).show();
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }

    private void extractTitlesAndFireBaseDyn(JSONArray jsonArray, Context context, Object manualDataModel, Object dialog, View view) {
        // The index advances before the read. With the field at its default 0, the first call
        // shows entry 1, and once the index reaches the array length further calls do nothing.
        itemIndex++;
        if (itemIndex < jsonArray.length()) {
            try {
                // Each entry needs an int "id" and string "title" and "desc". A missing key is
                // only printed, and the sheet below is still built and shown.
                applyStyledText(
                        context,
                        jsonArray.getJSONObject(itemIndex).getInt("id"),
                        jsonArray.getJSONObject(itemIndex).getString("title"),
                        jsonArray.getJSONObject(itemIndex).getString("desc"), manualDataModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The built helper replaces bottomSheetHelper even when it is null. A null build skips
            // show but still drops the previous reference.
            ApiCallback helper = inviteDialogBuilder.build();
            bottomSheetHelper = helper;
            if (helper != null) {
                helper.show((Dialog) dialog);
            }

        }
    }

    static void createCompetitionInvite(
        ProgressDialog progressDialog,
        Activity activity,
        CommonInviteCreationObj common,
        TextView shareURLTV,
        LinearLayout layoutToShow,
        Button createBtn
    ) {

        progressDialog.show();
        if (NetworkUtils.isConnected(activity)) {
            int id = common.getId();
            String tournamentUId = common.getUId();
            String slug = common.getSlug();
            // The invite type is sent as its string form; a null type throws here before any
            // request.
            String jef = common.getInviteLinkType().toString();
            getInstance().sendInviteFromContext(activity, id, tournamentUId,slug, jef,0, progressDialog, shareURLTV, layoutToShow, createBtn);

        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }

    private void showPlayerShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, ApiClient resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = ((ShortLink) resultModel.getResult()).getShortLink();
            ((ShortLink) resultModel.getResult()).getPreviewLink();
            shareLinkURL.setText(uri.toString());
            shareView.setVisibility(View.VISIBLE);
            button.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            button.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            button.setVisibility(View.VISIBLE);
            button.setText("Share");
            button.setTextColor(getResources().getColor(R.color.white));
        }else{
            button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
            button.setText("Create Link");
        }
    }

    private static void dismissDialogInterface(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void handleCompetitionInvite(LinearLayout layoutToShow, Button createBtn, Activity activity,
                                               ProgressDialog progressDialog, CommonInviteCreationObj common,
                                               TextView shareURLTV, View screenContainer) {
        onCompetitionInviteClicked(layoutToShow, createBtn, activity, progressDialog, common, shareURLTV, screenContainer);
    }

    static void loadTeamPlayersWithCount(ProgressDialog progressDialog, Activity activity, int teamId, int playerId, String tournamentUId, TextView shareURLTV, LinearLayout shareView, Button button, int current_stat) {

        progressDialog.show();
        if (NetworkUtils.isConnected(activity)) {

            // tournamentUId goes before teamId, playerId sits after the type string, and
            // current_stat is passed through unchanged.
            getInstance().requestRoleInviteLink(activity, tournamentUId,teamId,  "CompetitionTeamPlayer", playerId, progressDialog, shareURLTV, shareView, button, current_stat);
        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }

    private static void showTeamShareLinkFailureToast(Activity activity, Button button, Exception errorMsg) {
        Toast.makeText(activity, "Failed: ", Toast.LENGTH_SHORT).show();
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }

    /**
     * The invite is accepted before the dialog closes.
     */
    private void confirmTeamInvite(Activity activity, ProgressDialog progressDialog, int inviteId, DialogInterface dialog, int which) {
        acceptTeamInvite(activity, progressDialog, inviteId);
        dialog.dismiss();
    }

    private void showClubShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, ApiClient resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = ((ShortLink) resultModel.getResult()).getShortLink();
            ((ShortLink) resultModel.getResult()).getPreviewLink();
            shareLinkURL.setText(uri.toString());
            shareView.setVisibility(View.VISIBLE);
            button.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            button.setBackgroundTintList(getResources().getColorStateList(R.color.color_pop));
            button.setVisibility(View.VISIBLE);
            button.setText("Share");
            button.setTextColor(getResources().getColor(R.color.white));
        }else{
            AppUtils.showLongTopToast(activity, "Failed: ");
            button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
            button.setText("Create Link");
        }
    }

    private static void onClubShareLinkFailure(Activity activity, Button button, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Failed: ");
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }

    private static void openInviteScreen(BottomSheetBehavior behavior, CommonInviteCreationObj obj, Activity activity,
                                         boolean hasIntent, Intent intent) {
        // 4 is BottomSheetBehavior.STATE_COLLAPSED; the sheet is asked to collapse before the next
        // screen is launched.
        behavior.setState(4);
        // When hasIntent is false, the passed intent is ignored and a create intent is built from
        // obj.
        Intent inviteIntent = !hasIntent ? buildCreateIntent(activity, obj) : intent;
        // The launch waits 150 ms after the collapse request. new Handler() binds to the calling
        // thread's looper, so this must run on a looper thread such as the main one.
        new Handler().postDelayed(() -> launchInviteIntent(activity, inviteIntent, obj), 150L);
    }

    private static void onInviteLinkGenerated(Activity activity, String title, String message, String label,
                                              int id, int playerId, BottomSheetBehavior behavior, ApiClient resultModel) {
        // Only a successful result is cast and its short link handed on. Failure shows a toast and
        // leaves the sheet as it is.
        if (resultModel.isSuccessful()) {
            showInviteResult(activity, title, message, ((ShortLink) resultModel.getResult()).getShortLink().toString(),
                    label, id, playerId, behavior);
        } else {
            AppUtils.showLongTopToast(activity, "Link generation failed");
        }
    }

    private static void openPlayerScreen(BottomSheetBehavior behavior, ArrayList<PreferencesResponseParentRes> preferences,
                                         Activity activity, int teamId, boolean isClubMgmt, CommonInviteCreationObj obj) {
        behavior.setState(4);
        Intent intent;
        // Club management opens the shared player selection screen; otherwise the admin
        // create-player screen scoped to teamId opens. Both receive obj and the preferences list.
        if (isClubMgmt) {
            // Extra keys, including "screenTypee" and "assocPrefrences", are matched by exact
            // string in the receiving screens, so they must keep this spelling.
            intent = new Intent(activity, PlayersSelectionActivityCommon.class).putExtra("commonPlayerParamsObj", obj)
                    .putExtra("isClubMgmt", true).putExtra("screenTag", obj.getScreenTag())
                    .putExtra("screenTypee", AppConstants.ScreenType.fromClubAdmin);
        } else {
            intent = new Intent(activity, CreatePlayerActivity.class);
            intent.putExtra("commonPlayerParamsObj", obj);
            intent.putExtra("isFromAdmin", true);
            intent.putExtra("teamId", teamId);
        }
        intent.putExtra("assocPrefrences", preferences);
        Intent playerIntent = intent;
        new Handler().postDelayed(() -> launchPlayerSelection(activity, playerIntent, obj), 150L);
    }

    private static void onInviteLinkFailure(Activity activity, BottomSheetBehavior behavior, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Link generation failed");
        // Only failure collapses the sheet here; on success the state is left to showInviteResult.
        behavior.setState(4);
    }

    private void openOfficialSelection(MatchAssignment assignment, Activity activity) {
        Intent intent = new Intent(activity, MatchOfficialSelectionActivityV3.class);
        intent.putExtra("competId", assignment.getTournament_id());
        intent.putExtra("fixtureObj", assignment);
        activity.startActivity(intent);
    }

    private static void onLiveMatchLinkGenerated(Activity activity, ApiClient resultModel) {
        if (resultModel.isSuccessful()) {
            shareLiveMatchWatch(activity, ((ShortLink) resultModel.getResult()).getShortLink().toString());
        } else {
            AppUtils.showLongTopToast(activity, "Link generation failed");
        }
    }

    private void loadMatchActions(ProgressDialog pDialog, MatchAssignment assignment) {
        // The presenter is set before fetchMatchActions so the reply has a listener. Only
        // onActionsLoaded and onError act, and both close pDialog.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail overDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> stringArrayList) {
                AppController controller = AppController.this;
                // The reason dialog opens on currentActivity2, not on an activity passed by the
                // caller, so that field must point at a live activity when the actions arrive.
                controller.showMatchActionDialog(controller.currentActivity2, "SELECT REASON",
                        false, stringArrayList, assignment);
                pDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                AppUtils.logMessage(AppController.getControllerContext(AppController.this), errorMsg);
                pDialog.dismiss();
            }

            @Override
            public void onBatterLoaded(Player batter) {

            }

            @Override
            public void onBallUpdated(String message, BallInningUpdate inningUpdate) {

            }

            @Override
            public void onObjectLoaded(Object randomObject) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onInningLoaded(String status, Inning inningsDTLS) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> arrayList, String inningStatus) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> inningsDTLS) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
        });
        // The progress dialog is shown after the presenter is in place and before the fetch
        // starts.
        pDialog.show();
        MatchApiController.getInstance().fetchMatchActions();
    }

    private static void onLiveMatchLinkFailure(Activity activity, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Link generation failed");
    }

    private void startActivityWithPermission(int requestCode, Intent intent, Activity context) {
        boolean granted = false;
        // Each version test is paired with its own list because && binds tighter than ||. Below
        // Android 13 (TIRAMISU) the required set is audio, camera and external-storage write. From
        // 13 on, READ_MEDIA_IMAGES takes the storage slot.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && hasPermissions(this, this.legacyPermissions) ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasPermissions(this, this.mediaPermissions)) {
            granted = true;
        }

        if (granted) {
            // requestCode doubles as an SDK level here. When the device SDK is at or above it, the
            // intent starts at once; otherwise runtime permissions are requested with that same
            // code.
            if ( Build.VERSION.SDK_INT >= requestCode ) {
                startActivity(intent);
            } else {
                requestRuntimePermissions(requestCode);
            }
        } else {
            // Without the full set nothing is requested here; only the denial notice is shown on
            // the given activity.
            showPermissionDenied(context);
        }
    }

    private static void onAppLinkGenerated(Activity activity, String title, String message, ApiClient resultModel) {
        if (resultModel.isSuccessful()) {
            Uri uri = ((ShortLink) resultModel.getResult()).getShortLink();
            ((ShortLink) resultModel.getResult()).getPreviewLink();
            shareAppLink(uri.toString(), activity, title, message);
        } else {
            AppUtils.showLongTopToast(activity, "Failed: ");
        }
    }

}
