package app.workers;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.future.ResultFuture;

/**
 * Runs the choice below while holding the worker's g monitor, so reading h and acting on it happen
 * under one lock.
 */
public class WorkerStopRunnable implements Runnable {
    public final ResultFuture future;
    public final ConstraintTrackingWorker worker;

    public WorkerStopRunnable(ConstraintTrackingWorker worker, ResultFuture future) {
        this.worker = worker;
        this.future = future;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Either finish the worker directly or hand it the delegate's future.
        synchronized (this.worker.g) {
            if (this.worker.h) {
                this.worker.b();
            } else {
                this.worker.q.m(this.future);
            }
        }
    }
}
