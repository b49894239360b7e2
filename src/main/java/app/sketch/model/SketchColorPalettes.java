/*
 * Builds four fixed palette lists once, on one shared instance, and hands them out unchanged. Two
 * factory helpers fix each entry's colour type. single makes a COLOR_SINGLE entry with no gradient
 * list. gradient makes a COLOR_SINGLE_GRADIENT entry whose line colour is its first colour.
 * Pattern entries of other types are built directly with both colours.
 */
package app.sketch.model;

import com.elvalia.imagesketchlib.colorview.SketchColorType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The colour entries offered per mode: brushes (line colour and second glitch tint), glows,
 * gradients and patterns (line colour and background fill).
 */
public final class SketchColorPalettes {

    /**
     * The lists are built when this instance is created, so every caller sees the same list
     * objects.
     */
    public static final SketchColorPalettes INSTANCE = new SketchColorPalettes();

    /**
     * The second colour of each brush is the tint of the shifted glitch layer, which
     * SketchColorItemViewState.getGlitchValue reads.
     */
    private final List<SketchColor> brushes = Collections.unmodifiableList(Arrays.asList(
            single("brush_white", "#ffffff", "#00e5ff"),
            single("brush_red", "#ff1744", "#00e5ff"),
            single("brush_yellow", "#ffea00", "#d500f9"),
            single("brush_green", "#00e676", "#ff4081"),
            single("brush_blue", "#2979ff", "#ff9100")));

    /**
     * Glows carry no second colour; SketchSvgCss uses the line colour as the glow colour. A glow
     * with no colour selected gets #f961b4, the same value as the first entry here.
     */
    private final List<SketchColor> glows = Collections.unmodifiableList(Arrays.asList(
            single("glow_pink", "#f961b4", null),
            single("glow_blue", "#2979ff", null),
            single("glow_green", "#00e676", null),
            single("glow_yellow", "#ffea00", null),
            single("glow_purple", "#d500f9", null)));

    // The line colour of a gradient entry is its first colour.
    private final List<SketchColor> gradients = Collections.unmodifiableList(Arrays.asList(
            gradient("gradient_sunset", "#ff512f", "#f09819"),
            gradient("gradient_ocean", "#2193b0", "#6dd5ed"),
            gradient("gradient_violet", "#8e2de2", "#4a00e0"),
            gradient("gradient_rainbow", "#ff0080", "#ffea00", "#00e5ff")));

    // A COLOR_SINGLE pattern is drawn on white (SketchViewState gives it -1).
    private final List<SketchColor> patterns = Collections.unmodifiableList(Arrays.asList(
            new SketchColor("pattern_white_black", SketchColorType.COLOR_DOUBLE, "#ffffff", "#000000", null),
            new SketchColor("pattern_black_yellow", SketchColorType.COLOR_DOUBLE, "#000000", "#ffeb3b", null),
            new SketchColor("pattern_navy_pink", SketchColorType.COLOR_DOUBLE, "#1a237e", "#f8bbd0", null),
            single("pattern_black_white", "#000000", null),
            new SketchColor("pattern_gradient_night", SketchColorType.COLOR_ONLY_TOP_GRADIENT, "#ffffff", "#1a1a2e", Arrays.asList("#ff512f", "#dd2476"))));

    public final List<SketchColor> getPatterns() {
        return patterns;
    }

    public final List<SketchColor> getGradients() {
        return gradients;
    }

    public final List<SketchColor> getGlows() {
        return glows;
    }

    public final List<SketchColor> getBrushes() {
        return brushes;
    }

    private static SketchColor single(String id, String color, String secondColor) {
        return new SketchColor(id, SketchColorType.COLOR_SINGLE, color, secondColor, null);
    }

    /**
     * At least one colour is required, since colors[0] is read without a check; with none it
     * throws ArrayIndexOutOfBoundsException. The gradient list is backed by the varargs array.
     */
    private static SketchColor gradient(String id, String... colors) {
        return new SketchColor(id, SketchColorType.COLOR_SINGLE_GRADIENT, colors[0], null, Arrays.asList(colors));
    }
}
