/*
 * Holds the progress bar and selection stroke of one background row, and sets both from one
 * SketchBackgroundItem. setViewState marks bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flag under the lock, then applies both visibilities together.
 */
package app.sketch.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sketch.model.SketchBackgroundItem;

/**
 * Binding of item_sketch_background: the progress bar shows while the background loads and the
 * stroke while it is selected.
 */
public class ItemSketchBackgroundBinding extends ViewDataBinding {

  public final ProgressBar progressLoading;
  public final View viewSelectedStroke;

  protected SketchBackgroundItem mViewState;

  public ItemSketchBackgroundBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 3-slot array, and slots 1 and 2 become the two bound views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemSketchBackgroundBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.progressLoading = (ProgressBar) bindings[1];
    this.viewSelectedStroke = (View) bindings[2];
    root.setTag(null);
    this.progressLoading.setTag(null);
    this.viewSelectedStroke.setTag(null);
    setRootTag(root);
    // This marks the single variable dirty, so a state set before the first pass is applied.
    invalidateAll();
  }

  public SketchBackgroundItem getViewState() {
    return mViewState;
  }

  public void setViewState(SketchBackgroundItem viewState) {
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
    // With a null state nothing runs, and the row keeps whatever visibilities it had before.
    if ((dirtyFlags & 0x1L) != 0 && mViewState != null) {
      this.progressLoading.setVisibility(mViewState.getLoadingVisibility());
      this.viewSelectedStroke.setVisibility(mViewState.getSelectedVisibility());
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
