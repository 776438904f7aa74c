/*
 * Renders one list row holding a grouped bar chart that compares stats from a
 * StatComparisonStackedObj, whose entries also supply the x-axis labels. The constructor loads the
 * typeface and copies each stat's label once. getView then inflates or reuses a row layout through
 * a ChartHolder tag and sets up the axes, title and legend. If chart data is present, it binds
 * that data as BarData and groups its bars. The number of stats fixes the x range from 0 to count,
 * with one label per integer step.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drareren.crickslab.Models.StatComparisonStackedObj;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;

public class ComparisonChartSection extends ListItemBase {
	
	private StatComparisonStackedObj stats;
	private ArrayList<String> labels;
	private String title;
	private Context context;
	
	private final Typeface typeface;
	
	/**
	 * Labels are taken in stats order, so label i names the group at x index i. The header is kept
	 * as given and is later matched against two string resources to pick the axis captions.
	 */
	public ComparisonChartSection(ChartData<?> cd, Context context,StatComparisonStackedObj stats,String header) {
		super(cd);
		this.context = context;
		this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
		this.stats = stats;
		this.labels = new ArrayList();
		for(int i=0;i<stats.getStats().size();i++){
			this.labels.add(stats.getStats().get(i).getLabel());
		}
		this.title = header;
		
	}

	/**
	 * Caches the views found in list_item_barchart, so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class ChartHolder {
		BarChart barChart;
		TextView titleView,xAxisLabel,yAxisLabel;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, Context context) {
		ChartHolder holder;
		int count = this.stats.getStats().size();
		boolean reusedView = false;
		
		if (convertView == null) {

			holder = new ChartHolder();

		} else {
			// The cast throws when the recycled row's tag is some other type; the catch then
			// leaves reusedView false, so a new layout is inflated below.
			try {
				holder = (ChartHolder) convertView.getTag();
				reusedView = true;
			} catch (Exception e) {
				holder = new ChartHolder();
			}
		}
		// A recycled view is kept only when its tag is a ChartHolder
		if (!reusedView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_barchart, null);
			holder.barChart = (BarChart) convertView.findViewById(R.id.chart);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.xAxisLabel = (TextView) convertView.findViewById(R.id.tv_x_axis_label);
			holder.yAxisLabel = (TextView) convertView.findViewById(R.id.tv_y_axis_label);

			convertView.setTag(holder);
		}
		
		holder.barChart.getDescription().setEnabled(false);

		holder.barChart.setDrawGridBackground(false);
		holder.barChart.setDrawBarShadow(false);
		holder.barChart.setTouchEnabled(false);

        holder.barChart.setPinchZoom(false);
		
		XAxis xAxis = holder.barChart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTypeface(this.typeface);
		xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
		// IndexAxisValueFormatter maps an x value to labels by index, so with granularity 1 each
		// step 0..count-1 shows one stat label.
		xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
		// Centering puts each label in the middle of its group's one-unit interval rather than on
		// the tick, which matches groupBars starting at x = 0.
		xAxis.setCenterAxisLabels(true);
		xAxis.enableGridDashedLine(10f, 10f, 0f);
		
		YAxis axisleft = holder.barChart.getAxisLeft();
         axisleft.setTypeface(this.typeface);
		axisleft.setLabelCount(5, false);
		axisleft.setSpaceTop(0f);
		axisleft.setAxisMinimum(0f);
		
		YAxis right = holder.barChart.getAxisRight();
		right.setEnabled(false);
		
		YAxis axisRight = holder.barChart.getAxisRight();
		axisRight.setTypeface(this.typeface);
		axisRight.setLabelCount(5, false);
		axisRight.setSpaceTop(0f);
		axisRight.setAxisMinimum(0f);
		
		xAxis.enableGridDashedLine(10f, 10f, 0f);
        
        // The axis spans 0 to count so that each stat group occupies exactly one unit; for 3 stats
        // it runs 0..3.
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(count);

        holder.barChart.setFitBars(false);
        
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(1f);

        // Titles are compared case-insensitively with the overs and boundaries resources; any
        // other title leaves the axis caption views unchanged.
        if (title != null) {
            if (title.equalsIgnoreCase(this.context.getResources().getString(R.string.overs_comparison))) {
                holder.xAxisLabel.setText("Overs");
                holder.yAxisLabel.setText("Runs");
            } else if (title.equalsIgnoreCase(this.context.getResources().getString(R.string.boundaries_comparison))) {
                holder.xAxisLabel.setText("Overs");
                holder.yAxisLabel.setText("Count");
            }
            holder.titleView.setText(title.toUpperCase());
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        
        // Without chart data, the row returns with only the title and axis setup applied and no
        // data bound.
        if (data == null)
            return convertView;
        data.setValueTypeface(this.typeface);
        // Data of any ChartData type other than BarData throws ClassCastException at this cast.
        BarData d = (BarData) data;
        holder.barChart.setData(d);
        
        

        d.setBarWidth(0.45f);

        holder.barChart.setDrawValueAboveBar(false);


        d.setDrawValues(true);
        d.setValueTextColor(this.context.getResources().getColor(R.color.color_dark));

        // With two data sets, each group is 2 × (0.45 + 0.01) + 0.08 = 1.0 x units wide, which
        // matches the one-unit steps set on the x axis.
        holder.barChart.groupBars(0f, 0.08f, 0.01f);
        
        Legend l = holder.barChart.getLegend();
		l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
		l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
		l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
		l.setYOffset(20f);

        
        
        // Caps the visible span at count units so every group fits on screen at once.
        holder.barChart.setVisibleXRangeMaximum(count);
        
        holder.barChart.animateY(700);
		
		return convertView;
	}

	@Override
	public int getCount() {
		return 0;
	}
	

}
