/*
 * Shows teams in a RecyclerView with logo, title and player count, narrowed by a title-prefix
 * filter. teams is the bound list. allTeams starts as the same list object from the constructor;
 * it is the filter's base and what resetTeams restores. Tapping a row opens TeamDetailActivity
 * with that team, and a long press reveals the row's delete button; while that button is visible,
 * a tap only hides it again. updateTeams swaps the bound list without touching allTeams.
 */
package app.adapters2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Teams.TeamDetailActivity;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class TeamListAdapter2 extends RecyclerView.Adapter<TeamListAdapter2.TeamViewHolder> implements Filterable {

    private Context context;
    /**
     * Overwritten on every bind, so it holds the most recently bound team, not a user's choice.
     */
    private TeamModel selectedTeam;
    private ArrayList<TeamModel> teams;
    private ArrayList<TeamModel> allTeams;
    TeamFilter filter;

    public TeamListAdapter2(Context context, ArrayList<TeamModel> items) {
        this.context = context;
        this.teams = items;
        allTeams = items;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new TeamFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onBindViewHolder(final TeamViewHolder holder, int position) {
        selectedTeam = teams.get(position);
        // A null or empty title clears the text view, so a reused row does not keep the previous
        // team's title.
        if (selectedTeam.getTitle() != null && !selectedTeam.getTitle().isEmpty())
            holder.titleView.setText(selectedTeam.getTitle());
        else
            holder.titleView.setText("");

        holder.playerCountView.setText(String.valueOf(selectedTeam.getPlayerCount()));
        holder.playersLabelView.setText("Players");

        // The click handler reads the team from this tag because selectedTeam is overwritten by
        // later binds.
        holder.contentLayout.setTag(selectedTeam);

        // The logo is loaded on every bind with no cache.
        ImageLoader.loadImageNoCache(context, selectedTeam.getLogo(), holder.logoView);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap after a long press hides the delete button instead of opening
                // details.
                if (holder.deleteButton.getVisibility() == View.VISIBLE) {
                    holder.deleteButton.setVisibility(View.GONE);
                } else {
                    TeamModel item = (TeamModel) holder.contentLayout.getTag();

                    Intent intent = new Intent(context, TeamDetailActivity.class);
                    // putExtra with a model object compiles only if TeamModel is Serializable or
                    // Parcelable.
                    intent.putExtra("team", item);
                    context.startActivity(intent);
                }
            }
        });

        holder.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_club_list, parent, false);
        TeamViewHolder viewHolder = new TeamViewHolder(view);
        return viewHolder;
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logoView;
        private final ImageView deleteButton;
        private final TextView titleView;
        private final TextView playerCountView;
        private final TextView playersLabelView;
        private final RelativeLayout contentLayout;

        public TeamViewHolder(View itemView) {
            super(itemView);
            this.logoView =  itemView.findViewById(R.id.ivClub);
            this.deleteButton = itemView.findViewById(R.id.delete);
            this.titleView =  itemView.findViewById(R.id.tvTitle);
            this.playerCountView =  itemView.findViewById(R.id.tvTeamCount);
            this.playersLabelView = itemView.findViewById(R.id.tvTeams);
            this.contentLayout = itemView.findViewById(R.id.clMainContent);
        }
    }


    private class TeamFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence strItem) {
            Filter.FilterResults result = new Filter.FilterResults();
            int count;

            // if the constraint (search string/pattern) is null
            // returns a list containing all original list
            if (strItem == null || strItem.length() == 0) {
                result.values = allTeams;
                count = allTeams.size();
            } else {
                ArrayList<TeamModel> items = new ArrayList<>();
                for (TeamModel item : allTeams) {

                    // Filter according a search criteria
                    if (item.getTitle() != null && item.getTitle().toUpperCase()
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
        protected void publishResults(CharSequence constraint, Filter.FilterResults result) {
            // Zero matches keep the current list on screen.
            if (result.count != 0) {

                // update the list with the filtered one
                teams = (ArrayList<TeamModel>) result.values;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void resetTeams() {
        teams = allTeams;
    }

    /**
     * null becomes an empty list. allTeams is left unchanged, so filtering and resetTeams still
     * work from the constructor's list.
     */
    public void updateTeams(ArrayList<TeamModel> items) {
        if (items == null) {
            teams = new ArrayList<>();
        } else {
            teams = items;
        }
        notifyDataSetChanged();
    }
}
