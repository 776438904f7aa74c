/*
 * Draws a row of short line segments centered along the bottom of a horizontal RecyclerView as a
 * page indicator, with a highlight that slides between segments during scrolling. getItemOffsets
 * reserves a band under each item. onDrawOver draws every segment in grey, then asks the
 * LinearLayoutManager for the first visible item and how far it has scrolled past the left edge.
 * drawProgressDots then paints the highlight in the theme's primary color over that position. All
 * sizes are dp values scaled by the system display density.
 */
package app.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppConstants;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {

  /**
   * Taken from the system resources rather than the RecyclerView's context, so sizes follow the
   * device's default display metrics.
   */
  private static final float density = Resources.getSystem().getDisplayMetrics().density;

  private final Paint paint;
@Override
public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
  super.getItemOffsets(outRect, view, parent, state);
  // The bottom inset equals bottomOffset, the band in which onDrawOver draws the segments.
  outRect.bottom = bottomOffset;
}

//* ========================== Components ========================== */

  // Member Variables
  private final int bottomOffset;
  private final float strokeWidth;
  private final float dotSize;
  private final float dotGap;
  private final AccelerateDecelerateInterpolator interpolator;
  private int selectedPosition = -1;
  private int dotColor = 0x66ffffff;

  // Initialization
  public PageIndicatorDecoration() {
    // At density 2.0 this gives a 32 px bottom band, a 4 px stroke, 32 px segments and 8 px gaps.
    this.bottomOffset = (int) (16 * density);
    this.strokeWidth = 2 * density;
    this.dotSize = 16 * density;
    this.dotGap = 4 * density;
    this.interpolator = new AccelerateDecelerateInterpolator();

    paint = new Paint();
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(strokeWidth);
    // With the stroke style and round caps, each drawLine becomes a rounded bar whose caps reach
    // half the stroke width past each end.
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);

  }

  private void drawProgressDots(final Canvas canvas, float startX, float bottomY, final int selectedPosition, float progress, final int itemCount) {

    paint.setColor(Color.parseColor(AppConstants.ThemeColors.primaryColor));

// width of a dot plus the gap after it
    float itemWidth = dotSize + dotGap;

    // if transition between pages just finished
    // we should display the full dot on the selected page
    if (progress == 0) {
      // When there is no partial scroll, the whole segment of the first visible item is
      // highlighted.
      float left = startX + selectedPosition * itemWidth;
      float right = left + dotSize;
      canvas.drawLine(left, bottomY, right, bottomY, paint);

    } else {
      // draw sequence of lines:
      // - progress dot for left page
      float left = startX + selectedPosition * itemWidth;
      // As progress rises, the current segment's highlight shrinks from the left while the next
      // segment's highlight grows from its left edge. For example, at progress 0.25 with 32 px
      // segments, the current highlight covers its right 24 px and the next covers its left 8 px.
      float progressDotRight = left + dotSize * progress;
      float right = left + dotSize;
      canvas.drawLine(progressDotRight, bottomY, right, bottomY, paint);

      // - progress dot for the next page
      if (selectedPosition < itemCount - 1) {
        float left2 = startX + (selectedPosition + 1) * itemWidth;
        float progressDotRight2 = left2 + dotSize * progress;
        canvas.drawLine(left2, bottomY, progressDotRight2, bottomY, paint);
      }
    }
  }

  private void drawDots(final Canvas canvas, float startX, float bottomY, final int itemCount) {
    paint.setColor(Color.parseColor("#8c8c8c"));
    // width of a dot plus the gap after it
    final float itemWidth = dotSize + dotGap;

    float start = startX;

    for (int i = 0; i < itemCount; i++) {

      final float end = start + dotSize;

      canvas.drawLine(start, bottomY, end, bottomY, paint);

      start += itemWidth;
    }
  }

//* ========================== EVENT HANDLERS ========================== */

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(canvas, parent, state);

    // Requires an adapter to be attached whenever the decoration draws.
    final int itemCount = parent.getAdapter().getItemCount();
    int dotAmount = 0;

// center horizontally, calculate width and subtract half from center

    dotAmount = Math.max(0,itemCount - 1);


    // n segments with n-1 gaps. For example, 3 items at density 2 give 3*32 + 2*8 = 112 px, so
    // drawing starts 56 px left of center.
    final float dotsCombinedLength = itemCount * dotSize + dotAmount * dotGap;
    final float totalLength = dotsCombinedLength;

    final float centerHorizontal = parent.getWidth() / 2.0F;
    final float dotStartX = centerHorizontal - totalLength / 2;
    final float diff = bottomOffset / 2.0F;
    // The segments sit halfway into the reserved bottom band.
    final float dotBottomY = parent.getHeight() - diff;


    drawDots(canvas, dotStartX, dotBottomY,itemCount);

    // The cast requires a LinearLayoutManager; any other layout manager throws ClassCastException.
    final LinearLayoutManager linearManager = (LinearLayoutManager) parent.getLayoutManager();

    final int position = linearManager.findFirstVisibleItemPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    View firstDay = linearManager.findViewByPosition(position);
    int childWidth = firstDay.getWidth();

    int left = firstDay.getLeft();
    // left is zero or negative as the first visible child slides out, so -left/childWidth runs
    // from 0 toward 1 before easing. For example, left -150 with width 600 gives 0.25, which the
    // interpolator eases to about 0.15.
    float progress = interpolator.getInterpolation((float)(left * -1 )/childWidth);
    drawProgressDots(canvas, dotStartX, dotBottomY, position, progress, itemCount);
  }
}
