/*
 * Wraps a value with a Status and an optional Throwable. The static factories fix the status, and
 * the nested Factory forwards to them. The fields are public and final, so a Resource does not
 * change once built.
 */
package app.sketch;

import com.elvalia.imagesketchlib.Status;

/**
 * A value with its load status: data while loading or on success, the error on failure.
 */
public final class Resource<T> {

    // Java callers use either spelling; Kotlin callers can also call the static factories.
    public static final Factory Companion = new Factory();
    /**
     * Both names refer to one Factory instance, so either call goes to the same static methods.
     */
    public static final Factory companion = Companion;

    public final Status status;
    public final T data;
    public final Throwable error;

    public Resource(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public final Status getStatus() {
        return status;
    }

    public final T getData() {
        return data;
    }

    public final Throwable getError() {
        return error;
    }

    /**
     * Only SUCCESS returns true; LOADING, ERROR and a null status all return false.
     */
    public final boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * The error case keeps data as well, so a caller can still show the last value beside the
     * failure.
     */
    public static <T> Resource<T> error(T data, Throwable error) {
        return new Resource<>(Status.ERROR, data, error);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public static final class Factory {
        public final <T> Resource<T> success(T data) {
            return Resource.success(data);
        }

        public final <T> Resource<T> error(T data, Throwable error) {
            return Resource.error(data, error);
        }

        public final <T> Resource<T> loading(T data) {
            return Resource.loading(data);
        }
    }
}
