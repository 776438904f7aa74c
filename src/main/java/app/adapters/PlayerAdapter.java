/*
 * Shows a team's players as cards with badges for role, captaincy, keeping, national id and
 * confirmation state, and routes the user's taps to callbacks. onBindViewHolder fills a card from
 * one Player and wires its listeners. Taps on unconfirmed players report a "pending" show action.
 * Confirmed players send taps to the holder and, through the options button, to a popup menu whose
 * choices become MenuAction values on the DialogConfirmListener. setPlayers replaces the whole
 * list, and updatePlayer swaps one entry and redraws its card.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>{

    /**
     * Receives taps on confirmed cards through the holder's onClick; nothing is sent while it is
     * null.
     */
    private PlayerClickListener listener;
    /**
     * The adapter's own list, filled by copying, so the constructor and setPlayers never keep the
     * caller's list.
     */
    private List<Player> players;
    private LayoutInflater inflater;
    Activity activity;
    private Context context;
    String title;
    private int selectedPosition = -1;
    private boolean canEdit = false;
    DialogConfirmListener callback;

    /**
     * Copies students into a fresh list, and null gives an empty list. The listener may be null,
     * which hides the options icon on confirmed cards and makes taps on pending cards do nothing.
     */
    public PlayerAdapter(Context context, ArrayList<Player> students, String title, Activity activity, boolean canEdit, DialogConfirmListener confirmListener) {
        this.inflater = LayoutInflater.from(context);
        if (activity != null)
            this.activity = activity;
        if(this.players == null)
            this.players = new ArrayList<>();
        if(students != null)
            this.players.addAll(students);
        this.context = context;
        this.title = title;
        this.canEdit = canEdit;
        this.callback = confirmListener;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_player_staggered, parent, false);

        PlayerViewHolder holder = new PlayerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {

        Player player = players.get(position);

        // The image is cleared first because holders are reused; a player with no avatar or photo
        // would otherwise show the previous player's picture.
        holder.playerImage.setImageDrawable(null);
        // When both are present, the avatar and the photo are both requested for the same
        // ImageView, with the photo requested last.
        if(player.getAvatar() != null && !player.getAvatar().isEmpty())
            ImageLoader.loadImageNoCache(context, player.getAvatar(), holder.playerImage);

        if(player.getPhoto() != null && !player.getPhoto().isEmpty())
            ImageLoader.loadImageNoCache(context, player.getPhoto(), holder.playerImage);


        holder.nameView.setText(player.getName().trim());

        holder.typeView.setText(player.getSubTitle());

        // Icons follow the player type id: 1 shows only the bat, 3 only the bowler icon, 4 both,
        // and any other id neither.
        if(player.getPlayerType() != null){
            if(player.getPlayerType().getId() == 1){
                holder.bowlerIcon.setVisibility(View.GONE);
                holder.batIcon.setVisibility(View.VISIBLE);
            } else if(player.getPlayerType().getId() == 3){
                holder.bowlerIcon.setVisibility(View.VISIBLE);
                holder.batIcon.setVisibility(View.GONE);
            } else if(player.getPlayerType().getId() == 4){
                holder.bowlerIcon.setVisibility(View.VISIBLE);
                holder.batIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bowlerIcon.setVisibility(View.GONE);
                holder.batIcon.setVisibility(View.GONE);
            }
        }

        // The spacer appears only when the player is both keeper and captain; otherwise one badge
        // or none is shown. Flag values other than 0 and 1 fall to the last branch and hide both
        // badges.
        if(player.getIsWicketKeeper() == 1 && player.getIsCaptain() == 1){
            holder.spacer.setVisibility(View.VISIBLE);
            holder.captainView.setVisibility(View.VISIBLE);
            holder.wicketKeeperIcon.setVisibility(View.VISIBLE);
        } else {
            holder.spacer.setVisibility(View.GONE);
            if(player.getIsWicketKeeper() == 0 && player.getIsCaptain() == 1){
                holder.captainView.setVisibility(View.VISIBLE);
                holder.wicketKeeperIcon.setVisibility(View.GONE);
            } else if(player.getIsWicketKeeper() == 1 && player.getIsCaptain() == 0){
                holder.captainView.setVisibility(View.GONE);
                holder.wicketKeeperIcon.setVisibility(View.VISIBLE);
            } else {
                holder.captainView.setVisibility(View.GONE);
                holder.wicketKeeperIcon.setVisibility(View.GONE);
            }
        }

        // The national id is shown only when it is non-null, non-empty and not the text "0".
        if(player.getNational_id() != null && !player.getNational_id().isEmpty() &&
                !player.getNational_id().equals("0")){
            holder.nationalIdView.setText(player.getNational_id());
            holder.nationalIdView.setVisibility(View.VISIBLE);
        }
        else holder.nationalIdView.setVisibility(View.GONE);

        // A confirmation value of 0 marks the card as pending: it shows the approval label instead
        // of the options and verified icons, and both the label and the card report
        // MenuAction.show with "pending". Any other value shows the confirmed state and routes
        // card taps to the holder's onClick.
        if(player.getIsConfirmed() == 0){
            holder.optionsIcon.setVisibility(View.GONE);
            holder.approvalView.setVisibility(View.VISIBLE);
            holder.verifiedIcon.setVisibility(View.GONE);

            holder.approvalView.setOnClickListener(view -> onApprovalClick(player, view));
            holder.itemView.setOnClickListener(view -> onPlayerClick(player, view));
        } else {
            holder.approvalView.setVisibility(View.GONE);
            holder.optionsIcon.setVisibility(View.VISIBLE);
            holder.verifiedIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(holder);
            // Without a callback the menu choices have nowhere to go, so the options icon is
            // hidden.
            if(callback == null){
                holder.optionsIcon.setVisibility(View.GONE);
            }
        }

        // The empty listener makes the main content area consume taps, so taps there do not reach
        // the card's own click listener.
        holder.mainContent.setOnClickListener(view -> onNoOpClick(view));

        // The options button is looked up by the same id as optionsIcon, so it is the same view
        // and is shown and hidden with it.
        holder.optionsMenuButton.setOnClickListener(view -> onPlayerOptionsClick(holder, player, view));

    }

    /**
     * Sends the pending player to the callback with the show action. onApprovalClick makes the
     * identical call, so taps on the card and on the label behave the same.
     */
    private void onPlayerClick(Player player, View view){
        if(callback != null){
            callback.onDialogConfirmed(AppConstants.MenuAction.show, player, null, "pending");
        }
    }

    private void onApprovalClick(Player player, View view){
        if(callback != null){
            callback.onDialogConfirmed(AppConstants.MenuAction.show, player, null, "pending");
        }
    }

    private static void onNoOpClick(View v) {
    }

    /**
     * Tags the button with the player so showPlayerMenu can read it back, and passes the position
     * as it is at tap time.
     */
    private void onPlayerOptionsClick(PlayerViewHolder holder, Player player, View view){
        holder.optionsMenuButton.setTag(player);
        showPlayerMenu(holder.optionsMenuButton, context, holder.getBindingAdapterPosition());
    }

    @Override
    public int getItemCount() {
        if (players == null)
            return 0;

        return players.size();
    }

    /**
     * Looks up the card's views; the optional ones stay null when the inflated layout lacks them.
     * It also registers itself as the card's click listener, which onBindViewHolder replaces for
     * pending players.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView playerImage, optionsIcon, optionsMenuButton, verifiedIcon;
        public ImageView bowlerIcon, batIcon, wicketKeeperIcon;
        TextView nameView, typeView, nationalIdView, approvalView, captainView;
        RelativeLayout mainContent, selectorLayout;
        LinearLayout textFields;
        ConstraintLayout parentLayout;
        Space spacer;
        View extraSpacing;

        PlayerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvTitle);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            playerImage = (ImageView) itemView.findViewById(R.id.ivPlayer);
            mainContent = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            parentLayout = (ConstraintLayout) itemView.findViewById(R.id.ll_main_parent);
            optionsIcon = (ImageView) itemView.findViewById(R.id.textViewOptions);
            selectorLayout = (RelativeLayout) itemView.findViewById(R.id.rl_selector);
            approvalView = (TextView) itemView.findViewById(R.id.tv_approval);
            extraSpacing = itemView.findViewById(R.id.extra_spacing_for_fab);

            if(itemView.findViewById(R.id.ll_text_fields) != null)
                textFields = (LinearLayout) itemView.findViewById(R.id.ll_text_fields);
            if(itemView.findViewById(R.id.tv_national_id) != null)
                nationalIdView = (TextView) itemView.findViewById(R.id.tv_national_id);
            if(itemView.findViewById(R.id.textViewOptions) != null)
                optionsMenuButton = (ImageView) itemView.findViewById(R.id.textViewOptions);
            if(itemView.findViewById(R.id.ivVerif) != null)
                verifiedIcon = (ImageView) itemView.findViewById(R.id.ivVerif);
            if(itemView.findViewById(R.id.ivBowler) != null)
                bowlerIcon = (ImageView) itemView.findViewById(R.id.ivBowler);
            if(itemView.findViewById(R.id.ivBat) != null)
                batIcon = (ImageView) itemView.findViewById(R.id.ivBat);
            if(itemView.findViewById(R.id.ivWK) != null)
                wicketKeeperIcon = (ImageView) itemView.findViewById(R.id.ivWK);
            if(itemView.findViewById(R.id.tvCaptain) != null)
                captainView = (TextView) itemView.findViewById(R.id.tvCaptain);
            if(itemView.findViewById(R.id.space) != null)
                spacer = (Space) itemView.findViewById(R.id.space);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap with the holder's current adapter position, or does nothing when no
            // listener is set.
            if (listener != null) {
                listener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    /**
     * Refills the existing list in place, clearing it first, and then redraws every row; a null
     * argument leaves the list empty.
     */
    public void setPlayers(List<Player> list) {
        if (players == null)
            players = new ArrayList<>();
        else
            players.clear();

        if (list != null)
            players.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Builds the player options menu under popupMenuStyle, anchored to the right edge of the
     * button. The role item is always hidden and the upload item always shown. When the tagged
     * object is a TeamModel, the update, delete and view titles switch to team wording. On a
     * click, the tagged object and the position go to onMenuItemSelected.
     */
    public void showPlayerMenu(ImageView view, Context context, int position) {
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
                R.style.popupMenuStyle);
        PopupMenu popupMenu = new PopupMenu(wrapper, view, Gravity.RIGHT);

        Object objMain = view.getTag();

        popupMenu.inflate(R.menu.match_options_player);

        Menu rootMenu = popupMenu.getMenu();

        MenuItem item_view = rootMenu.findItem(R.id.menu_show_details);

        MenuItem item_role = rootMenu.findItem(R.id.menu_update_role);

        MenuItem item_update = rootMenu.findItem(R.id.menu_update_player);

        MenuItem item_delete = rootMenu.findItem(R.id.menu_remove_player);

        MenuItem item_Upload = rootMenu.findItem(R.id.uploadImages);

        item_role.setVisible(false);

        item_Upload.setVisible(true);

        if(objMain instanceof TeamModel){
            item_update.setTitle(this.context.getResources().getString(R.string.update_team));
            item_delete.setTitle(this.context.getResources().getString(R.string.delete_team));
            item_view.setTitle(this.context.getResources().getString(R.string.view_details));
        }

        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(objMain, position, item));
        popupMenu.show();
    }

    /**
     * Maps each menu item to a callback action and passes the object along with the position as a
     * string: update becomes undo, remove becomes cancel, show details becomes proceed, and upload
     * stays upload. Returning true marks the click as handled; other ids return false and leave it
     * unhandled.
     */
    private boolean onMenuItemSelected(Object curObject, int position, MenuItem item){
        switch (item.getItemId()) {
            case R.id.menu_update_player:{
                callback.onDialogConfirmed(AppConstants.MenuAction.undo, curObject, null, String.valueOf(position));
                return true;
            }
            case R.id.menu_remove_player:{
                if(callback!=null){
                    callback.onDialogConfirmed(AppConstants.MenuAction.cancel, curObject, null, String.valueOf(position));
                }
                return true;
            }
            case R.id.menu_show_details:{
                callback.onDialogConfirmed(AppConstants.MenuAction.proceed, curObject, null, String.valueOf(position));
                return true;
            }
            case R.id.uploadImages:{
                callback.onDialogConfirmed(AppConstants.MenuAction.upload, curObject, null, String.valueOf(position));
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Replaces the entry at position and redraws only that card. The position must lie within the
     * list, since List.set throws for any other index; an empty list makes this a no-op.
     */
    public void updatePlayer(int position, Object playerObj) {
        if (players != null && players.size() > 0) {
            players.set(position, (Player) playerObj);
            notifyItemChanged(position);
        }
    }

    /**
     * Receives card taps with the tapped view and its adapter position.
     */
    public interface PlayerClickListener {
        void onItemClick(View view, int position);
    }
}
