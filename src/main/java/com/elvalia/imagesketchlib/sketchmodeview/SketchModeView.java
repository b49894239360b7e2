/*
 * A FrameLayout that inflates R.layout.view_sketch_mode into itself through data binding and
 * exposes that binding as a public field. The three setters forward an image resource id or a
 * visibility value to views held by the binding: one image, a second adjust image, and a frame
 * holding the adjust image.
 */
package com.elvalia.imagesketchlib.sketchmodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.elvalia.imagesketchlib.R;
import app.sketch.databinding.SketchAdjustBaseBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SketchModeView extends FrameLayout {
  public final SketchAdjustBaseBinding binding;

  public SketchModeView(
      @NotNull Context context,
      @Nullable AttributeSet attrs,
      int defStyleAttr
  ) {
    super(context, attrs, defStyleAttr);
    // Attaching to this view (last argument true) adds the inflated layout as a child, so the
    // binding exists before any setter can be called.
    this.binding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_sketch_mode,
        this,
        true
    );
  }

  public SketchModeView(
      @NotNull Context context,
      @Nullable AttributeSet attrs
  ) {
    this(context, attrs, 0);
  }

  public SketchModeView(
      @NotNull Context context
  ) {
    this(context, null);
  }

  public final void setSketchModeImage(
      int imageId
  ) {
    binding.imgSketchMode.setImageResource(imageId);
  }

  public final void setSketchAdjustImageVisibility(
      int imageVisibility
  ) {
    // Takes a View visibility constant such as View.VISIBLE or View.GONE, as does the frame setter
    // below.
    binding.imgSketchAdjust.setVisibility(imageVisibility);
  }

  public final void setFrameSketchAdjustVisibility(int visibility) {
    binding.frameSketchAdjustHolder.setVisibility(visibility);
  }
}
