/*
 * Holds a background row's lookup key and image URL together with a four-state download status,
 * and turns a loader result into that status for the row's binding. setLoadResult maps the
 * FileBoxResponse subtype Downloading to LOADING, Success to LOADED and Error to ERROR.
 * getLoadingVisibility derives the spinner visibility from the status alone.
 */
package app.sketch.model;

import android.view.View;

import app.filebox.FileBoxResponse;
import app.sketch.view.SingleBackgroundLoadResult;

/**
 * A background image row of the single-background mode, with the state of its download. The key
 * is what the loader fetches (the URL).
 */
public final class SketchBackgroundItem extends SketchItemViewState {

    public enum BackgroundState {
        IDLE,
        LOADING,
        LOADED,
        ERROR
    }

    private final String key;
    private final String backgroundUrl;
    /**
     * Starts at IDLE, and setLoadResult never moves it back there; only setBackgroundState can.
     */
    private BackgroundState backgroundState = BackgroundState.IDLE;

    public SketchBackgroundItem(String key, String backgroundUrl) {
        this.key = key;
        this.backgroundUrl = backgroundUrl;
    }

    public final String getKey() {
        return key;
    }

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public final BackgroundState getBackgroundState() {
        return backgroundState;
    }

    public final void setBackgroundState(BackgroundState backgroundState) {
        this.backgroundState = backgroundState;
    }

    /**
     * A response of any subtype other than the three checked leaves the current state unchanged.
     */
    public final void setLoadResult(SingleBackgroundLoadResult loadResult) {
        FileBoxResponse response = loadResult.getFileBoxResponse();
        if (response instanceof FileBoxResponse.Downloading) {
            backgroundState = BackgroundState.LOADING;
        } else if (response instanceof FileBoxResponse.Success) {
            backgroundState = BackgroundState.LOADED;
        } else if (response instanceof FileBoxResponse.Error) {
            backgroundState = BackgroundState.ERROR;
        }
    }

    /**
     * VISIBLE only while LOADING; LOADED, ERROR and IDLE all hide the spinner.
     */
    public final int getLoadingVisibility() {
        return backgroundState == BackgroundState.LOADING ? View.VISIBLE : View.GONE;
    }
}
