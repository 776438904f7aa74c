/*
 * Lists role entries for an AdapterView and narrows them with a name-prefix filter. items is what
 * gets shown. allItems starts as the very same list given to the constructor; the filter searches
 * it and resetItems restores it. Each row is inflated from role_list_item and shows the name when
 * it is not blank.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class RoleListAdapter extends BaseAdapter implements Filterable {

	private final Context context;
	private ArrayList<ClubListResponse> items;
	NameFilter filter;
	private ArrayList<ClubListResponse> allItems;

	public RoleListAdapter(Context context, ArrayList<ClubListResponse> items) {
		this.items = items;
		this.allItems = items;
		this.context = context;
	}

	/**
	 * Restores the full list without calling notifyDataSetChanged, so the view updates only when
	 * the caller refreshes it.
	 */
	public void resetItems() {
		this.items = allItems;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new NameFilter();
		}
		return filter;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubListResponse role = items.get(position);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View itemView = inflater.inflate(R.layout.role_list_item, null);
		TextView tvTitle = itemView.findViewById(R.id.tvTitle);

		if (AppUtils.isNotBlank(role.getName())) {
			tvTitle.setText(role.getName());
		}
		return itemView;
	}

	private class NameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence strItem) {
			FilterResults result = new FilterResults();
			int count;

			// A null or empty search yields allItems. Otherwise the match is a case-insensitive
			// prefix, so "ca" keeps "Captain".
			if (strItem == null || strItem.length() == 0) {
				result.values = allItems;
				count = allItems.size();
			} else {
				ArrayList<ClubListResponse> items = new ArrayList<>();
				for (ClubListResponse item : allItems) {

					if (item.getName().toUpperCase()
							.startsWith(strItem.toString().toUpperCase())) {
						items.add(item);
					}
				}
				result.values = items;
				count = items.size();
			}
			result.count = count;
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults result) {
			// With zero matches the previous items stay shown, so a search that finds nothing
			// leaves the last result on screen.
			if (result.count != 0) {
				items = (ArrayList<ClubListResponse>) result.values;
			}

			notifyDataSetChanged();
		}
	}
}
