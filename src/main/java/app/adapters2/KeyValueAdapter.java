/*
 * Shows title/value pairs in a RecyclerView, using either a bordered layout or a borderless one
 * that tints its first three rows. getItemViewType reads only the statsType string and never the
 * position, so one adapter instance uses a single layout for all rows. onCreateViewHolder picks
 * the layout from that type. bindItem fills in the text and, in header mode, the tint. Row clicks
 * go through each holder to the listener field.
 */
package app.adapters2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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

public class KeyValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    ArrayList<String> stringList = new ArrayList<String>();
    ArrayList<String> secondaryStringList = new ArrayList<String>();

    private ArrayList<KeyValuePOJO> items;
    String statsType;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public KeyValueAdapter(Context mContext, ArrayList<KeyValuePOJO> trending, String playerStats) {
        inflater = LayoutInflater.from(mContext);
        // items is always null at construction, so a new list is made. The caller's entries are
        // copied in, and later changes to the caller's list do not reach the adapter.
        if (this.items == null) {
            this.items = new ArrayList<KeyValuePOJO>();
        }
        this.items.addAll(trending);

        context = mContext;
        statsType = playerStats;
    }

    @Override
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types bind the same way; any other type is not bound.
        if (holder.getItemViewType() == 0) {
            bindItem((KeyValueViewHolder) holder, position);
        } else if (holder.getItemViewType() == 1) {
            bindItem((KeyValueViewHolder) holder, position);
        }
    }

    private void bindItem(KeyValueViewHolder holder, int position) {
        // In header mode only positions 0, 1 and 2 get a tint, each a different colour; every
        // other row gets back the layout's own background.
        if (getItemViewType(position) == 1) {
            if (position == 0) {
                holder.mainLayout.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_10alph)));
            }
            if (position == 1) {
                holder.mainLayout.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_20alph)));
            }
            if (position == 2) {
                holder.mainLayout.setBackground(new ColorDrawable(context.getResources().getColor(R.color.color_pop_30alph)));
            }
            if (position > 2) {
                // Puts back the background captured when the holder was created, since a recycled
                // holder may still carry a tint from rows 0 to 2.
                holder.mainLayout.setBackground(holder.defaultBackground);
            }
        }
        holder.valueView.setText(items.get(position).getValue());
        holder.titleView.setText(items.get(position).getTitle());
        // Selecting the title is what lets a TextView with marquee ellipsizing scroll a long
        // title.
        holder.titleView.setSelected(true);

    }

    @Override
    public int getItemViewType(int position) {
        // matches treats its argument as a regular expression over the whole string, so only the
        // exact strings "playerStats" and "playerStatsHeader" count and anything else falls back
        // to type 0. A null statsType throws.
        if (this.statsType.matches("playerStats")) {
            return 0;
        } else if (this.statsType.matches("playerStatsHeader")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_grid_obj_bordered, parent, false);
            return new KeyValueViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_grid_obj_none_bordered, parent, false);
            return new KeyValueViewHolder(view);
        }
        return null;
    }

    public class KeyValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView valueView;
        ConstraintLayout mainLayout;
        Drawable defaultBackground;

        KeyValueViewHolder(View hitView) {
            super(hitView);
            titleView = hitView.findViewById(R.id.tv_head);
            valueView = hitView.findViewById(R.id.tv_value);
            mainLayout = hitView.findViewById(R.id.cl_main);
            // Captured before any tint is applied, so bindItem can restore it.
            defaultBackground = mainLayout.getBackground();
            hitView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION (-1) while the adapter is mid-update.
            if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }

    }
}
