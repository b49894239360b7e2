/*
 * Maps a layout resource id to the data-binding class for that layout, and lists other modules'
 * mappers as dependencies. layoutIdMap turns each known resource id into a local number from 1 to
 * 9. getDataBinder switches on that number, checks the root view's tag against the expected layout
 * tag string, and builds the binding from the component and view. An unknown layout yields null, a
 * known layout with no tag throws RuntimeException, and a known layout with the wrong tag throws
 * IllegalArgumentException.
 */
package com.elvalia.imagesketchlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.sketch.databinding.ActivityImageSketchBinding;
import app.sketch.databinding.FragmentSketchEditBinding;
import app.sketch.databinding.ItemSketchBackgroundBinding;
import app.sketch.databinding.ItemSketchColorBinding;
import app.sketch.databinding.ItemSketchModeBinding;
import app.sketch.databinding.LayoutSketchEditBinding;
import app.sketch.databinding.LayoutSketchModeBinding;
import app.sketch.databinding.LayoutSketchProgressControllerBinding;
import app.sketch.databinding.SketchAdjustBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local case numbers used in getDataBinder, so the two
   * must stay in step when a layout is added. Capacity 9 matches the nine entries put below.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(9);

  static {
    layoutIdMap.put(R.layout.activity_image_sketch, 1);
    layoutIdMap.put(R.layout.fragment_sketch_edit, 2);
    layoutIdMap.put(R.layout.item_sketch_background, 3);
    layoutIdMap.put(R.layout.item_sketch_color, 4);
    layoutIdMap.put(R.layout.item_sketch_mode, 5);
    layoutIdMap.put(R.layout.layout_sketch_edit, 6);
    layoutIdMap.put(R.layout.layout_sketch_mode, 7);
    layoutIdMap.put(R.layout.layout_sketch_progress_controller, 8);
    layoutIdMap.put(R.layout.view_sketch_mode, 9);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added. Each belongs to a separate module and is
    // returned so that module's layouts can be resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    return result;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not in the map fails the > 0
    // test and falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared by string equality against one fixed value per layout, so only the _0
      // variant of each layout is accepted.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_image_sketch_0".equals(tag)) {
            return new ActivityImageSketchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_sketch is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_sketch_edit_0".equals(tag)) {
            return new FragmentSketchEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sketch_edit is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_sketch_background_0".equals(tag)) {
            return new ItemSketchBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sketch_background is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_sketch_color_0".equals(tag)) {
            return new ItemSketchColorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sketch_color is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_sketch_mode_0".equals(tag)) {
            return new ItemSketchModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sketch_mode is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/layout_sketch_edit_0".equals(tag)) {
            return new LayoutSketchEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sketch_edit is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/layout_sketch_mode_0".equals(tag)) {
            return new LayoutSketchModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sketch_mode is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/layout_sketch_progress_controller_0".equals(tag)) {
            return new LayoutSketchProgressControllerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sketch_progress_controller is invalid. Received: " + tag);
        }
        // Local number 9 (view_sketch_mode) builds a SketchAdjustBindingImpl rather than a class
        // named after the layout.
        case  9: {
          if ("layout/view_sketch_mode_0".equals(tag)) {
            return new SketchAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sketch_mode is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before the map is consulted, so views[0] below
    // always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a known layout, only the first view's tag is checked and no binding is built, so this
    // overload returns null whether or not the layout is known.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
