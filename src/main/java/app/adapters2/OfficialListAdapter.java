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

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a searchable, selectable list of officials. Selection is stored on each OfficialData
 * item, and the listener is told about each toggle.
 */
public class OfficialListAdapter extends RecyclerView.Adapter<OfficialListAdapter.OfficialViewHolder> implements Filterable {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<OfficilasResponse.OfficialData> officials;
    private ArrayList<OfficilasResponse.OfficialData> originalOfficials = new ArrayList<>();
    OfficialFilter filter;
    String sourceTag;
    private Activity activity;
    DialogConfirmListener listener;

    /**
     * The items are copied into this.officials, which is always a new list here. originalOfficials
     * keeps the caller's own list and is what an empty search restores. If officials is null,
     * originalOfficials starts empty.
     */
    public OfficialListAdapter(Context context, ArrayList<OfficilasResponse.OfficialData> officials, String sourceTag, Activity activity, DialogConfirmListener listener) {
        inflater = LayoutInflater.from(context);
        if (this.officials == null) {
            this.officials = new ArrayList<>();
        }
        if (officials != null) {
            this.officials.addAll(officials);
            this.originalOfficials = officials;
        }
        this.context = context;
        this.sourceTag = sourceTag;
        this.listener = listener;
        this.activity = activity;
    }


    public class OfficialViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView type;
        ImageView avatar;
        RelativeLayout content;
        ImageView check;

        OfficialViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvTitle);
            type = (TextView) itemView.findViewById(R.id.tvType);
            avatar = (ImageView) itemView.findViewById(R.id.ivPlayer);
            content = (RelativeLayout) itemView.findViewById(R.id.clMainContent);
            // The selection tick is optional in the layout. When it is absent, check stays null,
            // so every use checks for null first.
            if (itemView.findViewById(R.id.chkIsSelect) != null) {
                check = itemView.findViewById(R.id.chkIsSelect);

            }
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new OfficialFilter();
        }
        return filter;
    }

    private class OfficialFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Create a FilterResults object
            FilterResults results = new FilterResults();

            // If the constraint is null or empty, the
            // results are the original officials list
            if (constraint == null || constraint.length() == 0) {
                results.values = originalOfficials;
                results.count = originalOfficials.size();
            } else {
                // Matching works on originalOfficials, not on the currently shown list, so each
                // query starts from the full list.
                ArrayList<OfficilasResponse.OfficialData> filteredOfficials = new ArrayList<>();

                // Keep the original officials whose name starts
                // with the constraint, ignoring case
                for (OfficilasResponse.OfficialData official : originalOfficials) {
                    // The match is a case-insensitive prefix match. For example, "an" matches
                    // "Andrew" but not "Dean".
                    if (official.getName().toUpperCase()
                            .startsWith(constraint.toString().toUpperCase())) {
                        filteredOfficials.add(official);
                    }
                }

                // Finally set the filtered values and size/count
                results.values = filteredOfficials;
                results.count = filteredOfficials.size();
            }

            // Return our FilterResults object
            return results;
        }

        /**
         * When nothing matches, including when originalOfficials is empty, the shown list stays as
         * it was. After an empty query, officials and originalOfficials are the same list until a
         * later updateOfficials replaces both.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replace the items only when something matched, then refresh
            if (results.count != 0) {
                officials = (ArrayList<OfficilasResponse.OfficialData>) results.values;
            }

            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(OfficialViewHolder holder, int position) {
        int type = holder.getItemViewType();

        switch (type) {

            // getItemViewType always returns 9, so every row goes through bindItem. A new view
            // type needs its own case here, or its rows stay unbound.
            case 9:
                bindItem(holder, position);
                break;

        }

    }

    @Override
    public OfficialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_player_admin, parent, false);
        return new OfficialViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return officials.size();
    }

    @Override
    public int getItemViewType(int position) {

        return 9;

    }

    private void bindItem(OfficialViewHolder holder, int position) {
        OfficilasResponse.OfficialData official = officials.get(position);
        holder.name.setText(official.getName());
        if (official.getType() != null)
            holder.type.setText(official.getType().getTitle());
        else
            holder.type.setText("");

        ImageLoader.loadImageNoCache(context, official.getAvatar(), holder.avatar);
        // The background and tick are set on every bind because holders are recycled. They must
        // match this item's selection, not the last one shown in the holder.
        holder.content.setBackground(official.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
        if (holder.check != null)
            holder.check.setVisibility(official.isSelected() ? View.VISIBLE : View.GONE);

        holder.content.setOnClickListener(v -> toggleSelection(official, holder, v));

        // This runs every time row 0 is bound, including after scrolling back or a refresh. The
        // listener may get the "casehiglighter" request many times.
        if (position == 0) {
            if (listener != null)
                listener.onDialogConfirmed(AppConstants.MenuAction.show, holder.content, null, "casehiglighter");
        }
    }


    /**
     * With no listener, clicks change nothing. The flag is flipped on the data item itself, so it
     * survives recycling and filtering. Only this holder is redrawn, with no notify. The id is
     * sent as a string.
     */
    private void toggleSelection(final OfficilasResponse.OfficialData data, final OfficialViewHolder holder, final View view) {
        if (listener != null) {
            data.setSelected(!data.isSelected());
            holder.content.setBackground(data.isSelected() ? context.getResources().getDrawable(R.drawable.bg_item_green_trans50_border) : context.getResources().getDrawable(R.drawable.layout_transparent_round_shape));
            if (holder.check != null)
                holder.check.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            listener.onDialogConfirmed(null, data, null, String.valueOf(data.getId()));
        }
    }

    /**
     * This swaps the list without notifying. The caller must refresh the view itself.
     */
    public void reset() {
        this.officials = originalOfficials;
    }

    /**
     * This replaces the shown list with a new one and sets originalOfficials to a copy of it.
     * A null argument leaves the list empty.
     */
    public void updateOfficials(List<OfficilasResponse.OfficialData> officials) {
        if (this.officials == null)
            this.officials = new ArrayList<>();
        else {
            this.officials = new ArrayList<>();
        }
        if (officials != null)
            this.officials.addAll(officials);
        this.originalOfficials = new ArrayList<>(this.officials);
        notifyDataSetChanged();

    }
}
