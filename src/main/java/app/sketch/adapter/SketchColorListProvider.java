/*
 * Turns each of the four color palettes (patterns, gradients, glows, brushes) into a list of item
 * view states for the color pickers. Every getter walks its palette in iteration order and builds
 * a new ArrayList of new view-state objects on each call. Callers can therefore change or select
 * items without touching lists returned earlier. The SketchColor objects inside still come from
 * the shared palette.
 */
package app.sketch.adapter;

import java.util.ArrayList;

import app.sketch.model.SketchColor;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.model.SketchColorPalettes;

/**
 *
 * Sketch Color List Provider for UI
 */
public final class SketchColorListProvider {

    /**
     * Single shared instance; the class keeps no state, so sharing it is harmless.
     */
    public static final SketchColorListProvider INSTANCE = new SketchColorListProvider();

    public final ArrayList<SketchColorItemViewState> getPatternColors() {
        ArrayList<SketchColorItemViewState> list = new ArrayList<>();
        for (SketchColor color : SketchColorPalettes.INSTANCE.getPatterns()) {
            // Every item is built the same way, with false and the fixed arguments 2 and null;
            // only the color differs.
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    public final ArrayList<SketchColorItemViewState> getGradientColors() {
        ArrayList<SketchColorItemViewState> list = new ArrayList<>();
        for (SketchColor color : SketchColorPalettes.INSTANCE.getGradients()) {
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    public final ArrayList<SketchColorItemViewState> getGlowColors() {
        ArrayList<SketchColorItemViewState> list = new ArrayList<>();
        for (SketchColor color : SketchColorPalettes.INSTANCE.getGlows()) {
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    public final ArrayList<SketchColorItemViewState> getBrushColors() {
        ArrayList<SketchColorItemViewState> list = new ArrayList<>();
        for (SketchColor color : SketchColorPalettes.INSTANCE.getBrushes()) {
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

}
