package app.sketch;

import android.view.View;

import com.elvalia.imagesketchlib.SketchAdsConfig;

/**
 * The current ads config, bound to the banner's visibility.
 */
public final class SketchAdsConfigEvent {

    private final SketchAdsConfig adsConfig;

    public SketchAdsConfigEvent(SketchAdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public final int getBannerVisibility() {
        return adsConfig.getShowBanner() ? View.VISIBLE : View.GONE;
    }
}
