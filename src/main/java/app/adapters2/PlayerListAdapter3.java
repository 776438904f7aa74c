/*
 * Shows a list of players and lets the user act on them in one of two modes set by isPublic. When
 * isPublic is false, tapping a row or its checkbox adds the player to or removes it from
 * selectedPlayers and recolors the row. When isPublic is true, tapping a row opens the player's
 * details. A popup menu on each row offers an edit screen, or a delete confirmation that reports
 * back through FlagChangeListener. PlayerFilter narrows the shown list by a name prefix, always
 * searching allPlayers. The context must be an Activity, because the dialog and
 * startActivityForResult cast it to one.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FlagChangeListener;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public class PlayerListAdapter3 extends RecyclerView.Adapter<PlayerListAdapter3.PlayerViewHolder> implements Filterable {

    /**
     * Request code for the edit screen, so the host Activity can recognise that result in
     * onActivityResult.
     */
    private int editRequestCode = 3;
    PlayerFilter filter;
    private Context context;
    /**
     * The list that is shown. The constructor makes it the same object as allPlayers, and it only
     * diverges once a filter result is published.
     */
    private ArrayList<Player> players;
    /**
     * The unfiltered list that every filter pass searches. Because it starts as the same object as
     * players, changes to one show up in the other until the first filter replaces players.
     */
    private ArrayList<Player> allPlayers;
    private boolean showPerformance;
    /**
     * Players the user has toggled on. contains and remove match through Player.equals.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<>();
    private boolean isPublic;
    private int lastPosition;
    /**
     * Only has an effect in public mode, where it also hides the options button. Rows that are
     * already bound keep their old state until they are bound again.
     */
    private boolean selectionHidden = false;
    private FlagChangeListener listener;

    public PlayerListAdapter3(Context context, ArrayList<Player> players, boolean showPerformance, boolean isPublic, FlagChangeListener listener) {
        this.context = context;
        this.players = players;
        allPlayers = players;
        this.showPerformance = showPerformance;
        this.isPublic = isPublic;
        this.listener=listener;
    }

    /**
     * The adapter does not remove the row itself. It only reports a false flag, with the player id
     * and position, to the listener, which must update the data and the list.
     */
    private void onDeleteConfirmed(Player model, int itemPos, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            listener.onFlagChanged(false, model.getId(), itemPos);
        }
    }

    /**
     * Reads the holder's position at click time rather than at bind time, so the menu gets the
     * row's current place.
     */
    private void onOptionsClicked(PlayerListAdapter3.PlayerViewHolder holder, Player model, View v) {
        showPopupMenu(holder.optionsText, context, model, holder.getAdapterPosition());
    }

    /**
     * Reads the player from the tag set during bind, so a recycled holder acts on the player it
     * now shows. In public mode the checkbox is hidden and the click is ignored.
     */
    private void onCheckboxClicked(PlayerListAdapter3.PlayerViewHolder holder, View v) {
        if (!isPublic) {
            Player Model = (Player) holder.selectCheckBox.getTag();
            toggleSelection(holder.selectCheckBox, Model, holder.mainContent);
        }
    }

    /**
     * In public mode this uses the position captured when the row was bound to read the player's
     * id, uuid and slug for the details screen.
     */
    private void onItemClicked(PlayerListAdapter3.PlayerViewHolder holder, int position, View v) {
        if (!isPublic) {
            Player Model = (Player) holder.mainContent.getTag();
            toggleSelection(holder.selectCheckBox, Model, holder.mainContent);
        } else {
            context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class)
                    .putExtra("playerID", players.get(position).getId())
                    .putExtra("playerUID", players.get(position).getUuid())
                    .putExtra("isAdminM", true)
                    .putExtra("playerSlug", players.get(position).getSlug()));
        }
    }

    /**
     * The cancel button only dismisses the dialog. The delete button passes itemPos on to
     * onDeleteConfirmed. The title argument is not passed to the builder.
     */
    private void showDeleteDialog(Player model, String title, String message, int itemPos) {
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder((Activity) context)
                .setSubtitle(message)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_player_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(model.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(model.getPhoto())
                .withCloseButton()
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (dialog, i) -> onCancelClicked(dialog, i))
                .setPositiveButtonResource(R.string.delete, (dialog, i) -> onDeleteConfirmed(model, itemPos, dialog, i));
        builder.createDeleteDialog().show();
    }

    /**
     * Returns true only for the edit item. Remove opens a dialog and returns false, as do items
     * this method does not handle.
     */
    private boolean onPopupMenuItemClick(Player model, int itemPos, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_remove_player) {
            // For a player named Sam, the subtitle is the "are you sure" text followed by " Sam?".
            showDeleteDialog(model, "", context.getString(R.string.are_you_sure_del) + " " + model.getName() + "?", itemPos);
            return false;
        }
        if (itemId == R.id.menu_update_player) {
            // isEditing and editID put the player screen into edit mode for this player, and
            // itemPos lets the result identify the row.
            Intent intent = new Intent(context, CreatePlayerActivity.class)
                    .putExtra("editID", model.getId())
                    .putExtra("isFromAdmin", true)
                    .putExtra("itemPos", itemPos)
                    .putExtra("isEditing", true);
            ((Activity) context).startActivityForResult(intent, editRequestCode);
            return true;
        }
        return false;
    }

    private static void onCancelClicked(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    static ArrayList playersOf(PlayerListAdapter3 adapter) {
        return adapter.players;
    }

    static ArrayList allPlayersOf(PlayerListAdapter3 adapter) {
        return adapter.allPlayers;
    }

    /**
     * Swaps only the shown list and leaves allPlayers as it is, so a later filter pass still
     * searches the full list.
     */
    static void replacePlayers(PlayerListAdapter3 adapter, ArrayList newPlayers) {
        adapter.players = newPlayers;
    }

    @Override
    public void onBindViewHolder(PlayerListAdapter3.PlayerViewHolder holder, int position) {

        Player dataModel = players.get(position);
        lastPosition = position;
        holder.mainContent.setTag(dataModel);
        holder.selectCheckBox.setTag(dataModel);
        // The row background must be a GradientDrawable, or this cast throws. The reset to
        // transparent is replaced by the selection color below.
        GradientDrawable drawable = (GradientDrawable) holder.mainContent.getBackground();
        drawable.setColor(context.getResources().getColor(R.color.white_transparent));

        // Public mode hides the checkbox and shows the options button unless selectionHidden is
        // set, in which case both are hidden. Other modes show only the checkbox.
        if (selectionHidden && isPublic) {
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.optionsText.setVisibility(View.GONE);
        } else if (isPublic) {
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.optionsText.setVisibility(View.VISIBLE);
        } else {
            // Requires RelativeLayout params on the checkbox. The checkbox is vertically centered
            // only in selection mode.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.selectCheckBox.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.selectCheckBox.setLayoutParams(layoutParams);

            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.optionsText.setVisibility(View.GONE);
        }

        // The highlight comes from the model's selected flag, which toggleSelection keeps in step
        // with selectedPlayers.
        if (dataModel.isSelected()) {
            drawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            drawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }
        // Performance mode shows the avatar and joins the summary entries with newlines. For
        // example, the entries (Runs, 45) and (Wkts, 2) become "Runs : 45\nWkts : 2". An empty
        // summary gives an empty string.
        if (showPerformance) {
            holder.typeText.setVisibility(View.VISIBLE);
            ImageLoader.loadImageNoCache(context, dataModel.getAvatar(), holder.playerImage);

            String sText = "";
            for (int j = 0; j < dataModel.getPerformanceSummary().size(); j++) {
                sText = (j == 0) ? sText : sText + "\n";
                sText = sText + dataModel.getPerformanceSummary().get(j).getKey() + " : " + dataModel.getPerformanceSummary().get(j).getValue();
            }
            holder.typeText.setText(sText);

        } else {
            ImageLoader.loadImageNoCache(context, dataModel.getPhoto(), holder.playerImage);
        }
        if (dataModel.getName() != null && !dataModel.getName().isEmpty()) {
            holder.title.setText(dataModel.getName());
        }

        // A non-null subtitle replaces the performance text. Without one, the performance text
        // stays, or the field is cleared when performance mode is off.
        if (dataModel.getSubTitle() != null) {
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(dataModel.getSubTitle());
        } else {
            holder.typeText.setVisibility(View.VISIBLE);
            if (!showPerformance) {
                holder.typeText.setText("");
            }
        }

        // Only the last row shows the trailing spacer.
        if (position == players.size() - 1) {
            holder.lastSpacing.setVisibility(View.VISIBLE);
        } else {
            holder.lastSpacing.setVisibility(View.GONE);
        }

        // The progress bar exists only in layouts that contain it. It appears on the last row
        // unless that player's dismiss-loader flag is set.
        if (holder.loadingProgress != null) {
            if (position == players.size() - 1 && !dataModel.isDismissLoader()) {
                holder.loadingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.loadingProgress.setVisibility(View.GONE);
            }

        }

        holder.optionsText.setOnClickListener(v -> onOptionsClicked(holder, dataModel, v));

        // The change listener is cleared before setChecked, so no listener left from an earlier
        // binding runs when a recycled checkbox is set.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        holder.selectCheckBox.setChecked(dataModel.isSelected());
        holder.selectCheckBox.setOnClickListener(v -> onCheckboxClicked(holder, v));

        // The lambda captures the bind-time position, which is used only in public mode.
        holder.mainContent.setOnClickListener(v -> onItemClicked(holder, position, v));
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_player_list_menu_center, parent, false);
        PlayerViewHolder dataObjectHolder = new PlayerViewHolder(view);
        return dataObjectHolder;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every query.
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
     * Hides the role and details items and shows remove. The edit item keeps whatever visibility
     * the menu resource gives it.
     */
    public void showPopupMenu(TextView btnMenu, Context context, Player model, int itemPos) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, btnMenu, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();


        MenuItem updateRole = menu.findItem(R.id.menu_update_role);
        MenuItem showDetail = menu.findItem(R.id.menu_show_details);
        MenuItem removePlayer = menu.findItem(R.id.menu_remove_player);

        updateRole.setVisible(false);
        showDetail.setVisible(false);
        removePlayer.setVisible(true);

        popup.setOnMenuItemClickListener(item -> onPopupMenuItemClick(model, itemPos, item));
        popup.show();
    }

    /**
     * Whether the player is already in selectedPlayers decides the direction, not the model's
     * flag. Each call then sets the list membership, the flag, the checkbox and the background
     * together.
     */
    void toggleSelection(CheckBox checkbox, Player model, RelativeLayout rlMain) {
        GradientDrawable drawable = (GradientDrawable) rlMain.getBackground();
        if (!selectedPlayers.contains(model)) {
            selectedPlayers.add(model);
            checkbox.setChecked(true);
            model.setSelected(true);
            drawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            selectedPlayers.remove(model);
            checkbox.setChecked(false);
            model.setSelected(false);
            drawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }
    }

    /**
     * Returns the live list, so the caller sees later toggles.
     */
    public ArrayList<Player> getSelectedPlayers() {
        return selectedPlayers;
    }

    public void setSelectionHidden(boolean selectionHidden) {
        this.selectionHidden = selectionHidden;
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView playerImage, editIcon;
        private final TextView typeText, optionsText;
        private final RelativeLayout mainContent;
        private final CheckBox selectCheckBox;
        public View lastSpacing;
        private ProgressBar loadingProgress;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            playerImage = itemView.findViewById(R.id.ivPlayer);
            editIcon = itemView.findViewById(R.id.iv_edit);
            typeText = itemView.findViewById(R.id.tvType);
            optionsText = itemView.findViewById(R.id.textViewOptions);
            mainContent = itemView.findViewById(R.id.clMainContent);
            selectCheckBox = itemView.findViewById(R.id.chkIsSelect);
            lastSpacing = itemView.findViewById(R.id.last_spacing);
            // loadingProgress stays null when the layout has no progress bar, which is why
            // onBindViewHolder checks it.
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            }
        }
    }

    private class PlayerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A non-empty query is matched against allPlayers. An empty or
            // null query restores allPlayers.
            if (constraint != null && constraint.length() != 0) {
                List<Player> filterList = new ArrayList<>();
                // Matches are case-insensitive name prefixes checked against allPlayers. For
                // example, "vi" matches "Virat" but not "Ravi".
                for (Player player : (ArrayList<Player>) PlayerListAdapter3.allPlayersOf(PlayerListAdapter3.this)) {
                    if (player.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filterList.add(player);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = PlayerListAdapter3.allPlayersOf(PlayerListAdapter3.this).size();
                results.values = PlayerListAdapter3.allPlayersOf(PlayerListAdapter3.this);
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With a count of zero the shown list is left unchanged, so a query with no matches
            // keeps the previous results on screen. An empty allPlayers behaves the same way.
            if (results.count != 0) {
                PlayerListAdapter3.replacePlayers(PlayerListAdapter3.this, ((ArrayList<Player>) results.values));
            }
            notifyDataSetChanged();
        }
    }
}
