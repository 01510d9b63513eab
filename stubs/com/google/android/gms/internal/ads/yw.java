// Stand-in for Google Mobile Ads' internal yw (a message builder), which no registry serves:
// it starts from the message it is given.
package com.google.android.gms.internal.ads;

public abstract class yw {
    public final ku message;

    protected yw(ku message) {
        this.message = message;
    }
}
