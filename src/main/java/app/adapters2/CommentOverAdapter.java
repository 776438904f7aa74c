/*
 * Renders one row per over for ball-by-ball commentary, nesting each over's balls in an inner
 * vertical list driven by BallCommentsAdapter. For overs flagged as completed, it also fills an
 * end-of-over summary. That summary holds the bowler's figures, the over label, the runs in the
 * over, the team total prefixed with teamName, and the joined runs summary. For any other over the
 * summary block is hidden. The teamName given at construction is shared by every row.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.CommentOverDetail;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CommentOverAdapter extends RecyclerView.Adapter<CommentOverAdapter.CommentViewHolder> {

    private Context context;
    private ArrayList<CommentOverDetail> details;
    private String teamName;

    public CommentOverAdapter(Context context, ArrayList<CommentOverDetail> details, String teamName) {
        this.context = context;
        this.details = details;
        this.teamName = teamName;
    }

    @Override
    public void onBindViewHolder(CommentOverAdapter.CommentViewHolder holder, int position) {
        CommentOverDetail commentOverDetail = details.get(position);

        // A fresh layout manager is set on every bind because the holder, and with it the inner
        // list, is reused for different overs.
        LinearLayoutManager layoutManagerOvers = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // add layout manager
        holder.oversList.setLayoutManager(layoutManagerOvers);


        if (commentOverDetail.getBallsDetails() != null) {
            BallCommentsAdapter adapter = new BallCommentsAdapter(context, commentOverDetail.getBallsDetails(), commentOverDetail.getOverNumber());
            holder.oversList.setAdapter(adapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous over's balls
            // when this over has none.
            holder.oversList.setAdapter(null);
        }

        // The comparison ignores case, so "Yes" or "YES" also count as completed; any other value
        // hides the summary.
        if (commentOverDetail.getIsOverCompleted().equalsIgnoreCase("yes")) {
            holder.commentLayout.setVisibility(View.VISIBLE);

            if (commentOverDetail.getBowlerSummary() != null) {
                if (commentOverDetail.getBowlerSummary().getName() != null) {
                    holder.bowlerNameView.setText(commentOverDetail.getBowlerSummary().getName());
                }
                // Figures read overs-maidens-runs-wickets, for example 4-0-32-2.
                holder.bowlerStatsView.setText(commentOverDetail.getBowlerSummary().getTotalOvers() + "-" + commentOverDetail.getBowlerSummary().getTotalMaidens() + "-" + commentOverDetail.getBowlerSummary().getTotalRuns() + "-" + commentOverDetail.getBowlerSummary().getTotalWickets());
            }

            // A current ball of 6 or more is shown as the next whole over. For example, over 3
            // with ball 6 shows "4" and "After 4 overs", while over 3 with ball 4 shows "3.4" and
            // "After 3.4 overs".
            if(commentOverDetail.getCurrentBall()==6 || commentOverDetail.getCurrentBall() > 6) {
                holder.oversView.setText(String.valueOf(commentOverDetail.getOverNumber()+1));
                holder.scoreOversView.setText("After " + (commentOverDetail.getOverNumber()+1) + " overs");
            }else{
                holder.oversView.setText(commentOverDetail.getOverNumber() + "." + commentOverDetail.getCurrentBall());
                holder.scoreOversView.setText("After " + commentOverDetail.getOverNumber() + "." + commentOverDetail.getCurrentBall() + " overs");
             }

            holder.runsView.setText(commentOverDetail.getOverRuns() + " Runs");
            if (commentOverDetail.getBattingSummary() != null) {
                holder.teamStatsView.setText(teamName + " " + commentOverDetail.getBattingSummary().getTotalRuns() + "/" + commentOverDetail.getBattingSummary().getTotalWickets());
            }

            // Entries are joined with single spaces and no leading space; entries 1, 4, W give "1
            // 4 W".
            String runDetails = "";
            for (int i = 0; i < commentOverDetail.getRunsSummary().size(); i++) {
                if (i != 0) {
                    runDetails = runDetails + " " + commentOverDetail.getRunsSummary().get(i);
                } else {
                    runDetails = runDetails + commentOverDetail.getRunsSummary().get(i);
                }
            }
            holder.runsDetailView.setText(runDetails);
        } else {
            // GONE rather than INVISIBLE, so rows for unfinished overs take no space for the
            // summary.
            holder.commentLayout.setVisibility(View.GONE);
        }
    }

    @Override

    public int getItemCount() {
        return details.size();
    }

    @Override
    public CommentOverAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment_matches, parent, false);
        return new CommentViewHolder(v);
    }

    /**
     * Looks up the views of item_comment_matches once per inflated row, and onBindViewHolder
     * reuses them for every over bound to it.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        RecyclerView oversList;
        TextView oversView, runsView, teamStatsView, runsDetailView, scoreOversView, bowlerNameView, bowlerStatsView;
        LinearLayout commentLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);
            oversList = itemView.findViewById(R.id.rcOverComments);
            oversView = itemView.findViewById(R.id.tvOvers);
            runsView = itemView.findViewById(R.id.tvRuns);
            runsDetailView = itemView.findViewById(R.id.tvRunsDetail);
            teamStatsView = itemView.findViewById(R.id.TvteamStats);
            scoreOversView = itemView.findViewById(R.id.tvScoreOvers);
            bowlerStatsView = itemView.findViewById(R.id.tvBowlerStats);
            bowlerNameView = itemView.findViewById(R.id.tvBowlerName);
            commentLayout = itemView.findViewById(R.id.llComment);
        }
    }
}
