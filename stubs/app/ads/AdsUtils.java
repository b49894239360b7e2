// Stand-in for the maker's ad settings (not served by any registry): ads count as removed only once setAdsRemoved says so.
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdsUtils {

    private static final String KEY_ADS_REMOVED = "ads_removed";

    private AdsUtils() {
    }

    public static boolean isAdsRemoved(Context context) {
        return preferences(context).getBoolean(KEY_ADS_REMOVED, false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        preferences(context).edit().putBoolean(KEY_ADS_REMOVED, removed).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE);
    }
}
