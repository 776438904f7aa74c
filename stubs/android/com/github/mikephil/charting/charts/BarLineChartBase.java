/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Charts on an x axis and two y axes. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<?>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    /**
     * These three gesture switches are ignored because this view takes no touch input, while
     * MPAndroidChart uses them to allow pinch, zoom and drag.
     */
    public void setPinchZoom(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setDragEnabled(boolean enabled) { }

    public void setVisibleXRangeMaximum(float range) { visibleXRangeMaximum = range; }

    public float getXChartMin() { return xAxis.getAxisMinimum(); }

    public float getXChartMax() { return xAxis.getAxisMaximum(); }

    public float getYChartMin() { return axisLeft.getAxisMinimum(); }

    public float getYChartMax() { return axisLeft.getAxisMaximum(); }

    /**
     * Always the axis minimum here, since this chart never scrolls; in MPAndroidChart it follows
     * the current viewport.
     */
    public float getLowestVisibleX() { return xAxis.getAxisMinimum(); }

    public float getHighestVisibleX() {
        return Math.min(xAxis.getAxisMaximum(), xAxis.getAxisMinimum() + visibleXRangeMaximum);
    }

    @Override
    public void notifyDataSetChanged() {
        if (data != null) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(Math.min(0f, data.getYMin()), data.getYMax());
            axisRight.calculate(Math.min(0f, data.getYMin()), data.getYMax());
        }
        super.notifyDataSetChanged();
    }

    protected float left() { return getPaddingLeft() + offsetLeft + 8f; }

    protected float right() { return getWidth() - getPaddingRight() - offsetRight - 8f; }

    protected float top() { return getPaddingTop() + offsetTop + 8f; }

    protected float bottom() { return getHeight() - getPaddingBottom() - offsetBottom - 24f; }

    /** Screen x of a value on the x axis. */
    protected float px(float x) {
        float min = xAxis.getAxisMinimum(), max = Math.min(xAxis.getAxisMaximum(), min + visibleXRangeMaximum);
        return left() + (x - min) / Math.max(1e-6f, max - min) * (right() - left());
    }

    /** Screen y of a value on the left axis. */
    protected float py(float y) {
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        return bottom() - (y - min) / Math.max(1e-6f, max - min) * (bottom() - top());
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2f);
        // Only axis lines are drawn, with no labels, grid lines or right axis, all of which
        // MPAndroidChart draws by default.
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        if (axisLeft.isEnabled()) canvas.drawLine(left(), top(), left(), bottom(), paint);
        drawSeries(canvas);
    }

    protected abstract void drawSeries(Canvas canvas);
}
