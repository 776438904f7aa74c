/*
 * Shows a confirmation after a match is created: it reads a serialized MatchAssignment from the
 * launching intent, fills in both teams' names, initials and logos, and offers buttons to open the
 * live studio or go back to the caller. onCreate sets the context field and reads the extra before
 * initViews, since initViews uses the context for the toolbar title and fills the teams only when
 * an assignment was found. The listing button closes the screen with RESULT_OK, so a caller that
 * started it for a result learns the flow finished.
 */
package com.drareren.crickslab.Admin.Activities.Matches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.image.ImageLoader;

import com.drareren.crickslab.LiveStudio.LiveStudioIntroActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MatchCreateSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private TextView toolbarTitle, teamATitle, teamBTitle, teamAInitials, teamBInitials;
    private ImageView toolbarBackButton;
    private ShapeableImageView teamALogo, teamBLogo;
    private Button liveStreamButton, learnMoreButton, listingButton;
    private MatchAssignment matchAssignment;

    private void readIntentExtras() {
        // When the "matchAssignmentObj" extra is absent, getSerializableExtra yields null and the
        // team views keep their layout defaults; an extra of another Serializable type would throw
        // ClassCastException on the cast.
        if (getIntent() != null)
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("matchAssignmentObj");
    }

    private void initViews() {
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle.setText(context.getString(R.string.tv_create_match));
        // INVISIBLE hides the back button but keeps its space in the toolbar, so the title keeps
        // its position.
        toolbarBackButton.setVisibility(View.INVISIBLE);
        teamATitle = findViewById(R.id.tvTeamA);
        teamBTitle = findViewById(R.id.tvTeamB);
        teamALogo = findViewById(R.id.ivTeamA);
        teamBLogo = findViewById(R.id.ivTeamB);
        teamAInitials = findViewById(R.id.tvInitialsA);
        teamBInitials = findViewById(R.id.tvInitialsB);
        liveStreamButton = findViewById(R.id.btnLiveStream);
        learnMoreButton = findViewById(R.id.btnLearnMore);
        listingButton = findViewById(R.id.btnListing);
        liveStreamButton.setOnClickListener(this);
        learnMoreButton.setOnClickListener(this);
        listingButton.setOnClickListener(this);
        // Skipping this guard on a null assignment would throw NullPointerException inside
        // populateTeams.
        if (matchAssignment != null) {
            populateTeams();
        }
    }

    private void finishWithSuccess() {
        Intent returnIntent = new Intent();
        // The result intent carries no data; the caller only sees the RESULT_OK code.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void openLiveStudio() {
        //Go To Live Studio
        Intent intent = new Intent(context, LiveStudioIntroActivity.class);
        // The live studio opens on top without finishing this screen, so going back from it
        // returns here.
        startActivity(intent);
    }

    private void populateTeams() {
        // Both getTeamA and getTeamB are dereferenced without checks, so a missing team in the
        // assignment throws NullPointerException here.
        teamATitle.setText(matchAssignment.getTeamA().getTitle());
        teamBTitle.setText(matchAssignment.getTeamB().getTitle());
        teamAInitials.setText(matchAssignment.getTeamA().getInitials());
        teamBInitials.setText(matchAssignment.getTeamB().getInitials());
        ImageLoader.loadImageNoCache(context, matchAssignment.getTeamA().getLogo(), teamALogo);
        ImageLoader.loadImageNoCache(context, matchAssignment.getTeamB().getLogo(), teamBLogo);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        // Only the live-stream and listing ids have cases; a click from any other registered
        // button does nothing.
        switch (v.getId()) {
            case R.id.btnLiveStream:
                openLiveStudio();
                break;
            case R.id.btnListing:
                finishWithSuccess();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_create_success);
        this.context = this;
        // Must run before initViews, because populateTeams is called there only when
        // matchAssignment is already set.
        readIntentExtras();
        initViews();
    }
}
