/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private float groupFromX = Float.NaN;
    private float groupSpace;
    private float barSpace;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) { barWidth = width; }

    public float getBarWidth() { return barWidth; }

    /** Places the bars of equal x side by side, the groups starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        this.groupFromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
    }

    public boolean isGrouped() { return !Float.isNaN(groupFromX) && getDataSetCount() > 1; }

    public float getGroupFromX() { return groupFromX; }

    /** Width of one group along x: each set's bar plus its space, and the space between groups. */
    public float getGroupWidth() {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }
}
