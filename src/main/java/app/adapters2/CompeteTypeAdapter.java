/*
 * Feeds a list of CompeteType entries to a spinner-style AdapterView. getView builds the closed
 * row from report_spinner_row, and getDropDownView builds each row of the opened list from
 * report_dropdown; both put the entry's name in tvTitle. Each position doubles as the item id, and
 * the list passed to the constructor is held by reference, not copied.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CompeteType;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class CompeteTypeAdapter extends BaseAdapter {

    private ArrayList<CompeteType> types;
    private final Context c;

    public CompeteTypeAdapter(Context c, ArrayList<CompeteType> data) {
        this.types = data;
        this.c = c;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is ignored, so no row is reused.
        CompeteType myData = this.types.get(position);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the row root's own layout params are not applied.
        View v = inflater.inflate(R.layout.report_spinner_row, null);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);

        // When isNotBlank rejects the name, tvTitle keeps whatever text the layout gives it.
        if (AppUtils.isNotBlank(myData.getName()))
            tvTitle.setText(myData.getName());

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Same steps as getView, but with the report_dropdown layout, used for rows of the opened
        // list.
        CompeteType myData = this.types.get(position);
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.report_dropdown, null);

        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(myData.getName()))
            tvTitle.setText(myData.getName());

        return v;
    }
}
