/*
 * Holds the colour swatch and selection stroke of one colour row, and sets both from one
 * SketchColorItemViewState. setViewState marks bit 0x1 and requests a rebind. executeBindings
 * takes and clears the flag under the lock, then paints the swatch and sets the stroke in the same
 * pass.
 */
package app.sketch.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesketchlib.colorview.SketchColorView;

import app.sketch.model.SketchColorItemViewState;

/**
 * Binding of item_sketch_color: the swatch paints the item's colours and the stroke shows while
 * it is selected.
 */
public class ItemSketchColorBinding extends ViewDataBinding {

  public final SketchColorView colorView;
  public final View viewSelectedStroke;

  protected SketchColorItemViewState mViewState;

  public ItemSketchColorBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 3-slot array, and slots 1 and 2 become the swatch and the stroke.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemSketchColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.colorView = (SketchColorView) bindings[1];
    this.viewSelectedStroke = (View) bindings[2];
    root.setTag(null);
    this.colorView.setTag(null);
    this.viewSelectedStroke.setTag(null);
    setRootTag(root);
    // This marks the single variable dirty, so the first pass applies a state set before it.
    invalidateAll();
  }

  public SketchColorItemViewState getViewState() {
    return mViewState;
  }

  public void setViewState(SketchColorItemViewState viewState) {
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
      // setPaints receives the whole view state rather than one colour value. A null state skips
      // both calls and leaves the row unchanged.
      this.colorView.setPaints(mViewState);
      this.viewSelectedStroke.setVisibility(mViewState.getSelectedVisibility());
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
