/*
 * Lists a match squad's players in a RecyclerView. The benched flag, fixed once per adapter, picks
 * between a fuller row layout for the playing side and a bench layout. The adapter keeps its own
 * copy of the players, which updatePlayers refills in place. Rows that are not benched also get a
 * subtitle and a captain or wicket-keeper tag. Tapping a row's main content opens
 * PublicPlayersDetailsActivity for that player, and the holder also forwards whole-item taps to
 * itemListener when one is set.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.PlayerAdapter;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.MatchSquad;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;

import java.util.ArrayList;
import java.util.Locale;

public class PlayerAdapter2 extends RecyclerView.Adapter<PlayerAdapter2.PlayerViewHolder> {

    /**
     * Private copy of the players bound to rows; changed only by updatePlayers.
     */
    private ArrayList<MatchSquad.PlayerObj> players;
    private Context context;
    private int selectedIndex = -1;
    /**
     * updatePlayers notifies through this view's adapter.
     */
    private RecyclerView recyclerView;
    /**
     * Chooses the row layout for every row and whether the subtitle and role tag are filled at
     * all.
     */
    private boolean benched;



    /**
     * players is always null here, so a new list is made and filled from modelList, which must not
     * be null.
     */
    public PlayerAdapter2(Context context, ArrayList<MatchSquad.PlayerObj> modelList, RecyclerView recyclerView,boolean isBenched) {
        this.context = context;
        this.benched = isBenched;
        if (players == null)
            players = new ArrayList<>();
        players.addAll(modelList);
        this.recyclerView = recyclerView;
    }

    /**
     * Read only by the holder's onClick; while it is null, whole-item taps do nothing beyond the
     * content click set in onBindViewHolder.
     */
    private PlayerAdapter.OnItemClickListener itemListener;

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v ;

        if(!benched){
             v = LayoutInflater.from(context).inflate(R.layout.item_match_players, viewGroup, false);

        }else{
            v = LayoutInflater.from(context).inflate(R.layout.item_match_players_benched, viewGroup, false);

        }
        return new PlayerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, final int i) {
        // Uses the holder's binding position rather than i; during a normal bind the two are
        // equal.
        final int position = holder.getBindingAdapterPosition();

        holder.name.setText(players.get(position).getName());

        ImageLoader.loadProfileImageNoCache(context, players.get(position).getPhoto(), holder.photo);

        if (!benched) {


            holder.subtitle.setVisibility(View.VISIBLE);
            // An empty or missing subtitle becomes a single space with the view left visible, so
            // the row keeps its height. A value of n/a in any letter case hides the view.
            if (players.get(position).getSubTitle() == null || players.get(position).getSubTitle().isEmpty())
                holder.subtitle.setText(" ");
            else {
                if (players.get(position).getSubTitle() != null && players.get(position).getSubTitle().toLowerCase(Locale.ROOT).equalsIgnoreCase("n/a")){
                    holder.subtitle.setText(" ");
                    holder.subtitle.setVisibility(View.GONE);
                }else {
                    holder.subtitle.setText(players.get(position).getSubTitle());
                }
            }


            // Tag and tint are reset before the flags are applied, so a recycled row does not keep
            // the previous player's tag.
            holder.roleTag.setVisibility(View.GONE);
            holder.frameLayout.setBackgroundTintList(null);
            if (players.get(position).getIsCaptain() == 1) {
                holder.roleTag.setText("C");
                holder.roleTag.setVisibility(View.VISIBLE);
                holder.frameLayout.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop_10alph));
                holder.roleTag.setBackground(context.getResources().getDrawable(R.drawable.round_score));
                holder.roleTag.setBackgroundTintList(context.getResources().getColorStateList(R.color.white));
                holder.roleTag.setTextColor(context.getResources().getColor(R.color.color_pop));
            }
            // Wicket-keeper alone changes only the text and visibility, not the colours.
            if (players.get(position).getIsWicketKeeper() == 1) {
                holder.roleTag.setText("W");
                holder.roleTag.setVisibility(View.VISIBLE);

            }

            // When both flags are 1 the text goes from "C" to "W" to "C&W", and the captain
            // styling is applied again.
            if (players.get(position).getIsCaptain() == 1 && players.get(position).getIsWicketKeeper() == 1) {
                holder.roleTag.setText("C&W");
                holder.roleTag.setVisibility(View.VISIBLE);
                holder.frameLayout.setBackgroundTintList(context.getResources().getColorStateList(R.color.color_pop_10alph));
                holder.roleTag.setBackground(context.getResources().getDrawable(R.drawable.round_score));
                holder.roleTag.setBackgroundTintList(context.getResources().getColorStateList(R.color.white));
                holder.roleTag.setTextColor(context.getResources().getColor(R.color.color_pop));

            }
        }
        // The position is captured at bind time and is used to pick the id, uuid and slug sent to
        // the details screen.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, PublicPlayersDetailsActivity.class)
                                .putExtra("playerID", players.get(position).getId())
                                .putExtra("playerUID", players.get(position).getUuid())
                                .putExtra("playerSlug", players.get(position).getSlug())
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        if (players == null)
            return 0;
        else return players.size();
    }

    /**
     * Clears and refills the same list object; notification goes through the RecyclerView's
     * current adapter, which must be set.
     */
    public void updatePlayers(ArrayList<MatchSquad.PlayerObj> newList) {
        if (this.players == null) {
            this.players = new ArrayList<>();

        } else {
            this.players.clear();
        }
        this.players.addAll(newList);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView name;
        private TextView subtitle;
        private TextView roleTag;
        private ImageView photo;
        private LinearLayout linearLayout;
        private FrameLayout frameLayout;

        public PlayerViewHolder(final View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.tvTitle);
            photo = itemView.findViewById(R.id.ivPlayer);
            subtitle = itemView.findViewById(R.id.tvType);
            roleTag = itemView.findViewById(R.id.tv_more);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.clMainContent);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_layout_parent);

            // The holder is the item view's click listener; taps on linearLayout hit the listener
            // set in onBindViewHolder instead.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view and the holder's adapter position to itemListener when it is
            // set.
            if (itemListener != null) {
                itemListener.onItemClick(v, getAdapterPosition());
            }
            int position = getAdapterPosition();
        }
    }
}
