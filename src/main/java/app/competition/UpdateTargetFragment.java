/*
 * Runs a popup that lets the scorer revise a target during an innings, or pick how a tied match is
 * settled, and hands the choice back through a ToggleListener. The constructor fixes the starting
 * stage. onCreateView inflates the layout once and calls bindViews, which looks up the views,
 * shows the first state through applyPopupState, prefills the inputs and wires the clicks. Radio
 * and back clicks go through applyPopupState, and AppConstants.currentScoringStage holds the stage
 * that back returns to. Yes builds a ReviseTargetObject or TieResultPOGO and passes it to
 * onToggleAction with true, while state changes pass false and null. In the second innings a
 * winner prediction from MatchApiController fills the auto-result panel.
 */
package app.competition;

import app.image.ImageLoader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TieResultPOGO;
import com.drareren.crickslab.Models.WinnerTeamResObject;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.ReviseTargetObject;

import java.util.ArrayList;

import app.callbacks.ToggleListener;
import app.callbacks.MatchCallback;

import app.constants.AppConstants;

import app.network.MatchApiController;


import app.utils.AppUtils;

/**
 * The fragment takes its inputs through a constructor with arguments, and this annotation switches
 * off lint's check for a fragment without a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class UpdateTargetFragment extends Fragment {

    /**
     * True only when the popup opens at the initial1 stage; it selects the first-innings checks in
     * submitRevision and the cont1/end1 stages on the radio clicks.
     */
    boolean firstInnings = false;
    /**
     * Option picked in the lower chooser: "1" first card, "2" second card, "3" draw; "-1" means
     * nothing is picked yet, and both submit paths stop with a toast.
     */
    String selectedResult = "-1";
    /**
     * Team picked in the winner chooser: "1" batting team, "2" bowling team, "-1" none;
     * submitTieResult reads it only for the second option.
     */
    String selectedWinner = "-1";
    /**
     * Receives every state change (second argument false) and the final submission object (second
     * argument true).
     */
    ToggleListener resultCallback;
    Fragment host;
    /**
     * Set only when the popup opens at the tied stage; it swaps the second option's label and code
     * and picks the stages sent to the callback in updateTiedSelection.
     */
    private boolean isTied = false;
    /**
     * Kept across onCreateView calls so the inflated layout and its field references are reused
     * rather than inflated again.
     */
    private View rootView;
    /**
     * Stored in onAttach and used for resources and toasts; it is set before onCreateView runs, so
     * the view code can rely on it.
     */
    private Context context;
    /**
     * Host dialog; closing, "no" and a successful revision dismiss it.
     */
    private Dialog dialog;
    public LinearLayout optionsParent;
    private LinearLayout optionsLayout;
    TextView reviseRunsLabel, reviseOversLabel;
    public ImageView closeButton, backButton;
    TextView outTitleText;
    TextView titleText;
    private ConstraintLayout mainLayout;
    private Inning inning;
    private ConstraintLayout reviseLayout;
    EditText reviseRunsInput, reviseOversInput, reviseReasonInput;
    TextView descriptionText;
    RadioButton continueRadio, endRadio;
    TextView noButton, yesButton;
    TextView reasonLabel;
    SwitchCompat autoResultSwitch;
    private ConstraintLayout teamWinnerLayout;
    TextView autoResultLabel;
    private ScrollView scrollContainer;
    public ImageView winnerLogo;
    TextView winnerText;
    public ImageView firstTeamLogo, secondTeamLogo;
    TextView firstTeamText, secondTeamText, drawTeamView;
    public ImageView firstSelected, secondSelected, selectedThirdIcon;
    TextView drawText;
    private View firstDivider, secondDivider;
    private ConstraintLayout winnerChooserLayout;
    private ImageView firstWinLogo, secondWinLogo;
    private ImageView firstWinSelected, secondWinSelected;
    private TextView firstWinText, secondWinText;
    Guideline guideline;
    /**
     * Stage the popup was opened with; it never changes and decides whether yes submits a tie
     * result or a target revision.
     */
    private AppConstants.ScoringStage matchState;
    private ConstraintLayout teamChooserLayout, resultLayout;

    /**
     * Only stores the arguments and derives the two flags; views do not exist yet, so all view
     * setup waits for onCreateView.
     */
    public UpdateTargetFragment(AppConstants.ScoringStage scoringStage, Dialog dialog, Inning currentInning, ToggleListener resultCallback) {
        this.dialog = dialog;
        this.inning = currentInning;
        this.resultCallback = resultCallback;
        this.matchState = scoringStage;
        // A stage other than tied or initial1 leaves both flags false, which the rest of the class
        // treats as the second-innings flow.
        if (scoringStage == AppConstants.ScoringStage.tied)
            isTied = true;
        else if (matchState == AppConstants.ScoringStage.initial1)
            firstInnings = true;
    }

    /**
     * Turns the result area into the tied-match chooser: the option cards become "super over" and
     * the second option, the winner chooser is filled with both teams, and the extra controls are
     * hidden. Selection marks are reset so nothing looks chosen on entry.
     */
    private void setupSuperOverView() {
        optionsLayout.setVisibility(View.GONE);
        teamWinnerLayout.setVisibility(View.GONE);
        teamChooserLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        autoResultLabel.setText("How you want to proceed?");
        autoResultLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        descriptionText.setVisibility(View.GONE);
        reasonLabel.setVisibility(View.GONE);
        reviseReasonInput.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        // Moving the guideline to 100% lets the content before it take the whole width once the
        // options and close controls are gone.
        guideline.setGuidelinePercent(1.0f);
        firstTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        secondTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));

        firstSelected.setVisibility(View.INVISIBLE);
        secondSelected.setVisibility(View.INVISIBLE);
        selectedThirdIcon.setVisibility(View.INVISIBLE);

        // Tags on the option texts are placeholders until updateTiedSelection writes the numeric
        // result codes that submitTieResult reads.
        firstTeamText.setTag("super-over");
        firstTeamText.setText(context.getResources().getString(R.string.super_over));

        secondTeamText.setTag("award-type");
        // Picks the second option's label from isTied; updateTiedSelection and submitTieResult
        // make the same split for its code, so label, tag and submitted code agree.
        secondTeamText.setText(!isTied?context.getResources().getString(R.string.d_l_method):context.getResources().getString(R.string.award));

        ImageLoader.loadImageNoCache(getContext(), inning.getBowling().getTeamLogo(), secondWinLogo);
        // The winner texts carry team ids in their tags; submitTieResult parses them into
        // winnerId, so they must stay numeric strings.
        secondWinText.setTag(String.valueOf(inning.getBowling().getTeam_id()));
        secondWinText.setText(inning.getBowling().getTeam());

        ImageLoader.loadImageNoCache(getContext(), inning.getBatting().getTeamLogo(), firstWinLogo);
        firstWinText.setTag(String.valueOf(inning.getBatting().getTeam_id()));
        firstWinText.setText(inning.getBatting().getTeam());
        autoResultSwitch.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);

        noButton.setVisibility(View.GONE);

        firstDivider.setVisibility(View.GONE);
    }

    /**
     * Central state switch for the popup. The target stage `to` decides which layouts, inputs and
     * description show, and the stage stored in currentScoringStage is where the back button
     * leads. The callback is told the new stage, and the winner listeners are bound again at the
     * end. `navigation` only matters for the initial stages, where back keeps the radio choices.
     */
    private void applyPopupState(AppConstants.ScoringStage to, ReviseNavigation navigation) {
        // TIED MATCH => SUPER OVER / AWARD CHOICES
        if (this.matchState == AppConstants.ScoringStage.tied || to == AppConstants.ScoringStage.tied) {
            backButton.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            reviseLayout.setVisibility(View.GONE);
            endRadio.setEnabled(true);
            continueRadio.setEnabled(true);
            resultLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(getString(R.string.result_is_based_on_overs_ball));
            descriptionText.setVisibility(View.GONE);
            // Sets the stage the back button would return to; back is hidden here, so it cannot be
            // pressed in this state.
            AppConstants.currentScoringStage = AppConstants.ScoringStage.tied;
            setupSuperOverView();
            // From bindViews the tied path passes minUi, so the callback gets minUi; any other
            // `to` sends cont1.
            resultCallback.onToggleAction(to != AppConstants.ScoringStage.minUi ? AppConstants.ScoringStage.cont1 : AppConstants.ScoringStage.minUi, false, null);
        }
        // NORMAL FLOW
        else {
            // The initial stages show only the continue/end radios, with the detail layout hidden
            // until one is chosen.
            if (to == AppConstants.ScoringStage.initial1) {
                backButton.setVisibility(View.INVISIBLE);
                // Coming back keeps the previous choice checked; any other navigation clears both
                // radios so the user must choose again.
                if (navigation != ReviseNavigation.back) {
                    endRadio.setChecked(false);
                    continueRadio.setChecked(false);
                }
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                mainLayout.setVisibility(View.GONE);
                AppConstants.currentScoringStage = AppConstants.ScoringStage.initial1;
            } else if (to == AppConstants.ScoringStage.initial2) {
                backButton.setVisibility(View.INVISIBLE);
                if (navigation != ReviseNavigation.back) {
                    endRadio.setChecked(false);
                    continueRadio.setChecked(false);
                }
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                mainLayout.setVisibility(View.GONE);
                AppConstants.currentScoringStage = AppConstants.ScoringStage.initial2;
            } else if (to == AppConstants.ScoringStage.cont1) {
                // First innings, continue: only the overs input is needed, so the runs label and
                // input are hidden.
                backButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                reviseLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviseRunsLabel.setVisibility(View.GONE);
                reviseOversLabel.setVisibility(View.VISIBLE);
                reviseRunsInput.setVisibility(View.GONE);
                reviseOversInput.setVisibility(View.VISIBLE);
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                descriptionText.setVisibility(View.GONE);
                // Back from cont1 leads to initial1, the radio step.
                AppConstants.currentScoringStage = AppConstants.ScoringStage.initial1;
            } else if (to == AppConstants.ScoringStage.cont2) {
                // Second innings, continue: both runs and overs are shown with the prefilled
                // values, and the description says they can be changed.
                backButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                reviseLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviseRunsLabel.setVisibility(View.VISIBLE);
                reviseOversLabel.setVisibility(View.VISIBLE);
                reviseRunsInput.setVisibility(View.VISIBLE);
                reviseOversInput.setVisibility(View.VISIBLE);
                descriptionText.setText(getString(R.string.we_have_calculated_run_auto_as_per_your_selection_you_can_change_it_if_you_want));
                descriptionText.setVisibility(View.VISIBLE);
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                AppConstants.currentScoringStage = AppConstants.ScoringStage.initial2;
            } else if (to == AppConstants.ScoringStage.end1) {
                // First innings, end: the runs input is shown as well; overs visibility is left as
                // earlier states set it.
                backButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                reviseLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                reviseRunsLabel.setVisibility(View.VISIBLE);
                reviseRunsInput.setVisibility(View.VISIBLE);
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                descriptionText.setText(getString(R.string.we_have_calculated_run_auto_as_per_your_selection_you_can_change_it_if_you_want));
                descriptionText.setVisibility(View.VISIBLE);
                AppConstants.currentScoringStage = AppConstants.ScoringStage.initial1;
            } else if (to == AppConstants.ScoringStage.end2) {
                // Second innings, end: the revise inputs give way to the result area, where the
                // scorer takes the predicted winner or picks one.
                backButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
                reviseLayout.setVisibility(View.GONE);
                endRadio.setEnabled(true);
                continueRadio.setEnabled(true);
                resultLayout.setVisibility(View.VISIBLE);
                descriptionText.setText(getString(R.string.result_is_based_on_overs_ball));
                descriptionText.setVisibility(View.VISIBLE);
                AppConstants.currentScoringStage=AppConstants.ScoringStage.initial2;
                // Applies the auto-result switch right away so the panel matches the switch's
                // current position.
                refreshAutoResult();
            }
            // Reports the normal-flow stage unchanged, for example end2 when the end radio is
            // tapped in the second innings.
            resultCallback.onToggleAction(to, false, null);
        }

        // Runs on both branches, so the winner chooser listeners are set after every state change.
        bindListeners();
    }

    /**
     * Toggles between the predicted-winner panel and the manual team chooser. When the switch is
     * on, the winner text is tagged "-2", which submitRevision parses into winnerId.
     */
    private void refreshAutoResult() {
        boolean autoResultChecked = autoResultSwitch.isChecked();
        if (autoResultChecked) {
            teamWinnerLayout.setVisibility(View.VISIBLE);
            teamChooserLayout.setVisibility(View.GONE);
            winnerText.setTag("-2");
            descriptionText.setText(context.getString(R.string.result_is_based_on_overs_ball));
        } else {
            teamWinnerLayout.setVisibility(View.GONE);
            teamChooserLayout.setVisibility(View.VISIBLE);
            // With the switch off the description is hidden, although its text is still replaced
            // for the next time it is shown.
            descriptionText.setVisibility(View.GONE);
            descriptionText.setText(context.getString(R.string.we_have_calculated_run_auto_as_per_your_selection_you_can_change_it_if_you_want));
        }
    }

    /**
     * Checks the inputs for the current innings and radio choice, builds a ReviseTargetObject and
     * passes it to the callback before dismissing. Each failed check focuses or toasts and returns
     * without submitting, so the dialog stays open. The four cases fill different fields, and
     * fields a case does not set keep their defaults.
     */
    private void submitRevision() {
        // The reason is required in every case and is checked before the branch-specific inputs.
        if (reviseReasonInput.getText().toString().isEmpty()) {
            reviseReasonInput.requestFocus();
            reviseReasonInput.setError(getString(R.string.required));
            return;
        }

        // Defaults reach the server when a case does not set them, for example overs and runs stay
        // 0.0 when the second innings ends.
        Double reviseOvers = 0.0;
        Double reviseRuns = 0.0;
        int winnerId = 0;
        String result = "";
        String reviseType = "";

        // The radio decides continue or end; if neither is checked, isChecked is false and the
        // code takes the end branch.
        if (firstInnings) {
            // CASE 1 = FIRST INNINGS - CONTINUE
            if (continueRadio.isChecked()) {
                if (reviseOversInput.getText().toString().isEmpty()) {
                    reviseOversInput.requestFocus();
                    reviseOversInput.setError(context.getResources().getString(R.string.required));
                    return;
                }

                // Both sides are rounded up to whole overs before comparing, e.g. input 12.2 ->
                // 13.0 and current over 12.4 -> 13.0. These are equal, so the check passes.
                Double currentRevisedOvers = revisedOvers();
                if (currentRevisedOvers == null) return;
                // With no current over recorded the floor is 0.0, so any revision of zero or more
                // passes.
                Double alreadyBowledOvers = inning.getInningSummary().getCurrentOver() == null ? 0.0 : Math.ceil(Double.parseDouble(inning.getInningSummary().getCurrentOver()));
                if (currentRevisedOvers < alreadyBowledOvers) {
                    reviseOversInput.requestFocus();
                    reviseOversInput.setError(context.getResources().getString(R.string.revised_overs_must_be_greater_than_overs_bowled));
                    return;
                }

                reviseOvers = currentRevisedOvers;
                reviseOversInput.clearFocus();

                reviseType = "Continue";

            }
            // CASE 2 = FIRST INNINGS - END
            else {
                if (reviseOversInput.getText().toString().isEmpty() || reviseRunsInput.getText().toString().isEmpty()) {
                    reviseOversInput.requestFocus();
                    reviseOversInput.setError(context.getResources().getString(R.string.required));

                    // Both inputs get the error, but focus ends on the runs input because it is
                    // requested last.
                    reviseRunsInput.requestFocus();
                    reviseRunsInput.setError(context.getResources().getString(R.string.required));
                    return;
                }
                Double currentRevisedOvers = revisedOvers();
                if (currentRevisedOvers == null) return;
                Double alreadyBowledOvers = inning.getInningSummary().getCurrentOver() == null ? 0.0 : Math.ceil(Double.parseDouble(inning.getInningSummary().getCurrentOver()));
                if (currentRevisedOvers < alreadyBowledOvers) {
                    reviseOversInput.requestFocus();
                    reviseOversInput.setError(context.getResources().getString(R.string.revised_overs_must_be_greater_than_overs_bowled));
                    return;
                }
                // Revised runs must be at least the runs already scored; for example 88 against 90
                // scored is rejected, and 90 passes.
                Double currentRevisedRuns = Double.parseDouble(reviseRunsInput.getText().toString());
                double alreadyRuns = inning.getInningSummary().getTotalRuns();
                if (currentRevisedRuns < alreadyRuns) {
                    reviseRunsInput.requestFocus();
                    reviseRunsInput.setError(context.getResources().getString(R.string.revised_score_must_be_greater_than_overs_bowled));
                    return;
                }
                // Gives the same rounded value as currentRevisedOvers, for example 19.1 becomes
                // 20.0.
                reviseOvers = Math.ceil(Double.parseDouble(reviseOversInput.getText().toString()));
                reviseOversInput.clearFocus();

                reviseRuns = Double.parseDouble(reviseRunsInput.getText().toString());
                reviseRunsInput.clearFocus();

                reviseType = "End";
            }
        } else {
            // CASE 3 = SECOND INNINGS - CONTINUE
            if (continueRadio.isChecked()) {
                // Second innings, continue: overs and runs are both required, but they are not
                // compared with the current score.
                if (reviseOversInput.getText().toString().isEmpty() || reviseRunsInput.getText().toString().isEmpty()) {
                    reviseOversInput.requestFocus();
                    reviseOversInput.setError(context.getResources().getString(R.string.required));

                    reviseRunsInput.requestFocus();
                    reviseRunsInput.setError(context.getResources().getString(R.string.required));
                    return;
                }
                // Parse failures here show one toast for both fields, since either value may be
                // the bad one.
                try {
                    reviseOvers = Math.ceil(Double.parseDouble(reviseOversInput.getText().toString()));
                    reviseRuns = Double.parseDouble(reviseRunsInput.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Please enter valid overs and runs", Toast.LENGTH_SHORT).show();
                    return;
                }
                reviseType = "Continue";
            }
            // CASE 4 = SECOND INNINGS - END
            else {
                // SUB CASE 1 = AUTO GENERATED RESULT
                if (autoResultSwitch.isChecked()) {
                    // The tag holds "-2" once refreshAutoResult has run with the switch on, so
                    // winnerId becomes -2 here.
                    winnerId = Integer.parseInt(String.valueOf(winnerText.getTag()));
                    result = "result";
                    reviseType = "End";
                }
                // SUB CASE 2 = MANUAL WINNER DECIDED
                else {
                    // The tags were set by updateSelectedTeam when a card was tapped: batting team
                    // id for "1", bowling team id for "2".
                    if (selectedResult.equalsIgnoreCase("1")) {
                        winnerId = Integer.parseInt(String.valueOf(firstTeamText.getTag()));
                        result = "result";
                        reviseType = "End";
                    } else if (selectedResult.equalsIgnoreCase("2")) {
                        winnerId = Integer.parseInt(String.valueOf(secondTeamText.getTag()));
                        result = "result";
                        reviseType = "End";
                    } else if (selectedResult.equalsIgnoreCase("3")) {
                        // A draw sends no winner, so winnerId stays 0 with result "draw".
                        result = "draw";
                        winnerId = 0;
                        reviseType = "End";
                    } else {
                        Toast.makeText(context, "Please Select any winner or DRAW the result", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        // Runs go through a string and back to be cut to an int, for example 145.0 becomes "145.0"
        // and then 145.
        ReviseTargetObject reviseTargetPOGO = new ReviseTargetObject(inning.getId(), reviseOvers, (int) Double.parseDouble(reviseRuns + ""), winnerId, result, reviseType, reviseReasonInput.getText().toString());
        // A null stage with true marks this as the final submission rather than a state change.
        resultCallback.onToggleAction(null, true, reviseTargetPOGO);
        dialog.dismiss();
    }


    /**
     * The overs typed, rounded up to whole overs; null, after a toast, when the text is no number,
     * such as a lone decimal point.
     */
    private Double revisedOvers() {
        // Math.ceil rounds any partial over up, for example 7.1 becomes 8.0 and 7.0 stays 7.0.
        try {
            return Math.ceil(Double.parseDouble(reviseOversInput.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(context, "Please enter valid overs", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Called at the end of every applyPopupState, so these two click listeners are replaced each
     * time rather than stacked.
     */
    private void bindListeners() {

        // Each tap records the side and redraws the winner chooser, where the tag of the chosen
        // text becomes the team id that submitTieResult reads.
        firstWinLogo.setOnClickListener((View v) -> {
                    selectedWinner = "1";
                    updateWinnerSelection();
                }
        );
        secondWinLogo.setOnClickListener((View v) -> {
                    selectedWinner = "2";
                    updateWinnerSelection();
                }
        );

    }

    /**
     * Looks up every view, then picks the starting state from matchState and wires all click
     * handlers. The views must be bound before applyPopupState runs, because it touches most of
     * them.
     */
    private void bindViews(View root) {
        optionsParent = root.findViewById(R.id.ll_parent_2_options);
        optionsLayout = root.findViewById(R.id.llOptions);
        outTitleText = root.findViewById(R.id.tvOutTitle);
        titleText = root.findViewById(R.id.tvTitle);

        mainLayout = root.findViewById(R.id.clMain);
        closeButton = root.findViewById(R.id.iv_close);
        backButton = root.findViewById(R.id.iv_back);
        scrollContainer = root.findViewById(R.id.scrollView);

        continueRadio = root.findViewById(R.id.chip_continue);
        endRadio = root.findViewById(R.id.chip_end);
        noButton = mainLayout.findViewById(R.id.btnNo);
        yesButton = mainLayout.findViewById(R.id.btnYes);
        reviseReasonInput = mainLayout.findViewById(R.id.et_revise_reason);
        reviseLayout = mainLayout.findViewById(R.id.cl_revise);
        reviseRunsInput = mainLayout.findViewById(R.id.et_revise_runs);
        reviseRunsLabel = mainLayout.findViewById(R.id.lable_revise_runs);
        reviseOversInput = mainLayout.findViewById(R.id.et_revise_overs);
        reviseOversLabel = mainLayout.findViewById(R.id.lable_revise_overs);
        descriptionText = mainLayout.findViewById(R.id.tv_decription);
        reasonLabel = mainLayout.findViewById(R.id.tv_lable_reason);
        autoResultSwitch = mainLayout.findViewById(R.id.sv_auto_gen_result);
        autoResultLabel = mainLayout.findViewById(R.id.lable_auto_gen_result);
        resultLayout = mainLayout.findViewById(R.id.cl_result);
        teamChooserLayout = mainLayout.findViewById(R.id.cl_team_choser);
        teamWinnerLayout = mainLayout.findViewById(R.id.cl_team_winner);
        winnerLogo = mainLayout.findViewById(R.id.cv_team_winner);
        winnerText = mainLayout.findViewById(R.id.tv_winner);
        firstTeamLogo = mainLayout.findViewById(R.id.cv_team_1st);
        firstTeamText = mainLayout.findViewById(R.id.tv_team1);
        secondTeamLogo = mainLayout.findViewById(R.id.cv_team_2nd);
        secondTeamText = mainLayout.findViewById(R.id.tv_team2);
        drawTeamView = mainLayout.findViewById(R.id.cv_team_draw);
        drawText = mainLayout.findViewById(R.id.tv_draw);
        firstSelected = mainLayout.findViewById(R.id.iv_selected_1);
        secondSelected = mainLayout.findViewById(R.id.iv_selected_2);
        selectedThirdIcon = mainLayout.findViewById(R.id.iv_selected_3);
        firstDivider = mainLayout.findViewById(R.id.view);
        secondDivider = mainLayout.findViewById(R.id.view3);
        winnerChooserLayout = mainLayout.findViewById(R.id.custom_winner_chooser);
        guideline = mainLayout.findViewById(R.id.gudline2);
        // These lookups start from the winner chooser, so shared ids such as iv_selected_1 resolve
        // to the copies inside it.
        ConstraintLayout winChooser = mainLayout.findViewById(R.id.custom_winner_chooser);
        firstWinLogo = winChooser.findViewById(R.id.cv_team_1st_win);
        secondWinLogo = winChooser.findViewById(R.id.cv_team_2nd_win);
        firstWinSelected = winChooser.findViewById(R.id.iv_selected_1);
        secondWinSelected = winChooser.findViewById(R.id.iv_selected_2);
        firstWinText = winChooser.findViewById(R.id.tv_team_1_win);
        secondWinText = winChooser.findViewById(R.id.tv_team_2_win);

        // A tied popup opens straight into the tie chooser with minUi; every other stage opens at
        // initial1 with prefilled target fields.
        if (this.matchState == AppConstants.ScoringStage.tied)
            applyPopupState(AppConstants.ScoringStage.minUi, ReviseNavigation.show);
        else {
            applyPopupState(AppConstants.ScoringStage.initial1, ReviseNavigation.show);
            fillTargetFields();
        }

        // Only a second-innings revision asks the server for a predicted winner, which fills the
        // auto-result panel.
        if (this.matchState != AppConstants.ScoringStage.tied)
            if (!firstInnings) {
                outTitleText.setText(R.string.revise_2nd_innings_target);
                loadWinnerResult();
            } else
                outTitleText.setText(R.string.revise_1st_innings_target);
        else
            outTitleText.setText(R.string.match_tied);


        // The switch click re-reads the checked state, so the panel follows each toggle.
        autoResultSwitch.setOnClickListener((View v) -> {
            refreshAutoResult();
        });
        // The continue and end radios lead to different stages per innings: cont1/end1 in the
        // first innings, cont2/end2 otherwise.
        continueRadio.setOnClickListener((View v) -> {
            if (firstInnings) {
                applyPopupState(AppConstants.ScoringStage.cont1, ReviseNavigation.show);
            } else {
                applyPopupState(AppConstants.ScoringStage.cont2, ReviseNavigation.show);
            }
        });
        endRadio.setOnClickListener((View v) -> {
            if (firstInnings) {
                applyPopupState(AppConstants.ScoringStage.end1, ReviseNavigation.show);
            } else {
                applyPopupState(AppConstants.ScoringStage.end2, ReviseNavigation.show);
            }
        });
        // Close and no both reset the shared stage to initial1 before dismissing, so the next
        // popup starts from the radio step.
        closeButton.setOnClickListener((View v) -> {
            AppConstants.currentScoringStage=AppConstants.ScoringStage.initial1;
            dialog.dismiss();
        });
        noButton.setOnClickListener((View v) -> {
            AppConstants.currentScoringStage=AppConstants.ScoringStage.initial1;
            dialog.dismiss();
        });
        // The popup's opening stage picks which submit path yes runs.
        yesButton.setOnClickListener((View v) -> {
            if (matchState == AppConstants.ScoringStage.tied)
                submitTieResult(dialog);
            else
                submitRevision();
        });
        // Returns to the stage saved by the last applyPopupState, for example end2 saved initial2,
        // so back shows the radios again with the choice kept.
        backButton.setOnClickListener((View v) -> {
            applyPopupState(AppConstants.currentScoringStage, ReviseNavigation.back);
        });
        // In a tied popup the first card shows the super-over image instead of a team logo.
        if (isTied)
            firstTeamLogo.setImageResource(R.drawable.svg_super_over);
        // All three option cards record their choice, then redraw either the team chooser or the
        // tie chooser depending on the opening stage.
        firstTeamLogo.setOnClickListener((View v) -> {
            selectedResult = "1";
            if (this.matchState != AppConstants.ScoringStage.tied)
                updateSelectedTeam();
            else
                updateTiedSelection();
        });
        secondTeamLogo.setOnClickListener((View v) -> {
            selectedResult = "2";
            if (this.matchState != AppConstants.ScoringStage.tied)
                updateSelectedTeam();
            else
                updateTiedSelection();
        });
        drawTeamView.setOnClickListener((View v) -> {
            selectedResult = "3";
            if (this.matchState != AppConstants.ScoringStage.tied)
                updateSelectedTeam();
            else
                updateTiedSelection();
        });
    }

    /**
     * Sets this fragment's handler on the shared API controller and then asks for a prediction for
     * the current inning. Only a WinnerTeamResObject result and errors are acted on; the other
     * callbacks are left empty.
     */
    private void loadWinnerResult() {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onOverLoaded(String over, CurrentOverDetail overs) {

            }

            @Override
            public void onObjectLoaded(Object object) {
                // Other object types from the controller are ignored here.
                if (object instanceof WinnerTeamResObject) {
                    showWinnerResult(((WinnerTeamResObject) object));
                }
            }

            @Override
            public void onInningsEndTypesLoaded(String status, ArrayList<InningsEndType> types) {

            }

            @Override
            public void onInningLoaded(String state, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> types, String state) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch match) {

            }

            @Override
            public void onBallUpdated(String undo, BallInningUpdate inning) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onNotice(String error) {

            }

            // Errors only show a toast; the result panel keeps whatever state it had.
            @Override
            public void onError(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        });
        // Runs after the handler is set, so the response reaches this fragment's handler.
        MatchApiController.getInstance().predictWinnerTeam(inning.getId());
    }

    /**
     * Prefills the revise inputs from the inning summary and, in the second innings, puts both
     * team names and logos on the option cards.
     */
    private void fillTargetFields() {

        // Concatenating with "" turns the target into its string form for the runs input.
        reviseRunsInput.setText(inning.getInningSummary().getTargetRuns() + "");

        // First-innings popups leave the option cards as they are, since the manual team chooser
        // is only used when the second innings ends.
        if (!firstInnings) {
            firstTeamText.setText(inning.getBatting().getTeam());
            ImageLoader.loadImageNoCache(getContext(), inning.getBatting().getTeamLogo(), firstTeamLogo);
            secondTeamText.setText(inning.getBowling().getTeam());
            ImageLoader.loadImageNoCache(getContext(), inning.getBowling().getTeamLogo(), secondTeamLogo);
        }
        // Without a current over the overs input only shows a hint; otherwise it shows the
        // rounded-up over, for example "7.3" becomes "8.0".
        if (inning.getInningSummary() == null || inning.getInningSummary().getCurrentOver() == null) {
            reviseOversInput.setHint("Overs");
        } else
            reviseOversInput.setText(Math.ceil(Double.parseDouble(inning.getInningSummary().getCurrentOver())) + "");
    }

    /**
     * Redraws the tie chooser after a tap: all marks are cleared and the chosen option is
     * highlighted. Its result code is written to the tag, the winner chooser is shown only for the
     * second option, and the callback is told the matching stage.
     */
    private void updateTiedSelection() {
        firstTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        secondTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        firstSelected.setVisibility(View.INVISIBLE);
        secondSelected.setVisibility(View.INVISIBLE);
        selectedThirdIcon.setVisibility(View.INVISIBLE);
        if (selectedResult.equalsIgnoreCase("1")) {
            firstTeamText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            // The tag codes written here (9, 10 or 11, and 4) match the resultType values that
            // submitTieResult sends.
            firstTeamText.setTag(String.valueOf(9));
            firstTeamText.setText(context.getResources().getString(R.string.super_over));
            firstSelected.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.INVISIBLE);
            winnerChooserLayout.setVisibility(View.GONE);
            firstTeamLogo.setImageResource(R.drawable.svg_super_over);
            firstWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            secondWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            firstWinSelected.setVisibility(View.INVISIBLE);
            secondWinSelected.setVisibility(View.INVISIBLE);
            // Picking the first option when tied sends initial1 to the callback; otherwise the
            // opening stage is sent.
            resultCallback.onToggleAction(
                    isTied ? AppConstants.ScoringStage.initial1 : matchState
                    , false, null);
        } else if (selectedResult.equalsIgnoreCase("2")) {
            secondTeamText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            if (!isTied) {
                // The second option's code and label depend on isTied, in the same way as
                // setupSuperOverView and submitTieResult.
                secondTeamText.setTag(String.valueOf(10));
                secondTeamText.setText(context.getResources().getString(R.string.d_l_method));
            } else {
                secondTeamText.setTag(String.valueOf(11));
                secondTeamText.setText(context.getResources().getString(R.string.award));
            }
            firstWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            secondWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            firstWinSelected.setVisibility(View.INVISIBLE);
            secondWinSelected.setVisibility(View.INVISIBLE);
            secondSelected.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.VISIBLE);
            // Only this option needs a winner, so the winner chooser is shown here and hidden by
            // the other two options.
            winnerChooserLayout.setVisibility(View.VISIBLE);

            resultCallback.onToggleAction(
                    isTied ? AppConstants.ScoringStage.opt : matchState
                    , false, null);
        } else if (selectedResult.equalsIgnoreCase("3")) {
            drawText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            drawText.setTag(String.valueOf(4));
            selectedThirdIcon.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.GONE);
            winnerChooserLayout.setVisibility(View.GONE);

            // Draw sends initial1 when tied and tied2 otherwise.
            resultCallback.onToggleAction(
                    isTied ? AppConstants.ScoringStage.initial1 : AppConstants.ScoringStage.tied2
                    , false, null);
        }
    }

    /**
     * Fills the auto-result panel from the prediction. A missing prediction or winner hides the
     * panel, the switch and its label, so the scorer can only pick a winner by hand.
     */
    private void showWinnerResult(WinnerTeamResObject winnerResult) {
        if (this.matchState != AppConstants.ScoringStage.tied) {
            // A null response object and a response without a winner are treated the same way.
            if (winnerResult == null || winnerResult.getWinner() == null) {
                resultLayout.setVisibility(View.GONE);
                autoResultSwitch.setVisibility(View.GONE);
                autoResultLabel.setVisibility(View.GONE);
            } else {
                resultLayout.setVisibility(View.VISIBLE);
                autoResultSwitch.setVisibility(View.VISIBLE);
                autoResultLabel.setVisibility(View.VISIBLE);
                winnerText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
                // The description is rendered as HTML, so markup in it shows as formatting in the
                // winner text.
                winnerText.setText(Html.fromHtml(winnerResult.getDescription()));
                ImageLoader.loadImageNoCache(context, winnerResult.getWinner().getLogo(), winnerLogo);
            }
        }
    }

    /**
     * Redraws the second-innings team chooser after a tap: all marks are cleared, the chosen card
     * is highlighted, and its tag gets the team id that submitRevision parses.
     */
    private void updateSelectedTeam() {

        firstTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        secondTeamText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        firstSelected.setVisibility(View.INVISIBLE);
        secondSelected.setVisibility(View.INVISIBLE);
        selectedThirdIcon.setVisibility(View.INVISIBLE);
        if (selectedResult.equalsIgnoreCase("1")) {
            firstTeamText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            // The first card always stands for the batting team and the second for the bowling
            // team, matching fillTargetFields.
            firstTeamText.setTag(String.valueOf(inning.getBatting().getTeam_id()));
            firstTeamText.setText(inning.getBatting().getTeam());
            firstSelected.setVisibility(View.VISIBLE);
        } else if (selectedResult.equalsIgnoreCase("2")) {
            secondTeamText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            secondTeamText.setTag(String.valueOf(inning.getBowling().getTeam_id()));
            secondTeamText.setText(inning.getBowling().getTeam());
            secondSelected.setVisibility(View.VISIBLE);
        } else if (selectedResult.equalsIgnoreCase("3")) {
            drawText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            selectedThirdIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the winner chooser for the current selectedWinner: it reloads the chosen logo,
     * writes the team id into its text tag, and swaps the selected and unselected backgrounds
     * between the two logos.
     */
    private void updateWinnerSelection() {
        firstWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        secondWinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        firstWinSelected.setVisibility(View.INVISIBLE);
        secondWinSelected.setVisibility(View.INVISIBLE);

        if (selectedWinner.equalsIgnoreCase("1")) {
            ImageLoader.loadImageNoCache(getContext(), inning.getBatting().getTeamLogo(), firstWinLogo);
            firstWinText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            // This tag is what submitTieResult parses as winnerId for the first side.
            firstWinText.setTag(String.valueOf(inning.getBatting().getTeam_id()));
            firstWinText.setText(inning.getBatting().getTeam());
            firstWinSelected.setVisibility(View.VISIBLE);
            firstWinLogo.setBackground(context.getResources().getDrawable(R.drawable.selected_for_white_bg_no_tick));
            secondWinLogo.setBackground(context.getResources().getDrawable(R.drawable.unselected_for_white_bg));
        } else if (selectedWinner.equalsIgnoreCase("2")) {
            ImageLoader.loadImageNoCache(getContext(), inning.getBowling().getTeamLogo(), secondWinLogo);
            secondWinText.setTag(String.valueOf(inning.getBowling().getTeam_id()));
            secondWinText.setText(inning.getBowling().getTeam());
            secondWinLogo.setBackground(context.getResources().getDrawable(R.drawable.selected_for_white_bg_no_tick));
            firstWinLogo.setBackground(context.getResources().getDrawable(R.drawable.unselected_for_white_bg));
            secondWinText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            secondWinSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The context is captured here because the view code uses it for resources and toasts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates the layout on the first call and reuses it afterwards; bindViews runs on every
     * call, so the starting state and listeners are applied again each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached root is first detached from its old parent, since a view can
        // only have one parent when it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_update_target_score, container, false);
            // host simply points to this fragment.
            host = this;
        } else {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            else
                ((ViewGroup) rootView).removeView(rootView);
        }
        bindViews(rootView);

        return rootView;
    }

    /**
     * Turns the tie-chooser selection into a result code and, for the second option, a winner team
     * id, then passes a TieResultPOGO to the callback. A missing choice toasts and returns without
     * calling back.
     */
    private void submitTieResult(Dialog dialog) {
        int resultType = -1;
        if (selectedResult.equalsIgnoreCase("1")) {
            resultType = 9;
        } else if (selectedResult.equalsIgnoreCase("2")) {
            if (!isTied) {
                resultType = 10;
            } else {
                resultType = 11;
            }
        } else if (selectedResult.equalsIgnoreCase("3")) {
            resultType = 4;
        } else {
            AppUtils.showLongTopToast(context, "Please select result type first");
            return;
        }

        int winnerId = 0;

        // Only the second option's codes need a winner; 9 and 4 are sent with winnerId 0.
        if (resultType == 10 || resultType == 11) {
            if (selectedWinner.equalsIgnoreCase("1")) {
                // If the tag is missing, the check is skipped and winnerId stays 0; a tag that is
                // not a number toasts and stops.
                if (firstWinText != null && firstWinText.getTag() != null)
                    try {
                        winnerId = Integer.parseInt(firstWinText.getTag().toString());
                    } catch (Exception e) {
                        AppUtils.showLongTopToast(context, "Can't get winner team id");
                        return;
                    }
            } else if (selectedWinner.equalsIgnoreCase("2")) {
                if (secondWinText != null && secondWinText.getTag() != null)
                    try {
                        winnerId = Integer.parseInt(secondWinText.getTag().toString());
                    } catch (Exception e) {
                        AppUtils.showLongTopToast(context, "Can't get winner team id");
                        return;
                    }
            } else {
                AppUtils.showLongTopToast(context, "Please select winner first");
                return;
            }
        }
        // The second argument true marks this as the final submission, as in submitRevision.
        TieResultPOGO tieResultPOGO = new TieResultPOGO(resultType, winnerId);
        resultCallback.onToggleAction(null, true, tieResultPOGO);
    }

    /**
     * Tells applyPopupState how a state was reached; only back changes its behaviour, by keeping
     * the radio choices on the initial stages.
     */
    enum ReviseNavigation {
        show, back, next
    }
}
