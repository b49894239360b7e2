package app.sketch2;

import com.elvalia.imagesketchlib.SketchMode;

import app.sketch.DrawableIds;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SketchModeItemProvider {

    public static final SketchModeItemProvider INSTANCE = new SketchModeItemProvider();

    /**
     * Builds a new list of new states on every call, so callers may change selection freely.
     * SKETCH_NONE is the only selected item; the others pass false with mask 4, which gives false
     * either way. List order is display order.
     */
    public final List<SketchModeItemViewState> getItems() {
        return CollectionsKt.listOf(
                new SketchModeItemViewState(SketchMode.SKETCH_NONE, DrawableIds.sketch_none, true),
                new SketchModeItemViewState(SketchMode.SKETCH_SINGLE, DrawableIds.sketch1, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_GLOW, DrawableIds.sketch5, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_SINGLE_BG, DrawableIds.sketch7, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_GLITCH, DrawableIds.sketch6, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_BG, DrawableIds.sketch2, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_DOUBLE, DrawableIds.sketch3, false, 4, null),
                new SketchModeItemViewState(SketchMode.SKETCH_FLIP, DrawableIds.sketch4, false, 4, null));
    }
}
