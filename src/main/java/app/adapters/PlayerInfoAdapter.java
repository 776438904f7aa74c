/*
 * Shows a ranked list of players with avatar, name, team title and total, batting, bowling and
 * fielding points, and reports row taps to a DialogConfirmListener. The constructor copies the
 * given players into a list the adapter owns. addPlayers appends further results and clearPlayers
 * empties the list, each sending the matching RecyclerView change notification. Binding sets the
 * rank from the row position and attaches a tap handler that reports the details action with that
 * player.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.CompeteMVP;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

public class PlayerInfoAdapter extends RecyclerView.Adapter<PlayerInfoAdapter.PlayerViewHolder> {

    private LayoutInflater inflater;
    Activity activity;
    private ArrayList<CompeteMVP.PlayerInfo> players;
    private Context context;
    int count = 0;
    private boolean compact;
    private OnItemClickListener clickListener;
    private int selectedIndex = -1;
    String title;
    DialogConfirmListener actionListener;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The first parameter is the Context used both for inflating and for image loading. players
     * must not be null, because addAll on a null collection throws NullPointerException.
     */
    public PlayerInfoAdapter(Context inflater, ArrayList<CompeteMVP.PlayerInfo> players, String title,  Activity activity,boolean compact, DialogConfirmListener actionListener) {
        this.inflater = LayoutInflater.from(inflater);
        if (activity != null) {
            this.activity = activity;
        }
        // The field is always null at this point, so the adapter starts from a fresh list and
        // later changes to the caller's list are not seen.
        if (this.players == null) {
            this.players = new ArrayList<>();
        }
        this.players.addAll(players);
        this.context = inflater;
        this.title = title;
        this.compact = compact;
        this.actionListener = actionListener;
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mvp_tab, parent, false);
        return new PlayerViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, and onCreateViewHolder ignores the value.
        return 3;
    }

    public void clearPlayers() {
        // The size is captured before clearing so that the removal range covers every former row,
        // for example 5 players give notifyItemRangeRemoved(0, 5).
        int s = players.size();
        players.clear();
        notifyItemRangeRemoved(0, s);
    }

    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        CompeteMVP.PlayerInfo player = players.get(position);
        ImageLoader.loadImageNoCache(context,player.getAvatar(), holder.teamImage);
        holder.totalPoints.setText(player.getTotal());
        holder.battingPoints.setText(player.getBatting());
        holder.bowlingPoints.setText(player.getBowling());
        holder.fieldingPoints.setText(player.getFielding());
        // The rank is one-based, so the row at position 0 shows "1".
        holder.detailsButton.setText(String.valueOf(position + 1));
        holder.teamName.setText(player.getName());
        // getTeam() must not return null here, or binding throws.
        holder.tournamentName.setText(player.getTeam().getTitle());
        // Setting a listener here replaces the one the holder set in its constructor, so taps on
        // the row go to onPlayerClick.
        holder.itemView.setOnClickListener((v) -> onPlayerClick(player, holder, v));
    }


    /**
     * The position is read when the tap happens rather than at bind time, so it reflects rows
     * inserted since; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
     */
    private void onPlayerClick(CompeteMVP.PlayerInfo player, PlayerViewHolder holder, View view) {
        if (actionListener != null) {
            actionListener.onDialogConfirmed(AppConstants.MenuAction.details, player, null, String.valueOf(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView teamName;
        TextView tournamentName;
        TextView totalPoints;
        TextView battingPoints;
        TextView bowlingPoints;
        TextView fieldingPoints;
        ImageView teamImage;
        TextView detailsButton;
        private ProgressBar loadingProgress;
        public View lastSpacing;

        PlayerViewHolder(View itemView) {
            super(itemView);

            teamName = itemView.findViewById(R.id.tv_team_name);
            tournamentName = itemView.findViewById(R.id.tv_tounament_name);
            battingPoints = itemView.findViewById(R.id.tv_batting_points);
            bowlingPoints = itemView.findViewById(R.id.tv_bowling_points);
            fieldingPoints = itemView.findViewById(R.id.tv_field_points);
            totalPoints = itemView.findViewById(R.id.tv_total_points);
            teamImage = itemView.findViewById(R.id.iv_team_image);

            detailsButton=itemView.findViewById(R.id.iv_details);
            // These views are only looked up when the layout has them; otherwise the fields stay
            // null.
            if (itemView.findViewById(R.id.last_spacing) != null) {
                lastSpacing = itemView.findViewById(R.id.last_spacing);
            }
            if (itemView.findViewById(R.id.content_loading_progress) != null) {
                loadingProgress = itemView.findViewById(R.id.content_loading_progress);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * A null result changes nothing.
     */
    public void addPlayers(List<CompeteMVP.PlayerInfo> result) {
        if (this.players == null) {
            this.players = new ArrayList<CompeteMVP.PlayerInfo>();
        }
        // With rows already shown, only the new range is announced, for example 10 existing and 5
        // new give notifyItemRangeInserted(10, 5); an empty list gets a full refresh instead.
        if (result != null && this.players.size() > 0) {
            int s = this.players.size();
            this.players.addAll(s, result);
            notifyItemRangeInserted(s, result.size());
        } else if (result != null) {
            this.players.addAll(result);
            notifyDataSetChanged();
        }
    }
}
