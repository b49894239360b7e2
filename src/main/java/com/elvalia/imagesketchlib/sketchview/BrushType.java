/*
 * Two brush kinds, CLEAR and PAINT, as a bare enum.
 */
package com.elvalia.imagesketchlib.sketchview;

public enum BrushType {
  CLEAR,
  PAINT
}
