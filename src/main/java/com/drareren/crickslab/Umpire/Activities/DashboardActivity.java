package com.drareren.crickslab.Umpire.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BallDetail;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Batsman;
import com.drareren.crickslab.Models.Bowler;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OutMetaObj;
import com.drareren.crickslab.Models.PenaltyRunsPOJO;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.ResultType;
import com.drareren.crickslab.Models.ScroingConfig;
import com.drareren.crickslab.Models.SubstitutePlayerPojo;
import com.drareren.crickslab.Models.TieResultPOGO;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.Models.AdditionalRules;
import com.drareren.crickslab.R;
import com.drareren.crickslab.ScoringDashBoard.Activities.PitchMapInputActivity;
import com.drareren.crickslab.ScoringDashBoard.Activities.WagonWheelInputActivity;
import com.drareren.crickslab.ScoringDashBoard.SpeedTrackerActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.ReviseTargetObject;

import java.util.ArrayList;

import app.adapters2.ExtraRunTypeAdapter;
import app.adapters2.PlayerListAdapter;
import app.callbacks.IndexedDialogListener;
import app.callbacks.MatchCallback;
import app.callbacks.MatchDataListener;
import app.callbacks.PositionedMessageListener;
import app.callbacks.RangeListener;
import app.callbacks.ToggleListener;
import app.competition.UpdateTargetFragment;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.ApiRepository;
import app.network.MatchApiController;
import app.popup.MatchPopupFragment;
import app.popup.PenaltyDialogFragment;
import app.popup.ScheduleDialogFragment;
import app.popup.SelectionPopupFragment;
import app.utils.AppUtils;

/**
 * Ball-by-ball scoring of the match saved in preferences (AppPrefs.saveMatchAssignment by the
 * screen that opens this one). Shows the score, the batters at the crease, the bowler and the
 * balls of this over; the run, extra and wicket buttons send each ball through MatchApiController.
 * Each reply (the inning after the ball) redraws the screen and leads to the next step: the wicket
 * or over summary, a new batter, the next bowler, the end of the innings, the next innings or the
 * result.
 * <p>
 * The scoring popups (app.popup, app.competition) write the details of a ball into the public
 * fields below and hand it back through recordBall, handleOutcome, recordRetiredPlayer or
 * addPenaltyRuns; their choices come back through onIndexedDialogResult.
 */
public class DashboardActivity extends AppCompatActivity implements MatchCallback, IndexedDialogListener,
        ToggleListener, PositionedMessageListener, RangeListener, View.OnClickListener {

    /** Batter caught, stumped or run out by this fielder (popup player pages). */
    public int selectedPlayerId;
    /** The substitute chosen to come on for a fielder (popup 99, page of type 18). */
    public int boundaryCount;
    /** The fielder who assisted a run out (page of type 20). */
    public int extraRuns2;
    /** The batter who is run out. */
    public int strikerId;
    /** "YES" when a no ball was over-footed, "NO" when over-heighted. */
    public String defaultNoUpper;
    public String noLabel;
    /** Where the runs of a no ball or run out came from: a RunType name. */
    public String currentMessage;
    /** 1 when the batters had crossed before the run out, 0 otherwise. */
    public int byeCount;
    /** Runs completed before a run out. */
    public int currentOver;
    /** The side a penalty goes to: "battingTeam" or "bowlingTeam". */
    public String emptyText = "battingTeam";

    /** What the next BallInningUpdate answers. */
    private enum Pending { none, ball, undo, batsman }

    /** A ball waiting for its shot details. */
    private interface ShotDetailed {
        void onShotDetails(WagonWheelModel wagon);
    }

    /** Out types that can happen on a no ball: obstructing the field, run out (on a no ball), retired. */
    private static final int[] noBallOutTypes = {7, 15, 16};
    /** The bowling side has finished an over and a new bowler must be picked. */
    private static final String overCompletedStatus = "OverCompleted";
    /** The shot detail pages (pitch map, speed, wagon wheel) answer this request. */
    private static final int shotDetailsRequest = 303;

    private MatchAssignment matchAssignment;
    private Inning currentInning;
    private BallInningUpdate lastUpdate;
    private ArrayList<ExtraRunTypes> wicketTypes;
    private int outTypeFilter;
    private Pending pending = Pending.none;
    private boolean showingResult;
    private ProgressDialog progressDialog;
    private Dialog reviseDialog;
    /** A ball off the bat waiting for its shot details, sent with what the pages return. */
    private ShotDetailed pendingShot;

    private TextView battingTeamText, scoreText, oversText, runRateText, targetText;
    private TextView strikerText, strikerRunsText, nonStrikerText, nonStrikerRunsText;
    private TextView bowlerText, bowlerFiguresText, freeHitText;
    private LinearLayout thisOverLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        matchAssignment = AppPrefs.loadMatchAssignment(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);
        bindViews();
        if (matchAssignment == null) {
            AppUtils.showLongTopToast(this, AppConstants.genericErrorMessage);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(matchAssignment.getMatchTitle());
        MatchApiController.getInstance().cacheInningsEndTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens and popups take the shared presenter; it comes back here on every return.
        // A ball sent on the way back (its shot details) redraws the screen with its reply.
        MatchApiController.getInstance().setPresenter(this);
        if (matchAssignment != null && pending == Pending.none) loadMatch();
    }

    private void bindViews() {
        battingTeamText = findViewById(R.id.tv_batting_team);
        scoreText = findViewById(R.id.tv_score);
        oversText = findViewById(R.id.tv_overs);
        runRateText = findViewById(R.id.tv_run_rate);
        targetText = findViewById(R.id.tv_target);
        strikerText = findViewById(R.id.tv_striker);
        strikerRunsText = findViewById(R.id.tv_striker_runs);
        nonStrikerText = findViewById(R.id.tv_non_striker);
        nonStrikerRunsText = findViewById(R.id.tv_non_striker_runs);
        bowlerText = findViewById(R.id.tv_bowler);
        bowlerFiguresText = findViewById(R.id.tv_bowler_figures);
        freeHitText = findViewById(R.id.tv_free_hit);
        thisOverLayout = findViewById(R.id.ll_this_over);
        int[] buttons = {R.id.btn_toolbar_back, R.id.btn_run_0, R.id.btn_run_1, R.id.btn_run_2, R.id.btn_run_3,
                R.id.btn_run_4, R.id.btn_run_6, R.id.btn_wide, R.id.btn_no_ball, R.id.btn_bye, R.id.btn_leg_bye,
                R.id.btn_out, R.id.btn_undo, R.id.btn_more};
        for (int id : buttons) findViewById(id).setOnClickListener(this);
        thisOverLayout.setOnClickListener(this);
    }

    private void loadMatch() {
        progressDialog.show();
        MatchApiController.getInstance().fetchMatchDetail(matchAssignment.getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_toolbar_back) {
            finish();
            return;
        }
        if (currentInning == null) return;
        if (id == R.id.btn_more) {
            showMoreMenu(v);
        } else if (id == R.id.ll_this_over) {
            startActivity(new Intent(this, BallsListActivity.class).putExtra("currentInning", currentInning));
        } else if (id == R.id.btn_undo) {
            confirmUndo();
        } else if (!readyToBowl()) {
            checkNextAction();
        } else if (id == R.id.btn_run_0) {
            recordBall(0, 0);
        } else if (id == R.id.btn_run_1) {
            recordBall(1, 0);
        } else if (id == R.id.btn_run_2) {
            recordBall(2, 0);
        } else if (id == R.id.btn_run_3) {
            recordBall(3, 0);
        } else if (id == R.id.btn_run_4) {
            recordBall(4, 0);
        } else if (id == R.id.btn_run_6) {
            recordBall(6, 0);
        } else if (id == R.id.btn_wide) {
            showExtraRunsDialog(getString(R.string.wide), 2);
        } else if (id == R.id.btn_bye) {
            showExtraRunsDialog(getString(R.string.bye), 3);
        } else if (id == R.id.btn_leg_bye) {
            showExtraRunsDialog(getString(R.string.leg_bye), 4);
        } else if (id == R.id.btn_no_ball) {
            resetBallDetails();
            // With the last man standing the no ball is one choice: how it was bowled, or off no bat.
            if (currentInning.getInningSummary() != null && currentInning.getInningSummary().isLastManStand())
                new SelectionPopupFragment(96, "No Ball", currentInning, 0, this).show(getSupportFragmentManager(), "noBall");
            else
                new MatchPopupFragment(12, "No Ball", currentInning, 0, this).show(getSupportFragmentManager(), "noBall");
        } else if (id == R.id.btn_out) {
            showOutTypeDialog(0);
        }
    }

    /** A ball needs two batters at the crease and a bowler with an over under way. */
    private boolean readyToBowl() {
        return currentInning.getBatting() != null && currentInning.getBatting().getStriker() != null
                && currentInning.getBatting().getNonStriker() != null && !overCompleted(currentInning);
    }

    private boolean overCompleted(Inning inning) {
        return inning.getBowling() == null || inning.getBowling().getCurrentBowler() == null
                || overCompletedStatus.equalsIgnoreCase(inning.getBowling().getBowlingStatus());
    }

    private void resetBallDetails() {
        selectedPlayerId = 0;
        boundaryCount = 0;
        extraRuns2 = 0;
        strikerId = 0;
        defaultNoUpper = null;
        noLabel = null;
        currentMessage = null;
        byeCount = 0;
        currentOver = 0;
    }

    // ---------------------------------------------------------------- recording a ball

    /** A ball without a wicket: runs and the extra type (0 none, 1 no ball, 2 wide, 3 bye, 4 leg bye). */
    public void recordBall(int runs, int extraType) {
        handleOutcome(runs, false, new OutMetaObj(0, extraType, null));
    }

    /**
     * Sends one ball. A ball off the bat first opens the shot detail pages the match's scoring
     * config allows, and is sent with what they return.
     */
    public void handleOutcome(int runs, boolean isOut, OutMetaObj outMeta) {
        int extraType = outMeta != null ? outMeta.getExtraType() : 0;
        boolean offTheBat = !isOut && (extraType == 0 || extraType == 1 && AppConstants.RunType.fromBat.toString().equals(currentMessage));
        Class<?> shotPage = offTheBat ? shotDetailsPage() : null;
        if (shotPage == null) {
            sendBall(runs, isOut, outMeta, null);
            return;
        }
        pendingShot = wagon -> sendBall(runs, isOut, outMeta, wagon);
        startActivityForResult(new Intent(this, shotPage).putExtra("advanceMapScoring", shotDetails(runs, outMeta)), shotDetailsRequest);
    }

    /** The first shot detail page the config allows: the pitch map, else the speed, else the wagon wheel. */
    private Class<?> shotDetailsPage() {
        ScroingConfig config = matchAssignment.getScoringConfig();
        if (config == null) return null;
        if (config.isAllowedPitchMap()) return PitchMapInputActivity.class;
        if (config.isAllowSpeedMeter()) return SpeedTrackerActivity.class;
        return config.isAllowWagonWheel() ? WagonWheelInputActivity.class : null;
    }

    /** The ball as the shot detail pages take it: the striker's hand, the batters, the bowling side. */
    private AdvanceScoreMappingModel shotDetails(int runs, OutMetaObj outMeta) {
        Batting batting = new Batting(currentInning);
        ArrayList<Player> batters = AppPrefs.loadPlayers(this, AppConstants.battingPlayersKey);
        boolean rightHanded = true;
        for (Player p : batters) if (p.getId() == batting.strikerId) rightHanded = p.getBatting_type() != 2;
        AdvanceScoreMappingModel shot = new AdvanceScoreMappingModel(rightHanded, batting.strikerId, batting.nonStrikerId,
                AppPrefs.loadPlayers(this, AppConstants.bowlingPlayersKey), currentInning, matchAssignment);
        shot.setBattingPlayers(batters);
        shot.setRuns(runs);
        shot.setOutMetaObj(outMeta);
        return shot;
    }

    /** The shot detail pages answer with "wagon" and "advanceMapScoring"; left with back, no ball is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != shotDetailsRequest || resultCode != RESULT_OK || data == null || pendingShot == null) return;
        WagonWheelModel wagon = (WagonWheelModel) data.getSerializableExtra("wagon");
        if (wagon == null) wagon = new WagonWheelModel();
        if (wagon.getAdvanceScoreMappingModel() == null)
            wagon.setAdvanceScoreMappingModel((AdvanceScoreMappingModel) data.getSerializableExtra("advanceMapScoring"));
        pendingShot.onShotDetails(wagon);
        pendingShot = null;
    }

    /**
     * The batter on strike faces the ball; on a wicket the out batter is strikerId when a popup
     * chose one, the non-striker for a mankad (11, 14), else the striker. A no ball carries where
     * its runs came from and whether it was over-footed.
     */
    private void sendBall(int runs, boolean isOut, OutMetaObj outMeta, WagonWheelModel wagonWheel) {
        int extraType = outMeta != null ? outMeta.getExtraType() : 0;
        int outType = isOut && outMeta != null ? outMeta.getOutId() : 0;
        Batting batting = new Batting(currentInning);
        int outBatter = 0;
        if (isOut) {
            if (strikerId > 0) outBatter = strikerId;
            else if (outType == 11 || outType == 14) outBatter = batting.nonStrikerId;
            else outBatter = batting.strikerId;
        }
        boolean legal = extraType != 1 && extraType != 2;
        recordBall(runs, legal ? 1 : 0, extraType, isOut ? 1 : 0, outType, batting.strikerId, selectedPlayerId,
                byeCount, outBatter, "", wagonWheel, extraType == 1 ? defaultNoUpper : null, null, isFreeHit());
    }

    /**
     * Sends one ball with every detail given: runs, legal (1) or not, extra type, out (1) or not,
     * out type, the batter who faced, the fielder, whether the batters crossed, the batter who
     * left, a comment, the shot placement, over-footed, extra rules and free hit.
     */
    public void recordBall(int runs, int isFine, int extraType, int isOut, int outType, int playedBy,
                           int fielderId, int isBatsmanCrossed, int retiredId, String comment,
                           WagonWheelModel wagonWheel, String isOverFooted, AdditionalRules rules,
                           boolean isFreeHit) {
        if (currentInning == null || currentInning.getBowling() == null || currentInning.getBowling().getCurrentBowler() == null)
            return;
        String runType = extraType == 1 || isOut == 1 ? currentMessage : null;
        boolean boundary = extraType == 0 && (runs == 4 || runs == 6) && isOut == 0;
        pending = Pending.ball;
        progressDialog.show();
        MatchApiController.getInstance().submitBallScore(currentInning.getId(),
                currentInning.getBowling().getCurrentBowler().getOver_id(), playedBy, isFine, extraType, null,
                isOut, outType, runs, fielderId, isBatsmanCrossed, retiredId, comment, isFreeHit, wagonWheel,
                isOverFooted, boundaryCount > 0 ? "Yes" : null, runType, rules, extraRuns2, boundary);
        resetBallDetails();
    }

    /** The retirement chosen in the retired / obstructing popups, on a no ball with these runs. */
    public void recordRetiredPlayer(int runs, int extraType, PlayerRetiredPassingPOGO retiredPlayer) {
        recordBall(runs, 0, extraType, 1, retiredPlayer.getRetireTypeCode(), retiredPlayer.getPlayerId(), 0, 0,
                retiredPlayer.getPlayerId(), retiredPlayer.isCanBatAgain() ? "canBatAgain" : "", null,
                defaultNoUpper, new AdditionalRules(retiredPlayer.isCountBall() ? "Yes" : "No", null), false);
    }

    private boolean isFreeHit() {
        return lastUpdate != null && lastUpdate.getBall() != null && lastUpdate.getBall().isNextFreeHit();
    }

    /** Runs of a wide, bye or leg bye: 0 to 6. */
    private void showExtraRunsDialog(String title, int extraType) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_extra_run_alert_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.tvExtraRunTitle)).setText(title);
        dialog.findViewById(R.id.rbBallZero).setVisibility(View.VISIBLE);
        RadioGroup.OnCheckedChangeListener listener = (group, checkedId) -> {
            int runs = checkedId == R.id.rbBallOne ? 1 : checkedId == R.id.rbBallTwo ? 2 : checkedId == R.id.rbBallThree ? 3
                    : checkedId == R.id.rbBallFour ? 4 : checkedId == R.id.rbBallFive ? 5 : checkedId == R.id.rbBallSix ? 6 : 0;
            if (checkedId == -1) return;
            dialog.dismiss();
            recordBall(runs, extraType);
        };
        ((RadioGroup) dialog.findViewById(R.id.rgBalls)).setOnCheckedChangeListener(listener);
        ((RadioGroup) dialog.findViewById(R.id.rgRemainingBalls)).setOnCheckedChangeListener(listener);
        dialog.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ---------------------------------------------------------------- wickets

    /**
     * Lists the out types of the match's rules; 16 (reopened from a no ball) keeps those that can
     * happen on a no ball.
     */
    public void showOutTypeDialog(int type) {
        outTypeFilter = type;
        if (wicketTypes == null) {
            progressDialog.show();
            MatchApiController.getInstance().fetchWicketTypesForRule(matchAssignment.getId());
            return;
        }
        ArrayList<ExtraRunTypes> shown = new ArrayList<>();
        for (ExtraRunTypes t : wicketTypes) {
            boolean onNoBall = false;
            for (int id : noBallOutTypes) onNoBall |= t.getId() == id;
            if (type != 16 || onNoBall) shown.add(t);
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_out_types);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView list = dialog.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExtraRunTypeAdapter(this, matchAssignment.getId(), shown, this, dialog));
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** An out type was picked in the out type dialog. */
    @Override
    public void onPositionedMessage(int outType, int matchId, String title) {
        resetBallDetails();
        switch (outType) {
            case 8:
                new MatchPopupFragment(8, title, currentInning, 0, this).show(getSupportFragmentManager(), "runOut");
                break;
            case 16:
                new MatchPopupFragment(16, title, currentInning, 8, this).show(getSupportFragmentManager(), "runOut");
                break;
            case 1:
            case 7:
            case 15:
                new ScheduleDialogFragment(outType, title, currentInning, outTypeFilter, null).show(getSupportFragmentManager(), "retire");
                break;
            case 3:
            case 9:
            case 13:
            case 17:
                pickPlayer(AppConstants.inningsStateOne, getString(R.string.select_fielder), fielder -> {
                    selectedPlayerId = fielder.getId();
                    handleOutcome(0, true, new OutMetaObj(outType, outType == 17 ? 2 : 0, title));
                });
                break;
            default:
                handleOutcome(0, true, new OutMetaObj(outType, 0, title));
        }
    }

    /** A run out: the runs completed (currentOver) on a plain ball, or on a no ball (16). */
    private void submitRunOut(int matchType) {
        int extraType = matchType == 8 ? 1 : 0;
        int outType = matchType == 8 ? 16 : 8;
        int runs = currentOver;
        if (extraType == 0 && currentMessage != null && !AppConstants.RunType.fromBat.toString().equals(currentMessage)) {
            extraType = AppConstants.RunType.bye.toString().equals(currentMessage) ? 3 : 4;
        }
        handleOutcome(runs, true, new OutMetaObj(outType, extraType, null));
    }

    // ---------------------------------------------------------------- popup results

    @Override
    public void onIndexedDialogResult(int index, AppConstants.MenuAction action, Integer value) {
        if (action == AppConstants.MenuAction.undo) {
            // Also the undo of the end-of-match popup: scoring goes on.
            showingResult = false;
            undo();
        } else if (index == 96 && value != null) {
            // The last man's no ball: over-footed (1), another no ball (2) or off no bat (3); then its runs.
            defaultNoUpper = value == 1 ? "YES" : value == 2 ? "NO" : null;
            currentMessage = (value == 3 ? AppConstants.RunType.bye : AppConstants.RunType.fromBat).toString();
            showExtraRunsDialog("No Ball", 1);
        } else if (index == 97 && action == AppConstants.MenuAction.show) {
            submitRunOut(value == null ? 0 : value);
        } else if (action == AppConstants.MenuAction.proceed) {
            // The match is read again so the squads know who is out; the next step follows.
            loadMatch();
        }
    }

    /** The revise target and tie popups hand their result over with a null stage. */
    @Override
    public void onToggleAction(AppConstants.ScoringStage stage, boolean submit, Object data) {
        if (stage != null || !submit) return;
        progressDialog.show();
        // The revise target popup took the shared presenter for its predicted result.
        MatchApiController.getInstance().setPresenter(this);
        if (data instanceof ReviseTargetObject) {
            ReviseTargetObject r = (ReviseTargetObject) data;
            MatchApiController.getInstance().reviseTarget(r.getInning_id(), r.getActions(), r.getOvers(), r.getRuns(),
                    r.getResultType(), r.getWinner_id(), r.getDescription());
        } else if (data instanceof TieResultPOGO) {
            if (reviseDialog != null) reviseDialog.dismiss();
            MatchApiController.getInstance().submitTieResult(matchAssignment.getId(), (TieResultPOGO) data);
        }
    }

    /** Confirms the substitute chosen in popup 99 and sends it. */
    public void showSubstituteDialog(MatchPopupFragment host) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.substitute_player)
                .setPositiveButton(R.string.yes, (d, w) -> {
                    host.dismiss();
                    SubstitutePlayerPojo substitution = new SubstitutePlayerPojo();
                    substitution.setPlayer_id(selectedPlayerId);
                    substitution.setSubstitute_id(boundaryCount);
                    substitution.setComments("");
                    progressDialog.show();
                    MatchApiController.getInstance().substitutePlayer2(substitution, currentInning.getId(),
                            currentInning.getBowling().getTeam_id());
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /** Sends the penalty from the penalty popup. */
    public void addPenaltyRuns(PenaltyRunsPOJO penaltyRuns, PenaltyDialogFragment host) {
        penaltyRuns.setMatch_id(matchAssignment.getId());
        progressDialog.show();
        ApiRepository.getInstance().setListener(new RepositoryListener() {
            @Override
            public void onItemSelected(Object item) {
                progressDialog.dismiss();
                host.dismiss();
                loadMatch();
            }
        });
        ApiRepository.getInstance().addPenaltyScore2(matchAssignment.getId(), penaltyRuns);
    }

    private void showPenaltyDialog() {
        progressDialog.show();
        ApiRepository.getInstance().setListener(new RepositoryListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemSelected(Object item) {
                progressDialog.dismiss();
                emptyText = "battingTeam";
                new PenaltyDialogFragment(100, "Penalty", currentInning, currentInning.getInningOrder(),
                        DashboardActivity.this, (ArrayList<ExtraRunTypes>) item).show(getSupportFragmentManager(), "penalty");
            }
        });
        ApiRepository.getInstance().loadPenaltyReasons(currentInning.getId());
    }

    // ---------------------------------------------------------------- next step after a reply

    /** A new batter when one is missing, then a bowler when the over is over. */
    private void checkNextAction() {
        if (currentInning == null || showingResult) return;
        if (currentInning.getFinished() == 1) {
            confirmEndInnings();
        } else if (currentInning.getBatting().getStriker() == null || currentInning.getBatting().getNonStriker() == null) {
            boolean strikerEnd = currentInning.getBatting().getStriker() == null;
            pickPlayer(AppConstants.inningsStateZero, AppConstants.selectBatsmanPrompt, batter -> {
                pending = Pending.batsman;
                progressDialog.show();
                MatchApiController.getInstance().addNewBatsman(currentInning.getId(), batter.getId(), strikerEnd ? "Yes" : "No");
            });
        } else if (overCompleted(currentInning)) {
            pickPlayer(AppConstants.inningsStateOne, AppConstants.selectBowlerPrompt, bowler -> {
                progressDialog.show();
                MatchApiController.getInstance().startNewOver2(currentInning.getId(), bowler.getId());
            });
        }
    }

    private interface PlayerPicked {
        void onPicked(Player player);
    }

    /**
     * One player of the batting side (inningsStateZero: those still to bat) or of the bowling side
     * (inningsStateOne; the bowler of the last over is left out).
     */
    private void pickPlayer(int side, String title, PlayerPicked picked) {
        ArrayList<Player> players = new ArrayList<>();
        Batting batting = new Batting(currentInning);
        int lastBowler = currentInning.getBowling() != null && currentInning.getBowling().getCurrentBowler() != null
                ? currentInning.getBowling().getCurrentBowler().getBowler_id() : 0;
        boolean newBowler = side == AppConstants.inningsStateOne && overCompleted(currentInning);
        for (Player p : AppPrefs.loadPlayers(this, side == AppConstants.inningsStateZero ? AppConstants.battingPlayersKey : AppConstants.bowlingPlayersKey)) {
            if (side == AppConstants.inningsStateZero && (p.isOut() || p.getId() == batting.strikerId || p.getId() == batting.nonStrikerId)) continue;
            if (newBowler && p.getId() == lastBowler) continue;
            p.setSelected(false);
            players.add(p);
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.players_list_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.heading_two)).setText(title);
        RecyclerView list = dialog.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        PlayerListAdapter adapter = new PlayerListAdapter(this, players, null, side);
        list.setAdapter(adapter);
        TextView yes = dialog.findViewById(R.id.btnYes);
        yes.setText(R.string.select);
        yes.setOnClickListener(v -> {
            Player player = adapter.getSelectedPlayer();
            if (player == null) {
                AppUtils.showLongTopToast(this, "Please select the player");
                return;
            }
            dialog.dismiss();
            picked.onPicked(player);
        });
        dialog.findViewById(R.id.btnNo).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The inning is over (all out, overs bowled or target reached): end it with its end type. */
    private void confirmEndInnings() {
        InningsEndType endType = currentInning.getEndType();
        new AlertDialog.Builder(this)
                .setTitle(R.string.end_innings)
                .setMessage(endType != null && endType.getName() != null ? endType.getName() : getString(R.string.end_innings))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (d, w) -> endInnings(endType))
                .setNegativeButton(R.string.undo, (d, w) -> undo())
                .show();
    }

    private void endInnings(InningsEndType endType) {
        progressDialog.show();
        MatchApiController.getInstance().endInnings(currentInning.getId(), endType != null ? endType.getId() : 0,
                endType != null ? endType.getName() : "");
    }

    private void confirmUndo() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.undo_last_ball)
                .setPositiveButton(R.string.yes, (d, w) -> undo())
                .setNegativeButton(R.string.no, null)
                .show();
    }

    private void undo() {
        pending = Pending.undo;
        progressDialog.show();
        // The end-of-match popup took the shared presenter for its result; the undo's reply comes here.
        MatchApiController.getInstance().setPresenter(this);
        MatchApiController.getInstance().undoAction(currentInning.getId(), 0, currentInning.getId());
    }

    private void showMoreMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.getMenuInflater().inflate(R.menu.menu_dashboard, menu.getMenu());
        menu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.menu_penalty) {
                showPenaltyDialog();
            } else if (id == R.id.menu_retire) {
                showOutTypeDialog(16);
            } else if (id == R.id.menu_substitute) {
                resetBallDetails();
                new MatchPopupFragment(99, "Substitute", currentInning, 0, this).show(getSupportFragmentManager(), "substitute");
            } else if (id == R.id.menu_revise_target) {
                showReviseTarget(currentInning.getInningOrder() > 1 ? AppConstants.ScoringStage.initial2 : AppConstants.ScoringStage.initial1);
            } else if (id == R.id.menu_end_innings) {
                progressDialog.show();
                MatchApiController.getInstance().fetchInningsEndTypes();
            }
            return true;
        });
        menu.show();
    }

    /** The revise target (or tie) popup, in a dialog of its own. */
    private void showReviseTarget(AppConstants.ScoringStage stage) {
        reviseDialog = new Dialog(this);
        reviseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(this);
        reviseDialog.setContentView(frame);
        reviseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        UpdateTargetFragment fragment = new UpdateTargetFragment(stage, reviseDialog, currentInning, this);
        getSupportFragmentManager().beginTransaction().add(fragment, "reviseTarget").commitNow();
        View view = fragment.getView();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        frame.addView(view);
        reviseDialog.setOnDismissListener(d -> getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss());
        reviseDialog.show();
    }

    // ---------------------------------------------------------------- MatchCallback

    @Override
    public void onAssignmentLoaded(MatchAssignment assignment) {
        progressDialog.dismiss();
        matchAssignment = assignment;
        AppPrefs.saveMatchAssignment(this, assignment);
        Inning active = null;
        if (assignment.getInnings() != null)
            for (Inning inning : assignment.getInnings())
                if (AppConstants.inProgressStatus.equalsIgnoreCase(inning.getInningStatus())) active = inning;
        if (active != null) {
            saveTeams(active);
            currentInning = active;
            render();
            checkNextAction();
        } else if (AppUtils.findPendingInning(assignment) != null) {
            // The next innings starts with its openers and bowler; the squads are those of the match.
            startActivity(new Intent(this, StartFirstInningActivity.class).putExtra("isDashboard", true));
            finish();
        } else {
            showResult(assignment.getMatchResult());
        }
    }

    /** The players of both sides, as the scoring popups read them from preferences. */
    private void saveTeams(Inning inning) {
        if (matchAssignment.getTeamA() == null || matchAssignment.getTeamB() == null) return;
        boolean teamABats = inning.getBatting() != null && matchAssignment.getTeamA().getId() != null
                && inning.getBatting().getTeam_id() == matchAssignment.getTeamA().getId();
        ArrayList<Player> batting = teamABats ? matchAssignment.getTeamA().getPlayers() : matchAssignment.getTeamB().getPlayers();
        ArrayList<Player> bowling = teamABats ? matchAssignment.getTeamB().getPlayers() : matchAssignment.getTeamA().getPlayers();
        AppPrefs.savePlayerList(this, batting != null ? batting : new ArrayList<>(), AppConstants.battingPlayersKey);
        AppPrefs.savePlayerList(this, bowling != null ? bowling : new ArrayList<>(), AppConstants.bowlingPlayersKey);
    }

    @Override
    public void onBallUpdated(String tag, BallInningUpdate update) {
        progressDialog.dismiss();
        Pending answered = pending;
        pending = Pending.none;
        lastUpdate = update;
        AppPrefs.saveBallUpdate(this, update);
        if (update.getInning() != null) currentInning = update.getInning();
        render();
        if (update.getMatchResult() != null && currentInning.getFinished() != 1) {
            showResult(update.getMatchResult());
        } else if (answered != Pending.ball) {
            checkNextAction();
        } else if (currentInning.getFinished() == 1) {
            confirmEndInnings();
        } else if (update.getBall() != null && update.getBall().getIsOut() == 1) {
            // Retirements show the batter's summary, wickets the dismissal.
            ExtraRunTypes outType = update.getBall().getOutType();
            boolean retired = outType != null && (outType.getId() == 1 || outType.getId() == 15);
            new MatchPopupFragment(retired ? 95 : 97, "Wicket", currentInning, 0, this).show(getSupportFragmentManager(), "wicket");
        } else if (overCompleted(currentInning)) {
            new MatchPopupFragment(98, "Over", currentInning, 0, this).show(getSupportFragmentManager(), "over");
        }
    }

    @Override
    public void onOverLoaded(String tag, CurrentOverDetail overDetail) {
        progressDialog.dismiss();
        if (overDetail.getInning() != null) currentInning = overDetail.getInning();
        render();
    }

    @Override
    public void onInningsLoaded(ArrayList<Inning> innings) {
        progressDialog.dismiss();
        // After an inning ends or a target is revised the match is read again; it leads on.
        loadMatch();
    }

    @Override
    public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String tag) {
        progressDialog.dismiss();
        wicketTypes = extraRunTypes;
        showOutTypeDialog(outTypeFilter);
    }

    @Override
    public void onInningsEndTypesLoaded(String tag, ArrayList<InningsEndType> inningsEndTypes) {
        progressDialog.dismiss();
        String[] names = new String[inningsEndTypes.size()];
        for (int i = 0; i < names.length; i++) names[i] = inningsEndTypes.get(i).getName();
        new AlertDialog.Builder(this)
                .setTitle(R.string.end_innings)
                .setItems(names, (d, which) -> endInnings(inningsEndTypes.get(which)))
                .show();
    }

    @Override
    public void onInningLoaded(String tag, Inning inning) {
        progressDialog.dismiss();
        loadMatch();
    }

    @Override
    public void onObjectLoaded(Object data) {
        progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        pending = Pending.none;
        AppUtils.showLongTopToast(this, message != null ? message : AppConstants.genericErrorMessage);
    }

    @Override
    public void onNotice(String tag) {
        progressDialog.dismiss();
    }

    @Override
    public void onActionsLoaded(ArrayList<MatchActions> actions) {
    }

    @Override
    public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {
    }

    @Override
    public void onPlayerLoaded(Player player) {
    }

    /**
     * The match is over: the tie popup when the scores are level, else the end-of-match popup
     * (AppController), which asks for the player of the match or takes the last ball back; when the
     * popup is done it reports back through onRangeChanged.
     */
    private void showResult(ResultType result) {
        if (showingResult) return;
        showingResult = true;
        if (result != null && "tie".equalsIgnoreCase(result.getResult()) && currentInning != null) {
            showingResult = false;
            showReviseTarget(AppConstants.ScoringStage.tied);
            return;
        }
        AppController.getInstance().setMatchChangeListener(this);
        AppController.getInstance().fetchManOfTheMatch(this, progressDialog, matchAssignment.getId());
    }

    /** The end-of-match popup is done (the player of the match stored, or none chosen): the match is read again. */
    @Override
    public void onRangeChanged(int matchId, int type) {
        // The popup took the shared presenter for the award; the match's reply comes here.
        MatchApiController.getInstance().setPresenter(this);
        loadMatch();
    }

    // ---------------------------------------------------------------- drawing

    private void render() {
        if (currentInning == null) return;
        Inning inning = currentInning;
        if (inning.getBatting() != null) {
            battingTeamText.setText(inning.getBatting().getTeam());
            Batsman striker = inning.getBatting().getStriker();
            Batsman nonStriker = inning.getBatting().getNonStriker();
            strikerText.setText(striker != null ? striker.getName() + " *" : AppConstants.selectBatsmanPrompt);
            strikerRunsText.setText(striker != null ? striker.getRuns() + " (" + striker.getDeliveries() + ")" : "");
            nonStrikerText.setText(nonStriker != null ? nonStriker.getName() : AppConstants.selectBatsmanPrompt);
            nonStrikerRunsText.setText(nonStriker != null ? nonStriker.getRuns() + " (" + nonStriker.getDeliveries() + ")" : "");
        }
        if (inning.getInningSummary() != null) {
            scoreText.setText(inning.getInningSummary().getTotalRuns() + "/" + inning.getWickets());
            oversText.setText("(" + inning.getInningSummary().getCurrentOver() + AppConstants.oversSuffix);
            runRateText.setText(getString(R.string.crr) + " " + inning.getInningSummary().getRunRate());
            String target = inning.getInningSummary().getTargetRuns();
            boolean chasing = target != null && !target.isEmpty() && !"0".equals(target);
            targetText.setVisibility(chasing ? View.VISIBLE : View.GONE);
            if (chasing) targetText.setText(getString(R.string.target) + " " + target);
        }
        Bowler bowler = inning.getBowling() != null ? inning.getBowling().getCurrentBowler() : null;
        bowlerText.setText(bowler != null ? bowler.getName() : AppConstants.selectBowlerPrompt);
        bowlerFiguresText.setText(bowler != null ? bowler.getOvers() + "-" + bowler.getTotalMaidens() + "-"
                + bowler.getTotalRuns() + "-" + bowler.getTotalWickets() : "");
        freeHitText.setVisibility(isFreeHit() ? View.VISIBLE : View.GONE);
        thisOverLayout.removeAllViews();
        if (inning.getOverBalls() != null) {
            for (BallDetail ball : inning.getOverBalls()) {
                TextView badge = (TextView) LayoutInflater.from(this).inflate(R.layout.rounded_score, thisOverLayout, false);
                badge.setText(ball.getDisplayText() != null ? ball.getDisplayText().replace("<br />", "") : "");
                int colour = R.color.color_normal_ball;
                if ("extra-runs".equalsIgnoreCase(ball.getBackgroundClass())) colour = R.color.color_extras;
                else if ("highest-runs".equalsIgnoreCase(ball.getBackgroundClass())) colour = R.color.color_pop;
                else if ("wicket-down".equalsIgnoreCase(ball.getBackgroundClass())) colour = R.color.color_wicket;
                badge.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(this, colour), PorterDuff.Mode.SRC_IN));
                badge.setTextColor(ContextCompat.getColor(this, colour == R.color.color_normal_ball ? R.color.black : R.color.white));
                thisOverLayout.addView(badge);
            }
        }
    }

    /** Ids of the two batters at the crease (0 when the place is empty). */
    private static final class Batting {
        final int strikerId, nonStrikerId;

        Batting(Inning inning) {
            Batsman striker = inning.getBatting() != null ? inning.getBatting().getStriker() : null;
            Batsman nonStriker = inning.getBatting() != null ? inning.getBatting().getNonStriker() : null;
            strikerId = striker != null ? striker.getId() : 0;
            nonStrikerId = nonStriker != null ? nonStriker.getId() : 0;
        }
    }

    /** ApiRepository reports through one wide listener; these screens use its item and error calls. */
    private abstract class RepositoryListener implements MatchDataListener {
        @Override
        public void onError(String message) {
            DashboardActivity.this.onError(message);
        }

        @Override
        public void onTimeZonesLoaded(ArrayList<TimeZone> arg1) {
        }

        @Override
        public void onObjectUpdated(Object arg1) {
        }

        @Override
        public void onGroundsLoaded(GroundParent arg1) {
        }

        @Override
        public void onGroundSelected(Ground arg1) {
        }

        @Override
        public void onMatchAssignmentsLoaded(MatchAssignmentParent arg1, String arg2, boolean arg3) {
        }

        @Override
        public void onMatchAssignmentUpdated(MatchAssignment arg1, String str) {
        }

        @Override
        public void onScoreCardLoaded(MatchAssignmentScoreCard arg1) {
        }

        @Override
        public void onInningSummariesLoaded(ArrayList<MatchInningSummary> arg1) {
        }

        @Override
        public void onCommentaryLoaded(CommentaryInningParentModel arg1) {
        }

        @Override
        public void onVideosLoaded(VideosParentModel arg1) {
        }

        @Override
        public void onPublicMatchLoaded(PublicMatches arg1, String str, boolean arg3) {
        }

        @Override
        public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> arg1) {
        }
    }
}
