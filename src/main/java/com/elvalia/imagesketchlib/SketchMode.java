/*
 * Eight sketch modes, with ordinal() following declaration order so SKETCH_NONE is 0.
 */
package com.elvalia.imagesketchlib;

public enum SketchMode {
    SKETCH_NONE,
    SKETCH_SINGLE,
    SKETCH_GLOW,
    SKETCH_SINGLE_BG,
    SKETCH_GLITCH,
    SKETCH_BG,
    SKETCH_DOUBLE,
    SKETCH_FLIP
}
