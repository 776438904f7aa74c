/*
 * Renders a grouped bar chart comparing stats, with x labels taken from each stat's label and axis
 * captions chosen from the title. The constructor collects the labels once. getView reuses or
 * inflates the view via a holder tag, sets the captions and title, and configures the axes. When
 * data exists, it then attaches the data and lays out the groups so that group i spans x from i to
 * i+1.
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

/**
 * List item that shows a comparison bar chart with axis labels.
 */
public class ComparisonBarChartAdapter extends ListItemBase {

    private final Typeface typeface;
    private StatComparisonObj comparison = null;
    /**
     * Built once in the constructor, one label per stat, indexed to match x positions.
     */
    private ArrayList<String> labels = null;
    private String title;
    private Context context = null;

    public ComparisonBarChartAdapter(ChartData<?> cd, Context c, StatComparisonObj comp, String title) {
        super(cd);
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/Proxima-Nova-Regular.otf");
        comparison = comp;
        context = c;
        labels = new ArrayList<>();
        for (int i = 0; i < comp.getStats().size(); i++) {
            labels.add(comp.getStats().get(i).getLabel());
        }
        this.title = title;
    }

    private static class ComparisonHolder {
        BarChart chart;
        TextView title, xAxisLabel, yAxisLabel;
        CharSequence defaultXAxisLabel, defaultYAxisLabel;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        // comparison must be non-null; the stat count sets both the x range and the visible width
        // below.
        int count = comparison.getStats().size();
        ComparisonHolder holder;
        // a recycled view is reused unless its tag is not a holder
        boolean needsInflate;
        if (convertView == null) {
            holder = new ComparisonHolder();
            needsInflate = true;
        } else {
            try {
                holder = (ComparisonHolder) convertView.getTag();
                needsInflate = false;
            } catch (Exception ce) {
                holder = new ComparisonHolder();
                needsInflate = true;
            }
        }
        if (needsInflate) {
            convertView = LayoutInflater.from(c)
                    .inflate(R.layout.list_item_barchart, null);

            holder.chart = convertView.findViewById(R.id.chart);
            holder.title = convertView.findViewById(R.id.tvTitle);

            holder.xAxisLabel = convertView.findViewById(R.id.tv_x_axis_label);
            holder.yAxisLabel = convertView.findViewById(R.id.tv_y_axis_label);
            // The layout's own captions are kept so a recycled view can restore them when the
            // title matches neither known comparison.
            holder.defaultXAxisLabel = holder.xAxisLabel.getText();
            holder.defaultYAxisLabel = holder.yAxisLabel.getText();

            convertView.setTag(holder);
        }

        if (title != null) {
            // Titles are matched case-insensitively against the text of string resources rather
            // than against fixed strings.
            if (title.equalsIgnoreCase(context.getResources().getString(R.string.overs_comparison))) {
                holder.xAxisLabel.setText("Overs");
                holder.yAxisLabel.setText("Runs");
            } else if (title.equalsIgnoreCase(context.getResources().getString(R.string.extras_comparison))) {
                holder.xAxisLabel.setText("Extra Type");
                holder.yAxisLabel.setText("Runs");
            } else {
                holder.xAxisLabel.setText(holder.defaultXAxisLabel);
                holder.yAxisLabel.setText(holder.defaultYAxisLabel);
            }
            // toUpperCase uses the default locale.
            holder.title.setText(title.toUpperCase());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.chart.getDescription().setEnabled(false);

        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        // The chart ignores touch, so no highlighting, dragging or pinch zooming happens inside
        // the list.
        holder.chart.setTouchEnabled(false);
        holder.chart.setPinchZoom(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Maps an x value to the label at that index; centred labels sit in the middle of each
        // one-unit group rather than on its left edge.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setCenterAxisLabels(true);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(0f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);

        rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(0f);
        rightAxis.setAxisMinimum(0f);

        if (data == null) {
            return convertView;
        }

        BarData barData = (BarData) data;
        holder.chart.setData(barData);
        // With two data sets, width 0.45, bar space 0.01 and group space 0.08 give 2 × (0.45 +
        // 0.01) + 0.08 = 1.0, so each group fills exactly one x unit.
        barData.setBarWidth(0.45f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        // The axis runs from 0 to the stat count, for example 0 to 3 for three stats, with one
        // label step per unit.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(count);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);

        data.setValueTypeface(typeface);

        // groupBars needs the data already attached and the bar width set, so it must stay after
        // those calls; it starts the first group at x 0.
        holder.chart.groupBars(0f, 0.08f, 0.01f);
        // Allows every group to be visible at once.
        holder.chart.setVisibleXRangeMaximum(count);
        // Fitting is off because groupBars has already positioned the bars.
        holder.chart.setFitBars(false);
        Legend legend = holder.chart.getLegend();
        // The legend sits at the top left in a single row, offset 20 from the top.
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setYOffset(20f);

        holder.chart.animateY(700);

        return convertView;
    }
}
