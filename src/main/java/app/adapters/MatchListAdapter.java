/*
 * Renders assigned matches as score cards and routes a tap to the screen for the match's stage.
 * onBindViewHolder switches on the status id. One state shows schedule text, another shows the
 * toss outcome with placeholder scores, the live and completed states fill scores and overs from
 * the innings, and two more show the status description. The adapter itself is the click listener
 * of every row: onClick finds the row's position through the RecyclerView given to the
 * constructor, stores the match with AppPrefs, then picks the activity from the same status ids.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.NewTossDesign.ChooseTeamActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.helpers.TossTextHelper;
import app.image.ImageLoader;
import app.utils.AppUtils;

public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.MatchViewHolder> implements View.OnClickListener {
    private Context context;
    private ArrayList<MatchAssignment> matches;
    /**
     * Used only to turn a clicked row view into its adapter position.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the match last bound; onClick declares its own local match instead of reading this
     * field.
     */
    private MatchAssignment match;

    public MatchListAdapter(Context context, ArrayList<MatchAssignment> matches, RecyclerView recyclerView) {
        this.matches = matches;
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int pos) {
        match = matches.get(pos);

        // Initials and logos are set only when present, so a row reused from another match keeps
        // that match's text or image when they are missing.
        if (match.getTeamA() != null && AppUtils.isNotBlank(match.getTeamA().getInitials()))
            holder.teamOneName.setText(match.getTeamA().getInitials());
        if (match.getTeamB() != null && AppUtils.isNotBlank(match.getTeamB().getInitials()))
            holder.teamTwoName.setText(match.getTeamB().getInitials());
        if (match.getTeamA() != null && match.getTeamA().getLogo() != null && !match.getTeamA().getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, match.getTeamA().getLogo(), holder.teamOneLogo);
        }

        if (match.getTeamB() != null && match.getTeamB().getLogo() != null && !match.getTeamB().getLogo().isEmpty()) {
            ImageLoader.loadImageNoCache(context, match.getTeamB().getLogo(), holder.teamTwoLogo);
        }

        // Status ids are compared against AppConstants values. A status matching none of the
        // branches leaves the row exactly as it was last bound.
        if (match.getStatus().getId() == AppConstants.ballTypeOne) {
            //upcoming
            holder.teamOneScore.setVisibility(View.GONE);
            holder.teamOneOvers.setVisibility(View.GONE);
            holder.teamTwoScore.setVisibility(View.GONE);
            holder.teamTwoOvers.setVisibility(View.GONE);
            // The schedule text uses getScheduled_at as returned, with no formatting.
            holder.resultText.setText("The Match Schedules at " + match.getScheduled_at());
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (match.getStatus().getId() == AppConstants.ballTypeTwo) {
            holder.teamOneScore.setVisibility(View.VISIBLE);
            holder.teamOneOvers.setVisibility(View.VISIBLE);
            holder.teamTwoScore.setVisibility(View.VISIBLE);
            holder.teamTwoOvers.setVisibility(View.VISIBLE);

            // Both sides start with the placeholder score and the yet-to-bat label.
            holder.teamTwoScore.setText(AppConstants.wildcardSymbol);
            holder.teamTwoOvers.setText(AppConstants.yetToBatLabel);
            holder.teamOneScore.setText(AppConstants.wildcardSymbol);
            holder.teamOneOvers.setText(AppConstants.yetToBatLabel);

            // The bat icon marks the team that plays first: it goes on the right of team one's
            // name or on the left of team two's. If play_first_team matches neither id, both icons
            // are cleared.
            if (match.getPlay_first_team() == match.getTeamA().getId()) {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (match.getPlay_first_team() == match.getTeamB().getId()) {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
            } else {
                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }


            // For example, if the toss winner's id equals play_first_team the text ends "elected
            // to bat first", otherwise "elected to ball first". The team name comes from
            // TossTextHelper.
            String resultText = TossTextHelper.getTeamName(match, match.getToss_winning_team()) + " has won the toss and elected to "
                    + ((match.getToss_winning_team() == match.getPlay_first_team()) ? "bat first" : "ball first");
            holder.resultText.setText(resultText);
        } else if (match.getStatus().getId() == AppConstants.ballTypeThree) {
            //live
            if (match.getInnings().size() > 0) {
                if (match.getInnings().size() == 1) {
                    // With one innings, the batting side gets runs/wickets, overs and the bat
                    // icon, and the other side gets the placeholder and yet-to-bat label. A
                    // batting team id that matches neither team changes nothing.
                    if (match.getInnings().get(0).getBatting().getTeam_id() == match.getTeamA().getId()) {

                        holder.teamOneScore.setVisibility(View.VISIBLE);
                        holder.teamOneOvers.setVisibility(View.VISIBLE);
                        holder.teamTwoScore.setVisibility(View.VISIBLE);
                        holder.teamTwoOvers.setVisibility(View.VISIBLE);

                        // The score reads as runs slash wickets; for example, 120 runs and 3
                        // wickets gives "120/3".
                        holder.teamOneScore.setText(match.getInnings().get(0).getBatting().getRuns() + "/" + match.getInnings().get(0).getBatting().getFallWickets());
                        // Overs are built as "( ", completed overs, ".", balls in the current
                        // over, then oversSuffix. For example, 4 completed overs and 3 balls gives
                        // "( 4.3" followed by the suffix.
                        holder.teamOneOvers.setText("( " + match.getInnings().get(0).getBowling().getCompleted() + "." + match.getInnings().get(0).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);


                        holder.teamTwoScore.setText(AppConstants.wildcardSymbol);
                        holder.teamTwoOvers.setText(AppConstants.yetToBatLabel);
                        holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                        holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    } else if (match.getInnings().get(0).getBatting().getTeam_id() == match.getTeamB().getId()) {
                        holder.teamTwoScore.setVisibility(View.VISIBLE);
                        holder.teamTwoOvers.setVisibility(View.VISIBLE);
                        holder.teamOneScore.setVisibility(View.VISIBLE);
                        holder.teamOneOvers.setVisibility(View.VISIBLE);

                        holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);


                        holder.teamTwoScore.setText(match.getInnings().get(0).getBatting().getRuns() + "/" + match.getInnings().get(0).getBatting().getFallWickets());
                        holder.teamTwoOvers.setText("( " + match.getInnings().get(0).getBowling().getCompleted() + "." + match.getInnings().get(0).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);


                        holder.teamOneScore.setText(AppConstants.wildcardSymbol);
                        holder.teamOneOvers.setText(AppConstants.yetToBatLabel);
                    }
                } else if (match.getInnings().size() == 2) {
                    // With two innings, each is matched to its team by batting team id, and
                    // innings without batting data are skipped. Only the last innings in the list
                    // (index 1) sets the bat icons, marking the side now batting.
                    for (int i = 0; i < match.getInnings().size(); i++) {
                        if (match.getInnings().get(i).getBatting() != null && match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamA().getId()) {
                            holder.teamOneScore.setVisibility(View.VISIBLE);
                            holder.teamOneOvers.setVisibility(View.VISIBLE);
                            holder.teamOneScore.setText(match.getInnings().get(i).getBatting().getRuns() + "/" + match.getInnings().get(i).getBatting().getFallWickets());
                            holder.teamOneOvers.setText("( " + match.getInnings().get(i).getBowling().getCompleted() + "." + match.getInnings().get(i).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);
                            if (i == match.getInnings().size() - 1) {
                                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_bat, 0);
                                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                        } else if (match.getInnings().get(i).getBatting() != null && match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamB().getId()) {
                            holder.teamTwoScore.setVisibility(View.VISIBLE);
                            holder.teamTwoOvers.setVisibility(View.VISIBLE);
                            holder.teamTwoScore.setText(match.getInnings().get(i).getBatting().getRuns() + "/" + match.getInnings().get(i).getBatting().getFallWickets());
                            holder.teamTwoOvers.setText("( " + match.getInnings().get(i).getBowling().getCompleted() + "." + match.getInnings().get(i).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);
                            if (i == match.getInnings().size() - 1) {
                                holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_green_bat, 0, 0, 0);
                            }
                        }
                    }
                }
            }
        } else if (match.getStatus().getId() == AppConstants.ballTypeFour) {
            //completed
            holder.resultText.setText("");
            // Completed matches clear both bat icons and the result line, then fill each team's
            // score from the innings it batted. If a team has more than one innings in the list,
            // the later one overwrites the earlier.
            holder.teamOneName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.teamTwoName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            for (int i = 0; i < match.getInnings().size(); i++) {
                if (match.getInnings().get(i).getBatting() != null && match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamA().getId()) {
                    holder.teamOneScore.setVisibility(View.VISIBLE);
                    holder.teamOneOvers.setVisibility(View.VISIBLE);
                    holder.teamOneScore.setText(match.getInnings().get(i).getBatting().getRuns() + "/" + match.getInnings().get(i).getBatting().getFallWickets());
                    holder.teamOneOvers.setText("( " + match.getInnings().get(i).getBowling().getCompleted() + "." + match.getInnings().get(i).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);
                } else if (match.getInnings().get(i).getBatting() != null && match.getInnings().get(i).getBatting().getTeam_id() == match.getTeamB().getId()) {
                    holder.teamTwoScore.setVisibility(View.VISIBLE);
                    holder.teamTwoOvers.setVisibility(View.VISIBLE);
                    holder.teamTwoScore.setText(match.getInnings().get(i).getBatting().getRuns() + "/" + match.getInnings().get(i).getBatting().getFallWickets());
                    holder.teamTwoOvers.setText("( " + match.getInnings().get(i).getBowling().getCompleted() + "." + match.getInnings().get(i).getBowling().getCurrentOverballs() + AppConstants.oversSuffix);
                }
            }

        } else if (match.getStatus().getId() == AppConstants.ballTypeSix ||
                match.getStatus().getId() == AppConstants.ballTypeFive) {
            // Two further status ids show the status's own description as the result text and
            // change nothing else on the card.
            holder.resultText.setText(match.getStatus().getDescription());
        }
    }


    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matches_listing_hf_white, parent, false);

        // One listener, the adapter itself, serves every row. It works out which match was tapped
        // from the view, so no per-holder click state is needed.
        v.setOnClickListener(this);
        MatchViewHolder holder = new MatchViewHolder(v);
        return holder;
    }

    @Override
    public void onClick(View view) {
        final int childPosition = recyclerView.getChildAdapterPosition(view);
        // NO_POSITION means the view no longer maps to an adapter item, for example while it is
        // being removed, so the tap is ignored.
        if (childPosition == RecyclerView.NO_POSITION) {
            return;
        }
        MatchAssignment match = matches.get(childPosition);
        // The match is written to preferences before the next screen is started.
        AppPrefs.saveMatchAssignment(context, match);
        openMatchScreen(match);

    }

    /**
     * Routes by status id. A live match goes to DashboardActivity when the current innings status
     * equals inProgressStatus (ignoring case), otherwise to StartFirstInningActivity. The toss
     * state also goes to StartFirstInningActivity. Every other status, including the upcoming one,
     * goes to ChooseTeamActivity. A null match or status starts nothing.
     */
    private void openMatchScreen(MatchAssignment match) {
        if (match != null && match.getStatus() != null) {
            Intent intent = null;
            if (match.getStatus().getId() == AppConstants.ballTypeThree) {


                // The current innings status is derived by AppUtils from the innings list. Any
                // value other than the in-progress one sends a live match to the screen that
                // starts an innings.
                if (AppUtils.getCurrentInningStatus(match.getInnings()).equalsIgnoreCase(AppConstants.inProgressStatus)) {
                    intent = new Intent(context, DashboardActivity.class);
                } else {
                    intent = new Intent(context, StartFirstInningActivity.class);
                }
            } else if (match.getStatus().getId() == AppConstants.ballTypeTwo) {
                intent = new Intent(context, StartFirstInningActivity.class);
            } else if (match.getStatus().getId() == AppConstants.ballTypeOne) {
                intent = new Intent(context, ChooseTeamActivity.class);
            } else {
                intent = new Intent(context, ChooseTeamActivity.class);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Holds the card's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    protected class MatchViewHolder extends RecyclerView.ViewHolder {
        public TextView teamOneName;
        public TextView teamTwoName;
        public TextView resultText;
        public TextView teamOneScore;
        public TextView teamOneOvers;
        public TextView teamTwoScore;
        public TextView teamTwoOvers;
        public ImageView teamOneLogo;
        public ImageView teamTwoLogo;

        public MatchViewHolder(View itemView) {
            super(itemView);
            teamOneName = (TextView) itemView.findViewById(R.id.tv_team_1);
            teamOneScore = (TextView) itemView.findViewById(R.id.tv_score_1);
            teamOneOvers = (TextView) itemView.findViewById(R.id.tv_overs_1);
            teamTwoName = (TextView) itemView.findViewById(R.id.tv_team_2);
            teamTwoScore = (TextView) itemView.findViewById(R.id.tv_score_2);
            teamTwoOvers = (TextView) itemView.findViewById(R.id.tv_overs_2);
            resultText = (TextView) itemView.findViewById(R.id.tv_result);
            teamOneLogo = (ImageView) itemView.findViewById(R.id.team1);
            teamTwoLogo = (ImageView) itemView.findViewById(R.id.team2);

        }
    }
}
