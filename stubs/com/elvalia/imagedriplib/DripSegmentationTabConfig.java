/* Stand-in for the maker's drip editor (not served by any registry): its tab setup; the default is all the editor is given. */
package com.elvalia.imagedriplib;

public class DripSegmentationTabConfig {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public DripSegmentationTabConfig createDefault() {
            return new DripSegmentationTabConfig();
        }
    }
}
