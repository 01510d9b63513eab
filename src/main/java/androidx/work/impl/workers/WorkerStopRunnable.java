package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Runs the choice below while holding the worker's mLock monitor, so reading mAreConstraintsUnmet
 * and acting on it happen under one lock.
 */
public class WorkerStopRunnable implements Runnable {
    public final ListenableFuture<ListenableWorker.Result> future;
    public final ConstraintTrackingWorker worker;

    public WorkerStopRunnable(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> future) {
        this.worker = worker;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Either finish the worker directly or hand it the delegate's future.
        synchronized (this.worker.mLock) {
            if (this.worker.mAreConstraintsUnmet) {
                this.worker.setFutureRetry();
            } else {
                this.worker.mFuture.setFuture(this.future);
            }
        }
    }
}
