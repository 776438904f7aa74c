/*
 * Second step of a rule-editing flow: it shows a rule set's over settings, held in the static
 * RulesModelStaticValues store, in four number fields and moves on to RulesDetailThree. The intent
 * extras set the mode: create and copy make the fields editable, and any other case shows them
 * read-only. In the editable modes, Next requires all four fields to be non-empty, writes their
 * parsed values to the store and only then opens the next step. In read-only mode, Next opens it
 * directly. Both back paths write whatever fields are filled back into the store before closing,
 * so returning to this step shows the edits.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Admin.Models.RulesModelStaticValues;
import com.drareren.crickslab.R;

public class RulesDetailTwo extends AppCompatActivity implements View.OnClickListener {
/**
 * The four inputs mirror the store's first-innings overs, second-innings overs, balls per over and
 * maximum overs per bowler, in that order.
 */
EditText etFirstInningsover,etFinalInningsover,etBallsperover,etmaxOverBalling;
ImageView backBtn,toolbarBackBtn;
ImageView nextBtn;
/**
 * The rule received from the previous step is never read here; it is only passed on to
 * RulesDetailThree.
 */
Rules rules;
    /**
     * The mode flags come from the extras: isCreate and isCopy choose editable mode, and all three
     * flags are forwarded unchanged to the next step.
     */
    boolean isCreate;
    boolean isCopy;
    boolean isMatch;
    TextView title;

    /**
     * With no extras all three flags stay false, which means view mode with every field disabled.
     * A new rule, whose first step left balls per over at 0, starts from 6 before the fields are
     * filled. A copied rule, or one whose balls per over were entered before, keeps the stored value.
     */
    private void loadRulesFromIntent() {
        if (getIntent().getExtras() != null) {
            rules = (Rules) getIntent().getSerializableExtra("rules");
            isCopy = getIntent().getExtras().getBoolean("copy");
            isCreate = getIntent().getExtras().getBoolean("isCreate");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }

        if (isCopy || isCreate) {
            etFirstInningsover.setEnabled(true);
            etFinalInningsover.setEnabled(true);
            etBallsperover.setEnabled(true);
            etmaxOverBalling.setEnabled(true);
            if (RulesModelStaticValues.getBallsPerOver() == 0)
                RulesModelStaticValues.setBallsPerOver(6);
        } else {
            etFirstInningsover.setEnabled(false);
            etFinalInningsover.setEnabled(false);
            etBallsperover.setEnabled(false);
            etmaxOverBalling.setEnabled(false);
        }

        String title = isCopy ? RulesModelStaticValues.getName() + "-copy" : RulesModelStaticValues.getName();

        this.title.setText(title);

        etFirstInningsover.setText(String.valueOf(RulesModelStaticValues.getFirstInningOvers()));
        // Putting the cursor after the last digit lets the user edit the loaded value by typing at
        // its end; the same is done for each field.
        etFirstInningsover.setSelection(etFirstInningsover.getText().length());
        etFinalInningsover.setText(String.valueOf(RulesModelStaticValues.getSecondInningOvers()));
        etFinalInningsover.setSelection(etFinalInningsover.getText().length());

        etBallsperover.setText(String.valueOf(RulesModelStaticValues.getBallsPerOver()));
        etBallsperover.setSelection(etBallsperover.getText().length());

        etmaxOverBalling.setText(String.valueOf(RulesModelStaticValues.getMaxOverBowling()));
        etmaxOverBalling.setSelection(etmaxOverBalling.getText().length());

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity but does not return early, so saveInputs
        // still runs and keeps the edits in the store.
        super.onBackPressed();
        saveInputs();

    }

    private void openDetailThree() {
        Intent intent = new Intent(this, RulesDetailThree.class);
        intent.putExtra("rules", rules);
        intent.putExtra("isCreate", isCreate);
        intent.putExtra("copy", isCopy);
        intent.putExtra("isMatch", isMatch);
        // With this flag, a result set by RulesDetailThree goes to whoever started this activity
        // for a result, not to this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
    }

    /**
     * Writes each non-empty field into the store and leaves the stored value alone for an empty
     * one; for example, clearing balls per over and pressing back keeps the earlier 6.
     */
    private void saveInputs() {
        if (etBallsperover.getText() != null && !etBallsperover.getText().toString().equalsIgnoreCase("")) {
            RulesModelStaticValues.setBallsPerOver(Integer.parseInt(etBallsperover.getText().toString()));
        }

        if (etFirstInningsover.getText() != null && !etFirstInningsover.getText().toString().equalsIgnoreCase("")) {
            RulesModelStaticValues.setFirstInningOvers(Integer.parseInt(etFirstInningsover.getText().toString()));
        }

        if (etFinalInningsover.getText() != null && !etFinalInningsover.getText().toString().equalsIgnoreCase("")) {
            RulesModelStaticValues.setSecondInningOvers(Integer.parseInt(etFinalInningsover.getText().toString()));
        }

        if (etmaxOverBalling.getText() != null && !etmaxOverBalling.getText().toString().equalsIgnoreCase("")) {
            RulesModelStaticValues.setMaxOverBowling(Integer.parseInt(etmaxOverBalling.getText().toString()));
        }
    }

    /**
     * The four validators share one shape: trimmed empty text shows an error message, moves focus
     * to that field and returns false; emptiness is the only thing checked.
     */
    private boolean validateBallsPerOver() {
        if (etBallsperover.getText().toString().trim().isEmpty()) {
            AppUtils.logMessage(this,getResources().getString(R.string.error_msg_rule_ball_per_over));
            AppUtils.requestFocusWithInput(etBallsperover,this);
            return false;
        }
        return true;
    }

    private boolean validateFirstInningsOvers() {
        String str = etFirstInningsover.getText().toString().trim();
        if (str.isEmpty()) {
            AppUtils.logMessage(this,getResources().getString(R.string.error_msg_rule_first_innings_over));
            AppUtils.requestFocusWithInput(etFirstInningsover,this);
            return false;
        }
        return true;
    }

    private boolean validateMaxOverBowling() {
        String str = etmaxOverBalling.getText().toString().trim();
        if (str.isEmpty()) {
            AppUtils.logMessage(this,getResources().getString(R.string.error_msg_rule_max_over_bowling));
            AppUtils.requestFocusWithInput(etmaxOverBalling,this);
            return false;
        }
        return true;
    }

    private boolean validateSecondInningsOvers() {
        String str = etFinalInningsover.getText().toString().trim();
        if (str.isEmpty()) {
            AppUtils.logMessage(this,getResources().getString(R.string.error_msg_rule_first_innings_over));
            AppUtils.requestFocusWithInput(etFinalInningsover,this);
            return false;
        }
        return true;
    }

    /**
     * Checks the fields in screen order and stops at the first empty one, so only one error shows
     * at a time and the store is not touched until all four pass.
     */
    private void validateAndProceed() {
        if (!validateFirstInningsOvers()) {
            return;
        }

        if (!validateSecondInningsOvers()) {
            return;
        }

        if (!validateBallsPerOver()) {
            return;
        }

        if (!validateMaxOverBowling()) {
            return;
        }

        // Values reach the store before the next step opens, so the store already holds them when
        // RulesDetailThree starts.
        RulesModelStaticValues.setBallsPerOver(Integer.parseInt(etBallsperover.getText().toString()));
        RulesModelStaticValues.setFirstInningOvers(Integer.parseInt(etFirstInningsover.getText().toString()));
        RulesModelStaticValues.setSecondInningOvers(Integer.parseInt(etFinalInningsover.getText().toString()));
        RulesModelStaticValues.setMaxOverBowling(Integer.parseInt(etmaxOverBalling.getText().toString()));

        Log.i("XRULES", "etMaxOverBowling: " + etmaxOverBalling.getText().toString()+ "b/o: "+etBallsperover.getText().toString()+ " etFirstInningsOver: "+etFirstInningsover
                .getText().toString() + " etSecondInningsOver "+etFinalInningsover.getText().toString());

        openDetailThree();
    }

    /**
     * Must run before loadRulesFromIntent, which fills and enables these fields; all three buttons
     * route through onClick.
     */
    private void initViews() {
        toolbarBackBtn = (ImageView) findViewById(R.id.btn_toolbar_back);
        backBtn=(ImageView)findViewById(R.id.back);
        nextBtn=(ImageView)findViewById(R.id.next);
        title = (TextView) findViewById(R.id.tv_toolbar_title);
        etFirstInningsover=(EditText)findViewById(R.id.etfirstInningsOver);
        etFinalInningsover=(EditText)findViewById(R.id.etfinalInningsOver);
        etBallsperover=(EditText)findViewById(R.id.etballsperOver);
        etmaxOverBalling=(EditText)findViewById(R.id.etmaxOverBalling);

        toolbarBackBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_toolbar_back:
                // finish() only marks the activity to close, so saveInputs still runs afterwards,
                // with the same effect as the bottom back button.
                finish();
                saveInputs();
                break;

            case R.id.back:
                saveInputs();
                finish();
                break;

            case R.id.next:
                // Read-only mode skips validation and the store writes, so viewing a rule cannot
                // change the stored values.
                if (isCopy || isCreate) {
                    validateAndProceed();
                } else {
                    openDetailThree();
                }
                break;
        }
    }

    private AppCompatActivity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_detail_two);
        activity = this;

        // Views are looked up first because loadRulesFromIntent writes to them.
        initViews();
        loadRulesFromIntent();
    }
}
