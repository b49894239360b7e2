// Stand-in for the maker's ad library (not served by any registry): no ad is shown.
package com.elvalia.adlib;

import android.util.Log;

public final class AdAppOpen {

    private AdAppOpen() {
    }

    public static void setSkipNextAd(boolean skip) {
        Log.d("Ads", "setSkipNextAd " + skip);
    }

    public static boolean isAdShowing() {
        return false;
    }
}
