/*
 * Wraps the file path of a saved bitmap, which may be null; Companion.empty() returns a result
 * with a null path.
 */
package app.save;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapSaveResult {

    public final String savedPath;

    public BitmapSaveResult(String savedPath) {
        this.savedPath = savedPath;
    }

    public final String getSavedPath() {
        return savedPath;
    }

    /**
     * Shared factory; each call to empty() creates a new object, but all of those objects are
     * equal to each other.
     */
    public static final Companion companion = new BitmapSaveResult.Companion();

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BitmapSaveResult) {
                BitmapSaveResult other = (BitmapSaveResult) o;
                // Intrinsics.areEqual accepts nulls, so two results with null paths compare equal,
                // and hashCode gives 0 for a null path to match.
                if (Intrinsics.areEqual(savedPath, other.savedPath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return savedPath != null ? savedPath.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "BitmapSaveResult(savedPath=" + savedPath + ")";
    }

    public static final class Companion {
        public final BitmapSaveResult empty() {
            return new BitmapSaveResult(null);
        }

        public Companion() {
        }
    }
}
