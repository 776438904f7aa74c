/*
 * Lists match officials as avatar cards in a RecyclerView, with prefix search by name and a
 * per-row popup of actions. Two lists are kept: officials is what the rows show, and allOfficials
 * is the full set that the filter searches, so a search can be widened again. Menu choices and
 * taps on the approval badge do nothing here beyond calling back: they go to actionListener as
 * MenuAction values, or to roleListener for a role change when actionListener is absent. Rows
 * flagged unconfirmed can swap their options button for a "requested" badge when approval status
 * is shown.
 */
package app.adapters2;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.callbacks.GridListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialsAdapter extends RecyclerView.Adapter<OfficialsAdapter.OfficialViewHolder> implements Filterable {
    private Context context;
    /**
     * The rows currently shown; the filter replaces it, so it may be a subset of allOfficials.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials;
    /**
     * Full unfiltered set; the filter always searches this list, never the shown one.
     */
    private ArrayList<OfficilasResponse.OfficialData> allOfficials = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Toggled by row taps in OfficialViewHolder.onClick; it holds the last tapped position, or -1
     * after the same row is tapped twice.
     */
    private int selectedPosition = -1;
    OfficialFilter filter;
    /**
     * When true, unconfirmed officials get the "requested" badge in place of the options button.
     */
    private boolean showApprovalStatus;
    /**
     * When false, the options button is hidden and no popup can be opened.
     */
    private boolean showMoreMenu;
    private RecyclerView recyclerView;
    private GridListener roleListener;
    private DialogConfirmListener actionListener;

    /**
     * Both internal lists are filled from the caller's list, so a later search that replaces
     * officials leaves allOfficials as it was.
     */
    public OfficialsAdapter(Context context, ArrayList<OfficilasResponse.OfficialData> officials, RecyclerView recyclerView, boolean showApprovalStatus, boolean showMoreMenu, GridListener roleListener, DialogConfirmListener actionListener) {
        this.context = context;
        this.showApprovalStatus = showApprovalStatus;
        if (this.officials == null) {
            this.officials = new ArrayList<>();
        }
        this.officials.addAll(officials);
        this.recyclerView = recyclerView;
        this.showMoreMenu = showMoreMenu;
        allOfficials.addAll(officials);
        this.roleListener = roleListener;
        this.actionListener = actionListener;
    }

    /**
     * Null or empty input clears the list. Otherwise the last entry is flagged to dismiss the
     * loader before it is added. allOfficials is replaced with the same entries, so clearing the
     * filter shows them.
     */
    public void replaceOfficials(List<OfficilasResponse.OfficialData> officials) {
        if (this.officials == null) {
            this.officials = new ArrayList<>();
        } else {
            this.officials = new ArrayList<>();
        }
        if (officials != null && officials.size() > 0) {
            officials.get(officials.size() - 1).setDismissLoader(true);
            this.officials.addAll(officials);
        }
        allOfficials = new ArrayList<>(this.officials);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created on first use and reused, so every query goes through the same OfficialFilter.
        if (filter == null) {
            filter = new OfficialFilter();
        }
        return filter;
    }


    @Override
    public int getItemCount() {
        if (officials == null) return 0;
        return officials.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * The Show details item is always hidden, Update role is shown only when roleListener is set,
     * and the player items are retitled as official items. Each choice is routed through
     * onMenuItemSelected with the row position captured when the popup opened.
     */
    public void showPopupMenu(ImageView view, Context context, int position) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);
        Menu menu = popup.getMenu();
        MenuItem menuShowDetails = menu.findItem(R.id.menu_show_details);
        MenuItem menuUpdateRole = menu.findItem(R.id.menu_update_role);
        MenuItem menuUpdatePlayer = menu.findItem(R.id.menu_update_player);
        MenuItem menuRemovePlayer = menu.findItem(R.id.menu_remove_player);
        menuRemovePlayer.setTitle(this.context.getResources().getString(R.string.delete_official));
        menuUpdatePlayer.setTitle(this.context.getResources().getString(R.string.update_official));
        menuShowDetails.setVisible(false);
        if (roleListener != null)
            menuUpdateRole.setVisible(true);
        else menuUpdateRole.setVisible(false);
        menuUpdatePlayer.setVisible(true);
        menuRemovePlayer.setVisible(true);

        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(view, position, menuItem));
        popup.show();
    }

    /**
     * Searches the shown list for the first id match; if none is found nothing changes. A null
     * updatedType keeps the old type, but that row is still redrawn.
     */
    public void updateOfficialType(int officialsId, OfficilasResponse.Type updatedType) {
        for (int i = 0; i < officials.size(); i++) {
            if (officials.get(i).getId() == officialsId) {
                if (updatedType != null) officials.get(i).setType(updatedType);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The official is read from the tag that onBindViewHolder put on the options button. Update
     * role sends proceed with the position as a string, or falls back to roleListener. Update
     * sends undo with the official's id. Remove sends cancel with the position. The return value
     * tells the popup whether the click was handled.
     */
    private boolean onMenuItemSelected(ImageView view, int position, MenuItem menuItem) {
        int viewId = menuItem.getItemId();
        boolean eventConsumed = false;
        OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) view.getTag();

        switch (viewId) {
            case R.id.menu_show_details:
                eventConsumed = true;
                break;
            case R.id.menu_update_role:
                eventConsumed = false;
                if (actionListener != null) {
                    // actionListener wins even though the item is made visible only by
                    // roleListener being set.
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, official, null, String.valueOf(position));
                } else if (roleListener != null) {
                    roleListener.onGridAction(official.getId(), 0, false, official);
                }
                eventConsumed = true;
                break;
            case R.id.menu_update_player:
                eventConsumed = false;
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, official, null, String.valueOf(official.getId()));
                } else {
                    // Without actionListener the click is reported as not handled.
                    return false;
                }
                eventConsumed = true;
                break;
            case R.id.menu_remove_player:
                eventConsumed = false;
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel, official, null, String.valueOf(position));
                    eventConsumed = true;
                }
                break;
        }
        return eventConsumed;
    }

    @Override
    public void onBindViewHolder(OfficialViewHolder holder, int position) {
        OfficilasResponse.OfficialData official = officials.get(position);

        holder.getNameText().setText(official.getName());
        // An official with no type, or a blank type title, shows "N/A".
        if (official.getType() != null && official.getType().getTitle() != null && !official.getType().getTitle().isEmpty()) {
            holder.getTypeText().setText(official.getType().getTitle());
        } else holder.getTypeText().setText("N/A");
        if (official.getAvatar() != null && !official.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, official.getAvatar(), holder.getAvatarImage());
        } else {
            // Clears the image left over from the view's previous row, since views are recycled.
            holder.getAvatarImage().setImageDrawable(null);
        }
        if (holder.getContainer() != null) holder.getContainer().setTag(official);
        // The row tag may be overwritten below with "pendingApprovalView" or ""; onPendingClicked
        // checks for that string.
        holder.itemView.setTag(official);
        if (showMoreMenu) {
            holder.getOptionsButton().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
            holder.getOptionsButton().setTag(official);
            // The holder is captured, not the position, so onMoreClicked reads the position at
            // click time.
            holder.getOptionsButton().setOnClickListener(view -> {
                onMoreClicked(holder, view);
            });
        } else holder.getOptionsButton().setVisibility(View.INVISIBLE);

        if (holder.getApprovalText() != null)
            holder.getApprovalText().setOnClickListener(v -> onPendingClicked(holder, official, v));

        // Badge state is set only when approval status is shown and the layout has a badge view;
        // otherwise the badge is left as inflated.
        if (showApprovalStatus && holder.getApprovalText() != null) {
            // Unconfirmed officials show the "requested" badge instead of the options button
            if (official.getIsConfirmed() == 0) {
                if (!showMoreMenu) {
                    holder.getApprovalText().setVisibility(View.VISIBLE);
                    holder.getOptionsButton().setVisibility(View.INVISIBLE);
                } else {
                    holder.getApprovalText().setVisibility(View.VISIBLE);
                    holder.getOptionsButton().setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.getApprovalText().setText(context.getResources().getString(R.string.requested));
            } else {
                holder.getApprovalText().setVisibility(View.GONE);
                holder.itemView.setTag("");
                if (showMoreMenu) holder.getOptionsButton().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public OfficialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(context);
        // Every row uses the same staggered item layout, whatever viewType is passed.
        View view = li.inflate(R.layout.item_official_staggered, parent, false);
        OfficialViewHolder vh = new OfficialViewHolder(view);
        return vh;
    }

    public class OfficialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout container;
        private TextView nameText;
        private ImageView avatarImage;
        private TextView typeText;
        private Button profileButton;
        private Button insightButton;
        private ImageView optionsButton;
        private TextView approvalText;

        public OfficialViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tvTitle);
            avatarImage = (ImageView) view.findViewById(R.id.ivPlayer);
            typeText = (TextView) view.findViewById(R.id.tvType);
            profileButton = (Button) view.findViewById(R.id.btn_profile);
            insightButton = (Button) view.findViewById(R.id.btn_insight);
            optionsButton = (ImageView) view.findViewById(R.id.textViewOptions);
            // The approval badge is optional in the layout, so approvalText may stay null and
            // every use checks it first.
            if (view.findViewById(R.id.tv_approval) != null)
                approvalText = (TextView) view.findViewById(R.id.tv_approval);
            // A tap anywhere on the card goes to onClick.
            view.setOnClickListener(this);
        }

        ImageView getAvatarImage() {
            return avatarImage;
        }

        ImageView getOptionsButton() {
            return optionsButton;
        }

        LinearLayout getContainer() {
            return container;
        }

        TextView getApprovalText() {
            return approvalText;
        }

        TextView getNameText() {
            return nameText;
        }

        TextView getTypeText() {
            return typeText;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getBindingAdapterPosition());
            }
            int position = getBindingAdapterPosition();
            // Tapping the selected row again clears the selection; any other row becomes selected.
            // Every row is then redrawn.
            if (position == selectedPosition) {
                selectedPosition = -1;
            } else selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    private void onMoreClicked(OfficialViewHolder holder, View v) {
        showPopupMenu(holder.getOptionsButton(), context, holder.getAdapterPosition());
    }

    private void onPendingClicked(OfficialViewHolder holder, OfficilasResponse.OfficialData teamData, View v) {
        if (actionListener == null) return;
        // Only a row tagged "pendingApprovalView" in onBindViewHolder reaches the listener; a row
        // whose tag is the official object or "" matches neither string and is ignored.
        if (holder.itemView.getTag().equals("publicView")) return;
        if (holder.itemView.getTag().equals("pendingApprovalView")) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show, teamData, null, "pending");
        }
    }

    private class OfficialFilter extends Filter {

        /**
         * Prefix match, case-insensitive through toUpperCase. It narrows allOfficials, not the
         * currently shown list, so each query starts from the full set. An empty or null constraint
         * restores allOfficials.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults result = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                List<OfficilasResponse.OfficialData> filterList = new ArrayList<>();
                for (OfficilasResponse.OfficialData off : allOfficials) {
                    if (off.getName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                        filterList.add(off);
                }
                result.values = filterList;
                result.count = filterList.size();
            } else {
                result.values = allOfficials;
                result.count = allOfficials.size();
            }
            return result;
        }


        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // A result with no matches leaves the shown list as it is rather than emptying it; a
            // non-empty result, or the full list for an empty query, replaces it.
            if (results.count != 0) officials = (ArrayList<OfficilasResponse.OfficialData>) results.values;
            notifyDataSetChanged();
        }
    }

}
