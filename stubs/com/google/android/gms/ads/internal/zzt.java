// Stand-in for Google Mobile Ads' internal zzt (the SDK's singletons), which no registry serves:
// the settings store and the event bus that app.ads.AdConsentHandler uses.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.ArrayList;
import java.util.List;

public final class zzt {
    private static final Settings SETTINGS = new Settings();
    private static final Events EVENTS = new Events();

    public static Settings zzo() {
        return SETTINGS;
    }

    public static Events zzn() {
        return EVENTS;
    }

    public static final class Settings {
        private final zzg store = new zzg();

        public zzg c() {
            return store;
        }
    }

    /** Keeps each event it is given, in order: no ad engine runs here to receive them. */
    public static final class Events {
        public final List<String> names = new ArrayList<>();
        public final List<Object> payloads = new ArrayList<>();

        public synchronized void d(String name, Object payload) {
            names.add(name);
            payloads.add(payload);
        }
    }
}
