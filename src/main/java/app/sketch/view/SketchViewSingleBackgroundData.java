/*
 * Pairs a local file path with the bitmap decoded from it as an immutable value, and either may be
 * null. Equality and hashing use both fields in path-then-bitmap order.
 */
package app.sketch.view;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class SketchViewSingleBackgroundData {

    public final String localPath;

    public final Bitmap bitmap;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public SketchViewSingleBackgroundData(String localPath, Bitmap bitmap) {
        super();
        this.localPath = localPath;
        this.bitmap = bitmap;
    }

    public String toString() {
        return "SketchViewSingleBackgroundData(localPath=" + this.localPath + ", bitmap=" + this.bitmap + ")";
    }

    public int hashCode() {
        int pathHash = localPath != null ? localPath.hashCode() : 0;

        // With path hash p and bitmap hash b the result is p * 31 + b, and a null field counts as
        // 0.
        return pathHash * 31 + (bitmap != null ? bitmap.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if (this != other) {
            matched:
            {
                if (other instanceof SketchViewSingleBackgroundData) {
                    SketchViewSingleBackgroundData data = (SketchViewSingleBackgroundData) other;
                    if (Intrinsics.areEqual(this.localPath, data.localPath) && Intrinsics.areEqual(this.bitmap, data.bitmap)) {
                        // Leaving the labeled block skips the return false and reaches return
                        // true.
                        break matched;
                    }

                }

                return false;
            }
        }

        return true;
    }
}
