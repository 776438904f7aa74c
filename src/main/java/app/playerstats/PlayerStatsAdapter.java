/*
 * Shows a list of key/value statistics, such as a stat name and its figure, in grid cells of a
 * RecyclerView. The statsType string, fixed at construction, picks one layout for every row.
 * Header-style lists also tint their first three rows. Items are copied into the adapter's own
 * list, and setItems replaces them and redraws everything. Taps on a cell are forwarded with their
 * position only when a click listener is present.
 */
package app.playerstats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class PlayerStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater inflater;
    private ArrayList<KeyValuePOJO> items;
    private OnItemClickListener itemClickListener;
    ArrayList<String> keys = new ArrayList();
    ArrayList<String> values = new ArrayList();
    private Context context;
    String statsType;


    /**
     * The given list must be non-null here, since its items are added straight in; setItems,
     * unlike this, treats null as empty.
     */
    public PlayerStatsAdapter(Context context, ArrayList<KeyValuePOJO> items,String statsType) {
        this.inflater = LayoutInflater.from(context);
        if(this.items == null)
            this.items = new ArrayList<>();
        this.items.addAll(items);
        this.context=context;
        this.statsType=statsType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only 0 or 1, so one of the two branches below always supplies
        // the holder.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if(viewType == 0)
        {
            view = inflater.inflate(R.layout.item_grid_obj_bordered, viewGroup, false);
            viewHolder = new StatViewHolder(view);
        }
        else if(viewType == 1)
        {
            view = inflater.inflate(R.layout.item_grid_obj_none_bordered, viewGroup, false);
            viewHolder = new StatViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int type=0;
        // String.matches tests the whole string as a regex, so these plain names act as exact
        // matches. Any other statsType falls back to type 0, and the type is the same at every
        // position.
        if(statsType.matches("playerStats"))
            type=0;
        else if(statsType.matches("playerStatsHeader"))
            type=1;

        return type;
    }

    /**
     * The same list object is cleared and refilled rather than replaced, and a null argument just
     * empties the adapter.
     */
    public void setItems(ArrayList<KeyValuePOJO> items) {
        if(this.items == null)
            this.items = new ArrayList<>();
        else
            this.items.clear();

        if(items == null)
            items = new ArrayList<>();

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void bindItem(StatViewHolder holder, final int position) {
        // Header rows tint only the first three positions, with rising alpha colors. Later rows
        // get back the background from their layout.
        if(getItemViewType(position)==1) {

            if (position == 0)
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_pop_10alph));
            if (position == 1)
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_pop_20alph));
            if (position == 2)
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_pop_30alph));
            // Rows past the third restore the layout's own background, removing any tint left on a
            // recycled holder. newDrawable gives each row a fresh drawable instead of a shared
            // one.
            if (position > 2)
                holder.container.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable(context.getResources()));
        }
        holder.valueView.setText(items.get(position).getValue());
        holder.titleView.setText(items.get(position).getKey());
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, though the constructor always creates one.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types bind the same way; they differ only in the layout inflated for them.
        if(holder.getItemViewType() == 0)
            bindItem((StatViewHolder) holder, position);
        else if(holder.getItemViewType() == 1 )
            bindItem((StatViewHolder)holder, position);
    }

    public class StatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        TextView valueView;
        ConstraintLayout container;
        Drawable.ConstantState defaultBackground;

        StatViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_head);
            valueView = view.findViewById(R.id.tv_value);
            container=view.findViewById(R.id.cl_main);
            // The background is saved when the holder is created, before any tint, so bindItem can
            // restore it later.
            defaultBackground = container.getBackground() == null ? null : container.getBackground().getConstantState();
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item removal is
            // pending, and that value is passed on unchanged.
            if(itemClickListener != null)
                itemClickListener.onItemClick(view, this.getAdapterPosition());
        }
    }

    /**
     * Callback for cell taps, given the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
