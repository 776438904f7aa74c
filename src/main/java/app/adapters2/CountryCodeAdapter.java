/*
 * Backs a list or autocomplete view with CountryCodes items and filters them by a typed query. The
 * showCodes flag, fixed at construction, drives both display and search. With it, rows show "Name
 * (code)" and the filter matches the query anywhere in the code or the name. Without it, rows show
 * only the name and the filter needs a name prefix. countryCodes is the shown list and
 * allCountryCodes the full set; the filter reads the full set, and publishResults swaps the shown
 * reference before notifying.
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

import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements Filterable {

    private List<CountryCodes> countryCodes;
    private final Context context;
    /**
     * When true, both the row text and filter matching include the country code.
     */
    private boolean showCodes;
    private List<CountryCodes> allCountryCodes;
    CountryCodeFilter filter;
    public CountryCodeAdapter(Context context, List<CountryCodes> countryCodes, boolean showCodes) {
        this.countryCodes = countryCodes;
        this.allCountryCodes = countryCodes;
        this.showCodes = showCodes;
        this.context = context;
    }

    /**
     * Swaps the reference only; no notify is sent, so the caller must refresh the view.
     */
    public void showAllCountryCodes() {
        this.countryCodes = allCountryCodes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view draws no rows instead of failing.
        if (this.countryCodes == null) {
            return 0;
        }

        return this.countryCodes.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CountryCodeFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int location) {
        return countryCodes.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final CountryCodes countryCode = countryCodes.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.role_list_item, null);

        final TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        // With showCodes, the name "Japan" and a non-blank code give "Japan (<code>)"; a blank
        // code gives just "Japan".
        if (showCodes) {
            if (AppUtils.isNotBlank(countryCode.getCountryCode())) {
                tvTitle.setText(countryCode.getCountryName() + " (" + countryCode.getCountryCode() + ")");
            } else {
                tvTitle.setText(countryCode.getCountryName());
            }
        } else {
            // Without showCodes, a blank name leaves the title at the layout default.
            if (AppUtils.isNotBlank(countryCode.getCountryName())) {
                tvTitle.setText(countryCode.getCountryName());
            }
        }

        return convertView;
    }

    private class CountryCodeFilter extends Filter {
        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            int count;
            if (constraint != null && constraint.length() != 0) {
                List<CountryCodes> ccList = new ArrayList<>();
                for (CountryCodes p : allCountryCodes) {
                    // For the query "an" with showCodes, "Japan" matches because "JAPAN" contains
                    // "AN"; without showCodes only names starting with "AN" match. This branch
                    // needs a non-null code and name on every item.
                    if (showCodes) {
                        if (p.getCountryCode().toUpperCase().contains(constraint.toString().toUpperCase()) || p.getCountryName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            ccList.add(p);
                        }
                    } else {
                        if (p.getCountryName().toUpperCase().startsWith(constraint.toString().toUpperCase())) {
                            ccList.add(p);
                        }
                    }
                }
                results.values = ccList;
                count = ccList.size();
            } else {
                results.values = allCountryCodes;
                count = allCountryCodes.size();
            }
            results.count = count;
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // A query with no match keeps the earlier list shown, though the view is still
            // notified.
            if (results.count != 0) {
                countryCodes = (ArrayList<CountryCodes>) results.values;
            }

            notifyDataSetChanged();
        }
    }

}
