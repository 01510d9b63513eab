/*
 * Routes lifecycle events to AppOpenManager, where ON_START is the only event acted on and it
 * calls onStart. Catch-all dispatches return at once. When a MethodCallsLogger is given, onStart
 * runs at most once per event; with a null logger the call is not gated.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger)

    {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Skip the call when onStart was already delivered for this event: the logger marks
            // it on the first approval.
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            appOpenManager.onStart();
        }
    }
}
