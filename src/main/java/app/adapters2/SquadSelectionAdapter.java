/*
 * Shows a team's players in a RecyclerView and lets the user pick players, reorder the picks by
 * dragging, and assign captain, wicket keeper and substitute roles. Row and checkbox taps go
 * through toggleSelection, which keeps three lists in step: the displayed squads, selectedSquads,
 * and orderedSquads, whose order gives each pick its batting number. onBindViewHolder reads those
 * lists to draw the check mark, highlight and order badge, so most changes end with a notify call
 * that rebinds rows. Dragging starts from the order badge through DragStarter, and onItemMove
 * swaps both the rows and the matching pick order. A name prefix filter narrows squads while
 * allSquads keeps the full list.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.GridListener;
import app.callbacks.IndexToggleListener;
import app.callbacks.RoleCallback;
import app.image.ImageLoader;
import touch.DragStarter;
import touch.ItemTouchAdapter;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Filterable provides the name search, and ItemTouchAdapter supplies the onItemMove and
 * onItemDismiss hooks used while rows are dragged or dismissed.
 */
public class SquadSelectionAdapter extends RecyclerView.Adapter<SquadSelectionAdapter.SquadViewHolder> implements Filterable, ItemTouchAdapter {
    GridListener selectionListener;
    RoleCallback editListener;
    int selectedCount = 0;
    /**
     * List currently shown; the filter replaces it with a narrowed list, and resetSquads points it
     * back at allSquads.
     */
    private ArrayList<TeamSquad> squads;
    /**
     * Full list from the constructor; the filter always searches it, and it starts as the same
     * object as squads.
     */
    private ArrayList<TeamSquad> allSquads;
    private Context context;
    int limit;
    private DragStarter dragCallback;
    /**
     * Players the user has picked; its size is the count passed to countListener.
     */
    private ArrayList<TeamSquad> selectedSquads = new ArrayList<>();
    /**
     * Picked players in pick order; entry i shows batting number i + 1 when its row is bound, and
     * onItemMove swaps entries to reorder them.
     */
    private ArrayList<TeamSquad> orderedSquads = new ArrayList<>();
    IndexToggleListener countListener;
    private boolean moved = false;
    /**
     * The caller's list is kept by reference as both squads and allSquads, so flags set through
     * the adapter change the caller's player objects; both selection lists start empty.
     */
    public SquadSelectionAdapter(Activity context, ArrayList<TeamSquad> squads, GridListener selectionListener, IndexToggleListener countListener, int limit, DragStarter dragCallback, RoleCallback editListener) {
        this.context = context;
        this.squads = squads;
        this.allSquads = squads;
        this.selectionListener = selectionListener;
        this.countListener = countListener;
        selectedSquads.clear();
        this.limit = limit;
        orderedSquads.clear();
        this.dragCallback = dragCallback;
        this.editListener = editListener;
    }

    /**
     * Handles a tap on the options text. It starts the grid action only for a player already in
     * selectedSquads, matched by id, passing the player taken from the view's tag; an unpicked
     * player only gets a prompt through AppUtils.logMessage.
     */
    private void onSquadClick(SquadViewHolder holder, TeamSquad squad, View view) {
        TeamSquad tag = (TeamSquad) SquadViewHolder.getOptions(holder).getTag();
        boolean exists = false;
        for (TeamSquad squads : selectedSquads)
            if (squads.getId() == squad.getId())
                exists = true;
        if (exists)
            selectionListener.onGridAction(tag.getId(), 0, false, tag);
        else
            AppUtils.logMessage(context, "Please Select from Squad");
    }

    /**
     * Touch handler for the order badge: a press starts a drag through dragCallback when both
     * holder and callback exist, and any later event sets moved. It always returns false, so the
     * touch is not consumed here.
     */
    private boolean onItemTouch(SquadViewHolder holder, View v, MotionEvent event) {

        // getActionMasked strips the pointer index bits so the action can be compared with the
        // plain MotionEvent constants.
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            if (holder != null && dragCallback != null) {
                dragCallback.onStartDrag(holder);
                moved = false;
            }
            return false;
        } else {
            moved = true;
        }

        return false;
    }


    /**
     * Checkbox tap: toggleSelection decides what changes, and a player already marked performed is
     * left as is, with a message shown afterwards.
     */
    private void onCheckClick(SquadViewHolder holder, View view) {
        TeamSquad tag = (TeamSquad) SquadViewHolder.getContent(holder).getTag();
        toggleSelection(SquadViewHolder.getCheckBox(holder), tag, holder);
        if (tag.isPerformed())
            AppUtils.logMessage(context, context.getString(R.string.cant_change_in_ground_players));
    }

    /**
     * Row tap behaves exactly like a checkbox tap.
     */
    private void onRowClick(SquadViewHolder holder, View view) {
        TeamSquad tag = (TeamSquad) SquadViewHolder.getContent(holder).getTag();
        toggleSelection(SquadViewHolder.getCheckBox(holder), tag, holder);
        if (tag.isPerformed())
            AppUtils.logMessage(context, context.getString(R.string.cant_change_in_ground_players));

    }


    @Override
    public void onBindViewHolder(SquadViewHolder holder, final int position) {
        TeamSquad modal = squads.get(position);
        SquadViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
        SquadViewHolder.getJerseyFlag(holder).setVisibility(View.GONE);
        // Name, role label and jersey badge are set only when the player has a non-empty name.
        if (modal.getName() != null && !modal.getName().isEmpty()) {
            if (modal.getJersey_number() != null && !modal.getJersey_number().isEmpty()) {
                SquadViewHolder.getJerseyFlag(holder).setVisibility(View.VISIBLE);
                SquadViewHolder.getPendingCount(holder).setText(String.valueOf(modal.getJersey_number()));
            }
            // The label shows one role by precedence: captain and keeper together gives (C&WK),
            // then (C), then (WK), then (SUB), else empty; a captain who is also a substitute
            // shows (C).
            if (modal.isCaptain() && modal.isWicketKeeper()) {
                SquadViewHolder.getTitle(holder).setText(modal.getName());
                SquadViewHolder.getCaptainLabel(holder).setText("(C&WK)");
            } else {
                if (modal.isCaptain()) {
                    SquadViewHolder.getTitle(holder).setText(modal.getName());
                    SquadViewHolder.getCaptainLabel(holder).setText(("(C)"));
                } else {
                    SquadViewHolder.getCaptainLabel(holder).setText(modal.isWicketKeeper() ? "(WK)" : modal.isSubstitute() ? "(SUB)" : "");
                    SquadViewHolder.getTitle(holder).setText(modal.getName());
                }
            }
        }

        // Both views carry the player as a tag, which the click handlers read back instead of the
        // bound position.
        SquadViewHolder.getContent(holder).setTag(modal);
        SquadViewHolder.getOptions(holder).setTag(modal);
        ImageLoader.loadImageNoCache(context, modal.getPhoto(), SquadViewHolder.getPlayerImage(holder));
        // This overrides the VISIBLE set at the top: the check mark shows only for selected
        // players.
        if (modal.isSelected()) {
            SquadViewHolder.getCheckBox(holder).setVisibility(View.VISIBLE);
        } else {
            SquadViewHolder.getCheckBox(holder).setVisibility(View.GONE);
        }
        // Performed players take precedence: they get the faint green background and no order
        // badge even if selected; selected ones get the stronger green and the badge.
        if (modal.isPerformed()) {
            SquadViewHolder.getOrderLayout(holder).setVisibility(View.GONE);
            SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
        } else if (modal.isSelected()) {
            SquadViewHolder.getOrderLayout(holder).setVisibility(View.VISIBLE);
            SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));
        } else {
            SquadViewHolder.getOrderLayout(holder).setVisibility(View.GONE);
            SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

        }


        // Dragging starts from the order badge, which is visible only for selected players that
        // have not performed.
        SquadViewHolder.getOrderLayout(holder).setOnTouchListener((v, event) -> onItemTouch(holder, v, event));

        if (modal.getSubTitle() != null && !modal.getSubTitle().isEmpty()) {
            SquadViewHolder.getTypeText(holder).setText(modal.getSubTitle());
        }

        // A selected player's batting order is its position in the pick order
        for (int i = 0; i < orderedSquads.size(); i++) {
            // Matching is by id. For example, the third entry in orderedSquads shows 3 and, when
            // selected, stores battingOrder 3 on both this object and the selectedSquads entry
            // with the same id, so callers reading selectedSquads see the number too.
            if (modal.getId() == orderedSquads.get(i).getId()) {
                if (modal.isSelected()) {
                    SquadViewHolder.getOrderText(holder).setText(String.valueOf((i + 1)));
                    modal.setBattingOrder(i + 1);
                    for (int j = 0; j < selectedSquads.size(); j++) {

                        if(selectedSquads.get(j).getId() == orderedSquads.get(i).getId())
                            selectedSquads.get(j).setBattingOrder(i + 1);
                    }
                    SquadViewHolder.getOrderLayout(holder).setVisibility(View.VISIBLE);
                }
                // The loop stops at the first id match, so an id listed twice keeps its first
                // position.
                break;
            }
        }
        SquadViewHolder.getCheckBox(holder).setOnClickListener(v -> onCheckClick(holder, v));
        SquadViewHolder.getContent(holder).setOnClickListener(v -> onRowClick(holder, v));
        // The options handler gets the bound player directly as well as through the tag.
        SquadViewHolder.getOptions(holder).setOnClickListener(v -> onSquadClick(holder, modal, v));
        // Only the last row shows the spacer, for example position 9 when there are 10 rows.
        int index = squads.size() - 1;
        View lastSpacing = SquadViewHolder.getLastSpacing(holder);
        if (position == index) {
            lastSpacing.setVisibility(View.VISIBLE);
        } else {
            lastSpacing.setVisibility(View.GONE);
        }
    }

    @Override
    public SquadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_squad_new, parent, false);
        return new SquadViewHolder(view);
    }


    /**
     * Adds or removes the tapped player and updates the row at once, then notifies so every row
     * rebinds with renumbered batting order. Performed players are never toggled; they only get
     * their fixed look.
     */
    void toggleSelection(ImageView view, TeamSquad squad, SquadViewHolder holder) {
        if (!squad.isPerformed()) {
            // Membership here is tested with contains, which uses TeamSquad.equals, while
            // orderedSquads is matched by id.
            if (!selectedSquads.contains(squad)) {
                selectedSquads.add(squad);
                view.setVisibility(View.VISIBLE);
                squad.setSelected(true);
                countListener.onIndexToggled(selectedSquads.size(), false);
                SquadViewHolder.getOrderLayout(holder).setVisibility(View.VISIBLE);
                SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border));

                    // Any leftover entry with the same id is removed before appending, so the new
                    // pick lands at the end and takes the highest number, for example a fourth
                    // pick shows 4.
                    for (int i = 0; i < orderedSquads.size(); i++) {
                        if (squad.getId() == orderedSquads.get(i).getId()) {
                            orderedSquads.remove(i);
                        }
                    }
            orderedSquads.add(squad);
                // A full rebind is needed because order numbers on other rows can depend on this
                // change.
                notifyDataSetChanged();
            } else {
                // Removing a pick shifts later picks down on rebind: with picks A, B, C numbered
                // 1, 2, 3, dropping B leaves C showing 2.
                view.setVisibility(View.GONE);
                selectedSquads.remove(squad);
                squad.setSelected(false);
                for (int i = 0; i < orderedSquads.size(); i++) {
                    if (squad.getId() == (orderedSquads.get(i).getId())) {
                        orderedSquads.remove(i);
                    }
                }

                // A deselected player loses captain, wicket keeper and substitute roles, so a
                // player leaving the selection carries no role.
                if (squad.isWicketKeeper() || squad.isCaptain() || squad.isSubstitute()) {
                    squads.get(squads.indexOf(squad)).setCaptain(false);
                    squads.get(squads.indexOf(squad)).setWicketKeeper(false);
                    squads.get(squads.indexOf(squad)).setSubstitute(false);
                    notifyItemChanged(squads.indexOf(squad));
                }
                notifyDataSetChanged();
                SquadViewHolder.getOrderLayout(holder).setVisibility(View.GONE);
                // countListener gets the new size after removal, as on the add path.
                countListener.onIndexToggled(selectedSquads.size(), false);
                SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));

            }
        } else {
            // Performed branch: the check mark stays visible and none of the lists change.
            view.setVisibility(View.VISIBLE);
            SquadViewHolder.getOrderLayout(holder).setVisibility(View.GONE);
            SquadViewHolder.getContent(holder).setBackground(context.getResources().getDrawable(R.drawable.bg_item_green_trans20_border));
        }
    }



    /**
     * Points squads back at the full list without notifying, so rows redraw only on a later notify
     * call.
     */
    public void resetSquads() {
        this.squads = allSquads;
    }



    /**
     * Restores an earlier selection: each displayed player whose id matches an entry is marked
     * selected. No notify is issued here.
     */
    public void setSelectedSquads(ArrayList<TeamSquad> selectedSquads) {
        // Both fields now refer to the passed list itself, so pick order starts as that list's
        // order and a change through either field shows in the other.
        this.selectedSquads = selectedSquads;
        this.orderedSquads = selectedSquads;
        for (TeamSquad squad : selectedSquads) {
            for (int i = 0; i < squads.size(); i++) {
                if (squad.getId() == squads.get(i).getId())
                    squads.get(i).setSelected(true);
            }
        }
    }

    /**
     * Drops the row from the displayed list only; selectedSquads and orderedSquads still hold the
     * player.
     */
    @Override
    public void onItemDismiss(int position) {
        squads.remove(position);
        notifyItemRemoved(position);
        Log.i("REO", "onItemDismiss: ");
    }

    /**
     * Called on each step of a drag. The rows swap first, then both players' entries in
     * orderedSquads are looked up by id; because both positions are checked, it does not matter
     * that the swap already exchanged them. Always returns true to accept the move.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        int indexOne = -1;
        int indexTwo = -1;

        Collections.swap(squads, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // Swap the matching entries of the selection as well
        for (int i = 0; i < orderedSquads.size(); i++) {
            if (squads.get(fromPosition).getId() == orderedSquads.get(i).getId()) {
                indexOne = i;
            }
            if (squads.get(toPosition).getId() == orderedSquads.get(i).getId()) {
                indexTwo = i;
            }

        }
        // The pick order is swapped only when both moved players are in it.
        if (selectedSquads.size() > 1) {

            // For example, dragging the row numbered 2 onto the row numbered 4 swaps their
            // orderedSquads entries, so after the rebind they show 4 and 2; dragging onto an
            // unpicked row moves the row but keeps every number.
            if (indexOne >= 0 && indexTwo >= 0) {

                TeamSquad squad = orderedSquads.get(indexOne);
                Collections.swap(orderedSquads, indexOne, indexTwo);
                notifyDataSetChanged();
            }
        }
        return true;
    }

    public ArrayList<TeamSquad> getAllSquads() {
        return allSquads;
    }

    public ArrayList<TeamSquad> getSelectedSquads() {
        return selectedSquads;
    }

    /**
     * Checks the given list, not the adapter's, and stops at the first captain; a null or empty
     * list gives false.
     */
    public boolean hasCaptain(ArrayList<TeamSquad> myTeam) {
        boolean hasCaptain = false;
        if (myTeam != null && myTeam.size() > 0)
            for (int i = 0; i < myTeam.size(); i++) {
                if (myTeam.get(i).isCaptain()) {
                    hasCaptain = true;
                    break;
                }
            }
        return hasCaptain;
    }


    /**
     * Same scan as hasCaptain, for the wicket keeper flag.
     */
    public boolean hasWicketKeeper(ArrayList<TeamSquad> myTeam) {
        boolean hasWicketKeeper = false;
        if (myTeam != null && myTeam.size() > 0)

            for (int i = 0; i < myTeam.size(); i++) {
                if (myTeam.get(i).isWicketKeeper()) {
                    hasWicketKeeper = true;
                    break;
                }
            }

        return hasWicketKeeper;
    }

   /**
    * Holds each row's views, looked up once per inflated row; the static getters give the adapter
    * access to the private fields.
    */
   public class SquadViewHolder extends RecyclerView.ViewHolder {


        private final TextView title;
        private final TextView captainLabel;
        private final ConstraintLayout jerseyFlag;
        private final TextView orderText;
        private final TextView optionsView;
        private final LinearLayout orderLayout;
        private final ImageView playerImage;
        private final TextView pendingCount;
        private final ImageView dragHandle;
        private final TextView typeText;
        private final ConstraintLayout content;
        private final ImageView checkBox;
        private final View lastSpacing;


        public SquadViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            captainLabel = view.findViewById(R.id.captain_and_wicketkeeper);
            jerseyFlag = view.findViewById(R.id.jersyFlag);
            orderText = view.findViewById(R.id.tv_playing_order);
            optionsView = view.findViewById(R.id.textViewOptions);
            orderLayout = view.findViewById(R.id.ll_player_order);
            playerImage = view.findViewById(R.id.ivPlayer);
            pendingCount = view.findViewById(R.id.tv_pending_count);
            dragHandle = view.findViewById(R.id.handle);
            typeText = view.findViewById(R.id.tvType);
            content = view.findViewById(R.id.llMainContent);
            checkBox = view.findViewById(R.id.chkIsSelect);
            lastSpacing = view.findViewById(R.id.last_spacing);


        }


        static ConstraintLayout getContent(SquadViewHolder holder) {
            return holder.content;
        }

        static ImageView getPlayerImage(SquadViewHolder holder) {
            return holder.playerImage;
        }

        static ImageView getCheckBox(SquadViewHolder holder) {
            return holder.checkBox;
        }

        static ConstraintLayout getJerseyFlag(SquadViewHolder holder) {
            return holder.jerseyFlag;
        }

        static LinearLayout getOrderLayout(SquadViewHolder holder) {
            return holder.orderLayout;
        }

        static TextView getOptions(SquadViewHolder holder) {
            return holder.optionsView;
        }

        static TextView getCaptainLabel(SquadViewHolder holder) {
            return holder.captainLabel;
        }

        static TextView getOrderText(SquadViewHolder holder) {
            return holder.orderText;
        }

        static TextView getTitle(SquadViewHolder holder) {
            return holder.title;
        }

        static TextView getTypeText(SquadViewHolder holder) {
            return holder.typeText;
        }

        static TextView getPendingCount(SquadViewHolder holder) {
            return holder.pendingCount;
        }

        static View getLastSpacing(SquadViewHolder holder) {
            return holder.lastSpacing;
        }

    }

    /**
     * Creates the filter on first use and returns the same instance afterwards.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new SquadFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return squads.size();
    }

    SquadFilter filter;

    private class SquadFilter extends Filter {
        /**
         * Matches names by case-insensitive prefix, so "ab" matches "Abid" but not "Zabi". It
         * searches allSquads, so each query starts from the full list. An empty or null query
         * returns allSquads.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence != null && charSequence.length() != 0) {
                ArrayList<TeamSquad> filteredlist = new ArrayList<>();
                for (TeamSquad squads : allSquads) {
                    if (squads.getName().toUpperCase().startsWith(charSequence.toString().toUpperCase()))
                        filteredlist.add(squads);
                }
                filterResults.values = filteredlist;
                filterResults.count = filteredlist.size();
            } else {
                filterResults.values = allSquads;
                filterResults.count = allSquads.size();
            }
            return filterResults;
        }

        /**
         * An empty result keeps the previous list on screen, so a query that matches no name shows
         * the last list rather than an empty one; the adapter is notified either way.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.count != 0)
                squads = (ArrayList<TeamSquad>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the jersey of the first displayed player with that id and rebinds only that row; an
     * id with no match changes nothing.
     */
    public void updateJerseyNumber(int playerId, String jerseyNumber) {
        for (int i = 0; i < squads.size(); i++) {
            if (squads.get(i).getId() == playerId) {
                squads.get(i).setJersey_number(jerseyNumber);
                // Passing the player as payload still reaches the two-argument onBindViewHolder,
                // since no payload-aware overload is defined here.
                notifyItemChanged(i, squads.get(i));
                break;
            }
        }
    }

    /**
     * Assigns roles to one player while clearing the same role from other players in the displayed
     * list, so a newly set captain or keeper replaces the previous one.
     */
    public void updateRoles(int playerId, boolean isCaptain, boolean isWicketKeeper, boolean isSubstitute, TeamSquad squad, boolean bothCaptainAndWk, BottomSheetBehavior bottomSheetBehavior) {
        // The passed squad's substitute flag is set first because the target row copies it below.
        squad.setSubstitute(isSubstitute);

        for (int i = 0; i < squads.size(); i++) {
            // For each other player: when the new player is both captain and keeper, someone
            // holding both loses both; otherwise a conflicting captain loses captain, or a
            // conflicting keeper loses keeper. For example, naming P captain only while Q is
            // captain and keeper leaves Q as keeper.
            if (isCaptain && isWicketKeeper && squads.get(i).isWicketKeeper() && squads.get(i).isCaptain() && squads.get(i).getId() != playerId) {
                squads.get(i).setCaptain(false);
                squads.get(i).setWicketKeeper(false);
                notifyItemChanged(i);
            } else if (isCaptain && (squads.get(i).isCaptain() && squads.get(i).getId() != playerId)) {
                squads.get(i).setCaptain(false);
                notifyItemChanged(i);
            } else if (isWicketKeeper && squads.get(i).isWicketKeeper() && squads.get(i).getId() != playerId) {
                squads.get(i).setWicketKeeper(false);
                notifyItemChanged(i);
            }
            if (squads.get(i).getId() == playerId) {


                squads.get(i).setCaptain(isCaptain);
                squads.get(i).setWicketKeeper(isWicketKeeper);
                squads.get(i).setSubstitute(squad.isSubstitute());
                // Substitute wins over the other roles: a substitute ends with captain and keeper
                // cleared even if they were requested.
                if (squad.isSubstitute()) {
                    squads.get(i).setCaptain(false);
                    squads.get(i).setWicketKeeper(false);
                    squads.get(i).setSubstitute(true);
                }
                notifyItemChanged(i, squads.get(i));
            }
        }
    }
}
