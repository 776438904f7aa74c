/*
 * Shows a result message after a quiz, using the title and description passed in, and decides
 * where leaving the screen goes. Both the toolbar back button and the bottom button go through
 * onBackPressed. With "goBack" it does a normal back; otherwise a deep-linked launch goes to the
 * home screen, and any other launch reopens the contest listing for the contest carried in the
 * extras.
 */
package com.drareren.crickslab.Admin.Activities.GuessWin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.AppConstants;

import com.drareren.crickslab.Admin.Activities.HomeFeed.GuessWinListing;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SuccessActivity extends AppCompatActivity {
    Context context;
    ImageView backButton;
    TextView titleView, descView;
    Button bottomButton;
    private String contestName;
    /**
     * Defaults to 0 when the extra is absent, and openContestListing then writes 0 into the
     * event's ids.
     */
    private int contestId = 0;
    private boolean isDeepLink;
    private boolean goBack;
    private String title;
    private String desc;
    private HomeFeedGalleryModel contestEvent;
    /**
     * Never read; it is only cleared in onBackPressed.
     */
    private String pendingToken;

    private void readIntentExtras() {
        if (getIntent() != null) {
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            goBack = getIntent().getBooleanExtra("goBack", false);
            title = getIntent().getStringExtra("title");
            desc = getIntent().getStringExtra("desc");
            contestName = getIntent().getStringExtra("contestName");
            contestId = getIntent().getIntExtra("contestId", 0);
            contestEvent = (HomeFeedGalleryModel) getIntent().getSerializableExtra("ContestEvent");
        }
    }


    private void bindViews() {
        backButton = findViewById(R.id.btn_toolbar_back);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        bottomButton = findViewById(R.id.btnBottom);
        backButton.setOnClickListener(this::onBackClicked);
        bottomButton.setOnClickListener(this::onBottomButtonClicked);
        // Runs after readIntentExtras, so title and desc are already set when the views are
        // filled.
        applyTitle();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onBottomButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Needs a non-null "ContestEvent" extra: it overwrites that object's contestId, id and title
     * with the extras before passing it on as "GUESS_WIM".
     */
    private void openContestListing() {
        contestEvent.setContestId(contestId);
        contestEvent.setId(contestId);
        contestEvent.setTitle(contestName);
        // Load List
        startActivity(new Intent(context, GuessWinListing.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("GUESS_WIM", contestEvent)
                .putExtra("homefeedflag", AppConstants.HomeSection.contestEevents.toString()));
        finish();
    }

    private void openContestListingDelayed() {
        // Created on the main thread, so a delay of 0 posts the listing launch to run after the
        // current message, not inside onBackPressed itself.
        new Handler().postDelayed(this::openContestListing, 0);
    }

    private void applyTitle() {
        if (title != null) {
            // A null or empty title or description leaves the layout's own text in place.
            if (!title.isEmpty()) {
                titleView.setText(title);
            }
        }
        if (desc != null && !desc.isEmpty()) {
            descView.setText(desc);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        pendingToken = "";
        AppConstants.currentScreenName = "";
        if (goBack) {
            super.onBackPressed();
        } else {
            if (!isDeepLink) {
                openContestListingDelayed();
            } else {
                Intent intent = new Intent(context, HomeBaseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        context = this;
        readIntentExtras();
        bindViews();
    }
}
