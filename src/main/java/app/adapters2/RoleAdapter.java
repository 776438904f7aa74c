/*
 * Supplies a ListView with one row per PlayerRole, showing its name. Row ids are the positions, so
 * a click's index picks the role from the same list the caller keeps.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.R;

import java.util.ArrayList;

/**
 * Lists role names for a role picker popup; the picked row's position indexes the same list.
 */
public class RoleAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PlayerRole> roles;

    public RoleAdapter(Context context, ArrayList<PlayerRole> roles) {
        this.context = context;
        this.roles = roles;
    }

    @Override
    public int getCount() {
        // A null list gives an empty picker. getItem and getView index the list directly, which
        // the ListView does only while the count is above zero.
        return roles == null ? 0 : roles.size();
    }

    @Override
    public Object getItem(int position) {
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one and inflates only otherwise.
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.role_list_item, parent, false);
        TextView title = itemView.findViewById(R.id.tvTitle);
        title.setText(roles.get(position).getName());
        return itemView;
    }
}
