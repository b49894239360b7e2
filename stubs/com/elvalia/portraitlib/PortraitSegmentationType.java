/* Stand-in for the maker's portrait editor (not served by any registry): its segmentation kinds. */
package com.elvalia.portraitlib;

public enum PortraitSegmentationType {
    PORTRAIT_OVERLAY
}
