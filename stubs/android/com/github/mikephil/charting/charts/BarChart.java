/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub; MPAndroidChart draws a shadow behind each bar when this is on.
     */
    public void setDrawBarShadow(boolean enabled) { }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setFitBars(boolean enabled) { }

    /** Groups the bars of the data's sets side by side (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With no data this returns quietly and the entries keep their x, while MPAndroidChart
        // throws when no data is set and moves each entry's x into its group.
        if (data == null) return;
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        float width = data.getBarWidth();
        int sets = data.getDataSetCount();
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = data.isGrouped()
                        ? data.getGroupFromX() + i * data.getGroupWidth() + s * width + width / 2f
                        : e.getX() + (s - (sets - 1) / 2f) * width / sets;
                float half = (data.isGrouped() ? width : width / sets) / 2f;
                float base = 0f;
                float[] stack = e.getYVals();
                float[] parts = stack != null ? stack : new float[]{e.getY()};
                for (int k = 0; k < parts.length; k++) {
                    paint.setColor(set.getColor(stack != null ? k : i));
                    canvas.drawRect(px(x - half), py(base + parts[k]), px(x + half), py(base), paint);
                    base += parts[k];
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize() * 2f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float y = drawValueAboveBar ? py(base) - 4f : py(base) + paint.getTextSize();
                    canvas.drawText(data.formatValue(e.getY()), px(x), y, paint);
                }
            }
        }
    }
}
