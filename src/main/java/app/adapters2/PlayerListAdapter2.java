/*
 * Shows Player rows in a RecyclerView with name, role and photo, plus an options menu on each row
 * whose edit and delete actions go back to a GridListener. Edit calls the listener at once; delete
 * first asks for confirmation and then calls onPageSelected with the player's id. players is the
 * shown list and allPlayers the full set. Both start as the same object, so updatePlayer and
 * removePlayer also change the full set until a filter result replaces players. The name-prefix
 * filter searches allPlayers, and publishResults swaps the shown reference.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.GridListener;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter2 extends RecyclerView.Adapter<PlayerListAdapter2.PlayerViewHolder> implements Filterable {

    private ArrayList<Player> players;
    private ArrayList<Player> allPlayers;
    private Context context;
    /**
     * Receives edit and delete requests from the menu and the confirmation dialog.
     */
    GridListener listener;
    /**
     * Holds the last player bound or picked from the menu; the menu handlers set it from a view
     * tag before using it.
     */
    private Player selectedPlayer;
    PlayerFilter filter;

    public PlayerListAdapter2(Context context, ArrayList<Player> players, GridListener listener) {
        this.context = context;
        this.players = players;
        this.allPlayers = players;
        this.listener = listener;
    }

    /**
     * Swaps the reference only; no notify is sent.
     */
    public void showAllPlayers() {
        this.players = allPlayers;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PlayerFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    /**
     * The popup is anchored to the options view and themed through a ContextThemeWrapper. Both
     * actions read the player from a view tag set in onBindViewHolder, so they act on the row's
     * current player.
     */
    public void showPlayerMenu(final TextView imgViewOptions, final Context mContext, final ImageView deleteView, final int position) {
        //creating a popup menu
        ContextThemeWrapper ctw = new ContextThemeWrapper(mContext, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, imgViewOptions, Gravity.RIGHT);
        //inflating menu from xml resource
        popup.inflate(R.menu.match_options_change_role);
        Menu menu = popup.getMenu();
        menu.findItem(R.id.edit);
        menu.findItem(R.id.delete_match);

        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.edit:
                        selectedPlayer = (Player) imgViewOptions.getTag();
                        // Edit skips confirmation and calls onGridAction with position 0 and the
                        // flag false.
                        listener.onGridAction(selectedPlayer.getId(), 0, false, selectedPlayer.getIsSubstitute());
                        return true;
                    case R.id.delete_match:
                        selectedPlayer = (Player) deleteView.getTag();
                        // Passing isDelete true sends the confirmed choice to onPageSelected in
                        // handleConfirm.
                        showConfirmDialog(selectedPlayer.getId(), "Do you want to Delete?", 0, true, selectedPlayer.getIsSubstitute());
                        return true;
                    default:
                        return false;
                }
            }
        });
        //displaying the popup
        popup.show();
    }

    /**
     * Casts context to Activity, so the adapter must be built with an Activity context for this
     * dialog to open. Yes dismisses the dialog and then calls handleConfirm; No only dismisses it.
     */
    public void showConfirmDialog(final int playerId, final String message, final int position, final boolean isDelete, final boolean isSubstitute) {

        new CustomAlertDialogBuilder(((Activity) context))
                .setMessage(message)
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> handleConfirm(isDelete, playerId, position, isSubstitute, dialog, which))
                .createDefaultDialog()
                .show();
    }

    /**
     * The dialog is dismissed before the listener runs. Delete goes to onPageSelected with the id;
     * otherwise onGridAction gets the id and position with the flag true.
     */
    private void handleConfirm(boolean isDelete, int teamId, int position, boolean isSubstitute, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (isDelete) {
            listener.onPageSelected(teamId);
        } else {
            listener.onGridAction(teamId, position, true, isSubstitute);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Matches by id in the shown list, copies only the role onto the first match and redraws that
     * one row. A player that is not in the shown list is ignored.
     */
    public void updatePlayer(Player player) {

        for (int i = 0; i < players.size(); i++) {

            if (players.get(i).getId() == player.getId()) {
                players.get(i).setRole(player.getRole());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes the first player with the given id from the shown list and animates only that row
     * away; an unknown id changes nothing. The returned list is the shown list, which after
     * filtering is not the full one.
     */
    public ArrayList<Player> removePlayer(int id) {

        for (int i = 0; i < players.size(); i++) {

            if (players.get(i).getId() == id) {

                this.players.remove(players.get(i));
                notifyItemRemoved(i);
                break;
            }
        }

        return this.players;
    }


    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, int position) {

        final Player player = players.get(position);
        // Binding overwrites selectedPlayer, so it holds the last row bound until a menu action
        // sets it again.
        selectedPlayer = player;
        // The delete icon stays in the layout but is hidden; it still carries the player tag that
        // the delete action reads.
        holder.deleteView.setVisibility(View.INVISIBLE);
        holder.deleteView.setTag(player);
        holder.contentLayout.setTag(player);
        holder.optionsView.setTag(player);

        GradientDrawable gradientDrawable = (GradientDrawable) holder.contentLayout.getBackground();
        // Every bind resets the card background to the same color.
        gradientDrawable.setColor(context.getResources().getColor(R.color.white_transparent));
        // A null or empty name, or a missing role name, leaves that text view as it was, which on
        // a recycled holder is the previous player's text.
        if (player.getName() != null && !player.getName().isEmpty()) {
            holder.nameView.setText(player.getName());
        }
        if (player.getRole() != null && player.getRole().getName() != null) {

            holder.typeView.setText(player.getRole().getName());
        }

        ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.photoView);

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.optionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPlayerMenu(holder.optionsView, context, holder.deleteView, position);
            }
        });

    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_player_list, parent, false);
        return new PlayerViewHolder(itemView);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView deleteView;
        private final TextView nameView;
        private final TextView optionsView;
        private final ImageView photoView;
        private final TextView typeView;
        private final RelativeLayout contentLayout;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvTitle);
            optionsView = (TextView) itemView.findViewById(R.id.textViewOptions);
            photoView = (ImageView) itemView.findViewById(R.id.ivPlayer);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            deleteView = (ImageView) itemView.findViewById(R.id.imgDelPlayer);

        }


    }


    private class PlayerFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            int count;
            // Case-insensitive prefix match: "ab" keeps "Abbas" but not "Babar". Every player
            // needs a non-null name. Matches come from the full list, so each query is matched
            // afresh. An empty query returns the full list.
            if (constraint != null && constraint.length() != 0) {
                List<Player> plList = new ArrayList<>();
                for (Player p : allPlayers) {
                    if (p.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        plList.add(p);
                    }
                }
                results.values = plList;
                count = plList.size();
            } else {
                results.values = allPlayers;
                count = allPlayers.size();
            }
            results.count = count;
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (results.count != 0) {
                // A query with no match keeps the earlier list shown, though the view is still
                // notified.
                players = (ArrayList<Player>) results.values;
            }
            notifyDataSetChanged();
        }
    }

}
