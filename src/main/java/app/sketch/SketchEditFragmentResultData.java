/*
 * Carries a bitmap and the path it was saved to as one immutable value, and either part may be
 * null. Equality, hashing and the text form all use both fields, so two results match only when
 * both parts match.
 */
package app.sketch;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class SketchEditFragmentResultData {

    public final Bitmap bitmap;

    public final String bitmapSavedPath;

    public final String getBitmapSavedPath() {
        return this.bitmapSavedPath;
    }

    public SketchEditFragmentResultData(Bitmap bitmap, String bitmapSavedPath) {
        super();
        this.bitmap = bitmap;
        this.bitmapSavedPath = bitmapSavedPath;
    }

    public SketchEditFragmentResultData() {
        // The mask 3 has both low bits set, so both arguments become null and the result is empty.
        this(null, null, 3, null);
    }

    // Each set bit of defaultMask replaces the matching argument with null
    public SketchEditFragmentResultData(Bitmap bitmap, String bitmapSavedPath, int defaultMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((defaultMask & 1) != 0 ? null : bitmap, (defaultMask & 2) != 0 ? null : bitmapSavedPath);
    }

    @Override
    public String toString() {
        return "SketchEditFragmentResultData(bitmap=" + this.bitmap + ", bitmapSavedPath=" + this.bitmapSavedPath + ")";
    }

    @Override
    public int hashCode() {
        int bitmapHash = bitmap != null ? bitmap.hashCode() : 0;
        int pathHash = bitmapSavedPath != null ? bitmapSavedPath.hashCode() : 0;
        // With a null bitmap the hash is just the path's hash, and with both fields null it is 0.
        return (bitmapHash * 31 + pathHash);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SketchEditFragmentResultData) {
                SketchEditFragmentResultData data = (SketchEditFragmentResultData) other;
                // areEqual treats two nulls as equal, so two empty results compare equal.
                if (Intrinsics.areEqual(this.bitmap, data.bitmap) && Intrinsics.areEqual(this.bitmapSavedPath, data.bitmapSavedPath)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
