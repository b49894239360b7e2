package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Progress tab icons, valued from the editor's R.
 */
public final class SketchDrawables {
    public static final int ic_sketch_black_white = R.drawable.ic_sketch_black_white;
    public static final int ic_sketch_glitch = R.drawable.ic_sketch_glitch;
    public static final int ic_sketch_horizontal = R.drawable.ic_sketch_horizontal;
    public static final int ic_sketch_opacity = R.drawable.ic_sketch_opacity;
    public static final int ic_sketch_thickness = R.drawable.ic_sketch_thickness;
    public static final int ic_sketch_vertical = R.drawable.ic_sketch_vertical;
}
