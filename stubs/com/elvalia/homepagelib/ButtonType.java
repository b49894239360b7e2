/* Stand-in for the maker's home page library (not served by any registry): the five feature and four footer buttons, in page order. */
package com.elvalia.homepagelib;

public enum ButtonType {
    BUTTON_SIDE_MAIN, BUTTON_ONE, BUTTON_TWO, BUTTON_THREE, BUTTON_FOUR,
    BOTTOM_BUTTON_ONE, BOTTOM_BUTTON_TWO, BOTTOM_BUTTON_THREE, BOTTOM_BUTTON_FOUR
}
