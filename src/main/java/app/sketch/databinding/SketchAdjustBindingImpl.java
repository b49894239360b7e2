/*
 * Generated data binding for the sketch-adjust layout, with no variables. Construction maps the
 * inflated views into a five-slot array and marks the binding dirty. The one dirty bit makes the
 * next executeBindings round the corners of the mode image using the modeCornerRadius dimension.
 * Dirty flags are read and written only under the object's lock.
 */
package app.sketch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.R;
import app.sketch.shape.ShapeUtils;

public class SketchAdjustBindingImpl extends SketchAdjustBaseBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Views found by id go to slots 2, 3 and 4; slots 0 and 1, the root frame and the mode image,
    // are found through binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameSketchAdjustHolder, 2);
    sViewsWithIds.put(R.id.viewSketchSelectedStroke, 3);
    sViewsWithIds.put(R.id.imgSketchAdjust, 4);
  }

  public SketchAdjustBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 5 is the total number of slots mapBindings fills, matching the highest index used, 4, plus
    // one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public SketchAdjustBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (android.view.View) bindings[3]
        );
    // Clears the tags that data binding placed on these views so they read as untagged afterwards.
    this.imgSketchMode.setTag(null);
    this.sketchAdjustFrame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag this binding uses, so invalidating just sets it and schedules a
        // rebind.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared inside the lock so an invalidate arriving during the
        // rebind is kept for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // The corner radius is applied only when the flag is set, so it runs once per invalidateAll
    // rather than on every rebind.
    if ((dirtyFlags & 0x1L) != 0) {
      ShapeUtils.setCornerRadius(this.imgSketchMode, this.imgSketchMode.getResources().getDimension(R.dimen.modeCornerRadius));
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
