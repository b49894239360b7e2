package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Dimension ids of the sketch editor, valued from its R.
 */
public final class SketchDimenRes {
    public static final int appBarHeight = R.dimen.appBarHeight;
    public static final int colorCornerRadius = R.dimen.colorCornerRadius;
    public static final int eraseStrokeSize = R.dimen.eraseStrokeSize;
    public static final int modeCornerRadius = R.dimen.modeCornerRadius;
}
