// Stand-in for Google Mobile Ads' internal ug (a metadata store type), which no registry serves.
package com.google.android.gms.internal.ads;

public abstract class ug {
}
