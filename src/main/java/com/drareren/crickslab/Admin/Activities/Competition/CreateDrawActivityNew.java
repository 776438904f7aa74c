/*
 * Lets an admin create, clone or edit a draw inside a competition, then either returns the result
 * to the caller or moves on to team selection. onCreate reads the competition, the mode flags and,
 * in edit mode, the existing draw from the intent. It builds the views, then fetches match-level
 * drop-downs; the spinner is built only once they arrive. Name, dates, rule set (picked in
 * RulesListing) and a draw-type chip fill the fields matchRuleId, matchLevelId and drawType, which
 * the create button validates and packs into a CreateDrawObjectNew. Each network step first
 * registers a fresh DrawCallback on the shared CompetitionApi instance with setView and then sends
 * its request, so only that step's callback gets the answer.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Rules.RulesListing;
import com.drareren.crickslab.Admin.Activities.TeamsManageV2.TeamSelectionActivityV2;
import com.drareren.crickslab.Admin.Models.CreateDrawObjectNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;

import app.dialog.CustomAlertDialogBuilder;

import app.network.CompetitionApi;

import app.constants.AppConstants;

import app.callbacks.DrawCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.adapters2.MatchLevelSpinnerAdapter;

/**
 * One onClick serves the back button, rule field, both date fields and the create button by
 * switching on view id; the chips and the toolbar right button have their own listeners.
 */
public class CreateDrawActivityNew extends AppCompatActivity implements View.OnClickListener {
    View rootView;
    LinearLayout competTypeLayout;
    TextView competTypeLabel;
    ImageView toolbarBackButton;
    private Draws existingDraw;
    ImageView backButton;
    TextView toolbarTitle;
    TextView toolbarRightButton;
    EditText drawNameField;
    Spinner matchLevelSpinner;
    EditText matchRuleField;
    EditText startDateField;
    EditText endDateField;
    /**
     * Shared by both date pickers: each picker opens on whatever date was last chosen in either
     * field, so the end picker starts on the start date just set.
     */
    Calendar calendar = Calendar.getInstance();
    int competitionId;
    /**
     * -1 means no rule chosen yet; onClick treats both -1 and 0 as missing and refuses to submit.
     */
    int matchRuleId = -1;
    /**
     * In edit mode this is the draw's rule id when the screen opened; at submit a different
     * matchRuleId triggers confirmRuleChange instead of a direct update.
     */
    int originalMatchRuleId = -1;
    /**
     * Stays 0 until the spinner listener fires or edit mode copies the draw's own level id in
     * setupMatchLevelSpinner.
     */
    int matchLevelId;
    private Competition competition;
    /**
     * Matches the request code checked in onActivityResult when RulesListing returns a rule set.
     */
    private int REQUEST_RULES_RC = 979;
    private ProgressDialog progressDialog;
    private boolean isEdit;
    private AppCompatActivity activity;
    private boolean isCreateCompet;
    private Rules selectedRules;
    TextView createButton;
    /**
     * Sent as is if no chip is ever tapped; toggling a chip replaces it with that chip's tag, or
     * with "" when the checked chip is tapped again.
     */
    private String drawType = "round-robin";
    private int createRequestCode = 151;
    RadioGroup competTypeGroup1;
    RadioGroup competTypeGroup2;
    RadioButton chipOpen;
    RadioButton chipCorporate;
    RadioButton chipCommunity;
    RadioButton chipSchool;
    RadioButton chipOther;
    private boolean isForClone = false;

    /**
     * On success the drop-downs are stored in AppUtils and the spinner is built from them. On
     * error or when offline only a message is shown, so the spinner stays empty and matchLevelId
     * keeps its current value.
     */
    private void fetchDrawDropDowns() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {
                    // Must be stored before setupMatchLevelSpinner, which reads the list back from
                    // AppUtils rather than from this parameter.
                    AppUtils.setDrawDropDownsValue(drawDropDownsValue);
                    AppUtils.dismissProgressDialog();
                    // Now that we have the data, setup the spinner
                    setupMatchLevelSpinner();
                }

                @Override
                public void onError(String errorMsg) {
                    AppUtils.logMessage(CreateDrawActivityNew.this, errorMsg);
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawsArrayList) {
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                }

                @Override
                public void onDrawLoaded(Draws draws) {
                }

                @Override
                public void onItemSaved(Object object) {
                }
            });

            // Uses AppUtils' own progress dialog, which both callbacks dismiss; the create and
            // update calls use the activity's progressDialog instead.
            AppUtils.showProgressDialog(CreateDrawActivityNew.this);
            CompetitionApi.getInstance().getCreateDrawDropDowns();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_draw_new);
        activity = CreateDrawActivityNew.this;
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            isCreateCompet = getIntent().getBooleanExtra("isCreateCompet", false);
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            isForClone = getIntent().getBooleanExtra("isForClone", false);

            // Copies the draw's rule id before any user change so the submit step can tell whether
            // the rule set was swapped.
            if (isEdit) {
                existingDraw = (Draws) getIntent().getSerializableExtra("draw");
                int drawID = existingDraw.getMatch_rule_id();
                originalMatchRuleId = drawID;
            }
            // Without a competition extra, competitionId stays 0 and is sent as such by createDraw
            // and updateDraw.
            if (competition != null) {
                competitionId = competition.getId();
            }
        }

        // initViews must run first because the drop-down callback fills matchLevelSpinner, which
        // initViews looks up.
        initViews();
        fetchDrawDropDowns();
    }

    private void initViews() {
        rootView = findViewById(R.id.v2);
        // This dialog is not cancelable, so it stays up until a create or update callback
        // dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        competTypeLayout = findViewById(R.id.ll_comp_type);
        competTypeLabel = findViewById(R.id.tv_comp_Type_lable);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backButton = findViewById(R.id.back);
        toolbarRightButton = findViewById(R.id.btn_toolbar_right);
        drawNameField = findViewById(R.id.etdrawName);
        matchLevelSpinner = findViewById(R.id.spMatchLevel);
        startDateField = findViewById(R.id.etStartDate);
        endDateField = findViewById(R.id.etEndDate);
        createButton = findViewById(R.id.btnCreateCompete);

        competTypeGroup1 = findViewById(R.id.rg_1_compet_type);
        competTypeGroup2 = findViewById(R.id.rg_2_compet_type);
        chipOpen = findViewById(R.id.chip_open);
        chipCorporate = findViewById(R.id.chip_corporate);
        chipCommunity = findViewById(R.id.chip_community);
        chipSchool = findViewById(R.id.chip_school);
        chipOther = findViewById(R.id.chip_other);

        matchRuleField = findViewById(R.id.spMatchRule);
        toolbarBackButton.setOnClickListener(this);
        matchRuleField.setOnClickListener(this);
        startDateField.setOnClickListener(this);
        endDateField.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // populateFromCompetition prefills name and dates from the competition; in edit mode
        // populateFromDraw runs later and overwrites them with the draw's own values.
        setUpChips();
        populateFromCompetition();
        // Opens team selection for the whole competition, passing its uid, id and object; it reads
        // competition without a null check.
        toolbarRightButton.setOnClickListener(v ->
        {
            startActivity(new Intent(CreateDrawActivityNew.this, TeamSelectionActivityV2.class)
                    .putExtra("competUId", competition.getUid())
                    .putExtra("competId", competition.getId())
                    .putExtra("competeObjectDet", competition));
        });
        if (isEdit) {
            populateFromDraw(existingDraw);
        }
        // Clears earlier pending entries, then queues two, each tied to a view id with a title and
        // message, before handing the stored JSON response to showInviteDialog and clearing that
        // cache.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(
                R.id.spMatchRule,
                getString(R.string.select_draw_rules),
                "Select Rules Set (eg. T20, Test Match) or search/create a custom rule sets"
        );


        AppController.getInstance().addPendingEntry(
                R.id.btnCreateCompete,
                getString(R.string.add_draw_rules),
                getString(R.string.competitions_can_have_multiple_draws)
        );

        AppController.getInstance()
                .showInviteDialog(this, AppController.getInstance().getJsonResponse(),
                        "", null, null);

        AppController.getInstance().clearJsonCache();
        // Runs after populateFromDraw, so with both isEdit and isCreateCompet set the create label
        // replaces the update label. A clone gets the plain label because createDraw returns to
        // the caller instead of opening team selection.
        if (isCreateCompet) {
            toolbarRightButton.setVisibility(View.GONE);
            if (isForClone) {
                createButton.setText(getString(R.string.create_draw));
            } else {
                createButton.setText(R.string.create_draw_and_continue);
            }
        }

    }

    /**
     * The five chips sit in two RadioGroups, so neither group alone can keep a single chip checked
     * across both; each handler clears the other group and toggleChip clears both.
     */
    private void setUpChips() {
        chipOpen.setOnClickListener(this::onOpenChipClick);
        chipCommunity.setOnClickListener(this::onCommunityChipClick);
        chipCorporate.setOnClickListener(this::onCorporateChipClick);
        chipSchool.setOnClickListener(this::onSchoolChipClick);
        chipOther.setOnClickListener(this::onOtherChipClick);
    }

    /**
     * Open, community and corporate clear group 2; school and other clear group 1, which shows
     * which group holds each chip.
     */
    private void onOpenChipClick(View v) {
        competTypeGroup2.clearCheck();
        toggleChip(chipOpen, false);
    }

    private void onCommunityChipClick(View v) {
        competTypeGroup2.clearCheck();
        toggleChip(chipCommunity, false);
    }

    private void onCorporateChipClick(View v) {
        competTypeGroup2.clearCheck();
        toggleChip(chipCorporate, false);
    }

    private void onSchoolChipClick(View v) {
        competTypeGroup1.clearCheck();
        toggleChip(chipSchool, false);
    }

    private void onOtherChipClick(View v) {
        competTypeGroup1.clearCheck();
        toggleChip(chipOther, false);
    }

    // Tapping the chip of the current draw type clears the selection
    private void toggleChip(RadioButton chip, boolean isInitial) {
        // Clearing both groups first guarantees at most one chip ends up checked, whichever branch
        // follows.
        competTypeGroup1.clearCheck();
        competTypeGroup2.clearCheck();

        // A null chip is a reset: no chip checked and an empty draw type.
        if (chip == null) {
            drawType = "";
            return;
        }

        // The initial path comes from selectDrawTypeChip after populateFromDraw has set drawType
        // to the draw's type, so equalsIgnoreCase matches and the chip is checked. For example,
        // drawType "School" with chip tag "school" checks the chip and stores "school".
        if (isInitial) {
            if (!drawType.isEmpty() && !String.valueOf(chip.getTag()).equalsIgnoreCase(drawType)) {
                chip.setChecked(false);
                drawType = "";
            } else {
                chip.setChecked(true);
                drawType = String.valueOf(chip.getTag());
            }
        } else {
            // The tap path uses String.matches, which treats drawType as a regular expression and
            // needs a case-sensitive full match. Tapping the chip whose tag equals drawType
            // unchecks it and empties drawType; tapping any other chip checks it and stores its
            // tag.
            if (!drawType.isEmpty() && String.valueOf(chip.getTag()).matches(drawType)) {
                chip.setChecked(false);
                drawType = "";
            } else {
                chip.setChecked(true);
                drawType = String.valueOf(chip.getTag());
            }
        }

    }

    /**
     * Each field is set only when both the competition and that value are non-null, so absent
     * values leave the field empty.
     */
    private void populateFromCompetition() {
        if (competition != null && competition.getShort_title() != null) {
            drawNameField.setText(competition.getShort_title());
        }
        if (competition != null && competition.getStart_date() != null) {
            startDateField.setText(competition.getStart_date());
        }
        if (competition != null && competition.getEnd_date() != null) {
            endDateField.setText(competition.getEnd_date());
        }
    }

    /**
     * The end field shows end_type_value because drafts are saved with end type "OnDate" and the
     * end date as its value.
     */
    private void populateFromDraw(Draws draw) {
        drawNameField.setText(draw.getName());
        // Places the cursor after the prefilled name so typing appends to it.
        drawNameField.setSelection(drawNameField.getText().length());
        startDateField.setText(draw.getStart_date());
        endDateField.setText(draw.getEnd_type_value());
        matchRuleField.setText(draw.getMatchRule().getName());
        // Matches originalMatchRuleId, so submitting without picking a new rule skips the
        // confirmation dialog.
        matchRuleId = draw.getMatch_rule_id();
        // Must be set before selectDrawTypeChip so toggleChip's initial branch sees a matching
        // type and checks the chip.
        drawType = draw.getDraw_type();
        createButton.setText(R.string.update_draw);
        toolbarTitle.setText(R.string.update_draw);
        selectDrawTypeChip(draw);
    }

    /**
     * Tags are compared case-insensitively in a fixed order; a type that matches no tag leaves
     * every chip unchecked and drawType as the draw's value.
     */
    private void selectDrawTypeChip(Draws draw) {
        if (draw.getDraw_type() != null) {

            if (draw.getDraw_type().equalsIgnoreCase(chipOpen.getTag().toString())) {
                toggleChip(chipOpen, true);
            } else if (draw.getDraw_type().equalsIgnoreCase(chipSchool.getTag().toString())) {
                toggleChip(chipSchool, true);
            } else if (draw.getDraw_type().equalsIgnoreCase(chipCorporate.getTag().toString())) {
                toggleChip(chipCorporate, true);
            } else if (draw.getDraw_type().equalsIgnoreCase(chipCommunity.getTag().toString())) {
                toggleChip(chipCommunity, true);
            } else if (draw.getDraw_type().equalsIgnoreCase(chipOther.getTag().toString())) {
                toggleChip(chipOther, true);
            }
        }
    }

    /**
     * The loop keeps a list index, not a level id. Edit mode looks for the level whose name
     * matches the draw's level; otherwise it looks for "unofficial", case-insensitively. When
     * several names match, the last index wins; with none, the spinner keeps its default first
     * item.
     */
    private void setupMatchLevelSpinner() {
        int unofficialLevelId = -1;
        for (int i = 0; i < AppUtils.getDrawDropDownsValue().getMatchLevels().size(); i++) {
            if (isEdit) {
                if (AppUtils.getDrawDropDownsValue().getMatchLevels().get(i).getName().equalsIgnoreCase(existingDraw.getMatchLevel().getName())) {
                    unofficialLevelId = i;
                    // Edit mode takes the id straight from the draw, so it is right even before
                    // the spinner reports a selection.
                    matchLevelId = existingDraw.getMatch_level_id();
                }
            } else {
                if (AppUtils.getDrawDropDownsValue().getMatchLevels().get(i).getName().equalsIgnoreCase("unofficial")) {
                    unofficialLevelId = i;
                }
            }
        }

        MatchLevelSpinnerAdapter adapter = new MatchLevelSpinnerAdapter(activity, AppUtils.getDrawDropDownsValue().getMatchLevels());
        matchLevelSpinner.setAdapter(adapter);

        if (unofficialLevelId != -1) {
            matchLevelSpinner.setSelection(unofficialLevelId);
        }

        matchLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same AppUtils list given to the adapter, so it maps
                // directly to that level's id.
                matchLevelId = AppUtils.getDrawDropDownsValue().getMatchLevels().get(position).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.spMatchRule:
                Intent i = new Intent(CreateDrawActivityNew.this, RulesListing.class);
                i.putExtra("isMatch", true);
                // A global AppUtils flag set before RulesListing opens, with isMatch true in the
                // intent.
                AppUtils.hasLoaded = true;
                startActivityForResult(i, REQUEST_RULES_RC);
                break;
            case R.id.etStartDate:
                showDatePicker(true);
                break;
            case R.id.etEndDate:
                // The end date needs a start date first; choosing a start date is also what
                // enables the end field in setDateToToday.
                if (startDateField.getText().toString().isEmpty()) {
                    Toast.makeText(activity, "Select Starting date first", Toast.LENGTH_LONG).show();
                } else {
                    showDatePicker(false);
                }
                break;
            case R.id.btnCreateCompete:
                // Checks run in order and && stops at the first failure, so only one error shows
                // per tap: name, then start date, then end date.
                if (validateName() && validateStartDate() && validateEndDate()) {
                    // A rule id of 0 is refused like -1, so a rule set must come from RulesListing
                    // or the edited draw.
                    if (matchRuleId != -1 && matchRuleId != 0) {
                        if (!isEdit) {
                            createDraw();
                        } else {
                            // Changing the rule of an existing draw goes through a confirmation
                            // dialog; an unchanged rule updates directly.
                            if (originalMatchRuleId != matchRuleId) {
                                confirmRuleChange();
                            } else {
                                updateDraw();
                            }
                        }
                    } else {
                        AppUtils.logMessage(activity, "Please select match rule!");
                    }
                }
                break;
        }
    }

    /**
     * The keyboard is requested only if the view actually took focus.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Unlike the date checks, a blank name shows a top toast and moves focus to the field instead
     * of setting a field error.
     */
    private boolean validateName() {
        if (drawNameField.getText().toString().trim().isEmpty()) {
            AppUtils.showLongTopToast(this, getResources().getString(R.string.error_msg_draw_name));
            focusInput(drawNameField);
            return false;
        }
        return true;
    }

    /**
     * A set error is cleared on the next passing check, so a corrected field loses its error mark.
     */
    private boolean validateStartDate() {
        if (startDateField.getText().toString().trim().isEmpty()) {
            startDateField.setError(getString(R.string.error_msg_start_date));
            startDateField.setFocusable(true);
            startDateField.setSelected(true);
            return false;
        } else {
            startDateField.setError(null);
        }
        return true;
    }

    private boolean validateEndDate() {
        if (endDateField.getText().toString().trim().isEmpty()) {
            endDateField.setError(getString(R.string.error_msg_end_date));
            endDateField.setFocusable(true);

            return false;
        } else {
            endDateField.setError(null);
        }

        return true;
    }

    /**
     * The picker opens on the shared calendar's date; the listener writes the chosen year, month
     * and day back into it and then formats it into the chosen field.
     */
    private void showDatePicker(boolean isForStartDate) {
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so picking the third month gives
                // 2 here and the "MM" pattern prints "03".
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateToToday(isForStartDate);
            }
        };

        DatePickerDialog datepickerdialog = new DatePickerDialog(CreateDrawActivityNew.this,
                R.style.DialogTheme, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datepickerdialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with ViewPump so inflated views pass through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from RulesListing is used; a missing "rules" extra leaves the
        // previous rule id and label in place.
        if (requestCode == REQUEST_RULES_RC && resultCode == RESULT_OK) {
            selectedRules = (Rules) data.getSerializableExtra("rules");
            if (selectedRules != null) {
                matchRuleId = selectedRules.getId();
                matchRuleField.setText(selectedRules.getName());
            }
        }

    }

    private void setDateToToday(boolean isForStartDate) {
        // Locale.US keeps the digits ASCII whatever locale ViewPumpContextWrapper applies. Month and
        // day are zero-padded to two places.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (isForStartDate) {
            // The end field becomes usable once a start date has been chosen.
            endDateField.setEnabled(true);
            startDateField.setText(sdf.format(calendar.getTime()));
        } else {
            endDateField.setText(sdf.format(calendar.getTime()));

        }
    }

    @Override
    public void onBackPressed() {
        // Hands the competition back under the key it came in with; without one no result is set
        // and the caller gets the default cancelled result.
        if (competition != null) {
            Intent intent = new Intent();
            intent.putExtra("competeObjectDet", competition);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * After a successful create, the next step depends on the mode. A standalone draw is returned
     * to the caller under "draws". A clone returns both competition and draw, but only when a
     * competition exists. A new competition goes on to team selection with the new draw id. Every
     * branch then finishes.
     */
    private void createDraw() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {
                }

                @Override
                public void onError(String errorMsg) {
                    // Dismissing here keeps the non-cancelable dialog from blocking the screen
                    // after a failure, so the user can retry.
                    progressDialog.dismiss();
                    AppUtils.logMessage(activity, errorMsg);

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawsArrayList) {
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                }

                @Override
                public void onDrawLoaded(Draws draws) {
                    progressDialog.dismiss();
                    AppUtils.showLongToast(activity, getString(R.string.draw_create_successfully));


                    if (!isCreateCompet) {
                        setResult(RESULT_OK, new Intent()
                                .putExtra("draws", draws));
                    } else if (isForClone) {
                        if (competition != null) {
                            Intent intent = new Intent();
                            intent.putExtra("competeObjectDet", competition);
                            intent.putExtra("draw", draws);
                            setResult(RESULT_OK, intent);
                        }
                    } else {
                        // Reads competition without a null check, unlike the clone branch.
                        startActivity(new Intent(CreateDrawActivityNew.this, TeamSelectionActivityV2.class)
                                .putExtra("drawid", draws.getId())
                                .putExtra("competUId", competition.getUid())
                                .putExtra("competId", competition.getId())
                                .putExtra("competeObjectDet", competition));

                    }

                    finish();
                }

                @Override
                public void onItemSaved(Object object) {
                }
            });
            progressDialog.show();
            // The draw is created with end type "OnDate" and the end field's text as its value,
            // with matchLevelId as set by the spinner or edit mode and drawType as left by the
            // chips.
            CreateDrawObjectNew createDrawObject = new CreateDrawObjectNew((drawNameField.getText().toString()), matchLevelId, 10, 0, matchRuleId, drawType, startDateField.getText().toString(), "OnDate", endDateField.getText().toString(), 1);
            CompetitionApi.getInstance().createDraw2(competitionId, createDrawObject);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Sends the same payload as createDraw for the existing draw's id; on success it only toasts
     * and finishes, without setting a result for the caller.
     */
    private void updateDraw() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {
                }

                @Override
                public void onError(String errorMsg) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(activity, errorMsg);

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> drawsArrayList) {
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                }

                @Override
                public void onDrawLoaded(Draws draw) {
                    progressDialog.dismiss();
                    AppUtils.showLongToast(activity, getString(R.string.draw_updated_successfully));
                    finish();
                }

                @Override
                public void onItemSaved(Object object) {
                }
            });
            progressDialog.show();
            CreateDrawObjectNew createDrawObject = new CreateDrawObjectNew(drawNameField.getText().toString(), matchLevelId, 10, 0, matchRuleId, drawType, startDateField.getText().toString(), "OnDate", endDateField.getText().toString(), 1);
            CompetitionApi.getInstance().updateDraw2(competitionId, existingDraw.getId(), createDrawObject);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Confirming sends the update with the newly picked rule. Declining puts the draw's original
     * rule name and id back without sending anything, so the user must tap the button again to
     * save other changes.
     */
    private void confirmRuleChange() {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(activity);
        builder.setMessageResource(R.string.dialog_message_draw)
                .setTitle("Are you sure?")
                .setPositiveButtonResource(R.string.continued, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateDraw();
                        dialog.dismiss();
                    }
                })
                .setNegativeButtonResource(R.string.dont_change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        matchRuleField.setText(existingDraw.getMatchRule().getName());
                        matchRuleId = existingDraw.getMatch_rule_id();
                        dialog.dismiss();
                    }
                }).createDefaultDialog().show();
    }
}
