/*
 * Backs a list or autocomplete view with Countries items, showing each name in a single-title row
 * and narrowing the list with a name-prefix filter. The adapter keeps two references: countries is
 * what the view shows, and allCountries is the full set the filter searches. The filter works out
 * matches off the UI thread. publishResults then swaps the shown list and notifies the view.
 * showAllCountries restores the full set but does not notify.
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

import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements Filterable{

    /**
     * List currently shown; it starts as the same object as allCountries and is replaced by filter
     * results.
     */
    private ArrayList<Countries> countries;
    private final Context context;
    private ArrayList<Countries> allCountries;
    /**
     * Created lazily by getFilter, so repeated calls reuse one filter.
     */
    CountryFilter filter;

    public CountryAdapter(Context context, ArrayList<Countries> countries) {
        this.countries = countries;
        this.allCountries = countries;
        this.context = context;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the view to
     * redraw.
     */
    public void showAllCountries() {
        this.countries = allCountries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CountryFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int location) {
        return countries.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Countries country = countries.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so the convertView passed in is never reused.
        convertView = mInflater.inflate(R.layout.role_list_item, null);

        final TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        // A blank name leaves the title at the layout's default text.
        if (AppUtils.isNotBlank(country.getName())) {
            tvTitle.setText(country.getName());
        }

        return convertView;
    }

    private class CountryFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            int count;
            // Case-insensitive prefix on the country name. The search covers the full
            // allCountries list, and an empty query brings back allCountries.
            if (constraint != null && constraint.length() != 0) {
                List<Countries> cList = new ArrayList<>();
                for (Countries c : allCountries) {
                    if (c.getName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                        cList.add(c);
                    }
                }
                results.values = cList;
                count = cList.size();
            } else {
                results.values = allCountries;
                count = allCountries.size();
            }
            results.count = count;
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A query with no match leaves the previous list on screen, though the view is still
            // notified.
            if (results.count != 0) {
                countries = (ArrayList<Countries>) results.values;
            }

            notifyDataSetChanged();
        }
    }
}
