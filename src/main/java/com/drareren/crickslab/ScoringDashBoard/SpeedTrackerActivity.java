/*
 * Collects a ball speed through a bottom sheet and passes it on for advanced scoring. Half a
 * second after creation it shows a non-cancelable BallSpeedTrackerSheet with this activity as
 * listener. A proceed confirmation stores the speed string on the AdvanceScoreMappingModel taken
 * from the intent. If the stored hide preference is "hide", it finishes at once with the mapping
 * and a wagon wheel model carrying the speed. Otherwise it hands the mapping to
 * WagonWheelInputActivity with FLAG_ACTIVITY_FORWARD_RESULT, so that activity's result reaches
 * this one's caller.
 */
package com.drareren.crickslab.ScoringDashBoard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseActivity;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.scoring.sheets.BallSpeedTrackerSheet;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.WagonWheelInputActivity;

public class SpeedTrackerActivity extends BaseActivity implements DialogConfirmListener {

    DialogConfirmListener dialogListener;
    private Context context;
    private BallSpeedTrackerSheet loadingDialog;
    private ImageView backButton;
    AdvanceScoreMappingModel advanceScoreMapping;
    private WagonWheelModel wagonWheel;
    private final int requestCode = 303;

    /**
     * A wagon wheel is created from the speed when none exists, otherwise its speed is updated. If
     * the mapping or its speed is null, the wagon extra may be null.
     */
    private void returnResult() {
        if (advanceScoreMapping != null && advanceScoreMapping.getBallSpeed() != null) {
            if(wagonWheel==null)
            {
                wagonWheel=new WagonWheelModel( advanceScoreMapping.getBallSpeed());
            }
            else {
                wagonWheel.setBallSpeed(advanceScoreMapping.getBallSpeed());
            }
        }
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra("advanceMapScoring", advanceScoreMapping).putExtra("wagon",wagonWheel));
        finish();
    }

    private void showDialog() {
        loadingDialog = new BallSpeedTrackerSheet(dialogListener);
        // Back presses and outside taps do not dismiss the sheet, so it closes only through its
        // own controls.
        loadingDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        loadingDialog.setArguments(bundle);
        loadingDialog.show(getSupportFragmentManager(), loadingDialog.getTag());
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            advanceScoreMapping = (AdvanceScoreMappingModel) getIntent().getSerializableExtra("advanceMapScoring");
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openDialog() {
        showDialog();
    }

    /**
     * With no mapping the speed is dropped, but the flow still continues to either branch.
     */
    private void proceedWithBallSpeed(String speed) {
        if (advanceScoreMapping != null) {
            advanceScoreMapping.setBallSpeed(speed);
        }
        String pref = AppPrefs.getString(context, AppConstants.isHideKey);
        if(pref!=null &&pref.equalsIgnoreCase("hide")) {
            returnResult();

        }
        else {
            startActivity(new Intent(context, WagonWheelInputActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    .putExtra("advanceMapScoring", advanceScoreMapping));
            // Finishing right after the forwarded start lets WagonWheelInputActivity's result go
            // straight to the caller instead of back here.
            finish();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String message) {
        // Any action other than proceed is ignored; for proceed, the object is expected to be the
        // speed as a String.
        if (action != null && action.equals(AppConstants.MenuAction.proceed)) {
            proceedWithBallSpeed((String) object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pitch_map_input);
        dialogListener = this;
        context = this;
        readIntentExtras();
        bindViews();
        // The sheet is opened 500 ms after creation instead of during onCreate.
        new Handler().postDelayed(this::openDialog, 500);
    }
}
