/*
 * Checks that a HandlerDispatcher posts work to its handler's queue instead of running it. Its
 * immediate form skips dispatch only when called on the handler's own looper thread.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerDispatcherTest {
    @Test
    public void postsToTheHandlerAndRunsInlineOnlyWhenImmediateOnItsLooper() {
        HandlerDispatcher main = new HandlerDispatcher(new Handler(Looper.getMainLooper()), "main", false);
        boolean[] ran = {false};
        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);

        // The test body runs on the main looper thread, so only the immediate form sees no need to
        // post.
        assertTrue(main.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertFalse(main.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        assertEquals("main.immediate", main.getImmediate().toString());

        HandlerThread thread = new HandlerThread("other");
        thread.start();
        // The last argument is true, but this handler's looper belongs to another thread, so
        // dispatch is still needed.
        HandlerDispatcher other = new HandlerDispatcher(new Handler(thread.getLooper()), null, true);
        assertTrue(other.isDispatchNeeded(EmptyCoroutineContext.INSTANCE));
        thread.quit();
    }
}
