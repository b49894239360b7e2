/*
 * Holds the style values for rendering a sketch SVG and writes them as a single CSS rule that
 * applies to every element. applyMode rewrites the colors and widths from a sketch mode, a chosen
 * color and a stroke width. toCss then produces the text passed on for rendering. documentScale is
 * stored and exposed through its getter but never appears in the CSS. The no-argument constructor
 * starts from defaults of white lines, stroke and scale 1.0, a transparent glow 120 wide, and no
 * gradient.
 */
package app.sketch.adapter;

import com.elvalia.imagesketchlib.SketchMode;

import app.sketch.model.SketchColor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

/**
 * [SketchSvgCss] class is responsible for producing css string from given SVG properties.
 *
 */
public final class SketchSvgCss {

    public SketchSvgCss(String selectedSvgLineColor, float strokeWidth, float documentScale, String selectedSvgGlowColor, float glowWidth, String gradientColor) {
        this.selectedSvgLineColor = selectedSvgLineColor;

        this.strokeWidth = strokeWidth;
        this.documentScale = documentScale;
        this.selectedSvgGlowColor = selectedSvgGlowColor;
        this.glowWidth = glowWidth;
        this.gradientColor = gradientColor;
    }

    /**
     * The fields are public and mutable, so applyMode and direct writes both change what toCss
     * produces next.
     */
    public String selectedSvgLineColor;
    public float strokeWidth;

    public String gradientColor;
    public String selectedSvgGlowColor;
    public float glowWidth;
    public float documentScale;

    public final float getDocumentScale() {
        return this.documentScale;
    }

    /**
     * With the defaults this yields
     * *{stroke:#ffffff;fill:#ffffff;stroke-width:1.0;glow-color:transparent;glow-width:120.0;gradient-colors:none};
     * the line color is used for both stroke and fill.
     */
    public final String toCss() {

        return ("*{stroke:" + this.selectedSvgLineColor + ";fill:" + this.selectedSvgLineColor + ";stroke-width:" + this.strokeWidth + ";glow-color:" + this.selectedSvgGlowColor + ";glow-width:" + this.glowWidth + ";gradient-colors:" + this.gradientColor + '}');
    }

    /**
     * sketchMode must not be null: the first switch throws NullPointerException, after
     * documentScale and the line color have already been updated.
     */
    public final void applyMode(SketchMode sketchMode, SketchColor sketchColor, float strokeWidth, float documentScale) throws IOException {
        this.documentScale = documentScale;
        String lineColor;
        // Single-background and glow modes always draw white lines; other modes use the chosen
        // color, falling back to white when the color or its value is null.
        this.selectedSvgLineColor = (sketchMode == SketchMode.SKETCH_SINGLE_BG || sketchMode == SketchMode.SKETCH_GLOW || sketchColor == null || (lineColor = sketchColor.getColor()) == null) ? "#ffffff" : lineColor;

        String glowColor;
        switch (sketchMode) {
            case SKETCH_GLOW:
                // In glow mode the chosen color becomes the glow, defaulting to the fixed pink
                // when absent; every other mode turns the glow off with transparent.
                this.selectedSvgGlowColor = (sketchColor == null || (glowColor = sketchColor.getColor()) == null) ? "#f961b4" : glowColor;
                break;
            default:
                this.selectedSvgGlowColor = "transparent";
                break;
        }
        List<String> gradientColors;
        switch (sketchMode) {
            case SKETCH_SINGLE_BG:
                this.gradientColor = "none";
                break;
            default:
                // Gradient colors are joined with "-", no prefix or suffix and no limit, so a list
                // of "#ff0000" and "#00ff00" becomes "#ff0000-#00ff00"; a missing list gives
                // "none".
                this.gradientColor = (sketchColor == null || (gradientColors = sketchColor.getGradientColors()) == null) ? "none" : CollectionsKt.joinToString(gradientColors, "-", "", "", -1, "...", null);
                break;
        }
        switch (sketchMode) {
            case SKETCH_GLITCH:
                // Glitch mode ignores the requested width and leaves glowWidth at its previous
                // value.
                this.strokeWidth = 1.5f;
                return;

            case SKETCH_GLOW:
                this.strokeWidth = 15.0f;
                // The stroke is fixed at 15, but glowWidth comes from the caller's strokeWidth
                // argument: an argument of 4 gives a glow width of 6.
                this.glowWidth = strokeWidth * 1.5f;
                return;
            default:
                this.strokeWidth = strokeWidth;
        }
    }

    /**
     * Each bit of mask swaps one argument for its default: 1 line color, 2 stroke width, 4 scale,
     * 8 glow color, 16 glow width, 32 gradient.
     */
    public SketchSvgCss(String lineColor, float strokeWidth, float documentScale, String glowColor, float glowWidth, String gradientColor, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "#ffffff" : lineColor, (mask & 2) != 0 ? 1.0f : strokeWidth, (mask & 4) != 0 ? 1.0f : documentScale, (mask & 8) != 0 ? "transparent" : glowColor, (mask & 16) != 0 ? 120.0f : glowWidth, (mask & 32) != 0 ? "none" : gradientColor);
    }

    public SketchSvgCss() {
        // Mask 63 sets all six bits, so every null or zero passed here is replaced by its default.
        this(null, 0.0f, 0.0f, null, 0.0f, null, 63, null);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SketchSvgCss) {
                SketchSvgCss sketchSvgCss = (SketchSvgCss) obj;
                // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, consistent with the floatToIntBits hash below.
                if (Intrinsics.areEqual(this.selectedSvgLineColor, sketchSvgCss.selectedSvgLineColor) && Float.compare(this.strokeWidth, sketchSvgCss.strokeWidth) == 0 && Float.compare(this.documentScale, sketchSvgCss.documentScale) == 0 && Intrinsics.areEqual(this.selectedSvgGlowColor, sketchSvgCss.selectedSvgGlowColor) && Float.compare(this.glowWidth, sketchSvgCss.glowWidth) == 0 && Intrinsics.areEqual(this.gradientColor, sketchSvgCss.gradientColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Standard 31-multiplier combination over the same six fields that equals checks, with
        // null strings counting as 0.
        int hashCode = (((((selectedSvgLineColor != null ? selectedSvgLineColor.hashCode() : 0) * 31) + Float.floatToIntBits(this.strokeWidth)) * 31) + Float.floatToIntBits(this.documentScale)) * 31;
        hashCode = (((hashCode + (selectedSvgGlowColor != null ? selectedSvgGlowColor.hashCode() : 0)) * 31) + Float.floatToIntBits(this.glowWidth)) * 31;
        return hashCode + (gradientColor != null ? gradientColor.hashCode() : 0);
    }

    public final String toString() {
        return "SketchSvgCss(selectedSvgLineColor=" + this.selectedSvgLineColor + ", strokeWidth=" + this.strokeWidth + ", documentScale=" + this.documentScale + ", selectedSvgGlowColor=" + this.selectedSvgGlowColor + ", glowWidth=" + this.glowWidth + ", gradientColor=" + this.gradientColor + ")";
    }
}
