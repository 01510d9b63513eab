/*
 * ExecutorService that can also submit a Callable and return an ExecutorFuture.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
    ExecutorFuture submitTask(Callable callable);
}
