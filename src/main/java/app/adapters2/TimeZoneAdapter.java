/*
 * Backs a list-style view of time zones that can be filtered by text. zones is what the view shows
 * and allZones is the full list given at construction. The filter searches allZones and replaces
 * zones with the matches, while resetZones points zones back at the full list.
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

import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    ZoneFilter filter;
    private List<TimeZone> zones;
    private List<TimeZone> allZones;
    private boolean unusedFlag;


    public TimeZoneAdapter(Context context, List<TimeZone> list) {

        zones = list;
        allZones = list;
        unusedFlag = unusedFlag;
        this.context = context;

    }

    /**
     * Does not notify observers, so the shown rows change only on the next notifyDataSetChanged.
     */
    public void resetZones() {
        zones = allZones;
    }


    @Override
    public int getCount() {

        return zones.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ZoneFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int i) {

        return zones.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id does not stay with a zone across filtering.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeZone zone = zones.get(position);
        View view;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call. When the title is blank, the text keeps whatever
        // the layout defines.
        view = inflater.inflate(R.layout.role_list_item, null);

        TextView tvTitle = view.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(zone.getTitle()))
            tvTitle.setText(zone.getTitle());

        return view;

    }


    private class ZoneFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            // Case-insensitive substring match. For example, "ut" matches a zone whose key
            // contains "UTC". It searches all zones, so each query is matched against the full
            // list.
            if (charSequence != null && charSequence.length() != 0) {

                List<TimeZone> returnList = new ArrayList<TimeZone>();

                for (TimeZone zone : allZones) {
                    // A zone matches on its title or its key; a null title falls through to the
                    // key check.
                    if ((zone.getTitle() != null && zone.getTitle().toUpperCase().contains(charSequence.toString().toUpperCase())) ||
                            zone.getKey().toUpperCase().contains(charSequence.toString().toUpperCase()))
                        returnList.add(zone);
                }

                results.values = returnList;
                results.count = returnList.size();
            } else {
                // An empty or null query brings back every zone.
                results.values = allZones;
                results.count = allZones.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // When nothing matches, the earlier list stays shown instead of an empty one, though
            // observers are still notified.
            if (results.count != 0) {
                zones = (ArrayList<TimeZone>) results.values;
            }
            notifyDataSetChanged();

        }

    }

}
