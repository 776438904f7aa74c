/*
 * Backs a list or dropdown with city rows and lets typed text narrow them by name prefix. The
 * constructor stores one list reference as both the shown list and the full list. Filtering builds
 * a new list from the full one and swaps it into the shown list, which getCount, getItem and
 * getView all read. resetCities points the shown list back at the full list without notifying, so
 * a caller must refresh the view itself.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * The list currently shown; after filtering it is a new list, not the one passed in.
     */
    private ArrayList<Cities> cities;
    private ArrayList<Cities> allCities;
    /**
     * Created on the first getFilter call and reused after that.
     */
    CityFilter filter;

    public CityAdapter(Context applicationContext, ArrayList<Cities> Cities) {
        this.cities = Cities;
        this.allCities = Cities;
        this.context = applicationContext;
    }

    public void resetCities() {
        this.cities = allCities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new CityFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions in the shown list, so the same city gets a different id once a filter
        // narrows the list.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        Cities city = cities.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the recycled view passed in is dropped; a
        // blank name leaves the layout's default title text.
        v = mInflater.inflate(R.layout.role_list_item, null);
        TextView name = v.findViewById(R.id.tvTitle);


        if (AppUtils.isNotBlank(city.getName())) {
            name.setText(city.getName());
        }

        return v;

    }

    private class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint skips matching and hands back the full list.
            if (constraint != null && constraint.length() != 0) {
                ArrayList<Cities> filteredArray = new ArrayList<Cities>();
                // Searches the full list, so each prefix is matched against every city. A
                // null name here throws.
                for (Cities c : allCities) {
                    // Case-insensitive prefix match: typing "lo" matches "London" but not "Oslo".
                    if (c.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        filteredArray.add(c);
                    }
                }

                results.values = filteredArray;
                results.count = filteredArray.size();
            } else {
                results.values = allCities;
                results.count = allCities.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // No matches shows an empty list.
            if (results.values != null) {
                cities = (ArrayList<Cities>) results.values;
            }
            notifyDataSetChanged();

        }

    }

}
