/*
 * Supplies InningsEndType choices to a spinner-style view, using one layout for the shown
 * selection (getView) and another for the open list (getDropDownView). Both methods build their
 * row the same way: a fresh row is inflated on every call, and the item's name is written when it
 * is not blank. An entry at position 0 with id 0 is drawn grey, while every other entry uses the
 * dark color.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.R;

import app.utils.AppUtils;

import java.util.ArrayList;

public class InningsEndAdapter extends BaseAdapter {

    private final Context context;

    /**
     * The list is kept by reference and must not be null, since getCount reads its size directly.
     */
    public InningsEndAdapter(Context context, ArrayList<InningsEndType> inningsEndTypes) {
        this.inningsEndTypes = inningsEndTypes;
        this.context = context;
    }

    private ArrayList<InningsEndType> inningsEndTypes;

    @Override
    public int getCount() {
        return inningsEndTypes.size();
    }


    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {


        InningsEndType items = inningsEndTypes.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The passed-in view is not reused. Each call inflates a new row without attaching it to
        // the parent.
        view = inflater.inflate(R.layout.report_dropdown, null);
        TextView tv_dialog_category = view.findViewById(R.id.tvTitle);


        if (position == 0 && items.getId() == 0)
            tv_dialog_category.setTextColor(Color.parseColor("#8c8c8c"));
        else
            tv_dialog_category.setTextColor(context.getResources().getColor(R.color.color_dark));

        // A blank name leaves the layout's own text in place.
        if (AppUtils.isNotBlank(items.getName()))
            tv_dialog_category.setText(items.getName());

        return view;
    }

    @Override
    public Object getItem(int position) {
        return inningsEndTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than InningsEndType ids.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        InningsEndType items = inningsEndTypes.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.report_spinner_row, null);
        TextView tv_dialog_category = (TextView) view.findViewById(R.id.tvTitle);

        if (position == 0 && items.getId() == 0)
            tv_dialog_category.setTextColor(Color.parseColor("#8c8c8c"));
        else
            tv_dialog_category.setTextColor(context.getResources().getColor(R.color.color_dark));

        if (AppUtils.isNotBlank(items.getName()))
            tv_dialog_category.setText(items.getName());

        return view;
    }


}
