/*
 * Singleton factory that hands out a default SketchSvgCss and a fresh androidsvg RenderOptions.
 * Each call returns a new instance, so callers never share mutable state through it.
 */
package app.sketch.adapter;

import com.caverock.androidsvg.RenderOptions;

public final class SketchStateFactory {

    public static final SketchStateFactory INSTANCE = new SketchStateFactory();

    public final SketchSvgCss createSvgCss() {
        return new SketchSvgCss();
    }

    public final RenderOptions createRenderOptions() {
        return new RenderOptions();
    }

}
