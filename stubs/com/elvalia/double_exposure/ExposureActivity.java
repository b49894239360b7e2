/* Stand-in for the maker's double exposure editor (not served by any registry): an empty screen; its extras stay in its intent. */
package com.elvalia.double_exposure;

import android.app.Activity;

public class ExposureActivity extends Activity {
}
