/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private Typeface centerTextTypeface;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private float centerTextOffsetX, centerTextOffsetY;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }

    public void setCenterTextSize(float size) { centerTextSize = size; }

    public void setCenterTextTypeface(Typeface typeface) { centerTextTypeface = typeface; }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }

    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
    }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    /**
     * Both are ignored because this view handles no touch; MPAndroidChart lets the user spin the
     * pie and tap slices to highlight them.
     */
    public void setRotationEnabled(boolean enabled) { }

    public void setHighlightPerTapEnabled(boolean enabled) { }

    public void setMaxAngle(float angle) { maxAngle = Math.max(90f, Math.min(360f, angle)); }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getY());
        float w = getWidth() - offsetLeft - offsetRight, h = getHeight() - offsetTop - offsetBottom;
        float radius = Math.max(1f, Math.min(w, h) / 2f - 8f);
        float cx = offsetLeft + w / 2f, cy = offsetTop + h / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            float value = Math.abs(set.getEntryForIndex(i).getY());
            float sweep = value / total * maxAngle;
            paint.setColor(set.getColor(i));
            // The slice space comes off each sweep in degrees here, while MPAndroidChart treats it
            // as a gap in dp between slices.
            canvas.drawArc(box, angle, sweep - set.getSliceSpace(), true, paint);
            if (data.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2f);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * 2f);
                paint.setTextAlign(Paint.Align.CENTER);
                String text = usePercentValues ? data.formatValue(value / total * 100f) + " %" : data.formatValue(value);
                canvas.drawText(text, cx + (float) Math.cos(mid) * radius * 0.75f, cy + (float) Math.sin(mid) * radius * 0.75f, paint);
            }
            angle += sweep;
        }
        if (drawHole && holeRadius > 0f) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTypeface(centerTextTypeface);
            paint.setTextSize(centerTextSize * 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx + centerTextOffsetX, cy + centerTextOffsetY, paint);
        }
    }
}
