/*
 * Android screen for creating a new fixture in a competition round, or editing an existing one, by
 * filling a form and sending it to the server. onCreate reads the competition, draw, round and an
 * optional fixture from the intent; a fixture switches the screen into update mode and pre-fills
 * the form, otherwise today's date is shown. Teams, ground and officials come back from child
 * screens through onActivityResult, while date, times and time zone come from dialogs; each pick
 * updates both the visible text and the ids or 24-hour strings kept in fields. Pressing the create
 * button runs validateForm, then submitFixture builds a FixturePOGO from those fields and calls
 * ApiRepository to create or update, and the listener it registers closes the screen with
 * RESULT_OK on success.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.adapters2.TimeZoneAdapter;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.network.AccountPresenter;
import app.network.ApiRepository;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.callbacks.MatchDataListener;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.GroundsSelection.CompetitionsGroundListingActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection.CompetitionOfficialsListActivity;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection.CompetitionsTeamListActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.FixturePOGO;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.Rounds;
import com.drareren.crickslab.Admin.Models.TypeIdPogo;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.UserTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.callbacks.ApiCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Clicks are dispatched by onClick on the clicked view's id; initViews registers this activity as
 * the click listener for each interactive view of the form.
 */
public class CreateFixtureActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView createButton, startTimeView, endTimeView, officialsButton, timeZoneView, startDateView, groundNameView, team1Name, team2Name, startAmPm, endAmPm;
    private ImageView team1Logo, team2Logo;
    ImageView backButton;
    private TextView toolbarTitle;
    TeamModel selectedTeam1, selectedTeam2;
    Ground selectedGround;
    private LinearLayout startDateLayout;
    LinearLayout startPeriodLayout, endPeriodLayout;
    private TimeZoneAdapter timeZoneAdapter;
    private List<com.drareren.crickslab.Models.TimeZone> timeZones = new ArrayList<>();
    ProgressDialog progressDialog;
    private String timeZoneId;
    /**
     * drawId and roundId come from the intent. The team and ground ids start at 0, and
     * validateForm treats a team id of 0 or less as not yet chosen.
     */
    private int drawId, roundId, team1Id, team2Id, groundId;
    /**
     * False means AM. These flags drive the AM/PM labels and the 24-hour strings rebuilt when a
     * period toggle is tapped or a fixture is updated.
     */
    private boolean isStartPm, isEndPm;
    /**
     * Holds the last date chosen in the date picker, so the picker reopens on that date; it starts
     * at the current moment.
     */
    private Calendar calendar = Calendar.getInstance();
    private Context context;
    /**
     * Each child screen is started with one of these codes, and onActivityResult compares against
     * them to decide which field the result fills.
     */
    int team1RequestCode = 6, team2RequestCode = 7, groundRequestCode = 9, officialsRequestCode = 10;
    LinearLayout officialsLayout, addOfficialLabelLayout;
    private Competition competition;
    /**
     * Working list of chosen officials: filled from the fixture or the server in update mode,
     * replaced by the officials picker result, trimmed by removeOfficial and sent by
     * submitFixture.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * 24-hour "HH:mm" strings sent to the server; both stay empty until a time is picked, loaded
     * from a fixture or rebuilt by a period toggle.
     */
    String startTime24 = "", endTime24 = "";
    private Rounds rounds;
    /**
     * Set only when a "fixtureObj" extra was passed; it chooses update over create in
     * submitFixture and the success message.
     */
    private boolean isUpdate;
    private MatchAssignment matchAssignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_fixture);
        context = this;
        // Extras read: "competeObjectDet", "drawId", "roundsId", "rounds" and the optional
        // "fixtureObj"; missing int extras default to 0.
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            drawId = getIntent().getIntExtra("drawId", 0);
            roundId = getIntent().getIntExtra("roundsId", 0);
            rounds = (Rounds) getIntent().getSerializableExtra("rounds");
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("fixtureObj");
        }

        // Must run before the code below, because it creates progressDialog and finds the views
        // that populateFixture, setTodayDate and loadUserTypes write into.
        initViews();

        ArrayList<UserTypes> ut = AppUtils.userTypes;
        // User types are fetched only when the shared AppUtils.userTypes cache is null or empty;
        // onBackPressed clears it, so the next visit fetches again.
        if (ut == null || ut.isEmpty()) loadUserTypes();

        // A passed fixture pre-fills every field and sets the ids, so validateForm can pass
        // without the user picking anything again.
        if (matchAssignment != null) {
            isUpdate = true;
            populateFixture(matchAssignment);
        }else {
            setTodayDate();
        }
    }


    /**
     * Used in update mode when the passed fixture has no officials. It asks for the match details
     * by the fixture's muuid and slug, copies each returned official into an OfficialData appended
     * to officials, then draws the rows. Without a connection it only logs the no-internet
     * message.
     */
    private void fetchMatchOfficials() {
        if (NetworkUtils.isConnected(context)) {
            // The listener is registered on the client before the request is sent, because the
            // response arrives only through it.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    if (data instanceof MatchDetailsModel) {
                        MatchDetailsModel pagination = (MatchDetailsModel) data;
                        if (pagination != null) {
                            if (pagination.getOfficials() != null && pagination.getOfficials().size() > 0) {
                                for (int i = 0; i < pagination.getOfficials().size(); i++) {

                                    // OfficialData and Type are inner classes, so each needs a
                                    // fresh OfficilasResponse instance to be created.
                                    OfficilasResponse.OfficialData officialData = new OfficilasResponse().new OfficialData(pagination.getOfficials().get(i).getId());
                                    officialData.setId(pagination.getOfficials().get(i).getId());
                                    officialData.setName(pagination.getOfficials().get(i).getName());

                                    OfficilasResponse.Type type = new OfficilasResponse().new Type();
                                    // When an official has no type, the Type object keeps its
                                    // default fields and is still attached.
                                    if (pagination.getOfficials().get(i).getType() != null) {
                                        type.setId(pagination.getOfficials().get(i).getType().getId());
                                        type.setTitle(pagination.getOfficials().get(i).getType().getTitle());
                                        type.setCategory(pagination.getOfficials().get(i).getType().getCategory());
                                    }

                                    officialData.setType(type);
                                    officials.add(officialData);
                                }
                                // Rows are redrawn only when at least one official came back; an
                                // empty list leaves the section unchanged.
                                refreshOfficials(officials);
                            }

                        } else {
                            Toast.makeText(context, "Nothing to display", Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String errorMsg) {
                    AppUtils.logMessage(context, errorMsg);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            // The third argument is a comma-separated list made of the lowercased competition
            // label followed by "matchType".
            CricketApiClient.getInstance().fetchMatchDetails(matchAssignment.getMuuid(), matchAssignment.getSlug(), AppConstants.competitionLabel.toLowerCase() + ",matchType");
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Thin pass-through to showOfficials, which clears and redraws the whole officials section
     * from the given list.
     */
    private void refreshOfficials(ArrayList<OfficilasResponse.OfficialData> list) {
        showOfficials(list);
    }

    /**
     * Registers a listener whose success callback (onItemSelected) shows a message, sets RESULT_OK
     * and finishes, and whose error callback shows the server message while keeping the form open.
     * It then shows the progress dialog, converts officials into id and type-id pairs, builds the
     * FixturePOGO and calls either the create or the update request.
     */
    private void submitFixture() {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onGroundsLoaded(GroundParent response) {
            }

            @Override
            public void onObjectUpdated(Object competition) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel data) {
            }

            @Override
            public void onItemSelected(Object competition) {

                if (!isUpdate) {
                    AppUtils.showLongTopToast(CreateFixtureActivity.this, "Fixture created successfully!");
                } else {
                    AppUtils.showLongTopToast(CreateFixtureActivity.this, "Fixture updated successfully!");
                }
                progressDialog.dismiss();
                // RESULT_OK goes to the screen that started this one with startActivityForResult.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onVideosLoaded(VideosParentModel response) {
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                AppUtils.showLongTopToast(CreateFixtureActivity.this, errorMsg);
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String type, boolean isRefresh) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignments, String statusMessage) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<com.drareren.crickslab.Models.TimeZone> stringArrayList) {

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches scoreCard, String status, boolean b) {

            }
        });
        progressDialog.show();

        // One TypeIdPogo per official, in list order; an official without a type gets an entry
        // with only its id set.
        ArrayList<TypeIdPogo> typeIdPogoList = new ArrayList<>();
        for (int i = 0; i < officials.size(); i++) {
            TypeIdPogo typeIdPogo = new TypeIdPogo();
            typeIdPogo.setId(officials.get(i).getId());
            if (officials.get(i).getType() != null) typeIdPogo.setType_id(officials.get(i).getType().getId());
            typeIdPogoList.add(typeIdPogo);
        }

        // The date is the shown "yyyy-MM-dd" text and the time zone is the shown label, not the
        // timeZoneId field; the times are the stored 24-hour strings.
        FixturePOGO fixturePOGO = new FixturePOGO(roundId, team1Id, team2Id, groundId, startDateView.getText().toString(), startTime24, endTime24
                , typeIdPogoList, timeZoneView.getText().toString());

        if (!isUpdate) {
            // Create is keyed by competition id, draw id and round id; the round id is also inside
            // the payload.
            ApiRepository.getInstance().createFixture2(competition.getId(), drawId, roundId, fixturePOGO);
        } else {
            // For updates the scheduled time is rebuilt from the shown text and isStartPm,
            // replacing the value the constructor took. For example, "12:30" with AM gives "00:30".
            fixturePOGO.setScheduled_time(to24HourTime(startTimeView.getText().toString(), isStartPm));
            // The server id is the nested fixture's id when the assignment carries one, otherwise
            // the assignment's own id.
            int id = matchAssignment.getFixture() != null ? matchAssignment.getFixture().getId() : matchAssignment.getId();
            ApiRepository.getInstance().updateFixture2(competition.getId(), drawId, roundId, id, fixturePOGO);
        }
    }


    private void setTodayDate() {
        // Locale.US keeps ASCII digits whatever the device language; the date is taken in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate = sdf.format(new Date());
        startDateView.setText(currentDate);
    }

    /**
     * Fetches the list of time zones for the picker dialog and stores it in timeZones when it
     * arrives; errors are ignored. showTimeZoneDialog reads timeZones when it opens, so a dialog
     * opened before this callback is built on the list held at that moment, initially empty.
     */
    private void loadTimeZones() {
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onItemSelected(Object competition) {
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onGroundsLoaded(GroundParent response) {
            }

            @Override
            public void onObjectUpdated(Object competition) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> data) {
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel data) {
            }

            @Override
            public void onVideosLoaded(VideosParentModel response) {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String type, boolean isRefresh) {

            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignments, String statusMessage) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<com.drareren.crickslab.Models.TimeZone> stringArrayList) {
                timeZones = stringArrayList;
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches scoreCard, String status, boolean b) {

            }
        });
        ApiRepository.getInstance().loadTimeZones();
    }


    private void loadUserTypes() {
        // The screen's own progress dialog is handed over for the fetch; the second argument is
        // passed as null.
        AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog,null);
    }

    /**
     * Creates the non-cancelable progress dialog, finds every view, registers the click handlers,
     * shows the device time zone and starts the time-zone fetch; onCreate depends on it running
     * first.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        timeZoneView = findViewById(R.id.tv_time_zone);
        startDateView = findViewById(R.id.etStartDate);
        startDateLayout = findViewById(R.id.ll_start_date);
        createButton = findViewById(R.id.btnCreateCompete);
        officialsButton = findViewById(R.id.btnNo);
        team1Logo = findViewById(R.id.iv_team_1);
        team2Logo = findViewById(R.id.iv_team_2);
        groundNameView = findViewById(R.id.etgroundName);
        backButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        team1Name = findViewById(R.id.tv_team_1);
        team2Name = findViewById(R.id.tv_team_2);
        startPeriodLayout = findViewById(R.id.ll_start_time_period);
        endPeriodLayout = findViewById(R.id.ll_end_time_period);
        startAmPm = findViewById(R.id.tv_am1);
        endAmPm = findViewById(R.id.tv_am2);
        startTimeView = findViewById(R.id.tvStartTime);
        endTimeView = findViewById(R.id.tvEndTime);
        officialsLayout = findViewById(R.id.ll_officials);
        addOfficialLabelLayout = findViewById(R.id.tv_add_official_lable);
        scrollView = findViewById(R.id.nested_scroll_view);

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);


        // Getting the device's local time zone
        String timeZone = java.util.TimeZone.getDefault().getID();
        if (timeZone != null) {
            timeZoneId = timeZone;
            timeZoneView.setText(timeZoneId);
        }
        timeZoneView.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        officialsButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        team1Logo.setOnClickListener(this);
        team2Logo.setOnClickListener(this);
        groundNameView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        team1Name.setOnClickListener(this);
        team2Name.setOnClickListener(this);
        startPeriodLayout.setOnClickListener(this);
        endPeriodLayout.setOnClickListener(this);

        // Time zones are fetched once per creation of the screen, here, not each time the dialog
        // opens.
        loadTimeZones();
    }

    private void resetStartDateColor() {
        startDateView.setTextColor(getResources().getColor(R.color.light_black_text));
    }

    /**
     * Turns the date red, and the posted callback restores the normal color after 2000 ms.
     */
    private void highlightStartDate() {
        startDateView.setTextColor(getResources().getColor(R.color.red_sys));
        new Handler().postDelayed(this::resetStartDateColor, 2000);
    }

    private void resetStartTimeColor() {
        startTimeView.setTextColor(getResources().getColor(R.color.light_black_text));
    }

    /**
     * Same red flash as highlightStartDate, applied to the start time for 2000 ms.
     */
    private void highlightStartTime() {
        startTimeView.setTextColor(getResources().getColor(R.color.red_sys));
        new Handler().postDelayed(this::resetStartTimeColor, 2000);
    }

    /**
     * Builds the display text and the 24-hour string from the picked hour and minute. For 21:05
     * the calendar gives HOUR 9 and PM, so "9:05" is shown and "21:05" is stored; for 0:30 it
     * shows "12:30" AM and stores "00:30"; for 12:15 it shows "12:15" PM and stores 0+12, "12:15";
     * for 7:45 it shows and stores "07:45".
     */
    private void onTimePicked(boolean isStart, TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        String am_or_pm = "";

        // AM_PM is derived from the HOUR_OF_DAY set just above, so hours 0 to 11 give AM and 12 to
        // 23 give PM.
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) am_or_pm = "AM";
        else if (calendar.get(Calendar.AM_PM) == Calendar.PM) am_or_pm = "PM";

        // Calendar.HOUR is 0 for both midnight and noon, and that 0 is displayed as "12".
        String strHrsToShow = (calendar.get(Calendar.HOUR) == 0) ? "12" : calendar.get(Calendar.HOUR) + "";

        // Only a prefix: the minute value itself is appended later, so 5 becomes "0" + 5, giving
        // "05".
        String strMinToShow = calendar.get(Calendar.MINUTE) < 10 ? "0" : "";

        // Leading zero is added only when HOUR_OF_DAY is 1 to 9, so AM times like 7:45 show
        // "07:45" while PM times like 21:05 show "9:05".
        String preffix = calendar.get(Calendar.HOUR_OF_DAY) < 10 && calendar.get(Calendar.HOUR_OF_DAY) != 0 ? "0" : "";

        if (isStart) {

            ((TextView) findViewById(R.id.tvStartTime)).setText(preffix + strHrsToShow + ":" + strMinToShow + calendar.get(Calendar.MINUTE));

            // For PM the 12-hour value plus 12 is used (9 becomes 21, and 0 at noon becomes 12);
            // for midnight it is "00"; other AM hours reuse the display hour with its prefix.
            String ft = am_or_pm.equalsIgnoreCase("pm") ? String.valueOf(calendar.get(Calendar.HOUR) + 12) : (calendar.get(Calendar.HOUR_OF_DAY) == 0 ? "00" : preffix + strHrsToShow);
            startTime24 = ft + ":" + strMinToShow + calendar.get(Calendar.MINUTE);
            startAmPm.setText(am_or_pm);

            // Keeps isStartPm in step with the picked half, so a later period toggle or update
            // flips from the correct state.
            if (!am_or_pm.equalsIgnoreCase("am")) {
                isStartPm = true;
            } else {
                isStartPm = false;
            }

        } else {
            ((TextView) findViewById(R.id.tvEndTime)).setText(preffix + strHrsToShow + ":" + strMinToShow + calendar.get(Calendar.MINUTE));
            endAmPm.setText(am_or_pm);
            if (!am_or_pm.equalsIgnoreCase("am")) {
                isEndPm = true;
            } else {
                isEndPm = false;
            }

            String ft = am_or_pm.equalsIgnoreCase("pm") ? String.valueOf(calendar.get(Calendar.HOUR) + 12) : (calendar.get(Calendar.HOUR_OF_DAY) == 0 ? "00" : preffix + strHrsToShow);
            endTime24 = ft + ":" + strMinToShow + calendar.get(Calendar.MINUTE);
        }

    }


    /**
     * Drops the list entries whose id equals the row's tag parsed as an integer, removes the row
     * from the layout and hides the officials label once the list is empty.
     */
    private void removeOfficial(View offVew, View view) {
        for (int i = 0; i < officials.size(); i++) {
            if (officials.get(i).getId() == Integer.parseInt(String.valueOf(offVew.getTag()))) {
                officials.remove(i);
            }
        }
        officialsLayout.removeView(offVew);
        if (officials.size() < 1) {
            addOfficialLabelLayout.setVisibility(View.GONE);
        }
    }

    private void scrollToBottom() {
        // FOCUS_DOWN scrolls the scroll view to its last child content.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Clears the section and inflates one row per official showing the name and type title, or the
     * n/a string when the type is missing. Each row's menu icon removes that row through
     * removeOfficial. The label is shown only when at least one row is added; a null or empty list
     * leaves the section empty.
     */
    private void showOfficials(ArrayList<OfficilasResponse.OfficialData> offcialsData) {
        officialsLayout.removeAllViews();
        if (offcialsData != null) {
            for (int i = 0; i < offcialsData.size(); i++) {
                addOfficialLabelLayout.setVisibility(View.VISIBLE);
                View offlView = getLayoutInflater().inflate(R.layout.item_officials_fx, null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) officialsLayout.getLayoutParams();
                ImageView menuIcon = offlView.findViewById(R.id.tv_menu_option);
                TextView nameView = offlView.findViewById(R.id.tv_draw_title);
                TextView typeView = offlView.findViewById(R.id.tvStructerValue);
                nameView.setText(offcialsData.get(i).getName());
                typeView.setText(offcialsData.get(i).getType() != null ? offcialsData.get(i).getType().getTitle() : getString(R.string.n_a));
                // The tag holds an official id as text; removeOfficial parses it back to find the
                // matching list entries.
                offlView.setTag(String.valueOf(officials.get(i).getId()));
                officialsLayout.addView(offlView);

                menuIcon.setOnClickListener(view -> {
                    removeOfficial(offlView, view);
                });

                // Scroll to the bottom once the layout has been updated
                scrollView.post(this::scrollToBottom);
            }
        }
    }

    /**
     * Takes the adapter's item at the clicked position, stores its value in timeZoneId and on the
     * label (the label is what submitFixture sends), then closes the dialog.
     */
    private void onTimeZoneSelected(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        com.drareren.crickslab.Models.TimeZone timeZone = (com.drareren.crickslab.Models.TimeZone) timeZoneAdapter.getItem(position);
        timeZoneId = timeZone.getValue();
        timeZoneView.setText(timeZone.getValue());
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * On each change the adapter is filtered by the whole current query; when text was deleted
     * (count < before), resetZones is called first, before filtering.
     */
    private void attachTimeZoneFilter(EditText searchEditText) {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count < before) timeZoneAdapter.resetZones();
                timeZoneAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Opens a date picker on the date held in the calendar field; the chosen date is written back
     * into that field, so the next opening starts there, and is then shown through displayDate.
     */
    private void showDatePicker(boolean isStart) {
        DatePickerDialog.OnDateSetListener dateStart = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                displayDate(isStart);
            }
        };
        // DatePickerDialog and Calendar both count months from 0, so the values pass through
        // without conversion.
        new DatePickerDialog(this, R.style.DialogTheme, dateStart, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Copies the fixture into the form: ids, date, start and end times, ground, time zone, team
     * names and logos, and officials, then relabels the button and title for updating. It reads
     * getTeamA, getTeamB and getGround without null checks, so the fixture must carry all three.
     */
    private void populateFixture(MatchAssignment fixture) {
        team1Id = fixture.getTeamA().getId();
        team2Id = fixture.getTeamB().getId();
        groundId = fixture.getGround().getId();
        startDateView.setText(formatDate(fixture.getScheduled_at()));
        // Times may arrive as "HH:mm" or "hh:mm a"; setTime handles both and fills the matching
        // 24-hour string and AM/PM flag.
        if (fixture.getScheduledTime() != null)
            setTime(true, fixture.getScheduledTime());
        if (fixture.getFinishedTime() != null)
            setTime(false, fixture.getFinishedTime());
        groundNameView.setText(fixture.getGround().getTitle());
        timeZoneView.setText(fixture.getTimezone());
        team1Name.setText(fixture.getTeamA().getTitle());
        ImageLoader.loadImageNoCache(context, fixture.getTeamA().getLogo(), team1Logo);
        team2Name.setText(fixture.getTeamB().getTitle());
        ImageLoader.loadImageNoCache(context, fixture.getTeamB().getLogo(), team2Logo);
        if (fixture.getOfficials() != null && fixture.getOfficials().size() > 0) {
            // Copied into the working list so that removal and submission act on these officials;
            // when the fixture has none, they are fetched from the server instead.
            officials.addAll(fixture.getOfficials());
            showOfficials(fixture.getOfficials());
        }else {
            fetchMatchOfficials();
        }
        createButton.setText("Update Fixture");
        toolbarTitle.setText("Update Fixture");
    }


    /**
     * Always writes the start date view, whatever isStart is, using the date held in the calendar
     * field.
     */
    private void displayDate(boolean isStart) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        startDateView.setText(sdf.format(calendar.getTime()));
    }


    /**
     * Treats an empty text or the "Enter Date" placeholder as no date. On failure it shows its own
     * message, and validateForm then shows another and highlights the field.
     */
    private boolean isStartDateSelected() {
        String enteredDate = startDateView.getText().toString().trim();
        if (!enteredDate.isEmpty() && !enteredDate.equalsIgnoreCase("Enter Date")) {
            return true;
        } else {
            AppUtils.showLongTopToast(CreateFixtureActivity.this, "Please select start date");
            return false;
        }
    }



    /**
     * Checks run in a fixed order and stop at the first failure: team 1, team 2, distinct teams,
     * ground, start date, start time. For example, team1Id = team2Id = 5 fails with the
     * different-teams message. The end time is not checked.
     */
    private boolean validateForm() {
        if(team1Id <= 0) {
            AppUtils.showLongTopToast(this, "Please select first team");
            return false;
        }else if(team2Id <= 0) {
            AppUtils.showLongTopToast(this, "Please select second team");
            return false;
        }else if(team1Id == team2Id) {
            AppUtils.showLongTopToast(this, "Please select different teams");
            return false;
        }
        else if (groundNameView.getText().toString().isEmpty()){
            AppUtils.showLongTopToast(this, "Please select a ground ");
            return false;
        } else if (!isStartDateSelected()) {
            AppUtils.showLongTopToast(this, "Please select start date");
            new Handler().postDelayed(this::highlightStartDate, 200);
            return false;
        } else if (startTimeView.getText().toString().isEmpty() || startTimeView.getText().toString().equalsIgnoreCase("HH/MM")) {
            AppUtils.showLongTopToast(this, "Please select start time");
            new Handler().postDelayed(this::highlightStartTime, 200);
            return false;
        }else return true;
    }




    /**
     * Converts 12-hour formatted time (e.g. "09:15") to 24-hour format (e.g. "21:15")
     * using SimpleDateFormat.
     *
     * @param time12Hour the time in 12-hour format (hh:mm)
     * @param isPm       whether the time is PM
     * @return the time in 24-hour format (HH:mm), or an empty string if it cannot be parsed
     */
    String to24HourTime(String time12Hour, boolean isPm) {
        if (!isPm) {
            time12Hour = time12Hour + " AM";
        } else {
            time12Hour = time12Hour + " PM";
        }
        // Both formatters use Locale.US, so the appended " AM" or " PM" matches its markers.
        // Unparseable input is caught as ParseException and "" is returned.
        SimpleDateFormat sdf12Hour = new SimpleDateFormat("HH:mm", Locale.US);

        // Create a SimpleDateFormat object for parsing
        SimpleDateFormat sdf24Hour = new SimpleDateFormat("hh:mm aa", Locale.US);

        try {
            Date date = sdf24Hour.parse(time12Hour);
            return sdf12Hour.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Re-formats a date string as yyyy-MM-dd.
     *
     * @param dateStr12Hour the date string
     * @return the date as yyyy-MM-dd, or an empty string if it cannot be parsed
     */
    String formatDate(String dateStr12Hour) {
        // Parsing reads a yyyy-MM-dd date from the start of the string; parse(String) ignores text
        // after it, such as a time part, so only the date survives the formatting.
        SimpleDateFormat sdf12Hour = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Create a SimpleDateFormat object for parsing
        SimpleDateFormat sdf24Hour = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        try {
            Date date = sdf24Hour.parse(dateStr12Hour);
            return sdf12Hour.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Opens a 12-hour picker (the last argument false) preset to the current time, not to any time
     * chosen earlier; the result goes to onTimePicked.
     */
    void showTimePicker(boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.DialogTheme,
                (timePicker, hourOfDay, minute1) -> onTimePicked(isStart, timePicker, hourOfDay, minute1), hour, minute, false);
        timePickerDialog.show();
    }


    /**
     * A time without a space is taken as 24-hour and converted by setTimeFromTwentyFour into
     * "hh:mm a", which calls back here, so there is at most one round trip. For "21:05", "09:05
     * PM" comes back: the start view shows "09:05", the flag becomes PM and startTime24 becomes
     * "21:05".
     */
    void setTime(boolean isStart, String getTime) {
        SimpleDateFormat sdf12Hour;
        SimpleDateFormat sdf24Hour;
        if (!getTime.contains(" ")) {
            setTimeFromTwentyFour(isStart, getTime);
        } else {
            // The part before the space becomes the shown time and the part after it becomes the
            // AM/PM marker.
            String[] timeArray = getTime.split(" ");
            sdf12Hour = new SimpleDateFormat("hh:mm a", Locale.US);
            sdf24Hour = new SimpleDateFormat("HH:mm", Locale.US);
            String hours = timeArray[0];
            String am = timeArray[1];
            if (isStart) {
                try {
                    // On a parse failure the 24-hour string keeps its previous value, while the
                    // shown text and flag are still updated.
                    startTime24 = sdf24Hour.format(sdf12Hour.parse(getTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startTimeView.setText(hours);
                if (am == null) return;
                if (am.trim().equalsIgnoreCase("am")) isStartPm = false;
                else isStartPm = true;
                startAmPm.setText(am.toUpperCase());
            } else {
                endTimeView.setText(hours);
                try {
                    endTime24 = sdf24Hour.format(sdf12Hour.parse(getTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (am == null) return;
                // Any marker other than "am", ignoring case and spaces, counts as PM.
                if (am.trim().equalsIgnoreCase("am")) isEndPm = false;
                else isEndPm = true;
                endAmPm.setText(am.toUpperCase());
            }
        }
    }


    /**
     * Converts "HH:mm" into "hh:mm a" and hands it to setTime; any exception, including unparsable
     * text, is printed and leaves the fields unchanged.
     */
    void setTimeFromTwentyFour(boolean isStart, String time) {
        try {
            SimpleDateFormat sdf12Hour;
            SimpleDateFormat sdf24Hour = new SimpleDateFormat("HH:mm", Locale.US);
            sdf12Hour = new SimpleDateFormat("hh:mm a", Locale.US);
            String output = sdf12Hour.format(sdf24Hour.parse(time));
            setTime(isStart, output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new dialog each time, containing a search box, a list backed by a new
     * TimeZoneAdapter over the current timeZones, and a single button relabeled to cancel. Picking
     * an item sets the time zone through onTimeZoneSelected, and the button only closes the
     * dialog.
     */
    public void showTimeZoneDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);

        ListView timeZonesListView = dialog.findViewById(R.id.list);

        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);

        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        // Only the "Yes" button is kept; it is relabeled with the cancel string and just
        // dismisses.
        btnNo.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.tv_cancel));

        EditText searchEditText = dialog.findViewById(R.id.etSearchCity);
        TextView placeHolder = dialog.findViewById(R.id.heading);
        searchEditText.setVisibility(View.VISIBLE);
        searchEditText.setHint(getResources().getString(R.string.hint_search_pop_up_timeZone));
        placeHolder.setVisibility(View.GONE);

        attachTimeZoneFilter(searchEditText);

        timeZoneAdapter = new TimeZoneAdapter(CreateFixtureActivity.this, timeZones);
        timeZonesListView.setAdapter(timeZoneAdapter);

        timeZonesListView.setOnItemClickListener((parent, view, position, id) -> onTimeZoneSelected(dialog, parent, view, position, id));

        btnYes.setOnClickListener(view -> dismissDialog(dialog, view));

        // A transparent background inset by 20 pixels on each side leaves a margin around the
        // dialog layout and shows none of the window's own background.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);

        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this screen resolve through the context returned by
        // ViewPumpContextWrapper.wrap.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Each branch returns early unless the result is RESULT_OK, so data is read only for
     * successful results. Team and ground results update the id, label and logo, and a null model
     * in the extra leaves the fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == groundRequestCode) {

            if (resultCode != RESULT_OK) {
                return;
            }

            // A RESULT_OK result is expected to carry an intent; the ground arrives under the
            // "ground" extra.
            selectedGround = (Ground) data
                    .getSerializableExtra("ground");
            if (selectedGround != null) {
                groundId = selectedGround.getId();
                groundNameView.setText(selectedGround.getTitle());
            }
        } else if (requestCode == team1RequestCode) {

            if (resultCode != RESULT_OK) {
                return;
            }
            // Both team screens return the model under the "team" extra; the request code decides
            // whether it fills slot 1 or slot 2.
            selectedTeam1 = (TeamModel) data.getSerializableExtra("team");
            if (selectedTeam1 == null) {
                return;
            }
            team1Id = selectedTeam1.getId();
            team1Name.setText(selectedTeam1.getTitle());
            team1Name.setSelected(true);
            ImageLoader.loadImageNoCache(context, selectedTeam1.getLogo(), team1Logo);
        } else if (requestCode == team2RequestCode) {
            if (resultCode != RESULT_OK) {
                return;
            }
            selectedTeam2 = (TeamModel) data.getSerializableExtra("team");
            if (selectedTeam2 == null) {
                return;
            }
            team2Id = selectedTeam2.getId();
            team2Name.setText(selectedTeam2.getTitle());
            team2Name.setSelected(true);
            ImageLoader.loadImageNoCache(context, selectedTeam2.getLogo(), team2Logo);
        } else if (requestCode == officialsRequestCode) {
            if (resultCode == RESULT_OK) {
                // The list is emptied before the extra is checked, and the rows are redrawn only
                // when "selectedOfficialIds" is present.
                officials.clear();
                if (data.getSerializableExtra("selectedOfficialIds") != null) {
                    // The returned list replaces the field's reference, so later removals and
                    // submission act on it.
                    officials = (ArrayList<OfficilasResponse.OfficialData>) data.getSerializableExtra("selectedOfficialIds");
                    showOfficials(officials);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the shared cache makes onCreate fetch user types again the next time this
        // screen opens.
        AppUtils.userTypes = null;
        super.onBackPressed();
    }

    /**
     * Dispatches on the clicked view's id. Picker screens are started for a result with their
     * request code, dialogs open for date, time and time zone, and the period toggles recompute
     * the 24-hour strings.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int requestCode;
        switch (view.getId()) {
            case R.id.btnCreateCompete:
                // Nothing is sent unless every check in validateForm passes.
                if (validateForm())
                    submitFixture();
                break;
            case R.id.etStartDate:
            case R.id.ll_start_date:
                showDatePicker(true);
                break;
            case R.id.tv_time_zone:
                showTimeZoneDialog();
                break;
            case R.id.tvStartTime:
                showTimePicker(true);
                break;
            case R.id.tvEndTime:
                showTimePicker(false);
                break;
            // Both team slots open the same team list with the same extras; only the request code
            // differs.
            case R.id.iv_team_1:
                intent = new Intent(CreateFixtureActivity.this, CompetitionsTeamListActivity.class);
                intent.putExtra("competeObjectDet", competition);
                intent.putExtra("drawid", drawId);
                intent.putExtra("rounds", rounds);
                requestCode = team1RequestCode;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.iv_team_2:
                intent = new Intent(CreateFixtureActivity.this, CompetitionsTeamListActivity.class);
                intent.putExtra("competeObjectDet", competition);
                intent.putExtra("drawid", drawId);
                intent.putExtra("rounds", rounds);
                requestCode = team2RequestCode;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.etgroundName:
                intent = new Intent(CreateFixtureActivity.this, CompetitionsGroundListingActivity.class);
                intent.putExtra("competeObjectDet", competition);
                requestCode = groundRequestCode;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.btnNo:
                intent = new Intent(CreateFixtureActivity.this, CompetitionOfficialsListActivity.class);
                intent.putExtra("competeObjectDet", competition);
                // The current officials are passed under "official" only when the list is
                // non-empty.
                if (officials.size() > 0)
                    intent.putExtra("official", officials);
                requestCode = officialsRequestCode;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.ll_start_time_period:
                // The toggles flip the flag and its label, and rebuild startTime24 or endTime24
                // from the shown time.
                isStartPm = !isStartPm;
                if (!isStartPm) startAmPm.setText("AM");
                else startAmPm.setText("PM");
                // For example, a shown "09:05" toggled to PM gives "21:05". While the view still
                // shows its placeholder the parse fails, and the string becomes "".
                startTime24 = to24HourTime(startTimeView.getText().toString(), isStartPm);
                break;
            case R.id.ll_end_time_period:
                isEndPm = !isEndPm;
                if (!isEndPm) endAmPm.setText("AM");
                else endAmPm.setText("PM");
                // Same recomputation for the end time: the flag is flipped, the label updated and
                // endTime24 rebuilt from the shown text.
                endTime24 = to24HourTime(endTimeView.getText().toString(), isEndPm);
                break;
        }
    }
}
