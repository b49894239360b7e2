package app.sketch.background;

import app.sketch.model.SketchBackgroundItem;
import app.sketch.model.SketchItemViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * The backgrounds of the single-background mode, served by the sketch service under
 * /backgrounds/. The base address is the sketch.server setting, as for the sketch itself.
 */
public final class SketchBackgroundRepository {

    private static final int BACKGROUND_COUNT = 4;

    /**
     * New, unselected items on each call; each item's key is its URL.
     */
    public static List<SketchItemViewState> buildItems() {
        String base = System.getProperty("sketch.server", "https://sketch.service.example");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        List<SketchItemViewState> items = new ArrayList<>();
        for (int i = 1; i <= BACKGROUND_COUNT; i++) {
            String url = base + "/backgrounds/bg_" + i + ".png";
            items.add(new SketchBackgroundItem(url, url));
        }
        return items;
    }
}
