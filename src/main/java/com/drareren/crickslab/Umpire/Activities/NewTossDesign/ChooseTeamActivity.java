/*
 * Runs the toss step of a match. It loads the stored match assignment, shows both teams, lets the
 * umpire pick the toss winner and then bat or bowl, and sends that choice through the shared
 * MatchController before opening the first-innings screen. The selection lives in int fields:
 * flipSelected holds the chosen team, flipCoin whether a bat/bowl choice followed it, and
 * playerIdAssignMatch the team batting first. Picking a team clears the bat/bowl choice, so a
 * decision only counts after a team. With isTossChange, the saved toss is preselected and the
 * request updates it.
 */
package com.drareren.crickslab.Umpire.Activities.NewTossDesign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.callbacks.AssignmentListCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.MatchController;
import app.network.TypeRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Matches.MatchListingActivity;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.MatchDelayActivity;
import com.drareren.crickslab.Umpire.Activities.FlipCoin.FlipCoin;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;

import java.util.ArrayList;

public class ChooseTeamActivity extends AppCompatActivity implements View.OnClickListener {

  private ImageView backButton;
  private Button flipCoinButton;
  private Button  startMatchButton;
  private AppCompatActivity context;

  private TextView battingTossText,bowlingTossText;
  private TextView teamBInitialsView, teamAInitialsView;
  private ImageView teamALogo, teamBLogo, battingFlipIcon, bowlingFlipIcon;

  ConstraintLayout battingBowlingSelectionLayout;
  LinearLayout teamALayout, teamBLayout;
  LinearLayout battingFlipLayout, bowlingFlipLayout;

  ProgressDialog progressDialog;

  /**
   * Initials of the toss winner as read from the screen, forwarded to the innings screen as
   * TossTeam.
   */
  String TossTeam;
  /**
   * 1 means the toss winner bats, 2 that it bowls.
   */
  int decision;
  String selection_opt;
  /**
   * 0 until a bat/bowl button is chosen after the latest team pick, then 1.
   */
  int flipCoin = 0;
  /**
   * -1 before any team is picked, then 1 for team A or 2 for team B.
   */
  int flipSelected = -1;
  boolean isTeamA = false;
  /**
   * Server id of the toss winner; 0 means none has been chosen.
   */
  int selectedTeamId = 0;
  /**
   * Id of the team that bats first, derived in batting_Bowling_Flip and sent as play_first.
   */
  int playerIdAssignMatch = 0;
  /**
   * Static, so every instance shares the assignment loaded in populateTeamDetails.
   */
  private static MatchAssignment assi;
  private static Integer toss_win_time = 300;
  /**
   * Read from the launch intent and passed on to FlipCoin, startMatch and the innings screen.
   */
  boolean isTossChange = false;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets ViewPump interceptors act on views this activity inflates.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_team);

    context = this;
    bindViews();

    // Created before populateTeamDetails, which calls dismiss on it.
    progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
    progressDialog.setMessage(AppConstants.pleaseWaitMessage);
    progressDialog.setCancelable(false);

    if (getIntent() != null && getIntent().getExtras() != null) {
      isTossChange = getIntent().getBooleanExtra("isTossChange", false);
    }

    // Runs after bindViews because it writes into the bound views, and restoreTossState reads the
    // initials back out of them.
    populateTeamDetails();

    // Player types are only requested when online; this screen does not wait for the result.
    if (!isFinishing() && NetworkUtils.isConnected(context)) {
      TypeRepository.getInstance().loadPlayerTypes();
    }
  }

  @Override
  protected void onDestroy() {
    // The dialog is showing only between startTossMatch and its callback, so a showing dialog
    // marks a request still in flight.
    if (progressDialog != null && progressDialog.isShowing()) {
      // a toss reply is still pending; keep it from reaching this screen
      MatchController.getInstance().releaseListener();
      progressDialog.dismiss();
    }
    super.onDestroy();
  }

  private void populateTeamDetails() {

    // assi is dereferenced directly below, so a stored assignment must exist when this screen
    // opens.
    assi = AppPrefs.loadMatchAssignment(ChooseTeamActivity.this);
    AppPrefs.saveMatchAssignment(ChooseTeamActivity.this, assi);

    if(assi.getTeamA() != null) {
      if (assi.getTeamA().getInitials() != null)
        teamAInitialsView.setText(assi.getTeamA().getInitials());

      // A null or empty logo skips loading and leaves the view as inflated.
      if (assi.getTeamA().getLogo() != null && !assi.getTeamA().getLogo().isEmpty()) {
        ImageLoader.loadImageNoCache(context, assi.getTeamA().getLogo(), teamALogo);
      }
    }

    if(assi.getTeamB() != null){
      if (assi.getTeamB().getInitials() != null)
        teamBInitialsView.setText(assi.getTeamB().getInitials());

      if (assi.getTeamB().getLogo() != null && !assi.getTeamB().getLogo().isEmpty()) {
        ImageLoader.loadImageNoCache(  context, assi.getTeamB().getLogo(), teamBLogo);
      }
    }

    // Must follow the initials, since selectTeam copies TossTeam from the initials views.
    if (isTossChange) {
      restoreTossState();
    }


    progressDialog.dismiss();
  }

  private void bindViews() {

    MatchListingActivity.skipNextResume = true;

    teamALayout = findViewById(R.id.linearLayout_Striker);
    teamBLayout = findViewById(R.id.linearLayout_NonStriker);
    battingTossText = findViewById(R.id.battingToss);
    battingBowlingSelectionLayout = findViewById(R.id.batting_BowlingSelection);
    flipCoinButton = findViewById(R.id.btn_flipCoinToss);
    bowlingTossText = findViewById(R.id.bowlingToss);
    teamAInitialsView = findViewById(R.id.iv_FirstTeam);
    Button addSquadButton = findViewById(R.id.btn_addSquad);
    backButton = findViewById(R.id.btn_toolbar_back);
    startMatchButton = findViewById(R.id.btn_start_match_toss);
    teamBInitialsView = findViewById(R.id.iv_SecondTeam);
    teamALogo = findViewById(R.id.firstTeamLogo);
    teamBLogo = findViewById(R.id.secondTeamLogo);
    battingFlipIcon = findViewById(R.id.iv_selectBatting_Flip);
    bowlingFlipIcon = findViewById(R.id.iv_selectBowling_Flip);
    battingFlipLayout = findViewById(R.id.ly_selectbatting_Flip);
    bowlingFlipLayout = findViewById(R.id.ly_selectbowling_Flip);

    // The team rows and bat/bowl icons only forward to the logo and layout clicks through
    // performClick, so each choice is handled in a single case.
    backButton.setOnClickListener(this);
    teamBLayout.setOnClickListener(this);
    teamALayout.setOnClickListener(this);
    battingFlipLayout.setOnClickListener(this);
    bowlingFlipLayout.setOnClickListener(this);
    startMatchButton.setOnClickListener(this);
    addSquadButton.setOnClickListener(this);
    teamALogo.setOnClickListener(this);
    teamBLogo.setOnClickListener(this);
    battingFlipIcon.setOnClickListener(this);
    flipCoinButton.setOnClickListener(this);
    bowlingFlipIcon.setOnClickListener(this);

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_toolbar_back: {
        finish();
        break;
      }
      // FlipCoin replaces this screen and keeps toss-change mode.
      case R.id.btn_flipCoinToss: {
        Intent mint_flip = new Intent(getApplicationContext(), FlipCoin.class);
        mint_flip.putExtra("isTossChange", isTossChange);
        startActivity(mint_flip);
        finish();
        break;
      }
      // The delay screen opens on top without finishing this one.
      case R.id.btn_addSquad:{
        openMatchDelay();
        break;
      }
      case R.id.btn_start_match_toss:{
        // Both a team and a later bat/bowl choice are required. Example: pick team A, tap bat,
        // then pick team B; selectTeam resets flipCoin to 0, so the user is asked again who bats
        // first.
        if (selectedTeamId > 0 && flipSelected > 0) {
          if (flipCoin > 0) {
            // Sends the assignment id, the toss winner's id and the id of the team batting first.
            startTossMatch(assi.getId(), selectedTeamId, playerIdAssignMatch);
          } else {
            AppUtils.logMessage(this, "Please choose who will bat first");
          }
        } else {
          AppUtils.logMessage(this, "Please select who won the toss");
        }
        break;
      }
      case R.id.linearLayout_Striker: {
          teamALogo.performClick();
        break;
      }
      case R.id.linearLayout_NonStriker: {
          teamBLogo.performClick();
        break;
      }
      // isTeamA is set after selectTeam and travels to the innings screen as selectedTeamA.
      case R.id.firstTeamLogo: {
        flipSelected = 1;
        selectTeam(1);
        isTeamA = true;
        break;
      }
      case R.id.secondTeamLogo: {
        flipSelected = 2;
        selectTeam(2);
        isTeamA = false;
        break;
      }
      case R.id.ly_selectbatting_Flip: {
        // Bat/bowl taps are rejected until a team is picked, since flipSelected starts at -1.
        if (flipSelected == -1) {
          AppUtils.logMessage(context, "Please Select the Team First");
          return;
        }
        decision = 1;
        batting_Bowling_Flip(decision);
        break;
      }
      case R.id.iv_selectBatting_Flip :{
        battingFlipLayout.performClick();
        break;
      }
      case R.id.ly_selectbowling_Flip: {
        if (flipSelected == -1) {
          AppUtils.logMessage(context, "Please Select the Team First");
          return;
        }
        decision = 2;
        batting_Bowling_Flip(decision);
        break;
      }
      case R.id.iv_selectBowling_Flip :{
        bowlingFlipLayout.performClick();
        break;
      }
    }
  }


  /**
   * Highlights the chosen team and un-highlights the other. It also resets both decision buttons
   * and flipCoin, so any earlier bat/bowl choice must be made again. Values other than 1 or 2
   * change nothing.
   */
  private void selectTeam(int team) {
    if (team == 1) {

      flipSelected = 1;
      selectedTeamId = assi.getTeamA().getId();

      teamALogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_20alph), PorterDuff.Mode.LIGHTEN);
      teamALayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
      teamBLogo.clearColorFilter();
      teamBLayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));

      battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      battingFlipIcon.clearColorFilter();
      bowlingFlipIcon.clearColorFilter();
      battingBowlingSelectionLayout.setVisibility(View.VISIBLE);
      flipCoin = 0;
      TossTeam = teamAInitialsView.getText().toString();
    }
    else if (team == 2) {

      flipSelected = 2;
      selectedTeamId = assi.getTeamB().getId();

      teamBLayout.setBackground(getResources().getDrawable(R.drawable.greenline_shadow_background));
      teamBLogo.setColorFilter(ContextCompat.getColor(this, R.color.color_pop_20alph), PorterDuff.Mode.LIGHTEN);
      teamALayout.setBackground(getResources().getDrawable(R.drawable.simple_team_border));
      teamALogo.clearColorFilter();
      battingBowlingSelectionLayout.setVisibility(View.VISIBLE);


      battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      battingFlipIcon.clearColorFilter();
      bowlingFlipIcon.clearColorFilter();
      flipCoin = 0;
      TossTeam = teamBInitialsView.getText().toString();
    }
  }

  /**
   * Derives the batting-first team from the winner and the decision. Example with team A id 10 and
   * team B id 20: if A won (selectedTeamId 10), bat gives 10 and bowl gives 20; if B won (20), bat
   * gives 20 and bowl gives 10.
   */
  private void batting_Bowling_Flip(int decision) {
    if (decision == 1) {
      // The button's own label text is kept and sent on as Selection_opt.
      selection_opt = battingTossText.getText().toString();
      playerIdAssignMatch = (selectedTeamId == assi.getTeamA().getId()) ? assi.getTeamA().getId() : assi.getTeamB().getId();
      battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_selected_highlighted));
      battingFlipIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_pop), PorterDuff.Mode.MULTIPLY);
      bowlingFlipIcon.clearColorFilter();
      bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      flipCoin = 1;
    } else if (decision == 2) {
      selection_opt = bowlingTossText.getText().toString();
      playerIdAssignMatch = (selectedTeamId == assi.getTeamA().getId()) ? assi.getTeamB().getId() : assi.getTeamA().getId();
      flipCoin = 1;
      bowlingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_selected_highlighted));
      battingFlipLayout.setBackground(getResources().getDrawable(R.drawable.circular_background_drawable));
      bowlingFlipIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_pop), PorterDuff.Mode.MULTIPLY);
      battingFlipIcon.clearColorFilter();
    }
  }

  /**
   * Replays the saved toss through the same methods a user tap would call. If the saved winner
   * matches neither team, no team is selected and selectedTeamId stays 0, so the start check still
   * blocks the request.
   */
  private void restoreTossState() {
    if (assi.getToss_winning_team() == assi.getTeamA().getId()) {
      selectTeam(1);
      // isTeamA is only set here; for team B it keeps its default false.
      isTeamA = true;
    } else if (assi.getToss_winning_team() == assi.getTeamB().getId()) {
      selectTeam(2);
    }

    // Bat is chosen only when the winner also plays first; every other case falls to bowl.
    // Example: winner 10 (A), play_first 20 (B) gives decision 2, and batting_Bowling_Flip then
    // sets playerIdAssignMatch to 20.
    if (assi.getPlay_first_team() == assi.getToss_winning_team()) {
      batting_Bowling_Flip(1);
    } else if (assi.getPlay_first_team() == assi.getTeamB().getId()) {
      batting_Bowling_Flip(2);
    } else {
      batting_Bowling_Flip(2);
    }
    // The same button now sends an update of the existing toss.
    startMatchButton.setText("Update Toss");
  }

  /**
   * The callback is registered on the shared MatchController before the request goes out, so the
   * reply reaches this screen; onDestroy releases it if the reply is still pending.
   */
  private void startTossMatch(int match_id, int toss_win_teamID, int play_first) {

    AssignmentListCallback iTeamListener = new AssignmentListCallback() {
      @Override
      public void onError(String m) {
        // The user stays on this screen and can submit again.
        progressDialog.dismiss();
        AppUtils.logMessage(ChooseTeamActivity.this, m);
      }

      @Override
      public void onListLoaded(int page, ArrayList<MatchAssignment> matchAssignments) {
          // Team List not required
      }

      @Override
      public void onItemLoaded(int page, MatchAssignment matchAssignment) {
        // The assignment returned by the server is saved first, so the following screens read the
        // recorded toss.
        AppPrefs.saveMatchAssignment(ChooseTeamActivity.this, matchAssignment);
        progressDialog.dismiss();

        openFirstInning(ChooseTeamActivity.this);

      }
    };
    MatchController.getInstance().setListener(iTeamListener);
    progressDialog.show();
    MatchController.getInstance().startMatch(match_id, toss_win_teamID, play_first, isTossChange);
  }

  /**
   * Static entry point that lets the callback open the innings screen on a given instance.
   */
  static void openFirstInning(ChooseTeamActivity chooseTeamActivity) {
    chooseTeamActivity.openStartInnings();
  }

  private void openStartInnings() {
    // Finishing afterwards means back from the innings screen does not return to the toss.
    Intent intent = new Intent(context, StartFirstInningActivity.class);
    intent.putExtra("selectedTeamA", isTeamA);
    intent.putExtra("isSquad", false);
    intent.putExtra("isTossChange", isTossChange);
    intent.putExtra("TossTeam",TossTeam);
    intent.putExtra("Selection_opt",selection_opt);
    startActivity(intent);
    finish();
  }

  private void openMatchDelay() {
    Intent intent = new Intent(
            ChooseTeamActivity.this, MatchDelayActivity.class);
    // The assignment travels as an intent extra, so MatchAssignment must be serializable or
    // parcelable.
    intent.putExtra("matchAssignmentObj", assi);
    intent.putExtra("moveToHome", true);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }


  /**
   * Back closes the screen, the same as the toolbar back button.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  }
