// Stand-in for the Huawei HMS task API (com.huawei.hmf.tasks), which no public registry serves.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous call. Listeners run on the main thread once the task completes;
 * a listener added after completion is still called.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        successListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    /** Completes the task with a result; called by the service that made the task. */
    public synchronized void setResult(TResult value) {
        result = value;
        complete = true;
        deliver();
    }

    /** Completes the task with a failure; called by the service that made the task. */
    public synchronized void setException(Exception e) {
        exception = e;
        complete = true;
        deliver();
    }

    // Each waiting listener is called once, on the main thread.
    private void deliver() {
        final List<OnSuccessListener<TResult>> successes = new ArrayList<>(successListeners);
        final List<OnFailureListener> failures = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (exception == null) {
                    for (OnSuccessListener<TResult> listener : successes) {
                        listener.onSuccess(result);
                    }
                } else {
                    for (OnFailureListener listener : failures) {
                        listener.onFailure(exception);
                    }
                }
            }
        });
    }
}
