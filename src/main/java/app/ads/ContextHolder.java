/*
 * A Supplier whose get returns the Context from context().
 */
package app.ads;

import android.content.Context;

public interface ContextHolder extends Supplier {
    Context context();

    @Override
    default Object get() {
        return context();
    }
}
