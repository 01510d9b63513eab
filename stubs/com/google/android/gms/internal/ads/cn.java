// Stand-in for Google Mobile Ads' internal cn (an ad request message), which no registry serves.
package com.google.android.gms.internal.ads;

public final class cn {
}
