/*
 * Lets the scorer optionally revise a match's overs, with a message, before scoring begins, then
 * sends them to the screen that matches the match's status. onCreate binds the views, reads the
 * MatchAssignment from the intent and wires the listeners; the switch turns the overs and message
 * inputs on or off. Next either validates and submits the revision through MatchApiController,
 * whose callback moves on after a short delay, or goes straight to navigation. Navigation saves
 * the assignment to AppPrefs, picks the target screen by status id, posts the launch 250 ms later
 * and finishes this activity at once.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.MatchCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.location.ui.LocationActivity;
import app.network.MatchApiController;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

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
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.ReviseTargetObject;

import java.util.ArrayList;

public class ReviseOversActivity extends LocationActivity {

    private SwitchCompat reviseSwitch;
    private LinearLayout toolbar;
    private ImageView backButton;
    private Button nextButton;
    private TextView toolbarTitle;
    private EditText messageField, oversField;
    /**
     * Taken from the assignment when the intent is read, and sent as the match key with the
     * revision request.
     */
    private int matchId;
    private Context context;
    private MatchAssignment matchAssignment;
    private ArrayList<UserTemplatesObj> userTemplates = new ArrayList<>();
    private boolean moveToHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_revise_overs);
        context = this;

        // Views must be bound before setupListeners attaches to them, and the intent must be read
        // before any click can reach submitRevision, which uses matchId.
        initViews();
        readIntentExtras();
        setupListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.lltoolbar);
        toolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
        backButton = toolbar.findViewById(R.id.btn_toolbar_back);
        messageField = findViewById(R.id.etMessage);
        oversField = findViewById(R.id.etOvers);
        reviseSwitch = findViewById(R.id.swRevise);
        nextButton = findViewById(R.id.btnNext);

        // Initialize view states
        reviseSwitch.setOnCheckedChangeListener(this::onReviseSwitchChanged);
        // Gives the keyboard a Done action instead of a newline key, so typing the message ends
        // the input.
        messageField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        messageField.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            moveToHome = getIntent().getBooleanExtra("moveToHome", false);
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("matchAssignmentObj");
            // Needs the intent to carry matchAssignmentObj; its id is cached here for the API
            // call.
            matchId = matchAssignment.getId();
        }
    }

    private void setupListeners() {
        toolbarTitle.setText(getResources().getString(R.string.tv_start_scoring));

        oversField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it; the validator reports it
                // as required on Next.
                String fieldValue = oversField.getText().toString();
                if (fieldValue.isEmpty()) {
                    return;
                }
                String formatted = AppUtils.formatToDecimal(fieldValue,3, 1);
                // setText re-fires this watcher, so after a rewrite the method returns and the
                // next pass checks the rewritten text.
                if (!formatted.equals(fieldValue)) {
                    oversField.setText(formatted);
                    oversField.setSelection(formatted.length());
                    return;
                }
                // afterDecimal includes the dot, so a length above 1 means at least one digit
                // follows it.
                if (fieldValue.contains(".")) {
                    String afterDecimal = fieldValue.substring(fieldValue.indexOf("."));
                    if (afterDecimal.length() > 1) {
                        // Only the first digit after the dot is read, as the ball count within the
                        // over. For "12.8" the dot is at index 2, charAt(3) is '8', and 8 > 6
                        // sends it down the capping branch.
                        double decimalValue = Double.parseDouble(String.valueOf(fieldValue.charAt(fieldValue.indexOf(".") + 1)));
                        if (decimalValue > 6) {
                            char[] chars = fieldValue.toCharArray();
                            // The last character is overwritten; with one decimal digit that is
                            // the ball digit, so "12.8" becomes "12.6", the sixth ball of an over.
                            chars[fieldValue.length() - 1] = '6';
                            oversField.setText(String.valueOf(chars));
                            oversField.setSelection(chars.length);
                        }
                    }
                }
            }
        });

        backButton.setOnClickListener(this::onBackClicked);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void onReviseSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setInputsEnabled(isChecked);
    }

    /**
     * Both inputs are always enabled or disabled together, following the switch.
     */
    private void setInputsEnabled(boolean isChecked) {
        oversField.setEnabled(isChecked);
        messageField.setEnabled(isChecked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Hides the keyboard first; with the switch on, the server is contacted only after validation
     * passes, and with it off the revision is skipped entirely.
     */
    private void onNextClicked(View view) {
        AppUtils.hideKeyboard(ReviseOversActivity.this);
        if (reviseSwitch.isChecked()) {
            if (validateOvers()) {
                submitRevision();
            }

        } else {
            goToNextScreen();
        }
    }

    private void goToNextScreen() {
        Runnable runnable;
        Handler handler = new Handler();
        // Status id equal to ballTypeThree or ballTypeFour goes to the dashboard, ballTypeTwo to
        // the first-inning start screen, and any other status, including none, to team selection.
        if (matchAssignment != null && matchAssignment.getStatus() != null && (matchAssignment.getStatus().getId() == AppConstants.ballTypeThree || matchAssignment.getStatus().getId() == AppConstants.ballTypeFour)) {
            // Every branch stores the assignment in AppPrefs before building its intent.
            AppPrefs.saveMatchAssignment(context, matchAssignment);
            Intent dashboardIntent = new Intent(context, DashboardActivity.class);
            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            runnable = new Runnable() {
                @Override
                public void run() {
                    startActivity(dashboardIntent);
                }
            };
        } else if (matchAssignment.getStatus() != null && matchAssignment.getStatus().getId() == AppConstants.ballTypeTwo) {
            //Save match assignment and go to Start First Inning Screen
            AppPrefs.saveMatchAssignment(context, matchAssignment);
            Intent intent = new Intent(context, StartFirstInningActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            runnable = new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                }
            };
        } else {
            //Save match assignment and go to Choose Team Scoring Screen
            AppPrefs.saveMatchAssignment(context, matchAssignment);
            Intent selectTeams = new Intent(context, ChooseTeamActivity.class);
            selectTeams.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            runnable = () -> {
                launchIntent(selectTeams);
            };
        }

        // The launch runs 250 ms later on this thread's Handler while finish() is called right
        // away, so this screen starts closing before the next one opens.
        handler.postDelayed(runnable, 250);
        finish();
    }

    private void launchIntent(Intent intent) {

        startActivity(intent);
    }

    /**
     * Returns true only when the overs parse to a number above zero and the message is non-empty.
     * For example, "0.0" parses to 0 and gets the greater-than-zero error, while "." throws on
     * parsing and gets the invalid-overs error; overs are checked before the message.
     */
    private boolean validateOvers() {
        if (oversField.getText().toString().isEmpty() || oversField.getText().toString().length() < 1) {
            // Focus and the error go to the first failing field, and the method returns before the
            // message is checked.
            oversField.requestFocus();
            oversField.setSelected(true);
            oversField.setError(getResources().getString(R.string.required));
            return false;
        } else if (oversField.getText().toString().isEmpty() && oversField.getText().toString().length() <= 1) {
            oversField.setError(null);
        } else {
            try
            {
                double highLowValue = Double.parseDouble(oversField.getText().toString());
                if (highLowValue <= 0) {
                    oversField.requestFocus();
                    oversField.setSelected(true);
                    oversField.setError(getResources().getString(R.string.overs_should_be_greater_than_zero));
                    return false;
                }
            }
            catch (Exception e)
            {
                oversField.requestFocus();
                oversField.setSelected(true);
                oversField.setError(getResources().getString(R.string.invalid_overs));
                return false;
            }
        }
        // The message is checked only after the overs pass, so at most one field shows an error
        // per tap.
        if (messageField.getText().toString().isEmpty() || messageField.getText().toString().length() < 1) {
            messageField.requestFocus();
            messageField.setSelected(true);
            messageField.setError(getResources().getString(R.string.required));
            return false;
        } else {
            messageField.setError(null);
        }
        return true;
    }

    /**
     * Offline, only a no-connection message is shown and nothing is sent. Online, the callback is
     * registered on the shared controller before the request is made, so the response is routed
     * here.
     */
    private void submitRevision() {
        if (NetworkUtils.isConnected(context)) {
            MatchApiController.getInstance().setPresenter(new MatchCallback() {
                // Reached only from onNotice, so navigation follows a notice reply and never an
                // error.
                private void continueAfterDelay() {
                   goToNextScreen();
                }

                @Override
                public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

                }

                @Override
                public void onObjectLoaded(Object moduleList) {

                }

                @Override
                public void onAssignmentLoaded(MatchAssignment match) {

                }

                @Override
                public void onInningsLoaded(ArrayList<Inning> inningsList) {

                }

                @Override
                public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypesArray, String strParentRunTypeNo) {

                }

                @Override
                public void onInningLoaded(String status, Inning inningObj) {

                }

                @Override
                public void onInningsEndTypesLoaded(String strStatus, ArrayList<InningsEndType> inningsEndTypes) {

                }

                @Override
                public void onBallUpdated(String message, BallInningUpdate ball) {

                }

                @Override
                public void onPlayerLoaded(Player getPlayer) {

                }

                @Override
                public void onActionsLoaded(ArrayList<MatchActions> mActions) {

                }

                @Override
                public void onNotice(String message) {
                    // A notice counts as success: progress is hidden, the message is shown, and
                    // after 750 ms goToNextScreen adds its own 250 ms before launching.
                    hideProgress();
                    AppUtils.logMessage(ReviseOversActivity.this, message);
                    new Handler().postDelayed(this::continueAfterDelay, 750);
                }

                @Override
                public void onError(String message) {
                    // On error, progress is hidden and the user stays on this screen with the
                    // inputs intact, free to retry.
                    AppUtils.logMessage(ReviseOversActivity.this, message);
                    hideProgress();
                }

                @Override
                public void onOverLoaded(String overCode, CurrentOverDetail currentOverDetail) {
                }
            });
            // Progress is shown before the request, and both onNotice and onError hide it again.
            showProgress();
            // Parsing again is safe here because validateOvers already parsed this text; "12.6" is
            // sent as the double 12.6 together with the message text.
            MatchApiController.getInstance().reviseMatchListOvers2(matchId, new ReviseTargetObject(Double.parseDouble(oversField.getText().toString()), messageField.getText().toString()));
        } else {
            AppUtils.logMessage(this, context.getResources().getString(R.string.no_internet_connection));
        }
    }
}
