/*
 * Opens the third screen of the rule editor, for maximum overs and runs per batter, wide and
 * no-ball values, and whether wides and no-balls are re-bowled. It reads the same rule and mode
 * flags from the intent and shows the values already held in the static RulesModelStaticValues
 * store, which earlier screens filled. Fields are editable only in copy or create mode. There,
 * Next checks that the four number fields are not empty, writes them and both spinner choices to
 * the store, and starts RulesDetailFour. Back paths write any non-empty fields to the store
 * without checks, so edits survive when the user returns to an earlier screen.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StringSpinnerAdapter;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Admin.Models.RulesModelStaticValues;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RulesDetailThree extends AppCompatActivity implements View.OnClickListener {
    ImageView btnToolbarBack, backButton, nextButton;
    TextView toolbarTitle;
    EditText maxOverBattingEdit, maxRunsBatEdit, wideEdit, noBallEdit;
    Spinner reBallSpinner, reNoBallSpinner;
    /**
     * The spinner listeners set these to the text of each spinner's selected entry. The save
     * methods store 1 when the text equals "yes" (any case) and 0 otherwise.
     */
    String reBallWideChoice, reNoBallChoice;
    StringSpinnerAdapter rulesOptionsAdapter;
    boolean isCopy;
    boolean isCreate;
    boolean isMatch;
    Rules rules;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_detail_three);

        activity = this;
        bindViews();
        loadRule();
    }

    private void loadRule() {
        // The spinners need their adapter before the setSelection calls at the end of this method.
        setupSpinners();
        if (getIntent().getExtras() != null) {
            rules = (Rules) getIntent().getSerializableExtra("rules");
            isCopy = getIntent().getExtras().getBoolean("copy");
            isCreate = getIntent().getExtras().getBoolean("isCreate");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }

        // Read-only in plain view mode, editable when copying or creating.
        if (!isCopy && !isCreate) {
            maxOverBattingEdit.setEnabled(false);
            maxRunsBatEdit.setEnabled(false);
            wideEdit.setEnabled(false);
            noBallEdit.setEnabled(false);
            reBallSpinner.setEnabled(false);
            reNoBallSpinner.setEnabled(false);
        } else {
            maxOverBattingEdit.setEnabled(true);
            maxRunsBatEdit.setEnabled(true);
            wideEdit.setEnabled(true);
            noBallEdit.setEnabled(true);
            reBallSpinner.setEnabled(true);
            reNoBallSpinner.setEnabled(true);
        }
        if (RulesModelStaticValues.getName() != null) {
            if (isCopy)
                toolbarTitle.setText(RulesModelStaticValues.getName() + "-copy");
            else
                toolbarTitle.setText(RulesModelStaticValues.getName());
        }
        maxOverBattingEdit.setText(String.valueOf(RulesModelStaticValues.getMaxOverBatting()));
        maxOverBattingEdit.setSelection(maxOverBattingEdit.getText().length());
        maxRunsBatEdit.setText(String.valueOf(RulesModelStaticValues.getMaxRunsBatting()));
        maxRunsBatEdit.setSelection(maxRunsBatEdit.getText().length());
        wideEdit.setText(String.valueOf(RulesModelStaticValues.getWideValue()));
        wideEdit.setSelection(wideEdit.getText().length());
        noBallEdit.setText(String.valueOf(RulesModelStaticValues.getNoBallValue()));
        noBallEdit.setSelection(noBallEdit.getText().length());
        // A stored 0 selects position 1, and any other value selects position 0. Saving turns
        // "yes" into 1, so a value survives the round trip only if position 0 of rules_options
        // reads yes.
        if (RulesModelStaticValues.getReBallWide() == 0) {
            reBallSpinner.setSelection(1);
        } else {
            reBallSpinner.setSelection(0);
        }
        if (RulesModelStaticValues.getReNoBall() == 0) {
            reNoBallSpinner.setSelection(1);
        } else
            reNoBallSpinner.setSelection(0);
    }

    /**
     * Passes on the same rule and flags as RulesDetailOne does. Any result that RulesDetailFour
     * sets goes to this screen's caller.
     */
    private void openRulesDetailFour() {
        Intent gameIntent = new Intent(this, RulesDetailFour.class);
        gameIntent.putExtra("rules", rules);
        gameIntent.putExtra("isCreate", isCreate);
        gameIntent.putExtra("copy", isCopy);
        gameIntent.putExtra("isMatch", isMatch);
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(gameIntent);
    }

    /**
     * Each empty field is skipped and keeps its earlier store value, and no range check is
     * applied. Both spinner choices are always written.
     */
    private void saveStaticValues() {
        if (maxOverBattingEdit.getText() != null && !maxOverBattingEdit.getText().toString().equalsIgnoreCase(""))
            RulesModelStaticValues.setMaxOverBatting(Integer.parseInt(maxOverBattingEdit.getText().toString()));
        if (maxRunsBatEdit.getText() != null && !maxRunsBatEdit.getText().toString().equalsIgnoreCase(""))
            RulesModelStaticValues.setMaxRunsBatting(Integer.parseInt(maxRunsBatEdit.getText().toString()));
        if (wideEdit.getText() != null && !wideEdit.getText().toString().equalsIgnoreCase(""))
            RulesModelStaticValues.setWideValue(Integer.parseInt(wideEdit.getText().toString()));
        if (noBallEdit.getText() != null && !noBallEdit.getText().toString().equalsIgnoreCase(""))
            RulesModelStaticValues.setNoBallValue(Integer.parseInt(noBallEdit.getText().toString()));
        if (reBallWideChoice.equalsIgnoreCase("yes"))
            RulesModelStaticValues.setReBallWide(1);
        else
            RulesModelStaticValues.setReBallWide(0);
        if (reNoBallChoice.equalsIgnoreCase("yes"))
            RulesModelStaticValues.setReNoBall(1);
        else
            RulesModelStaticValues.setReNoBall(0);
    }

    private void setupSpinners() {
        // The two spinners share one adapter over the rules_options array.
        rulesOptionsAdapter = new StringSpinnerAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rules_options))));
        reBallSpinner.setAdapter(rulesOptionsAdapter);
        reNoBallSpinner.setAdapter(rulesOptionsAdapter);

        reBallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                reBallWideChoice = (String) parentView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        reNoBallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                reNoBallChoice = (String) parentView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * This and the next three validators reject only empty or blank input, so a value such as "0"
     * passes.
     */
    private boolean validateMaxOverBatting() {
        String maxOver = maxOverBattingEdit.getText().toString().trim();
        if (maxOver.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_max_over_batting));
            AppUtils.requestFocusWithInput(maxOverBattingEdit, this);
            return false;
        }
        return true;
    }

    private boolean validateMaxRunsBatting() {
        String maxRuns = maxRunsBatEdit.getText().toString().trim();
        if (maxRuns.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_max_runs_batting));
            AppUtils.requestFocusWithInput(maxRunsBatEdit, this);
            return false;
        }
        return true;
    }

    private boolean validateNoBallValue() {
        String noBall = noBallEdit.getText().toString().trim();
        if (noBall.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_no_ball_value));
            AppUtils.requestFocusWithInput(noBallEdit, this);
            return false;
        }
        return true;
    }

    private boolean validateWideValue() {
        String wide = wideEdit.getText().toString().trim();
        if (wide.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_wide_value));
            AppUtils.requestFocusWithInput(wideEdit, this);
            return false;
        }
        return true;
    }

    private void saveRules() {
        // Checks run in on-screen order and stop at the first empty field, which receives focus
        // along with its message.
        if (!validateMaxOverBatting())
            return;
        if (!validateMaxRunsBatting())
            return;
        if (!validateWideValue())
            return;
        if (!validateNoBallValue())
            return;

        // All four fields were confirmed non-empty after trimming, but the untrimmed text is what
        // gets parsed here.
        RulesModelStaticValues.setMaxOverBatting(Integer.parseInt(maxOverBattingEdit.getText().toString()));
        RulesModelStaticValues.setMaxRunsBatting(Integer.parseInt(maxRunsBatEdit.getText().toString()));
        RulesModelStaticValues.setWideValue(Integer.parseInt(wideEdit.getText().toString()));
        RulesModelStaticValues.setNoBallValue(Integer.parseInt(noBallEdit.getText().toString()));
        if (reBallWideChoice.equalsIgnoreCase("yes"))
            RulesModelStaticValues.setReBallWide(1);
        else
            RulesModelStaticValues.setReBallWide(0);
        if (reNoBallChoice.equalsIgnoreCase("yes"))
            RulesModelStaticValues.setReNoBall(1);
        else
            RulesModelStaticValues.setReNoBall(0);
        openRulesDetailFour();
    }

    private void bindViews() {
        btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.next);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        maxOverBattingEdit = findViewById(R.id.etMaxOverBatting);
        maxRunsBatEdit = findViewById(R.id.etMaxRunsBat);
        wideEdit = findViewById(R.id.etwide);
        noBallEdit = findViewById(R.id.etNoBall);
        reBallSpinner = findViewById(R.id.spReBall);
        reNoBallSpinner = findViewById(R.id.spReNoBall);

        btnToolbarBack.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Unlike the first screen, this one also wires the bottom back button.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super.onBackPressed, and the write still takes effect because the store
        // is static and outlives this activity.
        saveStaticValues();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both back buttons keep the current edits in the store before closing, so an earlier
            // screen or a later visit sees them.
            case R.id.back:
            case R.id.btn_toolbar_back:
                saveStaticValues();
                finish();
                break;
            case R.id.next:
                // View mode skips validation and writing and moves on with the store unchanged.
                if (isCopy || isCreate)
                    saveRules();
                else
                    openRulesDetailFour();
                break;

        }
    }
}
