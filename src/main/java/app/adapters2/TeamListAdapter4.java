/*
 * Lists teams in a RecyclerView with a title, logo and optional detail icon, and narrows the list
 * by title prefix through TeamFilter. The viewType given to the constructor fixes what taps do on
 * every row: tournamentTypeTwo hides the icon, tournamentTypeOne opens TeamDetailActivity from
 * both icon and row, and any other value opens details from the icon but returns the tapped team
 * to the calling activity as its result. The full list stays in allTeams while teams holds what is
 * shown.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Admin.Activities.Teams.TeamDetailActivity;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class TeamListAdapter4 extends RecyclerView.Adapter<TeamListAdapter4.TeamViewHolder> implements Filterable {
    private Context context;
    private ArrayList<TeamModel> teams;
    private ArrayList<TeamModel> allTeams;
    /**
     * Set once per adapter and compared with the AppConstants tournament types in
     * onBindViewHolder; onCreateViewHolder ignores its own viewType argument.
     */
    int viewType;

    /**
     * teams and allTeams both start as the caller's list; filtering later replaces only teams.
     */
    public TeamListAdapter4(Context context, ArrayList<TeamModel> teams, int viewType) {

        this.context = context;
        this.teams = teams;
        this.allTeams = teams;
        this.viewType = viewType;
    }


    TeamFilter filter;

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new TeamFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        TeamModel teamModel = teams.get(position);
        // The row background is cast to GradientDrawable, so the layout's background must be one;
        // its fill is set to white_transparent on every bind.
        GradientDrawable drawable = (GradientDrawable) TeamViewHolder.getLayout(holder).getBackground();
        drawable.setColor(context.getResources().getColor(R.color.white_transparent));

        // A null or empty title clears the text so a recycled row does not keep the previous
        // team's title.
        if (teamModel.getTitle() != null && !teamModel.getTitle().isEmpty())
            TeamViewHolder.getTitleView(holder).setText(teamModel.getTitle());
        else
            TeamViewHolder.getTitleView(holder).setText("");
        // In this mode no click listeners are set here.
        if (viewType == AppConstants.tournamentTypeTwo)
            holder.detailImage.setVisibility(View.GONE);
        else if (viewType == AppConstants.tournamentTypeOne) {
            holder.detailImage.setVisibility(View.VISIBLE);
            holder.detailImage.setTag(teamModel);
            holder.detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The team is read from the icon's tag at tap time, which holds the team bound
                    // most recently to this row.
                    TeamModel selectedTeamModel = (TeamModel) holder.detailImage.getTag();
                    Intent i = new Intent(context, TeamDetailActivity.class);
                    i.putExtra("team", selectedTeamModel);
                    context.startActivity(i);
                }
            });
            TeamViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row handler reads the team from the icon's tag, since only the icon is
                    // tagged in this branch.
                    TeamModel selectedTeamModel = (TeamModel) holder.detailImage.getTag();
                    Intent i = new Intent(context, TeamDetailActivity.class);
                    i.putExtra("team", selectedTeamModel);
                    context.startActivity(i);
                }
            });
        } else {
            holder.detailImage.setVisibility(View.VISIBLE);
            holder.detailImage.setTag(teamModel);
            holder.detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamModel selectedTeamModel = (TeamModel) holder.detailImage.getTag();
                    Intent i = new Intent(context, TeamDetailActivity.class);
                    i.putExtra("team", selectedTeamModel);
                    context.startActivity(i);
                }
            });
            // The row handler below casts context to Activity, so this mode needs an Activity
            // context.
            TeamViewHolder.getLayout(holder).setTag(teamModel);
            // Picking a row returns the team to the calling activity
            TeamViewHolder.getLayout(holder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("team", (TeamModel) TeamViewHolder.getLayout(holder).getTag());
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();

                }
            });
        }
        // The logo loads in every mode.
        ImageLoader.loadImageNoCache(context, teamModel.getLogo(), holder.clubImage);

    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_user_team_list, parent, false);
        return new TeamViewHolder(view);
    }

    private class TeamFilter extends Filter {
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence != null && charSequence.length() != 0) {
                ArrayList<TeamModel> filteredlist = new ArrayList<>();
                // Matches titles by case-insensitive prefix within all teams. An
                // empty or null query returns allTeams.
                for (TeamModel team : allTeams) {
                    // Teams with a null title never match a non-empty query.
                    if (team.getTitle() != null && team.getTitle().toUpperCase().startsWith(charSequence.toString().toUpperCase()))
                        filteredlist.add(team);
                }
                filterResults.values = filteredlist;
                filterResults.count = filteredlist.size();
            } else {
                filterResults.values = allTeams;
                filterResults.count = allTeams.size();
            }
            return filterResults;
        }

        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // No matches leaves the current list shown, though the adapter is still notified.
            if (filterResults.count != 0)
                teams = (ArrayList<TeamModel>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Restores the full list without a notify call.
     */
    public void resetTeams() {
        this.teams = allTeams;
    }

    /**
     * Holds the row views; title and layout are reached through the static getters, the two images
     * through package-visible fields.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        ImageView clubImage;
        ImageView detailImage;
        private final TextView rankingView;

        private final RelativeLayout layout;

        public TeamViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            rankingView = view.findViewById(R.id.tvTeamsRanking);
            layout = view.findViewById(R.id.clMainContent);
            clubImage = view.findViewById(R.id.ivClub);
            detailImage = view.findViewById(R.id.ivDetail);
        }

        static RelativeLayout getLayout(TeamViewHolder holder) {
            return holder.layout;
        }

        static TextView getTitleView(TeamViewHolder holder) {
            return holder.titleView;
        }

    }
}
