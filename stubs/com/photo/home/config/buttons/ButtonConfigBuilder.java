/* Stand-in for the maker's home page config (not served by any registry): a ButtonConfig from five icon, label and colour triples. */
package com.photo.home.config.buttons;

import com.elvalia.homepagelib.ButtonBackground;
import com.photo.home.ButtonConfig;

public class ButtonConfigBuilder extends ButtonConfig {

    public ButtonConfigBuilder(int icon1, int label1, ButtonBackground background1,
                               int icon2, int label2, ButtonBackground background2,
                               int icon3, int label3, ButtonBackground background3,
                               int icon4, int label4, ButtonBackground background4,
                               int icon5, int label5, ButtonBackground background5,
                               boolean flag) {
        super(new int[]{icon1, icon2, icon3, icon4, icon5},
                new int[]{label1, label2, label3, label4, label5},
                new ButtonBackground[]{background1, background2, background3, background4, background5},
                flag);
    }
}
