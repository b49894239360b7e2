package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Layout ids of the sketch editor, valued from its R.
 */
public final class LayoutIds {
    public static final int activity_image_sketch = R.layout.activity_image_sketch;
    public static final int fragment_sketch_edit = R.layout.fragment_sketch_edit;
    public static final int item_sketch_background = R.layout.item_sketch_background;
    public static final int item_sketch_color = R.layout.item_sketch_color;
    public static final int item_sketch_mode = R.layout.item_sketch_mode;
    public static final int layout_sketch_edit = R.layout.layout_sketch_edit;
    public static final int layout_sketch_mode = R.layout.layout_sketch_mode;
    public static final int layout_sketch_progress_controller = R.layout.layout_sketch_progress_controller;
    public static final int view_sketch_mode = R.layout.view_sketch_mode;
}
