/*
 * Writes a bitmap as a JPEG file into the app's cache directory and exposes the save as an RxJava
 * Observable. saveBitmapRx checks the bitmap, calls saveBitmapToCache and reports the outcome as
 * Resource items. It emits loading first, then one success or error, then completion.
 */
package app.save;

import android.content.Context;
import android.graphics.Bitmap;

import app.sketch.Resource;
import com.elvalia.imagesketchlib.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {

    /**
     * Keeps the application context instead of the one passed in, so the saver does not hold on to
     * a shorter-lived context such as an activity.
     */
    public final Context appContext;

    public BitmapSaver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        appContext = context.getApplicationContext();
    }

    public final String saveBitmapToCache(Bitmap bitmap) throws IOException {
        // Names the file after the current time in milliseconds, so two saves within the same
        // millisecond get the same path and the second overwrites the first.
        String fileName = String.valueOf(System.currentTimeMillis());

        // Parts are joined by plain concatenation with no separator added, so any slashes between
        // the cache dir, the directory string and the file name come from the directory string
        // resource.
        String filePath = appContext.getCacheDir().toString() + appContext.getString(R.string.directory) + fileName + ".jpg";

        File file = new File(filePath);

        // Creates missing parent directories; if they cannot be created, opening the
        // FileOutputStream below throws.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream out = new FileOutputStream(filePath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
        } finally {
            out.close();
        }

        return filePath;
    }

    /**
     * Failures never go to onError: a null or recycled bitmap and any exception from writing
     * arrive as error Resources followed by onComplete. The work runs on the subscribing thread,
     * since Observable.create adds no scheduler.
     */
    public final Observable<Resource<BitmapSaveResult>> saveBitmapRx(final Bitmap bitmap) {
        return Observable.create(new ObservableOnSubscribe<Resource<BitmapSaveResult>>() {
            @Override
            public final void subscribe(final ObservableEmitter<Resource<BitmapSaveResult>> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");

                //send loading status to ui
                emitter.onNext(Resource.companion.loading(null));

                if (bitmap == null) {
                    emitter.onNext(Resource.companion.error(null, new IllegalArgumentException("Can not save bitmap. Bitmap is null.")));
                    emitter.onComplete();
                    return;
                }

                if (bitmap.isRecycled()) {
                    emitter.onNext(Resource.companion.error(null, new IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")));
                    emitter.onComplete();
                    return;
                }

                try {
                    String resultPath = saveBitmapToCache(bitmap);
                    emitter.onNext(Resource.companion.success(new BitmapSaveResult(resultPath)));
                    emitter.onComplete();
                } catch (Exception e) {
                    String message = e.getMessage();
                    emitter.onNext(Resource.companion.error(null, new IllegalArgumentException("Error occurred while saving bitmap to file.." + (message == null ? "" : message))));
                    emitter.onComplete();
                }
            }
        });
    }
}
