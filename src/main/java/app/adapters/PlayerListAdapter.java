/*
 * Lists players in a RecyclerView, one white row each, with an avatar or photo, name, subtitle, an
 * optional national id, and either a pending-approval label or a verified badge with an options
 * button. The adapter keeps its own copy of the player list, which setPlayers replaces as a whole
 * and updatePlayer changes one entry at a time. Tapping the options button tags it with the row's
 * player and opens a popup menu. Menu choices and taps on the pending label reach the
 * DialogConfirmListener as a MenuAction with the player and a position or marker string.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {

    private List<Player> players;
    private Context context;
    private PlayerItemClickListener itemClickListener;
    Activity activity;
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    String query;

    private boolean editable;
    /**
     * Receives the actions the rows raise. When it is null, confirmed players get no options
     * button and taps on the pending label are ignored.
     */
    DialogConfirmListener actionListener;

    /**
     * Called with the tapped row view and its adapter position.
     */
    public interface PlayerItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText, subtitleText, approvalText, nationalIdText, optionsText;
        ImageView avatarImage, verifiedImage,deleteButton;
        RelativeLayout contentLayout,selectorLayout;
        LinearLayout parentLayout,textFieldsLayout;
        View spacingView;

        PlayerViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvTitle);
            subtitleText = itemView.findViewById(R.id.tvType);
            avatarImage = itemView.findViewById(R.id.ivPlayer);
            contentLayout = itemView.findViewById(R.id.clMainContent);
            parentLayout = itemView.findViewById(R.id.ll_main_parent);
            deleteButton = itemView.findViewById(R.id.delete);
            selectorLayout = itemView.findViewById(R.id.rl_selector);
            approvalText = itemView.findViewById(R.id.tv_approval);
            spacingView = itemView.findViewById(R.id.extra_spacing_for_fab);

            // These views are looked up under a null check, so when the layout lacks one of them
            // the matching field stays null.
            if(itemView.findViewById(R.id.ll_text_fields) !=null) {
                textFieldsLayout = itemView.findViewById(R.id.ll_text_fields);
            }
            if(itemView.findViewById(R.id.tv_national_id) !=null) {
                nationalIdText = itemView.findViewById(R.id.tv_national_id);
            }
            if(itemView.findViewById(R.id.textViewOptions) !=null) {
                optionsText = itemView.findViewById(R.id.textViewOptions);
            }
            if(itemView.findViewById(R.id.textViewOptions) !=null) {
                optionsText = itemView.findViewById(R.id.textViewOptions);
            }
            if(itemView.findViewById(R.id.verified) !=null) {
                verifiedImage = itemView.findViewById(R.id.verified);
            }


                // The whole row sends its taps to onClick.
                itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return NO_POSITION (-1) while the row is being removed or
            // rebound, and the listener receives that value unchanged.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, int position) {
        final Player player = players.get(position);

        if (player.getAvatar() != null && !player.getAvatar().isEmpty()) {
            ImageLoader.loadImageNoCache(context,player.getAvatar(), holder.avatarImage);
        }
        // Photo loads after avatar into the same ImageView, so when both are set the photo wins.
        // When neither is set, no load is made and the view is cleared.
        if (player.getPhoto() != null && !player.getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(context,player.getPhoto(), holder.avatarImage);
        } else if (player.getAvatar() == null || player.getAvatar().isEmpty()) {
            holder.avatarImage.setImageDrawable(null);
        }

        holder.nameText.setText(player.getName());
        holder.subtitleText.setText(player.getSubTitle());

            // Colours and backgrounds are set on every bind, so a recycled row never keeps styling
            // left over from an earlier player.
            holder.nameText.setTextColor(Color.BLACK);
            holder.subtitleText.setTextColor(context.getResources().getColor(R.color.silver));
            holder.nationalIdText.setTextColor(context.getResources().getColor(R.color.silver));
            holder.parentLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_less_round_white_for_white_back_less_stroked));
            holder.deleteButton.setImageTintList(context.getResources().getColorStateList(R.color.gray));
            holder.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.selectorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));


        // An id of "0" is treated the same as an empty id. For example, "0" hides the field, while
        // "12345" is shown.
        if (player.getNational_id() != null && !player.getNational_id().isEmpty() && !player.getNational_id().equals("0")) {
            holder.nationalIdText.setText(player.getNational_id());
            holder.nationalIdText.setVisibility(View.VISIBLE);
        } else {
            holder.nationalIdText.setVisibility(View.GONE);
        }

        // An isConfirmed value of 0 means pending, and the row then shows only the approval label.
        // Any other value shows the verified badge, plus the options button when a listener is
        // present.
        if (player.getIsConfirmed() == 0) {//pending
            holder.deleteButton.setVisibility(View.GONE);
            holder.approvalText.setVisibility(View.VISIBLE);
            holder.verifiedImage.setVisibility(View.GONE);
            // The listener is attached again on every bind so that it captures the player now
            // bound to this recycled row.
            holder.approvalText.setOnClickListener(v -> {
                onPendingClick(player,v);
            });

        } else {//verified/confirmed
            holder.approvalText.setVisibility(View.GONE);
            holder.verifiedImage.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            if(actionListener == null){
                holder.deleteButton.setVisibility(View.GONE);
            }
        }

        // Setting a click listener makes the content area clickable, so taps on it are used up
        // there and never reach the row's own onClick.
        holder.contentLayout.setOnClickListener(PlayerListAdapter::ignoreClick);
        // The options button opens the popup menu for this row's player.
        holder.deleteButton.setOnClickListener(v -> {
            onPlayerRowClick(holder, player, v);
        });
    }


    //-----------------------------PREPARE SCREEN----------------------------------------
    public PlayerListAdapter(Context context, ArrayList<Player> players, String query,Activity activity,boolean editable,DialogConfirmListener actionListener) {
        // The given players are copied into a new list, so later changes to the caller's list do
        // not reach the adapter, and a null list gives an empty adapter. The inflater comes from
        // the given context and is reused for every row.
        inflater = LayoutInflater.from(context);
        if (activity != null) {
            this.activity = activity;
        }
        // this.players is still null at this point, so a fresh list is always made.
        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        if (players != null) {
            this.players.addAll(players);
        }
        this.context = context;
        this.query = query;
        this.editable = editable;
        this.actionListener = actionListener;
    }


    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the white player layout, whatever the viewType.
        View itemView = inflater.inflate(R.layout.item_player_list_white, parent, false);
        return new PlayerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    /**
     * Clears and refills the same list object instead of swapping in a new one, then redraws all
     * rows. A null argument leaves the list empty.
     */
    public void setPlayers(List<Player> players) {

        if (this.players == null) {
            this.players = new ArrayList<>();
        } else this.players.clear();//empty list

        if (players != null) {
            this.players.addAll(players);
        }

        notifyDataSetChanged();
    }


    /**
     * Replaces the player at pos and redraws only that row. The object must be a Player, or the
     * cast throws ClassCastException. Nothing happens while the list is empty.
     */
    public void updatePlayer(int pos, Object object) {
        if (players != null && players.size() > 0) {
            players.set(pos, (Player) object);
            notifyItemChanged(pos);
        }
    }


    //----------------------------on CLICK HELPERS---------------------------------
    public void showPopupMenu(ImageView view, Context context, int position) {
        // The popup is themed through a wrapper context and anchored to the right edge of the
        // tapped button.
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(contextWrapper, view, Gravity.RIGHT);
        // The tag set before this call decides what the menu acts on. A TeamModel tag renames
        // three entries with team wording, and any other tag, such as the Player set by
        // onPlayerRowClick, keeps the player wording.
        Object tag = view.getTag();
        popup.inflate(R.menu.match_options_player);
        MenuItem showDetails, updateRole, updateDetails, removePlayer,uploadPhoto;

        Menu menu = popup.getMenu();

        showDetails = menu.findItem(R.id.menu_show_details);
        updateRole = menu.findItem(R.id.menu_update_role);
        updateDetails = menu.findItem(R.id.menu_update_player);
        removePlayer = menu.findItem(R.id.menu_remove_player);
        uploadPhoto = menu.findItem(R.id.uploadImages);


        // The update-role entry is always hidden and the photo-upload entry is always shown.
        updateRole.setVisible(false);
        uploadPhoto.setVisible(true);
        if(tag instanceof TeamModel ){
            updateDetails.setTitle(this.context.getResources().getString(R.string.update_team));
            removePlayer.setTitle(this.context.getResources().getString(R.string.delete_team));
            showDetails.setTitle(this.context.getResources().getString(R.string.view_details));
        }

        // The tag and position are captured now, so the menu reports them even if the row is
        // rebound before the user picks an entry.
        popup.setOnMenuItemClickListener(menuItem -> onMenuItemSelected(tag,position,menuItem));
        popup.show();

    }

    /**
     * Maps each menu entry to a MenuAction: update becomes undo, remove becomes cancel, show
     * details becomes proceed, and upload stays upload. Each passes the tagged object and the
     * position as a string, for example 3 as "3". Returns true for these four entries so the menu
     * treats the click as handled, and false for any other.
     */
    private boolean onMenuItemSelected(Object object,int selectedPosition, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_update_player: {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.undo, object, null, String.valueOf(selectedPosition));
                return true;
            }
            case R.id.menu_remove_player: {
                if(actionListener !=null){
                    actionListener.onDialogConfirmed(AppConstants.MenuAction.cancel,object,null,String.valueOf(selectedPosition));
                }
                return true;
            }
            case R.id.menu_show_details: {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.proceed, object, null, String.valueOf(selectedPosition));
                return true;
            }
            case R.id.uploadImages: {
                actionListener.onDialogConfirmed(AppConstants.MenuAction.upload, object, null, String.valueOf(selectedPosition));
                return true;
            }
            default:
                return false;
        }
    }


    /**
     * A pending player reports the show action with the marker string "pending" in place of a
     * position.
     */
    private void onPendingClick(Player player,View view) {
        if(actionListener !=null){
            actionListener.onDialogConfirmed(AppConstants.MenuAction.show,player,null,"pending");
        }
    }

    private static void ignoreClick(View view) {
        //do nothing
    }

    /**
     * Tags the button with this row's player before opening the menu. It uses the holder's current
     * position rather than the one from bind, which can be out of date after inserts or removals.
     */
    private void onPlayerRowClick(PlayerViewHolder holder, final Player player,View view) {
        holder.deleteButton.setTag(player);
        showPopupMenu(holder.deleteButton,context, holder.getAdapterPosition());

    }
}
