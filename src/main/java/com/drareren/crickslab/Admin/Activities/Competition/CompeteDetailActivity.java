/*
 * Shows one Competition received in the launching Intent under "compete", with a header and a set
 * of tab fragments below it. onCreate reads the extra and calls initViews, which finds the views
 * and wires a RadioGroup so that each checked button replaces the content of flContainer through
 * showFragment and commitFragment. bindCompetition then copies the title, type and status into the
 * header. It has to run after initViews, because the TextView fields it writes are only assigned
 * there.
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

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.DrawsFragment;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CompeteDetailActivity extends AppCompatActivity implements
        View.OnClickListener {
    public TextView titleView, typeView, editView, statusView, optionsView;
    public ImageView competeImage;
    /**
     * Holds this activity. It is set in onCreate before initViews, which uses it as the base of
     * the dialog's themed context.
     */
    private AppCompatActivity context;
    ProgressDialog progressDialog;
    ImageView backButton;
    private RadioGroup optionsGroup;
    private RadioButton overviewButton;
    Competition competition;

    /**
     * Runs before onCreate, so every resource lookup in this activity goes through the context
     * that ViewPumpContextWrapper.wrap returns.
     */
    @Override
    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(ctx));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete_detail);
        context = this;
        if (getIntent() != null) {
            // Callers must supply a Competition under "compete": bindCompetition reads it without
            // a null check on the object and checks only its individual fields.
            competition = (Competition) getIntent().getSerializableExtra("compete");
        }
        initViews();
        bindCompetition();
    }

    private void bindCompetition() {
        // Each field is written only when it is non-null, so a missing value keeps whatever text
        // the layout defines for that view.
        if (competition.getTitle() != null)
            titleView.setText(competition.getTitle());
        if (competition.getType() != null)
            typeView.setText(competition.getType());
        if (competition.getStatus() != null)
            statusView.setText(competition.getStatus());
    }

    /**
     * Exceptions are only printed, never rethrown, so callers get no sign of failure; isBackStack
     * decides whether commit() is called.
     */
    private void commitFragment(Fragment f, int containerId, boolean isBackStack) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                // replace removes whatever fragment is in the container, so only one tab's
                // fragment is attached at a time. No addToBackStack call is made, so Back does not
                // step through earlier tabs.
                fragmentTransaction.replace(containerId, f);
                // commit() schedules the transaction rather than running it at once. With
                // isBackStack false, the transaction is built but never committed.
                if (isBackStack)
                    fragmentTransaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        // The ContextThemeWrapper applies the circular progress style, and setCancelable(false)
        // stops Back presses and outside touches from dismissing the dialog.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        FrameLayout container = findViewById(R.id.flContainer);
        backButton = findViewById(R.id.btn_toolbar_back);

        optionsGroup = findViewById(R.id.rgCompeteOptions);
        overviewButton = findViewById(R.id.rbOverview);
        RadioButton drawsButton = findViewById(R.id.rbDraws);
        RadioButton officialsButton = findViewById(R.id.rbOfficial);
        RadioButton fixturesButton = findViewById(R.id.rbFixtures);
        RadioButton resultsButton = findViewById(R.id.rbResults);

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

        // The button is checked before the listener is attached, so this does not fire the
        // listener. That is why the first fragment is shown explicitly on the next line.
        overviewButton.setChecked(true);
        showFragment(new CompeteOverviewFragment(), R.id.flContainer);

        // Each change of checked button builds a new fragment instance, so returning to a tab
        // recreates its fragment rather than reusing the earlier one.
        optionsGroup.setOnCheckedChangeListener(
                (group, checkedId) -> {
                    if (checkedId == R.id.rbOverview) {
                        showFragment(new CompeteOverviewFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbDraws) {
                        showFragment(new DrawsFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbOfficial) {
                    } else if (checkedId == R.id.rbFixtures) {
                        showFragment(new FixturesFragment(), R.id.flContainer);
                    } else if (checkedId == R.id.rbResults) {
                        showFragment(new ResultsFragment(), R.id.flContainer);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void showFragment(Fragment f, int containerId) {
        // Always passes true, so every call made through here reaches commit().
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
