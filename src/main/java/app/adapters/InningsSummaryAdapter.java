/*
 * Lists either the bowlers or the batsmen of the first innings passed in, chosen by a mode flag
 * fixed at construction. The constructor copies the chosen summaries into this adapter's own list
 * and leaves the other list null. Every bind fills one shared row layout, showing the overs column
 * for bowlers or the dismissal column for batsmen, and tints the row of the player still active.
 * Tapping a row's options view passes that row's summary to the SummaryViewBinder, with the
 * argument for the other kind set to null.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SummaryViewBinder;
import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Models.BatsmanSummary;
import com.drareren.crickslab.Admin.Models.BowlerSummary;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class InningsSummaryAdapter extends RecyclerView.Adapter<InningsSummaryAdapter.SummaryViewHolder> {

    private Context context;
    /**
     * Set only in the constructor and never changed, which getItemCount depends on because only
     * the list for this mode exists.
     */
    private boolean bowlingMode;
    private ArrayList<BatsmanSummary> batsmanSummaries;
    private ArrayList<BowlerSummary> bowlerSummaries;
    SummaryViewBinder listener;

    /**
     * Only inningSummaries.get(0) is read, so an empty list throws IndexOutOfBoundsException. The
     * summaries are copied with addAll, so later changes to the caller's collections do not reach
     * this adapter.
     */
    public InningsSummaryAdapter(Context context, ArrayList<MatchInningSummary> inningSummaries, boolean bowlingMode, SummaryViewBinder listener) {
        this.context = context;
        this.bowlingMode = bowlingMode;
        this.listener = listener;

        if (bowlingMode) {
            if (bowlerSummaries == null) {
                bowlerSummaries = new ArrayList<>();
            }
            bowlerSummaries.addAll(inningSummaries.get(0).getBowlingTeam().getBowlingSummary());
        } else {
            if (batsmanSummaries == null) {
                batsmanSummaries = new ArrayList<>();
            }
            batsmanSummaries.addAll(inningSummaries.get(0).getBattingTeam().getBatsmanSummary());
        }
    }

    @Override
    public int getItemCount() {
        // The list for the other mode stays null, so only the list matching bowlingMode may be
        // read here.
        return bowlingMode ? this.bowlerSummaries.size() : this.batsmanSummaries.size();
    }

    @Override
    public void onBindViewHolder(final SummaryViewHolder holder, int position) {

        Object summaryObj;

        if (bowlingMode) {
            BowlerSummary bowler = bowlerSummaries.get(position);
            summaryObj = bowler;

            // Both columns are set on every bind because recycled holders may last have shown the
            // other mode's row.
            holder.getOversView().setVisibility(View.VISIBLE);
            holder.getCategoryView().setVisibility(View.GONE);

            // A value of 1 marks the bowler currently bowling, whose row is tinted; any other
            // value clears the tint left by a recycled row.
            if (bowler.getIsBowling() == 1) {
                holder.getRootLayout().setBackgroundColor(context.getResources().getColor(R.color.color_pop_30alph));
            } else {
                holder.getRootLayout().setBackgroundColor(Color.TRANSPARENT);
            }

            holder.getTitleView().setText(bowler.getBowlerName());
            holder.getOversView().setText(String.valueOf(bowler.getTotalOvers()));
            holder.getRunsView().setText(String.valueOf(bowler.getTotalRuns()));
            // In bowling mode the balls column shows the bowler's wicket count.
            holder.getBallsView().setText(String.valueOf(bowler.getTotalWickets()));
            ImageLoader.loadImageNoCache(context, bowler.getAvatar(), holder.getPlayerImage());

        } else {
            BatsmanSummary batsman = batsmanSummaries.get(position);
            summaryObj = batsman;

            holder.getOversView().setVisibility(View.GONE);
            holder.getCategoryView().setVisibility(View.VISIBLE);
            holder.getCategoryView().setText(batsman.getWicketSummary().getTitle());
            holder.getTitleView().setText(batsman.getBatsmanName());

            // A batsman whose retired value equals "No", ignoring case, is still batting and gets
            // the tint. A null value here throws NullPointerException.
            if (batsman.getRetired().equalsIgnoreCase("No")) {
                holder.getRootLayout().setBackgroundColor(context.getResources().getColor(R.color.color_pop_30alph));
            } else {
                holder.getRootLayout().setBackgroundColor(Color.TRANSPARENT);
            }

            holder.getRunsView().setText(String.valueOf(batsman.getRuns()));
            holder.getBallsView().setText(String.valueOf(batsman.getDeliveries()));
            ImageLoader.loadImageNoCache(context, batsman.getAvatar(), holder.getPlayerImage());
        }

        // The click handler reads the summary back from the tag
        holder.getOptionsView().setTag(summaryObj);
        // This replaces the holder's own no-op listener set in its constructor, so this handler is
        // the one that runs on a tap.
        holder.getOptionsView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode decides which cast applies to the tag and which argument of
                // onSummaryBound stays null.
                if (isBowlingMode()) {
                    BowlerSummary bowler = (BowlerSummary) holder.getOptionsView().getTag();
                    listener.onSummaryBound(holder.getOptionsView(), bowler, null, isBowlingMode());
                } else {
                    BatsmanSummary batsman = (BatsmanSummary) holder.getOptionsView().getTag();
                    listener.onSummaryBound(holder.getOptionsView(), null, batsman, isBowlingMode());
                }
            }
        });
    }


    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_replace_bowl_listing, parent, false);
        return new SummaryViewHolder(v);
    }

    private boolean isBowlingMode() {
        return bowlingMode;
    }


    /**
     * Caches the row's views once per holder so each bind only sets their contents.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView, oversView, runsView, ballsView,
                categoryView, optionsView;
        private LinearLayout rootLayout;
        private ImageView playerImage;

        public SummaryViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.tvTitle);
            playerImage = v.findViewById(R.id.ivPlayerimgg);
            rootLayout = v.findViewById(R.id.rootLayout);
            categoryView = v.findViewById(R.id.tvCategory);
            oversView = v.findViewById(R.id.txtOvers);
            runsView = v.findViewById(R.id.txtReplaceRuns);
            ballsView = v.findViewById(R.id.txtBalls);
            optionsView = v.findViewById(R.id.textViewOptions);
            // Registered as a placeholder listener; onBindViewHolder swaps it for the real handler
            // before the row can be tapped.
            optionsView.setOnClickListener(this);

        }

        public TextView getOptionsView() {
            return optionsView;
        }

        public TextView getBallsView() {
            return ballsView;
        }

        public TextView getRunsView() {
            return runsView;
        }

        public ImageView getPlayerImage() {
            return playerImage;
        }

        public LinearLayout getRootLayout() {
            return rootLayout;
        }

        public TextView getCategoryView() {
            return categoryView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getOversView() {
            return oversView;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
