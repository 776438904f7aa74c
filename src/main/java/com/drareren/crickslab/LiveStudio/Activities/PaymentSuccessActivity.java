/*
 * Shows a result screen whose title and description come from Intent extras, and chooses where
 * back leads. onCreate reads the extras before setupViews binds the views, so applyTitleAndDesc
 * sees the values already read. The toolbar back icon and the bottom button both route to
 * onBackPressed, which picks one of three exits from the goBack and isDeepLink flags. The static
 * AppConstants.currentScreenName is shared with other screens and is cleared on every exit.
 */
package com.drareren.crickslab.LiveStudio.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.R;

import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PaymentSuccessActivity extends AppCompatActivity {

    /**
     * Read from the Intent and false when the extra is absent; goBack is checked before isDeepLink
     * in onBackPressed.
     */
    private boolean isDeepLink;
    private boolean goBack;
    Context context;
    ImageView backButton;
    TextView titleText, descText;
    Button bottomButton, negativeButton;
    private String title, desc;
    private String pendingMessage;
    private int counter = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        context = PaymentSuccessActivity.this;
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // getBooleanExtra falls back to false and getStringExtra returns null for a missing
            // key; applyTitleAndDesc handles the null text.
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            goBack = getIntent().getBooleanExtra("goBack", false);
            title = getIntent().getStringExtra("title");
            desc = getIntent().getStringExtra("desc");
        }
    }

    private void setupViews() {
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_desc);
        bottomButton = (Button) findViewById(R.id.btnBottom);
        negativeButton = (Button) findViewById(R.id.btnNegative);
        negativeButton.setVisibility(View.VISIBLE);
        //set data
        bottomButton.setText(context.getResources().getString(R.string.go_live));
        //set listeners
        backButton.setOnClickListener(this::onBackClicked);
        bottomButton.setOnClickListener(this::onDoneClicked);
        applyTitleAndDesc();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onDoneClicked(View view) {
       onBackPressed();
    }

    @Override
    public void onBackPressed() {
        pendingMessage = "";
        AppConstants.currentScreenName = "";

        // Checks run in order: goBack true pops normally; otherwise isDeepLink false goes to match
        // listing; only isDeepLink true with goBack false restarts home. PaymentActivity passes
        // goBack true, so its flow takes the first branch.
        if (goBack) {
            super.onBackPressed();
        } else if (!isDeepLink) {
            scheduleMatchListing();
        } else {
            Intent intent = new Intent(context, HomeBaseMainActivity.class);
            // Home starts with NEW_TASK and NO_ANIMATION, overridePendingTransition(0, 0) also
            // asks for no transition, and this screen then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }
    }

    private void scheduleMatchListing() {
        // A 0 ms delay posts openMatchListing to this thread's looper, so it runs after
        // onBackPressed returns rather than inside it.
        new Handler().postDelayed(this::openMatchListing, 0);
    }

    private void openMatchListing() {
        // With CLEAR_TOP, an existing MatchListingActivity in the task has the activities above it
        // closed and is brought to the front.
        Intent intent = new Intent(context, MatchListingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void applyTitleAndDesc() {
        // A null or empty value keeps the text from the layout.
        if (title != null && !title.isEmpty())
            titleText.setText(title);
        if (desc != null && !desc.isEmpty())
            descText.setText(desc);
    }
}
