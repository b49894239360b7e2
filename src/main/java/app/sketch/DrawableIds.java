package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * Sketch mode images, valued from the editor's R.
 */
public final class DrawableIds {
    public static final int sketch_none = R.drawable.sketch_none;
    public static final int sketch1 = R.drawable.sketch1;
    public static final int sketch2 = R.drawable.sketch2;
    public static final int sketch3 = R.drawable.sketch3;
    public static final int sketch4 = R.drawable.sketch4;
    public static final int sketch5 = R.drawable.sketch5;
    public static final int sketch6 = R.drawable.sketch6;
    public static final int sketch7 = R.drawable.sketch7;
}
