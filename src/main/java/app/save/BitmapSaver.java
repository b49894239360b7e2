package app.save;

import android.content.Context;
import android.graphics.Bitmap;

import app.sketch.Resource;
import app.sketch.StringIds;

import f.a.n_2;
import f.a.o_2;
import f.a.p_2;

import h.o.c.h_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {

    public final Context appContext;

    public BitmapSaver(Context context) {
        h_2.e(context, "context");
        // Keeps only the application context, so a passed Activity is not retained.
        appContext = context.getApplicationContext();
    }

    public final String saveBitmapToCache(Bitmap bitmap) throws IOException {
        String filePath;

        // Uses a millisecond time stamp as the name. Two saves in the same millisecond get the
        // same path, and the later one replaces the file.
        String fileName = String.valueOf(System.currentTimeMillis());

        // Parts are joined with no separator added, so the directory string must start and end
        // with one, e.g. cache dir + "/x/" + "123" + ".jpg".
        filePath = appContext.getCacheDir().toString() + appContext.getString(StringIds.directory) + fileName + ".jpg";

        File file = new File(filePath);

        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream out;
        out = new FileOutputStream(filePath);
        // Writes JPEG at quality 90; any alpha in the bitmap is not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        out.flush();
        out.close();

        return filePath;
    }

    /**
     * Sends a loading Resource before any check, then exactly one success or error Resource. A
     * null bitmap, a recycled bitmap and a write failure all arrive as error Resources, not thrown
     * exceptions.
     */
    public final n_2<Resource<BitmapSaveResult>> saveBitmapRx(final Bitmap bitmap) {
        n_2<Resource<BitmapSaveResult>> observable = n_2.r(new p_2<Resource<BitmapSaveResult>>() {
            @Override
            public final void subscribe(final o_2<Resource<BitmapSaveResult>> emitter) {
                h_2.e(emitter, "emitter");

                //send loading status to ui
                emitter.e(Resource.companion.loading(null));

                if (bitmap == null) {
                    emitter.e(Resource.companion.error(null, new IllegalArgumentException("Can not save bitmap. Bitmap is null.")));
                    emitter.b();
                    return;
                }

                if (bitmap.isRecycled()) {
                    emitter.e(Resource.companion.error(null, new IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")));
                    emitter.b();
                    return;
                }

                try {
                    String resultPath = saveBitmapToCache(bitmap);
                    emitter.e(Resource.companion.success(new BitmapSaveResult(resultPath)));
                    emitter.b();
                } catch (Exception e) {
                    String message = e.getMessage();
                    // Appends the cause's message directly; a null message appends nothing.
                    emitter.e(Resource.companion.error(null, new IllegalArgumentException("Error occurred while saving bitmap to file.." + (message == null ? "" : message))));
                    emitter.b();
                }
            }
        });

        h_2.d(observable, "Observable.create { emit…)\n            }\n        }");
        return observable;
    }
}
