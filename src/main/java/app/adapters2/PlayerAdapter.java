/*
 * Shows players in a RecyclerView using one of two row layouts, picked once per adapter by
 * whiteBackground. In the dark layout a tap toggles a single expanded row tracked by
 * expandedPosition, and binding that row fetches its stats through the shared CricketApiClient;
 * its buttons open the player details screen. In the white layout a tap opens details directly,
 * and with showMoreMenu a popup offers role change, details, edit and removal. Role change and
 * removal are passed on to the GridListener, removal after a confirm dialog. players is the list
 * on screen, and allPlayers is the full list that the name filter searches and removePlayer keeps
 * in step.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.callbacks.GridListener;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.callbacks.ApiCallback;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Models.CountryModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerStatsModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> implements Filterable {

    /**
     * Holds the rows on screen; after a filter with an empty query it becomes the very same list
     * object as allPlayers.
     */
    private ArrayList<Player> players;
    private ArrayList<Player> allPlayers = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private boolean whiteBackground;
    private boolean showMoreMenu;
    /**
     * A value of -1 means no row is expanded; holding a single index means at most one row is
     * expanded at a time.
     */
    private int expandedPosition = -1;
    PlayerFilter filter;
    private RecyclerView recyclerView;
    private GridListener actionCallback;


    /**
     * players is always null here, so players and allPlayers start as two separate copies of the
     * given list.
     */
    public PlayerAdapter(Context context, ArrayList<Player> players, RecyclerView recyclerView, boolean whiteBackground, boolean showMoreMenu, GridListener actionCallback) {
        this.context = context;
        this.whiteBackground = whiteBackground;
        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        this.players.addAll(players);
        this.recyclerView = recyclerView;
        this.showMoreMenu = showMoreMenu;
        this.allPlayers.addAll(players);
        this.actionCallback = actionCallback;
    }

    @NonNull
    @Override
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView;
        // The layout depends only on the adapter-wide flag, so every row of one adapter uses the
        // same layout.
        if (!whiteBackground) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_public_players, parent, false);
        } else {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_public_players_for_whitebg, parent, false);
        }
        return new PlayerViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlayerViewHolder holder, final int position) {
        final Player item = players.get(position);
        holder.nameView.setText(item.getName());
        // A role code is appended to the name, e.g. name "Sam" with code "AB" shows "Sam (AB)".
        if (item.getRole()!=null && item.getRole().getCode()!=null){
            holder.nameView.setText(item.getName()+" ("+item.getRole().getCode()+")");
        }
        // A non-null subtitle wins over the player type title, even if empty; with no subtitle and
        // no usable type title, "N/A" is shown.
        if (item.getSubTitle() != null){
            holder.typeView.setText(item.getSubTitle());
        }
        else if (item.getPlayerType()!=null && item.getPlayerType().getTitle() != null && !item.getPlayerType().getTitle().isEmpty()) {
            holder.typeView.setText(item.getPlayerType().getTitle());
        }
        else {
            holder.typeView.setText("N/A");
        }
        // The photo is preferred over the avatar; empty strings count as missing.
        if (item.getPhoto() != null && !item.getPhoto().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, item.getPhoto(), holder.photoView);
        }
        else if (item.getAvatar() != null && !item.getAvatar().isEmpty()){
            ImageLoader.loadProfileImageNoCache(context, item.getAvatar(), holder.photoView);
        }
        holder.moreTeamsLayout.setTag(item);
        if (!whiteBackground) {
            // Holders are reused, so all team views are hidden first and only the ones with data
            // are shown again.
            holder.moreTeamsLayout.setVisibility(View.GONE);
            holder.team1Logo.setVisibility(View.GONE);
            holder.team2Logo.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.GONE);

            // The first two team entries supply logos; a third entry whose type is "more" supplies
            // text for moreView instead, e.g. three entries with a third titled "+3" show two
            // logos and "+3".
            if(item.getTeams()!=null && item.getTeams().size()>0){
                holder.moreTeamsLayout.setVisibility(View.VISIBLE);
                Player player = (Player) holder.moreTeamsLayout.getTag();
                if (player.getTeams().get(0)!=null && player.getTeams().get(0).getLogo() != null && !player.getTeams().get(0).getLogo().isEmpty()) {
                    holder.team1Logo.setVisibility(View.VISIBLE);
                    ImageLoader.loadProfileImageNoCache(context, player.getTeams().get(0).getLogo(), holder.team1Logo);
                }
                if (player.getTeams().size()>1){
                    if (player.getTeams().get(1)!=null && player.getTeams().get(1).getLogo() != null && !player.getTeams().get(1).getLogo().isEmpty()) {
                        holder.team2Logo.setVisibility(View.VISIBLE);
                        ImageLoader.loadProfileImageNoCache(context, player.getTeams().get(1).getLogo(), holder.team2Logo);
                    }
                }
                if (player.getTeams().size()>2){
                    if (player.getTeams().get(2)!=null && player.getTeams().get(2).getType() != null && player.getTeams().get(2).getType().equalsIgnoreCase("more")) {
                        holder.moreView.setVisibility(View.VISIBLE);
                        holder.moreView.setText(player.getTeams().get(2).getTitle());
                    }
                }
            }

            if(item.getCountry()!=null && item.getCountry().getName()!=null && !item.getCountry().getName().isEmpty()){
                holder.locationView.setText(item.getCountry().getName());
                // Visibility of the country line follows the player's own expanded flag, not
                // expandedPosition.
                if (item.isExpanded()) {
                    holder.locationView.setVisibility(View.VISIBLE);
                } else {
                    holder.locationView.setVisibility(View.GONE);
                }
            }
            else {
                holder.locationView.setVisibility(View.GONE);
            }

            // Only the row at expandedPosition shows its details panel, and every bind of that row
            // starts a new stats request.
            if (expandedPosition != position) {
                Log.i("@@@^", "onBindViewHolder: collapsed" + holder.getAdapterPosition());
                holder.detailsLayout.setVisibility(View.GONE);
            } else {
                holder.detailsLayout.setVisibility(View.VISIBLE);
                loadPlayerStats(item.getUuid(), item.getSlug(), position, holder);
                Log.i("@@@^", "onBindViewHolder: expanded" + holder.getAdapterPosition());
            }
            holder.profileButton.setTag(item);
            // The player is read back from the tag at click time, so the handler uses whichever
            // player is bound to this holder then.
            holder.profileButton.setOnClickListener(v -> {
                final Player item1 = (Player) holder.profileButton.getTag();
                context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                        .putExtra("playerID", item1.getId())
                        .putExtra("playerUID", item1.getUuid())
                        .putExtra("playerSlug", item1.getSlug()));
            });
            // The insight button reuses the profile button's handler by simulating a click on it.
            holder.insightButton.setOnClickListener(v -> holder.profileButton.performClick());

        } else {
            holder.itemView.setTag(item);
            // With showMoreMenu the icon becomes a more icon that opens the popup; otherwise it
            // shows an arrow and forwards taps to the row click.
            if (showMoreMenu) {

                holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
                holder.detailsIcon.setTag(item);
                holder.detailsIcon.setOnClickListener(v -> {
                    // Opens context menu
                    showPopupMenu(holder.detailsIcon, context, position);
                });
            } else {

                holder.detailsIcon.setOnClickListener(v -> holder.itemView.performClick());
                holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow_gray));
            }

            holder.detailsIcon.setVisibility(View.VISIBLE);

            // This replaces the holder's own click listener set in the constructor, so in the
            // white layout a tap opens details instead of toggling expansion.
            holder.itemView.setOnClickListener(v -> {
                final Player player = (Player) holder.itemView.getTag();
                context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                        .putExtra("playerID", player.getId())
                        .putExtra("playerUID", player.getUuid())
                        .putExtra("playerSlug", player.getSlug()));
            });
        }
        // Extra spacing appears only under the last row, and only when the menu is enabled.
        if (position == players.size() - 1 && showMoreMenu) {
            holder.lastSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.lastSpacing.setVisibility(View.GONE);
        }
        // loadingProgress exists only in layouts that contain it; on the last row it stays visible
        // until that player's dismissLoader flag is set.
        if (holder.loadingProgress != null) {
            if (position == players.size() - 1 && !item.isDismissLoader()) {
                holder.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.loadingProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (players == null){
            return 0;
        }
        return players.size();
    }

    /**
     * Clears and refills the list on screen; a null argument leaves it empty. Every row is then
     * redrawn.
     */
    public void updatePlayers(List<Player> players) {
        if (this.players == null) {
            this.players = new ArrayList<>();
        } else {
            this.players.clear();
        }
        if (players != null) {
            this.players.addAll(players);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies selected fields of newPlayer onto the row at position, ignoring -1; the photo is set
     * from newPlayer's avatar. A missing country object is created first, but code and id are
     * copied only when newPlayer has a country.
     */
    public void updatePlayerAt(Player newPlayer, int position) {
        if (position != -1 && this.players != null) {
            this.players.get(position).setName(newPlayer.getName());
            this.players.get(position).setInitials(newPlayer.getInitials());
            this.players.get(position).setPhoto(newPlayer.getAvatar());
            this.players.get(position).setCity(newPlayer.getCity());
            if (this.players.get(position).getCountry()==null){
                CountryModel countryModel = new CountryModel();
                this.players.get(position).setCountry(countryModel);
            }
            if (this.players.get(position).getCountry()!=null && newPlayer.getCountry()!=null){
                this.players.get(position).getCountry().setCode(newPlayer.getCountry_code());
                this.players.get(position).getCountry().setId(newPlayer.getCountry_id());
            }
            notifyItemChanged(position);
        }
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily on first request and reused afterwards.
        if (filter == null) {
            filter = new PlayerFilter();
        }
        return filter;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView, typeView, locationView, matchesView, runsView, wicketsView, moreView;
        private ImageView photoView, team1Logo, team2Logo, detailsIcon;
        private LinearLayout mainContent, moreTeamsLayout;
        private ConstraintLayout detailsLayout;
        private ProgressBar loadingProgress, progressView;
        private Button profileButton, insightButton;
        private final View lastSpacing;

        public PlayerViewHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tvTitle);
            photoView = convertView.findViewById(R.id.ivPlayer);
            typeView = convertView.findViewById(R.id.tvType);
            locationView = convertView.findViewById(R.id.tv_location);
            moreView = convertView.findViewById(R.id.tv_more);

            matchesView = convertView.findViewById(R.id.tv_matches_value);
            runsView = convertView.findViewById(R.id.tv_runs_value);
            wicketsView = convertView.findViewById(R.id.tv_wickets_value);
            team1Logo = convertView.findViewById(R.id.iv_team_1);
            team2Logo = convertView.findViewById(R.id.iv_team_2);

            mainContent = convertView.findViewById(R.id.clMainContent);
            profileButton = convertView.findViewById(R.id.btn_profile);
            insightButton = convertView.findViewById(R.id.btn_insight);
            moreTeamsLayout = convertView.findViewById(R.id.ll_more_teams);

            detailsLayout = convertView.findViewById(R.id.cl_details);
            detailsIcon = convertView.findViewById(R.id.iv_details);

            progressView = convertView.findViewById(R.id.progress_circular);


            lastSpacing = convertView.findViewById(R.id.last_spacing);


            if (convertView.findViewById(R.id.content_loading_progress) != null) {
                loadingProgress = convertView.findViewById(R.id.content_loading_progress);
            }
            convertView.setOnClickListener(this);
        }

        /**
         * Toggles expansion, e.g. with row 3 expanded, tapping row 5 sets 5 and tapping 5 again
         * sets -1; the full redraw rebinds the old row collapsed.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
            int position = getAdapterPosition();
            if (position == expandedPosition) {
                expandedPosition = -1;
            } else {
                expandedPosition = position;
            }
            Log.i("@@@^", "onClick: " + position + "  " + expandedPosition);
            notifyDataSetChanged();
        }
    }

    public void showPopupMenu(ImageView view, final Context context, final int position) {
        // The context is wrapped in the popup theme, the menu is anchored to the right of the
        // icon, and selections are routed with this row's position.
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);

        popup.getMenu();

        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(view, position, item));
        popup.show();
    }

    private boolean onMenuItemSelected(ImageView view, int position, MenuItem item) {
        // The tag is the Player set on detailsIcon in onBindViewHolder.
        Player viewTag = (Player) view.getTag();

        int itemId = item.getItemId();
        // Returns false without a callback, so the menu item is not consumed. The role request
        // goes out with role 0 and flag false, while confirmRoleChange later sends the chosen role
        // with true.
        if (itemId == R.id.menu_update_role) {

            if (actionCallback == null) {
                return false;
            }
            actionCallback.onGridAction(viewTag.getId(), 0, false, viewTag.getIsSubstitute());
            return true;

        } else if (itemId == R.id.menu_show_details) {
            context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                    .putExtra("playerID", viewTag.getId())
                    .putExtra("playerUID", viewTag.getUuid())
                    .putExtra("playerSlug", viewTag.getSlug())
            );
            return true;
        } else if (itemId == R.id.menu_update_player) {
            // The edit screen is started for a result with request code 48 and carries the player
            // id and row position; this cast requires the context to be an Activity.
            Intent intent = new Intent(context, CreatePlayerActivity.class);
            intent.putExtra("editID", viewTag.getId());
            intent.putExtra("isFromAdmin", true);
            intent.putExtra("itemPos", position);
            intent.putExtra("isEditing", true);
            ((Activity) context).startActivityForResult(intent, 48);
            return true;
        } else if (itemId == R.id.menu_remove_player) {
            // The message is empty; the dialog shows the subtitle built from the confirm text and
            // the player's name.
            String message = "";
            confirmDelete(viewTag, message, context.getString(R.string.are_you_sure_del) + " " + viewTag.getName() + "?", position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Choosing yes dismisses the dialog and forwards the role to the callback with the
     * confirmation flag set to true; choosing no only dismisses.
     */
    public void confirmRoleChange(int playerId, String message, int roleId, boolean isSubstitute) {
        new CustomAlertDialogBuilder((Activity) context)
                .setMessage(message)
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> confirmRoleUpdate(playerId, roleId, isSubstitute, dialog, which))
                .createDefaultDialog()
                .show();
    }

    private void confirmRoleUpdate(int playerId, int roleId, boolean isSubstitute, DialogInterface dialog, int which) {
        dialog.dismiss();
        actionCallback.onGridAction(playerId, roleId, true, isSubstitute);
    }

    private void confirmDelete(Player player, String message, String subtitle, int position) {
        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(subtitle)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_player_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(player.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb1)
                .setImageUrl(player.getPhoto())
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> deletePlayer(player, dialog, which))
                .createDeleteDialog()
                .show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Removal is left to the callback, which receives the player id through onPageSelected; the
     * rows change only when removePlayer is called.
     */
    private void deletePlayer(Player player, DialogInterface dialog, int which) {
        dialog.dismiss();
        actionCallback.onPageSelected(player.getId());
    }

    /**
     * Matches by id, copies the role onto the first match and redraws only that row.
     */
    public void updatePlayerRole(Player viewTag) {
        for (int i = 0; i < players.size();i++){
            if (players.get(i).getId() == viewTag.getId()){
                players.get(i).setRole(viewTag.getRole());
                notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Removes the first match from the list on screen with an item-removal notice, then from
     * allPlayers. When both fields hold the same list after an empty filter, the first removal
     * already covered it. Returns the list on screen.
     */
    public ArrayList<Player> removePlayer(int playerId) {
        for (int i = 0; i < players.size();i++){
            if (players.get(i).getId() == playerId){
                players.remove(players.get(i));
                notifyItemRemoved(i);
                break;
            }
        }
        if (allPlayers != players) {
            for (int i = 0; i < allPlayers.size(); i++) {
                if (allPlayers.get(i).getId() == playerId) {
                    allPlayers.remove(i);
                    break;
                }
            }
        }
        return players;
    }

    private void loadPlayerStats(String uuid, String slug, int positionId, PlayerViewHolder holder) {
        // Values are cleared first so a reused holder does not show the previous player's stats
        // while the request runs.
        holder.runsView.setText("");
        holder.matchesView.setText("");
        holder.wicketsView.setText("");
        if (NetworkUtils.isConnected(context)) {
            // Proceed with Server Call
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object response, String type) {
                    // If the holder now shows a different position, the response is dropped after
                    // restoring the spinner and content.
                    if (holder.getAdapterPosition() != positionId) {
                        holder.mainContent.setEnabled(true);
                        holder.progressView.setVisibility(View.GONE);
                        return;
                    }
                    PlayerStatsModel playerStats = (PlayerStatsModel) response;
                    if (playerStats != null && playerStats.getPerformances() != null) {
                        if (playerStats.getPerformances().getBatting() != null) {
                            if (playerStats.getPerformances().getBatting().getRuns() != null) {
                                holder.runsView.setText(String.valueOf(playerStats.getPerformances().getBatting().getRuns()));
                            }
                            // The innings count fills the matches field only when above zero, and
                            // wickets are read only when batting data is present.
                            if (playerStats.getPerformances().getBatting().getInnings() > 0) {
                                holder.matchesView.setText(String.valueOf(playerStats.getPerformances().getBatting().getInnings()));
                            }
                            if (playerStats.getPerformances().getBowling() != null) {
                                if (playerStats.getPerformances().getBowling().getWickets() != null) {
                                    holder.wicketsView.setText(String.valueOf(playerStats.getPerformances().getBowling().getWickets()));
                                }
                            }
                        }

                        Log.i("openedPOsSlug", String.valueOf(slug));
                    } else {
                        Toast.makeText(context, "Nothing to display", Toast.LENGTH_SHORT).show();
                    }
                    holder.mainContent.setEnabled(true);
                    holder.progressView.setVisibility(View.GONE);
                }

                @Override
                public void onError(String message) {
                    holder.mainContent.setEnabled(true);
                    AppUtils.logMessage(context, message);
                    holder.progressView.setVisibility(View.GONE);

                }
            });
            holder.progressView.setVisibility(View.VISIBLE);
            holder.mainContent.setEnabled(false);
            CricketApiClient.getInstance().fetchPlayerStats(uuid, slug, null);

        } else {
            // Offline, no request is made; the spinner is hidden, the content re-enabled and the
            // no-internet message logged.
            holder.progressView.setVisibility(View.GONE);
            holder.mainContent.setEnabled(true);
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    private class PlayerFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The search is a case-insensitive prefix match on the name against the full allPlayers
            // list. An empty or null query returns the full allPlayers list.
            if (constraint != null && constraint.length() != 0) {
                List<Player> filterResultsData = new ArrayList<>();
                for (Player data : allPlayers) {
                    // For example, the query "ra" keeps "Rahul" and "RAVI" but not "Akram".
                    if (data.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filterResultsData.add(data);
                    }
                }
                results.values = filterResultsData;
                results.count = filterResultsData.size();
            } else {
                results.values = allPlayers;
                results.count= allPlayers.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //Now we have to inform the adapter about the new list filtered
            if (results.values != null) {
                // For an empty query, players becomes the allPlayers list itself; performFiltering
                // runs off the main thread and this method runs on it.
                players = (ArrayList<Player>) results.values;
            }
            notifyDataSetChanged();

        }
    }
}
