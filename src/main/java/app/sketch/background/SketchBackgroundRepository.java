package app.sketch.background;

import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader;

import app.sketch.model.SketchBackgroundItem;
import app.sketch.model.SketchItemViewState;

import java.util.ArrayList;
import java.util.List;

/**
 * The backgrounds of the single-background mode, served by the sketch service under
 * /backgrounds/, at the same base address as the sketch itself.
 */
public final class SketchBackgroundRepository {

    private static final int BACKGROUND_COUNT = 4;

    /**
     * New, unselected items on each call; each item's key is its URL.
     */
    public static List<SketchItemViewState> buildItems() {
        List<SketchItemViewState> items = new ArrayList<>();
        for (int i = 1; i <= BACKGROUND_COUNT; i++) {
            String url = SketchDownloader.serviceUrl().newBuilder()
                    .addPathSegment("backgrounds").addPathSegment("bg_" + i + ".png").build().toString();
            items.add(new SketchBackgroundItem(url, url));
        }
        return items;
    }
}
