/*
 * Lists seasons in a bottom sheet. Each row shows a title, an optional season subtitle, and a
 * background chosen by the item's selected flag. Each holder remembers the item it last bound and
 * passes it to the listener when its row is tapped. The adapter never changes which season is
 * selected; a new selection is shown only after the items' flags are updated and the rows are
 * bound again.
 */
package app.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;

// Adapter to hold the view of each row in the bottom sheet
public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.SeasonViewHolder> {

private ArrayList<SeasonsResponse> seasons;
private OnSeasonSelectedListener listener;

public interface OnSeasonSelectedListener {
    void onSeasonSelected(SeasonsResponse season);
}

        public SeasonsAdapter(ArrayList<SeasonsResponse> seasons, OnSeasonSelectedListener listener) {
        this.seasons = seasons;
        this.listener = listener;
        }

@Override
public int getItemCount() {
        // A null list yields zero rows.
        return seasons == null ? 0 : seasons.size();
        }

@Override
public void onBindViewHolder(SeasonViewHolder holder, int position) {
        SeasonsResponse item = seasons.get(position);
        holder.bind(seasons.get(position));
        }

@Override
public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.bottom_sheet_item, parent, false));
        }

// Inner class to hold the views in each row of the RecyclerView
class SeasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView titleView, subtitleView;
    LinearLayout container;
    SeasonsResponse season;

    SeasonViewHolder(View itemView) {
        super(itemView);
        // The click listener is registered once per holder on the whole row; bind only swaps the
        // season that a click reports.
        itemView.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_sub_title);
        container = itemView.findViewById(R.id.ll_parent);
    }

    void bind(SeasonsResponse item) {
        // Updated on every bind so a recycled holder reports the item it currently shows.
        season = item;
        titleView.setText(item.getTitle());
        // A null or empty season hides the subtitle with GONE. Otherwise it is made visible again,
        // undoing a hide from an earlier bind of the same holder.
        if (item.getSeason() != null && !item.getSeason().isEmpty()) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.getSeason());
        }
        else subtitleView.setVisibility(View.GONE);
        // Selected items get the highlighted background and all others the plain bordered one, set
        // on every bind so recycled rows are reset.
        container.setBackgroundResource(item.getSelected() ? R.drawable.bg_less_rounded_selected_for_white_bg_light_colored : R.drawable.bg_white_gray_border_less_rnd);
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap does nothing.
        if (listener != null) listener.onSeasonSelected(season);
    }
}
        }
