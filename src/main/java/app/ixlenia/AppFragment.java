package app.ixlenia;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.StatComparisonObj;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

/**
 * Base of the insight tabs: the chart data for the single bar, pie and line rows that a tab builds
 * when the response has no grouped form for a stat.
 */
public class AppFragment extends Fragment {

    /**
     * dataSets bar sets of count bars each, all starting at 0 within the given value range.
     */
    protected BarData generateBarData(int dataSets, float range, int count) {
        IBarDataSet[] sets = new IBarDataSet[dataSets];
        for (int i = 0; i < dataSets; i++) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < count; j++) {
                entries.add(new BarEntry(j, 0f));
            }
            sets[i] = new BarDataSet(entries, "");
        }
        return new BarData(sets);
    }

    /**
     * One slice per value of the stat's first row (one per team); a value that is not a number counts 0.
     */
    protected PieData generatePieData(StatComparisonObj stat) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (stat != null && stat.getStats() != null && !stat.getStats().isEmpty() && stat.getStats().get(0).getData() != null) {
            for (KeyValuePOJO value : stat.getStats().get(0).getData()) {
                float v;
                try {
                    v = Float.parseFloat(value.getValue());
                } catch (RuntimeException e) {
                    v = 0f;
                }
                entries.add(new PieEntry(v));
            }
        }
        String label = stat != null && stat.getStats() != null && !stat.getStats().isEmpty() ? stat.getStats().get(0).getLabel() : "";
        return new PieData(new PieDataSet(entries, label));
    }

    /**
     * A line chart with no line yet: the row shows its axes and title only.
     */
    protected LineData generateLineData() {
        return new LineData(new ArrayList<>());
    }
}
