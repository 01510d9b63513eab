// Stand-in for Google Mobile Ads' internal zzay (client singletons), which no registry serves:
// its flag store. No remote configuration is fetched, so each flag has its default value.
package com.google.android.gms.ads.internal.client;

import app.ads.Flag;

public final class zzay {
    private static final FlagStore FLAGS = new FlagStore();

    public static FlagStore zzc() {
        return FLAGS;
    }

    public static final class FlagStore {
        public Object a(Flag flag) {
            return flag.defaultValue;
        }
    }
}
