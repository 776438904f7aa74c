/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { HORIZONTAL_BEZIER }

    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private boolean drawCircles = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Ignored in this stub; MPAndroidChart stores the mode and uses it to shape the line.
     */
    public void setMode(Mode mode) { }

    public void setLineWidth(float width) { lineWidth = width; }

    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float radius) { circleRadius = radius; }

    public float getCircleRadius() { return circleRadius; }

    public void setCircleColor(int color) { circleColor = color; }

    public int getCircleColor() { return circleColor; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    /**
     * This and the later empty-bodied methods store nothing here, whereas MPAndroidChart keeps
     * each for drawing.
     */
    public void setDrawCircleHole(boolean enabled) { }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    @Override
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawHighlightIndicators(boolean enabled) { }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }

    public void disableDashedLine() { }

    public void setFillColor(int color) { fillColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillDrawable(Drawable drawable) { }

    public void setFillFormatter(IFillFormatter formatter) { }
}
