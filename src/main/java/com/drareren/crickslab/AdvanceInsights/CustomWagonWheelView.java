/*
 * Draws a cricket wagon wheel over an image. Each entry passed to setWheelData becomes one
 * straight line from the view's pivot point, with a direction taken from its angle, a length
 * scaled to the view width, and a colour chosen by its runs. setWheelData stores the list and
 * triggers a redraw. onDraw rebuilds a paint and a path for each entry on every pass.
 */
package com.drareren.crickslab.AdvanceInsights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BoundMetaForWheel;

import java.util.ArrayList;

public class CustomWagonWheelView extends AppCompatImageView {
    private float touchX;
    private float touchY;
    Paint blueStrokePaint = new Paint();
    Paint redStrokePaint = new Paint();
    private float lineLength = 350;
    private ArrayList<BoundMetaForWheel> wheelData;

    public CustomWagonWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();

    }

    private void initialize() {
        // get current center
        touchX = getPivotX();
        touchY = getPivotY();

        initBluePaint();
        initRedPaint();
    }

    private void initBluePaint() {
        blueStrokePaint = new Paint();
        blueStrokePaint.setColor(Color.BLUE);
        blueStrokePaint.setAntiAlias(true);
        blueStrokePaint.setStrokeWidth(5);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setStrokeJoin(Paint.Join.MITER);
        blueStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private void initRedPaint() {
        redStrokePaint = new Paint();
        redStrokePaint.setColor(Color.RED);
        redStrokePaint.setAntiAlias(true);
        redStrokePaint.setStrokeWidth(5);
        redStrokePaint.setStyle(Paint.Style.STROKE);
        redStrokePaint.setStrokeJoin(Paint.Join.MITER);
        redStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
    }
    /**
     * Builds the stroke used for wheel lines, twice as wide as the blue and red paints.
     */
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        return paint;
    }

    /**
     * Converts degrees to radians, subtracts 300, and extends lineLength from the pivot. The end
     * point is the pivot plus (sin a · L, cos a · L), so a value of a equal to 0 points straight
     * down, since screen y grows downward. The runs argument is not used in the geometry.
     */
    Path createLinePath(float angle, String runs) {
        double angleInRadians = (angle * Math.PI / 180) - 300;
        Path path = new Path();
        path.moveTo(getPivotX(), getPivotY());

        float endX = (float) (getPivotX() + (Math.sin(angleInRadians) * lineLength));
        float endY = (float) (getPivotY() + (Math.cos(angleInRadians) * lineLength));

        path.lineTo(endX, endY);
        path.close();
        return path;
    }

    /**
     * Keeps the caller's list. invalidate schedules onDraw to draw it.
     */
    public void setWheelData(ArrayList<BoundMetaForWheel> wd) {
        this.wheelData = wd;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (wheelData != null) {
                for (int i = 0; i < wheelData.size(); i++) {
                    // The length is a percentage of half the width, minus 25 px. For example, a
                    // length of 80 on a 600 px view gives 0.8 × 300 − 25 = 215 px.
                    lineLength = ((wheelData.get(i).getLength() / 100.0f) * (getWidth() / 2.0f)) - 25;
                    // The runs string is parsed to an int and used as an index into the
                    // AppController int buffer to pick the stroke colour.
                    Paint paint = createPaint(AppController.getInstance().getIntBuffer()[Integer.parseInt(wheelData.get(i).getRuns())]);
                    Path line = createLinePath(wheelData.get(i).getAngle(), wheelData.get(i).getRuns());

                    canvas.drawPath(line, paint);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getY();
            invalidate();
        }
        return true;
    }

}
