/*
 * Runs a WorkerStopRunnable on two ConstraintTrackingWorkers that share one finished delegate
 * future. The worker's own future should get the delegate's success when its constraints-unmet
 * flag is clear, and retry when the flag is set.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.*;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkerStopRunnableTest {
    private static ConstraintTrackingWorker worker() {
        // Using Runnable::run as the executor runs posted tasks on the calling thread, so no
        // background thread is needed.
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null));
    }

    @Test
    public void handsOnTheDelegateResultOrRetriesWhenConstraintsAreUnmet() throws Exception {
        SettableFuture<ListenableWorker.Result> delegate = SettableFuture.create();
        delegate.set(ListenableWorker.Result.success());
        ConstraintTrackingWorker met = worker();
        new WorkerStopRunnable(met, delegate).run();
        assertEquals(ListenableWorker.Result.success(), met.mFuture.get());

        ConstraintTrackingWorker unmet = worker();
        // This flag is the only difference from the first case, so the retry comes from it alone.
        unmet.mAreConstraintsUnmet = true;
        new WorkerStopRunnable(unmet, delegate).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());
    }
}
