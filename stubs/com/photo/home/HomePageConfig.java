/* Stand-in for the maker's home page config (not served by any registry): buttons, footer and mode together. */
package com.photo.home;

import com.elvalia.homepagelib.Mode;
import com.photo.home.config.FooterConfig;

public class HomePageConfig {

    public final ButtonConfig buttonConfig;
    public final FooterConfig footerConfig;
    public final Mode mode;

    public HomePageConfig(ButtonConfig buttonConfig, FooterConfig footerConfig, Mode mode) {
        this.buttonConfig = buttonConfig;
        this.footerConfig = footerConfig;
        this.mode = mode;
    }
}
