/*
 * Shows competitions in a RecyclerView; each row gets the title, a line with the team count and
 * date range, and a logo loaded without cache. Two lists back it: allItems is the full set and
 * items is what is on screen. The title filter narrows items, restoreItems points items back at
 * allItems, and updateItems replaces both with one fresh copy. The adapter itself is the click
 * listener for every row's content layout.
 */
package app.ui;

import android.content.Context;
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

import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class CompetitionAdapter extends RecyclerView.Adapter<CompetitionAdapter.CompetitionViewHolder>
        implements View.OnClickListener, Filterable {
    /**
     * Overwritten on every bind, so it holds the last row bound, not the row clicked.
     */
    Competition currentCompetition;
    private Context context;
    /**
     * Read by performFiltering on the filter's worker thread and replaced on the main thread.
     */
    private volatile ArrayList<Competition> items;
    private ArrayList<Competition> allItems;
    private RecyclerView recyclerView;
    TitleFilter filter;


    public CompetitionAdapter(Context context, ArrayList<Competition> items, RecyclerView recyclerView) {
        this.context = context;
        // items has no initializer, so this branch always runs and the adapter starts with its own
        // copy.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The items argument must be non-null.
        this.items.addAll(items);
        // allItems is the caller's own list. After restoreItems, items is that same object.
        allItems = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new TitleFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filtering this is the number of matches.
        return items.size();
    }

    @Override
    public void onBindViewHolder(CompetitionViewHolder holder, int position) {
        // position indexes the displayed list, not allItems.
        currentCompetition = items.get(position);

        if (currentCompetition.getTitle() != null && !currentCompetition.getTitle().isEmpty()) {
            holder.titleView.setText(currentCompetition.getTitle());
        } else {
            holder.titleView.setText("");
        }

        if (currentCompetition.getStart_date() != null && currentCompetition.getEnd_date() != null) {
            // For 8 teams with start A and end B this shows "8 teams | A - B". The line stays
            // blank if either date is missing.
            holder.typeView.setText(currentCompetition.getTeamsCount() + " teams | "+ currentCompetition.getStart_date()+" - "+currentCompetition.getEnd_date());
        } else {
            holder.typeView.setText("");
        }

        ImageLoader.loadImageNoCache(context,
                currentCompetition.getLogo(),
                holder.logo);

        // One listener serves all rows; onClick works out the row from the RecyclerView.
        holder.contentLayout.setOnClickListener(this);
    }

    @Override
    public CompetitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_compete_list, parent, false);
        return new CompetitionViewHolder(view);
    }

    public void restoreItems() {
        // This does not request a redraw; the caller has to refresh the view.
        items = allItems;
    }

    public void updateItems(ArrayList<Competition> responsePOGO) {

        ArrayList<Competition> updated = new ArrayList<>();
        updated.addAll(responsePOGO);
        // items and allItems share one new copy, so the caller's list is no longer referenced.
        items = updated;
        allItems = updated;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int pos = recyclerView.getChildAdapterPosition(view);
        Competition currentItem = items.get(pos);
    }

    public class CompetitionViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contentLayout;
        private ImageView logo;
        private TextView titleView;
        private TextView typeView;

        public CompetitionViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every rebind.
            logo = itemView.findViewById(R.id.ivCompete);
            titleView = itemView.findViewById(R.id.tvTitle);
            typeView = itemView.findViewById(R.id.tvType);
            contentLayout = itemView.findViewById(R.id.clMainContent);
        }
    }

    // Keeps competitions whose title starts with the typed text, ignoring case.
    private class TitleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<Competition> list = new ArrayList<>();
            // A null constraint gives an empty prefix, which every titled item matches. "ipl"
            // becomes "IPL", which matches "Ipl League".
            String prefix = constraint == null ? "" : constraint.toString().toUpperCase();
            // Iterates the list now on screen, so each filter narrows the previous result until
            // restoreItems or updateItems resets it.
            for (Competition currentItem : items) {
                // Items without a title are skipped.
                if (currentItem.getTitle() != null && currentItem.getTitle().toUpperCase().startsWith(prefix)) {
                    list.add(currentItem); }
            }
            results.values = list;
            results.count = list.size();

            return results;
        }

        @Override
        protected void publishResults( CharSequence constraint, FilterResults results ) {
            // The cast holds because performFiltering always stores an ArrayList here.
            items = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }

}
