/*
 * Six progress-control modes as a bare enum with no behaviour.
 */
package com.elvalia.imagesketchlib.progresscontroller;

public enum ProgressControlMode {
  THICKNESS,
  GLITCH_HORIZONTAL,
  HORIZONTAL,
  VERTICAL,
  BLACK_WHITE,
  OPACITY
}
