/*
 * Supplies the fixed list of eight picker entries in display order, each pairing a SketchMode with
 * its preview drawable. SKETCH_NONE comes first and is the only entry selected.
 */
package app.sketch2;

import com.elvalia.imagesketchlib.SketchMode;

import com.elvalia.imagesketchlib.R;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SketchModeItemProvider {

    public static final SketchModeItemProvider INSTANCE = new SketchModeItemProvider();

    public final List<SketchModeItemViewState> getItems() {
        // Each call builds new item objects, so selecting an item in one returned list does not
        // affect later calls. The 4, null arguments use the mask constructor, which forces
        // selected to false.
        return CollectionsKt.listOf(
                new SketchModeItemViewState(SketchMode.SKETCH_NONE, R.drawable.sketch_none, true),
                new SketchModeItemViewState(SketchMode.SKETCH_SINGLE, R.drawable.sketch1, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_GLOW, R.drawable.sketch5, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_SINGLE_BG, R.drawable.sketch7, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_GLITCH, R.drawable.sketch6, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_BG, R.drawable.sketch2, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_DOUBLE, R.drawable.sketch3, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_FLIP, R.drawable.sketch4, false, 4, null));
    }
}
