/*
 * Binds a list item with a single full pie chart built from the chart data passed to the base
 * class. getView inflates or reuses the layout through a holder, sets the title and styles the
 * chart. It then writes the value-text settings onto the shared data object and attaches that
 * object to the chart. The center text comes from the comparison's first label.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drareren.crickslab.Models.StatComparisonObj;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;

public class SinglePieAdapter extends ListItemBase {

    private final Typeface typeface;

    StatComparisonObj comparison;

    String title;

    public SinglePieAdapter(ChartData<?> data, Context context, StatComparisonObj comparison, String title) {
        super(data);

        this.comparison = comparison;
        this.title=title;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context c) {

        PieChartHolder holder;

        if (convertView == null) {

            holder = new PieChartHolder();

            // Uses the same layout as the two-chart comparison item, but only the view with id
            // chart is bound here.
            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_piechart, null);
            holder.chart = (PieChart) convertView.findViewById(R.id.chart);
            holder.titleText = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);

        } else {
            holder = (PieChartHolder) convertView.getTag();
        }

        if (title != null) {
            holder.titleText.setText(title.toUpperCase());
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // apply styling
        holder.chart.getDescription().setEnabled(false);
        // Each radius is set twice and the later call wins, so the pie is drawn solid, with no
        // hole and no transparent ring.
        holder.chart.setHoleRadius(52f);
        holder.chart.setHoleRadius(0f);
        holder.chart.setTransparentCircleRadius(57f);
        holder.chart.setTransparentCircleRadius(0f);

        // Requires at least one label; an empty label list throws here.
        holder.chart.setCenterText(comparison.getLabels().get(0).getTitle());
        holder.chart.setCenterTextTypeface(typeface);

        holder.chart.setCenterTextSize(9f);
        // Slices show their share of the total. For example, values 30 and 10 are shown as 75% and
        // 25%.
        holder.chart.setUsePercentValues(true);
        holder.chart.setExtraOffsets(5, 10, 50, 10);

        // These calls change the one data object given to the constructor, so it must be non-null.
        // Every bind reapplies the same settings to it.
        data.setValueTypeface(typeface);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);



        // The cast requires that data to be PieData.
        holder.chart.setData((PieData) data);

        Legend l = holder.chart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // This runs on every bind, so the 900 ms animation replays whenever the item is rebound.
        holder.chart.animateY(900);

        return convertView;
    }

    private static class PieChartHolder {
        PieChart chart;
        TextView titleText;
    }

}
