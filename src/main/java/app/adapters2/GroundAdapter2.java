/*
 * Shows a searchable list of grounds with title and subtitle inside an activity that returns the
 * chosen ground as its result. allGrounds is the full list and grounds is the one displayed; both
 * start as the same list. The filter replaces grounds with prefix matches on the title taken from
 * allGrounds. Tapping a row puts the ground under the "ground" extra, sets RESULT_OK and finishes,
 * so the context must be that Activity.
 */
package app.adapters2;

import android.app.Activity;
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

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class GroundAdapter2 extends RecyclerView.Adapter<GroundAdapter2.GroundViewHolder> implements Filterable {

    private Context mContext;
    private ArrayList<Ground> allGrounds;
    private ArrayList<Ground> grounds;
    GroundFilter filter;

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null) {
            filter = new GroundFilter();
        }
        return filter;
    }

    public GroundAdapter2(Context mContext, ArrayList<Ground> grounds) {
        this.mContext = mContext;
        this.grounds = grounds;
        // Both fields point at the caller's list, with no copy, so changes to that list show up in
        // both.
        allGrounds = grounds;
    }

    @Override
    public GroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_rules_list, parent, false);
        return new GroundViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final GroundViewHolder holder, int position) {
        Ground ground = grounds.get(position);

        // A null or empty title or subtitle is set as empty text, so a recycled row never keeps
        // the previous ground's text.
        if (ground.getTitle() != null && !ground.getTitle().isEmpty()) holder.titleView.setText(ground.getTitle());
        else holder.titleView.setText("");
        if (ground.getSubTitle() != null && !ground.getSubTitle().isEmpty()) holder.subtitleView.setText(ground.getSubTitle());
        else holder.subtitleView.setText("");

        // The ground is kept in the tag so the click handler sends the item currently bound to
        // this holder.
        holder.contentLayout.setTag(ground);
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Ground g = (Ground) holder.contentLayout.getTag();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ground", g);
                ((Activity) mContext).setResult(Activity.RESULT_OK, returnIntent);
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return grounds.size();
    }


    public class GroundViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, subtitleView;
        RelativeLayout contentLayout;
        ImageView copyIcon;

        public GroundViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvCategory);

            copyIcon = itemView.findViewById(R.id.ivCopy);
            // The shared row layout has a copy icon, which this list always hides.
            copyIcon.setVisibility(View.GONE);
            contentLayout = itemView.findViewById(R.id.clMainContent);
        }
    }

    public void resetGrounds() {
        // Does not notify the RecyclerView, so the caller must refresh it to show the full list
        // again.
        grounds = allGrounds;
    }

    private class GroundFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Filter runs this method on a worker thread and publishResults on the UI thread.
            FilterResults results = new FilterResults();
            if (charSequence != null &&  charSequence.length() != 0) {
                List<Ground> filteredPlayers = new ArrayList<>();
                // Matches are taken from allGrounds, not from the list currently shown, so each
                // query searches the full list. An empty or null query returns the full list.
                for (Ground p : allGrounds) {
                    // The match is a case-insensitive prefix on the title, so "mel" matches
                    // "Melbourne Oval" but not "North Mel". Titles must be non-null here, unlike
                    // in onBindViewHolder.
                    if (p.getTitle().toUpperCase().startsWith(charSequence.toString().toUpperCase())) {
                        filteredPlayers.add(p);
                    }
                }
                results.values = filteredPlayers;
                results.count = filteredPlayers.size();
            } else {
                results.values = allGrounds;
                results.count = allGrounds.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When nothing matches, the count is zero and the previous list stays shown; for
            // example, "zz" leaves the last results visible.
            if (results.count != 0) {
                grounds = (ArrayList<Ground>) results.values;
            }
            notifyDataSetChanged();
        }
    }
}
