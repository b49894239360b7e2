/*
 * Holds the SketchModeView of one row in the mode list and feeds it from one
 * SketchModeItemViewState. setViewState marks bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flag under the lock, then makes three calls on the view from the same state.
 */
package app.sketch.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView;

import app.sketch2.SketchModeItemViewState;

/**
 * Binding of item_sketch_mode: the row's SketchModeView shows the mode image, the selection frame
 * and, for a mode with settings, the adjust icon.
 */
public class ItemSketchModeBinding extends ViewDataBinding {

  public final SketchModeView sketchModeView;

  protected SketchModeItemViewState mViewState;

  public ItemSketchModeBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 2-slot array, and slot 1 becomes the mode view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
  }

  private ItemSketchModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sketchModeView = (SketchModeView) bindings[1];
    root.setTag(null);
    this.sketchModeView.setTag(null);
    setRootTag(root);
    // This marks the single variable dirty, so the first pass applies a state set before it.
    invalidateAll();
  }

  public SketchModeItemViewState getViewState() {
    return mViewState;
  }

  public void setViewState(SketchModeItemViewState viewState) {
    this.mViewState = viewState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0 && mViewState != null) {
      this.sketchModeView.setSketchModeImage(mViewState.getSketchModeImageRes());
      // The frame follows getSelectedVisibility, while the adjust icon follows
      // getSketchModeVisibility. The two can therefore differ for the same row.
      this.sketchModeView.setFrameSketchAdjustVisibility(mViewState.getSelectedVisibility());
      this.sketchModeView.setSketchAdjustImageVisibility(mViewState.getSketchModeVisibility());
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
