// Stand-in for Google Mobile Ads' internal pk (an ad placement type), which no registry serves.
package com.google.android.gms.internal.ads;

public abstract class pk {
}
