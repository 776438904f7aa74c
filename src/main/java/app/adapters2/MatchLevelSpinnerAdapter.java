/*
 * Feeds match levels to a spinner, building each row from the level name. Counting, lookup and ids
 * come straight from the list given to the constructor, and the row position serves as the id.
 * Only the closed view changes how a name is spelled. Drop-down rows show the name exactly as
 * stored.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.MatchLevel;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class MatchLevelSpinnerAdapter extends BaseAdapter {

	private final Context context;

	private ArrayList<MatchLevel> levels;
	
	public MatchLevelSpinnerAdapter(Context context, ArrayList<MatchLevel> levels) {
		this.levels = levels;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return levels.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchLevel level = levels.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is ignored.
		View itemView = inflater.inflate(R.layout.report_spinner_row, null);
		TextView tvTitle = itemView.findViewById(R.id.tvTitle);

		if (AppUtils.isNotBlank(level.getName())) {
			// Any casing of "unofficial" is shown as "Unofficial", so "UNOFFICIAL" becomes
			// "Unofficial". Other names appear as given, and blank names keep the layout's text.
			tvTitle.setText(level.getName().equalsIgnoreCase("unofficial") ? "Unofficial" : level.getName());
		}
		return itemView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		MatchLevel level = levels.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.report_dropdown, null);
		TextView tvTitle = itemView.findViewById(R.id.tvTitle);

		if (AppUtils.isNotBlank(level.getName())) {
			// The raw name is shown here, so "UNOFFICIAL" stays upper case in the open list,
			// unlike the closed view.
			tvTitle.setText(level.getName());
		}
		return itemView;
	}
}
