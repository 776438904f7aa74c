/*
 * Builds one list row headed by a section title and an optional subtitle, then lists at most three
 * players from the top-players data, each with name, avatar and batting figures. getView inflates
 * the parent layout once and keeps its views in a holder stored in the tag. On every call it
 * empties the players container and refills it. The row returned is the recycled view, or the
 * newly inflated one when none was passed in.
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

import com.drareren.crickslab.Models.BattingDetails;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.StatsTopPlayers;
import com.drareren.crickslab.R;

import app.image.ImageLoader;
import com.github.mikephil.charting.data.ChartData;

public class BattingTopPlayersAdapter extends ListItemBase {

    private final Typeface typeface;
    private Context context;
    private StatsTopPlayers topPlayers;
    private String title;

    private LinearLayout container;

    public BattingTopPlayersAdapter(ChartData<?> ref, Context mContext, StatsTopPlayers topPlayers, String title) {
        super(ref);
        context = mContext;
        typeface = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Proxima-Nova-Regular.otf");
        this.topPlayers = topPlayers;
        this.title = title;
    }

    @Override
    public int getCount() {
        // Fixed count of 4, independent of the number of players.
        return 4;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context mContext) {

        // rowView starts as the recycled view and is pointed at the new one only when inflation
        // happens, so in both branches the returned row is the one whose holder is filled below.
        View rowView = convertView;
        BattingTopPlayersHolder holder = null;

        if (convertView == null) {

            holder = new BattingTopPlayersHolder();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.list_item_top_player_parent, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.tvSubSecTitle);
            holder.playersContainer = (LinearLayout) convertView.findViewById(R.id.llMainLayout);

            convertView.setTag(holder);
            rowView = convertView;

        } else {
            holder = (BattingTopPlayersHolder) convertView.getTag();
        }

        if (title != null) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title.toUpperCase());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // Removes player rows left from an earlier bind so a recycled row does not show them
        // twice.
        if (holder.playersContainer != null && holder.playersContainer.getChildCount() > 0) {
            holder.playersContainer.removeAllViews();
        }

        if (topPlayers.getPlayers() != null) {

            int wktLengths = topPlayers.getPlayers().size();

            // Caps the rows at three: 5 players give 3 rows, 2 players give 2, and an empty list
            // gives none.
            if (wktLengths > 3)
                wktLengths = 3;

            for (int i = 0; i < wktLengths; i++) {

                // A new row is inflated per player with a null parent; the container field only
                // ever holds the most recent one.
                container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_player_stats_horiz, null);
                TextView textName = (TextView) container.findViewById(R.id.tvName);
                ImageView ivPlayerLogo = (ImageView) container.findViewById(R.id.ivLogo);
                TextView tv1 = (TextView) container.findViewById(R.id.tv1);
                TextView tv2 = (TextView) container.findViewById(R.id.tv2);
                TextView tv3 = (TextView) container.findViewById(R.id.tv3);
                TextView tv4 = (TextView) container.findViewById(R.id.tv4);
                TextView tv5 = (TextView) container.findViewById(R.id.tv5);
                TextView tv6 = (TextView) container.findViewById(R.id.tv6);

                Player player = topPlayers.getPlayers().get(i);

                textName.setText(player.getName());
                ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), ivPlayerLogo);

                // Batting details are used without a null check, so each of the first three
                // players needs them or the calls below throw.
                BattingDetails details = player.getBattingDetails();


                // Every run figure is shown with a trailing asterisk, so 45 runs reads "R:45*".
                tv1.setText("R:" + details.getRuns() + "*");
                tv2.setText("B:" + details.getDeliveries());

                tv3.setText("0s: " + details.getDots());
                tv4.setText("4s: " + details.getFours());
                tv5.setText("6s: " + details.getSixes());
                tv6.setText("SR: " + details.getStrikeRate());

                holder.playersContainer.addView(container);

            }

        }

        // The subtitle comes from the top-players object's name and is hidden when that name is
        // null.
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
    private static class BattingTopPlayersHolder {

        TextView titleView;
        TextView subtitleView;
        LinearLayout playersContainer;

    }

}
