/*
 * Shows players in a RecyclerView with their type, avatar and optional batting and bowling lines,
 * and lets the user pick one player at a time. The pick is tracked twice: as the isSelected flag
 * on each Player, and as selectedPosition, an index into the displayed list. Binding a selected
 * player sets selectedPosition. A tap selects the tapped player and clears the previous one.
 * Filtering swaps the displayed list and remaps the index, so getSelectedPlayer keeps returning
 * the same player while it is still shown.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class PlayerAdapter2 extends RecyclerView.Adapter<PlayerAdapter2.PlayerViewHolder> implements Filterable {
    private Context context;
    /**
     * What the RecyclerView shows; PlayerFilter replaces it, while allPlayers keeps the full list
     * that every search starts from.
     */
    private ArrayList<Player> displayedPlayers = null;
    private ArrayList<Player> allPlayers = null;
    PlayerFilter playerFilter;
    /**
     * Index in displayedPlayers of the chosen player, or -1 when there is none; it is only valid
     * for the current displayed list, which is why publishResults recalculates it.
     */
    private int selectedPosition = -1;

    private ArrayList<Player> cachedPlayers = new ArrayList<>();

    public PlayerAdapter2(Context context, ArrayList<Player> playerDataArrayList) {
        this.context = context;
        this.displayedPlayers = playerDataArrayList;
        this.allPlayers = playerDataArrayList;
    }

    @Override
    public Filter getFilter() {
        if (playerFilter == null) {
            playerFilter = new PlayerFilter();
        }
        return playerFilter;
    }

    @Override
    public int getItemCount() {
        return displayedPlayers.size();
    }

    /**
     * Reads through the current displayed list, so selectedPosition must already match that list;
     * returns null when nothing is chosen.
     */
    public Player getSelectedPlayer() {
        if (selectedPosition != -1) {
            return displayedPlayers.get(selectedPosition);
        } else {
            return null;
        }

    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1. set the view for recyclerview row
        View v = LayoutInflater.from(context).inflate(R.layout.item_mom_player_list_both_teams, parent, false);

        // 2. set the viewholder for the particular row
        PlayerViewHolder viewHolder = new PlayerViewHolder(v);

        // 3. return the PlayerViewHolder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( PlayerViewHolder holder, int position) {

        final Player player = displayedPlayers.get(position);
        // Rows are recycled, so visibility, text and background are set on every bind rather than
        // left to the inflated defaults.
        holder.selectCheckBox.setVisibility(View.VISIBLE);
        holder.typeView.setVisibility(View.VISIBLE);
        // The tag lets the click listeners read the player currently bound to this row.
        holder.contentLayout.setTag(player);
        ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.avatarView);

        if (player.getPlayerType() != null && player.getPlayerType().getTitle() != null) {
            holder.typeView.setText(player.getPlayerType().getTitle());
        } else {
            holder.typeView.setText("");
        }

        if (player.getName() != null && !player.getName().isEmpty()) {
            holder.nameView.setText(player.getName());
        } else {
            holder.nameView.setText("");
        }

        if (player.getBattingDetails() != null) {
            holder.battingLayout.setVisibility(View.VISIBLE);
            // For example, 45 runs off 30 deliveries at strike rate 150.0 with five fours and two
            // sixes shows as "45 (30) SR-150.0, 5*4s, 2*6s".
            holder.battingText.setText(
                    player.getBattingDetails().getRuns() + " (" + player.getBattingDetails().getDeliveries() + ")"
                            + " SR-" + player.getBattingDetails().getStrikeRate() + ", " + player.getBattingDetails().getFours() + "*4s, " + player.getBattingDetails().getSixes() + "*6s");
        } else {
            holder.battingLayout.setVisibility(View.GONE);
        }

        if (player.getBowlingDetails() != null) {
            holder.bowlingLayout.setVisibility(View.VISIBLE);
            // For example, 3 wickets for 24 runs in 4 overs at economy 6.0 shows as "3-24 (4) |
            // EC-6.0".
            holder.bowlingText.setText(
                    player.getBowlingDetails().getTotalWickets() + "-" + player.getBowlingDetails().getTotalRuns() + " (" + player.getBowlingDetails().getTotalOvers() + ")" + " | EC-" + player.getBowlingDetails().getEconRate());
        } else {
            holder.bowlingLayout.setVisibility(View.GONE);
        }

        if (player.isSelected()){
            holder.selectCheckBox.setChecked(true);
            // A selected player that gets bound also claims selectedPosition, so the index follows
            // the flag when rows first appear.
            selectedPosition = position;
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            holder.selectCheckBox.setChecked(false);
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player tempMatchDetails = (Player) holder.contentLayout.getTag();
                // Choosing a new player selects it and highlights the row. It then clears the old
                // choice and asks for that row to rebind, so its checkbox and background turn off.
                if (!tempMatchDetails.isSelected()) {
                    tempMatchDetails.setSelected(true);
                    holder.selectCheckBox.setChecked(true);
                    holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
                    // Skipped when nothing was chosen before, since -1 is not a valid index.
                    if (selectedPosition>=0) {
                        displayedPlayers.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                } else {
                    // Clicking a CheckBox toggles it, so a tap on the chosen row would untick it;
                    // re-checking here means the choice cannot be cleared this way.
                    holder.selectCheckBox.setChecked(true);
                }
            }
        });
        // Tapping the row content selects the player just as the checkbox does; a tap on the
        // already chosen row changes nothing, since no box was toggled.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player tempMatchDetails = (Player) holder.contentLayout.getTag();
                if (!tempMatchDetails.isSelected()) {
                    tempMatchDetails.setSelected(true);
                    holder.selectCheckBox.setChecked(true);
                    holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
                    if (selectedPosition>=0) {
                        displayedPlayers.get(selectedPosition).setSelected(false);
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = position;
                }
            }
        });

    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final RelativeLayout contentLayout;
        private final RelativeLayout mainLayout;
        private final CheckBox selectCheckBox;
        private LinearLayout battingLayout;
        private LinearLayout bowlingLayout;
        private TextView typeView;
        private TextView nameView;
        private TextView battingText;
        private TextView bowlingText;

        public PlayerViewHolder( View itemView) {
            super(itemView);
            // 1. create objects of all view components
            nameView = itemView.findViewById(R.id.tvTitle);
            avatarView = itemView.findViewById(R.id.ivPlayer);
            typeView = itemView.findViewById(R.id.tvType);
            battingText = itemView.findViewById(R.id.tvBattingText);
            bowlingText = itemView.findViewById(R.id.tvBowlingText);
            battingLayout = itemView.findViewById(R.id.llBatting);
            bowlingLayout = itemView.findViewById(R.id.llBowling);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            mainLayout = itemView.findViewById(R.id.rllmain);
            selectCheckBox = itemView.findViewById(R.id.chkIsSelect);
        }
    }

    private class PlayerFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResult = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                ArrayList<Player> tempList = new ArrayList<>();

                // search content in the full player list
                for (Player item : allPlayers) {
                    // Players without a name never match; otherwise the test is a case-insensitive
                    // prefix match, so "an" keeps "Andy" but not "Dan".
                    if (item.getName() != null && item.getName().toUpperCase()
                            .startsWith(constraint.toString().toUpperCase()))
                        tempList.add(item);
                }

                filterResult.values = tempList;
                filterResult.count = tempList.size();

            } else {
                // An empty query restores the full list, the same list object that allPlayers
                // holds.
                filterResult.values = allPlayers;
                filterResult.count = allPlayers.size();
            }
            return filterResult;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Captured before the list is swapped, while selectedPosition still indexes the old
            // list.
            Player selected = getSelectedPlayer();
            if (results.values != null) {
                displayedPlayers = ((ArrayList<Player>) results.values);
                // Remaps the choice by equality: if the player sat at index 5 and the filter
                // leaves it first, the index becomes 0. If the player was filtered out, indexOf
                // gives -1 and getSelectedPlayer returns null, though its isSelected flag stays
                // set.
                selectedPosition = selected == null ? -1 : displayedPlayers.indexOf(selected);
            }
            notifyDataSetChanged();
        }

    }
}
