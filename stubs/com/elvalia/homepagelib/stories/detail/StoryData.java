/* Stand-in for the maker's home page library (not served by any registry): one feature's story. */
package com.elvalia.homepagelib.stories.detail;

import java.util.ArrayList;

public class StoryData {

    public final String title;
    public final ArrayList<StoryItem> items;
    public final int iconRes;

    public StoryData(String title, ArrayList<StoryItem> items, int iconRes) {
        this.title = title;
        this.items = items;
        this.iconRes = iconRes;
    }
}
