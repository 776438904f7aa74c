/*
 * Supplies Player names to a Spinner, using one row layout for the closed spinner in getView and
 * another for the open list in getDropDownView. Both read the player at the given position from
 * the list passed in.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;

import app.utils.AppUtils;

public class PlayerSpinnerAdapter extends BaseAdapter {
    private ArrayList<Player> players;
    private final Context context;

    /**
     * The list is held as given and must not be null, since getCount reads its size directly.
     */
    public PlayerSpinnerAdapter(Context context, ArrayList<Player> list) {
        this.players = list;
        this.context = context;
    }

    public int getCount() {
        return players.size();
    }

    public Object getItem(int i) {
        return players.get(i);
    }

    /**
     * The position doubles as the id, so an id follows the slot and not the player when the list
     * changes.
     */
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View mView, ViewGroup parent) {
        int rowCategoryId = R.layout.report_dropdown;
        TextView title;
        Player player = players.get(position);
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE. The row is inflated fresh
        // here, so a blank or null name leaves the layout's default title text.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        mView = inflater.inflate(rowCategoryId, null);
        title = (TextView) mView.findViewById(R.id.tvTitle);
        if (AppUtils.isNotBlank(player.getName())) {
            title.setText(player.getName());
        }
        return mView;
    }

    @Override
    public View getView(int position, View mView,ViewGroup parent) {
        int rowCategoryId = R.layout.report_spinner_row;
        TextView title;
        Player player = players.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        mView = inflater.inflate(rowCategoryId, null);
        title = (TextView) mView.findViewById(R.id.tvTitle);

        if (AppUtils.isNotBlank(player.getName())) {
            title.setText(player.getName());
        }
        return mView;
    }


}
