/*
 * Custom view that paints a color swatch clipped to a rounded rectangle. onSizeChanged records the
 * measured size, lays out a full rectangle plus top and bottom halves, rebuilds the rounded clip
 * path and re-applies the last item state. setPaints prepares the three paints and colorType from
 * a SketchColorItemViewState and requests a redraw. onDraw clips to the path, then fills either
 * the full rectangle or the two halves according to colorType.
 */
package com.elvalia.imagesketchlib.colorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elvalia.imagesketchlib.R;
import app.sketch.model.SketchColorItemViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SketchColorView extends View {
    public final float cornerRadius;
    public final RectF fullRect;
    public final RectF topHalfRect;
    public final RectF bottomHalfRect;
    public final Path clipPath;
    public final Paint fillPaint;
    public final Paint topGradientPaint;
    public final Paint bottomGradientPaint;
    /**
     * Chooses the onDraw branch. It starts as COLOR_SINGLE and is replaced only by setPaints.
     */
    public SketchColorType colorType;
    /**
     * Holds the last state passed to setPaints so onSizeChanged can rebuild size-dependent
     * shaders. It is null until setPaints is first called.
     */
    public SketchColorItemViewState itemViewState;
    public float viewWidth;
    public float viewHeight;

    public SketchColorView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set becomes null and the style attribute
        // becomes 0.
        this(context, null, 0, 6, null);
    }

    public SketchColorView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and defaults only the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }

    // Default-arguments constructor: bit 2 of the mask defaults the attribute set, bit 4 the style attribute.
    public SketchColorView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SketchColorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(checkContext(context), attributeSet, defStyleAttr);
        this.cornerRadius = getResources().getDimension(R.dimen.colorCornerRadius);
        this.fullRect = new RectF();
        this.topHalfRect = new RectF();
        this.bottomHalfRect = new RectF();
        this.clipPath = new Path();
        // Anti-aliased, so the rounded edges are smoothed.
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.topGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bottomGradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.colorType = SketchColorType.COLOR_SINGLE;
    }

    // Null check on the context before it is passed to the super constructor.
    private static Context checkContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    private final float getHalfViewHeight() {
        return this.viewHeight / 2.0f;
    }

    /**
     * Must run after fullRect is set. onSizeChanged calls it, and before the first size change
     * both fullRect and the path are empty.
     */
    public final void rebuildClipPath() {
        clipPath.reset();
        clipPath.addRoundRect(fullRect, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Clipping first keeps every fill below inside the rounded corners.
            canvas.clipPath(clipPath);
            // colorType was set by the last setPaints call, so the branch matches how the paints
            // were prepared.
            switch (this.colorType) {
                case COLOR_SINGLE:
                case COLOR_SINGLE_GRADIENT:
                    canvas.drawRect(this.fullRect, this.fillPaint);
                    break;
                case COLOR_DOUBLE:
                case COLOR_ONLY_TOP_GRADIENT:
                    canvas.drawRect(this.topHalfRect, this.topGradientPaint);
                    canvas.drawRect(this.bottomHalfRect, this.bottomGradientPaint);
                    break;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the measured size rather than w and h. Example: a view 80 wide and 100 high gives
        // fullRect 0,0,80,100, a top half of 0,0,80,50 and a bottom half of 0,50,80,100.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        this.fullRect.set(0.0f, 0.0f, this.viewWidth, this.viewHeight);
        this.topHalfRect.set(0.0f, 0.0f, this.viewWidth, getHalfViewHeight());
        this.bottomHalfRect.set(0.0f, getHalfViewHeight(), this.viewWidth, this.viewHeight);
        rebuildClipPath();
        // Gradient shaders are sized to the view, so the paints are set again for the new size.
        if (itemViewState != null) {
            setPaints(itemViewState);
        }
    }

    public final void setPaints(SketchColorItemViewState sketchColorItemViewState) {
        Intrinsics.checkNotNullParameter(sketchColorItemViewState, "sketchColorItemViewState");
        itemViewState = sketchColorItemViewState;
        // The type comes from the state's color, not from the current colorType field. It is
        // stored at the end so onDraw uses the paints prepared here.
        SketchColorType type = sketchColorItemViewState.getSketchColor().getColorType();
        switch (type) {
            case COLOR_SINGLE:
                // Clearing shaders matters because an earlier gradient type may have left one on
                // the paint, and a paint's shader replaces its plain color when drawing.
                this.fillPaint.setShader(null);
                this.topGradientPaint.setShader(null);
                this.fillPaint.setColor(sketchColorItemViewState.getSingleColor());
                break;
            case COLOR_DOUBLE:
                this.fillPaint.setShader(null);
                this.topGradientPaint.setShader(null);
                this.topGradientPaint.setColor(sketchColorItemViewState.getFirstColor());
                this.bottomGradientPaint.setColor(sketchColorItemViewState.getSecondColor());
                break;
            case COLOR_SINGLE_GRADIENT:
                // The shader is sized from viewWidth and viewHeight as they are at call time;
                // onSizeChanged sets the paints again with the new size.
                this.fillPaint.setShader(sketchColorItemViewState.getGradientShader(this.viewWidth, this.viewHeight));
                this.topGradientPaint.setShader(null);
                break;
            case COLOR_ONLY_TOP_GRADIENT:
                this.fillPaint.setShader(null);
                // The top-half shader is given the full view width and height, not the half
                // height, while the bottom half gets the solid first color.
                this.topGradientPaint.setShader(sketchColorItemViewState.getGradientShader(this.viewWidth, this.viewHeight));
                this.bottomGradientPaint.setColor(sketchColorItemViewState.getFirstColor());
                break;
            default:
                break;
        }
        colorType = type;
        invalidate();
    }

}
