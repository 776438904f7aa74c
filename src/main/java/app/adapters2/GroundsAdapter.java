/*
 * Lists grounds as selectable rows and reports each selection toggle to a DialogConfirmListener,
 * passing the ground and its id as a string. allGrounds holds every ground and filteredGrounds the
 * rows shown; GroundFilter matches title prefixes against allGrounds, and publishResults swaps
 * filteredGrounds before notifying. Selection state lives on each Ground object, so it survives
 * filtering and rebinding. updateGrounds replaces both lists together, while resetToAll points
 * filteredGrounds at allGrounds without notifying.
 */
package app.adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;

import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class GroundsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * When null, tapping a row's container does not toggle its selection at all.
     */
    DialogConfirmListener callback;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener clickListener;
    private ArrayList<Ground> filteredGrounds;
    private ArrayList<Ground> allGrounds = new ArrayList<>();
    private GroundFilter filter;
    String sourceTag;
    Activity activity;

    public GroundsAdapter(Context context, ArrayList<Ground> grounds, String s, FragmentActivity activity, DialogConfirmListener callback) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        if (filteredGrounds == null) {
            filteredGrounds = new ArrayList<>();
        }
        // Grounds are copied one by one into both lists, giving two list objects that hold the
        // same Ground instances; a null argument leaves both empty.
        if (grounds != null) {
            for (int i = 0; i < grounds.size(); i++) {
                filteredGrounds.add(grounds.get(i));
                allGrounds.add(grounds.get(i));
            }
        }
        this.context = context;
        this.sourceTag = s;
        this.callback = callback;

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
        return (filteredGrounds == null) ? 0 : filteredGrounds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single view type 10, which onCreateViewHolder and onBindViewHolder
        // switch on.
        return 10;

    }

    public void resetToAll() {
        // After this both fields refer to the same list object until updateGrounds or a published
        // filter result assigns a new filteredGrounds; observers are not notified here.
        filteredGrounds = allGrounds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 10:
                GroundViewHolder groundViewHolder = (GroundViewHolder) holder;
                bindGround(groundViewHolder, position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            case 10:
                View view = inflater.inflate(R.layout.item_grounds_admin, viewGroup, false);
                holder = new GroundViewHolder(view);

        }
        return null == holder ? null : holder;
    }

    public class GroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView subtitleView;
        ImageView playerIcon;
        RelativeLayout container;
        ImageView selectedIcon;

        GroundViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvType);
            playerIcon = itemView.findViewById(R.id.ivPlayer);
            container = itemView.findViewById(R.id.clMainContent);
            // chkIsSelect is optional in the layout; when it is absent selectedIcon stays null and
            // the bind and click code skip it.
            if (null != itemView.findViewById(R.id.chkIsSelect)) {
                selectedIcon = itemView.findViewById(R.id.chkIsSelect);
            }
            // Whole-row taps go to clickListener with the adapter position, and do nothing when no
            // listener is set.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (null != clickListener) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    private void bindGround(GroundViewHolder holder, int position) {
        Ground ground = filteredGrounds.get(position);
        holder.titleView.setText(ground.getTitle());
        holder.subtitleView.setText(ground.getSubTitle());
        // Background and tick are set from isSelected on every bind, so a recycled holder never
        // keeps another ground's look.
        holder.container.setBackground(ground.isSelected()
                ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (null != holder.selectedIcon) {
            holder.selectedIcon.setVisibility(ground.isSelected() ? View.VISIBLE : View.GONE);
        }
        // A new listener is set per bind so it captures the ground now shown in this holder.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callback) {
                    // Flips the flag on the Ground itself and repaints this row directly instead
                    // of notifying the adapter; the callback then gets the ground as second
                    // argument and its id as the last.
                    ground.setSelected(!ground.isSelected());
                    holder.container.setBackground(ground.isSelected()
                            ? getContext(GroundsAdapter.this).getResources().getDrawable(R.drawable.bg_item_green_trans50_border)
                            : getContext(GroundsAdapter.this).getResources().getDrawable(R.drawable.layout_transparent_round_shape));
                    if (null != holder.selectedIcon) {
                        holder.selectedIcon.setVisibility(ground.isSelected() ? View.VISIBLE : View.GONE);
                    }
                    callback.onDialogConfirmed(null, ground, null, String.valueOf(ground.getId()));
                }
            }
        });
    }

    private class GroundFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint restores every ground.
            if (constraint == null || constraint.length() == 0) {

                filterResults.values = getAllGrounds(GroundsAdapter.this);
                filterResults.count = getAllGrounds(GroundsAdapter.this).size();
            } else {
                ArrayList<Ground> tempList = new ArrayList<>();
                // A non-empty constraint is matched against every ground, so shortening the
                // constraint broadens the results again.
                for (Ground c : (ArrayList<Ground>) getAllGrounds(GroundsAdapter.this)) {
                    // Upper-casing both sides makes the prefix match case-insensitive, so "ri"
                    // matches "Riverside" and "RIDGE FIELD".
                    if (c.getTitle().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        tempList.add(c);
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A result with zero matches leaves the previous filteredGrounds in place, so a prefix
            // that matches nothing keeps the last rows on screen; the adapter is notified either
            // way.
            if (results.count != 0) {
                setFilteredGrounds(GroundsAdapter.this, (ArrayList<Ground>) results.values);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * filteredGrounds always gets a fresh list, so it no longer aliases allGrounds after
     * resetToAll; playerItems are then added to both so filtering and resetToAll see the new
     * grounds, and a null argument adds nothing.
     */
    public void updateGrounds(List<Ground> playerItems) {
        if (filteredGrounds == null) {
            this.filteredGrounds = new ArrayList<>();
        } else {
            this.filteredGrounds = new ArrayList<>();
            this.allGrounds.clear();
        }
        if (null != playerItems) {
            this.filteredGrounds.addAll(playerItems);
            this.allGrounds.addAll(playerItems);
        }
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        public void onItemClick(View v, int position);
    }

    /**
     * Static accessors let the inner click listener and GroundFilter reach the adapter's private
     * fields.
     */
    static ItemClickListener getClickListener(GroundsAdapter groundsAdapter) {
        return groundsAdapter.clickListener;
    }

    static Context getContext(GroundsAdapter groundsAdapter) {
        return groundsAdapter.context;
    }

    static ArrayList getFilteredGrounds(GroundsAdapter groundsAdapter) {
        return groundsAdapter.filteredGrounds;
    }

    static ArrayList getAllGrounds(GroundsAdapter groundsAdapter) {
        return groundsAdapter.allGrounds;
    }

    static void setFilteredGrounds(GroundsAdapter groundsAdapter, ArrayList<Ground> arrayList) {
        groundsAdapter.filteredGrounds = arrayList;
    }
}
