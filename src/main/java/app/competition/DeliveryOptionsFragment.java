/*
 * Shows a scoring page that asks whether the delivery on which a batter was retired or obstructed
 * counted, then records that ball. onCreateView inflates the layout once and bindViews wires the
 * listeners. The user either confirms a counted ball or clears the count checkbox and picks an
 * extra type: legal, bye or leg bye open a run picker, wide opens a run-summary dialog, and no
 * ball opens a separate popup. Each recording path calls DashboardActivity.recordBall with
 * dismissalType and the parsed ballNumberText, and dismisses scoringHost. ballNumberText can be
 * replaced through onActionSubmitted before a later recording.
 */
package app.competition;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.AdditionalRules;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.popup.MatchPopupFragment;
import app.popup.ScheduleDialogFragment;

import app.callbacks.IndexedDialogListener;


/**
 * Implements IndexedDialogListener and RunOutOptionsFragment2.ActionListener so it can be passed
 * as a listener. Only onActionSubmitted changes state.
 */
@SuppressLint("ValidFragment")
public class DeliveryOptionsFragment extends Fragment implements IndexedDialogListener, RunOutOptionsFragment2.ActionListener {

    TextView titleText, questionText, firstActionText, secondActionText;
    private CheckBox countBallCheck, playAgainCheck;
    private LinearLayout legalDeliveryLayout, illegalTypeLayout;
    private Button legalDeliveryButton;
    private TextView yesText;
    Fragment owner;
    /**
     * The title chooses on 1, 15 or 7. The value also goes unchanged into every recordBall call
     * and the no-ball snapshot.
     */
    private int dismissalType;
    public LinearLayout optionsParent;
    public ImageView backButton, closeButton;
    private Context context;
    boolean pending = false;
    int retiredCount = 0;
    boolean ballCounted = false;
    private View rootView;
    /**
     * The dialog that hosts this page. It supplies pageIndicator and viewPager and is dismissed
     * once a ball is recorded.
     */
    private final ScheduleDialogFragment scoringHost;
    private final Inning inning;
    /**
     * Gets a ScoringStage from onToggleAction each time the count checkbox flips.
     */
    private ScheduleDialogFragment stateHost;
    private TextView wideRunText, extraRunText, totalRunText, totalRunOpnText;
    /**
     * Extra runs picked in the wide dialog. Yes sends this value, not the displayed total.
     */
    private int selectedRuns;
    /**
     * Parsed with Integer.parseInt whenever a ball is recorded or the no-ball snapshot is built.
     * Any text that is not a decimal integer throws NumberFormatException.
     */
    private String ballNumberText = "0";

    public DeliveryOptionsFragment() {
        this(0, null, null, null);
    }

    /**
     * scoringHost must be non-null, because bindViews and onResume read scoringHost.pageIndicator.
     */
    public DeliveryOptionsFragment(int dismissalType, ScheduleDialogFragment scoringHost, Inning inning, ScheduleDialogFragment stateHost) {
        this.dismissalType = dismissalType;
        this.scoringHost = scoringHost;
        this.inning = inning;
        this.stateHost = stateHost;
    }

    public DeliveryOptionsFragment(int dismissalType, ScheduleDialogFragment scoringHost, Inning inning, ScheduleDialogFragment stateHost, String ballNumberText) {
        this.dismissalType = dismissalType;
        this.scoringHost = scoringHost;
        this.inning = inning;
        this.stateHost = stateHost;
        this.ballNumberText = ballNumberText;
    }

    /**
     * Keeps the attach context, which the recording paths cast to DashboardActivity. The host
     * activity must therefore be that type, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated once and reused when the view is recreated. A reused view is
        // first detached from its old parent, since a View that already has a parent cannot be
        // returned for attaching again. bindViews still runs every time, so listeners are set on
        // the reused views each time.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.popup_options_count_ball_hurt, container, false);
            owner = this;
        }else {
            if(rootView.getParent() != null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);

            }else{
                ((ViewGroup)rootView).removeView(rootView);

            }
        }
        bindViews(rootView);
        return rootView;
    }

    /**
     * Stores only the ball number. The option, match id and extra data are ignored, and later
     * recordings and snapshots use the new number.
     */
    @Override
    public void onActionSubmitted(int optionId, int matchId, String ballNumber, Object extraData, String additionalData) {
        this.ballNumberText = ballNumber;
    }

    /**
     * Finds the page's views, shows the host's page indicator, applies the dismissal-specific
     * title and attaches the click handlers. bindRadioButtons runs last, for the extra-type
     * choices.
     */
    private void bindViews(View view) {
        titleText = (TextView) view.findViewById(R.id.tvOutTitle);
        firstActionText = (TextView) view.findViewById(R.id.tv_first_action_yes);
        secondActionText = (TextView) view.findViewById(R.id.tv_second_action_no);
        titleText = (TextView) view.findViewById(R.id.tvOutTitle);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        questionText = (TextView) view.findViewById(R.id.tvTitle);
        optionsParent = (LinearLayout) view.findViewById(R.id.ll_parent_2_options);
        countBallCheck = (CheckBox) view.findViewById(R.id.cb_count_ball);
        playAgainCheck = (CheckBox) view.findViewById(R.id.cb_play_again);
        illegalTypeLayout = (LinearLayout) view.findViewById(R.id.ll_illegal_type);
        legalDeliveryLayout = (LinearLayout) view.findViewById(R.id.btn_legal_delivery);
        legalDeliveryButton = (Button) view.findViewById(R.id.btn_legal_delivery_inner);
        yesText = (TextView) view.findViewById(R.id.btnYes);
        scoringHost.pageIndicator.setVisibility(View.VISIBLE);
        configureTitles();
        backButton.setOnClickListener(v -> {
            onPreviousClicked(v);
        });
        yesText.setOnClickListener(v -> {
            onFirstYesClicked(v);
        });
        legalDeliveryLayout.setOnClickListener(v -> {
            onLegalDeliveryClicked(v);
        });
        legalDeliveryButton.setOnClickListener(v -> {
            onLegalInnerClicked(v);
        });
        closeButton.setOnClickListener(v -> {
            onHeaderCloseClicked(v);
        });
        bindRadioButtons(view);
    }

    /**
     * Finds the wide/no-ball group, the leg-bye group and their buttons. The no-ball and wide
     * handlers clear rgLb, while the bye and leg-bye handlers clear rg.
     */
    void bindRadioButtons(View v) {
        RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg_wd_no);
        RadioGroup rgLb = (RadioGroup) v.findViewById(R.id.rg_lb);
        RadioButton rbNb = (RadioButton) v.findViewById(R.id.rb_nb);
        RadioButton rbWd = (RadioButton) v.findViewById(R.id.rb_wd);
        RadioButton rbDummyWdNo = (RadioButton) v.findViewById(R.id.rb_dummy_wd_no);
        RadioButton rbBye = (RadioButton) v.findViewById(R.id.rb_bye);
        RadioButton rbLb = (RadioButton) v.findViewById(R.id.rb_lb);
        RadioButton rb_dummy_lb = (RadioButton) v.findViewById(R.id.rb_dummy_lb);
        rbNb.setOnClickListener(x -> {
            onNoBallClicked(rbNb, rgLb, x);
        });
        rbWd.setOnClickListener(x -> {
            onWideClicked(rgLb, rbWd, x);
        });
        rbBye.setOnClickListener(x -> {
            onByeClicked(rg, rbBye, rb_dummy_lb, x);
        });
        rbLb.setOnClickListener(x -> {
            onLegByeClicked(rg, rbLb, rb_dummy_lb, x);
        });
    }

    /**
     * Unchecks the no-ball button and clears the leg-bye group, so no choice stays selected on the
     * page. It then opens MatchPopupFragment with this fragment as a listener and a snapshot of
     * the current checkbox states.
     */
    private void onNoBallClicked(RadioButton rbNb, RadioGroup rgLb, View view) {
        if (rbNb.isChecked()) {
            rbNb.setChecked(false);
        }
        rgLb.clearCheck();
        MatchPopupFragment popupFragment = new MatchPopupFragment(12, "No Ball", inning, 0, this, true, buildPlayerRetiredPogo(), scoringHost);
        popupFragment.show(getFragmentManager(), "theme");
    }

    /**
     * Clears both groups' selections first, so that the page shows nothing selected after the wide
     * dialog closes.
     */
    private void onWideClicked(RadioGroup rgLb, RadioButton rbWd, View view) {
        rgLb.clearCheck();
        if (rbWd.isChecked()) {
            rbWd.setChecked(false);
        }
        showWideRunDialog();
    }

    /**
     * For dismissal types other than 1, 15 and 7, the method returns early. The question text, the
     * hidden play-again box and the count-ball listener are then never set up, so toggling the
     * checkbox has no effect.
     */
    private void configureTitles() {
        if (dismissalType == 1) {
            titleText.setText("Retired Out Action");

        } else if (dismissalType == 15) {
            titleText.setText("Retired Hurt Action");
        } else if (dismissalType == 7) {
            titleText.setText("Obstruct the Field Action");
        } else {
            return;
        }
        questionText.setText("Is delivery legal/extra type");
        playAgainCheck.setVisibility(View.INVISIBLE);
        // Attached only on the three matched dismissal types.
        countBallCheck.setOnCheckedChangeListener((i, y) -> {
            onCountBallChanged(i, y);
        });
    }

    /**
     * If the pager is past its first page, the method resets this page before stepping back: it
     * hides the extra-type layout and rechecks the count box. The recheck fires onCountBallChanged
     * only when the box was unchecked and its listener is set. On the first page it opens the
     * dashboard tab instead.
     */
    private void onPreviousClicked(View view) {
        if (scoringHost.viewPager.getCurrentItem() > 0) {
            illegalTypeLayout.setVisibility(View.GONE);
            countBallCheck.setChecked(true);
            scoringHost.viewPager.setCurrentItem(scoringHost.viewPager.getCurrentItem() - 1);
        } else {
            scoringHost.openDashboardTab();
        }
    }

    /**
     * Clears the wide/no-ball group, moves a checked bye onto rb_dummy_lb and opens the run picker
     * with action 3. computeLegalFlag maps 3 to legal = 1.
     */
    private void onByeClicked(RadioGroup rg, RadioButton rbBye, RadioButton rb_dummy_lb, View view) {
        rg.clearCheck();
        if (rbBye.isChecked()) {
            rb_dummy_lb.setChecked(true);
        }
        showExtraRunDialog(3);
    }

    /**
     * Records a counted ball with zero extra runs, legal flag 1 and action 0, plus
     * AdditionalRules("No", null). The host is dismissed after the record call returns.
     */
    private void onFirstYesClicked(View view) {
        ((DashboardActivity) context).recordBall(0, 1, 0, 1, dismissalType, Integer.parseInt(ballNumberText),
                0, 0, Integer.parseInt(ballNumberText), "", null, "", new AdditionalRules("No", null), false);
        scoringHost.dismiss();
    }

    /**
     * Same flow as onByeClicked, but with action 4, which also maps to legal = 1.
     */
    private void onLegByeClicked(RadioGroup rg, RadioButton rbLb, RadioButton rb_dummy_lb, View view) {
        rg.clearCheck();
        if (rbLb.isChecked()) {
            rb_dummy_lb.setChecked(true);
        }
        showExtraRunDialog(4);
    }

    /**
     * Action 0 is a legal delivery; computeLegalFlag returns 1 for it.
     */
    private void onLegalDeliveryClicked(View view) {
        showExtraRunDialog(0);
    }

    /**
     * Forwards the inner button's click to the outer layout, so both open the same run picker.
     */
    private void onLegalInnerClicked(View view) {
        legalDeliveryLayout.performClick();
    }

    private void onHeaderCloseClicked(View view) {
        scoringHost.dismiss();
    }

    /**
     * Unchecked means the ball did not count: the method shows the extra-type choices, hides Yes
     * and reports stage tied. Checked reverses this and reports cont1.
     */
    private void onCountBallChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            illegalTypeLayout.setVisibility(View.VISIBLE);
            yesText.setVisibility(View.GONE);
            stateHost.onToggleAction(AppConstants.ScoringStage.tied, false, null);
        } else {
            illegalTypeLayout.setVisibility(View.GONE);
            yesText.setVisibility(View.VISIBLE);
            stateHost.onToggleAction(AppConstants.ScoringStage.cont1, false, null);
        }

    }

    /**
     * Non-cancelable picker built on the activity. Checking any run button records immediately
     * with extraRunAction and closes the dialog. The cross closes the dialog without recording.
     */
    private void showExtraRunDialog(int extraRunAction) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.select_extra_run_alert_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView dialogTitleText = (TextView) dialog.findViewById(R.id.tvExtraRunTitle);
        ImageView cross_img = (ImageView) dialog.findViewById(R.id.btnClose);
        dialogTitleText.setText(AppConstants.selectExtraRunPrompt);
        RadioGroup rgBallOne = (RadioGroup) dialog.findViewById(R.id.rgBalls);
        RadioGroup rgBallTwo = (RadioGroup) dialog.findViewById(R.id.rgRemainingBalls);
        // The zero-run option is made visible, so a ball can be recorded with no extra runs.
        RadioButton rbBallZero = (RadioButton) dialog.findViewById(R.id.rbBallZero);
        rbBallZero.setVisibility(View.VISIBLE);
        rgBallOne.setOnCheckedChangeListener((group, checkedId) -> onRunOneChecked(extraRunAction, dialog, group, checkedId));
        rgBallTwo.setOnCheckedChangeListener((group, checkedId) -> onRunTwoChecked(extraRunAction, dialog, group, checkedId));

        cross_img.setOnClickListener(v -> onDismissClicked(dialog, v));
        dialog.show();
    }

    /**
     * Maps the first group's buttons to 0 through 3 runs. Any other id, such as -1 after a cleared
     * check, returns without recording.
     */
    private void onRunOneChecked(int extraRunAction, Dialog dialog, RadioGroup group, int checkedId) {
        int runs;
        switch (checkedId) {

            case R.id.rbBallZero:
                runs = 0;
                break;
            case R.id.rbBallOne:
                runs = 1;
                break;
            case R.id.rbBallTwo:
                runs = 2;
                break;
            case R.id.rbBallThree:
                runs = 3;
                break;
            default:
                return;

        }
        sendBallUpdate(runs, extraRunAction);
        dialog.dismiss();
    }

    /**
     * Maps the second group's buttons to 4, 5 or 6 runs, with the same early return for other ids.
     */
    private void onRunTwoChecked(int extraRunAction, Dialog dialog, RadioGroup group, int checkedId) {
        int runs;
        switch (checkedId) {
            case R.id.rbBallFour:
                runs = 4;
                break;
            case R.id.rbBallFive:
                runs = 5;
                break;
            case R.id.rbBallSix:
                runs = 6;
                break;
            default:
                return;
        }
        sendBallUpdate(runs, extraRunAction);
        dialog.dismiss();
    }

    private static void onDismissClicked(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Resets selectedRuns to 0, so pressing Yes before picking a value records a wide with 0 extra
     * runs. The run labels are rebound to this dialog's views each time it opens.
     */
    private void showWideRunDialog() {
        selectedRuns = 0;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_selection_extra_wide_no);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView wideRunTitle = (TextView) dialog.findViewById(R.id.tvOutTitle);
        ImageView ivBacClose = (ImageView) dialog.findViewById(R.id.iv_back);
        BallInningUpdate lastUpdate = AppPrefs.loadBallUpdate(context);
        // The title numbers the next ball from the saved last update; for example, a saved ball
        // number 4 gives "Wide Run ball # 5". With nothing saved, the title is just "Wide Run".
        wideRunTitle.setText(lastUpdate != null && lastUpdate.getBall() != null ? "Wide Run ball # " + (lastUpdate.getBall().getBallNumber()+ 1) : "Wide Run");
        ivBacClose.setVisibility(View.VISIBLE);
        LinearLayout llHide = (LinearLayout) dialog.findViewById(R.id.ll_rb_eide);
        RadioGroup rb1st = (RadioGroup) llHide.findViewById(R.id.rg1);
        RadioGroup rb2nd = (RadioGroup) llHide.findViewById(R.id.rg2);
        RadioGroup rb3rd = (RadioGroup) llHide.findViewById(R.id.rg3);
        RadioButton rbRun0 = (RadioButton) llHide.findViewById(R.id.txt0Runs);
        RadioButton rbRun1 = (RadioButton) llHide.findViewById(R.id.txt1Runs);
        RadioButton rbRun2 = (RadioButton) llHide.findViewById(R.id.txt2Runs);
        RadioButton rbRun3 = (RadioButton) llHide.findViewById(R.id.txt3Runs);
        RadioButton rbRun4 = (RadioButton) llHide.findViewById(R.id.txt4Runs);
        RadioButton rbRun5 = (RadioButton) llHide.findViewById(R.id.txt5Runs);
        RadioButton rbRun6 = (RadioButton) llHide.findViewById(R.id.txt6Runs);
        // Each handler clears the two groups that do not contain its button, so one run value
        // stays checked across all three groups.
        rbRun0.setOnClickListener(i -> {
            onWide0Clicked(rb2nd, rb3rd, i);
        });
        rbRun1.setOnClickListener(i -> {
            onWide1Clicked(rb2nd, rb3rd, i);
        });
        rbRun2.setOnClickListener(i -> {
            onWide2Clicked(rb2nd, rb3rd, i);
        });

        rbRun3.setOnClickListener(i -> {
            onWide3Clicked(rb1st, rb3rd, i);
        });
        rbRun4.setOnClickListener(i -> {
            onWide4Clicked(rb1st, rb3rd, i);
        });
        rbRun5.setOnClickListener(i -> {
            onWide5Clicked(rb1st, rb3rd, i);
        });
        rbRun6.setOnClickListener(i -> {
            onWide6Clicked(rb1st, rb2nd, i);
        });
        wideRunText = (TextView) dialog.findViewById(R.id.txtWideRun);
        extraRunText = (TextView) dialog.findViewById(R.id.txtExtraRun);
        totalRunText = (TextView) dialog.findViewById(R.id.txtTotalRun);
        ImageView closeImg = (ImageView) dialog.findViewById(R.id.iv_close);
        totalRunOpnText = (TextView) dialog.findViewById(R.id.txtTotalRunOpn);
        TextView noTxt = (TextView) dialog.findViewById(R.id.btnNo);
        TextView yesTxt = (TextView) dialog.findViewById(R.id.btnYes);
        dialog.show();

        // No, close and back all cancel without recording. Only Yes sends the ball.
        noTxt.setOnClickListener(v -> onNoClicked(dialog, v));
        closeImg.setOnClickListener(v -> onCloseClicked(dialog, v));
        yesTxt.setOnClickListener(v -> onYesClicked(dialog, v));
        ivBacClose.setOnClickListener(v -> onBackClicked(dialog, v));
    }

    private void onWide0Clicked(RadioGroup rb2nd, RadioGroup rb3rd, View v) {
        rb2nd.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide1Clicked(RadioGroup rb2nd, RadioGroup rb3rd, View v) {
        rb2nd.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide2Clicked(RadioGroup rb2nd, RadioGroup rb3rd, View v) {
        rb2nd.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide3Clicked(RadioGroup rb1st, RadioGroup rb3rd, View v) {
        rb1st.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide4Clicked(RadioGroup rb1st, RadioGroup rb3rd, View v) {
        rb1st.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide5Clicked(RadioGroup rb1st, RadioGroup rb3rd, View v) {
        rb1st.clearCheck();
        rb3rd.clearCheck();
        updateWideRunLabels(v);
    }

    private void onWide6Clicked(RadioGroup rb1st, RadioGroup rb2nd, View v) {
        rb1st.clearCheck();
        rb2nd.clearCheck();
        updateWideRunLabels(v);
    }

    private static void onNoClicked(Dialog dialog, View v) {
        dialog.cancel();
    }

    private static void onCloseClicked(Dialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Sends selectedRuns with action 2. computeLegalFlag maps 2 to legal = 0, so the wide is
     * recorded as not legal.
     */
    private void onYesClicked(Dialog dialog, View v) {
        sendBallUpdate(selectedRuns, 2);
        dialog.cancel();
    }

    private static void onBackClicked(Dialog dialog, View v) {
        dialog.cancel();
    }


    /**
     * The wide always counts 1 run on its own, so the total shown is the picked runs plus 1. For
     * example, txt3Runs sets selectedRuns = 3 and displays a total of 4 Run. Only the extra runs
     * are stored, and a view with none of these ids changes nothing.
     */
    public void updateWideRunLabels(View v) {
        if (v.getId() == R.id.txt0Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("0 Run");
            totalRunText.setText("1 Run");
            selectedRuns = 0;
            totalRunOpnText.setText("Total (wd+0)");

        } else if (v.getId() == R.id.txt1Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("1 Run");
            totalRunText.setText("2 Run");
            selectedRuns = 1;
            totalRunOpnText.setText("Total (wd+1)");

        } else if (v.getId() == R.id.txt2Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("2 Run");
            totalRunText.setText("3 Run");
            selectedRuns = 2;
            totalRunOpnText.setText("Total (wd+2)");

        } else if (v.getId() == R.id.txt3Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("3 Run");
            totalRunText.setText("4 Run");
            selectedRuns = 3;
            totalRunOpnText.setText("Total (wd+3)");

        } else if (v.getId() == R.id.txt4Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("4 Run");
            totalRunText.setText("5 Run");
            selectedRuns = 4;
            totalRunOpnText.setText("Total (wd+4)");

        } else if (v.getId() == R.id.txt5Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("5 Run");
            totalRunText.setText("6 Run");
            selectedRuns = 5;
            totalRunOpnText.setText("Total (wd+5)");

        } else if (v.getId() == R.id.txt6Runs) {
            wideRunText.setText("1 Run");
            extraRunText.setText("6 Run");
            totalRunText.setText("7 Run");
            selectedRuns = 6;
            totalRunOpnText.setText("Total (wd+6)");

        }
    }

    /**
     * Actions 1, 2, 7 and 8 give 0, and 0, 3, 4, 5 and 6 give 1. Every other value falls through
     * to 0. For example, a bye (3) gives 1 and a wide (2) gives 0.
     */
    private int computeLegalFlag(int action) {
        return action == 1 || action == 2 || action == 8 || action == 7 ? 0 :
                action == 3 || action == 4 || action == 5 || action == 0 || action == 6 ? 1 : 0;
    }

    /**
     * Derives the legal flag from innerEvent, dismisses the host and then records the ball with
     * counted flag 1 and the current dismissalType. The same parsed ball number is passed in two
     * argument positions.
     */
    public void sendBallUpdate(int extraRuns, int innerEvent) {
        int legal = computeLegalFlag(innerEvent);
        scoringHost.dismiss();
        ((DashboardActivity) context).recordBall(extraRuns, legal, innerEvent, 1, dismissalType, Integer.parseInt(ballNumberText),
                0, 0, Integer.parseInt(ballNumberText), "", null, "", null, false);
    }

    /**
     * Reads both checkbox states at the moment it is called, so the no-ball popup gets the page's
     * state as it was at the click.
     */
    PlayerRetiredPassingPOGO buildPlayerRetiredPogo() {
        return new PlayerRetiredPassingPOGO(dismissalType, Integer.parseInt(ballNumberText), 1, countBallCheck.isChecked(), playAgainCheck.isChecked());
    }


    @Override
    public void onIndexedDialogResult(int requestId, AppConstants.MenuAction selectedAction, Integer selectedOption) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the page indicator again on every resume, not only at first bind.
     */
    @Override
    public void onResume() {
        scoringHost.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
