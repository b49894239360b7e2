/* Stand-in for the maker's portrait editor (not served by any registry): an empty screen holding the extras it is started with. */
package com.elvalia.portraitlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elvalia.dialogslib.continueediting.EditAction;

import java.util.ArrayList;

public class ImagePortraitActivity extends Activity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent newIntent(Context context, String path, int maxSize, boolean flag, ArrayList<EditAction> editActions,
                                PortraitSegmentationType type, PortraitSegmentationTabConfig tabConfig) {
            return new Intent(context, ImagePortraitActivity.class)
                    .putExtra("KEY_BUNDLE_FILE_PATH", path)
                    .putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
                    .putExtra("KEY_BUNDLE_FLAG", flag)
                    .putExtra("KEY_BUNDLE_EDIT_ACTIONS", editActions)
                    .putExtra("KEY_BUNDLE_SEGMENTATION_TYPE", type);
        }
    }
}
