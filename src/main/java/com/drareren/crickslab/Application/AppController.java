/*
 * Application object for the process that also serves as a shared helper for the match screens. It
 * registers itself for activity lifecycle callbacks and counts started activities to tell
 * foreground from background. From the public IP it looks up a geolocation, and the location
 * fields become claims in a short-lived signed token kept in AppConstants.selectedTeamCode.
 * configureMatchMenu stores the chosen match, activity, progress dialog and menu button in fields
 * and binds the bottom-sheet rows to onClick, which runs each row's action after a 250 ms delay.
 * Network helpers set a listener on a shared singleton (MatchApiController, ApiRepository,
 * AccountRepository or AccountPresenter) before sending their request. Invite flows get an invite
 * link from the server, turn it into a shortened Firebase dynamic link, and then show it in a
 * bottom sheet or pass it to a share chooser; the class also builds the match dialogs, country and
 * city pickers, a one-time guide overlay and a tracked report download.
 */
package com.drareren.crickslab.Application;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import io.github.inflationx.viewpump.ViewPump;
import app.retrofit.ServerConfig;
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
import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import java.util.ArrayList;
import java.util.UUID;
import org.json.JSONArray;
import app.callbacks.TaggedResultListener;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TaggedStatusListener;
import app.callbacks.TaggedEventListener;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.IndexedMessageListener;
import app.callbacks.IndexedDialogListener;
import app.callbacks.ErrorListener;
import app.callbacks.TaggedUpdateListener;
import app.callbacks.RangeListener;
import app.callbacks.MediaSelectListener;
import app.callbacks.TaggedChangeListener;
import app.callbacks.PlayerDialogListener;
import app.constants.AppConstants;
import app.adapters2.MatchActionsAdapter;
import app.adapters2.PlayerAdapter2;
import android.app.DownloadManager;
import android.content.IntentFilter;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.callbacks.MatchCallback;
import app.callbacks.ScreenCallback;
import app.dialog.CustomAlertDialogBuilder;
import app.dialog.MatchResultDialogFragment;
import app.match.listeners.InviteClickListener;
import app.network.AccountRepository;
import app.network.MatchApiController;
import com.drareren.crickslab.Listeners.GooglePublicApiResponseHandler.LocationApiService;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TemplateParentObj;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import android.Manifest;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3.MatchOfficialSelectionActivityV3;
import com.drareren.crickslab.Models.GeoResponse;
import com.drareren.crickslab.Models.GeoResponseParent;
import com.drareren.crickslab.Models.TemplateConfig;
import com.google.android.material.chip.ChipGroup;
import org.json.JSONException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.utils.NetworkUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.Filter;
import android.widget.ProgressBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters2.CityAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.CountryCodeAdapter;
import app.adapters2.StreamUrlAdapter;
import app.callbacks.MatchDataListener;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.LiveStudio.LiveStreamControllerActivity;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.ScoringDashBoard.Activities.MatchDelayActivity;
import com.drareren.crickslab.ScoringDashBoard.Activities.ReviseOversActivity;
import com.drareren.crickslab.Utils.dialogs.BSContactLiveStreamFragment;
import com.google.android.material.chip.Chip;
import app.constants.AppPrefs;
import java.io.File;
import app.network.ApiRepository;
import app.image.ImageLoader;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import app.callbacks.UserPreferenceCallback;
import app.network.AccountPresenter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Window;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.drareren.crickslab.Models.InviteLinkPOGO;
import android.view.ViewGroup;
import app.match.listeners.ManOfTheMatchClickListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.adapters.UserTypesSpinnerAdapter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import app.network.TypeRepository;
import app.ipfetch.PublicIpFetcher;
import app.socket.SocketClient;
import app.socket.SocketProvider;
import com.drareren.crickslab.Admin.Activities.Matches.CreateMatchActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.AdvanceInsights.AdvanceInsightsActivity;
import com.drareren.crickslab.Commentator.OverlaysController;
import com.drareren.crickslab.Models.Token;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.ReplacePlayerListActivty;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import java.net.URISyntaxException;
import org.json.JSONObject;
import android.widget.ListView;

import util.services.ServiceLocator;
import keys.KeyLoader;
import errors.ServiceException;
import com.drareren.crickslab.Models.CountryCodes;
import java.util.Date;
import java.util.Locale;

/**
 * This is the Application subclass, so one instance exists per process. Its fields keep views,
 * listeners and cached data between calls from different screens.
 * Application subclass that also serves as lifecycle, click and checked-change listener. Static
 * fields hold the shared API service, tracker and instance.
 * Registered as the Application, this class also handles activity lifecycle, click and
 * checked-change events. Its static fields act as app-wide handles.
 * Application subclass that also serves as the activity lifecycle, click and switch listener. Its
 * helper methods run network calls and drive UI objects passed in by the caller, so those objects
 * must still be alive when a reply arrives.
 * Application subclass that also serves as activity lifecycle, click and checked-change listener,
 * and builds the match dialogs shown over whichever Activity is passed in.
 * Application subclass that also acts as activity lifecycle callbacks and as a click and check
 * listener. Its dialog helpers take an Activity or Context from the caller, because dialogs cannot
 * be shown on the application context.
 * Single application object that also serves as the activity lifecycle callback, the click
 * listener for the match action menu and the checked-change listener for a switch. Most menu
 * actions read currentAssignment, currentActivity, progressDialog and statusLabel, so those must
 * be set before a menu click arrives.
 */
public class AppController extends Application implements Application.ActivityLifecycleCallbacks, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Public static slot filled by setClubCreatedListener. getClubCreatedListener and
     * getApiService both return this same field, so either getter gives whichever listener was set
     * last.
     */
    public static TaggedEventListener clubCreatedListener;

    /**
     * Written by both setPlayerDialogListener and setMainCallback, so the later of the two calls
     * decides which listener is stored here.
     */
    public static PlayerDialogListener playerDialogListener;


    /**
     * These public static handles are shared by every caller and stay null until something assigns
     * them.
     * This is static, so it is shared by every caller in the process.
     */
    public static TaggedStatusListener managerOfficialListener;

    /**
     * Private static slot that only setOfficialCreatedListener and getOfficialCreatedListener
     * touch. It stays null until a screen registers itself.
     */
    private static TaggedChangeListener officialCreatedListener;

    /**
     * Private static slot reached only through setTeamCreatedListener and getTeamCreatedListener.
     * Being static, it outlives the screen that set it until another listener replaces it.
     */
    private static TaggedUpdateListener teamCreatedListener;

    /**
     * Private static slot for the player-created callback, written by setPlayerCreatedListener and
     * read by getPlayerCreatedListener.
     */
    private static TaggedResultListener playerCreatedListener;

    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     * This is static so other classes can reach the controller without a context.
     */
    public static AppController instance;

    /**
     * When true, configureMatchMenu hides the update and delete rows (createTeamLayout and
     * createPlayerLayout) of a scheduled match; when false both rows are shown. Because the field
     * is static, one value applies to every screen that opens the menu.
     */
    public static boolean checkDone;

    public static boolean isFirstLaunch = true;


    public static boolean debugMode;

    /**
     * Guide entries of the form {id, title, desc}. addPendingEntry appends only while this is
     * non-null, resetPendingInvites starts a fresh empty array, clearJsonCache drops it, and
     * showPendingEntries hands it to showInviteDialog.
     */
    public JSONArray jsonCache;

    /**
     * Receives the picks from the country and city helpers. A country arrives through onItemClick,
     * the first city of a country (and any city picked later) through onItemChange, a region
     * through onItemAction and a dialling code through onItemLongClick. It is called without a
     * null check, so setCityPickerListener must run first.
     */
    IndexedMessageListener cityPicker;

    /**
     * Set by setErrorListener. registerDeviceToken and fetchDeviceToken call it without a null
     * check, so it must be set before either of them runs.
     */
    ErrorListener dataManager;

    /**
     * Progress dialog of the screen that opened the match menu, stored by configureMatchMenu and
     * replaced by startReportDownload. Every menu action in onClick dismisses it, so it must not
     * be null when a row is clicked.
     */
    ProgressDialog progressDialog;

    /**
     * Activity that opened the match menu. Menu actions open their dialogs and screens on it, the
     * download receiver shows its toast on it, storage permission is requested through it, and
     * redirectToLogin finishes it.
     */
    Activity currentActivity;

    /**
     * Text of the live overlays row. When the match carries a stream exception, the livestream
     * widget action passes this text to showContactDialog.
     */
    TextView headingView;

    TextView numRunReportButton;

    TextView matchDetailText;

    String reportName;

    String reportUrl;

    /**
     * Id that DownloadManager.enqueue returned in downloadReportPdf. downloadReceiver compares
     * each completion broadcast against it, so only this download triggers the toast.
     */
    private long downloadId;

    /**
     * Guide overlay that was built most recently. showInviteDialog and showNextGuide replace it
     * each time they build one.
     */
    private GuideView guideView;

    /**
     * Builder shared by the guide steps. showInviteDialog creates it with a listener that advances
     * to the next step, showGuide retargets it, and the step methods build from it.
     */
    private GuideView.Builder guideBuilder;

    /**
     * Position of the current guide step in the JSON array. showInviteDialog resets it to 0,
     * showNextGuide advances it, and isViewVisibleById reads the entry at this position.
     */
    int itemIndex;

    LinearLayout overLayout;



    /******************************** MENUS****************************************/
    LinearLayout createPlayerLayout;



    /******************************** MENUS****************************************/
    LinearLayout addExistingLayout;



    /******************************** MENUS****************************************/
    LinearLayout downloadResultMenu;



    /******************************** MENUS****************************************/
    LinearLayout addSquadMenu;



    /******************************** MENUS****************************************/
    LinearLayout actionLayout;



    /******************************** MENUS****************************************/
    LinearLayout competitionLayout;



    /******************************** MENUS****************************************/
    LinearLayout ballLayout;



    /******************************** MENUS****************************************/
    LinearLayout drawMenu;



    /******************************** MENUS****************************************/
    LinearLayout actionLayout2;



    /******************************** MENUS****************************************/
    LinearLayout extrasLayout;



    /******************************** MENUS****************************************/
    LinearLayout bowlerLayout;



    /******************************** MENUS****************************************/
    LinearLayout batterLayout;



    /******************************** MENUS****************************************/
    LinearLayout fielderLayout;



    /******************************** MENUS****************************************/
    LinearLayout matchDetailMenu;



    /******************************** MENUS****************************************/
    LinearLayout abandonedMatchMenu;



    /******************************** MENUS****************************************/
    LinearLayout liveStudioMenu;



    /******************************** MENUS****************************************/
    LinearLayout ixleNiaMenu;

    /**
     * Delay-match row. configureMatchMenu hides it first and shows it again only for a scheduled
     * match.
     */
    LinearLayout delayMatchMenu;

    /**
     * Menu button passed to configureMatchMenu. Most menu actions clear its background, and the
     * sheet callback also clears it when the sheet collapses.
     */
    TextView statusLabel;

    PlayerAdapter2 playerAdapter;

    /**
     * Behavior of the match-menu sheet, replaced on every configureMatchMenu call.
     * setBottomSheetCollapsed does nothing while it is still null.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * Kept so the next configureMatchMenu call can remove it. Without that, each call on the same
     * sheet would add one more collapse callback for an older menu button.
     */
    private BottomSheetBehavior.BottomSheetCallback menuSheetCallback;

    /**
     * Tab bar handed to MatchResultDialogFragment.newInstance when a tie, draw or walkover result
     * dialog is opened.
     */
    private TabLayout tabBar;


    /******************************** MENUS****************************************/


    private Context appContext;

    /**
     * Label of the start-scoring row (txt_menuStartScoring). bindMenuItems sets it to start
     * scoring, and configureMatchMenu changes it to resume scoring for tied, in-progress and
     * completed matches.
     */
    TextView dateLabel;

    /**
     * Created in onCreate from ServerConfig.socket() and returned as-is by getSocket.
     */
    private SocketClient socketClient;

    /**
     * Told about the uploaded media in loadProfileImage and uploadAndShowImage. It is called
     * without a null check, so setMediaSelectListener must run before an upload finishes.
     */
    MediaSelectListener mediaSelectListener;

    /**
     * Match whose menu is open, set by configureMatchMenu. Every onClick action reads it, and
     * endMatchRequest reports its id when a match ends.
     */
    MatchAssignment currentAssignment;

    /**
     * Gets a match id and a kind after an action: matchTypeOne after player-of-the-match choices,
     * matchTypeTwo after a match ends, matchTypeThree after a delete. It is called without a null
     * check.
     */
    RangeListener matchChangeListener;

    /**
     * Second activity slot. configureMatchMenu sets it along with currentActivity; the walkover,
     * draw and abandon-reason dialogs open on it, and downloadResult overwrites it with its own
     * activity when the server replies.
     */
    Activity currentActivity2;

    /**
     * City list filled by loadCitiesForCountry. The same list object is cleared and refilled, and
     * the city picker dialog builds its adapter on it.
     */
    public ArrayList<Cities> cities;

    /**
     * Region list filled by loadRegions in the same way as cities. The region picker mode of
     * showCountryCityDialog shows it.
     */
    public ArrayList<Cities> cities2;

    /**
     * Device token sent as the device_token claim. onCreate fills it from the messaging token
     * through setAuthToken, and buildAuthorizationHeader falls back to a network interface's MAC
     * address while it is empty.
     */
    private String authToken;

    /**
     * Starts at step 1 and is passed through when a match is abandoned.
     * Steps count from 1, not 0.
     */
    private int currentStep = 1;

    public boolean isSyncing = false;

    int inningsCountOne = 0;

    int pendingCount2 = 0;

    int extraRuns = 0;

    int pendingCount = 0;

    /**
     * Set when the player-of-the-match popup opens over a DashboardActivity. The popup's undo
     * button then calls onIndexedDialogResult on it.
     */
    IndexedDialogListener dashboardActivity = null;

    /**
     * Listener that most recently got an invite-link reply, stored by sendInviteWithCallback,
     * sendInviteLink and requestInviteLink just before they call it.
     */
    DialogConfirmListener pendingCallback = null;

    private boolean isCameraAllowed = true;

    /**
     * Passed to LoginActivity as its showSocialIcons extra by both login-prompt paths. It defaults
     * to true.
     */
    private boolean autoDismiss = true;

    /**
     * Holds the IP address from the geolocation reply (getLocation writes it through
     * setFirstName). buildAuthorizationHeader sends it as the ip claim, so the claim stays empty
     * until a lookup succeeds.
     */
    private String firstName = "";

    /**
     * Holds the city from the geolocation reply (written through setLastName) and is sent as the
     * city claim.
     */
    private String lastName = "";

    /**
     * Holds the region from the geolocation reply (written through setEmail) and is sent as the
     * region claim.
     */
    private String email = "";

    /**
     * Holds the country from the geolocation reply (written through setPhone) and is sent as the
     * country claim.
     */
    private String phone = "";

    /**
     * Holds the loc value of the geolocation reply (written through setAddress). That value is
     * copied even when it is null, and it is sent as the loc claim.
     */
    private String address = "";

    /**
     * Holds the timezone from the geolocation reply (written through setCountryCode) and is sent
     * as the timezone claim.
     */
    private String countryCode = "";

    /**
     * Permission set used below API 33; requestStoragePermissions picks between this and
     * mediaPermissions by SDK level.
     * Used below Android 13; mediaPermissions replaces it from 13 on.
     * Requested below API 33 by the live studio action; 109 holds the set requested from API 33
     * on.
     */
    private final String[] legacyPermissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Set checked and requested from API 33 on, where READ_MEDIA_IMAGES takes the place of
     * WRITE_EXTERNAL_STORAGE. hasPermissions needs every entry granted before the live studio or
     * stream controller starts.
     */
    private final String[] mediaPermissions = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES};


    /**
     * True between the last activity stopping and the next one starting. The network callback
     * reads it to decide whether to look up the location now or wait until the app is in the
     * foreground.
     */
    private boolean inBackground = false;

    /**
     * Number of started activities. The 0 to 1 step calls onAppForegrounded and the 1 to 0 step
     * calls onAppBackgrounded. With A started (1), B started (2) and A stopped (1) nothing
     * changes; B stopping (0) marks the app as backgrounded.
     */
    private int startedActivities = 0;

    /**
     * Set when a network becomes available while the app is in the background. onAppForegrounded
     * clears it and then runs the location lookup it held back.
     */
    private boolean locationPending = false;

    /**
     * Public IP from PublicIpFetcher, sent to the geolocation service by getLocation. It is empty
     * until the fetch succeeds.
     */
    private String ipAddress = "";

    /**
     * Twenty-four chart colours built by parseHexColor while the instance is constructed, before
     * onCreate. getIntBuffer returns this same array object, so a caller that writes into it
     * changes the colours for every caller.
     */
    public final int[] chartColors = {parseHexColor("#FBDA47"), parseHexColor("#22B729"), parseHexColor("#3AA3D0"), parseHexColor("#236FE1"), parseHexColor("#E35557"), parseHexColor("#005557"),
            parseHexColor("#E3A66E"), parseHexColor("#9981E1"), parseHexColor("#FF7F05"), parseHexColor("#00FFFF"), parseHexColor("#878683"), parseHexColor("#E3B4EA"), parseHexColor("#2ecc71"),
            parseHexColor("#f1c40f"), parseHexColor("#e74c3c"), parseHexColor("#3498db"), parseHexColor("#FFC0CB"), parseHexColor("#fca40f"), parseHexColor("#ebac3c"), parseHexColor("#3ab8db"),
            parseHexColor("#2c0c71"), parseHexColor("#fb040f"), parseHexColor("#eba03c"), parseHexColor("#3bb8db")};

    /**
     * Same as chartColors except the second colour. getAltTeamColors returns this array object.
     */
    public final int[] chartColorsAlt = {parseHexColor("#FBDA47"), parseHexColor("#f7c1f6"), parseHexColor("#3AA3D0"), parseHexColor("#236FE1"), parseHexColor("#E35557"), parseHexColor("#005557"),
            parseHexColor("#E3A66E"), parseHexColor("#9981E1"), parseHexColor("#FF7F05"), parseHexColor("#00FFFF"), parseHexColor("#878683"), parseHexColor("#E3B4EA"), parseHexColor("#2ecc71"),
            parseHexColor("#f1c40f"), parseHexColor("#e74c3c"), parseHexColor("#3498db"), parseHexColor("#FFC0CB"), parseHexColor("#fca40f"), parseHexColor("#ebac3c"), parseHexColor("#3ab8db"),
            parseHexColor("#2c0c71"), parseHexColor("#fb040f"), parseHexColor("#eba03c"), parseHexColor("#3bb8db")};


    // Shows a toast and unregisters itself once the tracked download has finished.
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Registered by startReportDownload for DownloadManager.ACTION_DOWNLOAD_COMPLETE, which
        // fires for downloads this app enqueued.
        @Override
        public void onReceive(Context context, Intent intent) {
            // "extra_download_id" is the value of DownloadManager.EXTRA_DOWNLOAD_ID. The -1
            // default, used when the extra is missing, does not equal an id returned by enqueue.
            long receivedId = intent.getLongExtra("extra_download_id", -1L);
            // Completions of other downloads pass by without effect, and the receiver stays
            // registered until the tracked download finishes.
            if (AppController.getDownloadId(AppController.this) == receivedId) {
                AppUtils.showShortToast(AppController.this.currentActivity, "Download Completed");
                AppController controller = AppController.this;
                // Unregisters after the first matching broadcast, which is why startReportDownload
                // registers the receiver again for each report.
                controller.unregisterReceiver(AppController.getDownloadReceiverOf(controller));
            }
        }
    };


    /**
     * Handler for the select row of showExtendedInviteSheet. It hides the link area and its
     * button, then launches the intent passed by the caller (hasIntent true) instead of one chosen
     * by selection tag.
     */
    private static void hideAndOpenCreateSheet(LinearLayout llInviteLayout, Button btnInvite, BottomSheetBehavior sheetBehavior, CommonInviteCreationObj obj, Activity activity, Intent intent, View v) {
        llInviteLayout.setVisibility(View.GONE);
        btnInvite.setVisibility(View.GONE);
        openInviteScreen(sheetBehavior, obj, activity, true, intent);
    }


    /**
     * The clicked view is ignored; the parameter only matches the click-listener shape. Used by
     * the close icon of showExtendedInviteSheet.
     */
    private static void collapseBottomSheet(BottomSheetBehavior behavior, View clickedView) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Yes-button handler of the reason dialog. It requires a chosen action and, when that action's
     * getDetailRequired() is 1, a non-empty reason. Text counts only while the comment box is
     * visible, so a hidden box with typed text still counts as "". For example, an action with
     * detailRequired 1 and a hidden box is blocked with "End reason required" and the dialog stays
     * open.
     */
    private void submitAbandonReason(MatchActionsAdapter matchActionsAdapter, EditText tvFinish, Activity activity, boolean fromPositive, Dialog dialog, MatchAssignment matchAssignment, View view) {
        MatchActions action = matchActionsAdapter.getSelectedAction();
        if (action == null) {
            AppUtils.logMessage(activity, "Please select the option");
            return;
        }
        String reason = "";
        if (tvFinish.getText() != null && tvFinish.getVisibility() == View.VISIBLE)
            reason = tvFinish.getText().toString();
        if (reason.equalsIgnoreCase("") && action.getDetailRequired() == 1) {
            AppUtils.logMessage(activity, "End reason required");

        } else {
            // fromPositive carries the isUndoAction flag given to showMatchActionDialog. True
            // sends the action through breakMatch2 in updateMatchState; false ends the match as
            // Abandoned with currentStep as its end type.
            if (fromPositive)
                updateMatchState(action.getId(), reason, dialog, progressDialog, matchAssignment);
            else
                endMatchRequest(activity, action.getId(), reason, dialog, progressDialog, matchAssignment, AppConstants.MatchStopReason.Abandoned.toString(), currentStep);
        }
    }


    /**
     * Positive button of showActionDialog; it only closes the dialog.
     */
    private static void dismissOnConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    public static void setTeamCreatedListener(TaggedUpdateListener listener) {
        teamCreatedListener = listener;
    }


    /**
     * Asks the server for profile verification of a player. A fresh random UUID is put into both
     * the link path and its muuid parameter, so every call makes a different link. The long link
     * is shortened, and on success onInviteLinkGenerated passes the short link on to
     * verifyProfileWithProgress.
     */
    public static void createPlayerVerificationLink(Activity activity, String email, String playerUuid, BottomSheetBehavior bottomSheetBehavior, int competitionId, int teamId) {
        String uuid = String.valueOf(UUID.randomUUID());
        String link = "https://api.app.example/auth/player/" + uuid;

        // The long link carries the deep-link domain, the Android app id with minimum version 25,
        // the iOS bundle, store id and minimum version, and the social preview title and text.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()

                .setLink(Uri.parse(link + "?linkType=playerVerification&muuid=" + uuid))


                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Verify Profile").setDescription("This link is used for profile verification").build()).buildDynamicLink();

        // The second builder shortens the long link and repeats the platform and social settings.
        // The complete listener is tied to the activity. It also runs when shortening fails, so on
        // failure both its unsuccessful branch and onInviteLinkFailure run.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri()).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Verify Profile").setDescription("This link is used for profile verification").build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortDynamicLink -> onInviteLinkGenerated(activity, playerUuid, email, uuid, teamId, competitionId, bottomSheetBehavior, shortDynamicLink)).addOnFailureListener(e -> onInviteLinkFailure(activity, bottomSheetBehavior, e));
    }


    /**
     * Close button of the match detail popup. cancel() is used instead of dismiss(), so any cancel
     * listener on the dialog also runs.
     */
    private static void dismissOnCancel(Dialog dialog, View view) {
        dialog.cancel();
    }


    /**
     * Close listener of showActionDialog; it only closes the dialog.
     */
    private static void dismissOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" server time into "MMM dd, hh:mm a". When
     * AppUtils.reformatDate gives back an empty string, the view shows "N/A" instead.
     */
    private void setFormattedDate(TextView textView, String dateTime) {
        String formatted = AppUtils.reformatDate(dateTime, "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a");
        textView.setText(formatted.isEmpty() ? "N/A" : formatted);
    }


    /**
     * Builds a watch link from the stream name, with linkType=liveVideo and the stream id as query
     * parameters. After shortening, onLiveMatchLinkGenerated opens a share chooser with it.
     */
    public static void shareLiveStreamLink(Activity activity, String id, String name) {
        String link = "https://app.example/livestreams/" + name;

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()

                .setLink(Uri.parse(link + "?linkType=liveVideo&id=" + id))


                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Live Match Video").setDescription("View your matches live on MatchHub platform").build()).buildDynamicLink();


        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri()).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Live Match Video").setDescription("View your matches live on MatchHub platform").build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortDynamicLink -> onLiveMatchLinkGenerated(activity, shortDynamicLink)).addOnFailureListener(e -> onLiveMatchLinkFailure(activity, e));
    }


    /**
     * Moves from the result popup to the player list of the same ManOfTheMatch, then closes the
     * result popup. forwardManOfTheMatch is the static entry that reaches this private method.
     */
    private void confirmManOfTheMatch(Activity activity, ProgressDialog progressDialog, int gameId, ManOfTheMatch manOfTheMatch, Dialog dialog, View view) {
        showPlayerOfMatchPopup(activity, progressDialog, gameId, manOfTheMatch);
        dialog.dismiss();
    }


    /**
     * Login button of showLoginPrompt. isOfflineMode is set before LoginActivity starts. NEW_TASK
     * is required because the activity is started from the application context.
     */
    private void openLoginOnClick(boolean nextText, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;


        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("showSignUpText", nextText);
        intent.putExtra("showSocialIcons", isAutoDismiss());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    // Points the guide overlay at a view found in the activity, or else in the given parent view.
    private void showGuide(Context context, int viewId, String title, String description, Object parent) {
        View target;
        // A parent object means the target lives in that view, such as a dialog's content, so the
        // activity lookup is skipped. A null parent searches only the activity.
        if (context instanceof Activity && parent == null) {
            target = ((Activity) context).findViewById(viewId);
        } else {
            target = null;
        }
        if (target == null && parent != null) {
            target = ((View) parent).findViewById(viewId);
        }
        // When the id matches no view, the method returns and leaves the builder as it was.
        if (target == null) {
            return;
        }
        // Only configures the shared builder. The caller then calls build() and shows the result,
        // which keeps one builder for the whole step sequence.
        guideBuilder
                .setTitle(title)
                .setContentText(description)
                .setTargetView(target)
                .setGravity(Gravity.auto)
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setTitleTypeFace(Typeface.DEFAULT_BOLD)
                .setDismissType(DismissType.anywhere);
    }


    /**
     * Shares a caller-made link as-is. The long link's preview text comes from a string resource,
     * while the short link's preview text is linkType. On success onAppLinkGenerated calls
     * shareAppLink with name as the message body and linkType as the title and subject.
     */
    public static void shareDynamicLink(Activity activity, String link, String name, String linkType) {

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()

                .setLink(Uri.parse(link))


                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(name).setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build()).buildDynamicLink();

        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(dynamicLink.getUri()).setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())

                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())


                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(name).setDescription(linkType).build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortDynamicLink -> onAppLinkGenerated(activity, name, linkType, shortDynamicLink)).addOnFailureListener(e -> showFailureToast(activity, e));


    }


    /**
     * No-button handler of the player-of-the-match result popup. It reports the match with
     * matchTypeOne, then closes the dialog.
     */
    private void applyOptionAndClose(int optionId, Dialog dialog, View view) {
        matchChangeListener.onRangeChanged(optionId, AppConstants.matchTypeOne);
        dialog.dismiss();
    }


    /**
     * Close listener used by showLoginPromptForResult. It clears currentScreenName. Upload, home,
     * public competition and location screens stay open; any other screen starts home and finishes
     * itself.
     */
    private static void returnToHomeOnConfirm(Activity activity, DialogInterface dialog, int which) {
        AppConstants.currentScreenName = "";
        dialog.dismiss();
        if (activity instanceof ImageUploadActivity || activity instanceof HomeBaseMainActivity || activity instanceof PublicCompetitionDetailsActivity || activity instanceof LocationActivity)
            return;
        Intent intent = new Intent(activity, HomeBaseMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Static bridge that lets code outside the instance reach the private confirmManOfTheMatch.
     */
    public static void forwardManOfTheMatch(AppController appController, Activity activity, ProgressDialog progressDialog, int gameId, ManOfTheMatch manOfTheMatch, Dialog dialog, View v) {
        appController.confirmManOfTheMatch(activity, progressDialog, gameId, manOfTheMatch, dialog, v);
    }


    /**
     * Picks the create screen by selection tag, ignoring case. "club" opens CreateClubActivity
     * with assocId; "team" and "official" open their create screens with isCreate; "player" opens
     * CreatePlayerActivity with the parameter object, preferences and team id. Any other tag
     * returns null.
     */
    private static Intent buildCreateIntent(Activity activity, CommonInviteCreationObj commonPlayerParamsObj) {
        Intent intent = null;
        String id = "";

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

            // The object is cast to ArrayList for the assocPrefrences extra. A failing cast or
            // putExtra is caught, and the screen then opens without preferences.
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


    /**
     * Undo button of the player-of-the-match result popup. It reports ballTypeFour with
     * MenuAction.undo to the dashboard, only when the popup was opened over a DashboardActivity.
     */
    private void undoAndDismiss(Dialog overlayManagerDialog, View v) {
        if (dashboardActivity != null)
            dashboardActivity.onIndexedDialogResult(AppConstants.ballTypeFour, AppConstants.MenuAction.undo, null);
        overlayManagerDialog.dismiss();

    }


    /**
     * Register button of showLoginPrompt. The activity starts SignUpActivityNew, with NEW_TASK
     * added as well.
     */
    private void openSignUpOnClick(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(getApplicationContext(), SignUpActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * Opens a share chooser for a short link. The message passes through Html.fromHtml, so markup
     * becomes plain text, and the link follows on a new line. A null or empty link only shows a
     * toast. The toString() after putExtra acts on the returned intent and its result is
     * discarded.
     */
    public static void shareAppLink(String shortLinks, Activity activity, String msg, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (shortLinks != null && !shortLinks.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TITLE, title);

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


    /**
     * Proceed button of the result popup. It hides the confirmation bar and shows the bottom
     * layout and heading.
     */
    private static void showInviteLinkSection(LinearLayout hiddenLayout, LinearLayout shownLayout, TextView textView, View v) {
        hiddenLayout.setVisibility(View.GONE);
        shownLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
    }


    /**
     * Login button of showLoginPromptForResult. With setReturnIntent the intent carries
     * returnIntent and is started through the activity with request code 396, so the caller's
     * onActivityResult receives the result. Without it, the screen starts from the application
     * context.
     */
    private void openLoginForResult(boolean showSignup, boolean setReturnIntent, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;


        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("showSignUpText", showSignup);
        intent.putExtra("showSocialIcons", isAutoDismiss());

        if (setReturnIntent)
            intent.putExtra("returnIntent", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (setReturnIntent)
            activity.startActivityForResult(intent, 396);
        else
            startActivity(intent);
    }


    /**
     * The chooser is started from the given context with SINGLE_TOP. The toString() on shortLink
     * has no effect because it is already a String.
     */
    static void shareLiveMatchWatch(Context context, String shortLink) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TITLE, "Live Match Video");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Watch your matches live on matchhub,\n  " + shortLink.toString());
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Live Match");
        try {
            context.startActivity(Intent.createChooser(sharingIntent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } catch (ActivityNotFoundException e) {
            AppUtils.showShortToast(context, "Whatsapp have not been installed.");
        }
    }


    /**
     * Static accessor the receiver uses to read the private downloadId.
     */
    static long getDownloadId(AppController controller) {
        return controller.downloadId;
    }


    /**
     * Fills an add or invite bottom sheet. The create row stays hidden, the select row shows
     * unless isHideSelection, and the invite row shows unless isHideInvite. The select row opens
     * the caller's intent. Collapsing the sheet hides the link area, resets the button to
     * create-link and shows separatorView. isshowlayout opens the sheet expanded right away.
     */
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


        llCreatePlayer.setVisibility(View.GONE);
        llAddExisting.setVisibility(View.GONE);
        tvInvite.setText(activity.getResources().getString(R.string.invite_via_link));

        ImageView close = (ImageView) bottomSheet.findViewById(R.id.iv_close);
        title.setText(activity.getString(R.string.add_invite_players));
        // BottomSheetBehavior.from throws IllegalArgumentException unless the view is a
        // CoordinatorLayout child that has a bottom-sheet behavior.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);


        if (obj.isHideInvite()) {
            llInvitePlayer.setVisibility(View.GONE);

        } else
            llInvitePlayer.setVisibility(View.VISIBLE);

        if (obj.isHideSelection()) {
            llAddExisting.setVisibility(View.GONE);

        } else
            llAddExisting.setVisibility(View.VISIBLE);


        ivCOpy.setOnClickListener(v -> onCopyLinkClicked(ivCOpy, activity, tvInviteLink, v));

        // The button generates a link while the link area is hidden and shares the shown link once
        // it is visible (see onGenerateInviteLinkClicked).
        btnInvite.setOnClickListener(v -> onGenerateInviteLinkClicked(llInviteLayout, btnInvite, activity, obj, progressDialog, tvInviteLink, v));

        // Tapping the invite row does the same as tapping the button.
        llInvitePlayer.setOnClickListener(v -> forwardClickToButton(btnInvite, v));

        // The create row builds its intent from the selection tag, since it passes hasIntent
        // false.
        llCreatePlayer.setOnClickListener(v -> onCreateInviteClicked(llInviteLayout, btnInvite, sheetBehavior, obj, activity, intent, v));


        llAddExisting.setOnClickListener(v -> onUpdateInviteClicked(llInviteLayout, btnInvite, sheetBehavior, obj, activity, intent, v));

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // A collapse resets the link flow, so reopening the sheet starts again from Create
                // Link.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    separatorView.setVisibility(View.VISIBLE);
                    llInviteLayout.setVisibility(View.GONE);
                    btnInvite.setVisibility(View.GONE);
                    btnInvite.setText(activity.getResources().getString(R.string.create_link));

                } else {
                    separatorView.setVisibility(View.GONE);
                }
            }
        });
        if (isshowlayout)
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        close.setOnClickListener(v -> collapseInviteSheet(sheetBehavior, v));


    }


    /**
     * Close icon of showAssignmentList; it only closes the dialog.
     */
    private static void dismissAlert(androidx.appcompat.app.AlertDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Close listener of showLoginPrompt, with the same screen rules as returnToHomeOnConfirm.
     */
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
     * Static accessor for the network callback, which decides whether to look up the location now
     * or later.
     */
    static boolean isInBackground(AppController controller) {
        return controller.inBackground;
    }

    public JSONArray jsonData;

    /**
     * Activity most recently resumed, replaced on each onActivityResumed. showPendingEntries shows
     * its guide over it.
     */
    Activity hostActivity;

    /**
     * URL of the report to download, set by startReportDownload. downloadResult supplies the
     * server's notice text here.
     */
    String pdf;

    /**
     * File name of the report without extension; ".pdf" is added when the download is enqueued.
     * downloadResult supplies the match slug here.
     */
    String pdfName;

    LinearLayout containerLayout;

    LinearLayout optionsLayout;

    /**
     * Adapter of the player group shown in showManOfTheMatchDialog; assignSelectedPlayer reads the
     * chosen player from it. It is set only when at least one group exists, and each spinner pick
     * replaces it.
     */
    PlayerAdapter2 manOfTheMatchAdapter;


    /**
     * Player-management sheet. The verified_player preference in preference group 4 decides the
     * rows. Value 1 hides the select row, changes the share text to create-or-add and tags the
     * create row "select"; any other value shows the select row and tags it "create".
     * isProfileVerified opens the sheet expanded.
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
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(manageTeamSheetView);
        ivCopy.setOnClickListener(v -> onCopyPlayerLinkClicked(ivCopy, activity, tvInviteLink, v));
        btnInvite.setOnClickListener(new InviteClickListener(sendInviteLayout, btnInvite, activity, progressDialog, commonInviteCreationObj, tvInviteLink));


        ArrayList<PreferencesResponseParentRes> list = new ArrayList<>();
        if (commonInviteCreationObj.getObject() != null) {
            list = (ArrayList<PreferencesResponseParentRes>) commonInviteCreationObj.getObject();
            if (list != null) {
                // Every preference of group 4 overwrites the tag and visibility, so the last one
                // decides. For example, [verified_player=1, other=0] ends with the select row
                // visible and the tag "create". The tag is set only when group 4 has preferences,
                // and onPlayerInviteOptionClicked reads it.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId() == 4) {
                        ArrayList<PreferencesResponse> list2 = list.get(j).getPreferences();
                        if (list2 != null) {
                            for (int i = 0; i < list2.size(); i++) {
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
        // Effectively final copy so the click lambdas below can capture the list.
        ArrayList<PreferencesResponseParentRes> finalList = list;
        invitePlayerLayout.setOnClickListener(view -> forwardClickToInviteButton(btnInvite, view));
        createParticipantLayout.setOnClickListener(view -> onPlayerInviteOptionClicked(sendInviteLayout, btnInvite, createParticipantLayout, bottomSheetBehavior, finalList, activity, commonInviteCreationObj, view));
        slectParticipantLayout.setOnClickListener(c -> onUpdatePlayerInviteClicked(sendInviteLayout, btnInvite, bottomSheetBehavior, finalList, activity, commonInviteCreationObj, c));

        // A collapse hides the link area and resets the button text. Unlike setupInviteSheet,
        // there is no separator to toggle here.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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

        if (isProfileVerified) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        ivClose.setOnClickListener(view -> collapseInviteSheet(bottomSheetBehavior, view));

    }


    /**
     * Submits the player chosen in the current group. A player without a team closes the dialog
     * without sending anything; no selection keeps it open with a toast.
     */
    private void assignSelectedPlayer(Activity activity, int matchId, ProgressDialog progDialog, Dialog dialog, View v) {
        Player player = manOfTheMatchAdapter.getSelectedPlayer();
        if (player != null) {
            if (player.getTeam() != null)
                submitManOfTheMatch(activity, matchId, player.getId(), player.getTeam().getId(), progDialog);
            dialog.dismiss();
        } else {
            AppUtils.showLongToast(activity, "Please select the player");
        }
    }


    /**
     * Register button of showLoginPromptForResult; NEW_TASK is added as well.
     */
    private void openSignUp(Activity activity, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent i = new Intent(getApplicationContext(), SignUpActivityNew.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }



    /**
     * Confirmation for the delete row. It cannot be cancelled by tapping outside. Yes runs
     * confirmDeleteMatch, No only closes.
     */
    private void showDeleteMatchDialog(final Activity activity, final ProgressDialog progDialog, final int matchId) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setTitleLayoutVisibility(View.VISIBLE);
        builder.setCancelable(false);
        builder.setTitle("DELETE MATCH");
        builder.setSubtitleVisibility(View.VISIBLE);
        builder.setMessageVisibility(View.GONE);

        builder.setSubtitle("Are you sure you want to delete the match?");
        builder.setNegativeButtonResource(R.string.no, (dialogInterface, i) -> dismissDialogInterface(dialogInterface, i));
        builder.setPositiveButtonResource(R.string.yes, (dialogInterface, i) -> confirmDeleteMatch(activity, progDialog, matchId, dialogInterface, i));


        builder.createDefaultDialog().show();
    }


    /**
     * Static accessor for appContext, used by the anonymous callbacks to log messages.
     */
    static Context getAppContextOf(AppController appController) {
        return appController.appContext;
    }


    /**
     * Generic manage sheet. The invite and select rows follow isHideInvite and isHideSelection;
     * the create row opens the screen for the selection tag and the select row opens the caller's
     * intent. linkView is shown only while the sheet is collapsed.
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
        String title = commonInviteCreationObj.getBottomSheetTitle() != null ? commonInviteCreationObj.getBottomSheetTitle().toLowerCase() : "";
        // Parts are joined in lower case and then passed to toTitleCase. Nothing is inserted
        // between the manage text and the sheet title, so the title has to bring its own leading
        // space. With title " club" and tag "Player" the text is "manage club players" before
        // title-casing.
        tv_title.setText(AppUtils.toTitleCase(activity.getString(R.string.manage).toLowerCase() + title + " " + commonInviteCreationObj.getSelectionTag().toLowerCase() + "s"));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(manageTeamSheetView);

        if (commonInviteCreationObj.isHideInvite())
            invitePlayerLayout.setVisibility(View.GONE);
        else
            invitePlayerLayout.setVisibility(View.VISIBLE);
        if (commonInviteCreationObj.isHideSelection())
            slectParticipantLayout.setVisibility(View.GONE);
        else
            slectParticipantLayout.setVisibility(View.VISIBLE);

        ivCopy.setOnClickListener(v -> onCopyShareLinkClicked(ivCopy, activity, tvInviteLink, v));
        btnInvite.setOnClickListener(v -> handleInviteClick(sendInviteLayout, btnInvite, activity, commonInviteCreationObj, progressDialog, tvInviteLink, v));
        invitePlayerLayout.setOnClickListener(v -> clickButton(btnInvite, v));
        createParticipantLayout.setOnClickListener(view -> hideInviteSheet(sendInviteLayout, btnInvite, bottomSheetBehavior, commonInviteCreationObj, activity, intent, view));
        slectParticipantLayout.setOnClickListener(c -> hideAndOpenCreateSheet(sendInviteLayout, btnInvite, bottomSheetBehavior, commonInviteCreationObj, activity, intent, c));

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        ivClose.setOnClickListener(view -> collapseBottomSheet(bottomSheetBehavior, view));

    }


    /**
     * Cancel button of the player-list popup. The match is reported only when the popup sits over
     * a DashboardActivity; the dialog closes either way.
     */
    private void handleDashboardOption(Activity activity, int matchId, Dialog dialog, View view) {
        if (activity instanceof DashboardActivity)
            matchChangeListener.onRangeChanged(matchId, AppConstants.matchTypeOne);
        dialog.dismiss();

    }


    /**
     * The request code comes from the parameter object, so the calling screen can tell which
     * create flow returned.
     */
    private static void launchForResult(Activity activity, Intent intent, CommonInviteCreationObj commonInviteCreationObj) {
        activity.startActivityForResult(intent, commonInviteCreationObj.getActivityResultRequestCode());
    }


    /**
     * Names the required Android version in a long toast. 18 maps to JELLY_BEAN_MR2 and 21 to
     * LOLLIPOP; any other level is shown as JELLY_BEAN. launchWithPermission passes 18, giving
     * "Minimum Android JELLY_BEAN_MR2 (API 18 ) ...".
     */
    private void showStreamingApiError(int level) {
        String version = "";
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


    /**
     * Static accessor so the receiver can unregister itself.
     */
    static BroadcastReceiver getDownloadReceiverOf(AppController appController) {
        return appController.downloadReceiver;
    }


    /**
     * Single-button notice on the given activity with a close icon. Both the button and the close
     * icon only dismiss the dialog.
     */
    private void showActionDialog(final Activity activity, String paymentMessage, String primaryLabel) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setMessage(paymentMessage).setTitleLayoutVisibility(View.GONE).setCloseVisibility(View.VISIBLE);
        builder.setCloseListener((dialogInterface, i) -> dismissOnClick(dialogInterface, i));

        builder.setPositiveButton(primaryLabel, (dialogInterface, i) -> dismissOnConfirm(dialogInterface, i));
        builder.createSingleButtonDialog().show();
    }


    /**
     * Submits the selected player of a single ManOfTheMatch. The chosen player must have a team,
     * because getTeam().getId() is read directly. With no selection, the dialog stays open with a
     * toast.
     */
    private void assignPlayerFromAdapter(PlayerAdapter2 playerAdapter2, Activity activity, int matchId, ProgressDialog progDialog, Dialog dialog, View v) {
        Player player = playerAdapter2.getSelectedPlayer();
        if (player != null) {
            submitManOfTheMatch(activity, matchId, player.getId(), player.getTeam().getId(), progDialog);
            dialog.dismiss();
        } else {
            AppUtils.showLongToast(activity, "Please select the player");
        }
    }


    /**
     * Same as launchForResult; openPlayerScreen uses it for its delayed start.
     */
    private static void startForResult(Activity activity, Intent intent, CommonInviteCreationObj commonInviteCreationObj) {
        activity.startActivityForResult(intent, commonInviteCreationObj.getActivityResultRequestCode());
    }


    /**
     * Shows a toast, then requests the permission set for the running SDK with request code 1. The
     * result goes to the activity's own permission callback.
     */
    private void requestStoragePermissions(Activity activity) {
        AppUtils.showLongTopToast(activity, "You need permissions before");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, mediaPermissions, 1);
        } else {
            ActivityCompat.requestPermissions(activity, legacyPermissions, 1);
        }
    }


    static void setLastName(AppController appController, String lastName) {
        appController.lastName = lastName;
    }


    /**
     * The activity must be a FragmentActivity. Any fragment tagged "dialog" is removed in the same
     * transaction that shows the new one, and addToBackStack lets Back pop it. The dialog cannot
     * be cancelled by tapping outside.
     */
    private void showMatchResultDialog(Activity activity, AppConstants.ScoringStage matchProgressionType, MatchAssignment matchAssignment) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        new MatchResultDialogFragment();
        // The stage (tied, draw or walkover), the match and tabBar are handed to the fragment.
        DialogFragment newFragment = MatchResultDialogFragment.newInstance(matchAssignment, matchProgressionType, tabBar);
        newFragment.setCancelable(false);
        newFragment.show(ft, "dialog");

    }


    /**
     * Cancel button of showManOfTheMatchDialog, with the same rule as handleDashboardOption.
     */
    private void handleDashboardOptionSecond(Activity activity, int matchId, Dialog dialog, View view) {
        if (activity instanceof DashboardActivity)
            matchChangeListener.onRangeChanged(matchId, AppConstants.matchTypeOne);
        dialog.dismiss();

    }


    private void launchWithPermission(Intent intent, Context context) {
        // context must be an Activity, or the cast throws ClassCastException. This path needs
        // API level 18.
        startActivityWithPermission(18, intent, (Activity) context);
    }


    static void setPhone(AppController appController, String phone) {
        appController.phone = phone;
    }


    /**
     * Saves the dialog, URL and name for onStoragePermissionResult. The receiver is registered
     * before the download is enqueued so the completion broadcast cannot be missed. Request code
     * 99 is passed in directly to go down the download path.
     */
    private void startReportDownload(ProgressDialog progressDialog, String pdfUrl, String outputName) {
        this.progressDialog = progressDialog;
        this.pdf = pdfUrl;
        this.pdfName = outputName;
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        onStoragePermissionResult(99);
    }


    /**
     * The label next to the spinner opens the spinner's dropdown when tapped.
     */
    private static void clickSpinner(Spinner spinner, View view) {
        spinner.performClick();
    }



    /**
     * Used when a non-live match carries a stream exception; it opens the live-stream contact
     * sheet.
     */
    private void onLivestreamClicked() {
        showContactDialog(currentActivity, currentAssignment, "Livestream Studio");
    }



    /**
     * Sends the player-of-the-match choice. The notice reports the match with matchTypeOne, shows
     * the message and closes progress; an error is logged and also closes progress. Both paths
     * dismiss progDialog, so it must not be null.
     */
    private void submitManOfTheMatch(Activity activity, int matchId, int playerId, int teamId, ProgressDialog progDialog) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment match) {

            }

            @Override
            public void onNotice(String msg) {
                matchChangeListener.onRangeChanged(matchId, AppConstants.matchTypeOne);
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
        // Arguments are the match id, a fixed 1, the player's team id and the player id.
        MatchApiController.getInstance().storeManOfTheMatch2(matchId, 1, teamId, playerId);
    }


    static void setFirstName(AppController appController, String firstName) {
        appController.firstName = firstName;
    }


    /**
     * Ends a match with an action id, a reason, a stop reason and an end type. The abandon path
     * passes currentStep as the end type: 1 by default, or 0 once the tournament switch is turned
     * off. On notice, the dialog and progress close and the listener gets matchTypeTwo.
     */
    private void endMatchRequest(Activity activity, int actionId, String resultMsg, Dialog dialog, ProgressDialog progressDialog, MatchAssignment matchAssignment, String stopReason, int endType) {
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
                // Refreshes the match held in currentAssignment, not matchAssignment, so
                // currentAssignment must already be set when the notice arrives.
                matchChangeListener.onRangeChanged(currentAssignment.getId(), AppConstants.matchTypeTwo);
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
        // The match id here comes from matchAssignment, while the notice handler reports
        // currentAssignment's id.
        MatchApiController.getInstance().endMatch2(matchAssignment.getId(), actionId, resultMsg, stopReason, endType);
    }


    private static void dismissDialogView(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Shown for a live-studio click on a non-live match without a stream exception. It uses
     * showActionDialog on currentActivity.
     */
    private void showLivestreamPremiumDialog() {
        String paymentMessage = "Livestreaming is a premium feature." + " If you would like to unlock this paid feature contact us at  info@scoring-app.example or whatsapp us at :  +00-000-0000000 to activate this.";
        String primaryLabel = "Ok";
        showActionDialog(currentActivity, paymentMessage, primaryLabel);
    }


    static void setIpAddress(AppController appController, String ipAddress) {
        appController.ipAddress = ipAddress;
    }


    /**
     * Returns the public static managerOfficialListener, which other classes can also read
     * directly.
     */
    public static TaggedStatusListener getManagerOfficialListener() {
        return managerOfficialListener;
    }


    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Starts the intent from the clicked view's context, which is the activity hosting the menu.
     */
    private static void startIntentFromView(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }


    static void setAddress(AppController appController, String address) {
        appController.address = address;
    }


    /**
     * Edit button of the player details popup. It loads the player-of-the-match data again, then
     * closes the popup.
     */
    private void fetchManOfTheMatchAndDismiss(Activity activity, ProgressDialog progDialog, int matchId, Dialog dialog, View v) {
        fetchManOfTheMatch(activity, progDialog, matchId);
        dialog.dismiss();
    }


    /**
     * Delete row. It asks for confirmation using the match id of currentAssignment.
     */
    private void deleteCurrentMatch() {
        showDeleteMatchDialog(currentActivity, progressDialog, currentAssignment.getId());
    }


    static void setEmail(AppController appController, String email) {
        appController.email = email;
    }


    /**
     * Returns clubCreatedListener, exactly as getClubCreatedListener does.
     */
    public static TaggedEventListener getApiService() {
        return clubCreatedListener;
    }


    /**
     * Cancel button of the template popup.
     */
    private static void cancelDialogView(Dialog dialog, View view) {
        dialog.cancel();
    }


    /**
     * Used by the update row to open CreateMatchActivity from the clicked view's context.
     */
    private static void launchIntentFromView(View view, Intent intent) {
        view.getContext().startActivity(intent);
    }


    /**
     * Shows its own themed progress dialog and sends verifyProfile2. From
     * createPlayerVerificationLink, profileUrl is the player UUID, firstName is the email,
     * lastName is the short link, title is the link UUID, toGroup is teamId and fromGroup is
     * competitionId. The request sends them in the order profileUrl, firstName, fromGroup,
     * toGroup, lastName, title.
     */
    private static void verifyProfileWithProgress(Activity activity, String profileUrl, String firstName, String lastName, String title, int toGroup, int fromGroup, BottomSheetBehavior behavior) {
        ProgressDialog progDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progDialog.setCancelable(false);
        progDialog.setMessage(AppConstants.pleaseWaitDialogMessage);

        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onError(String errorString) {
                progDialog.dismiss();
                AppUtils.showShortToast(activity, errorString);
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
                // A result arrives through onLogoutResult. It collapses the sheet, closes progress
                // and shows the returned message.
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
        AccountRepository.getInstance().verifyProfile2(profileUrl, firstName, fromGroup, toGroup, lastName, title);
    }


    static void setCountryCode(AppController appController, String countryCode) {
        appController.countryCode = countryCode;
    }


    /**
     * Builds a new Retrofit client for the geolocation service on every call, with a Gson
     * converter.
     */
    private LocationApiService buildLocationService() {
        return new Retrofit.Builder()
                .baseUrl("http://ip-api.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LocationApiService.class);
    }


    /**
     * Submit button of the template popup. The button's tag is the UserTemplatesObj of the chip
     * checked last (copied by copyButtonTag); with no tag, the popup just closes. The config
     * always comes from the first template group, matching the chips shown.
     */
    private void confirmTemplateSelection(Dialog dialog, AppCompatButton button, MatchAssignment matchAssignment, Context context, ProgressDialog progDialog, ArrayList<TemplateParentObj> data, View view) {
        dialog.cancel();
        if (button.getTag() != null) {
            applyTemplateAndStartStream(matchAssignment, context, progDialog, (UserTemplatesObj) button.getTag(), data.get(0).getConfig());
        }
    }



    /**
     * Declare-result row of a tied match. It opens the result dialog with the tied stage.
     */
    private void showTiedMatchDialog() {
        showMatchResultDialog(currentActivity, AppConstants.ScoringStage.tied, currentAssignment);
    }

    public static boolean isCompactLayout;

    /** Build flags of the app: a scorer-only app hides the match options and opens matches to score. */
    public static boolean isScorerMode;
    public static boolean isOptionsEnabled = true;
    public static boolean isBottomNavHidden;

    /** A live-stream overlay following the scorer's batter and bowler picks; none is registered here. */
    private static PlayerDialogListener streamHelper;

    public static PlayerDialogListener getStreamHelper() {
        return streamHelper;
    }

    /** A match list moved to another tab; the next options menu belongs to that tab's rows. */
    private boolean tabChanged;

    public void setTabChanged(boolean tabChanged) {
        this.tabChanged = tabChanged;
    }

    /** The list whose match rows open the match options menu. */
    public void setAssignmentViewBinder(AssignmentViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }



    /******************************** MENUS****************************************/
    LinearLayout updateMenu;


    /**
     * Text of the overlay-manager row. It is passed to showContactDialog when the match carries a
     * stream exception.
     */
    TextView overlayManagerText;


    /**
     * Static access to the controller set in onCreate. The static invite helpers, such as
     * loadCompetitionTeamPlayers, reach instance methods through it.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }



    /**
     * Looks up every menu row in the sheet and points its click at this.onClick, so the sheet must
     * contain every id listed. createTeamLayout and updateMenu name the same row. The
     * start-scoring and livestream-widget rows start hidden until configureMatchMenu decides.
     */
    private void bindMenuItems(View view){
            createTeamLayout = updateMenu = view.findViewById(R.id.menu_update);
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
        actionLayout.setVisibility(View.GONE);
        actionLayout2.setVisibility(View.GONE);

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
     * Static bridge to the private showContactDialog for the delayed runnables in onClick.
     */
    static void invokeShowContactDialog(AppController controller, Activity activity, MatchAssignment assignment, String action) {
        controller.showContactDialog(activity, assignment, action);
    }


    /**
     * Shows the submit button once any chip is checked. The group and id are ignored, and the
     * button stays visible even if the chip is unchecked again.
     */
    private static void showButton(
        AppCompatButton dialBtn,
        ChipGroup chipGroupShow,
        int checkedId
    ){
        dialBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Walkover row. It opens the result dialog on currentActivity2 with the walkover stage.
     */
    private void requestWalkOver(){
        showMatchResultDialog(currentActivity2, AppConstants.ScoringStage.walkOver, currentAssignment);
    }


    /**
     * Despite its name, it starts a report download: title becomes the URL and message the file
     * name (see downloadResult).
     */
    static void invokeShowProgressMessage(AppController controller, ProgressDialog dialog, String title, String message) {
        controller.startReportDownload(dialog, title, message);
    }


    /**
     * Runs only while a network is connected. It sends ipAddress and ServerConfig.geo() to the
     * geolocation service and copies the reply's fields into the claim fields. A missing reply or
     * body leaves summary empty, which clears selectedTeamCode. A reply without a geo response
     * returns early and keeps the old token.
     */
    private void getLocation(){
        if(NetworkUtils.isConnected(appContext)){
            buildLocationService().getLocation(ipAddress, ServerConfig.geo()).
                    enqueue(new Callback<GeoResponseParent>() {
                        @Override
                        public void onResponse(Call<GeoResponseParent> call, Response<GeoResponseParent> response) {
                            String summary = "";
                            if(response!=null) {
                                if (response.body() != null) {
                                    GeoResponseParent parent = response.body();
                                    if(parent.getGeoResponse()==null){
                                        return;
                                    }
                                    GeoResponse responseModel = parent.getGeoResponse();
                                    // The whole reply is also kept in AppUtils.geoResponse for
                                    // other screens.
                                    AppUtils.geoResponse = responseModel;
                                    if(responseModel.getCountry()!=null){
                                        AppController.setPhone(AppController.this, responseModel.getCountry());
                                    }
                                    if(responseModel.getCity()!=null){
                                        AppController.setLastName(AppController.this, responseModel.getCity());
                                    }
                                    // loc is copied even when null, while the other fields keep
                                    // their earlier value when the reply lacks them.
                                    AppController.setAddress(AppController.this, responseModel.getLoc());
                                    if(responseModel.getRegion()!=null){
                                        AppController.setEmail(AppController.this, responseModel.getRegion());
                                    }
                                    if(responseModel.getTimezone()!=null){
                                        AppController.setCountryCode(AppController.this, responseModel.getTimezone());
                                    }
                                    if(responseModel.getIp()!=null){
                                        AppController.setFirstName(AppController.this, responseModel.getIp());
                                    }
                                    // buildAuthorizationHeader already stores a freshly signed
                                    // token in selectedTeamCode. Whatever it returns, including an
                                    // error text or "", is then written again below.
                                    summary = buildAuthorizationHeader();

                                }
                            }
                            AppConstants.selectedTeamCode =  summary;
                        }

                        @Override
                        public void onFailure(Call<GeoResponseParent> call, Throwable t) {
                            // A failed lookup empties the token.
                            AppConstants.selectedTeamCode =  "";
                        }
                    });
        }
    }


    /**
     * Only a check copies the chip's template to the button. Unchecking leaves the last template
     * in place, so submit still uses it.
     */
    private static void copyButtonTag(AppCompatButton button, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            button.setTag(buttonView.getTag());
        }
    }


    /**
     * Draw row. It opens the result dialog on currentActivity2 with the draw stage.
     */
    private void requestDraw(){
        showMatchResultDialog(currentActivity2, AppConstants.ScoringStage.draw, currentAssignment);
    }


    /**
     * Static bridge used by the network callback, the IP fetch callback and onAppForegrounded.
     */
    static void invokeGetLocation(AppController controller) {
        controller.getLocation();
    }


    /**
     * Cancel button of the country and city picker.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * A null or empty token keeps the previous value and logs a warning. buildAuthorizationHeader
     * then falls back to a MAC address while no token is set.
     */
    private void setAuthToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            this.authToken = token;
        } else {
            Log.w("ContentValues", "token should not be null...");
        }
    }


    /**
     * Static bridge used by the abandon row's delayed runnable.
     */
    static void invokeLoadMatchActions(AppController controller, ProgressDialog dialog, MatchAssignment assignment) {
        controller.loadMatchActions(dialog, assignment);
    }


    /**
     * Result of shortening in createInviteLink. Success writes the short link, shows the link area
     * and turns the button into a filled "Share" button. Showing the link area makes the next tap
     * share instead of generate. Failure shows a toast and resets the button to "Create Link".
     */
    private void showShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, Task<ShortDynamicLink> resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = resultModel.getResult().getShortLink();
            resultModel.getResult().getPreviewLink();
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


    /**
     * Failure listener for the messaging-token request in onCreate; the failure is ignored there.
     */
    private static void onLinkFailureIgnored(Exception errorMsg) {}


    /**
     * Static bridge for the manage-officials row.
     */
    static void invokeOpenOfficialSelection(AppController controller, MatchAssignment assignment, Activity activity) {
        controller.openOfficialSelection(assignment, activity);
    }


    /**
     * Failure listener of createInviteLink. It shows a toast and resets the button.
     */
    private static void onShareLinkFailure(Activity activity, Button button, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Failed: ");
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }


    /**
     * Cancel and complete listener of the messaging-token request; it does nothing.
     */
    private static void doNothing() {}


    /**
     * Static bridge used after an overlay template is applied.
     */
    static void invokeOpenLiveStreamController(AppController controller, Context context, UserTemplatesObj obj,
                                               MatchAssignment assignment, TemplateConfig config) {
        controller.openLiveStreamController(context, obj, assignment, config);
    }


    /**
     * Same as showShareLink, except a failed shortening shows no toast. createPlayerInviteLink
     * uses it, and its failure listener shows its own toast.
     */
    private void showShareLinkQuietly(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, Task<ShortDynamicLink> resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = resultModel.getResult().getShortLink();
            resultModel.getResult().getPreviewLink();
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


    private static void ignoreResult(Task<ShortDynamicLink> resultModel) {}


    /**
     * Static bridge for the delay-match row.
     */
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
        // where it is dismissed and the no-internet message is logged.
        progressDialog.show();
        if (NetworkUtils.isConnected(activity)) {
            // The invite link is requested with uId as the competition uid, competitionId as the
            // owner id and teamId as the team. Each of these calls sendInviteFromActivity with the
            // CompetitionTeamPlayer type.
            getInstance().sendInviteFromActivity(activity, uId,competitionId,  "CompetitionTeamPlayer", teamId, progressDialog, shareURLTV, screenContainer, createBtn);
        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }


    /**
     * Failure listener of createPlayerInviteLink; it shows a short toast and resets the button.
     */
    private static void showShareLinkFailureToast(Activity activity, Button button, Exception errorMsg) {
        Toast.makeText(activity, "Failed: ", Toast.LENGTH_SHORT).show();
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }


    /**
     * Guide listener for each dismissed step. It advances itemIndex and, while entries remain,
     * retargets the builder and shows the next step. With three entries, dismissing the third
     * makes itemIndex 3, which is not below 3, so the sequence ends.
     */
    private void showNextGuide(JSONArray jsonArray, Context context, Object parent, Object dialog, View view) {
        itemIndex++;
        if (itemIndex < jsonArray.length()) {
            try {
                showGuide(
                        context,
                        jsonArray.getJSONObject(itemIndex).getInt("id"),
                        jsonArray.getJSONObject(itemIndex).getString("title"),
                        jsonArray.getJSONObject(itemIndex).getString("desc"), parent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The built helper replaces guideView even when it is null. A null build skips
            // show but still drops the previous reference.
            GuideView helper = guideBuilder.build();
            guideView = helper;
            if (helper != null) {
                helper.show((Dialog) dialog);
            }

        }
    }


    /**
     * Link types other than CompetitionTeamPlayer. The parameter object supplies the id, uid, slug
     * and link type, and the team or match id is 0. The slug travels as shareableLinkMsg and
     * becomes the slug of the dynamic link.
     */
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
            String linkType = common.getInviteLinkType().toString();
            getInstance().sendInviteFromContext(activity, id, tournamentUId,slug, linkType,0, progressDialog, shareURLTV, layoutToShow, createBtn);

        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }


    /**
     * Result handler of generateShareLink, with the same success path as showShareLink and no
     * toast on failure.
     */
    private void showPlayerShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, Task<ShortDynamicLink> resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = resultModel.getResult().getShortLink();
            resultModel.getResult().getPreviewLink();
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


    /**
     * Public entry to the competition-team-player link flow of a competition sheet.
     */
    public static void handleCompetitionInvite(LinearLayout layoutToShow, Button createBtn, Activity activity,
                                               ProgressDialog progressDialog, CommonInviteCreationObj common,
                                               TextView shareURLTV, View screenContainer) {
        onGenerateCompetitionLinkClicked(layoutToShow, createBtn, activity, progressDialog, common, shareURLTV, screenContainer);
    }


    /**
     * The request goes through requestRoleInviteLink. handleInviteClick passes (competId, teamId,
     * competUid, ..., clubId), so requestRoleInviteLink gets the competition id as objectId, the
     * team id as limit and the club id as showMessage. These become the cid, tid and clubId of the
     * player link.
     */
    static void loadTeamPlayersWithCount(ProgressDialog progressDialog, Activity activity, int teamId, int playerId, String tournamentUId, TextView shareURLTV, LinearLayout shareView, Button button, int current_stat) {

        progressDialog.show();
        if (NetworkUtils.isConnected(activity)) {

            getInstance().requestRoleInviteLink(activity, tournamentUId,teamId,  "CompetitionTeamPlayer", playerId, progressDialog, shareURLTV, shareView, button, current_stat);
        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }


    /**
     * Failure listener of createDrawInviteLink; it shows a short toast and resets the button.
     */
    private static void showTeamShareLinkFailureToast(Activity activity, Button button, Exception errorMsg) {
        Toast.makeText(activity, "Failed: ", Toast.LENGTH_SHORT).show();
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }


    /**
     * The match is deleted before the dialog closes.
     */
    private void confirmDeleteMatch(Activity activity, ProgressDialog progressDialog, int matchId, DialogInterface dialog, int which) {
        // deleteMatch only starts the request; its reply is handled by the listener it sets.
        deleteMatch(activity, progressDialog, matchId);
        dialog.dismiss();
    }


    /**
     * Result handler of createDrawInviteLink, with the same success path as showShareLink and a
     * toast on failure.
     */
    private void showClubShareLink(TextView shareLinkURL, LinearLayout shareView, Button button, Activity activity, Task<ShortDynamicLink> resultModel) {
        if(resultModel.isSuccessful()){
            Uri uri = resultModel.getResult().getShortLink();
            resultModel.getResult().getPreviewLink();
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


    /**
     * Failure listener of generateShareLink; it shows a toast and resets the button.
     */
    private static void onClubShareLinkFailure(Activity activity, Button button, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Failed: ");
        button.setBackground(activity.getResources().getDrawable(R.drawable.white_bordered_transparent));
        button.setText("Create Link");
    }


    /**
     * Collapses a sheet and opens a create or select screen for a result.
     */
    private static void openInviteScreen(BottomSheetBehavior behavior, CommonInviteCreationObj obj, Activity activity,
                                         boolean hasIntent, Intent intent) {
        // The sheet is asked to collapse before the next screen is launched.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // false builds the intent from the selection tag; true uses the intent the caller passed.
        Intent inviteIntent = !hasIntent ? buildCreateIntent(activity, obj) : intent;
        // Starting after 150 ms lets the collapse begin first. new Handler() binds to the calling
        // thread's looper, so this must run on a looper thread such as the main thread.
        new Handler().postDelayed(() -> launchForResult(activity, inviteIntent, obj), 150L);
    }


    /**
     * On success the short link goes to verifyProfileWithProgress as its lastName argument. A
     * failure shows a toast; the failure listener adds its own toast and collapses the sheet.
     */
    private static void onInviteLinkGenerated(Activity activity, String title, String message, String label,
                                              int id, int playerId, BottomSheetBehavior behavior, Task<ShortDynamicLink> resultModel) {
        if (resultModel.isSuccessful()) {
            verifyProfileWithProgress(activity, title, message, resultModel.getResult().getShortLink().toString(),
                    label, id, playerId, behavior);
        } else {
            AppUtils.showLongTopToast(activity, "Link generation failed");
        }
    }


    /**
     * isClubMgmt true opens the common player-selection screen with the club admin import source
     * and the screen tag. false opens CreatePlayerActivity with the team id. Both carry the
     * preferences and start for a result after 150 ms.
     */
    private static void openPlayerScreen(BottomSheetBehavior behavior, ArrayList<PreferencesResponseParentRes> preferences,
                                         Activity activity, int teamId, boolean isClubMgmt, CommonInviteCreationObj obj) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        Intent intent;
        if (isClubMgmt) {
            intent = new Intent(activity, PlayersSelectionActivityCommon.class).putExtra("commonPlayerParamsObj", obj)
                    .putExtra("isClubMgmt", true).putExtra("screenTag", obj.getScreenTag())
                    .putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        } else {
            intent = new Intent(activity, CreatePlayerActivity.class);
            intent.putExtra("commonPlayerParamsObj", obj);
            intent.putExtra("isFromAdmin", true);
            intent.putExtra("teamId", teamId);
        }
        intent.putExtra("assocPrefrences", preferences);
        Intent playerIntent = intent;
        new Handler().postDelayed(() -> startForResult(activity, playerIntent, obj), 150L);
    }


    /**
     * Failure listener for the verification link. It shows a toast and collapses the sheet.
     */
    private static void onInviteLinkFailure(Activity activity, BottomSheetBehavior behavior, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Link generation failed");
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Opens official selection with the competition id and the whole match object.
     */
    private void openOfficialSelection(MatchAssignment assignment, Activity activity) {
        Intent intent = new Intent(activity, MatchOfficialSelectionActivityV3.class);
        intent.putExtra("competId", assignment.getTournament_id());
        intent.putExtra("fixtureObj", assignment);
        activity.startActivity(intent);
    }


    /**
     * On success it shares the watch link through shareLiveMatchWatch. A failure shows a toast, as
     * does onLiveMatchLinkFailure.
     */
    private static void onLiveMatchLinkGenerated(Activity activity, Task<ShortDynamicLink> resultModel) {
        if (resultModel.isSuccessful()) {
            shareLiveMatchWatch(activity, resultModel.getResult().getShortLink().toString());
        } else {
            AppUtils.showLongTopToast(activity, "Link generation failed");
        }
    }


    /**
     * Abandon row. It loads the finish types and shows them as reasons on currentActivity2.
     * isUndoAction is false, so a confirmed reason ends the match through endMatchRequest.
     */
    private void loadMatchActions(ProgressDialog pDialog, MatchAssignment assignment) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail overDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> stringArrayList) {
                // The reason dialog opens on currentActivity2, the activity recorded when the menu
                // was opened.
                AppController controller = AppController.this;
                controller.showMatchActionDialog(controller.currentActivity2, "SELECT REASON",
                        false, stringArrayList, assignment);
                pDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                AppUtils.logMessage(AppController.getAppContextOf(AppController.this), errorMsg);
                pDialog.dismiss();
            }

            @Override
            public void onPlayerLoaded(Player batter) {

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
        pDialog.show();
        // The chosen action is sent as the end-match end_id: the reasons are the match end types.
        MatchApiController.getInstance().fetchMatchFinishTypes();
    }


    private static void onLiveMatchLinkFailure(Activity activity, Exception errorMsg) {
        AppUtils.showLongTopToast(activity, "Link generation failed");
    }


    /**
     * Starts the stream controller once the needed permissions are held and the device is at
     * minSdkLevel or above. Otherwise the permissions are requested and the intent is dropped, so
     * the user has to start again after granting them.
     */
    private void startActivityWithPermission(int minSdkLevel, Intent intent, Activity activity) {
        boolean granted = false;
        // && binds tighter than ||, so each SDK range is checked only against its own permission
        // set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && hasPermissions(this, this.legacyPermissions) ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasPermissions(this, this.mediaPermissions)) {
            granted = true;
        }

        if (granted) {
            // When the device SDK is at or above minSdkLevel, the
            // intent starts at once; otherwise a notice names the API level that is
            // required.
            if ( Build.VERSION.SDK_INT >= minSdkLevel ) {
                // Started from the application context, which works because the intent carries
                // NEW_TASK (see openLiveStreamController).
                startActivity(intent);
            } else {
                showStreamingApiError(minSdkLevel);
            }
        } else {
            requestStoragePermissions(activity);
        }
    }


    /**
     * On success the short link is shared with shareAppLink. The preview link is read but not
     * used.
     */
    private static void onAppLinkGenerated(Activity activity, String title, String message, Task<ShortDynamicLink> resultModel) {
        if (resultModel.isSuccessful()) {
            Uri uri = resultModel.getResult().getShortLink();
            resultModel.getResult().getPreviewLink();
            shareAppLink(uri.toString(), activity, title, message);
        } else {
            AppUtils.showLongTopToast(activity, "Failed: ");
        }
    }


    /**
     * Live-studio start for a live match. It loads overlay templates by match uuid and slug;
     * onItemSelected gets the template groups and opens showTemplatesPopup. Progress is shown only
     * if it is not already showing, and both reply paths close it.
     */
    private void fetchMatchDetails(MatchAssignment matchAssignmentParent, Context context, ProgressDialog progressDialog) {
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
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showTemplatesPopup(context, matchAssignmentParent, progressDialog, (ArrayList) object);
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onError(String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String message) {

            }
        });
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiRepository.getInstance().loadOverlayTemplates2(matchAssignmentParent.getMuuid(), matchAssignmentParent.getSlug());

    }


    /**
     * The match and label are not used; every call opens the live-stream contact sheet.
     */
    private void showContactDialog(Activity activity, MatchAssignment matchAssignmentParent, String projectUrls) {
            showLiveStreamContactSheet(activity);
    }


    /**
     * The request code 10 is shared with the match delay screen, so a result cannot be told apart
     * by its code alone.
     */
    private void openReviseOversScreen(MatchAssignment matchAssignmentParent, Activity activity) {
        // Starts from the application context, and the result returns to the activity that called
        // startActivityForResult.
        Intent intent = new Intent(this, ReviseOversActivity.class);
        intent.putExtra("matchAssignmentObj", matchAssignmentParent);
        activity.startActivityForResult(intent, 10);
    }


    /**
     * Also uses request code 10 with the whole match object.
     */
    private void openMatchDelayScreen(MatchAssignment matchAssignmentParent, Activity activity) {
        Intent intent = new Intent(this, MatchDelayActivity.class);
        intent.putExtra("matchAssignmentObj", matchAssignmentParent);
        activity.startActivityForResult(intent, 10);
    }


    // Looks up the view whose id is stored at itemIndex, first in the activity and then in the given view.
    private boolean isViewVisibleById(Context context, Object utilityView, JSONArray guideItems) {
        // Reads the view id of the current guide step. Nothing on screen, a view that is INVISIBLE
        // or GONE, or a malformed entry all give false, and then showInviteDialog starts no guide.
        try {
            int elementId = guideItems.getJSONObject(itemIndex).getInt("id");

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
     * Returns true when the guide for this key was already shown, so it is skipped. On a first
     * call it saves the flag and returns false. An empty stamp uses the context's class name as
     * the key, so each screen gets its guide once: false on the first call and true afterwards.
     */
    private boolean shouldShowPrompt(String sharedPrefStamp, Context context) {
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
     * Carries the match, the chosen template and its config. NEW_TASK is needed because the
     * activity is started from the application context. The 250 ms delay on the main looper lets
     * the template popup close first.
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
            // context must be an Activity, because launchWithPermission casts it.
            launchWithPermission(streamActivity, context);
        }, 250);
    }


    /**
     * Writes the same static field as setMainCallback.
     */
    public static void setPlayerDialogListener(PlayerDialogListener playerDialogListener) {
        AppController.playerDialogListener = playerDialogListener;
    }


    /**
     * Writes the public static managerOfficialListener.
     */
    public static void setManagerOfficialListener(TaggedStatusListener managerOfficialListener) {
        AppController.managerOfficialListener = managerOfficialListener;
    }


    public static TaggedChangeListener getOfficialCreatedListener() {
        return officialCreatedListener;
    }


    /**
     * Returns the teamCreatedListener field.
     */
    public static TaggedUpdateListener getTeamCreatedListener() {
        return teamCreatedListener;
    }


    public static TaggedResultListener getPlayerCreatedListener() {
        return playerCreatedListener;
    }


    public static TaggedEventListener getClubCreatedListener() {
        return clubCreatedListener;
    }


    /**
     * One of the three adapters is filtered, chosen by the flags: city first, then country code,
     * otherwise country. The two that are not chosen may be null.
     */
    private void attachFilterWatcher(EditText searchBox, boolean useCityAdapter, boolean useCountryCodeAdapter, CountryAdapter countryAdapter, CountryCodeAdapter countryCodeAdapter, CityAdapter cityAdapter) {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // In onTextChanged, before is the count of replaced characters and count the count
                // of new ones, so count < before means text was deleted. Going from "ind" to "in"
                // gives before = 1 and count = 0. The adapter is first reset to its full list so the
                // shorter query filters everything, not the list already narrowed by the longer one.
                if (count < before) {
                    if (useCityAdapter) {
                        cityAdapter.resetCities();
                    } else if (useCountryCodeAdapter) {
                        countryCodeAdapter.showAllCountryCodes();
                    } else {
                        countryAdapter.showAllCountries();
                    }
                }
                // Same order: city, then country code, then country.
                Filter filterRequest = useCityAdapter ? cityAdapter.getFilter() : useCountryCodeAdapter ? countryCodeAdapter.getFilter() : countryAdapter.getFilter();
                filterRequest.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable et) {
            }
        });
    }



    /**
     * Rebuilds the chips from the templates. Each chip's id is the template id and its tag is the
     * template object, and checking a chip copies that template to the submit button. A null list
     * leaves the group empty.
     */
    private void populateTemplateChips(ChipGroup chipGroup, ArrayList<UserTemplatesObj> userTemplates, AppCompatButton tabHistoryViewBtn, Context mainContext) {
        LayoutInflater inflater = LayoutInflater.from(mainContext);
        chipGroup.removeAllViews();
        if (userTemplates == null) return;
        for (int i=0; i<userTemplates.size(); i++) {
            final Chip chip = (Chip) inflater.inflate(R.layout.single_chip_layout, chipGroup, false);
            chip.setText(userTemplates.get(i).getTitle());
            chip.setId(userTemplates.get(i).getId());
            chip.setTag(userTemplates.get(i));
            chip.setOnCheckedChangeListener((compoundButton, b) -> copyButtonTag(tabHistoryViewBtn, compoundButton, b));
            chipGroup.addView(chip);
        }
    }


    /**
     * Puts the text on the clipboard as plain text labelled "Copied Text", then shows a toast.
     */
    public static void copyToClipboard(Context context, String editContent) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", editContent);
        clipboard.setPrimaryClip(clip);
        AppUtils.showLongTopToast(context, "Link copied...");
    }


    /**
     * True when any preference group with id 4 holds "verified_player" with value 1. For example,
     * [group 2, group 4 {verified_player=1}] gives true; a null list gives false.
     */
    public static boolean hasVerifiedPlayerPreference(ArrayList<PreferencesResponseParentRes> preferences) {
        if (preferences != null){
            for (int i=0; i < preferences.size(); i++){
                if (preferences.get(i).getId() == 4 && preferences.get(i).getPreferences() != null){
                    ArrayList<PreferencesResponse> list = preferences.get(i).getPreferences();
                    for (int j=0; j < list.size(); j++){
                        if (list.get(j).getKey().equalsIgnoreCase("verified_player") && list.get(j).getValue() == 1){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


        /**
         * Only request code 99 is handled. Progress closes first. Below API 33 without write
         * permission, the permission is requested with code 99 and nothing is downloaded on this
         * call. Otherwise the report is enqueued.
         */
        private void onStoragePermissionResult(int requestCode) {
        if (requestCode == 99) {
            progressDialog.dismiss();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
            } else {
                // ".pdf" is appended here, so a pdfName of "Final" is saved as "Final.pdf".
                downloadReportPdf(pdf, pdfName + ".pdf");
            }
        }
    }


    /**
     * Fills the widget list of showAssignmentList. Offline, or on an error reply, the progress bar
     * and list are hidden and the error text is shown. A non-empty reply shows the list with a
     * StreamUrlAdapter tagged "obs". An empty reply closes progressiveDialog, which is the widget
     * dialog itself, and shows a notice for 7 time units.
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
                    if (userTemplatesObjArrayList.size() > 0) {
                        tabHistoryRecyclerView.setVisibility(View.VISIBLE);
                        liveStreamWidgetProgress.setVisibility(View.GONE);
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
            // Widgets are requested by the match uuid.
            ApiRepository.getInstance().loadMatchOverlays(matchAssignmentObj.getMuuid());
        }else {
            AppUtils.logMessage(AppController.this, AppConstants.noInternetMessage);
            liveStreamWidgetProgress.setVisibility(View.GONE);
            tabHistoryRecyclerView.setVisibility(View.GONE);
            widgetError.setVisibility(View.VISIBLE);
        }
    }


      /**
       * Downloads into a "CricksLab Match Report" folder at the root of external storage. The
       * result of mkdir is not checked. A notification appears while downloading and stays after
       * completion, and metered and roaming networks are allowed. The returned id is stored for
       * downloadReceiver.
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
        downloadId = downloadManager.enqueue(request);
    }


    /**
     * Failure listener of shareDynamicLink; it only shows a toast.
     */
    private static void showFailureToast(Activity activity, Exception e) {
        AppUtils.showLongTopToast(activity, "Failed: ");
    }


    /**
     * Tints the copy icon to show the tap took effect, then copies the link text.
     */
    private static void onCopyLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }


    /**
     * A hidden link area means no link exists yet: the button is restyled and a link is requested,
     * the CompetitionTeamPlayer type through loadCompetitionTeamPlayers and any other type through
     * createCompetitionInvite. A visible area with text shares that text instead; a visible area
     * without text does nothing.
     */
    private static void onGenerateInviteLinkClicked(LinearLayout linkLayout, Button generateButton, Activity activity, CommonInviteCreationObj inviteObj,
            ProgressDialog dialog, TextView linkText, View clickedView) {
        if (linkLayout.getVisibility() == View.GONE) {
            generateButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            generateButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));
            if (inviteObj.getInviteLinkType().equalsIgnoreCase("CompetitionTeamPlayer")) {
                loadCompetitionTeamPlayers(dialog, activity, inviteObj.getCompetId(), inviteObj.getTeamId(), inviteObj.getCompetUid(), linkText, linkLayout, generateButton);
            } else {
                createCompetitionInvite(dialog, activity, inviteObj, linkText, linkLayout, generateButton);
            }
        } else if (!linkText.getText().toString().isEmpty()) {
            getInstance().shareInviteLink(linkText.getText().toString(), activity, inviteObj.getInviteLinkType());
        }
    }


    /**
     * Tapping the invite row does the same as tapping the button.
     */
    private static void forwardClickToButton(Button button, View clickedView) {
        button.performClick();
    }


    /**
     * Create row of setupInviteSheet. It hides the link area, then opens the screen chosen by
     * selection tag.
     */
    private static void onCreateInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior,
            CommonInviteCreationObj inviteObj, Activity activity, Intent intent, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        openInviteScreen(behavior, inviteObj, activity, false, intent);
    }


    /**
     * Select row of setupInviteSheet. It hides the link area, then opens the caller's intent.
     */
    private static void onUpdateInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior,
            CommonInviteCreationObj inviteObj, Activity activity, Intent intent, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        openInviteScreen(behavior, inviteObj, activity, true, intent);
    }


    /**
     * Opens the contact sheet over a blurred capture of the current screen. A screen event
     * "streamQuery" is logged with the same bundle the fragment receives. Any fragment tagged
     * "dialog" is removed in the same transaction.
     */
    private void showLiveStreamContactSheet(Activity activity) {
        Bitmap screenshot = AppUtils.captureBlurredView(activity.getWindow().getDecorView().getRootView());
        Bundle bundle = new Bundle();
        bundle.putString("fa_title", "streamQuery");
        bundle.putString("screen_class", getClass().getSimpleName());
        AppUtils.logScreenEvent(appContext, "streamQuery", bundle);
        BSContactLiveStreamFragment contactFragment = new BSContactLiveStreamFragment(screenshot);
        contactFragment.setArguments(bundle);
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment previousDialog = fragmentActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (previousDialog != null) {
            transaction.remove(previousDialog);
        }
        transaction.addToBackStack(null);
        contactFragment.show(transaction, contactFragment.getTag());
    }


    /**
     * Copy icon of showManageTeamSheet; it tints the icon, then copies the link.
     */
    private static void onCopyPlayerLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }


    /**
     * Same as onGenerateInviteLinkClicked, but always for the CompetitionTeamPlayer type.
     */
    private static void onGenerateCompetitionLinkClicked(LinearLayout linkLayout, Button generateButton, Activity activity, ProgressDialog dialog,
            CommonInviteCreationObj inviteObj, TextView linkText, View clickedView) {
        if (linkLayout.getVisibility() == View.GONE) {
            generateButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            generateButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));
            loadCompetitionTeamPlayers(dialog, activity, inviteObj.getCompetId(), inviteObj.getTeamId(), inviteObj.getCompetUid(), linkText, linkLayout, generateButton);
        } else if (!linkText.getText().toString().isEmpty()) {
            getInstance().shareInviteLink(linkText.getText().toString(), activity, "CompetitionTeamPlayer");
        }
    }


    /**
     * Replaces the single listener on the shared MatchApiController. Both success and error
     * dismiss actionDialog and progressDialog, so neither may be null.
     */
    private void updateMatchState(int stateId, String reason, Dialog actionDialog, ProgressDialog progressDialog, MatchAssignment matchAssignment) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onNotice(String message) {
                AppUtils.logMessage(AppController.getAppContextOf(AppController.this), message);
                actionDialog.dismiss();
                progressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                actionDialog.dismiss();
                progressDialog.dismiss();
                AppUtils.logMessage(AppController.getAppContextOf(AppController.this), message);
            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail overDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String message, BallInningUpdate ballUpdate) {

            }

            @Override
            public void onObjectLoaded(Object object) {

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
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
        });
        progressDialog.show();
        // Sends the match id, the chosen action id as the state, and the reason.
        MatchApiController.getInstance().breakMatch2(matchAssignment.getId(), stateId, reason);
    }


    /**
     * Tapping the invite row of showManageTeamSheet does the same as tapping the button.
     */
    private static void forwardClickToInviteButton(Button button, View clickedView) {
        button.performClick();
    }


    /**
     * The create row's tag was set by showManageTeamSheet. "create" opens CreatePlayerActivity;
     * any other tag opens the club player-selection screen.
     */
    private static void onPlayerInviteOptionClicked(LinearLayout linkLayout, Button generateButton, LinearLayout modeLayout, BottomSheetBehavior behavior,
            ArrayList preferences, Activity activity, CommonInviteCreationObj inviteObj, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        if (modeLayout.getTag().toString().equalsIgnoreCase("create")) {
            openPlayerScreen(behavior, preferences, activity, inviteObj.getTeamId(), false, inviteObj);
        } else {
            openPlayerScreen(behavior, preferences, activity, inviteObj.getTeamId(), true, inviteObj);
        }
    }


    /**
     * Applies the chosen template to the match's channel. Success closes progress and opens the
     * stream controller with the template and its config; an error closes progress and shows the
     * message.
     */
    private void applyTemplateAndStartStream(MatchAssignment matchAssignment, Context context, ProgressDialog progressDialog, UserTemplatesObj selectedTemplate, TemplateConfig selectedTemplateConfig) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppController.invokeOpenLiveStreamController(AppController.this, context, selectedTemplate, matchAssignment, selectedTemplateConfig);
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
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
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
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Sent with the match uuid, the template's channel id and the template id.
        ApiRepository.getInstance().applyOverlayTemplate(matchAssignment.getMuuid(), selectedTemplate.getChannel_id(), selectedTemplate.getTemplate_id());
    }


    /**
     * Select row of showManageTeamSheet. It always opens the club player-selection screen.
     */
    private static void onUpdatePlayerInviteClicked(LinearLayout linkLayout, Button generateButton, BottomSheetBehavior behavior, ArrayList preferences,
            Activity activity, CommonInviteCreationObj inviteObj, View clickedView) {
        linkLayout.setVisibility(View.GONE);
        generateButton.setVisibility(View.GONE);
        openPlayerScreen(behavior, preferences, activity, inviteObj.getTeamId(), true, inviteObj);
    }


    /**
     * Close icon of setupInviteSheet and showManageTeamSheet.
     */
    private static void collapseInviteSheet(BottomSheetBehavior behavior, View clickedView) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    /**
     * Copy icon of showExtendedInviteSheet.
     */
    private static void onCopyShareLinkClicked(ImageView copyIcon, Activity activity, TextView linkText, View clickedView) {
        copyIcon.setImageTintList(activity.getResources().getColorStateList(R.color.color_pop));
        copyToClipboard(activity, linkText.getText().toString());
    }




    /**
     * Invite button of showExtendedInviteSheet. While the link area is hidden, a club tournament
     * sheet requests a player link with its club id, the CompetitionTeamPlayer type requests one
     * through loadCompetitionTeamPlayers, and any other type uses createCompetitionInvite. Once
     * the area is visible, the shown link is shared.
     */
    private static void handleInviteClick(LinearLayout buttonContainer, Button viewButton,
                                          Activity activity, CommonInviteCreationObj commonInviteCreationObj, ProgressDialog progressDialog, TextView txtLink, View linkContainer) {

        if (buttonContainer.getVisibility() == View.GONE) {

            viewButton.setBackground(activity.getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            viewButton.setBackgroundTintList(activity.getResources().getColorStateList(R.color.color_pop));

            if (commonInviteCreationObj != null && commonInviteCreationObj.getScreenTag() != null && commonInviteCreationObj.getScreenTag().equalsIgnoreCase("clubTournamentTeams")) {
                loadTeamPlayersWithCount(progressDialog, activity, commonInviteCreationObj.getCompetId(),
                        commonInviteCreationObj.getTeamId(), commonInviteCreationObj.getCompetUid(),
                        txtLink, buttonContainer, viewButton, commonInviteCreationObj.getClubId());
            } else if (commonInviteCreationObj.getInviteLinkType().equalsIgnoreCase("CompetitionTeamPlayer")) {
                loadCompetitionTeamPlayers(progressDialog, activity, commonInviteCreationObj.getCompetId(),
                        commonInviteCreationObj.getTeamId(), commonInviteCreationObj.getCompetUid(),
                        txtLink, buttonContainer, viewButton);
            } else {
                createCompetitionInvite(progressDialog, activity, commonInviteCreationObj, txtLink, buttonContainer, viewButton);
            }

        } else {

            if (!txtLink.getText().toString().isEmpty()) {

                getInstance().shareInviteLink(txtLink.getText().toString(), activity, commonInviteCreationObj.getInviteLinkType());
            }

        }
    }


    public static void setOfficialCreatedListener(TaggedChangeListener listener) {
        officialCreatedListener = listener;
    }



    /**
     * Below API 23 (M) permissions are granted at install, so the method returns true; a null
     * context or array also gives true. Otherwise every permission must be granted: CAMERA denied
     * with RECORD_AUDIO granted gives false.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    /**
     * Writes the same static field as setPlayerDialogListener.
     */
    public static void setMainCallback(PlayerDialogListener playerDialogListener) {
        AppController.playerDialogListener = playerDialogListener;
    }


    /**
     * Tapping the invite row of showExtendedInviteSheet does the same as tapping the button.
     */
    private static void clickButton(Button viewButton, View linkContainer) {
        viewButton.performClick();
    }


    /**
     * Create row of showExtendedInviteSheet. It hides the link area and passes hasIntent false, so
     * the screen is chosen by selection tag.
     */
    private static void hideInviteSheet(LinearLayout buttonContainer, Button viewButton,
                                        BottomSheetBehavior bottomSheetBehavior,
                                        CommonInviteCreationObj commonInviteCreationObj,
                                        Activity activity, Intent share, View linkContainer) {
        buttonContainer.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);
        openInviteScreen(bottomSheetBehavior, commonInviteCreationObj, activity, false, share);
    }



    public static void setPlayerCreatedListener(TaggedResultListener listener) {
        AppController.playerCreatedListener = listener;
    }



    /**
     * Appends the query to the server's invite URL, so that URL must already contain a query.
     * Values are inserted as given. The preview title depends on the type: officials for
     * CompetitionOfficial, AssociationOfficial and ClubOfficial, players for ClubPlayer and
     * CompetitionPlayer, clubs for AssociationClub, and teams for CompetitionTeam or any other
     * type.
     */
    public void createInviteLink(Activity activity, int competitionId, String competitionUid,
                                 String slug, String competitionName, TextView txtLink,
                                 LinearLayout layout, Button viewButton, String metalinkUrl, String linkType) {

        String shareTitle = "Add/Invite Teams ";

        if (!linkType.equalsIgnoreCase("CompetitionTeam")) {
            if (linkType.equalsIgnoreCase("CompetitionOfficial")
                    || linkType.equalsIgnoreCase("AssociationOfficial")
                    || linkType.equalsIgnoreCase("ClubOfficial")) {
                shareTitle = "Add/Invite Officials ";
            } else if (linkType.equalsIgnoreCase("ClubPlayer") ||
                    linkType.equalsIgnoreCase("CompetitionPlayer")) {
                shareTitle = "Add/Invite Players ";
            } else if (linkType.equalsIgnoreCase("AssociationClub")) {
                shareTitle = "Add/Invite Clubs ";
            }
        }

        // The long link is built first, then shortened; the short link goes to the view
        DynamicLink teamLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(metalinkUrl.trim() + "&id=" + competitionId + "&linkType=" + linkType
                        + "&muuid=" + competitionUid + "&slug=" + slug + "&name=" + competitionName))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(shareTitle).setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build())
                .buildDynamicLink();
        // The short link goes to showShareLink. Its complete listener also runs on failure,
        // alongside onShareLinkFailure.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(teamLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(shareTitle).setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortLink -> {

                    showShareLink(txtLink, layout, viewButton, activity, shortLink);

                }).addOnFailureListener(e -> onShareLinkFailure(activity, viewButton, e));
    }




    /**
     * Starts a new, empty guide array, which addPendingEntry needs before it will store entries.
     */
    public void resetPendingInvites() {
        jsonCache = new JSONArray(); // Reset the pending invites data
    }






    /**
     * Loads the regions of the first country with the matching id into cities2 and reports the
     * first region, or (0, "") when it has none, through onItemAction. With no matching country
     * the list stays empty and nothing is reported.
     */
    public void loadRegions(int countryId, ArrayList<Countries> countries) {
        // Initialize regions list if null or clear existing data
        if (cities2 == null) {
            cities2 = new ArrayList<>();
        } else {
            cities2.clear();
        }

        // Loop through the countries and load regions
        int index = 0;
        while (index < countries.size()) {
            // Check if the country ID matches
            if (countries.get(index).getId() == countryId) {

                // Add the region data to the cities2 list
                cities2.addAll(countries.get(index).getRegions());

                // If regions are loaded, report the first one
                if (cities2 != null && cities2.size() > 0) {
                    cityPicker.onItemAction(cities2.get(0).getId(), cities2.get(0).getName());
                } else {
                    // Handle the case when no regions are available
                    cityPicker.onItemAction(0, "");
                }
                break; // Exit loop once region data is loaded
            }
            index++; // Move to the next country if not matched
        }
    }



    /**
     * Player invite link: cid, CompetitionTeamPlayer, cuid, tid, name, slug and clubId are
     * appended to the server URL, with the same preview text as generateShareLink. Unlike
     * generateShareLink, clubId is always added, even when it is 0.
     */
    public void createPlayerInviteLink(Activity activity, int competitionId, String competitionUid,
                                       String slug, String competitionName, TextView txtLink,
                                       LinearLayout layout, Button viewButton, String share,
                                       int teamId, int clubId) {

        DynamicLink teamLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(share.trim() + "&cid=" + competitionId + "&linkType=CompetitionTeamPlayer"
                        + "&cuid=" + competitionUid + "&tid=" + teamId + "&name=" + competitionName + "&slug=" + slug + "&clubId=" + clubId))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Add/Invite Player").setDescription("Invite the captains to add their teams,squad or officials to tournaments").build())
                .buildDynamicLink();
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(teamLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Add/Invite Player").setDescription("Invite the captains to add their teams,squad or officials to tournaments").build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortLink -> {

                    // The short link goes to showShareLinkQuietly.
                    showShareLinkQuietly(txtLink, layout, viewButton, activity, shortLink);

                }).addOnFailureListener(e -> showShareLinkFailureToast(activity, viewButton, e));
    }


    /**
     * Read by both login-prompt paths as the showSocialIcons extra.
     */
    public boolean isAutoDismiss() { return autoDismiss; }

    public void setAutoDismiss(boolean autoDismiss) { this.autoDismiss = autoDismiss; }



    /**
     * Like createInviteLink with a drawId parameter added, but the preview title is always teams.
     */
    public void createDrawInviteLink(Activity activity, int competitionId, String competitionUid,
                                     String slug, String competitionName, TextView txtLink,
                                     LinearLayout layout, Button viewButton, String metalinkUrl,
                                     String linkType, int drawId) {

        DynamicLink teamLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(metalinkUrl.trim() + "&id=" + competitionId + "&linkType=" + linkType
                        + "&muuid=" + competitionUid + "&slug=" + slug + "&name=" + competitionName + "&drawId=" + drawId))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Add/Invite Teams ").setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build())
                .buildDynamicLink();
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(teamLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Add/Invite Teams ").setDescription(activity.getResources().getString(R.string.dynmaic_linc_meta_desc)).build()).buildShortDynamicLink()
                .addOnCompleteListener(activity, shortLink -> {

                    showClubShareLink(txtLink, layout, viewButton, activity, shortLink);

                }).addOnFailureListener(e -> showTeamShareLinkFailureToast(activity, viewButton, e));
    }



    /**
     * Opens a chooser with text chosen by link type. CompetitionTeamPlayer starts from player text
     * and any other type from team text; the later checks then override for CompetitionPlayer,
     * ClubPlayer, official types and AssociationClub. For example, MatchOfficial ends with "invite
     * officials to a match" titled "Invite an official". linktype must not be null.
     */
    public void shareInviteLink(String link, Activity activity, String linktype) {

        final String[] shareBody = {null};
        final String[] shareSub = {null};
        final String[] shareTitle = {null};

        Intent intents = new Intent(Intent.ACTION_SEND);
        intents.setType("text/plain");

        // A null or empty link only shows a toast.
        if (link != null && link.isEmpty() == false) {
            if (linktype.equals("CompetitionTeamPlayer")) {

                shareBody[0] = "Use this link to invite other players to a team";
                shareSub[0] = "Invite player";
                shareTitle[0] = "Invite player\n";

            } else {

                shareBody[0] = "Use this link to add other teams to a tournament";
                shareTitle[0] = "Invite Teams\n";
                shareSub[0] = "Invite Teams";

            }

            if (linktype.equals("CompetitionPlayer")) {

                shareBody[0] = "Use this link to invite other players to a tournament";
                shareTitle[0] = "Invite player\n";
                shareSub[0] = "Invite player";

            }

            if (linktype.equals("ClubPlayer")) {

                shareBody[0] = "Use this link to invite other players to a club";
                shareTitle[0] = "Invite player\n";
                shareSub[0] = "Invite player";

            }
            else if (linktype.equals("CompetitionOfficial")
                    || linktype.equals("MatchOfficial")
                    || linktype.equals("AssociationOfficial")
                    || linktype.equals("ClubOfficial")) {

                if (linktype.equals("MatchOfficial")) {

                    shareBody[0] = "Use this link to invite officials to a match";
                } else if (linktype.equals("AssociationOfficial")) {

                    shareBody[0] = "Use this link to invite officials to an association";
                } else if (linktype.equals("ClubOfficial")) {

                    shareBody[0] = "Use this link to invite officials to a club";
                } else {

                    shareBody[0] = "Use this link to invite officials to a tournament";
                }

                shareTitle[0] = "Invite an official\n";
                shareSub[0] = "Invite an official";

            }

            if (linktype.equals("AssociationClub")) {

                shareBody[0] = "Use this link to invite clubs to an association";
                shareTitle[0] = "Invite a club\n";
                shareSub[0] = "Invite a club";


            }


            intents.putExtra(Intent.EXTRA_TITLE, shareTitle[0]);
            intents.putExtra(Intent.EXTRA_TEXT,
                    Html.fromHtml(shareBody[0]) + "\nOr visit app :  " + link);

            intents.putExtra(Intent.EXTRA_SUBJECT, shareSub[0]);
            try {

                // Started from the application context, which is why the chooser intent carries
                // NEW_TASK.
                startActivity(Intent.createChooser(intents, "Share").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            } catch (ActivityNotFoundException ex) {

                AppUtils.showShortToast(activity, "Sorry! Whatsapp not installed.");

            }
        } else {

            AppUtils.showShortToast(activity, "Sorry, an issue occured while creating link");

        }
    }


    /**
     * The callback is registered on the shared controller before the request is sent. Only onError
     * and onSuccess act, and both dismiss the dialog. Success reports matchId with matchTypeThree
     * to matchChangeListener.
     */
    public void deleteMatch(Activity activity, ProgressDialog progressDialog, int matchId) {


        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onObjectLoaded(Object player) {
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                progressDialog.dismiss();
            }

            @Override
            public void onAssignmentLoaded(MatchAssignment player) {
            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onInningLoaded(String status, Inning inn) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onBallUpdated(String status, BallInningUpdate inn) {

            }

            @Override
            public void onInningsEndTypesLoaded(String status, ArrayList<InningsEndType> inningEndTypes) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> matchActions, String msg) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onNotice(String message) {
                AppUtils.logMessage(activity, message);
                matchChangeListener.onRangeChanged(matchId, AppConstants.matchTypeThree);
                progressDialog.dismiss();
            }

            @Override
            public void onOverLoaded(String player, CurrentOverDetail inn) {

            }
        });


        progressDialog.show();
        // Progress shows before the delete request is sent.
        MatchApiController.getInstance().deleteMatch2(matchId);

    }


    /**
     * Starts the guide. The first entry's view must be visible, and shouldShowPrompt allows it
     * once per key. The builder's listener moves to the next entry after each step is dismissed.
     * btnClick is cast to Dialog for showOver, and view is the optional parent used to look up
     * targets.
     */
    public void showInviteDialog(Context context, JSONArray jsonarray, String key, Object view, Object btnClick) {
        itemIndex = 0;


        if (isViewVisibleById(context, view, jsonarray)) {

            if (shouldShowPrompt(key, context)) {
                return;
            }
            guideBuilder = new GuideView.Builder(context).setGuideListener(viewPopup -> showNextGuide(jsonarray, context, view, btnClick, viewPopup));

            try {

                showGuide(context, jsonarray.getJSONObject(itemIndex).getInt("id"),
                        jsonarray.getJSONObject(itemIndex).getString("title")
                        , jsonarray.getJSONObject(itemIndex).getString("desc"), view);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            guideView = guideBuilder.build();
            if (guideView != null)
                guideView.showOver((Dialog) btnClick);
        }

    }


    /**
     * Copies id, name, jersey number, captain, keeper, substitute and batting order from each
     * squad entry. A null or empty list gives an empty list.
     */
    public ArrayList<SquadModel> toSquadModels
            (ArrayList<TeamSquad> team) {

        ArrayList<SquadModel> models = new ArrayList<>();

        if (team != null && team.size() > 0) {

            for (int i = 0; i < team.size(); i++) {

                SquadModel squadModel = new SquadModel();

                squadModel.setId(team.get(i).getId());
                squadModel.setName(team.get(i).getName());
                squadModel.setJersey_number(team.get(i).getJersey_number());
                squadModel.setCaptain(team.get(i).isCaptain());
                squadModel.setWicketKeeper(team.get(i).isWicketKeeper());
                squadModel.setSubstitute(team.get(i).isSubstitute());
                squadModel.setBattingOrder(team.get(i).getBattingOrder());

                models.add(squadModel);

            }
        }


        return models;
    }


    /**
     * Registers the device token with the server. On failure the status is saved under "status",
     * logged and passed to the error listener; a warning is also passed on. Other replies are
     * ignored.
     */
    public void registerDeviceToken(Activity activity, String tokenValue, String deviceIdValue) {

        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onUserLoadedForId(int id, User user) {

            }

            @Override
            public void onMessageForId(int id, String message) {

            }

            @Override
            public void onStatusForId(int id, String status, Object data) {

            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> models) {

            }

            @Override
            public void onPreferenceFailure(String status) {

                if (status != null) {

                    AppPrefs.saveString(activity, "status", status);
                    Log.d("tokenDeviceStatus", status);
                    dataManager.onError(status);
                }


            }

            @Override
            public void onUserError(String status) {

            }

            @Override
            public void onWarning(String message) {
                dataManager.onError(message);
            }

            @Override
            public void onUserTypesLoaded(int id, ArrayList<UserTypes> listUserTypes) {

            }
        });

        AccountPresenter.getInstance().registerDeviceToken2(tokenValue, deviceIdValue);
    }


    /**
     * Uploads a picked image and shows the result. A media reply for a competition or sponsor
     * banner path keeps the URL in the view's tag. Any other path loads the image, with the icon
     * loader when the view is tagged "TournamentTeamPlayerProfile". A user reply loads the avatar
     * and saves the user. Both media and user replies close progress.
     */
    public void loadProfileImage(Activity activity,
                                 String fileValue,
                                 Bitmap updatedBitmap,
                                 String composedUri,
                                 ImageView nav_profile_img,
                                 ProgressDialog progressDialog) {

        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onMediaLoaded(String status, MediaResponseModel media) {
                if (status != null && !status.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, status);
                }
                if (nav_profile_img != null && updatedBitmap != null) {
                    nav_profile_img.setImageBitmap(updatedBitmap);
                }
                // matches is a full regular-expression match against the banner path constants,
                // not a substring check.
                if (!composedUri.matches(AppConstants.competitionBannersPath) && !composedUri.matches(AppConstants.sponsorBannersPath)) {
                    if (nav_profile_img != null) {
                        if (nav_profile_img.getTag() != null && nav_profile_img.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                            ImageLoader.loadIconImage(activity, media.getUrl(), nav_profile_img);

                        } else {
                            ImageLoader.loadProfileImageNoCache(activity, media.getUrl(), nav_profile_img);
                        }
                    }
                } else {
                    if (nav_profile_img != null)
                        nav_profile_img.setTag(media.getUrl());
                }


                // The listener is told about every media reply, banners included.
                mediaSelectListener.onMediaSelected(media);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String s) {
                // The bitmap is shown unless the path is the competition banner path. For the
                // sponsor path, progress stays open after a notice.
                if (!composedUri.matches(AppConstants.competitionBannersPath) || composedUri.matches(AppConstants.sponsorBannersPath)) {
                    if (nav_profile_img != null) {
                        if (updatedBitmap != null)
                            nav_profile_img.setImageBitmap(updatedBitmap);
                    }
                }
                if (!composedUri.matches(AppConstants.sponsorBannersPath)) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onLoaded(String status, Object user) {

            }

            @Override
            public void onError(String status) {
                AppUtils.logMessage(activity, status);
                progressDialog.dismiss();
            }

            @Override
            public void onSideMenuConfigLoaded(String device, SideMenuConfigResponseNew config) {

            }

            @Override
            public void onLogoutResult(String device, Logout user) {

            }

            @Override
            public void onBannersLoaded(String status, BannersResponse bannersResponse) {

            }

            @Override
            public void onUserLoaded(String status, User user) {

                if (status != null && !status.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, status);
                }

                if (nav_profile_img != null) {
                    if (updatedBitmap != null)
                        nav_profile_img.setImageBitmap(updatedBitmap);
                }

                if (nav_profile_img != null) {

                    if (nav_profile_img.getTag() != null && nav_profile_img.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                        ImageLoader.loadIconImage(activity, user.getAvatar(), nav_profile_img);
                    } else {
                        ImageLoader.loadProfileImageNoCache(activity, user.getAvatar(), nav_profile_img);
                    }

                }

                user.setAvatar(user.getAvatar());

                // Saved so later screens read the new avatar from preferences.
                AppPrefs.saveUser(AppController.this.getApplicationContext(), user);
                progressDialog.dismiss();
            }
        });

        progressDialog.show();
        AccountRepository.getInstance().uploadMediaFromPath(composedUri, fileValue);
    }

    LinearLayout secondaryLayout;

    int inningsCountTwo=0;


    /**
     * Same flow as loadProfileImage, but uploads a File for the given path.
     */
    public void uploadAndShowImage(Activity activity, String mediaName, Bitmap smallImage, String path, ImageView canvas, ProgressDialog dialog, File file) {
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onLoaded(String message, Object object) {
                // intentional
            }

            @Override
            public void onNotice(String message) {
                if (!path.matches(AppConstants.competitionBannersPath) || path.matches(AppConstants.sponsorBannersPath)) {
                    if (canvas != null && smallImage != null) {
                        canvas.setImageBitmap(smallImage);
                    }
                }
                if (!path.matches(AppConstants.sponsorBannersPath)) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                dialog.dismiss();
            }

            @Override
            public void onSideMenuConfigLoaded(String message, SideMenuConfigResponseNew object) {
                // intentional
            }

            @Override
            public void onLogoutResult(String message, Logout logout) {
                // intentional
            }

            @Override
            public void onBannersLoaded(String message, BannersResponse bannersResponse) {
                // intentional
            }

            @Override
            public void onUserLoaded(String message, User user) {
                if (message != null && !message.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, message);
                }

                if (canvas != null && smallImage != null) {
                    canvas.setImageBitmap(smallImage);
                }

                if (canvas != null) {

                    if (canvas.getTag()!=null && canvas.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                        ImageLoader.loadIconImage(activity, user.getAvatar(), canvas);
                    } else {
                        ImageLoader.loadProfileImageNoCache(activity, user.getAvatar(), canvas);
                    }
                }
                user.setAvatar(user.getAvatar());
                AppPrefs.saveUser(getApplicationContext(), user);
                dialog.dismiss();
            }

            @Override
            public void onMediaLoaded(String message, MediaResponseModel mediaModel) {
                if (message != null && !message.equalsIgnoreCase("created")) {
                    AppUtils.logMessage(activity, message);
                }

                if (canvas != null && smallImage != null) {
                    canvas.setImageBitmap(smallImage);
                }

                if (!path.matches(AppConstants.competitionBannersPath) && !path.matches(AppConstants.sponsorBannersPath)) {

                    if (canvas != null) {

                        if (canvas.getTag() != null && canvas.getTag().toString().equalsIgnoreCase("TournamentTeamPlayerProfile")) {
                            ImageLoader.loadIconImage(activity, mediaModel.getUrl(), canvas);
                        } else {
                            ImageLoader.loadProfileImageNoCache(activity, mediaModel.getUrl(), canvas);
                        }
                    }
                } else {
                    if (canvas != null) {
                        canvas.setTag(mediaModel.getUrl());
                    }
                }

                mediaSelectListener.onMediaSelected(mediaModel);
                dialog.dismiss();
            }
        });
        dialog.show();
        AccountRepository.getInstance().uploadMedia(path, file);
    }


    /**
     * Returns chartColors itself, not a copy.
     */
    public int[] getIntBuffer() {
        return chartColors;
    }


    /**
     * Server invite link for the sheets of loadCompetitionTeamPlayers. On a reply with status "ok"
     * and a link, generateShareLink builds the short link with the team id and no club id.
     * Otherwise the message, or a generic text, is shown. Any other reply object is ignored and
     * leaves progress open.
     */
    public void sendInviteFromActivity( Activity context, String tournament, int ownerId, String linkType, int teamOrMatchId, ProgressDialog dialog, TextView sendButton, LinearLayout sendInviteLayout,Button btnViewStatus) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (object instanceof Logout) {
                    Logout response = (Logout) object;
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        AppController.getInstance().generateShareLink(context, ownerId, tournament, "", "", sendButton, sendInviteLayout,btnViewStatus, response.getLink(),teamOrMatchId,0);
                    } else if (response.getMessage() != null) {
                        AppUtils.showLongTopToast(context, response.getMessage());
                    } else {
                        dialog.dismiss();
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                    // Progress closes as soon as the short link is requested, before the short
                    // link comes back.
                    dialog.dismiss();
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                AppUtils.showLongTopToast(context, message);
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

                //Intentional
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
            //Intentional
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        // Competition types send the id as a string. Association and club types send it as an int
        // with true or false. MatchOfficial sends only teamOrMatchId and the type.
        // CompetitionTeamPlayer sends the id as a string plus teamOrMatchId.
        if (linkType.equals("CompetitionTeam") || linkType.equals("CompetitionOfficial") || linkType.equals("CompetitionPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, String.valueOf(ownerId)));
        } else if (linkType.equals("AssociationClub") || linkType.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, ownerId,true));
        } else if (linkType.equals("ClubPlayer") || linkType.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, ownerId,false));
        }  else if (linkType.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(teamOrMatchId, linkType));
        } else if (linkType.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType,String.valueOf(ownerId),teamOrMatchId));
        }
    }


    /**
     * Same requests as sendInviteFromActivity, but a good reply goes to createInviteLink with
     * shareableLinkMsg as the slug. context is cast to Activity on that path.
     */
    public void sendInviteFromContext(Context context, int ownerId, String tournament, String shareableLinkMsg, String linkType, int teamOrMatchId, ProgressDialog dialog, TextView sendButton, LinearLayout sendInviteLayout,Button btnViewStatus) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (object instanceof Logout) {
                    Logout response = (Logout) object;
                    if (response.getStatus().equalsIgnoreCase("ok") && response.getLink() != null) {
                        AppController.getInstance().createInviteLink((Activity) context, ownerId, tournament, shareableLinkMsg, "", sendButton, sendInviteLayout,btnViewStatus, response.getLink(),linkType);
                    } else if (response.getMessage() != null) {
                        AppUtils.showLongTopToast(context, response.getMessage());
                    } else {
                        dialog.dismiss();
                        AppUtils.showLongTopToast(context, "Sorry! Something went wrong.");
                        return;
                    }
                    dialog.dismiss();
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onError(String message) {
                dialog.dismiss();
                if (context != null) {
                    AppUtils.showLongTopToast(context, message);
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

                //Intentional
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
            //Intentional
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        if (linkType.equals("CompetitionTeam") || linkType.equals("CompetitionOfficial") || linkType.equals("CompetitionPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, String.valueOf(ownerId)));
        } else if (linkType.equals("AssociationClub") || linkType.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, ownerId,true));
        } else if (linkType.equals("ClubPlayer") || linkType.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, ownerId,false));
        }  else if (linkType.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(teamOrMatchId, linkType));
        } else if (linkType.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(
                    new InviteLinkPOGO(linkType, String.valueOf(ownerId),teamOrMatchId));
        }
    }


    /**
     * Reports the invite reply to the listener: MenuAction.proceed with the reply object, or
     * MenuAction.undo with the error text. CompetitionPlayer and unknown types send no request
     * here, so their listener is never called.
     */
    public void sendInviteWithCallback(DialogConfirmListener listener, int ownerId, String linkType, int teamOrMatchId) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object object) {
                if (listener != null) {
                    pendingCallback = listener;
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed, object, null, "");
                }
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {
                //Intentional
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {
                //Intentional
            }


            @Override
            public void onError(String message) {
                if (listener != null) {
                    pendingCallback = listener;
                    listener.onDialogConfirmed(AppConstants.MenuAction.undo, null, null, message);
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {

            }
            @Override
            public void onObjectUpdated(Object object) {
                //Intentional
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard result) {
                //Intentional
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
                //Intentional
            }
            @Override
            public void onPublicMatchLoaded(PublicMatches match, String team, boolean isSharedMessage) {

            }
            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String tag) {
                //Intentional
            }


            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignmentParent, String sportsId, boolean isMoreData) {
                //Intentional
            }
            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModelArrayList) {
                //Intentional
            }
        });

        switch (linkType) {
            case "CompetitionTeam":
            case "CompetitionOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(linkType,String.valueOf(ownerId)));
                break;
            case "ClubPlayer":
            case "ClubOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(linkType, ownerId,false));
                break;
            case "AssociationClub":
            case "AssociationOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(linkType, ownerId,true));
                break;
            case "MatchOfficial":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(teamOrMatchId, linkType));
                break;
            case "CompetitionTeamPlayer":
                ApiRepository.getInstance().loadInviteLink(
                        new InviteLinkPOGO(linkType, String.valueOf(ownerId), teamOrMatchId));
                break;
            default:
                break;
        }
    }


    /**
     * Dialog of end or break reasons in a two-column grid. The tournament switch appears only when
     * the match's tournament id is above 0. Its changes reach onCheckedChanged, which sets
     * currentStep; the field keeps its last value between dialogs. Yes goes to
     * submitAbandonReason, No closes the dialog.
     */
    public void showMatchActionDialog(Activity context, String heading, boolean isUndoAction, ArrayList<MatchActions> matchActions, MatchAssignment matchAssignment) {
        final ArrayList<MatchActions> assignActionList = matchActions;
        final Activity activity = context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.match_action_list_popup);
        final SwitchCompat switchButton = dialog.findViewById(R.id.switchOneOneButton);
        switchButton.setOnCheckedChangeListener(this);

        RecyclerView recyclerView = dialog.findViewById(R.id.list);
        TextView headingView = dialog.findViewById(R.id.heading_two);
        final EditText abondonComment = dialog.findViewById(R.id.edComment);
        TextView yesButton = dialog.findViewById(R.id.btnYes);
        TextView noButton = dialog.findViewById(R.id.btnNo);

        if (matchAssignment.getTournament_id()>0){
            switchButton.setVisibility(View.VISIBLE);
        }
        headingView.setText(heading);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        MatchActionsAdapter matchActionsAdapter = new MatchActionsAdapter(this, assignActionList, abondonComment);
        recyclerView.setAdapter(matchActionsAdapter);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitAbandonReason(matchActionsAdapter, abondonComment, activity, isUndoAction, dialog, matchAssignment, v);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Transparent background with a 20px inset
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 20 px on each side replaces the earlier transparent
        // background.
        InsetDrawable inset = new InsetDrawable(colorDrawable, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }




    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    LinearLayout contentLayout;

    LinearLayout detailsLayout;

    LinearLayout footerLayout;

    AssignmentViewBinder viewBinder;


    /**
     * Match detail popup. A null match returns before show, so nothing appears. Missing toss,
     * start, finish and schedule times show "N/A". A title with a match type becomes "title |
     * type": "Final" and "T20" give "Final |  T20".
     */
    public void showMatchDetailPopup(Activity activity, MatchAssignment assignment, boolean isInnings) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_match_detail);


        TextView txtHeading = dialog.findViewById(R.id.txtHeading);
        TextView matchResult = dialog.findViewById(R.id.txt_match_result);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        TextView tvScheduleTime = dialog.findViewById(R.id.tv_schedule_time);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        ImageView team1 = dialog.findViewById(R.id.team1);
        ImageView team2 = dialog.findViewById(R.id.team2);
        TextView tvTeam1 = dialog.findViewById(R.id.tv_team_1);
        TextView tvTeam2 = dialog.findViewById(R.id.tv_team_2);
        TextView tvScore1 = dialog.findViewById(R.id.tv_score_1);
        TextView tvScore2 = dialog.findViewById(R.id.tv_score_2);
        TextView tvOvers1 = dialog.findViewById(R.id.tv_overs_1);
        TextView tvOvers2 = dialog.findViewById(R.id.tv_overs_2);
        TextView optionsTextView = dialog.findViewById(R.id.textViewOptions);
        TextView tossTime = dialog.findViewById(R.id.txt_toss_time);
        TextView matchStartTimeText = dialog.findViewById(R.id.tv_match_start_time);
        TextView matchEndTimeText = dialog.findViewById(R.id.tv_match_end_time);
        TextView inning1StartTimeText = dialog.findViewById(R.id.tv_1st_innings_start);
        TextView inning1EndTimeText = dialog.findViewById(R.id.tv_1st_innings_end);
        TextView inning2StartTimeText = dialog.findViewById(R.id.tv_2nd_innings_start);
        TextView inning2EndTimeText = dialog.findViewById(R.id.tv_2nt_innings_end);
        TextView label2ndInning = dialog.findViewById(R.id.tv_2nd_teamname);
        TextView tv_1st_innings = dialog.findViewById(R.id.tv_1st_teamname);
        TextView tossTimeTextView = dialog.findViewById(R.id.tv_toss_time);
        TextView matchStartTimeTextView = dialog.findViewById(R.id.txt_match_start_time);

        TextView inning1StartTimeTextView = dialog.findViewById(R.id.label_1st_innings_start);
        TextView inning1EndTimeTextView = dialog.findViewById(R.id.label_1st_innings_end);

        TextView inning2StartTimeTextView = dialog.findViewById(R.id.label_2nd_innings_start);

        TextView inning2EndTimeTextView = dialog.findViewById(R.id.label_2nd_innings_end);
        tvTitle.setText("Match Details");
        // The popup's views are already looked up at this point, but it is not shown.
        if (assignment == null) return;
        if (assignment.getFirstTeam() != null&&assignment.getFirstTeam().getInitials()!=null) {
            tvTeam1.setText(assignment.getFirstTeam().getInitials());
        }
        if (assignment.getSecondTeam() != null&&assignment.getSecondTeam().getInitials()!=null) {
            tvTeam2.setText(assignment.getSecondTeam().getInitials());
        }
        if (assignment.getFirstTeam() != null&&assignment.getFirstTeam().getLogo()!=null) {
            ImageLoader.loadImageNoCache(activity, assignment.getFirstTeam().getLogo(), team1);
        }
        if (assignment.getSecondTeam() != null&&assignment.getSecondTeam().getLogo()!=null) {
            ImageLoader.loadImageNoCache(activity, assignment.getSecondTeam().getLogo(), team2);
        }
        if (assignment.getToss_datetime() != null) {
            setFormattedDate(tossTime, assignment.getToss_datetime());
        } else {
            tossTime.setText("N/A");
        }
        if (assignment.getStart_datetime() != null) {
            setFormattedDate(matchStartTimeText, assignment.getStart_datetime());
        } else {
            matchStartTimeText.setText("N/A");
        }
        if (assignment.getFinish_datetime() != null) {
            setFormattedDate(matchEndTimeText, assignment.getFinish_datetime());
        } else {
            matchEndTimeText.setText("N/A");
        }
        if (assignment.getMatchResult() != null && assignment.getMatchResult().getDescription() != null) {
            matchResult.setText(assignment.getMatchResult().getDescription());
        }

        if (assignment.getScheduledDateTime() != null) {
            setFormattedDate(tvScheduleTime, assignment.getScheduledDateTime());
        } else {
            tvScheduleTime.setText("N/A");
        }
        optionsTextView.setVisibility(View.GONE);
        if (assignment.getMatchTitle() != null && !assignment.getMatchTitle().isEmpty()) {
            String titleText;

            if (assignment.getMatch_type() != null && assignment.getMatch_type().getName() != null && !assignment.getMatch_type().getName().isEmpty()) {
                tvTime.setMaxLines(2);
                titleText = String.format("%s%s| %s%s",
                        assignment.getMatchTitle(),
                        " ",
                        " ",
                        assignment.getMatch_type().getName());
            } else {
                titleText = assignment.getMatchTitle();
            }

            tvTime.setText(titleText);
        } else if (assignment.getScheduledDateTime() == null) {
            tvTime.setText(" ");
        }else {
            tvTime.setText(assignment.getScheduledDateTime());
        }
        if(assignment.getSecondTeam() != null && assignment.getSecondTeam().getTitle()!=null) {
            label2ndInning.setText(assignment.getSecondTeam().getInitials() + " ( 2nd Innings ) ");
        }
        if(assignment.getFirstTeam() != null && assignment.getFirstTeam().getTitle()!=null) {
            tv_1st_innings.setText(assignment.getFirstTeam().getInitials() + " ( 1st Innnings )");
        }
        // true reads the match's own innings: index 0 fills the first team's row and every later
        // inning overwrites the second row, so four innings leave the fourth in row two. false
        // reads each team's innings, and each team's last inning wins.
        if (isInnings) {

            if (assignment.getInnings() != null) {
                for (int i = 0; i < assignment.getInnings().size(); i++) {

                    if (i == 0) {
                        Inning summary = assignment.getInnings().get(i);

                        tvScore1.setVisibility(View.VISIBLE);
                        tvOvers1.setVisibility(View.VISIBLE);

                        tvScore1.setText(summary.getRuns() + "/" + summary.getWickets());
                        // Score as runs/wickets, and overs as "(" plus current over plus
                        // oversSuffix.
                        tvOvers1.setText("(" + summary.getInningSummary().getCurrentOver() + AppConstants.oversSuffix);

                        if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                            inning1StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));

                        if (assignment.getInnings() != null && summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null) {
                            inning1EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                        }
                    } else {
                        Inning summary = assignment.getInnings().get(i);

                        tvScore2.setVisibility(View.VISIBLE);
                        tvOvers2.setVisibility(View.VISIBLE);

                        tvScore2.setText(summary.getRuns() + "/" + summary.getWickets());
                        tvOvers2.setText("(" + summary.getInningSummary().getCurrentOver() + AppConstants.oversSuffix);

                        if (summary.getTimeStatus() != null && summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                            inning2StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                        if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null)
                            inning2EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    }
                }
                tvTeam1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTeam2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {

            if (assignment.getFirstTeam() != null && assignment.getFirstTeam().getInnings() != null) {
                for (int i = 0; i < assignment.getFirstTeam().getInnings().size(); i++) {
                    Inning summary = assignment.getFirstTeam().getInnings().get(i);

                    tvScore1.setVisibility(View.VISIBLE);
                    tvOvers1.setVisibility(View.VISIBLE);

                    tvScore1.setText(assignment.getFirstTeam().getInnings().get(i).getTotalRuns() + "/" + assignment.getFirstTeam().getInnings().get(i).getTotalWickets());
                    tvOvers1.setText("(" + assignment.getFirstTeam().getInnings().get(i).getTotalOvers() + AppConstants.oversSuffix);

                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                        inning1StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));

                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null)
                        inning1EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                }
            }
            if (assignment.getSecondTeam() != null && assignment.getSecondTeam().getInnings() != null) {
                for (int i = 0; i < assignment.getSecondTeam().getInnings().size(); i++) {
                    Inning summary = assignment.getSecondTeam().getInnings().get(i);

                    tvScore2.setVisibility(View.VISIBLE);
                    tvOvers2.setVisibility(View.VISIBLE);

                    tvScore2.setText(assignment.getSecondTeam().getInnings().get(i).getTotalRuns() + "/" + assignment.getSecondTeam().getInnings().get(i).getTotalWickets());
                    tvOvers2.setText("(" + assignment.getSecondTeam().getInnings().get(i).getTotalOvers() + AppConstants.oversSuffix);
                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getStart() != null)
                        inning2StartTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getStart(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    if (summary.getTimeStatus() != null && summary.getTimeStatus().getActualEnd() != null) {
                        inning2EndTimeText.setText(AppUtils.reformatDate(summary.getTimeStatus().getActualEnd(), "yyyy-MM-dd HH:mm:ss", "MMM dd, hh:mm a"));
                    }
                }
            }

            tvTeam1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvTeam2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(view -> dismissOnCancel(dialog, view));

        ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        int margin = 20; // margin in pixels
        InsetDrawable insetDrawable = new InsetDrawable(backgroundDrawable, margin);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);

        dialog.show();
        // Width is set to match parent after show(), when the window has its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }





    /**
     * Result popup showing the result text as HTML and the team logo. Yes is handled by
     * ManOfTheMatchClickListener. No reports the match with matchTypeOne. Undo notifies the
     * dashboard when the popup sits over a DashboardActivity. Proceed reveals the bottom layout.
     */
    public void showManOfTheMatchPopup(Activity activity, ProgressDialog progressDialog, int matchId, ManOfTheMatch match) {

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.match_end_popup);


        TextView tvTagLine = dialog.findViewById(R.id.tvTagLine);
        TextView tvhead = dialog.findViewById(R.id.tvhead);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnUndo = dialog.findViewById(R.id.btnundo);
        ImageView ivteam = dialog.findViewById(R.id.ivTeam);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnProceed = dialog.findViewById(R.id.btnProceed);
        LinearLayout confirmBottom = dialog.findViewById(R.id.ll_confirmation_bottom);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);

        tvTagLine.setText(Html.fromHtml(match.getResultDescription()));
        ImageLoader.loadImageNoCache(activity, match.getLogo(), ivteam);
        btnYes.setOnClickListener(new ManOfTheMatchClickListener(this, activity, progressDialog, matchId, match, dialog));
        btnNo.setOnClickListener(view -> {
            applyOptionAndClose(matchId, dialog, view);
        });

        if (activity instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) activity;
        }

        btnUndo.setOnClickListener(view -> undoAndDismiss(dialog, view));
        btnProceed.setOnClickListener(v -> showInviteLinkSection(confirmBottom, bottomLayout, tvhead, v));
        dialog.show();
    }



    /**
     * Same proceed and undo reporting as sendInviteWithCallback, but success arrives through
     * onObjectUpdated. CompetitionTeamPlayer also sends teamId and userId. Types outside the
     * switch send nothing.
     */
    public void sendInviteLink(DialogConfirmListener confirmListener, int id, String postType, int teamId, int userId) {
        MatchDataListener listener = new MatchDataListener() {
            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String postType) {

            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {

            }

            @Override
            public void onObjectUpdated(Object object) {
                if (confirmListener != null) {
                    pendingCallback = confirmListener;
                    confirmListener.onDialogConfirmed(AppConstants.MenuAction.proceed, object, null, "");
                }
            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignment, String postType, boolean isLoadMore) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel model) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onItemSelected(Object data) {

            }

            @Override
            public void onError(String message) {
                if (confirmListener != null) {
                    pendingCallback = confirmListener;
                    confirmListener.onDialogConfirmed(AppConstants.MenuAction.undo, null, null, message);
                }
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matches) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches match, String postType, boolean isLoadMore) {

            }
        };
        ApiRepository.getInstance().setListener(listener);

        switch (postType) {
            case "ClubPlayer", "ClubOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, id, false));
            case "MatchOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(teamId, postType));
            case "AssociationClub", "AssociationOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, id, true));
            case "CompetitionTeam", "CompetitionOfficial" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, String.valueOf(id)));
            case "CompetitionTeamPlayer" ->
                    ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(postType, String.valueOf(id), teamId, userId, ""));
        }
    }




    /**
     * Progress shows first. Over a DashboardActivity it fetches the winner, otherwise the full
     * list. A single result opens showManOfTheMatchPopup, a list opens showManOfTheMatchDialog,
     * and both close progress.
     */
    public void fetchManOfTheMatch(Activity activity, ProgressDialog progressDialog, int matchId) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {
                showManOfTheMatchPopup(activity, progressDialog, matchId, manOfTheMatch);
                progressDialog.dismiss();
            }

            @Override
            public void onObjectLoaded(Object object) {
                ArrayList<ManOfTheMatch> assignments = (ArrayList<ManOfTheMatch>) object;

                showManOfTheMatchDialog(activity, progressDialog, matchId, assignments);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }


            @Override
            public void onInningsLoaded(ArrayList<Inning> inningArrayList) {

            }

            @Override
            public void onInningLoaded(String postType, Inning inning) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onOverLoaded(String over, CurrentOverDetail model) {

            }

            @Override
            public void onBallUpdated(String postType, BallInningUpdate model) {

            }

            @Override
            public void onError(String message) {
                AppUtils.logMessage(activity, message);
                progressDialog.dismiss();
            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String postType) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onInningsEndTypesLoaded(String postType, ArrayList<InningsEndType> endTypes) {

            }
        });
        progressDialog.show();
        if (activity instanceof DashboardActivity) {

            MatchApiController.getInstance().fetchWinnerOfMatch(matchId);
        } else {

            MatchApiController.getInstance().fetchManOfTheMatchList(matchId);
        }
    }

    TaggedEventListener matchEventListener;

    LinearLayout menuLayout;

    LinearLayout particularMenuLayout;

    LinearLayout overAdjustmentMenuLayout;

    LinearLayout actionMenuLayout;

    LinearLayout actionFourLayout;

    LinearLayout actionFiveLayout;

    TextView statusView;

    TaggedUpdateListener matchUpdateListener;

    int selectedIndex = 0;

    int selectedCount = 0;


    /**
     * Livestream widget dialog. The dialog itself is passed as the progress dialog, so an empty
     * widget list closes it, while an error leaves it open with the error text.
     */
    public void showAssignmentList(Activity activity, MatchAssignment matchAssignment) {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_list_pop_up, null);
        alertBox.setView(layout);
        alertBox.setCancelable(false);
        AlertDialog dialog = alertBox.create();
        Window mWindow = dialog.getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView closeBtn = (ImageView) layout.findViewById(R.id.iv_close);
        TextView messageTvw = layout.findViewById(R.id.emptyTv);
        ProgressBar progressBar= layout.findViewById(R.id.progressBar);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rv_listing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        closeBtn.setOnClickListener(view -> {
            dismissAlert(dialog,view);
        });
        loadLiveStreamWidgets(dialog,progressBar,messageTvw,recyclerView,matchAssignment,activity);

        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }


    /**
     * Paged invite request of type, id, limit and offset. The reply reaches the listener as
     * proceed or undo, as in sendInviteWithCallback.
     */
    public void requestInviteLink(DialogConfirmListener listener ,int teamID, String teamType,int limit, int offset) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String action,boolean isFirst) {
            }
            @Override
            public void onError(String error) {
                if(listener!=null){
                    pendingCallback=listener;
                    listener.onDialogConfirmed(AppConstants.MenuAction.undo,null,null,error);
                }
            }
            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onItemSelected(Object object) {
                if(listener!=null){
                    pendingCallback=listener;
                    listener.onDialogConfirmed(AppConstants.MenuAction.proceed,object,null,"");
                }
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParents, String action,boolean restartedList) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneResponse) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel matchCommentaryResponse) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> matchCommentaryResponse) {

            }
            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaryResponses) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

            }
        });
        ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(teamType, String.valueOf(teamID),limit,offset));
    }


    /**
     * Lists the players of one ManOfTheMatch. OK submits the chosen player through
     * assignPlayerFromAdapter; Cancel reports the match only over a DashboardActivity.
     */
    public void showPlayerOfMatchPopup(Activity activity, ProgressDialog pDialog, int assignmentId, ManOfTheMatch mom) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.players_list_popup);
        RecyclerView mPlayersList = popupDialog.findViewById(R.id.list);
        LinearLayout momBottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout mAddPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        TextView mHeadingOneTv = popupDialog.findViewById(R.id.heading_two);
        TextView momOkBtn = popupDialog.findViewById(R.id.btnYes);
        TextView cancelBtn = popupDialog.findViewById(R.id.btnNo);
        momBottomLayout.setVisibility(View.VISIBLE);
        mAddPlayerLayout.setVisibility(View.GONE);
        mHeadingOneTv.setText("Select player of the match");
        mPlayersList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        PlayerAdapter2 pdadapter=new PlayerAdapter2(activity,mom.getPlayers());
        mPlayersList.setAdapter(pdadapter);
        momOkBtn.setOnClickListener(view -> {
            assignPlayerFromAdapter(pdadapter,activity,assignmentId,pDialog,popupDialog,view);
        });
        cancelBtn.setOnClickListener(view -> {
            handleDashboardOption(activity,assignmentId,popupDialog,view);
        });
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        popupDialog.getWindow().setBackgroundDrawable(inset);

        popupDialog.show();
    }


    /**
     * Server player link for loadTeamPlayersWithCount. For CompetitionTeamPlayer, objectId is the
     * competition id, limit the team id and showMessage the club id. A good reply calls
     * createPlayerInviteLink with role as the competition uid and limit and showMessage as team
     * and club. For MatchOfficial, limit carries the match id.
     */
    public void requestRoleInviteLink(Activity activity,String role,int objectId,String type,int limit,ProgressDialog pDialog, TextView status, LinearLayout menuLayout,Button btnSubmit,int showMessage) {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String action,boolean isFirst) {
            }
            @Override
            public void onItemSelected(Object object) {
                if (object instanceof Logout) {
                    Logout logout = (Logout) object;
                    if (logout.getStatus().equalsIgnoreCase("ok") && logout.getLink() != null) {
                        AppController.getInstance().createPlayerInviteLink(activity,objectId,role,"","",status,menuLayout,btnSubmit,logout.getLink(),limit,showMessage);
                    }else{
                        if(logout.getMessage()==null){
                            pDialog.dismiss();
                            AppUtils.showLongTopToast(activity, "Sorry! Something went wrong.");
                            return;
                        }else{
                            AppUtils.showLongTopToast(activity, logout.getMessage());
                        }
                    }
                    // Progress closes as soon as the short link is requested.
                    pDialog.dismiss();
                }
            }
            @Override
            public void onError(String error) {
                pDialog.dismiss();
                AppUtils.showLongTopToast(activity, error);
            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParents, String action,boolean restartedList) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZoneResponse) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaryResponses) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> matchCommentaryResponse) {

            }
            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel matchCommentaryResponse) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String action) {

            }
        });
        if(type.equals("CompetitionTeamPlayer")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, String.valueOf(objectId), limit, showMessage,""));
        }else if(type.equals("CompetitionTeam")||type.equals("CompetitionOfficial")||type.equals("CompetitionPlayer")){
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, String.valueOf(objectId)));
        }else if(type.equals("AssociationClub")||type.equals("AssociationOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, objectId, true));
        }else if(type.equals("ClubPlayer")||type.equals("ClubOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(type, objectId, false));
        }else if(type.equals("MatchOfficial")) {
            ApiRepository.getInstance().loadInviteLink(new InviteLinkPOGO(limit, type));
        }
    }


    /**
     * Fewer than two groups hides the dropdown, showing the first group's players or a "No Player
     * To Show" message. Two or more fill the spinner with ids 1 and 2 for the first two groups
     * only, and the list comes from the spinner's selection callback. A group whose name is null
     * is left out of the spinner.
     */
    public void showManOfTheMatchDialog(Activity activity, ProgressDialog pDialog, int assignmentId, ArrayList<ManOfTheMatch> manOfTheMatches) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.mom_players_list_popup);
        RecyclerView mPlayersList = popupDialog.findViewById(R.id.list);
        LinearLayout momBottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout mAddPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        ConstraintLayout matchTypeLayout = popupDialog.findViewById(R.id.cl_dropDown);
        TextView mHeadingOneTv = popupDialog.findViewById(R.id.heading_two);
        TextView preMatchTv = popupDialog.findViewById(R.id.tv_match_type);
        Spinner sp_preMatch = popupDialog.findViewById(R.id.sp_match_type);
        TextView momOkBtn = popupDialog.findViewById(R.id.btnYes);
        TextView cancelBtn = popupDialog.findViewById(R.id.btnNo);
        preMatchTv.setOnClickListener(view -> {
            clickSpinner(sp_preMatch, view);
        });
        ArrayList<UserTypes> spinnerArray = new ArrayList<>();
        spinnerArray.clear();
        if(manOfTheMatches.size()<2){
            matchTypeLayout.setVisibility(View.GONE);
            if(manOfTheMatches.size()>0) {
                manOfTheMatchAdapter = new PlayerAdapter2(activity, manOfTheMatches.get(0).getPlayers());
                mPlayersList.setAdapter(manOfTheMatchAdapter);
            }else{
                AppUtils.logMessage(activity,"No Player To Show");
            }
        }else{
            matchTypeLayout.setVisibility(View.VISIBLE);
            if(manOfTheMatches.get(0)!=null && manOfTheMatches.get(0).getName()!=null){
                spinnerArray.add(new UserTypes(1, manOfTheMatches.get(0).getName()));
            }
            if(manOfTheMatches.size()>1){
                if(manOfTheMatches.get(1)!=null  && manOfTheMatches.get(1).getName()!=null){
                    spinnerArray.add(new UserTypes(2, manOfTheMatches.get(1).getName()));
                }
            }
            sp_preMatch.setAdapter(new UserTypesSpinnerAdapter(activity, spinnerArray));
            sp_preMatch.setSelection(0);
            sp_preMatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    UserTypes item = (UserTypes)adapterView.getItemAtPosition(i);
                    preMatchTv.setText(item.getTitle());
                    // manOfTheMatchAdapter always holds the adapter of the group shown last. Ids other
                    // than 1 or 2 leave the list unchanged.
                    switch (item.getId()){
                        case 1: {
                            manOfTheMatchAdapter = new PlayerAdapter2(activity, manOfTheMatches.get(0).getPlayers());
                            break;
                        }
                        case 2: {
                            manOfTheMatchAdapter = new PlayerAdapter2(activity, manOfTheMatches.get(1).getPlayers());
                            break;
                        }
                        default: {
                            return;
                        }
                    }
                    mPlayersList.setAdapter(manOfTheMatchAdapter);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        momBottomLayout.setVisibility(View.VISIBLE);
        mAddPlayerLayout.setVisibility(View.GONE);
        mHeadingOneTv.setText("Select player of the match");
        mPlayersList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        momOkBtn.setOnClickListener(view -> {
            assignSelectedPlayer(activity,assignmentId,pDialog,popupDialog,view);
        });
        cancelBtn.setOnClickListener(view -> {
            handleDashboardOptionSecond(activity,assignmentId,popupDialog,view);
        });
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(d, 20);

        popupDialog.getWindow().setBackgroundDrawable(inset);
        popupDialog.show();
    }


    /**
     * Returns the guide array itself, which may be null.
     */
    public JSONArray getJsonResponse() {
        return jsonCache;
    }


    /**
     * Details of the chosen player. Batting reads as "runs (balls) SR-rate, fours*4s, sixes*6s",
     * for example "45 (30) SR-150.0, 5*4s, 2*6s". Bowling reads as "wickets-runs (overs) |
     * EC-rate", for example "3-24 (4.0) | EC-6.0". Edit reloads the choices.
     */
    public void showPlayerDetailsPopup(Player player, ProgressDialog pDialog, Activity activity, int assignmentId) {
        final Dialog popupDialog = new Dialog(activity);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);
        popupDialog.setCancelable(true);
        popupDialog.setContentView(R.layout.man_of_the_match_pop_up);
        TextView btnClose = popupDialog.findViewById(R.id.btnClose);
        TextView btnEdit = popupDialog.findViewById(R.id.btnEditMan);
        TextView tvType = popupDialog.findViewById(R.id.tvType);
        TextView tvTitle = popupDialog.findViewById(R.id.tvTitle);
        LinearLayout llbatting = popupDialog.findViewById(R.id.llBatting);
        LinearLayout llbowling = popupDialog.findViewById(R.id.llBowling);
        TextView tvbatting = popupDialog.findViewById(R.id.tvBattingText);
        TextView tvbowling = popupDialog.findViewById(R.id.tvBowlingText);
        TextView tvhead = popupDialog.findViewById(R.id.tvhead);
        TextView btnInnings = popupDialog.findViewById(R.id.btnStartInning);
        ImageView ivPlayer = popupDialog.findViewById(R.id.ivPlayer);
        CheckBox checkBox = popupDialog.findViewById(R.id.chkIsSelect);
        checkBox.setVisibility(View.GONE);
        tvType.setVisibility(View.VISIBLE);
        ImageLoader.loadImageNoCache(activity, player.getAvatar(), ivPlayer);
        if(player.getPlayerType()!=null && player.getPlayerType().getTitle()!=null){
            tvType.setText(player.getPlayerType().getTitle());
        }
        if(player.getName()!=null && !player.getName().isEmpty()){
            tvTitle.setText(player.getName());
        }
        if (player.getBattingDetails() != null) {
            llbatting.setVisibility(View.VISIBLE);
            tvbatting.setText(player.getBattingDetails().getRuns()+" ("+player.getBattingDetails().getDeliveries()+") SR-"+player.getBattingDetails().getStrikeRate()+", "+player.getBattingDetails().getFours()+"*4s, "+player.getBattingDetails().getSixes()+"*6s");
        } else {
            llbatting.setVisibility(View.GONE);
        }
        if (player.getBowlingDetails() != null) {
            llbowling.setVisibility(View.VISIBLE);
            tvbowling.setText(player.getBowlingDetails().getTotalWickets()+"-"+player.getBowlingDetails().getTotalRuns()+" ("+player.getBowlingDetails().getTotalOvers()+") | EC-"+player.getBowlingDetails().getEconRate());
        } else {
            llbowling.setVisibility(View.GONE);
        }
        btnClose.setOnClickListener(view -> {
            dismissDialogView(popupDialog,view);
        });
        // setOnClickListener replaces the previous listener, so this second handler is the one the
        // close button uses.
        btnClose.setOnClickListener(v -> {
            dismissDialogOnClick(popupDialog,v);
        });
        btnEdit.setOnClickListener(view -> {
            fetchManOfTheMatchAndDismiss(activity,pDialog,assignmentId,popupDialog,view);
        });
        popupDialog.show();
    }


    /**
     * The menu passes the match id here, so playerID carries that id. It goes to
     * fetchManOfTheMatch and is then the assignment id for the details popup.
     */
    public void loadPlayerDetails(Activity activity, ProgressDialog pDialog, int playerID) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {

            }
            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
            @Override
            public void onObjectLoaded(Object object) {

            }
            @Override
            public void onPlayerLoaded(Player player) {
                showPlayerDetailsPopup(player,pDialog,activity,playerID);
                pDialog.dismiss();
            }
            @Override
            public void onError(String error) {
                AppUtils.logMessage(activity,error);
                pDialog.dismiss();
            }
            @Override
            public void onOverLoaded(String action,CurrentOverDetail matchOverDetailResponse) {

            }
            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }
            @Override
            public void onNotice(String error) {

            }
            @Override
            public void onBallUpdated(String action,BallInningUpdate ballInningUpdate) {

            }
            @Override
            public void onInningLoaded(String action,Inning inning) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String action) {

            }

            @Override
            public void onInningsEndTypesLoaded(String action, ArrayList<InningsEndType> inningsEndTypes) {

            }
        });
        pDialog.show();
        MatchApiController.getInstance().fetchManOfTheMatch(playerID);

    }


    /**
     * Starts home from the application context with NEW_TASK and isLogin, then finishes the given
     * activity.
     */
    public void navigateToHome(Activity activity) {
        Intent i = new Intent(activity, HomeBaseMainActivity.class);
        i.putExtra("isLogin", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        activity.finish();
    }


    /**
     * Overlay template picker. A null match returns before show. An empty list shows a notice
     * instead. Otherwise the first group's templates become chips, and Submit applies the checked
     * one.
     */
    public void showTemplatesPopup(Context context,MatchAssignment currentAssignment, ProgressDialog pDialog, ArrayList<TemplateParentObj> templates) {
        final Dialog popupDialog = new Dialog(context);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.popup_overlay_templates);
        TextView txtHeading = popupDialog.findViewById(R.id.txtHeading);
        TextView tvTitle = popupDialog.findViewById(R.id.tvTitle);
        AppCompatButton btnSubmit = popupDialog.findViewById(R.id.btnEnter);
        ChipGroup chipGroup = popupDialog.findViewById(R.id.chipOptions);
        View btnCancel = popupDialog.findViewById(R.id.btnClose);
        if (currentAssignment == null) {
            return;
        }
        if(templates.size()>0){
            populateTemplateChips(chipGroup, templates.get(0).getUserTemplates(),btnSubmit,context);
            btnCancel.setOnClickListener(view -> {
                cancelDialogView(popupDialog,view);
            });
            btnSubmit.setOnClickListener(view -> {
                confirmTemplateSelection(popupDialog,btnSubmit,currentAssignment,context,pDialog,templates,view);
            });
            chipGroup.setOnCheckedChangeListener((chipGroup1, checkedId) -> {
                showButton(btnSubmit,chipGroup1,checkedId);
            });
            ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(d, 20);
            popupDialog.getWindow().setBackgroundDrawable(inset);
            popupDialog.show();
            popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            if(popupDialog.isShowing()){
                popupDialog.dismiss();
            }
            AppUtils.showTimedToast(context,"No channel/widget theme configured against this user. Please Contact at help@mail.example",7);
        }
    }


    public void initPrefs() {
        AppPrefs.init(getApplicationContext());
    }

    LinearLayout wicketLayout;


    /**
     * Adds one guide entry. It is dropped while the array is null, so resetPendingInvites must run
     * first.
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
            setJsonCache(jsonCache);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks the server for the match report. On notice, the message text is used as the download
     * URL and the match slug as the file name. For example, slug "final-a-vs-b" is saved as
     * "final-a-vs-b.pdf".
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
                // Records the activity for the later steps before the download starts.
                AppController.this.currentActivity2 = activity;
                invokeShowProgressMessage(AppController.this, dialog, msg, assignment.getSlug());
            }

            @Override
            public void onError(String msg) {
                AppUtils.logMessage(activity, msg);
                dialog.dismiss();
            }

            @Override
            public void onBallUpdated(String senderType, BallInningUpdate ballInningUpdate) {
            }
        });

        dialog.show();
        MatchApiController.getInstance().submitMatchResult(assignment.getMuuid(), assignment.getSlug());

    }


    // Method to save session details
    public void saveSession(Token session, String refreshToken) {
        // Both values must be non-null; otherwise all saved preferences are cleared and the app
        // returns home. The refresh-key preference holds refreshToken, and getRefreshToken returns
        // that value.
        if (session != null && refreshToken != null) {
            String accessToken = session.getAccess_token();
            AppPrefs.saveString(getApplicationContext(), AppConstants.secretKeyPrefKey, accessToken);
            AppPrefs.saveString(getApplicationContext(), AppConstants.refreshKeyPrefKey, refreshToken);
        } else {
            logoutToHome();
        }
    }


    /**
     * Clears every saved preference, then starts home. setFlags replaces the CLEAR_TOP added
     * before it, so the intent carries only NEW_TASK and CLEAR_TASK, which empty the task first.
     */
    public void logoutToHome() {

        AppPrefs.clearSavedPrefs(getApplicationContext());

        Intent intent = new Intent(getApplicationContext(), HomeBaseMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }


    /**
     * Parses hex into RGB and drops any alpha byte. "#FBDA47" gives 0xFB=251, 0xDA=218, 0x47=71.
     * Long.parseLong lets an eight-digit ARGB value parse: "#80FF0000" gives red 255 and green and
     * blue 0. Text that is not hex throws NumberFormatException.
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
     * From API 24 (N) the default network is watched; earlier versions watch any network with
     * internet capability. A network that becomes available triggers a location lookup in the
     * foreground, or marks one as pending in the background. Errors during registration are
     * swallowed.
     */
    void registerNetworkCallback() {
        try {
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // These callbacks run on a ConnectivityManager thread. getLocation only
                    // enqueues an asynchronous call, so it does not block that thread.
                    if (!AppController.isInBackground(AppController.this)) {
                        invokeGetLocation(AppController.this);
                    } else {
                        locationPending = true;
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Network lost
                }
            };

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


    /**
     * Returns the refresh token saved by saveSession; clearSession turns it into "".
     */
    public String getRefreshToken() {

        return AppPrefs.getString(getApplicationContext(), AppConstants.refreshKeyPrefKey);

    }


    /**
     * Returns the access token saved by saveSession; clearSession turns it into "".
     */
    public String getAccessToken() {

        return AppPrefs.getString(getApplicationContext(), AppConstants.secretKeyPrefKey);

    }


    /**
     * Loads the cities of the first country with a matching id and reports the first city, or (0,
     * "") when there is none, through onItemChange. With no matching country the list stays empty
     * and nothing is reported.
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
     * Called from onActivityStopped when the started-activity count reaches 0.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        inBackground = true;
    }


    /**
     * Called from onActivityStarted when the first activity starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        inBackground = false;
        // A network that came up while in the background is looked up now.
        if (locationPending) {
            locationPending = false;
            invokeGetLocation(this);
        }
    }


    /**
     * Every activity of the app gets a black status bar when it is created.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#FF000000"));

    }


    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the start that lifts it from 0 to 1
        // marks the app as foreground.
        if (startedActivities++ == 0) onAppForegrounded();
    }


    /**
     * Recorded for showPendingEntries.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // The screen in front; showPendingEntries shows its guide over it.
        hostActivity = activity;
    }


    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the new count, so only the stop that drops it to 0 marks the
        // app as background.
        if (--startedActivities == 0) onAppBackgrounded();
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Only the tournament switch of showMatchActionDialog counts: checked sets currentStep to 1
     * and unchecked to 0, and the next abandon sends that value as its end type.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.switchOneOneButton) {
            currentStep = isChecked ? 1 : 0;
        }
    }


    /**
     * Registers the lifecycle callbacks and sets appContext and instance before any other work, so
     * getInstance and the callbacks already have them. Then it opens the socket, asks for the
     * messaging token, starts the IP and location lookup, installs the default font and starts
     * watching the network.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);
        appContext = this;
        instance = this;
        try {
            socketClient = SocketProvider.create(ServerConfig.socket());
        } catch (URISyntaxException e) {
            // An unparseable socket address stops the app from starting.
            throw new RuntimeException(e);
        }

        try {

            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> this.setAuthToken(token))
                    .addOnFailureListener(error -> AppController.onLinkFailureIgnored(error))
                    .addOnCanceledListener(() -> AppController.doNothing())
                    .addOnCompleteListener(task -> AppController.doNothing());


        } catch (Exception e) {

        }

        // No activity has stopped yet, so inBackground is false here and only connectivity
        // decides.
        if (NetworkUtils.isConnected(appContext) && !inBackground) {

            PublicIpFetcher.fetch(getApplicationContext(), new PublicIpFetcher.Callback() {
                @Override
                public void onSuccess(String ip) {
                    Log.d("Public IP", ip);
                    // The public IP must be known before the location lookup, which sends it to
                    // the service.
                    setIpAddress(AppController.this, ip);

                    invokeGetLocation(AppController.this);

                }

                @Override
                public void onFailure() {
                    Log.e("Public IP", "Failed to fetch public IP.");
                }
            });

        }
        // Views without their own fontPath attribute use the default font.
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Proxima-Nova-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(calligraphyConfig)).build());

        registerNetworkCallback();


    }


    /**
     * Collapses or expands the menu sheet; does nothing before the first configureMatchMenu.
     */
    public void setBottomSheetCollapsed(boolean collapsed) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(collapsed ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    public SocketClient getSocket() {
        return socketClient;
    }


    /**
     * Click handler of every match-menu row bound in bindMenuItems. Most actions run after 250 ms
     * on the main looper, so the sheet collapses before a screen or dialog opens. They read
     * currentAssignment, currentActivity, progressDialog and statusLabel, so configureMatchMenu
     * must have run first.
     */
    @Override
    public void onClick(View v) {


        Handler handler = new Handler(Looper.getMainLooper());

        switch (v.getId()) {
            // Advanced stats: opens insights for the match from the clicked view's context.
            case R.id.menu_advance_stats:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        v.getContext().startActivity(new Intent(v.getContext(), AdvanceInsightsActivity.class)
                                .putExtra("matchAssignmentObj", currentAssignment)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    }

                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();
                break;


            // Update: opens match editing with the id, slug and uuid of the match.
            case R.id.menu_update:

                Intent createMatchIntent = new Intent(v.getContext(), CreateMatchActivity.class);
                createMatchIntent.putExtra("matchId", currentAssignment.getId());
                createMatchIntent.putExtra("matchSlug", currentAssignment.getSlug());
                createMatchIntent.putExtra("matchuuid", currentAssignment.getMuuid());
                createMatchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                progressDialog.dismiss();
                handler.postDelayed(() -> launchIntentFromView(v, createMatchIntent), 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);


                break;


            // Add squad: clears the cached team squads, then opens squad selection for the match
            // list.
            case R.id.menu_add_squad:

                Intent squadIntent = new Intent(v.getContext(), SquadSelectionActivity.class);
                squadIntent.putExtra("match", currentAssignment);
                squadIntent.putExtra("screenType", "matchlist");
                AppUtils.setTeamSquads(null);
                squadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.getContext().startActivity(squadIntent);
                    }

                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Player of the match: a match that already has one shows that player's details;
            // otherwise the choices are loaded.
            case R.id.menu_man_of_match:
                if (currentAssignment.isPlayerOfTheMatch()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPlayerDetails(currentActivity, progressDialog, currentAssignment.getId());
                        }

                    }, 250);

                    setBottomSheetCollapsed(true);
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

                    setBottomSheetCollapsed(true);
                    statusLabel.setBackgroundResource(0);

                    progressDialog.dismiss();
                    break;
                }

            // Abandon: loads the finish types, then shows them as reasons.
            case R.id.abandoned_match:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invokeLoadMatchActions(AppController.this, progressDialog, currentAssignment);
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            // Draw: opens the result dialog with the draw stage.
            case R.id.menu_draw:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDraw();
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Manage officials: opens official selection on currentActivity.
            case R.id.menu_manage_officals:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        invokeOpenOfficialSelection(AppController.this, currentAssignment, currentActivity);

                    }
                }, 250);
                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();


                break;


            // Delete: asks for confirmation first.
            case R.id.menu_delete:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        deleteCurrentMatch();

                    }
                }, 250);

                progressDialog.dismiss();
                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);

                break;
            // Walkover: opens the result dialog with the walkover stage.
            case R.id.menu_handwalk_over:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        requestWalkOver();

                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Download result: asks the server for the report, which then downloads.
            case R.id.menu_download_result:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadResult(currentActivity, progressDialog, currentAssignment);
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            // Declare result of a tied match: opens the result dialog with the tied stage.
            case R.id.menu_declare_result:

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTiedMatchDialog();
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Delay match: opens the delay screen for a result with request code 10.
            case R.id.menu_delay_match:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invokeOpenMatchDelayScreen(AppController.this, currentAssignment, currentActivity);
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;


            // Overlay manager: a match with a stream exception opens the contact sheet; otherwise
            // OverlaysController opens with the match uuid and id.
            case R.id.menu_overlay_mananger:

                if (currentAssignment.getStreamException() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            invokeShowContactDialog(AppController.this, currentActivity, currentAssignment, overlayManagerText.getText().toString());
                        }
                    }, 250);

                    progressDialog.dismiss();
                    setBottomSheetCollapsed(true);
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
                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);

                break;

            // Match details: the popup uses the match's own innings (isInnings true).
            case R.id.ll_match_detail:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMatchDetailPopup(currentActivity, currentAssignment, true);
                    }
                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            // Livestream widget: a stream exception opens the contact sheet; otherwise the widget
            // list dialog opens.
            case R.id.menu_livestream_widget:

                if (currentAssignment.getStreamException() != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            invokeShowContactDialog(AppController.this, currentActivity, currentAssignment, headingView.getText().toString());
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

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);
                progressDialog.dismiss();

                break;

            // Live studio: progress is closed first because fetchMatchDetails reuses it.
            case R.id.menu_live_studio:

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                setBottomSheetCollapsed(true);

                // A live match (getIsLive() == 1) needs the permission set for its SDK. A missing
                // permission is requested and the click ends, so the user taps again once it is
                // granted. With all permissions held, the templates are loaded.
                if (currentAssignment.getIsLive() == 1) {

                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!hasPermissions(AppController.this, mediaPermissions)) {
                            ActivityCompat.requestPermissions((Activity) v.getContext(), mediaPermissions, 1);
                            return;
                        }
                    } else if (!hasPermissions(AppController.this, legacyPermissions)) {
                        ActivityCompat.requestPermissions((Activity) v.getContext(), legacyPermissions, 1);
                        return;
                    }

                    fetchMatchDetails(currentAssignment, v.getContext(), progressDialog);
                    return;
                }

                // A match that is not live opens the contact sheet when it carries a stream
                // exception, and the premium notice otherwise.
                if (currentAssignment.getStreamException() != null) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLivestreamClicked();
                        }
                    }, 250);

                } else {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLivestreamPremiumDialog();
                        }
                    }, 250);

                }

                break;

            // Replace batting stats: carries the match and the first inning's id when the match
            // has innings.
            case R.id.replace_bat_stats:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent batIntent = new Intent(currentActivity, ReplacePlayerListActivty.class);
                        batIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        batIntent.putExtra("match", currentAssignment);
                        batIntent.putExtra("isBowl", false);
                        batIntent.putExtra("matchId", currentAssignment.getId());

                        if (currentAssignment.getInnings().size() > 0) {
                            batIntent.putExtra("InningId", currentAssignment.getInnings().get(0).getId());

                        }
                        v.getContext().startActivity(batIntent);
                    }

                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            // Replace bowling stats: the same extras with isBowl true.
            case R.id.replace_bowl_stats:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent batIntent = new Intent(currentActivity, ReplacePlayerListActivty.class);
                        batIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        batIntent.putExtra("isBowl", true);
                        batIntent.putExtra("match", currentAssignment);
                        batIntent.putExtra("matchId", currentAssignment.getId());

                        if (currentAssignment.getInnings().size() > 0) {
                            batIntent.putExtra("InningId", currentAssignment.getInnings().get(0).getId());

                        }
                        v.getContext().startActivity(batIntent);
                    }

                }, 250);

                setBottomSheetCollapsed(true);
                statusLabel.setBackgroundResource(0);

                progressDialog.dismiss();

                break;

            // Start or resume scoring. The clicked view's context is cast to Activity.
            case R.id.menu_start_scroing:

                Activity activity = (Activity) v.getContext();


                // A delayed match must revise its overs before scoring, so that screen opens
                // instead.
                if (currentAssignment.isDelayed()) {
                    openReviseOversScreen(currentAssignment, currentActivity);

                    progressDialog.dismiss();

                    setBottomSheetCollapsed(true);
                    statusLabel.setBackgroundResource(0);


                    break;
                }

                // Player types are loaded ahead of the scoring screens while online.
                if (activity != null && !activity.isFinishing()) {
                    if (NetworkUtils.isConnected(activity)) {
                        TypeRepository.getInstance().loadPlayerTypes();
                    }
                }

                // Status ballTypeThree or ballTypeFour goes straight to the scoring dashboard,
                // ballTypeTwo to starting the first innings, and any other status to the toss.
                // Each path saves the match to preferences first.
                if (currentAssignment != null && currentAssignment.getStatus()
                        != null && (currentAssignment.getStatus().getId() == AppConstants.ballTypeThree || currentAssignment.
                        getStatus().getId() == AppConstants.ballTypeFour)) {

                    AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);

                    Intent dashboardIntent = new Intent(v.getContext(), DashboardActivity.class);

                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.getContext().startActivity(dashboardIntent);

                        }

                    }, 250);

                    progressDialog.dismiss();

                    setBottomSheetCollapsed(true);
                    statusLabel.setBackgroundResource(0);

                } else {

                    if (currentAssignment.getStatus() != null && currentAssignment.getStatus().getId() == AppConstants.ballTypeTwo) {
                        AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);

                        Intent firstInningIntent = new Intent(v.getContext(), StartFirstInningActivity.class);

                        firstInningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v.getContext().startActivity(firstInningIntent);
                            }

                        }, 250);
                        progressDialog.dismiss();
                        setBottomSheetCollapsed(true);
                        statusLabel.setBackgroundResource(0);


                    } else {

                        AppPrefs.saveMatchAssignment(v.getContext(), currentAssignment);
                        Intent chooseTeamIntent = new Intent(v.getContext(), ChooseTeamActivity.class);

                        chooseTeamIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        handler.postDelayed(() -> startIntentFromView(v, chooseTeamIntent), 250);

                        progressDialog.dismiss();
                        setBottomSheetCollapsed(true);
                        statusLabel.setBackgroundResource(0);

                    }
                }

                break;


        }
    }

    /**
     * Same view as updateMenu, the update row; bindMenuItems assigns both.
     */
    LinearLayout createTeamLayout;


    /**
     * Sets the listener told about token registration problems.
     */
    public void setErrorListener(ErrorListener errorListener) {
      this.dataManager = errorListener;
    }


    /**
     * Sets the listener that gets match ids after end, delete and player-of-the-match actions.
     */
    public void setMatchChangeListener(RangeListener matchChangeListener) {
        this.matchChangeListener = matchChangeListener;
    }


    /**
     * Sets the listener told about uploaded media.
     */
    public void setMediaSelectListener(MediaSelectListener listener) {
        this.mediaSelectListener = listener;
    }


    /**
     * Sets the listener for country, city, region and dialling-code picks.
     */
    public void setCityPickerListener(IndexedMessageListener cityPickerListener) {
        this.cityPicker = cityPickerListener;
    }


    /**
     * Opens or closes the match menu for one match. It stores the match, activity, progress
     * dialog, tab bar and button, then binds the rows. A result of "Tie" overrides the option;
     * otherwise the option (scheduled, in progress or completed) decides which rows show.
     */
    public void configureMatchMenu(final TextView menuButton, View bottomSheet, Activity currentActivity, final String option, final ProgressDialog progressDialog, MatchAssignment currentAssignment, TabLayout tabBar) {
        this.statusLabel = menuButton;
        this.currentAssignment = currentAssignment;
        this.currentActivity2 = currentActivity;
        // The menu actions (delete, download result, officials, delay...) open from this activity.
        this.currentActivity = currentActivity;
        this.progressDialog = progressDialog;
        this.tabBar = tabBar;

        bindMenuItems(bottomSheet);

        // Live studio, delay and advanced stats start hidden; only the branches below show them
        // again.
        liveStudioMenu.setVisibility(View.GONE);
        delayMatchMenu.setVisibility(View.GONE);
        ixleNiaMenu.setVisibility(View.GONE);

        // A tied match shows the declare-result, resume, player-of-the-match, replace-stats,
        // officials and details rows, and hides walkover, edit, delete, squad, download and draw.
        if(currentAssignment.getMatchResult() != null && currentAssignment.getMatchResult() != null && currentAssignment.getMatchResult().getResult() != null && currentAssignment.getMatchResult().getResult()
                .equalsIgnoreCase("Tie")) {
            ballLayout.setVisibility(View.GONE);
            competitionLayout.setVisibility(View.VISIBLE);
            createTeamLayout.setVisibility(View.GONE);
            createPlayerLayout.setVisibility(View.GONE);
            addSquadMenu.setVisibility(View.GONE);
            downloadResultMenu.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            dateLabel.setText(getString(com.drareren.crickslab.R.string.resume_scoring));
            addExistingLayout.setVisibility(View.VISIBLE);
            fielderLayout.setVisibility(View.VISIBLE);
            batterLayout.setVisibility(View.VISIBLE);
            bowlerLayout.setVisibility(View.VISIBLE);
            matchDetailMenu.setVisibility(View.VISIBLE);
            drawMenu.setVisibility(View.GONE);

        } else {
            competitionLayout.setVisibility(View.GONE);
            // Scheduled: squad, start, abandon, livestream widget, overlays, delay and walkover
            // rows show; edit and delete show only while checkDone is false.
            if (option.equalsIgnoreCase(AppConstants.schedulesKey)) {

                addSquadMenu.setVisibility(View.VISIBLE);

                if (checkDone) {
                    createTeamLayout.setVisibility(View.GONE);
                    createPlayerLayout.setVisibility(View.GONE);

                } else {
                    createTeamLayout.setVisibility(View.VISIBLE);
                    createPlayerLayout.setVisibility(View.VISIBLE);
                }
                actionLayout.setVisibility(View.VISIBLE);

                abandonedMatchMenu.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.VISIBLE);
                downloadResultMenu.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.GONE);
                fielderLayout.setVisibility(View.GONE);
                batterLayout.setVisibility(View.GONE);
                bowlerLayout.setVisibility(View.GONE);
                extrasLayout.setVisibility(View.VISIBLE);
                matchDetailMenu.setVisibility(View.GONE);
                delayMatchMenu.setVisibility(View.VISIBLE);
                ballLayout.setVisibility(View.VISIBLE);
                drawMenu.setVisibility(View.GONE);
                // Live studio appears only when the saved side-menu config enables it.
                SideMenuConfigResponseNew responseNew = AppPrefs.loadSideMenuConfig(currentActivity);
                if(responseNew != null && responseNew.getAdditionalDataSideConfig() != null && responseNew.getAdditionalDataSideConfig().getMatchConfig() != null) {
                    if(responseNew.getAdditionalDataSideConfig().getMatchConfig().isLivestreamStudio()){
                        liveStudioMenu.setVisibility(View.VISIBLE);
                    }
                }

            } else if (option.equalsIgnoreCase(AppConstants.inProgressSuffix)) {
                // In progress: draw, resume, livestream widget, officials and overlays rows show.
                // Live studio again depends on the saved config.
                drawMenu.setVisibility(View.VISIBLE);
                addSquadMenu.setVisibility(View.GONE);

                createTeamLayout.setVisibility(View.GONE);
                createPlayerLayout.setVisibility(View.GONE);
                dateLabel.setText(com.drareren.crickslab.R.string.resume_scoring);
                actionLayout.setVisibility(View.VISIBLE);
                actionLayout2.setVisibility(View.VISIBLE);

                bowlerLayout.setVisibility(View.VISIBLE);
                abandonedMatchMenu.setVisibility(View.GONE);
                downloadResultMenu.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.GONE);
                fielderLayout.setVisibility(View.GONE);
                batterLayout.setVisibility(View.GONE);
                extrasLayout.setVisibility(View.VISIBLE);
                SideMenuConfigResponseNew responseNew = AppPrefs.loadSideMenuConfig(currentActivity);
                if(responseNew != null && responseNew.getAdditionalDataSideConfig() != null && responseNew.getAdditionalDataSideConfig().getMatchConfig() != null) {
                    if(responseNew.getAdditionalDataSideConfig().getMatchConfig().isLivestreamStudio()){
                        liveStudioMenu.setVisibility(View.VISIBLE);
                    }
                }

            } else if (option.equalsIgnoreCase(AppConstants.completedKey)) {
                // Completed: player of the match, replace stats, officials, draw and details rows
                // show, and scoring cannot resume.
                createTeamLayout.setVisibility(View.GONE);
                createPlayerLayout.setVisibility(View.GONE);

                addSquadMenu.setVisibility(View.GONE);
                downloadResultMenu.setVisibility(View.GONE);
                dateLabel.setText(com.drareren.crickslab.R.string.resume_scoring);
                actionLayout.setVisibility(View.GONE);
                addExistingLayout.setVisibility(View.VISIBLE);

                fielderLayout.setVisibility(View.VISIBLE);
                batterLayout.setVisibility(View.VISIBLE);
                bowlerLayout.setVisibility(View.VISIBLE);
                drawMenu.setVisibility(View.VISIBLE);
                matchDetailMenu.setVisibility(View.VISIBLE);
                // getStatus() must not be null for a completed match, because its title is read
                // here.
                if(currentAssignment.getStatus().getTitle().equalsIgnoreCase("Cancelled")) {
                    actionLayout.setVisibility(View.GONE);
                }
            }
        }
        // The previous callback is removed before a new one is added, so an old menu button is not
        // cleared when the reused sheet collapses.
        if (bottomSheetBehavior != null && menuSheetCallback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(menuSheetCallback);
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        menuSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    menuButton.setBackgroundResource(0);
                }
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(menuSheetCallback);

        // The sheet is about to switch state: collapsed now means it will expand, so the button
        // gets its selected background; expanded now means it will collapse, so the background is
        // cleared.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            menuButton.setBackgroundResource(com.drareren.crickslab.R.drawable.ic_selected_background_bottom_menu);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            menuButton.setBackgroundResource(0);
        }

        // Each call toggles the sheet between expanded and collapsed.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }


    /**
     * Starts login from the application context, then finishes the menu's activity when one is
     * set.
     */
    public void redirectToLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if(currentActivity != null)
           currentActivity.finish();

    }


    /**
     * Login prompt. The saved config's signup-required flag defaults to true; false hides
     * Register. Login opens LoginActivity with that flag as showSignUpText. Closing goes home,
     * except from the screens listed in returnToHomeOnClick.
     */
    public void showLoginPrompt(Activity activity) {
        boolean isRequired = true;
        SideMenuConfigResponseNew sideMenuConfigResponseNew = AppPrefs.loadSideMenuConfig(activity);
        if(sideMenuConfigResponseNew != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig() != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
            isRequired = sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        boolean signupRequired = isRequired;

        new CustomAlertDialogBuilder(activity)
                .setMessage("Please login to access this feature")
                .setTitle("Log in")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setHidePositive(!isRequired)
                .setNegativeButtonResource(com.drareren.crickslab.R.string.login, (dialog, which) -> openLoginOnClick(signupRequired, dialog, which))
                .setCloseListener((dialog, which) -> returnToHomeOnClick(activity, dialog, which))
                .setPositiveButtonResource(com.drareren.crickslab.R.string.register, (dialog, which) -> openSignUpOnClick(activity, dialog, which)).createNewDialog().show();

    }


    /**
     * Same prompt, but finish decides whether login returns a result to the activity with request
     * code 396.
     */
    public void showLoginPromptForResult(Activity activity, boolean finish) {
        boolean isRequired = true;
        SideMenuConfigResponseNew sideMenuConfigResponseNew = AppPrefs.loadSideMenuConfig(activity);
        if(sideMenuConfigResponseNew != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig() != null && sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig() != null) {
            isRequired = sideMenuConfigResponseNew.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        boolean signupRequired = isRequired;
        new CustomAlertDialogBuilder(activity)
                .setMessage("Please login to access this feature")
                .setTitle("Log in")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setHidePositive(!isRequired)
                .setNegativeButtonResource(com.drareren.crickslab.R.string.login, (dialog, which) -> openLoginForResult(signupRequired, finish, activity, dialog, which))
                .setCloseListener((dialogInterface, which) -> returnToHomeOnConfirm(activity, dialogInterface, which))
                .setPositiveButtonResource(com.drareren.crickslab.R.string.register, (dialog, which) -> openSignUp(activity, dialog, which)).createNewDialog().show();
    }


    /**
     * Shows the guide entries collected with addPendingEntry over the screen in front, once per
     * screen like showInviteDialog.
     */
    public void showPendingEntries() {
        if (hostActivity != null && jsonCache != null) {
            showInviteDialog(hostActivity, jsonCache, "", null, null);
        }
    }

    public static void setClubCreatedListener(TaggedEventListener clubCreatedListener) {
        AppController.clubCreatedListener = clubCreatedListener;
    }

    /**
     * Called by AuthInterceptor before each request: renews the handshake token it sends as
     * HANDSHAKE-TOKEN (AppConstants.selectedTeamCode).
     */
    public void onRequestStarted() {
        // The return value is discarded; buildAuthorizationHeader stores the new token in
        // selectedTeamCode itself.
        buildAuthorizationHeader();
    }

    /** Forgets the stored access and refresh tokens after a refresh that gave no access token. */
    public void clearSession() {
        // Stores empty strings rather than removing the keys, so both getters return ""
        // afterwards.
        AppPrefs.saveString(getApplicationContext(), AppConstants.secretKeyPrefKey, "");
        AppPrefs.saveString(getApplicationContext(), AppConstants.refreshKeyPrefKey, "");
    }

    /** The refresh token was refused: the session is over, so the app starts again logged out. */
    public void initSdk() {
        logoutToHome();
    }

    /**
     * Replaces the guide array.
     */
    public void setJsonCache(JSONArray jsonCache) {
        this.jsonCache = jsonCache;
    }


    /**
     * Sets the guide array to null when it holds one.
     */
    public void clearJsonCache() {
        if (jsonCache != null) {
            setJsonCache(null);
            jsonCache = null;
        }
    }


    /**
     * Returns chartColorsAlt itself, not a copy.
     */
    public int[] getAltTeamColors() {
        return chartColorsAlt;
    }


    /**
     * Player invite link: cid, CompetitionTeamPlayer, cuid (the uid argument), tid, name and slug
     * are appended to the server URL, and clubId only when it is above 0. For example, clubId 0
     * gives no clubId parameter. This link uses domainUriPrefix where the other links use
     * dynamicLinkDomain.
     */
    public void generateShareLink(Activity activity, int competitionId, String userId, String slug, String name, TextView txtShareLink, LinearLayout shareLinkSection, Button btnShareTeam, String inviteUrl, int teamId, int clubId) {
        String url = inviteUrl.trim() + "&cid="+competitionId+
                "&linkType=CompetitionTeamPlayer"+
                "&cuid="+userId+
                "&tid="+teamId+
                "&name="+ name +
                "&slug="+ slug;

        if(clubId > 0 ) {
            url += "&clubId="+clubId;
        }

        DynamicLink shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(url

                ))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.domainUriPrefix)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)
                        .setMinimumVersion(25)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                        .setMinimumVersion("1.0.1")
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("Add/Invite Player")
                        .setDescription("Invite the captains to add their teams,squad or officials to tournaments")
                        .build())
                .buildDynamicLink();

        // The long link is shortened with the same platform and social parameters.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(shortLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)
                        .setMinimumVersion(25)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                        .setMinimumVersion("1.0.1")
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("Add/Invite Player")
                        .setDescription("Invite the captains to add their teams,squad or officials to tournaments")
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(activity, shortDynamicLink -> showPlayerShareLink(txtShareLink, shareLinkSection, btnShareTeam, activity, shortDynamicLink))
                .addOnFailureListener(e -> onClubShareLinkFailure(activity, btnShareTeam, e));
    }


    // Builds a short-lived signed token carrying device and location claims.
    public String buildAuthorizationHeader() {
        // Signs a token whose claims are the stored location fields, the device token, the user
        // agent, the client type, the app id and the time. The token expires 60 seconds after it
        // is issued and is stored in selectedTeamCode on the way out. A signing failure returns
        // its exception text without storing it; any other failure returns "".
        try {
            // The key text is built from a literal followed by a string resource.
            KeyLoader privateKey = KeyLoader.load("YOUR_OPENSSH_PRIVATE_KEY"
                    + getResources().getString(com.drareren.crickslab.R.string.cohort));
            try {
                // With no messaging token, the device token falls back to the MAC address that
                // app.retrofit.NetworkUtils reports for eth0, then for wlan0. When both are empty
                // it stays as it was.
                if (authToken == null || TextUtils.isEmpty(authToken)) {
                    if(!(app.retrofit.NetworkUtils.getMacAddress("eth0").isEmpty())) {
                        authToken = app.retrofit.NetworkUtils.getMacAddress("eth0");
                    } else {
                        if(!(app.retrofit.NetworkUtils.getMacAddress("wlan0").isEmpty())) {
                            authToken = app.retrofit.NetworkUtils.getMacAddress("wlan0");
                        }
                    }
                }

                String userAgent = System.getProperty("http.agent");
                long nowMillis = System.currentTimeMillis();
                Date now = new Date(nowMillis);

                // Expiry is 60000 ms, one minute, after this second time reading.
                long expMillis = System.currentTimeMillis() + 60000;
                Date exp = new Date(expMillis);

                // The location claims read the fields that getLocation filled. ip comes from
                // firstName, city from lastName, region from email, country from phone, loc from
                // address and timezone from countryCode.
                return AppConstants.selectedTeamCode = ServiceLocator.getDefault().setIssuer("crickslab_android")
                        .setSubject("security")
                        .claim("ip", firstName)
                        .claim("device_token", authToken)
                        .claim("city", lastName)
                        .claim("user-agent", userAgent)
                        .claim("region", email)
                        .claim("country", phone)
                        .claim("loc", address)
                        .claim("client_type", "android".toUpperCase(Locale.ROOT))
                        .claim("app_id", AppConstants.appInstanceId)
                        .claim("timezone", countryCode)
                        .setIssuedAt(now)
                        .setExpiration(exp)
                        .sign(privateKey);
            } catch (ServiceException ex) {
                return ex.toString();
            }
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Picker dialog with search. The first true flag picks the mode: countries, then dialling
     * codes, then regions (showCitiesForCountry), otherwise cities. Each pick goes to cityPicker
     * and closes the dialog, and Cancel closes it in every mode.
     */
    public void showCountryCityDialog(final Activity cxt, final boolean showCountries, final boolean showCCD, final boolean showCitiesForCountry, final ArrayList<Countries> countries, final ArrayList<CountryCodes> ccdData) {

        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(com.drareren.crickslab.R.layout.countries_cities_list_popup);

        ListView listView = (ListView) dialog.findViewById(com.drareren.crickslab.R.id.list);
        final LinearLayout bll = dialog.findViewById(com.drareren.crickslab.R.id.bottomLayout);

        final EditText searchByCity = (EditText) dialog.findViewById(com.drareren.crickslab.R.id.etSearchCity);
        TextView title = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.heading);
        final TextView qty = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.btnNo);
        final TextView btnCancelPopupCity = (TextView) dialog.findViewById(com.drareren.crickslab.R.id.btnYes);

        qty.setVisibility(View.GONE);
        btnCancelPopupCity.setText(cxt.getResources().getString(com.drareren.crickslab.R.string.tv_cancel));
        bll.setVisibility(View.VISIBLE);

        if (showCountries) {
            searchByCity.setVisibility(View.VISIBLE);
            searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_country));
            title.setVisibility(View.GONE);

            final CountryAdapter adapter = new CountryAdapter(cxt, countries);

            listView.setAdapter(adapter);

            attachFilterWatcher(searchByCity, false, false, adapter, null, null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter2, View view, int position, long adId) {
                    // A country pick reports the country, loads its cities (reporting the first
                    // through onItemChange) and, when showCitiesForCountry is set, its regions
                    // (reporting the first through onItemAction).
                    Countries newSelectedItem = (Countries) adapter.getItem(position);

                    cityPicker.onItemClick(newSelectedItem.getId(), newSelectedItem.getName());
                    loadCitiesForCountry(newSelectedItem.getId(), countries);

                    if (showCitiesForCountry)
                        loadRegions(newSelectedItem.getId(), countries);

                    dialog.dismiss();
                }
            });

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));

        } else if (showCCD) {

            searchByCity.setVisibility(View.VISIBLE);
            searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_country_code));
            title.setVisibility(View.GONE);

            final CountryCodeAdapter adapter = new CountryCodeAdapter(cxt, ccdData, showCCD);

            listView.setAdapter(adapter);

            attachFilterWatcher(searchByCity, false, true, null, adapter, null);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter2, View view, int position, long adId) {

                    CountryCodes selectedValue = (CountryCodes) adapter.getItem(position);

                    // A dialling-code pick reports only the code, with id 0, through
                    // onItemLongClick.
                    cityPicker.onItemLongClick(0, selectedValue.getCountryCode());
                    dialog.dismiss();
                }
            });

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));

        } else {

            if (showCitiesForCountry) {

                searchByCity.setVisibility(View.VISIBLE);
                searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_region));
                title.setVisibility(View.GONE);

                // Region mode shows cities2, so loadRegions must have filled it for the chosen
                // country.
                final CityAdapter adapter = new CityAdapter(cxt, cities2);

                listView.setAdapter(adapter);

                attachFilterWatcher(searchByCity, true, false, null, null, adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter2, View view, int position, long id) {
                        Cities selectedValue = (Cities) adapter.getItem(position);

                        cityPicker.onItemAction(selectedValue.getId(), selectedValue.getName());

                        dialog.dismiss();
                    }
                });

            } else {

                searchByCity.setVisibility(View.VISIBLE);
                searchByCity.setHint(getResources().getString(com.drareren.crickslab.R.string.hint_search_city));
                title.setVisibility(View.GONE);

                // City mode shows cities, filled by loadCitiesForCountry.
                final CityAdapter adapter = new CityAdapter(cxt, cities);

                listView.setAdapter(adapter);

                attachFilterWatcher(searchByCity, true, false, null, null, adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter2, View view, int position, long id) {
                        Cities selectedValue = (Cities) adapter.getItem(position);

                        cityPicker.onItemChange(selectedValue.getId(), selectedValue.getName());

                        dialog.dismiss();
                    }
                });
            }

            btnCancelPopupCity.setOnClickListener(view -> dismissDialog(dialog, view));
        }

        final ColorDrawable dialogColor = new ColorDrawable(Color.TRANSPARENT);
        // Transparent background inset by 20 px, as in the other dialogs.
        final InsetDrawable insetDrawable = new InsetDrawable(dialogColor, 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }


    /**
     * Asks for the messaging token, saves it under "deviceToken" and registers it with the server
     * using "android" as the device id.
     */
    public void fetchDeviceToken(Activity activity) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // When this check fails, the token is neither saved nor registered; the error
                // listener is told instead (the home feed loads from it).
                if (!task.isSuccessful()) {
                    Log.w("ContentValues", "Fetching FCM registration token failed", task.getException());
                    dataManager.onError("Fetching FCM registration token failed");
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                AppPrefs.saveString(activity, "deviceToken", token);
                registerDeviceToken(activity, token, "android");
                String msg = getString(com.drareren.crickslab.R.string.msg_token_fmt, token);
                Log.d("ContentValues", msg);
            }
        });
    }
}
