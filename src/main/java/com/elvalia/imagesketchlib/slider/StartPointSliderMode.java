package com.elvalia.imagesketchlib.slider;

/**
 * Chooses how StartPointSlider maps handle position to progress.
 */
public enum StartPointSliderMode {
  DEFAULT,
  CENTER
}
