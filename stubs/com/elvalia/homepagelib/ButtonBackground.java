/* Stand-in for the maker's home page library (not served by any registry): feature button colours. */
package com.elvalia.homepagelib;

public enum ButtonBackground {
    PING(0xFFE91E63), BLUE(0xFF2196F3), GREEN(0xFF4CAF50), ORANGE(0xFFFF9800), PURPLE(0xFF9C27B0);

    public final int color;

    ButtonBackground(int color) {
        this.color = color;
    }
}
