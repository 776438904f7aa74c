/*
 * Shows a team's players in a RecyclerView with single selection, where the choice is kept on each
 * Player's selected flag and its index in selectedPosition. Taps on the checkbox, the row, the
 * name or the type all select that player, clear the flag on the one before and redraw it, then
 * pass the player to PlayerActionListener with playerType and selectionMode. playerType also
 * chooses whether batting or bowling type is shown, and a Dialog given at construction is handed
 * on with each chosen player. getSelectedPlayer returns the current choice.
 */
package app.adapters2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.PlayerActionListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerViewHolder> {

    private Context context;
    private ArrayList<Player> players;
    /**
     * Set only by the Dialog constructor; when present it is attached to each player passed to the
     * listener.
     */
    private Dialog prevDialog = null;
    private ArrayList<Player> cachedPlayers = new ArrayList<>();
    /**
     * Index of the selected player, or -1 if none; onBindViewHolder also updates it when it binds
     * a player whose flag is set.
     */
    private int selectedPosition = -1;
    /**
     * Compared with AppConstants.inningsStateZero and inningsStateOne to choose which type name a
     * row shows.
     */
    private int playerType;
    /**
     * Passed through to the listener unchanged; it stays 0 unless the selectionMode constructor is
     * used.
     */
    private int selectionMode =0;

    PlayerActionListener listener;

    public PlayerListAdapter(Context context, ArrayList<Player> players, PlayerActionListener listener, int playerTeam){
        this.context = context;
        this.players = players;
        this.playerType = playerTeam;
        this.listener = listener;
    }

    public PlayerListAdapter(Context context, ArrayList<Player> players, PlayerActionListener listener, int playerTeam, int selectionMode){
        this.context = context;
        this.players = players;
        this.playerType = playerTeam;
        this.listener = listener;
        this.selectionMode = selectionMode;
    }


    public PlayerListAdapter(Context context, ArrayList<Player> players, PlayerActionListener listener, int playerTeam, Dialog dl){
        this.context = context;
        this.players = players;
        this.playerType = playerTeam;
        this.listener = listener;
        if(dl!=null) this.prevDialog = dl;

    }

    /**
     * If the player is already selected nothing changes visually, but the listener is still
     * called, so a repeat tap fires again.
     */
    private void selectPlayer(PlayerViewHolder holder, int position){
        Player player = (Player) holder.getContentLayout().getTag();
        if (!player.isSelected()){
            player.setSelected(true);
            holder.getSelectCheckBox().setChecked(true);
                holder.getContentLayout().setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
            // For example, with row 5 selected and row 2 tapped, row 5's flag is cleared and row 5
            // is rebound white and unchecked, then selectedPosition becomes 2.
            if (selectedPosition >= 0){
                players.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
        }

        if(listener!=null){
            if(prevDialog!=null)
            player.setPrevDialogWeakRef(prevDialog);
            listener.onPlayerAction(player,playerType,selectionMode);
        }
    }

    /**
     * Same steps as selectPlayer, but the box is checked again even when the player was already
     * selected, so a tap on the box cannot leave it unticked.
     */
    private void onCheckBoxClicked(PlayerViewHolder holder, int position, View view){
        Player player = (Player) holder.getContentLayout().getTag();
        if (!player.isSelected()){
            player.setSelected(true);
            holder.getSelectCheckBox().setChecked(true);
                holder.getContentLayout().setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
            if (selectedPosition >= 0){
                players.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
        }
        else{
            holder.getSelectCheckBox().setChecked(true);
        }

        if(listener!=null)
        {
            if(prevDialog!=null)
                player.setPrevDialogWeakRef(prevDialog);
            listener.onPlayerAction(player,playerType,selectionMode);
    }
    }

    /**
     * Gives the same result as selectPlayer.
     */
    private void onRowClicked(PlayerViewHolder holder, int position, View view){
        Player player = (Player) holder.getContentLayout().getTag();
        if (!player.isSelected()){
            player.setSelected(true);
            holder.getSelectCheckBox().setChecked(true);
                holder.getContentLayout().setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
            if (selectedPosition >= 0){
                players.get(selectedPosition).setSelected(false);
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
        }

        if(listener!=null) {
            if(prevDialog!=null)
                player.setPrevDialogWeakRef(prevDialog);
            listener.onPlayerAction(player,playerType, selectionMode);
        }

    }

    private void onNameClicked(PlayerViewHolder holder, int position, View view){
        selectPlayer(holder, position);
    }

    private void onTypeClicked(PlayerViewHolder holder, int position, View view){
        selectPlayer(holder, position);
    }

    @Override
    public int getItemCount() {
        if (players == null) return 0;
        return  players.size();
    }

    /**
     * Returns null when nothing has been selected; otherwise the player at the stored index.
     */
    public Player getSelectedPlayer(){
        if (selectedPosition == -1){
            return null;
        }
        return players.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        Player player = players.get(holder.getBindingAdapterPosition());
        // Jersey flag and type text are reset first because recycled views keep the previous row's
        // state.
        holder.jerseyFlag.setVisibility(View.GONE);
        holder.getSelectCheckBox().setVisibility(View.VISIBLE);
        holder.getTypeText().setVisibility(View.VISIBLE);
        holder.getTypeText().setText("");
        holder.getContentLayout().setTag(player);
        // The avatar is loaded on every bind without checking for null or empty.
        ImageLoader.loadImageNoCache(context,player.getAvatar(),holder.getAvatarImage());

        // Batting type is shown for inningsStateZero and bowling type for inningsStateOne. Any
        // other playerType, or a missing type name, leaves the type text empty in this bind.
        if (playerType == AppConstants.inningsStateZero && player.getBattingType() != null && player.getBattingType().getName() != null) {
            holder.getTypeText().setText(player.getBattingType().getName());
            // The jersey badge is shown only when a type name was found and the jersey number is
            // non-empty.
            if (player.getJersey_number() != null && !player.getJersey_number().isEmpty()) {
                holder.jerseyFlag.setVisibility(View.VISIBLE);
                holder.getJerseyNumberText().setText(player.getJersey_number());
            }
        }else if(playerType == AppConstants.inningsStateOne && player.getBowlingType() != null && player.getBowlingType().getName() != null){
            holder.getTypeText().setText(player.getBowlingType().getName());
            if (player.getJersey_number() != null && !player.getJersey_number().isEmpty()) {
                holder.jerseyFlag.setVisibility(View.VISIBLE);
                holder.getJerseyNumberText().setText(player.getJersey_number());
            }
        }


        // Captain and keeper together give "(C&WK)", then "(C)", then "(WK)"; "(SUB)" is added
        // only when the player is neither captain nor keeper.
        if (player.getName() != null && !player.getName().isEmpty()) {
            if(player.getIsCaptain() == 1 && player.getIsWicketKeeper() == 1)
                {holder.getNameText().setText(player.getName() + " (C&WK)");}
            else if(player.getIsCaptain() == 1)
                {holder.getNameText().setText(player.getName() + " (C)");}
            else if(player.getIsWicketKeeper() == 1)
                {holder.getNameText().setText(player.getName() + " (WK)");}
            else if(!player.getIsSubstitute())
                {holder.getNameText().setText(player.getName());}
            else
             {holder.getNameText().setText(player.getName() + " (SUB)");}
        }


        // The flag on the Player decides the checkbox and background, so a notifyItemChanged after
        // a flag change redraws the row correctly.
        if (player.isSelected()){
            holder.getSelectCheckBox().setChecked(true);
            selectedPosition = position;
            holder.getContentLayout().setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        }else{
            holder.getSelectCheckBox().setChecked(false);
            holder.getContentLayout().setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The lambdas capture the bind-time position, which becomes selectedPosition on click.
        holder.getSelectCheckBox().setOnClickListener(view -> {
            onCheckBoxClicked(holder, position, view);
        });
        holder.getContentLayout().setOnClickListener(view -> {
            onRowClicked(holder, position, view);
        });
        holder.getNameText().setOnClickListener(view -> {
            onNameClicked(holder, position, view);
        });
        holder.getTypeText().setOnClickListener(view -> {
            onTypeClicked(holder, position, view);
        });
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.item_match_player_list,viewGroup, false);
        PlayerViewHolder holder = new PlayerViewHolder(view);
        return holder;
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder{
        private TextView jerseyNumberText;
        private TextView nameText;
        ConstraintLayout jerseyFlag;
        private final ImageView avatarImage;
        private TextView typeText;
        private final RelativeLayout contentLayout;
        private final CheckBox selectCheckBox;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            jerseyNumberText = (TextView) itemView.findViewById(R.id.jersyNo);
            nameText = (TextView) itemView.findViewById(R.id.tvTitle);
            jerseyFlag = (ConstraintLayout) itemView.findViewById(R.id.jersyFlag);
            avatarImage = (ImageView) itemView.findViewById(R.id.ivPlayer);
            typeText = (TextView) itemView.findViewById(R.id.tvType);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            selectCheckBox = (CheckBox) itemView.findViewById(R.id.chkIsSelect);
        }

        RelativeLayout getContentLayout() {
            return contentLayout;
        }

        ImageView getAvatarImage() {
            return avatarImage;
        }

        CheckBox getSelectCheckBox() {
            return selectCheckBox;
        }

        TextView getJerseyNumberText() {
            return jerseyNumberText;
        }

        TextView getNameText() {
            return nameText;
        }

        TextView getTypeText() {
            return typeText;
        }
    }
}
