package com.drareren.crickslab.Application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.CityAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.CountryCodeAdapter;
import app.adapters2.PlayerAdapter2;
import app.adapters2.StreamUrlAdapter;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.PlayerDialogListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.TaggedEventListener;
import app.callbacks.TaggedResultListener;
import app.callbacks.TaggedStatusListener;
import app.callbacks.TaggedUpdateListener;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.LiveStudio.LiveStreamControllerActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TemplateConfig;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.MatchDelayActivity;
import com.drareren.crickslab.ScoringDashBoard.Activities.ReviseOversActivity;
import com.drareren.crickslab.Utils.dialogs.BSContactLiveStreamFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import constants.AppConstants;
import app.constants.AppPrefs;

import java.io.File;
import java.util.ArrayList;

import app.network.ApiRepository;
import app.network.MatchApiController;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Registered as the Application, this class also handles activity lifecycle, click and
 * checked-change events. Its static fields act as app-wide handles.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static boolean debugMode;

    private int currentStep = 1;

    public static boolean isFirstLaunch = true;

    /**
     * These public static handles are shared by every caller and stay null until something assigns
     * them.
     */
    public static TaggedStatusListener analyticsTracker;
    public static TaggedEventListener dataHelper;
    public static PlayerDialogListener apiConfig;

    private static TaggedUpdateListener authState;
    private static TaggedResultListener appSettings;
    private static TaggedChangeListener eventHelper;

    private String firstName = "";
    private String email = "";
    /**
     * Holds the id of the most recently enqueued report download.
     */
    private long downloadId;
    private Context appContext;
    private BottomSheetBehavior<View> bottomSheetBehavior;

    MatchAssignment currentAssignment;
    PlayerAdapter2 dataManager2;
    Activity currentActivity;
    ProgressDialog progressDialog;

    String reportUrl;
    String reportName;
    /**
     * Used as the index into the JSON array read by isViewVisibleById. It defaults to 0.
     */
    int itemIndex;
    LinearLayout addSquadMenu, actionLayout, competitionLayout, ballLayout, actionLayout2, abandonedMatchMenu;
    int inningsCountOne = 0;
    int pendingCount = 0;

    /**
     * Replaces the single listener on the shared ApiRepository, so any earlier screen's listener
     * stops receiving results. Only onItemSelected and onError act. The listener must be set
     * before loadOverlayTemplates2 so the response reaches it.
     */
    private void fetchMatchDetails(MatchAssignment matchAssignmentParent, Context context, ProgressDialog progressDialog2) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaryList) {

            }
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String message, boolean isHistory) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatchObj, String message, boolean isPrivate) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryObj) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videosLoaded) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries2) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground groundObj) {

            }

            @Override
            public void onItemSelected(Object object) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                showTemplatesPopup(context, matchAssignmentParent, progressDialog2, (ArrayList) object);
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onError(String message) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

            }
        });
        // Shown only when not already visible, so repeated calls do not stack a second show. Both
        // callbacks above dismiss it.
        if (progressDialog2 != null && !progressDialog2.isShowing()) {
            progressDialog2.show();
        }
        ApiRepository.getInstance().loadOverlayTemplates2(matchAssignmentParent.getMuuid(), matchAssignmentParent.getSlug());

    }

    private void showContactDialog(Activity activity, MatchAssignment matchAssignmentParent, String projectUrls) {
            showLiveStreamContactSheet(activity);
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed. The request code 10 is
     * shared with the match delay screen, so a result cannot be told apart by its code alone.
     */
    private void openReviseOversScreen(MatchAssignment matchAssignmentParent, Activity activity) {
        Intent intent = new Intent(this, ReviseOversActivity.class);
        intent.putExtra("matchAssignmentObj", matchAssignmentParent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Uses the same request code 10 as the revise overs screen.
     */
    private void openMatchDelayScreen(MatchAssignment matchAssignmentParent, Activity activity) {
        Intent intent = new Intent(this, MatchDelayActivity.class);
        intent.putExtra("matchAssignmentObj", matchAssignmentParent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 10);
    }

    // Looks up the view whose id is stored at itemIndex, first in the activity and then in the given view.
    private boolean isViewVisibleById(Context context, Object utilityView, JSONArray packageName) {
        try {
            int elementId = packageName.getJSONObject(itemIndex).getInt("id");

            View viewToToggle = null;
            if (context instanceof Activity && utilityView == null) {
                viewToToggle = ((Activity) context).findViewById(elementId);
            }
            if (viewToToggle == null && utilityView != null) {
                viewToToggle = ((View) utilityView).findViewById(elementId);
            }
            if (viewToToggle == null) {
                return false;
            }

            int curVisibility = viewToToggle.getVisibility();
            return curVisibility == View.VISIBLE;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * One-time flag check. It returns false the first time a key is seen and stores the flag, then
     * returns true on every later call for that key. An empty stamp uses the context's class name
     * as the key. The stamp must not be null.
     */
    private boolean shouldShowPrompt(String sharedPrefStamp, Context context) {
        // matches("") is true only for the empty string, so any other stamp, including whitespace,
        // is used as the key as it stands.
        if (sharedPrefStamp.matches("")) {
            if (AppPrefs.getOneTimeFlag(context, context.getClass().getName()))
                return true;
            else
                sharedPrefStamp= context.getClass().getName();
        }else {
            if (AppPrefs.getOneTimeFlag(context, sharedPrefStamp))
                return true;
        }
        AppPrefs.saveOneTimeFlag(context, true, sharedPrefStamp);
        return false;
    }


    /**
     * The intent is built on the application context, so it needs FLAG_ACTIVITY_NEW_TASK. The
     * launch is posted to the main looper 250 ms later, which means this method returns before the
     * stream screen starts.
     */
    private void openLiveStreamController(Context context, UserTemplatesObj selectedTemplate, MatchAssignment currentMatchAssignment, TemplateConfig selectedTemplateConfig) {
        Handler handler = new Handler(Looper.getMainLooper());
        Intent streamActivity = new Intent(AppController.this, LiveStreamControllerActivity.class);
        streamActivity.putExtra("matchAssignmentObj", currentMatchAssignment);
        streamActivity.putExtra("templateOfOverLay", selectedTemplate);
        streamActivity.putExtra("configOfOverLay", selectedTemplateConfig);
        streamActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        handler.postDelayed(() ->
        {
            startLiveStreamIntent(streamActivity, context);
        }, 250);
    }

    public static void setApiConfig(PlayerDialogListener apiConfig) {
        AppController.apiConfig = apiConfig;
    }

    public static void setAnalyticsTracker(TaggedStatusListener analyticsTracker) {
        AppController.analyticsTracker = analyticsTracker;
    }

    public static TaggedChangeListener getEventHelper() {
        return eventHelper;
    }

    /**
     * Returns the authState field.
     */
    public static TaggedUpdateListener getToolHelper() {
        return authState;
    }

    public static TaggedResultListener getAppSettings() {
        return appSettings;
    }

    public static TaggedEventListener getDataHelper() {
        return dataHelper;
    }

    /**
     * Filters whichever adapter the flags select: the city adapter wins over the country code
     * adapter, which wins over the country adapter. Only the selected adapter is ever
     * dereferenced, so the other two may be null.
     */
    private void attachFilterWatcher(EditText searchBox, boolean useCityAdapter, boolean useCountryCodeAdapter, CountryAdapter countryAdapter, CountryCodeAdapter countryCodeAdapter, CityAdapter cityAdapter) {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // In onTextChanged, i1 is the count of replaced characters and i2 the count of new
                // ones, so i2 < i1 means text was deleted. Going from "ind" to "in" gives i1 = 1
                // and i2 = 0. The adapter is first reset to its full list so the shorter query
                // filters everything, not the list already narrowed by the longer one.
                if (i2 < i1) {
                    if (useCityAdapter) {
                        cityAdapter.resetCities();
                    } else if (useCountryCodeAdapter) {
                        countryCodeAdapter.showAllCountryCodes();
                    } else {
                        countryAdapter.showAllCountries();
                    }
                }
                Filter filterRequest = useCityAdapter ? cityAdapter.getFilter() : useCountryCodeAdapter ? countryCodeAdapter.getFilter() : countryAdapter.getFilter();
                filterRequest.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }


    /**
     * Clears the group first, so a null list leaves it empty rather than showing stale chips.
     */
    private void populateTemplateChips(ChipGroup chipGroup, ArrayList<UserTemplatesObj> userTemplates, AppCompatButton tabHistoryViewBtn, Context mainContext) {
        LayoutInflater inflater2 = LayoutInflater.from(mainContext);
        chipGroup.removeAllViews();
        if (userTemplates == null) return;
        for (int decor=0; decor<userTemplates.size(); decor++) {
            final Chip chip = (Chip) inflater2.inflate(R.layout.single_chip_layout, chipGroup, false);
            chip.setText(userTemplates.get(decor).getTitle());
            // Each chip takes its template's id, and the template itself is kept as the tag so
            // checked-change handling can read it back.
            chip.setId(userTemplates.get(decor).getId());
            chip.setTag(userTemplates.get(decor));
            chip.setOnCheckedChangeListener((compoundButton, b) -> copyButtonTag(tabHistoryViewBtn, compoundButton, b));
            chipGroup.addView(chip);
        }
    }

    /**
     * The clip carries the label "Copied Text". The toast always says "Link copied", whatever text
     * was copied.
     */
    public static void copyToClipboard(Context context, String editContent) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", editContent);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }

    /**
     * Returns true only when the preference group with id 4 holds a "verified_player" entry,
     * compared case-insensitively, whose value is 1. A null list or a missing group gives false.
     */
    public static boolean hasVerifiedPlayerPreference(ArrayList<PreferencesResponseParentRes> preferences2) {
        if (preferences2 != null){
            for (int root=0; root < preferences2.size(); root++){
                if (preferences2.get(root).getId() == 4 && preferences2.get(root).getPreferences() != null){
                    ArrayList<PreferencesResponse> list = preferences2.get(root).getPreferences();
                    for (int decor=0; decor < list.size(); decor++){
                        if (list.get(decor).getKey().equalsIgnoreCase("verified_player") && list.get(decor).getValue() == 1){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

        /**
         * Only request code 99 is handled. If permission is still missing, it is requested again
         * with the same code 99, so the answer comes back through this method. progressDialog and
         * currentActivity must already be set.
         */
        private void onStoragePermissionResult(int requestCode) {
        if (requestCode == 99) {
            progressDialog.dismiss();
            if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
            } else {
                // ".pdf" is appended here, so a reportName of "Final" is saved as "Final.pdf".
                downloadReportPdf(reportUrl, reportName + ".pdf");
            }
        }
    }

    /**
     * Offline, this skips the request and shows the error state at once. Online, it swaps the
     * shared ApiRepository listener before calling loadMatchOverlays.
     */
    private void loadLiveStreamWidgets(Dialog progressiveDialog, ProgressBar liveStreamWidgetProgress, TextView widgetError, RecyclerView tabHistoryRecyclerView, MatchAssignment matchAssignmentObj, Activity activity) {
        if (NetworkUtils.isConnected(activity))
        {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatchObj, String message, boolean isPrivate) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryObj) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaryList) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent countries, String message, boolean isHistory) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground groundObj) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries2) {

                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(activity, message);
                    liveStreamWidgetProgress.setVisibility(View.GONE);
                    tabHistoryRecyclerView.setVisibility(View.GONE);
                    widgetError.setVisibility(View.VISIBLE);
                }

                @Override
                public void onItemSelected(Object object) {
                    ArrayList userTemplatesObjArrayList = ((ArrayList) object);
                    // An empty result hides the progress bar, dismisses the dialog and shows a
                    // toast instead of an empty list.
                    if (userTemplatesObjArrayList.size() > 0) {
                        tabHistoryRecyclerView.setVisibility(View.VISIBLE);
                        liveStreamWidgetProgress.setVisibility(View.GONE);
                        // "obs" is passed to StreamUrlAdapter as given.
                        StreamUrlAdapter streamUrlAdapter = new StreamUrlAdapter(activity, userTemplatesObjArrayList, null, "obs");
                        tabHistoryRecyclerView.setAdapter(streamUrlAdapter);
                    }else {
                        liveStreamWidgetProgress.setVisibility(View.GONE);
                        if (progressiveDialog != null && progressiveDialog.isShowing()) {
                            progressiveDialog.dismiss();
                        }
                        AppUtils.showTimedToast(activity, "No Livestream widget configured against this user.\n Please Contact at contact@support.example", 7);
                    }
                }
            });
            ApiRepository.getInstance().loadMatchOverlays(matchAssignmentObj.getMuuid());
        }else {
            AppUtils.logMessage(AppController.this, AppConstants.noInternetMessage);
            liveStreamWidgetProgress.setVisibility(View.GONE);
            tabHistoryRecyclerView.setVisibility(View.GONE);
            widgetError.setVisibility(View.VISIBLE);
        }
    }

      /**
       * Saves into a "CricksLab Match Report" folder at the root of external storage. The result
       * of mkdir is not checked, so an existing folder is fine. The title serves as both the file
       * name and the notification text.
       */
      private void downloadReportPdf(String downloadUrl, String title) {
        String tempDIR = Environment.getExternalStorageDirectory().toString();
        File file = new File(tempDIR, "CricksLab Match Report");
        file.mkdir();
        File rootPath = new File(file, title);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl))
                .setTitle(title)
                .setDescription(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(rootPath))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns the id DownloadManager uses for this download. It is kept in downloadId,
        // and each new download overwrites it.
        downloadId = downloadManager.enqueue(request);
    }

    private static void showFailureToast(Activity activity, Exception e) {
        AppUtils.showLongTopToast(activity, "Failed: ");
    }

    /**
     * Tints the icon to the highlight color as feedback, then copies the link text exactly as
     * shown.
     */
    private static void onCopyLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }

    /**
     * The first press, while the link row is hidden, generates the link. A later press shares it
     * once the link text is no longer empty. The type "CompetitionTeamPlayer", in any letter case,
     * uses the competition generator.
     */
    private static void onGenerateInviteLinkClicked(LinearLayout linkLayout, Button generateButton, Activity activity, CommonInviteCreationObj inviteObj,
            ProgressDialog dialog, TextView linkText, View clickedView) {
        if (linkLayout.getVisibility() == View.GONE) {
            generateButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            generateButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));
            if (inviteObj.getInviteLinkType().equalsIgnoreCase("CompetitionTeamPlayer")) {
                generateCompetitionInviteLink(dialog, activity, inviteObj.getCompetId(), inviteObj.getTeamId(), inviteObj.getCompetUid(), linkText, linkLayout, generateButton);
            } else {
                generateInviteLink(dialog, activity, inviteObj, linkText, linkLayout, generateButton);
            }
        } else if (!linkText.getText().toString().isEmpty()) {
            getInstance().shareInviteLink(linkText.getText().toString(), activity, inviteObj.getInviteLinkType());
        }
    }

    /**
     * Routes a click on another view through the button's own click handling.
     */
    private static void forwardClickToButton(Button button, View clickedView) {
        button.performClick();
    }

    /**
     * Differs from onUpdateInviteClicked only in passing false to showInviteSheet.
     */
    private static void onCreateInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior,
            CommonInviteCreationObj inviteObj, Activity activity, Intent intent, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        showInviteSheet(behavior, inviteObj, activity, false, intent);
    }

    /**
     * Passes true to showInviteSheet, which is the only difference from onCreateInviteClicked.
     */
    private static void onUpdateInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior,
            CommonInviteCreationObj inviteObj, Activity activity, Intent intent, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        showInviteSheet(behavior, inviteObj, activity, true, intent);
    }

    /**
     * The sheet is collapsed rather than hidden, so it stays reachable.
     */
    private static void collapseBottomSheet(BottomSheetBehavior behavior, View clickedView) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The screenshot is taken before the sheet is added, so the sheet does not appear in the
     * image. activity must be a FragmentActivity.
     */
    private void showLiveStreamContactSheet(Activity activity) {
        Bitmap screenshot = AppUtils.captureScreenshot(activity.getWindow().getDecorView().getRootView());
        Bundle bundle = new Bundle();
        bundle.putString("fa_title", "streamQuery");
        bundle.putString("screen_class", getClass().getSimpleName());
        AppUtils.logAnalyticsEvent(appContext, "streamQuery", bundle);
        BSContactLiveStreamFragment contactFragment = new BSContactLiveStreamFragment(screenshot);
        contactFragment.setArguments(bundle);
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Any fragment tagged "dialog" is removed in the same transaction, before the new sheet is
        // shown.
        Fragment previousDialog = fragmentActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousDialog != null) {
            transaction.remove(previousDialog);
        }
        // Adding to the back stack lets a back press pop the sheet.
        transaction.addToBackStack(null);
        contactFragment.show(transaction, contactFragment.getTag());
    }

    private static void onCopyPlayerLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }

    /**
     * Same two-step flow, but it always uses the competition generator and shares with the fixed
     * type "CompetitionTeamPlayer".
     */
    private static void onGenerateCompetitionLinkClicked(LinearLayout linkLayout, Button generateButton, Activity activity, ProgressDialog dialog,
            CommonInviteCreationObj inviteObj, TextView linkText, View clickedView) {
        if (linkLayout.getVisibility() == View.GONE) {
            generateButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            generateButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));
            generateCompetitionInviteLink(dialog, activity, inviteObj.getCompetId(), inviteObj.getTeamId(), inviteObj.getCompetUid(), linkText, linkLayout, generateButton);
        } else if (!linkText.getText().toString().isEmpty()) {
            getInstance().shareInviteLink(linkText.getText().toString(), activity, "CompetitionTeamPlayer");
        }
    }

    /**
     * Replaces the single listener on the shared MatchApiController. Both success and error
     * dismiss actionDialog and progressDialog2, so neither may be null.
     */
    private void updateMatchState(int stateId, String reason, Dialog actionDialog, ProgressDialog progressDialog2, MatchAssignment matchAssignment) {
        MatchApiController.getInstance().setListener(new MatchCallback() {
            @Override
            public void onSuccess(String message) {
                AppUtils.logMessage(AppController.getAppContext(AppController.this), message);
                actionDialog.dismiss();
                progressDialog2.dismiss();
            }

            @Override
            public void onError(String message) {
                actionDialog.dismiss();
                progressDialog2.dismiss();
                AppUtils.logMessage(AppController.getAppContext(AppController.this), message);
            }

            @Override
            public void onCurrentOverLoaded(String message, CurrentOverDetail overDetail) {

            }

            @Override
            public void onMatchActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String message, BallInningUpdate ballUpdate) {

            }

            @Override
            public void onResponse(Object object) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> endTypes) {

            }

            @Override
            public void onInningLoaded(String message, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> runTypes, String message) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onMatchAssignmentLoaded(MatchAssignment assignment) {

            }

            @Override
            public void onManOfTheMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
        });
        // The progress dialog is shown before the request so the callbacks always have something
        // to dismiss.
        progressDialog2.show();
        MatchApiController.getInstance().updateMatchState(matchAssignment.getId(), stateId, reason);
    }

    private static void forwardClickToInviteButton(Button button, View clickedView) {
        button.performClick();
    }

    /**
     * Hides the previous link and button first. A modeLayout tag of "create", in any case, opens
     * create mode; any other tag opens update mode. The tag must not be null.
     */
    private static void onPlayerInviteOptionClicked(LinearLayout linkLayout, Button generateButton, LinearLayout modeLayout, BottomSheetBehavior behavior,
            ArrayList preferences, Activity activity, CommonInviteCreationObj inviteObj, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        if (modeLayout.getTag().toString().equalsIgnoreCase("create")) {
            showPlayerInviteSheet(behavior, preferences, activity, inviteObj.getTeamId(), false, inviteObj);
        } else {
            showPlayerInviteSheet(behavior, preferences, activity, inviteObj.getTeamId(), true, inviteObj);
        }
    }

    /**
     * Swaps the shared ApiRepository listener, then applies the chosen template. The stream screen
     * is launched only after onItemSelected reports success. On error the user sees a toast and no
     * stream is started.
     */
    private void applyTemplateAndStartStream(MatchAssignment matchAssignment, Context context, ProgressDialog progressDialog2, UserTemplatesObj selectedTemplate, TemplateConfig selectedTemplateConfig) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                AppController.launchLiveStream(AppController.this, context, selectedTemplate, matchAssignment, selectedTemplateConfig);
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatchObj, String message, boolean isPrivate) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryObj) {

            }

            @Override
            public void onGroundSelected(Ground groundObj) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries2) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String message, boolean isHistory) {

            }

            @Override
            public void onError(String message) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                }
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaryList) {

            }
        });
        if (progressDialog2 != null && !progressDialog2.isShowing()) {
            progressDialog2.show();
        }
        ApiRepository.getInstance().applyOverlayTemplate(matchAssignment.getMuuid(), selectedTemplate.getChannel_id(), selectedTemplate.getTemplate_id());
    }

    /**
     * Always opens the player invite sheet in update mode, whatever the mode layout's tag says.
     */
    private static void onUpdatePlayerInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior, ArrayList preferences,
            Activity activity, CommonInviteCreationObj inviteObj, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        showPlayerInviteSheet(behavior, preferences, activity, inviteObj.getTeamId(), true, inviteObj);
    }

    private static void collapseInviteSheet(BottomSheetBehavior behavior, View clickedView) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private static void onCopyShareLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }
}
