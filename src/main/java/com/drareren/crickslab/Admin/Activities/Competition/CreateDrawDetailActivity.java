/*
 * First step of creating a draw. The screen asks the server for the match level, sub-level and
 * rule lists and fills five spinners once they arrive. On Next it copies the chosen values into
 * the static DrawsModelStaticValues holder and opens CreateDrawStructureActivity. The response
 * arrives through a DrawCallback registered on the CompetitionApi singleton and is also stored in
 * AppUtils, and the spinner listeners read their ids back from that stored copy by position. The
 * order is onCreate, bindViews, loadDropDowns, and then setupSpinners only after
 * onDropDownsLoaded. Until a selection event fires, the ids stay 0 and gender and grade stay null.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StringSpinnerAdapter;
import app.adapters2.MatchLevelSpinnerAdapter;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.DrawsModelStaticValues;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CreateDrawDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatActivity activity;
    /**
     * Kept so that onDestroy can tell whether the CompetitionApi singleton still points at this
     * screen's receiver before it clears it.
     */
    private DrawCallback dropDownsCallback;
    ImageView backButton;
    ImageView backImage;
    ImageView nextButton;
    EditText drawNameField;
    Spinner matchLevelSpinner;
    Spinner subMatchLevelSpinner;
    Spinner matchRuleSpinner;
    Spinner genderSpinner;
    Spinner gradeSpinner;
    /**
     * These hold the current spinner choices. The item listeners write them and onNextClicked
     * reads them. They keep their defaults, 0 and null, if no selection event has fired, for
     * example when the drop-downs never loaded.
     */
    int matchLevelId;
    int subMatchLevelId;
    int matchRuleId;
    String gender;
    String grade;
    /**
     * Fixed option lists for the gender and grade spinners, filled in setupSpinners. The listeners
     * index them by spinner position, so they must stay in the same order as the adapters built
     * from them.
     */
    ArrayList<String> genders = new ArrayList<String>();
    ArrayList<String> grades = new ArrayList<String>();
    TextView toolbarTitle;

    /**
     * A callback is registered on the shared CompetitionApi before the request is sent, so the
     * response is delivered here. Only onError and onDropDownsLoaded do anything; the other
     * methods are empty. With no connection, nothing is requested and the spinners are never
     * filled.
     */
    private void loadDropDowns() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            CompetitionApi.getInstance().setView(dropDownsCallback = new DrawCallback() {
                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onItemSaved(Object object) {


                }

                @Override
                public void onError(String message) {
                    // On an error the message is logged and the progress dialog opened below is
                    // closed, which leaves the spinners empty.
                    AppUtils.logMessage(activity, message);
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {
                    // The response is stored in AppUtils first, because setupSpinners and every
                    // spinner listener read the lists from there and not from this parameter.
                    AppUtils.setDrawDropDownsValue(drawDropDownsValue);
                    AppUtils.dismissProgressDialog();
                    CreateDrawDetailActivity.onDropDownsLoaded(CreateDrawDetailActivity.this);
                }

                @Override
                public void onDrawLoaded(Draws draws) {

                }
                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

            });

            // The dialog is shown after the callback is in place and before the request is sent.
            // Both outcomes handled above dismiss it.
            AppUtils.showProgressDialog(activity);
            CompetitionApi.getInstance().getCreateDrawDropDowns();


        } else {
            AppUtils.logMessage(activity, AppConstants.noInternetMessage);
        }
    }

    /**
     * Static bridge from the anonymous callback to the instance. It runs setupSpinners on the
     * given screen.
     */
    static void onDropDownsLoaded(CreateDrawDetailActivity detailActivity) {
        detailActivity.setupSpinners();
    }

    private void openDrawStructure() {
        Intent intent = new Intent(activity, CreateDrawStructureActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target to the structure screen.
        // A result set there goes back to whoever started this screen for a result.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    private void focusAndShowKeyboard(View view) {

        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void setupSpinners() {
        genders.add("Male");
        genders.add("Female");
        genders.add("Mixed");
        grades.add("Grade one");
        grades.add("Grade two");
        grades.add("Grade three");

        // Each adapter is built from the same AppUtils list that its listener below indexes. So a
        // spinner position maps straight to the matching entry and its id.
        MatchLevelSpinnerAdapter matchAdpater = new MatchLevelSpinnerAdapter(activity, AppUtils.getDrawDropDownsValue().getMatchLevels());
        matchLevelSpinner.setAdapter(matchAdpater);


        MatchLevelSpinnerAdapter subMatchAdapter = new MatchLevelSpinnerAdapter(activity, AppUtils.getDrawDropDownsValue().getMatchSubLevels());
        subMatchLevelSpinner.setAdapter(subMatchAdapter);


        MatchLevelSpinnerAdapter matchRuleAdapter = new MatchLevelSpinnerAdapter(activity, AppUtils.getDrawDropDownsValue().getMatchRules());
        matchRuleSpinner.setAdapter(matchRuleAdapter);

        StringSpinnerAdapter genderAdapter = new StringSpinnerAdapter(activity, genders);
        genderSpinner.setAdapter(genderAdapter);


        StringSpinnerAdapter gradeAdapter = new StringSpinnerAdapter(activity, grades);
        gradeSpinner.setAdapter(gradeAdapter);

        gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                grade = grades.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender = genders.get(position);
                genderSpinner.setFocusableInTouchMode(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        matchLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: picking position 2 stores the id of the third match level in the stored
                // drop-down value.
                matchLevelId = AppUtils.getDrawDropDownsValue().getMatchLevels().get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subMatchLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subMatchLevelId = AppUtils.getDrawDropDownsValue().getMatchSubLevels().get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        matchRuleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                matchRuleId = AppUtils.getDrawDropDownsValue().getMatchRules().get(position).getId();
                matchRuleSpinner.setFocusableInTouchMode(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private boolean validateName() {
        // A name made only of whitespace counts as empty. The user gets a top toast, and the
        // cursor is moved into the field with the keyboard up.
        if (drawNameField.getText().toString().trim().isEmpty()) {
            AppUtils.showLongTopToast(activity, getResources().getString(R.string.error_msg_draw_name));
            focusAndShowKeyboard(drawNameField);
            return false;
        }
        return true;
    }

    private void onNextClicked() {
        if (!validateName()) {
            return;
        }
        // The name is saved as typed, untrimmed; only the check above trims it. Static setters are
        // used, so these values stay after this screen is gone.
        DrawsModelStaticValues.setName(drawNameField.getText().toString());
        DrawsModelStaticValues.setDrawMatchLevel(matchLevelId);
        DrawsModelStaticValues.setDrawMatchSubLevel(subMatchLevelId);
        DrawsModelStaticValues.setDrawMatchRule(matchRuleId);
        DrawsModelStaticValues.setDrawGender(gender);
        DrawsModelStaticValues.setDrawGrade(grade);
        openDrawStructure();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backImage = findViewById(R.id.back);
        nextButton = findViewById(R.id.next);
        drawNameField = findViewById(R.id.etdrawName);
        matchLevelSpinner = findViewById(R.id.spMatchLevel);
        subMatchLevelSpinner = findViewById(R.id.spSubMatchLevel);
        matchRuleSpinner = findViewById(R.id.spMatchRule);
        genderSpinner = findViewById(R.id.spGender);
        gradeSpinner = findViewById(R.id.spGrade);
        backButton.setOnClickListener(this);

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button and Next are wired to this listener. Any other id falls
        // through and does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.next:
                onNextClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_draw_detail_one);
        activity = this;
        bindViews();
        loadDropDowns();


    }

    @Override
    protected void onDestroy() {
        // Only this screen's own receiver is released; a newer screen's stays.
        if (CompetitionApi.getInstance().view == dropDownsCallback) {
            CompetitionApi.getInstance().setView(null);
        }
        super.onDestroy();
    }
}
