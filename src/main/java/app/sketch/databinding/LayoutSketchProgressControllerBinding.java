/*
 * Gives typed access to the progress controller's tab row and slider. There are no bound
 * variables, so invalidateAll and executeBindings are empty and hasPendingBindings is always
 * false. Callers configure the tabs and slider directly through the two fields.
 */
package app.sketch.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.elvalia.imagesketchlib.slider.StartPointSlider;
import com.google.android.material.tabs.TabLayout;

import com.elvalia.imagesketchlib.R;

/**
 * Binding of layout_sketch_progress_controller: the tabs and the slider, with no bound values.
 */
public class LayoutSketchProgressControllerBinding extends ViewDataBinding {

  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tabLayout, 1);
    sViewsWithIds.put(R.id.progressControl, 2);
  }

  public final TabLayout tabLayout;
  public final StartPointSlider progressControl;

  public LayoutSketchProgressControllerBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a 3-slot array. Slots 1 and 2 are found by the tabLayout and
    // progressControl ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private LayoutSketchProgressControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.tabLayout = (TabLayout) bindings[1];
    this.progressControl = (StartPointSlider) bindings[2];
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
