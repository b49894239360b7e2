// Stand-in for the maker's ad library (not served by any registry): no ad is shown.
package com.elvalia.adlib;

import android.app.Activity;
import android.util.Log;

public final class AdInterstitial {

    public static long sharedState;

    private AdInterstitial() {
    }

    public static void showInterstitial(Activity activity) {
        Log.d("Ads", "showInterstitial " + activity.getClass().getSimpleName());
    }

    public static void showAd(Activity activity) {
        Log.d("Ads", "showAd " + activity.getClass().getSimpleName());
    }
}
