/* Stand-in for the maker's deep link library (not served by any registry): the feature links the stories carry. */
package com.elvalia.deeplinklib;

import java.util.Locale;

public enum DeepLinks {
    MAGIC, PORTRAIT, SPIRAL, STICKER, COLLAGE, FILTER, BLUR, SKETCH, BACKGROUND, DRIP, MOTION;

    public String getDeepLink() {
        return "funart://feature/" + name().toLowerCase(Locale.ROOT);
    }
}
