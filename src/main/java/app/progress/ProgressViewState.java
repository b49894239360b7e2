/*
 * Holds six float slider values for a sketch effect and maps each ProgressControlMode to one of
 * them. getProgress and setProgress share one mode-to-field table: BLACK_WHITE goes to
 * saturationProgress and GLITCH_HORIZONTAL to glitchProgress. getMaxProgress and getStartPointMode
 * give the upper bound and the slider start point for the same mode. applySketchModeDefaults
 * overwrites fields with presets for a SketchMode. The object is mutable and equals and hashCode
 * cover all six fields, so changing a value changes its hash.
 */
package app.progress;

import com.elvalia.imagesketchlib.SketchMode;
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode;
import com.elvalia.imagesketchlib.slider.StartPointSliderMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public final class ProgressViewState {

    /**
     * Values are stored as given, and nothing in this class clamps them to getMaxProgress. The
     * presets in applySketchModeDefaults put negative values into horizontalProgress and
     * glitchProgress.
     */
    public float thicknessProgress;
    public float horizontalProgress;
    public float verticalProgress;
    public float glitchProgress;
    public float saturationProgress;
    public float opacityProgress;

    /**
     * Stores all six values unchanged; the no-argument constructor and the mask constructor both
     * delegate here.
     */
    public ProgressViewState(float thicknessProgress, float horizontalProgress, float verticalProgress, float glitchProgress, float saturationProgress, float opacityProgress) {
        this.thicknessProgress = thicknessProgress;
        this.horizontalProgress = horizontalProgress;
        this.verticalProgress = verticalProgress;
        this.glitchProgress = glitchProgress;
        this.saturationProgress = saturationProgress;
        this.opacityProgress = opacityProgress;
    }

    public final float getThicknessProgress() {
        return thicknessProgress;
    }

    public final float getHorizontalProgress() {
        return horizontalProgress;
    }

    public final float getVerticalProgress() {
        return verticalProgress;
    }

    public final float getGlitchProgress() {
        return glitchProgress;
    }

    public final float getSaturationProgress() {
        return saturationProgress;
    }

    public final float getOpacityProgress() {
        return opacityProgress;
    }

    // Each set bit of defaultsMask replaces the matching argument with 0
    public ProgressViewState(float thicknessProgress, float horizontalProgress, float verticalProgress, float glitchProgress, float saturationProgress, float opacityProgress, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 0x21 zeroes thickness and opacity and keeps the other four
        // arguments. Since every default is 0f, a mask of 0x3F yields the same state as the
        // no-argument constructor. The marker argument is not read.
        this((defaultsMask & 1) != 0 ? 0f : thicknessProgress, (defaultsMask & 2) != 0 ? 0f : horizontalProgress, (defaultsMask & 4) != 0 ? 0f : verticalProgress, (defaultsMask & 8) != 0 ? 0f : glitchProgress,
                (defaultsMask & 0x10) != 0 ? 0f : saturationProgress, (defaultsMask & 0x20) != 0 ? 0f : opacityProgress);
    }

    /**
     * Starts with every value at 0, including opacity, which every preset in
     * applySketchModeDefaults sets to 255.
     */
    public ProgressViewState() {
        this(0f, 0f, 0f, 0f, 0f, 0f);
    }

    /**
     * Upper bound of the slider for a mode: 100 for THICKNESS and BLACK_WHITE, 50 for the three
     * offset modes HORIZONTAL, VERTICAL and GLITCH_HORIZONTAL, and 255 for OPACITY. A null mode
     * throws before the switch.
     */
    public final float getMaxProgress(ProgressControlMode progressControlMode) {
        Intrinsics.checkNotNullParameter(progressControlMode, "progressControlMode");
        switch (progressControlMode) {
            case THICKNESS:
            case BLACK_WHITE:
                return 100f;
            case HORIZONTAL:
            case VERTICAL:
            case GLITCH_HORIZONTAL:
                return 50f;
            case OPACITY:
                return 255f;
        }
        // Reached only for a mode constant missing from the cases above. Adding a
        // ProgressControlMode therefore needs a case here and in getProgress, setProgress and
        // getStartPointMode, or each of them throws for it.
        throw new NoWhenBranchMatchedException();
    }

    public final float getProgress(ProgressControlMode progressControlMode) {
        Intrinsics.checkNotNullParameter(progressControlMode, "progressControlMode");
        switch (progressControlMode) {
            case THICKNESS:
                return thicknessProgress;
            case HORIZONTAL:
                return horizontalProgress;
            case VERTICAL:
                return verticalProgress;
            case GLITCH_HORIZONTAL:
                return glitchProgress;
            case BLACK_WHITE:
                return saturationProgress;
            case OPACITY:
                return opacityProgress;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Writes to the same field that getProgress reads for the mode, with no range check:
     * setProgress(300f, OPACITY) stores 300 although getMaxProgress gives 255 for that mode.
     */
    public final void setProgress(float value, ProgressControlMode progressControlMode) {
        Intrinsics.checkNotNullParameter(progressControlMode, "progressControlMode");
        switch (progressControlMode) {
            case THICKNESS:
                thicknessProgress = value;
                break;

            case HORIZONTAL:
                horizontalProgress = value;
                break;

            case VERTICAL:
                verticalProgress = value;
                break;

            case GLITCH_HORIZONTAL:
                glitchProgress = value;
                break;

            case BLACK_WHITE:
                saturationProgress = value;
                break;

            case OPACITY:
                opacityProgress = value;
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The three modes whose maximum is 50 start from CENTER; THICKNESS, BLACK_WHITE and OPACITY
     * start from DEFAULT.
     */
    public final StartPointSliderMode getStartPointMode(ProgressControlMode progressControlMode) {
        Intrinsics.checkNotNullParameter(progressControlMode, "progressControlMode");
        switch (progressControlMode) {
            case THICKNESS:
                return StartPointSliderMode.DEFAULT;
            case HORIZONTAL:
                return StartPointSliderMode.CENTER;
            case VERTICAL:
                return StartPointSliderMode.CENTER;
            case GLITCH_HORIZONTAL:
                return StartPointSliderMode.CENTER;
            case BLACK_WHITE:
                return StartPointSliderMode.DEFAULT;
            case OPACITY:
                return StartPointSliderMode.DEFAULT;
        }
        throw new NoWhenBranchMatchedException();
    }


    /**
     * Overwrites thickness, horizontal, vertical, saturation and opacity for every listed mode
     * except SKETCH_NONE, which changes nothing. glitchProgress is written only by SKETCH_GLITCH,
     * so after applying SKETCH_GLITCH and then SKETCH_SINGLE it still holds -25. A mode constant
     * without a case also leaves the state unchanged.
     */
    public final void applySketchModeDefaults(SketchMode sketchMode) {
        Intrinsics.checkNotNullParameter(sketchMode, "sketchMode");
        switch (sketchMode) {
            case SKETCH_SINGLE:
                thicknessProgress = 15f;
                horizontalProgress = -15f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;
                break;
            case SKETCH_BG:
                thicknessProgress = 15f;
                horizontalProgress = -15f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;
                break;
            case SKETCH_DOUBLE:
                thicknessProgress = 40f;
                horizontalProgress = -15f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;
                break;
            case SKETCH_FLIP:
                thicknessProgress = 15f;
                horizontalProgress = 0f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;

                break;
            case SKETCH_SINGLE_BG:
                thicknessProgress = 15f;
                horizontalProgress = 0f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;

                break;
            case SKETCH_GLITCH:
                thicknessProgress = 15f;
                horizontalProgress = -15f;
                verticalProgress = 0f;
                glitchProgress = -25f;
                saturationProgress = 0f;
                opacityProgress = 255f;
                break;
            case SKETCH_GLOW:
                thicknessProgress = 15f;
                horizontalProgress = -20f;
                verticalProgress = 0f;
                saturationProgress = 0f;
                opacityProgress = 255f;
                break;
            case SKETCH_NONE:
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ProgressViewState) {
                ProgressViewState other = (ProgressViewState) o;
                // Float.compare treats NaN as equal to NaN and 0f as different from -0f, matching
                // the floatToIntBits values used in hashCode, so equal states hash alike.
                if (Float.compare(thicknessProgress, other.thicknessProgress) == 0 && Float.compare(horizontalProgress, other.horizontalProgress) == 0
                        && Float.compare(verticalProgress, other.verticalProgress) == 0 && Float.compare(glitchProgress, other.glitchProgress) == 0
                        && Float.compare(saturationProgress, other.saturationProgress) == 0 && Float.compare(opacityProgress, other.opacityProgress) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the six bit patterns in field order with the multiplier 31; integer overflow
        // simply wraps.
        return ((((Float.floatToIntBits(thicknessProgress) * 31 + Float.floatToIntBits(horizontalProgress)) * 31 + Float.floatToIntBits(verticalProgress)) * 31
                + Float.floatToIntBits(glitchProgress)) * 31 + Float.floatToIntBits(saturationProgress)) * 31 + Float.floatToIntBits(opacityProgress);
    }

    @Override
    public String toString() {
        return "ProgressViewState(thicknessProgress=" + thicknessProgress + ", horizontalProgress=" + horizontalProgress + ", verticalProgress=" + verticalProgress
                + ", glitchProgress=" + glitchProgress + ", saturationProgress=" + saturationProgress + ", opacityProgress=" + opacityProgress + ")";
    }

}
