/*
 * Shows bowled overs as checkable rows and tracks which overs the user has picked. The constructor
 * seeds the picked list from each over's selected flag, and getView draws one row per over with
 * its number and runs. A tap on the row or on its checkbox goes through toggleSelection, which
 * keeps the picked list, the checkbox and the over's own flag in step. Callers read the result
 * through getSelectedOvers.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Admin.Models.BowlerOvers;
import com.drareren.crickslab.R;

import java.util.ArrayList;

public class BowlerOversAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, not copied; counts and rows are read from it on
     * every call.
     */
    private ArrayList<BowlerOvers> overs;
    /**
     * The constructor seeds this list with the overs already selected; after that, only
     * toggleSelection adds to or removes from it.
     */
    private ArrayList<BowlerOvers> selectedOvers = new ArrayList<>();
    private final Context context;

    public BowlerOversAdapter(Context context, ArrayList<BowlerOvers> list){
        this.overs = list;
        this.context = context;
        for (BowlerOvers over : list) {
            if (over.isSelected() && !selectedOvers.contains(over)) {
                selectedOvers.add(over);
            }
        }
    }

    @Override
    public int getCount(){
        return overs.size();
    }

    @Override
    public Object getItem(int i){
        return overs.get(i);
    }

    @Override
    public long getItemId(int i){
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BowlerOvers bowlerOvers = overs.get(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.popup_multiple_bowler_over_selection, null);

        final CheckBox checkBox = view.findViewById(R.id.oversCheckbox);
        LinearLayout row = view.findViewById(R.id.clMain);
        TextView title = view.findViewById(R.id.tvTitle);

        // Both views carry the over as their tag, so the click listeners below can read it back
        // without capturing the position.
        row.setTag(bowlerOvers);
        checkBox .setTag(bowlerOvers);
        // The over id is shown one higher than stored, so an over with id 0 reads "Over # 1".
        title.setText(String.valueOf("Over # " + (bowlerOvers.getOverID()+1) + "\nRuns: " + bowlerOvers.getTotalRuns()));
        checkBox.setChecked(bowlerOvers.isSelected());
        Resources resources = context.getResources();
        // Selected overs get a light gray row and the others a white one; this is decided only
        // when the row is drawn.
        int backgroundColor = bowlerOvers.isSelected()
                ? resources.getColor(R.color.gray_light_more)
                : resources.getColor(R.color.white);

        row.setBackgroundColor(backgroundColor);


        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BowlerOvers wrapper = (BowlerOvers) row.getTag();
                toggleSelection(checkBox, wrapper, row);

            }
        });

        // By the time this runs, a checkbox click has already flipped the box; toggleSelection
        // then sets it again from list membership, so the box ends up matching the list.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BowlerOvers wrapper = (BowlerOvers) checkBox.getTag();
                toggleSelection(checkBox, wrapper, row);

            }
        });
        return view;
    }

    /**
     * Membership in selectedOvers decides the direction: an over that is absent is added and
     * checked, one that is present is removed and unchecked, and the same value is written to the
     * over's selected flag.
     */
    void toggleSelection(CheckBox checkBox, BowlerOvers bowlerOvers, LinearLayout layout){
        boolean isChecked;

        if(!selectedOvers.contains(bowlerOvers)) {
            isChecked = true;
            selectedOvers.add(bowlerOvers);
        } else {
            isChecked = false;
            selectedOvers.remove(bowlerOvers);
        }

        checkBox.setChecked(isChecked);
        bowlerOvers.setSelected(isChecked);

    }

    /**
     * Returns the live list, not a copy, so later toggles change what the caller holds.
     */
    public ArrayList<BowlerOvers> getSelectedOvers(){
        return selectedOvers;
    }

}
