// Stand-in for the maker's ad library (not served by any registry): no ad is shown.
package com.elvalia.adlib;

import android.app.Activity;
import android.util.Log;

public final class ExitAdProvider {

    private ExitAdProvider() {
    }

    public static void loadExitAd(Activity activity) {
        Log.d("Ads", "loadExitAd " + activity.getClass().getSimpleName());
    }

    public static void removeExitAd(Activity activity) {
        Log.d("Ads", "removeExitAd " + activity.getClass().getSimpleName());
    }

    public static void loadAd(Activity activity) {
        Log.d("Ads", "loadAd " + activity.getClass().getSimpleName());
    }
}
