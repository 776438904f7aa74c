/*
 * Builds one list row holding a wagon wheel chart and a colour legend, under a section title and
 * subtitle. On each getView the main container is emptied, a fresh wheel layout is inflated into
 * it and the wheel view receives the stats list. fillDataSets then fills the legend with seven
 * entries labelled 0's to 6's, whose swatches take colours 0 to 6 from AppController's int buffer.
 * Unlike the other rows it extends ListItemRenderer and reports a count of 1.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.AdvanceInsights.CustomWagonWheelView;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.WagonWheelStatParentRes;
import com.drareren.crickslab.R;

import com.github.mikephil.charting.data.ChartData;

public class WagonWheelAdapter
        extends ListItemRenderer {

    private final Context context;
    private final WagonWheelStatParentRes wheelStats;
    private final String title;

    public WagonWheelAdapter(ChartData<?> ref, Context mContext,
                             WagonWheelStatParentRes stats, String title) {
        super(ref);
        this.context = mContext;
        wheelStats = stats;
        this.title = title;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView,
                        Context mContext) {

        // Set to the new view only when one is inflated, so the returned row is always the one
        // being filled.
        View rowView = convertView;
        WagonWheelHolder holder;

        if (convertView == null) {
            holder = new WagonWheelHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(
                    R.layout.list_item_template_parent, null);
            // The tag is set before the holder's fields are filled; because the same holder object
            // is stored, later binds still see those fields.
            convertView.setTag(holder);
            rowView = convertView;
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.llMainLayout);
            holder.sectionTitleView = (TextView) convertView.findViewById(R.id.tvSecTitle);
            holder.subTitleView = (TextView) convertView.findViewById(R.id.tvSubSecTitle);
        } else {
            holder = (WagonWheelHolder) convertView.getTag();
        }

        if (title != null) {
            holder.sectionTitleView.setText(title.toUpperCase());
            holder.sectionTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.sectionTitleView.setVisibility(View.GONE);
        }
        if (wheelStats.getTitle() != null) {
            holder.subTitleView.setText(wheelStats.getTitle());
            holder.subTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.subTitleView.setVisibility(View.GONE);
        }

        // The wheel layout is inflated again on every bind, so the old one is removed first;
        // otherwise the lookups below could match the earlier wheel.
        if (holder.mainLayout != null && holder.mainLayout.getChildCount() > 0) {
            holder.mainLayout.removeAllViews();
        }

        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_wheel, null);
        holder.mainLayout.addView(ll);

        // Looked up through mainLayout after the add, so these calls find the views inside the
        // wheel layout just inflated.
        CustomWagonWheelView view = (CustomWagonWheelView) holder.mainLayout.findViewById(R.id.dvGround);
        LinearLayout llDataSets = (LinearLayout) holder.mainLayout.findViewById(R.id.llDataSet);

        view.setWheelData(wheelStats.getStats());

        fillDataSets(llDataSets);

        return rowView;
    }

    /**
     * Rebuilds the legend inside the given layout; a null parent is tolerated, and in that case
     * entries are built but never attached.
     */
    private void fillDataSets(LinearLayout parentDataSets) {

        // Existing children are cleared so the legend holds only the seven entries added below.
        if (parentDataSets != null && parentDataSets.getChildCount() > 0) {
            parentDataSets.removeAllViews();
        }

        LinearLayout ll;
        // Runs for i from 0 to 6 inclusive, which gives seven entries, one per run value.
        for (int i = 0; i <= 6; i++) {
            ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_data_sets_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Raw pixel margins of 12 on top and 40 on the right space out the legend entries.
            params.setMargins(0, 12, 40, 0);
            ll.setLayoutParams(params);
            ll.setGravity(Gravity.CENTER_HORIZONTAL);

            ImageView ivDataRepView = (ImageView) ll.findViewById(R.id.ivDataRep);
            TextView tvDataSetTitle = (TextView) ll.findViewById(R.id.tvDatasetTitle);

            ivDataRepView.getBackground().clearColorFilter();

            // Any exception from the tint, such as a buffer shorter than i + 1 entries, is caught
            // and ignored, which leaves that swatch with its plain background.
            try {
                ivDataRepView.getBackground().setColorFilter(new PorterDuffColorFilter(AppController.getInstance().getIntBuffer()[i], PorterDuff.Mode.SRC_IN));
            } catch (Exception e) {
            }

            // The label is the index followed by "'s", so i = 4 gives "4's"; all caps is turned
            // off so it shows exactly as written.
            tvDataSetTitle.setText(i + "'s");
            tvDataSetTitle.setAllCaps(false);

            if (parentDataSets != null) {
                parentDataSets.addView(ll);
            }
        }

    }

    /**
     * Holds the titles and the main container, looked up once per inflated row.
     */
    private static class WagonWheelHolder {

        TextView sectionTitleView;
        TextView subTitleView;

        LinearLayout mainLayout;
    }

}
