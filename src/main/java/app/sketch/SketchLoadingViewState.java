package app.sketch;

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
        SketchResult result = this.sketchResult;
        return result != null ? result.hashCode() : 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SketchLoadingViewState) {
                SketchLoadingViewState state = (SketchLoadingViewState) other;
                SketchResult ownResult = this.sketchResult;
                SketchResult otherResult = state.sketchResult;
                if (Intrinsics.areEqual(ownResult, otherResult)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final int getLoadingVisibility() {
        // Returns 0 only while the result is a Loading instance, otherwise 8, matching
        // View.VISIBLE and View.GONE. A null result counts as not loading.
        return this.sketchResult instanceof SketchResult.Loading ? 0 : 8;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The empty state holds a null result, so its visibility is 8 and its hash is 0.
         */
        public final SketchLoadingViewState createEmpty() {
            return new SketchLoadingViewState(null);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
