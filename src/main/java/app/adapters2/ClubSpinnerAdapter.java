/*
 * Supplies club names to a spinner-style AdapterView from the ClubListResponse list given to the
 * constructor, which is kept by reference rather than copied. getCount and getItem read that list
 * directly, and each row's id is simply its position. The closed spinner and its open drop-down
 * use two different layouts. Both are inflated fresh on every call and show the club name only
 * when it is not blank.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.R;

import java.util.List;

public class ClubSpinnerAdapter extends BaseAdapter {

	private final Context context;

	private List<ClubListResponse> clubs;
	
	public ClubSpinnerAdapter(Context context, List<ClubListResponse> clubs) {
		this.clubs = clubs;
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return clubs.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return clubs.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id moves with its row whenever the list changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClubListResponse sport = clubs.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused and no parent is passed, so each call builds a new row. A
		// blank name skips setText and leaves the layout's own text.
		View itemView = inflater.inflate(R.layout.report_spinner_row, null);
		TextView tvTitle = itemView.findViewById(R.id.tvTitle);

		if (AppUtils.isNotBlank(sport.getName())) {
			tvTitle.setText(sport.getName());
		}
		return itemView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		ClubListResponse sport = clubs.get(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same text rule as getView, but rows of the open list use the drop-down layout.
		View itemView = inflater.inflate(R.layout.report_dropdown, null);
		TextView tvTitle = itemView.findViewById(R.id.tvTitle);

		if (AppUtils.isNotBlank(sport.getName())) {
			tvTitle.setText(sport.getName());
		}
		return itemView;
	}
}
