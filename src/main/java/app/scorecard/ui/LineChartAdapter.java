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

/**
 * One row holding a single line chart over the data handed to the base. The comparison only
 * supplies the title.
 */
public class LineChartAdapter extends ListItemBase {

    private final Typeface typeface;
    private StatComparisonObj comparison;

    public LineChartAdapter(s9.h_2<?> data, Context context, StatComparisonObj comparison) {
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

        holder.chart.getDescription().g(false);

        holder.chart.setDrawGridBackground(false);

        r9.h_2 xAxis = holder.chart.getXAxis();
        xAxis.Y(r9.h_2.a_2.BOTTOM);
        xAxis.j(typeface);
        xAxis.M(false);
        xAxis.L(true);

        r9.i_2 leftAxis = holder.chart.getAxisLeft();
        leftAxis.j(typeface);
        com.drareren.crickslab.R(5, false);
        leftAxis.J(0f);

        r9.i_2 rightAxis = holder.chart.getAxisRight();
        rightAxis.j(typeface);
        com.drareren.crickslab.R(5, false);
        rightAxis.M(false);
        rightAxis.J(0f);

        // Labels, when present, must not be empty, because get(0) on an empty list throws.
        if(comparison!=null && comparison.getLabels()!=null && comparison.getLabels().get(0)!=null) {
            holder.titleText.setText(comparison.getLabels().get(0).getTitle());
        }

        s9.h_2 data;

        // With no data the row keeps its axis styling and title but shows no chart data.
        if (this.data == null) {
            return convertView;
        }

        data = this.data;

        // The cast fails unless the data given to the constructor is the type the line chart
        // expects.
        holder.chart.setData((s9.k_2) data);

        holder.chart.f(750);

        return convertView;
    }

    private static class LineChartHolder {
        LineChart chart;
        TextView titleText;
    }

}
