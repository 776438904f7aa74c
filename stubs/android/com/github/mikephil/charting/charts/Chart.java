/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A view that holds chart data, a description and a legend, and draws them. */
public abstract class Chart<T extends ChartData<? extends IDataSet<?>>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    protected float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData() { return data; }

    /** Drops the data, so the chart shows nothing. */
    public void clear() {
        data = null;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    /**
     * Ignored in this stub; MPAndroidChart turns touch gestures and tap highlighting off with it.
     */
    public void setTouchEnabled(boolean enabled) { }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    /** Marks the given values (null clears) and tells the listener. */
    public void highlightValues(Highlight[] highs) {
        if (selectionListener != null && (highs == null || highs.length == 0)) selectionListener.onNothingSelected();
        // No highlight is drawn here, unlike MPAndroidChart.
        invalidate();
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * These animations only redraw at once; MPAndroidChart animates the data over the given time.
     */
    public void animateX(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingFunction easing) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(36f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The description and legend kept above are never drawn, unlike MPAndroidChart.
        drawData(canvas);
    }

    /** Draws the data inside the view, less the extra offsets. */
    protected abstract void drawData(Canvas canvas);
}
