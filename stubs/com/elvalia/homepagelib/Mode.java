/* Stand-in for the maker's home page library (not served by any registry): the page's colour mode. */
package com.elvalia.homepagelib;

public enum Mode {
    DARK(0xFF121212, 0xFFFFFFFF);

    public final int background;
    public final int text;

    Mode(int background, int text) {
        this.background = background;
        this.text = text;
    }
}
