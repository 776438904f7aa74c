/*
 * Feeds TeamTypes titles to a spinner, using one row layout for the closed spinner and another for
 * the open drop-down list. Both views are built the same way: a fresh row is inflated on each
 * call, and the title is set only when it is not blank. There is no filtering, and the list is set
 * only in the constructor.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class TeamTypeAdapter extends BaseAdapter{

    private ArrayList<TeamTypes> teamTypes;
    private final Context context;

    public TeamTypeAdapter(Context context, ArrayList<TeamTypes> teamTypes) {
        this.teamTypes = teamTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no items.
        if (this.teamTypes == null) {
            return 0;
        }

        return this.teamTypes.size();
    }

    @Override
    public Object getItem(int location) {
        return teamTypes.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds each entry of the open drop-down; getView below builds the row shown in the closed
     * spinner.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final TeamTypes teamType = teamTypes.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated every time, so convertView is not reused.
        convertView = mInflater.inflate(R.layout.report_dropdown, null);

        final TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(teamType.getTitle())) {
            tvTitle.setText(teamType.getTitle());
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TeamTypes teamType = teamTypes.get(position);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = mInflater.inflate(R.layout.report_spinner_row, null);

        final TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(teamType.getTitle())) {
            tvTitle.setText(teamType.getTitle());
        }

        return convertView;
    }
}
