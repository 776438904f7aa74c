/*
 * Supplies spinner rows from a list of strings, using one layout for the closed spinner and
 * another for dropdown entries. Both row methods put the string into tvTitle. Item ids are simply
 * the list positions.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.R;

import java.util.ArrayList;

public class StringSpinnerAdapter extends BaseAdapter {

    private ArrayList<String> selectable;
    private final Context context;

    public StringSpinnerAdapter(Context context, ArrayList<String> objects) {
        this.selectable = objects;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The list is used as given, so a null list throws here.
        return selectable.size();
    }

    @Override
    public View getDropDownView(int select, View convertView, ViewGroup parent) {

        String spinnerSelect = selectable.get(select);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means any layout parameters on the row layout's root are
        // not applied.
        View rowView = inflater.inflate(R.layout.report_dropdown, null);

        TextView tvTitle = rowView.findViewById(R.id.tvTitle);

        // A blank string leaves the title at whatever text the layout sets.
        if (AppUtils.isNotBlank(spinnerSelect)) {
            tvTitle.setText(spinnerSelect);
        }
        return rowView;
    }

    @Override
    public Object getItem(int position) {
        return selectable.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int select, View convertView, ViewGroup parent) {

        String spinnerSelect = selectable.get(select);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.report_spinner_row, null);

        TextView tvTitle = rowView.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(spinnerSelect)) {
            tvTitle.setText(spinnerSelect);
        }
        return rowView;
    }

}
