/*
 * A coroutine dispatcher that runs work by posting it to an Android Handler. Each instance that is
 * not immediate builds an immediate twin in its constructor, and getImmediate returns that twin.
 * The twin skips posting when the caller is already on the handler's Looper. Equality and hashing
 * depend only on the handler object.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class HandlerDispatcher extends BaseDispatcher {
    public final Handler handler;
    public final boolean immediate;
    public final HandlerDispatcher invokeImmediately;
    public final String name;
    private volatile HandlerDispatcher _immediate;

    public HandlerDispatcher(Handler handler, String name, boolean immediate) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.immediate = immediate;
        // An immediate instance is its own twin. Otherwise a new immediate instance is created,
        // and its constructor takes this first branch, so creation stops after one level.
        this._immediate = immediate ? this : null;
        HandlerDispatcher dispatcher = this._immediate;
        if (dispatcher == null) {
            dispatcher = new HandlerDispatcher(this.handler, this.name, true);
            this._immediate = dispatcher;
        }
        this.invokeImmediately = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // The runnable is queued even when called from the handler's own thread; skipping the
        // queue happens only when isDispatchNeeded returns false.
        this.handler.post(runnable);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Returns false only for an immediate instance already running on the handler's Looper,
        // for example a main-Looper handler called from the main thread; otherwise the work is
        // posted.
        if (this.immediate && Intrinsics.areEqual(Looper.myLooper(), this.handler.getLooper())) {
            return false;
        }
        return true;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this.invokeImmediately;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual;
        // Two dispatchers on the same Handler object are equal whatever their name or immediate
        // flag, so an instance equals its immediate twin, which keeps equals consistent with
        // hashCode.
        if ((obj instanceof HandlerDispatcher) && ((HandlerDispatcher) obj).handler == this.handler) {
            isEqual = true;
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.handler);
    }

    @Override
    public String toString() {
        // A non-null description from toStringInternalImpl is used first. Otherwise the name is
        // used, or the handler's text when the name is null, with .immediate appended for
        // immediate instances.
        String description = toStringInternalImpl();
        if (description == null) {
            description = this.name;
            if (description == null) {
                description = this.handler.toString();
            }
            if (this.immediate) {
                description = Intrinsics.stringPlus(description, ".immediate");
            }
        }
        return description;
    }
}
