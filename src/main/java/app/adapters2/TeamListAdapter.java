/*
 * Lists teams with name, initials, logo and location, and lets the user toggle any number of them
 * as selected. Each toggle flips isSelected on the TeamModel, repaints that row and reports the
 * model to TeamSelectListener, so the listener sees deselections as well as selections. Rows are
 * bound from the teams list, which clear drops and addTeams recreates and appends to.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing teams that can be toggled as selected.
 */
public class TeamListAdapter
        extends RecyclerView.Adapter<TeamListAdapter.TeamViewHolder> {

    /**
     * The list passed to the constructor is held by reference, so addTeams appends to the caller's
     * list until clear replaces it.
     */
    private ArrayList<TeamModel> teams;

    /**
     * May be null; clicks then only toggle the selection.
     */
    private TeamSelectListener listener;

    private Context context;

    public TeamListAdapter(Context context, ArrayList<TeamModel> teams, TeamSelectListener listener) {
        this.teams = teams;
        this.listener = listener;
        this.context = context;
    }

    static Context getContext(TeamListAdapter teamListAdapter) {
        return teamListAdapter.context;
    }

    static TeamSelectListener getListener(TeamListAdapter teamListAdapter) {
        return teamListAdapter.listener;
    }

    public interface TeamSelectListener {
        public void onTeamSelected(TeamModel model);
    }

    @Override
    public int getItemCount() {
        // After clear the list is null and no rows are shown.
        return null != teams ? teams.size() : 0;
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        holder.bind(teams.get(position));
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one.
        return new TeamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bottom_sheet__team_item_simple, parent, false));
    }

    public void clear() {
        // Dropping the reference instead of emptying the list leaves the caller's list untouched;
        // the next addTeams starts a fresh list.
        teams = null;
        notifyDataSetChanged();
    }

    public void addTeams(List<TeamModel> items) {
        if (null == teams) {
            teams = new ArrayList<>();
        }
        if (null != items) {
            teams.addAll(items);
        }
        notifyDataSetChanged();
    }

    class TeamViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        TeamModel team;
        TextView nameView;
        TextView tournamentView;
        TextView locationView;
        ConstraintLayout itemContainer;
        ShapeableImageView logoView;
        AppCompatImageView selectedIcon;

        TeamViewHolder(View itemView) {
            super(itemView);
            // Taps anywhere on the row are routed to itemContainer by onClick, so they reach the
            // same toggle handler.
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.tv_team_name);
            tournamentView = itemView.findViewById(R.id.tv_tounament_name);
            locationView = itemView.findViewById(R.id.tv_location);
            itemContainer = itemView.findViewById(R.id.cl_item);
            logoView = itemView.findViewById(R.id.iv_team_image);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        /**
         * The row is repainted here directly, not through notify calls; the listener runs after
         * the flag has changed, so model.isSelected() tells it which way the toggle went.
         */
        private void onTeamClicked(TeamModel model, View view) {
            model.setSelected(!model.isSelected());
            if (null != selectedIcon) {
                selectedIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
            }
            itemContainer.setBackgroundTintList(model.isSelected() ?
                    getContext(TeamListAdapter.this).getResources().getColorStateList(R.color.color_green_primary) :
                    getContext(TeamListAdapter.this).getResources().getColorStateList(R.color.white));
            if (null != getListener(TeamListAdapter.this)) {
                listener.onTeamSelected(model);
            }
        }

        void bind(TeamModel model) {
            team = model;
            nameView.setText(model.getTitle());
            // Initials are shown in the tournament text view, which is hidden when they are
            // missing.
            if (null != model.getInitials() && !model.getInitials().isEmpty()) {
                tournamentView.setText(model.getInitials());
                tournamentView.setVisibility(View.VISIBLE);
            } else {
                tournamentView.setVisibility(View.GONE);
            }
            itemContainer.setBackgroundTintList(model.isSelected() ?
                    getContext(TeamListAdapter.this).getResources().getColorStateList(R.color.color_green_primary) :
                    getContext(TeamListAdapter.this).getResources().getColorStateList(R.color.white));
            if (null != selectedIcon) {
                selectedIcon.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);
            }
            // A missing logo clears the image so a recycled row does not keep another team's logo.
            if (null != model.getLogo() && !model.getLogo().isEmpty()) {
                ImageLoader.loadImageNoCache(getContext(TeamListAdapter.this), model.getLogo(), logoView);
            } else {
                logoView.setImageDrawable(null);
            }
            // Re-set on every bind so the handler toggles the team now shown in this row.
            itemContainer.setOnClickListener(view -> onTeamClicked(model, view));
            // Uses "City, Country" when both parts exist, then the plain location string, then a
            // placeholder resource; city Leeds and country England give "Leeds, England".
            if (null != model.getLocationPOJO() &&
                    null != model.getLocationPOJO().getCity() &&
                    null != model.getLocationPOJO().getCity() &&
                    null != model.getLocationPOJO().getCountry()) {
                locationView.setText(model.getLocationPOJO().getCity()
                        + ", " + model.getLocationPOJO().getCountry());
            } else if (null != model.getLocation() && !model.getLocation().isEmpty()) {
                locationView.setText(model.getLocation());
            } else {
                locationView.setText(getContext(TeamListAdapter.this).getString(R.string.location_not_available));
            }
        }

        @Override
        public void onClick(View view) {
            // performClick runs itemContainer's listener, the one set in bind.
            itemContainer.performClick();
        }
    }
}
