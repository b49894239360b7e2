/*
 * One shared instance that builds a new FileBox for the given context each call.
 */
package app.sketch.background;

import android.content.Context;

import app.filebox.FileBox;

public final class FileBoxProvider {

    public static final FileBoxProvider instance = new FileBoxProvider();

    public final FileBox createFileBox(Context context) {
        return new FileBox(context);
    }
}
