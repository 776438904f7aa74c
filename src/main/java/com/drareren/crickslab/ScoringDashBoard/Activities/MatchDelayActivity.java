/*
 * Records a delay against a match: the scorer picks a reason chip and types a message. On creation
 * it binds views and asks the match API for break types. It keeps the "pre" ones as templates and
 * draws each as a chip, and the checked chip's id is held as the chip group's tag, which serves as
 * the selected reason. Pressing next checks that a reason is tagged and the message is not empty,
 * then sends match id, reason id and message. Each request first sets its own callback as
 * presenter on the controller singleton. On the success notice it waits 750 ms, then opens the
 * match listing or returns RESULT_OK, as the moveToHome extra decides.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.MatchCallback;
import app.location.ui.LocationActivity;
import app.network.MatchApiController;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.UserTemplatesObj;
import com.drareren.crickslab.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class MatchDelayActivity extends LocationActivity {
    private Context context;

    private LinearLayout toolbar;
    private ImageView backButton;
    private TextView titleView;
    private Button nextButton;
    private EditText messageInput;
    private ChipGroup chipGroup;
    /**
     * Read from the "moveToHome" extra, false when absent; onNotice uses it to choose between
     * opening the match listing and returning a result.
     */
    private boolean moveToHome;


    /**
     * Taken from the id of the "matchAssignmentObj" extra; it is only sent when the delay is
     * submitted.
     */
    private int matchId;
    /**
     * Rebuilt by populateTemplates from the "pre" break types; populateChips draws one chip per
     * entry.
     */
    private ArrayList<UserTemplatesObj> templates = new ArrayList<>();

    /**
     * Handles only the deselect case: when no chip is checked the tag is cleared, so validateInput
     * asks for a reason again. Selecting is handled per chip in onChipChecked.
     */
    private void onChipGroupStateChanged(ChipGroup chipGroup, List<Integer> ids) {
        if (ids == null || ids.size() < 1) {
            this.chipGroup.setTag(null);
        }
    }


    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onNextClicked(View view) {
        AppUtils.hideKeyboard(this);
        if (validateInput()) {
            submitDelay();
        }
    }


    private void openMatchListing() {
        Intent i = new Intent(context, MatchListingActivity.class);
        startActivity(i);
        finish();
    }

    private void setupListeners() {
        titleView.setText(getResources().getString(R.string.match_delay));
        // The group listener is handed the full list of checked ids, not just the changed one, so
        // the empty check above sees the whole group.
        this.chipGroup.setOnCheckedChangeListener((group, checkedId) -> onChipGroupStateChanged(group, group.getCheckedChipIds()));
        backButton.setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    /**
     * The match assignment extra is read without a null check, and only its id is kept.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            moveToHome = getIntent().getBooleanExtra("moveToHome", false);
            MatchAssignment matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("matchAssignmentObj");
            matchId = matchAssignment.getId();
        }

    }

    private void bindViews() {
        this.toolbar = (LinearLayout) findViewById(R.id.lltoolbar);
        this.titleView = (TextView) this.toolbar.findViewById(R.id.tv_toolbar_title);
        this.backButton = (ImageView) this.toolbar.findViewById(R.id.btn_toolbar_back);
        chipGroup = findViewById(R.id.chipGroup);
        messageInput = findViewById(R.id.etMessage);
        nextButton = findViewById(R.id.btnNext);
        messageInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Each chip's tag is its template id, and a checked chip copies it onto the group. Unchecking
     * does nothing here; the tag is cleared only when the group reports no checked chips.
     */
    private void onChipChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            chipGroup.setTag(buttonView.getTag());
        }
    }

    /**
     * Removes old chips first, so a repeated load replaces the chips instead of adding duplicates.
     * For a template with id 4 and title "Rain", the chip shows "Rain" and has both id 4 and tag
     * 4.
     */
    private void populateChips() {
        chipGroup.removeAllViews();
        if (templates == null) {
            return;
        }
        for (int i = 0; i < templates.size(); i++) {
            Chip chip = (Chip) LayoutInflater.from(context).inflate(R.layout.single_chip_layout_wrap, chipGroup, false);
            chip.setText(templates.get(i).getTitle());
            chip.setId(templates.get(i).getId());
            chip.setTag(templates.get(i).getId());
            chip.setOnCheckedChangeListener(this::onChipChecked);
            chipGroup.addView(chip);
        }
    }

    /**
     * Needs a connection; with none it shows the no-internet message and sends nothing.
     */
    private void submitDelay() {
        if (NetworkUtils.isConnected(context)) {
            MatchApiController.getInstance().setPresenter(new MatchCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(MatchDelayActivity.this, message);
                    hideProgress();
                }

                @Override
                public void onOverLoaded(String message, CurrentOverDetail currentOverDetail) {

                }

                @Override
                public void onActionsLoaded(ArrayList<MatchActions> matchActions) {

                }

                @Override
                public void onPlayerLoaded(Player player) {

                }

                @Override
                public void onBallUpdated(String message, BallInningUpdate ballInningUpdate) {

                }

                @Override
                public void onObjectLoaded(Object object) {

                }

                @Override
                public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> inningsEndTypes) {

                }

                @Override
                public void onInningLoaded(String message, Inning inning) {

                }

                @Override
                public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String m) {
                }

                // Success path. The progress indicator is hidden and the message shown, and the
                // 750 ms delay keeps that message visible before the screen closes or navigates.
                @Override
                public void onNotice(String message) {
                    hideProgress();
                    AppUtils.logMessage(MatchDelayActivity.this, message);
                    new Handler().postDelayed(() -> {
                        if (moveToHome) {
                            openMatchListing();
                        } else {
                            // Without moveToHome the caller gets RESULT_OK with no data, and this
                            // screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();

                        }
                    }, 750);
                }

                @Override
                public void onInningsLoaded(ArrayList<Inning> inningsArrayList) {

                }

                @Override
                public void onAssignmentLoaded(MatchAssignment matchAssignment) {

                }

                @Override
                public void onManOfMatchLoaded(ManOfTheMatch model) {

                }

            });
            showProgress();
            // The tag holds the template id boxed by setTag, so the Integer cast matches it.
            // validateInput has already made sure it is not null.
            MatchApiController.getInstance().breakMatch2(matchId, (Integer) chipGroup.getTag(), messageInput.getText().toString());
        } else {
            AppUtils.logMessage(this, context.getResources().getString(R.string.no_internet_connection));

        }
    }

    /**
     * Fetches the break types and fills the chips. Only onActionsLoaded and onError do anything
     * here; the other callbacks are left empty.
     */
    private void loadMatchActions() {
        if (NetworkUtils.isConnected(context)) {

            MatchApiController.getInstance().setPresenter(new MatchCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(MatchDelayActivity.this, message);
                    hideProgress();
                }

                @Override
                public void onOverLoaded(String message, CurrentOverDetail currentOverDetail) {

                }

                @Override
                public void onActionsLoaded(ArrayList<MatchActions> matchActions) {
                    // Chips are built before the progress indicator is hidden, so they are in
                    // place when the screen becomes usable.
                    populateTemplates(matchActions);
                    hideProgress();
                }

                @Override
                public void onPlayerLoaded(Player player) {

                }

                @Override
                public void onBallUpdated(String message, BallInningUpdate ballInningUpdate) {

                }

                @Override
                public void onObjectLoaded(Object object) {

                }

                @Override
                public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> inningsEndTypes) {

                }

                @Override
                public void onInningLoaded(String message, Inning inning) {

                }

                @Override
                public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String message) {
                }

                @Override
                public void onNotice(String message) {

                }

                @Override
                public void onInningsLoaded(ArrayList<Inning> inningsArrayList) {

                }

                @Override
                public void onAssignmentLoaded(MatchAssignment matchAssignment) {

                }

                @Override
                public void onManOfMatchLoaded(ManOfTheMatch model) {

                }

            });
            showProgress();
            MatchApiController.getInstance().fetchMatchBreakTypes();
        } else {
            AppUtils.logMessage(this, context.getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * Keeps only actions whose type is non-null and equals "pre", ignoring case. From types "PRE",
     * "post" and null, only the first becomes a template, with the action's title and id copied.
     */
    private void populateTemplates(ArrayList<MatchActions> matchActions) {
        if (templates != null) {
            templates.clear();
        }
        for (int i = 0; i < matchActions.size(); i++) {
            if (matchActions.get(i).getType() != null && matchActions.get(i).getType().equalsIgnoreCase("pre")) {
                UserTemplatesObj template = new UserTemplatesObj();
                template.setTitle(matchActions.get(i).getTitle());
                template.setId(matchActions.get(i).getId());
                templates.add(template);
            }
        }
        populateChips();
    }

    /**
     * Checks the reason first, then the message, and stops at the first failure. A missing reason
     * shows a toast, while an empty message marks the field with an error and focuses it.
     */
    private boolean validateInput() {
        if (chipGroup.getTag() == null) {
            AppUtils.showLongTopToast(context, getResources().getString(R.string.please_select_reason_first));
            return false;
        }
        if (messageInput.getText().toString().isEmpty() || messageInput.getText().toString().length() < 1) {
            messageInput.requestFocus();
            messageInput.setSelected(true);
            messageInput.setError(getResources().getString(R.string.required));
            return false;
        } else {
            // Clears an error left from an earlier failed attempt once the message is filled.
            messageInput.setError(null);
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_delay);
        context = this;
        bindViews();
        // The break-type request does not depend on the intent extras, so it is sent before they
        // are read; matchId is needed only when next is pressed.
        loadMatchActions();
        readIntentExtras();
        setupListeners();
    }
}
