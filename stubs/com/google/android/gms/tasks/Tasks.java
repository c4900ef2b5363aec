// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Tasks): finished tasks.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Done<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<TResult> extends Task<TResult> {
        private final TResult result;
        private final Exception exception;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Done(TResult result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }
        @Override public boolean isSuccessful() { return exception == null; }
        @Override public Exception getException() { return exception; }

        @Override public TResult getResult() {
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }

        @Override public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            handler.post(() -> listener.onComplete(this));
            return this;
        }

        @Override public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            if (exception == null) handler.post(() -> listener.onSuccess(result));
            return this;
        }

        @Override public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            if (exception != null) handler.post(() -> listener.onFailure(exception));
            return this;
        }
    }
}
