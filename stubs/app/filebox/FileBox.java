// Stand-in for the maker's download cache library (not served by any registry): downloads a URL once into the app's cache with OkHttp.
package app.filebox;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class FileBox {

    private final File folder;
    private final OkHttpClient client = new OkHttpClient();

    public FileBox(Context context) {
        folder = new File(context.getCacheDir(), "filebox");
    }

    /**
     * Cold: each subscription checks the cache, and downloads on the subscribing thread when the
     * file is not there yet.
     */
    public Observable<FileBoxResponse> get(String url) {
        return Observable.create(emitter -> {
            File file = localFile(url);
            FileBoxResponse.Record record = new FileBoxResponse.Record(url, file.getAbsolutePath());
            if (!file.exists()) {
                emitter.onNext(new FileBoxResponse.Downloading(record));
                try {
                    download(url, file);
                } catch (IOException | IllegalArgumentException e) {
                    emitter.onNext(new FileBoxResponse.Error(record, e));
                    emitter.onComplete();
                    return;
                }
            }
            emitter.onNext(new FileBoxResponse.Success(record));
            emitter.onComplete();
        });
    }

    private File localFile(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(folder, Integer.toHexString(url.hashCode()) + "_" + name);
    }

    private void download(String url, File file) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            folder.mkdirs();
            // Written aside first, so a broken download never passes for a cached file.
            File part = new File(folder, file.getName() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("Cannot store " + file);
            }
        }
    }
}
