/*
 * Builds a list item with two half-circle pie charts that compare several stats, plus a row of
 * colored legend entries. getView inflates or reuses a view through a holder, sets the title, and
 * calls setupChart once per chart. setupChart takes that chart's label for its center text and
 * gets its data from createPieData, which reads the value at the same index from every stat. The
 * legend rows and the slices both index the color array returned by AppController, so stat i is
 * paired with color i. Both charts read comparison, so it must hold at least two labels.
 */
package app.scorecard.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.StatComparisonObj;
import com.drareren.crickslab.Models.StatObjParent;
import com.drareren.crickslab.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class ComparisonPieAdapter extends ListItemBase {

    private final Typeface typeface;
    private Context context;

    /**
     * Holds the stats and labels that both charts and the legend rows are built from. It is read
     * again on every getView call.
     */
    StatComparisonObj comparison;

    private LinearLayout dataSetLayout;

    String title;

    public ComparisonPieAdapter(Context context, StatComparisonObj data, String title) {
        super(null);

        this.context = context;

        this.comparison = data;
        this.title = title;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Proxima-Nova-Regular.otf");
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, Context c) {

        ComparisonHolder holder;

        // On the first bind the layout is inflated and its child views are cached in a holder
        // stored as the view's tag. Later binds of a recycled view read the holder back instead of
        // searching the view tree again.
        if (convertView == null) {

            holder = new ComparisonHolder();

            convertView = LayoutInflater.from(c).inflate(R.layout.list_item_piechart, null);
            holder.chart1 = (PieChart) convertView.findViewById(R.id.chart);
            holder.chart2 = (PieChart) convertView.findViewById(R.id.chart2);

            holder.titleText = convertView.findViewById(R.id.tvTitle);

            holder.dataSetsContainer = convertView.findViewById(R.id.llDataSetMain);

            convertView.setTag(holder);

        } else {
            holder = (ComparisonHolder) convertView.getTag();
        }

        if (title != null) {
            holder.titleText.setText(title.toUpperCase());
        } else {
            holder.titleText.setVisibility(View.GONE);
        }

        // Chart 1 shows index 0 of each stat's data and chart 2 shows index 1.
        setupChart(holder.chart1, 0);

        setupChart(holder.chart2, 1);

        // A recycled view still holds the legend rows from its last bind, so they are removed
        // first. Without this, each bind would append another full set.
        if(holder.dataSetsContainer!=null && holder.dataSetsContainer.getChildCount()>0){
            holder.dataSetsContainer.removeAllViews();
        }

        for(int i=0; i<comparison.getStats().size(); i++){

            StatObjParent item = comparison.getStats().get(i);

            // The row is inflated with no parent, so it gets no layout params from its XML. The
            // params built next give it wrap-content size and pixel margins.
            dataSetLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_data_sets_item, null);

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.setMargins(0, 20, 40,0);

            dataSetLayout.setLayoutParams(lp);

            ImageView ivDataRep= (ImageView)dataSetLayout.findViewById(R.id.ivDataRep);
            TextView tvDataseetTitle= (TextView) dataSetLayout.findViewById(R.id.tvDatasetTitle);

            ivDataRep.getBackground().clearColorFilter();

            // The swatch is tinted with color i from the shared array, the same array and order
            // that createPieData uses for slice colors.
            ivDataRep.getBackground().setColorFilter(new PorterDuffColorFilter(AppController.getInstance().getIntBuffer()[i], PorterDuff.Mode.SRC_IN));

            // A row is added only when its stat has a label and at least one data value. Otherwise
            // it is inflated and then dropped.
            if(item.getLabel()!=null){
                tvDataseetTitle.setText(item.getLabel());

                if(comparison.getStats().get(i).getData()!=null && comparison.getStats().get(i).getData().size()>0){
                    holder.dataSetsContainer.addView(dataSetLayout);
                }

            }

        }

        // With fewer than two stats the first chart is hidden. Otherwise it is made visible again,
        // which a recycled view that was hidden earlier needs.
        if (comparison.getStats().size() < 2) {
            holder.chart1.setVisibility(View.GONE);
        } else {
            holder.chart1.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    /**
     * Returns null, which leaves the chart empty, if any stat has null data or fewer than two
     * values, because both charts index into each stat's data. Otherwise it adds one slice per
     * stat whose value at index item is present, non-empty and not "0". For example, stats
     * ["12","0"] and ["8","4"] give slices 12 and 8 for item 0, and only 4 for item 1.
     */
    private PieData createPieData(StatComparisonObj comparison, int item) {

        ArrayList<PieEntry> entries1 = new ArrayList<PieEntry>();

        for(int i=0; i<comparison.getStats().size(); i++){

                if(comparison.getStats().get(i).getData()==null || comparison.getStats().get(i).getData().size()<2){
                    return null;
                }

            if(comparison.getStats().get(i).getData().get(item).getValue()!=null
                    && !comparison.getStats().get(i).getData().get(item).getValue().isEmpty()
                    && !comparison.getStats().get(i).getData().get(item).getValue().equalsIgnoreCase("0")) {

                entries1.add(new PieEntry(parseValue(comparison.getStats().get(i).getData().get(item).getValue())));
            }
        }

        PieDataSet ds1 = new PieDataSet(entries1, "Team A");

        ds1.setSliceSpace(3f);
        ds1.setSelectionShift(5f);

        // Colors are applied to the slices in entry order.
        ds1.setColors(AppController.getInstance().getIntBuffer());

        PieData cd = new PieData(ds1);

        cd.setValueFormatter(new ValueFormatter(){
            @Override
            public String getFormattedValue(float v) {
                return super.getFormattedValue(v);
            }
        });

        cd.setValueTextSize(11f);
        cd.setValueTextColor(Color.WHITE);

        return cd;
    }

    /**
     * Text that is not a plain number, such as "12.5%", returns 0 instead of throwing, so that
     * stat still gets a zero-sized slice.
     */
    private float parseValue(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void setupChart(PieChart chart, int item) {

        chart.getDescription().setEnabled(false);

        // The item index picks the label, so setupChart(chart, 1) needs at least two labels, or
        // get throws.
        chart.setCenterText(comparison.getLabels().get(item).getTitle());
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);

        // half pie: only 180 degrees, starting from the left
        chart.setMaxAngle(180f);
        chart.setRotationAngle(180f);
        // Shifts the center text upward so it sits inside the visible half rather than at the
        // circle's true center.
        chart.setCenterTextOffset(0f, -20f);

        final PieData cd = createPieData(comparison, item);

        // Without usable data the chart keeps the styling above and its previous data is cleared.
        if(cd==null){
            chart.clear();
            return;
        }

        chart.setData(cd);

        Legend l = chart.getLegend();

        // The built-in legend is turned off. The colored rows built in getView serve as the legend
        // instead.
        l.setEnabled(false);

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);

        l.setDrawInside(false);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // The large negative bottom offset lets the half circle extend into the space that the
        // undrawn lower half would otherwise take.
        chart.setExtraOffsets(5, 00, 10, -130);

        // This runs on every bind, so an item scrolled back into view replays the 1.4-second
        // animation.
        chart.animateY(1400, Easing.EaseInOutQuad);
    }

    /**
     * Holds the views looked up once per inflated layout; it is stored as that layout's tag.
     */
    private static class ComparisonHolder {

        PieChart chart1;
        PieChart chart2;

        TextView titleText;

        LinearLayout dataSetsContainer;

    }

}
