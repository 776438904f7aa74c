/*
 * Shows a batter summary as a page of a MatchPopupFragment pager: photo, name, bowler, jersey
 * numbers, runs and balls, fours, sixes, strike rate and out type, plus the fielder for out-type
 * ids 3 and 8. The data comes from the stored ball update and the batting and bowling player lists
 * in AppPrefs, reread each time the view is built. The kind given at construction picks the mode.
 * Kind 1 is a retired-batter summary that hides the No button and reports code 1; any other kind
 * reports code 97. Each button then dismisses the host popup.
 */
package app.competition;

import app.image.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.wicketSummaryModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.popup.MatchPopupFragment;

import app.callbacks.IndexedDialogListener;

import app.constants.AppConstants;
import app.constants.AppPrefs;

public class WicketSummaryFragment extends Fragment {
    public RelativeLayout parentLayout;
    TextView subHeadingText;
    TextView wicketsFallenText;
    TextView totalRunsText;
    private Context context;
    /**
     * Mode switch: 1 shows the retired-batter summary and any other value the wicket summary. It
     * also picks the code sent to the listener.
     */
    int kind;
    int index;
    /**
     * Owning popup. The buttons dismiss it, and back moves its viewPager.
     */
    MatchPopupFragment host;
    ImageView playerPic;
    TextView outTitleText;
    TextView bowlerJerseyText;
    TextView batterJerseyText;
    TextView fielderJerseyText;
    View batterJerseyBackground;
    TextView fielderNameLabel;
    TextView overScoreText;
    TextView totalsScoreText;
    TextView sixesText;
    TextView foursText;
    TextView strikeRateText;
    public WicketSummaryFragment() {

    }

    BallInningUpdate ballUpdate;
    /**
     * Receives the Yes or No choice as an indexed dialog result before the popup closes.
     */
    IndexedDialogListener listener;
    @SuppressLint("ValidFragment")
    public WicketSummaryFragment(int kind, MatchPopupFragment host, int idx, IndexedDialogListener observer) {
        this.kind = kind;
        this.index = idx;
        this.host = host;
        this.listener = observer;

    }

    ImageView backButton;
    ImageView closeButton;
    TextView yesButton;
    TextView noButton;

    /**
     * Binds the views, hides back and close, wires the four buttons and fills the views. context
     * must already be set, because populateViews reads preferences through it.
     */
    private void bindViews(View view) {
        parentLayout = view.findViewById(R.id.rl_parent_layout);
        subHeadingText = view.findViewById(R.id.tv_sub_heading);
        wicketsFallenText = view.findViewById(R.id.tv_wickets_fallen);
        overScoreText = view.findViewById(R.id.tv_over_score);
        fielderNameLabel = view.findViewById(R.id.tv_fielder_name_lable);
        totalRunsText = view.findViewById(R.id.tv_total_runs);
        outTitleText = view.findViewById(R.id.tvOutTitle);
        closeButton = view.findViewById(R.id.iv_close);
        backButton = view.findViewById(R.id.iv_back);
        playerPic = view.findViewById(R.id.iv_player_pic);
        bowlerJerseyText = view.findViewById(R.id.tvJerseyBowler);
        batterJerseyText = view.findViewById(R.id.tvJerseyBatter);
        fielderJerseyText = view.findViewById(R.id.tvJerseyFilder);
        batterJerseyBackground = view.findViewById(R.id.viewBgJerseyBatter);
        sixesText = view.findViewById(R.id.tv_6s);
        foursText = view.findViewById(R.id.tv_4s);
        totalsScoreText = view.findViewById(R.id.tv_totals_score);
        strikeRateText = view.findViewById(R.id.tv_strike_rate);
        noButton = view.findViewById(R.id.btnNo);
        yesButton = view.findViewById(R.id.btnYes);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this::onBackClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
        noButton.setOnClickListener(this::onUndoClicked);
        yesButton.setOnClickListener(this::onProceedClicked);
        populateViews();
    }

    private void onBackClicked(View v) {
        // Moves the host pager to the page at its child count minus one.
        host.viewPager.setCurrentItem(host.viewPager.getChildCount() - 1);
    }

    private void onCloseClicked(View v) {
        host.dismiss();
    }

    /**
     * In wicket mode, No reports undo with code 97. In retired mode, where No is hidden, it only
     * closes the popup.
     */
    private void onUndoClicked(View v) {
        if (kind != 1)
            listener.onIndexedDialogResult(97, AppConstants.MenuAction.undo, null);
        host.dismiss();
    }

    /**
     * Yes reports proceed with code 1 in retired mode and 97 otherwise, then closes the popup.
     */
    private void onProceedClicked(View v) {
        if (kind == 1)
            listener.onIndexedDialogResult(1, AppConstants.MenuAction.proceed, null);
        else
            listener.onIndexedDialogResult(97, AppConstants.MenuAction.proceed, null);
        host.dismiss();
    }

    /**
     * Fills the summary from the stored ball update. Wicket mode checks the update, the ball and
     * the retired batter for null and fills nothing if any is missing. Retired mode reads them
     * without checks, so it needs a stored update with a retired batter and batting details.
     */
    private void populateViews() {
        if (kind == 1) {
            totalRunsText.setText("Max Runs Batted(Retired)");
            outTitleText.setText("Batter Summary");
            noButton.setVisibility(View.GONE);
        }
        ballUpdate = AppPrefs.loadBallUpdate(context);
        ArrayList<Player> battingList = AppPrefs.loadPlayers(context, AppConstants.battingPlayersKey);
        ArrayList<Player> bowlers = AppPrefs.loadPlayers(context, AppConstants.bowlingPlayersKey);
        // Jersey views start hidden and show only when a matching player has a non-empty jersey
        // number.
        batterJerseyText.setVisibility(View.GONE);
        bowlerJerseyText.setVisibility(View.GONE);
        batterJerseyBackground.setVisibility(View.GONE);
        if (kind != 1) {
            if (ballUpdate != null && ballUpdate.getBall() != null) {
                if (ballUpdate.getBall().getRetired() != null) {
                    wicketSummaryModel wicketModel = ballUpdate.getBall().getRetired();
                    ImageLoader.loadProfileImageNoCache(context, wicketModel.getAvatar(), playerPic);
                    wicketsFallenText.setText(ballUpdate.getBall().getBowler().getName());
                    subHeadingText.setText(wicketModel.getName());
                    // The batter's jersey comes from the batting list by player id; if several
                    // entries match, the last one wins.
                    for (Player model : battingList) {
                        if (model.getId() == wicketModel.getId()) {
                            if (model.getJersey_number() != null && !model.getJersey_number().isEmpty()) {
                                batterJerseyText.setText(model.getJersey_number());
                                batterJerseyText.setVisibility(View.VISIBLE);
                                batterJerseyBackground.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    for (Player model : bowlers) {
                        // Bowlers are matched on the ball's bowler_id rather than its player id.
                        if (model.getId() == ballUpdate.getBall().getBowler().getBowler_id()) {
                            if (model.getJersey_number() != null && !model.getJersey_number().isEmpty()) {
                                bowlerJerseyText.setText(model.getJersey_number());
                                bowlerJerseyText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if (wicketModel.getBattingDetails() != null) {
                        // The score shows runs with deliveries in brackets; for example, 24 runs
                        // off 18 balls gives 24(18).
                        SpannableString scoreSpan = new SpannableString(String.valueOf(wicketModel.getBattingDetails().getRuns()));
                        totalsScoreText.setText(scoreSpan + "(" + wicketModel.getBattingDetails().getDeliveries() + ")");
                        sixesText.setText(String.valueOf(wicketModel.getBattingDetails().getSixes()));
                        foursText.setText(String.valueOf(wicketModel.getBattingDetails().getFours()));
                        strikeRateText.setText(String.valueOf(wicketModel.getBattingDetails().getStrikeRate()));
                        int outID = ballUpdate.getBall().getOutType().getId();

                        totalRunsText.setText(String.valueOf(ballUpdate.getBall().getOutType().getTitle()));
                        // Only out-type ids 3 and 8 show the fielder's name, label and jersey;
                        // other out types leave these views as the layout sets them.
                        if (outID == 3 || outID == 8) {
                            overScoreText.setText(String.valueOf(ballUpdate.getBall().getFieldBy().getName()));
                            if (ballUpdate.getBall().getFieldBy().getJersey_number() != null && !ballUpdate.getBall().getFieldBy().getJersey_number().isEmpty()) {
                                fielderJerseyText.setText(ballUpdate.getBall().getFieldBy().getJersey_number());
                                fielderJerseyText.setVisibility(View.VISIBLE);
                            }
                            overScoreText.setVisibility(View.VISIBLE);
                            fielderNameLabel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Retired mode reads the update, retired batter and batting details with no null
            // checks, unlike the wicket branch.
            wicketSummaryModel wicketModel = ballUpdate.getBall().getRetired();
            wicketSummaryModel.BattingDetailsObj battingModel = wicketModel.getBattingDetails();
            ImageLoader.loadProfileImageNoCache(context, wicketModel.getAvatar(), playerPic);
            wicketsFallenText.setText(ballUpdate.getBall().getBowler().getName());
            subHeadingText.setText(ballUpdate.getBall().getRetired().getName());
            for (Player model : bowlers) {
                if (model.getId() == ballUpdate.getBall().getBowler().getBowler_id()) {
                    if (model.getJersey_number() != null && !model.getJersey_number().isEmpty()) {
                        bowlerJerseyText.setText(model.getJersey_number());
                        bowlerJerseyText.setVisibility(View.VISIBLE);
                    }
                }
            }
            for (Player model : battingList) {
                if (model.getId() == wicketModel.getId()) {
                    if (model.getJersey_number() != null && !model.getJersey_number().isEmpty()) {
                        batterJerseyText.setText(model.getJersey_number());
                        batterJerseyText.setVisibility(View.VISIBLE);
                        batterJerseyBackground.setVisibility(View.VISIBLE);
                    }
                }
            }
            SpannableString scoreSpan = new SpannableString(String.valueOf(battingModel.getRuns()));
            totalsScoreText.setText(scoreSpan + "(" + battingModel.getDeliveries() + ")");
            sixesText.setText(String.valueOf(battingModel.getSixes()));
            foursText.setText(String.valueOf(battingModel.getFours()));
            strikeRateText.setText(String.valueOf(battingModel.getStrikeRate()));

        }
        // Applies the retired-mode labels again after the data has been filled in.
        if (kind == 1) {
            totalRunsText.setText("Max Runs Batted(Retired)");
            outTitleText.setText("Batter Summary");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View _view = inflater.inflate(R.layout.popup_wicket_summary, container, false);
        // Set before bindViews because populateViews passes it to AppPrefs and ImageLoader.
        context = getContext();
        bindViews(_view);
        return _view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }


}
