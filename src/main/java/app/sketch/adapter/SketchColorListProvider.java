package app.sketch.adapter;

import java.util.ArrayList;
import java.util.Iterator;

import app.sketch.model.SketchColor;
import app.sketch.model.SketchColorItemViewState;
import app.sketch.model.SketchColorPalettes;

/**
 *
 * Sketch Color List Provider for UI
 */
public final class SketchColorListProvider {

    public static final SketchColorListProvider INSTANCE = new SketchColorListProvider();

    /**
     * Each call builds a new list of new item states, in the palette's iteration order. Changing a
     * returned list or its states leaves later calls unaffected.
     */
    public final ArrayList<SketchColorItemViewState> getPatternColors() {
        ArrayList<SketchColorItemViewState> list;
        Iterable<SketchColor> colors = SketchColorPalettes.INSTANCE.getPatterns();
        list = new ArrayList<>();
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SketchColor color = (SketchColor) item;
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    /**
     * Built the same way as getPatternColors, over the gradient palette.
     */
    public final ArrayList<SketchColorItemViewState> getGradientColors() {
        ArrayList<SketchColorItemViewState> list;
        Iterable<SketchColor> colors = SketchColorPalettes.INSTANCE.getGradients();
        list = new ArrayList<>();
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SketchColor color = (SketchColor) item;
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    /**
     * Built the same way as getPatternColors, over the glow palette.
     */
    public final ArrayList<SketchColorItemViewState> getGlowColors() {
        ArrayList<SketchColorItemViewState> list;
        Iterable<SketchColor> colors = SketchColorPalettes.INSTANCE.getGlows();
        list = new ArrayList<>();
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SketchColor color = (SketchColor) item;
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

    /**
     * Built the same way as getPatternColors, over the brush palette.
     */
    public final ArrayList<SketchColorItemViewState> getBrushColors() {
        ArrayList<SketchColorItemViewState> list;
        Iterable<SketchColor> colors = SketchColorPalettes.INSTANCE.getBrushes();
        list = new ArrayList<>();
        Iterator iterator = colors.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SketchColor color = (SketchColor) item;
            list.add(new SketchColorItemViewState(color, false, 2, null));
        }
        return list;
    }

}
