/*
 * Shows Ground items in a RecyclerView as title-and-subtitle cards that the user taps to select or
 * deselect, with a title-prefix filter. Selection lives in two places that change together on each
 * tap: the selectedGrounds list and the selected flag on each Ground. The card color follows that
 * flag whenever a row is bound. grounds is the shown list and allGrounds the full set; the filter
 * searches the full set and publishResults swaps the shown reference. Callers read the outcome
 * through getSelectedGrounds and getUnfilteredGrounds.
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

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class GroundAdapter extends RecyclerView.Adapter<GroundAdapter.GroundViewHolder> implements Filterable {

    private ArrayList<Ground> grounds;
    private ArrayList<Ground> allGrounds;
    private Context context;
    /**
     * Grounds the user has tapped on; a caller may replace this list through setSelectedGrounds.
     */
    private ArrayList<Ground> selectedGrounds = new ArrayList<>();
    GroundFilter filter;

    public GroundAdapter(Context context, ArrayList<Ground> grounds) {
        this.context = context;
        this.grounds = grounds;
        this.allGrounds = grounds;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new GroundFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return grounds.size();
    }

    /**
     * A tap adds the ground if the list does not contain it and removes it otherwise. Each time,
     * the ground's selected flag and the card color are kept in step with the list. Membership
     * uses the list's contains and remove, so it depends on how Ground compares.
     */
    void toggleSelection(final Ground ground, RelativeLayout layoutMain) {

        // This is the drawable that onBindViewHolder mutated, so recoloring it touches only this
        // card.
        GradientDrawable gradientDrawable = (GradientDrawable) layoutMain.getBackground();

        if (!selectedGrounds.contains(ground)) {

            selectedGrounds.add(ground);
            ground.setSelected(true);
            gradientDrawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            selectedGrounds.remove(ground);
            ground.setSelected(false);
            gradientDrawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }
    }

    /**
     * Returns the full list, not the filtered one shown on screen.
     */
    public ArrayList<Ground> getUnfilteredGrounds() {
        return allGrounds;
    }

    public ArrayList<Ground> getSelectedGrounds() {
        return selectedGrounds;
    }

    @Override
    public void onBindViewHolder(final GroundViewHolder holder, int position) {

        final Ground ground = grounds.get(position);
        // mutate gives this row its own drawable state, so setting its color does not recolor
        // other rows that load the same background.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.mainLayout.getBackground().mutate();

        if (ground.getTitle() != null && !ground.getTitle().isEmpty()) {
            holder.titleView.setText(ground.getTitle());
        } else {
            holder.titleView.setText("");
        }

        if (ground.getSubTitle() != null && !ground.getSubTitle().isEmpty()) {
            holder.categoryView.setText(ground.getSubTitle());
        } else {
            holder.categoryView.setText("");
        }
        // The tag lets the click handler read the ground bound to this holder at tap time, not one
        // captured when the listener was made.
        holder.mainLayout.setTag(ground);

        // The color comes from the ground's flag, so a recycled card shows the state of the ground
        // now bound to it.
        if (ground.isSelected()) {
            gradientDrawable.setColor(context.getResources().getColor(R.color.color_pop));
        } else {
            gradientDrawable.setColor(context.getResources().getColor(R.color.white_transparent));
        }

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ground g = (Ground) holder.mainLayout.getTag();
                toggleSelection(g, holder.mainLayout);
            }
        });

    }

    @Override
    public GroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rules_list, parent, false);
        return new GroundViewHolder(itemView);
    }

    /**
     * Swaps the reference only; the caller must notify the view.
     */
    public void resetGrounds() {
        this.grounds = allGrounds;
    }

    /**
     * Replaces the list only; the selected flag on each Ground, which binding uses for color, is
     * left as it was.
     */
    public void setSelectedGrounds(ArrayList<Ground> grounds) {

        this.selectedGrounds = grounds;
    }

    public class GroundViewHolder extends RecyclerView.ViewHolder {

        ImageView copyView;
        TextView categoryView;
        TextView titleView;
        RelativeLayout mainLayout;

        public GroundViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            categoryView = (TextView) itemView.findViewById(R.id.tvCategory);
            copyView = (ImageView) itemView.findViewById(R.id.ivCopy);
            // The copy icon in the row layout is always hidden in this list.
            copyView.setVisibility(View.GONE);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.clMain);
        }
    }

    private class GroundFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            int count;
            // Case-insensitive prefix on the title, searched within the full list. Every
            // ground needs a non-null title. An empty query returns allGrounds.
            if (constraint != null && constraint.length() != 0) {
                List<Ground> plList = new ArrayList<>();
                for (Ground p : allGrounds) {
                    if (p.getTitle().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        plList.add(p);
                    }
                }
                results.values = plList;
                count = plList.size();
            } else {
                results.values = allGrounds;
                count = allGrounds.size();
            }
            results.count = count;
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A query with no match leaves the earlier list shown, though the view is still
            // notified.
            if (results.count != 0) {
                grounds = (ArrayList<Ground>) results.values;
            }
            notifyDataSetChanged();

        }
    }
}
