/*
 * Lists teams in a RecyclerView in one of two modes chosen by listType. With "publicTeams", rows
 * show team details and open a details screen on tap. With any other list type, admin rows can be
 * toggled as selected. The adapter keeps two lists: teams, which the rows show, and allTeams, the
 * unfiltered set that TeamFilter searches by title prefix and that restoreAllTeams copies back.
 * Selection is stored on each TeamModel, and drawId and roundId, set through their setters, decide
 * which teams start out selected. Each toggle and action tap reaches the DialogConfirmListener
 * with the team and its id as a string.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.RoundMeta;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogConfirmListener;
import app.image.ImageLoader;

public class TeamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable{

    /**
     * The full, unfiltered list that the filter searches. It is kept apart from teams so that a
     * search can be undone.
     */
    private ArrayList<TeamModel> allTeams = new ArrayList<>();
    /**
     * The list the rows show, which may be a filtered subset of allTeams.
     */
    private ArrayList<TeamModel> teams;
    private Context context;
    private TeamItemClickListener itemClickListener;
    Activity activity;
    private LayoutInflater inflater;
    String listType;
    private TeamFilter filter;
    /**
     * Compared with each team's draw id and round ids to decide which teams start selected. Both
     * fields start at 0 until set.
     */
    private int drawId;
    private int roundId;

    DialogConfirmListener actionListener;

    public interface TeamItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * One holder class serves both row layouts. selectedIcon stays null in any layout that lacks
     * it.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText, subtitleText, membersText, locationText;
        ImageView logoImage, selectedIcon;
        LinearLayout itemLayout;

        TeamViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_team_name);
            subtitleText = itemView.findViewById(R.id.tv_tounament_name);
            membersText = itemView.findViewById(R.id.tv_members);
            locationText = itemView.findViewById(R.id.tv_location);
            logoImage = itemView.findViewById(R.id.iv_team_image);
            itemLayout = itemView.findViewById(R.id.ll_item);

            if (itemView.findViewById(R.id.iv_selected) != null) {
                selectedIcon = itemView.findViewById(R.id.iv_selected);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the type from getItemViewType. A type other than 1, 7 or 8 leaves the row
        // unbound.
        if (holder.getItemViewType() == 1) {
            bindCompetitionTeam((TeamViewHolder) holder, position);
        } else if (holder.getItemViewType() == 7) {
            bindPublicTeam((TeamViewHolder) holder, position);
        }
        else if(holder.getItemViewType() == 8){
            bindAdminTeam((TeamViewHolder) holder, position);
        }
    }

    private void bindPublicTeam(TeamViewHolder holder, int position) {
        final TeamModel teamModel = teams.get(position);

        holder.titleText.setText(teamModel.getTitle());
        holder.subtitleText.setText(teamModel.getSlogan());
        // The player count is joined to the label as a string, so 11 gives "11 Players".
        holder.membersText.setText(teamModel.getPlayerCount() + " Players");
        holder.membersText.setTextColor(context.getResources().getColor(R.color.color_dark));
        // Location is set only when both city and country are present. Otherwise the text is
        // cleared.
        if (teamModel.getCountry() != null && teamModel.getCity() != null) {
            holder.locationText.setText(teamModel.getCity().getName() + ", " + teamModel.getCountry().getName());
        } else {
            holder.locationText.setText("");
        }
        ImageLoader.loadImageNoCache(context, teamModel.getLogo(), holder.logoImage);

        // Public rows open the team details screen on tap instead of toggling selection.
        holder.itemLayout.setOnClickListener(v -> {
            openTeamDetails(teamModel, v);
        });

    }

    private void bindCompetitionTeam(TeamViewHolder holder, int position) {
        final TeamModel teamModel = teams.get(position);

        holder.titleText.setText(teamModel.getTitle());
        holder.subtitleText.setText(teamModel.getInitials());
        // With no players, the text becomes an ADD SQUAD prompt in the pop colour with a right
        // arrow after it.
        if (teamModel.getPlayerCount() > 0) {
            holder.membersText.setText(teamModel.getPlayerCount() + " Players");
            holder.membersText.setTextColor(context.getResources().getColor(R.color.color_dark));
        } else {
            holder.membersText.setText("ADD SQUAD  ");
            holder.membersText.setTextColor(context.getResources().getColor(R.color.color_pop));
            holder.membersText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.right_arrow_gray),
                    null);
        }
        // Tapping the members text sends the team to the listener with a null action.
        holder.membersText.setOnClickListener(v -> {
            onTeamActionClick(teamModel, v);
        });
        // Unlike public rows, the location text is left untouched when the city or the country is
        // missing.
        if (teamModel.getCountry() != null && teamModel.getCity() != null) {
            holder.locationText.setText(teamModel.getCity().getName() + ", " + teamModel.getCountry().getName());
        }
        ImageLoader.loadImageNoCache(context, teamModel.getLogo(), holder.logoImage);
    }

    /**
     * Does nothing when there is no listener. The id is passed as a string, for example 42 as
     * "42".
     */
    private void onTeamActionClick(TeamModel teamModel, View v) {
        if(actionListener !=null){
            actionListener.onDialogConfirmed(null,teamModel,null,String.valueOf(teamModel.getId()));
        }
    }

    private void openTeamDetails(TeamModel teamModel, View v) {
        // Starts PublicTeamsDetailsActivity and passes the team id under the extra key "teamId".
        context.startActivity(new Intent(context, PublicTeamsDetailsActivity.class).putExtra("teamId",teamModel.getId()));
    }

    private void bindAdminTeam(TeamViewHolder holder, int position) {
        final TeamModel teamModel = teams.get(position);

        holder.titleText.setText(teamModel.getTitle());
        holder.subtitleText.setText(teamModel.getInitials());
        holder.membersText.setText(teamModel.getPlayerCount() + " Players");
        holder.membersText.setTextColor(context.getResources().getColor(R.color.color_dark));
        if (teamModel.getCountry() != null && teamModel.getCity() != null) {
            holder.locationText.setText(teamModel.getCity().getName() + ", " + teamModel.getCountry().getName());
        }
        ImageLoader.loadImageNoCache(context, teamModel.getLogo(), holder.logoImage);
        // The background first follows the selected flag. It is then forced to selected when the
        // team is in the current draw and round, unless the user has taken it out ("deleted").
        holder.itemLayout.setBackground(teamModel.isSelected() ? this.context.getResources().getDrawable(R.drawable.bg_colorpop_15alpha_rounded) : this.context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        // Example with drawId 5 and roundId 2: a team with draw_id 5 whose rounds include round_id
        // 2, and whose action is not "deleted", is preselected. A team with draw_id 4, or with
        // round ids {1, 3}, keeps its selected flag as it was.
        if (this.getDrawId() == teamModel.getDraw_id()) {
            if (teamModel.getRounds() != null && teamModel.getRounds().size() > 0) {
                for (RoundMeta round : teamModel.getRounds()) {
                    if (round.getRound_id() == this.getRoundId() && !"deleted".equals(teamModel.getAction())) {
                        // This marks the model itself as selected, so it stays selected on later
                        // binds until the user deselects it.
                        teamModel.setSelected(true);
                        holder.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_colorpop_15alpha_rounded));
                    }
                }
            }
        }
        // The tick follows the flag after preselection, so a preselected team shows it too.
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(teamModel.isSelected() ? View.VISIBLE : View.GONE);
        }

        holder.itemLayout.setOnClickListener(v -> {
            onTeamSelected(teamModel, holder, v);
        });
    }

    /**
     * Without a listener, taps do nothing and the flag is not toggled. Otherwise the flag is
     * flipped, the background and tick are updated in place without a rebind, and then the team is
     * reported.
     */
    private void onTeamSelected(TeamModel teamModel,TeamViewHolder holder, View v) {
        if(actionListener == null) return;

        teamModel.setSelected(!teamModel.isSelected());
        holder.itemLayout.setBackground(teamModel.isSelected() ? this.context.getResources().getDrawable(R.drawable.bg_colorpop_15alpha_rounded) : this.context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.selectedIcon != null) {
            holder.selectedIcon.setVisibility(teamModel.isSelected() ? View.VISIBLE : View.GONE);
        }

        actionListener.onDialogConfirmed(null,teamModel,null,String.valueOf(teamModel.getId()));

    }

    //-----------------------------PREPARE SCREEN----------------------------------------
    public TeamListAdapter(Context context, ArrayList<TeamModel> teams, String listType,
                           FragmentActivity activity, DialogConfirmListener actionListener) {
        // The given teams are copied into both teams and allTeams, which are separate lists, so
        // filtering the shown list leaves the full set intact. A null list gives an empty adapter.
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        if (this.teams == null) {
            this.teams = new ArrayList<>();
        }
        if (teams != null) {
            this.teams.addAll(teams);
            this.allTeams.addAll(teams);
        }
        this.context = context;
        this.listType = listType;
        this.actionListener = actionListener;
    }


    @Override
    public int getItemViewType(int position) {

        // matches needs the whole string to fit the pattern, and listType must not be null. Only
        // "publicTeams" gives type 7, and any other value gives type 8.
        if (listType.matches("publicTeams")) {
            return 7;
        }

        return 8;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        // Type 1 gets the competition layout. Every other type, 7 and 8 included, gets the admin
        // layout.
        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.item_team_compet, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.item_team_admin, parent, false);
        }
        return new TeamViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return teams == null ? 0 : teams.size();
    }

    /**
     * Puts the team at the top of the shown list only, not into allTeams, so it does not appear in
     * filter results or after restoreAllTeams. A null team adds nothing but still triggers a full
     * redraw.
     */
    public void addTeam(TeamModel teamModel) {
        if (this.teams == null) {
            this.teams = new ArrayList<>();
        }
        if (teamModel != null) {
            this.teams.add(0, teamModel);
        }

        notifyDataSetChanged();
    }

    /**
     * Refills teams in place and replaces allTeams with a fresh copy of the new list, so the
     * filter then searches the new set.
     */
    public void setTeams(List<TeamModel> teams) {

        if (this.teams == null) {
            this.teams = new ArrayList<>();
        } else {
            this.teams.clear();
            this.allTeams = new ArrayList<>();
        }

        if (teams != null) {
            this.teams.addAll(teams);
            this.allTeams = new ArrayList<>(teams);
        }

        notifyDataSetChanged();
    }

    public int getDrawId() {
        return drawId;
    }

    public void setDrawId(int drawId) {
        this.drawId = drawId;
    }

    public int getRoundId() {
        return roundId;
    }

    public void setRoundId(int roundId) {
        this.roundId = roundId;
    }

    /**
     * Replaces teams with allTeams without notifying, so the caller has to refresh.
     */
    public void restoreAllTeams() {
        this.teams.clear();
        this.teams.addAll(this.allTeams);
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused.
        if (this.filter == null)
            this.filter = new TeamFilter();

        return filter;
    }

    private class TeamFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list.
            if (constraint == null || constraint.length() == 0) {
                filterResults.count = allTeams.size();
                filterResults.values = allTeams;
            } else {
                List<TeamModel> resultsModel = new ArrayList<>();
                // Case-insensitive prefix match on the title over the full list: "li" matches
                // "Lions" but not "Blue Lions". Titles must not be null.
                String searchStr = constraint.toString().toUpperCase();
                for (TeamModel teamModel : allTeams) {
                    if (teamModel.getTitle().toUpperCase().startsWith(searchStr))
                        resultsModel.add(teamModel);
                }
                filterResults.count = resultsModel.size();
                filterResults.values = resultsModel;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, count is 0 and the shown list stays as it was. Otherwise teams
            // becomes a new copy of the results, so it is not the same object as allTeams.
            if (results.count != 0)
                teams = new ArrayList<>((List<TeamModel>) results.values);
            notifyDataSetChanged();
        }
    }

}
