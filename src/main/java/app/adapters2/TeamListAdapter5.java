/*
 * Shows teams with their logo and title. Tapping a row adds the team to or removes it from
 * selectedTeams and recolors the row. TeamFilter narrows the shown list by a case-insensitive
 * title prefix, always searching allTeams. resetTeams restores the full list without notifying the
 * view.
 */
package app.adapters2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

/** @noinspection ALL*/
public class TeamListAdapter5 extends RecyclerView.Adapter<TeamListAdapter5.TeamViewHolder> implements Filterable {
    TeamFilter filter;
    private Context context;
    /**
     * The list that is shown. It starts as the same object as allTeams and is replaced when a
     * filter result is published.
     */
    private ArrayList<TeamModel> teams;
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private ArrayList<TeamModel> allTeams;

    public TeamListAdapter5(Context context, ArrayList<TeamModel> teams) {
        this.context = context;
        this.teams = teams;
        allTeams = teams;
    }

    static ArrayList teamsOf(TeamListAdapter5 adapter) {
        return adapter.teams;
    }

    static ArrayList allTeamsOf(TeamListAdapter5 adapter) {
        return adapter.allTeams;
    }

    static void replaceTeams(TeamListAdapter5 adapter, ArrayList newTeams) {
        adapter.teams = newTeams;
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

    /**
     * Whether the team is already in selectedTeams decides the direction. The model's flag and the
     * background are then updated to match.
     */
    void toggleSelection(TeamModel model, RelativeLayout rlMain) {
        GradientDrawable drawable = (GradientDrawable) rlMain.getBackground();
        if (!selectedTeams.contains(model)) {
            selectedTeams.add(model);
            model.setSelected(true);
            drawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            selectedTeams.remove(model);
            model.setSelected(false);
            drawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }

    }

    /**
     * Returns the unfiltered list, even while a filter is active.
     */
    public ArrayList<TeamModel> getAllTeams() {
        return allTeams;
    }

    public ArrayList<TeamModel> getSelectedTeams() {
        return selectedTeams;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {

        TeamModel dataModel = teams.get(position);

        // The row background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) holder.content.getBackground();
        // A null or empty title is cleared, so a recycled row does not keep an earlier team's
        // name.
        if (dataModel.getTitle() != null && !dataModel.getTitle().isEmpty()) {
            holder.title.setText(dataModel.getTitle());
        } else {
            holder.title.setText("");
        }
        ImageLoader.loadImageNoCache(context, dataModel.getLogo(), holder.clubLogo);

        holder.content.setTag(dataModel);
        holder.detailIcon.setVisibility(View.GONE);

        // The highlight at bind time comes from the model's selected flag, not from membership in
        // selectedTeams.
        if (dataModel.isSelected()) {
            drawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            drawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }
        // Reads the team from the tag rather than the bind position, so a recycled row acts on the
        // team it now shows.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeamModel Model = (TeamModel) holder.content.getTag();
                toggleSelection(Model, holder.content);
            }
        });
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_team_list, parent, false);
        TeamViewHolder dataObjectHolder = new TeamViewHolder(view);
        return dataObjectHolder;
    }

    /**
     * Does not notify the view. The caller must call notifyDataSetChanged for the full list to
     * appear.
     */
    public void resetTeams() {
        this.teams = this.allTeams;
    }

    /**
     * Toggling checks membership in this list, while highlighting reads each model's flag. Teams
     * passed in here should also have their selected flag set, or their first tap removes them
     * while they still look unselected.
     */
    public void setSelectedTeams(ArrayList<TeamModel> selectedTeams) {
        this.selectedTeams = selectedTeams;
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView ranking;
        private final RelativeLayout content;
        ImageView clubLogo, detailIcon;

        public TeamViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            ranking = itemView.findViewById(R.id.tvTeamsRanking);
            content = itemView.findViewById(R.id.clContent);
            clubLogo = itemView.findViewById(R.id.ivClub);
            detailIcon = itemView.findViewById(R.id.ivDetail);
        }
    }

    private class TeamFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A non-empty query is matched against allTeams. An empty or null query
            // restores allTeams.
            if (constraint != null && constraint.length() != 0) {
                List<TeamModel> filterList = new ArrayList<>();
                for (TeamModel team : (ArrayList<TeamModel>) TeamListAdapter5.allTeamsOf(TeamListAdapter5.this)) {
                    // Teams without a title never match. For example, "ro" matches "Rovers" but
                    // not "Metro".
                    if (team.getTitle() != null && team.getTitle().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filterList.add(team);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = TeamListAdapter5.allTeamsOf(TeamListAdapter5.this).size();
                results.values = TeamListAdapter5.allTeamsOf(TeamListAdapter5.this);
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With a count of zero the shown list is left unchanged, so a query with no matches
            // keeps the previous results on screen.
            if (results.count != 0) {
                TeamListAdapter5.replaceTeams(TeamListAdapter5.this, ((ArrayList<TeamModel>) results.values));
            }
            notifyDataSetChanged();
        }
    }
}
