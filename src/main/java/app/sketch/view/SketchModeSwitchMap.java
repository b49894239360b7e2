/*
 * Holds lookup tables indexed by enum ordinal that give a mode or brush type a case number, and
 * constants that are not set stay 0.
 */
package app.sketch.view;

import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.sketchview.BrushType;

public final class SketchModeSwitchMap {

    public static final int[] $EnumSwitchMapping$0 = new int[SketchMode.values().length];

    public static final int[] $EnumSwitchMapping$1;

    public static final int[] $EnumSwitchMapping$2;

    static {
        // Only SKETCH_FLIP gets case 1 here, and every other mode reads 0.
        $EnumSwitchMapping$0[SketchMode.SKETCH_FLIP.ordinal()] = 1;
        int[] brushTypes = new int[BrushType.values().length];
        brushTypes[BrushType.CLEAR.ordinal()] = 1;
        brushTypes[BrushType.PAINT.ordinal()] = 2;
        $EnumSwitchMapping$1 = brushTypes;
        int[] modes = new int[SketchMode.values().length];
        // SKETCH_DOUBLE is case 1 and SKETCH_GLITCH is case 2.
        modes[SketchMode.SKETCH_DOUBLE.ordinal()] = 1;
        modes[SketchMode.SKETCH_GLITCH.ordinal()] = 2;
        $EnumSwitchMapping$2 = modes;
    }
}
