package app.sketch.model;

import android.graphics.Color;

import com.elvalia.imagesketchlib.colorview.SketchColorType;

import java.util.List;

/**
 * One palette entry. color is the line colour (or a glow's colour); secondColor is a brush's second
 * glitch tint or a pattern's background fill; gradientColors are a gradient's colours. Colours are
 * "#rrggbb" strings and any of them may be null.
 */
public final class SketchColor {

    private final String colorId;
    private final SketchColorType colorType;
    private final String color;
    private final String secondColor;
    private final List<String> gradientColors;

    public SketchColor(String colorId, SketchColorType colorType, String color, String secondColor, List<String> gradientColors) {
        this.colorId = colorId;
        this.colorType = colorType;
        this.color = color;
        this.secondColor = secondColor;
        this.gradientColors = gradientColors;
    }

    public final String getColorId() {
        return colorId;
    }

    public final SketchColorType getColorType() {
        return colorType;
    }

    public final String getColor() {
        return color;
    }

    public final String getSecondColor() {
        return secondColor;
    }

    public final List<String> getGradientColors() {
        return gradientColors;
    }

    /**
     * The gradient colours joined with "-", or "" without a gradient.
     */
    public final String getGradient() {
        return gradientColors == null ? "" : String.join("-", gradientColors);
    }

    /**
     * ARGB of the line colour, else of the first gradient colour, else transparent.
     */
    public final int getColorValue() {
        if (color != null) {
            return Color.parseColor(color);
        }
        if (gradientColors != null && !gradientColors.isEmpty()) {
            return Color.parseColor(gradientColors.get(0));
        }
        return Color.TRANSPARENT;
    }
}
