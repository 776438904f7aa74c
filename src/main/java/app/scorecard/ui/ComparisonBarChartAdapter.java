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

import java.util.ArrayList;

/**
 * List item that shows a comparison bar chart with axis labels.
 */
public class ComparisonBarChartAdapter extends ListItemBase {

    private final Typeface typeface;
    private StatComparisonObj comparison = null;
    private ArrayList<String> labels = null;
    private String title;
    private Context context = null;

    /**
     * comp must not be null. Its stat labels are copied once, in order, to become the x-axis
     * labels, one per stat.
     */
    public ComparisonBarChartAdapter(s9.h_2<?> cd, Context c, StatComparisonObj comp, String title) {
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
    }

    @Override
    public int getCount() {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {
        // The number of stats sets the visible x range further down.
        int count = comparison.getStats().size();
        ComparisonHolder holder;
        // a recycled view is reused unless its tag is not a holder
        boolean needsInflate;
        if (convertView == null) {
            holder = new ComparisonHolder();
            needsInflate = true;
        } else {
            // A tag of another type makes the cast throw. The row is then inflated fresh instead
            // of being reused.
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

            convertView.setTag(holder);
        }

        if (title != null) {
            // Axis captions are chosen by matching the title against localised strings, ignoring
            // case. Any other title keeps the layout's default captions.
            if (title.equalsIgnoreCase(context.getResources().getString(R.string.overs_comparison))) {
                holder.xAxisLabel.setText("Overs");
                holder.yAxisLabel.setText("Runs");
            } else if (title.equalsIgnoreCase(context.getResources().getString(R.string.extras_comparison))) {
                holder.xAxisLabel.setText("Extra Type");
                holder.yAxisLabel.setText("Runs");
            }
            holder.title.setText(title.toUpperCase());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.chart.getDescription().g(false);

        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);
        holder.chart.setTouchEnabled(false);
        holder.chart.setPinchZoom(false);

        r9.h_2 xAxis = holder.chart.getXAxis();
        xAxis.Y(r9.h_2.a_2.BOTTOM);
        xAxis.j(typeface);
        xAxis.M(false);
        xAxis.L(true);
        xAxis.U(new t9.e_2(labels));
        xAxis.K(true);
        xAxis.m(10f, 10f, 0f);

        r9.i_2 leftAxis = holder.chart.getAxisLeft();
        leftAxis.j(typeface);
        com.drareren.crickslab.R(5, false);
        leftAxis.k0(0f);
        leftAxis.J(0f);

        r9.i_2 rightAxis = holder.chart.getAxisRight();
        rightAxis.g(false);

        rightAxis = holder.chart.getAxisRight();
        rightAxis.j(typeface);
        com.drareren.crickslab.R(5, false);
        rightAxis.k0(0f);
        rightAxis.J(0f);

        // Without data, the chart is styled but left empty.
        if (data == null) {
            return convertView;
        }

        // The shared data must be bar data here, or the cast throws.
        s9.a_2 barData = (s9.a_2) data;
        holder.chart.setData(barData);
        barData.B(0.45f);
        xAxis.m(10f, 10f, 0f);
        xAxis.J(0f);
        xAxis.I(((float) count));
        xAxis.O(1f);
        xAxis.P(true);

        data.x(typeface);

        holder.chart.X(0f, 0.08f, 0.01f);
        // At most count x units are visible at once, e.g. 6 stats give a window of width 6.
        holder.chart.setVisibleXRangeMaximum(((float) count));
        holder.chart.setFitBars(false);
        r9.e_2 legend = holder.chart.getLegend();
        legend.O(r9.e_2.f_2.TOP);
        legend.M(r9.e_2.d_2.LEFT);
        legend.N(r9.e_2.e_3.HORIZONTAL);
        legend.k(20f);

        holder.chart.g(700);

        return convertView;
    }
}
