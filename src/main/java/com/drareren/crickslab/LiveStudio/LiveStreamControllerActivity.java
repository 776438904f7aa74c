/*
 * Runs a live-streaming studio screen: a camera preview in an OpenGL view, a web page from the
 * chosen overlay template drawn into the outgoing video, and controls for zoom, flash, microphone,
 * an uploaded image sticker, theme colors and a drawer of match action tabs. onCreate reads the
 * match and template from the intent and prepares Google sign-in. It then builds the views, camera
 * and web overlay before the drawer, which needs the match assignment. Going live runs from the
 * start button through startStreaming: an RTMP target goes straight to startRtmpStream, while
 * YouTube first creates a broadcast, then a live stream whose ingestion address becomes streamUrl,
 * then binds the two. Each YouTube and match API step installs its own listener on a shared
 * singleton just before its request, so those requests must run one after another. Stream
 * connection callbacks are posted to the UI thread, and the activity itself is the Runnable that
 * drives the countdown and stopwatch.
 */
package com.drareren.crickslab.LiveStudio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.BroadCastYTPOJO;
import com.drareren.crickslab.Models.CdnYT;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.ContentDetailsYT;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.GoogleAccessToken;
import com.drareren.crickslab.Models.GoogleAccessTokenPOJO;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.LiveStreamYTpojo;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.Snippet;
import com.drareren.crickslab.Models.StatusYT;
import com.drareren.crickslab.Models.StudioActionsParentPojo;
import com.drareren.crickslab.Models.TemplateColorObj;
import com.drareren.crickslab.Models.TemplateConfig;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.Umpire.Activities.CustomDrawerLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pedro.rtplibrary.view.OpenGlView;
import com.xiaopo.flying.sticker.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.UserTypesSpinnerAdapter;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;

import app.imageupload.ImageUploadActivity;

import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.MediaCallback;

import camera.CameraController;
import cameraconfig.CameraUtils;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.dialog.CustomAlertDialogBuilder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.network.MatchApiController;
import app.network.YouTubeLiveService;

import overlay.OverlayController;
import render.OverlayRenderer;

import app.callbacks.ApiCallback;
import app.callbacks.ApiResultListener;

import stats.StatsCollector;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import streaming.ConnectionListener;

import app.studio.CustomMessageFragment;
import app.studio.SocialActionsFragment;
import app.studio.TournamentActionsFragment;

import app.utils.AppUtils;
import app.utils.DurationFormatter;
import app.utils.NetworkUtils;

/**
 * The activity is its own listener for clicks, the zoom seek bar, the six hex color fields, the GL
 * surface, the stream connection and picked media. It is also the timer Runnable, so one instance
 * is shared by all these roles and their callbacks all read and write the same fields.
 */
public class LiveStreamControllerActivity extends ImageUploadActivity implements ConnectionListener, View.OnClickListener, SurfaceHolder.Callback, View.OnTouchListener, MediaCallback, Runnable, DrawerLayout.DrawerListener, SeekBar.OnSeekBarChangeListener, TextWatcher {
    /**
     * Passed with accessToken on every YouTube request: broadcast creation, live stream creation,
     * binding and state transitions.
     */
    private final static String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
    //region variables Init.
    private static final String[] countdownLabels = new String[]{"3", "2", "1", "Go"};
    /**
     * Only seeds currentDelayMs; run() overwrites that value on every tick.
     */
    private final int defaultDelayMs = 1000;
    private Button startStopButton;
    private OpenGlView glView;
    private Button recordButton;
    private EditText rtmpKeyEdit;
    private ConstraintLayout streamContent;
    private OverlayRenderer overlayRenderer;
    /**
     * Set to this in initViews and handed to handleImageResultWithFlag, so a picked image comes
     * back through onMediaLoaded.
     */
    private MediaCallback streamListener;
    private CameraController cameraController;
    private OverlayController overlayController;
    /**
     * Points at this activity's run(); resetCountdownView removes exactly this object from
     * timerHandler to stop the ticks.
     */
    private Runnable timerRunnable;
    private ImageView deleteButton;
    private ImageView micButton;
    private ImageView flashButton;
    private ImageView themeButton;
    private ImageView imageUploadButton;
    private ImageView backButton;
    private TextSwitcher counterSwitcher;
    private View rtmpSheetView;
    private View themeSheetView;
    /**
     * Created when the RTMP sheet is first opened in setupRtmpSheet, so it is null until then;
     * onBackPressed checks for that.
     */
    private BottomSheetBehavior<View> mainSheetBehavior;
    /**
     * Created on the first setupThemeSheet call. hideThemeSheet and the save success handler use
     * it, and both can only run after the sheet was built.
     */
    private BottomSheetBehavior<View> themeSheetBehavior;
    private StickerView stickerView;
    private ImageView uploadedImageView;
    private WebView webView;
    private CustomDrawerLayout drawerLayout;
    private ViewPager2 socialPager;
    public TabLayout socialTabs;
    private ArrayList<String> socialTabTitles = new ArrayList<>();
    private Chip menuChip;
    /**
     * accessToken comes from the auth-code exchange and is nulled by clearAccessToken.
     * streamResourceKey holds the id returned by broadcast creation. broadcastId and
     * streamResourceId both take the id returned by live stream creation, and the bind response
     * then overwrites streamResourceId, which the state transitions send.
     */
    private String accessToken, streamResourceKey, broadcastId, streamResourceId;
    /**
     * Each field is tagged with its swatch view in setupThemeSheet. applyColorTextChange finds the
     * edited field by comparing Editable instances against these six.
     */
    EditText playerOneColorEdit, bgOneColorEdit, playerTwoColorEdit, bgTwoColorEdit, tournamentColorEdit, bgTournamentColorEdit;
    GoogleSignInClient googleSignInClient;
    /**
     * Request code for the Google sign-in activity; onActivityResult matches on it to route the
     * result to handleSignInResult.
     */
    private int signInRequestCode = 65;
    /**
     * Empty at start, set to the YouTube source name once a YouTube stream starts, and set to null
     * after the complete transition succeeds. Both showStreamingUi and stopLiveStream test it to
     * decide whether to drive YouTube broadcast states.
     */
    private String streamPlatform = "";
    private ImageView syncButton, settingsButton;
    private AppCompatSeekBar zoomSeekBar;
    private TextView tvZoomIn, tvZoomOut;
    private TextView stopwatchText;
    /**
     * Receives the chosen innings id, with null as the second argument, whenever the innings
     * spinner selection changes; only one listener is held.
     */
    SelectionListener selectionListener;
    private TemplateConfig templateConfig;
    /**
     * True once the second innings is known to be current. While false, tapping the innings button
     * reloads the match before opening the spinner.
     */
    private boolean isCurrentInningSelected = false;
    /**
     * Refilled in place by fetchCompetitionDetails; getDraws returns this same list object.
     */
    private ArrayList<Draws> draws = new ArrayList<>();
    private CompetitionAbout competitionAbout;
    private ProgressDialog progressDialog;
    private ImageView logoLeftImage;
    private MatchAssignment matchAssignment;
    /**
     * Assigned in onCreate before any helper runs, because most helpers read resources and build
     * dialogs through it.
     */
    private Context context;
    private UserTemplatesObj userTemplate;
    /**
     * Overlay page address taken from the intent template. initWebView loads it, or shows the
     * invalid URL dialog when it is null or empty.
     */
    private String hostUrl = null;
    /**
     * Full RTMP destination that cameraController.startStream receives. It is either the saved
     * server URL joined with the key, or the YouTube ingestion address joined with the stream
     * name. Empty means no destination has been configured yet.
     */
    private String streamUrl = "";
    /**
     * Holds "rtmp", "yt" or null. The two switches in the RTMP sheet set it, and startStreaming
     * refuses to start while it is null.
     */
    private String streamProtocol = "rtmp";
    private LinearLayoutCompat countdownLayout;
    private LinearLayoutCompat zoomControls;
    /**
     * Written by the surface callbacks: set to false when the surface changes size and to true
     * after it is destroyed.
     */
    private boolean isSurfaceReady = false;
    /**
     * Shared by the zoom buttons and the seek bar, so the buttons step from whatever level the bar
     * last set.
     */
    private int zoomLevel = 0;
    private int selectedInningsId;
    private int templateId;
    /**
     * Passed to AppUtils.showTimedToast for the auth success and auth error toasts.
     */
    private int toastDuration = 4;
    private int channelId;
    /**
     * Encoder settings that prepareVideo reads when a stream starts. The resolution spinner
     * replaces them. The bitrate is in kilobits and multiplied by 1024 at use, so 3500 becomes
     * 3,584,000 bits per second.
     */
    private int bitrateKbps = 3500;
    private int frameRate = 30;
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    private String defaultText = "";
    private StatsCollector primaryStats = new StatsCollector();
    private StatsCollector secondaryStats = new StatsCollector();

    /**
     * run() sets this to 2000 ms during the four countdown ticks and to 1000 ms once the stopwatch
     * is running.
     */
    private int currentDelayMs = defaultDelayMs;  // Start with 1000ms
    /**
     * showCountdown replaces this with a main-looper Handler each time a stream starts, so ticks
     * always run on the UI thread.
     */
    private Handler timerHandler = new Handler();
    /**
     * Tick counter for run(): values 0 to 3 select countdown labels, and from 4 on the stopwatch
     * shows (value minus 4) seconds. resetStreamTimer sets it back to 0 so the next stream starts
     * again at "3".
     */
    private long elapsedSeconds = 0L;
    String referenceCode = "&865676";
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float oldDistance = 1.0F;
    //endregion

    /**
     * Toggles microphone state.
     * Switches between muted and unmuted states.
     */
    private void toggleMicrophone() {
        // cameraController only exists after initCamera, so a tap before that does nothing.
        if (cameraController != null) {
            // The drawable is swapped in the same branch that flips the audio state, so the icon
            // and the mute state always change together.
            if (cameraController.isAudioEnabled()) {
                cameraController.disableAudio();
                micButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_svg_mic_on));
            } else {
                cameraController.enableAudio();
                micButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_svg_mic_off));
            }
        }
    }

    /**
     * Called when the delete button is clicked; does nothing at present.
     */
    private void onDeleteClick() {
    }

    /**
     * Toggles flashlight state.
     * Turns flash on or off if supported by the current camera.
     */
    private void toggleFlash() {
        // Returns silently when there is no controller or the current camera has no flash. onClick
        // also routes here only for the back camera.
        if (cameraController == null || !cameraController.isFlashSupported()) return;

        if (cameraController.isFlashEnabled()) {
            cameraController.disableFlash();
            flashButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_svg_flash_off));
        } else {
            // Turning the flash on can throw on some devices. The exception is caught and shown as
            // a toast, and the icon is left unchanged.
            try {
                cameraController.enableFlash();
                flashButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_svg_flash_on));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showLongTopToast(this, getResources().getString(R.string.cant_enable_flash));
            }
        }
    }

    /**
     * Stops the preview if not currently streaming.
     * If streaming, prompts the user for confirmation or shows an alert.
     *
     * @param isBackPressed whether the exit action was triggered by back press
     * @return whether the activity should prevent further action or not
     */
    private boolean confirmExitIfStreaming(boolean isBackPressed) {
        // Returns true to block the caller while a stream is live: with isBackPressed it opens the
        // exit dialog, otherwise it shows a toast. When not streaming it runs stopPreview(false),
        // which clears GL filters and unlocks the sticker, then returns false so the caller goes
        // on. Delete, image upload and settings call it with false; onBackPressed calls it with
        // true.
        if (cameraController != null && cameraController.isStreaming()) {
            if (isBackPressed) {
                showExitDialog();
            } else {
                AppUtils.showLongTopToast(context, context.getResources().getString(R.string.stream_disconect_alert));
            }
            return true;
        }

        stopPreview(false);
        return false;
    }

    /**
     * Helper method to display error dialogs with specified title and retry option.
     *
     * @param title The primary message to display in the dialog
     * @param retry The retry button text to display
     */
    private void showErrorDialog(String title, String retry) {
        // Both buttons hide a visible countdown and restore the stream content. Retry then
        // re-clicks the start button, so the connectivity check and startStreaming(true) run again
        // from the beginning.
        new CustomAlertDialogBuilder(LiveStreamControllerActivity.this)
                .setTitle(title)
                .setSubtitleVisibility(View.GONE)
                .setCloseVisibility(View.VISIBLE)
                .withCloseButton().setCloseListener((dialog, which) -> dismissCounterDialog(dialog, which))
                .setPositiveButton(retry, (dialog, which) -> dismissAndRetryStart(dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Shows the dialog for exit in between streaming
     */
    private void showExitDialog() {
        // Exit calls super.onBackPressed directly, skipping this class's onBackPressed so the
        // streaming check cannot reopen the dialog. Finishing the activity then reaches onStop,
        // which stops the live stream. Continue and close only dismiss.
        new CustomAlertDialogBuilder(LiveStreamControllerActivity.this)
                .setTitle("Are  you sure, Abort the LIVE Stream \n& exit studio!")
                .setSubtitle("Exit Studio!")
                .setSubtitleVisibility(View.VISIBLE)
                .setPositiveButtonResource(R.string.exit, (dialog, which) -> dismissAndExit(dialog, which))
                .withCloseButton().setCloseListener((dialog, which) -> dismissQuietly(dialog, which))
                .setNegativeButtonResource(R.string.continue_, (dialog, which) -> dismissQuietlyNeutral(dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Displays a dialog prompting user to configure stream settings.
     *
     * @param message configuration message to show
     */
    private void showConfigureDialog(String message) {
        // "Configure now" performs a click on the settings button, so the request goes through
        // onClick, which opens the RTMP sheet only when no stream is live.
        new CustomAlertDialogBuilder(LiveStreamControllerActivity.this)
                .setTitle(message)
                .setSubtitleVisibility(View.GONE)
                .setCloseVisibility(View.VISIBLE)
                .withCloseButton().setCloseListener((dialog, which) -> dismissQuietlyConfigure(dialog, which))
                .setNegativeButtonResource(R.string.configure_now, (dialog, which) -> dismissAndOpenSettings(dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Reads the match assignment, overlay template and template config passed to the activity.
     */
    private void readIntentExtras() {
        // The three extras are read as Serializable objects. Channel id, template id and host URL
        // are filled only when the user template carries a nested template; otherwise they stay 0
        // and null, and initWebView then shows the invalid URL dialog.
        if (getIntent() != null) {
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("matchAssignmentObj");
            userTemplate = (UserTemplatesObj) getIntent().getSerializableExtra("templateOfOverLay");
            templateConfig = (TemplateConfig) getIntent().getSerializableExtra("configOfOverLay");

            if (userTemplate.getTemplate() != null) {
                channelId = userTemplate.getChannel_id();
                templateId = userTemplate.getTemplate().getId();
                hostUrl = userTemplate.getTemplate().getHost();
            }
        }
    }

    /**
     * Initializes the Google Sign In Client with the YouTube scopes.
     */
    private void setupGoogleSignIn() {
        // Requests the three YouTube scopes plus an ID token and a server auth code for the web
        // client id. The server auth code is what fetchYoutubeAccessToken later exchanges for an
        // access token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.readonly"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.force-ssl"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.upload"))
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestServerAuthCode(context.getString(R.string.default_web_client_id))
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googleSignInClient.getSignInIntent();
    }

    /**
     * Clears the stored access token when the sign-in client's task reports back.
     */
    private void observeAuthState() {
        // Must run after setupGoogleSignIn, since it uses googleSignInClient. It signs the client
        // out once at creation and nulls accessToken on completion, so YouTube streaming needs a
        // fresh sign-in in each session.
        googleSignInClient.signOut().addOnCompleteListener(this, result -> clearAccessToken(result));
    }

    /**
     * Initializes core UI and camera views including ZoomControls, Buttons.
     */
    private void initViews() {
        // Views are looked up before initCamera because initCamera sets the zoom seek bar's range.
        // initWebView comes last because it may open a dialog through context.
        glView = findViewById(R.id.surfaceView);
        startStopButton = findViewById(R.id.b_start_stop);
        syncButton = findViewById(R.id.ivSync);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setOnClickListener(this);
        startStopButton.setOnClickListener(this);
        syncButton.setOnClickListener(this);

        recordButton = findViewById(R.id.b_record);
        // Both references point at this activity; they are passed on later to the image handler
        // and to the timer Handler.
        streamListener = this;
        timerRunnable = this;

        deleteButton = findViewById(R.id.iv_del);
        micButton = findViewById(R.id.iv_mic);
        flashButton = findViewById(R.id.iv_flash);
        themeButton = findViewById(R.id.iv_theme);
        imageUploadButton = findViewById(R.id.iv_image_upload);
        settingsButton = findViewById(R.id.iv_settings);
        backButton = findViewById(R.id.iv_back);
        logoLeftImage = findViewById(R.id.ivLogoLeft);

        imageUploadButton.setVisibility(View.VISIBLE);

        zoomControls = findViewById(R.id.llZoomControl);
        zoomSeekBar = findViewById(R.id.sbZoom);
        tvZoomIn = findViewById(R.id.tvZoomIn);
        tvZoomOut = findViewById(R.id.tvZoomOut);
        zoomSeekBar.setOnSeekBarChangeListener(this);

        deleteButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        imageUploadButton.setOnClickListener(this);
        themeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        setupCountdownView();
        resetStopwatchView();

        setupStickerView();

        ((Button) findViewById(R.id.switch_camera)).setOnClickListener(this);

        rtmpSheetView = findViewById(R.id.bottom_sheet);
        themeSheetView = findViewById(R.id.bottom_sheet_theme);

        // The same key field that setupRtmpSheet fills from saved preferences; startStreaming
        // reads it to confirm an RTMP key is present.
        rtmpKeyEdit = rtmpSheetView.findViewById(R.id.et_server_key);
        // Zoom buttons use method references that step zoomLevel and let the seek bar listener
        // apply it to the camera.
        tvZoomIn.setOnClickListener(this::zoomIn);
        tvZoomOut.setOnClickListener(this::zoomOut);

        initCamera();
        initWebView();
    }

    /**
     * Sets up the countdown layout and the text switcher showing the countdown labels.
     */
    private void setupCountdownView() {
        // The factory must be set before the switcher gets any text, since the switcher builds its
        // child views from it.
        countdownLayout = findViewById(R.id.llCounter);
        counterSwitcher = findViewById(R.id.textSwitcher);
        counterSwitcher.setFactory(() -> createCounterTextView());
        counterSwitcher.setInAnimation(this, android.R.anim.fade_in);
    }

    /**
     * Creates the large centered text view used by the countdown switcher.
     */
    private View createCounterTextView() {
        TextView counterText = new TextView(this);
        counterText.setTextSize(context.getResources().getDimension(R.dimen.size_large_80));
        counterText.setTextColor(context.getResources().getColorStateList(R.color.white));
        counterText.setGravity(Gravity.CENTER);
        return counterText;
    }

    /**
     * Resets the stopwatch text to its initial value.
     */
    private void resetStopwatchView() {
        stopwatchText = findViewById(R.id.init_stop_watch_value);
        stopwatchText.setText(context.getString(R.string.reset_time));
    }

    /**
     * Initializes the camera controller and associated overlays.
     */
    private void initCamera() {
        // The controller draws into glView and reports stream events to this activity as its
        // ConnectionListener. The overlay controller is created from it so renderers are
        // composited into the same GL output.
        cameraController = new CameraController(glView, this);
        overlayController = cameraController.createOverlayController();
        glView.getHolder().addCallback(this);
        cameraController.initialize();
        cameraController.startPreview();
        zoomSeekBar.setKeyProgressIncrement(1);
        // The seek bar runs at ten steps per unit of the camera's upper zoom bound; for example,
        // an upper bound of 8.0 gives a maximum of 80.
        zoomSeekBar.setMax(cameraController.getZoomRange().getUpper().intValue() * 10);
        cameraController.setZoomEnabled(true);
    }

    /**
     * Initializes sidebar drawer elements such as TabLayout and ViewPager.
     * Also triggers loading of match and competition data.
     */
    private void initDrawerViews() {
        // Requires a non-null matchAssignment, since its tournament id is read here. The
        // competition is fetched only for tournament matches (id above 0).
        drawerLayout = findViewById(R.id.drawer);
        socialPager = findViewById(R.id.view_pager_social);
        socialTabs = findViewById(R.id.htab_tabs);
        ((ImageView) findViewById(R.id.iv_menu_close)).setOnClickListener(this);
        View drawerContent = findViewById(R.id.ll_content);
        // Registers the drawer content's id with the custom drawer layout and listens for open and
        // close events, so onDrawerClosed can bring back the menu chip.
        drawerLayout.setInterceptTouchEventChildId(drawerContent.getId());
        drawerLayout.addDrawerListener(this);

        setupMatchTypeSpinner();

        if (matchAssignment.getTournament_id() > 0) {
            fetchCompetitionDetails(matchAssignment.getTournament_id());
        }
        setupSocialTabs();
    }

    /**
     * Sets up the ViewPager and attaches the TabLayout mediator
     * to manage social tab interactions.
     */
    private void setupSocialTabs() {
        menuChip = findViewById(R.id.iv_menu);
        menuChip.setOnClickListener(this);
        Gson gsonParser = new Gson();
        // Studio actions come from JSON read by AppUtils and parsed into a list. A null parse
        // result leaves every list empty and the pager without pages.
        String socialActions = AppUtils.readEventMapperJson(context);
        ArrayList<StudioActionsParentPojo> actions = (ArrayList<StudioActionsParentPojo>) gsonParser.fromJson(socialActions, new TypeToken<List<StudioActionsParentPojo>>() {
        }.getType());
        ArrayList<StudioActionsParentPojo> localActions = new ArrayList<>();
        if (actions != null) {
            socialTabTitles.clear();
            for (int i = 0; i < actions.size(); i++) {

                // For a match with no tournament, actions whose layout type is
                // tournament_selection are dropped; every other action passes this test. Of those,
                // only actions whose isVisible() returns false are kept. Example: with tournament
                // id 0, A (not visible) is kept, B (tournament_selection) is dropped, and C
                // (visible) is dropped.
                if ((matchAssignment != null ? matchAssignment.getTournament_id() : 0) > 0 ||
                        actions.get(i) == null ||
                        actions.get(i).getCustomLayoutType() == null ||
                        !actions.get(i).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.tournament_selection.name())) {
                    if (!actions.get(i).isVisible()) {
                        // The title and the action are appended together, so socialTabTitles and
                        // localActions stay index-aligned. The adapter depends on this, since it
                        // counts pages from the titles but builds them from the actions.
                        socialTabTitles.add(actions.get(i).getTitle());
                        localActions.add(actions.get(i));
                        if (matchAssignment != null) {
                            localActions.get(localActions.size() - 1).setMatchAssignment(matchAssignment);
                        }
                    }
                }
            }
        }
        // The filtered actions, each carrying the match assignment, are saved to preferences
        // before the pager is built.
        AppPrefs.saveStudioActions(context, localActions);

        StudioPagerAdapter pagerAdapter = new StudioPagerAdapter(this, localActions);
        socialPager.setAdapter(pagerAdapter);

        // Keeps one page on each side of the current one alive, so nearby tabs keep their state
        // while the user swipes.
        socialPager.setOffscreenPageLimit(1);

        if (socialTabTitles != null) {
            for (int i = 0; i < socialTabTitles.size(); i++) {
                // Each attached mediator labels tabs through setTabTitle, which reads
                // socialTabTitles by position.
                new TabLayoutMediator(socialTabs, socialPager,
                        (tab, position) -> setTabTitle(tab, position)).attach();
            }
        }
    }

    /**
     * Sets the initial UI state (WebView) and loads the overlay host URL.
     */
    private void initWebView() {
        // streamContent is the layout that attachOverlay hands to the renderer. A new renderer is
        // created on each call, which includes every template sync.
        streamContent = findViewById(R.id.llStreamContent);

        overlayRenderer = new OverlayRenderer();

        webView = findViewById(R.id.web_view);
        // A transparent background means only the page's own content covers the camera image.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDomStorageEnabled(true);
        // With no cache, reloading after a template sync fetches the page fresh instead of showing
        // the previous template.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Initial scale 1 together with overview mode and a wide viewport fits the whole page to
        // the view's width.
        webView.setInitialScale(1);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getDescription exists only from API 23, so older devices get no
                // toast for load errors.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppUtils.showLongTopToast(context, error.getDescription().toString());
                }
            }
        });
        if (hostUrl != null && !hostUrl.isEmpty()) {
            webView.loadUrl(hostUrl);
        } else {
            showErrorDialog(context.getResources().getString(R.string.not_a_valid_url), "ok");
        }
    }

    /**
     * Sets up the sticker view used to place the uploaded image over the stream.
     */
    private void setupStickerView() {
        // The sticker view gets delete and scale handles, a transparent background and constrained
        // movement. It starts unlocked; stopPreview(true) locks it while streaming.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon));
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }
        });
    }

    /**
     * Applies the selected overlay template to the match and reloads the overlay page.
     */
    private void syncOverlayTemplate() {
        // Replaces the repository's single listener. Of all the callbacks, only onItemSelected and
        // onError act: success rebuilds the web view so the new template loads, and failure shows
        // the error. Both dismiss the progress dialog shown just before the request.
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent response, String userType, boolean load) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel response) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> list) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatch, String scoreCardMessage, boolean show) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard assignmentScoreCard) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel inningParentModel) {

            }

            @Override
            public void onItemSelected(Object item) {
                showProgress(false);
                initWebView();
            }

            @Override
            public void onObjectUpdated(Object item) {

            }

            @Override
            public void onError(String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> response) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> response) {

            }
        });
        showProgress(true);
        // Sends the match id with the template's channel and template ids; the reply arrives in
        // the listener installed above.
        ApiRepository.getInstance().applyOverlayTemplate(matchAssignment.getMuuid(), userTemplate.getChannel_id(), userTemplate.getTemplate_id());
    }

    /**
     * Toggles the side drawer holding the studio action tabs.
     */
    private void toggleNavigationDrawer() {
        if (drawerLayout != null) {
            // The menu chip is hidden while the drawer is open. It is shown again here, in
            // onBackPressed and in onDrawerClosed, which covers closing by swipe.
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
                menuChip.setVisibility(View.VISIBLE);
            } else {
                menuChip.setVisibility(View.INVISIBLE);
                drawerLayout.openDrawer(GravityCompat.END);
            }
        }
    }

    /**
     * Collapses the theme color selection bottom sheet.
     */
    private void hideThemeSheet(View closeButton) {
        themeSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Displays the uploaded image on the screen.
     *
     * @param imagePath the file path of the selected image from media callback
     */
    private void setUploadedImage(String imagePath) {
        // A null path hides the image view. Otherwise the image is loaded into the hidden view
        // only to obtain a Drawable, which becomes the single sticker; any existing sticker is
        // removed first, so at most one uploaded image is ever on screen.
        uploadedImageView = findViewById(R.id.imageViewUpload);
        if (imagePath == null) {
            uploadedImageView.setVisibility(View.GONE);
        } else {
            uploadedImageView.setImageURI(Uri.parse(imagePath));

            if (stickerView.getStickerCount() > 0) {
                stickerView.removeAllStickers();
            }
            stickerView.addSticker(new DrawableSticker(uploadedImageView.getDrawable()));
        }
    }

    /**
     * Allows retry of the live stream start process.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private void dismissAndRetryStart(DialogInterface dialog, int which) {
        // Hides a still-visible countdown and restores the content, the same as the close action,
        // before re-clicking start to retry.
        if (countdownLayout != null && countdownLayout.getVisibility() == View.VISIBLE) {
            countdownLayout.setVisibility(View.GONE);
            streamContent.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
        startStopButton.performClick();
    }

    /**
     * Dismisses the counter dialog and gets back to normal working.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private void dismissCounterDialog(DialogInterface dialog, int which) {
        if (countdownLayout != null && countdownLayout.getVisibility() == View.VISIBLE) {
            countdownLayout.setVisibility(View.GONE);
            streamContent.setVisibility(View.VISIBLE);
        }
        dialog.dismiss();
    }

    /**
     * Ends the activity when the exit button is pressed.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private void dismissAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Calls the superclass directly so the streaming check in this class's onBackPressed is
        // not run again.
        super.onBackPressed();
    }

    /**
     * Dismisses the exit dialog when it is closed.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private static void dismissQuietly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismisses the exit dialog when continuing the stream.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private static void dismissQuietlyNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismisses the configure dialog when it is closed.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private static void dismissQuietlyConfigure(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Dismisses the configure dialog and opens the settings sheet.
     *
     * @param dialog dialog instance
     * @param which  button clicked
     */
    private void dismissAndOpenSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Goes through onClick, so the settings sheet opens only when no stream is live.
        settingsButton.performClick();
    }

    /**
     * Opens the stream settings and configuration bottom sheet.
     */
    private void openSettings() {
        setupRtmpSheet();
    }

    /**
     * Configures and displays the RTMP stream settings bottom sheet.
     */
    private void setupRtmpSheet() {
        // Views are looked up again and their listeners set again on every opening. The click and
        // switch listeners set here replace the previous ones.
        EditText urlField = rtmpSheetView.findViewById(R.id.et_server_url);
        EditText keyField = rtmpSheetView.findViewById(R.id.et_server_key);
        ImageView youtubeImage = rtmpSheetView.findViewById(R.id.imv_youtube);
        LinearLayoutCompat ytPanel = rtmpSheetView.findViewById(R.id.ll_youtube);

        setupResolutionSpinner();

        ImageView closeBtn = rtmpSheetView.findViewById(R.id.iv_close);
        Button saveBtn = rtmpSheetView.findViewById(R.id.btn_save);
        SwitchCompat rtmpSwitch = rtmpSheetView.findViewById(R.id.swRtmp);
        SwitchCompat ytSwitch = rtmpSheetView.findViewById(R.id.swYt);

        youtubeImage.setEnabled(false);
        // Each switch's listener unchecks the other. Turning YouTube on calls
        // rtmpSwitch.setChecked(false), and the RTMP handler then sees YouTube already checked and
        // returns, so streamProtocol ends as "yt" rather than null.
        rtmpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRtmpSwitchChanged(ytSwitch, buttonView, isChecked));
        ytSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onYoutubeSwitchChanged(rtmpSwitch, buttonView, isChecked));

        mainSheetBehavior = BottomSheetBehavior.from(rtmpSheetView);
        // The sheet cannot be dragged, so only the save button, the close button and back press
        // collapse it.
        mainSheetBehavior.setDraggable(false);
        mainSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Any state change clears errors and focus on both fields, so a validation error
                // does not remain after the sheet closes.
                clearFieldErrors(keyField, urlField);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });

        // Restore previously saved values
        if (AppPrefs.getString(context, "rtmpURL") != null && !AppPrefs.getString(context, "rtmpURL").isEmpty()) {
            // Restores the URL and key from the last successful save; startStreaming still needs
            // streamUrl, which is only set by saving.
            urlField.setText(AppPrefs.getString(context, "rtmpURL"));
        }

        if (AppPrefs.getString(context, "rtmpKey") != null && !AppPrefs.getString(context, "rtmpKey").isEmpty()) {
            keyField.setText(AppPrefs.getString(context, "rtmpKey"));
        }

        mainSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        saveBtn.setOnClickListener(v -> saveRtmpSettings(urlField, keyField, v));
        closeBtn.setOnClickListener(v -> cancelRtmpSheet(keyField, urlField, v));
        youtubeImage.setOnClickListener(v -> pickGoogleAccount(v));
    }

    /**
     * Selection listener
     *
     * @param item1 obj1
     * @param item2 obj2
     */
    interface SelectionListener {

        /**
         * Called from the innings spinner with the selected innings id as item1 and null as item2.
         */
        void onSelected(Object item1, Object item2);
    }

    /**
     * Calls tokenApi for getting Access-token for youtube Authentication
     *
     * @param code extracted from the auth flow
     */
    private void fetchYoutubeAccessToken(String code) {
        // The exchange's reply arrives in this listener. Only onTokenReceived stores anything: the
        // access token that later YouTube calls send.
        YouTubeLiveService.getInstance().setListener(new ApiResultListener() {
            @Override
            public void onError(int status, String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onTokenReceived(GoogleAccessToken response) {
                showProgress(false);
                if (response != null) {
                    accessToken = response.getAccess_token();
                }
            }

            @Override
            public void onTokenRejected(GoogleAccessToken error) {
                showProgress(false);
                if (error != null && error.getError() != null && error.getError().getStatus() != null) {
                    AppUtils.showLongTopToast(context, error.getError().getStatus());
                } else {
                    AppUtils
                            .showLongTopToast(context, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onFailure(String error) {
                showProgress(false);
                AppUtils.logMessage(LiveStreamControllerActivity.this, error);
            }
        });

        showProgress(true);
        // Sends grant type authorization_code, the web client id and secret, an empty redirect
        // value and the account's server auth code.
        YouTubeLiveService.getInstance().requestAccessToken(new GoogleAccessTokenPOJO("authorization_code",
                context.getString(R.string.default_web_client_id),
                context.getString(R.string.web_client_secret), "", code));
    }

    /**
     * Clears the stored access token.
     *
     * @param signOutTask result reported by the sign-in client
     */
    private void clearAccessToken(Task<Void> signOutTask) {
        // The task's outcome is ignored; the token is cleared whatever the result.
        accessToken = null;
    }

    /**
     * Moves the YouTube broadcast to the given state after a delay.
     *
     * @param statusYoutube state name
     */
    private void startYoutubeBroadcast(String statusYoutube) {
        // Drives the broadcast through its states. A successful "testing" transition calls this
        // method again with "live", a successful "live" transition shows the you-are-live toast,
        // and a successful "complete" transition clears streamPlatform and streamUrl. The listener
        // is installed now but the request goes out after the delay, so no other YouTube request
        // may be made in between.
        YouTubeLiveService.getInstance().setListener(new ApiResultListener() {
            @Override
            public void onError(int status, String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, "Error code : " + status + ", des: " + error);
            }

            @Override
            public void onTokenReceived(GoogleAccessToken response) {
                showProgress(false);
                if (response != null) {
                    streamPlatform = AppConstants.VideoSource.youTube.name();

                    if (statusYoutube.equalsIgnoreCase(AppConstants.StreamStatus.testing.name())) {
                        startYoutubeBroadcast(AppConstants.StreamStatus.live.name());
                    } else if (statusYoutube.equalsIgnoreCase(AppConstants.StreamStatus.live.name())) {
                        AppUtils.showLongTopToast(context, context.getResources().getString(R.string.you_are_live_now));
                    } else if (statusYoutube.equalsIgnoreCase(AppConstants.StreamStatus.complete.name())) {
                        streamPlatform = null;
                        streamUrl = "";
                    }
                }
            }

            @Override
            public void onTokenRejected(GoogleAccessToken error) {
                showProgress(false);
                if (error != null && error.getError() != null && error.getError().getMessage() != null) {
                    AppUtils.showLongTopToast(context, error.getError().getMessage());
                } else {
                    AppUtils
                            .showLongTopToast(context, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onFailure(String error) {
                showProgress(false);
                AppUtils.logMessage(LiveStreamControllerActivity.this, error);
            }
        });

        // Waits 10 s before "testing", 25 s before "live" and 0 s before "complete". Traced: when
        // the connection succeeds, testing is requested 10 s later, and once that succeeds live is
        // requested 25 s after that, so the broadcast goes live about 35 s after connecting.
        int delay = statusYoutube.equalsIgnoreCase(AppConstants.StreamStatus.testing.name()) ? 10000 :
                statusYoutube.equalsIgnoreCase(AppConstants.StreamStatus.live.name()) ? 25000 :
                        0;
        new Handler().postDelayed(() -> transitionYoutubeBroadcast(statusYoutube), delay);
    }

    /**
     * Requests the transition of the YouTube broadcast to the given state.
     *
     * @param status state name
     */
    private void transitionYoutubeBroadcast(String status) {
        // Sends streamResourceId, which after a successful bind holds the id from the bind
        // response.
        YouTubeLiveService.getInstance().transitionBroadcast(accessToken, youtubeApiKey, streamResourceId, status);
    }

    //region Color picker Dialogs.
    /**
     * Opens the color picker for the first team's text color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickPlayerOneColor(ShapeableImageView playerOneSelectorView, View view) {
        // Each of these six helpers passes its own swatch and matching hex field to
        // showColorPicker, so a picked color lands on the right pair.
        showColorPicker(playerOneSelectorView, playerOneColorEdit);
    }

    /**
     * Opens the color picker for the second team's text color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickPlayerTwoColor(ShapeableImageView playerTwoSelectorView, View view) {
        showColorPicker(playerTwoSelectorView, playerTwoColorEdit);
    }

    /**
     * Opens the color picker for the tournament text color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickTournamentColor(ShapeableImageView tournamentSelectorView, View view) {
        showColorPicker(tournamentSelectorView, tournamentColorEdit);
    }

    /**
     * Opens the color picker for the first team's background color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickBgOneColor(ShapeableImageView bgOneSelectorView, View view) {
        showColorPicker(bgOneSelectorView, bgOneColorEdit);
    }

    /**
     * Opens the color picker for the second team's background color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickBgTwoColor(ShapeableImageView bgTwoSelectorView, View view) {
        showColorPicker(bgTwoSelectorView, bgTwoColorEdit);
    }

    /**
     * Opens the color picker for the tournament background color.
     *
     * @param view The view that triggered the dialog
     */
    private void pickBgTournamentColor(ShapeableImageView bgTournamentSelectorView, View view) {
        showColorPicker(bgTournamentSelectorView, bgTournamentColorEdit);
    }

    /**
     * Displays a color picker dialog.
     * The chosen color is applied to the given view and hex field.
     *
     * @param colorPaletteView The view that will display the selected color
     * @param colorHexField    The field receiving the hex value
     */
    private void showColorPicker(View colorPaletteView, EditText colorHexField) {
        // Alpha and brightness bars are left off, so the user picks only hue and saturation. The
        // preference name lets the picker library keep its state between openings.
        ColorPickerDialog.Builder paletteDialogBuilder = new ColorPickerDialog.Builder(this);
        paletteDialogBuilder.getColorPickerView();
        paletteDialogBuilder
                .setTitle("Custom Theme")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.apply), (ColorEnvelopeListener) (envelope, fromUser) -> applyPickedColor(colorPaletteView, colorHexField, envelope, fromUser))
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dismissColorDialog(dialog, which))
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(false)
                .setBottomSpace(8)
                .show();
    }

    /**
     * When "cancel" is clicked for color picker -> get dimissed.
     *
     * @param dialog dialog interface instance
     * @param which  which button clicked
     */
    private static void dismissColorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * When "applied" is clicked for color picker -> picked color hex will be applied.
     *
     * @param colorPaletteView view for current target
     * @param colorHexField    text view field for hex setup
     * @param envelope         color selected envelope.
     * @param fromUser         user initiated
     */
    private static void applyPickedColor(View colorPaletteView, EditText colorHexField, ColorEnvelope envelope, boolean fromUser) {
        // The envelope's hex code has eight digits with alpha first, so dropping two characters
        // keeps RGB: "FF1E88E5" becomes "#1E88E5". The swatch tag stores this string for
        // saveTemplateColors. Setting the field's text also triggers afterTextChanged, which
        // repaints the swatch with the same value.
        String hexColor = "#" + envelope.getHexCode().substring(2);
        colorPaletteView.setTag(hexColor);
        colorHexField.setText(hexColor);
        colorPaletteView.setBackgroundColor(Color.parseColor(hexColor));
    }
    //endregion

    /**
     * Setup spinner for resolutions
     */
    private void setupResolutionSpinner() {
        // Each option's id is its bitrate in kilobits: 3500 for 1080p, 2000 for 720p, 1500 for
        // 480p and 1200 for 360p.
        ArrayList<UserTypes> options = new ArrayList<>();
        options.clear();
        options.add(new UserTypes(3500, "1080p"));
        options.add(new UserTypes(2000, "720p"));
        options.add(new UserTypes(1500, "480p"));
        options.add(new UserTypes(1200, "360p"));

        UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(context, options);
        Spinner resolutionSpinner = (Spinner) rtmpSheetView.findViewById(R.id.spinner);
        resolutionSpinner.setAdapter(spinnerAdapter);
        // Preselects the option whose bitrate matches the current setting, so reopening the sheet
        // shows the last choice.
        for (int spIndex = 0; spIndex < options.size(); spIndex++) {
            if (bitrateKbps == options.get(spIndex).getId()) {
                resolutionSpinner.setSelection(spIndex);
                break;
            }
        }

        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection, so opening the sheet applies the
                // current option again. The bitrate changes at once on a running stream (2000
                // becomes 2,048,000 bits per second), while size and frame rate only take effect
                // at the next prepareVideo.
                UserTypes selectedOption = (UserTypes) parent.getItemAtPosition(position);
                cameraController.setVideoBitrateOnFly(selectedOption.getId() * 1024);
                // Maps the bitrate id to frame size and frame rate, for example 1500 to 854x480 at
                // 30 fps. 3500 and 2700 use 60 fps, and any other id falls back to 1920x1080 at 30
                // fps.
                switch (String.valueOf(selectedOption.getId())) {
                    case "2000":
                        bitrateKbps = selectedOption.getId();
                        frameRate = 30;
                        videoWidth = 1280;
                        videoHeight = 720;
                        break;
                    case "1500":
                        bitrateKbps = selectedOption.getId();
                        frameRate = 30;
                        videoWidth = 854;
                        videoHeight = 480;
                        break;
                    case "1200":
                        bitrateKbps = selectedOption.getId();
                        frameRate = 30;
                        videoWidth = 640;
                        videoHeight = 360;
                        break;
                    case "3500":
                        bitrateKbps = selectedOption.getId();
                        frameRate = 60;
                        videoWidth = 1920;
                        videoHeight = 1080;
                        break;
                    case "2700":
                        bitrateKbps = selectedOption.getId();
                        frameRate = 60;
                        videoWidth = 1280;
                        videoHeight = 720;
                        break;
                    default:
                        bitrateKbps = selectedOption.getId();
                        frameRate = 30;
                        videoWidth = 1920;
                        videoHeight = 1080;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sets up the spinner for manual innings selection.
     * Populates the spinner with available innings and manages its visibility.
     */
    private void setupMatchTypeSpinner() {
        TextView btnSelectInnings = findViewById(R.id.tv_match_type);
        TextView headerTextView = findViewById(R.id.tv_rv_header);
        Spinner inningsSpinner = findViewById(R.id.sp_match_type);
        ArrayList<UserTypes> spinnerItems = new ArrayList<>();
        spinnerItems.clear();
        int defaultSpinnerIndex = 0;
        // The first innings is always listed. Later innings are added only when the second innings
        // is marked current, and the default position follows the last one added. Traced: [I1, I2
        // current] gives [I1, I2] with default 1. [I1, I2 not current] gives [I1] with default 0.
        // Three innings with I2 current gives all three with default 2.
        if (matchAssignment != null && matchAssignment.getInnings() != null) {
            for (int inningIndex = 0; inningIndex < matchAssignment.getInnings().size(); inningIndex++) {
                if (inningIndex == 0) {
                    spinnerItems.add(new UserTypes(matchAssignment.getInnings().get(inningIndex).getId(), AppUtils.htmlToText(matchAssignment.getInnings().get(inningIndex).getInningTitle())));
                }

                if (matchAssignment.getInnings().size() > 1) {
                    if (matchAssignment.getInnings().get(1).isCurrentInning()) {
                        isCurrentInningSelected = true;
                        if (inningIndex > 0) {
                            spinnerItems.add(new UserTypes(matchAssignment.getInnings().get(inningIndex).getId(), AppUtils.htmlToText(matchAssignment.getInnings().get(inningIndex).getInningTitle())));
                            defaultSpinnerIndex = inningIndex;
                        }
                    }
                }
            }

            UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(context, spinnerItems);
            inningsSpinner.setAdapter(spinnerAdapter);
        }

        // With no innings the three controls are hidden and the flag is reset, so the button
        // cannot be tapped to load innings.
        if (spinnerItems.size() > 0) {
            inningsSpinner.setSelection(defaultSpinnerIndex);
            btnSelectInnings.setVisibility(View.VISIBLE);
            headerTextView.setVisibility(View.VISIBLE);
            inningsSpinner.setVisibility(View.VISIBLE);
        } else {
            isCurrentInningSelected = false;
            btnSelectInnings.setVisibility(View.GONE);
            headerTextView.setVisibility(View.GONE);
            inningsSpinner.setVisibility(View.GONE);
        }

        //Add Listener for match-type switch
        btnSelectInnings.setOnClickListener(v -> onMatchTypeClicked(inningsSpinner, v));

        //Add Listener for default spinner position
        inningsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen option's title becomes the button text, and its id is stored for
                // getSelectedInningsId and sent to the selection listener.
                UserTypes selectedOption = (UserTypes) parent.getItemAtPosition(position);
                btnSelectInnings.setText(selectedOption.getTitle());
                selectedInningsId = selectedOption.getId();
                if (selectionListener != null) {
                    selectionListener.onSelected(selectedInningsId, null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Loads the competition details and its draws for the tournament.
     */
    private void fetchCompetitionDetails(int tournamentId) {
        // Runs only while online; offline it just logs the no-internet message. The reply is
        // accepted only for the "getCompeteDetAboutShare" method name and a CompetitionAbout
        // instance, and the progress dialog is dismissed in every case.
        if (NetworkUtils.isConnected(LiveStreamControllerActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object response, String methodName) {
                    if (methodName.equalsIgnoreCase("getCompeteDetAboutShare")) {
                        if (response instanceof CompetitionAbout) {
                            competitionAbout = (CompetitionAbout) response;
                            if (competitionAbout == null) {
                                AppUtils.showLongTopToast(LiveStreamControllerActivity.this, "Sorry! Something went wrong.");
                            } else {
                                // The draws list is cleared and refilled in place, so holders of
                                // the list returned by getDraws see the new draws.
                                draws.clear();
                                if (competitionAbout.getDrawsArrayList() != null && competitionAbout.getDrawsArrayList().size() > 0) {
                                    draws.addAll(competitionAbout.getDrawsArrayList());
                                }
                            }
                        }
                    }

                    showProgress(false);
                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(LiveStreamControllerActivity.this, errorMessage);
                    showProgress(false);
                }
            });
            showProgress(true);
            CricketApiClient.getInstance().fetchAboutShare(tournamentId);
        } else {
            AppUtils.logMessage(LiveStreamControllerActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Reloads the match to find out whether the second innings is current.
     */
    private void loadMatchInnings(Spinner inningsSpinner) {
        // Replaces the controller's single presenter. Only onAssignmentLoaded and onError act. The
        // loaded match replaces matchAssignment; if its second innings is now current, the spinner
        // is rebuilt with the later innings, and otherwise the existing spinner is simply opened.
        // An error also just opens it.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {
                matchAssignment = assignment;
                if (matchAssignment != null && matchAssignment.getInnings() != null && matchAssignment.getInnings().size() > 1 && matchAssignment.getInnings().get(1).isCurrentInning()) {
                    isCurrentInningSelected = true;
                    setupMatchTypeSpinner();
                    showProgress(false);
                } else {
                    showProgress(false);
                    inningsSpinner.performClick();
                }
            }

            @Override
            public void onObjectLoaded(Object result) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> response) {

            }

            @Override
            public void onOverLoaded(String invokedBy, CurrentOverDetail response) {

            }

            @Override
            public void onInningLoaded(String invokedBy, Inning response) {

            }

            @Override
            public void onInningsEndTypesLoaded(String invokedBy, ArrayList<InningsEndType> response) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> response) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch response) {

            }

            @Override
            public void onPlayerLoaded(Player response) {

            }

            @Override
            public void onBallUpdated(String response, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> list, String message) {

            }

            @Override
            public void onError(String error) {
                showProgress(false);
                inningsSpinner.performClick();
            }
        });
        showProgress(true);
        MatchApiController.getInstance().fetchMatchDetail(matchAssignment.getId());
    }

    /**
     * Setup theme/colors updation theme sheet.
     */
    private void setupThemeSheet() {
        TextView teamATitle = themeSheetView.findViewById(R.id.tvTeamA);
        TextView teamBTitle = themeSheetView.findViewById(R.id.tvTeamB);

        ConstraintLayout playerOneRow = themeSheetView.findViewById(R.id.clP1);
        ConstraintLayout playerTwoRow = themeSheetView.findViewById(R.id.clP2);
        ConstraintLayout tournamentRow = themeSheetView.findViewById(R.id.clP3);

        ConstraintLayout bgOneRow = themeSheetView.findViewById(R.id.clB1);
        ConstraintLayout bgTwoRow = themeSheetView.findViewById(R.id.clB2);
        ConstraintLayout bgTournamentRow = themeSheetView.findViewById(R.id.clB3);

        ShapeableImageView playerOneSelectorView = themeSheetView.findViewById(R.id.pC1);
        ShapeableImageView bgOneSelectorView = themeSheetView.findViewById(R.id.bgC1);
        playerOneColorEdit = themeSheetView.findViewById(R.id.etPC1);
        bgOneColorEdit = themeSheetView.findViewById(R.id.etBgC1);
        playerTwoColorEdit = themeSheetView.findViewById(R.id.etPC2);
        bgTwoColorEdit = themeSheetView.findViewById(R.id.etBgC2);
        tournamentColorEdit = themeSheetView.findViewById(R.id.etPC3);
        bgTournamentColorEdit = themeSheetView.findViewById(R.id.etBgC3);

        ShapeableImageView playerTwoSelectorView = themeSheetView.findViewById(R.id.pC2);
        ShapeableImageView bgTwoSelectorView = themeSheetView.findViewById(R.id.bgC2);
        ShapeableImageView tournamentSelectorView = themeSheetView.findViewById(R.id.pC3);
        ShapeableImageView bgTournamentSelectorView = themeSheetView.findViewById(R.id.bgC3);

        ImageView closeThemeButton = themeSheetView.findViewById(R.id.iv_close);
        Button saveThemeButton = themeSheetView.findViewById(R.id.btn_save);
        themeSheetBehavior = BottomSheetBehavior.from(themeSheetView);
        themeSheetBehavior.setDraggable(false);
        // Each hex field is tagged with its swatch, and this activity watches its text. When
        // restored colors are set below, afterTextChanged paints each swatch and puts the hex
        // string in the swatch's tag, which is how restored colors reach saveTemplateColors
        // without being picked again.
        bgOneColorEdit.addTextChangedListener(this);
        bgOneColorEdit.setTag(bgOneSelectorView);

        bgTwoColorEdit.addTextChangedListener(this);
        bgTwoColorEdit.setTag(bgTwoSelectorView);

        bgTournamentColorEdit.addTextChangedListener(this);
        bgTournamentColorEdit.setTag(bgTournamentSelectorView);

        playerOneColorEdit.addTextChangedListener(this);
        playerOneColorEdit.setTag(playerOneSelectorView);

        playerTwoColorEdit.addTextChangedListener(this);
        playerTwoColorEdit.setTag(playerTwoSelectorView);

        tournamentColorEdit.addTextChangedListener(this);
        tournamentColorEdit.setTag(tournamentSelectorView);

        // Team titles come from the match assignment; getTeamA and getTeamB are read without null
        // checks.
        if (matchAssignment != null) {
            teamATitle.setText(matchAssignment.getTeamA().getTitle());
            teamBTitle.setText(matchAssignment.getTeamB().getTitle());
        }

        if (templateConfig != null && templateConfig.getColor() != null) {
            TemplateColorObj colorObj = templateConfig.getColor();
            if (colorObj.getTeamAColor() != null) {
                playerOneColorEdit.setText(colorObj.getTeamAColor());
            }
            if (colorObj.getTeamBColor() != null) {
                playerTwoColorEdit.setText(colorObj.getTeamBColor());
            }
            if (colorObj.getTournamentColor() != null) {
                tournamentColorEdit.setText(colorObj.getTournamentColor());
            }
            if (colorObj.getTeamABg() != null) {
                bgOneColorEdit.setText(colorObj.getTeamABg());
            }
            if (colorObj.getTeamBBg() != null) {
                bgTwoColorEdit.setText(colorObj.getTeamBBg());
            }
            if (colorObj.getTournamentBg() != null) {
                bgTournamentColorEdit.setText(colorObj.getTournamentBg());
            }
        }

        themeSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        saveThemeButton.setOnClickListener(view -> saveColorsFromViews(playerOneSelectorView, playerTwoSelectorView, tournamentSelectorView, bgOneSelectorView, bgTwoSelectorView, bgTournamentSelectorView, view));
        // Tapping a whole row forwards the click to its swatch, so both open the same color
        // picker.
        playerOneRow.setOnClickListener(view -> clickPlayerOneSwatch(playerOneSelectorView, view));
        playerTwoRow.setOnClickListener(view -> clickPlayerTwoSwatch(playerTwoSelectorView, view));
        tournamentRow.setOnClickListener(view -> clickTournamentSwatch(tournamentSelectorView, view));
        bgOneRow.setOnClickListener(view -> clickBgOneSwatch(bgOneSelectorView, view));
        bgTwoRow.setOnClickListener(view -> clickBgTwoSwatch(bgTwoSelectorView, view));
        bgTournamentRow.setOnClickListener(view -> clickBgTournamentSwatch(bgTournamentSelectorView, view));
        playerOneSelectorView.setOnClickListener(view -> pickPlayerOneColor(playerOneSelectorView, view));
        playerTwoSelectorView.setOnClickListener(view -> pickPlayerTwoColor(playerTwoSelectorView, view));
        tournamentSelectorView.setOnClickListener(view -> pickTournamentColor(tournamentSelectorView, view));
        bgOneSelectorView.setOnClickListener(view -> pickBgOneColor(bgOneSelectorView, view));
        bgTwoSelectorView.setOnClickListener(view -> pickBgTwoColor(bgTwoSelectorView, view));
        bgTournamentSelectorView.setOnClickListener(view -> pickBgTournamentColor(bgTournamentSelectorView, view));
        closeThemeButton.setOnClickListener(view -> hideThemeSheet(view));
    }

    /**
     * Clears the field errors and collapses the RTMP settings sheet.
     */
    private void cancelRtmpSheet(EditText keyField, EditText urlField, View view) {
        clearFieldErrors(keyField, urlField);
        mainSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Clears error indicators and focus from RTMP input fields.
     *
     * @param firstField  RTMP input field
     * @param secondField RTMP input field
     */
    private void clearFieldErrors(EditText firstField, EditText secondField) {
        // Both fields get the same treatment: selected state set, error cleared and focus dropped.
        firstField.setSelected(true);
        firstField.setError(null);
        firstField.clearFocus();

        secondField.setSelected(true);
        secondField.setError(null);
        secondField.clearFocus();
    }

    /**
     * Sets the title of a drawer tab.
     *
     * @param tab      tab to label.
     * @param position of current tab
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        // The position indexes socialTabTitles, whose size is also the adapter's page count.
        tab.setText(socialTabTitles.get(position));
    }

    /**
     * One lazily built, non-cancelable dialog is shared by every request. It is not reference
     * counted, so a single call with false hides it even if two requests showed it.
     */
    public void showProgress(boolean show) {
        if (progressDialog == null) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty);
            progressDialog = new ProgressDialog(ctw);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        if (show && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        if (!show && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //region READ OVERRIDE Section.

    /**
     * Zoom in camera feed.
     */
    private void zoomIn(View view) {
        // Keeps the button level between 0 and 10. Setting the progress runs onProgressChanged,
        // which stores the level and applies the zoom to the camera.
        if (zoomLevel <= 9) {
            zoomLevel++;
        }
        zoomSeekBar.setProgress(zoomLevel);
    }

    /**
     * Zoom out camera feed.
     */
    private void zoomOut(View view) {
        // Stops at 0; like zoomIn it works only through the seek bar's progress listener.
        if (zoomLevel >= 1) {
            zoomLevel--;
        }
        zoomSeekBar.setProgress(zoomLevel);
    }

    /**
     * Saves the RTMP server URL and key when submitted from the settings sheet.
     * Validates input values before saving and setting `streamUrl`.
     *
     * @param urlInput    Stream server URL field
     * @param keyInput    Stream key field
     * @param saveDialogV clicked view
     */
    private void saveRtmpSettings(EditText urlInput, EditText keyInput, View saveDialogV) {
        String serverUrl = urlInput.getText().toString();
        String streamKey = keyInput.getText().toString();

        // Joins the parts with exactly one slash: a server URL of ".../live" and key "abc" give
        // ".../live/abc", and ".../live/" gives the same result. The save test uses raw length,
        // while the trimmed checks below only choose which field to flag; when both are empty only
        // the URL field is flagged.
        if (serverUrl.length() > 0 && streamKey.length() > 0) {
            streamUrl = serverUrl + (serverUrl.endsWith("/") ? "" : "/") + streamKey;
            mainSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            // Saving to preferences happens only on success; setupRtmpSheet restores these values
            // the next time it opens.
            AppPrefs.saveString(context, "rtmpURL", serverUrl);
            AppPrefs.saveString(context, "rtmpKey", streamKey);
        } else {
            if (serverUrl.trim().isEmpty()) {
                urlInput.setSelected(true);
                urlInput.requestFocus();
                urlInput.setError(getString(R.string.required));
            } else {
                if (streamKey.trim().isEmpty()) {
                    keyInput.setSelected(true);
                    keyInput.requestFocus();
                    keyInput.setError(getString(R.string.required));
                }
            }
        }
    }

    /**
     * Prepares and starts the live stream.
     * For YouTube, creates the broadcast first.
     *
     * @param isPost whether a YouTube broadcast may be created
     */
    private void startStreaming(boolean isPost) {
        // A null protocol means both switches are off, so the user is sent to configure first.
        if (streamProtocol == null) {
            showConfigureDialog(this.context.getResources().getString(R.string.please_enable_stream_type));
            return;
        }

        if (streamProtocol.equalsIgnoreCase("yt")) {
            // With isPost false, as called from fetchYoutubeStreamKey, no further broadcast is
            // created: the stream goes out to the ingestion address just put in streamUrl, as a
            // YouTube session (showStreamingUi then moves the broadcast to testing and live).
            if (accessToken != null && isPost) {
                // Creating a broadcast starts the chain createYoutubeBroadcast,
                // fetchYoutubeStreamKey, startStreaming(false), bindYoutubeBroadcast. Without a
                // token the user only gets the stream key toast, so sign-in must come first.
                createYoutubeBroadcast();
            } else if (accessToken != null && !streamUrl.isEmpty()) {
                streamPlatform = AppConstants.VideoSource.youTube.name();
                startRtmpStream();
            } else {
                AppUtils.showLongTopToast(context, context.getResources().getString(R.string.unable_to_get_stream_key));
            }
        } else if (streamProtocol.equalsIgnoreCase("rtmp")) {
            // RTMP needs both a saved destination and a non-blank key field. If a stream is
            // already running, startRtmpStream stops it, so the same button also ends the stream.
            if (!streamUrl.isEmpty() && !rtmpKeyEdit.getText().toString().trim().isEmpty() && rtmpKeyEdit.getText().length() > 0) {
                startRtmpStream();
            } else {
                showConfigureDialog(this.context.getResources().getString(R.string.configure_rtmp_first));
            }
        }
    }

    /**
     * Handles the RTMP switch; unchecks the YouTube switch when enabled.
     *
     * @param youtubeSwitch Switch for enabling YouTube streaming
     */
    private void onRtmpSwitchChanged(SwitchCompat youtubeSwitch, CompoundButton buttonView, boolean isChecked) {
        // Turning RTMP off sets the protocol to null only when YouTube is not checked, which keeps
        // "yt" when YouTube's own handler is the one unchecking RTMP.
        if (isChecked) {
            youtubeSwitch.setChecked(false);
            streamProtocol = "rtmp";
        } else {
            if (youtubeSwitch.isChecked()) {
                return;
            }
            streamProtocol = null;
        }
    }

    /**
     * Only turning YouTube on changes state; turning it off leaves streamProtocol as it was.
     */
    private void onYoutubeSwitchChanged(SwitchCompat rtmpSwitch, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rtmpSwitch.setChecked(false);
            streamProtocol = "yt";
        }
    }

    /**
     * Attaches overlay layout to stream content when user initiates streaming.
     * Ensures any previous renderers are cleared before adding the new one.
     */
    private void attachOverlay() {
        // Clears any existing renderers so only one overlay is composited. The renderer is
        // detached from its old view and attached to the layout holding the web overlay before it
        // is added. The layout is hidden on screen until hideCountdown shows it again.
        streamContent.setVisibility(View.INVISIBLE);
        if (overlayController != null) {
            if (overlayController.getRendererCount() > 0) {
                overlayController.clearRenderers();
            }
            overlayRenderer.setView(null);
            overlayRenderer.setView(streamContent);
            overlayController.addRenderer(overlayRenderer);
        }
    }

    /**
     * Creates the YouTube broadcast and then its live stream.
     */
    private void createYoutubeBroadcast() {
        // On success the created broadcast's id is stored as streamResourceKey, and the live
        // stream is created next. Since that step replaces the listener, this chain must stay
        // sequential.
        YouTubeLiveService.getInstance().setListener(new ApiResultListener() {
            @Override
            public void onError(int status, String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onTokenReceived(GoogleAccessToken response) {
                showProgress(false);
                if (response != null) {
                    streamResourceKey = response.getId();
                    fetchYoutubeStreamKey();
                }
            }

            @Override
            public void onTokenRejected(GoogleAccessToken error) {
                showProgress(false);
                if (error != null && error.getError() != null && error.getError().getStatus() != null) {
                    AppUtils.showLongTopToast(context, error.getError().getStatus());
                } else {
                    AppUtils
                            .showLongTopToast(context, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onFailure(String error) {
                showProgress(false);
                AppUtils.logMessage(LiveStreamControllerActivity.this, error);
            }
        });

        // Titles the broadcast with the match title and tag line, stamps it with a UTC time, and
        // makes it public.
        YouTubeLiveService.getInstance().createBroadcast(new BroadCastYTPOJO(new Snippet(AppUtils.getUtcTimestamp("yyyy-MM-dd HH:mm:ss"), matchAssignment.getMatchTitle(), matchAssignment.getTagLine()), new StatusYT("public")), accessToken, youtubeApiKey);
    }

    /**
     * Generates live stream key and triggers RTMP stream initiation.
     * Called after broadcast creation succeeds.
     */
    private void fetchYoutubeStreamKey() {
        // On success both broadcastId and streamResourceId take the new stream's id. The ingestion
        // address and stream name become streamUrl (ADDR and NAME give ADDR/NAME), and
        // startStreaming(false) then streams without creating another broadcast. Binding runs
        // after that even when there was no CDN info.
        YouTubeLiveService.getInstance().setListener(new ApiResultListener() {
            @Override
            public void onError(int status, String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onTokenReceived(GoogleAccessToken response) {
                showProgress(false);
                if (response != null) {
                    broadcastId = response.getId();
                    streamResourceId = response.getId();
                    if (response.getCdn() != null) {
                        streamUrl = response.getCdn().getIngestionInfo().getIngestionAddress() + "/" + response.getCdn().getIngestionInfo().getStreamName();
                        startStreaming(false);
                    } else {
                        AppUtils.showLongTopToast(context, "Can't generate Stream Key");
                    }
                    bindYoutubeBroadcast();
                }
            }

            @Override
            public void onTokenRejected(GoogleAccessToken error) {
                showProgress(false);
                if (error != null && error.getError() != null && error.getError().getMessage() != null) {
                    AppUtils.showLongTopToast(context, error.getError().getMessage());
                } else {
                    AppUtils
                            .showLongTopToast(context, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onFailure(String error) {
                showProgress(false);
                AppUtils.logMessage(LiveStreamControllerActivity.this, error);
            }
        });

        // Requests a 60 fps, 720p RTMP ingestion; the content details flag is passed as true.
        YouTubeLiveService.getInstance().createLiveStream(new LiveStreamYTpojo(new Snippet(AppUtils.getUtcTimestamp("yyyy-MM-dd HH:mm:ss"), matchAssignment.getMatchTitle(), matchAssignment.getTagLine()), new CdnYT("60fps", "rtmp", "720p"), new ContentDetailsYT(true)), accessToken, youtubeApiKey);
    }

    /**
     * Binds the created broadcast to the created live stream.
     */
    private void bindYoutubeBroadcast() {
        // Binds using the broadcast id from creation and the stream id from live stream creation.
        // A successful reply overwrites streamResourceId, which the later state transitions send.
        YouTubeLiveService.getInstance().setListener(new ApiResultListener() {
            @Override
            public void onError(int status, String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onTokenReceived(GoogleAccessToken response) {
                showProgress(false);
                if (response != null) {
                    streamResourceId = response.getId();
                }
            }

            @Override
            public void onTokenRejected(GoogleAccessToken error) {
                showProgress(false);
                if (error != null && error.getError() != null && error.getError().getMessage() != null) {
                    AppUtils.showLongTopToast(context, error.getError().getMessage());
                } else {
                    AppUtils
                            .showLongTopToast(context, "Sorry! Something went wrong.");
                }
            }

            @Override
            public void onFailure(String error) {
                showProgress(false);
                AppUtils.logMessage(LiveStreamControllerActivity.this, error);
            }
        });

        YouTubeLiveService.getInstance().bindBroadcast(accessToken, youtubeApiKey, streamResourceKey, broadcastId);
    }

    /**
     * Initiates Google account sign-in flow for YouTube Live stream authentication.
     * Collapses the settings bottom sheet and validates network connectivity.
     *
     * @param view The view that triggered the account selection
     */
    private void pickGoogleAccount(View view) {
        // The sheet collapses first so it does not cover the account chooser. The result returns
        // to onActivityResult under signInRequestCode.
        mainSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (NetworkUtils.isConnected(getApplicationContext())) {
            Intent startIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(startIntent, signInRequestCode);
        } else {
            AppUtils.logMessage(LiveStreamControllerActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Processes the signed-in Google account.
     * Exchanges its server auth code for a YouTube access token.
     *
     * @param account signed-in account, or null
     */
    private void handleGoogleAccount(GoogleSignInAccount account) {
        // A null account shows a login failure toast. Otherwise the server auth code starts the
        // token exchange.
        if (account != null) {
            account.getEmail();
            fetchYoutubeAccessToken(account.getServerAuthCode());
        } else {
            AppUtils.showLongToast(context, "Can't Login Gmail account");
        }
    }

    /**
     * Processes Google account sign-in result.
     *
     * @param result Sign-in result containing account information
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // On failure with no status a generic toast appears. An unauthorized status code shows the
        // auth error string, and any other failure shows nothing.
        if (result.isSuccess()) {
            handleGoogleAccount(result.getSignInAccount());
        } else {
            if (result.getStatus() == null) {
                AppUtils.showLongTopToast(getApplicationContext(), "Sorry! Something went wrong.");
            } else {
                if (result.getStatus() != null && result.getStatus().getStatusCode() == AppConstants.httpUnauthorized) {
                    AppUtils.showLongTopToast(context, context.getResources().getString(R.string.auth_error));
                }
            }
        }
    }

    /**
     * Handles click events for various interactive UI elements.
     * Includes actions for starting stream, switching camera, menu toggles, etc.
     *
     * @param view The view that was clicked
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_start_stop:
                // Checks connectivity before every start or stop attempt; offline, the retry
                // dialog re-clicks this same button.
                if (NetworkUtils.isConnected(LiveStreamControllerActivity.this)) {
                    startStreaming(true);
                } else {
                    showErrorDialog(AppConstants.noInternetMessage, context.getString(R.string.retry));
                }
                break;
            case R.id.switch_camera:
                cameraController.switchCamera();
                break;
            case R.id.iv_theme:
                openThemeSheet();
                break;
            case R.id.ivSync:
                syncOverlayTemplate();
                break;
            case R.id.iv_del:
                // Delete, image upload and settings are refused while streaming, which also keeps
                // these actions from launching anything that would stop the stream in onStop.
                if (!confirmExitIfStreaming(false)) {
                    onDeleteClick();
                }
                break;
            case R.id.iv_mic:
                toggleMicrophone();
                break;
            case R.id.iv_flash:
                // Flash is only tried on the back camera.
                if (cameraController.getCameraFacing() == CameraUtils.CameraFacing.BACK) {
                    toggleFlash();
                }
                break;
            case R.id.iv_menu_close:
            case R.id.iv_menu:
                toggleNavigationDrawer();
                break;
            case R.id.iv_image_upload:
                if (!confirmExitIfStreaming(false)) {
                    // Opens the image source when storage permissions are granted; otherwise
                    // permissions are requested first with the same type code.
                    if (hasPermissions(context, AppConstants.storagePermissions)) {
                        openSourceByPermission(AppConstants.typeCodeTwo);
                    } else {
                        requestPermissionsFor(AppConstants.typeCodeTwo);
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_settings:
                if (!confirmExitIfStreaming(false)) {
                    openSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when the activity is first created.
     * Initializes configuration, layout controls, and Google Sign-in tasks.
     *
     * @param savedInstanceState Saved state bundle from previous creation (if any)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent extras must be read before initViews, because initWebView
        // needs hostUrl, and before initDrawerViews, which reads matchAssignment. Sign-in must be
        // configured before observeAuthState uses the client.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_stream_controller);

        // Must be set first, since most helpers below read resources through context.
        context = LiveStreamControllerActivity.this;

        // Clears AppUtils's static lastMessage before this screen's helpers run.
        AppUtils.lastMessage = null;
        readIntentExtras();

        setupGoogleSignIn();
        observeAuthState();

        initViews();
        initDrawerViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Called when the activity is no longer visible.
     * The live stream is stopped here.
     */
    @Override
    protected void onStop() {
        // onStop also runs when another activity covers this one, so leaving the screen always
        // ends a live stream. stopLiveStream does nothing when no stream is running.
        stopLiveStream();
        super.onStop();
    }

    /**
     * Called when the activity is about to be destroyed.
     * Removes the pending timer callbacks.
     */
    @Override
    protected void onDestroy() {
        // Removes pending ticks so run() does not keep posting itself after the activity is gone.
        super.onDestroy();
        resetCountdownView();
    }
    //endregion

    /**
     * Ends the live stream session programmatically.
     */
    private void stopLiveStream() {
        // Only acts while streaming. It restores the on-screen content and button, detaches the
        // overlay view, clears filters and unlocks the sticker. For YouTube it requests the
        // complete transition at once, then stops the stream and resets the countdown and timer.
        // It assumes initCamera has already created cameraController.
        if (cameraController.isStreaming()) {
            streamContent.setVisibility(View.VISIBLE);
            startStopButton.setText(R.string.live_now);
            startStopButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
            overlayRenderer.setView(null);
            if (glView != null) {
                glView.clearFilters();
            }
            stopPreview(false);
            if (streamPlatform != null && streamPlatform.equalsIgnoreCase(AppConstants.VideoSource.youTube.name())) {
                startYoutubeBroadcast(AppConstants.StreamStatus.complete.name());
            }
            cameraController.stopStream();
            resetCountdownView();
            resetStreamTimer();
        }
    }

    /**
     * Resets the live stream timer and updates UI elements.
     */
    private void resetStreamTimer() {
        // Resetting the counter to 0 makes the next showCountdown start again from "3".
        elapsedSeconds = 0L;
        resetStopwatchView();
    }

    /**
     * Does not stop the camera preview. It only clears any GL filters and sets the sticker lock:
     * locked (true) while going live, unlocked (false) otherwise.
     */
    private void stopPreview(boolean toStart) {
        if (glView != null && glView.filtersCount() > 0) {
            glView.clearFilters();
        }
        stickerView.setLocked(toStart);
    }

    /**
     * Starts the RTMP stream, or stops it if already streaming.
     */
    private void startRtmpStream() {
        // A start runs the countdown, locks the sticker, attaches the overlay, then connects. The
        // connection result arrives later through the ConnectionListener callbacks. prepareVideo
        // receives the current size, frame rate and bitrate in bits; for 720p that is 1280, 720,
        // 30 and 2,048,000.
        if (!cameraController.isStreaming()) {
            if (cameraController.isCameraReady() && cameraController.prepareVideo(videoWidth, videoHeight, frameRate, bitrateKbps * 1024, 2, CameraUtils.getScreenDensity(context))) {
                showCountdown();
                stopPreview(true);
                attachOverlay();
                cameraController.startStream(streamUrl);
            } else {
                // Shown when the camera is not ready or the encoder cannot be prepared with these
                // settings; Retry re-clicks start.
                showErrorDialog("Error preparing stream, This device cant do it", "Ok");
            }
        } else {
            stopLiveStream();
        }
    }

    /**
     * Displays the countdown for to start live stream
     */
    private void showCountdown() {
        // Running the Runnable directly shows the first label at once, and each tick then posts
        // the next one on the new main-looper handler.
        countdownLayout.setVisibility(View.VISIBLE);
        timerHandler = new Handler(Looper.getMainLooper());
        timerRunnable.run();
    }

    /**
     * Hides the countdown display to go live.
     */
    private void hideCountdown() {
        // Restores the stream content only while the countdown layout is still visible. If the
        // connection starts before the countdown ends, the ticks keep running and the stopwatch
        // still appears at tick 4.
        if (countdownLayout != null && countdownLayout.getVisibility() == View.VISIBLE) {
            countdownLayout.setVisibility(View.GONE);
            streamContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the streaming UI components when the connection is successfully established.
     * For YouTube, moves the broadcast to its testing state.
     */
    private void showStreamingUi() {
        // For YouTube, the testing-then-live transition chain starts here and the button is left
        // unchanged; other streams switch the button to stop with a red tint.
        if (streamPlatform != null && streamPlatform.equalsIgnoreCase(AppConstants.VideoSource.youTube.name())) {
            startYoutubeBroadcast(AppConstants.StreamStatus.testing.name());
        } else {
            startStopButton.setText(R.string.stop_button);
            startStopButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.red_sys));
        }
    }

    /**
     * Handles streaming errors and displays a dialog to prompt retry.
     *
     * @param message the error description
     */
    private void handleStreamError(String message) {
        // Stops and resets first, then maps the reason text. "Endpoint malformed" and "Error
        // configure stream" open the configure dialog with invalid URL and invalid link messages.
        // "Error send packet" is replaced with the weak connection message. Any other reason is
        // shown as it is in the retry dialog.
        stopLiveStream();
        resetCountdownView();
        resetStreamTimer();
        if (message != null) {
            if (message.contains("Endpoint malformed")) {
                showConfigureDialog(context.getResources().getString(R.string.invalid_rtmp_url));
                return;
            } else {
                if (message.contains("Error configure stream")) {
                    showConfigureDialog(context.getResources().getString(R.string.invalid_rtmp_link));
                    return;
                } else if (message.contains("Error send packet")) {
                    message = context.getResources().getString(R.string.weak_no_internet_connection);
                }
            }
        }
        showErrorDialog(context.getString(R.string.stream_failed) + "\n" + message, context.getString(R.string.retry));
    }

    /**
     * Resets the stopwatch view and stops the timer callbacks.
     */
    private void resetCountdownView() {
        // Hides the stopwatch and removes pending ticks from the current handler; the stop paths
        // call this together with resetStreamTimer.
        stopwatchText.setText(R.string.reset_time);
        stopwatchText.setVisibility(View.GONE);
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Updates the countdown label to display numeric values (3, 2, 1).
     * After that, it switches to stopwatch view.
     *
     * @param lapsedSeconds ticks elapsed since the countdown started
     */
    private void updateCountdown(Long lapsedSeconds) {
        // Ticks 0 to 3 show "3", "2", "1" and "Go". From tick 4 the stopwatch shows (tick minus 4)
        // seconds, so tick 4 shows zero and tick 5 one second. With 2 s countdown ticks, "Go"
        // appears at 6 s and the stopwatch at 8 s after the start.
        if (lapsedSeconds < 4) {
            setCountdownLabel(Integer.parseInt(String.valueOf(lapsedSeconds)));
        } else {
            countdownLayout.setVisibility(View.GONE);
            stopwatchText.setVisibility(View.VISIBLE);
            String lapString = new DurationFormatter().formatDuration((lapsedSeconds - 4) * 1000);

            if (stopwatchText != null) {
                stopwatchText.setText(lapString);
            }
        }
    }

    /**
     * Updates the countdown label index.
     *
     * @param index showing the index.
     */
    public void setCountdownLabel(int index) {
        // index must be between 0 and 3; updateCountdown only calls this for ticks below 4.
        counterSwitcher.setText(countdownLabels[index]);
    }

    //region read-overrides.
    /**
     * Sets up a listener to handle child view selection events.
     *
     * @param listener callback to respond to selection events
     */
    public void setSelectionListener(SelectionListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        this.selectionListener = listener;
    }

    /**
     * Taken from the intent template, or 0 when that template had no nested template.
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * The id of the innings last chosen in the spinner, or 0 before any choice.
     */
    public int getSelectedInningsId() {
        return selectedInningsId;
    }

    public int getTemplateId() {
        return templateId;
    }

    /**
     * Returns the live list, which fetchCompetitionDetails clears and refills in place.
     */
    public ArrayList<Draws> getDraws() {
        return draws;
    }

    /**
     * Adapter for managing ViewPager fragments in the social drawer tabs.
     */
    private class StudioPagerAdapter extends FragmentStateAdapter {
        /**
         * Holds the filtered actions, index-aligned with socialTabTitles.
         */
        ArrayList<StudioActionsParentPojo> actions = new ArrayList<>();

        public StudioPagerAdapter(FragmentActivity fragmentActivity, ArrayList<StudioActionsParentPojo> actions) {
            super(fragmentActivity);
            this.actions = actions;
        }

        @Override
        public int getItemCount() {
            // Counts pages from the titles, which are appended together with the actions, so both
            // lists have the same length.
            return socialTabTitles.size();
        }

        @Override
        public Fragment createFragment(int position) {
            // Chooses the fragment by layout type: custom_message, player_selection and
            // tournament_selection get their own fragments. Any other type, a null type or a null
            // action falls through to SocialActionsFragment.
            if (actions != null && actions.size() > 0) {
                if (position >= 0 && actions.get(position) != null &&
                        actions.get(position).getCustomLayoutType() != null &&
                        actions.get(position).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.custom_message.name()))
                    return new CustomMessageFragment();
                else if (position >= 0 && actions.get(position) != null &&
                        actions.get(position).getCustomLayoutType() != null &&
                        actions.get(position).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.player_selection.name()))
                    return new PlayerSelectionFragment();
                else if (position >= 0 && actions.get(position) != null &&
                        actions.get(position).getCustomLayoutType() != null &&
                        actions.get(position).getCustomLayoutType().equalsIgnoreCase(AppConstants.DialogType.tournament_selection.name()))
                    return new TournamentActionsFragment();
            }
            return new SocialActionsFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result is parsed from the returned intent. In the other test, && binds
        // tighter than ||, so codes 1888 and 2 are always handled, while 100 is handled only when
        // the required permissions are granted.
        if (requestCode == signInRequestCode) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));

        } else if (requestCode == 1888 || requestCode == 2 || requestCode == 100 && hasPermissions(context, AppConstants.requiredPermissions)) {
            // streamListener is this activity, so the handled image arrives in onMediaLoaded.
            handleImageResultWithFlag(requestCode, resultCode, data, null, streamListener, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in order: close the drawer, then collapse the RTMP sheet, then check for a
        // live stream (with the exit dialog), and only then finish.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
            menuChip.setVisibility(View.VISIBLE);
        } else {
            if (mainSheetBehavior != null && mainSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mainSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                if (!confirmExitIfStreaming(true)) {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Applies a color only when AppUtils accepts the text as hex and it is longer than six
        // characters. "#1E88E5" (seven characters) is applied while typing, but "#1E88E" is not.
        if (AppUtils.isValidHexColor(s.toString()) && s.length() > 6) {
            applyColorTextChange(s);
        }
    }

    /**
     * Applies a typed hex color to the swatch tagged on the edited field.
     */
    private void applyColorTextChange(Editable editable) {
        // Finds the edited field by comparing Editable instances, paints that field's swatch, and
        // then replaces the swatch's tag with the hex text that saveTemplateColors reads.
        View targetView = null;
        if (editable == playerOneColorEdit.getEditableText()) {
            targetView = (View) playerOneColorEdit.getTag();
        } else if (editable == playerTwoColorEdit.getEditableText()) {
            targetView = (View) playerTwoColorEdit.getTag();
        } else if (editable == tournamentColorEdit.getEditableText()) {
            targetView = (View) tournamentColorEdit.getTag();
        } else if (editable == bgOneColorEdit.getEditableText()) {
            targetView = (View) bgOneColorEdit.getTag();
        } else if (editable == bgTwoColorEdit.getEditableText()) {
            targetView = (View) bgTwoColorEdit.getTag();
        } else if (editable == bgTournamentColorEdit.getEditableText()) {
            targetView = (View) bgTournamentColorEdit.getTag();
        }

        if (targetView != null) {
            targetView.setBackgroundColor(Color.parseColor(editable.toString()));
            targetView.setTag(editable.toString());
        }
    }

    /**
     * controller for clickPlayerOneColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickPlayerOneSwatch(ShapeableImageView swatchImageView, View returnedView) {
        // These row helpers only perform a click on the swatch, whose own listener opens the
        // matching color picker.
        swatchImageView.performClick();
    }

    /**
     * controller for clickTournamentColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickTournamentSwatch(ShapeableImageView swatchImageView, View returnedView) {
        swatchImageView.performClick();
    }

    /**
     * controller for clickBgOneColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickBgOneSwatch(ShapeableImageView swatchImageView, View returnedView) {
        swatchImageView.performClick();
    }

    /**
     * controller for clickBgTwoColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickBgTwoSwatch(ShapeableImageView swatchImageView, View returnedView) {
        swatchImageView.performClick();
    }

    /**
     * controller for clickPlayerTwoColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickPlayerTwoSwatch(ShapeableImageView swatchImageView, View returnedView) {
        swatchImageView.performClick();
    }

    /**
     * controller for clickBgTournamentColorSwatch operations.
     *
     * @param swatchImageView swatch view
     * @param returnedView    provided view
     */
    private static void clickBgTournamentSwatch(ShapeableImageView swatchImageView, View returnedView) {
        swatchImageView.performClick();
    }

    /**
     * controller for updateTemplateColors operations.
     *
     * @param playerOneView    first team text color view
     * @param playerTwoView    second team text color view
     * @param tournamentView   tournament text color view
     * @param bgOneView        first team background color view
     * @param bgTwoView        second team background color view
     * @param bgTournamentView tournament background color view
     * @param returnedView     provided view
     */
    private void saveColorsFromViews(ShapeableImageView playerOneView, ShapeableImageView playerTwoView, ShapeableImageView tournamentView, ShapeableImageView bgOneView, ShapeableImageView bgTwoView, ShapeableImageView bgTournamentView, View returnedView) {
        // Drops the clicked view and passes the six swatches on in the same order.
        saveTemplateColors(playerOneView, playerTwoView, tournamentView, bgOneView, bgTwoView, bgTournamentView);
    }

    /**
     * Saves and applies updated colors to the active template.
     * Makes a call to the API and updates `templateConfig` on success.
     *
     * @param playerOneView    color view for team A text
     * @param playerTwoView    color view for team B text
     * @param tournamentView   color view for tournament text
     * @param bgOneView        background color view for team A
     * @param bgTwoView        background color view for team B
     * @param bgTournamentView background color view for tournament
     */
    private void saveTemplateColors(View playerOneView, View playerTwoView, View tournamentView, View bgOneView, View bgTwoView, View bgTournamentView) {
        // On success the sheet collapses, and the same six tags update templateConfig locally so
        // reopening the sheet shows the saved colors. A Logout result's message is shown as a
        // toast.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String error) {
                showProgress(false);
                AppUtils.showLongTopToast(context, error);
            }

            @Override
            public void onOverLoaded(String error, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onObjectLoaded(Object result) {
                showProgress(false);
                themeSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                if (templateConfig != null) {
                    templateConfig.setColor(new TemplateColorObj((String) bgOneView.getTag(), (String) bgTwoView.getTag(), (String) playerOneView.getTag(), (String) playerTwoView.getTag(), (String) bgTournamentView.getTag(), (String) tournamentView.getTag()));
                }

                if (result instanceof Logout) {
                    Logout tObj = (Logout) result;
                    if (tObj.getMessage() != null) {
                        AppUtils.showLongTopToast(context, tObj.getMessage());
                    }
                }
            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> response) {

            }

            @Override
            public void onInningLoaded(String status, Inning response) {

            }

            @Override
            public void onInningsEndTypesLoaded(String InningID, ArrayList<InningsEndType> response) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> response) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch response) {

            }

            @Override
            public void onPlayerLoaded(Player response) {

            }

            @Override
            public void onBallUpdated(String implyCase, BallInningUpdate response) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> list, String keyExtras) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }
        });

        showProgress(true);
        // Arguments go in the order bgOne, bgTwo, playerOne, playerTwo, bgTournament, tournament,
        // and the success handler builds the object in the same order. A swatch tag holds a hex
        // string set by the picker, a typed value or the restored template colors; a swatch with
        // no color yet sends null.
        MatchApiController.getInstance().applyTemplateColor(channelId, templateId, new TemplateColorObj((String) bgOneView.getTag(), (String) bgTwoView.getTag(), (String) playerOneView.getTag(), (String) playerTwoView.getTag(), (String) bgTournamentView.getTag(), (String) tournamentView.getTag())
        );
    }

    /**
     * Handles click actions for selecting match type (innings selection).
     * Opens the spinner or loads innings if not already selected.
     *
     * @param inningsSpinner the spinner containing innings options
     * @param btnSelectInnings the button to select the innings
     */
    private void onMatchTypeClicked(Spinner inningsSpinner, View btnSelectInnings) {
        // Before the second innings is known to be current, each tap reloads the match; afterwards
        // the spinner opens directly.
        if (!isCurrentInningSelected) {
            loadMatchInnings(inningsSpinner);
        } else {
            inningsSpinner.performClick();
        }
    }

    /**
     * Opens the theme color bottom sheet.
     */
    private void openThemeSheet() {
        // Rebuilds the theme sheet on every opening, so restored colors come from templateConfig
        // as last saved.
        setupThemeSheet();
    }
    //endregion

    //region Connection States
    @Override
    public void onConnectionSuccess() {
        // runOnUiThread moves each connection event to the main thread, so the handlers can update
        // views whichever thread the streaming library calls from.
        runOnUiThread(this::showStreamingUi);
    }

    @Override
    public void onConnectionFailed(String reason) {
        // The failure reason is passed on to handleStreamError, which maps known messages to
        // specific dialogs.
        runOnUiThread(() -> handleStreamError(reason));
    }

    @Override
    public void onConnectionStarted() {
        // Hides the countdown when the stream connection begins.
        runOnUiThread(this::hideCountdown);
    }

    @Override
    public void onConnectionAttempt(String url) {

    }

    @Override
    public void onBitrateChanged(long bits) {

    }

    @Override
    public void onAuthError() {
        // Auth results from the stream connection become short timed toasts; an auth error also
        // hides the countdown.
        runOnUiThread(this::showAuthError);
    }

    @Override
    public void onAuthSuccess() {
        runOnUiThread(this::showAuthSuccess);
    }

    /**
     * Handles authentication failure during stream start.
     * Shows toast and hides countdown UI.
     */
    private void showAuthError() {
        // Hides the countdown layout directly, without restoring the stream content the way
        // hideCountdown does.
        if (countdownLayout != null) {
            countdownLayout.setVisibility(View.GONE);
        }
        AppUtils.showTimedToast(this, "Auth error", toastDuration);
    }

    /**
     * Called when user is authenticated successfully during stream setup.
     * Shows toast confirmation.
     */
    private void showAuthSuccess() {
        AppUtils.showTimedToast(this, "Auth success", toastDuration);
    }
    //endregion

    //region SurfaceView Callback
    @Override
    public void surfaceCreated(SurfaceHolder holder) {


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The controller receives the new surface size.
        cameraController.setSurfaceSize(width, height);
        isSurfaceReady = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears renderers and, if live, stops the stream and resets the button to the go_live
        // text. Unlike stopLiveStream, this path sends no YouTube complete transition. The camera
        // preview is stopped afterwards.
        if (overlayController != null) {
            overlayController.clearRenderers();
        }

        if (cameraController.isStreaming()) {
            overlayRenderer.setView(null);
            cameraController.stopStream();
            startStopButton.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop));
            startStopButton.setText(getResources().getString(R.string.go_live));
            resetCountdownView();
            resetStreamTimer();
        }

        if (cameraController != null && cameraController.isOnPreview()) {
            cameraController.stopPreview();
        }
        isSurfaceReady = true;
    }
    //endregion

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    //region SeekBar Listeners.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both branches store the bar's progress as zoomLevel and hand it to the camera, so the
        // buttons and the bar stay in step. The value is in seek bar units, up to ten per zoom
        // unit.
        if (cameraController != null) {
            if (progress > 0) {
                zoomLevel = progress;
                cameraController.setZoom(progress);
            } else if (progress == 0) {
                zoomLevel = progress;
                cameraController.setZoom(0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
    //endregion

    @Override
    public void onMediaLoaded(MediaResponseModel responseModel) {
        // The picked media's path goes to setUploadedImage; a null path hides the image view.
        setUploadedImage(responseModel.getPath());
    }

    /**
     * Handles periodic countdown and stopwatch updates for the streaming start sequence.
     */
    @Override
    public void run() {
        // The finally block reschedules even if updating the view throws, so the ticks stop only
        // when resetCountdownView removes this Runnable. The int delay is turned into a long
        // through its string form.
        try {
            if (elapsedSeconds < 4) {
                currentDelayMs = 2000; // 2 seconds for countdown
            } else {
                currentDelayMs = 1000; // 1 second for timer
            }
            updateCountdown(elapsedSeconds);
            elapsedSeconds++;
        } finally {
            if (timerHandler != null) {
                timerHandler.postDelayed(this, Long.parseLong(String.valueOf(currentDelayMs)));
            }
        }
    }

    //region DrawerListeners.
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Brings the menu chip back when the drawer is closed by swipe as well as by button.
        if (menuChip != null) {
            menuChip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
    //endregion
}
