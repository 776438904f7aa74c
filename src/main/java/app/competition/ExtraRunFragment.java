/*
 * Shows a scoring page that asks how many runs went with a no ball or a run out, and passes the
 * choice to the host DashboardActivity. The integer mode picks the layout. Mode 8 labels the run
 * buttons as plain runs and asks whether the batter crossed. Mode 16 does the same with "nb +"
 * labels. Any other value shows a no ball breakdown of extra and total runs. Picks from three
 * radio groups are kept in checkedRunId, the click handler for the mode turns that into labels and
 * a run count, and Yes writes the result into the activity's fields or calls its record methods
 * before dismissing the host popup.
 */
package app.competition;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.OutMetaObj;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.popup.MatchPopupFragment;
import app.popup.ScheduleDialogFragment;
import app.callbacks.IndexedDialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the scoring popup that reports to scoreSheetHost, which is dismissed on Yes, No and
 * close, and to eventHandler in the run out modes. As a RunOutOptionsFragment.OptionListener it
 * can also receive a retired-player choice through onOptionSelected.
 */
@SuppressLint("ValidFragment")
public class ExtraRunFragment extends Fragment implements
        View.OnClickListener, RunOutOptionsFragment.OptionListener {

    ImageView backButton;
    LinearLayout scoreDescLayout;
    LinearLayout scoreCardLayout;
    private RadioButton oneRunButton;
    private RadioButton twoRunsButton;
    private RadioButton threeRunsButton;
    private RadioButton fourRunsButton;
    private RadioButton fiveRunsButton;
    private RadioButton sixRunsButton;
    private RadioButton zeroRunButton;
    private TextView yesButton;
    ProgressDialog progressDialog;
    Inning inning;
    public RelativeLayout optionsParent;
    /**
     * Set through onOptionSelected; while it is non-null, Yes records a retired player instead of
     * following the mode.
     */
    private PlayerRetiredPassingPOGO retiredPlayer;
    private ScheduleDialogFragment retiredCallback;
    private Context context;
    private View rootView;
    Fragment pageFragment;
    TextView wideRunText;
    TextView extraRunText;
    TextView totalRunText;
    TextView totalRunOptionText;
    TextView radioQuestionText;
    TextView nbOptionsQuestionText;
    RadioGroup yesNoGroup;
    RadioGroup nbOptionsGroup;
    BallInningUpdate ballInningUpdate;
    ImageView closeButton;
    List<Fragment> fragments;

    MatchPopupFragment scoreSheetHost;
    /**
     * Runs beyond the no ball itself, from 0 to 6. Only onWideRunOptionClicked writes it, and Yes
     * passes it to recordBall, handleOutcome or recordRetiredPlayer.
     */
    int selectedRuns;
    /**
     * Guard read by the three run group listeners; every listener call leaves it true again.
     */
    private boolean ignoreCheck;
    /**
     * Id of the last checked run button across all three groups. It starts at the zero-run button,
     * so a valid pick exists before the user touches anything.
     */
    private int checkedRunId;
    // 8: run out, 16: run out on a no ball, anything else: no ball runs
    private int mode;
    /**
     * Sent back with result code 97 in the run out modes. In mode 8 the value 7 keeps the run type
     * group hidden and leaves currentMessage unset.
     */
    private int ballIndex;
    IndexedDialogListener eventHandler;
    /**
     * Null sends a confirmed no ball to recordBall; any value sends it to handleOutcome as an
     * extra-flow outcome.
     */
    String flowTag;

    /**
     * Mode 0 selects the no ball layout; the host popup and the event handler stay null.
     */
    public ExtraRunFragment() {
        this(0, null, null, 0, null);
    }

    /**
     * Sets the state every page starts from: zero runs chosen, the zero-run button as the current
     * pick, and the run group guard open.
     */
    public ExtraRunFragment(int mode, MatchPopupFragment dialgoFragment, Inning inning, int ballIndex, IndexedDialogListener eventHandler) {
        this.fragments = new ArrayList<>();
        this.selectedRuns = 0;
        this.ignoreCheck = true;
        this.checkedRunId = R.id.txt0Runs;
        this.scoreSheetHost = dialgoFragment;
        this.mode = mode;
        this.ballIndex = ballIndex;
        this.eventHandler = eventHandler;
    }

    /**
     * Same as the five-argument constructor plus flowTag, which changes where a confirmed no ball
     * goes in onYesClicked.
     */
    public ExtraRunFragment(int mode, MatchPopupFragment dialgoFragment, Inning inning, int ballIndex, IndexedDialogListener eventHandler, String tag) {
        this.fragments = new ArrayList<>();
        this.selectedRuns = 0;
        this.ignoreCheck = true;
        this.checkedRunId = R.id.txt0Runs;
        this.scoreSheetHost = dialgoFragment;
        this.mode = mode;
        this.ballIndex = ballIndex;
        this.eventHandler = eventHandler;
        this.flowTag = tag;
    }

    /**
     * Re-checks the button stored in checkedRunId so the current pick stays checked after a click
     * handler relabels the buttons; the check also fires that group's listener with the same id.
     */
    private void selectDefaultRun(View view) {
        ((RadioButton) view.findViewById(this.checkedRunId)).setChecked(true);
    }

    /**
     * Looks up the views, labels the run buttons for the mode and wires every listener. It runs on
     * first inflation and again each time the cached view is reused, so it resets selectedRuns to
     * 0 and replaces all listeners.
     */
    private void setupViews(View v) {

        this.selectedRuns = 0;
        TextView title = (TextView) v.findViewById(R.id.tvOutTitle);
        closeButton = (ImageView) v.findViewById(R.id.iv_close);
        backButton = (ImageView) v.findViewById(R.id.iv_back);
        scoreCardLayout = (LinearLayout) v.findViewById(R.id.ll_score_card);
        scoreDescLayout = (LinearLayout) scoreCardLayout.findViewById(R.id.ll_score_desc);
        radioQuestionText = (TextView) scoreCardLayout.findViewById(R.id.tvRadio);
        nbOptionsQuestionText = (TextView) scoreCardLayout.findViewById(R.id.tvRadio_nb_options);
        yesNoGroup = (RadioGroup) scoreCardLayout.findViewById(R.id.rgYesNo);
        nbOptionsGroup = (RadioGroup) scoreCardLayout.findViewById(R.id.rg_nb_options);
        optionsParent = (RelativeLayout) v.findViewById(R.id.rl_parent_2_options);
        // Only loaded when empty, so a second setup keeps the object loaded the first time.
        if(ballInningUpdate == null){
            ballInningUpdate = AppPrefs.loadBallUpdate(context);
        }

        // Default title for the no ball mode; modes 8 and 16 overwrite it below.
        title.setText("No Ball ");
        RadioGroup radioGroup = v.findViewById(R.id.rg1);
        RadioGroup radioGroup2 = v.findViewById(R.id.rg2);
        RadioGroup radioGroup3 = v.findViewById(R.id.rg3);
        // Built with a themed context and made non-cancelable, so once shown it stays until
        // dismissed in code.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));

        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        zeroRunButton = v.findViewById(R.id.txt0Runs);
        oneRunButton = v.findViewById(R.id.txt1Runs);
        twoRunsButton = v.findViewById(R.id.txt2Runs);
        threeRunsButton = v.findViewById(R.id.txt3Runs);
        fourRunsButton = v.findViewById(R.id.txt4Runs);
        fiveRunsButton = v.findViewById(R.id.txt5Runs);
        sixRunsButton = v.findViewById(R.id.txt6Runs);
        // All seven run buttons share onClick, which dispatches on mode; their checked state is
        // tracked separately by the run group listeners below.
        zeroRunButton.setOnClickListener(this);
        oneRunButton.setOnClickListener(this);
        twoRunsButton.setOnClickListener(this);
        threeRunsButton.setOnClickListener(this);
        fourRunsButton.setOnClickListener(this);
        fiveRunsButton.setOnClickListener(this);
        sixRunsButton.setOnClickListener(this);
        // Run out: the buttons read as plain runs, the breakdown is hidden and the yes/no group
        // asks whether the batter crossed.
        if (mode == 8) {
            // Except at ballIndex 7, the run type group is shown and the activity starts at
            // from-bat until another type is picked.
            if (ballIndex != 7){
                ((DashboardActivity) context).currentMessage = AppConstants.RunType.fromBat.toString();
                nbOptionsGroup.setVisibility(View.VISIBLE);
            }
            zeroRunButton.setText("0 Run");
            oneRunButton.setText("1 Run");
            twoRunsButton.setText("2 Runs");
            threeRunsButton.setText("3 Runs");
            fourRunsButton.setText("4 Runs");
            fiveRunsButton.setText("5 Runs");
            sixRunsButton.setText("6 Runs");

            scoreDescLayout.setVisibility(View.GONE);
            radioQuestionText.setVisibility(View.VISIBLE);
            yesNoGroup.setVisibility(View.VISIBLE);

            radioQuestionText.setText("Has batter crossed?");
            title.setText("Run Out Action");


            yesNoGroup.setOnCheckedChangeListener((group, checkedId) -> onYesNoChanged(group, checkedId));
            nbOptionsGroup.setOnCheckedChangeListener((group, checkedId) -> onFromBatChanged(group, checkedId));

        } else if(mode == 16){
            zeroRunButton.setText("nb + 0");
            oneRunButton.setText("nb + 1");
            twoRunsButton.setText("nb + 2");
            threeRunsButton.setText("nb + 3");
            fourRunsButton.setText("nb + 4");
            fiveRunsButton.setText("nb + 5");
            sixRunsButton.setText("nb + 6");

            scoreDescLayout.setVisibility(View.GONE);
            radioQuestionText.setVisibility(View.VISIBLE);
            nbOptionsQuestionText.setVisibility(View.VISIBLE);
            yesNoGroup.setVisibility(View.VISIBLE);
            nbOptionsGroup.setVisibility(View.VISIBLE);
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.fromBat.toString();
            radioQuestionText.setText("Has batter crossed?");
            title.setText("Run Out On No Ball");


            yesNoGroup.setOnCheckedChangeListener((group, checkedId) -> onNbYesNoChanged(group, checkedId));
            nbOptionsGroup.setOnCheckedChangeListener((group, checkedId) -> onNbFromBatChanged(group, checkedId));

        }
        closeButton.setOnClickListener((view) -> onCloseClicked(view));
        backButton.setOnClickListener((view) -> onBackClicked(view));
        // Each group's listener receives the other two groups so that a check in one can clear
        // them.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onRunGroup1Changed(radioGroup2, radioGroup3, group, checkedId));
        radioGroup2.setOnCheckedChangeListener((group, checkedId) -> onRunGroup2Changed(radioGroup, radioGroup3, group, checkedId));
        radioGroup3.setOnCheckedChangeListener((group, checkedId) -> onRunGroup3Changed(radioGroup, radioGroup2, group, checkedId));
        // These four labels are written only by onWideRunOptionClicked in the no ball layout.
        wideRunText = v.findViewById(R.id.txtWideRun);
        extraRunText = v.findViewById(R.id.txtExtraRun);
        totalRunText = v.findViewById(R.id.txtTotalRun);
        totalRunOptionText = v.findViewById(R.id.txtTotalRunOpn);
        TextView noButton = v.findViewById(R.id.btnNo);
        yesButton = (TextView) v.findViewById(R.id.btnYes);


        noButton.setOnClickListener((v3) -> onNoClicked(v3));
        yesButton.setOnClickListener((v2) -> onYesClicked(v2));
    }

    /**
     * A yes answer to whether the batter crossed stores 1 in the activity's byeCount and a no
     * answer stores 0; any other id leaves byeCount unchanged.
     */
    private void onYesNoChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rbYes){
            ((DashboardActivity) context).byeCount = 1;
        } else if(checkedId == R.id.rbNo){
            ((DashboardActivity) context).byeCount = 0;
        }
    }

    /**
     * Maps the run type choice to the activity's currentMessage as the name of an
     * AppConstants.RunType value; an unknown id keeps the previous value.
     */
    private void onFromBatChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_from_bat){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.fromBat.toString();
        } else if(checkedId == R.id.rb_lb){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.legBye.toString();
        } else if(checkedId == R.id.rb_bye){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.bye.toString();
        }
    }

    /**
     * Confirms the page. A pending retired-player choice takes priority over the mode. Otherwise
     * currentOver takes the run count from the Yes button's tag, and only the mode 8 and 16 click
     * handlers set that tag. For example, picking "nb + 3" in mode 16 tags Yes with 3, so
     * currentOver becomes 3 before code 97 is sent.
     */
    private void onYesClicked(View v) {

        if(retiredPlayer != null){
            if(retiredCallback != null){
                // The option dialog is closed before the activity records the retirement with
                // selectedRuns and the player's extra type.
                retiredCallback.dismiss();
            }
            ((DashboardActivity)context).recordRetiredPlayer(selectedRuns, retiredPlayer.getExtraType(), retiredPlayer);
        } else {
            // An unset tag, as in the no ball layout, falls through to 0.
            if(context instanceof DashboardActivity && yesButton != null && yesButton.getTag() != null){
                ((DashboardActivity) context).currentOver = (Integer)yesButton.getTag();
            } else {
                ((DashboardActivity) context).currentOver = 0;
            }
            // Both run out modes hand control back to eventHandler with code 97, the show action
            // and this ball's index, and record nothing here.
            if(mode == 8 || mode == 16){
                eventHandler.onIndexedDialogResult(97,AppConstants.MenuAction.show,ballIndex);
            } else {
                // The second argument 1 is the extra type for a no ball, matching setExtraType(1)
                // in the flowTag branch.
                if(flowTag == null) {
                    ((DashboardActivity) context).recordBall(selectedRuns, 1);
                } else {
                    // Marks the outcome as part of an extra flow, so handleOutcome receives the
                    // runs together with the no ball type and false as its second argument.
                    OutMetaObj outMetaObj = new OutMetaObj();
                    outMetaObj.setExtraFlow(true);
                    outMetaObj.setExtraType(1);
                    ((DashboardActivity) context).handleOutcome(selectedRuns,false, outMetaObj);
                }
            }
        }
        // Reached on every path, so the popup closes after any confirmation.
        scoreSheetHost.dismiss();
    }

    /**
     * Same byeCount mapping as onYesNoChanged, used by the yes/no group in mode 16.
     */
    private void onNbYesNoChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rbYes){
            ((DashboardActivity) context).byeCount = 1;
        } else if(checkedId == R.id.rbNo){
            ((DashboardActivity) context).byeCount = 0;
        }
    }

    /**
     * Same run type mapping as onFromBatChanged, used by the run type group in mode 16.
     */
    private void onNbFromBatChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_from_bat){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.fromBat.toString();
        } else if(checkedId == R.id.rb_lb){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.legBye.toString();
        } else if(checkedId == R.id.rb_bye){
            ((DashboardActivity) context).currentMessage = AppConstants.RunType.bye.toString();
        }

    }

    /**
     * Close resets currentOver to 0 before calling dismiss(); No leaves it untouched.
     */
    private void onCloseClicked(View v) {
        if(context instanceof DashboardActivity) {
            ((DashboardActivity) context).currentOver = 0;
        }
        scoreSheetHost.dismiss();
    }

    /**
     * Moves the host's pager one page back; on the first page, or when the pager has no children,
     * nothing happens.
     */
    private void onBackClicked(View v) {
        if( scoreSheetHost.viewPager.getChildCount() > 0){
            if (!(scoreSheetHost.viewPager.getCurrentItem()-1 < 0)) {
                scoreSheetHost.viewPager.setCurrentItem(scoreSheetHost.viewPager.getCurrentItem() - 1);
            }
        }
    }

    // The three run groups act as one: a check in one clears the other two
    private void onRunGroup1Changed(RadioGroup radioGroup2, RadioGroup radioGroup3, RadioGroup group, int checkedId) {
        // A -1 id comes from clearCheck, including the clears made just below, so it is ignored
        // and the clears cannot cascade. A real check clears the other groups and stores the id;
        // for example, checking a button in rg2 clears rg1 and rg3 and records that button.
        if (checkedId != -1 && this.ignoreCheck) {
            radioGroup2.clearCheck();
            radioGroup3.clearCheck();
            this.ignoreCheck = false;
            this.checkedRunId = checkedId;
        }
        // Reset on every exit, so the next real check in any group is accepted.
        this.ignoreCheck = true;
    }

    private void onRunGroup2Changed(RadioGroup radioGroup, RadioGroup radioGroup3, RadioGroup group, int checkedId) {
        // Same rule as group 1, with the first and third groups cleared.
        if (checkedId != -1 && this.ignoreCheck) {
            radioGroup.clearCheck();
            radioGroup3.clearCheck();
            this.ignoreCheck = false;
            this.checkedRunId = checkedId;
        }
        this.ignoreCheck = true;
    }

    private void onRunGroup3Changed(RadioGroup radioGroup, RadioGroup radioGroup2, RadioGroup group, int checkedId) {
        // Same rule as group 1, with the first and second groups cleared.
        if (checkedId != -1 && this.ignoreCheck) {
            radioGroup.clearCheck();
            radioGroup2.clearCheck();
            this.ignoreCheck = false;
            this.checkedRunId = checkedId;
        }
        this.ignoreCheck = true;
    }

    /**
     * Dismisses the host without recording anything.
     */
    private void onNoClicked(View v) {
        scoreSheetHost.dismiss();
    }

    /**
     * Mode 16 click: re-applies the "nb + n" label of the checked button and tags Yes with n, from
     * 0 to 6, which onYesClicked copies into currentOver. CompoundButton toggles before its click
     * listener runs, so checkedRunId already holds the new pick.
     */
    private void onNbRunOptionClicked(View view) {
        int checkedId = this.checkedRunId;
        if (checkedId == R.id.txt0Runs) {
            zeroRunButton.setText("nb + 0");
            if (this.yesButton != null) {
                this.yesButton.setTag(0);
            }
        } else if (checkedId == R.id.txt1Runs) {
            oneRunButton.setText("nb + 1");
            if (this.yesButton != null) {
                this.yesButton.setTag(1);
            }
        } else if (checkedId == R.id.txt2Runs) {
            twoRunsButton.setText("nb + 2");
            if (this.yesButton != null) {
                this.yesButton.setTag(2);
            }
        } else if (checkedId == R.id.txt3Runs) {
            threeRunsButton.setText("nb + 3");
            if (this.yesButton != null) {
                this.yesButton.setTag(3);
            }
        } else if (checkedId == R.id.txt4Runs) {
            fourRunsButton.setText("nb + 4");
            if (this.yesButton != null) {
                this.yesButton.setTag(4);
            }
        } else if (checkedId == R.id.txt5Runs) {
            fiveRunsButton.setText("nb + 5");
            if (this.yesButton != null) {
                this.yesButton.setTag(5);
            }
        } else if (checkedId == R.id.txt6Runs) {
            sixRunsButton.setText("nb + 6");
            if (this.yesButton != null) {
                this.yesButton.setTag(6);
            }
        }

        // Runs for every id, including one that matches no branch.
        this.selectDefaultRun(this.rootView);
    }

    /**
     * Mode 8 click: same as the mode 16 handler but with plain run labels. Like that handler, it
     * leaves selectedRuns at the 0 set by setupViews.
     */
    private void onRunOptionClicked(View view) {
        int checkedId = this.checkedRunId;
        if (checkedId == R.id.txt0Runs) {
            zeroRunButton.setText("0 Run");
            if (this.yesButton != null) {
                this.yesButton.setTag(0);
            }
        } else if (checkedId == R.id.txt1Runs) {
            oneRunButton.setText("1 Run");
            if (this.yesButton != null) {
                this.yesButton.setTag(1);
            }
        } else if (checkedId == R.id.txt2Runs) {
            twoRunsButton.setText("2 Runs");
            if (this.yesButton != null) {
                this.yesButton.setTag(2);
            }
        } else if (checkedId == R.id.txt3Runs) {
            threeRunsButton.setText("3 Runs");
            if (this.yesButton != null) {
                this.yesButton.setTag(3);
            }
        } else if (checkedId == R.id.txt4Runs) {
            fourRunsButton.setText("4 Runs");
            if (this.yesButton != null) {
                this.yesButton.setTag(4);
            }
        } else if (checkedId == R.id.txt5Runs) {
            fiveRunsButton.setText("5 Runs");
            if (this.yesButton != null) {
                this.yesButton.setTag(5);
            }
        } else if (checkedId == R.id.txt6Runs) {
            sixRunsButton.setText("6 Runs");
            if (this.yesButton != null) {
                this.yesButton.setTag(6);
            }
        }

        this.selectDefaultRun(this.rootView);
    }

    /**
     * Stores the retired player and its dialog; from then on Yes records the retirement instead of
     * following the mode.
     */
    @Override
    public void onOptionSelected(PlayerRetiredPassingPOGO retiredPlayer, Object data, ScheduleDialogFragment fragment,String name){
        this.retiredPlayer = retiredPlayer;
        this.retiredCallback = fragment;
    }

    /**
     * No ball layout: shows the fixed 1 run for the no ball, the chosen extra runs and their sum,
     * and stores the extra in selectedRuns. For example, the 2-run button gives an extra of "2
     * Runs", a total of "3 Runs" and selectedRuns 2.
     */
    public void onWideRunOptionClicked(View view) {
        int checkedId = this.checkedRunId;
        if (checkedId == R.id.txt0Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("0 Run");
            this.totalRunText.setText("1 Run");
            this.selectedRuns = 0;
            this.totalRunOptionText.setText("Total (nb+0)");
        } else if (checkedId == R.id.txt1Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("1 Run");
            this.totalRunText.setText("2 Runs");
            this.selectedRuns = 1;
            this.totalRunOptionText.setText("Total (nb+1)");
        } else if (checkedId == R.id.txt2Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("2 Runs");
            this.totalRunText.setText("3 Runs");
            this.selectedRuns = 2;
            this.totalRunOptionText.setText("Total (nb+2)");
        } else if (checkedId == R.id.txt3Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("3 Runs");
            this.totalRunText.setText("4 Runs");
            this.selectedRuns = 3;
            this.totalRunOptionText.setText("Total (nb+3)");
        } else if (checkedId == R.id.txt4Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("4 Runs");
            this.totalRunText.setText("5 Runs");
            this.selectedRuns = 4;
            this.totalRunOptionText.setText("Total (nb+4)");
        } else if (checkedId == R.id.txt5Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("5 Runs");
            this.totalRunText.setText("6 Runs");
            this.selectedRuns = 5;
            this.totalRunOptionText.setText("Total (nb+5)");
        } else if (checkedId == R.id.txt6Runs) {
            this.wideRunText.setText("1 Run");
            this.extraRunText.setText("6 Runs");
            this.totalRunText.setText("7 Runs");
            this.selectedRuns = 6;
            this.totalRunOptionText.setText("Total (nb+6)");
        } else {
            return;
        }

        this.selectDefaultRun(this.rootView);
    }

    /**
     * Keeps the host context, which every handler later casts to DashboardActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.inning = this.inning;
    }

    /**
     * Shared by all seven run buttons. Mode 8 gets plain run labels, mode 16 gets "nb +" labels,
     * and any other mode gets the no ball breakdown.
     */
    @Override
    public void onClick(View v) {
        if(this.mode == 8) {
            this.onRunOptionClicked(v);
        } else if(this.mode == 16){
            this.onNbRunOptionClicked(v);
        } else {
            this.onWideRunOptionClicked(v);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the page is recreated
        if (this.rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            this.rootView = inflater.inflate(R.layout.popup_selection_extra_wide_no_2, container, false);
            this.pageFragment = this;
            this.setupViews(this.rootView);
            return this.rootView;
        } else {
            // A cached view that is still inside an old parent must be detached first, because
            // Android refuses to add a view that already has a parent.
            if (this.rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) this.rootView.getParent();
                parent.removeView(this.rootView);
            } else {
                View reusedView;
                ViewGroup rootGroup = (ViewGroup) (reusedView = this.rootView);
                rootGroup.removeView(reusedView);
            }

            // Running setup again resets selectedRuns to 0, so the last pick is restored after
            // it, matching checkedRunId.
            int keptRuns = this.selectedRuns;
            this.setupViews(this.rootView);
            this.selectedRuns = keptRuns;
            return this.rootView;
        }
    }

}
