/*
 * Shows extra-run types as checkable rows that can be narrowed by title prefix and toggled on and
 * off. toggleSelection keeps selection in step in two places: the selectedTypes list and each
 * item's own selected flag. getView reads that flag to restore the checkbox and background
 * whenever a row is redrawn. Tapping the row or the checkbox both reach toggleSelection through
 * the item stored in the view's tag. Filtering swaps visibleTypes for a subset of allTypes and
 * leaves selection alone, so picks made before filtering survive it.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class ExtraRunTypeAdapter2 extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * setSelectedTypes replaces this list without touching the items' selected flags, and rows are
     * drawn from those flags.
     */
    private ArrayList<ExtraRunTypes> selectedTypes = new ArrayList<>();
    /**
     * The shown subset; it starts as the same reference as allTypes, which stays the unfiltered
     * source.
     */
    private ArrayList<ExtraRunTypes> visibleTypes;
    private ArrayList<ExtraRunTypes> allTypes;
    ExtraRunTypeFilter filter;

    public ExtraRunTypeAdapter2(Context applicationContext, ArrayList<ExtraRunTypes> extraRunTypes) {
        this.visibleTypes = extraRunTypes;
        this.allTypes = extraRunTypes;
        this.context = applicationContext;
    }

    private void onRowClick(LinearLayout mainLayout, CheckBox checkBox, View v) {
        // The item comes from the tag set in getView, so it is the row as bound, not a position.
        ExtraRunTypes type = (ExtraRunTypes) mainLayout.getTag();
        toggleSelection(checkBox, type, mainLayout);
    }

    private void onCheckClick(CheckBox checkBox, LinearLayout mainLayout, View v) {
        ExtraRunTypes type = (ExtraRunTypes) checkBox.getTag();
        toggleSelection(checkBox, type, mainLayout);
    }

    void toggleSelection(CheckBox checkBox, ExtraRunTypes type, LinearLayout mainLayout) {
        // contains relies on the item's equals, so a second tap on the same item removes it.
        // Example: tap once and the item is added, checked and grey; tap again and it is removed,
        // unchecked and white.
        if (!selectedTypes.contains(type)) {
            selectedTypes.add(type);
            checkBox.setChecked(true);
            type.setSelected(true);
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            selectedTypes.remove(type);
            checkBox.setChecked(false);
            type.setSelected(false);
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Returns the live list, so a caller's changes to it change the adapter's selection.
     */
    public ArrayList<ExtraRunTypes> getSelectedTypes() {
        return selectedTypes;
    }

    @Override
    public int getCount() {
        return visibleTypes.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new ExtraRunTypeFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int i) {
        return visibleTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ExtraRunTypes team = visibleTypes.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call.
        v = mInflater.inflate(R.layout.popup_multiple_city_selection, null);
        CheckBox checkBox = v.findViewById(R.id.cityCheckbox);
        LinearLayout mainLayout = v.findViewById(R.id.clMain);
        TextView title = v.findViewById(R.id.tvTitle);

        // Both tags hold the item so the click handlers can find it without a position.
        mainLayout.setTag(team);
        checkBox.setTag(team);

        if (AppUtils.isNotBlank(team.getTitle())) {
            title.setText(team.getTitle());
        }

        // Check state and background follow the item's flag, so a redrawn row matches earlier
        // toggles.
        checkBox.setChecked(team.isSelected());

        if (team.isSelected()) {
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        mainLayout.setOnClickListener((view) -> onRowClick(mainLayout, checkBox, view));
        checkBox.setOnClickListener((view) -> onCheckClick(checkBox, mainLayout, view));

        return v;
    }

    private class ExtraRunTypeFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                ArrayList<ExtraRunTypes> filteredArray = new ArrayList<ExtraRunTypes>();
                // Matches come from the full list, so any prefix, longer or shorter, is checked
                // against every item. An empty or null constraint brings back the full list.
                for (ExtraRunTypes s : allTypes) {
                    // Case-insensitive prefix match on the title; a null title throws.
                    if (s.getTitle().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filteredArray.add(s);
                    }
                }

                results.values = filteredArray;
                results.count = filteredArray.size();
            } else {
                results.values = allTypes;
                results.count = allTypes.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // With zero matches the shown list stays as it was, so the previous rows remain on
            // screen instead of emptying.
            if (results.count != 0) {
                visibleTypes = (ArrayList<ExtraRunTypes>) results.values;
            }
            notifyDataSetChanged();

        }

    }

    /**
     * Points back at the full list without calling notifyDataSetChanged, so callers must refresh.
     */
    public void resetVisibleTypes() {
        visibleTypes = allTypes;
    }

    public void setSelectedTypes(ArrayList<ExtraRunTypes> selected) {
        selectedTypes = selected;
    }
}
