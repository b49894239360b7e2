/* Stand-in for the maker's bitmap size helper (not served by any registry): the largest image side to load, from the
   screen's larger (or smaller) side times a factor, capped by the given size shared among the images. */
package com.photo.bitmap;

import android.content.Context;
import android.util.DisplayMetrics;

public final class BitmapSizeUtils {

    public static final Params DEFAULT_PARAMS = new Params(2f);

    public static int calculateMaxSize(Context context, int imageCount, float maxSize, boolean smallerSide, Params params) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = smallerSide ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
        return (int) Math.min(side * params.screenFactor, maxSize / Math.max(1, imageCount));
    }

    public static final class Params {
        public final float screenFactor;

        public Params(float screenFactor) {
            this.screenFactor = screenFactor;
        }
    }
}
