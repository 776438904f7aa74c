/*
 * Adapts a list of StateVO entries into spinner rows, each with a checkbox and a display label,
 * with a title header on the first row and an apply button on the last. Checkbox toggles are not
 * written into the items right away. onCheckChanged records row positions as strings in pending
 * selected and deselected lists. applySelections later copies those onto the items and calls
 * subscribeMatch on the hosting MatchDetailActivityNew. bindView serves both the closed view and
 * the drop-down, reusing inflated rows through a ViewHolder and muting the check listener while it
 * restores each checkbox's state.
 */
package app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drareren.crickslab.Models.StateVO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;

import java.util.ArrayList;
import java.util.List;

public class CheckableSpinnerAdapter extends ArrayAdapter<StateVO> {


    /**
     * This is the same list handed to ArrayAdapter. The cast requires callers to pass an
     * ArrayList; any other List makes the constructor throw ClassCastException.
     */
    private ArrayList<StateVO> items;
    private Context context;
    /**
     * True only while bindView restores a recycled checkbox, so that programmatic setChecked calls
     * are not recorded as user toggles.
     */
    private boolean suppressListener = false;
    private CheckableSpinnerAdapter self;
    /**
     * Pending positions, stored as decimal strings, toggled since the last apply. Adding a
     * position to one list removes one matching entry from the other.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private ArrayList<String> deselectedIds = new ArrayList<>();

    public CheckableSpinnerAdapter(Context context, int resource,
                                   List<StateVO> items) {
        super(context, resource, items);

        this.context = context;
        this.items = (ArrayList<StateVO>) items;
        this.self = this;

    }

    /**
     * Forwards a tap on the label to the row's checkbox, so tapping the label toggles it and runs
     * the normal check-change path.
     */
    private void onTextClicked(ViewHolder holder, View v){
        if (!suppressListener) {
            ViewHolder.getCheckBox(holder).performClick();
        }
    }

    /**
     * Commits pending toggles. For each item index, every matching entry is applied and removed
     * from its list, and j-- keeps the loop on the element that shifted into the removed slot.
     * Selections are applied before deselections, so a position found in both lists ends up
     * deselected. Entries whose index is not below items.size() stay in the lists. The cast of
     * context throws if the adapter was built with any other kind of context.
     */
    private void applySelections(View v){
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < selectedIds.size(); j++) {

                if(i == Integer.parseInt(selectedIds.get(j))) {
                    items.get(i).setSelected(true);
                    selectedIds.remove(j);
                    j--;
                }


            }
        }
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < deselectedIds.size(); j++) {

                if(i == Integer.parseInt(deselectedIds.get(j))) {
                    items.get(i).setSelected(false);
                    deselectedIds.remove(j);
                    j--;
                }


            }
        }
        ((MatchDetailActivityNew) context).subscribeMatch();

    }

    /**
     * Reads the row position from the tag that bindView set on the checkbox. For example, checking
     * row 2 appends "2" to selectedIds and removes one "2" from deselectedIds, and unchecking does
     * the reverse. The items themselves do not change until applySelections runs.
     */
    private void onCheckChanged(CompoundButton v, boolean checked) {
        final int position = (Integer)v.getTag();
        if (!suppressListener) {

            if(checked){
                this.selectedIds.add(String.valueOf(position));
                this.deselectedIds.remove(String.valueOf(position));
            }else{
                this.selectedIds.remove(String.valueOf(position));
                this.deselectedIds.add(String.valueOf(position));
            }

        }
    }

    /**
     * Caches the four views of a row so that findViewById runs only when the row is first
     * inflated. The accessors are static and take the holder explicitly.
     */
    private static class ViewHolder {
        private TextView text,titleView;
        private CheckBox checkBox;
        private Button applyButton;


        static CheckBox getCheckBox(ViewHolder viewHolder)
        {
            return viewHolder.checkBox;
        }

        static TextView getText(ViewHolder viewHolder)
        {
            return viewHolder.text;
        }

        static Button getApplyButton(ViewHolder holder) {
            return holder.applyButton;
        }

        static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }
        static void setCheckBox(ViewHolder viewHolder,CheckBox checkBox)
        {
            viewHolder.checkBox = checkBox;
        }
        static void setText2(ViewHolder viewHolder,TextView text)
        {
            viewHolder.text = text;
        }
        static void setApplyButton(ViewHolder viewHolder, Button applyButton) {
            viewHolder.applyButton = applyButton;
        }


        static void setTitleView(ViewHolder viewHolder, TextView titleView) {
            viewHolder.titleView = titleView;
        }
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.checkable_spinner_item1, null);
            final ViewHolder viewHolder = new ViewHolder();

            viewHolder.setText2(viewHolder, (TextView) convertView.findViewById(R.id.text));
            viewHolder.setTitleView(viewHolder, (TextView) convertView.findViewById(R.id.tv_title));
            viewHolder.setCheckBox(viewHolder, (CheckBox) convertView.findViewById(R.id.checkbox));
            viewHolder.setApplyButton(viewHolder, (Button) convertView.findViewById(R.id.btn_apply));

            // The holder is stored as the view tag, so recycled rows skip the lookups above.
            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        TextView titleView = holder.getTitleView(holder);

        // Only the first row shows the title header and only the last row shows the apply button,
        // so a single-item list shows both on that row.
        if(position == 0){
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }

        if(position == items.size()-1){
            holder.getApplyButton(holder).setVisibility(View.VISIBLE);
        }else{
            holder.getApplyButton(holder).setVisibility(View.GONE);
        }


        // Maps known item titles, compared case-insensitively, to display labels. Any other title
        // leaves the label empty.
        String title = "";
        if (items.get(position).getTitle().equalsIgnoreCase("Boundary")) title = "Boundaries (4s, 6s)";
        if (items.get(position).getTitle().equalsIgnoreCase("Wicket")) title = "Fall of wickets";
        if (items.get(position).getTitle().equalsIgnoreCase("Result")) title = "Match (Inning break, Results)";
        if (items.get(position).getTitle().equalsIgnoreCase("Achievement")) title = "Performance (30, 50, 100)";
        if (items.get(position).getTitle().equalsIgnoreCase("Toss")) title = "Toss";
        if (items.get(position).getTitle().equalsIgnoreCase("CatchDrop")) title = "Catches Drop";
        holder.getText(holder)
                .setText(title);

        // The listener is muted because the listener attached during an earlier bind of this
        // recycled view would otherwise record the restored state as a user toggle.
        suppressListener = true;
        holder.getCheckBox(holder).setChecked(items.get(position)
                .isSelected());
        suppressListener = false;

        // onCheckChanged reads this tag to know which item the checkbox belongs to.
        holder.getCheckBox(holder).setTag(position);

        final ViewHolder finalConvertView = holder;

        // Listeners are reattached on every bind so that they capture this row's holder. The
        // checkbox listener reads the tag rather than a captured position.
        holder.getText(holder).setOnClickListener((v) -> {
            onTextClicked(finalConvertView, v);
        });
        holder.getApplyButton(holder).setOnClickListener((v) -> {
            applySelections(v);
        });

        holder.getCheckBox(holder).setOnCheckedChangeListener((v, isChecked) -> {
            onCheckChanged(v, isChecked);

        });


        return convertView;

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
