package app.sketch.background;

import app.filebox.FileBox;
import app.sketch.view.SingleBackgroundLoadResult;

import io.reactivex.Observable;

/**
 * Downloads a background through the file box; each response (downloading, then success or error)
 * becomes one load result.
 */
public final class SketchBackgroundLoader {

    private final FileBox fileBox;

    public SketchBackgroundLoader(FileBox fileBox) {
        this.fileBox = fileBox;
    }

    /**
     * The key is the background's URL.
     */
    public final Observable<SingleBackgroundLoadResult> loadBackground(String key) {
        return fileBox.get(key).map(SingleBackgroundLoadResult::new);
    }
}
