/*
 * A Future subtype that adds no methods of its own.
 */
package app.ads;

import java.util.concurrent.Future;

public interface ExecutorFuture extends Future {
}
