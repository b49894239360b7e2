/*
 * Holds the edit panel's views: two type buttons, the item list, the progress controller and the
 * close button. Only the two buttons are bound. setViewState marks bit 0x1 and requests a rebind,
 * and executeBindings takes and clears the flag under the lock, then recolours both buttons. The
 * list, controller and close button are only exposed as fields for callers to set up.
 */
package app.sketch.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.R;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControllerLayout;

import app.sketch.adapter.SketchEditViewState;

/**
 * Binding of layout_sketch_edit: the paint and clear buttons take their colours from viewState.
 */
public class LayoutSketchEditBinding extends ViewDataBinding {

  /**
   * These ids fill slots 3 to 5. Slots 1 and 2 are the two bound buttons.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sketchRecyclerView, 3);
    sViewsWithIds.put(R.id.progressControlView, 4);
    sViewsWithIds.put(R.id.buttonClose, 5);
  }

  public final TextView buttonPaint;
  public final TextView buttonClear;
  public final RecyclerView sketchRecyclerView;
  public final ProgressControllerLayout progressControlView;
  public final ImageView buttonClose;

  protected SketchEditViewState mViewState;

  public LayoutSketchEditBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings returns a 6-slot array, and the private constructor casts it into the five view
    // fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private LayoutSketchEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.buttonPaint = (TextView) bindings[1];
    this.buttonClear = (TextView) bindings[2];
    this.sketchRecyclerView = (RecyclerView) bindings[3];
    this.progressControlView = (ProgressControllerLayout) bindings[4];
    this.buttonClose = (ImageView) bindings[5];
    root.setTag(null);
    this.buttonPaint.setTag(null);
    this.buttonClear.setTag(null);
    setRootTag(root);
    // This marks the view state dirty, so the first pass colours both buttons if a state was
    // already set.
    invalidateAll();
  }

  public SketchEditViewState getViewState() {
    return mViewState;
  }

  public void setViewState(SketchEditViewState viewState) {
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
      // Both colours are read with the root view's context, because the view state's colour
      // getters take a Context. With a null state, neither button is recoloured.
      this.buttonPaint.setTextColor(mViewState.getPaintTypeColor(getRoot().getContext()));
      this.buttonClear.setTextColor(mViewState.getClearTypeColor(getRoot().getContext()));
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
}
