/*
 * Shows a dialog where a match official settles a tied, drawn or walk-over match, then posts that
 * choice to the server. onCreate reads the match assignment and scoring stage from the arguments.
 * onCreateView inflates the layout, bindViews wires the clicks, and setupResultViews shapes the
 * screen for the stage. Taps on the option images set the string flags resultType and selectedTeam
 * and repaint the highlights. Submit turns those flags into a result id and winner team id, and
 * postTieResult sends them through the shared MatchApiController; the reply decides whether a new
 * innings activity starts, a tab is selected or a toast is shown.
 */
package app.dialog;

import app.image.ImageLoader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;

import app.utils.AppUtils;

import app.constants.AppConstants;
import app.constants.AppPrefs;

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
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.callbacks.MatchCallback;

import app.network.MatchApiController;

/**
 * Instances come from newInstance, because onCreate fills matchAssignment and screenType only from
 * the argument bundle that newInstance builds. Without it both stay null and setupResultViews
 * matches no stage.
 */
public class MatchResultDialogFragment extends DialogFragment {
    /**
     * The first-row team1 and team2 views serve as the super over and award options, as their
     * click handlers show. The real team pick lives in the team1Win and team2Win views of the
     * winner chooser panel.
     */
    TextView outTitle, title, noButton, yesButton, winnerText, team1Text, team2Text, drawText, drawImage, autoGenLabel;
    SwitchCompat autoGenSwitch;
    public ImageView closeButton, backButton, winnerImage, team1Image, team2Image, selected1Icon, selected2Icon, selected3Icon;
    private ConstraintLayout teamChooserLayout, resultLayout, winnerLayout;
    /**
     * winnerChooserPanel and customWinnerChooser are looked up by the same view id, so both names
     * point at one panel and hiding either hides it.
     */
    private ConstraintLayout mainLayout, winnerChooserPanel, customWinnerChooser;
    public LinearLayout parentOptions;
    Guideline guideline;
    private ScrollView scrollView;

    private View divider, separatorView;
    private Context context;
    private MatchAssignment matchAssignment = null;
    /**
     * Set by the caller. It decides which options setupResultViews shows, and for walkOver it
     * fixes the result id at submit.
     */
    private AppConstants.ScoringStage screenType;
    /**
     * Holds at most one progress dialog, because showProgress dismisses the old one before it
     * makes a new one.
     */
    private ProgressDialog progressDialog;
    private TextView team1WinText, team2WinText;
    private ImageView team1WinImage, team2WinImage, team1WinSelected, team2WinSelected;

    private int requestCode = 77;
    /**
     * Static so that getTabLayout and the network callback can reach the caller's tab bar.
     * ownTabLayout records the value this instance stored, so onDestroy only clears the static if
     * no newer dialog has replaced it.
     */
    private static TabLayout tabLayout;
    private TabLayout ownTabLayout;
    /**
     * "-1" in either flag means nothing has been picked yet. resultType becomes "1" for super
     * over, "2" for award or "3" for draw. selectedTeam becomes "1" for team A or "2" for team B.
     */
    String resultType = "-1", selectedTeam = "-1";

    /**
     * Must run after onCreate, because its last step, setupResultViews, reads both screenType and
     * matchAssignment. The context saved here is what getActivityContext returns to the network
     * callbacks.
     */
    private void bindViews(View view) {
        context = getContext();
        // The dialog closes only through the close or no buttons, and both of them also hide the
        // progress dialog.
        getDialog().setCancelable(false);
        parentOptions = view.findViewById(R.id.ll_parent_2_options);
        outTitle = view.findViewById(R.id.tvOutTitle);
        title = view.findViewById(R.id.tvTitle);
        mainLayout = view.findViewById(R.id.clMain);
        closeButton = view.findViewById(R.id.iv_close);
        backButton = view.findViewById(R.id.iv_back);
        scrollView = view.findViewById(R.id.scrollView);

        noButton = mainLayout.findViewById(R.id.btnNo);
        yesButton = mainLayout.findViewById(R.id.btnYes);

        backButton.setVisibility(View.GONE);
        autoGenSwitch = mainLayout.findViewById(R.id.sv_auto_gen_result);
        autoGenLabel = mainLayout.findViewById(R.id.lable_auto_gen_result);

        resultLayout = mainLayout.findViewById(R.id.cl_result);
        teamChooserLayout = mainLayout.findViewById(R.id.cl_team_choser);
        winnerLayout = mainLayout.findViewById(R.id.cl_team_winner);

        winnerImage = mainLayout.findViewById(R.id.cv_team_winner);
        winnerText = mainLayout.findViewById(R.id.tv_winner);
        team1Image = mainLayout.findViewById(R.id.cv_team_1st);
        team1Text = mainLayout.findViewById(R.id.tv_team1);
        team2Image = mainLayout.findViewById(R.id.cv_team_2nd);
        team2Text = mainLayout.findViewById(R.id.tv_team2);
        drawImage = mainLayout.findViewById(R.id.cv_team_draw);
        drawText = mainLayout.findViewById(R.id.tv_draw);
        selected1Icon = mainLayout.findViewById(R.id.iv_selected_1);
        selected2Icon = mainLayout.findViewById(R.id.iv_selected_2);
        selected3Icon = mainLayout.findViewById(R.id.iv_selected_3);
        divider = mainLayout.findViewById(R.id.view);
        separatorView = mainLayout.findViewById(R.id.view3);
        customWinnerChooser = mainLayout.findViewById(R.id.custom_winner_chooser);
        guideline = mainLayout.findViewById(R.id.gudline2);
        winnerChooserPanel = mainLayout.findViewById(R.id.custom_winner_chooser);

        // These lookups start from the panel, so the iv_selected ids here resolve inside the
        // panel's own subtree.
        team1WinImage = winnerChooserPanel.findViewById(R.id.cv_team_1st_win);
        team2WinImage = winnerChooserPanel.findViewById(R.id.cv_team_2nd_win);
        team1WinSelected = winnerChooserPanel.findViewById(R.id.iv_selected_1);
        team2WinSelected = winnerChooserPanel.findViewById(R.id.iv_selected_2);
        team1WinText = winnerChooserPanel.findViewById(R.id.tv_team_1_win);
        team2WinText = winnerChooserPanel.findViewById(R.id.tv_team_2_win);
        // Runs before any listener is set and before setupResultViews, so the dialog starts with
        // the draw option looking picked and the winner panel hidden.
        resetTeamViews();
        autoGenSwitch.setOnClickListener(v -> toggleWinnerChooser(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        noButton.setOnClickListener(v -> onBackClick(v));
        yesButton.setOnClickListener(v -> onSubmitClick(v));
        team1Image.setOnClickListener(v -> selectSuperOverResult(v));
        team2Image.setOnClickListener(v -> selectAwardResult(v));
        drawImage.setOnClickListener(v -> selectDrawResult(v));
        if (screenType == AppConstants.ScoringStage.tied) {
            outTitle.setText(R.string.match_tied);
            // For a tie, only the title is unique to this step; setupResultViews repeats these
            // visibility changes.
            mainLayout.setVisibility(View.VISIBLE);
            teamChooserLayout.setVisibility(View.VISIBLE);
        }
        setupResultViews();

    }


    /**
     * A team pick only matters when the award result is chosen or the stage is walkOver.
     * submitTieResult reads the flag.
     */
    private void selectTeamA(View view) {
        selectedTeam = "1";
        updateTeamSelection();
    }

    private void selectTeamB(View view) {
        selectedTeam = "2";
        updateTeamSelection();
    }

    /**
     * Clears the three result options, then paints team1Text and drawText in the pop color, shows
     * the draw tick, and hides the winner panel and separator. resultType is not changed, so this
     * highlight is visual only: submitting before any tap still asks for a result type.
     */
    private void resetTeamViews() {
        team1Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team2Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        selected1Icon.setVisibility(View.INVISIBLE);
        selected2Icon.setVisibility(View.INVISIBLE);
        selected3Icon.setVisibility(View.INVISIBLE);


        team1Text.setTextColor(getContext().getResources().getColor(R.color.color_pop));
        team1WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team2WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team1WinSelected.setVisibility(View.INVISIBLE);
        team2WinSelected.setVisibility(View.INVISIBLE);
        drawText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
        selected3Icon.setVisibility(View.VISIBLE);
        separatorView.setVisibility(View.GONE);
        customWinnerChooser.setVisibility(View.GONE);
    }


    /**
     * Repaints the three result options from resultType. Each one is first reset to the plain
     * color with its tick hidden, then only the chosen one is highlighted. Each branch tags its
     * label with the id submitTieResult will send: 9, 11 or 4. Only the award branch shows the
     * winner panel. Super over and draw hide it, and super over also clears the team highlight
     * there, although selectedTeam keeps its value.
     */
    private void updateResultOptions() {
        team1Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team2Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        selected1Icon.setVisibility(View.INVISIBLE);
        selected2Icon.setVisibility(View.INVISIBLE);
        selected3Icon.setVisibility(View.INVISIBLE);
        // Tapping the award image sets resultType to "2", so the second branch runs. team2Text
        // gets the tag "11", its tick shows, and the team panel appears under the separator.
        if (resultType.equalsIgnoreCase("1")) {
            team1Text.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            team1Text.setTag(String.valueOf(9));
            team1Text.setText(R.string.super_over);
            selected1Icon.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.INVISIBLE);
            customWinnerChooser.setVisibility(View.GONE);
            team1Image.setImageResource(R.drawable.svg_super_over);
            team1WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            team2WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            team1WinSelected.setVisibility(View.INVISIBLE);
            team2WinSelected.setVisibility(View.INVISIBLE);
        } else if (resultType.equalsIgnoreCase("2")) {
            team2Text.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            team2Text.setTag(String.valueOf(11));
            team2Text.setText(R.string.award);
            team2Image.setImageResource(R.drawable.iv_badge_gray);
            team1WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            team2WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            team1WinSelected.setVisibility(View.INVISIBLE);
            team2WinSelected.setVisibility(View.INVISIBLE);
            selected2Icon.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            customWinnerChooser.setVisibility(View.VISIBLE);
        } else if (resultType.equalsIgnoreCase("3")) {
            drawText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            drawText.setTag(String.valueOf(4));
            selected3Icon.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.GONE);
            customWinnerChooser.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the team held in selectedTeam inside the winner panel, reloads its logo without
     * cache, and re-tags its label with the team id as a string. submitTieResult later parses that
     * tag as the winner id. Only the picked team's label is rewritten; the other keeps what
     * showTieOptions or setupResultViews put there.
     */
    private void updateTeamSelection() {
        team1WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team2WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team1WinSelected.setVisibility(View.INVISIBLE);
        team2WinSelected.setVisibility(View.INVISIBLE);

        if (selectedTeam.equalsIgnoreCase("1")) {
            ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamA().getLogo(), team1WinImage);
            team1WinText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            team1WinText.setTag(String.valueOf(matchAssignment.getTeamA().getId()));
            team1WinText.setText(matchAssignment.getTeamA().getTitle());
            team1WinSelected.setVisibility(View.VISIBLE);
            // Swaps the two backgrounds, so only the picked logo carries the selected frame.
            team1WinImage.setBackground(context.getResources().getDrawable(R.drawable.selected_for_white_bg_no_tick));
            team2WinImage.setBackground(context.getResources().getDrawable(R.drawable.unselected_for_white_bg));
        } else if (selectedTeam.equalsIgnoreCase("2")) {
            ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamB().getLogo(), team2WinImage);
            team2WinText.setTag(String.valueOf(matchAssignment.getTeamB().getId()));
            team2WinText.setText(matchAssignment.getTeamB().getTitle());
            team2WinImage.setBackground(context.getResources().getDrawable(R.drawable.selected_for_white_bg_no_tick));
            team1WinImage.setBackground(context.getResources().getDrawable(R.drawable.unselected_for_white_bg));
            team2WinText.setTextColor(getContext().getResources().getColor(R.color.color_pop));
            team2WinSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three result option handlers only store their code and repaint. Nothing is sent until
     * submit.
     */
    private void selectSuperOverResult(View view) {
        resultType = "1";
        updateResultOptions();
    }

    private void selectAwardResult(View view) {
        resultType = "2";
        updateResultOptions();
    }

    private void selectDrawResult(View view) {
        resultType = "3";
        updateResultOptions();
    }

    /**
     * Puts the assignment and stage into a Bundle under the keys onCreate reads back. The tab bar
     * cannot go in the Bundle, so it is kept both in the static field and on the new instance. A
     * later call overwrites the static field even while an older dialog is still open.
     */
    public static MatchResultDialogFragment newInstance(MatchAssignment matchAssignment, AppConstants.ScoringStage screenType1, TabLayout tabLayout1) {
        MatchResultDialogFragment fragment = new MatchResultDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchAssignmentObj", matchAssignment);
        bundle.putSerializable("screenTypee", screenType1);
        tabLayout = tabLayout1;
        fragment.ownTabLayout = tabLayout1;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * showTieOptions hides the switch for the tied and draw stages, so this path runs only while
     * the switch is visible.
     */
    private void toggleWinnerChooser(View view) {
        toggleTeamChooser();
    }

    private void onCloseClick(View view) {
        showProgress(false);
        dismiss();
    }

    private void onBackClick(View view) {
        showProgress(false);
        dismiss();
    }

    private void onSubmitClick(View view) {
        submitTieResult();
    }

    /**
     * Passing true replaces any visible progress dialog with a new one that cannot be cancelled.
     * Passing false only hides the current one, if it is showing. The themed wrapper uses the
     * context saved in bindViews.
     */
    private void showProgress(boolean isLoading) {
        if (isLoading) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage(AppConstants.pleaseWaitMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Maps the picked option to a result id and, when one is needed, a winner team id, then posts
     * them. Outside walkOver, "1" gives 9, "2" gives 11 and "3" gives 4; with nothing picked it
     * stops with a toast. walkOver always uses 11, so a team is always required there. With award
     * chosen and team B tapped with id 42, the result is TieResultPOGO(11, 42). Super over gives
     * (9, 0).
     */
    private void submitTieResult() {
        int resultId = 0;
        if (screenType != AppConstants.ScoringStage.walkOver) {
            if (resultType.equalsIgnoreCase("1")) {
                resultId = 9;
            } else if (resultType.equalsIgnoreCase("2")) {
                resultId = 11;
            } else if (resultType.equalsIgnoreCase("3")) {
                resultId = 4;
            } else {
                AppUtils.showLongTopToast(context, getString(R.string.please_select_result_type_first));
                return;
            }
        } else {
            resultId = 11;
        }

        int winnerTeamId = 0;
        // These result types need a winning team
        if (resultId == 10 || resultId == 11) {
            if (selectedTeam.equalsIgnoreCase("1")) {
                if (team1WinText != null && team1WinText.getTag() != null) {
                    try {
                        winnerTeamId = Integer.parseInt(team1WinText.getTag().toString());
                    } catch (Exception e) {
                        AppUtils.showLongTopToast(context, getString(R.string.can_t_get_winner_team_id));
                        return;
                    }
                }
            } else if (selectedTeam.equalsIgnoreCase("2")) {
                if (team2WinText != null && team2WinText.getTag() != null) {
                    try {
                        winnerTeamId = Integer.parseInt(team2WinText.getTag().toString());
                    } catch (Exception e) {
                        AppUtils.showLongTopToast(context, getString(R.string.can_t_get_winner_team_id));
                        return;
                    }
                }
            } else {
                AppUtils.showLongTopToast(context, getString(R.string.please_select_a_type_first));
                return;
            }
        }

        // The pair is passed on unchanged, so super over and draw carry a winner id of 0.
        TieResultPOGO tieResult = new TieResultPOGO(resultId, winnerTeamId);
        postTieResult(tieResult);
    }

    /**
     * Shared setup for the tied and draw stages. It hides the winner layout, title, switch and no
     * button, leaving close as the only way out, and moves the guideline to 100 percent. Both
     * winner panel labels are pre-filled with team titles and ids as tags, so a team tap only
     * needs to change colors. All ticks are hidden, which overrides the draw tick that
     * resetTeamViews showed.
     */
    private void showTieOptions() {
        winnerLayout.setVisibility(View.GONE);
        teamChooserLayout.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);

        autoGenLabel.setText(R.string.how_you_want_to_proceed);
        autoGenLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        guideline.setGuidelinePercent(1.0f);

        team1Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        team2Text.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        drawText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
        selected1Icon.setVisibility(View.INVISIBLE);
        selected2Icon.setVisibility(View.INVISIBLE);
        selected3Icon.setVisibility(View.INVISIBLE);

        // These text tags are replaced by numeric ids in updateResultOptions when an option is
        // tapped. submitTieResult reads resultType, not these tags.
        team1Text.setTag("super-over");
        team1Text.setText(R.string.super_over);
        team2Text.setTag("award-type");
        team2Text.setText(R.string.award);
        team2Image.setImageResource(R.drawable.iv_badge_gray);
        ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamB().getLogo(), team2WinImage);
        team2WinText.setTag(String.valueOf(matchAssignment.getTeamB().getId()));
        team2WinText.setText(matchAssignment.getTeamB().getTitle());
        ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamA().getLogo(), team1WinImage);
        team1WinText.setTag(String.valueOf(matchAssignment.getTeamA().getId()));
        team1WinText.setText(matchAssignment.getTeamA().getTitle());

        autoGenSwitch.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * When the switch is checked, the winner layout replaces the option chooser and winnerText is
     * tagged "-2". Unchecking it brings the chooser back.
     */
    private void toggleTeamChooser() {
        if (autoGenSwitch.isChecked()) {
            winnerLayout.setVisibility(View.VISIBLE);
            teamChooserLayout.setVisibility(View.GONE);
            winnerText.setTag("-2");
        } else {
            winnerLayout.setVisibility(View.GONE);
            teamChooserLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs before onCreateView, so screenType and matchAssignment are set before bindViews reads
     * them. Style 1 is DialogFragment.STYLE_NO_TITLE, shown with the transparent dialog theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchAssignment = (MatchAssignment) getArguments().getSerializable("matchAssignmentObj");
            screenType = (AppConstants.ScoringStage) getArguments().getSerializable("screenTypee");
        }

        setStyle(1, R.style.DialogTheme_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_update_result, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Clears the static tab bar only while it still holds this dialog's own value, so destroying
     * an older dialog does not wipe a newer one's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabLayout == ownTabLayout) {
            tabLayout = null;
        }
        ownTabLayout = null;
    }


    /**
     * Registers these callbacks as the presenter of the shared MatchApiController before sending,
     * so the reply comes back here. Only the assignment and error callbacks act on the result. The
     * two innings callbacks just hide the progress, and the rest are empty.
     */
    private void postTieResult(TieResultPOGO tieResultPOGO) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onInningLoaded(String status, Inning inning) {
                showProgress(false);
            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {
                showProgress(false);
            }

            @Override
            public void onOverLoaded(String status, CurrentOverDetail currentOver) {
            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {
            }

            // The returned assignment replaces the local copy. A super over result saves it to
            // preferences and opens StartFirstInningActivity. Otherwise the dialog closes; if the
            // caller's tab bar has a third tab, that tab is selected, and if not, a success toast
            // appears through the context saved in bindViews.
            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {
                showProgress(false);
                matchAssignment = assignment;

                // A super over starts a new innings
                if (tieResultPOGO != null && tieResultPOGO.getResult_type_id() == 9) {
                    AppPrefs.saveMatchAssignment(getContext(), matchAssignment);
                    Intent intent = new Intent(getContext(), StartFirstInningActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isDashboard", true);
                    // The activity starts 250 ms later, and launchIntentAndRefresh dismisses the
                    // dialog only after starting it.
                    new Handler().postDelayed(() -> launchIntentAndRefresh(intent), 250);
                } else if (getTabLayout() != null && getTabLayout().getTabAt(2) != null) {
                    dismiss();
                    getTabLayout().getTabAt(2).select();
                } else {
                    dismiss();
                    AppUtils.showLongTopToast(getActivityContext(MatchResultDialogFragment.this), getActivityContext(MatchResultDialogFragment.this).getResources().getString(R.string.success));
                }
            }

            @Override
            public void onNotice(String notice) {
            }

            @Override
            public void onBallUpdated(String status, BallInningUpdate ballInningUpdate) {
            }

            @Override
            public void onInningsEndTypesLoaded(String status, ArrayList<InningsEndType> inningsEnds) {
            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String status) {
            }

            @Override
            public void onPlayerLoaded(Player player) {
            }

            @Override
            public void onObjectLoaded(Object object) {
            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {
            }

            // Hides the progress and shows the server's status text. The dialog stays open, so the
            // user can pick again and resubmit.
            @Override
            public void onError(String status) {
                showProgress(false);
                AppUtils.showLongTopToast(getActivityContext(MatchResultDialogFragment.this), status);
            }

            private void launchIntentAndRefresh(Intent intent) {
                startActivity(intent);
                dismiss();
            }
        });

        showProgress(true);
        // The request is keyed by the id of the assignment matchAssignment holds at this moment.
        MatchApiController.getInstance().submitTieResult(matchAssignment.getId(), tieResultPOGO);
    }

    /**
     * Shapes the dialog for the stage. tied shows all three options with the super over icon. draw
     * hides the super over option, leaving award and draw. walkOver hides the option row and opens
     * the winner panel directly, since only a team has to be picked. Any other stage leaves the
     * result layout hidden. The team tap listeners are set for every stage.
     */
    private void setupResultViews() {
        backButton.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.GONE);
        if (screenType == AppConstants.ScoringStage.tied) {
            mainLayout.setVisibility(View.VISIBLE);
            teamChooserLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            team1Text.setVisibility(View.VISIBLE);
            team1Image.setImageResource(R.drawable.svg_super_over);
            team1Image.setVisibility(View.VISIBLE);
            showTieOptions();
        } else if (screenType == AppConstants.ScoringStage.draw) {
            outTitle.setText(R.string.declare_result);
            mainLayout.setVisibility(View.VISIBLE);
            teamChooserLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            team1Text.setVisibility(View.GONE);
            team1Image.setVisibility(View.GONE);
            showTieOptions();
        } else if (screenType == AppConstants.ScoringStage.walkOver) {
            outTitle.setText(R.string.hand_walk_over);
            winnerLayout.setVisibility(View.GONE);
            teamChooserLayout.setVisibility(View.GONE);
            winnerChooserPanel.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamB().getLogo(), team2WinImage);
            team2WinText.setTag(String.valueOf(matchAssignment.getTeamB().getId()));
            team2WinText.setText(matchAssignment.getTeamB().getTitle());
            ImageLoader.loadImageNoCache(getContext(), matchAssignment.getTeamA().getLogo(), team1WinImage);
            team1WinText.setTag(String.valueOf(matchAssignment.getTeamA().getId()));
            team1WinText.setText(matchAssignment.getTeamA().getTitle());
            team1WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            team2WinText.setTextColor(getContext().getResources().getColor(R.color.btnNoColor));
            divider.setVisibility(View.GONE);
        }
        team1WinImage.setOnClickListener(view -> selectTeamA(view));
        team2WinImage.setOnClickListener(view -> selectTeamB(view));
    }

    /**
     * Static accessors that read or change one instance's state from outside. getActivityContext
     * returns the context saved in bindViews, which the network callbacks use for their toasts.
     */
    static Context getActivityContext(MatchResultDialogFragment fragment) {
        return fragment.context;
    }

    static MatchAssignment getMatchAssignment(MatchResultDialogFragment fragment) {
        return fragment.matchAssignment;
    }

    static void setMatchAssignment(MatchResultDialogFragment fragment, MatchAssignment matchAssignment) {
        fragment.matchAssignment = matchAssignment;
    }

    static void setProgressVisible(MatchResultDialogFragment fragment, boolean visible) {
        fragment.showProgress(visible);
    }

    /**
     * Returns the tab bar last stored by newInstance, or null once the dialog that stored it is
     * destroyed.
     */
    static TabLayout getTabLayout() {
        return tabLayout;
    }
}
