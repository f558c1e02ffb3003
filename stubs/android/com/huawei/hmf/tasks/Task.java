package com.huawei.hmf.tasks;

/*
 * Stand-in for Huawei Mobile Services (HMS), which is not served: HMS Core is a device service
 * that this build can't have. A task here is complete when made; the services answer that HMS
 * Core is missing, so every HMS task fails with ApiException.
 */
public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the given result (a service's plain "no" or "none" answer). */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failedNoHms(String call) {
        return new Task<>(null, new com.huawei.hms.common.ApiException(call + ": HMS Core is not available on this device"));
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
