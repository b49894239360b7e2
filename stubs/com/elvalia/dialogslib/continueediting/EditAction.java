/* Stand-in for the maker's dialogs library (not served by any registry): edit actions offered after an editor. */
package com.elvalia.dialogslib.continueediting;

public enum EditAction {
    SHAPE, SCRAPBOOK, STICKER, FX, TEXT
}
