/* Stand-in for the maker's home page config (not served by any registry): the five feature buttons, in ButtonType order. */
package com.photo.home;

import com.elvalia.homepagelib.ButtonBackground;

public class ButtonConfig {

    public final int[] icons;
    public final int[] labels;
    public final ButtonBackground[] backgrounds;
    public final boolean flag;

    public ButtonConfig(int[] icons, int[] labels, ButtonBackground[] backgrounds, boolean flag) {
        this.icons = icons;
        this.labels = labels;
        this.backgrounds = backgrounds;
        this.flag = flag;
    }
}
