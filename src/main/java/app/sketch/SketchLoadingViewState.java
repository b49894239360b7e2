package app.sketch;

import android.view.View;

import app.result.SketchResult;

import kotlin.jvm.internal.Intrinsics;

public final class SketchLoadingViewState {
    public static final Companion Companion = new Companion(null);

    public SketchResult sketchResult;

    public SketchLoadingViewState(SketchResult sketchResult) {
        this.sketchResult = sketchResult;
    }

    public String toString() {
        return "SketchLoadingViewState(sketchResult=" + this.sketchResult + ")";
    }

    public int hashCode() {
        return sketchResult != null ? sketchResult.hashCode() : 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SketchLoadingViewState) {
                SketchLoadingViewState state = (SketchLoadingViewState) other;
                if (Intrinsics.areEqual(this.sketchResult, state.sketchResult)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getLoadingVisibility() {
        // VISIBLE only while the result is a Loading instance, otherwise GONE. A null result counts
        // as not loading.
        return this.sketchResult instanceof SketchResult.Loading ? View.VISIBLE : View.GONE;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The empty state holds a null result, so its visibility is GONE and its hash is 0.
         */
        public final SketchLoadingViewState createEmpty() {
            return new SketchLoadingViewState(null);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
