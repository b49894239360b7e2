/* Stand-in for the maker's portrait editor (not served by any registry): its tab setup; the default is all the editor is given. */
package com.elvalia.portraitlib;

public class PortraitSegmentationTabConfig {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public PortraitSegmentationTabConfig createDefault() {
            return new PortraitSegmentationTabConfig();
        }
    }
}
