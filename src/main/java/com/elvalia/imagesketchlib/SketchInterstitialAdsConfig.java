/*
 * Parcelable value that describes an interstitial setting: an on/off flag, a timeout, the last
 * time shown in millis and a show limit. Only the flag can change, through setShowInterstitial,
 * and the other three are fixed at construction. writeToParcel and the Parcel constructor move the
 * fields as byte, int, long, int in that order. equals, hashCode and toString cover all four
 * fields.
 */
package com.elvalia.imagesketchlib;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SketchInterstitialAdsConfig implements Parcelable {

    /**
     * This field can change after construction, so the equals and hashCode of an instance change
     * with it, and so do those of a SketchAdsConfig that holds it. Changing it while the object
     * sits in a hash-based collection leaves the object filed under its old hash.
     */
    public boolean showInterstitial;

    public final int interstitialTimeout;

    /**
     * In millis.
     */
    public final long lastShowedTimeInMillis;

    /**
     * Max show limit for interstitial ad.
     */
    public final int showLimit;

    public SketchInterstitialAdsConfig(boolean showInterstitial, int interstitialTimeout, long lastShowedTimeInMillis,
                                       int showLimit) {
        super();
        this.showInterstitial = showInterstitial;
        this.interstitialTimeout = interstitialTimeout;
        this.lastShowedTimeInMillis = lastShowedTimeInMillis;
        this.showLimit = showLimit;
    }

    public final void setShowInterstitial(boolean showInterstitial) {
        this.showInterstitial = showInterstitial;
    }

    /**
     * The field order here must match writeToParcel exactly: flag byte (non-zero means true),
     * timeout int, last-shown long, limit int. A mismatch would shift every later read.
     */
    public SketchInterstitialAdsConfig(Parcel parcel) {
        this(
                checkParcel(parcel).readByte() != 0,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt()
        );
    }

    // Null check on the parcel before it is read in the delegating constructor call.
    private static Parcel checkParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    /**
     * Passing null selects the marker constructor, which only delegates to the no-argument one.
     */
    public static final SketchInterstitialAdsConfigCreator CREATOR = new SketchInterstitialAdsConfigCreator(null);

    public static final class SketchInterstitialAdsConfigCreator implements Parcelable.Creator<SketchInterstitialAdsConfig> {

        public SketchInterstitialAdsConfigCreator() {
            super();
        }

        @Override
        public SketchInterstitialAdsConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SketchInterstitialAdsConfig(parcel);
        }

        @Override
        public SketchInterstitialAdsConfig[] newArray(int size) {
            return new SketchInterstitialAdsConfig[size];
        }

        public SketchInterstitialAdsConfigCreator(DefaultConstructorMarker constructorMarker) {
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
        parcel.writeByte(showInterstitial ? (byte) 1 : (byte) 0);
        parcel.writeInt(interstitialTimeout);
        parcel.writeLong(lastShowedTimeInMillis);
        parcel.writeInt(showLimit);
    }

    @Override
    public boolean equals(Object obj) {
        // Reference identity returns true at once; otherwise all four fields must match.
        if (this != obj) {
            if (obj instanceof SketchInterstitialAdsConfig) {
                SketchInterstitialAdsConfig sketchInterstitialAdsConfig = (SketchInterstitialAdsConfig) obj;
                if (showInterstitial == sketchInterstitialAdsConfig.showInterstitial) {
                    if (interstitialTimeout == sketchInterstitialAdsConfig.interstitialTimeout) {
                        if (lastShowedTimeInMillis == sketchInterstitialAdsConfig.lastShowedTimeInMillis) {
                            if (showLimit == sketchInterstitialAdsConfig.showLimit) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = showInterstitial ? 1 : 0;
        // Long.hashCode folds the long as (int)(v ^ (v >>> 32)). Example with (true, 60, 0L, -1):
        // 1 * 31 + 60 = 91, then 91 * 31 + 0 = 2821, then 2821 * 31 + (-1) = 87450.
        return ((((hashCode * 31) + interstitialTimeout) * 31 + Long.hashCode(lastShowedTimeInMillis)) * 31) + showLimit;
    }

    @Override
    public String toString() {
        return "SketchInterstitialAdsConfig(showInterstitial=" + showInterstitial + ", interstitialTimeout=" + interstitialTimeout + ", lastShowedTimeInMillis=" + lastShowedTimeInMillis + ", showLimit=" + showLimit + ')';
    }
}
