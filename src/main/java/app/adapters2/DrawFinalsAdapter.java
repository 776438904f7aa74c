/*
 * Supplies rows for a spinner of draw stages, with one layout for the closed spinner and another
 * for the open dropdown. Both view methods look up the same list by position and show that item's
 * title.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.DrawFinals;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class DrawFinalsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private ArrayList<DrawFinals> drawFinals;

    public DrawFinalsAdapter(Context applicationContext, ArrayList<DrawFinals> DrawFinal) {
        this.drawFinals = DrawFinal;
        this.context = applicationContext;
    }

    @Override
    public int getCount() {
        return drawFinals.size();
    }

    @Override
    public View getDropDownView(int position, View v, ViewGroup viewGroup) {
        DrawFinals drawStage = drawFinals.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Dropdown rows use report_dropdown and are inflated fresh on each call; a blank title
        // keeps the layout's default text.
        v = mInflater.inflate(R.layout.report_dropdown, null);
        TextView title = v.findViewById(R.id.tvTitle);


        if (AppUtils.isNotBlank(drawStage.getTitle())) {
            title.setText(drawStage.getTitle());
        }

        return v;
    }

    @Override
    public Object getItem(int i) {
        return drawFinals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        DrawFinals drawStage = drawFinals.get(position);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The closed spinner shows report_spinner_row instead.
        v = mInflater.inflate(R.layout.report_spinner_row, null);
        TextView title = v.findViewById(R.id.tvTitle);


        if (AppUtils.isNotBlank(drawStage.getTitle())) {
            title.setText(drawStage.getTitle());
        }

        return v;
    }

}
