/* Stand-in for the maker's spiral / background editor (not served by any registry): an empty screen holding the extras it is started with. */
package com.elvalia.imagespiralactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.dialogslib.continueediting.EditAction;
import com.elvalia.segmentationuilib.SegmentationTabConfig;

import java.util.ArrayList;

public class ImageSpiralActivity extends Activity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent newIntent(Context context, String path, int maxSize, boolean flag, ArrayList<EditAction> editActions,
                                DeepLinkResult.SegmentationDeepLinkData deepLink, SegmentationTabConfig tabConfig) {
            return new Intent(context, ImageSpiralActivity.class)
                    .putExtra("KEY_BUNDLE_FILE_PATH", path)
                    .putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
                    .putExtra("KEY_BUNDLE_FLAG", flag)
                    .putExtra("KEY_BUNDLE_EDIT_ACTIONS", editActions)
                    .putExtra("KEY_BUNDLE_DEEP_LINK", deepLink);
        }
    }
}
