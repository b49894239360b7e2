/* Stand-in for the maker's home page config (not served by any registry): the four footer buttons, icon and label each. */
package com.photo.home.config;

public class FooterConfig {

    public final int[] icons;
    public final int[] labels;
    public final boolean flag;

    public FooterConfig(int icon1, int label1, int icon2, int label2, int icon3, int label3, int icon4, int label4, boolean flag) {
        this.icons = new int[]{icon1, icon2, icon3, icon4};
        this.labels = new int[]{label1, label2, label3, label4};
        this.flag = flag;
    }
}
