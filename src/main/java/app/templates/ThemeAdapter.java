/*
 * Shows theme rows from a list of any element type, each inflated from the studio template theme
 * layout. A click on any row reaches the listener as a show action with a null object, dialog and
 * tag. getItemViewType returns 0 in every case, so onCreateViewHolder and onBindViewHolder only
 * take their 0 branch. Item data is never read.
 */
package app.templates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<?> items;
    String type;
    private DialogConfirmListener listener;

    /**
     * type must not be null, because getItemViewType calls matches on it.
     */
    public ThemeAdapter(Context context, ArrayList<?> feedItemList, String type, DialogConfirmListener listener) {

        this.inflater = LayoutInflater.from(context);
        items = feedItemList;
        this.context = context;
        this.type = type;
        this.listener = listener;

    }

    @Override
    public int getItemViewType(int position) {
        // matches treats "templates" as a regular expression over the whole string; both outcomes
        // return 0.
        if (type.matches("templates"))
            return 0;

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_studio_template_theme, parent, false);
                holder = new ThemeViewHolder(view);
                break;

            // Not reached while every view type is 0; if it were, RecyclerView would receive a
            // null holder.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    private void onItemClick(View view) {
        if (listener != null)
            listener.onDialogConfirmed(AppConstants.MenuAction.show, null, null, null);

    }

    private void bindClickListener(ThemeViewHolder holder, int position) {
        // Each bind sets a method reference to onItemClick, replacing any listener the recycled
        // row already had.
        holder.itemView.setOnClickListener(this::onItemClick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        switch (viewHolder.getItemViewType()) {

            case 0:
                bindClickListener(((ThemeViewHolder) viewHolder), position);
                break;

        }

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            // A null list still yields five rows, and all of them have the same click behaviour.
            return 5;
        }
        return items.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        View banner;

        ThemeViewHolder(View view) {
            super(view);
            this.banner = view.findViewById(R.id.ivBanner);
        }
    }


}
