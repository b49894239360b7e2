/*
 * Four states for producing a sketch: Idle, Loading, Success carrying the sketch as an SVG, and
 * Error carrying the Throwable. Idle and Loading offer shared instances but keep public
 * constructors. Neither overrides equals, so a newly built one is not equal to its shared
 * instance.
 */
package app.result;

import com.caverock.androidsvg.SVG;

import kotlin.jvm.internal.Intrinsics;

public abstract class SketchResult {

    public static final class Loading extends SketchResult {
        public static final Loading instance = new Loading();

        public Loading() {
        }
    }

    public static final class Success extends SketchResult {

        public final SVG sketchSvg;

        public Success(SVG sketchSvg, float scale) {
            Intrinsics.checkNotNullParameter(sketchSvg, "sketchSvg");

            this.sketchSvg = sketchSvg;
        }

        public final SVG getSketchSvg() {
            return sketchSvg;
        }
    }

    public static final class Error extends SketchResult {

        public final Throwable throwable;

        public Error(Throwable throwable) {
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
        }

        public final Throwable getThrowable() {
            return throwable;
        }
    }

    public static final class Idle extends SketchResult {
        public static final Idle instance = new Idle();

        public Idle() {
        }
    }
}
