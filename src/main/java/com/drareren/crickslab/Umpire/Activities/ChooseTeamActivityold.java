/*
 * Lets the umpire pick the toss winner and the team batting first for a stored match assignment,
 * then starts the match through the shared MatchController and opens the first-innings screen.
 * onCreate binds views, builds a progress dialog that can't be cancelled, reads the isTossChange
 * flag and then calls populateTeams, which fills two spinners from one team list and records the
 * chosen team ids as selections change. The start button calls startMatch only when both ids are
 * set. On success the returned assignment is saved and this screen hands off to
 * StartFirstInningActivity and finishes. The assignment is kept in a static field that the spinner
 * listeners read through getAssignment.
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

import app.adapters.StringSpinnerAdapter;
import app.callbacks.AssignmentListCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.network.MatchController;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Admin.Activities.Teams.SquadSelectionActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ChooseTeamActivityold extends AppCompatActivity implements View.OnClickListener {

    private static Integer defaultCount = 300;
    /**
     * Static, so the assignment loaded by the latest instance is what getAssignment and the
     * listeners see.
     */
    private static MatchAssignment matchAssignment;
    ArrayList<String> teamNames;
    private Button startButton;
    private TextView firstTeamInitials, secondTeamInitials, changeSquadText;
    private ImageView firstTeamLogo, secondTeamLogo, backButton;
    private AppCompatActivity activity;
    Spinner tossSpinner, battingSpinner;
    /**
     * Zero means no team chosen yet; onClick refuses to start until both are nonzero.
     */
    int tossWinnerId = 0, battingFirstId = 0;
    ProgressDialog progressDialog;
    private StringSpinnerAdapter teamAdapter;
    /**
     * Set from the launching intent; it makes populateTeams restore the earlier choices and is
     * passed to the server call and to the next screen.
     */
    boolean isTossChange = false;

    static MatchAssignment getAssignment() {
        return matchAssignment;
    }


    static void openFirstInnings(ChooseTeamActivityold activity) {
        activity.launchFirstInnings();
    }

    private void populateTeams() {
        // Reads the stored assignment and writes it straight back to preferences before the list
        // is built.
        matchAssignment = AppPrefs.loadMatchAssignment(activity);
        AppPrefs.saveMatchAssignment(this, matchAssignment);
        teamNames = new ArrayList<>();
        // Index 0 is a placeholder. With both teams present the list is [placeholder, team A
        // title, team B title], and picking the placeholder matches neither title, so the id keeps
        // its previous value.
        teamNames.add("Select Your Team");

        // A team's title is added only when its initials are non-null, so a team without initials
        // can't be chosen in either spinner.
        if (matchAssignment.getTeamA() != null) {
            if (matchAssignment.getTeamA().getInitials() != null) {
                firstTeamInitials.setText(matchAssignment.getTeamA().getInitials());
                teamNames.add(matchAssignment.getTeamA().getTitle());
            }

        }
        if (matchAssignment.getTeamB() != null) {
            if (matchAssignment.getTeamB().getInitials() != null) {
                secondTeamInitials.setText(matchAssignment.getTeamB().getInitials());
                teamNames.add(matchAssignment.getTeamB().getTitle());
            }
        }

        if (matchAssignment.getTeamA() != null && matchAssignment.getTeamA().getLogo() != null) {
            if (!matchAssignment.getTeamA().getLogo().isEmpty()) {
                ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamA().getLogo(), firstTeamLogo);
            }
        }

        if (matchAssignment.getTeamB() != null && matchAssignment.getTeamB().getLogo() != null) {
            if (!matchAssignment.getTeamB().getLogo().isEmpty()) {
                ImageLoader.loadImageNoCache(activity, matchAssignment.getTeamB().getLogo(), secondTeamLogo);

            }
        }


        // Both spinners share the same teamNames list, so their positions line up.
        teamAdapter = new StringSpinnerAdapter(
                this, teamNames);
        tossSpinner.setAdapter(teamAdapter);

        tossSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Titles are matched ignoring case, and team A is checked first, so if both titles
                // are equal ignoring case, team A's id is always chosen.
                String item = (String) adapterView.getItemAtPosition(i);
                if (getAssignment().getTeamA() != null
                        && getAssignment().getTeamA().getTitle() != null
                        && item.equalsIgnoreCase(getAssignment().getTeamA().getTitle())) {
                    tossWinnerId = getAssignment().getTeamA().getId();
                } else if (getAssignment().getTeamB() != null
                        && getAssignment().getTeamB().getTitle() != null
                        && item.equalsIgnoreCase(getAssignment().getTeamB().getTitle())) {
                    tossWinnerId = getAssignment().getTeamB().getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        teamAdapter = new StringSpinnerAdapter(
                this, teamNames);
        battingSpinner.setAdapter(teamAdapter);

        // Same matching as the toss spinner, but it fills battingFirstId. Nothing stops both
        // spinners from naming the same team.
        battingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String item = (String) adapterView.getItemAtPosition(i);
                if (getAssignment().getTeamA() != null
                        && getAssignment().getTeamA().getTitle() != null
                        && item.equalsIgnoreCase(getAssignment().getTeamA().getTitle())) {
                    battingFirstId = getAssignment().getTeamA().getId();
                } else if (getAssignment().getTeamB() != null
                        && getAssignment().getTeamB().getTitle() != null
                        && item.equalsIgnoreCase(getAssignment().getTeamB().getTitle())) {
                    battingFirstId = getAssignment().getTeamB().getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // On a toss change the previous toss winner and batting-first team are shown again. This
        // must run after the adapters are set, because setSelection indexes into teamNames.
        if (isTossChange) {
            restoreSpinnerSelections();
        }


        progressDialog.dismiss();
    }


    private void startMatch(int id, int tossWinnerId, int playFirstTeamId) {

        // The callback is registered on the singleton before the request is sent, so the response
        // reaches this screen's dialog and navigation.
        MatchController.getInstance().setListener(new AssignmentListCallback() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                AppUtils.logMessage(ChooseTeamActivityold.this, error);
            }

            @Override
            public void onItemLoaded(int index, MatchAssignment o) {
                // The assignment returned by the server replaces the stored one before the next
                // screen opens, so that screen reads the updated toss and batting data.
                AppPrefs.saveMatchAssignment(activity, o);
                progressDialog.dismiss();
                openFirstInnings(ChooseTeamActivityold.this);

            }

            @Override
            public void onListLoaded(int from, ArrayList<MatchAssignment> matches) {

            }
        });

        // The dialog is shown before the request; both onError and onItemLoaded dismiss it.
        progressDialog.show();
        MatchController.getInstance().startMatch(id, tossWinnerId, playFirstTeamId, isTossChange);

    }


    private void launchFirstInnings() {

        // isSquad is always false from this screen. finish() removes this screen, so going back
        // from the innings screen skips it.
        Intent intent = new Intent(this, StartFirstInningActivity.class);
        intent.putExtra("isSquad", false);
        intent.putExtra("isTossChange", isTossChange);
        activity.startActivity(intent);
        finish();
    }

    /**
     * Dereferences both teams directly, so both must be non-null here. A title that wasn't added
     * to teamNames gives indexOf a result of -1.
     */
    private void restoreSpinnerSelections() {
        if (matchAssignment.getToss_winning_team() == matchAssignment.getTeamA().getId()) {
            tossSpinner.setSelection(teamNames.indexOf(matchAssignment.getTeamA().getTitle()));
        } else if (matchAssignment.getToss_winning_team() == matchAssignment.getTeamB().getId()) {
            tossSpinner.setSelection(teamNames.indexOf(matchAssignment.getTeamB().getTitle()));
        }

        if (matchAssignment.getPlay_first_team() == matchAssignment.getTeamA().getId()) {
            battingSpinner.setSelection(teamNames.indexOf(matchAssignment.getTeamA().getTitle()));
        } else if (matchAssignment.getPlay_first_team() == matchAssignment.getTeamB().getId()) {
            battingSpinner.setSelection(teamNames.indexOf(matchAssignment.getTeamB().getTitle()));
        }
    }

    private void bindViews() {
        // Sets the listing screen's static flag before any view is found.
        MatchListingActivity.skipNextResume = true;
        startButton = findViewById(R.id.btnStartScoring);
        firstTeamInitials = findViewById(R.id.ivFirstTeam);
        secondTeamInitials = findViewById(R.id.ivSecondTeam);
        changeSquadText = findViewById(R.id.txtChangeSquad);
        firstTeamLogo = findViewById(R.id.firstTeamLogo);
        secondTeamLogo = findViewById(R.id.secondTeamLogo);
        backButton = findViewById(R.id.btn_toolbar_back);
        tossSpinner = findViewById(R.id.spTossWon);
        battingSpinner = findViewById(R.id.spBattingFirst);
        // The three clickable views share this activity as listener and are told apart in onClick
        // by view id.
        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        changeSquadText.setOnClickListener(this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump can intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void openSquadSelection() {
        Intent intent = new Intent(activity, SquadSelectionActivity.class);
        intent.putExtra("match", matchAssignment);
        intent.putExtra("screenType", "toss");
        // Clears the shared squad data before opening squad selection with the assignment and
        // screen type "toss". This screen stays open underneath.
        AppUtils.setTeamSquads(null);
        activity.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btnStartScoring) {
            // Both ids are nonzero only after the user has picked a real team in each spinner, or
            // after the restore on a toss change.
            if (tossWinnerId != 0 && battingFirstId != 0) {
                startMatch(matchAssignment.getId(), tossWinnerId, battingFirstId);
            } else {
                AppUtils.logMessage(this, "Please select team first");
            }
        } else if (id == R.id.btn_toolbar_back) {
            finish();
        } else if (id == R.id.txtChangeSquad) {
            openSquadSelection();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_teamold);
        activity = this;
        bindViews();
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            // Defaults to false when the extra is absent. With no extras at all, the field keeps
            // its initial false.
            isTossChange = getIntent().getBooleanExtra("isTossChange",false);
        }
        populateTeams();


    }


}
