/*
 * Holds the sketch screen's state: the current result, the chosen mode, an optional color item
 * state, the progress state and a flag for changed render options. renderSketch turns the mode,
 * color and thickness into CSS on render options from the factory. getColorValue, getFlipValue and
 * getGlitchValue pick an int from the color item state depending on the mode. The fields are
 * public and mutable, so these methods read whatever values are set at call time. Equality and
 * hashing cover all five fields.
 */
package app.sketch.view;

import app.sketch.adapter.SketchStateFactory;
import app.sketch.adapter.SketchSvgCss;
import app.sketch.model.SketchColor;
import app.sketch.model.SketchColorItemViewState;
import app.progress.ProgressViewState;
import app.result.SketchResult;

import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.colorview.SketchColorType;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import com.caverock.androidsvg.RenderOptions;

public final class SketchViewState {

    public SketchResult sketchResult;

    public SketchMode selectedSketchMode;

    /**
     * May be null, and every reader in this class checks it before use.
     */
    public SketchColorItemViewState sketchColorItemViewState;

    public ProgressViewState sketchProgressViewState;

    public final SketchMode getSelectedSketchMode() {
        return this.selectedSketchMode;
    }

    public final ProgressViewState getSketchProgressViewState() {
        return this.sketchProgressViewState;
    }

    public final SketchResult getSketchResult() {
        return this.sketchResult;
    }

    public final boolean isSvgRenderingOptionsChanged() {
        return this.svgRenderingOptionsChanged;
    }

    /**
     * This class only stores, compares and hashes the flag, and none of its methods change it
     * after construction.
     */
    public boolean svgRenderingOptionsChanged;

    /**
     * Builds new render options and CSS from the factory on every call. The color is passed as null
     * when there is no color item state. The progress state is dereferenced without a check, so it
     * must be non-null here.
     */
    public final RenderOptions renderSketch() throws IOException {
        SketchStateFactory stateFactory = SketchStateFactory.INSTANCE;
        RenderOptions renderOptions = stateFactory.createRenderOptions();
        SketchSvgCss svgCss = stateFactory.createSvgCss();

        SketchMode mode = this.selectedSketchMode;
        SketchColorItemViewState colorState = this.sketchColorItemViewState;
        // The document scale is read from the same CSS object before applyMode runs, so the mode
        // is applied at that scale.
        svgCss.applyMode(mode,
                colorState != null ? colorState.getSketchColor() : null,
                this.sketchProgressViewState.getThicknessProgress(),
                svgCss.getDocumentScale());
        // The CSS text is taken only after applyMode, so it includes the mode, color and
        // thickness.
        renderOptions.css(svgCss.toCss());
        return renderOptions;
    }


    // NO_VALUE means no value applies; -1 means a color type without its own value
    public final int getColorValue() {
        // Only SKETCH_BG can yield a color value. Every other mode returns NO_VALUE.
        if (this.selectedSketchMode != SketchMode.SKETCH_BG) {
            return SketchColorItemViewState.NO_VALUE;
        } else {
            // The color and its type are looked up step by step, each only when the one before is
            // non-null.
            SketchColorType colorType = null;
            SketchColor sketchColor = null;
            SketchColorItemViewState colorState = this.sketchColorItemViewState;

            if (colorState != null) {
                sketchColor = colorState.getSketchColor();
            }
            if (sketchColor != null) {
                colorType = sketchColor.getColorType();
            }
            // A missing color item state, a missing color, or a missing color type all end here
            // with NO_VALUE.
            if (colorType == null) {
                return SketchColorItemViewState.NO_VALUE;
            }
            // COLOR_SINGLE gives -1, COLOR_ONLY_TOP_GRADIENT returns the glitch value and
            // COLOR_DOUBLE returns the flip value. Any other type gives NO_VALUE.
            switch (colorType) {
                case COLOR_SINGLE:
                    // Breaking out of the switch falls through to the return of -1 below.
                    break;
                case COLOR_ONLY_TOP_GRADIENT:
                    // The field is read again to get the value, and if it were null here the break
                    // leads to -1.
                    colorState = this.sketchColorItemViewState;
                    if (colorState != null) {
                        return colorState.getGlitchValue();
                    }
                    break;
                case COLOR_DOUBLE:
                    colorState = this.sketchColorItemViewState;
                    if (colorState != null) {
                        return colorState.getFlipValue();
                    }
                    break;
                default:
                    return SketchColorItemViewState.NO_VALUE;
            }
            // Example: SKETCH_BG with a COLOR_SINGLE color gives -1, while SKETCH_DOUBLE gives
            // NO_VALUE before any color is looked at.
            return -1;
        }
    }

    /**
     * Yields a value only in SKETCH_GLITCH mode with a color item state present. Otherwise it
     * returns NO_VALUE.
     */
    public final int getFlipValue() {
        // getColorValue gives a value only in SKETCH_BG and this method only in SKETCH_GLITCH, so
        // for any one mode at most one of them returns something other than NO_VALUE.
        SketchMode mode = this.selectedSketchMode;

        if (mode == SketchMode.SKETCH_GLITCH) {
            SketchColorItemViewState colorState = this.sketchColorItemViewState;

            if (colorState != null) {
                return colorState.getFlipValue();
            }
        }

        return SketchColorItemViewState.NO_VALUE;
    }

    /**
     * Follows the same mode and null rules as getFlipValue but reads the glitch value. In
     * SKETCH_BG the glitch value is reachable only through getColorValue with a
     * COLOR_ONLY_TOP_GRADIENT color.
     */
    public final int getGlitchValue() {
        SketchMode mode = this.selectedSketchMode;

        if (mode == SketchMode.SKETCH_GLITCH) {
            SketchColorItemViewState colorState = this.sketchColorItemViewState;

            if (colorState != null) {
                return colorState.getGlitchValue();
            }
        }

        return SketchColorItemViewState.NO_VALUE;
    }

    public SketchViewState(SketchResult sketchResult, SketchMode selectedSketchMode, SketchColorItemViewState sketchColorItemViewState, ProgressViewState sketchProgressViewState, boolean svgRenderingOptionsChanged) {
        super();
        // The result, mode and progress state must be non-null or construction throws, while the
        // color item state may be null.
        Intrinsics.checkNotNullParameter(sketchResult, "sketchResult");
        Intrinsics.checkNotNullParameter(selectedSketchMode, "selectedSketchMode");
        Intrinsics.checkNotNullParameter(sketchProgressViewState, "sketchProgressViewState");
        this.sketchResult = sketchResult;
        this.selectedSketchMode = selectedSketchMode;
        this.sketchColorItemViewState = sketchColorItemViewState;
        this.sketchProgressViewState = sketchProgressViewState;
        this.svgRenderingOptionsChanged = svgRenderingOptionsChanged;
    }

    public String toString() {
        return "SketchViewState(sketchResult=" + this.sketchResult + ", selectedSketchMode=" + this.selectedSketchMode + ", sketchColorItemViewState=" + this.sketchColorItemViewState + ", sketchProgressViewState=" + this.sketchProgressViewState + ", isSvgRenderingOptionsChanged=" + this.svgRenderingOptionsChanged + ")";
    }

    public int hashCode() {
        // Example: with a result hash of 1, every other part 0 and the flag false, the hash goes
        // 31, 961, 29791, 923521. Larger values wrap around in int arithmetic.
        int hash = (sketchResult != null ? sketchResult.hashCode() : 0) * 31;
        hash = (hash + (selectedSketchMode != null ? selectedSketchMode.hashCode() : 0)) * 31;
        hash = (hash + (sketchColorItemViewState != null ? sketchColorItemViewState.hashCode() : 0)) * 31;
        hash = (hash + (sketchProgressViewState != null ? sketchProgressViewState.hashCode() : 0)) * 31;

        // The flag adds 1 when true, so two states that differ only in it hash one apart.
        return hash + (this.svgRenderingOptionsChanged ? 1 : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            matched:
            {
                if (other instanceof SketchViewState) {
                    SketchViewState state = (SketchViewState) other;
                    // All five fields must match: the mode is compared with areEqual and the flag
                    // with ==.
                    if (Intrinsics.areEqual(this.sketchResult, state.sketchResult) && Intrinsics.areEqual(this.selectedSketchMode, state.selectedSketchMode) && Intrinsics.areEqual(this.sketchColorItemViewState, state.sketchColorItemViewState) && Intrinsics.areEqual(this.sketchProgressViewState, state.sketchProgressViewState) && this.svgRenderingOptionsChanged == state.svgRenderingOptionsChanged) {
                        // This jump leaves the block past the return false and ends at return
                        // true.
                        break matched;
                    }

                }

                return false;
            }
        }

        return true;
    }
}
