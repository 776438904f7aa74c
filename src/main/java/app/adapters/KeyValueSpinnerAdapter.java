/*
 * Feeds a spinner from key-value pairs and shows each pair's value as its text. The closed spinner
 * and its open dropdown inflate different row layouts for the same item, and the item id is simply
 * its position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.utils.AppUtils;

public class KeyValueSpinnerAdapter extends BaseAdapter {

    /**
     * The caller's list is stored by reference, not copied.
     */
    private ArrayList<KeyValuePOJO> items;
    private final Context context;

    public KeyValueSpinnerAdapter(Context context, ArrayList<KeyValuePOJO> list){
        this.items = list;
        this.context = context;
    }

    @Override
    public int getCount(){
        return items.size();
    }

    @Override
    public Object getItem(int i){
        return items.get(i);
    }

    @Override
    public long getItemId(int i){
        return i;
    }

    /**
     * Rows in the open dropdown use the report_dropdown layout. The text is set only when
     * AppUtils.isNotBlank accepts the value; otherwise the layout's own text stays.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        KeyValuePOJO item = items.get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.report_dropdown, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if(AppUtils.isNotBlank(item.getValue()))
            tvTitle.setText(item.getValue());
        return view;
    }

    /**
     * Draws the selected item in the closed spinner with report_spinner_row, using the same
     * blank-value rule as the dropdown rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KeyValuePOJO item = items.get(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.report_spinner_row, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if(AppUtils.isNotBlank(item.getValue()))
            tvTitle.setText(item.getValue());
        return view;
    }

}
