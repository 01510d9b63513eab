// Stand-in for Google Mobile Ads' internal zzg (the SDK's settings store), which no registry
// serves: keeps the "gad_idless" setting in memory.
package com.google.android.gms.ads.internal.util;

public final class zzg {
    public volatile boolean idless;

    public void zzH(boolean idless) {
        this.idless = idless;
    }
}
