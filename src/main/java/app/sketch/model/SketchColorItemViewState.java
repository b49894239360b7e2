package app.sketch.model;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.elvalia.imagesketchlib.colorview.SketchColorType;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A palette entry as a row of the item list, with the colours its swatch and the sketch view read.
 */
public final class SketchColorItemViewState extends SketchItemViewState {

    // The "not set" value SketchViewState and SketchView use for a missing colour.
    public static final int NO_VALUE = -99999;

    private final SketchColor sketchColor;

    public SketchColorItemViewState(SketchColor sketchColor, boolean selected) {
        this.sketchColor = sketchColor;
        setSelected(selected);
    }

    // Bit 2 of the mask defaults selected to false.
    public SketchColorItemViewState(SketchColor sketchColor, boolean selected, int mask, DefaultConstructorMarker marker) {
        this(sketchColor, (mask & 2) != 0 ? false : selected);
    }

    public final SketchColor getSketchColor() {
        return sketchColor;
    }

    public final int getSingleColor() {
        return parse(sketchColor.getColor(), Color.TRANSPARENT);
    }

    /**
     * The swatch's first plain colour: the line colour, except for a top-gradient entry, whose top
     * half is the gradient and whose plain half shows its background.
     */
    public final int getFirstColor() {
        if (sketchColor.getColorType() == SketchColorType.COLOR_ONLY_TOP_GRADIENT) {
            return getSecondColor();
        }
        return getSingleColor();
    }

    public final int getSecondColor() {
        return parse(sketchColor.getSecondColor(), Color.TRANSPARENT);
    }

    /**
     * Glitch mode: the first layer's tint (the brush colour). Pattern mode: a COLOR_DOUBLE entry's
     * background fill.
     */
    public final int getFlipValue() {
        if (sketchColor.getColorType() == SketchColorType.COLOR_DOUBLE) {
            return parse(sketchColor.getSecondColor(), NO_VALUE);
        }
        return parse(sketchColor.getColor(), NO_VALUE);
    }

    /**
     * Glitch mode: the shifted layer's tint. Pattern mode: a COLOR_ONLY_TOP_GRADIENT entry's
     * background fill. Both are the second colour.
     */
    public final int getGlitchValue() {
        return parse(sketchColor.getSecondColor(), NO_VALUE);
    }

    /**
     * A diagonal gradient over the view; a single colour is repeated, since a gradient needs two.
     */
    public final LinearGradient getGradientShader(float width, float height) {
        List<String> colors = sketchColor.getGradientColors();
        int[] values;
        if (colors == null || colors.isEmpty()) {
            values = new int[]{getSingleColor(), getSingleColor()};
        } else if (colors.size() == 1) {
            int only = Color.parseColor(colors.get(0));
            values = new int[]{only, only};
        } else {
            values = new int[colors.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = Color.parseColor(colors.get(i));
            }
        }
        return new LinearGradient(0f, 0f, width, height, values, null, Shader.TileMode.CLAMP);
    }

    private static int parse(String color, int fallback) {
        return color == null ? fallback : Color.parseColor(color);
    }
}
