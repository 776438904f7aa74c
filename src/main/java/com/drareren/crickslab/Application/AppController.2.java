package com.drareren.crickslab.Application;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapters2.PlayerAdapter2;
import interfaces.ApiService;
import app.callbacks.MatchCallback;
import interfaces.PlayerRepository;
import app.callbacks.ScreenCallback;
import app.callbacks.TaggedStatusListener;
import constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.dialog.MatchResultDialogFragment;
import app.match.listeners.InviteClickListener;
import app.network.AccountRepository;
import app.network.MatchApiController;
import session.SessionManager;
import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Listeners.GooglePublicApiResponseHandler.LocationApiService;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application subclass that also serves as lifecycle, click and checked-change listener. Static
 * fields hold the shared API service, tracker and instance.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static ApiService dataHelper;
    public static TaggedStatusListener analyticsTracker;
    public static AppController instance;
    public static boolean debugMode = false;
    public static boolean isFirstLaunch = true;
    public static boolean checkDone;
    public JSONArray jsonData;
    ProgressDialog progressDialog;
    Activity hostActivity;
    String pdf;
    String pdfName;
    LinearLayout containerLayout;
    LinearLayout optionsLayout;
    TextView dateLabel;
    PlayerAdapter2 dataManager2;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private TabLayout tabBar;
    private Context appContext;

    private SessionManager cacheManager;
    MatchAssignment currentAssignment;
    PlayerRepository competitionManager;
    Activity currentActivity;
    private int currentStep = 1;
    int pendingCount = 0;
    private String firstName = "", lastName = "";
    private String email = "";
    private String phone = "";
    private String address = "", countryCode = "";
    /**
     * Permission set used below API 33; requestStoragePermissions picks between this and
     * mediaPermissions by SDK level.
     */
    private final String[] legacyPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private final String[] mediaPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES"};
    private String ipAddress = "";

    /**
     * Wires the manage-team bottom sheet inside manageTeamSheetView. Group 4 preferences decide
     * whether adding an existing player is offered.
     */
    public static void showManageTeamSheet(Activity activity, CommonInviteCreationObj commonInviteCreationObj, boolean isProfileVerified, View manageTeamSheetView, ProgressDialog progressDialog) {
        TextView tv_title = manageTeamSheetView.findViewById(R.id.tv_title);
        LinearLayout createParticipantLayout = manageTeamSheetView.findViewById(R.id.ll_create_player);
        LinearLayout slectParticipantLayout = manageTeamSheetView.findViewById(R.id.ll_add_existing);
        LinearLayout invitePlayerLayout = manageTeamSheetView.findViewById(R.id.ll_invite_player);
        TextView tvInviteLink = manageTeamSheetView.findViewById(R.id.tv_invite_link);
        TextView tvShareText = manageTeamSheetView.findViewById(R.id.tv_user_name);
        LinearLayout sendInviteLayout = manageTeamSheetView.findViewById(R.id.ll_invite_link);
        ImageView ivCopy = manageTeamSheetView.findViewById(R.id.iv_copy);

        Button btnInvite = manageTeamSheetView.findViewById(R.id.btn_invite);
        ImageView ivClose = manageTeamSheetView.findViewById(R.id.iv_close);
        tv_title.setText(activity.getString(R.string.manage_team_player));
        BottomSheetBehavior bottomSheetBehavior1 = BottomSheetBehavior.from(manageTeamSheetView);
        ivCopy.setOnClickListener(v -> copyInviteLinkText(ivCopy, activity, tvInviteLink, v));
        btnInvite.setOnClickListener(new InviteClickListener(sendInviteLayout, btnInvite, activity, progressDialog, commonInviteCreationObj, tvInviteLink));


        ArrayList<PreferencesResponseParentRes> list = new ArrayList<>();
        if (commonInviteCreationObj.getObject() != null) {
            // getObject() must hold an ArrayList of PreferencesResponseParentRes; any other type
            // throws ClassCastException here.
            list = (ArrayList<PreferencesResponseParentRes>) commonInviteCreationObj.getObject();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId() == 4) {
                        ArrayList<PreferencesResponse> list2 = list.get(j).getPreferences();
                        if (list2 != null) {
                            for (int i = 0; i < list2.size(); i++) {
                                // Every preference in group 4 rewrites both the visibility and the
                                // tag, so the last entry in that list decides the outcome. Only
                                // key "verified_player" with value 1 hides the add-existing option
                                // and tags the create layout "select". getKey() must not be null.
                                if (list2.get(i).getKey().equalsIgnoreCase("verified_player") && list2.get(i).getValue() == 1) {
                                    slectParticipantLayout.setVisibility(View.GONE);
                                    tvShareText.setText(activity.getResources().getString(R.string.tv_create_Player) + " or " + activity.getResources().getString(R.string.add_existing_player));
                                    createParticipantLayout.setTag("select");
                                } else {
                                    slectParticipantLayout.setVisibility(View.VISIBLE);
                                    createParticipantLayout.setTag("create");
                                }
                            }
                        }


                    }
                }
            }
        }
        // A separate variable is needed because list is reassigned above, and lambdas capture only
        // effectively final locals. When getObject() is null, the handlers get the empty list,
        // never null.
        ArrayList<PreferencesResponseParentRes> finalList = list;
        invitePlayerLayout.setOnClickListener(view -> triggerButtonClick(btnInvite, view));
        createParticipantLayout.setOnClickListener(view -> hideAndShowTeamList(sendInviteLayout, btnInvite, createParticipantLayout, bottomSheetBehavior1, finalList, activity, commonInviteCreationObj, view));
        slectParticipantLayout.setOnClickListener(c -> hideAndShowPlayerList(sendInviteLayout, btnInvite, bottomSheetBehavior1, finalList, activity, commonInviteCreationObj, c));

        bottomSheetBehavior1.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsing resets the invite area and the button text, so the next opening
                // starts from the create-link state.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sendInviteLayout.setVisibility(View.GONE);
                    btnInvite.setVisibility(View.GONE);
                    btnInvite.setText(activity.getResources().getString(R.string.create_link));
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Only a verified profile expands the sheet; otherwise its state is left as it is.
        if (isProfileVerified) {
            bottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        ivClose.setOnClickListener(view -> collapseBottomSheetView(bottomSheetBehavior1, view));

    }

    private void assignSelectedPlayer(Activity activity, int matchId, ProgressDialog progDialog, Dialog dialog, View v) {
        Player player = dataManager2.getSelectedPlayer();
        if (player != null) {
            // A selected player without a team closes the dialog without submitting anything and
            // without a toast.
            if (player.getTeam() != null)
                submitManOfTheMatch(activity, matchId, player.getId(), player.getTeam().getId(), progDialog);
            dialog.dismiss();
        } else {
            AppUtils.showLongToast(activity, "Please select the player");
        }
    }

    private void openSignUp(Activity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent i = new Intent(getApplicationContext(), SignUpActivityNew.class);
        // The sign-up intent is built from the application context and flagged to start in a new
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }


    private void showDeleteMatchDialog(final Activity activity, final ProgressDialog progDialog, final int matchId) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleLayoutVisibility(View.VISIBLE);
        // Not cancelable, so the user must answer yes or no.
        builder.setCancelable(false);
        builder.setTitle("DELETE MATCH");
        builder.setSubtitleVisibility(View.VISIBLE);
        builder.setMessageVisibility(View.GONE);

        builder.setSubtitle("Are you sure you want to delete the match?");
        builder.setNegativeButtonResource(R.string.no, (dialogInterface, i) -> dismissDialogInterface(dialogInterface, i));
        builder.setPositiveButtonResource(R.string.yes, (dialogInterface, i) -> confirmAndRetry(activity, progDialog, matchId, dialogInterface, i));


        builder.createDefaultDialog().show();
    }

    static Context getAppContextOf(AppController appController) {
        return appController.appContext;
    }

    /**
     * Generic form of the invite sheet. The title, invite visibility and selection visibility come
     * from commonInviteCreationObj, and linkView follows the sheet state.
     */
    public static void showExtendedInviteSheet(Activity activity, CommonInviteCreationObj commonInviteCreationObj, boolean isProfileVerified, View manageTeamSheetView, ProgressDialog progressDialog, Intent intent, View linkView) {
        TextView tv_title = manageTeamSheetView.findViewById(R.id.tv_title);
        LinearLayout createParticipantLayout = manageTeamSheetView.findViewById(R.id.ll_create_player);
        LinearLayout slectParticipantLayout = manageTeamSheetView.findViewById(R.id.ll_add_existing);
        LinearLayout invitePlayerLayout = manageTeamSheetView.findViewById(R.id.ll_invite_player);
        TextView tvInviteLink = manageTeamSheetView.findViewById(R.id.tv_invite_link);
        TextView tvShareText = manageTeamSheetView.findViewById(R.id.tv_user_name);
        LinearLayout sendInviteLayout = manageTeamSheetView.findViewById(R.id.ll_invite_link);
        ImageView ivCopy = manageTeamSheetView.findViewById(R.id.iv_copy);

        Button btnInvite = manageTeamSheetView.findViewById(R.id.btn_invite);
        ImageView ivClose = manageTeamSheetView.findViewById(R.id.iv_close);
        // A null sheet title becomes an empty string, but getSelectionTag() must be non-null. No
        // space is added between the manage string and the title, so any separator must come from
        // the resource. Example: with "manage " as the lowercased resource, title "Home" and tag
        // "Player", the text before title-casing is "manage home players".
        String title = commonInviteCreationObj.getBottomSheetTitle() != null ? commonInviteCreationObj.getBottomSheetTitle().toLowerCase() : "";
        tv_title.setText(AppUtils.toTitleCase(activity.getString(R.string.manage).toLowerCase() + title + " " + commonInviteCreationObj.getSelectionTag().toLowerCase() + "s"));
        BottomSheetBehavior bottomSheetBehavior1 = BottomSheetBehavior.from(manageTeamSheetView);

        // Both branches set visibility, so a reused sheet view reflects the current object rather
        // than an earlier one.
        if (commonInviteCreationObj.isHideInvite())
            invitePlayerLayout.setVisibility(View.GONE);
        else
            invitePlayerLayout.setVisibility(View.VISIBLE);
        if (commonInviteCreationObj.isHideSelection())
            slectParticipantLayout.setVisibility(View.GONE);
        else
            slectParticipantLayout.setVisibility(View.VISIBLE);

        ivCopy.setOnClickListener(v -> copyShareLinkText(ivCopy, activity, tvInviteLink, v));
        btnInvite.setOnClickListener(v -> handleInviteClick(sendInviteLayout, btnInvite, activity, commonInviteCreationObj, progressDialog, tvInviteLink, v));
        invitePlayerLayout.setOnClickListener(v -> clickButton(btnInvite, v));
        createParticipantLayout.setOnClickListener(view -> hideInviteSheet(sendInviteLayout, btnInvite, bottomSheetBehavior1, commonInviteCreationObj, activity, intent, view));
        slectParticipantLayout.setOnClickListener(c -> hideInviteAndProceed(sendInviteLayout, btnInvite, bottomSheetBehavior1, commonInviteCreationObj, activity, intent, c));

        bottomSheetBehavior1.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The link view is visible only while the sheet is collapsed. It is hidden in
                // every other state, including dragging and settling.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    linkView.setVisibility(View.VISIBLE);
                } else
                    linkView.setVisibility(View.GONE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        if (isProfileVerified) {
            bottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        ivClose.setOnClickListener(view -> collapseBottomSheet(bottomSheetBehavior1, view));

    }

    private void handleDashboardOption(Activity activity, int matchId, Dialog dialog, View view) {
        // The match is refreshed only when the host is DashboardActivity; the dialog closes either
        // way.
        if (activity instanceof DashboardActivity)
            competitionManager.refreshMatch(matchId, AppConstants.matchTypeOne);
        dialog.dismiss();

    }

    private static void launchForResult(Activity activity, Intent intent, CommonInviteCreationObj commonInviteCreationObj) {
        // The request code comes from commonInviteCreationObj, so the caller's result handling
        // must match against that same value.
        activity.startActivityForResult(intent, commonInviteCreationObj.getActivityResultRequestCode());
    }

    private void showStreamingApiError(int level) {
        String version = "";
        // Only two levels get their own name; any other level is labelled JELLY_BEAN, while the
        // real number still appears. Example: level 21 gives "Minimum Android LOLLIPOP (API 21 )
        // version is required for LiveStudio streaming".
        switch (level) {
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
                version = "JELLY_BEAN_MR2";
                break;
            case Build.VERSION_CODES.LOLLIPOP:
                version = "LOLLIPOP";
                break;
            default:
                version = "JELLY_BEAN";
                break;
        }
        AppUtils.showLongTopToast(this, "Minimum " + "Android " + version + " (API " + level + " ) version is required for LiveStudio streaming");
    }

    static BroadcastReceiver getDownloadReceiverOf(AppController appController) {
        return appController.downloadReceiver;
    }

    private void showActionDialog(final Activity activity, String paymentMessage, String primaryLabel) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setMessage(paymentMessage).setTitleLayoutVisibility(View.GONE).setCloseVisibility(View.VISIBLE);
        builder.setCloseListener((dialogInterface, i) -> dismissOnClick(dialogInterface, i));

        builder.setPositiveButton(primaryLabel, (dialogInterface, i) -> dismissOnConfirm(dialogInterface, i));
        builder.createSingleButtonDialog().show();
    }

    private void assignPlayerFromAdapter(PlayerAdapter2 playerAdapter2, Activity activity, int matchId, ProgressDialog progDialog, Dialog dialog, View v) {
        Player player = playerAdapter2.getSelectedPlayer();
        if (player != null) {
            // Unlike assignSelectedPlayer, this reads the selected player's team without a check,
            // so the team must not be null.
            submitManOfTheMatch(activity, matchId, player.getId(), player.getTeam().getId(), progDialog);
            dialog.dismiss();
        } else {
            AppUtils.showLongToast(activity, "Please select the player");
        }
    }

    private static void startForResult(Activity activity, Intent intent, CommonInviteCreationObj commonInviteCreationObj) {
        activity.startActivityForResult(intent, commonInviteCreationObj.getActivityResultRequestCode());
    }

    private void requestStoragePermissions(Activity activity) {
        AppUtils.showLongTopToast(activity, "You need permissions before");
        // From API 33 (TIRAMISU), READ_MEDIA_IMAGES takes the place of WRITE_EXTERNAL_STORAGE in
        // the request. Both branches use request code 1, so the result cannot tell which set was
        // asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, mediaPermissions, 1);
        } else {
            ActivityCompat.requestPermissions(activity, legacyPermissions, 1);
        }
    }

    /**
     * These static setters store the given string in a private field of the instance as is, with
     * no checks; null is stored unchanged.
     */
    static void setLastName(AppController appController, String str) {
        appController.lastName = str;
    }

    private void showMatchResultDialog(Activity activity, AppConstants.ScoringStage matchProgressionType, MatchAssignment matchAssignment) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Any earlier fragment tagged "dialog" is removed in the same transaction, so at most one
        // result dialog is shown. addToBackStack lets Back undo the transaction.
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        new MatchResultDialogFragment();
        DialogFragment newFragment = MatchResultDialogFragment.newInstance(matchAssignment, matchProgressionType, tabBar);
        // Not cancelable, so the dialog closes only through its own controls.
        newFragment.setCancelable(false);
        newFragment.show(ft, "dialog");

    }

    private void handleDashboardOptionSecond(Activity activity, int matchId, Dialog dialog, View view) {
        // The match is refreshed only when the host is DashboardActivity; the dialog closes either
        // way.
        if (activity instanceof DashboardActivity)
            competitionManager.refreshMatch(matchId, AppConstants.matchTypeOne);
        dialog.dismiss();

    }

    private void launchWithPermission(Intent intent, Context context) {
        // context must be an Activity, or the cast throws ClassCastException. This path uses
        // request code 18.
        startActivityWithPermission(18, intent, (Activity) context);
    }

    static void setPhone(AppController appController, String str) {
        appController.phone = str;
    }

    private void startReportDownload(ProgressDialog progressDialog, String pdfUrl, String outputName) {
        // Each call overwrites the dialog, URL and file name on the instance, so only the latest
        // download's values are kept.
        this.progressDialog = progressDialog;
        this.pdf = pdfUrl;
        this.pdfName = outputName;
        // The receiver is registered on every call and listens for
        // DownloadManager.ACTION_DOWNLOAD_COMPLETE.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        onStoragePermissionResult(99);
    }

    private static void clickSpinner(Spinner spinner, View view) {
        spinner.performClick();
    }


    private void onLivestreamClicked() {
        showContactDialog(currentActivity, currentAssignment, "Livestream Studio");
    }


    private void submitManOfTheMatch(Activity activity, int matchId, int playerId, int teamId, ProgressDialog progDialog) {
        // The presenter is set before the progress dialog is shown and the request is sent, so the
        // response reaches these callbacks. Only onNotice and onError act, and both dismiss the
        // progress dialog.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment match) {

            }

            @Override
            public void onNotice(String msg) {
                competitionManager.refreshMatch(matchId, AppConstants.matchTypeOne);
                AppUtils.showLongToast(activity, msg);
                progDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                progDialog.dismiss();
            }

            @Override
            public void onOverLoaded(String msg, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> data) {

            }

            @Override
            public void onPlayerLoaded(Player player1) {

            }

            @Override
            public void onBallUpdated(String msg, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onObjectLoaded(Object response) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> instances) {

            }

            @Override
            public void onInningLoaded(String message, Inning body) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String message) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch body) {

            }
        });
        progDialog.show();
        MatchApiController.getInstance().storeManOfTheMatch2(matchId, 1, teamId, playerId);
    }

    static void setFirstName(AppController appController, String str) {
        appController.firstName = str;
    }

    private void endMatchRequest(Activity activity, int winnerTeamId, String resultMsg, Dialog dialog, ProgressDialog progressDialog, MatchAssignment assignment1, String matchId, int endType) {
        // Same order as submitManOfTheMatch: presenter first, then progress, then request. Both
        // the result dialog and the progress dialog close on success and on error.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onManOfMatchLoaded(ManOfTheMatch match) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment match) {

            }

            @Override
            public void onNotice(String msg) {
                dialog.dismiss();
                progressDialog.dismiss();
                AppUtils.showLongToast(activity, msg);
                // Refreshes the match held in currentAssignment, not assignment1, so
                // currentAssignment must already be set when the notice arrives.
                competitionManager.refreshMatch(currentAssignment.getId(), AppConstants.matchTypeTwo);
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                dialog.dismiss();
                progressDialog.dismiss();
            }

            @Override
            public void onOverLoaded(String msg, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> data) {

            }

            @Override
            public void onPlayerLoaded(Player player1) {

            }

            @Override
            public void onBallUpdated(String msg, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onObjectLoaded(Object response) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> instances) {

            }

            @Override
            public void onInningLoaded(String message, Inning body) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String message) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

        });
        progressDialog.show();
        MatchApiController.getInstance().endMatch2(assignment1.getId(), winnerTeamId, resultMsg, matchId, endType);
    }

    private static void dismissDialogView(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void showLivestreamPremiumDialog() {
        String paymentMessage = "Livestreaming is a premium feature." + " If you would like to unlock this paid feature contact us at  info@scoring-app.example or whatsapp us at :  +00-000-0000000 to activate this.";
        String primaryLabel = "Ok";
        showActionDialog(currentActivity, paymentMessage, primaryLabel);
    }

    static void setIpAddress(AppController appController, String str) {
        appController.ipAddress = str;
    }

    public static TaggedStatusListener getAnalyticsTracker() {
        return analyticsTracker;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void startIntentFromView(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }

    static void setAddress(AppController appController, String str) {
        appController.address = str;
    }

    private void fetchManOfTheMatchAndDismiss(Activity activity, ProgressDialog progDialog, int matchId, Dialog dialog, View v) {
        fetchManOfTheMatch(activity, progDialog, matchId);
        dialog.dismiss();
    }

    private void deleteCurrentMatch() {
        // Passes the shared progressDialog field, the same one startReportDownload overwrites.
        showDeleteMatchDialog(currentActivity, progressDialog, currentAssignment.getId());
    }

    static void setEmail(AppController appController, String str) {
        appController.email = str;
    }

    public static ApiService getApiService() {
        return dataHelper;
    }

    private static void cancelDialogView(Dialog dialog, View view) {
        dialog.cancel();
    }

    private static void launchIntentFromView(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }

    private static void verifyProfileWithProgress(Activity activity, String profileUrl, String firstName, String lastName, String title, int toGroup, int fromGroup, BottomSheetBehavior behavior) {
        ProgressDialog progDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        // Not cancelable, so it stays until one of the callbacks dismisses it.
        progDialog.setCancelable(false);
        progDialog.setMessage(AppConstants.pleaseWaitDialogMessage);

        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onError(String errorString) {
                progDialog.dismiss();
                AppUtils.showShortToast(activity, errorString);
                // On error, the sheet collapses as well as the progress dialog closing.
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onLoaded(String type, Object data) {

            }

            @Override
            public void onSideMenuConfigLoaded(String type, SideMenuConfigResponseNew data) {

            }

            @Override
            public void onLogoutResult(String origin, Logout data) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (progDialog != null)
                    progDialog.dismiss();
                AppUtils.showLongTopToast(activity, data.getMessage());
            }

            @Override
            public void onBannersLoaded(String back, BannersResponse bannersResponse) {

            }

            @Override
            public void onUserLoaded(String pageKey, User response) {

            }

            @Override
            public void onMediaLoaded(String chunk, MediaResponseModel mediaResponseModel) {

            }
        });

        progDialog.show();
        // The argument order differs from this method's parameters: fromGroup goes before toGroup,
        // and lastName comes after both groups.
        AccountRepository.getInstance().verifyProfile2(profileUrl, firstName, fromGroup, toGroup, lastName, title);
    }

    static void setCountryCode(AppController appController, String str) {
        appController.countryCode = str;
    }

    private LocationApiService buildLocationService() {
        // The base URL ends with "/", as Retrofit requires. The endpoint is cleartext HTTP, which
        // Android 9 and later block by default unless cleartext traffic is permitted. A new
        // Retrofit instance is built on each call.
        return new Retrofit.Builder()
                .baseUrl("http://ip-api.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LocationApiService.class);
    }

    private void confirmTemplateSelection(Dialog dialog, AppCompatButton button, MatchAssignment assignment1, Context context, ProgressDialog progDialog, ArrayList<TemplateParentObj> data, View view) {
        // The dialog is cancelled first, whatever follows. The template is fetched only when the
        // button carries a tag, which must be a UserTemplatesObj. data must be non-empty, and only
        // its first entry's config is used.
        dialog.cancel();
        if (button.getTag() != null) {
            fetchTemplateOverlay(assignment1, context, progDialog, (UserTemplatesObj) button.getTag(), data.get(0).getConfig());
        }
    }


    private void showTiedMatchDialog() {
        showMatchResultDialog(currentActivity, AppConstants.ScoringStage.tied, currentAssignment);
    }

}
