/* Stand-in for the maker's segmentation editor (not served by any registry): its tab setup; the default is all the editor is given. */
package com.elvalia.segmentationuilib;

public class SegmentationTabConfig {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SegmentationTabConfig createDefault() {
            return new SegmentationTabConfig();
        }
    }
}
