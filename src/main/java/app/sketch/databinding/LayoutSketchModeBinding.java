/*
 * Gives typed access to the mode list's RecyclerView. There are no bound variables, so
 * invalidateAll and executeBindings do nothing, and hasPendingBindings is always false.
 * executePendingBindings therefore has no effect.
 */
package app.sketch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagesketchlib.R;

/**
 * Binding of layout_sketch_mode: the mode list, with no bound values.
 */
public class LayoutSketchModeBinding extends ViewDataBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sketchModeRecyclerView, 1);
  }

  public final RecyclerView sketchModeRecyclerView;

  public LayoutSketchModeBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 2-slot array, and slot 1 is found by the single id above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private LayoutSketchModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sketchModeRecyclerView = (RecyclerView) bindings[1];
    root.setTag(null);
    setRootTag(root);
    // This call does nothing here, because invalidateAll is empty in this class.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void executeBindings() {
  }
}
