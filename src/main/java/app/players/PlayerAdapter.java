/*
 * Shows a list of players in a RecyclerView and lets the user narrow it by a name prefix. The
 * constructor and updatePlayers copy incoming players into two lists: players, which rows are
 * bound from, and allPlayers, the full set the filter searches. The useWhiteBg flag picks one of
 * two row layouts in onCreateViewHolder and the matching branch in onBindViewHolder, so it decides
 * both the look and which click paths a row has. In the white-background mode an optional per-row
 * popup menu can open details, start editing for a result, confirm a delete through a dialog, or
 * pass a role change to the GridListener.
 */
package app.players;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.GridListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder> implements Filterable {
    /**
     * Holds the players given to the constructor or to updatePlayers. An empty filter constraint brings this list
     * back.
     */
    private ArrayList<Player> allPlayers = new ArrayList<>();
    /**
     * Created lazily by getFilter and then reused, so every filter request runs through this one
     * PlayerFilter instance.
     */
    PlayerFilter filter;
    /**
     * Rows shown now; getItemCount and onBindViewHolder read it. publishResults replaces it with
     * the filter's list, which after an empty constraint is allPlayers itself rather than a copy.
     */
    private ArrayList<Player> players;
    private Context context;
    private int selectedIndex = -1;
    private RecyclerView recyclerView;
    /**
     * When true in the white-background mode, rows show the popup menu icon and the last row gets
     * extra spacing below it.
     */
    private boolean showMenuButton;
    /**
     * Receives role-change and delete actions from the popup menu and the delete dialog. A role
     * change is refused when it is null.
     */
    private GridListener playerService;
    /**
     * Must stay fixed for the adapter's life, because the bind branch reads views that exist only
     * in the layout inflated for the same flag value.
     */
    private boolean useWhiteBg;


    /**
     * Copies the given players into both lists, so later changes to the caller's list do not reach
     * the adapter until updatePlayers is called. The players argument must not be null.
     */
    public PlayerAdapter(Context context, ArrayList<Player> players, RecyclerView recyclerView, boolean useWhiteBg) {
        this.context = context;
        this.useWhiteBg = useWhiteBg;
        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        this.players.addAll(players);
        this.allPlayers.addAll(players);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, final int position) {
        // The role code, when present, is appended in parentheses: a name "Dana" with code "C"
        // shows as "Dana (C)".
        final Player player = players.get(position);
        holder.titleView.setText(player.getName());
        if (player.getRole() != null) {
            if (player.getRole().getCode() != null) {
                holder.titleView.setText(player.getName() + " (" + player.getRole().getCode() + ")");
            }
        }
        // A subtitle wins over the player type. A type with a null or empty title falls back to
        // the literal "N/A".
        if (player.getSubTitle() != null) {
            holder.typeView.setText(player.getSubTitle());
        } else {
            if (player.getPlayerType() != null && player.getPlayerType().getTitle() != null && !player.getPlayerType().getTitle().isEmpty()) {
                holder.typeView.setText(player.getPlayerType().getTitle());
            } else {
                holder.typeView.setText("N/A");
            }
        }

        // The photo is preferred over the avatar. When neither is set, the image is cleared so a
        // recycled row does not keep the previous player's picture.
        if (player.getPhoto() != null && !player.getPhoto().isEmpty())
            ImageLoader.loadProfileImageNoCache(context, player.getPhoto(), holder.photoView);
        else if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, player.getAvatar(), holder.photoView);
        } else {
            holder.photoView.setImageDrawable(null);
        }

        // The player rides on the tag, and the team branch below reads the teams back from it.
        holder.moreTeamsLayout.setTag(player);

        // In the other layout every optional view is hidden first and shown only when its data
        // exists, because a recycled row keeps the visibility it last had.
        if (!useWhiteBg) {

            holder.moreTeamsLayout.setVisibility(View.GONE);
            holder.team1Logo.setVisibility(View.GONE);
            holder.team2Logo.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.GONE);

            // At most two logos are shown, from teams[0] and teams[1], each only when its logo is
            // non-empty. A third entry whose type is "more" (case ignored) supplies the overflow
            // label text. For example, three entries where the third has type "MORE" and title
            // "+4" show two logos and "+4".
            if (player.getTeams() != null && player.getTeams().size() > 0) {
                holder.moreTeamsLayout.setVisibility(View.VISIBLE);

                Player moreTeamsPlayer = (Player) holder.moreTeamsLayout.getTag();


                if (moreTeamsPlayer.getTeams().get(0) != null && moreTeamsPlayer.getTeams().get(0).getLogo() != null && !moreTeamsPlayer.getTeams().get(0).getLogo().isEmpty()) {
                    holder.team1Logo.setVisibility(View.VISIBLE);
                    ImageLoader.loadProfileImageNoCache(context, moreTeamsPlayer.getTeams().get(0).getLogo(), holder.team1Logo);
                }

                if (moreTeamsPlayer.getTeams().size() > 1) {
                    if (moreTeamsPlayer.getTeams().get(1) != null && moreTeamsPlayer.getTeams().get(1).getLogo() != null && !moreTeamsPlayer.getTeams().get(1).getLogo().isEmpty()) {
                        holder.team2Logo.setVisibility(View.VISIBLE);
                        ImageLoader.loadProfileImageNoCache(context, moreTeamsPlayer.getTeams().get(1).getLogo(), holder.team2Logo);
                    }
                }

                if (moreTeamsPlayer.getTeams().size() > 2 && moreTeamsPlayer.getTeams().get(2) != null && moreTeamsPlayer.getTeams().get(2).getType() != null && moreTeamsPlayer.getTeams().get(2).getType().equalsIgnoreCase("more")) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    holder.moreView.setText(moreTeamsPlayer.getTeams().get(2).getTitle());

                }


            }

            // The country name shows only when the player is marked expanded. With no name, or
            // when collapsed, the view stays hidden.
            if (player.getCountry() != null && player.getCountry().getName() != null && !player.getCountry().getName().isEmpty()) {
                holder.locationView.setText(player.getCountry().getName());

                if (player.isExpanded())
                    holder.locationView.setVisibility(View.VISIBLE);
                else holder.locationView.setVisibility(View.GONE);

            } else holder.locationView.setVisibility(View.GONE);

            // The click reads the player from the button's tag when it fires. It then opens the
            // details screen with the id, uuid and slug extras. The insight button and the whole
            // row forward to this same click.
            holder.profileButton.setTag(player);
            holder.profileButton.setOnClickListener(view -> {
                Player playerTag = (Player) holder.profileButton.getTag();
                context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                        .putExtra("playerID", playerTag.getId())
                        .putExtra("playerUID", playerTag.getUuid())
                        .putExtra("playerSlug", playerTag.getSlug())
                );
            });
            holder.insightButton.setOnClickListener(view -> holder.profileButton.performClick());
            holder.itemView.setOnClickListener(view -> holder.profileButton.performClick());

        } else {
            // In the white-background mode the row click reads its player from itemView's tag and
            // opens the same details screen.
            holder.itemView.setTag(player);
            // With the menu enabled, the icon opens the popup for this bound position. Otherwise
            // it shows an arrow and forwards taps to the row click.
            if (showMenuButton) {
                holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
                holder.detailsIcon.setTag(player);
                holder.detailsIcon.setOnClickListener(view -> showPlayerMenu(holder.detailsIcon, context, position));
            } else {
                holder.detailsIcon.setOnClickListener(view -> holder.itemView.performClick());
                holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow_gray));
            }
            holder.detailsIcon.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(view -> {

                Player playerTag = (Player) holder.itemView.getTag();
                context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                        .putExtra("playerID", playerTag.getId())
                        .putExtra("playerUID", playerTag.getUuid())
                        .putExtra("playerSlug", playerTag.getSlug())
                );
            });

        }

        // Spacing appears under the last row only, and only when the menu is enabled.
        if (position == players.size() - 1 && showMenuButton)
            holder.spacingView.setVisibility(View.VISIBLE);
        else holder.spacingView.setVisibility(View.GONE);
        // Only some layouts have this progress bar, so the field may be null. It shows on the last
        // row unless that player is flagged to dismiss the loader. With 10 rows, for example, it
        // can appear only at position 9.
        if (null != holder.loadingProgress) {

            if (position == players.size() - 1 && !player.isDismissLoader())
                holder.loadingProgress.setVisibility(View.VISIBLE);
            else
                holder.loadingProgress.setVisibility(View.GONE);

        }
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The view type argument is ignored; only useWhiteBg picks the layout.
        View itemView;
        if (!useWhiteBg)
            itemView = LayoutInflater.from(context).inflate(R.layout.item_public_players_wl, parent, false);
        else
            itemView = LayoutInflater.from(context).inflate(R.layout.item_public_players_for_whitebg, parent, false);
        return new PlayerViewHolder(itemView);
    }


    /**
     * The identity checks handle aliasing. After an empty filter, players and allPlayers are the
     * same list, and passing either list back in still leaves both holding one copy of its
     * contents. A null argument empties both lists.
     */
    public void updatePlayers(List<Player> players) {

        if (this.players == null) {
            this.players = new ArrayList<>();
        } else if (this.players != players) {
            this.players.clear();
        }
        if (players != null && this.players != players)
            this.players.addAll(players);
        if (players != allPlayers) {
            allPlayers.clear();
            if (players != null)
                allPlayers.addAll(players);
        }
        // A full rebind is used, since the new list may add, remove or reorder rows in any mix.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) filter = new PlayerFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        if (players == null) {
            return 0;
        } else {
            return players.size();
        }
    }


    private class PlayerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty constraint returns allPlayers itself. publishResults then makes
            // players and allPlayers the same list object, which updatePlayers allows for.
            if (constraint == null || constraint.length() == 0) {
                results.values = allPlayers;
                results.count = allPlayers.size();

            } else {
                // Otherwise a case-insensitive prefix match is applied to each name. "an" keeps
                // "Andes" and "ANKER" but not "Dan". The result is a fresh list, so allPlayers is
                // never changed by filtering.
                List<Player> filterList = new ArrayList<>();
                for (Player countrys : allPlayers) {
                    if (countrys.getName().toUpperCase()
                            .startsWith(constraint.toString().toUpperCase())) {
                        filterList.add(countrys);
                    }
                }
                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        // Publish the filter results in the user interface.
        @Override
        protected void publishResults(CharSequence contraint,
                                      FilterResults results) {
            // Runs on the main thread after performFiltering. A null value keeps the current rows
            // but still rebinds.
            if (results.values != null) {
                players = (ArrayList<Player>) results.values;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up every view once. Views missing from the inflated layout leave their fields null,
     * which is why binding touches only its own layout's views and checks loadingProgress before
     * use.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView photoView;
        private TextView typeView;
        private TextView locationView;
        private TextView moreView;
        private TextView matchesView;
        private TextView runsView;
        private TextView wicketsView;
        private ImageView team1Logo;
        private ImageView team2Logo;
        private LinearLayout contentLayout;
        private Button profileButton;
        private LinearLayout moreTeamsLayout;
        private ConstraintLayout detailsLayout;
        private ImageView detailsIcon;
        private ProgressBar progressBar;
        private final View spacingView;

        private Button insightButton;
        private ProgressBar loadingProgress;

        public PlayerViewHolder(View itemView) {

            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            photoView = itemView.findViewById(R.id.ivPlayer);
            typeView = itemView.findViewById(R.id.tvType);
            locationView = itemView.findViewById(R.id.tv_location);
            moreView = itemView.findViewById(R.id.tv_more);
            matchesView = itemView.findViewById(R.id.tv_matches_value);
            runsView = itemView.findViewById(R.id.tv_runs_value);
            wicketsView = itemView.findViewById(R.id.tv_wickets_value);
            team1Logo = itemView.findViewById(R.id.iv_team_1);
            team2Logo = itemView.findViewById(R.id.iv_team_2);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            profileButton = itemView.findViewById(R.id.btn_profile);
            insightButton = itemView.findViewById(R.id.btn_insight);
            moreTeamsLayout = itemView.findViewById(R.id.ll_more_teams);
            detailsLayout = itemView.findViewById(R.id.cl_details);
            detailsIcon = itemView.findViewById(R.id.iv_details);
            progressBar = itemView.findViewById(R.id.progress_circular);
            spacingView = itemView.findViewById(R.id.last_spacing);
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            }

            // Registers the holder as the row's click listener. Both bind branches replace this
            // listener on every bind.
            itemView.setOnClickListener(PlayerViewHolder.this);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * The popup is themed through a ContextThemeWrapper and anchored to the row icon with right
     * gravity. Item clicks go to onMenuItemSelected with the position captured at bind time.
     */
    public void showPlayerMenu(ImageView imageView, Context context, int position) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, imageView, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        popup.getMenu();

        popup.setOnMenuItemClickListener(item -> PlayerAdapter.this.onMenuItemSelected(imageView, position, item));

        popup.show();
    }

    /**
     * The player comes from the icon's tag, set when the row was bound. Returning true marks the
     * click as handled. An unknown item, or a role update with no listener, returns false.
     */
    private boolean onMenuItemSelected(ImageView imageView, int position, MenuItem item) {

        int selectedIndex = position;
        Player player = (Player) imageView.getTag();

        switch (item.getItemId()) {

            case R.id.menu_show_details:

                context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                        .putExtra("playerID", player.getId())
                        .putExtra("playerUID", player.getUuid())
                        .putExtra("playerSlug", player.getSlug())
                );
                return true;
            // The edit screen is started for a result with request code 48 and receives the row
            // position as itemPos. The context must be an Activity for this cast to succeed.
            case R.id.menu_update_player:
                Intent editIntent = new Intent(context, CreatePlayerActivity.class)
                        .putExtra("editID", player.getId())
                        .putExtra("isFromAdmin", true)
                        .putExtra("itemPos", selectedIndex)
                        .putExtra("isEditing", true);
                ((Activity) context).startActivityForResult(editIntent, 48);
                return true;
            // The confirmation text goes into the parameter named team, which the dialog shows as
            // its subtitle. The desc argument is passed empty.
            case R.id.menu_remove_player:
                showDeleteDialog(player, "", context.getString(R.string.are_you_sure_del) + " " + player.getName() + "?", selectedIndex);
                return true;

            case R.id.menu_update_role:
                if (playerService == null)
                    return false;
                // Hands the player's id and substitute flag, plus the fixed values 0 and false, to
                // the listener's onGridAction.
                playerService.onGridAction(player.getId(), 0, false, player.getIsSubstitute());
                return true;

        }
        return false;
    }

    /**
     * Builds a delete confirmation showing the player's name and photo. Cancel only dismisses, and
     * delete goes through deletePlayer. The context must be an Activity for the builder cast.
     */
    private void showDeleteDialog(Player player, String desc, String team, int position) {

        new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(team)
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
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    dismissDialog(dialog, which);
                })
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> deletePlayer(player, dialog, which))
                .createDeleteDialog()
                .show();

    }

    /**
     * Static because it needs no adapter state, only the dialog it is handed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * The dialog is dismissed first, then the player's id is reported to the listener's
     * onPageSelected.
     */
    private void deletePlayer(Player player, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        playerService.onPageSelected(player.getId());
    }

}
