/*
 * Opens the first screen of a step-by-step rule editor for the name, description, players per team
 * and minimum players. It reads a Rules object and three mode flags (copy, isCreate, isMatch) from
 * the launching intent. It then fills the shared static RulesModelStaticValues store, either from
 * that rule or from fixed defaults, and shows the store's values. In copy or create mode the
 * fields are editable, and Next validates them, writes them back to the store and starts
 * RulesDetailTwo. In any other mode Next goes straight on. The store carries the edited values to
 * the later screens, and the same rule and flags are forwarded with each step.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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

public class RulesDetailOne extends AppCompatActivity implements View.OnClickListener {
    ImageView btnToolbarBack, backButton, nextButton;
    TextView toolbarTitle;
    EditText titleEdit, playerNumberEdit, descriptionEdit, minPlayerNumberEdit;
    Spinner inningDurationSpinner;
    String selectedInningDuration;
    /**
     * Players per team and minimum players must both fall in the inclusive range MIN_PLAYERS to
     * MAX_PLAYERS (2 to 20). MIN_PLAYERS is also the value stored as the minimum each time the
     * screen loads.
     */
    final int MIN_PLAYERS = 2;
    private final int MAX_PLAYERS = 20;
    /**
     * The mode flags stay false when the intent has no extras, which leaves every field read-only.
     * Copy or create mode makes the fields editable.
     */
    boolean isCopy;
    boolean isCreate;
    boolean isMatch;
    Rules rules;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_detail);

        activity = this;
        // bindViews must run before loadRule, because loadRule writes into the views that
        // bindViews looks up.
        bindViews();
        loadRule();
    }

    private void loadRule() {
        if (getIntent().getExtras() != null) {
            rules = (Rules) getIntent().getSerializableExtra("rules");
            isCopy = getIntent().getExtras().getBoolean("copy");
            isCreate = getIntent().getExtras().getBoolean("isCreate");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }
        // The store must be filled before the reads below, since each field shows what the store
        // holds and not what the Rules object holds.
        loadStaticValues();
        titleEdit.setEnabled(false);
        playerNumberEdit.setEnabled(false);
        descriptionEdit.setEnabled(false);
        if (isCopy || isCreate) {
            titleEdit.setEnabled(true);
            playerNumberEdit.setEnabled(true);
            descriptionEdit.setEnabled(true);
        }
        // The default branch of loadStaticValues sets the name to null, so a new rule leaves the
        // toolbar title and name field as the layout set them.
        if (RulesModelStaticValues.getName() != null) {
            if (isCopy)
                toolbarTitle.setText(RulesModelStaticValues.getName() + "-copy");
            else
                toolbarTitle.setText(RulesModelStaticValues.getName());
            titleEdit.setText(RulesModelStaticValues.getName());
            // Puts the cursor after the loaded text so that typing appends to it.
            titleEdit.setSelection(titleEdit.getText().length());
        }
        if (RulesModelStaticValues.getDescription() != null) {
            descriptionEdit.setText(RulesModelStaticValues.getDescription());
            descriptionEdit.setSelection(descriptionEdit.getText().length());
        }
        playerNumberEdit.setText(String.valueOf(RulesModelStaticValues.getPlayersPerTeam()));
        playerNumberEdit.setSelection(playerNumberEdit.getText().length());
        // Both branches of loadStaticValues set the minimum to MIN_PLAYERS, so this field shows 2
        // on each load.
        minPlayerNumberEdit.setText(String.valueOf(RulesModelStaticValues.getMinplayersPerTeam()));
        minPlayerNumberEdit.setSelection(minPlayerNumberEdit.getText().length());
    }

    /**
     * Forwards the same rule and flags unchanged. FORWARD_RESULT makes any result that
     * RulesDetailTwo sets go to this screen's caller instead of back here.
     */
    private void openRulesDetailTwo() {
        Intent gameIntent = new Intent(this, RulesDetailTwo.class);
        gameIntent.putExtra("rules", rules);
        gameIntent.putExtra("isCreate", isCreate);
        gameIntent.putExtra("isMatch", isMatch);
        gameIntent.putExtra("copy", isCopy);
        gameIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(gameIntent);
    }

    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void setupListeners() {
        playerNumberEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The spinner takes its choices from the rules_options string array. The listener below
        // records the text of the chosen entry.
        StringSpinnerAdapter rulesOptionsAdapter = new StringSpinnerAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.rules_options))));
        inningDurationSpinner.setAdapter(rulesOptionsAdapter);
        inningDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedInningDuration = (String) parentView.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    private void loadStaticValues() {
        // Opening an existing rule to view or copy copies all of its values into the store. Create
        // mode, or a missing rule, resets the store to defaults even if a rule was passed.
        if (!isCreate && rules != null) {
            RulesModelStaticValues.setId(rules.getId());
            RulesModelStaticValues.setName(rules.getName());
            RulesModelStaticValues.setDescription(rules.getDescription());
            RulesModelStaticValues.setPlayersPerTeam(rules.getPlayersPerTeam());
            // The minimum is taken from the constant, not from the rule.
            RulesModelStaticValues.setMinplayersPerTeam(MIN_PLAYERS);
            RulesModelStaticValues.setBallsPerOver(rules.getBallsPerOver());
            RulesModelStaticValues.setFirstInningOvers(rules.getFirstInningOvers());
            RulesModelStaticValues.setSecondInningOvers(rules.getSecondInningOvers());
            RulesModelStaticValues.setMaxOverBowling(rules.getMaxOverBowling());
            RulesModelStaticValues.setMaxOverBatting(rules.getMaxOverBatting());
            RulesModelStaticValues.setMaxRunsBatting(rules.getMaxRunsBatting());
            RulesModelStaticValues.setWideValue(rules.getWideValue());
            RulesModelStaticValues.setReBallWide(rules.getReBallWide());
            RulesModelStaticValues.setNoBallValue(rules.getNoBallValue());
            RulesModelStaticValues.setReNoBall(rules.getReNoBall());
            RulesModelStaticValues.setWicketTypes(rules.getWicketTypes());
            RulesModelStaticValues.setWicketValue(rules.getWicketValue());
            RulesModelStaticValues.setWicketDismissal(rules.getWicketDismissal());
            RulesModelStaticValues.setAllowReBatting(rules.getAllowReBatting());
            RulesModelStaticValues.setLastManStand(rules.getLastManStand());
            RulesModelStaticValues.setLastManBatting(rules.isLastManBatting());
        } else {
            // Clearing the name and description makes loadRule leave those fields empty for a new
            // rule.
            RulesModelStaticValues.setName(null);
            RulesModelStaticValues.setDescription(null);
            // Defaults for a new rule: 11 players per team, 20 overs per innings, wide and no-ball
            // values 1 with both re-bowled, wicket dismissal 1, and 0 or null elsewhere.
            RulesModelStaticValues.setPlayersPerTeam(11);
            RulesModelStaticValues.setMinplayersPerTeam(MIN_PLAYERS);
            RulesModelStaticValues.setBallsPerOver(0);
            RulesModelStaticValues.setFirstInningOvers(20);
            RulesModelStaticValues.setSecondInningOvers(20);
            RulesModelStaticValues.setMaxOverBowling(0);
            RulesModelStaticValues.setMaxOverBatting(0);
            RulesModelStaticValues.setMaxRunsBatting(0);
            RulesModelStaticValues.setWideValue(1);
            RulesModelStaticValues.setReBallWide(1);
            RulesModelStaticValues.setNoBallValue(1);
            RulesModelStaticValues.setReNoBall(1);
            RulesModelStaticValues.setWicketTypes(null);
            RulesModelStaticValues.setWicketValue(0);
            RulesModelStaticValues.setWicketDismissal(1);
            RulesModelStaticValues.setAllowReBatting(0);
            RulesModelStaticValues.setLastManStand(0);
        }
    }

    /**
     * Rejects the value when it is empty or outside 2..20. For example, "25" fails the range
     * check, "abc" parses to -1 and fails, and "2" passes. On failure the method shows a message
     * and focuses the field.
     */
    private boolean validateMinPlayers() {

        String minPlayers = minPlayerNumberEdit.getText().toString().trim();
        if (minPlayers.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_min_player_per_team));
            focusView(minPlayerNumberEdit);
            return false;
        } else if (!(parseCount(minPlayers) >= MIN_PLAYERS && parseCount(minPlayers) <= MAX_PLAYERS)) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_min_player_per_team_limit));
            focusView(minPlayerNumberEdit);
            return false;
        }
        return true;
    }

    /**
     * Returns -1 for text that is not a number. Since -1 is below MIN_PLAYERS, the range check
     * rejects such text.
     */
    private int parseCount(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean validateName() {
        // The trim means a name of only spaces counts as empty.
        String name = titleEdit.getText().toString().trim();
        if (name.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_name));
            focusView(titleEdit);
            return false;
        }
        return true;
    }

    /**
     * Follows the same rules as validateMinPlayers, applied to the players-per-team field.
     */
    private boolean validatePlayersPerTeam() {
        String players = playerNumberEdit.getText().toString().trim();
        if (players.isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_player_per_team));
            focusView(playerNumberEdit);
            return false;
        } else if (!(parseCount(players) >= MIN_PLAYERS && parseCount(players) <= MAX_PLAYERS)) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_player_per_team_limit));
            focusView(playerNumberEdit);
            return false;
        }
        return true;
    }

    private void saveRules() {
        // Validation runs in this order and stops at the first failure, so only one message and
        // focused field show per tap. The store is written only after all three checks pass.
        if (!validateName())
            return;
        if (!validatePlayersPerTeam())
            return;
        if (!validateMinPlayers())
            return;

        // The name and description are stored as typed, without the trim used during validation.
        RulesModelStaticValues.setName(titleEdit.getText().toString());
        RulesModelStaticValues.setDescription(descriptionEdit.getText().toString());
        // The validators above have already confirmed that the trimmed text of both counts parses
        // to a number from 2 to 20.
        RulesModelStaticValues.setPlayersPerTeam(Integer.parseInt(playerNumberEdit.getText().toString()));
        RulesModelStaticValues.setMinplayersPerTeam(Integer.parseInt(minPlayerNumberEdit.getText().toString()));

        Log.i("XRULES", "Des: " + descriptionEdit.getText().toString() + " p/t " + playerNumberEdit.getText().toString() +
                " minP " + minPlayerNumberEdit.getText().toString());
        openRulesDetailTwo();
    }

    private void bindViews() {
        btnToolbarBack = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.next);
        titleEdit = findViewById(R.id.etTitle);
        inningDurationSpinner = findViewById(R.id.spInningDuration);
        descriptionEdit = findViewById(R.id.etDescription);
        playerNumberEdit = findViewById(R.id.etPlayerNumber);
        minPlayerNumberEdit = findViewById(R.id.etMinPlayerNumber);

        // Sets the description's keyboard action to Next and its raw input type to plain text.
        descriptionEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        descriptionEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        btnToolbarBack.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Setting up the spinner here gives it its adapter before loadRule runs.
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // In view mode Next skips validation and saving, so the later screens see the
                // store as loadStaticValues filled it.
                if (isCopy || isCreate)
                    saveRules();
                else openRulesDetailTwo();
                break;
            case R.id.btn_toolbar_back:
                // The toolbar back button closes the screen without writing the fields to the
                // store.
                finish();
                break;
        }
    }
}
