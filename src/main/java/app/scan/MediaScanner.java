/*
 * Has the Android media scanner index one file. The constructor opens the connection,
 * onMediaScannerConnected scans the stored path once connected, and onScanCompleted disconnects,
 * so each instance handles a single scan.
 */
package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;
    public final String filePath;

    public MediaScanner(Context context, File file) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(file, "file");

        // Set before connect() so the path is in place when the connected callback reads it.
        filePath = file.getAbsolutePath();


        connection = new MediaScannerConnection(context, this);
        if (connection != null) {
            connection.connect();
        }

    }

    @Override
    public void onMediaScannerConnected() {
        if (connection != null) {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(filePath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intrinsics.checkNotNullParameter(path, "path");
        // uri is null when the scan failed; the connection is released either way.

        if (connection != null) {
            connection.disconnect();
        }
    }
}
