/*
 * A horizontal slider view that turns taps and drags into a progress value and draws a grey track,
 * a white filled bar and a round handle. onSizeChanged derives padding, track and touch areas from
 * the view size; a GestureDetector's onDown and onScroll move the handle x (selectionRect.left),
 * convert it to progress by mode and notify the listener. updateSelectionRect goes the other way,
 * placing the handle from progress, and configure or setInitialProgress use it to set progress
 * from code without notifying the listener.
 */
package com.elvalia.imagesketchlib.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StartPointSlider extends View {

  //region Slider Variables
  public Function1<? super Float, Unit> progressListener;

  public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF trackRect = new RectF();
  public final RectF touchRect = new RectF();
  public final RectF selectionRect = new RectF();

  public final GestureDetector gestureDetector;

  /**
   * Track and bar height in pixels, centred vertically on the view.
   */
  public int barThickness = 8;
  /**
   * Half the view height, set in onSizeChanged; it insets the track from both ends and is also the
   * enlarged handle radius and the grab distance.
   */
  public int padding;
  public int circleRadius;
  /**
   * A third of the view height; circleRadius returns to it when the touch ends.
   */
  public int defaultCircleRadius;

  public int viewWidth;
  public int viewHeight;

  /**
   * DEFAULT mode spans 0 to maxValue, CENTER spans -maxValue to maxValue.
   */
  public float maxValue = 100;
  public float progress;

  public StartPointSliderMode mode = StartPointSliderMode.DEFAULT;
  //endregion

  public StartPointSlider(
      @NotNull Context context
  ) {
    this(context, null);
  }

  public StartPointSlider(
      @NotNull Context context,
      @Nullable AttributeSet attrs
  ) {
    this(context, attrs, 0);
  }

  public StartPointSlider(
      @NotNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    backgroundPaint.setColor(Color.GRAY);
    selectedPaint.setColor(Color.WHITE);
    circlePaint.setColor(Color.WHITE);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onDown(MotionEvent e) {
        if (e == null) {
          return true;
        }

        // A press within padding of the handle only enlarges it; progress stays until the finger
        // scrolls.
        if (isNearHandle(e.getX())) {
          circleRadius = padding;
          invalidate();
        } else if (isTouchInside(e)) {
          circleRadius = padding;
          // A press elsewhere inside touchRect jumps the handle there: in a 300x40 view padding is
          // 20 and the track 260 wide, so x=150 gives 100*130/260=50 in DEFAULT and
          // 130/260*200-100=0 in CENTER.
          selectionRect.left = e.getX();
          float newProgress;
          switch (mode) {
            case CENTER:
              newProgress = (selectionRect.left - padding) / trackRect.width() * (2 * maxValue) - maxValue;
              break;
            case DEFAULT:
            default:
              newProgress = maxValue * (selectionRect.left - padding) / trackRect.width();
              break;
          }
          // The listener runs before progress is stored, so it sees the new value while the field
          // still holds the old one.
          if (progressListener != null) {
            progressListener.invoke(newProgress);
          }
          progress = newProgress;
          invalidate();
        } else {
          return true;
        }
        // SimpleOnGestureListener.onDown returns false, so the detector reports these downs as
        // unhandled and onTouchEvent consumes them.
        return super.onDown(e);
      }

      @Override public boolean onScroll(
          MotionEvent e1, MotionEvent e2, float distanceX, float distanceY
      ) {
        // distanceX is the previous x minus the current one, so subtracting it follows the finger;
        // a step that would leave the track is dropped whole, not clamped, so the handle stays
        // where the last in-range step put it.
        if (!isWithinTrack(distanceX)) {
          return true;
        }
        // Only left moves; the bar's other end keeps the value updateSelectionRect gave it.
        selectionRect.left -= distanceX;
        float newProgress;
        switch (mode) {
          case CENTER:
            newProgress = (selectionRect.left - padding) / trackRect.width() * (2 * maxValue) - maxValue;
            break;
          case DEFAULT:
          default:
            newProgress = maxValue * (selectionRect.left - padding) / trackRect.width();
            break;
        }
        if (progressListener != null) {
          progressListener.invoke(newProgress);
        }
        progress = newProgress;
        invalidate();
        return true;
      }
    });
  }

  @SuppressWarnings("unchecked")
  public final Function1<Float, Unit> getOnProgressChangeListener() {
    // Narrows the stored listener from ? super Float to Float; the result is null if none was set.
    return (Function1<Float, Unit>) progressListener;
  }

  /**
   * Depends on trackRect and viewHeight from onSizeChanged, which runs it again on each size
   * change. maxValue must be non-zero.
   */
  public final void updateSelectionRect() {
    // Vertical extent matches the track; left becomes the handle x and right the bar's fixed end.
    selectionRect.set(0, viewHeight / 2 - barThickness / 2, 0, viewHeight / 2 + barThickness / 2);
    switch (mode) {
      case CENTER:
        // Progress ranges from -maxValue to maxValue, filled from the middle of the track
        selectionRect.left = (progress + maxValue) / (2 * maxValue) * trackRect.width() + padding;
        // For example, progress 50 of 100 on a 260-wide track with padding 20 puts the handle at
        // 150/200*260+20=215, with the bar running to the view's middle.
        selectionRect.right = viewWidth / 2f;
        break;
      case DEFAULT:
      default:
        selectionRect.left = (progress / maxValue) * trackRect.width() + padding;
        // The bar runs between the handle and the track's start at padding.
        selectionRect.right = padding;
    }
  }

  public final boolean isWithinTrack(float distanceX) {
    float newLeft = selectionRect.left - distanceX;
    // True when the handle's next x after this scroll step stays within the track ends, inclusive.
    return newLeft >= trackRect.left && newLeft <= trackRect.right;
  }

  public final boolean isNearHandle(float x) {
    // Strictly closer than padding, that is half the view height, on either side.
    return Math.abs(x - selectionRect.left) < padding;
  }

  public final boolean isTouchInside(MotionEvent e) {
    return touchRect.contains(e.getX(), e.getY());
  }

  //region Override Functions
  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (canvas == null) return;

    canvas.drawRect(trackRect, backgroundPaint);
    canvas.drawRect(selectionRect, selectedPaint);
    // The handle is centred vertically at the bar's left edge.
    canvas.drawCircle(selectionRect.left, viewHeight / 2f, circleRadius, circlePaint);
  }

  @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Uses the measured size, while touchRect below uses w and h directly.
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();
    defaultCircleRadius = viewHeight / 3;
    circleRadius = defaultCircleRadius;
    padding = viewHeight / 2;
    // Touches count only between the track ends, at any height.
    touchRect.set(padding, 0, w - padding, h);
    trackRect.set(
        padding,
        viewHeight / 2 - barThickness / 2,
        viewWidth - padding,
        viewHeight / 2 + barThickness / 2
    );
    // Placing the handle again here puts progress that was set before layout, when the track width
    // was still zero, in its proper spot.
    updateSelectionRect();
  }

  @SuppressLint("ClickableViewAccessibility") @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event != null) {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          // Lifting the finger, or losing the touch to a parent, returns the handle to its resting
          // size.
          circleRadius = defaultCircleRadius;
          invalidate();
          break;
      }
    }
    // Touches the gesture detector did not handle are consumed here
    if (!gestureDetector.onTouchEvent(event)) {
      return true;
    }
    return super.onTouchEvent(event);
  }
  //endregion

  //region Setup Functions
  public final void configure(float maxValue, float initialProgress, StartPointSliderMode mode) {
    // Unlike a touch, this does not call the listener.
    this.maxValue = maxValue;
    this.progress = initialProgress;
    this.mode = mode;
    updateSelectionRect();
    invalidate();
  }

  public final void setInitialProgress(float progress) {
    // Moves the handle without notifying the listener.
    this.progress = progress;
    updateSelectionRect();
    invalidate();
  }

  public final void setOnProgressChangeListener(Function1<? super Float, Unit> progressListener) {
    this.progressListener = progressListener;
  }
  //endregion Setup Functions
}
