/*
 * Wraps one file box response and turns its file into background data for the sketch view. The
 * response is required at construction. loadBitmap decodes the file at its local path on every
 * call, so repeated calls decode it again.
 */
package app.sketch.view;

import android.graphics.BitmapFactory;

import app.filebox.FileBoxResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SingleBackgroundLoadResult {

    public final FileBoxResponse fileBoxResponse;

    public final FileBoxResponse getFileBoxResponse() {
        return this.fileBoxResponse;
    }

    public final SketchViewSingleBackgroundData loadBitmap() {
        // decodeFile returns null when the file cannot be decoded, so the data may hold a path
        // with no bitmap.
        return new SketchViewSingleBackgroundData(this.fileBoxResponse.getFile().getLocalPath(), BitmapFactory.decodeFile(this.fileBoxResponse.getFile().getLocalPath()));
    }

    public SingleBackgroundLoadResult(FileBoxResponse fileBoxResponse) {
        super();
        // A null response is rejected here with an exception.
        Intrinsics.checkNotNullParameter(fileBoxResponse, "fileBoxResponse");
        this.fileBoxResponse = fileBoxResponse;
    }

    public String toString() {
        return "SingleBackgroundLoadResult(fileBoxResponse=" + this.fileBoxResponse + ")";
    }

    public int hashCode() {
        return fileBoxResponse != null ? fileBoxResponse.hashCode() : 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SingleBackgroundLoadResult) {
                SingleBackgroundLoadResult result = (SingleBackgroundLoadResult) other;
                if (Intrinsics.areEqual(this.fileBoxResponse, result.fileBoxResponse)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
