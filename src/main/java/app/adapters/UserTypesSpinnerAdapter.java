/*
 * Supplies UserTypes titles to a spinner, inflating one row layout for the closed view and a
 * separate layout for the dropdown entries. The count comes from the given list, which is kept by
 * reference, and each item's id is its position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.utils.AppUtils;

public class UserTypesSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<UserTypes> items;

    public UserTypesSpinnerAdapter(Context context, ArrayList<UserTypes> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty spinner instead of throwing.
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        // A new row is inflated on every call and the convert view is never reused. An item that
        // is null or has a blank title keeps the layout's default text, and any exception leaves
        // the row untitled.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.report_spinner_row, null);
        try {
            UserTypes item = items.get(pos);
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            if (item != null && AppUtils.isNotBlank(item.getTitle())) {
                textView.setText(item.getTitle());
            }
        } catch (Exception e) {
            // the row is returned without a title
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.report_dropdown, null);
        // Unlike getView, this method has no null check or catch, so a null item throws here.
        UserTypes item = items.get(position);
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        if (AppUtils.isNotBlank(item.getTitle())) {
            textView.setText(item.getTitle());
        }
        return view;
    }
}
