/*
 * Lets the user choose between an in-app and a professional live stream, then opens the matching
 * next screen. setupViews hides the confirmation parts, wires the handlers and calls applyTexts,
 * which sets the texts and attaches the template list. Picking either option stores the choice in
 * isProfessional, shows one tick and reveals the confirmation parts. Go Live reads that flag to
 * open StreamInstructionsActivity or TemplateSuccessActivity, then finishes. Back handling picks
 * an exit from finishOnBack and openedFromHome and clears the shared
 * AppConstants.currentScreenName.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.LiveStudio.LiveStudioIntroActivity;
import com.drareren.crickslab.R;

import app.base.BaseActivity;
import app.constants.AppConstants;
import app.templates.TemplateAdapter;

public class StudioTypeActivity extends BaseActivity {

    RecyclerView templateList;
    private Context context;
    ImageView backButton, inAppTick, profTick, inAppButton, profButton;
    TextView toolbarTitle, titleText, descText, goLiveButton, headingText, subHeadingText;
    LinearLayout confirmationBottom;
    private TemplateAdapter templateAdapter;
    private String screenTitle, screenDesc;
    private View separator;
    private String pendingNote;
    /**
     * All three default to false; with finishOnBack and openedFromHome both false, onBackPressed
     * takes the match listing path, and isProfessional stays false until an option is tapped.
     */
    private boolean finishOnBack, openedFromHome, isProfessional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_type);

        context = StudioTypeActivity.this;
        readIntent();
        setupViews();
    }

    private void readIntent() {
        getIntent();
    }

    private void setupViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        confirmationBottom = (LinearLayout) findViewById(R.id.ll_confirmation_bottom);
        templateList = (RecyclerView) findViewById(R.id.rvTemplate);

        titleText = (TextView) findViewById(R.id.tv_title);
        headingText = (TextView) findViewById(R.id.tvTitle);
        subHeadingText = (TextView) findViewById(R.id.tvSubTitle);
        separator = findViewById(R.id.viewSep1);
        descText = (TextView) findViewById(R.id.tv_desc);
        goLiveButton = (TextView) findViewById(R.id.btnGoLive);
        inAppButton = (ImageView) findViewById(R.id.btnInApp);
        profButton = (ImageView) findViewById(R.id.btnProf);
        inAppTick = (ImageView) findViewById(R.id.ivTick1);
        profTick = (ImageView) findViewById(R.id.ivTick2);

        // The confirmation parts stay hidden until onInAppSelected or onProfSelected calls
        // showConfirmation.
        confirmationBottom.setVisibility(View.GONE);
        templateList.setVisibility(View.GONE);
        headingText.setVisibility(View.GONE);
        subHeadingText.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);
        //apply listeners
        headingText.setOnClickListener(this::onLiveIntroClicked);
        backButton.setOnClickListener(this::onBackClicked);
        goLiveButton.setOnClickListener(this::onGoLiveClicked);
        inAppButton.setOnClickListener(this::onInAppSelected);
        profButton.setOnClickListener(this::onProfSelected);
        applyTexts();
    }

    private void onLiveIntroClicked(View view) {
        startActivity(new Intent(context, LiveStudioIntroActivity.class));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onGoLiveClicked(View view) {
        // The professional path goes through the instructions screen first; the in-app path goes
        // straight to TemplateSuccessActivity. Each passes an isProf value that matches the flag.
        if (isProfessional) {
            startActivity(new Intent(context, StreamInstructionsActivity.class).putExtra("isProf", true));
        } else {
            startActivity(new Intent(context, TemplateSuccessActivity.class).putExtra("isProf", false));
        }
        // Finishing removes this chooser, so back from the next screen does not return here.
        finish();
    }

    private void onInAppSelected(View view) {
        // Each handler sets one tick visible and the other gone, so after any selection exactly
        // one tick shows.
        isProfessional = false;
        inAppTick.setVisibility(View.VISIBLE);
        profTick.setVisibility(View.GONE);
        showConfirmation();
    }

    private void onProfSelected(View view) {
        isProfessional = true;
        profTick.setVisibility(View.VISIBLE);
        inAppTick.setVisibility(View.GONE);
        showConfirmation();
    }

    @Override
    public void onBackPressed() {
        pendingNote = "";
        AppConstants.currentScreenName = "";
        // The same three-way exit as PaymentSuccessActivity: pop normally, else go to match
        // listing unless openedFromHome, else restart home without animation.
        if (finishOnBack) {
            super.onBackPressed();
        } else if (!openedFromHome) {
            scheduleMatchListing();
        } else {
            Intent intent = new Intent(context, HomeBaseMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }

    private void scheduleMatchListing() {
        // A 0 ms delay posts openMatchListing so it runs after the current back callback has
        // returned.
        new Handler().postDelayed(this::openMatchListing, 0);
    }

    private void openMatchListing() {
        // CLEAR_TOP brings an existing MatchListingActivity forward and closes the activities
        // stacked above it.
        Intent intent = new Intent(context, MatchListingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setupTemplateList() {
        // A vertical, non-reversed list.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        templateList.setLayoutManager(horizontalLayoutManager);
        templateAdapter = new TemplateAdapter(context, null, null, 0);
        // The adapter is attached only once, here; showConfirmation later changes only the list's
        // visibility.
        templateList.setAdapter(templateAdapter);
    }

    private void applyTexts() {
        toolbarTitle.setText(context.getString(R.string.live_stream_title));
        // A null or empty value keeps the text from the layout.
        if (screenTitle != null && !screenTitle.isEmpty()) {
            titleText.setText(screenTitle);
        }
        if (screenDesc != null && !screenDesc.isEmpty()) {
            descText.setText(screenDesc);
        }
        // Runs last in applyTexts, once per onCreate, after the views are found in setupViews.
        setupTemplateList();
    }

    /**
     * Called after every selection; a second selection leaves the same views visible.
     */
    private void showConfirmation() {
        headingText.setVisibility(View.VISIBLE);
        subHeadingText.setVisibility(View.VISIBLE);
        separator.setVisibility(View.VISIBLE);
        templateList.setVisibility(View.GONE);
        templateList.setVisibility(View.VISIBLE);
        confirmationBottom.setVisibility(View.VISIBLE);
    }
}
