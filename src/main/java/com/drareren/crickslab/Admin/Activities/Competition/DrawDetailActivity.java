/*
 * Shows a draw screen for a Competition received under "compete" by reusing the competition detail
 * layout and relabelling its five option buttons. onCreate reads the extras, and initViews finds
 * the views, renames the buttons and wires the RadioGroup so that a checked button replaces
 * flContainer's content via showFragment and commitFragment. bindCompetition then writes the
 * title, type and status into the header, after the views exist. The RadioButton ids still carry
 * the competition names, so rbOverview stands for Rounds, rbDraws for Standings, rbOfficial for
 * Points, rbFixtures for Teams and rbResults for Grounds.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DrawDetailActivity extends AppCompatActivity implements
        View.OnClickListener {
    public TextView titleView, typeView, editView, statusView, optionsView;
    public ImageView competeImage;
    ProgressDialog progressDialog;
    ImageView backButton;
    private RadioGroup optionsGroup;
    private RadioButton roundsButton, standingsButton, pointsButton, teamsButton, groundsButton;
    Competition competition;

    @Override
    protected void attachBaseContext(Context ctx) {
        // Runs before onCreate, so resource lookups use the context returned by ViewPumpContextWrapper.wrap.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(ctx));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete_detail);

        if (getIntent() != null) {
            // A Competition must be present under "compete", since bindCompetition dereferences it
            // directly.
            competition = (Competition) getIntent().getSerializableExtra("compete");
            Draws draws = (Draws) getIntent().getSerializableExtra("draw");
        }
        initViews();
        bindCompetition();
    }

    private void bindCompetition() {
        // Only non-null values overwrite the layout's text, so a Competition with no status leaves
        // the status view unchanged.
        if (competition.getTitle() != null)
            titleView.setText(competition.getTitle());
        if (competition.getType() != null)
            typeView.setText(competition.getType());
        if (competition.getStatus() != null)
            statusView.setText(competition.getStatus());
    }

    /**
     * Exceptions are printed and not rethrown; isBackStack decides whether commit() is called.
     */
    private void commitFragment(Fragment f, int containerId, boolean isBackStack) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                // replace detaches the fragment currently in flContainer. No addToBackStack is
                // added, so Back leaves the activity rather than returning to a previous tab.
                fragmentTransaction.replace(containerId, f);
                if (isBackStack)
                    fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // Uses this directly as the base context for the themed, non-cancelable dialog.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        FrameLayout container = findViewById(R.id.flContainer);
        backButton = findViewById(R.id.btn_toolbar_back);

        optionsGroup = findViewById(R.id.rgCompeteOptions);
        // The labels are set in code over whatever the shared layout defines, so from here on the
        // ids no longer match the visible text.
        roundsButton = findViewById(R.id.rbOverview);
        roundsButton.setText("Rounds");
        standingsButton = findViewById(R.id.rbDraws);
        standingsButton.setText("Standings");
        pointsButton = findViewById(R.id.rbOfficial);
        pointsButton.setText("Points");
        teamsButton = findViewById(R.id.rbFixtures);
        teamsButton.setText("Teams");
        groundsButton = findViewById(R.id.rbResults);
        groundsButton.setText("Grounds");

        titleView = findViewById(R.id.tvTitle);
        TextView dates = findViewById(R.id.tvDraft);
        typeView = findViewById(R.id.tvTypeValue);
        editView = findViewById(R.id.tvEdit);
        statusView = findViewById(R.id.tvReult);
        optionsView = findViewById(R.id.textViewOptions);
        competeImage = findViewById(R.id.ivCompete);
        RelativeLayout competeLayout = findViewById(R.id.competeDetail);

        optionsView.setOnClickListener(this);
        editView.setOnClickListener(this);

        // Rounds is checked before the listener exists, so the listener does not fire and
        // RoundsFragment is shown explicitly instead.
        roundsButton.setChecked(true);
        showFragment(new RoundsFragment(), R.id.flContainer);

        optionsGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    // rbOverview carries the Rounds label and so shows RoundsFragment. rbDraws
                    // carries Standings and rbFixtures carries Teams.
                    if (checkedId == R.id.rbOverview) {
                        showFragment(new RoundsFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbDraws) {
                        showFragment(new StandingsFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbOfficial) {
                    } else if (checkedId == R.id.rbFixtures) {
                        showFragment(new FixturesFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbResults) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void showFragment(Fragment f, int containerId) {
        // isBackStack is always true here, so each call reaches commit() inside commitFragment.
        commitFragment(f, containerId, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
