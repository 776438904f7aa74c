/*
 * Captures where a delivery pitched and how it was released, for one ball, during advanced
 * scoring. onCreate first reads the AdvanceScoreMappingModel from the intent, then binds views,
 * then fills in the bowler and batter handedness; the views must be bound before that last step
 * touches them. The pitch map model only arrives through a "manage" confirmation. After that, save
 * writes the release side and a slider-derived exit point into it. Save then either opens the
 * speed-tracker sheet, forwards to WagonWheelInputActivity, or returns both models to the caller.
 * The same advanceScoreModel instance is mutated at each step and passed onward.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.callbacks.DialogConfirmListener;
import app.callbacks.PlayerDialogListener;
import app.listeners.PlayerRoleListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.location.ui.PitchMapSliderListener;
import app.network.PlayerSelector;
import app.scoring.sheets.BallSpeedTrackerSheet;
import app.scoring.sheets.PlayerRoleSheet;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BallEntryData;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.PitchMapModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.InputWagonWheel.CustomPitchMapInputView;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;

/**
 * Activity for inputting pitch map data during cricket scoring.
 * Lets users set the ball's exit point on the pitch, the release side
 * (over or round the wicket) and the current bowler.
 *
 * <p>Implements:</p>
 * <ul>
 *   <li>{@link DialogConfirmListener} for dialog confirmations</li>
 *   <li>{@link PlayerRoleListener} for the player-role sheet</li>
 *   <li>{@link PlayerDialogListener} for player selection</li>
 * </ul>
 */
public class PitchMapInputActivity extends AppCompatActivity implements
    DialogConfirmListener, PlayerRoleListener, PlayerDialogListener {

  // ======================================================================
  // View Components
  // ======================================================================

  private ImageView backButton;
  /**
   * Over and round the wicket are kept mutually exclusive by sideRadioGroup; toggleSide flips them
   * directly.
   */
  private RadioButton overTheWicketRadio;
  private RadioButton roundTheWicketRadio;
  private ImageView swapImage;
  /**
   * Custom pitch view that receives the tap callback and the horizontal offset driven by
   * heightSlider.
   */
  private CustomPitchMapInputView pitchView;
  private ImageView batsmanImage;
  private ImageView bowlerImage;
  private ImageView toolbarRightIcon;
  private Button saveButton;
  /**
   * Its value, cast to int, becomes the pitch view offset, and on save it is turned into the exit
   * percentage by updateBallExit.
   */
  private Slider heightSlider;
  private Spinner eventSpinner;
  RadioGroup sideRadioGroup;
  private TextView offSideLabel;
  private TextView legSideLabel;
  private TextView titleView;
  private TextView subtitleView;
  /**
   * Moved to 0.44 for left-handed batters so the off and leg labels line up with the mirrored
   * pitch art.
   */
  Guideline sideGuideline;
  /**
   * Positions the bowler icon; onSideChanged picks its percentage from the release side and the
   * batter's handedness.
   */
  Guideline bowlerGuideline;
  private LinearLayout toolsLayout;
  ConstraintLayout mainLayout;

  // ======================================================================
  // State Fields
  // ======================================================================

  private String ballReleaseType = AppConstants.BowlingAngle.overTheWicket.name();
  /**
   * Set from the model in setupHandedness; it decides both the bowler guideline percentages and
   * whether computeShotZone mirrors the line.
   */
  private boolean rightHandedBatter = true;
  /**
   * Mirrors advanceScoreModel.isRHBowler() after updateBowlerUi, choosing the left- or
   * right-handed bowler drawable.
   */
  private boolean rightHandedBowler = true;

  // ======================================================================
  // Listeners & Callbacks
  // ======================================================================

  private DialogConfirmListener callbackHost;
  /**
   * Both this field and callbackHost point at this activity, so the sheets report back here.
   */
  PlayerRoleListener callbackListener;

  // ======================================================================
  // Context and Context References
  // ======================================================================

  private Context activityContext;

  // ======================================================================
  // Data Models & Domain Objects
  // ======================================================================

  private Player bowler;
  /**
   * Candidate bowlers; replaced wholesale by the list returned from player selection and passed
   * back when selection is reopened.
   */
  private ArrayList<Player> bowlingPlayers = new ArrayList<>();

  /**
   * Its scoring config decides whether save goes on to the speed tracker or wagon wheel, or
   * finishes immediately.
   */
  private MatchAssignment matchAssignment;

  /**
   * Stays null when the intent has no "advanceMapScoring" extra, in which case loadInningData
   * skips all setup.
   */
  private AdvanceScoreMappingModel advanceScoreModel;
  /**
   * Null until a "manage" confirmation delivers it; save refuses to continue and shows a toast
   * while it is null.
   */
  private PitchMapModel pitchMapModel;
  /**
   * Created lazily in finishWithResult and returned under the "wagon" extra.
   */
  private WagonWheelModel wagonWheelModel;

  // ======================================================================
  // Dialog Fragment References
  // ======================================================================

  private BallSpeedTrackerSheet pitchDialog;
  /**
   * Kept so a second tap on the toolbar icon dismisses the previous sheet before a new one is
   * shown.
   */
  private PlayerRoleSheet battingFragment;
  /** Runs the delayed sheet openings; onDestroy cancels what is still pending. */
  private final Handler handler = new Handler();

  // ======================================================================
  // Lifecycle Methods
  // ======================================================================

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pitch_map_input);

    activityContext = this;
    callbackHost = this;
    callbackListener = this;

    // Order matters: the model must be read before loadInningData, and views bound before any text
    // or drawable is set.
    readIntentData();
    bindViews();
    loadInningData();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // Cancels the pending 500 ms and 50 ms sheet openings, so no sheet is shown on a destroyed
    // activity.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  // ======================================================================
  // View Binding & Initialization
  // ======================================================================

  /**
   * Binds XML layout views to their corresponding Java objects and sets up their listeners.
   */
  private void bindViews() {
    pitchView = findViewById(R.id.dvGround);
    batsmanImage = findViewById(R.id.ivBatsman);
    bowlerImage = findViewById(R.id.ivBowler);
    swapImage = findViewById(R.id.ivSwap);
    sideGuideline = findViewById(R.id.guidelineHoriz);
    bowlerGuideline = findViewById(R.id.guidelineBowlerVert);
    mainLayout = findViewById(R.id.llMain);
    heightSlider = findViewById(R.id.heightSlider);
    toolbarRightIcon = findViewById(R.id.btn_toolbar_right);
    toolsLayout = findViewById(R.id.tool);
    backButton = findViewById(R.id.btn_toolbar_back);
    saveButton = findViewById(R.id.btnSave);
    titleView = findViewById(R.id.tv_toolbar_title);
    subtitleView = findViewById(R.id.tv_toolbar_subtitle);
    eventSpinner = findViewById(R.id.sp_event);
    sideRadioGroup = findViewById(R.id.rgSide);
    overTheWicketRadio = findViewById(R.id.rbOverTheWicket);
    roundTheWicketRadio = findViewById(R.id.rbRoundTheWicket);
    offSideLabel = findViewById(R.id.labelOffSide);
    legSideLabel = findViewById(R.id.labelLegSide);

    // Checked before the group listener is attached, so onSideChanged does not run here and the
    // bowler guideline keeps its layout value until the user changes side.
    overTheWicketRadio.setChecked(true);
    swapImage.setOnClickListener( v-> {
      toggleSide(v);
    });
    sideRadioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId)-> {
      onSideChanged(group,checkedId);
    });
    heightSlider.setTickVisible(false);
    // Thumb radius is half the thumb drawable's intrinsic width, so the thumb matches the artwork
    // size.
    heightSlider.setThumbRadius(activityContext.getResources().getDrawable(R.drawable.svg_slider_thumb).getIntrinsicWidth() / 2);
    backButton.setOnClickListener(v -> {
      onBackClicked(v);
    });
    saveButton.setText(getString(R.string.continue_));
    String isHideBall = AppPrefs.getString(activityContext,AppConstants.isHidePitchKey);
    // When the hide-pitch preference is "hide" (any case), the pitch and its controls are hidden
    // and the speed-tracker sheet opens after 500 ms instead of waiting for a tap.
    if (isHideBall != null && isHideBall.equalsIgnoreCase("hide")) {
      mainLayout.setBackground(getResources().getDrawable(R.drawable.ic_blurred_pitch));
      pitchView.setVisibility(View.INVISIBLE);
      saveButton.setVisibility(View.INVISIBLE);
      toolsLayout.setVisibility(View.INVISIBLE);
      legSideLabel.setVisibility(View.INVISIBLE);
      offSideLabel.setVisibility(View.INVISIBLE);
      batsmanImage.setVisibility(View.INVISIBLE);
      handler.postDelayed(() -> {
        openPitchDialogDelayed();
      }, 500);
    }
    saveButton.setOnClickListener((View.OnClickListener)v-> {
      onSaveClicked(v);
    });
    heightSlider.addOnChangeListener(new PitchMapSliderListener(this));
    pitchView.setupCallBackTapCallback(callbackHost);
    toolbarRightIcon.setOnClickListener(v ->
        onToolbarRightClicked(v)
    );

  }

  /**
   * Shows a non-cancelable role sheet with "type" set to "batting"; its role-change callback lands
   * in onRoleChangeRequested.
   */
  private void showBattingDialog() {
    if (battingFragment != null) {
      battingFragment.dismiss();
    }
    // A fresh sheet is built each time, so the isAdded check below passes for every new instance.
    battingFragment = new PlayerRoleSheet(callbackListener);
    battingFragment.setCancelable(false);
    Bundle bundle = new Bundle();
    bundle.putString("type", "batting");
    battingFragment.setArguments(bundle);
    if (!battingFragment.isAdded()) {
      battingFragment.show(getSupportFragmentManager(), battingFragment.getTag());
    }
  }

  // ======================================================================
  // Data Loading & Setup
  // ======================================================================

  private void readIntentData() {
    if (getIntent() != null) {
      // Absent extra yields null, which every later step checks before using the model.
      advanceScoreModel = (AdvanceScoreMappingModel) getIntent().getSerializableExtra(
          "advanceMapScoring"
      );
    }
  }

  private void loadInningData() {
    // Defaults to 0 when no current bowler is known; the bowler lookup then only matches a player
    // whose id is 0.
    int bowlerId = 0;
    if (advanceScoreModel != null) {
      matchAssignment = advanceScoreModel.getMatchAssignment();
      Inning currentInning = advanceScoreModel.getCurrentInning();
      if (currentInning != null) {

        if (advanceScoreModel.getCurrentInning().getInningTitle() != null) {
          AppUtils.setHtmlText(subtitleView,
              advanceScoreModel.getCurrentInning().getInningTitle());
        }
        subtitleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if (advanceScoreModel.getCurrentInning().getBowling() != null
            && advanceScoreModel.getCurrentInning().getBowling().getCurrentBowler() != null) {

          bowlerId = advanceScoreModel.getCurrentInning().getBowling().getCurrentBowler().getBowler_id();

          // Provisional title from the inning's bowler; updateBowlerUi overwrites it when a
          // matching Player is found in the list.
          AppUtils.setHtmlText(titleView,
              advanceScoreModel.getCurrentInning().getBowling().getCurrentBowler().getName());
          titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
      }
        // Runs whenever the model exists, even when the current inning is null.
        setupHandedness();

      if (advanceScoreModel.getBowlingPlayers() != null && advanceScoreModel.getBowlingPlayers().size() > 0) {
        bowlingPlayers = advanceScoreModel.getBowlingPlayers();
        // Compares Player ids with the inning bowler's id; if several match, the last one wins,
        // and if none match, bowler stays null.
        for (int i = 0; i < bowlingPlayers.size(); i++) {
          if (bowlingPlayers.get(i).getId() == bowlerId) {
            bowler = bowlingPlayers.get(i);
          }
        }
      }
      updateBowlerUi();
    }
  }

  /**
   * Only the left-handed case changes anything: labels are swapped, the guideline moves and
   * left-handed batter and pitch drawables replace the layout defaults.
   */
  private void setupHandedness() {
    rightHandedBatter = advanceScoreModel.isRightHanded();
    if (!advanceScoreModel.isRightHanded()) {
      offSideLabel.setText(getResources().getString(R.string.leg_side));
      legSideLabel.setText(getResources().getString(R.string.off_side));
      rightHandedBatter = false;
      sideGuideline.setGuidelinePercent(0.44f);
       batsmanImage.setImageDrawable(getResources().getDrawable(R.drawable.svg_left_handed__batsman));
      pitchView.setBackground(getResources().getDrawable(R.drawable.svg_pitch_map_full_width_lh));
    }
  }

  // ======================================================================
  // Event Handlers
  // ======================================================================

  private void onSideChanged(RadioGroup radioGroup, int i) {
    // Over the wicket sets the pitch view clockwise; round the wicket sets it anticlockwise.
    pitchView.setClockwise(overTheWicketRadio.isChecked());
    if (overTheWicketRadio.isChecked()) {
      ballReleaseType = AppConstants.BowlingAngle.overTheWicket.name();
      // Example: over the wicket puts the bowler guideline at 0.36 for a right-handed batter and
      // 0.32 for a left-handed one; round the wicket uses 0.64 and 0.62.
      bowlerGuideline.setGuidelinePercent(rightHandedBatter ? 0.36f : 0.32f);
    } else {
      bowlerGuideline.setGuidelinePercent(rightHandedBatter ? 0.64f : 0.62f);
      ballReleaseType = AppConstants.BowlingAngle.roundTheWicket.name();
    }
  }

  /**
   * Flipping the radio buttons changes the group's selection, which fires onSideChanged to update
   * the release type and the guideline.
   */
  private void toggleSide(View v) {
    if (overTheWicketRadio.isChecked()) {
      overTheWicketRadio.setChecked(false);
      roundTheWicketRadio.setChecked(true);
    } else {
      overTheWicketRadio.setChecked(true);
      roundTheWicketRadio.setChecked(false);
    }
  }

  private void onBackClicked(View view) {
    onBackPressed();
  }

  private void onHeightSliderChanged(Slider slider, float value, boolean fromUser) {
    // Truncates the slider value toward zero, so a value of -12.7 becomes an offset of -12.
    pitchView.setOffsetX((int) value);
  }

  private void onSaveClicked(View v) {
    // The release side is written before the null check on it, so once a pitch map model exists
    // this check always passes.
    if (pitchMapModel != null) {
      pitchMapModel.setBallReleaseType(ballReleaseType);
    }
    if (pitchMapModel != null && pitchMapModel.getBallReleaseType() != null) {
      updateBallExit();
      if (advanceScoreModel != null) {
        advanceScoreModel.setPitchMapModel(pitchMapModel);
      }
      // Three outcomes: with a scoring config and the speed tracker not hidden, the tracker sheet
      // opens after 50 ms; with a config and the tracker hidden, it goes straight to the wagon
      // wheel with no speed; otherwise it finishes with a result.
      String isHideBall = AppPrefs.getString(activityContext,AppConstants.isHideSpeedTrackerKey);
      if (matchAssignment != null
          &&matchAssignment.getScoringConfig() != null
          && (isHideBall == null || !isHideBall.equalsIgnoreCase("hide"))) {
        handler.postDelayed(() -> {
          openPitchDialogAfterDelay();
        }, 50);
      } else if (matchAssignment != null
          &&matchAssignment.getScoringConfig() != null
          && isHideBall != null
          && isHideBall.equalsIgnoreCase("hide")) {
        navigateToWagonWheel(null);
      } else{
        finishWithResult();
      }
    } else {
      AppUtils.showLongTopToast(activityContext, activityContext.getResources().getString(R.string.please_tap_onpitch_to_set_ball_placement_first));
    }
  }

  private void onToolbarRightClicked(View v) {
    showBattingDialog();
  }

  // ======================================================================
  // Dialog Methods
  // ======================================================================



  private void openPitchDialogAfterDelay() {
    showPitchDialog();
  }

  private void openPitchDialogDelayed() {
    showPitchDialog();
  }

  /**
   * Builds a new non-cancelable sheet on every call with empty arguments, passing this activity as
   * its confirm listener.
   */
  private void showPitchDialog() {
    pitchDialog = new BallSpeedTrackerSheet(callbackHost);
    pitchDialog.setCancelable(false);
    Bundle bundle = new Bundle();
    pitchDialog.setArguments(bundle);
    pitchDialog.show(getSupportFragmentManager(), pitchDialog.getTag());
  }

  // ======================================================================
  // Interface Implementations
  // ======================================================================
  @Override
  public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog controller, String typeData) {
    // Two actions are handled. "manage" stores a PitchMapModel payload and reveals the controls.
    // "proceed" expects the payload to be the ball speed string, or null.
    if (action != null) {
      if (action.equals(AppConstants.MenuAction.manage)) {
        if (data != null && data instanceof  PitchMapModel) {
          pitchMapModel = (PitchMapModel)data;
        }
        showControls();

      } else if (action.equals(AppConstants.MenuAction.proceed)) {
        String speed = (String)data;
        navigateToWagonWheel(speed);
      }
    }
  }

  /**
   * Returns both models under "advanceMapScoring" and "wagon"; the wagon model takes the ball
   * speed only when one is set, and takes the score model only if it has none yet.
   */
  private void finishWithResult() {
    if (wagonWheelModel == null) {
      wagonWheelModel = new WagonWheelModel();
    }
    if (advanceScoreModel != null && advanceScoreModel.getBallSpeed() != null) {
      wagonWheelModel.setBallSpeed(advanceScoreModel.getBallSpeed());
    }
    if (wagonWheelModel.getAdvanceScoreMappingModel() == null) {
      wagonWheelModel.setAdvanceScoreMappingModel(advanceScoreModel);
    }
    setResult(Activity.RESULT_OK, new Intent()
        .putExtra("advanceMapScoring", advanceScoreModel)
        .putExtra("wagon", wagonWheelModel));
    finish();
  }

  private void navigateToWagonWheel(String ballSpeed) {

    boolean isWagonOff = false;
    if (advanceScoreModel != null) {
      // Overwrites any earlier speed, including with null when the speed tracker was skipped.
      advanceScoreModel.setBallSpeed(ballSpeed);
      if (advanceScoreModel.getOutMetaObj() != null) {
        isWagonOff = advanceScoreModel.getOutMetaObj().isWagonOff();
      }
    }
    String isHideBall = AppPrefs.getString(activityContext,AppConstants.isHideKey);
    // The wagon wheel step is skipped, and this activity finishes with a result, when the out
    // metadata turns it off or the hide preference is "hide".
    if (!isWagonOff && (isHideBall == null || !isHideBall.equalsIgnoreCase("hide"))) {
      // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's pending result target to the wagon
      // wheel screen, so its result reaches the original caller after this activity finishes.
      Intent intent = new Intent(activityContext, WagonWheelInputActivity.class)
          .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
          .putExtra("advanceMapScoring", advanceScoreModel);
      startActivity(intent);
      finish();
    } else {
      finishWithResult();
    }

  }

  @Override
  public void onPlayerDialogResult(Player player,
                                   int firstListPosition,
                                   int secondListPosition,
                                   Dialog controller,
                                   ArrayList<Player> batsmenList,
                                   ArrayList<Player> bowlersList,
                                   boolean isValid) {

    // Dismisses the selection dialog first, whether or not a player came back.
    if (controller != null && controller.isShowing()) {
      controller.dismiss();
    }

    // A selection is applied only when both a player and the model exist: the bowler and the list
    // are replaced, the UI is refreshed and the change is forwarded to the stream helper with no
    // dialog or batsmen list.
    if (player != null && advanceScoreModel != null) {
      bowler = player;
      bowlingPlayers = bowlersList;
      advanceScoreModel.setBowlingPlayers(bowlersList);
      updateBowlerUi();
      if (AppController.getStreamHelper() != null) {
        AppController.getStreamHelper().onPlayerDialogResult(
            bowler,
            firstListPosition,
            secondListPosition,
            null,
            null,
            bowlersList,
            true
        );
      }
    }
  }

  @Override
  public void onRoleChangeRequested(Object payload, boolean isSuccess, Object extraData) {
    // Registers this activity as presenter before opening selection; nothing opens while the
    // bowler is still unknown.
    PlayerSelector.getInstance().setPresenter(this);
    if (bowler != null) {
      PlayerSelector.getInstance().showPlayerSelection(
          bowler,
          AppConstants.inningsStateOne,
          null,
          this,
          null,
          bowlingPlayers,
          true,
          true
      );
    }
  }

  // ======================================================================
  // UI Update Methods
  // ======================================================================

  private void showControls() {
    // Resetting the slider to 0 means an immediate save gives an exit of 331 × 100 / 641 ≈ 51.6,
    // the middle line.
    heightSlider.setVisibility(View.VISIBLE);
    heightSlider.setValue(0.0f);
    sideRadioGroup.setVisibility(View.VISIBLE);
    bowlerImage.setVisibility(View.VISIBLE);
    saveButton.setVisibility(View.VISIBLE);
  }

  private void updateBowlerUi() {
    // Also called with a null bowler when no list entry matched; the handedness result is stored
    // on the model before the icon is chosen.
    advanceScoreModel.setRHBowler(AppUtils.isRightHanded(bowler));

    rightHandedBowler = advanceScoreModel.isRHBowler();
    if (!rightHandedBowler) {
      bowlerImage.setImageDrawable(getResources().getDrawable(R.drawable.svg_bowler_lh));
    } else {
      bowlerImage.setImageDrawable(getResources().getDrawable(R.drawable.svg_bowler_rh));
    }
    if (bowler != null && bowler.getName() != null) {
      AppUtils.setHtmlText(titleView, AppUtils.toTitleCase(bowler.getName()));
      if (bowler.getBowlingType() != null
          && bowler.getBowlingType().getName() != null) {
        // The bowling type, when known, is appended after a " | " separator, replacing the
        // name-only title set just above.
        AppUtils.setHtmlText(titleView, AppUtils.toTitleCase(bowler.getName()) + " | " + bowler.getBowlingType().getName());
      }
    }
  }

  // ======================================================================
  // Business Logic Helpers
  // ======================================================================

  /**
   * Converts the slider value into a percentage position and stores it as the ball's exit point.
   */
  private void updateBallExit() {
    double heightValue = heightSlider.getValue();
    // Both branches reduce to (331 + value) × 100 / 641. Example: a value of -200 gives 131 × 100
    // / 641 ≈ 20.4, which computeShotZone puts in index 1.
    double height = (heightValue <= 0.0 ? 331.0 - heightValue * -1.0 : 331.0 + heightValue) * 100.0 / 641.0;
    // Assumes the pitch map model already holds a ball-positions object; only the exit point is
    // replaced.
    pitchMapModel.getBallPositions().setExit(new BallEntryData(height, computeShotZone(height)));
  }

  /**
   * Maps a percentage position to one of five ball lines, mirrored for left-handed batters.
   */
  private String computeShotZone(double y) {
    // Negative y, y above 100 and the band from 35.5 to 64.5 all fall back to index 2.
    int sectionIndex = 2;
    if (y >= 0) {
      if (y >= 0 && y <= 13) {
        sectionIndex = 0;
      } else if (y > 13 && y <= 35.5) {
        sectionIndex = 1;
      } else if (y > 64.5 && y <= 87) {
        sectionIndex = 3;
      } else if (y > 87 && y <= 100) {
        sectionIndex = 4;
      } else {
        sectionIndex = 2;
      }
    }
    AppConstants.BallLine[] lines = AppConstants.BallLine.values();
    AppConstants.BallLine selectedLine;
    if (rightHandedBatter) {
      selectedLine = lines[sectionIndex];
    } else {
      // For left-handed batters the index is mirrored, so index 0 becomes 4 and 1 becomes 3.
      // BallLine must therefore declare at least five constants in order.
      selectedLine = lines[4 - sectionIndex];
    }
    return selectedLine.name();
  }

  /**
   * Static entry point that forwards to the private slider handler, so code outside this class can
   * drive the pitch view offset.
   */
  public static void handleHeightSliderChange(PitchMapInputActivity activity, Slider slider, float value, boolean fromUser) {
    activity.onHeightSliderChanged(slider, value, fromUser);
  }

}
