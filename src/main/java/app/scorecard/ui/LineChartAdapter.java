/*
 * Binds one list item holding a line chart. getView inflates or reuses the layout through a holder
 * and styles both axes with the font loaded in the constructor. It then titles the item from the
 * comparison's first label and gives the chart the data passed to the base class.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;

public class LineChartAdapter extends ListItemBase {

    private final Typeface typeface;
    private StatComparisonObj comparison;

    public LineChartAdapter(ChartData<?> data, Context context, StatComparisonObj comparison) {
        super(data);

        this.comparison = comparison;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context c) {

        LineChartHolder holder;

        if (convertView == null) {

            holder = new LineChartHolder();

            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_linechart, null);
            holder.chart = (LineChart) convertView.findViewById(R.id.chart);
            holder.titleText = convertView.findViewById(R.id.tvTitle);

            convertView.setTag(holder);

        } else {
            holder = (LineChartHolder) convertView.getTag();
        }

        // Styling is reapplied on every bind, so a recycled view ends up configured the same way
        // as a freshly inflated one.
        holder.chart.getDescription().setEnabled(false);

        holder.chart.setDrawGridBackground(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // Both Y axes start at 0, so small values are not stretched to fill the height. The label
        // count of 5 is a hint, not a forced count.
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // The title is set only when a first label exists; otherwise a recycled view keeps its
        // earlier title text.
        if(comparison!=null && comparison.getLabels()!=null && !comparison.getLabels().isEmpty()
                && comparison.getLabels().get(0)!=null) {
            holder.titleText.setText(comparison.getLabels().get(0).getTitle());
        }

        ChartData data;

        // Without data the method returns before setData. A recycled chart then still shows what
        // it held from an earlier bind, and a freshly inflated one shows nothing.
        if (this.data == null) {
            return convertView;
        }

        data = this.data;

        // The cast requires the data given to the constructor to be LineData; any other chart data
        // type throws ClassCastException here.
        holder.chart.setData((LineData) data);

        holder.chart.animateX(750);

        return convertView;
    }

    private static class LineChartHolder {
        LineChart chart;
        TextView titleText;
    }

}
