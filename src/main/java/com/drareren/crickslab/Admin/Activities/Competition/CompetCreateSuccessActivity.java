/*
 * Confirmation screen shown after a competition is created, holding the competition and flags read
 * from the launching intent. Its close button opens the draw-creation screen with the competition
 * and a clone flag, then finishes. Back press either just finishes or returns the competition as
 * an OK result; that branch depends on clone mode, the import source and the creation purpose.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.AppConstants;

import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompetCreateSuccessActivity extends AppCompatActivity{

    TextView closeButton;
    private Bundle data;
    private Competition competition;
    private AppConstants.ImportSource screenType;
    private boolean isCloneMode = false;
    private AppConstants.CompetitionCreationMode purpose;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Plain finish only when not cloning, not opened from the association admin and not a
        // new-season creation; any of those three cases instead hands the competition back to the
        // caller.
        if(!isCloneMode && (screenType == null || screenType != AppConstants.ImportSource.fromAssocAdmin) && !(purpose != null && purpose == AppConstants.CompetitionCreationMode.newSeason)) {
            finish();
        }else {
            Intent dataReturn = new Intent();
            dataReturn.putExtra("competeObjectDet",competition);
            dataReturn.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            setResult(RESULT_OK, dataReturn);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compet_create_success);

        closeButton = findViewById(R.id.btnClose);
        if(getIntent() != null) {
            data = getIntent().getExtras();
            // The extra keys "screenTypee" and "purpose" are read as stored; a missing key leaves
            // the field null, which the checks in onBackPressed and openCreateDraw allow for.
            screenType = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");
            purpose = (AppConstants.CompetitionCreationMode) getIntent().getSerializableExtra("purpose");
            competition = (Competition) data.getSerializable("competeObjectDet");
            // getBoolean returns false when "isForClone" is absent, so clone mode is off by
            // default.
            isCloneMode = data.getBoolean("isForClone");
        }
        closeButton.setOnClickListener(v -> openCreateDraw(v));
     }

     private void openCreateDraw(View v){
        // Association or club admin sources always force clone mode, whatever the launching intent
        // set.
        if(screenType != null && (screenType == AppConstants.ImportSource.fromAssocAdmin ||  screenType == AppConstants.ImportSource.fromClubAdmin))
            isCloneMode = true;

        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the draw screen,
        // so its result reaches whoever started this activity.
        startActivity(new Intent(this,CreateDrawActivityNew.class)
                .putExtra("isCreateCompet",true)
                .putExtra("isForClone",isCloneMode)
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .putExtra("competeObjectDet",competition));

        // Finishing removes this screen from the back stack, so leaving the draw screen skips past
        // it.
        finish();
     }

}
