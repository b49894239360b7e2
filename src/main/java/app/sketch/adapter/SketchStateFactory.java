package app.sketch.adapter;

/**
 * Stateless singleton. Each call returns a new instance.
 */
public final class SketchStateFactory {

    public static final SketchStateFactory INSTANCE = new SketchStateFactory();

    public final SketchSvgCss createSvgCss() {
        return new SketchSvgCss();
    }

    public final e.e.a.e_2 createEditViewState() {
        return new e.e.a.e_2();
    }

}
