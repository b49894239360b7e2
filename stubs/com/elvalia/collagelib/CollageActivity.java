/* Stand-in for the maker's collage screen (not served by any registry): an empty screen; its extras stay in its intent. */
package com.elvalia.collagelib;

import android.app.Activity;

public class CollageActivity extends Activity {
}
