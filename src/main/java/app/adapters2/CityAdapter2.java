/*
 * Backs a list of city rows with checkboxes, keeping a visible list, a full list and a list of the
 * cities the user has ticked. Both the visible and full lists start as the same list passed in.
 * Filtering replaces only the visible one, with either a prefix-matched subset or the full list.
 * Each checkbox toggle updates both the city's own selected flag and the selected list. Rows are
 * inflated anew on every getView call, so a listener never outlives its row.
 */
package app.adapters2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CityAdapter2 extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Source for getCount, getItem and getView; swapped by the filter and by resetVisibleCities.
     */
    private ArrayList<Cities> visibleCities = null;
    /**
     * Filled and emptied by the checkbox listener in getView; setSelectedCities swaps in the
     * caller's list, which that listener then adds to and removes from.
     */
    private ArrayList<Cities> selectedCities = new ArrayList<>();
    /**
     * Unfiltered list that every filter pass searches; it is assigned only in the constructor.
     */
    private ArrayList<Cities> allCities = null;
    CityFilter cityFilter;

    public CityAdapter2(Context context, ArrayList<Cities> arrayList) {
        this.visibleCities = arrayList;
        this.allCities = arrayList;
        this.context = context;
    }

    public ArrayList<Cities> getSelectedCities() {
        return selectedCities;
    }

    public void setSelectedCities(ArrayList<Cities> selectedCities) {
        this.selectedCities = selectedCities;
    }

    @Override
    public int getCount() {
        return visibleCities.size();
    }

    @Override
    public Filter getFilter() {
        if (cityFilter == null) {
            cityFilter = new CityFilter();
        }
        return cityFilter;
    }

    @Override
    public Object getItem(int position) {
        return visibleCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the visible list, so the same city can get a different id after
        // filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cities playerData = visibleCities.get(position);
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_multiple_city_selection, null);

        CheckBox cbIsCheck = view.findViewById(R.id.cityCheckbox);
        TextView tvnam = view.findViewById(R.id.tvTitle);
        if (AppUtils.isNotBlank(playerData.getName()))
            tvnam.setText(playerData.getName());
        // State is restored before the listener is attached, so this call does not add the city to
        // selectedCities a second time.
        cbIsCheck.setChecked(playerData.isSelected());
        // Tapping the name forwards to the checkbox through performClick, which toggles it and
        // fires the same change listener.
        tvnam.setOnClickListener(v -> clickCheckBox(cbIsCheck, v));
        cbIsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("is chnage listner", String.valueOf(isChecked));
                if (buttonView.isChecked()) {
                    selectedCities.add(playerData);
                } else {
                    selectedCities.remove(playerData);
                }
                buttonView.setChecked(isChecked);
                playerData.setSelected(isChecked);
            }
        });

        return view;
    }

    private static void clickCheckBox(CheckBox cbIsCheck, View v) {
        cbIsCheck.performClick();
    }

    /**
     * Points the visible list back at the full list without calling notifyDataSetChanged, so this
     * method itself triggers no redraw.
     */
    public void resetVisibleCities() {
        visibleCities = allCities;
    }

    private class CityFilter extends Filter {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResult = new FilterResults();

            if (constraint != null && constraint.length() != 0) {
                ArrayList<Cities> tempList = new ArrayList<>();

                // search content in the full city list
                for (Cities item : allCities) {
                    // Case-insensitive prefix match: the query "del" keeps "Delhi" because "DELHI"
                    // starts with "DEL", but it does not keep "New Delhi".
                    if (item.getName().toUpperCase()
                            .startsWith(constraint.toString().toUpperCase()))
                        tempList.add(item);
                }

                filterResult.values = tempList;
                filterResult.count = tempList.size();

            } else {
                // A null or empty query gives back the whole list, the same object held in
                // allCities.
                filterResult.values = allCities;
                filterResult.count = allCities.size();
            }
            return filterResult;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // Runs on the UI thread after the background pass in performFiltering; the cast
                // holds because both branches store an ArrayList of Cities.
                visibleCities = ((ArrayList<Cities>) results.values);

            }
            notifyDataSetChanged();
        }

    }
}
