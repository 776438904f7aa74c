/*
 * Builds one list row listing up to three bowlers from the top-players data, each with name,
 * avatar and a single line of bowling figures, under an optional section title and subtitle.
 * Inflation happens once per row; later calls reuse the views cached in the tag's holder, clear
 * the old player rows and rebuild them in list order.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Models.BowlingDetails;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.StatsTopPlayers;
import com.drareren.crickslab.R;

import app.image.ImageLoader;
import com.github.mikephil.charting.data.ChartData;

public class BowlingTopPlayersAdapter extends ListItemBase {

    private final Typeface typeface;
    private Context context;
    private StatsTopPlayers topPlayers;
    private String title;

    private LinearLayout container;

    public BowlingTopPlayersAdapter(ChartData<?> ref, Context mContext, StatsTopPlayers topPlayers, String title) {
        super(ref);
        context = mContext;
        typeface = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Proxima-Nova-Regular.otf");
        this.topPlayers = topPlayers;
        this.title = title;
    }

    @Override
    public int getCount() {
        // Fixed count of 4, independent of the number of bowlers.
        return 4;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context mContext) {

        // Points at the new view only when one is inflated, so the returned row is always the one
        // being filled.
        View rowView = convertView;
        BowlingTopPlayersHolder holder = null;

        if (convertView == null) {

            holder = new BowlingTopPlayersHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_top_player_parent, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tvSubSecTitle);
            holder.playersContainer = (LinearLayout) convertView.findViewById(R.id.llMainLayout);

            convertView.setTag(holder);
            rowView = convertView;

        } else {
            holder = (BowlingTopPlayersHolder) convertView.getTag();
        }

        if (title != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title.toUpperCase());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // Player rows from an earlier bind are removed so a recycled row starts empty.
        if (holder.playersContainer != null && holder.playersContainer.getChildCount() > 0) {
            holder.playersContainer.removeAllViews();
        }

        if (topPlayers.getPlayers() != null) {

            int wktLengths = topPlayers.getPlayers().size();

            // Caps the rows at three; with 4 bowlers only the first 3 in list order are shown.
            if (wktLengths > 3)
                wktLengths = 3;

            for (int i = 0; i < wktLengths; i++) {

                // The bowler item layout carries a single performance text instead of six separate
                // stat views.
                container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_player_stats_horiz_bowler, null);
                TextView textName = (TextView) container.findViewById(R.id.tvName);
                ImageView ivPlayerLogo = (ImageView) container.findViewById(R.id.ivLogo);
                TextView tvPerformance = (TextView) container.findViewById(R.id.tvPerformances);

                Player player = topPlayers.getPlayers().get(i);

                textName.setText(player.getName());
                ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), ivPlayerLogo);

                // Bowling details are read without a null check, so each listed player must have
                // them.
                BowlingDetails details = player.getBowlingDetails();
                // All figures are joined into one pipe-separated line, for example "Ov: 4 | M: 0 |
                // R: 28 | W: 2 | 0s: 12 | 4s: 3 | 6s: 1 | Eco: 7.0", with each value printed as
                // its getter returns it.
                String perForm = "Ov: " + details.getTotalOvers() + " | M: " + details.getTotalMaidens() + " | R: "
                        + details.getTotalRuns() + " | W: " + details.getTotalWickets()
                        + " | " + "0s: " + details.getTotalDots() + " | "
                        + "4s: " + details.getTotalFours() + " | "
                        + "6s: " + details.getTotalSixes() + " | "
                        + "Eco: " + details.getEconRate();
                tvPerformance.setText(perForm);

                holder.playersContainer.addView(container);

            }

        }

        // The subtitle comes from the top-players name and is hidden when that name is null.
        if (topPlayers.getName() != null) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(topPlayers.getName());
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }

        return rowView;
    }


    /**
     * Holds the three views looked up once per inflated row.
     */
    private static class BowlingTopPlayersHolder {

        TextView titleView;
        TextView subtitleView;
        LinearLayout playersContainer;

    }

}
