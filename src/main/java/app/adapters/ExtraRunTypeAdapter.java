/*
 * Supplies ExtraRunTypes entries to a spinner-style widget. Each title is shown in one layout for
 * the selected value and in another for the open drop-down list. Both view methods inflate a fresh
 * row on every call.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.utils.AppUtils;

public class ExtraRunTypeAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<ExtraRunTypes> runTypes;


    public ExtraRunTypeAdapter(Context context, ArrayList<ExtraRunTypes> locations) {
        this.runTypes = locations;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return runTypes.size(); // total number of elements in the list
    }

    @Override
    public Object getItem(int i) {
        return runTypes.get(i); // single item in the list
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow order and are not stable if the list is
        // rearranged.
        return i; // index number
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExtraRunTypes type = runTypes.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.report_spinner_row, null);
        TextView textView = (TextView) rowView.findViewById(R.id.tvTitle);
        // The title is set only when it is not blank; otherwise the freshly inflated row shows
        // whatever text the layout defines.
        if (AppUtils.isNotBlank(type.getTitle()))
            textView.setText(type.getTitle());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ExtraRunTypes type = runTypes.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.report_dropdown, null);
        TextView textView = (TextView) rowView.findViewById(R.id.tvTitle);
        if (AppUtils.isNotBlank(type.getTitle()))
            textView.setText(type.getTitle());
        return rowView;
    }
}
