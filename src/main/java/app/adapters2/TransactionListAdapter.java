/*
 * Backs a ListView menu of transaction entries mixed with section headings, using two row layouts.
 * Entries and headings share one items list; headerPositions records which indices are headings,
 * and getItemViewType reads it so ListView recycles views per kind. Tapping an entry sends its
 * navigation tag to the DialogConfirmListener.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.DialogConfirmListener;

import com.drareren.crickslab.Models.TransactionObject;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.TreeSet;

public class TransactionListAdapter extends BaseAdapter {
    /**
     * Caches one row's views in the view's tag; heading rows fill only titleText.
     */
    public static class MenuViewHolder {
        public TextView titleText;
        public ImageView icon;
        public LinearLayout container;
    }

    private ArrayList<TransactionObject> items = new ArrayList<>();

    /**
     * Indices into items that are headings, fixed when each heading is added, since items is only
     * ever appended to.
     */
    private TreeSet<Integer> headerPositions = new TreeSet<>();

    private LayoutInflater inflater;

    private DialogConfirmListener listener;

    private void onItemClicked(int position, View view) {
        if (null != listener) {
            // The last argument is always an empty string; only the navigation tag carries the
            // choice.
            listener.onDialogConfirmed(null, items.get(position).getNavigationTag(), null, "");
        }
    }

    public TransactionListAdapter(Context parent, DialogConfirmListener listener) {
        this.listener = listener;
        this.inflater = (LayoutInflater) parent.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addItem(TransactionObject item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addHeader(TransactionObject item) {
        items.add(item);
        // The heading just appended sits at the last index; after addHeader, addItem, addItem the
        // set is {0}, so position 0 is a heading and 1 and 2 are entries.
        headerPositions.add(items.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 for entries and 1 for headings.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return headerPositions.contains(position) ? 1 : 0;
    }

    @Override
    public TransactionObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        MenuViewHolder holder;
        // Because of getViewTypeCount a recycled view always comes from the same type, so its tag
        // holds a holder with the fields that type needs.
        if (null == view) {
            holder = new MenuViewHolder();
            switch (viewType) {
                case 0:
                    // Inflated with no parent, so layout params from the layout's root element are
                    // not applied.
                    view = inflater.inflate(R.layout.side_menu_nav_right_icon, null);
                    holder.titleText = view.findViewById(R.id.tv_menu_item);
                    holder.icon = view.findViewById(R.id.iv_menu_ic);
                    holder.container = view.findViewById(R.id.ll_menu_item);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.menu_heading, null);
                    holder.titleText = view.findViewById(R.id.tv_sec_header);
                    break;
            }
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }

        switch (viewType) {
            case 0:
                holder.titleText.setText(items.get(position).gettName());
                holder.icon.setImageDrawable(items.get(position).getImagePath());
                // The listener is reset on every call so a recycled view reports its current
                // position; headings get no listener.
                holder.container.setOnClickListener(view1 -> onItemClicked(position, view1));
                break;
            case 1:
                holder.titleText.setText(items.get(position).gettName());
                break;
        }
        return view;
    }
}
