/*
 * Records where a batted shot went: the user touches a circular field, and the view draws the
 * chosen direction back onto it. Each touch moves the handle to the finger. handleShotTouch
 * rejects points outside a circle of half the view width; otherwise it sorts the angle into one of
 * eight 45-degree sectors, each mapped to an id that is mirrored for left-handers. notifyShot sets
 * the model's length from the handle's distance to the pivot and sends the model to the listener.
 * onDraw paints the handle, a curve out to it and a shaded wedge over the sector. Wicket-keeper
 * mode pins the handle and ignores touches, and setClearWagon hides the drawing and sends a delete
 * action.
 */
package com.drareren.crickslab.ScoringDashBoard.InputWagonWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.R;

import app.callbacks.DialogConfirmListener;

import app.constants.AppConstants;

public class CustomWagonWheelInputView extends AppCompatImageView {
    Paint blueStrokePaint = new Paint();
    Paint handlePaint = new Paint();
    Paint curvePaint = new Paint();
    private float handleX, handleY;
    private float radius = 350;
    private int curveFactor = 0;
    private boolean rightHanded = true;
    /**
     * A value of 6 or 4 stretches the handle out in onDraw and caps the length at 100 in
     * notifyShot.
     */
    private int shotType;

    private WagonWheelModel wagonWheelModel;
    DialogConfirmListener tapCallback;
    private boolean touched;
    private boolean outsideCircle;
    private boolean wicketKeeper;
    private RectF arcBounds;
    private Paint shadowPaint;
    private Paint bluePaint;
    private Paint whitePaint;
    /**
     * Hides the handle, curve and sector. onTouchEvent resets it on the next touch.
     */
    private boolean cleared;
    private Paint clearPaint;

    public CustomWagonWheelInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private double distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    /**
     * The caller sets the handle to the touch first, so degree is the touch angle about the
     * centre. Because y grows downward, positive angles lie below the centre. Example: with centre
     * (200,200), a touch at (300,250) is about 26.6 degrees, which gives id 21 for right-handers
     * and 9 for left-handers. An angle exactly on a multiple of 45 matches no branch and leaves
     * the previous model. The method returns true only when the touch is outside the circle.
     */
    private boolean handleShotTouch(MotionEvent event) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float touchX = event.getX();
        float touchY = event.getY();

        double degree = Math.toDegrees(Math.atan2(handleY - centerY, handleX - centerX));

        if (Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2) < Math.pow(centerX, 2)) {
            // Touch was inside circle
            System.out.println("Inside Circle");
            outsideCircle = false;
            if (rightHanded) {
                if ((touchX > centerX) && (touchY > centerY)) {
                    if (degree > 0.0f && degree < 45.0f) {
                        createShotModel(21, degree);
                    } else if (degree > 45.0f && degree < 90.0f) {
                        createShotModel(16, degree);
                    }
                } else if ((touchX < centerX) && (touchY > centerY)) {
                    if (degree > 90.0f && degree < 135.0f) {
                        createShotModel(14, degree);
                    } else if (degree > 135.0f && degree < 180.0f) {
                        createShotModel(9, degree);
                    }

                } else if ((touchX < centerX) && (touchY < centerY)) {
                    if (degree < -90.0f && degree > -135.0f) {
                        createShotModel(19, degree);
                    } else if (degree > -180.0f && degree < -135.0f) {
                        createShotModel(11, degree);
                    }

                } else if ((touchX > centerX) && (touchY < centerY)) {
                    if (degree > -90.0f && degree < -45.0f) {
                        createShotModel(12, degree);
                    } else if (degree > -45.0f && degree < 0.0f) {
                        createShotModel(24, degree);
                    }
                }
            } else {
                if (touchX > centerX && touchY > centerY) {
                    if (degree > 0.0f && degree < 45.0f) {
                        createShotModel(9, degree);
                    } else if (degree > 45.0f && degree < 90.0f) {
                        createShotModel(14, degree);
                    }
                } else if (touchX < centerX && touchY > centerY) {
                    if (degree > 90.0f && degree < 135.0f) {
                        createShotModel(16, degree);
                    } else if (degree > 135.0f && degree < 180.0f) {
                        createShotModel(21, degree);
                    }

                } else if (touchX < centerX && touchY < centerY) {
                    if (degree < -90.0f && degree > -135.0f) {
                        createShotModel(12, degree);
                    } else if (degree > -180.0f && degree < -135.0f) {
                        createShotModel(24, degree);
                    }

                } else if (touchX > centerX && touchY < centerY) {
                    if (degree > -90.0f && degree < -45.0f) {
                        createShotModel(19, degree);
                    } else if (degree > -45.0f && degree < 0.0f) {
                        createShotModel(11, degree);
                    }
                }
            }

            return false;

        } else {
            // Touch was outside circle
            System.out.println("Outside Circle");
            outsideCircle = true;
            return true;
        }

    }

    /**
     * The bounds are computed once from the measured size and cached, so later size changes do not
     * move them. For example, 400x600 gives min(200,300)*2-10 = 390, which centred on the view is
     * RectF(10,110,390,490). useCenter=true draws a pie slice.
     */
    private void drawSector(Canvas canvas, float startAngle) {
        if (arcBounds == null) {
            int radius = Math.min(getMeasuredWidth() / 2, getMeasuredHeight() / 2) * 2 - 10;
            float dx = getMeasuredWidth() / 2f - (10 + radius) / 2f;
            float dy = getMeasuredHeight() / 2f - (10 + radius) / 2f;
            arcBounds = new RectF(10 + dx, 10 + dy, radius + dx, radius + dy);
        }
        // drawArc counts angles clockwise from the positive x axis, the same sense as atan2 with y
        // pointing down, so each start angle lines up with the ranges in handleShotTouch.
        canvas.drawArc(arcBounds, startAngle, 45, true, shadowPaint);
    }

    private void init() {
        handleX = getPivotX();
        handleY = getPivotY();
        initWheelPaints();
        initBluePaint();
        initRedStrokePaint();
        initHandlePaint();
    }

    private void initWheelPaints() {
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(getContext().getResources().getColor(R.color.transparent_full));
        clearPaint.setStyle(Paint.Style.FILL);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setColor(getContext().getResources().getColor(R.color.white));
        whitePaint.setStyle(Paint.Style.FILL);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setStrokeWidth(20.0f);
        bluePaint.setColor(getContext().getResources().getColor(R.color.blue));
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeWidth(20.0f);
        shadowPaint.setColor(getResources().getColor(R.color.black_transparent_75));
    }

    // Shades the 45 degree sector of the selected shot area
    private void drawSelectedArea(Canvas canvas) {
        if (wagonWheelModel != null) {

            int selectShotArea = wagonWheelModel.getId();
            Log.i("&#@#@&", "BatType: " + rightHanded + " selectShotArea: " + selectShotArea);
            // Each id shades the wedge that contains its own range. For a right-hander, id 21
            // covers 0 to 45 and is drawn from 0, and id 11 covers -180 to -135, drawn from 180.
            // Left-handed ids use their mirrored ranges, and an unknown id draws nothing.
            if (selectShotArea == 19) {
                if (rightHanded) {
                    drawSector(canvas, 225);
                } else {
                    drawSector(canvas, 270);
                }
            } else if (selectShotArea == 16) {
                if (rightHanded) {
                    drawSector(canvas, 45);
                } else {
                    drawSector(canvas, 90);
                }
            } else if (selectShotArea == 12) {
                if (rightHanded) {
                    drawSector(canvas, 270);
                } else {
                    drawSector(canvas, 225);
                }
            } else if (selectShotArea == 11) {
                if (rightHanded) {
                    drawSector(canvas, 180);
                } else {
                    drawSector(canvas, 315);
                }
            } else if (selectShotArea == 9) {
                if (rightHanded) {
                    drawSector(canvas, 135);
                } else {
                    drawSector(canvas, 0);
                }
            } else if (selectShotArea == 14) {
                if (rightHanded) {
                    drawSector(canvas, 90);
                } else {
                    drawSector(canvas, 45);
                }
            } else if (selectShotArea == 21) {
                if (rightHanded) {
                    drawSector(canvas, 0);
                } else {
                    drawSector(canvas, 135);
                }
            } else if (selectShotArea == 24) {
                if (rightHanded) {
                    drawSector(canvas, 315);
                } else {
                    drawSector(canvas, 180);
                }
            }
        }

    }

    private void initHandlePaint() {
        handlePaint = new Paint();
        handlePaint.setColor((Color.RED));
        handlePaint.setAntiAlias(true);
        handlePaint.setStrokeWidth(20f);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setStrokeJoin(Paint.Join.ROUND);
        handlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initBluePaint() {
        blueStrokePaint = new Paint();
        blueStrokePaint.setColor((Color.BLUE));
        blueStrokePaint.setAntiAlias(true);
        blueStrokePaint.setStrokeWidth(5f);
        blueStrokePaint.setStyle(Paint.Style.STROKE);
        blueStrokePaint.setStrokeJoin(Paint.Join.MITER);
        blueStrokePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    private void initRedStrokePaint() {
        curvePaint = new Paint();
        curvePaint.setColor((Color.RED));
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(5f);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeJoin(Paint.Join.MITER);
        curvePaint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * Length is the distance from pivot to handle as a percentage of half of (width - 15): with
     * width 415 and distance 100, it is 100 / 400 * 200 = 50. A model is created here only when
     * none exists, which happens when no sector matched.
     */
    void notifyShot() {
        double distance = distance(getPivotX(), getPivotY(), handleX, handleY);
        double percentDistance = distance / ((double) (getWidth() - 15)) * 100 * 2;
        if (wagonWheelModel == null) {
            wagonWheelModel = new WagonWheelModel((int) percentDistance);
        }
        // This tests the raw pixel distance, not the percentage.
        if ((shotType == 6 || shotType == 4) && distance > 100) {
            wagonWheelModel.setLength(100.0);
        } else {
            wagonWheelModel.setLength(percentDistance);
        }
        AppConstants.MenuAction menu = AppConstants.MenuAction.manage;
        if (wicketKeeper) menu = AppConstants.MenuAction.isWicketKeeper;
        if (tapCallback != null)
            tapCallback.onDialogConfirmed(menu, wagonWheelModel, null, null);
    }

    /**
     * The normal is the segment turned 90 degrees and is as long as the segment, so the bend grows
     * with shot length: factor 0.2 on a 200 pixel shot moves the control point 40 pixels. The
     * factor is negated when the end lies left of the start, so for a positive factor, shots
     * straight left and straight right both bend upward. The control point actually used sits 2.5
     * pixels back along the unit normal.
     */
    public Path createCurve(PointF handStart, PointF ballEnd, float curveFactor) {
        Path path = new Path();
        double angle = angleBetween(handStart, ballEnd);
        if (!(angle < 90 && angle > -90)) {
            curveFactor = -curveFactor;
        }
        PointF start = handStart;
        PointF end = ballEnd;
        // create control point here
        PointF midPoint = new PointF((start.x + end.x) * .5f, (start.y + end.y) * .5f);
        PointF normalPoint = new PointF((start.y - end.y) * -1f, (start.x - end.x));
        float normalPointLength = (float) Math.sqrt(normalPoint.x * normalPoint.x + normalPoint.y * normalPoint.y);
        if (normalPointLength < 0f) {
            normalPointLength = 0f;
        }
        PointF unitNormalPoint = new PointF(normalPoint.x / normalPointLength, normalPoint.y / normalPointLength);
        PointF controlPoint = new PointF((midPoint.x + normalPoint.x * curveFactor), (midPoint.y + normalPoint.y * curveFactor));
        PointF decrement = new PointF(controlPoint.x + unitNormalPoint.x * 5f * .5f, controlPoint.y + unitNormalPoint.y * 5f * .5f);
        PointF increment = new PointF(controlPoint.x - unitNormalPoint.x * 5f * .5f, controlPoint.y - unitNormalPoint.y * 5f * .5f);
        path.moveTo(start.x, start.y);
        path.cubicTo(start.x, start.y, increment.x, increment.y, end.x, end.y);
        return path;
    }

    /**
     * Gives 0 to 360 degrees, counted counter-clockwise on screen from east. A handle straight
     * above the pivot has an atan2 angle of -90 and becomes 90; one straight below has 90 and
     * becomes 270.
     */
    float getHandAngle() {
        double x = this.getPivotX();
        double y = this.getPivotY();

        double rad = Math.atan2(handleY - y, handleX - x);    // [-Pi .. + Pi] radian
        double angle = rad * 180 / Math.PI;  // [-180 .. + 180] converting radian to degree

        if (angle > 0)
            angle = 180 - angle + (180); // starting East (+360) in Clockwise
        else
            angle = angle * (-1);  // [0 - -180] -> [0 - 180] transform in postive notation
        return (float) angle;
    }

    /**
     * Moves the handle handLen pixels from the pivot. x uses sin and y uses cos, so 90 plus
     * getHandAngle keeps the current direction: east gives 90, with sin 1 and cos 0. onDraw uses
     * the moved handle fields, not the returned path.
     */
    Path buildHandlePath(float newHandAng, float handLen) {
        double newHandAngRad = newHandAng * Math.PI / 180;
        Path handPath = new Path();
        handPath.moveTo(getPivotX(), getPivotY());      // Build Path for Hand

        handleX = (float) (this.getPivotX() + handLen * Math.sin(newHandAngRad));
        handleY = (float) (this.getPivotY() + handLen * Math.cos(newHandAngRad));
        handPath.lineTo(handleX, handleY);
        handPath.close();
        return handPath;

    }

    public float angleBetween(PointF center, PointF current) {
        return (float) Math.toDegrees(Math.atan2(current.y - center.y, current.x - center.x));
    }

    public void setShotType(int shotType) {
        this.shotType = shotType;
    }

    /**
     * The angle is negated so that directions above the centre become positive, and the same value
     * is written on both sides of the range. Replacing the model also drops any earlier length.
     */
    public WagonWheelModel createShotModel(int id, double degree) {
        degree = -1.0d * degree;
        return wagonWheelModel = new WagonWheelModel(id, "[" + degree + "]-[" + degree + "]", "");
    }

    public void setupCallback(DialogConfirmListener tapCallback, boolean rightHanded) {
        this.tapCallback = tapCallback;
        this.rightHanded = rightHanded;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before a touch unless wicket-keeper mode is on, and nothing is drawn
        // after a touch outside the circle. super.onDraw is not called, so this view does not
        // paint its image drawable.
        if ((touched || wicketKeeper) && !outsideCircle) {
            float handAngle = 0f;
            // This overwrites handleX and handleY, so a later notifyShot measures the stretched
            // handle.
            if (shotType == 6 || shotType == 4) {
                handAngle = getHandAngle();
                buildHandlePath(90 + handAngle, 450);
            }
            if (!cleared || wicketKeeper) {
                canvas.drawCircle(handleX, handleY, 15, handlePaint);
                // The progress value is scaled by 0.01, so 50 becomes half of the segment length.
                Path curve = createCurve(new PointF(getPivotX(), getPivotY()), new PointF(handleX, handleY), (float) this.curveFactor * 0.01f);
                canvas.drawPath(curve, curvePaint);
            }
            if (!wicketKeeper && !cleared) {
                drawSelectedArea(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In wicket-keeper mode this returns false for every touch. Otherwise the handle follows
        // the finger before the circle test, so a point outside moves the handle but returns
        // without notifying, and onDraw hides it.
        if (wicketKeeper) return false;
        cleared = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            touched = true;
            handleX = event.getX();
            handleY = event.getY();
            boolean isOutOfCircle = handleShotTouch(event);
            if (isOutOfCircle) return false;
            notifyShot();
            invalidate();
        }
        return true;
    }

    /**
     * Turning it on puts the handle 80 pixels above the pivot and notifies at once. Turning it off
     * resets only handleY.
     */
    public void setWicketKeeper(boolean isWicketKeeper) {
        wicketKeeper = isWicketKeeper;
        handleY = getPivotY();
        outsideCircle = false;
        if (isWicketKeeper) {
            handleY = getPivotY() - 80f;
            handleX = getPivotX();
            notifyShot();
        }
        invalidate();
    }

    public void setCurveFactor(int progress) {
        curveFactor = progress;
        invalidate();
    }

    /**
     * Zeroes the kept model's length and sends a delete action with no model, whatever the
     * argument. The argument only decides whether the drawing is hidden.
     */
    public void setClearWagon(boolean cleared) {
        if (wagonWheelModel != null) {
            wagonWheelModel.setLength(0.0);
        }
        if (tapCallback != null)
            tapCallback.onDialogConfirmed(AppConstants.MenuAction.del, null, null, null);
        this.cleared = cleared;
        invalidate();
    }

    /**
     * Does not redraw; the new side applies from the next touch.
     */
    public void setRightHanded(boolean rightHanded) {
        this.rightHanded = rightHanded;

    }
}
