package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import h.o.c.h_2;

import java.io.File;

/**
 * Single-use: connects when built, scans the one file once connected, and disconnects when that
 * scan completes.
 */
public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public final MediaScannerConnection connection;
    public final String filePath;

    public MediaScanner(Context context, File file) {
        h_2.e(context, "context");
        h_2.e(file, "file");

        String path = file.getAbsolutePath();
        h_2.d(path, "file.absolutePath");
        filePath = path;


        connection = new MediaScannerConnection(context, this);
        if (connection != null) {
            connection.connect();
        }

    }

    @Override
    public void onMediaScannerConnected() {
        if (connection != null) {
            connection.scanFile(filePath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        h_2.e(path, "path");
        h_2.e(uri, "uri");

        if (connection != null) {
            connection.disconnect();
        }
    }
}
