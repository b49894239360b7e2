/* Stand-in for the maker's crash reporter (not served by any registry): logs to the device log. */
package com.crash.report;

import android.util.Log;

public final class CrashReporter {

    public static void logException(Throwable throwable) {
        Log.e("CrashReporter", String.valueOf(throwable.getMessage()), throwable);
    }
}
