/* Stand-in for the maker's home page library (not served by any registry): one story image and its deep link. */
package com.elvalia.homepagelib.stories.detail;

public class StoryItem {

    public final int imageRes;
    public final String deepLink;

    public StoryItem(int imageRes, String deepLink) {
        this.imageRes = imageRes;
        this.deepLink = deepLink;
    }
}
