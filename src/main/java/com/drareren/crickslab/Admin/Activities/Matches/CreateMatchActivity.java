/*
 * Runs a two-step Android screen that creates a cricket match or edits one: step one picks two
 * teams, step two sets ground, rules, date, start and end times, time zone, ball type and
 * officials. A non-zero "matchId" extra switches to edit mode, where MatchApiController loads the
 * match and populateMatch fills the fields. Picker screens return through onActivityResult, routed
 * by request code. Times are held as 12-hour view text plus AM/PM flags and turned into 24-hour
 * strings only in submitMatch. submitMatch validates, then calls ApiRepository; the outcome comes
 * back through onMatchAssignmentUpdated or onError.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.adapters2.TimeZoneAdapter;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.AccountPresenter;
import app.network.ApiRepository;
import app.network.MatchApiController;
import app.utils.AppUtils;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Ground.SelectMyGroundsActivity;
import com.drareren.crickslab.Admin.Activities.Matches.AdminMatches.AdminMatchesTeamSingleSelectionActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Rules.RulesListing;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.BallInningUpdate;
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
import com.drareren.crickslab.Models.MatchLevel;
import com.drareren.crickslab.Models.MatchType;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the click listener for most views. It also registers itself with ApiRepository
 * as the MatchDataListener, so create and update results and errors arrive in
 * onMatchAssignmentUpdated and onError. Most other listener callbacks here have empty bodies.
 */
public class CreateMatchActivity extends AppCompatActivity implements View.OnClickListener, MatchDataListener {
    Ground ground;
    MatchAssignment matchAssignment;
    private TextView toolbarTitleView, matchDateView, stepsLabel, titleLabel, descriptionLabel, selectOfficialsButton, groundNameView, timeZoneView, endTimeView, startTimeView, endPeriodLabel, startPeriodLabel, startDateView;
    private AppCompatActivity activityContext;
    private EditText matchTypeInput;
    private Spinner matchLevelSpinner;
    private TextView createButton, createCompeteButton;
    TextView teamAInitialsView, teamBInitialsView;
    private LinearLayout officialsButtonLayout, mainViewLayout, teamChooserLayout;
    LinearLayout officialsShow;
    ImageView toolbarBackButton, firstTeamLogo, secondTeamLogo, previousButton, nextButton;
    private ImageView teamALogo, teamBLogo;
    /**
     * Read from the intent extras in onCreate. Zero, which is also what Bundle.getInt returns when
     * the key is missing, means create mode. Any other value means edit mode and makes submitMatch
     * call updateMatch2 instead of createMatch2.
     */
    int matchId;
    /**
     * New matches are sent with status id 1. In edit mode populateMatch replaces it with the
     * loaded match's status id, and submitMatch sends it unchanged.
     */
    private int statusId = 1;
    private NestedScrollView scrollView;
    /**
     * These default values (6 balls per over, 1 innings, 1 for maxWickets) go out as request
     * fields in both createMatch2 and updateMatch2.
     */
    private int ballsPerOver = 6;
    private int inningsCount = 1;
    private int maxWickets = 1;
    private boolean isEditMode;
    /**
     * teamAId and teamBId come from the team picker results or from the loaded match. Zero means
     * no team has been chosen; validateTeams rejects zero and also rejects two equal ids.
     */
    private int teamAId, teamBId, secondaryTeamId;
    private int overs, matchTypeId;
    private int groundId;
    private String matchSlug, matchUuid, updateButtonText;
    /**
     * Each picker started with startActivityForResult uses one of these codes, and
     * onActivityResult dispatches on the same value. The codes must therefore stay distinct from
     * one another.
     */
    int requestCodeLevel = 5, requestCodeTeamA = 6, requestCodeTeamB = 7, requestCodeOfficials = 10, requestCodeRules = 8, requestCodeGround = 9;
    ProgressDialog progressDialog;
    TeamModel teamA, teamB;
    ImageView leatherBallImage, corkBallImage, tennisBallImage, otherBallImage;

    LinearLayout startTimeLayout, endTimeLayout, officialsContainer;
    View ballTypeDivider;
    LinearLayout startDateLayout, ballTypeLayout;
    private int oversLimit = 0;
    TextView otherBallLabel, leatherBallLabel, tennisBallLabel, corkBallLabel;
    /**
     * Set only in populateMatch, from the loaded ground's title. submitMatch sends it as it
     * stands, so in create mode it is the empty string.
     */
    private String groundTitle = "";
    ArrayList<MatchType> matchTypes = new ArrayList<>();
    Rules rules;
    ArrayList<MatchLevel> matchLevels = new ArrayList<>();
    /**
     * Starts as an empty list. Either onTimeZonesLoaded callback replaces the whole list.
     * showTimeZonePicker builds its adapter from whatever list is current when the dialog opens.
     */
    ArrayList<TimeZone> timeZones = new ArrayList<>();
    TextView teamATitleView, teamBTitleView;
    private int playersPerSide;
    ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>(), officialsTemp = new ArrayList<>();
    /**
     * showOfficials rebuilds this list in the same order as the rows it displays, and
     * removeOfficial removes entries by that shared index. This is the official list that
     * submitMatch sends.
     */
    ArrayList<OfficilasResponse.OfficialId> officialIds = new ArrayList<>();

    private boolean isFirstLoad = true;

    /**
     * Starts as the device's default zone id. It is then replaced by the match's time zone in edit
     * mode, or by the value of a zone picked in the dialog, and it is sent by submitMatch.
     */
    String timeZoneId = "";
    /**
     * The default "Cork Ball" matches the cork entry that setupBallTypeSelection highlights at
     * start. selectBallType overwrites it with the tag of whichever ball image is tapped.
     */
    String ballType = "Cork Ball";
    /**
     * Collects officials from the loaded match and from every round of the officials picker.
     * onActivityResult drops picked officials whose id is already in this list before appending
     * the rest.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();

    /**
     * Registers a listener whose only non-empty callback stores the loaded zones, then requests
     * the zones. onCreate registers the activity itself right afterwards, and the activity's
     * onTimeZonesLoaded stores the list the same way. The list is therefore kept whichever of the
     * two listeners receives it.
     */
    private void callGetTimeZoneApi() {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String scheduleType, boolean hasMoreData) {

            }


            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignments) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
                CreateMatchActivity.this.timeZones = timeZones;

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

            }


            @Override
            public void onItemSelected(Object object) {

            }


            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String cursor, boolean isSla) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> objects) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel object) {

            }
        });
        ApiRepository.getInstance().loadTimeZones();
    }

    /**
     * onCreate calls this only while AppUtils.userTypes is null or empty.
     */
    private void getUserTypes() {
        AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_match_new);
        updateButtonText = getResources().getString(R.string.update_match);
        this.activityContext = this;
        // The extras must be read before initViews, because initViews uses matchId to choose edit
        // mode and to decide whether to load the match.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                matchId = getIntent().getExtras().getInt("matchId");
                matchSlug = getIntent().getExtras().getString("matchSlug");
                matchUuid = getIntent().getExtras().getString("matchuuid");
            }
        }
        if (AppUtils.userTypes == null || AppUtils.userTypes.isEmpty()) {
            getUserTypes();
        }
        initViews();
        // Runs after initViews, which had registered the listener that only handles time zones.
        // submitMatch registers the activity again before each create or update request.
        ApiRepository.getInstance().setListener(this);
    }

    /**
     * A move of "true" shows step 2 (the details), "false" returns to step 1 (the teams), and any
     * other value hides the keyboard and submits. The nextButton tag written here ("s1" or "s2")
     * is what onClick reads to choose the next move, so the tag and the visible step stay paired.
     */
    private void changeStep(String move) {
        if (move.equals("true")) {
            {
                teamChooserLayout.setVisibility(View.GONE);
                titleLabel.setText(activityContext.getResources().getString(R.string.great_now_setup_match));
                descriptionLabel.setText(activityContext.getResources().getString(R.string.setup_your_match_by_filling_below_informations));
                mainViewLayout.setVisibility(View.VISIBLE);
                officialsButtonLayout.setVisibility(View.VISIBLE);
                stepsLabel.setText(activityContext.getResources().getString(R.string._2_2_step));
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setTag("s2");
                nextButton.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.ic_svg_tick_button));
            }
        } else if (move.equals("false")) {
            {
                teamChooserLayout.setVisibility(View.VISIBLE);
                mainViewLayout.setVisibility(View.GONE);
                officialsButtonLayout.setVisibility(View.GONE);
                stepsLabel.setText(activityContext.getResources().getString(R.string._1_2_step));
                titleLabel.setText(activityContext.getResources().getString(R.string.cool_let_s_us_help_you_to_setup_your_match_add_select_your_teams));
                descriptionLabel.setText(activityContext.getResources().getString(R.string.you_can_select_squads_for_the_match_while_selecting_adding_teams));
                previousButton.setVisibility(View.GONE);
                nextButton.setTag("s1");
                nextButton.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.svg_forward_button_green));
            }
        } else {
            {
                hideKeyboard();
                submitMatch();
            }
        }
    }

    private void hideKeyboard() {
        // Only a focused view has a window token to close the keyboard against. When no view has
        // focus, nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds the views and listeners, sets the title for the mode, seeds the time zone from the
     * device, sets the initial ball-type highlight, requests time zones, then fills today's date
     * (create) or loads the match (edit). Some fields share one view: matchDateView and
     * startDateView both resolve to etStartDate, and createButton and createCompeteButton both
     * resolve to btnCreateCompete. teamATitleView and teamBTitleView are reassigned below, so they
     * end up pointing at tvTeamA and tvTeamB.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, even if
        // a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        officialsShow = findViewById(R.id.tv_add_official_lable);
        mainViewLayout = findViewById(R.id.llMainView);
        teamChooserLayout = findViewById(R.id.llTeamChooser);
        previousButton = findViewById(R.id.ivPrev);
        nextButton = findViewById(R.id.ivNext);
        stepsLabel = findViewById(R.id.tvSteps);
        titleLabel = findViewById(R.id.labelTitle);
        descriptionLabel = findViewById(R.id.labelDesc);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        createButton = this.findViewById(R.id.btnCreateCompete);
        firstTeamLogo = this.findViewById(R.id.firstTeamLogo);
        secondTeamLogo = this.findViewById(R.id.secondTeamLogo);
        toolbarBackButton = this.findViewById(R.id.btn_toolbar_back);
        teamATitleView = this.findViewById(R.id.ivFirstTeam);
        teamBTitleView = this.findViewById(R.id.ivSecondTeam);
        matchDateView = this.findViewById(R.id.etStartDate);
        matchLevelSpinner = this.findViewById(R.id.spMatchLevel);
        matchTypeInput = this.findViewById(R.id.spMatchType);
        createButton.setOnClickListener(this);
        matchTypeInput.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
        teamATitleView = this.findViewById(R.id.tvTeamA);
        teamAInitialsView = this.findViewById(R.id.tvInitialsA);
        teamBTitleView = this.findViewById(R.id.tvTeamB);
        teamBInitialsView = this.findViewById(R.id.tvInitialsB);
        toolbarBackButton = this.findViewById(R.id.btn_toolbar_back);
        ballTypeLayout = this.findViewById(R.id.ll_ball_type);
        ballTypeDivider = this.findViewById(R.id.v3);
        toolbarTitleView = this.findViewById(R.id.tv_toolbar_title);
        timeZoneView = this.findViewById(R.id.tv_time_zone);
        startDateView = this.findViewById(R.id.etStartDate);
        startDateLayout = this.findViewById(R.id.ll_start_date);
        createCompeteButton = this.findViewById(R.id.btnCreateCompete);
        selectOfficialsButton = this.findViewById(R.id.btnNo);
        officialsButtonLayout = this.findViewById(R.id.llBtnOfficials);
        teamALogo = this.findViewById(R.id.ivTeamA);
        teamBLogo = this.findViewById(R.id.ivTeamB);
        groundNameView = this.findViewById(R.id.etgroundName);
        startTimeLayout = this.findViewById(R.id.ll_start_time_period);
        endTimeLayout = this.findViewById(R.id.ll_end_time_period);
        startPeriodLabel = this.findViewById(R.id.tv_am1);
        endPeriodLabel = this.findViewById(R.id.tv_am2);
        startTimeView = this.findViewById(R.id.tvStartTime);
        endTimeView = this.findViewById(R.id.tvEndTime);
        officialsContainer = this.findViewById(R.id.ll_officials);
        scrollView = this.findViewById(R.id.nested_scroll_view);
        // Edit mode is decided once, here. isEditMode then chooses between setTodayDate and
        // callMatchDetailsApi at the end of this method.
        if (matchId != 0) {
            isEditMode = true;
            createButton.setText(updateButtonText);
            toolbarTitleView.setText(updateButtonText);
        } else {
            toolbarTitleView.setText(activityContext.getString(R.string.tv_create_match));
        }
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        // Gives an IANA id such as "Europe/London". populateMatch overwrites it in edit mode.
        String zoneId = java.util.TimeZone.getDefault().getID();
        if (zoneId != null) {
            timeZoneId = zoneId;
            timeZoneView.setText(zoneId);
        }
        timeZoneView.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);

        officialsButtonLayout.setOnClickListener(this);
        createCompeteButton.setOnClickListener(this);
        teamALogo.setOnClickListener(this);
        teamBLogo.setOnClickListener(this);

        groundNameView.setOnClickListener(this);
        teamATitleView.setOnClickListener(this);
        teamBTitleView.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        corkBallImage = findViewById(R.id.iv_cork_ball);

        leatherBallImage = findViewById(R.id.iv_leather_ball);

        tennisBallImage = findViewById(R.id.iv_tennis_ball);

        otherBallImage = findViewById(R.id.iv_other_ball);

        AppUtils.applyGradientText("Select Officials", selectOfficialsButton);

        otherBallLabel = findViewById(R.id.tv_orther_ball);

        leatherBallLabel = findViewById(R.id.tv_leather_ball);

        tennisBallLabel = findViewById(R.id.tv_tennis_ball);

        corkBallLabel = findViewById(R.id.tv_cork_ball);
        // Must run after every ball image and label above has been bound, because it styles and
        // attaches listeners to all four of them.
        setupBallTypeSelection();
        callGetTimeZoneApi();
        if (!isEditMode) {
            setTodayDate();
        } else {
            callMatchDetailsApi();

        }
    }

    /**
     * Locale.US keeps the digits ASCII. The written text matches the yyyy-MM-dd form that
     * updateDateText also writes and that submitMatch sends as the start date. It also makes
     * hasStartDate pass without the user opening the date picker.
     */
    private void setTodayDate() {
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String formattedDate = sdf.format(new Date());
            matchDateView.setText(formattedDate);
        }

    }

    /**
     * Uses its own MatchCallback; only onAssignmentLoaded and onError do any work. The callback is
     * registered before the progress dialog is shown and the fetch starts. Either populateMatch or
     * onError then dismisses the dialog.
     */
    private void callMatchDetailsApi() {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onBallUpdated(String playerType, BallInningUpdate ballInningUpdate) {

            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> inningsEndTypes) {

            }

            @Override
            public void onInningLoaded(String message, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String message) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> battingTeams) {

            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch momResponse) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {
                CreateMatchActivity.this.matchAssignment = matchAssignment;
                populateMatch(matchAssignment);
            }

            @Override
            public void onObjectLoaded(Object object) {

            }
        });
        progressDialog.show();
        MatchApiController.getInstance().fetchCompleteMatchDetail(matchId);
    }


    /**
     * Starts at today and keeps the last picked date, so showDatePicker reopens on the previous
     * choice rather than on today.
     */
    Calendar selectedDate = Calendar.getInstance();

    /**
     * Opens at the current clock time, not at the previously chosen time. The final false argument
     * gives a 12-hour picker, and the chosen time goes to updateTimeFromPicker.
     */
    void showTimePicker(boolean isStartTime) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(this, R.style.DialogTheme, (timePicker, selectedHour, selectedMinute) -> {
            updateTimeFromPicker(isStartTime, timePicker, selectedHour, selectedMinute);
        }, hour, minute, false);
        mTimePicker.show();
    }

    @Override
    public void onGroundSelected(Ground ground) {
    }

    @Override
    public void onGroundsLoaded(GroundParent groundParent) {
    }

    @Override
    public void onObjectUpdated(Object object) {
    }

    @Override
    public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> objects) {
    }

    @Override
    public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignments) {
    }

    @Override
    public void onPublicMatchLoaded(PublicMatches publicMatches, String cursor, boolean isSla) {
    }

    @Override
    public void onCommentaryLoaded(CommentaryInningParentModel object) {
    }

    @Override
    public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {
    }

    @Override
    public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
        // Stores the list the same way as the listener registered in callGetTimeZoneApi does.
        this.timeZones = timeZones;
    }

    /**
     * Expects 12-hour text such as "03:30 PM". Text with no space, such as 24-hour "15:30", is
     * first converted by parseAndSetTime, which calls back here with "03:30 PM". For that input:
     * the split gives "03:30" and "PM", the view shows "03:30", the label shows "PM", startTime24h
     * becomes "15:30" and startIsPm becomes true. Any marker other than "am" (trimmed, any case)
     * counts as PM. A parse failure leaves the 24-hour field unchanged, but the views are still
     * set.
     */
    void setTimeText(boolean isStartTime, String time) {
        if (!time.contains(" ")) {
            parseAndSetTime(isStartTime, time);
            return;
        }
        String[] timeElements = time.split(" ");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        if (isStartTime) {
            String actualTime = timeElements[0];
            String amPm = timeElements[1];
            try {
                startTime24h = inputFormat.format(outputFormat.parse(time));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            startTimeView.setText(actualTime);
            if (amPm == null) return;
            if (amPm.trim().equalsIgnoreCase("am")) {
                startIsPm = false;
            } else {
                startIsPm = true;
            }
            startPeriodLabel.setText(amPm.toUpperCase());
        } else {
            String actualTime = timeElements[0];
            String amPm = timeElements[1];
            endTimeView.setText(actualTime);
            try {
                endTime24h = inputFormat.format(outputFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (amPm == null) return;
            if (amPm.trim().equalsIgnoreCase("am")) {
                endIsPm = false;
            } else {
                endIsPm = true;
            }
            endPeriodLabel.setText(amPm.toUpperCase());
        }
    }

    @Override
    public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignments, String assignmentsOf, boolean fromCache) {
    }

    /**
     * These hold the AM/PM half of the start and end times. submitMatch combines each flag with
     * the 12-hour text in its view through convert12To24, so toggling a flag changes the submitted
     * hour.
     */
    private boolean startIsPm, endIsPm;
    /**
     * setTimeText and updateTimeFromPicker write these fields. submitMatch builds its times from
     * the view text and the AM/PM flags instead.
     */
    String startTime24h = "", endTime24h = "";

    /**
     * Reformats "HH:mm" as "hh:mm a" and hands the result to setTimeText; for example, "07:15"
     * becomes "07:15 AM". On unparseable input the exception is printed and neither view changes.
     */
    void parseAndSetTime(boolean isStartTime, String time) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            Date inputDate = inputFormat.parse(time);

            System.out.println("BT" + outputFormat.format(inputDate));
            setTimeText(isStartTime, outputFormat.format(inputDate));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Shows the message through AppUtils and dismisses the progress dialog. This ends the wait
        // for a create or update request, or for a data load routed to this listener.
        AppUtils.logMessage(this, errorMessage);
        progressDialog.dismiss();
    }

    @Override
    public void onVideosLoaded(VideosParentModel videosParentModel) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so that view inflation in this activity passes
        // through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    TimeZoneAdapter timeFilterAdapter;

    /**
     * Builds a dialog with a search box above a list of timeZones. One bottom button is hidden;
     * the other is relabelled as cancel and only dismisses the dialog. The adapter is kept in a
     * field because both the text watcher and the item click handler use it. The background is
     * transparent and inset by 20 pixels, so the dialog's own layout shows with a margin.
     */
    public void showTimeZonePicker() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView list = dialog.findViewById(R.id.list);
        ((LinearLayout) dialog.findViewById(R.id.bottomLayout)).setVisibility(View.VISIBLE);
        TextView noButton = dialog.findViewById(R.id.btnNo);
        TextView yesButton = dialog.findViewById(R.id.btnYes);
        noButton.setVisibility(View.GONE);
        yesButton.setText(getResources().getString(R.string.tv_cancel));
        EditText etSearchCity = dialog.findViewById(R.id.etSearchCity);
        TextView selectionTitle = dialog.findViewById(R.id.heading);
        etSearchCity.setVisibility(View.VISIBLE);
        etSearchCity.setHint(getResources().getString(R.string.hint_search_pop_up_timeZone));
        selectionTitle.setVisibility(View.GONE);
        watchSearchInput(etSearchCity);
        timeFilterAdapter = new TimeZoneAdapter(this, timeZones);
        list.setAdapter(timeFilterAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            onTimeZoneSelected(dialog, parent, view, position, id);
        });
        yesButton.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });
        ColorDrawable backgroundColor = new ColorDrawable(Color.TRANSPARENT);
        int inset = 20;
        InsetDrawable backgroundBorder = new InsetDrawable(backgroundColor, inset);
        dialog.getWindow().setBackgroundDrawable(backgroundBorder);
        dialog.show();
    }

    /**
     * In edit mode the screen closes with RESULT_OK. In create mode it stays open to offer
     * squad selection.
     */
    @Override
    public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String msg) {
        // Edit mode is keyed on matchId rather than on isEditMode; the two agree because initViews
        // derives isEditMode from matchId.
        if (matchId != 0) {
            AppUtils.showLongToast(this, "Match updated successfully");
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            showMatchCreatedDialog(matchAssignment);
        }
        // Runs on both branches, after finish() or after the created dialog is shown, so the
        // progress dialog never stays up behind the result.
        progressDialog.dismiss();
    }


    @Override
    public void onItemSelected(Object object) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch ignores results that are not RESULT_OK, and also ignores a null payload.
        // Only a non-null payload updates the id field and the visible text.
        if (requestCode == requestCodeRules) {
            if (resultCode != RESULT_OK) {
                return;
            }
            rules = (Rules) data.getSerializableExtra("rules");
            if (rules == null) return;
            matchTypeId = rules.getId();
            matchTypeInput.setText(rules.getName());
            return;
        }
        if (requestCode == requestCodeGround) {
            if (resultCode != RESULT_OK) {
                return;
            }
            ground = (Ground) data.getSerializableExtra("ground");
            if (ground == null) return;
            groundId = ground.getId();
            groundNameView.setText(ground.getTitle());
            return;
        }

        if (requestCode == requestCodeTeamA) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // The team branches store the id, show the title, and load the logo with
            // ImageLoader.loadImageNoCache into the team's image view.
            teamA = (TeamModel) data.getSerializableExtra("team");
            if (teamA == null) return;
            teamAId = teamA.getId();
            teamATitleView.setText(teamA.getTitle());
            teamATitleView.setSelected(true);
            ImageLoader.loadImageNoCache(activityContext, teamA.getLogo(), teamALogo);
            return;
        }

        if (requestCode == requestCodeTeamB) {
            if (resultCode != RESULT_OK) {
                return;
            }
            teamB = (TeamModel) data.getSerializableExtra("team");
            if (teamB == null) return;
            teamBId = teamB.getId();
            teamBTitleView.setText(teamB.getTitle());
            teamBTitleView.setSelected(true);
            ImageLoader.loadImageNoCache(activityContext, teamB.getLogo(), teamBLogo);
            return;
        }
        if (requestCode == requestCodeOfficials) {
            if (resultCode != RESULT_OK) {
                return;
            }
            ArrayList<OfficilasResponse.OfficialData> pickedOfficials = (ArrayList<OfficilasResponse.OfficialData>) data.getSerializableExtra("selectedOfficialIds");
            if (pickedOfficials != null) {
                // drop officials that are already selected
                for (int i = 0; i < pickedOfficials.size(); i++) {
                    for (int j = 0; j < selectedOfficials.size(); j++) {
                        if (pickedOfficials.get(i).getId() == selectedOfficials.get(j).getId()) {
                            pickedOfficials.remove(i);
                            // Removing element i shifts the next pick into slot i, so i is stepped
                            // back to recheck that slot. Example: selected ids [3, 5] and picked
                            // [5, 7]. 5 matches and is removed, i goes back to 0, then 7 is
                            // checked, kept and appended, giving [3, 5, 7].
                            i--;
                            break;
                        }
                    }
                }
                if (pickedOfficials.size() > 0) {
                    selectedOfficials.addAll(pickedOfficials);
                }
            }
            // showOfficials rebuilds every row and officialIds from the whole merged list, not
            // only from the newly picked officials.
            if (selectedOfficials.size() > 0) {
                showOfficials(selectedOfficials);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Ids that map to the same action, such as the date text and its
        // container, share one case.
        switch (view.getId()) {
            case R.id.btnCreateCompete:
                hideKeyboard();
                submitMatch();
                break;

            case R.id.btn_toolbar_back:
                onBackPressed();
                break;

            case R.id.etStartDate:
            case R.id.ll_start_date:
                showDatePicker(true);
                break;

            case R.id.spMatchType:
                Intent i = new Intent(this, RulesListing.class);
                i.putExtra("isMatch", true);
                AppUtils.hasLoaded = true;
                startActivityForResult(i, requestCodeRules);
                break;

            case R.id.etgroundName: {
                Intent intentGround = new Intent(this, SelectMyGroundsActivity.class);
                startActivityForResult(intentGround, requestCodeGround);
                break;
            }
            case R.id.ivNext:
                // Both Next clicks must pass validateTeams. Tag "s1" moves to step 2; any other
                // tag ("s2" once on step 2) becomes the move "null", which changeStep treats as
                // submit.
                if (!validateTeams()) return;
                String move = "null";
                if (nextButton.getTag().equals("s1")) {
                    move = "true";
                }
                changeStep(move);
                break;
            case R.id.ivPrev:
                changeStep("false");
                break;
            case R.id.ivTeamA:
                Intent intentTeamA = new Intent(this, AdminMatchesTeamSingleSelectionActivity.class);
                startActivityForResult(intentTeamA, requestCodeTeamA);
                break;
            case R.id.ivTeamB:
                Intent intentTeamB = new Intent(this, AdminMatchesTeamSingleSelectionActivity.class);
                startActivityForResult(intentTeamB, requestCodeTeamB);
                break;
            case R.id.llBtnOfficials:
                Intent intent = new Intent(this, OfficialsSelectionActivityV2.class);
                // The current selection is passed to the officials picker only when it is
                // non-empty.
                if (selectedOfficials.size() > 0) {
                    intent.putExtra("official", selectedOfficials);
                }
                intent.putExtra("returnResult", true);
                intent.putExtra("hideInvite", true);
                intent.putExtra("isOfficialOnly", true);
                startActivityForResult(intent, requestCodeOfficials);
                break;
            case R.id.ll_end_time_period:
                // Tapping the period area only flips the flag and its label. The hour text stays
                // as it is, but the hour that submitMatch sends moves by twelve.
                endIsPm = !endIsPm;
                if (endIsPm) endPeriodLabel.setText("PM");
                else endPeriodLabel.setText("AM");
                break;
            case R.id.ll_start_time_period:
                startIsPm = !startIsPm;
                if (startIsPm) startPeriodLabel.setText("PM");
                else startPeriodLabel.setText("AM");
                break;
            case R.id.tv_time_zone:
                showTimeZonePicker();
                break;
            case R.id.tvStartTime:
                showTimePicker(true);
                break;
            case R.id.tvEndTime:
                showTimePicker(false);
                break;
            default:
                break;
        }

    }


    /**
     * Fills the form from a loaded match. The time zone view is first set to the device zone and
     * later overwritten by the match's own time zone. Loaded officials are appended to
     * selectedOfficials and displayed. The progress dialog is dismissed even when the match is
     * null.
     */
    void populateMatch(MatchAssignment matchAssignment) {
        String zoneId = java.util.TimeZone.getDefault().getID();
        if (zoneId != null) {
            timeZoneId = zoneId;
            timeZoneView.setText(zoneId);
        }
        if (matchAssignment != null) {
            // Sets a static flag on MatchListingActivity. Nothing else in this class reads it.
            MatchListingActivity.skipNextResume = true;
            createButton.setText(updateButtonText);
            toolbarTitleView.setText(updateButtonText);

            teamBId = matchAssignment.getTeamB().getId();

            teamBTitleView.setText(matchAssignment.getTeamB().getTitle());

            ImageLoader.loadImageNoCache(activityContext, matchAssignment.getTeamB().getLogo(), teamBLogo);

            teamAId = matchAssignment.getTeamA().getId();

            teamATitleView.setText(matchAssignment.getTeamA().getTitle());

            if (matchAssignment.getTeamA().getInitials() != null&&!matchAssignment.getTeamA().getInitials().isEmpty()) {
                teamAInitialsView.setText(matchAssignment.getTeamA().getInitials());
            }

            if (matchAssignment.getTeamB().getInitials() != null&&!matchAssignment.getTeamB().getInitials().isEmpty()) {
                teamBInitialsView.setText(matchAssignment.getTeamB().getInitials());
            }

            teamATitleView.setSelected(true);

            teamBTitleView.setSelected(true);

            ImageLoader.loadImageNoCache(activityContext, matchAssignment.getTeamA().getLogo(), teamALogo);
            statusId = matchAssignment.getStatus().getId();
            // matchDateView and startDateView are the same view, so the next line replaces this
            // raw value with formatScheduledDate's output. That output is empty if the value does
            // not parse.
            matchDateView.setText(matchAssignment.getScheduled_at());
            startDateView.setText(formatScheduledDate(matchAssignment.getScheduled_at()));
            if (matchAssignment.getScheduled_time() != null) {
                setTimeText(true, matchAssignment.getScheduledTime());
            }

            if (matchAssignment.getFinishedTime() != null) {
                setTimeText(false, matchAssignment.getFinishedTime());
            }

            if (matchAssignment.getGround() != null) {

                if (matchAssignment.getGround().getTitle() != null) {

                    groundNameView.setText(matchAssignment.getGround().getTitle());

                    groundTitle = matchAssignment.getGround().getTitle();
                }

            }

            matchTypeInput.setText(matchAssignment.getMatch_type().getName());
            matchTypeId = matchAssignment.getMatch_type().getId();

            if (matchAssignment.getGround() != null) groundId = matchAssignment.getGround().getId();
            timeZoneView.setText(matchAssignment.getTimezone());
            timeZoneId = matchAssignment.getTimezone();
            // The ball-type selector applies only to matches with a positive tournament id. For
            // any other match the selector row and its divider are hidden, and ballType stays at
            // its current value.
            if (matchAssignment.getTournament_id() > 0) {
                selectBallTypeFor(matchAssignment);
            } else {
                ballTypeLayout.setVisibility(View.GONE);
                ballTypeDivider.setVisibility(View.GONE);

            }
            if (matchAssignment.getOfficials() != null && matchAssignment.getOfficials().size() > 0) {

                selectedOfficials.addAll(matchAssignment.getOfficials());

                showOfficials(matchAssignment.getOfficials());
            }

        }
        progressDialog.dismiss();
    }

    /**
     * Builds the message from both team titles and the scheduled date and time. The dialog cannot
     * be cancelled, so only Later or Declare closes it.
     */
    private void showMatchCreatedDialog(MatchAssignment matchAssignment) {
        String msg = "Match has been scheduled between " + matchAssignment.getTeamA().getTitle() + " and " + matchAssignment.getTeamB().getTitle()+" on "+matchAssignment.getScheduled_at()
                +" at "+matchAssignment.getScheduled_time();
        new CustomAlertDialogBuilder(activityContext).setCancelable(false).setTitle("MATCH CREATED").setMessage(msg)
                .setNegativeButtonResource(R.string.later, (dialog, which) -> {
                    finishOnLater(dialog, which);
                }).setPositiveButtonResource(R.string.declare, (dialog, which) -> {
                    openSquadSelection(matchAssignment, dialog, which);
                }).createDefaultDialog().show();
    }

    /**
     * Later sets RESULT_OK before finishing, so the calling screen receives the same result as
     * after an update.
     */
    private void finishOnLater(DialogInterface dialog, int which) {
        setResult(RESULT_OK, new Intent());
        finish();
        dialog.dismiss();
    }

    /**
     * Declare clears AppUtils' team squads, opens squad selection with the new match and the
     * screen type "Match", then finishes this screen without setting a result.
     */
    private void openSquadSelection(MatchAssignment matchAssignment, DialogInterface dialog, int which) {
        Intent squadSelection = new Intent(this, SquadSelectionActivity.class);
        squadSelection.putExtra("match", matchAssignment);
        squadSelection.putExtra("screenType", "Match");
        AppUtils.setTeamSquads(null);
        activityContext.startActivity(squadSelection);
        finish();
        dialog.dismiss();
    }

    /**
     * Appends " AM" or " PM" and parses the result as 12-hour time. For example, "03:30" with true
     * becomes "03:30 PM", which yields "15:30"; "12:10" with false yields "00:10". If the text is
     * not a time (empty, or a placeholder), the ParseException is printed and "" is returned.
     */
    String convert12To24(String time, boolean isPM) {
        String time2 = time + (!isPM ? " AM" : " PM");
        SimpleDateFormat inSDF, outSDF;
        inSDF = new SimpleDateFormat("HH:mm");
        outSDF = new SimpleDateFormat("hh:mm aa");
        String time24h = "";
        try {
            time24h = inSDF.format(outSDF.parse(time2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time24h;
    }

    /**
     * Parses and formats with the same pattern, so a valid date comes back in canonical form; for
     * example, a one-digit month or day gains a leading zero. Unparseable text yields an empty
     * string.
     */
    String formatScheduledDate(String date) {
        String formattedDate = "";
        SimpleDateFormat inSDF, outSDF;
        inSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        outSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            formattedDate = inSDF.format(outSDF.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void resetStartDateColor() {
        startDateView.setTextColor(getResources().getColor(R.color.light_black_text));
    }
    /**
     * Turns the start date text red, then restores its normal color 2000 ms later through a
     * Handler on the calling thread's looper.
     */
    private void flashStartDateError() {
        startDateView.setTextColor(getResources().getColor(R.color.red_sys));
        new Handler().postDelayed(() -> {
            resetStartDateColor();
        }, 2000);
    }

    private void resetStartTimeColor() {
        startTimeView.setTextColor(getResources().getColor(R.color.light_black_text));
    }

    /**
     * Same red flash as flashStartDateError, applied to the start time text.
     */
    private void flashStartTimeError() {
        startTimeView.setTextColor(getResources().getColor(R.color.red_sys));
        new Handler().postDelayed(() -> {
            resetStartTimeColor();
        }, 2000);
    }

    /**
     * position indexes the adapter's current, possibly filtered contents, so the item is read from
     * timeFilterAdapter and not from timeZones. The zone's value becomes both the stored id and
     * the shown text.
     */
    private void onTimeZoneSelected(Dialog dialog, AdapterView<?> adapterView, View view, int position, long id) {
        TimeZone timeZone = (TimeZone) timeFilterAdapter.getItem(position);
        timeZoneId = timeZone.getValue();
        timeZoneView.setText(timeZone.getValue());
        dialog.dismiss();
    }

    private void watchSearchInput(EditText etSearchCity) {
        // Filtering runs on every edit, so the list narrows as the user types.
        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // before is the count of replaced characters and count the count of new ones, so
                // count < before means text was deleted. The full list is restored first so the
                // shorter query is not applied only to the results already narrowed by the longer one.
                if (count < before) {
                    timeFilterAdapter.resetZones();
                }
                timeFilterAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Finds the official whose id equals the row's tag (set in showOfficials) and removes the
     * entry at that same index from officialIds. This relies on both lists sharing one order. The
     * official header is hidden once no officials remain.
     */
    private void removeOfficial(View officialRow, View menuButton) {
        for (int i = 0; i < selectedOfficials.size(); i++) {
            if (selectedOfficials.get(i).getId() == Integer.parseInt(String.valueOf(officialRow.getTag()))) {
                selectedOfficials.remove(i);
                officialIds.remove(i);
            }
        }
        officialsContainer.removeView(officialRow);
        if (selectedOfficials.size() < 1) {
            officialsShow.setVisibility(View.GONE);
        }
    }

    /**
     * Calendar.MONTH and the DatePickerDialog month are both zero-based, so the value passes
     * through unchanged in both directions.
     */
    private void showDatePicker(boolean isStartDate) {
        new DatePickerDialog(this, R.style.DialogTheme, (view, year, month, dayOfMonth) -> {
            updateDateFromPicker(isStartDate, view, year, month, dayOfMonth);
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateDateFromPicker(boolean isStartDate, DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate.set(Calendar.YEAR, year);
        selectedDate.set(Calendar.MONTH, month);
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The picked date is first stored in selectedDate, so the next showDatePicker opens on it,
        // and then written to the date view.
        updateDateText(isStartDate);
    }

    /**
     * Sets the initial look: cork highlighted, the other three shown as unselected. Each ball
     * image click is routed to selectBallType. This initial state has to agree with the ballType
     * field's default.
     */
    private void setupBallTypeSelection() {
        corkBallLabel.setTextColor(getResources().getColor(R.color.color_pop));
        leatherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        otherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        leatherBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_rounded_white));
        otherBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBallType(corkBallImage, corkBallLabel);
            }
        });
        otherBallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBallType(otherBallImage, otherBallLabel);
            }
        });
        leatherBallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBallType(leatherBallImage, leatherBallLabel);
            }
        });
        tennisBallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBallType(tennisBallImage, tennisBallLabel);
            }
        });


    }

    /**
     * Compares the match's ball type, ignoring case, with each image's tag; the tags are the same
     * strings that selectBallType stores in ballType. A null ball type or a type with no match
     * leaves the current selection as it is.
     */
    private void selectBallTypeFor(MatchAssignment matchAssignment) {
        if (matchAssignment.getBallType() != null) {
            if (matchAssignment.getBallType().equalsIgnoreCase(corkBallImage.getTag().toString())) {
                selectBallType(corkBallImage, corkBallLabel);
            } else if (matchAssignment.getBallType().equalsIgnoreCase(leatherBallImage.getTag().toString())) {
                selectBallType(leatherBallImage, leatherBallLabel);
            } else if (matchAssignment.getBallType().equalsIgnoreCase(tennisBallImage.getTag().toString())) {
                selectBallType(tennisBallImage, tennisBallLabel);
            } else if (matchAssignment.getBallType().equalsIgnoreCase(otherBallImage.getTag().toString())) {
                selectBallType(otherBallImage, otherBallLabel);
            }
        }
    }

    /**
     * Clears the rows and officialIds, then adds one row per official with its name and, if known,
     * its type title. Each row's tag is the id of selectedOfficials at the same index, which is
     * the id removeOfficial looks up. Scrolling is posted so it runs after the new rows have been
     * laid out.
     */
    private void showOfficials(ArrayList<OfficilasResponse.OfficialData> officialsToShow) {
        officialsContainer.removeAllViews();
        officialIds.clear();
        for (int i = 0; i < officialsToShow.size(); i++) {
            officialsShow.setVisibility(View.VISIBLE);
            View viewTeam = getLayoutInflater().inflate(R.layout.item_officials_fx, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) officialsContainer.getLayoutParams();
            ImageView menu_official = viewTeam.findViewById(R.id.tv_menu_option);
            TextView teamName = viewTeam.findViewById(R.id.tv_draw_title);
            TextView subTitleTitle = viewTeam.findViewById(R.id.tvStructerValue);
            teamName.setText(officialsToShow.get(i).getName());
            if (officialsToShow.get(i).getType() != null && officialsToShow.get(i).getType().getTitle() != null) {
                subTitleTitle.setText(officialsToShow.get(i).getType().getTitle());
            } else {
                subTitleTitle.setVisibility(View.GONE);
            }
            viewTeam.setTag(String.valueOf(selectedOfficials.get(i).getId()));
            // OfficialId is an inner class, so an OfficilasResponse instance is needed to
            // construct each entry.
            final OfficilasResponse.OfficialId officialId = new OfficilasResponse().new OfficialId();
            officialId.setId(officialsToShow.get(i).getId());
            officialIds.add(officialId);
            officialsContainer.addView(viewTeam);
            menu_official.setOnClickListener(view -> removeOfficial(viewTeam, view));
        }
        scrollView.post(() -> scrollToOfficials());
    }

    private void scrollToOfficials() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * First resets all four entries to unselected: grey label, transparent background, no tint. It
     * then highlights the chosen image and stores its tag as ballType. If either argument is null,
     * ballType falls back to "Cork Ball" and nothing is highlighted.
     */
    private void selectBallType(ImageView ivBall, TextView tvBall) {
        corkBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        leatherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        otherBallLabel.setTextColor(getResources().getColor(R.color.color_tab_unselected));
        tennisBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        leatherBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        otherBallImage.setBackground(getResources().getDrawable(R.drawable.bg_less_round_transp));
        corkBallImage.setImageTintList(null);
        leatherBallImage.setImageTintList(null);
        tennisBallImage.setImageTintList(null);
        otherBallImage.setImageTintList(null);
        if (ivBall != null && tvBall != null) {
            ivBall.setBackground(getResources().getDrawable(R.drawable.bg_less_rounded_white));
            tvBall.setTextColor(getResources().getColor(R.color.color_pop));
            ballType = String.valueOf(ivBall.getTag());
            ivBall.setImageTintList(getResources().getColorStateList(R.color.color_pop));
            return;
        }
        ballType = "Cork Ball";

    }

    /**
     * Builds both the displayed 12-hour text and a 24-hour string. For example, 15:05 gives HOUR 3
     * and PM, so the view shows "3:05", the label shows "PM" and the 24-hour string is "15:05".
     * 9:30 gives "09:30" with "AM". The leading zero is added only for hours 1 to 9 of the day.
     * The matching AM/PM flag is set from the same notation.
     */
    private void updateTimeFromPicker(boolean isStartTime, TimePicker view, int hourOfDay, int minuteOfDay) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minuteOfDay);

        String notation = "";
        if (c.get(c.AM_PM) == c.AM) notation = "AM";
        else if (c.get(c.AM_PM) == c.PM) notation = "PM";
        String hourLabel = c.get(c.HOUR) == 0 ? "12" : "" + c.get(c.HOUR);
        // MINUTE is an int, so minutes below 10 need the "0" prefix to show as "05" rather than
        // "5".
        String minLabel = c.get(c.MINUTE) < 10 ? "0" : "";
        String hourZeroDigit = c.get(c.HOUR_OF_DAY) < 10 && c.get(c.HOUR_OF_DAY) != 0 ? "0" : "";
        if (isStartTime) {
            TextView timeLabel = (TextView) findViewById(R.id.tvStartTime);
            timeLabel.setText(hourZeroDigit + hourLabel + ":" + minLabel + c.get(c.MINUTE));
            startTime24h = (c.get(c.AM_PM) == c.PM ? String.valueOf(c.get(c.HOUR) + 12) : (hourZeroDigit + hourLabel)) + ":" + minLabel + c.get(c.MINUTE);
            startPeriodLabel.setText(notation);
            if (!notation.equalsIgnoreCase("am")) {
                startIsPm = true;
            } else {
                startIsPm = false;
            }
        } else {
            TextView timeLabel = (TextView) findViewById(R.id.tvEndTime);
            timeLabel.setText(hourZeroDigit + hourLabel + ":" + minLabel + c.get(c.MINUTE));
            endPeriodLabel.setText(notation);
            if (!notation.equalsIgnoreCase("am")) {
                endIsPm = true;
            } else {
                endIsPm = false;
            }
            endTime24h = (c.get(c.AM_PM) == c.PM ? String.valueOf(c.get(c.HOUR) + 12) : (hourZeroDigit + hourLabel)) + ":" + minLabel + c.get(c.MINUTE);
        }
    }

    /**
     * Stops at the first validation failure. Otherwise it shows progress, registers this activity
     * to receive the result, and sends either a create or an update request. The start date is
     * taken from the date view's text. Both times go through convert12To24 from their view text
     * and AM/PM flags.
     */
    private void submitMatch() {
        if (!validateForm()) return;
        progressDialog.show();
        ApiRepository.getInstance().setListener(this);
        if (matchId == 0) {
            ApiRepository.getInstance().createMatch2(teamAId, teamBId, secondaryTeamId, officialIds, statusId, groundId, ballsPerOver, groundTitle, timeZoneId, matchTypeId, overs, "", inningsCount, maxWickets, playersPerSide, oversLimit, startDateView.getText().toString(), convert12To24(startTimeView.getText().toString(), startIsPm),
                    convert12To24(endTimeView.getText().toString(), endIsPm), ballType);
        } else {
            ApiRepository.getInstance().updateMatch2(matchId, teamAId, teamBId, secondaryTeamId, officialIds, statusId, groundId, ballsPerOver, groundTitle, timeZoneId, matchTypeId, overs, "", inningsCount, maxWickets, playersPerSide, oversLimit, startDateView.getText().toString(),
                    convert12To24(startTimeView.getText().toString(), startIsPm),
                    convert12To24(endTimeView.getText().toString(), endIsPm),
                    ballType);
        }
    }

    /**
     * Writes selectedDate to the date view as yyyy-MM-dd in Locale.US, the same form that
     * setTodayDate uses.
     */
    private void updateDateText(boolean isStartDate) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = format.format(selectedDate.getTime());
        startDateView.setText(date);
    }

    /**
     * Checks run in order: ground, rules, start date, start time; the first failure returns false.
     * Ground and rules errors are shown through AppUtils.logMessage. Date and time errors show a
     * top toast, then a red flash starts 200 ms later and clears 2 s after that. "HH/MM" is
     * treated as the unset start time. The end time is not checked, and if it was never picked
     * convert12To24 returns "" for it.
     */
    private boolean validateForm() {
        if (groundId == 0) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_ground_selection));
            return false;
        }
        if (matchTypeId == 0) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_rules_selection));
            return false;
        }
        if (!hasStartDate()) {
            AppUtils.showLongTopToast(activityContext, "Please select start date");
            // Trigger error state (flash red)
            new android.os.Handler().postDelayed(() -> {
                flashStartDateError();
            }, 200);

            return false;
        }
        if (startTimeView.getText().toString().isEmpty() || startTimeView.getText().toString().equalsIgnoreCase("HH/MM")) {
            AppUtils.showLongTopToast(activityContext, "Please select start time");
            new android.os.Handler().postDelayed(() -> {
                flashStartTimeError();
            }, 200);
            return false;
        }
        return true;
    }
    private boolean hasStartDate() {
        String date = startDateView.getText().toString().trim();
        // An empty value, or the "Enter Date" placeholder text (any case), counts as no date.
        if (!date.isEmpty() && !date.equalsIgnoreCase("Enter Date")) {
            return true;
        }
        return false;
    }

    private boolean validateTeams() {
        // Zero for either id means that team has not been picked. Equal ids mean the same team was
        // chosen for both sides.
        if (teamAId == 0 || teamBId == 0) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_create_draw_teams));
            return false;
        }
        if (teamAId == teamBId) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_same_team_for_match));
            return false;
        }
        return true;
    }

}
