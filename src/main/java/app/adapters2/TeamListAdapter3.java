/*
 * Shows teams as selectable RecyclerView rows, all inflated from item_team_admin as view type 1.
 * onBindViewHolder passes each position to bindItem, which sends TeamModel entries to
 * bindTypedItem. That method fills in the text, logo and location, styles the row by its selected
 * flag and wires a tap handler. A tap flips the flag, restyles the row and reports the team id to
 * the DialogConfirmListener, unless the filter locks the row. The last row shows a spacer and a
 * loading bar until updateItem dismisses its loader, and appendItems rebinds the old last row once
 * more rows follow.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.image.ImageLoader;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class TeamListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String listType;
    DialogConfirmListener listener;
    private LayoutInflater inflater;
    /**
     * Raw list of rows in display order; every notify call and last-row check indexes into it.
     */
    private List items;
    private Context context;
    private FragmentActivity fragmentManager;
    private boolean showType;
    /**
     * Keyword that matchesFilter uses to lock rows in the highlighted state; null locks none.
     */
    private String filter;

    /**
     * this.items is always null at this point, so a fresh list is made and the given items are
     * copied in. A null argument leaves the adapter empty.
     */
    public TeamListAdapter3(Context context, ArrayList<?> items, String listType, FragmentActivity fragmentManager, DialogConfirmListener listener, String filter) {
        inflater = LayoutInflater.from(context);
        if (fragmentManager != null) {
            this.fragmentManager = fragmentManager;
        }
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        this.context = context;
        this.listType = listType;
        this.listener = listener;
        this.filter = filter;
    }

    /**
     * Club teams stay locked, and with no listener a tap changes nothing. Otherwise an unselected
     * team becomes selected, gets the half-transparent green border and the tick, and its id, e.g.
     * 42 as "42", goes to the listener.
     */
    private void toggleSelection(TeamModel item, TeamViewHolder holder, View v) {
        // teams already in the club cannot be toggled
        if (item.isInClub()) return;
        if (listener != null) {
            item.setSelected(!item.isSelected());
            holder.itemLayout.setBackground(item.isSelected() ?
                    context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectedIcon != null)
                holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, item, null, String.valueOf(item.getId()));
        }
    }

    /**
     * Same toggle as toggleSelection, but matchesFilter with the adapter's filter decides which
     * teams are locked.
     */
    private void toggleSelectionWithFilter(TeamModel item, TeamViewHolder holder, View v) {
        // teams matching the filter cannot be toggled
        if (matchesFilter(filter, item.isInAssociation(), item.isInClub(), item.isInCompetition())) return;
        if (listener != null) {
            item.setSelected(!item.isSelected());
            holder.itemLayout.setBackground(item.isSelected() ?
                    context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                    context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.selectedIcon != null)
                holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, item, null, String.valueOf(item.getId()));
        }
    }

    /**
     * The click listener is set on every bind because a recycled holder must act on the item it
     * shows now. After the selection styling, club teams are redrawn with the lighter border and a
     * visible tick, so they always look chosen.
     */
    private void bindPlainItem(final TeamModel item, TeamViewHolder holder) {
        holder.teamName.setText(item.getTitle());
        holder.tournamentName.setText(item.getInitials());
        holder.membersView.setText(item.getPlayerCount() + " members");
        // Shows "City, Country" only when both objects and both names are non-null; otherwise it
        // shows the not-available string.
        if (item.getCountry() != null && item.getCity() != null && item.getCity().getName() != null && item.getCountry().getName() != null)
            holder.locationView.setText(item.getCity().getName() + ", " + item.getCountry().getName());
        else
            holder.locationView.setText(context.getString(R.string.location_not_available));
        ImageLoader.loadImageNoCache(context, item.getLogo(), holder.logoView);
        holder.itemLayout.setBackground(item.isSelected() ?
                context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
        holder.itemLayout.setOnClickListener(v -> toggleSelection(item, holder, v));
        if (item.isInClub()) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectedIcon != null) holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        if (holder.lastSpacing != null) {
            // With 5 items, only adapter position 4 shows the spacer.
            if (holder.getAdapterPosition() == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (TeamViewHolder.getLoadingProgress(holder) != null) {
            // The bar shows on the last row only while its dismissLoader is false; updateItem sets
            // it true, so the bar hides on the next rebind.
            if (holder.getAdapterPosition() == items.size() - 1 && item.getDismissLoader() == false) {
                TeamViewHolder.getLoadingProgress(holder).setVisibility(View.VISIBLE);
            } else {
                TeamViewHolder.getLoadingProgress(holder).setVisibility(View.GONE);
            }
        }
    }

    private void bindTypedItem(final TeamModel item, TeamViewHolder holder) {
        if (holder.lastSpacing != null) {
            if (holder.getAdapterPosition() == items.size() - 1) {
                holder.lastSpacing.setVisibility(View.VISIBLE);
            } else {
                holder.lastSpacing.setVisibility(View.GONE);
            }
        }
        if (TeamViewHolder.getLoadingProgress(holder) != null) {
            if (holder.getAdapterPosition() == items.size() - 1 && item.getDismissLoader() == false) {
                TeamViewHolder.getLoadingProgress(holder).setVisibility(View.VISIBLE);
            } else {
                TeamViewHolder.getLoadingProgress(holder).setVisibility(View.GONE);
            }
        }
        holder.teamName.setText(item.getTitle());
        holder.tournamentName.setText(item.getInitials());
        // With showType false or no type set, the text is the count plus " Players", e.g. 11 gives
        // "11 Players".
        if (!showType)
            holder.membersView.setText(item.getPlayerCount() + " Players");
        else {
            if (item.getType() != null)
                holder.membersView.setText(item.getType().getTitle());
            else
                holder.membersView.setText(item.getPlayerCount() + " Players");
        }
        if (item.getCountry() != null && item.getCity() != null && item.getCity().getName() != null && item.getCountry().getName() != null)
            holder.locationView.setText(item.getCity().getName() + ", " + item.getCountry().getName());
        else
            holder.locationView.setText(context.getString(R.string.location_not_available));
        ImageLoader.loadImageNoCache(context, item.getLogo(), holder.logoView);
        holder.itemLayout.setBackground(item.isSelected() ?
                context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) :
                context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectedIcon != null)
            holder.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemLayout.setOnClickListener(v -> toggleSelectionWithFilter(item, holder, v));
        // Runs after the selection styling, so rows that match the filter end with the lighter
        // border and tick whatever their selected flag is; toggleSelectionWithFilter ignores taps
        // on them.
        if (matchesFilter(filter, item.isInAssociation(), item.isInClub(), item.isInCompetition())) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
            if (holder.selectedIcon != null) holder.selectedIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindItem(TeamViewHolder holder, int position) {
        if (items.get(position) instanceof TeamModel)
            bindTypedItem((TeamModel) items.get(position), holder);
        else bindPlainItem((TeamModel) items.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // listType must be non-null since matches is called on it; both branches return 1.
        if (listType.matches("myTeams")) {
            return 1;
        }
        return 1;
    }

    /**
     * Compares the keyword without regard to case. "inAssocAndClub" matches only when both flags
     * are true; otherwise it falls through to false. "inClub" and "inCompet" return their own
     * flag, and null or any other keyword gives false, e.g. "INCLUB" with inClub true returns
     * true.
     */
    boolean matchesFilter(String filter, boolean inAssociation, boolean inClub, boolean inCompet) {
        if (filter == null) {
            return false;
        }
        if (filter.equalsIgnoreCase("inAssocAndClub") && inAssociation && inClub) {
            return true;
        }
        if (filter.equalsIgnoreCase("inClub")) {
            return inClub;
        }
        if (filter.equalsIgnoreCase("inCompet")) {
            return inCompet;
        }
        return false;
    }

    public void clearItems() {
        // Size is read before clearing so the removal notice covers every old row.
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void prependItem(Object item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * With existing rows, the old last row is notified so it rebinds without its spacer and
     * loader, and the new rows are inserted after it: 10 rows plus 5 gives a change at 9 and 5
     * inserts from 10. An empty adapter takes the rows with a full refresh, and null input changes
     * nothing.
     */
    public void appendItems(ArrayList<?> items) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if (items != null && this.items.size() > 0) {
            int sizeBeforeAppending = this.items.size();
            notifyItemChanged(sizeBeforeAppending - 1);
            this.items.addAll(sizeBeforeAppending, items);
            notifyItemRangeInserted(sizeBeforeAppending, items.size());
        } else if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                bindItem((TeamViewHolder) holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_team_admin, parent, false);
                holder = new TeamViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Ignored when the list is empty; otherwise position must be a valid index. A TeamModel has
     * its loader dismissed before it is stored, so if it is the last row the loading bar hides.
     */
    public void updateItem(int position, Object item, RecyclerView recyclerView) {
        if (this.items != null && this.items.size() > 0) {
            if (item instanceof TeamModel)
                ((TeamModel) item).setDismissLoader(true);
            this.items.set(position, item);
            notifyItemChanged(position);
        }
    }

    /**
     * Views that are absent from the layout (tick, spacer, progress bar, more-teams group) leave
     * their fields null, which is why the binders check them.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {

        public View lastSpacing;
        TextView teamName;
        TextView tournamentName;
        TextView membersView;
        TextView locationView;
        ImageView logoView;
        LinearLayout moreTeamsLayout;
        ImageView team1Logo;
        ImageView team2Logo;
        TextView moreView;
        LinearLayout itemLayout;
        LinearLayout locationLayout;
        TextView menuView;
        ImageView selectedIcon;
        private ProgressBar loadingProgress;

        TeamViewHolder(View view) {
            super(view);
            teamName = view.findViewById(R.id.tv_team_name);
            tournamentName = view.findViewById(R.id.tv_tounament_name);
            membersView = view.findViewById(R.id.tv_members);
            locationView = view.findViewById(R.id.tv_location);
            logoView = view.findViewById(R.id.iv_team_image);
            itemLayout = view.findViewById(R.id.ll_item);
            locationLayout = view.findViewById(R.id.ll_location);
            menuView = view.findViewById(R.id.tv_menu_option);
            if (view.findViewById(R.id.iv_selected) != null)
                selectedIcon = view.findViewById(R.id.iv_selected);
            if (view.findViewById(R.id.last_spacing) != null)
                lastSpacing = view.findViewById(R.id.last_spacing);
            if (view.findViewById(R.id.content_loading_progress) != null)
                loadingProgress = view.findViewById(R.id.content_loading_progress);
            if (view.findViewById(R.id.ll_more_teams) != null) {
                moreTeamsLayout = view.findViewById(R.id.ll_more_teams);
                team1Logo = view.findViewById(R.id.iv_team_1);
                team2Logo = view.findViewById(R.id.iv_team_2);
                moreView = view.findViewById(R.id.tv_more);
            }
        }

        /**
         * Gives the binders the private progress bar, or null when the layout has none.
         */
        static ProgressBar getLoadingProgress(TeamViewHolder holder) {
            return holder.loadingProgress;
        }
    }
}
