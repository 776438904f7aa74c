/*
 * Renders one bar chart list item. The holder in the view's tag is reused or created, and the
 * title comes from the first comparison label. On every bind the chart's axes are set up before
 * the shared chart data is attached and animated.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drareren.crickslab.Models.StatComparisonObj;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;

/**
 * List item that shows a bar chart titled with the first team of a comparison.
 */
public class BarChartItemAdapter extends ListItemBase {

    private final Typeface typeface;
    /**
     * May be null, in which case the title is left untouched.
     */
    private StatComparisonObj comparison = null;

    public BarChartItemAdapter(ChartData<?> cd, Context c, StatComparisonObj comp) {
        super(cd);
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        comparison = comp;
    }

    private static class BarChartHolder {
        BarChart chart;
        TextView title;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        BarChartHolder holder;
        if (convertView == null) {
            holder = new BarChartHolder();
            convertView = LayoutInflater.from(c)
                    .inflate(R.layout.list_item_barchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.title = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (BarChartHolder) convertView.getTag();
        }

        if (comparison != null) {
            // Only the first label's title is shown. A null or empty label list or a null first
            // label leaves the title with whatever text the view already had.
            if (comparison.getLabels() != null && !comparison.getLabels().isEmpty()
                    && comparison.getLabels().get(0) != null) {
                holder.title.setText(comparison.getLabels().get(0).getTitle());
            }
        }

        // Axis setup runs on every bind, even for recycled views, so each item ends up with the
        // same styling.
        holder.chart.getDescription().setEnabled(false);

        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        // Both y axes aim for five labels without forcing exactly five, start at zero and leave 20
        // percent headroom above the tallest bar.
        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        // With no data the chart keeps its axis setup but has nothing to draw.
        if (data == null) {
            return convertView;
        }

        // The data must be a BarData, since it is cast to one before it is handed to the chart.
        data.setValueTypeface(typeface);

        // set data
        holder.chart.setData((BarData) data);
        // Fitting pads the x axis by half a bar width on each side so the outer bars are not
        // clipped.
        holder.chart.setFitBars(true);

        // Bars grow upward over 700 milliseconds each time the item is bound.
        holder.chart.animateY(700);

        return convertView;
    }
}
