/* Stand-in for the maker's deep link library (not served by any registry): a parsed feature link, parcelled as its feature
   (segmentation: SPIRAL, BACKGROUND or MOTION; filter: FILTER or BLUR). */
package com.elvalia.deeplinklib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvalia.deeplinklib.DeepLinks;

public abstract class DeepLinkResult implements Parcelable {

    public final DeepLinks feature;

    DeepLinkResult(DeepLinks feature) {
        this.feature = feature;
    }

    public static DeepLinkResult of(DeepLinks link) {
        switch (link) {
            case DRIP:
                return new DripDeepLinkData();
            case SPIRAL:
            case BACKGROUND:
            case MOTION:
                return new SegmentationDeepLinkData(link);
            case COLLAGE:
                return new CollageDeepLinkData();
            case PORTRAIT:
                return new PortraitDeepLinkData();
            case STICKER:
                return new StickerDeepLinkData();
            case MAGIC:
                return new MagicDeepLinkData();
            case SKETCH:
                return new SketchDeepLinkData();
            default:
                return new FilterDeepLinkData(link);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feature.name());
    }

    public static final Creator<DeepLinkResult> CREATOR = new Creator<DeepLinkResult>() {
        @Override
        public DeepLinkResult createFromParcel(Parcel source) {
            return of(DeepLinks.valueOf(source.readString()));
        }

        @Override
        public DeepLinkResult[] newArray(int size) {
            return new DeepLinkResult[size];
        }
    };

    public static class DripDeepLinkData extends DeepLinkResult {
        public DripDeepLinkData() {
            super(DeepLinks.DRIP);
        }
    }

    public static class SegmentationDeepLinkData extends DeepLinkResult {
        public SegmentationDeepLinkData(DeepLinks segmentation) {
            super(segmentation);
        }
    }

    public static class CollageDeepLinkData extends DeepLinkResult {
        public CollageDeepLinkData() {
            super(DeepLinks.COLLAGE);
        }
    }

    public static class PortraitDeepLinkData extends DeepLinkResult {
        public PortraitDeepLinkData() {
            super(DeepLinks.PORTRAIT);
        }
    }

    public static class StickerDeepLinkData extends DeepLinkResult {
        public StickerDeepLinkData() {
            super(DeepLinks.STICKER);
        }
    }

    public static class MagicDeepLinkData extends DeepLinkResult {
        public MagicDeepLinkData() {
            super(DeepLinks.MAGIC);
        }
    }

    public static class SketchDeepLinkData extends DeepLinkResult {
        public SketchDeepLinkData() {
            super(DeepLinks.SKETCH);
        }
    }

    public static class FilterDeepLinkData extends DeepLinkResult {
        public FilterDeepLinkData(DeepLinks link) {
            super(link);
        }
    }
}
