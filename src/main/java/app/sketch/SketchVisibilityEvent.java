package app.sketch;

import android.view.View;

/**
 * Whether the edit panel is open; the top bar is hidden (but keeps its space) while it is.
 */
public final class SketchVisibilityEvent {

    private final boolean show;

    public SketchVisibilityEvent(boolean show) {
        this.show = show;
    }

    public final int getTopBarVisibility() {
        return show ? View.INVISIBLE : View.VISIBLE;
    }
}
