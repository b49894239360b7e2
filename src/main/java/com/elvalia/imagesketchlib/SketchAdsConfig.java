/*
 * Parcelable value that holds a banner flag and an optional nested interstitial configuration. It
 * is written to a Parcel as one byte for the flag, then the nested parcelable, and read back in
 * that same order through CREATOR or the Parcel constructor. The no-argument constructor goes
 * through the default-arguments constructor with both mask bits set.
 */
package com.elvalia.imagesketchlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SketchAdsConfig implements Parcelable {

    public final boolean showBanner;

    /**
     * May be null, and equals and hashCode both handle null here.
     */
    public final SketchInterstitialAdsConfig interstitialAdsConfig;

    public SketchAdsConfig(boolean showBanner, SketchInterstitialAdsConfig interstitialAdsConfig) {
        super();
        this.showBanner = showBanner;
        this.interstitialAdsConfig = interstitialAdsConfig;
    }

    public final boolean getShowBanner() {
        return showBanner;
    }

    public SketchAdsConfig() {
        // Mask 3 sets both bits, so the result is showBanner true and a new
        // SketchInterstitialAdsConfig(true, 60, 0L, -1). The false and null passed here are
        // ignored.
        this(false, null, 3, null);
    }

    /**
     * The reads mirror writeToParcel: the flag byte comes first, and any non-zero byte means true,
     * followed by the nested config.
     */
    public SketchAdsConfig(Parcel parcel) {
        this(
                checkParcel(parcel).readByte() != 0,
                (SketchInterstitialAdsConfig) parcel.readParcelable(SketchInterstitialAdsConfig.class.getClassLoader())
        );
    }

    // Null check on the parcel before it is read in the delegating constructor call.
    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    /**
     * Passing null selects the marker constructor, which only calls the no-argument one.
     */
    public static final SketchAdsConfigCreator CREATOR = new SketchAdsConfigCreator(null);

    public static final class SketchAdsConfigCreator implements Parcelable.Creator<SketchAdsConfig> {

        public SketchAdsConfigCreator() {
            super();
        }

        @Override
        public SketchAdsConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SketchAdsConfig(parcel);
        }

        @Override
        public SketchAdsConfig[] newArray(int size) {
            return new SketchAdsConfig[size];
        }

        public SketchAdsConfigCreator(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeByte(showBanner ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(interstitialAdsConfig, flags);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SketchAdsConfig) {
                SketchAdsConfig sketchAdsConfig = (SketchAdsConfig) obj;
                if (showBanner == sketchAdsConfig.showBanner) {
                    // Intrinsics.areEqual is null-safe, so two configs whose nested configs are
                    // both null compare equal.
                    if (Intrinsics.areEqual(interstitialAdsConfig, sketchAdsConfig.interstitialAdsConfig)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: showBanner true with a null config gives 1 * 31 + 0 = 31, and false with a null
        // config gives 0.
        return (showBanner ? 1 : 0) * 31 + (interstitialAdsConfig != null ? interstitialAdsConfig.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SketchAdsConfig(showBanner=" + showBanner + ", sketchInterstitialAdsConfig=" + interstitialAdsConfig + ')';
    }

    // Default-arguments constructor: bit 1 of the mask defaults showBanner, bit 2 the interstitial config.
    public SketchAdsConfig(boolean showBanner, SketchInterstitialAdsConfig interstitialAdsConfig, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) == 0 ? showBanner : true,
                (mask & 2) != 0
                        ? new SketchInterstitialAdsConfig(true, 60, 0L, -1)
                        : interstitialAdsConfig
        );
    }
}
