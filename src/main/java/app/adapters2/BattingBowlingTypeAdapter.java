/*
 * Supplies spinner rows for a list of batting/bowling types and shows each type's name, both in
 * the closed spinner and in its drop-down. Each call inflates a new row layout.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class BattingBowlingTypeAdapter extends BaseAdapter {

    private ArrayList<BattingBowlingType> types;
    private final Context context;

    public BattingBowlingTypeAdapter(Context context, ArrayList<BattingBowlingType> types) {
        this.types = types;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the spinner never asks for a row or an item.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is also used as the id, so an id names a slot in the list rather than a
        // particular type.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        BattingBowlingType type = types.get(i);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is replaced: every call inflates a new row with no parent.
        view = inflator.inflate(R.layout.report_spinner_row, null);
        TextView txtName = (TextView) view.findViewById(R.id.tvTitle);

        // A null or blank name leaves the layout's default text in the title.
        if (AppUtils.isNotBlank(type.getName())) {
            txtName.setText(type.getName());
        }

        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {

        BattingBowlingType type = types.get(i);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drop-down rows use their own layout but the same tvTitle id and the same fill rule as
        // getView.
        view = inflator.inflate(R.layout.report_dropdown, null);

        TextView txtName = (TextView) view.findViewById(R.id.tvTitle);
        if (AppUtils.isNotBlank(type.getName())) {
            txtName.setText(type.getName());
        }

        return view;
    }
}
