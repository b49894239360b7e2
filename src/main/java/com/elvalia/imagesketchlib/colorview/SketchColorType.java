/*
 * Fill styles that SketchColorView draws as one full rectangle or as two halves.
 */
package com.elvalia.imagesketchlib.colorview;

public enum SketchColorType {
    COLOR_SINGLE,
    COLOR_DOUBLE,
    COLOR_SINGLE_GRADIENT,
    COLOR_ONLY_TOP_GRADIENT
}
