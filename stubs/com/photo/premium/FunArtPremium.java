/* Stand-in for the maker's premium flag store (not served by any registry): kept in SharedPreferences. */
package com.photo.premium;

import android.content.Context;
import android.content.SharedPreferences;

public final class FunArtPremium {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("premium", Context.MODE_PRIVATE);
    }

    public static boolean isPremium(Context context) {
        return prefs(context).getBoolean("isPremium", false);
    }

    public static void setPremium(Context context, boolean isPremium) {
        prefs(context).edit().putBoolean("isPremium", isPremium).apply();
    }
}
