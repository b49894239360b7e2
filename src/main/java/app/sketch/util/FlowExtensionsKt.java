/*
 * Forwards a value or completion to an emitter only while it is not disposed, so emissions after
 * downstream disposal are dropped rather than sent.
 */
package app.sketch.util;

import io.reactivex.ObservableEmitter;

import org.jetbrains.annotations.NotNull;

public final class FlowExtensionsKt {
    public static final <T> void emitSafely(@NotNull ObservableEmitter<T> emitter, T value) {
        if (!emitter.isDisposed()) {
            emitter.onNext(value);
        }
    }

    public static final <T> void completeSafely(@NotNull ObservableEmitter<T> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
