/*
 * Supplies rows for a spinner of compete types, using one layout for the closed spinner and
 * another for its open dropdown list. Both view methods read the same list by position and show
 * that item's title.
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

public class CompeteTypeAdapter2 extends BaseAdapter {

    private final Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private ArrayList<CompeteType> competeTypes;

    public CompeteTypeAdapter2(Context applicationContext, ArrayList<CompeteType> competeType) {
        this.competeTypes = competeType;
        this.context = applicationContext;
    }

    @Override
    public int getCount() {
        return competeTypes.size();
    }

    @Override
    public View getDropDownView(int position, View v, ViewGroup viewGroup) {
        CompeteType competeType = competeTypes.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Dropdown rows use report_dropdown and are inflated anew on each call; a blank title
        // leaves the layout's default text.
        v = mInflater.inflate(R.layout.report_dropdown, null);
        TextView title = v.findViewById(R.id.tvTitle);


        if (AppUtils.isNotBlank(competeType.getTitle())) {
            title.setText(competeType.getTitle());
        }

        return v;
    }

    @Override
    public Object getItem(int i) {
        return competeTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        CompeteType competeType = competeTypes.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The closed spinner uses report_spinner_row instead of the dropdown layout.
        v = mInflater.inflate(R.layout.report_spinner_row, null);
        TextView title = v.findViewById(R.id.tvTitle);


        if (AppUtils.isNotBlank(competeType.getTitle())) {
            title.setText(competeType.getTitle());
        }

        return v;
    }

}
