/*
 * Lets the umpire record which team won the toss and which team bats first, then submits both and
 * moves on to the first-innings screen. onCreate binds the views, builds the progress dialog and
 * reads the isTossChange extra before it calls setupTeamSpinners. setupTeamSpinners loads the
 * stored match into the static currentMatch and fills both spinners from one list of titles. Each
 * spinner's listener turns the chosen title back into a team id in tossWinnerTeamId or
 * battingFirstTeamId. The start button submits only when both ids are nonzero: startMatch installs
 * a MatchManager callback and then sends the toss. If that request is still pending when the
 * screen is destroyed, onDestroy swaps in an inert callback.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.app.common.listeners.MatchAssignmentCallback;
import core.app.common.managers.MatchManager;
import core.app.common.ui.adapters.TeamSpinnerAdapter;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.AppConstants;
import com.drareren.crickslab.Utils.PreferenceUtils;
import com.drareren.crickslab.Utils.common.AppMessages;
import com.drareren.crickslab.Utils.images.ImageLoader;

import e.a.a.a.g_2;

import java.util.ArrayList;

public class ChooseTeamActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this activity; setupTeamSpinners sets it from
     * preferences, and the spinner listeners, restoreSpinnerSelections, onClick and
     * openSquadSelection all read it.
     */
    private static MatchAssignment currentMatch;
    /**
     * Every method ignores its event; onDestroy installs this callback so a toss reply that
     * arrives after the screen is gone no longer reaches this activity's dialog or starts a screen
     * from it.
     */
    private static final MatchAssignmentCallback IDLE_CALLBACK = new MatchAssignmentCallback() {
        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onMatchAssignment(int responseCode, MatchAssignment model) {
        }

        @Override
        public void onMatchAssignments(int responseCode, ArrayList<MatchAssignment> list) {
        }
    };
    private TeamSpinnerAdapter teamSpinnerAdapter;
    private AppCompatActivity activity;
    private ImageView firstTeamLogoView, secondTeamLogoView, toolbarBackButton;
    private Button startScoringButton;
    private TextView firstTeamInitialsText, secondTeamInitialsText, changeSquadText;
    ProgressDialog progressDialog;
    /**
     * Zero means no team has been picked; a spinner listener replaces it with the matching team's
     * id, and onClick refuses to submit while either value is still zero.
     */
    int tossWinnerTeamId = 0, battingFirstTeamId = 0;
    ArrayList<String> teamNames;
    Spinner tossWinnerSpinner, battingFirstSpinner;
    /**
     * Read from the launching intent; when true the saved toss choices are preselected, and the
     * flag is passed to submitToss and to the first-innings screen.
     */
    boolean isTossChange = false;


    private void setupTeamSpinners() {

        currentMatch = PreferenceUtils.getMatchAssignment(this);

        PreferenceUtils.saveMatchAssignment(this,currentMatch);
        teamNames = new ArrayList<>();

        //the first entry is the spinner's prompt; a team's title is added only when its initials are set
        teamNames.add("Select Your Team");
        // A team's title is added only when its initials are non-null, so the list holds the
        // prompt plus zero, one or two titles; a team without initials gets neither a spinner
        // entry nor initials text.
        if (currentMatch.getTeamA() != null && currentMatch.getTeamA().getInitials() != null) {
            firstTeamInitialsText.setText(currentMatch.getTeamA().getInitials());
            teamNames.add(currentMatch.getTeamA().getTitle());
        }
        if (currentMatch.getTeamB() != null && currentMatch.getTeamB().getInitials() != null) {
            secondTeamInitialsText.setText(currentMatch.getTeamB().getInitials());
            teamNames.add(currentMatch.getTeamB().getTitle());
        }

        // A logo is requested only for a non-null, non-empty URL; otherwise the image view keeps
        // whatever the layout gives it.
        if (currentMatch.getTeamA() != null && currentMatch.getTeamA().getLogo() != null && !currentMatch.getTeamA().getLogo().isEmpty())
            ImageLoader.loadImage(activity, currentMatch.getTeamA().getLogo(), firstTeamLogoView);


        if (currentMatch.getTeamB() != null && currentMatch.getTeamB().getLogo() != null && !currentMatch.getTeamB().getLogo().isEmpty())
            ImageLoader.loadImage(activity, currentMatch.getTeamB().getLogo(), secondTeamLogoView);


        //Setup adapter in spinner
        teamSpinnerAdapter = new TeamSpinnerAdapter(activity, teamNames);
        // The toss spinner and the batting spinner each get their own adapter, but both read the
        // same teamNames list, so they offer the same choices in the same order.
        tossWinnerSpinner.setAdapter(teamSpinnerAdapter);

        //To get selected item
        tossWinnerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // title of the selected team
                String item = (String) parent.getItemAtPosition(position);

                // Titles are matched ignoring case, and team A is checked first, so it wins if
                // both titles are equal. The prompt at position 0 matches neither team and leaves
                // the previous id unchanged. For example, picking team B's title sets
                // tossWinnerTeamId to team B's id.
                if (currentMatch.getTeamA() != null && currentMatch.getTeamA().getTitle() != null && item.equalsIgnoreCase(currentMatch.getTeamA().getTitle())) {
                    tossWinnerTeamId = (currentMatch.getTeamA().getId());
                } else if (currentMatch.getTeamB() != null && currentMatch.getTeamB().getTitle() != null && item.equalsIgnoreCase(currentMatch.getTeamB().getTitle())) {
                    tossWinnerTeamId = (currentMatch.getTeamB().getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Setup adapter in spinner
        teamSpinnerAdapter = new TeamSpinnerAdapter(activity, teamNames);
        battingFirstSpinner.setAdapter(teamSpinnerAdapter);

        //To get selected item
        battingFirstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // title of the selected team
                String item = (String) parent.getItemAtPosition(position);
                // Same title-to-id matching as the toss spinner, but the result goes to
                // battingFirstTeamId, so the two choices are independent and may name the same
                // team.
                if (currentMatch.getTeamA() != null && currentMatch.getTeamA().getTitle() != null && item.equalsIgnoreCase(currentMatch.getTeamA().getTitle())) {
                    battingFirstTeamId = (currentMatch.getTeamA().getId());
                } else if (currentMatch.getTeamB() != null && currentMatch.getTeamB().getTitle() != null && item.equalsIgnoreCase(currentMatch.getTeamB().getTitle())) {
                    battingFirstTeamId = (currentMatch.getTeamB().getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This runs after both listeners are attached, so the restored positions go through them
        // and fill the two id fields the start button checks.
        if(isTossChange)
        {
            restoreSpinnerSelections(); // preselect the teams already saved for this match
        }
        progressDialog.dismiss();
    }

    /**
     * The callback is set before the request is sent so that the reply comes back here. On success
     * the returned match is saved to preferences before the first-innings screen opens; on error
     * the dialog closes and the message is shown. The dialog cannot be cancelled, which blocks
     * further taps until one of the two fires.
     */
    private void startMatch(int matchId, int tossWinnerId, int battingFirstId) {
        MatchManager.getInstance().setCallback(new MatchAssignmentCallback() {
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                AppMessages.showError(ChooseTeamActivity.this, errorMessage);
            }

            @Override
            public void onMatchAssignment(int responseCode, MatchAssignment model) {
                PreferenceUtils.saveMatchAssignment(ChooseTeamActivity.this, model);
                progressDialog.dismiss();
                openFirstInningScreen();
            }

            @Override
            public void onMatchAssignments(int responseCode, ArrayList<MatchAssignment> list) {
            }
        });
        progressDialog.show();
        MatchManager.getInstance().submitToss(matchId, tossWinnerId, battingFirstId, isTossChange);
    }

    private void openFirstInningScreen() {
        // isSquad is always false from this screen, and isTossChange is passed on unchanged.
        // finish() removes this screen, so going back from the first innings does not return to
        // the toss choice.
        Intent startFirstInningScreenIntent = new Intent(activity, StartFirstInningActivity.class);
        startFirstInningScreenIntent.putExtra("isSquad", false);
        startFirstInningScreenIntent.putExtra("isTossChange", isTossChange);
        startActivity(startFirstInningScreenIntent);
        finish();
    }

    /**
     * Each saved id is compared with team A's id and then team B's id, and the spinner is set to
     * that team's title position. If a saved id matches neither team, that spinner keeps the
     * prompt. Both teams must be non-null here, because their getId calls are not guarded.
     */
    private void restoreSpinnerSelections() {

        if (currentMatch.getToss_winning_team() == currentMatch.getTeamA().getId()) {
            tossWinnerSpinner.setSelection(teamNames.indexOf(currentMatch.getTeamA().getTitle()));
        } else if (currentMatch.getToss_winning_team() == currentMatch.getTeamB().getId()) {

            tossWinnerSpinner.setSelection(teamNames.indexOf(currentMatch.getTeamB().getTitle()));
        }

        if (currentMatch.getPlay_first_team()== currentMatch.getTeamA().getId()){
            battingFirstSpinner.setSelection(teamNames.indexOf(currentMatch.getTeamA().getTitle()));
        }else if (currentMatch.getPlay_first_team()== currentMatch.getTeamB().getId()){

            battingFirstSpinner.setSelection(teamNames.indexOf(currentMatch.getTeamB().getTitle()));
        }
    }


    private void bindViews() {
        MatchListingActivity.shouldRefresh = true;
        startScoringButton = (Button) findViewById(R.id.btnStartScoring);
        firstTeamInitialsText = (TextView) findViewById(R.id.ivFirstTeam);
        secondTeamInitialsText = (TextView) findViewById(R.id.ivSecondTeam);
        changeSquadText = (TextView) findViewById(R.id.txtChangeSquad);
        firstTeamLogoView = (ImageView) findViewById(R.id.firstTeamLogo);
        secondTeamLogoView = (ImageView) findViewById(R.id.secondTeamLogo);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        tossWinnerSpinner = (Spinner) findViewById(R.id.spTossWon);
        battingFirstSpinner = (Spinner) findViewById(R.id.spBattingFirst);

        // All three clickable views share this activity's onClick, which branches on the view id.
        startScoringButton.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
        changeSquadText.setOnClickListener(this);


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(g_2.b(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtChangeSquad:
                openSquadSelection();
                break;
            case R.id.btnStartScoring:
                //validate both spinners
                if (tossWinnerTeamId != 0 && battingFirstTeamId != 0) {
                    startMatch(currentMatch.getId(),tossWinnerTeamId, battingFirstTeamId);
                } else {
                    AppMessages.showError(this, "Please select team first");
                }
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team);
        activity = this;
        bindViews();
        // Not cancelable, so the user cannot dismiss it by tapping outside while a toss request is
        // pending.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
        progressDialog.setCancelable(false);

        // If there are no extras, isTossChange stays false and the screen behaves as a first toss
        // entry.
        if (getIntent() != null && getIntent().getExtras() != null){
            isTossChange = getIntent().getBooleanExtra("isTossChange", false); // true when the toss is being changed
        }

        setupTeamSpinners();

    }

    @Override
    protected void onDestroy() {
        // A showing dialog means submitToss has been called and neither reply handler has
        // dismissed it yet.
        if (progressDialog != null && progressDialog.isShowing()) {
            // a toss reply is still pending; keep it from reaching this screen
            MatchManager.getInstance().setCallback(IDLE_CALLBACK);
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * Sends the current match and the screenType "toss" to squad selection after resetting the
     * shared selected squad to null. This activity is not finished, so it stays underneath.
     */
    public void openSquadSelection() {
        Intent intent = new Intent(activity, SquadSelectionActivity.class);
        intent.putExtra("match", currentMatch);
        intent.putExtra("screenType", "toss");
        AppMessages.setSelectedSquad(null);
        activity.startActivity(intent);
    }

}
