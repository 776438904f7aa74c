/*
 * Builds a list-item table for a block of overs: the over range, who batted and bowled in it, and
 * its runs, wickets, dots, fours and sixes. getView reuses or inflates the outer view via a holder
 * tag, sets the section title, clears the previous table and inflates a fresh one. The
 * battingFirst flag decides which column gets batter names and which gets bowler names.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.drareren.crickslab.Models.StatsBest5OversParent;
import com.drareren.crickslab.Models.StatsOvers;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.data.ChartData;

public class OversTableItemAdapter extends ListItemBase {

    private final Typeface typeface;
    private StatsBest5OversParent stats = null;
    private LinearLayout tableLayout = null;
    private Context context = null;
    private String title = null;
    /**
     * Fixed at construction; when false, the two name columns swap contents and headers.
     */
    private final boolean battingFirst;

    public OversTableItemAdapter(ChartData<?> cd, Context c, StatsBest5OversParent ovs, String title, boolean battingFirst) {
        super(cd);
        context = c;
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        stats = ovs;
        this.title = title;
        this.battingFirst = battingFirst;
    }

    private static class OversTableHolder {
        TextView title;
        LinearLayout container;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        OversTableHolder holder;
        if (convertView == null) {
            holder = new OversTableHolder();
            convertView = LayoutInflater.from(c)
                    .inflate(R.layout.list_item_overs_table_parent, null);

            holder.title = convertView.findViewById(R.id.tvSecTitle);
            holder.container = convertView.findViewById(R.id.llMainLayout);
            convertView.setTag(holder);
        } else {
            holder = (OversTableHolder) convertView.getTag();
        }

        if (title != null) {
            // Visibility is set back to VISIBLE because a recycled view may have been hidden by an
            // earlier bind that had no title.
            holder.title.setText(title.toUpperCase());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        ViewGroup container = holder.container;
        // A fresh table is added on each bind, so the old one must go first or recycled views
        // would show several tables.
        if (container != null && container.getChildCount() > 0) {
            holder.container.removeAllViews();
        }

        if (stats != null) {
            tableLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_over_table, null);
            TextView tvOvValue = tableLayout.findViewById(R.id.tvOvValue);
            TextView tvSubTitle = tableLayout.findViewById(R.id.tvSubSecTitle);
            TextView tvBat = tableLayout.findViewById(R.id.tvBat);
            TextView tvBowl = tableLayout.findViewById(R.id.tvBowl);
            TextView tvbatValue = tableLayout.findViewById(R.id.tvBatValue);
            TextView tvBowlValue = tableLayout.findViewById(R.id.tvBowlValue);
            // When not batting first, batter names land in the tvBowlValue view and bowler names
            // in tvBatValue, and the headers are relabelled to match, so the tvBat header reads
            // the bowler string above the bowler names.
            if (!battingFirst) {
                tvBowlValue = tableLayout.findViewById(R.id.tvBatValue);
                tvbatValue = tableLayout.findViewById(R.id.tvBowlValue);
                tvBat.setText(context.getResources().getString(R.string.tv_bowler));
                tvBowl.setText(context.getResources().getString(R.string.batsmen));
            }
            Group groupH = tableLayout.findViewById(R.id.groupStatsH);
            Group groupV = tableLayout.findViewById(R.id.groupStatsValue);
            if (stats.getTitle() != null) {
                tvSubTitle.setText(stats.getTitle());
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
            TextView tvRunValue = tableLayout.findViewById(R.id.tvRunValue);
            TextView tvWickeValue = tableLayout.findViewById(R.id.tvWicketsValue);
            TextView tv0sValue = tableLayout.findViewById(R.id.tv0sValue);
            TextView tv4sValue = tableLayout.findViewById(R.id.tv4sValue);
            TextView tv6sValue = tableLayout.findViewById(R.id.tv6sValue);
            if (stats.getStats() != null) {
                StatsOvers ov = stats.getStats();
                // Shown as start, hyphen, end; for example start 1 and end 5 give "1-5".
                tvOvValue.setText(ov.getStart() + "-" + ov.getEnd());
                StringBuilder battersName = new StringBuilder();
                // Names are joined with a bare comma, so three batters give "A,B,C"; the null
                // check in the loop condition lets a null list skip the loop.
                for (int i = 0; ov.getBatters() != null && i < ov.getBatters().size(); i++) {
                    battersName.append(ov.getBatters().get(i).getName());
                    if (i < ov.getBatters().size() - 1) {
                        battersName.append(",");
                    }
                }
                // A null or empty list shows a single hyphen.
                if (ov.getBatters() == null || ov.getBatters().size() < 1) {
                    battersName.append("-");
                }
                tvbatValue.setText(battersName);
                StringBuilder bowlersName = new StringBuilder();
                for (int i = 0; ov.getBowlers() != null && i < ov.getBowlers().size(); i++) {
                    bowlersName.append(ov.getBowlers().get(i).getName());
                    if (i < ov.getBowlers().size() - 1) {
                        bowlersName.append(",");
                    }
                }
                // Bowlers use the same fallback: none gives "-".
                if (ov.getBowlers() == null || ov.getBowlers().size() == 0) {
                    bowlersName.append("-");
                }
                tvBowlValue.setText(bowlersName);

                //Stats
                groupH.setVisibility(View.VISIBLE);
                // The stat groups are shown only when stats exist; without stats they keep
                // whatever visibility the inflated layout gives them.
                groupV.setVisibility(View.VISIBLE);

                // Counts go through String.valueOf, because passing a number straight to setText
                // would be taken as a string resource id.
                tvRunValue.setText(String.valueOf(ov.getRuns()));
                tvWickeValue.setText(String.valueOf(ov.getWickets()));
                tv0sValue.setText(String.valueOf(ov.getDots()));
                tv4sValue.setText(String.valueOf(ov.getFours()));
                tv6sValue.setText(String.valueOf(ov.getSixes()));
            }
            // The table is added whether or not the over data was present; without it, the table
            // keeps its layout defaults.
            holder.container.addView(tableLayout);
        }

        return convertView;
    }
}
