package app.sketch;

import com.elvalia.imagesketchlib.R;

/**
 * String ids of the sketch editor, valued from its R.
 */
public final class StringIds {
    public static final int directory = R.string.directory;
}
