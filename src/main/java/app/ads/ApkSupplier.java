/*
 * A Supplier whose get returns the zzcfo value from versionInfo.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzcfo;

public interface ApkSupplier extends Supplier {
    zzcfo versionInfo();

    @Override
    default Object get() {
        return versionInfo();
    }
}
