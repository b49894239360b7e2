/*
 * Holds the brush type currently chosen in the sketch editor and turns it into the tint for the
 * paint and clear tool buttons. The button matching the active type gets the white color resource,
 * and the other gets the passive color. For example, the state from createClearState tints the
 * clear button white and the paint button passive. Equality and hashing depend only on the brush
 * type, so two states with the same type are interchangeable.
 */
package app.sketch.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.elvalia.imagesketchlib.sketchview.BrushType;

import com.elvalia.imagesketchlib.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SketchEditViewState {

    public final BrushType brushType;

    public SketchEditViewState(BrushType brushType) {
        this.brushType = brushType;
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starting state with the clear brush active.
         */
        public final SketchEditViewState createClearState() {
            return new SketchEditViewState(BrushType.CLEAR);
        }
    }

    public final int getPaintTypeColor(Context context) {
        int color;
        // Switching on a null enum throws NullPointerException, so brushType must be set before
        // either color getter is called.
        switch (this.brushType) {
            case PAINT:
                color = ContextCompat.getColor(context, R.color.color_white);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.passive_brush_type_color);
                break;
        }
        return color;
    }

    public final int getClearTypeColor(Context context) {
        int color;
        switch (this.brushType) {
            case CLEAR:
                color = ContextCompat.getColor(context, R.color.color_white);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.passive_brush_type_color);
                break;
        }
        return color;
    }

    /**
     * Identity short-cuts to true; otherwise the other object must also be a SketchEditViewState
     * with an equal, possibly null, brush type.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SketchEditViewState) && Intrinsics.areEqual(this.brushType, ((SketchEditViewState) obj).brushType);
        }
        return true;
    }

    public final int hashCode() {
        // A null brush type hashes to 0, matching equals, which treats two null types as equal.
        if (brushType != null) {
            return brushType.hashCode();
        }
        return 0;
    }

    public final String toString() {
        return "SketchEditViewState(brushType=" + this.brushType + ")";
    }
}
