/*
 * Abstract data-binding base that exposes the five views of the sketch-adjust layout as final
 * fields. The subclass constructor fills them once from the views it maps out of the inflated
 * root.
 */
package app.sketch.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class SketchAdjustBaseBinding extends ViewDataBinding {

  public final FrameLayout frameSketchAdjustHolder;

  public final AppCompatImageView imgSketchAdjust;

  public final ShapeableImageView imgSketchMode;

  public final FrameLayout sketchAdjustFrame;

  public final View viewSketchSelectedStroke;

  /**
   * _localFieldCount is the number of observable variables the binding tracks; the subclass passes
   * 0.
   */
  public SketchAdjustBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameSketchAdjustHolder, AppCompatImageView imgSketchAdjust,
      ShapeableImageView imgSketchMode, FrameLayout sketchAdjustFrame,
      View viewSketchSelectedStroke) {
    // The superclass must be set up with the root before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameSketchAdjustHolder = frameSketchAdjustHolder;
    this.imgSketchAdjust = imgSketchAdjust;
    this.imgSketchMode = imgSketchMode;
    this.sketchAdjustFrame = sketchAdjustFrame;
    this.viewSketchSelectedStroke = viewSketchSelectedStroke;
  }
}
