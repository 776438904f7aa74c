/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Range and line of one axis. A bound the app doesn't set follows the data. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean customMinimum;
    private boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;

    public void setValueFormatter(ValueFormatter formatter) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setCenterAxisLabels(boolean enabled) { }

    public void setDrawLimitLinesBehindData(boolean enabled) { }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setGranularity(float granularity) { }

    public void setGranularityEnabled(boolean enabled) { }

    public void setLabelCount(int count, boolean force) { }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() { return axisMinimum; }

    public float getAxisMaximum() { return axisMaximum; }

    /** Fits the bounds the app left open to the data's range. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) axisMinimum = dataMin;
        if (!customMaximum) axisMaximum = dataMax;
        if (axisMaximum <= axisMinimum) axisMaximum = axisMinimum + 1f;
    }
}
