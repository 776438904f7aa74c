/*
 * Shows club rows in a RecyclerView, each with name, team count and image, and opens
 * ClubTeamsListActivity with the tapped club passed as the "club" extra. Two lists are kept:
 * allClubs, the list given to the constructor, and filteredClubs, the rows actually shown, which
 * getItemCount, onBindViewHolder and onClick read. ClubFilter replaces filteredClubs with a
 * name-prefix match and notifies, and updateClubs refills filteredClubs in place and notifies.
 * resetToAll copies allClubs back without notifying, so the caller must trigger a refresh after
 * it.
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

import com.drareren.crickslab.Admin.Activities.Clubs.ClubTeamsListActivity;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ClubListAdapter extends RecyclerView.Adapter<ClubListAdapter.ClubViewHolder> implements View.OnClickListener, Filterable {

    /**
     * Overwritten on every bind, so it holds the club most recently bound, not the one tapped;
     * onClick looks the club up by position instead.
     */
    ClubListResponse selectedClub;

    private Context context;

    private RecyclerView recyclerView;
    /**
     * The rows on screen; a separate list object from allClubs from construction on, so filtering
     * and updateClubs never change allClubs.
     */
    private ArrayList<ClubListResponse> filteredClubs;
    /**
     * Same list object the caller passed in, not a copy.
     */
    private ArrayList<ClubListResponse> allClubs;
    ClubFilter filter;

    public ClubListAdapter(Context context, ArrayList<ClubListResponse> clubs, RecyclerView recyclerView) {

        this.context = context;
        if (filteredClubs == null) {
            filteredClubs = new ArrayList<>();
        }
        filteredClubs.addAll(clubs);
        this.allClubs = clubs;
        this.recyclerView = recyclerView;

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ClubFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return filteredClubs.size();
    }

    @Override
    public void onBindViewHolder(final ClubViewHolder holder, final int position) {
        selectedClub = filteredClubs.get(position);
        if (selectedClub.getName() != null && !selectedClub.getName().isEmpty()) {
            holder.titleView.setText(selectedClub.getName());
        } else {
            holder.titleView.setText("");
        }
        if (selectedClub.getTeams() != null) {
            holder.teamCountView.setText(String.valueOf(selectedClub.getTeams().size()));
        } else {
            holder.teamCountView.setText("");
        }
        // The delete icon is hidden on every row of this list.
        holder.deleteIcon.setVisibility(View.GONE);
        ImageLoader.loadImageNoCache(context, selectedClub.getImage(), holder.clubImage);
        // Every row shares this adapter as its listener; onClick recovers the row from the clicked
        // view's adapter position.
        holder.container.setOnClickListener(this);
    }

    @Override
    public ClubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_club_list, parent, false);

        ClubViewHolder nvh = new ClubViewHolder(v);

        return nvh;
    }

    public class ClubViewHolder extends RecyclerView.ViewHolder {

        private ImageView clubImage;
        private ImageView deleteIcon;
        private TextView titleView;
        private TextView teamCountView;
        private RelativeLayout container;

        public ClubViewHolder(View itemView) {
            super(itemView);

            clubImage = itemView.findViewById(R.id.ivClub);
            deleteIcon = itemView.findViewById(R.id.delete);
            titleView = itemView.findViewById(R.id.tvTitle);
            teamCountView = itemView.findViewById(R.id.tvTeamCount);
            container = itemView.findViewById(R.id.clMainContent);

        }
    }

    public void resetToAll() {
        // The shown list becomes a copy of allClubs. Observers are not notified here.
        filteredClubs = new ArrayList<>(allClubs);
    }

    /**
     * Refills filteredClubs only; allClubs keeps the constructor's list, so a later resetToAll
     * falls back to those clubs, not these.
     */
    public void updateClubs(ArrayList<ClubListResponse> playerItems) {
        if (filteredClubs == null) {
            this.filteredClubs = new ArrayList<>();
        } else {
            this.filteredClubs.clear();
        }
        this.filteredClubs.addAll(playerItems);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it indexes whatever filteredClubs holds after any
        // filtering.
        int pos = recyclerView.getChildAdapterPosition(v);
        ClubListResponse club = filteredClubs.get(pos);
        Intent switchActivity;
        switchActivity = new Intent(context, ClubTeamsListActivity.class);
        // The club travels as an Intent extra, so ClubListResponse has to be Parcelable or
        // Serializable for this overload to compile.
        switchActivity.putExtra("club", club);
        context.startActivity(switchActivity);
    }

    private class ClubFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<ClubListResponse> tempList = new ArrayList<ClubListResponse>();
            // Filtering starts from filteredClubs, not allClubs, so successive constraints only
            // narrow the rows: typing "r" then "ro" keeps "Royals" and drops "Rangers", and going
            // back to "r" does not bring "Rangers" back until resetToAll.
            for (ClubListResponse c : (ArrayList<ClubListResponse>) getFilteredClubs(ClubListAdapter.this)) {
                // Both sides are upper-cased, so "ro" matches "Royals" and "ROVERS"; an empty
                // constraint matches every name.
                if (c.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                    tempList.add(c);
                }
            }
            filterResults.values = tempList;
            filterResults.count = tempList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering runs on a worker thread and this on the main thread, so the shown
            // list is swapped here, just before notifying.
            setFilteredClubs(ClubListAdapter.this, (ArrayList<ClubListResponse>) results.values);
            notifyDataSetChanged();
        }
    }

    /**
     * Static accessors through which ClubFilter reads and replaces filteredClubs.
     */
    static ArrayList getFilteredClubs(ClubListAdapter clubListAdapter) {
        return clubListAdapter.filteredClubs;
    }

    static void setFilteredClubs(ClubListAdapter clubListAdapter, ArrayList<ClubListResponse> arrayList) {
        clubListAdapter.filteredClubs = arrayList;
    }
}
