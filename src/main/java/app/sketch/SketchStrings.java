package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Progress tab labels, valued from the editor's R.
 */
public final class SketchStrings {
    public static final int collage_lib_context_button_horizontal = R.string.collage_lib_context_button_horizontal;
    public static final int collage_lib_context_button_vertical = R.string.collage_lib_context_button_vertical;
    public static final int hdr_fx_opacity = R.string.hdr_fx_opacity;
    public static final int progress_controller_tab_black_and_white = R.string.progress_controller_tab_black_and_white;
    public static final int sketch_lib_tab_item_glitch = R.string.sketch_lib_tab_item_glitch;
    public static final int sketch_lib_tab_item_thickness = R.string.sketch_lib_tab_item_thickness;
}
