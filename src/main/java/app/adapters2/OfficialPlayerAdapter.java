/*
 * Shows a RecyclerView list of officials with name, type and avatar, plus an optional overflow
 * menu and, on the white-background layout, a pending-approval label. Two lists are kept:
 * officials is what gets bound and counted, and allOfficials is the base that the name filter
 * searches and that an empty search restores. Taps on the menu and on the approval label become
 * calls on the DialogConfirmListener, or on the GridListener for role updates. Each call receives
 * the official bound to that row through view tags set in onBindViewHolder. replaceOfficials
 * reloads both lists and flags the last item so the bottom loading indicator is hidden.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.callbacks.GridListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class OfficialPlayerAdapter extends RecyclerView.Adapter<OfficialPlayerAdapter.OfficialViewHolder> implements Filterable {

    /**
     * Rows currently bound; replaced by a filter result or refilled in place by replaceOfficials.
     */
    private ArrayList<OfficilasResponse.OfficialData> officials;
    /**
     * Full set the filter searches; it starts as a separate copy of the constructor input.
     */
    private ArrayList<OfficilasResponse.OfficialData> allOfficials = new ArrayList<>();
    private RecyclerView recyclerView;

    private ItemClickListener itemClickListener;
    /**
     * Position of the last tapped row, or -1 when no row is selected or the same row was tapped
     * twice.
     */
    private int selectedPosition = -1;
    private boolean whiteBackground;
    private boolean showMoreMenu;
    OfficialFilter filter;
    private Context context;
    private GridListener roleUpdateListener;
    private DialogConfirmListener actionListener;

    public OfficialPlayerAdapter(
            Context context,
            ArrayList<OfficilasResponse.OfficialData> objects,
            RecyclerView recyclerView,
            boolean whiteBGNeeded,
            boolean shouldShowMoreIcons,
            GridListener roleListener,
            DialogConfirmListener dialogListener) {
        super();
        this.context = context;
        this.whiteBackground = whiteBGNeeded;
        // officials has no initializer, so it is always null here and a new list is created; each
        // list then gets its own copy of objects.
        if (officials == null) {
            officials = new ArrayList<>();
        }
        officials.addAll(objects);
        this.recyclerView = recyclerView;
        showMoreMenu = shouldShowMoreIcons;
        allOfficials.addAll(objects);
        roleUpdateListener = roleListener;
        actionListener = dialogListener;
    }

    private boolean onMenuItemSelected(ImageView view, int position, MenuItem menuItem) {
        // The tag is the official stored on the overflow icon during binding, so the menu acts on
        // that row's data.
        final OfficilasResponse.OfficialData item = (OfficilasResponse.OfficialData) view.getTag();
        switch (menuItem.getItemId()) {
            // A DialogConfirmListener takes priority and receives proceed with the row position.
            // Only without it is the GridListener called with the official's id.
            case R.id.menu_update_role:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(
                            AppConstants.MenuAction.proceed, item, null, String.valueOf(position));
                    return true;
                }
                if (roleUpdateListener != null) {
                    roleUpdateListener.onGridAction(item.getId(), 0, false, item);
                }
                return true;

            // Falls through to the final return, so choosing the hidden details entry still counts
            // as handled.
            case R.id.menu_show_details:
                break;

            // Update sends undo with the official's id as the string, while remove sends cancel
            // with the row position.
            case R.id.menu_update_player:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(
                            AppConstants.MenuAction.undo, item, null, String.valueOf(item.getId()));
                    return true;
                }
                return false;

            case R.id.menu_remove_player:
                if (actionListener != null) {
                    actionListener.onDialogConfirmed(
                            AppConstants.MenuAction.cancel, item, null, String.valueOf(position));
                    return true;
                }
                return false;

            default:
                return false;
        }
        return true;
    }

    private void onMoreClicked(OfficialViewHolder holder, View view) {
        // The position is read at tap time, so it follows rows that moved after binding.
        showPopupMenu(holder.detailsIcon, context, holder.getAdapterPosition());
    }

    private void onApprovalClicked(OfficialViewHolder holder, OfficilasResponse.OfficialData item, View view) {
        if (actionListener != null) {
            // The row tag is either the bound official or a marker string set during binding. Only
            // "pendingApprovalView", set for an unconfirmed official while the menu is enabled,
            // sends show with "pending".
            if (holder.itemView.getTag().equals("publicView")) return;
            if (holder.itemView.getTag().equals("pendingApprovalView")) {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.show, item, null, "pending");
            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OfficialFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list rather than allOfficials.
        return officials == null ? 0 : officials.size();
    }

    public void showPopupMenu(final ImageView imageview, Context mContext, int position) {
        // The theme wrapper applies popupMenuStyle to this popup only, and the menu is anchored to
        // the right edge of the icon.
        final Context wrapper = new ContextThemeWrapper(mContext, R.style.popupMenuStyle);
        final PopupMenu popup = new PopupMenu(wrapper, imageview, Gravity.RIGHT);
        popup.inflate(R.menu.match_options_player);

        Menu menu = popup.getMenu();
        MenuItem showDetailMenuItem = menu.findItem(R.id.menu_show_details);
        MenuItem updateRoleMenuItem = menu.findItem(R.id.menu_update_role);
        MenuItem updatePlayerMenuItem = menu.findItem(R.id.menu_update_player);
        MenuItem removePlayerMenuItem = menu.findItem(R.id.menu_remove_player);

        // The shared player menu is retitled for officials before it is shown.
        removePlayerMenuItem.setTitle(context.getResources().getString(R.string.delete_official));
        updatePlayerMenuItem.setTitle(context.getResources().getString(R.string.update_official));

        showDetailMenuItem.setVisible(false);

        // Role update is offered only when a GridListener exists, though onMenuItemSelected sends
        // it to the DialogConfirmListener first when both are set.
        if (roleUpdateListener != null) {
            updateRoleMenuItem.setVisible(true);
        } else {
            updateRoleMenuItem.setVisible(false);
        }

        updatePlayerMenuItem.setVisible(true);
        removePlayerMenuItem.setVisible(true);

        // The position captured when the popup opens is passed back with the chosen menu item.
        popup.setOnMenuItemClickListener(item -> onMenuItemSelected(imageview, position, item));
        popup.show();
    }

    @Override
    public void onBindViewHolder(final OfficialViewHolder holder, int position) {
        OfficilasResponse.OfficialData item = officials.get(position);
        holder.titleView.setText(item.getName());
        // Shows "N/A" when the type, its title, or the title's text is missing.
        holder.typeView.setText(
                item.getType() != null && item.getType().getTitle() != null && !item.getType().getTitle().isEmpty()
                        ? item.getType().getTitle() : "N/A");

        // With no avatar the photo is cleared, so a reused row does not keep the previous image.
        if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
            ImageLoader.loadProfileImageNoCache(context, item.getAvatar(), holder.photoView);
        } else {
            holder.photoView.setImageDrawable(null);
        }

        if (holder.moreTeamsLayout != null) {
            holder.moreTeamsLayout.setTag(item);
        }
        // onApprovalClicked compares this tag; it may be replaced below by a marker string or by
        // "".
        holder.itemView.setTag(item);

        // Without the menu the icon is hidden but keeps its space (INVISIBLE).
        if (showMoreMenu) {
            holder.detailsIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
            holder.detailsIcon.setTag(item);
            holder.detailsIcon.setOnClickListener(view -> onMoreClicked(holder, view));
        } else {
            holder.detailsIcon.setVisibility(View.INVISIBLE);
        }

        if (holder.approvalView != null) {
            holder.approvalView.setOnClickListener(view -> onApprovalClicked(holder, item, view));
        }

        // Extra bottom spacing appears only under the last row and only with the menu shown; with
        // 5 rows, only position 4 gets it.
        if (position == officials.size() - 1 && showMoreMenu) {
            holder.spacingView.setVisibility(View.VISIBLE);
        } else {
            holder.spacingView.setVisibility(View.GONE);
        }

        if (holder.loadingProgressView != null) {
            // The last row shows the loading indicator until its item is flagged. replaceOfficials
            // flags the final incoming item, so after a reload of 10 officials row 9 hides it.
            if (position == officials.size() - 1 && !item.getDismissLoader()) {
                holder.loadingProgressView.setVisibility(View.VISIBLE);
            } else {
                holder.loadingProgressView.setVisibility(View.GONE);
            }
        }

        // Only layouts that contain approvalView reach this block, and an isConfirmed value of 0
        // means the official is pending.
        if (whiteBackground && holder.approvalView != null) {
            if (item.getIsConfirmed() == 0) {
                // Without the menu the icon stays INVISIBLE to keep alignment. With it the icon is
                // GONE and the marker tag makes the approval tap act.
                if (!showMoreMenu) {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.approvalView.setVisibility(View.VISIBLE);
                    holder.detailsIcon.setVisibility(View.GONE);
                    holder.itemView.setTag("pendingApprovalView");
                }
                holder.approvalView.setText(context.getResources().getString(R.string.pending_napproval));
            } else {
                // For confirmed officials the tag is cleared, so an approval tap does nothing.
                holder.approvalView.setVisibility(View.GONE);
                holder.itemView.setTag("");
                if(showMoreMenu)
                    holder.detailsIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public OfficialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes;
        LayoutInflater replaceInflater;

        // whiteBackground picks the layout, and the holder's optional views exist only in layouts
        // that contain them.
        if (!whiteBackground) {
            replaceInflater = LayoutInflater.from(context);
            layoutRes = R.layout.item_public_players;
        } else {
            replaceInflater = LayoutInflater.from(context);
            layoutRes = R.layout.item_public_players_for_whitebg;
        }

        View itemView = replaceInflater.inflate(layoutRes, parent, false);
        return new OfficialViewHolder(itemView);
    }

    public class OfficialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView typeView;
        private TextView locationView;
        private TextView matchesView;
        private TextView runsView;
        private TextView wicketsView;
        private TextView moreView;
        private TextView approvalView;
        private ImageView photoView;
        private ImageView team1LogoView;
        private ImageView team2LogoView;
        private ConstraintLayout detailsLayout;
        private LinearLayout mainContentLayout;
        private LinearLayout moreTeamsLayout;
        private Button insightButton;
        private Button profileButton;
        private ImageView detailsIcon;
        private ProgressBar progressView;
        private ProgressBar loadingProgressView;
        private View spacingView;

        public OfficialViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            photoView = view.findViewById(R.id.ivPlayer);
            typeView = view.findViewById(R.id.tvType);
            locationView = view.findViewById(R.id.tv_location);
            moreView = view.findViewById(R.id.tv_more);
            matchesView = view.findViewById(R.id.tv_matches_value);
            runsView = view.findViewById(R.id.tv_runs_value);
            wicketsView = view.findViewById(R.id.tv_wickets_value);
            team1LogoView = view.findViewById(R.id.iv_team_1);
            team2LogoView = view.findViewById(R.id.iv_team_2);
            mainContentLayout = view.findViewById(R.id.clMainContent);
            profileButton = view.findViewById(R.id.btn_profile);
            insightButton = view.findViewById(R.id.btn_insight);
            moreTeamsLayout = view.findViewById(R.id.ll_more_teams);
            detailsLayout = view.findViewById(R.id.cl_details);
            detailsIcon = view.findViewById(R.id.iv_details);
            progressView = view.findViewById(R.id.progress_circular);
            spacingView = view.findViewById(R.id.last_spacing);
            // These stay null when the layout lacks the view, which is why binding checks them for
            // null first.
            if (view.findViewById(R.id.content_loading_progress) != null) {
                loadingProgressView = view.findViewById(R.id.content_loading_progress);
            }
            if (view.findViewById(R.id.tv_approval) != null) {
                approvalView = view.findViewById(R.id.tv_approval);
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The listener, when set, receives the binding position before the selection changes.
            if (OfficialPlayerAdapter.this.itemClickListener != null)
                OfficialPlayerAdapter.this.itemClickListener.onItemClick(view, getBindingAdapterPosition());

            // Tapping the selected row again clears the selection; any other row becomes selected.
            // Every row is then rebound.
            int previousSelected = getBindingAdapterPosition();
            if (previousSelected == OfficialPlayerAdapter.this.selectedPosition) {
                selectedPosition = -1;
            } else {
                OfficialPlayerAdapter.this.selectedPosition = previousSelected;
            }
            OfficialPlayerAdapter.this.notifyDataSetChanged();
        }
    }

    private class OfficialFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence strItem) {
            // Case-insensitive prefix match on the name against allOfficials, so "ra" matches
            // "Rahul" but not "Karan".
            FilterResults result = new FilterResults();
            int count;

            // if the constraint (search string/pattern) is null
            // returns a list containing all original list
            if (strItem == null || strItem.length() == 0) {
                // An empty search returns allOfficials itself, so officials then refers to the
                // same list object.
                result.values = allOfficials;
                count = allOfficials.size();
            } else {
                ArrayList<OfficilasResponse.OfficialData> items = new ArrayList<>();
                for (OfficilasResponse.OfficialData item : allOfficials) {

                    // Filter according a search criteria
                    if (item.getName().toUpperCase()
                            .startsWith(strItem.toString().toUpperCase())) {
                        items.add(item);
                    }
                }
                result.values = items;
                count = items.size();
            }
            result.count = count;
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // update the list with the filtered one; with zero matches it is shown empty
            officials = (ArrayList<OfficilasResponse.OfficialData>) result.values;

            notifyDataSetChanged();
        }
    }

    /**
     * Clears the shown list in place and refills it. allOfficials is set to a copy of it. The last
     * incoming item is flagged before it is added, so binding hides the loading indicator on the
     * last row.
     */
    public void replaceOfficials(List<OfficilasResponse.OfficialData> items) {
        if (officials == null) {
            officials = new ArrayList<>();
        } else {
            officials.clear();
        }
        if (items != null && items.size() > 0) {
            // The flag is set on the caller's object, so the caller's list sees it too.
            items.get(items.size() - 1).setDismissLoader(true);
            officials.addAll(items);
        }
        // A fresh copy, so a later in-place clear of officials cannot empty the filter's base.
        allOfficials = new ArrayList<>(officials);
        notifyDataSetChanged();
    }

    /**
     * Row tap callback that receives the binding adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
