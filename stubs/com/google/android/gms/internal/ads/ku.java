// Stand-in for Google Mobile Ads' internal ku (a request message), which no registry serves:
// y() gives its default instance.
package com.google.android.gms.internal.ads;

public final class ku {
    private static final ku DEFAULT_INSTANCE = new ku();

    public static ku y() {
        return DEFAULT_INSTANCE;
    }
}
