/*
 * Holds lookup tables indexed by enum ordinal that turn a mode or color type into a small case
 * number, with 0 for any constant not listed.
 */
package app.sketch.view;

import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.colorview.SketchColorType;

public final class SketchColorSwitchMap {

    public static final int[] $EnumSwitchMapping$0 = new int[SketchMode.values().length];

    public static final int[] $EnumSwitchMapping$1;

    public static final int[] $EnumSwitchMapping$2;

    static {
        // Both mode tables mark only SKETCH_GLITCH, each as case 1, in separate arrays.
        SketchMode mode = SketchMode.SKETCH_GLITCH;
        $EnumSwitchMapping$0[mode.ordinal()] = 1;
        int[] modes = new int[SketchMode.values().length];
        modes[mode.ordinal()] = 1;
        $EnumSwitchMapping$1 = modes;
        int[] colorTypes = new int[SketchColorType.values().length];
        // The three color types map to cases 1, 2 and 3 in this order.
        colorTypes[SketchColorType.COLOR_SINGLE.ordinal()] = 1;
        colorTypes[SketchColorType.COLOR_ONLY_TOP_GRADIENT.ordinal()] = 2;
        colorTypes[SketchColorType.COLOR_DOUBLE.ordinal()] = 3;
        $EnumSwitchMapping$2 = colorTypes;
    }
}
