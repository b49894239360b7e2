package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * View ids of the sketch mode view, valued from the editor's R.
 */
public final class AdIds {
    public static final int frameSketchAdjustHolder = R.id.frameSketchAdjustHolder;
    public static final int imgSketchAdjust = R.id.imgSketchAdjust;
    public static final int viewSketchSelectedStroke = R.id.viewSketchSelectedStroke;
}
