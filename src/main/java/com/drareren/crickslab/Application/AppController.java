package com.drareren.crickslab.Application;

import app.location.ui.LocationActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubActivity;
import com.drareren.crickslab.Admin.Activities.Officials.CreateOfficialsActivity;
import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import app.imageupload.ImageUploadActivity;

import guide.ApiCallback;

import guideoptions.GuideDismissType;
import guideoptions.GuideGravity;

import gi.a_2;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;

import app.callbacks.TaggedResultListener;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedStatusListener;
import app.callbacks.TaggedEventListener;
import app.callbacks.IndexedMessageListener;
import app.callbacks.IndexedDialogListener;
import app.callbacks.ErrorListener;
import app.callbacks.TaggedUpdateListener;
import app.callbacks.RangeListener;
import app.callbacks.MediaSelectListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.PlayerDialogListener;

import session.SessionManager;

import constants.AppConstants;

import app.adapters2.MatchActionsAdapter;
import app.adapters2.PlayerAdapter2;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static TaggedEventListener dataHelper;
    public static PlayerDialogListener apiConfig;
    public static TaggedStatusListener analyticsTracker;
    private static TaggedChangeListener eventHelper;
    private static TaggedUpdateListener authState;
    private static TaggedResultListener appSettings;
    public static AppController instance;
    public static boolean checkDone;
    public static boolean isFirstLaunch = true;
    public static boolean debugMode;
    public JSONArray jsonCache;
    IndexedMessageListener cityPicker;
    ErrorListener dataManager;
    ProgressDialog progressDialog;
    Activity currentActivity;
    TextView headingView;
    TextView numRunReportButton;
    TextView matchDetailText;
    String reportName;
    String reportUrl;
    private long downloadId;
    private ApiCallback bottomSheetHelper;
    private ApiCallback.Builder inviteDialogBuilder;
    int itemIndex;
    LinearLayout overLayout;
    LinearLayout createPlayerLayout;
    LinearLayout addExistingLayout;
    LinearLayout downloadResultMenu;
    LinearLayout addSquadMenu;
    LinearLayout actionLayout;
    LinearLayout competitionLayout;
    LinearLayout ballLayout;
    LinearLayout drawMenu;
    LinearLayout actionLayout2;
    LinearLayout extrasLayout;
    LinearLayout bowlerLayout;
    LinearLayout batterLayout;
    LinearLayout fielderLayout;
    LinearLayout matchDetailMenu;
    LinearLayout abandonedMatchMenu;
    LinearLayout liveStudioMenu;
    LinearLayout ixleNiaMenu;
    LinearLayout delayMatchMenu;
    TextView statusLabel;
    PlayerAdapter2 playerAdapter;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private TabLayout tabBar;
    private Context appContext;
    TextView dateLabel;
    private SessionManager cacheManager;
    MediaSelectListener matchRepository;
    MatchAssignment currentAssignment;
    RangeListener competitionManager;
    Activity currentActivity2;
    public ArrayList<Cities> cities;
    public ArrayList<Cities> cities2;
    private String authToken;
    /**
     * Starts at step 1 and is passed through when a match is abandoned.
     */
    private int currentStep = 1;
    public boolean isSyncing = false;
    int inningsCountOne = 0;
    int pendingCount2 = 0;
    int extraRuns = 0;
    int pendingCount = 0;
    IndexedDialogListener dashboardActivity = null;
    DialogConfirmListener pendingCallback = null;
    private boolean isCameraAllowed = true;
    private boolean autoDismiss = true;
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String phone = "";
    private String address = "";
    private String countryCode = "";
    private final String[] legacyPermissions = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * READ_MEDIA_IMAGES replaces storage writing on Android 13 and later. The other set keeps
     * WRITE_EXTERNAL_STORAGE for older releases.
     */
    private final String[] mediaPermissions = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES};
    private boolean inBackground = false;
    private String ipAddress = "";
    public final int[] chartColors = {parseHexColor("#FBDA47"), parseHexColor("#22B729"), parseHexColor("#3AA3D0"), parseHexColor("#236FE1"), parseHexColor("#E35557"), parseHexColor("#005557"),
            parseHexColor("#E3A66E"), parseHexColor("#9981E1"), parseHexColor("#FF7F05"), parseHexColor("#00FFFF"), parseHexColor("#878683"), parseHexColor("#E3B4EA"), parseHexColor("#2ecc71"),
            parseHexColor("#f1c40f"), parseHexColor("#e74c3c"), parseHexColor("#3498db"), parseHexColor("#FFC0CB"), parseHexColor("#fca40f"), parseHexColor("#ebac3c"), parseHexColor("#3ab8db"),
            parseHexColor("#2c0c71"), parseHexColor("#fb040f"), parseHexColor("#eba03c"), parseHexColor("#3bb8db")};
    /**
     * This palette matches chartColors except for the second entry. Both hold 24 colours, so
     * index-based lookups line up.
     */
    public final int[] chartColorsAlt = {parseHexColor("#FBDA47"), parseHexColor("#f7c1f6"), parseHexColor("#3AA3D0"), parseHexColor("#236FE1"), parseHexColor("#E35557"), parseHexColor("#005557"),
            parseHexColor("#E3A66E"), parseHexColor("#9981E1"), parseHexColor("#FF7F05"), parseHexColor("#00FFFF"), parseHexColor("#878683"), parseHexColor("#E3B4EA"), parseHexColor("#2ecc71"),
            parseHexColor("#f1c40f"), parseHexColor("#e74c3c"), parseHexColor("#3498db"), parseHexColor("#FFC0CB"), parseHexColor("#fca40f"), parseHexColor("#ebac3c"), parseHexColor("#3ab8db"),
            parseHexColor("#2c0c71"), parseHexColor("#fb040f"), parseHexColor("#eba03c"), parseHexColor("#3bb8db")};

    // Shows a toast and unregisters itself once the tracked download has finished.
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download broadcasts for any other id are ignored, and the receiver stays registered
            // until the tracked id arrives. The default of -1 can never equal an id that has not
            // been set, because downloadId starts at 0.
            long receivedId = intent.getLongExtra("extra_download_id", -1L);
            if (AppController.getDownloadId(AppController.this) == receivedId) {
                AppUtils.showShortToast(AppController.this.currentActivity, "Download Completed");
                AppController controller = AppController.this;
                // Unregistering here means one receiver instance serves exactly one completed
                // download.
                controller.unregisterReceiver(AppController.getDownloadReceiver(controller));
            }
        }
    };

    private static void hideAndOpenCreateSheet(LinearLayout llInviteLayout, Button btnInvite, BottomSheetBehavior sheetBehavior, CommonInviteCreationObj obj, Activity activity, Intent intent, View v) {
        // The invite section is hidden before the create flow starts, so it is not left showing
        // behind the new screen.
        llInviteLayout.setVisibility(View.GONE);
        btnInvite.setVisibility(View.GONE);
        launchInviteIntentDelayed(sheetBehavior, obj, activity, true, intent);
    }

    private static void collapseBottomSheet(BottomSheetBehavior sheetBehavior, View v) {
        sheetBehavior.I0(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void submitAbandonReason(MatchActionsAdapter matchActionsAdapter, EditText tvFinish, Activity activity, boolean fromPositive, Dialog dialog, MatchAssignment matchAssignment, View view) {
        MatchActions action = matchActionsAdapter.getSelectedAction();
        // With no action selected, only a message is shown. Nothing is sent and the dialog stays
        // open.
        if (action == null) {
            AppUtils.logMessage(activity, "Please select the option");
            return;
        }
        String reason = "";
        // Text in a hidden field is ignored, so a hidden field always yields an empty reason.
        if (tvFinish.getText() != null && tvFinish.getVisibility() == View.VISIBLE)
            reason = tvFinish.getText().toString();
        // A reason is required only when the action marks detail as required (1). Whitespace-only
        // text still counts as a reason.
        if (reason.equalsIgnoreCase("") && action.getDetailRequired() == 1) {
            AppUtils.logMessage(activity, "End reason required");

        } else {
            // The positive path updates the match. The other path abandons it, passing the current
            // step.
            if (fromPositive)
                requestMatchUpdate(action.getId(), reason, dialog, progressDialog, matchAssignment);
            else
                abandonMatch(activity, action.getId(), reason, dialog, progressDialog, matchAssignment, AppConstants.MatchStopReason.Abandoned.toString(), currentStep);
        }
    }

    private static void dismissOnConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void setAuthState(TaggedUpdateListener setAuthState) {
        authState = setAuthState;
    }

    public static void createPlayerVerificationLink(Activity activity, String id, String message, BottomSheetBehavior bottomSheetBehavior, int num, int postCode) {
        // A fresh UUID is made on every call. The same value goes into both the link path and the
        // muuid parameter, and is handed to the success handler, so each verification link is
        // unique.
        String uuid = String.valueOf(UUID.randomUUID());
        String link = "https://api.app.example/auth/player/" + uuid;

        a_2 dynamicLink = gi.b_2.c().a()

                .f(Uri.parse(link + "?linkType=playerVerification&muuid=" + uuid))


                .d(AppConstants.DeepLinkConfig.dynamicLinkDomain).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d("Verify Profile").b("This link is used for profile verification").a()).a();

        // This chain repeats the app id, package name, store id, version and meta text of the
        // chain above and takes that chain's result as input. A change to one chain must be made
        // to both, or the two will disagree.
        gi.b_2.c().a().g(dynamicLink.a()).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d("Verify Profile").b("This link is used for profile verification").a()).b()
                .c(activity, shortDynamicLink -> handleShareLinkGenerated(activity, message, id, uuid, postCode, num, bottomSheetBehavior, shortDynamicLink)).g(e -> onInviteFailed(activity, bottomSheetBehavior, e));
    }

    private static void dismissOnCancel(Dialog dialog, View view) {
        dialog.cancel();
    }

    private static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void setFormattedDate(TextView textView, String dateTime) {
        String formatted = AppUtils.formatDate(dateTime, "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a");
        // The input must match "yyyy-MM-dd HH:mm:ss". An empty formatted result shows "N/A"
        // instead of a blank field.
        textView.setText(formatted.isEmpty() ? "N/A" : formatted);
    }

    public static void shareLiveStreamLink(Activity activity, String id, String name) {
        String link = "https://app.example/livestreams/" + name;

        a_2 dynamicLink = gi.b_2.c().a()

                .f(Uri.parse(link + "?linkType=liveVideo&id=" + id))


                .d(AppConstants.DeepLinkConfig.dynamicLinkDomain).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d("Live Match Video").b("View your matches live on MatchHub platform").a()).a();


        gi.b_2.c().a().g(dynamicLink.a()).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d("Live Match Video").b("View your matches live on MatchHub platform").a()).b()
                .c(activity, shortDynamicLink -> openSharedLink(activity, shortDynamicLink)).g(e -> showLinkGenerationError(activity, e));
    }

    private void confirmManOfTheMatch(Activity activity, ProgressDialog progressDialog, int gameId, ManOfTheMatch manOfTheMatch, Dialog dialog, View view) {
        showPlayerOfMatchPopup(activity, progressDialog, gameId, manOfTheMatch);
        dialog.dismiss();
    }

    private void openLoginOnClick(boolean nextText, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The global offline flag is set before login opens, so it is already true when
        // LoginActivity starts.
        AppConstants.isOfflineMode = true;


        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("showSignUpText", nextText);
        intent.putExtra("showSocialIcons", isAutoDismiss());
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Points the guide overlay at a view found in the activity, or else in the given parent view.
    private void showGuide(Context context, int viewId, String title, String description, Object parent) {
        View target;
        if (context instanceof Activity && parent == null) {
            target = ((Activity) context).findViewById(viewId);
        } else {
            target = null;
        }
        // When a parent is given, only the parent is searched and never the activity. The parent
        // is cast to View, so it has to be one.
        if (target == null) {
            target = ((View) parent).findViewById(viewId);
        }
        // If no view is found, the guide builder is left as it was.
        if (target == null) {
            return;
        }
        // This only configures the builder and does not display anything by itself.
        inviteDialogBuilder
                .setTitle(title)
                .setContentText(description)
                .setTargetView(target)
                .setGravity(GuideGravity.auto)
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.DEFAULT_BOLD)
                .setDismissType(GuideDismissType.anywhere);
    }

    public static void shareDynamicLink(Activity activity, String link, String name, String linkType) {

        a_2 dynamicLink = gi.b_2.c().a()

                .f(Uri.parse(link))


                .d(AppConstants.DeepLinkConfig.dynamicLinkDomain).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d(name).b(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).a()).a();

        gi.b_2.c().a().g(dynamicLink.a()).c(new a_2.a_3.a_4(AppConstants.DeepLinkConfig.appId).b(25).a())

                .e(new a_2.c_2.a_3(AppConstants.DeepLinkConfig.legacyPackageName).b(AppConstants.DeepLinkConfig.appStoreId).c("1.0.1").a())


                .h(new a_2.d_2.a_3().d(name).b(linkType).a()).b()
                .c(activity, shortDynamicLink -> shareLinkResult(activity, name, linkType, shortDynamicLink)).g(e -> showFailureToast(activity, e));


    }

    private void applyOptionAndClose(int optionId, Dialog dialog, View view) {
        competitionManager.onOptionSelected(optionId, AppConstants.matchTypeOne);
        dialog.dismiss();
    }

    private static void returnToHomeOnConfirm(Activity activity, DialogInterface dialog, int which) {
        // The screen name is cleared before the navigation check, so it is reset even when the
        // current screen stays.
        AppConstants.currentScreenName = "";
        dialog.dismiss();
        // These screens keep running after the dialog closes. Any other activity is replaced by
        // the home screen and finished.
        if (activity instanceof ImageUploadActivity || activity instanceof HomeBaseMainActivity || activity instanceof PublicCompetitionDetailsActivity || activity instanceof LocationActivity)
            return;
        Intent intent = new Intent(activity, HomeBaseMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void forwardManOfTheMatch(AppController appController, Activity activity, ProgressDialog progressDialog, int gameId, ManOfTheMatch manOfTheMatch, Dialog dialog, View v) {
        appController.confirmManOfTheMatch(activity, progressDialog, gameId, manOfTheMatch, dialog, v);
    }

    private static Intent buildCreateIntent(Activity activity, CommonInviteCreationObj commonPlayerParamsObj) {
        Intent intent = null;
        String id = "";

        // Tags are compared case-insensitively. An unknown tag returns null, so callers must
        // handle a null intent.
        if (commonPlayerParamsObj.getSelectionTag().equalsIgnoreCase("club")) {
            intent = new Intent(activity, CreateClubActivity.class);
            id = "assocId";
            intent.putExtra(id, commonPlayerParamsObj.getAssocId());


        } else if (commonPlayerParamsObj.getSelectionTag().equalsIgnoreCase("team")) {

            intent = new Intent(activity, CreateTeamActivity.class);
            intent.putExtra("isCreate", true);


        } else if (commonPlayerParamsObj.getSelectionTag().equalsIgnoreCase("official")) {
            intent = new Intent(activity, CreateOfficialsActivity.class);
            intent.putExtra("isCreate", true);

        } else if (commonPlayerParamsObj.getSelectionTag().equalsIgnoreCase("player")) {

            intent = new Intent(activity, CreatePlayerActivity.class);
            intent.putExtra("ADD_TO_BASE_LISTING", true);
            intent.putExtra("commonPlayerParamsObj", commonPlayerParamsObj);

            // If the object is not a list, the cast error is swallowed and the player screen opens
            // without preferences.
            try {
                if (commonPlayerParamsObj.getObject() != null)
                    intent.putExtra("assocPrefrences", (ArrayList) commonPlayerParamsObj.getObject());
            } catch (Exception e) {
            }


            intent.putExtra("isFromAdmin", true);
            id = "teamId";
            intent.putExtra(id, commonPlayerParamsObj.getTeamId());

        }
        return intent;

    }

    private void undoAndDismiss(Dialog overlayManagerDialog, View v) {
        // The undo callback is optional, and the dialog closes whether or not a callback is set.
        if (dashboardActivity != null)
            dashboardActivity.onIndexedDialogResult(AppConstants.ballTypeFour, AppConstants.MenuAction.undo, null);
        overlayManagerDialog.dismiss();

    }

    private void openSignUpOnClick(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), SignUpActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void shareAppLink(String shortLinks, Activity activity, String msg, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // A null or empty short link shows an error toast and no share sheet.
        if (shortLinks != null && !shortLinks.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TITLE, title);

            // Html.fromHtml drops the markup in msg, so the shared text is plain.
            intent.putExtra(Intent.EXTRA_TEXT, (Html.fromHtml(msg) + "\n visit app :  " + shortLinks)).toString();
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            try {
                activity.startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                AppUtils.showShortToast(activity, "Sorry! Whatsapp not installed.");
            }

        } else
            AppUtils.showShortToast(activity, "Sorry, an issue occured while creating link");
    }

    private static void showInviteLinkSection(LinearLayout hiddenLayout, LinearLayout shownLayout, TextView textView, View v) {
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }

    private void openLoginForResult(boolean showSignup, boolean setReturnIntent, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;


        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("showSignUpText", showSignup);
        intent.putExtra("showSocialIcons", isAutoDismiss());

        // The returnIntent extra and the result request go together. Only then is the login
        // started from the activity, and it reports back under request code 396.
        if (setReturnIntent)
            intent.putExtra("returnIntent", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (setReturnIntent)
            activity.startActivityForResult(intent, 396);
        else
            startActivity(intent);
    }

    static void shareLiveMatchWatch(Context context, String shortLink) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TITLE, "Live Match Video");

        // shortLink must not be null, because toString is called on it.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Watch your matches live on matchhub,\n  " + shortLink.toString());
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Live Match");
        try {
            context.startActivity(Intent.createChooser(sharingIntent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } catch (ActivityNotFoundException e) {
            AppUtils.showShortToast(context, "Whatsapp have not been installed.");
        }
    }

    /**
     * Gives the anonymous receiver access to the private download id.
     */
    static long getDownloadId(AppController controller) {
        return controller.downloadId;
    }

    public static void setupInviteSheet(Activity activity, CommonInviteCreationObj obj, boolean isshowlayout, View bottomSheet, ProgressDialog progressDialog
            , Intent intent, View separatorView) {

        TextView title = (TextView) bottomSheet.findViewById(R.id.tv_title);
        LinearLayout llCreatePlayer = (LinearLayout) bottomSheet.findViewById(R.id.ll_create_player);
        LinearLayout llAddExisting = (LinearLayout) bottomSheet.findViewById(R.id.ll_add_existing);
        LinearLayout llInvitePlayer = (LinearLayout) bottomSheet.findViewById(R.id.ll_invite_player);
        TextView tvInvite = (TextView) bottomSheet.findViewById(R.id.tv_invite);
        TextView tvInviteLink = (TextView) bottomSheet.findViewById(R.id.tv_invite_link);
        TextView tvUserName = (TextView) bottomSheet.findViewById(R.id.tv_user_name);
        LinearLayout llInviteLayout = (LinearLayout) bottomSheet.findViewById(R.id.ll_invite_link);
        ImageView ivCOpy = (ImageView) bottomSheet.findViewById(R.id.iv_copy);
        Button btnInvite = (Button) bottomSheet.findViewById(R.id.btn_invite);


        // Create-player is hidden here and never shown again in this method. Add-existing is
        // re-shown below unless selection is hidden.
        llCreatePlayer.setVisibility(View.GONE);
        llAddExisting.setVisibility(View.GONE);
        tvInvite.setText(activity.getResources().getString(R.string.invite_via_link));

        ImageView close = (ImageView) bottomSheet.findViewById(R.id.iv_close);
        title.setText(activity.getString(R.string.add_invite_players));
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.f0(bottomSheet);


        if (obj.isHideInvite()) {
            llInvitePlayer.setVisibility(View.GONE);

        } else
            llInvitePlayer.setVisibility(View.VISIBLE);

        if (obj.isHideSelection()) {
            llAddExisting.setVisibility(View.GONE);

        } else
            llAddExisting.setVisibility(View.VISIBLE);


        ivCOpy.setOnClickListener(v -> copyMatchLinkText(ivCOpy, activity, tvInviteLink, v));

        btnInvite.setOnClickListener(v -> onInviteLayoutClicked(llInviteLayout, btnInvite, activity, obj, progressDialog, tvInviteLink, v));

        llInvitePlayer.setOnClickListener(v -> performButtonClick(btnInvite, v));

        llCreatePlayer.setOnClickListener(v -> hideAndPromptInvite(llInviteLayout, btnInvite, sheetBehavior, obj, activity, intent, v));


        llAddExisting.setOnClickListener(v -> hideAndSendInvite(llInviteLayout, btnInvite, sheetBehavior, obj, activity, intent, v));

        sheetBehavior.W(new BottomSheetBehavior.f_2() {
            @Override
            public void b(View bottomSheet, float slideOffset) {

            }

            @Override
            public void c(View bottomSheet, int newState) {
                // Collapsing resets the sheet by hiding the link section and invite button and
                // putting back the create-link text, so a reopened sheet starts from the first
                // step.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    separatorView.setVisibility(View.VISIBLE);
                    llInviteLayout.setVisibility(View.GONE);
                    btnInvite.setVisibility(View.GONE);
                    btnInvite.setText(activity.getResources().getString(R.string.create_link));

                } else {
                    // Every state other than collapsed hides the separator, including dragging and
                    // settling.
                    separatorView.setVisibility(View.GONE);
                }
            }
        });
        // The sheet opens expanded only when asked. Otherwise its state is left unchanged.
        if (isshowlayout)
            sheetBehavior.I0(BottomSheetBehavior.STATE_EXPANDED);
        close.setOnClickListener(v -> collapseBottomSheet2(sheetBehavior, v));


    }

    private static void dismissAlert(androidx.appcompat.app.c_2 dialog, View view) {
        dialog.dismiss();
    }

    private static void returnToHomeOnClick(Activity activity, DialogInterface dialog, int which) {
        AppConstants.currentScreenName = "";
        dialog.dismiss();
        if (activity instanceof ImageUploadActivity || activity instanceof HomeBaseMainActivity || activity instanceof PublicCompetitionDetailsActivity || activity instanceof LocationActivity)
            return;
        Intent intent = new Intent(activity, HomeBaseMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Static accessor for the private background flag.
     */
    static boolean isInBackground(AppController controller) {
        return controller.inBackground;
    }
}
