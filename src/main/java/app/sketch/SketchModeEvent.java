package app.sketch;

import com.elvalia.imagesketchlib.SketchMode;

/**
 * The sketch mode the user picked, published to the edit panel and the screen state.
 */
public final class SketchModeEvent {

    private final SketchMode sketchMode;

    public SketchModeEvent(SketchMode sketchMode) {
        this.sketchMode = sketchMode;
    }

    public final SketchMode getSketchMode() {
        return sketchMode;
    }
}
