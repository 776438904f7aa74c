/* Stand-in for elsunhoty RulerView (not served here): a plain ruler that holds a value and reports it when set or dragged. */
package com.elsunhoty.rulerpicker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {
    public interface OnRulerEvent {
        void onValueChanged(int value);
    }

    private int minValue = 0;
    private int maxValue = 200;
    private int currentValue;
    private OnRulerEvent listener;
    private float lastX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRulerEvent(OnRulerEvent event) {
        listener = event;
    }

    /** Moves the ruler to the value (kept within its range) and reports it. */
    public void setCurrentValue(int value) {
        currentValue = Math.max(minValue, Math.min(maxValue, value));
        if (listener != null) listener.onValueChanged(currentValue);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int step = (int) ((lastX - event.getX()) / 10f);
            if (step != 0) {
                lastX = event.getX();
                setCurrentValue(currentValue + step);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2f);
        float mid = getWidth() / 2f;
        for (int v = minValue; v <= maxValue; v++) {
            float x = mid + (v - currentValue) * 10f;
            if (x < 0 || x > getWidth()) continue;
            float h = v % 10 == 0 ? getHeight() / 2f : getHeight() / 4f;
            canvas.drawLine(x, 0, x, h, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(mid, 0, mid, getHeight(), paint);
    }
}
