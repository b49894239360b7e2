/*
 * Tells whether an index can be read from a list: false for a null list, a negative index, or one
 * at or past size.
 */
package app.sketch.util;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ListUtilsKt {
    public static final boolean isIndexValid(@Nullable List<?> list, int index) {
        if (list == null) {
            return false;
        } else {
            return index >= 0 && index < list.size();
        }
    }
}
