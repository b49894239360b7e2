package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Colour ids of the sketch editor, valued from its R.
 */
public final class SketchColorRes {
    public static final int color_white = R.color.color_white;
    public static final int passive_brush_type_color = R.color.passive_brush_type_color;
}
