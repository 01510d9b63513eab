/*
 * Abstract MainCoroutineDispatcher base whose two constructors do nothing; HandlerDispatcher calls
 * the marker one.
 */
package app.dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class BaseDispatcher extends MainCoroutineDispatcher {
    public BaseDispatcher() {
    }

    public BaseDispatcher(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
