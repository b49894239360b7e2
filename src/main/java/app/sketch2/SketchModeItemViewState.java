/*
 * State for one entry in the sketch mode picker: the mode, the id of its preview drawable and a
 * mutable selected flag. From these it derives View visibilities for the selection marker and the
 * mode preview.
 */
package app.sketch2;

import android.view.View;

import com.elvalia.imagesketchlib.SketchMode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SketchModeItemViewState {

    public final SketchMode sketchMode;
    public final int sketchModeImageRes;
    /**
     * The only mutable field; equals and hashCode include it, so toggling it changes the item's
     * hash.
     */
    public boolean selected;

    public SketchModeItemViewState(SketchMode sketchMode, int sketchModeImageRes, boolean selected) {
        Intrinsics.checkNotNullParameter(sketchMode, "sketchMode");

        this.sketchMode = sketchMode;
        this.sketchModeImageRes = sketchModeImageRes;
        this.selected = selected;
    }

    // Bit 4 of defaultsMask replaces selected with false
    public SketchModeItemViewState(SketchMode sketchMode, int sketchModeImageRes, boolean selected, int defaultsMask, DefaultConstructorMarker marker) {
        // SketchModeItemProvider passes mask 4 with false, giving the same result as the
        // three-argument constructor with selected false.
        this(sketchMode, sketchModeImageRes, (defaultsMask & 4) != 0 ? false : selected);
    }

    public final SketchMode getSketchMode() {
        return sketchMode;
    }

    public final int getSketchModeImageRes() {
        return sketchModeImageRes;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Selected gives VISIBLE, otherwise GONE, which also removes the view from layout rather than
     * just hiding it.
     */
    public final int getSelectedVisibility() {
        return selected ? View.VISIBLE : View.GONE;
    }

    public final int getSketchModeVisibility() {
        // Only SKETCH_NONE hides; every other mode gives VISIBLE. sketchMode is never null here
        // because the constructor rejects null.
        switch (sketchMode) {
            case SKETCH_NONE:
                return View.GONE;

            default:
                return View.VISIBLE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SketchModeItemViewState) {
                SketchModeItemViewState other = (SketchModeItemViewState) o;
                if (Intrinsics.areEqual(sketchMode, other.sketchMode) && sketchModeImageRes == other.sketchModeImageRes && selected == other.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((sketchMode != null ? sketchMode.hashCode() : 0) * 31 + sketchModeImageRes) * 31 + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SketchModeItemViewState(sketchMode=" + sketchMode + ", sketchModeImageRes=" + sketchModeImageRes + ", isSelected=" + selected + ")";
    }
}
