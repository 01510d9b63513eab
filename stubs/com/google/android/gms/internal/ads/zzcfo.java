// Stand-in for Google Mobile Ads' internal zzcfo (SDK version info), which no registry serves.
package com.google.android.gms.internal.ads;

public final class zzcfo {
}
