/*
 * Turns a touch on a pitch image into the place where a ball pitched: a length band and a line
 * slot. onTouchEvent stores the touch in pivotX/pivotY and converts it into a percentage up from
 * the bottom edge and a percentage in from the right edge. notifyTap labels those values with
 * getLengthName and getSlotTag, puts them in a reused PitchMapModel and passes the model to the
 * registered listener. onDraw redraws the same point as a red delivery curve from the bottom edge,
 * a white dashed curve to the top edge, and a ball marker. viewWidth and viewHeight are captured
 * only on ACTION_DOWN, so each gesture has to start with a down event before its moves can be
 * scaled.
 */
package com.drareren.crickslab.ScoringDashBoard.InputWagonWheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.drareren.crickslab.Models.BallEntryData;
import com.drareren.crickslab.Models.BallPositions;
import com.drareren.crickslab.Models.PitchMapModel;
import com.drareren.crickslab.R;

import app.callbacks.DialogConfirmListener;

import app.constants.AppConstants;

public class CustomPitchMapInputView extends AppCompatImageView {
    Paint blueStrokePaint = new Paint();
    Paint ballPaint = new Paint();
    Paint shotPaint = new Paint();
    Paint dashedPaint = new Paint();
    /**
     * The last accepted touch point. onDraw places the ball marker here, and notifyTap copies it
     * into the model as the end point.
     */
    private float pivotX, pivotY;
    private float initialHeight = 350;

    private float viewHeight;
    private float viewWidth;
    private int curveRadius = 60;
    private boolean visible = true;
    private int touchState = 0;
    /**
     * Horizontal shift from the centre for the top end of the dashed curve. Set it through
     * setOffsetX.
     */
    private int offsetX = getWidth() / 2;
    private boolean rightHanded = true;
    private boolean touched;

    private PitchMapModel pitchMapModel;
    private BallPositions ballPositions;

    DialogConfirmListener tapCallback;
    /**
     * Chooses the side createCurve bends to. Together with rightHanded, it also picks the bottom
     * quarter the delivery starts from.
     */
    private boolean clockwise = true;

    public CustomPitchMapInputView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    /**
     * lengthProp is the touch height as a percentage measured up from the bottom, so 100 minus it
     * is the distance from the top edge. Example: a touch 70% up gives 30, which falls in the 22.5
     * to 34 band and returns fullLength. Any lengthProp above 100 makes the value negative and
     * returns null.
     */
    private String getLengthName(double lengthProp) {
        double pitchLength = 100.0;
        AppConstants.BallLength ballLength;
        double balllengthProp = pitchLength - lengthProp;
        if (balllengthProp >= 0) {
            if (balllengthProp >= 0 && balllengthProp <= 15)
                ballLength = AppConstants.BallLength.halfVolley;
            else if (balllengthProp > 15 && balllengthProp <= 22.5)
                ballLength = AppConstants.BallLength.yorker;
            else if (balllengthProp > 22.5 && balllengthProp <= 34)
                ballLength = AppConstants.BallLength.fullLength;
            else if (balllengthProp > 34 && balllengthProp <= 52)
                ballLength = AppConstants.BallLength.goodLength;
            else if (balllengthProp > 52 && balllengthProp <= 74)
                ballLength = AppConstants.BallLength.shortLength;
            else if (balllengthProp > 74)
                ballLength = AppConstants.BallLength.bouncer;
            else {
                return null;
            }

            return ballLength.name();
        } else {
            return null;
        }

    }

    /**
     * sidePropFromWicket is the distance from the right edge as a percentage, so 100 minus it is
     * the distance from the left edge, cut into five slots at 23, 41.5, 59.5 and 78.5. Values
     * outside 0 to 100 fall back to slot 2. For left-handers the index is mirrored to 4 minus
     * slot, so BallLine needs at least five constants. Example: 30% from the left is slot 1, which
     * gives index 1 for right-handers and index 3 for left-handers.
     */
    private String getSlotTag(double sidePropFromWicket) {
        double pitchWidth = 100;
        int slot;
        double sidePick = pitchWidth - sidePropFromWicket;
        if (sidePick >= 0) {
            if (sidePick >= 0 && sidePick <= 23) {
                slot = 0;
            } else if (sidePick > 23 && sidePick <= 41.5) {
                slot = 1;
            } else if (sidePick > 41.5 && sidePick <= 59.5) {
                slot = 2;
            } else if (sidePick > 59.5 && sidePick <= 78.5) {
                slot = 3;
            } else if (sidePick > 78.5 && sidePick <= pitchWidth) {
                slot = 4;
            } else {
                slot = 2;
            }

        } else {
            slot = 2;
        }
        AppConstants.BallLine ballLine = rightHanded ? AppConstants.BallLine.values()[slot] : AppConstants.BallLine.values()[(4 - slot)];
        Log.e("&*8asd", sidePick + " slotTag: " + ballLine.name());
        return ballLine.name();
    }

    private void init() {
        pivotX = getPivotX();
        pivotY = getPivotY();
        initialHeight = getHeight();
        ballPositions = new BallPositions();
        initBluePaint();
        initShotPaint();
        initDashedPaint();
        initBallPaint();

    }

    /**
     * Runs on every accepted down and move event, so the listener gets a new entry for each finger
     * position. The model is created once, and each call replaces its entry and its end point.
     */
    private void notifyTap(double length, double offset) {
        if (pitchMapModel == null) {
            pitchMapModel = new PitchMapModel();
        }
        ballPositions.setEntry(new BallEntryData(offset, length, getLengthName(length), getSlotTag(offset)));
        pitchMapModel.setBallPositions(ballPositions);
        pitchMapModel.setEndX(pivotX);
        pitchMapModel.setEndY(pivotY);
        if (tapCallback != null) tapCallback.onDialogConfirmed(AppConstants.MenuAction.manage, pitchMapModel, null, null);

    }

    private void initBallPaint() {
        ballPaint = new Paint();
        ballPaint.setColor((Color.RED));
        ballPaint.setAntiAlias(true);
        ballPaint.setStrokeWidth(60f);
        ballPaint.setStyle(Paint.Style.FILL);
        ballPaint.setStrokeJoin(Paint.Join.ROUND);
        ballPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initBluePaint() {
        blueStrokePaint = new Paint();
        blueStrokePaint.setColor((Color.BLUE));
        blueStrokePaint.setAntiAlias(true);
        blueStrokePaint.setStrokeWidth(5f);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        blueStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private void initShotPaint() {
        shotPaint = new Paint();
        shotPaint.setColor((Color.RED));
        shotPaint.setAntiAlias(true);
        shotPaint.setStrokeWidth(10f);
        shotPaint.setStyle(Paint.Style.STROKE);
        shotPaint.setStrokeJoin(Paint.Join.MITER);
        shotPaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private void initDashedPaint() {
        dashedPaint = new Paint();
        dashedPaint.setColor((Color.WHITE));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStrokeWidth(10f);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeJoin(Paint.Join.MITER);
        dashedPaint.setStrokeCap(Paint.Cap.SQUARE);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{5, 10, 15, 20}, 0));
    }

    /**
     * Builds a cubic path whose first control point is the start and whose second is the midpoint
     * pushed curveRadius pixels sideways. The push follows the angle of (midX - 2*x1, midY -
     * 2*y1), turned 90 degrees in the direction set by clockwise. Example: from (100,600) to
     * (300,200) the midpoint is (200,400) and the vector is (0,-800), at -90 degrees. Clockwise
     * turns this to -180 degrees, so radius 60 moves the control point to (140,400).
     */
    public Path createCurve(float x1, float y1, float x2, float y2, int curveRadius) {
        Path path = new Path();
        float cx = ((x2 - x1) / 2.0f) + x1;
        float cy = ((y2 - y1) / 2.0f) + y1;
        double dx = cx - 2.0f * x1;
        double dy = cy - 2.0f * y1;
        double theta = Math.atan2(dy, dx);
        theta *= 180 / Math.PI;
        theta = clockwise ? (theta - 90) : (theta + 90);
        theta = Math.toRadians(theta);
        cx += curveRadius * Math.cos(theta);
        cy += curveRadius * Math.sin(theta);

        path.moveTo(x1, y1);
        path.cubicTo(x1, y1, cx, cy, x2, y2);
        return path;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        invalidate();
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until the first accepted touch. super.onDraw is not called, so this
        // view paints only the overlay and not its image drawable.
        if (touched) {
            float startX;
            // The delivery starts from the left quarter of the bottom edge when handedness and
            // direction agree: right-handed with clockwise, or left-handed with counter-clockwise.
            // Otherwise it starts from the right quarter.
            if ((rightHanded && clockwise) || (!rightHanded && !clockwise)) {
                startX = viewWidth / 4;
            } else {
                startX = viewWidth - viewWidth / 4;
            }

            Path curve = createCurve(startX, viewHeight, pivotX, pivotY, curveRadius);
            canvas.drawPath(curve, shotPaint);
            Path curve0 = createCurve(pivotX, pivotY, offsetX + viewWidth / 2, 0, 10);
            canvas.drawPath(curve0, dashedPaint);
            Bitmap bitmap = null;
            // The bitmap is decoded on every draw and placed 40 pixels up and left of the touch.
            // If decoding or drawing throws, a red circle of radius 15 marks the point instead.
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ball);
                canvas.drawBitmap(bitmap, pivotX - 40, pivotY - 40, null);
            } catch (Exception e) {
                canvas.drawCircle(pivotX, pivotY, 15, ballPaint);
            }

        }
    }

    private Rect mRect;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The size taken here scales every later move in the same gesture.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewHeight = getHeight();
                    viewWidth = getWidth();
                    mRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
                }

            } else if (mRect != null) {
                // getHitRect works in parent coordinates, so the touch is shifted by getX and getY
                // before the check. A move outside the view returns false and keeps the previous
                // point.
                getHitRect(mRect);
                if (!mRect.contains(Math.round(getX() + event.getX()), Math.round(getY() + event.getY()))) {
                    int newHeight = getHeight() + 120;
                    Rect newRect = new Rect(0, newHeight, getWidth() + 200, getHeight());
                    getHitRect(newRect);
                    newRect.contains(Math.round(getX() + event.getX()), Math.round(getY() + event.getY()));
                    return false;
                }
            }
            touched = true;

            pivotX = event.getX();
            pivotY = event.getY();
            // length is the vertical distance from the bottom as a percentage of the height: with
            // height 500 and touch y 150 it is 350 / 500 * 100 = 70. sideProp is the distance from
            // the right edge divided by the width captured on down.
            double length = distance(pivotX, viewHeight, pivotX, pivotY) / viewHeight * 100;
            double sideProp = distance(getWidth(), pivotY, pivotX, pivotY) / viewWidth * 100;
            notifyTap(length, sideProp);

            invalidate();
        }
        return true;
    }

    public void setupCallBackTapCallback(DialogConfirmListener tapCallback) {
        this.tapCallback = tapCallback;
    }
}
