/*
 * Lists over-by-over summaries for one team's innings in a RecyclerView, and each row holds its
 * own nested list of balls built by ElmeTecAdapter. Binding a row fills in the over number, the
 * team score and the bowler's figures. For a completed over it also fills a header with the over's
 * runs, its ball texts and up to two batters. applyUpdate changes the top of the list for live
 * updates or appends a batch, then redraws every row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.OversSummaryBean;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class OversAdapter extends RecyclerView.Adapter<OversAdapter.OverViewHolder> {

    public List<OversSummaryBean.DataBean> overs;
    private Context context;
    private String teamName;

    public OversAdapter(Context context, List<OversSummaryBean.DataBean> overs, String teamName) {
        this.context = context;
        // The field is always null here, so a fresh list is made and the given overs are copied
        // into it; later changes to the caller's list are not seen. A null argument makes addAll
        // throw.
        if (this.overs == null)
            this.overs = new ArrayList<>();
        this.overs.addAll(overs);

        this.teamName = teamName;
    }

    @Override
    public OverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ball_by_ball, parent, false);
        return new OverViewHolder(view);
    }


    @Override
    public void onBindViewHolder(OverViewHolder holder, int position) {

        OversSummaryBean.DataBean model = overs.get(position);
        // A new layout manager and a new ElmeTecAdapter are built on each bind, replacing whatever
        // the recycled row held.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.commentList.setLayoutManager(linearLayoutManager);

        if (model.getBalls().size() > 0) {
            ElmeTecAdapter elmeTecAdapter = new ElmeTecAdapter(context, model.getBalls(), model.getOverNumber());
            holder.commentList.setAdapter(elmeTecAdapter);
            holder.commentList.setVisibility(View.VISIBLE);
        } else {
            holder.commentList.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);
            holder.emptyView.setText(context.getResources().getString(R.string.empty_comment));
            holder.emptyView.setVisibility(View.GONE);
        }

        // A null completion flag would throw here. Any value other than "yes", ignoring case,
        // hides the header.
        if (model.getIsOverCompleted().equalsIgnoreCase("yes")) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            StringBuilder commentString = new StringBuilder();
            // The text is built backwards and then reversed, so the balls read in reverse order;
            // each ball's text is added reversed, so it reads as sent. For balls "1","wd","W" the
            // builder holds " ) 1 dw W  ( " and the result is " (  W wd 1 ) ".
            commentString.append(" ) ");
            for (int i = 0; i < model.getBalls().size(); i++) {

                commentString.append(new StringBuilder(model.getBalls().get(i).getText().replace("<br />", "")).reverse());
                commentString.append(" ");
            }

            commentString.append(" ( ");
            commentString.reverse();

            holder.overRunsView.setText("This over:  " + model.getOverRuns());
            holder.overRunsDescView.setText(commentString);
            // The batters of a recycled row are cleared first; without batting data none is shown,
            // and the over number, team score and bowler below are still set.
            holder.batsman1NameView.setText("");
            holder.batsman1StatsView.setText("");
            holder.batsman2NameView.setText("");
            holder.batsman2StatsView.setText("");
            // Only the first two batters are shown, each as runs(balls), with the first one marked
            // by an asterisk.
            for (int i = 0; model.getBatting() != null && i < model.getBatting().size(); i++) {

                if (i == 0) {
                    holder.batsman1NameView.setText(model.getBatting().get(i).getName() + "* : ");
                    holder.batsman1StatsView.setText(model.getBatting().get(i).getRuns()
                            + "(" + model.getBatting().get(i).getBalls() + ")");
                } else if (i == 1) {
                    holder.batsman2NameView.setText(model.getBatting().get(i).getName() + " : ");
                    holder.batsman2StatsView.setText(model.getBatting().get(i).getRuns() +
                            "(" + model.getBatting().get(i).getBalls() + ")");
                }
            }
        } else {

            holder.headerLayout.setVisibility(View.GONE);
        }
        // Over numbers are zero-based, so an over number of 0 shows as "Over: 1 |".
        holder.overNumberView.setText("Over: " + (model.getOverNumber() + 1) + " |");

        // For example, team "X" with 45 runs and 2 wickets shows "X - 45/2".
        holder.teamNameView.setText(teamName + " - " + model.getTotalRuns() + "/" + model.getTotalWickets());
        // Figures read overs-maidens-runs-wickets, so 4 overs, 0 maidens, 28 runs and 2 wickets
        // give ": 4-0-28-2". With no bowler, both views keep their previous text.
        if (model.getBowler() != null) {
            holder.bowlerNameView.setText(model.getBowler().getName());
            holder.bowlingStatsView.setText(": " + model.getBowler().getOvers() + "-"
                    + model.getBowler().getMaidens() + "-"
                    + model.getBowler().getRuns() + "-"
                    + model.getBowler().getWickets());
        }
        // This is set for every row, completed or not. For a completed over it replaces the text
        // set above, which had two spaces after the colon.
        holder.overRunsView.setText("This over: " + model.getOverRuns());


    }

    @Override
    public int getItemCount() {
        return overs.size();
    }

    /**
     * Holds the views of one over row. Its fields are set only in the constructor and then
     * rewritten on each bind.
     */
    public class OverViewHolder extends RecyclerView.ViewHolder {
        TextView bowlerNameView, batsman1NameView, batsman2NameView, batsman1StatsView, overNumberView,
                batsman2StatsView, bowlingStatsView, overRunsView, overRunsDescView, teamNameView, emptyView;
        RecyclerView commentList;
        LinearLayout headerLayout;

        public OverViewHolder(View view) {
            super(view);
            headerLayout = view.findViewById(R.id.ll_header_comment);
            bowlerNameView = view.findViewById(R.id.tv_bowler);
            overNumberView = view.findViewById(R.id.tv_over_number);
            overRunsView = view.findViewById(R.id.tv_over_runs);
            overRunsDescView = view.findViewById(R.id.tv_over_runs_desc);
            teamNameView = view.findViewById(R.id.tv_team_name);
            bowlingStatsView = view.findViewById(R.id.tv_bowling_stats);
            batsman1NameView = view.findViewById(R.id.tv_bat1_name);
            batsman1StatsView = view.findViewById(R.id.tv_bat1_stats);
            batsman2NameView = view.findViewById(R.id.tv_bat2_name);
            batsman2StatsView = view.findViewById(R.id.tv_bat2_stat);
            emptyView = view.findViewById(R.id.emptyTv);
            commentList = view.findViewById(R.id.rc_comment);

        }
    }

    /**
     * "update" replaces index 0, "add" inserts at index 0, and "remove" drops index 0; any other
     * type appends the whole batch at the end. update and add read only the first element of
     * updatedData and throw if it is empty, while update and remove throw on an empty adapter
     * list. updateType must not be null.
     */
    public void applyUpdate(List<OversSummaryBean.DataBean> updatedData, String updateType) {

        if (updateType.equalsIgnoreCase("update")) {
            overs.set(0, updatedData.get(0));
        } else if (updateType.equalsIgnoreCase("add")) {
            overs.add(0, updatedData.get(0));
        } else if (updateType.equalsIgnoreCase("remove")) {
            overs.remove(0);
        } else {
            overs.addAll(updatedData);
        }
        notifyDataSetChanged();
    }
}
